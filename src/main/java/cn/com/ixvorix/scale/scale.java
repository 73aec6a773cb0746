/*
 * Shows every record of the scale_info database table in an editable JTable and keeps the table
 * and the database in step. setJTable reads the whole table into rows. The model is built from
 * those rows, and after each bulk update the model is reloaded from them again. A single cell edit
 * reaches myTableChanged through the model listener, which writes that one column back by the
 * row's id. The toolbar and right-click menu actions run SQL, then either reload the whole model
 * and re-apply setupTable, or patch single rows. Each database action opens a connection through
 * Database.getConn and closes it after its statements run.
 */
package cn.com.ixvorix.scale;

import cn.com.ixvorix.util.Database;

import java.awt.Color;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.print.PrinterException;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JToolBar;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumn;

/**
 * 电子秤模块 主类
 */
public class scale extends JPanel {
	/**
	 * Header order is the row layout used everywhere: setJTable builds rows in this order,
	 * myTableChanged maps column index c to columnNames[c-1], and setupTable looks columns up by
	 * these exact header strings.
	 */
	String[] tableHeader = { "编号", "启用", "秤号", "电子秤名称","电子秤IP地址",
		"备注","测试结果"
	};

	/**
	 * Backing model of the table. Its data is swapped by setDataVector after bulk updates, and
	 * every change it fires is routed to myTableChanged.
	 */
	DefaultTableModel defaultTableModel = null;

	// 右击菜单
	private JPopupMenu jPopupMenu = new JPopupMenu();
	/**
	 * The four popup items are added to jPopupMenu on each right-click. Re-adding a component that
	 * is already in the menu moves it instead of duplicating it, so the menu keeps exactly these
	 * four entries.
	 */
	private JMenuItem select_all = new JMenuItem("全选");
	private JMenuItem cancel_all = new JMenuItem("全否");
	private JMenuItem select = new JMenuItem("选择");
	private JMenuItem noselect = new JMenuItem("反选");

	/**
	 * The table is filled from the database while the panel is being constructed.
	 */
	public scale() {
		initComponents();
	}

