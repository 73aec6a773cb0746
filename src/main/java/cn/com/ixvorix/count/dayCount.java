/*
 * Shows the sales records of one trading day from the sale_data table in a striped, horizontally
 * scrollable table. A toolbar offers delete, print and export, and a right-click menu totals the
 * amounts. The constructor stores the day and then builds the UI. initComponents calls setTable to
 * load the rows into the model, and only then does setupTable look up the columns by header name.
 * Each row array built by setTable follows the order of tableHeader, and the handlers depend on
 * that order: delete reads the record ID from column 0, and the total sums the amount in column 7.
 */
package cn.com.ixvorix.count;

import cn.com.ixvorix.util.Database;
import cn.com.ixvorix.util.FileChooser;
import cn.com.ixvorix.util.JTable2Excel;

import java.awt.Color;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.print.PrinterException;
import java.io.File;
import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JToolBar;
import javax.swing.SwingConstants;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumn;

public class dayCount extends JPanel {

	/**
	 * These names are also the keys that setupTable passes to table.getColumn, so renaming one
	 * here needs the same change there. Their order must match the row arrays built in setTable.
	 */
	String[] tableHeader = new String[] { "索引号", "秤编号", "收银员编号", "商品名称", "重量", "价格",
			"倍率", "金额", "折扣", "交易类型","销售时间","溯源号" };
	/**
	 * Built once in initComponents and never reloaded. Delete removes rows from it and the total
	 * reads from it, so it shows the database as it was when the panel was built, less any rows
	 * deleted here.
	 */
	DefaultTableModel defaultTableModel = null;
	private JPopupMenu jPopupMenu = new JPopupMenu();
	/**
	 * Added to the popup on each right press of the mouse, and wired once in initComponents to the
	 * total handler.
	 */
	private JMenuItem count_all = new JMenuItem("统计全部");

	/**
	 * The trade_day text that setTable binds into its query and that the export uses in its title.
	 */
	String day;

	public dayCount(String trade_day) {
		// Must be set before initComponents, because setTable is reached from there and reads day
		// for its query.
		day = trade_day;
		initComponents();
	}

