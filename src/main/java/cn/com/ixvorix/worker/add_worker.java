/*
 * Modal dialog for adding a cashier. The constructor shows it and blocks until dispose, so isAdd
 * can be read when construction returns. OK checks only the staff number and the name, then
 * inserts a worker_info row with sed set to 'false'. The remaining text fields are stored as
 * typed, including empty strings, and the three combo boxes store the text of their selected
 * items. A failed check or a SQL error keeps the dialog open with isAdd false.
 */
package cn.com.ixvorix.worker;

import cn.com.ixvorix.util.Database;
import cn.com.ixvorix.util.formUtil;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JTextField;

/**
 * 新增收银员：模态对话框，构造时显示，关闭后返回；写入一条 worker_info 记录时 isAdd 为 true
 */
public class add_worker extends JDialog {

	public boolean isAdd = false;

	public add_worker() {
		super((java.awt.Frame) null, true);
		initComponents();
		setTitle("新增收银员");
		setLocationRelativeTo(null);
		setVisible(true);
	}

	private void initComponents() {
		jTextField_no = new JTextField();
		jTextField_name = new JTextField();
		// The text of the selected item is stored in the database as it stands.
		jComboBox_mode = new JComboBox(new String[] { "模式1", "模式2", "模式3" });
		jComboBox_type = new JComboBox(new String[] { "工种1", "工种2", "工种3" });
		jComboBox_sex = new JComboBox(new String[] { "男", "女" });
		jTextField_birthday = new JTextField();
		jTextField_idCard = new JTextField();
		jTextField_tel = new JTextField();
		jTextField_addr = new JTextField();
		jTextField_remark = new JTextField();
		jButton_ok = new JButton("确定");
		jButton_ok.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				jButton_okActionPerformed(evt);
			}
		});

		String[] labels = { "工号", "姓名", "工作模式", "工种", "性别", "出生日期", "身份证号", "联系电话", "地址", "备注" };
		JComponent[] fields = { jTextField_no, jTextField_name, jComboBox_mode, jComboBox_type, jComboBox_sex,
				jTextField_birthday, jTextField_idCard, jTextField_tel, jTextField_addr, jTextField_remark };
		// formUtil pairs the ten labels with the ten fields by index, so both arrays must stay in
		// the same order.
		formUtil.layout(this, labels, fields, jButton_ok);
	}

	// 确定：与表格编辑相同的规则检查工号和姓名，通过后写入数据库
	private void jButton_okActionPerformed(ActionEvent evt) {
		String no = jTextField_no.getText();
		String name = jTextField_name.getText();
		// The number must be exactly 2 bytes in the default charset, for example "99"; "9" or
		// "100" is rejected.
		if (no.getBytes().length != 2) {
			JOptionPane.showConfirmDialog(null, "工号格式错误，请重新输入！工号为两位数字，如：99", "提示",
					JOptionPane.DEFAULT_OPTION);
			return;
		}
		// The name must be 1 to 8 bytes, counted in the platform default charset.
		if (name.getBytes().length > 8 || name.getBytes().length < 1) {
			JOptionPane.showConfirmDialog(null, "姓名格式错误，请重新输入！姓名长度小于或等于4个中文汉字，不可以为空", "提示",
					JOptionPane.DEFAULT_OPTION);
			return;
		}
		// sed is always 'false' for a new cashier. The ten values are bound in the column order
		// written here.
		String sql = "insert into worker_info (sed, no, worker_name, mode, type, sex, birthday, id_card, tel_no, addr, remark) values ('false', ?, ?, ?, ?, ?, ?, ?, ?, ?, ?);";
		try {
			Connection conn = Database.getConn();
			PreparedStatement stmt = conn.prepareStatement(sql);
			stmt.setString(1, no);
			stmt.setString(2, name);
			stmt.setString(3, (String) jComboBox_mode.getSelectedItem());
			stmt.setString(4, (String) jComboBox_type.getSelectedItem());
			stmt.setString(5, (String) jComboBox_sex.getSelectedItem());
			// Birthday, ID number, phone, address and remark are not checked, and empty text is
			// stored as an empty string.
			stmt.setString(6, jTextField_birthday.getText());
			stmt.setString(7, jTextField_idCard.getText());
			stmt.setString(8, jTextField_tel.getText());
			stmt.setString(9, jTextField_addr.getText());
			stmt.setString(10, jTextField_remark.getText());
			stmt.executeUpdate();
			conn.close();
			isAdd = true;
			// isAdd is set and the dialog disposed only after the insert succeeds. dispose ends
			// the blocking setVisible in the constructor.
			dispose();
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	private JTextField jTextField_no;
	private JTextField jTextField_name;
	private JComboBox jComboBox_mode;
	private JComboBox jComboBox_type;
	private JComboBox jComboBox_sex;
	private JTextField jTextField_birthday;
	private JTextField jTextField_idCard;
	private JTextField jTextField_tel;
	private JTextField jTextField_addr;
	private JTextField jTextField_remark;
	private JButton jButton_ok;
}
