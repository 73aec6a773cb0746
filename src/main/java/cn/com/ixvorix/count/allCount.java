/*
 * Shows every sale_data record in a table and lets the user delete selected records, print or
 * export the table, and total the amounts from a right-click menu. All data is read once, when the
 * constructor calls initComponents, which fills defaultTableModel from setTable and then calls
 * setupTable to size and style the columns. The table and defaultTableModel are the shared state:
 * delete changes both the database and the model, while total, print and export only read what the
 * table holds now.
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
import java.sql.Statement;

import javax.swing.GroupLayout;
import javax.swing.JButton;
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

public class allCount extends JPanel
{
	/**
	 * The order of these names must match the Object[] built per row in setTable, and setupTable
	 * looks columns up by these exact strings; column 0 is the id used by delete and column 7 the
	 * amount that count sums.
	 */
	String[] tableHeader = new String[]
	{ "索引号", "秤编号", "收银员编号", "商品名称", "重量", "价格", "倍率","金额","折扣","交易类型","销售时间","溯源号"};
	DefaultTableModel defaultTableModel = null;
	private JPopupMenu jPopupMenu = new JPopupMenu();
	/**
	 * The one menu item is re-added to the popup on every right click; adding a component that
	 * already sits in the container moves it, so the menu keeps a single entry.
	 */
	private JMenuItem count_all = new JMenuItem("统计全部");

	/** Creates new form allCount */
	public allCount()
	{
		// The table reflects the database as it was at construction; after that only deletes
		// change its rows.
		initComponents();
	}

	@SuppressWarnings("unchecked")
	private void initComponents()
	{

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

		jButton_add.setText("\u589e\u52a0");
		jButton_add.setFocusable(false);
		jButton_add.setHorizontalTextPosition(SwingConstants.CENTER);
		jButton_add.setVerticalTextPosition(SwingConstants.BOTTOM);
		jToolBar1.add(jButton_add);

		jButton_edit.setText("\u7f16\u8f91");
		jButton_edit.setFocusable(false);
		jButton_edit.setHorizontalTextPosition(SwingConstants.CENTER);
		jButton_edit.setVerticalTextPosition(SwingConstants.BOTTOM);
		jToolBar1.add(jButton_edit);

		jButton_del.setText("\u5220\u9664");
		jButton_del.setFocusable(false);
		jButton_del.setHorizontalTextPosition(SwingConstants.CENTER);
		jButton_del.setVerticalTextPosition(SwingConstants.BOTTOM);
		jButton_del.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent evt)
			{
				jButton_delActionPerformed(evt);
			}
		});
		jToolBar1.add(jButton_del);

		jButton_print.setText("\u6253\u5370");
		jButton_print.setFocusable(false);
		jButton_print.setHorizontalTextPosition(SwingConstants.CENTER);
		jButton_print.setVerticalTextPosition(SwingConstants.BOTTOM);
		jButton_print.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent evt)
			{
				jButton_printActionPerformed(evt);
			}
		});
		jToolBar1.add(jButton_print);

		jButton_export.setText("\u5bfc\u51fa");
		jButton_export.setFocusable(false);
		jButton_export.setHorizontalTextPosition(SwingConstants.CENTER);
		jButton_export.setVerticalTextPosition(SwingConstants.BOTTOM);
		jButton_export.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent evt)
			{
				jButton_exportActionPerformed(evt);
			}
		});
		jToolBar1.add(jButton_export);

		// If setTable returns null after a failed query, DefaultTableModel treats the null data as
		// no rows, so the table shows only its header.
		defaultTableModel = new DefaultTableModel(setTable(),tableHeader)
		{
			// Every column reports Object, so the table uses the plain text renderer rather than
			// number or boolean ones; the array needs one entry per header name, twelve here.
			Class[] types = new Class[]
			{ Object.class, Object.class, Object.class, Object.class,
					Object.class, Object.class,Object.class,Object.class, Object.class,Object.class,Object.class,
					Object.class };

			@SuppressWarnings("unchecked")
			@Override
			public Class getColumnClass(int columnIndex)
			{
				return types[columnIndex];
			}
		};
		defaultTableModel.addTableModelListener(new TableModelListener()
		{
			@Override
			public void tableChanged(TableModelEvent arg0)
			{
			}
		});
		table.setModel(defaultTableModel);
		table.addMouseListener(new MouseAdapter()
		{
			@Override
			public void mousePressed(MouseEvent event)
			{
				// BUTTON3 is normally the right mouse button; the popup opens at the click point
				// inside the table.
				if ((event.getButton() == MouseEvent.BUTTON3))
				{
					jPopupMenu.add(count_all);
					jPopupMenu.show(event.getComponent(), event.getX(),
							event.getY());
				}
			}
		});
		count_all.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent evt)
			{
				count_allActionPerformed(evt);
			}
		});
		jScrollPane1.setViewportView(table);
		GroupLayout layout = new GroupLayout(
				this);
		this.setLayout(layout);
		layout.setHorizontalGroup(layout.createParallelGroup(
				GroupLayout.Alignment.LEADING).addComponent(jToolBar1,
				GroupLayout.DEFAULT_SIZE,
				GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
				.addComponent(jScrollPane1,
						GroupLayout.DEFAULT_SIZE, 529,
						Short.MAX_VALUE));
		layout.setVerticalGroup(layout.createParallelGroup(
				GroupLayout.Alignment.LEADING).addGroup(layout
				.createSequentialGroup().addComponent(jToolBar1,
						GroupLayout.PREFERRED_SIZE, 25,
						GroupLayout.PREFERRED_SIZE).addGap(0,
						0, 0).addComponent(jScrollPane1,
						GroupLayout.DEFAULT_SIZE, 385,
						Short.MAX_VALUE)));
		// This must follow setModel, because setupTable fetches columns by header name and
		// JTable.getColumn throws IllegalArgumentException for a name the table lacks.
		setupTable();
	}

	private void setupTable()
	{
		table.setRowHeight(20);
		// With auto-resize off the preferred widths set below are kept as they are, and the scroll
		// pane scrolls sideways when the columns are wider than the view.
		table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		table.getTableHeader().setReorderingAllowed(false);
		// This local renderer hides the tableHeader field within this method.
		DefaultTableCellRenderer tableHeader = (javax.swing.table.DefaultTableCellRenderer) table
				.getTableHeader().getDefaultRenderer();
		tableHeader.setHorizontalAlignment(SwingConstants.CENTER);

		DefaultTableCellRenderer cellRenderer = new DefaultTableCellRenderer()
		{
			@Override
			public Component getTableCellRendererComponent(JTable table,
					Object value, boolean isSelected, boolean hasFocus, int row,
					int column)
			{
				// Rows are striped by view index: row 0 white, row 1 light cyan, row 2 white
				// again. The background is set before the super call, which uses it for unselected
				// cells and the selection colour otherwise.
				if (row % 2 == 0)
				{
					this.setBackground(Color.WHITE);
				} else
				{
					this.setBackground(new Color(230, 250, 250));
				}
				return super.getTableCellRendererComponent(table, value,
						isSelected, hasFocus, row, column);
			}
		};
		cellRenderer.setHorizontalAlignment(SwingConstants.CENTER);
		// One renderer instance serves every column, so all cells are centred and striped alike.
		for (int i = 0; i < table.getColumnCount(); i++)
		{
			TableColumn col = table.getColumn(table.getColumnName(i));
			col.setCellRenderer(cellRenderer);
		}

		// Widths are in pixels; the index and cashier columns keep the default preferred width.
		TableColumn scaleColumn = table.getColumn("秤编号");
		scaleColumn.setPreferredWidth(50);
		TableColumn nameColumn = table.getColumn("商品名称");
		nameColumn.setPreferredWidth(150);
		TableColumn weightColumn = table.getColumn("重量");
		weightColumn.setPreferredWidth(80);
		TableColumn priceColumn = table.getColumn("价格");
		priceColumn.setPreferredWidth(80);
		TableColumn rateColumn = table.getColumn("倍率");
		rateColumn.setPreferredWidth(80);
		TableColumn totalColumn = table.getColumn("金额");
		totalColumn.setPreferredWidth(80);
		TableColumn discountColumn = table.getColumn("折扣");
		discountColumn.setPreferredWidth(80);
		TableColumn typeColumn = table.getColumn("交易类型");
		typeColumn.setPreferredWidth(80);
		TableColumn timeColumn = table.getColumn("销售时间");
		timeColumn.setPreferredWidth(120);
		TableColumn idColumn = table.getColumn("溯源号");
		idColumn.setPreferredWidth(120);
	}

	/**
	 * Adds up column 7, the amount, which holds Strings from setTable; a null or non-numeric cell
	 * throws. The sum is kept in double, which holds the cents of large totals, and rounded half-up
	 * to 2 places, for example 12.345 becomes 12.35.
	 */
	private void count_allActionPerformed(java.awt.event.ActionEvent evt)
	{
		// The row count comes from the view while values come from the model by the same index,
		// which match because the table has no sorter.
		int n = table.getRowCount();
		double sum = 0.0;
		for(int i = 0; i <n ; i ++)
		{
			sum += Double.parseDouble((String)defaultTableModel.getValueAt(i, 7));
		}
		// new BigDecimal(double) takes the exact binary value of the sum before rounding it to 2
		// places.
		BigDecimal b = new BigDecimal(sum);
		BigDecimal c = b.setScale(2, BigDecimal.ROUND_HALF_UP);
		sum = c.doubleValue();
		JOptionPane.showConfirmDialog(null, "总共 " + n + "条 交易记录 , 共交易 " + sum + "元", "统计", JOptionPane.DEFAULT_OPTION);
	}
	
	/**
	 * Returns one row per sale_data record in tableHeader order, or null on an SQLException, which
	 * is also shown in a message.
	 * trade_type "0" shows as normal and any other value as a return, and day and time are joined
	 * with no separator.
	 */
	public Object[][] setTable()
	{
		try
		{
			Connection conn = Database.getConn();
			String sql = "select * from sale_data ;";
			
			Statement stmt = conn.createStatement();
			ResultSet rs = stmt.executeQuery(sql);
			
			// A first pass only counts rows so the array can be sized; running the query again on
			// the same Statement closes the first ResultSet and starts a fresh one for the fill.
			int n = 0;
			while (rs != null && rs.next())
			{
				n++;
			}
			Object data[][] = new Object[n][];
			
			rs = stmt.executeQuery(sql);
			
			int i = 0;
			while (rs != null && rs.next())
			{
				
				int id = rs.getInt("ID");
				int scale_id = rs.getInt("scale_id");
				int worker_id = rs.getInt("worker_id");
				String plu_name = rs.getString("plu_name");
				String weight = rs.getString("weight");
				String price = rs.getString("price");
				String rate = rs.getString("rate");
				String total = rs.getString("total");
				String discount = rs.getString("discount");
				String trade_type = rs.getString("trade_type").equals("0")? "正常" : "退货";
				String trade_day = rs.getString("trade_day");
				String trade_time = trade_day + rs.getString("trade_time");
				String trace_id = rs.getString("trace_id");
				// Values go in tableHeader order; the three ids are boxed as Integer and the rest
				// stay String, which count relies on for column 7.
				Object[] temp =
				{
						id , scale_id ,worker_id ,plu_name,weight,price, rate,total,discount ,trade_type,trade_time,trace_id
				};
				data[i] = temp;
				i++;
			}
			conn.close();
			return data;
		}catch(SQLException e)
		{
			e.printStackTrace();
			JOptionPane.showConfirmDialog(null, "读取销售记录失败！", "提示", JOptionPane.DEFAULT_OPTION);
			return null;
		}
	}
	
	/**
	 * Deletes each selected row from sale_data by its column 0 id, then from the model. If nothing
	 * is selected the array is empty and the loop does nothing. A failed delete stops the loop
	 * with a message, and its row stays in the table.
	 */
	private void jButton_delActionPerformed(ActionEvent evt)
	{
		// These are view indices, used directly as model indices for getValueAt and removeRow.
		int[] n = table.getSelectedRows();
		if(n.length == -1)
		{
			return;
		}
		Connection conn = Database.getConn();
		try
		{
			PreparedStatement stmt = conn.prepareStatement("delete from sale_data where id = ?;");
			// remove from the last selected row so earlier indices stay valid
			for(int i = n.length - 1; i >= 0; i --)
			{
				// The id is read before removeRow, since after removal the same index points to a
				// different row.
				stmt.setObject(1, defaultTableModel.getValueAt(n[i], 0));
				stmt.execute();
				defaultTableModel.removeRow(n[i]);
				System.out.println("已经删除了第---------->" + n[i] + "行");
			}
			conn.close();
		}catch( SQLException e)
		{
			e.printStackTrace();
			JOptionPane.showConfirmDialog(null, "删除失败！", "提示", JOptionPane.DEFAULT_OPTION);
		}

	}
	
	private void jButton_printActionPerformed(java.awt.event.ActionEvent evt)
	{
		try
		{
			// JTable.print() opens the print dialog and scales the table to the page width; a
			// PrinterException is only written to standard error.
			table.print();
		} catch (PrinterException e)
		{
			e.printStackTrace();
		}
	}

	private void jButton_exportActionPerformed(java.awt.event.ActionEvent evt)
	{
		// A null path stops the export before any file is created.
		String path = FileChooser.getFileName();
		if (path == null)
		{
			return;
		}
		System.out.println(path);
		JTable2Excel jTable2Excel = new JTable2Excel();
		File file = new File(path);
		// The table itself is passed, so the export covers the rows it shows now, including any
		// earlier deletes.
		jTable2Excel.export(file, "全部销售记录", " ", table);
	}

	/**
	 * These fields are assigned in initComponents and stay null until it runs.
	 */
	private JButton jButton_add;
	private JButton jButton_del;
	private JButton jButton_edit;
	private JButton jButton_print;
	private JButton jButton_export;
	private JScrollPane jScrollPane1;
	private JTable table;
	private JToolBar jToolBar1;

}
