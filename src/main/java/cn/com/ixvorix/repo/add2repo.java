/*
 * A dialog records one stock intake. It parses the warning count, the quantity and the average
 * unit price, then inserts a repo row dated today, with the total value worked out in code. The
 * constructor does not show the dialog; the caller must make it visible and read isAdd afterwards.
 * A bad number leaves the dialog open and writes nothing.
 */
package cn.com.ixvorix.repo;

import cn.com.ixvorix.util.Database;
import cn.com.ixvorix.util.formUtil;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JTextField;

/**
 * 商品入库：写入一条 repo 记录，库存金额为入库数量乘进货均价，入库时间为今天（YYMMDD）
 */
public class add2repo extends JDialog {

	public boolean isAdd = false;

	/**
	 * Unlike the add dialogs that show themselves, this constructor only builds the form.
	 * Visibility and modality are left to the caller.
	 */
	public add2repo(java.awt.Frame parent, boolean modal) {
		super(parent, modal);
		initComponents();
	}

	private void initComponents() {
		jTextField_id = new JTextField();
		jTextField_name = new JTextField();
		jTextField_unit = new JTextField();
		jTextField_warn = new JTextField();
		jTextField_num = new JTextField();
		jTextField_pri = new JTextField();
		jButton_ok = new JButton("入库");
		jButton_ok.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				jButton_okActionPerformed(evt);
			}
		});

		String[] labels = { "商品代码", "商品名称", "单位", "报警数量", "入库数量", "进货均价(元)" };
		JComponent[] fields = { jTextField_id, jTextField_name, jTextField_unit, jTextField_warn, jTextField_num,
				jTextField_pri };
		formUtil.layout(this, labels, fields, jButton_ok);
	}

	private void jButton_okActionPerformed(ActionEvent evt) {
		int warn_num, repo_num;
		BigDecimal plu_pri;
		// All three numbers are parsed before any database work, so one bad value stops the whole
		// insert.
		try {
			warn_num = Integer.parseInt(jTextField_warn.getText().trim());
			repo_num = Integer.parseInt(jTextField_num.getText().trim());
			// BigDecimal keeps the decimal digits as typed, so "3.50" keeps its scale of 2.
			plu_pri = new BigDecimal(jTextField_pri.getText().trim());
		} catch (NumberFormatException e) {
			JOptionPane.showConfirmDialog(null, "报警数量和入库数量为整数，进货均价为数字，请重新输入！", "提示", JOptionPane.DEFAULT_OPTION);
			return;
		}
		String sql = "insert into repo (plu_id, plu_name, plu_unit, warn_num, putin_date, repo_num, plu_pri, plu_sum) values (?, ?, ?, ?, ?, ?, ?, ?);";
		try {
			Connection conn = Database.getConn();
			PreparedStatement stmt = conn.prepareStatement(sql);
			// The code, name and unit are stored as typed, with no checks.
			stmt.setString(1, jTextField_id.getText());
			stmt.setString(2, jTextField_name.getText());
			stmt.setString(3, jTextField_unit.getText());
			stmt.setInt(4, warn_num);
			// Six digits: year, month and day, two digits each, taken from the local clock.
			stmt.setString(5, new SimpleDateFormat("yyMMdd").format(new Date()));
			stmt.setInt(6, repo_num);
			stmt.setBigDecimal(7, plu_pri);
			// Total = unit price × quantity. For example, 3.50 × 12 = 42.00; the integer factor
			// has scale 0, so the price's scale of 2 is kept.
			stmt.setBigDecimal(8, plu_pri.multiply(new BigDecimal(repo_num)));
			stmt.executeUpdate();
			conn.close();
			isAdd = true;
			dispose();
		} catch (SQLException e) {
			// On a SQL error the dialog stays open and isAdd remains false.
			e.printStackTrace();
		}
	}

	private JTextField jTextField_id;
	private JTextField jTextField_name;
	private JTextField jTextField_unit;
	private JTextField jTextField_warn;
	private JTextField jTextField_num;
	private JTextField jTextField_pri;
	private JButton jButton_ok;
}
