/*
 * Shows every row of the worker_info database table in a Swing table inside one shared panel, and
 * writes edits, deletions and sed flag changes straight back to the database. setJTable reads the
 * rows into an array, and both the displayed model and a snapshot model are built from it.
 * myTableChanged listens on the displayed model: it checks and saves single-cell edits, and puts
 * refused cells back from the snapshot. Popup menu actions and the add button change the database,
 * then reload the model through setJTable and call setupTable again, because a reload rebuilds the
 * table's columns. Each database step takes its own connection from Database.getConn.
 */
package cn.com.ixvorix.worker;

import cn.com.ixvorix.util.Database;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Image;
import java.awt.Toolkit;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.print.PrinterException;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Arrays;
import java.util.Vector;

import javax.swing.DefaultCellEditor;
import javax.swing.ImageIcon;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumn;

public class worker extends javax.swing.JPanel {
	private static worker uniqueInstance = null;

	/**
	 * Creates the panel on the first call and returns that same instance on every later call; the
	 * constructor is private, so this is the only way to get one.
	 */
	public static worker getWorkerInstance() {
		if (uniqueInstance == null) {
			uniqueInstance = new worker();
		}
		return uniqueInstance;
	}

	// 列的名字
	String[] tableHeader = { "编号", "启用", "工号", "姓名", "工作模式", "工种", "性别", "出生日期", "身份证号", "联系电话", "地址",
			"备注" };
	/**
	 * The model shown by the table; its listener sends every change through myTableChanged.
	 */
	DefaultTableModel defaultTableModel = null;
	/**
	 * Holds the rows as last loaded or saved. myTableChanged copies cells back from it when an
	 * edit is rejected.
	 */
	DefaultTableModel defaultTableModelTmp = null;

	/**
	 * Right-click menu over the table; its four items are added to it each time it is shown.
	 */
	private JPopupMenu jPopupMenu = new JPopupMenu();

	private JMenuItem select_all = new JMenuItem("全选");
	private JMenuItem cancel_all = new JMenuItem("全否");
	private JMenuItem select = new JMenuItem("选择");
	private JMenuItem noselect = new JMenuItem("反选");

	private worker() {

		initComponents();
	}

