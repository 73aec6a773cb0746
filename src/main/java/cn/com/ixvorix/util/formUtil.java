/*
 * Lays out a dialog as a two-column form with OK and Cancel buttons, then packs the dialog.
 */
package cn.com.ixvorix.util;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;

/**
 * 对话框表单的布局：每行一个标签和一个输入框，最下面是确定按钮和关闭对话框的取消按钮
 */
public class formUtil {

	/**
	 * Labels and fields are paired by index; fields must be at least as long as labels.
	 */
	public static void layout(final JDialog dialog, String[] labels, JComponent[] fields, JButton ok) {
		JButton cancel = new JButton("取消");
		cancel.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				dialog.dispose();
			}
		});
		// Closing the window disposes the dialog, the same as Cancel.
		dialog.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
		GroupLayout layout = new GroupLayout(dialog.getContentPane());
		dialog.getContentPane().setLayout(layout);
		layout.setAutoCreateGaps(true);
		layout.setAutoCreateContainerGaps(true);
		// Labels line up right-aligned in one column, and fields left-aligned in the next.
		GroupLayout.ParallelGroup labelGroup = layout.createParallelGroup(GroupLayout.Alignment.TRAILING);
		GroupLayout.ParallelGroup fieldGroup = layout.createParallelGroup(GroupLayout.Alignment.LEADING);
		GroupLayout.SequentialGroup rowGroup = layout.createSequentialGroup();
		for (int i = 0; i < labels.length; i++) {
			JLabel label = new JLabel(labels[i]);
			labelGroup.addComponent(label);
			// Fields have a preferred width of 200 and stretch sideways with the dialog; the
			// vertical group below fixes each row at its preferred height.
			fieldGroup.addComponent(fields[i], GroupLayout.DEFAULT_SIZE, 200, Short.MAX_VALUE);
			rowGroup.addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
					.addComponent(label)
					.addComponent(fields[i], GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE));
		}
		// The buttons sit in the field column, so they line up under the left edge of the fields.
		fieldGroup.addGroup(layout.createSequentialGroup().addComponent(ok).addComponent(cancel));
		// Adds a 10-pixel gap between the last field row and the button row.
		rowGroup.addGap(10).addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
				.addComponent(ok).addComponent(cancel));
		layout.setHorizontalGroup(layout.createSequentialGroup().addGroup(labelGroup).addGroup(fieldGroup));
		layout.setVerticalGroup(rowGroup);
		dialog.pack();
	}
}