	/**
	 * The buttons, model and table must exist before setup and setupTable run at the end, since
	 * both read these fields.
	 */
	private void initComponents() {
		jToolBar_tool = new JToolBar();
		jButton_add = new JButton();
		jButton_edit = new JButton();
		jButton_del = new JButton();
		jButton_test = new JButton();
		jButton_save = new JButton();
		jButton_print = new JButton();
		jScrollPane1 = new JScrollPane();

		jToolBar_tool.setRollover(true);


		jButton_add.setText("新增");
		jButton_add.setFocusable(false);
		jButton_add.setHorizontalTextPosition(SwingConstants.CENTER);
		jButton_add.setVerticalTextPosition(SwingConstants.BOTTOM);
		jButton_add.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				jButton_addActionPerformed(evt);
			}
		});
		jToolBar_tool.add(jButton_add);

		jButton_edit.setText("编辑");
		jButton_edit.setFocusable(false);
		jButton_edit.setHorizontalTextPosition(SwingConstants.CENTER);
		jButton_edit.setVerticalTextPosition(SwingConstants.BOTTOM);
		jButton_edit.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				jButton_editActionPerformed(evt);
			}
		});
		jToolBar_tool.add(jButton_edit);

		jButton_del.setText("删除");
		jButton_del.setFocusable(false);
		jButton_del.setHorizontalTextPosition(SwingConstants.CENTER);
		jButton_del.setVerticalTextPosition(SwingConstants.BOTTOM);
		jButton_del.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				jButton_delActionPerformed(evt);
			}
		});
		jToolBar_tool.add(jButton_del);

		jButton_save.setText("保存");
		jButton_save.setFocusable(false);
		jButton_save.setHorizontalTextPosition(SwingConstants.CENTER);
		jButton_save.setVerticalTextPosition(SwingConstants.BOTTOM);
		jToolBar_tool.add(jButton_save);

		jButton_print.setText("打印");
		jButton_print.setFocusable(false);
		jButton_print.setHorizontalTextPosition(SwingConstants.CENTER);
		jButton_print.setVerticalTextPosition(SwingConstants.BOTTOM);
		jButton_print.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				jButton_printActionPerformed(evt);
			}
		});
		jToolBar_tool.add(jButton_print);

		jButton_test.setText("测试通讯");
		jButton_test.setFocusable(false);
		jButton_test.setHorizontalTextPosition(SwingConstants.CENTER);
		jButton_test.setVerticalTextPosition(SwingConstants.BOTTOM);
		jToolBar_tool.add(jButton_test);

		defaultTableModel = new DefaultTableModel(setJTable(), tableHeader) {
			// Column 1 is declared Boolean so the JTable renders and edits the used flag as a
			// checkbox; all other columns use the Object defaults.
			Class[] types = new Class[] { Object.class, Boolean.class,
					Object.class, Object.class, Object.class , Object.class ,Object.class};

			public Class getColumnClass(int columnIndex) {
				return types[columnIndex];
			}

			// Column 0 holds the id that each edit is saved under, so it is not edited.
			public boolean isCellEditable(int row, int column) {
				return column != 0;
			}
		};
		// Cell edits, row inserts and removals, and setDataVector all fire here. myTableChanged
		// tells them apart by the event's column.
		defaultTableModel.addTableModelListener(new TableModelListener() {

			public void tableChanged(TableModelEvent e) {
				myTableChanged(e);
			}
		});

		table = new JTable(defaultTableModel);
		// Only the right button (BUTTON3) opens the menu, at the point that was clicked.
		table.addMouseListener(new MouseAdapter() {
			public void mousePressed(MouseEvent evt) {
				if (evt.getButton() == MouseEvent.BUTTON3) {
					jPopupMenu.add(select);
					jPopupMenu.add(noselect);
					jPopupMenu.add(select_all);
					jPopupMenu.add(cancel_all);
					jPopupMenu.show(evt.getComponent(), evt.getX(), evt.getY());
				}
			}
		});

		select_all.addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent e) {
				System.out.println("select_all");
				select_allActionPerformed(e);
			}
		});
		cancel_all.addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent e) {
				System.out.println("cancel_all");
				cancel_allActionPerformed(e);

			}
		});

		select.addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent e) {
				System.out.println("select");
				selectActionPerformed(e);
			}
		});
		noselect.addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent e) {
				System.out.println("select");
				noselectActionPerformed(e);
			}
		});

		jScrollPane1.setViewportView(table);
		GroupLayout layout = new GroupLayout(this);
		this.setLayout(layout);
		// The toolbar spans the full width at a fixed 50 px height. The scroll pane below it
		// prefers 800 x 450, and a trailing gap absorbs extra height.
		layout
				.setHorizontalGroup(layout
						.createParallelGroup(GroupLayout.Alignment.LEADING)
						.addComponent(jToolBar_tool, GroupLayout.DEFAULT_SIZE,
								GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
						.addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE,
								800, Short.MAX_VALUE));
		layout
				.setVerticalGroup(layout
						.createParallelGroup(GroupLayout.Alignment.LEADING)
						.addGroup(
								layout.createSequentialGroup()
										.addComponent(jToolBar_tool,
												GroupLayout.PREFERRED_SIZE, 50,
												GroupLayout.PREFERRED_SIZE)
										.addPreferredGap(
												LayoutStyle.ComponentPlacement.RELATED)
										.addComponent(jScrollPane1,
												GroupLayout.DEFAULT_SIZE, 450,
												GroupLayout.DEFAULT_SIZE)
										.addGap(0, 0, Short.MAX_VALUE)));
		setup();
		setupTable();
	}

	/**
	 * 图标设置
	 */
	void setup() {
		// 设置工具条不可移动
		jToolBar_tool.setFloatable(false);
		// getResource is resolved relative to this class's package, so the icon files are looked
		// up next to the scale class.
		ImageIcon add_I = new ImageIcon(getClass().getResource(
				"add.png"));
		jButton_add.setIcon(add_I);

		ImageIcon edit_I = new ImageIcon(getClass().getResource(
				"edit.png"));
		jButton_edit.setIcon(edit_I);
		ImageIcon del_I = new ImageIcon(getClass().getResource(
				"del.png"));
		jButton_del.setIcon(del_I);
		ImageIcon test_I = new ImageIcon(getClass().getResource(
				"test.png"));
		jButton_test.setIcon(test_I);
		ImageIcon save_I = new ImageIcon(getClass().getResource(
				"save.png"));
		jButton_save.setIcon(save_I);
		ImageIcon print_I = new ImageIcon(getClass().getResource(
				"print.png"));
		jButton_print.setIcon(print_I);
	}

	/**
	 * 表格设置
	 */
	private void setupTable() {
		// 设置表格的宽度设置模式
		table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);

		// 设置表头不能改变列的顺序
		table.getTableHeader().setReorderingAllowed(false);

		// 表头居中
		DefaultTableCellRenderer rendererHeader = (DefaultTableCellRenderer) table
				.getTableHeader().getDefaultRenderer();
		// The header's default renderer is shared by all header cells, so centering it centers
		// every column title.
		rendererHeader.setHorizontalAlignment(SwingConstants.CENTER);

		// 定制单元格渲染器
		DefaultTableCellRenderer cellRenderer = new DefaultTableCellRenderer() {
			// Striping by view row: even rows (0, 2, ...) are white and odd rows are tinted (230,
			// 250, 250). On DefaultTableCellRenderer, setBackground sets the unselected color, so
			// selected rows still show the selection color from super.
			public Component getTableCellRendererComponent(JTable table,
					Object value, boolean isSelected, boolean hasFocus,
					int row, int column) {
				if (row % 2 == 0) {
					setBackground(Color.WHITE);
				} else {
					setBackground(new Color(230, 250, 250));
				}
				return super.getTableCellRendererComponent(table, value,
						isSelected, hasFocus, row, column);
			}
		};
		cellRenderer.setHorizontalAlignment(SwingConstants.CENTER);

		// 使用定制的单元格渲染器
		for (int i = 0; i < table.getColumnCount(); i++) {
			// Column 1 is skipped so the Boolean column keeps the checkbox renderer the table
			// picks from getColumnClass.
			if (i != 1) {
				TableColumn col = table.getColumn(table.getColumnName(i));
				col.setCellRenderer(cellRenderer);
			}
		}

		// 设置列的宽
		TableColumn idColumn = table.getColumn("编号");
		// These are preferred widths only. With AUTO_RESIZE_OFF they total 520 px and are not
		// stretched to fill the pane.
		idColumn.setPreferredWidth(40);
		TableColumn usedColumn = table.getColumn("启用");
		usedColumn.setPreferredWidth(40);
		TableColumn scaleNoColumn = table.getColumn("秤号");
		scaleNoColumn.setPreferredWidth(80);
		TableColumn nameColumn = table.getColumn("电子秤名称");
		nameColumn.setPreferredWidth(100);
		TableColumn ipAddrColumn = table.getColumn("电子秤IP地址");
		ipAddrColumn.setPreferredWidth(100);
		TableColumn remarkColumn = table.getColumn("备注");
		remarkColumn.setPreferredWidth(100);
		TableColumn resultColumn = table.getColumn("测试结果");
		resultColumn.setPreferredWidth(60);
		table.repaint();
	}

	/*
	 * 全部选择按钮
	 */
	private void select_allActionPerformed(ActionEvent evt) {
		table.getSelectedRows();
		Connection conn = Database.getConn();
		Statement stmt = null;

		// used is stored as the text 'true' or 'false'. setJTable turns it back into a Boolean by
		// comparing with "true". This statement marks every row.
		String sql = "update scale_info set used = 'true' ;";
		System.out.println(sql);
		try {
			stmt = conn.createStatement();
			stmt.execute(sql);
			conn.close();
		} catch (SQLException e1) {
			e1.printStackTrace();
		}
		try {
			// Blocks the event thread for 600 ms before the model is reloaded.
			Thread.sleep(600);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}

		// setDataVector fires a structure change, which makes the JTable rebuild its columns and
		// drop their renderers and widths, so setupTable must run again after it.
		defaultTableModel.setDataVector(setJTable(), tableHeader);
		System.out.println("---------");
		setupTable();
		table.repaint();
	}

	/*
	 * 全部取消按钮
	 */
	private void cancel_allActionPerformed(ActionEvent evt) {
		Connection conn = Database.getConn();
		Statement stmt = null;

		// Clears the used flag on every row, with the same reload sequence as
		// select_allActionPerformed.
		String sql = "update scale_info set used = 'false' ;";
		System.out.println(sql);
		try {
			stmt = conn.createStatement();
			stmt.executeUpdate(sql);
			conn.close();
		} catch (SQLException e1) {
			e1.printStackTrace();
		}
		try {
			Thread.sleep(600);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}

		defaultTableModel.setDataVector(setJTable(), tableHeader);
		setupTable();
		table.repaint();
	}

	/*
	 * 选择按钮
	 */
	private void selectActionPerformed(ActionEvent evt) {
		// Issues one UPDATE per selected row, keyed by the id in column 0. For example, selected
		// rows {0, 2} with ids 5 and 9 run "... where id = 5;" and "... where id = 9;".
		int[] n = table.getSelectedRows();
		Connection conn = Database.getConn();
		Statement stmt = null;
		try {
			stmt = conn.createStatement();
			for (int i = 0; i < n.length; i++) {
				String sql = "update scale_info set used = 'true' where id = "
						+ table.getValueAt(n[i], 0) + ";";
				System.out.println(sql);
				stmt.executeUpdate(sql);
			}
			conn.close();
		} catch (SQLException e1) {
			e1.printStackTrace();
		}
		try {
			Thread.sleep(600);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		defaultTableModel.setDataVector(setJTable(), tableHeader);
		setupTable();
		table.repaint();

	}

	/*
	 * 反选按钮
	 */
	private void noselectActionPerformed(ActionEvent evt) {
		// Sets used to 'false' for the selected rows only; rows that are not selected are left
		// unchanged.
		int[] n = table.getSelectedRows();
		Connection conn = Database.getConn();
		Statement stmt = null;
		try {
			stmt = conn.createStatement();
			for (int i = 0; i < n.length; i++) {
				String sql = "update scale_info set used = 'false' where id = "
						+ table.getValueAt(n[i], 0) + ";";
				System.out.println(sql);
				stmt.executeUpdate(sql);
			}
			conn.close();
		} catch (SQLException e1) {
			e1.printStackTrace();
		}
		try {
			Thread.sleep(600);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}

		defaultTableModel.setDataVector(setJTable(), tableHeader);
		setupTable();
		table.repaint();
	}

	/*
	 * 新增按钮
	 */
	private void jButton_addActionPerformed(ActionEvent evt) {
		add_scale add = new add_scale();
		// The model is reloaded only when the add_scale object reports getIsAdd as true.
		if (add.getIsAdd()) {
			try {
				Thread.sleep(600);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			defaultTableModel.setDataVector(setJTable(), tableHeader);
			setupTable();
			table.repaint();
		}
	}

	/*
	 * 编辑按钮
	 */
	private void jButton_editActionPerformed(ActionEvent evt) {
		// getSelectedRow gives -1 when nothing is selected, and then the method does nothing.
		int n = table.getSelectedRow();
		if (n == -1)
			return;
		// The seven cells of the selected row, in tableHeader order, are handed to edit_scale.
		Object[] data = { table.getValueAt(n, 0), table.getValueAt(n, 1),
				table.getValueAt(n, 2), table.getValueAt(n, 3),
				table.getValueAt(n, 4), table.getValueAt(n, 5),
				table.getValueAt(n, 6) };
		edit_scale edit = new edit_scale(data);
		// The refreshed record is found by position, so this relies on "select * from scale_info"
		// returning rows in the same order setJTable loaded them.
		if (edit.getIsEdit()) {
			Connection conn = null;
			Statement stmt = null;
			ResultSet rs = null;
			conn = Database.getConn();
			String sql = "select * from scale_info;";
			try {
				stmt = conn.createStatement();
				rs = stmt.executeQuery(sql);
				// Advances the cursor n times. For n = 2 it stops with i = 2, and the next() call
				// below lands on the third record, which is table row 2.
				int i = 0;
				// 跳过所选行之前的记录
				while (rs != null && i < n && rs.next())
					i++;
				rs.next();
				Integer id = new Integer(rs.getInt(1));
				Boolean used = new Boolean(rs.getString(2).equals("true"));
				String scale_no = rs.getString(3);
				String scale_name = rs.getString(4);
				String ipAddr = rs.getString(5);
				String remark = rs.getString(6);
				// The test result is read as a String, as setJTable reads it.
				String testResult = rs.getString(7);
				Object[] temp = { id, used, scale_no, scale_name, ipAddr, remark,
						testResult };
				// Removing and re-inserting at n replaces the row in place. Both events carry
				// column -1, so myTableChanged writes nothing back.
				defaultTableModel.removeRow(n);
				defaultTableModel.insertRow(n, temp);
				conn.close();

			} catch (SQLException e) {
				e.printStackTrace();
			}
		}
	}

	/*
	 * 删除按钮
	 */
	private void jButton_delActionPerformed(ActionEvent evt) {
		// getSelectedRows returns an empty array when nothing is selected, and the delete loop
		// then runs zero times.
		int[] n = table.getSelectedRows();
		if (n.length == -1) {
			return;
		} else {

			Connection conn = null;
			Statement stmt = null;
			conn = Database.getConn();
			try {
				stmt = conn.createStatement();
			} catch (SQLException e) {
				e.printStackTrace();
			}
			// 从后往前删除，避免前面的删除使后面的行号移动
			for (int i = n.length - 1; i >= 0; i--) {
				// The id is read from the model before removeRow, while n[i] still points at that
				// row. With selection {1, 3}, row 3 is deleted first, so row 1 keeps its index.
				String sql = "delete from scale_info where id = "
						+ defaultTableModel.getValueAt(n[i], 0) + ";";
				try {
					stmt.execute(sql);
				} catch (SQLException e) {
					e.printStackTrace();
				}
				// Row removal fires an event with column -1, which myTableChanged ignores.
				defaultTableModel.removeRow(n[i]);
				System.out.println("已经删除了第---------->" + n[i] + "行");
			}
			try {
				conn.close();
			} catch (SQLException e) {
				e.printStackTrace();
			}
		}
	}

	/*
	 * 打印
	 */
	private void jButton_printActionPerformed(ActionEvent evt) {
		try {
			// JTable.print() opens the standard print dialog and prints the table scaled to fit
			// the page width.
			table.print();
		} catch (PrinterException e) {
			e.printStackTrace();
		}
	}

	/*
	 * 表格行改变监听器
	 */
	private void myTableChanged(TableModelEvent e) {
		Connection conn = null;
		PreparedStatement stmt = null;
		// For a single cell edit, setValueAt fires an event whose first row and column are that
		// cell.
		int row = e.getFirstRow();
		int col = e.getColumn();
		// Insert, delete and structure-change events carry column -1, which skips the database
		// write for reloads and row patches.
		if (col == -1)
			return;
		conn = Database.getConn();
		// Maps model column c to columnNames[c - 1]; column 0 is never editable, so the index is
		// at least 0. Editing column 3 gives "update scale_info set scale_name = ?  where id =
		// ?;".
		String[] columnNames = { "used", "scale_no", "scale_name", "ipAddr","remark","testResult" };
		Object values = defaultTableModel.getValueAt(row, col);
		String sql = "update scale_info set " + columnNames[col - 1]
				+ " = ?" + "  where id = ?;";
		System.out.println(sql);

		try {
			stmt = conn.prepareStatement(sql);
			// Every value is bound as text, so a checkbox Boolean true is stored as "true", the
			// form setJTable reads back.
			stmt.setString(1, String.valueOf(values));
			// The key is the Integer id held in column 0 of the same row.
			stmt.setObject(2, defaultTableModel.getValueAt(row, 0));
			stmt.executeUpdate();
			conn.close();
		} catch (SQLException e1) {
			e1.printStackTrace();
		}

		System.out.println("row ------->" + row);
		System.out.println("col -------->" + col);
		System.out.println("value  = " + defaultTableModel.getValueAt(row, 0));

		table.repaint();

	}

	/**返回数据库查询结果，结构为：
	 * 数据项一
	 * 数据项二
	 * 数据项三
	 * ......
	 */
	public Object[][] setJTable() {
		Connection conn = null;
		Statement stmt = null;
		ResultSet rs = null;
		conn = Database.getConn();
		// The query runs twice: the first pass only counts rows so the array can be sized, and the
		// second fills it.
		String sql = "select * from scale_info;";
		try {
			stmt = conn.createStatement();
			rs = stmt.executeQuery(sql);
			int n = 0;
			while (rs != null && rs.next()) {
				n++;
			}
			Object[][] data = new Object[n][];

			// Re-executing on the same Statement closes the previous ResultSet, and the new one
			// starts before the first row.
			rs = stmt.executeQuery(sql);
			int i = 0;
			while (rs != null && rs.next()) {
				Integer id = new Integer(rs.getInt(1));
				Boolean used = new Boolean(rs.getString(2).equals("true"));
				String scale_no = rs.getString(3);
				String scale_name = rs.getString(4);
				String ipAddr = rs.getString(5);
				String remark = rs.getString(6);
				String testResult = rs.getString(7);
				Object[] temp = { id, used, scale_no, scale_name, ipAddr, remark,
						testResult };
				// Each row array follows tableHeader order: id, used, scale_no, name, ipAddr,
				// remark, testResult.
				data[i] = temp;
				i++;
			}
			conn.close();
			return data;
		} catch (SQLException e) {
			e.printStackTrace();
		}
		// Returns null only when a SQLException was caught above.
		return null;
	}

	private JScrollPane jScrollPane1;

	/**
	 * No row sorter is installed in this class, so the view row indexes used in the handlers equal
	 * model row indexes.
	 */
	private JTable table;

	private JButton jButton_add;

	private JToolBar jToolBar_tool;

	private JButton jButton_save;

	private JButton jButton_print;

	private JButton jButton_del;

	private JButton jButton_test;

	private JButton jButton_edit;

}