	private void initComponents() {
		jPanel_main = new javax.swing.JPanel();
		jToolBar_tool = new javax.swing.JToolBar();
		jButton_add = new javax.swing.JButton();
		jButton_edit = new javax.swing.JButton();
		jButton_del = new javax.swing.JButton();
		jButton_save = new javax.swing.JButton();
		jButton_download = new javax.swing.JButton();
		jButton_print = new javax.swing.JButton();
		jScrollPane = new javax.swing.JScrollPane();
		table = new javax.swing.JTable();

		jPanel_main.setBorder(new javax.swing.border.LineBorder(
				new java.awt.Color(0, 204, 255), 3, true));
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
		jButton_save.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				jButton_saveActionPerformed(evt);
			}
		});
		jToolBar_tool.add(jButton_save);

		jButton_download.setText("下载");
		jButton_download.setFocusable(false);
		jButton_download.setHorizontalTextPosition(SwingConstants.CENTER);
		jButton_download.setVerticalTextPosition(SwingConstants.BOTTOM);
		jButton_download.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				jButton_downloadActionPerformed(evt);
			}
		});
		jToolBar_tool.add(jButton_download);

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

		// Column 1 reports Boolean, so JTable draws and edits the 启用 cells as check boxes; every
		// other column is handled as plain objects.
		defaultTableModel = new DefaultTableModel(setJTable(), tableHeader) {
			Class[] types = new Class[] { java.lang.Object.class,
					java.lang.Boolean.class, java.lang.Object.class,
					java.lang.Object.class, java.lang.Object.class,
					java.lang.Object.class, java.lang.Object.class,
					java.lang.Object.class, java.lang.Object.class,
					java.lang.Object.class, java.lang.Object.class,
					java.lang.Object.class, java.lang.Object.class, };

			public Class getColumnClass(int columnIndex) {
				return types[columnIndex];
			}
		};

		// Built from a second query so that the snapshot starts with the same rows as the
		// displayed model.
		defaultTableModelTmp = new DefaultTableModel(setJTable(), tableHeader);
		// Registered after both models exist, because myTableChanged reads the snapshot on every
		// event.
		defaultTableModel.addTableModelListener(new TableModelListener() {
			public void tableChanged(TableModelEvent event) {
				myTableChanged(event);
			}
		});
		table.setModel(defaultTableModel);
		table.addMouseListener(new java.awt.event.MouseAdapter() {

			public void mousePressed(java.awt.event.MouseEvent event) {

				// Only the right button opens the menu. Adding items that are already in it moves
				// them instead of duplicating them, since a Swing component has only one parent.
				if (event.getButton() == MouseEvent.BUTTON3) {
					jPopupMenu.add(select);
					jPopupMenu.add(noselect);
					jPopupMenu.add(select_all);
					jPopupMenu.add(cancel_all);
					jPopupMenu.show(event.getComponent(), event.getX(),
							event.getY());

				}
			}
		});

		select_all.addActionListener(new ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent event) {
				System.out.println("select_all");
				select_allActionPerformed(event);
			}
		});

		cancel_all.addActionListener(new ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent event) {
				System.out.println("cancel_all");
				cancel_allActionPerformed(event);
			}
		});

		select.addActionListener(new ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent event) {
				System.out.println("select");
				selectActionPerformed(event);
			}
		});

		noselect.addActionListener(new ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent event) {
				System.out.println("select");
				noselectActionPerformed(event);
			}
		});

		jScrollPane.setViewportView(table);

		javax.swing.GroupLayout jPanel_mainLayout = new javax.swing.GroupLayout(
				jPanel_main);
		jPanel_main.setLayout(jPanel_mainLayout);
		jPanel_mainLayout
				.setHorizontalGroup(jPanel_mainLayout
						.createParallelGroup(
								javax.swing.GroupLayout.Alignment.LEADING)
						.addGroup(
								jPanel_mainLayout
										.createSequentialGroup()
										.addGroup(
												jPanel_mainLayout
														.createParallelGroup(
																javax.swing.GroupLayout.Alignment.LEADING)
														.addComponent(
																jToolBar_tool,
																javax.swing.GroupLayout.DEFAULT_SIZE,
																javax.swing.GroupLayout.DEFAULT_SIZE,
																Short.MAX_VALUE)
														.addComponent(
																jScrollPane,
																javax.swing.GroupLayout.DEFAULT_SIZE,
																1000,
																Short.MAX_VALUE))
										.addGap(0, 0, 0)));
		jPanel_mainLayout.setVerticalGroup(jPanel_mainLayout.createParallelGroup(
				javax.swing.GroupLayout.Alignment.LEADING).addGroup(
				jPanel_mainLayout.createSequentialGroup().addComponent(
						jToolBar_tool,
						javax.swing.GroupLayout.PREFERRED_SIZE, 62,
						javax.swing.GroupLayout.PREFERRED_SIZE).addGap(0,
						0, 0).addComponent(jScrollPane,
						javax.swing.GroupLayout.DEFAULT_SIZE, 480,
						Short.MAX_VALUE).addGap(0, 0, 0)));

		javax.swing.GroupLayout layout2 = new javax.swing.GroupLayout(this);
		this.setLayout(layout2);
		layout2.setHorizontalGroup(layout2.createParallelGroup(
				javax.swing.GroupLayout.Alignment.LEADING).addGroup(
				layout2.createSequentialGroup().addGap(30, 30, 30).addComponent(
						jPanel_main, javax.swing.GroupLayout.DEFAULT_SIZE,
						javax.swing.GroupLayout.DEFAULT_SIZE,
						Short.MAX_VALUE).addGap(30, 30, 30)));
		layout2.setVerticalGroup(layout2.createParallelGroup(
				javax.swing.GroupLayout.Alignment.LEADING).addGroup(
				layout2.createSequentialGroup().addGap(10, 10, 10).addComponent(
						jPanel_main, javax.swing.GroupLayout.DEFAULT_SIZE,
						javax.swing.GroupLayout.DEFAULT_SIZE,
						Short.MAX_VALUE).addGap(10, 10, 10)));

		// Icons and table settings are applied last, once the table has its model and columns.
		setup();
		setupTable();
	}

	private javax.swing.JPanel jPanel_main;
	private javax.swing.JButton jButton_add;
	private javax.swing.JButton jButton_edit;
	private javax.swing.JButton jButton_del;
	private javax.swing.JButton jButton_save;
	private javax.swing.JButton jButton_download;
	private javax.swing.JButton jButton_print;
	private javax.swing.JScrollPane jScrollPane;
	private javax.swing.JTable table;
	private javax.swing.JToolBar jToolBar_tool;

	void setup() {
		jToolBar_tool.setFloatable(false);
		// Each icon is loaded from the classpath, relative to this class's own package.
		ImageIcon add_I = new ImageIcon(getClass().getResource("add.png"));
		jButton_add.setIcon(add_I);

		ImageIcon edit_I = new ImageIcon(getClass().getResource("edit.png"));
		jButton_edit.setIcon(edit_I);

		ImageIcon del_I = new ImageIcon(getClass().getResource("del.png"));
		jButton_del.setIcon(del_I);

		ImageIcon save_I = new ImageIcon(getClass().getResource("save.png"));
		jButton_save.setIcon(save_I);

		ImageIcon download_I = new ImageIcon(getClass().getResource(
				"download.png"));
		jButton_download.setIcon(download_I);

		ImageIcon print_I = new ImageIcon(getClass().getResource("print.png"));
		jButton_print.setIcon(print_I);

	}

	// 表格设定
	private void setupTable() {

		jScrollPane
				.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
		jScrollPane
				.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED);

		// 设置行高
		table.setRowHeight(22);
		// With auto-resize off, the preferred widths set below are kept, and the horizontal scroll
		// bar appears when their sum is wider than the view.
		table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		// 禁止重新设置列的顺序
		table.getTableHeader().setReorderingAllowed(false);
		DefaultTableCellRenderer rendererHeader = (DefaultTableCellRenderer) table
				.getTableHeader().getDefaultRenderer();
		rendererHeader.setHorizontalAlignment(JLabel.CENTER);

		DefaultTableCellRenderer cellRenderer = new DefaultTableCellRenderer() {
			public Component getTableCellRendererComponent(JTable table,
					Object value, boolean isSelected, boolean hasFocus,
					int row, int column) {
				// Even rows are white and odd rows light cyan, so rows 0 and 2 are white and row 1
				// is tinted. The colour is set before calling super so the returned label uses it;
				// a selected row still gets the selection colour.
				if ((row % 2) == 0) {
					this.setBackground(Color.WHITE);
				} else {
					this.setBackground(new Color(0xe6fafa));
				}
				return super.getTableCellRendererComponent(table, value,
						isSelected, hasFocus, row, column);
			}
		};
		cellRenderer.setHorizontalAlignment(DefaultTableCellRenderer.CENTER);
		// 设置内容居中
		for (int i = 0; i < table.getColumnCount(); i++) {
			// Column 1 is skipped so that the Boolean check-box renderer stays in place.
			if (i != 1) {
				// Columns are looked up by their header text, which the model uses as the column
				// identifier.
				TableColumn col = table.getColumn(table.getColumnName(i));
				col.setCellRenderer(cellRenderer);
			}
		}
		// 设置列宽
		TableColumn idColumn = table.getColumn("编号");
		idColumn.setPreferredWidth(40);

		TableColumn usedColumn = table.getColumn("启用");
		usedColumn.setPreferredWidth(40);

		TableColumn workidColumn = table.getColumn("工号");
		workidColumn.setPreferredWidth(40);

		TableColumn nameColumn = table.getColumn("姓名");
		nameColumn.setPreferredWidth(80);

		// These combo box editors limit the mode, type and sex cells to the listed choices while
		// they are being edited.
		JComboBox cb_mode = new JComboBox();
		cb_mode.addItem("模式1");
		cb_mode.addItem("模式2");
		cb_mode.addItem("模式3");
		TableColumn modeColumn = table.getColumn("工作模式");
		modeColumn.setPreferredWidth(80);
		modeColumn.setCellEditor(new DefaultCellEditor(cb_mode));

		JComboBox cb_type = new JComboBox();
		cb_type.addItem("工种1");
		cb_type.addItem("工种2");
		cb_type.addItem("工种3");
		TableColumn typeColumn = table.getColumn("工种");
		typeColumn.setPreferredWidth(80);
		typeColumn.setCellEditor(new DefaultCellEditor(cb_type));

		JComboBox cb_sex = new JComboBox();
		cb_sex.addItem("男");
		cb_sex.addItem("女");
		TableColumn sexColumn = table.getColumn("性别");
		sexColumn.setPreferredWidth(50);
		sexColumn.setCellEditor(new DefaultCellEditor(cb_sex));

		TableColumn bdColumn = table.getColumn("出生日期");
		bdColumn.setPreferredWidth(80);

		TableColumn idCardColumn = table.getColumn("身份证号");
		idCardColumn.setPreferredWidth(150);

		TableColumn telColumn = table.getColumn("联系电话");
		telColumn.setPreferredWidth(100);

		TableColumn addrColumn = table.getColumn("地址");
		addrColumn.setPreferredWidth(200);

		TableColumn remarkColumn = table.getColumn("备注");
		remarkColumn.setPreferredWidth(200);

		table.repaint();
	}

	/**
	 * Sets the sed flag to the text 'true' on every worker row, whatever is selected, then
	 * reloads. That text matches what setJTable compares against when it fills the check-box
	 * column.
	 */
	private void select_allActionPerformed(java.awt.event.ActionEvent evt) {
		table.getSelectedRows();
		Connection conn = Database.getConn();
		String sql = "update worker_info set sed = 'true' ;";
		System.out.println(sql);
		try {
			Statement stmt = conn.createStatement();
			stmt.execute(sql);
			conn.close();
		} catch (SQLException e1) {
			e1.printStackTrace();
		}
		try {
			// Waits 600 ms on the calling thread before reading the table again.
			Thread.sleep(600);
		} catch (InterruptedException e1) {
			e1.printStackTrace();
		}

		// setDataVector replaces the columns, so setupTable must run again to restore renderers,
		// widths and combo editors. The structure event that setDataVector fires also makes
		// myTableChanged copy the new rows into the snapshot.
		defaultTableModel.setDataVector(setJTable(), tableHeader);
		System.out.println("---------");
		setupTable();
		table.repaint();

	}

	/**
	 * Clears the sed flag to 'false' on every worker row, then reloads in the same way as
	 * select_allActionPerformed.
	 */
	private void cancel_allActionPerformed(java.awt.event.ActionEvent evt) {
		Connection conn = Database.getConn();
		String sql = "update worker_info set sed = 'false' ;";
		System.out.println(sql);
		try {
			Statement stmt = conn.createStatement();
			stmt.executeUpdate(sql);
			conn.close();
		} catch (SQLException e1) {
			e1.printStackTrace();
		}
		try {
			Thread.sleep(600);
		} catch (InterruptedException e1) {
			e1.printStackTrace();
		}

		defaultTableModel.setDataVector(setJTable(), tableHeader);
		setupTable();
		table.repaint();
	}

	/**
	 * Marks only the selected rows, matching each one by the id in column 0; one prepared
	 * statement is reused with a new parameter for each row. With no selection the loop does
	 * nothing, but the table is still reloaded.
	 */
	private void selectActionPerformed(java.awt.event.ActionEvent evt) {
		int[] n = table.getSelectedRows();
		Connection conn = Database.getConn();
		try {
			String sql = "update worker_info set sed = 'true' where id = ?;";
			PreparedStatement stmt = conn.prepareStatement(sql);
			for (int i = 0; i < n.length; i++) {

				System.out.println(sql);
				stmt.setObject(1, table.getValueAt(n[i], 0));
				stmt.executeUpdate();
			}
			conn.close();
		} catch (SQLException e1) {
			e1.printStackTrace();
		}

		try {
			Thread.sleep(600);
		} catch (InterruptedException e1) {
			e1.printStackTrace();
		}

		defaultTableModel.setDataVector(setJTable(), tableHeader);
		setupTable();
		table.repaint();
	}

	/**
	 * Works like selectActionPerformed but writes 'false' for each selected row.
	 */
	private void noselectActionPerformed(java.awt.event.ActionEvent evt) {
		int[] n = table.getSelectedRows();
		Connection conn = Database.getConn();
		try {
			String sql = "update worker_info set sed = 'false' where id = ?;";
			PreparedStatement stmt = conn.prepareStatement(sql);
			for (int i = 0; i < n.length; i++) {

				System.out.println(sql);
				stmt.setObject(1, table.getValueAt(n[i], 0));
				stmt.executeUpdate();
			}
			conn.close();
		} catch (SQLException e1) {
			e1.printStackTrace();
		}

		try {
			Thread.sleep(600);
		} catch (InterruptedException e1) {
			e1.printStackTrace();
		}

		defaultTableModel.setDataVector(setJTable(), tableHeader);
		setupTable();
		table.repaint();
	}

	/**
	 * Opens the add form through its constructor and reloads the table only when the form's isAdd
	 * flag is set afterwards.
	 */
	private void jButton_addActionPerformed(java.awt.event.ActionEvent evt) {
		add_worker add = new add_worker();
		if (add.isAdd) {

			try {
				Thread.sleep(600);
			} catch (InterruptedException e1) {
				e1.printStackTrace();
			}
			defaultTableModel.setDataVector(setJTable(), tableHeader);
			setupTable();
			table.repaint();
		}

	}

	/**
	 * Deletes each selected row from the database by the id in column 0 and removes it from the
	 * model. Each removeRow fires an event whose column is -1, which makes myTableChanged copy the
	 * remaining rows again.
	 */
	private void jButton_delActionPerformed(java.awt.event.ActionEvent evt) {
		int[] n = table.getSelectedRows();
		if (n.length != -1) {
			Connection conn = Database.getConn();
			try {
				PreparedStatement stmt = conn
						.prepareStatement("delete from worker_info where id = ?;");
				// 从后往前删除，避免删除后行号错位
				for (int i = n.length - 1; i >= 0; i--) {
					stmt.setObject(1, defaultTableModel.getValueAt(n[i], 0));
					stmt.execute();
					defaultTableModel.removeRow(n[i]);
					System.out.println("已经删除了第---------->" + n[i] + "行");
				}
				conn.close();
			} catch (SQLException e) {
				e.printStackTrace();
			}
		}
	}

	private void jButton_saveActionPerformed(java.awt.event.ActionEvent evt) {
		
	}

	/**
	 * Opens the download dialog centred on the screen. For example, on a 1920x1080 screen a
	 * 400x300 dialog gets its corner at (960-200, 540-150) = (760, 390).
	 */
	private void jButton_downloadActionPerformed(java.awt.event.ActionEvent evt) {
		downloadWorker dialog = new downloadWorker(new JFrame(), true);

		dialog.setTitle("下载收银员信息");
		Dimension thisSize = dialog.getSize();
		Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
		dialog.setLocation(screenSize.width / 2 - thisSize.width / 2,
				screenSize.height / 2 - thisSize.height / 2);

		Image download_I = new ImageIcon(getClass().getResource("download.png"))
				.getImage();
		dialog.setIconImage(download_I); // 设置对话框图标

		dialog.setVisible(true);
	}

	/**
	 * Passes the table, as it is shown, to JTable's print support, which opens the print dialog
	 * first.
	 */
	private void jButton_printActionPerformed(java.awt.event.ActionEvent evt) {
		try {
			table.print();
		} catch (PrinterException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Handles every change to the displayed model. Reloads and row changes refresh the snapshot. A
	 * single-cell edit is checked, then written to the matching column of the worker_info row
	 * whose id is in column 0.
	 */
	private void myTableChanged(TableModelEvent e) {
		PreparedStatement stmt = null;

		int row = e.getFirstRow();
		int col = e.getColumn();
		// Column -1 marks row inserts, row deletes and whole-table reloads. Only single-cell edits
		// carry a real column and get saved; for the others the copy of the rows is taken again.
		if (col == -1) {
			Vector rows = new Vector();
			// Each row vector is copied so that later edits to the displayed model cannot change
			// the snapshot's rows. The cell values themselves are shared, and the identity test
			// below relies on that.
			for (Object r : defaultTableModel.getDataVector()) rows.add(new Vector((Vector) r));
			defaultTableModelTmp.setDataVector(rows, new Vector(Arrays.asList(tableHeader)));
			return;
		}
		// Maps the model column index to the database column name, in the same order as
		// tableHeader; for example, an edit in column 3 (姓名) updates worker_name.
		String[] columnNames = { "id", "sed", "no", "worker_name", "mode",
				"type", "sex", "birthday", "id_card", "tel_no", "addr",
				"remark" };
		Object values = defaultTableModel.getValueAt(row, col);
		// A value put back from the copy is the one last loaded or saved, so it is neither checked
		// nor saved again; a stored value that the rules refuse would otherwise be refused forever.
		if (values == defaultTableModelTmp.getValueAt(row, col))
			return;

		// Shifting by one makes case 1 the 工号 column (index 2) and case 2 the 姓名 column (index 3);
		// edits in any other column are saved without a check.
		switch (col - 1) {
		case 1:// 工号
			// getBytes uses the platform default charset, so two ASCII digits such as 99 give 2
			// bytes and pass, while 9 gives 1 and 100 gives 3 and both are refused.
			if (values.toString().getBytes().length != 2) {
				JOptionPane
						.showConfirmDialog(null,
								"工号格式错误，请重新输入！工号为两位数字，如：99", "提示",
								JOptionPane.DEFAULT_OPTION);
				// Putting the old value back fires another change event for this cell, which
				// returns above.
				defaultTableModel.setValueAt(
						defaultTableModelTmp.getValueAt(row, col), row, col);
				return;
			}
			break;
		case 2:
			// Accepts 1 to 8 bytes. Where the default charset uses two bytes per Chinese
			// character, 张三 gives 4 bytes and passes; an empty name gives 0 and is refused.
			if (values.toString().getBytes().length > 8
					|| values.toString().getBytes().length < 1) {
				JOptionPane.showConfirmDialog(null,
						"姓名格式错误，请重新输入！姓名长度小于或等于4个中文汉字，不可以为空",
						"提示", JOptionPane.DEFAULT_OPTION);
				defaultTableModel.setValueAt(
						defaultTableModelTmp.getValueAt(row, col), row, col);
				return;
			}
			break;

		default:
			break;
		}

		// The column name comes from the fixed array above, and only the value and the id are
		// bound. A check-box edit is therefore stored as the text true or false, which setJTable
		// reads back.
		String sql = "update worker_info set " + columnNames[col] + " = ?"
				+ "  where ID = ?;";
		System.out.println(sql);
		Connection conn = Database.getConn();
		try {
			stmt = conn.prepareStatement(sql);
			stmt.setString(1, String.valueOf(values));
			stmt.setObject(2, defaultTableModel.getValueAt(row, 0));
			stmt.executeUpdate();
			conn.close();
			// The snapshot is updated only after the write succeeds, so it keeps matching what the
			// database holds. This write triggers no save, because the snapshot model has no
			// listener.
			defaultTableModelTmp.setValueAt(values, row, col);

		} catch (SQLException e1) {
			e1.printStackTrace();
		}
		table.repaint();
	}

	/**
	 * Reads all of worker_info into an array with one row per record, in the column order of
	 * tableHeader. The sed text becomes a Boolean that is true only for 'true'. Returns null when
	 * a query fails.
	 */
	public Object[][] setJTable() {
		Connection conn = null;
		Statement stmt = null;
		ResultSet rs = null;
		conn = Database.getConn();
		String sql = "select * from worker_info;";

		try {
			stmt = conn.createStatement();
			rs = stmt.executeQuery(sql);
			// The first pass only counts rows so the array can be sized; the same query then runs
			// again to fill it.
			int n = 0;
			while (rs != null && rs.next()) {
				n++;
			}
			Object[][] data = new Object[n][];
			rs = stmt.executeQuery(sql);
			for (int i = 0; rs != null && rs.next(); i++) {

				Integer id = rs.getInt("ID");
				Boolean sed = new Boolean(rs.getString("sed").equals("true"));
				String worker_no = rs.getString("no");
				String name = rs.getString("worker_name");
				String mode = rs.getString("mode");
				String type = rs.getString("type");
				String sex = rs.getString("sex");
				String birthday = rs.getString("birthday");
				String id_card = rs.getString("id_card");
				String tel_no = rs.getString("tel_no");
				String addr = rs.getString("addr");
				String remark = rs.getString("remark");

				Object[] temp = { id, sed, worker_no, name, mode, type, sex,
						birthday, id_card, tel_no, addr, remark };
				data[i] = temp;
			}

			// The connection is closed only after both passes, since both result sets depend on
			// it.
			conn.close();
			return data;
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return null;

	}

}
