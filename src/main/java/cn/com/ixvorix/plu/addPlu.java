/*
 * Modal dialog for adding a product. setVisible(true) runs last in the constructor and blocks
 * until dispose, so the caller can read isAdd as soon as the constructor returns. Pressing OK
 * checks the fields in a fixed order and shows only the first rule that fails. If all pass, one
 * row is inserted with sed set to 'false'. If the insert throws, the dialog stays open and isAdd
 * stays false.
 */
package cn.com.ixvorix.plu;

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
 * 新增商品：模态对话框，构造时显示，关闭后返回；写入一条 plu_info 记录时 isAdd 为 true
 */
public class addPlu extends JDialog {

	public boolean isAdd = false;

	public addPlu() {
		// A null owner with modal true makes the later setVisible(true) block the calling code
		// until the dialog is disposed.
		super((java.awt.Frame) null, true);
		initComponents();
		setTitle("新增商品");
		setLocationRelativeTo(null);
		// This call blocks, so the title, position and layout must already be set before it.
		setVisible(true);
	}

	private void initComponents() {
		jTextField_id = new JTextField();
		jTextField_name = new JTextField();
		jTextField_code = new JTextField();
		// The selected item's text is stored as weight_type as it stands.
		jComboBox_mode = new JComboBox(new String[] { "计重", "计件" });
		jTextField_price = new JTextField();
		jTextField_salePrice = new JTextField();
		jTextField_unit = new JTextField();
		jTextField_category = new JTextField();
		jButton_ok = new JButton("确定");
		jButton_ok.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				jButton_okActionPerformed(evt);
			}
		});

		String[] labels = { "商品编号", "商品名称", "条码号", "计重/计件", "单价", "销售价", "单位", "类别名称" };
		JComponent[] fields = { jTextField_id, jTextField_name, jTextField_code, jComboBox_mode, jTextField_price,
				jTextField_salePrice, jTextField_unit, jTextField_category };
		// formUtil pairs labels and fields by index, so both arrays must keep the same order and
		// length.
		formUtil.layout(this, labels, fields, jButton_ok);
	}

	// 单价格式：4 到 6 个字节，小数点后两位，如 3.01
	private boolean isPrice(String s) {
		// The length is counted in bytes of the platform default charset. The character three from
		// the end must be a dot. "3.01" is 4 bytes with a dot at index 1 and passes; "999.99" is 6
		// bytes and passes; "3.1" is 3 bytes and fails; "1000.00" is 7 bytes and fails. The length
		// test runs first, so the offset given to startsWith is never negative.
		int length = s.getBytes().length;
		return length >= 4 && length <= 6 && s.startsWith(".", s.length() - 3);
	}

	// 确定：与表格编辑相同的规则检查各项，通过后写入数据库
	private void jButton_okActionPerformed(ActionEvent evt) {
		String plu_id = jTextField_id.getText();
		String plu_name = jTextField_name.getText();
		String plu_code = jTextField_code.getText();
		String price = jTextField_price.getText();
		String salePrice = jTextField_salePrice.getText();
		String plu_unit = jTextField_unit.getText();
		String message = null;
		// All length limits count bytes, not characters, so a Chinese character uses more than one
		// byte of each limit.
		if (plu_id.getBytes().length > 4 || plu_id.getBytes().length == 0) {
			message = "商品编码格式错误，请重新输入！商品编码小于或等于4位数";
		} else if (plu_name.getBytes().length > 16 || plu_name.getBytes().length == 0) {
			message = "商品名称格式错误，请重新输入！商品名称长度小于或等于8个中文汉字";
		} else if (plu_code.getBytes().length != 7) {
			message = "条码号格式错误，请重新输入！条码号长度为7位数字";
		} else if (!isPrice(price)) {
			message = "单价格式错误，请重新输入！小数点后两位数字，最大值为：999.99 。例如：3.01";
		} else if (!isPrice(salePrice)) {
			message = "销售单价格式错误，请重新输入！小数点后两位数字，最大值为：999.99 。例如：3.01";
		} else if (plu_unit.getBytes().length > 2 || plu_unit.getBytes().length == 0) {
			message = "单位格式错误，请重新输入！单位为一个中文字或两位英文字符例如：包或Kg";
		}
		// Any failure leaves the form open with its contents, so the user can correct the field
		// and press OK again.
		if (message != null) {
			JOptionPane.showConfirmDialog(null, message, "提示", JOptionPane.DEFAULT_OPTION);
			return;
		}
		// sed is fixed to 'false' for every new product. The other eight values are bound in the
		// column order of this statement.
		String sql = "insert into plu_info (sed, plu_id, plu_name, plu_code, weight_type, price, salePrice, plu_unit, categoryID) values ('false', ?, ?, ?, ?, ?, ?, ?, ?);";
		try {
			Connection conn = Database.getConn();
			PreparedStatement stmt = conn.prepareStatement(sql);
			stmt.setString(1, plu_id);
			stmt.setString(2, plu_name);
			stmt.setString(3, plu_code);
			stmt.setString(4, (String) jComboBox_mode.getSelectedItem());
			stmt.setString(5, price);
			stmt.setString(6, salePrice);
			stmt.setString(7, plu_unit);
			String category = jTextField_category.getText();
			// An empty category is stored as SQL NULL, not as an empty string.
			stmt.setString(8, category.isEmpty() ? null : category);
			stmt.executeUpdate();
			conn.close();
			// isAdd is set and the dialog is disposed only after executeUpdate returns. Disposing
			// ends the blocking setVisible in the constructor.
			isAdd = true;
			dispose();
		} catch (SQLException e) {
			// On a SQL error only the stack trace is printed. The dialog stays open and isAdd
			// remains false.
			e.printStackTrace();
		}
	}

	private JTextField jTextField_id;
	private JTextField jTextField_name;
	private JTextField jTextField_code;
	private JComboBox jComboBox_mode;
	private JTextField jTextField_price;
	private JTextField jTextField_salePrice;
	private JTextField jTextField_unit;
	private JTextField jTextField_category;
	private JButton jButton_ok;
}
