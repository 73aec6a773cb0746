/*
 * A download dialog sets one quick key on every enabled scale. It adds a key number field and a
 * total weight field to the parameter panel. ready() parses them into two fields, and download()
 * then sends those values to each scale in turn.
 */
package cn.com.ixvorix.plu;

import cn.com.ixvorix.nativeMethod;

import javax.swing.GroupLayout;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JTextField;

/**
 * 设置快捷键：输入键号和总重量，设置到每台启用的电子秤
 */
public class setKey extends downloadPlu {

	/**
	 * Written by ready() before any download call in a press; download only reads them.
	 */
	int pluKey, totalWeight;

	public setKey(java.awt.Frame parent, boolean modal) {
		super(parent, modal, "设置快捷键");
		// The parameter panel exists only after the superclass constructor returns; pack runs
		// again so the dialog grows to fit the new fields.
		initParam();
	}

	private void initParam() {
		JLabel jLabel_key = new JLabel("键号");
		JLabel jLabel_weight = new JLabel("总重量");
		jTextField_key = new JTextField();
		jTextField_weight = new JTextField();
		GroupLayout layout = new GroupLayout(jPanel_param);
		jPanel_param.setLayout(layout);
		layout.setAutoCreateGaps(true);
		layout.setHorizontalGroup(layout.createSequentialGroup()
				.addComponent(jLabel_key).addComponent(jTextField_key, GroupLayout.DEFAULT_SIZE, 100, Short.MAX_VALUE)
				.addComponent(jLabel_weight).addComponent(jTextField_weight, GroupLayout.DEFAULT_SIZE, 100, Short.MAX_VALUE));
		layout.setVerticalGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
				.addComponent(jLabel_key).addComponent(jTextField_key)
				.addComponent(jLabel_weight).addComponent(jTextField_weight));
		pack();
	}

	// 键号和总重量须为整数，否则提示并且不调用
	protected boolean ready() {
		try {
			// trim allows surrounding spaces, so " 12 " gives 12, while "1.5" or an empty field
			// fails. If the key parses but the weight does not, pluKey is updated, but no call is
			// made.
			pluKey = Integer.parseInt(jTextField_key.getText().trim());
			totalWeight = Integer.parseInt(jTextField_weight.getText().trim());
		} catch (NumberFormatException e) {
			JOptionPane.showConfirmDialog(null, "键号和总重量须为整数，请重新输入！", "提示", JOptionPane.DEFAULT_OPTION);
			return false;
		}
		return true;
	}

	protected int download(String ip, String scale_name) {
		// The same key and weight go to every scale; the scale name is not passed.
		return nativeMethod.setPluKey(pluKey, totalWeight, ip, 0, operator);
	}

	private JTextField jTextField_key;
	private JTextField jTextField_weight;
}