	private void initComponents() {
		jToolBar1 = new JToolBar();
		jButton_add = new JButton();
		jButton_edit = new JButton();
		jButton_del = new JButton();
		jButton_print = new JButton();
		jButton_export = new JButton();
		jScrollPane1 = new JScrollPane();
		table = new JTable();

		jToolBar1.setFloatable(false);
		jToolBar1.setRollover(true);

		jButton_add.setText("增加");
		jButton_add.setFocusable(false);
		jButton_add.setHorizontalTextPosition(SwingConstants.CENTER);
		jButton_add.setVerticalTextPosition(SwingConstants.BOTTOM);
		jToolBar1.add(jButton_add);

		jButton_edit.setText("编辑");
		jButton_edit.setFocusable(false);
		jButton_edit.setHorizontalTextPosition(SwingConstants.CENTER);
		jButton_edit.setVerticalTextPosition(SwingConstants.BOTTOM);
		jToolBar1.add(jButton_edit);

		jButton_del.setText("删除");
		jButton_del.setFocusable(false);
		jButton_del.setHorizontalTextPosition(SwingConstants.CENTER);
		jButton_del.setVerticalTextPosition(SwingConstants.BOTTOM);
		jButton_del.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent evt) {
				jButton_delActionPerformed(evt);

			}
		});
		jToolBar1.add(jButton_del);

		jButton_print.setText("打印");
		jButton_print.setFocusable(false);
		jButton_print.setHorizontalTextPosition(SwingConstants.CENTER);
		jButton_print.setVerticalTextPosition(SwingConstants.BOTTOM);
		jButton_print.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent evt) {
				jButton_printActionPerformed(evt);

			}
		});
		jToolBar1.add(jButton_print);

		jButton_export.setText("导出");
		jButton_export.setFocusable(false);
		jButton_export.setHorizontalTextPosition(SwingConstants.CENTER);
		jButton_export.setVerticalTextPosition(SwingConstants.BOTTOM);
		jButton_export.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent evt) {
				jButton_exportActionPerformed(evt);

			}
		});
		jToolBar1.add(jButton_export);

		// setTable runs inside this constructor call, so the rows are queried while the model is
		// being created.
		defaultTableModel = new DefaultTableModel(
				setTable(), tableHeader) {
			// one entry per column of tableHeader
			Class[] types = new Class[] { java.lang.Object.class,
					java.lang.Object.class, java.lang.Object.class,
					java.lang.Object.class, java.lang.Object.class,
					java.lang.Object.class, java.lang.Object.class,
					java.lang.Object.class, java.lang.Object.class,
					Object.class, java.lang.Object.class,
					java.lang.Object.class };

			@Override
			public Class getColumnClass(int columnIndex) {
				return types[columnIndex];
			}
		};
		// The listener body is empty, so a cell edited in the table changes only the model and is
		// never written back to sale_data.
		defaultTableModel.addTableModelListener(new TableModelListener() {

			@Override
			public void tableChanged(TableModelEvent evt) {

			}
		});
		table.setModel(defaultTableModel);
		table.addMouseListener(new MouseAdapter() {

			@Override
			public void mousePressed(MouseEvent evt) {
				// BUTTON3 is the right mouse button. Adding the same item again on every press
				// still leaves one menu entry, because a Swing component has only one parent.
				if (evt.getButton() == MouseEvent.BUTTON3) {
					jPopupMenu.add(count_all);
					jPopupMenu.show(evt.getComponent(), evt.getX(), evt.getY());
				}
			}

		});

		count_all.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent evt) {
				count_allActionPerformed(evt);

			}
		});

		jScrollPane1.setViewportView(table);

		// The toolbar is fixed at 25 pixels high and sits directly above the scroll pane with no
		// gap. Both stretch to the panel width, and the scroll pane takes the rest of the height.
		GroupLayout layout = new GroupLayout(this);
		setLayout(layout);
		layout.setHorizontalGroup(layout.createParallelGroup(
				GroupLayout.Alignment.LEADING).addComponent(jToolBar1,
				GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE,
				Short.MAX_VALUE)
				.addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 529,
						Short.MAX_VALUE));
		layout.setVerticalGroup(layout.createParallelGroup(
				GroupLayout.Alignment.LEADING).addGroup(
				layout.createSequentialGroup()
						.addComponent(jToolBar1, GroupLayout.PREFERRED_SIZE,
								25, GroupLayout.PREFERRED_SIZE)
						.addGap(0, 0, 0)
						.addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE,
								385, Short.MAX_VALUE)));

		// Must come after setModel, because the getColumn lookups in setupTable need the header
		// names already in the table.
		setupTable();
	}

	private void setupTable() {

		table.setRowHeight(20);
		table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF); // 允许横向滚动条出现
		table.getTableHeader().setReorderingAllowed(false);
		// Centres the header's shared default renderer, which affects every column header of this
		// table.
		DefaultTableCellRenderer tableHeader = (DefaultTableCellRenderer) table
				.getTableHeader().getDefaultRenderer();
		tableHeader.setHorizontalAlignment(SwingConstants.CENTER);

		// One renderer instance serves all columns. It stripes by view row, so rows 0, 2 and 4 are
		// white and rows 1, 3 and 5 are light cyan.
		DefaultTableCellRenderer cellRenderer = new DefaultTableCellRenderer() {

			@Override
			public Component getTableCellRendererComponent(JTable table,
					Object value, boolean isSelected, boolean hasFocus,
					int row, int column) {
				if (row % 2 == 0)
					setBackground(Color.WHITE);
				else
					setBackground(new Color(230, 250, 250));
				// The background is set before the super call, so selected rows still get the
				// selection colour from the super method.
				return super.getTableCellRendererComponent(table, value,
						isSelected, hasFocus, row, column);
			}

		};
		cellRenderer.setHorizontalAlignment(JLabel.CENTER);
		for (int i = 0; i < table.getColumnCount(); i++) {
			TableColumn col = table.getColumn(table.getColumnName(i));
			col.setCellRenderer(cellRenderer);
		}
		// table.getColumn throws IllegalArgumentException for a name not in the header, so these
		// strings must stay in step with tableHeader. Columns not listed here keep their default
		// width.
		TableColumn ban = table.getColumn("秤编号");
		ban.setPreferredWidth(50);
		TableColumn pluName = table.getColumn("商品名称");
		pluName.setPreferredWidth(150);

		TableColumn weight = table.getColumn("重量");
		weight.setPreferredWidth(80);
		TableColumn price = table.getColumn("价格");
		price.setPreferredWidth(80);

		TableColumn rate = table.getColumn("倍率");
		rate.setPreferredWidth(80);
		TableColumn total = table.getColumn("金额");
		total.setPreferredWidth(80);
		TableColumn discount = table.getColumn("折扣");
		discount.setPreferredWidth(80);

		TableColumn tradetype = table.getColumn("交易类型");
		tradetype.setPreferredWidth(80);

		TableColumn traderqi = table.getColumn("销售时间");
		traderqi.setPreferredWidth(120);

		TableColumn traceID = table.getColumn("溯源号");
		traceID.setPreferredWidth(120);
	}

	// 统计全部
	private void count_allActionPerformed(ActionEvent evt) {

		// Uses the rows now in the table, so rows deleted earlier through this panel are left out
		// of both the count and the sum.
		int rows = table.getRowCount();
		double count = 0;

		for (int i = 0; i < rows; i++) {
			// Column 7 is 金额. setTable stores it as the String from getString, which is why the
			// cast works. A null or non-numeric amount makes the sum throw. Rows of type 退货 are
			// added as stored, with no sign change. For example, amounts "12.50" and "3.25" give
			// 15.75 in the dialog.
			String money = (String) defaultTableModel.getValueAt(i, 7);
			count += Double.parseDouble(money);
		}
		// The sum, kept in double so that large totals keep their cents, is rounded half up to
		// two places for display, e.g. 12.345 becomes 12.35.
		BigDecimal bigDecimal = new BigDecimal(count);
		bigDecimal = bigDecimal.setScale(2, BigDecimal.ROUND_HALF_UP);
		count = bigDecimal.doubleValue();
		JOptionPane.showConfirmDialog(null, "总共 " + rows + "条 交易记录 , 共交易 "
				+ count + "元", "统计", JOptionPane.DEFAULT_OPTION);
	}

	// 列表内容
	public Object[][] setTable() {
		Connection conn = null;
		conn = Database.getConn();
		// The day is bound as a parameter by setString rather than being joined into the SQL text.
		String sql = "select * from sale_data where trade_day = ?";
		PreparedStatement stmt;
		try {
			stmt = conn.prepareStatement(sql);
			stmt.setString(1, day);
			ResultSet rs = stmt.executeQuery();
			// The first pass only counts the rows so the result array can be sized exactly. The
			// query is then run a second time to fill the array.
			int n = 0;
			while (rs != null && rs.next()) {
				n++;
			}
			Object[][] data = new Object[n][];
			int i = 0;
			// Running the statement again gives a fresh ResultSet for the fill pass, because the
			// first one has already been read to its end.
			rs = stmt.executeQuery();
			while (rs != null && rs.next()) {
				int id = rs.getInt("ID");
				int scale_id = rs.getInt("scale_id");
				int worker_id = rs.getInt("worker_id");
				String plu_name = rs.getString("plu_name");
				String weight = rs.getString("weight");
				String price = rs.getString("price");
				String rate = rs.getString("rate");
				String total = rs.getString("total");
				String discount = rs.getString("discount");
				String trade_type = rs.getString("trade_type");
				// A stored code of "0" shows as 正常, and any other value shows as 退货.
				trade_type = trade_type.equals("0") ? "正常" : "退货";
				String trade_day = rs.getString("trade_day");
				// The time text is appended straight after the day text, with no separator.
				trade_day += rs.getString("trade_time");
				String trace_id = rs.getString("trace_id");

				// The element order must match tableHeader. The delete handler reads the ID at
				// index 0, and the total reads the amount at index 7.
				Object[] temp = { id, scale_id, worker_id, plu_name, weight,
						price, rate, total, discount, trade_type, trade_day,
						trace_id };
				data[i] = temp;
				i++;
			}
			conn.close();
			return data;
		} catch (SQLException e) {
			e.printStackTrace();
			JOptionPane.showConfirmDialog(null, "读取销售记录失败！", "提示", JOptionPane.DEFAULT_OPTION);
		}
		return null;

	}

	// 删除方法
	private void jButton_delActionPerformed(ActionEvent evt) {
		// These are view indices. No row sorter is set, so they equal the model indices that
		// getValueAt and removeRow expect.
		int[] selectedRows = table.getSelectedRows();
		if (selectedRows.length == -1) {
			return;
		} else {
			Connection conn = null;
			PreparedStatement stmt = null;
			conn = Database.getConn();
			try {
				// One prepared statement is reused for every selected ID.
				stmt = conn.prepareStatement("delete from sale_data where id = ?;");
				// from the last selected row back, so earlier indices stay valid
				for (int i = selectedRows.length - 1; i >= 0; i--) {
					stmt.setObject(1, defaultTableModel.getValueAt(selectedRows[i], 0));
					// A failed delete stops the loop with a message, and its row stays in the
					// table.
					stmt.execute();
					// Each model row is removed only after its database delete has run, so the
					// table and the database agree for every row handled.
					defaultTableModel.removeRow(selectedRows[i]);
					System.out.println("已经删除了第---------->" + selectedRows[i] + "行");
				}
				conn.close();
			} catch (SQLException e) {
				e.printStackTrace();
				JOptionPane.showConfirmDialog(null, "删除失败！", "提示", JOptionPane.DEFAULT_OPTION);
			}
		}

	}

	// 打印方法
	private void jButton_printActionPerformed(ActionEvent evt) {

		try {
			// JTable.print opens a print dialog and prints the table as shown. A PrinterException
			// is only written to stderr.
			table.print();
		} catch (PrinterException e) {
			e.printStackTrace();
		}
	}

	// 导出方法
	private void jButton_exportActionPerformed(ActionEvent evt) {
		String path = FileChooser.getFileName();
		// A null path means no file was chosen, and nothing is exported.
		if (path == null)
			return;
		System.out.println(path);
		JTable2Excel jb = new JTable2Excel();
		File excelForm = new File(path);
		// The sheet title is the day followed by 销售记录. The table is passed as it is displayed, so
		// rows deleted here are not exported.
		jb.export(excelForm, day+"销售记录", " ", table);
	}

	// Variables declaration - do not modify
	private JButton jButton_add;
	private JButton jButton_del;
	private JButton jButton_edit;
	private JButton jButton_print;
	private JButton jButton_export;
	private JScrollPane jScrollPane1;
	/**
	 * Every handler reads its rows and selection from this table, whose model is
	 * defaultTableModel.
	 */
	private JTable table;
	private JToolBar jToolBar1;
	// End of variables declaration

}
