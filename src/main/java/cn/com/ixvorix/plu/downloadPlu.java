/*
 * A dialog lists the scales that are enabled and runs one call per scale when the button is
 * pressed. The table rows are read once, during construction. A press first calls ready() once. It
 * then calls download() for each row in table order and writes each int result into the last
 * column, over any earlier result. Subclasses use the protected constructor to relabel the button,
 * add fields to jPanel_param, and override ready and download. The calls run one after another on
 * the Swing event thread, so the dialog does not repaint until all of them return.
 */
package cn.com.ixvorix.plu;

import cn.com.ixvorix.nativeMethod;
import cn.com.ixvorix.util.Database;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;

import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;

/**
 * 下载PLU：列出启用的电子秤（scale_info 中 used 为 'true'），按下按钮后对每台秤调用一次动态库，显示各秤的返回值。
 * 下载收银员和设置快捷键的对话框继承此类，只换掉 download 和 ready
 */
public class downloadPlu extends JDialog {

	/** 操作员：运行程序的系统用户 */
	protected String operator = System.getProperty("user.name");
	/**
	 * The button handler reads the name from column 1 and the IP address from column 2, and writes
	 * to column 3, so this order must hold.
	 */
	String[] tableHeader = { "秤号", "电子秤名称", "电子秤IP地址", "返回值" };
	DefaultTableModel defaultTableModel = null;

	public downloadPlu(java.awt.Frame parent, boolean modal) {
		this(parent, modal, "下载PLU");
	}

	/**
	 * initComponents runs inside this constructor, so jPanel_param already exists when a subclass
	 * constructor goes on to fill it.
	 */
	protected downloadPlu(java.awt.Frame parent, boolean modal, String buttonText) {
		super(parent, modal);
		initComponents(buttonText);
	}

	private void initComponents(String buttonText) {
		jPanel_param = new JPanel();
		jScrollPane = new JScrollPane();
		table = new JTable();
		jButton_download = new JButton(buttonText);

		setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
		// setJTable runs here, so the list of scales is fixed when the dialog is built. Cells are
		// read-only.
		defaultTableModel = new DefaultTableModel(setJTable(), tableHeader) {
			public boolean isCellEditable(int row, int column) {
				return false;
			}
		};
		table.setModel(defaultTableModel);
		jScrollPane.setViewportView(table);
		jButton_download.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				jButton_downloadActionPerformed(evt);
			}
		});

		GroupLayout layout = new GroupLayout(getContentPane());
		getContentPane().setLayout(layout);
		layout.setAutoCreateGaps(true);
		layout.setAutoCreateContainerGaps(true);
		layout.setHorizontalGroup(layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
				.addComponent(jPanel_param, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
				.addComponent(jScrollPane, GroupLayout.DEFAULT_SIZE, 480, Short.MAX_VALUE)
				.addComponent(jButton_download));
		layout.setVerticalGroup(layout.createSequentialGroup()
				.addComponent(jPanel_param, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
				.addComponent(jScrollPane, GroupLayout.DEFAULT_SIZE, 200, Short.MAX_VALUE)
				.addComponent(jButton_download));
		pack();
	}

	/**
	 * 启用的电子秤：秤号、名称、IP地址，返回值一列先空着
	 */
	private Object[][] setJTable() {
		java.util.ArrayList<Object[]> rows = new java.util.ArrayList<Object[]>();
		try {
			Connection conn = Database.getConn();
			// used is compared with the string 'true', the same text edit_scale stores for a
			// checked box.
			ResultSet rs = conn.createStatement().executeQuery("select scale_no, scale_name, ipAddr from scale_info where used = 'true';");
			while (rs.next()) {
				rows.add(new Object[] { rs.getString(1), rs.getString(2), rs.getString(3), "" });
			}
			conn.close();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		// After a SQL error, the rows read so far are returned, possibly none. With an empty table
		// the button makes no calls.
		return rows.toArray(new Object[0][]);
	}

	// 对列出的每台秤调用一次 download，把返回值写在该行
	private void jButton_downloadActionPerformed(ActionEvent evt) {
		// When ready() returns false, no calls are made and the results from the previous run stay
		// in the table.
		if (!ready()) return;
		for (int i = 0; i < defaultTableModel.getRowCount(); i++) {
			String ip = (String) defaultTableModel.getValueAt(i, 2);
			String scale_name = (String) defaultTableModel.getValueAt(i, 1);
			defaultTableModel.setValueAt(download(ip, scale_name), i, 3);
		}
	}

	/**
	 * 按下按钮后、调用动态库之前的准备；返回 false 时不调用
	 */
	protected boolean ready() {
		return true;
	}

	/**
	 * 对一台秤的调用，返回动态库的返回值
	 */
	protected int download(String ip, String scale_name) {
		// Sends the product info to one scale, identified by its IP address and name, with the
		// operator name.
		return nativeMethod.downloadPluInfo(ip, scale_name, 0, operator);
	}

	protected JPanel jPanel_param;
	private JScrollPane jScrollPane;
	private JTable table;
	private JButton jButton_download;
}
