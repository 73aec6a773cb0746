/*
 * Lists every sale_data record whose product name contains a given text, in a striped table with
 * toolbar buttons to delete, print and export. The constructor stores the search text before
 * initComponents, which loads the rows through setTable, builds the model, and then lets
 * setupTable size the columns by header name. The filter is applied in Java after reading the
 * whole table, using a case-sensitive substring test, so an empty search text lists every record.
 * The row arrays follow tableHeader order, and delete takes the record ID from column 0.
 */
package cn.com.ixvorix.count;

import cn.com.ixvorix.util.Database;
import cn.com.ixvorix.util.FileChooser;
import cn.com.ixvorix.util.JTable2Excel;

import java.awt.Color;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.print.PrinterException;
import java.io.File;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JToolBar;
import javax.swing.SwingConstants;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumn;

public class pluNameCount extends JPanel {

	/**
	 * setupTable looks these names up with table.getColumn, and setTable builds each row in this
	 * same order, so all three must change together.
	 */
	String[] tableHeader = new String[] { "索引号", "秤编号", "收银员编号", "商品名称", "重量", "价格",
			"倍率", "金额", "折扣", "交易类型","销售时间","溯源号" };
	/**
	 * Filled once from setTable when the panel is built. Delete removes rows from it, and nothing
	 * reloads it afterwards.
	 */
	DefaultTableModel defaultTableModel = null;

	/**
	 * The text searched for inside each product name. It is also used in the export title.
	 */
	String pluName;
	public pluNameCount(String pluName) {
		// Must be assigned before initComponents, because setTable runs from there and filters by
		// this field.
		this.pluName = pluName;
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

		// The model's data comes from setTable, which is called while this constructor is being
		// evaluated.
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
		// Nothing happens on change, so edits made in the cells stay in the model and never reach
		// sale_data.
		defaultTableModel.addTableModelListener(new TableModelListener() {

			@Override
			public void tableChanged(TableModelEvent evt) {

			}
		});
		// Unlike the day view, this table adds no right-click menu and sets no row height, so rows
		// use the JTable default height.
		table.setModel(defaultTableModel);

		jScrollPane1.setViewportView(table);

		// The toolbar is held at 25 pixels with no gap beneath it, and the scroll pane grows to
		// fill the remaining space.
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

		// Runs after setModel so that the header names exist when setupTable looks up each column.
		setupTable();
	}

	private void setupTable() {

		table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF); // 允许横向滚动条出现
		table.getTableHeader().setReorderingAllowed(false);
		// Centring this shared header renderer affects every header cell of the table.
		DefaultTableCellRenderer tableHeader = (DefaultTableCellRenderer) table
				.getTableHeader().getDefaultRenderer();
		tableHeader.setHorizontalAlignment(SwingConstants.CENTER);

		// A single renderer is set on every column. Even view rows are painted white and odd rows
		// light cyan, and selected rows still get the selection colour from the super call.
		DefaultTableCellRenderer cellRenderer = new DefaultTableCellRenderer() {

			@Override
			public Component getTableCellRendererComponent(JTable table,
					Object value, boolean isSelected, boolean hasFocus,
					int row, int column) {
				if (row % 2 == 0)
					setBackground(Color.WHITE);
				else
					setBackground(new Color(230, 250, 250));
				return super.getTableCellRendererComponent(table, value,
						isSelected, hasFocus, row, column);
			}

		};
		cellRenderer.setHorizontalAlignment(JLabel.CENTER);
		for (int i = 0; i < table.getColumnCount(); i++) {
			TableColumn col = table.getColumn(table.getColumnName(i));
			col.setCellRenderer(cellRenderer);
		}
		// An unknown name makes getColumn throw IllegalArgumentException, so these must match
		// tableHeader exactly.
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


