/*
 * A modal dialog edits one scale row, given as an array. Element 0 is the key used in the WHERE
 * clause. Elements 1 to 6 fill the form. Only elements 1 to 5 are written back. Element 6 is shown
 * as a read-only label. The checkbox is stored as the text "true" or "false", which is the value
 * the download dialog's query compares against. getIsEdit returns true only after the update
 * succeeds.
 */
package cn.com.ixvorix.scale;

import cn.com.ixvorix.util.Database;
import cn.com.ixvorix.util.formUtil;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JTextField;

/**
 * 编辑电子秤：模态对话框，显示所选行的七项（编号、启用、秤号、名称、IP地址、备注、测试结果），保存时按编号更新
 */
public class edit_scale extends JDialog {

	private boolean isEdit = false;
	/**
	 * Keeps the key with its original type; it is bound through setObject, so that type is passed
	 * to the driver unchanged.
	 */
	private Object id;

	/**
	 * data needs at least seven elements in the order above, or building the form throws.
	 */
	public edit_scale(Object[] data) {
		super((java.awt.Frame) null, true);
		id = data[0];
		initComponents(data);
		setTitle("编辑电子秤");
		setLocationRelativeTo(null);
		setVisible(true);
	}

	/**
	 * 保存了修改时返回 true
	 */
	public boolean getIsEdit() {
		return isEdit;
	}

	/**
	 * Converts null cells to an empty string so that the text fields never receive null.
	 */
	private static String text(Object value) {
		return value == null ? "" : value.toString();
	}

	private void initComponents(Object[] data) {
		jLabel_id = new JLabel(text(data[0]));
		// The box starts checked only when data[1] is Boolean.TRUE; a String such as "true" leaves
		// it unchecked.
		jCheckBox_used = new JCheckBox("启用", Boolean.TRUE.equals(data[1]));
		jTextField_no = new JTextField(text(data[2]));
		jTextField_name = new JTextField(text(data[3]));
		jTextField_ip = new JTextField(text(data[4]));
		jTextField_remark = new JTextField(text(data[5]));
		// The test result is shown but never saved.
		jLabel_result = new JLabel(text(data[6]));
		jButton_ok = new JButton("保存");
		jButton_ok.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				jButton_okActionPerformed(evt);
			}
		});

		String[] labels = { "编号", "启用", "秤号", "电子秤名称", "电子秤IP地址", "备注", "测试结果" };
		JComponent[] fields = { jLabel_id, jCheckBox_used, jTextField_no, jTextField_name, jTextField_ip,
				jTextField_remark, jLabel_result };
		formUtil.layout(this, labels, fields, jButton_ok);
	}

	private void jButton_okActionPerformed(ActionEvent evt) {
		String sql = "update scale_info set used = ?, scale_no = ?, scale_name = ?, ipAddr = ?, remark = ? where id = ?;";
		try {
			Connection conn = Database.getConn();
			PreparedStatement stmt = conn.prepareStatement(sql);
			// String.valueOf(boolean) gives exactly "true" or "false".
			stmt.setString(1, String.valueOf(jCheckBox_used.isSelected()));
			stmt.setString(2, jTextField_no.getText());
			stmt.setString(3, jTextField_name.getText());
			stmt.setString(4, jTextField_ip.getText());
			stmt.setString(5, jTextField_remark.getText());
			stmt.setObject(6, id);
			stmt.executeUpdate();
			conn.close();
			isEdit = true;
			dispose();
		} catch (SQLException e) {
			// On a SQL error the dialog stays open and isEdit remains false.
			e.printStackTrace();
		}
	}

	private JLabel jLabel_id;
	private JCheckBox jCheckBox_used;
	private JTextField jTextField_no;
	private JTextField jTextField_name;
	private JTextField jTextField_ip;
	private JTextField jTextField_remark;
	private JLabel jLabel_result;
	private JButton jButton_ok;
}
