/*
 * A modal dialog inserts a scale_info row from four text fields, with no checks. used is always
 * written as 'false', so the download dialogs do not list a new scale until it is enabled in the
 * edit dialog. getIsAdd returns true only after the insert has succeeded.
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
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JTextField;

/**
 * 新增电子秤：模态对话框，构造时显示，关闭后返回
 */
public class add_scale extends JDialog {

	private boolean isAdd = false;

	public add_scale() {
		// Modal with a null owner. setVisible at the end of the constructor blocks until dispose,
		// so getIsAdd can be read as soon as construction returns.
		super((java.awt.Frame) null, true);
		initComponents();
		setTitle("新增电子秤");
		setLocationRelativeTo(null);
		setVisible(true);
	}

	/**
	 * 写入了一条 scale_info 记录时返回 true
	 */
	public boolean getIsAdd() {
		return isAdd;
	}

	private void initComponents() {
		jTextField_no = new JTextField();
		jTextField_name = new JTextField();
		jTextField_ip = new JTextField();
		jTextField_remark = new JTextField();
		jButton_ok = new JButton("确定");
		jButton_ok.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				jButton_okActionPerformed(evt);
			}
		});

		String[] labels = { "秤号", "电子秤名称", "电子秤IP地址", "备注" };
		JComponent[] fields = { jTextField_no, jTextField_name, jTextField_ip, jTextField_remark };
		formUtil.layout(this, labels, fields, jButton_ok);
	}

	private void jButton_okActionPerformed(ActionEvent evt) {
		String sql = "insert into scale_info (used, scale_no, scale_name, ipAddr, remark) values ('false', ?, ?, ?, ?);";
		try {
			Connection conn = Database.getConn();
			PreparedStatement stmt = conn.prepareStatement(sql);
			stmt.setString(1, jTextField_no.getText());
			stmt.setString(2, jTextField_name.getText());
			stmt.setString(3, jTextField_ip.getText());
			// An empty remark is stored as an empty string, not as NULL.
			stmt.setString(4, jTextField_remark.getText());
			stmt.executeUpdate();
			conn.close();
			isAdd = true;
			dispose();
		} catch (SQLException e) {
			// On a SQL error only the trace is printed; the dialog stays open and isAdd stays
			// false.
			e.printStackTrace();
		}
	}

	private JTextField jTextField_no;
	private JTextField jTextField_name;
	private JTextField jTextField_ip;
	private JTextField jTextField_remark;
	private JButton jButton_ok;
}
