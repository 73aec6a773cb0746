/*
 * Shows every sales record of one worker, chosen by name, in a table under a toolbar with add,
 * edit, delete, print and export buttons. The constructor stores the name and then builds the
 * components. Building the table model calls setTable, which looks up the worker's number in
 * worker_info and loads the matching sale_data rows as 12-value rows in tableHeader order.
 * setupTable must run after the model is installed, because it finds columns by their header
 * labels. Delete removes selected rows from sale_data by the id in column 0 and from the model;
 * print and export act on the JTable as displayed.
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

public class workerCount extends JPanel {

	/**
	 * Column labels. Their order must match the Object[] built for each row in setTable, and
	 * setupTable looks columns up by these exact strings, so a changed label must be changed in
	 * both places.
	 */
	String[] tableHeader = { "索引号", "秤编号", "收银员编号", "商品名称", "重量", "价格", "倍率",
			"金额", "折扣", "交易类型", "销售时间", "溯源号" };
	
	private JButton jButton_add;
	private JButton jButton_del;
	private JButton jButton_edit;
	private JButton jButton_print;
	private JButton jButton_export;
	private JScrollPane jScrollPane1;
	private JTable table;
	private JToolBar jToolBar1;
	//用于操作表格
	DefaultTableModel defaultTableModel=null;
	
	//查询的作为参数传递进来的worker_name
	String workerName;
	
	//构造方法
	public workerCount(String workerName){
		// Set before initComponents because setTable, called while the model is built, reads
		// workerName.
		this.workerName = workerName;
		
		//调用初始化组建
		initComponents();
	}
	
	/*
	 * 布局设计
	 */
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

		// The data comes from setTable, at construction only. When it returns null,
		// DefaultTableModel treats the data as empty, so the table shows headers and no rows.
		defaultTableModel = new DefaultTableModel(setTable(),tableHeader) {
			Class[] types = new Class[] { java.lang.Object.class, java.lang.Object.class, java.lang.Object.class,
					java.lang.Object.class, java.lang.Object.class,
					java.lang.Object.class,java.lang.Object.class,
					java.lang.Object.class,java.lang.Object.class,
					java.lang.Object.class,java.lang.Object.class,
					java.lang.Object.class };

			@Override
			public Class getColumnClass(int columnIndex) {
				// Every one of the 12 columns reports Object, so cells are shown through toString
				// by the renderer set in setupTable.
				return types[columnIndex];
			}
		};
		//编辑监听
		
		defaultTableModel.addTableModelListener(new TableModelListener() {
			
			@Override
			public void tableChanged(TableModelEvent event) {
			}
		});
		table.setModel(defaultTableModel);

		jScrollPane1.setViewportView(table);

		GroupLayout layout = new GroupLayout(this);
		setLayout(layout);
		layout.setHorizontalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
						.addComponent(jToolBar1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
						.addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 529, Short.MAX_VALUE));
		layout.setVerticalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
						.addGroup(layout.createSequentialGroup()
										.addComponent(jToolBar1, GroupLayout.PREFERRED_SIZE, 25, GroupLayout.PREFERRED_SIZE)
										.addGap(0, 0, 0)
										.addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 385, Short.MAX_VALUE)));
	
		// Runs after setModel, because getColumn by header label only finds columns the model has
		// already created.
		setupTable();
		
	}
	//设置table
		private void setupTable(){
			// With auto-resize off, the preferred widths set below are kept, and the scroll pane
			// scrolls horizontally when they exceed its width.
			table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
			table.getTableHeader().setReorderingAllowed(false);
			// The header's default renderer is shared by all header cells, so centering it centres
			// every column title.
			DefaultTableCellRenderer tableHeader=(DefaultTableCellRenderer)(table.getTableHeader().getDefaultRenderer());
			tableHeader.setHorizontalAlignment(JLabel.CENTER);
			
			DefaultTableCellRenderer cellRenderer = new DefaultTableCellRenderer() {

				@Override
				public Component getTableCellRendererComponent(JTable table,
						Object value, boolean isSelected, boolean hasFocus, int row,
						int column) {
					// Stripes by view row: row 0 white, row 1 light cyan, row 2 white again.
					// Setting the background before super lets the parent still apply the table's
					// selection colour to selected rows.
					if(row%2==0)this.setBackground(Color.WHITE);
					else this.setBackground(new Color(230,250,250));
					return super.getTableCellRendererComponent(table, value, isSelected,
							hasFocus, row, column);
				}

			};
	        cellRenderer.setHorizontalAlignment(JLabel.CENTER); //将表格中的内容水平居中 
			// One renderer instance serves every column, so striping and centering are the same
			// throughout.
			for (int i = 0; i < table.getColumnCount(); i++) {              
	            TableColumn col = table.getColumn(table.getColumnName(i));          
	            col.setCellRenderer(cellRenderer);
			}
			// Widths are in pixels. The index and cashier-number columns get no width here and
			// keep the TableColumn default of 75.
			TableColumn scaleColumn =table.getColumn("秤编号");
			scaleColumn.setPreferredWidth(50);
			TableColumn nameColumn =table.getColumn("商品名称");
			nameColumn.setPreferredWidth(150);
			TableColumn weightColumn =table.getColumn("重量");
			weightColumn.setPreferredWidth(80);
			TableColumn priceColumn =table.getColumn("价格");
			priceColumn.setPreferredWidth(80);
			TableColumn rateColumn =table.getColumn("倍率");
			rateColumn.setPreferredWidth(80);
			TableColumn totalColumn =table.getColumn("金额");
			totalColumn.setPreferredWidth(80);
			TableColumn discountColumn =table.getColumn("折扣");
			discountColumn.setPreferredWidth(80);
			TableColumn typeColumn =table.getColumn("交易类型");
			typeColumn.setPreferredWidth(80);
			TableColumn timeColumn =table.getColumn("销售时间");
			timeColumn.setPreferredWidth(120);
			TableColumn idColumn =table.getColumn("溯源号");
			idColumn.setPreferredWidth(120);
		}
	
	//初始化表格数据
	public Object[][] setTable() {

		// Returns null when no worker has that name or a SQLException occurs. Otherwise it returns
		// one row per sale_data record of that worker, which may be zero rows.
		Connection conn = Database.getConn();
		ResultSet rs = null;
		ResultSet rs2 = null;
		
		//根据工号名查询到工号信息
		String sql = " select * from worker_info where worker_name = ? ";
		
		try {
			String no = null;
			Statement stmt = conn.createStatement();
			PreparedStatement stmt2 = conn.prepareStatement(sql);
			stmt2.setString(1, workerName);
			rs2 = stmt2.executeQuery();
			// If several worker_info rows share the name, the no of the last row read is used.
			while (rs2.next()) {
				no = rs2.getString("no");
			}
			//没有查询到该工号名，返回
			if(no==null){
				conn.close();
				return null;
			}
		
			// The number is parsed to int, so a no that is not numeric throws
			// NumberFormatException, which propagates out of setTable since only SQLException is
			// caught here.
			String sql2 = " select * from sale_data where worker_id = "+Integer.parseInt(no)+"; ";
			System.out.println(sql2);
			
			rs = stmt.executeQuery(sql2);
			int n = 0;

			// This first pass only counts rows to size the array. The query is then run again on
			// the same Statement, which replaces this result set, to fill it.
			while (rs != null && rs.next()) {
				n++;
			}
			Object[][] data = new Object[n][];

			rs = stmt.executeQuery(sql2);
			int i = 0;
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
				// A trade_type of "0" becomes the normal-sale label; any other value becomes the
				// return label.
				String trade_type = rs.getString("trade_type").equals("0") ? "正常":"退货";
				String trade_day = rs.getString("trade_day");
				// Day and time strings are joined with no separator, forming the single sale-time
				// column.
				String trade_time = trade_day+rs.getString("trade_time");
				String trace_id = rs.getString("trace_id");
				// Order matches tableHeader. The id in position 0 is the key the delete handler
				// sends back to sale_data, and worker_id fills the cashier-number column.
				Object[] temp = { id,scale_id, worker_id, plu_name,weight,price,rate,total, discount, trade_type, trade_time, trace_id};
				data[i] = temp;
				i++;

			}
			conn.close();
			return data;
		} catch (SQLException e) {
			e.printStackTrace();
			// The dialog reports the failure, and the null return leaves an empty table.
			JOptionPane.showConfirmDialog(null, "读取销售记录失败！", "提示", JOptionPane.DEFAULT_OPTION);
			return null;

		}
		
	}

	private void jButton_delActionPerformed(ActionEvent evt) {
		// getSelectedRows gives view indices in ascending order. With no sorter on the table they
		// equal model row indices, which the loop below uses directly.
		int[] n = table.getSelectedRows();
		if(n.length == -1)return;
		Connection conn = null;
		PreparedStatement stmt =null;
		conn=Database.getConn();
		try {
			stmt = conn.prepareStatement("delete from sale_data where id = ?;");

			// 从后往前删除，避免删除行后下标错位
			for(int i=n.length-1;i>=0;i--){
				// Example: with rows 1 and 3 selected, row 3 is deleted first, so row 1 still
				// refers to the same record when its turn comes. Column 0 supplies the id bound to
				// the DELETE.
				stmt.setObject(1, this.defaultTableModel.getValueAt(n[i], 0));
				stmt.execute();
				// The row leaves the table only once its DELETE has run; a failed one stops the
				// loop with a message.
				this.defaultTableModel.removeRow(n[i]);
				System.out.println("已经删除了第---------->"+n[i]+"行");
			}
			// The connection is closed only when every DELETE succeeded.
			conn.close();
		} catch (SQLException e) {
			e.printStackTrace();
			JOptionPane.showConfirmDialog(null, "删除失败！", "提示", JOptionPane.DEFAULT_OPTION);
		}
	}
	
	private void jButton_printActionPerformed(ActionEvent evt) {
		try {
			// JTable.print shows a print dialog and prints the table scaled to page width; a
			// PrinterException is only logged.
			table.print();
		} catch (PrinterException e) {
			e.printStackTrace();
		}
	}
	private void jButton_exportActionPerformed(ActionEvent evt) {
		String path = FileChooser.getFileName();
		// A null path from the chooser means no file was chosen, and nothing is exported.
		if(path == null )return;
		System.out.println(path);
		JTable2Excel excel = new JTable2Excel();
		File file = new File(path);
		// The export takes the JTable itself, so it writes the rows as currently shown, after any
		// deletions, with a title built from the worker name.
		excel.export(file, workerName+"销售记录", " ", table);
	}
}
