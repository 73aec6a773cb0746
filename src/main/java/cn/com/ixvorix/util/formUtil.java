package cn.com.ixvorix.util;

import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;

/**
 * 对话框表单的布局：每行一个标签和一个输入框，按钮在最下面
 */
public class formUtil {

	public static void layout(JDialog dialog, String[] labels, JComponent[] fields, JButton... buttons) {
		GroupLayout layout = new GroupLayout(dialog.getContentPane());
		dialog.getContentPane().setLayout(layout);
		layout.setAutoCreateGaps(true);
		layout.setAutoCreateContainerGaps(true);
		GroupLayout.ParallelGroup labelGroup = layout.createParallelGroup(GroupLayout.Alignment.TRAILING);
		GroupLayout.ParallelGroup fieldGroup = layout.createParallelGroup(GroupLayout.Alignment.LEADING);
		GroupLayout.SequentialGroup rowGroup = layout.createSequentialGroup();
		for (int i = 0; i < labels.length; i++) {
			JLabel label = new JLabel(labels[i]);
			labelGroup.addComponent(label);
			fieldGroup.addComponent(fields[i], GroupLayout.DEFAULT_SIZE, 200, Short.MAX_VALUE);
			rowGroup.addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
					.addComponent(label)
					.addComponent(fields[i], GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE));
		}
		GroupLayout.SequentialGroup buttonRow = layout.createSequentialGroup();
		GroupLayout.ParallelGroup buttonColumn = layout.createParallelGroup(GroupLayout.Alignment.BASELINE);
		for (int i = 0; i < buttons.length; i++) {
			buttonRow.addComponent(buttons[i]);
			buttonColumn.addComponent(buttons[i]);
		}
		fieldGroup.addGroup(buttonRow);
		rowGroup.addGap(10).addGroup(buttonColumn);
		layout.setHorizontalGroup(layout.createSequentialGroup().addGroup(labelGroup).addGroup(fieldGroup));
		layout.setVerticalGroup(rowGroup);
		dialog.pack();
	}
}