	// 列表内容
	public Object[][] setTable() {
		Connection conn = null;
		conn = Database.getConn();
		 // There is no WHERE clause, so every record is read and the name filter is applied in the
		 // loops below.
		 String sql = "select * from sale_data ;";
		Statement stmt;
		try {
			stmt = conn.createStatement();
			ResultSet rs = stmt.executeQuery(sql);
			// The first pass counts only the names containing pluName, so the array has exactly
			// that many slots. The fill pass applies the same test, which keeps i within the array
			// bounds.
			int n = 0;
			while (rs != null && rs.next()) {
				String plu_name = rs.getString("plu_name");
				if(plu_name.contains(pluName))
					n++;
			}
			Object[][] data = new Object[n][];
			int i = 0;
			// Running the query again gives a new ResultSet for the fill pass, because the first
			// one has been read to its end.
			rs = stmt.executeQuery(sql);
			while (rs != null && rs.next()) {
				String plu_name = rs.getString("plu_name");
				if(plu_name.contains(pluName)){
					int id = rs.getInt("ID");
					int scale_id = rs.getInt("scale_id");
					int worker_id = rs.getInt("worker_id");
					String weight = rs.getString("weight");
					String price = rs.getString("price");
					String rate = rs.getString("rate");
					String total = rs.getString("total");
					String discount = rs.getString("discount");
					String trade_type = rs.getString("trade_type");
					// Code "0" is shown as 正常, and any other code is shown as 退货.
					trade_type = trade_type.equals("0") ? "正常" : "退货";
					String trade_day = rs.getString("trade_day");
					// The day and the time are concatenated with nothing between them.
					trade_day += rs.getString("trade_time");
					String trace_id = rs.getString("trace_id");
					// This order mirrors tableHeader, and index 0 is the ID that delete later
					// sends to the database.
					Object[] temp = { id, scale_id, worker_id, plu_name, weight,
							price, rate, total, discount, trade_type, trade_day,
							trace_id };
					data[i] = temp;
					i++;
				}
			}
			conn.close();
			return data;
		} catch (SQLException e) {
			// If a SQL error occurs, it is logged and shown, and null is returned in place of the
			// row data.
			e.printStackTrace();
			JOptionPane.showConfirmDialog(null, "读取销售记录失败！", "提示", JOptionPane.DEFAULT_OPTION);
		}
		return null;

	}

	// 删除方法
	private void jButton_delActionPerformed(ActionEvent evt) {
		// The view and model indices match here because the table has no row sorter.
		int[] selectedRows = table.getSelectedRows();
		if (selectedRows.length == -1) {
			return;
		} else {
			Connection conn = null;
			PreparedStatement stmt = null;
			conn = Database.getConn();
			try {
				// A single prepared delete statement is rebound for each selected ID.
				stmt = conn.prepareStatement("delete from sale_data where id = ?;");
				// from the last selected row back, so earlier indices stay valid
				for (int i = selectedRows.length - 1; i >= 0; i--) {
					stmt.setObject(1, defaultTableModel.getValueAt(selectedRows[i], 0));
					// A failed delete stops the loop with a message, and its row stays in the
					// table.
					stmt.execute();
					// The model row is removed only after its delete has executed, so each handled
					// row leaves the table and the database together.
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
			// Opens the standard print dialog for the table as displayed. Printer errors are only
			// printed to stderr.
			table.print();
		} catch (PrinterException e) {
			e.printStackTrace();
		}
	}

	// 导出方法
	private void jButton_exportActionPerformed(ActionEvent evt) {
		String path = FileChooser.getFileName();
		// Returns without exporting when no file path was chosen.
		if (path == null)
			return;
		System.out.println(path);
		JTable2Excel jb = new JTable2Excel();
		File excelForm = new File(path);
		// The sheet title is the search text followed by 销售记录. The rows exported are those
		// currently in the table.
		jb.export(excelForm, pluName+"销售记录", " ", table);
	}

	// Variables declaration - do not modify
	private JButton jButton_add;
	private JButton jButton_del;
	private JButton jButton_edit;
	private JButton jButton_print;
	private JButton jButton_export;
	private JScrollPane jScrollPane1;
	private JTable table;
	private JToolBar jToolBar1;
	// End of variables declaration

}
