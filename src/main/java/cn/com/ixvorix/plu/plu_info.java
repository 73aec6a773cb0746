/*
 * Shows every row of the plu_info database table in an editable JTable inside a single shared
 * Swing panel, with a toolbar and a right-click menu for acting on the rows. Toolbar and menu
 * handlers write to the database through Database.getConn, then reload in three steps: setJTable
 * runs a fresh query, setDataVector replaces the model contents, and setupTable re-applies the
 * column settings. Single-cell edits reach myTableChanged through the model listener. It checks
 * the value against the rules for its column, then either saves it as a one-column update keyed by
 * the ID in column 0 or puts the earlier value back. Putting a value back relies on
 * defaultTableModelTmp, a second model kept in step with the shown rows: whole-table events copy
 * the rows into it, and each saved edit writes its value into it.
 */
package cn.com.ixvorix.plu;

import cn.com.ixvorix.util.Database;
import cn.com.ixvorix.util.FileChooser;
import cn.com.ixvorix.util.JTable2Excel;
import cn.com.ixvorix.util.excel2DbUtil;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Image;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.print.PrinterException;
import java.io.File;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Arrays;
import java.util.Vector;

import javax.swing.DefaultCellEditor;
import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JToolBar;
import javax.swing.SwingConstants;
import javax.swing.border.LineBorder;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumn;

//PLU设置
public class plu_info extends JPanel {

	/**
	 * The one shared panel, created on the first getInstance call and returned by every later
	 * call.
	 */
	private static plu_info uniqueInstance = null;
	/**
	 * Private, so getInstance is the only way to obtain the panel; building it also runs the first
	 * database query, through the model created in initComponents.
	 */
	private plu_info() {
		initComponents();
	}
	public static plu_info getInstance() {
		if (uniqueInstance == null) {
			uniqueInstance = new plu_info();
		}
		return uniqueInstance;
	}
	
	/**
	 * Column positions are a contract: index 0 holds the database ID, index 1 the Boolean sed
	 * flag, and myTableChanged maps columns 1 to 9 onto database columns through str[col-1], so
	 * setJTable and str must follow any change to this order.
	 */
	String[] tableHeader = { "索引号", "选择","商品编号", "商品名称","条码号","计重/计件","单价","销售价", "单位", "类别名称" };
	private DefaultTableModel defaultTableModel = null;
	private DefaultTableModel defaultTableModelTmp = null;
	/**
	 * Right-click menu for the table; its four items are attached in the mouse listener each time
	 * the menu is shown.
	 */
	private JPopupMenu jPopupMenu = new JPopupMenu();
	private JMenuItem select_all = new JMenuItem("全选");
	private JMenuItem cancel_all = new JMenuItem("全否");
	private JMenuItem select = new JMenuItem("选择");
	private JMenuItem noselect = new JMenuItem("反选");
	/**
	 * Toolbar buttons; initComponents wires their handlers and setupTool gives them icons.
	 */
	private JButton jButton_add;
    private JButton jButton_del;
    private JButton jButton_download;
    private JButton jButton_edit;
    private JButton jButton_export;
    private JButton jButton_import;
    private JButton jButton_find;
    private JButton jButton_key;
    private JButton jButton_print;
    private JTable table;
    private JToolBar jToolBar_tool;
    private JPanel jPanel_main;
    private JScrollPane jScrollPane; 
    /**
     * Builds the components, the two models and all listeners, lays them out, and finally applies
     * the toolbar icons and column settings.
     */
    private void initComponents() {
    	jPanel_main = new JPanel();
        jToolBar_tool = new JToolBar();
        jButton_add = new JButton();
        jButton_edit = new JButton();
        jButton_del = new JButton();
        jButton_download = new JButton();
        jButton_find = new JButton();
        jButton_import = new JButton();
        jButton_export = new JButton();
        jButton_key = new JButton();
        jButton_print = new JButton();
        jScrollPane = new javax.swing.JScrollPane();
        table = new javax.swing.JTable();

        jPanel_main.setBorder(new LineBorder(new java.awt.Color(0, 204, 255), 3, true));

        jToolBar_tool.setRollover(true);

        jButton_add.setText("新增");
        jButton_add.setFocusable(false);
        jButton_add.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        jButton_add.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        jButton_add.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton_addActionPerformed(evt);
            }
        });
        jToolBar_tool.add(jButton_add);

        jButton_edit.setText("编辑");
        jButton_edit.setFocusable(false);
        jButton_edit.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        jButton_edit.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        jButton_edit.addActionListener(new java.awt.event.ActionListener() {
        	public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton_editActionPerformed(evt);
            }
        });
        jToolBar_tool.add(jButton_edit);

        jButton_del.setText("删除");
        jButton_del.setFocusable(false);
        jButton_del.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        jButton_del.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        jButton_del.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton_delActionPerformed(evt);
            }
        });
        jToolBar_tool.add(jButton_del);

        jButton_find.setText("查找");
        jButton_find.setFocusable(false);
        jButton_find.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        jButton_find.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        jToolBar_tool.add(jButton_find);

        jButton_import.setText("导入");
        jButton_import.setFocusable(false);
        jButton_import.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        jButton_import.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        jButton_import.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton_importActionPerformed(evt);
            }
        });
        jToolBar_tool.add(jButton_import);

        jButton_export.setText("导出");
        jButton_export.setFocusable(false);
        jButton_export.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        jButton_export.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        jButton_export.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton_exportActionPerformed(evt);
            }
        });
        jToolBar_tool.add(jButton_export);

        jButton_key.setText("分配快捷键");
        jButton_key.setFocusable(false);
        jButton_key.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        jButton_key.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        jButton_key.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton_keyActionPerformed(evt);
            }
        });
        jToolBar_tool.add(jButton_key);

        jButton_print.setText("打印");
        jButton_print.setFocusable(false);
        jButton_print.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        jButton_print.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        jButton_print.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton_printActionPerformed(evt);
            }
        });
        jToolBar_tool.add(jButton_print);

        jButton_download.setText("下载PLU");
        jButton_download.setFocusable(false);
        jButton_download.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        jButton_download.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        jButton_download.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton_downloadActionPerformed(evt);
            }
        });
        jToolBar_tool.add(jButton_download);

        // Both models are filled by separate setJTable calls, so building the panel queries
        // plu_info twice before any event listener exists.
        defaultTableModel =  new DefaultTableModel(setJTable(),tableHeader){
			// Column 1 reports Boolean, so the JTable draws and edits it as a check box; every
			// other column is shown and edited as text.
			Class[] types = new Class[] {Object.class,Boolean.class, Object.class, Object.class, Object.class, Object.class, Object.class,Object.class,Object.class,Object.class  };
			@Override
			public Class getColumnClass(int columnIndex) {
				return types[columnIndex];
			}
			// The index column holds the ID that each edit is saved under, so it is not edited.
			@Override
			public boolean isCellEditable(int row, int column) {
				return column != 0;
			}
		};
		
		// This second model holds the rows as last loaded or saved, and is only read when an edit
		// is rejected: the cell is reset to the value this copy holds for the same row and column.
		defaultTableModelTmp = new DefaultTableModel(setJTable(),tableHeader);
		// Added after both models are filled, so the first load fires no events here; later
		// setDataVector and removeRow calls arrive as column -1 events and refresh the copy.
		defaultTableModel.addTableModelListener(new TableModelListener() {
			public void tableChanged(TableModelEvent e) {
				myTableChanged(e);
			}
		});

		// The table builds its columns from the model here, which setupTable needs because it
		// looks columns up by their header text.
		table.setModel(defaultTableModel);
		
      jScrollPane.setViewportView(table);
      // Only the right button opens the menu; left clicks keep the table's normal row selection,
      // which the select and noselect items then read.
      table.addMouseListener(new MouseAdapter() {  
    	    public void mousePressed(java.awt.event.MouseEvent e) {  
    	        // 判断是否为鼠标的BUTTON3按钮，BUTTON3为鼠标右键  
    	        if (e.getButton() == MouseEvent.BUTTON3) {  
    	            // Adding an item that is already in the menu moves it instead of duplicating
    	            // it, so repeated right clicks still show four entries.
    	            jPopupMenu.add(select);
    	    		jPopupMenu.add(noselect);
    	    		jPopupMenu.add(select_all);
    	    		jPopupMenu.add(cancel_all);
    	            // Coordinates are relative to the table, so the menu opens at the click point
    	            // even when the table is scrolled.
    	            jPopupMenu.show(e.getComponent(), e.getX(), e.getY());  
    	        }  
    	    }
	    }); 	
    	// Each menu item delegates to one of the four sed update methods below, each of which
    	// reloads the table afterwards.
    	select_all.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent arg0) {
				System.out.println("select_all");
				select_allActionPerformed(arg0);
			}
    	});
    	
    	cancel_all.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent arg0) {
				System.out.println("cancel_all");
				cancel_allActionPerformed(arg0);
			}
    	});
    	
    	select.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent arg0) {
				System.out.println("select");
				selectActionPerformed(arg0);
			}
    	});
    	
    	noselect.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent arg0) {
				System.out.println("select");
				noselectActionPerformed(arg0);
			}
    	});
    	jScrollPane.setViewportView(table);
        // Inside the bordered panel the toolbar keeps a fixed height of 62 and the scroll pane
        // takes all remaining height, with a preferred width of 1110.
        GroupLayout jPanel_mainLayout = new GroupLayout(jPanel_main);
        jPanel_main.setLayout(jPanel_mainLayout);
        jPanel_mainLayout.setHorizontalGroup(
            jPanel_mainLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanel_mainLayout.createSequentialGroup()
                .addGroup(jPanel_mainLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(jToolBar_tool, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(jScrollPane, javax.swing.GroupLayout.DEFAULT_SIZE, 1110, Short.MAX_VALUE))
                .addGap(0, 0, 0))
        );
        jPanel_mainLayout.setVerticalGroup(
            jPanel_mainLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanel_mainLayout.createSequentialGroup()
                .addComponent(jToolBar_tool, javax.swing.GroupLayout.PREFERRED_SIZE, 62, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addGap(0, 0, 0)
                .addComponent(jScrollPane, javax.swing.GroupLayout.DEFAULT_SIZE, 509, Short.MAX_VALUE)
                .addGap(0, 0, 0))
        );

        // The bordered panel fills this panel with 30 pixel margins at left and right and 10 pixel
        // margins at top and bottom.
        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addGap(30, 30, 30)
                .addComponent(jPanel_main, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addGap(30, 30, 30))
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addGap(10, 10, 10)
                .addComponent(jPanel_main, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addGap(10, 10, 10))
        );
        
        // Must run after table.setModel, because setupTable fetches columns by name and
        // JTable.getColumn throws IllegalArgumentException for a name it does not have.
        setupTool();
        setupTable();
    }
    
    //设置工具栏
    private void setupTool() {     
        // Keeps the toolbar fixed in place instead of letting the user drag it out into its own
        // window.
        jToolBar_tool.setFloatable(false);
        
        // Each icon file is resolved by getResource relative to this class's package on the
        // classpath.
        ImageIcon add_I = new ImageIcon(getClass().getResource("add.png"));
        jButton_add.setIcon(add_I);
        
        ImageIcon edit_I = new ImageIcon(getClass().getResource("edit.png"));
        jButton_edit.setIcon(edit_I);
        
        ImageIcon del_I = new ImageIcon(getClass().getResource("del.png"));
        jButton_del.setIcon(del_I);
        
        ImageIcon download_I = new ImageIcon(getClass().getResource("download.png"));
        jButton_download.setIcon(download_I);
        
        ImageIcon print_I = new ImageIcon(getClass().getResource("print.png"));
        jButton_print.setIcon(print_I);
                
        ImageIcon find_I = new ImageIcon(getClass().getResource("find.png"));
        jButton_find.setIcon(find_I);
        
        ImageIcon import_I = new ImageIcon(getClass().getResource("import.png"));
        jButton_import.setIcon(import_I);
        
        ImageIcon export_I = new ImageIcon(getClass().getResource("export.png"));
        jButton_export.setIcon(export_I);
        
        ImageIcon key_I = new ImageIcon(getClass().getResource("key.png"));
        jButton_key.setIcon(key_I);
        
        // The delete button starts out disabled.
        jButton_del.setEnabled(false);       
	}
    
    // 设置JTable的单元格的大小，字体，颜色等
	private void setupTable() {
		// Runs again after every setDataVector, because replacing the data vector rebuilds the
		// table's columns and drops the widths, renderers and editor set here.
		jScrollPane.setHorizontalScrollBarPolicy(javax.swing.JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
		jScrollPane.setVerticalScrollBarPolicy(javax.swing.JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED);
		table.setRowHeight(22);
	    // With auto-resize off, the columns keep their preferred widths and a wide table scrolls
	    // sideways instead of being squeezed to fit.
	    table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF); //能出现水平滚动轴
		table.getTableHeader().setReorderingAllowed(false);//不可以把列拖动位置
		
		DefaultTableCellRenderer rendererHeader = (DefaultTableCellRenderer) table.getTableHeader().getDefaultRenderer();
		rendererHeader.setHorizontalAlignment(SwingConstants.CENTER);// 设置列头居中
		// Stripes the rows: even rows white and odd rows light cyan, so row 0 is white and row 1
		// is (230, 250, 250).
		DefaultTableCellRenderer cellRenderer = new DefaultTableCellRenderer() {
	            @Override
	            public Component getTableCellRendererComponent(
	                    JTable table, Object value, boolean isSelected,
	                    boolean hasFocus, int row, int column) {
	                if(row%2 == 0){
	                    // DefaultTableCellRenderer.setBackground stores the unselected background,
	                    // which the super call then applies; selected cells still get the table's
	                    // selection colour.
	                    setBackground(Color.WHITE);
	                }else{
	                    setBackground(new Color(230, 250, 250));
	                }
	                return super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
	            }
	        };
		cellRenderer.setHorizontalAlignment(SwingConstants.CENTER);
		for (int i = 0; i < table.getColumnCount(); i++) {
			TableColumn tableCol = table.getColumn(table.getColumnName(i));
			// Column 1 is skipped so it keeps the table's Boolean check-box renderer instead of
			// showing the text true or false.
			if(i != 1) tableCol.setCellRenderer(cellRenderer);
		}
		
		//单独设置 索引列的长宽
		TableColumn idColumn = table.getColumn("索引号");
		idColumn.setPreferredWidth(80);
		//单独设置 选择列的长宽
		TableColumn sedColumn = table.getColumn("选择");
		sedColumn.setPreferredWidth(40);
		//单独设置 商品名称列的长宽
		TableColumn nameColumn = table.getColumn("商品名称");
		nameColumn.setPreferredWidth(120);
		
		//单独设置 计重计价列的长宽
		JComboBox cb_mode = new JComboBox<String>();
		cb_mode.addItem("计重");
		cb_mode.addItem("计件");
		
		TableColumn modeColumn = table.getColumn("计重/计件");
		modeColumn.setPreferredWidth(80);
		modeColumn.setCellEditor(new DefaultCellEditor(cb_mode));
	}
	
	//--------------------------------------------------------------------------右键选择操作-----------------------------------------------------------------------
	//菜单--------全选
	private void select_allActionPerformed(ActionEvent evt) {
		table.getSelectedRows();
		Connection conn = Database.getConn();
		// Sets sed for every row in plu_info at once, whatever rows are selected; setJTable later
		// reads the stored string 'true' back as Boolean.TRUE.
		String sql = "update plu_info set sed = 'true' ;";
		try {
			Statement stmt = conn.createStatement();
			stmt.execute(sql);
		} catch (SQLException e1) {
			e1.printStackTrace();
		}
		try {
			// Blocks the calling thread, here the Swing event thread, for 600 ms before the
			// reload.
			Thread.sleep(600);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}		
		// Reload steps shared by every changing action: a fresh query, new model contents (a
		// structure event that also refreshes the copy model), then column settings re-applied.
		defaultTableModel.setDataVector(setJTable(), tableHeader);
		setupTable();
		table.repaint();
	}
	
	//菜单--------全否
	private void cancel_allActionPerformed(ActionEvent evt) {
		Connection conn = Database.getConn();
		// Clears sed for every row, the counterpart of select_all; this method also closes the
		// connection it obtained.
		String sql = "update plu_info set sed = 'false' ;";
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
		} catch (InterruptedException e) {
			e.printStackTrace();
		}		
		defaultTableModel.setDataVector(setJTable(), tableHeader);
		setupTable();
		table.repaint();
	}
	
	//菜单--------------选择
	private void selectActionPerformed(ActionEvent evt) {
		// Selected view row indexes; the ID is read from column 0 of each, so selecting rows 2 and
		// 5 with IDs 17 and 20 runs two updates, for ID = 17 and ID = 20.
		int[] n = table.getSelectedRows();
		Connection conn = Database.getConn();
		try {
			Statement stmt = conn.createStatement();
			for (int i = 0 ; i<n.length ; i++) {
				// The ID is joined into the SQL text, so each selected row costs one statement run
				// on the same Statement object.
				String sql = "update plu_info set sed = 'true' where ID = " + table.getValueAt(n[i], 0) + ";";
				System.out.println(sql);
				stmt.executeUpdate(sql);
			}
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
	
	//菜单--------------反选
	private void noselectActionPerformed(ActionEvent evt) {
		// Sets sed to 'false' only for the selected rows; rows outside the selection keep their
		// stored flag.
		int[] n = table.getSelectedRows();
		Connection conn = Database.getConn();
		try {
			Statement stmt = conn.createStatement();
			for (int i = 0 ; i<n.length ; i++) {
				String sql = "update plu_info set sed = 'false' where ID = " + table.getValueAt(n[i], 0) + ";";
				System.out.println(sql);
				stmt.executeUpdate(sql);
			}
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
	//--------------------------------------------------------------------------右键选择操作-----------------------------------------------------------------------
	//刷新
	public void refresh(){
		// Public entry point for reloading from outside this panel, using the same three steps as
		// the action handlers.
		defaultTableModel.setDataVector(setJTable(), tableHeader);
		setupTable();
		table.repaint();
	}
	
	//新增按钮
	private void jButton_addActionPerformed(ActionEvent evt) {
		// Reloads only when the new addPlu object reports isAdd as true once its constructor has
		// returned.
		addPlu add=new addPlu();
		if(add.isAdd){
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
	
	//修改按钮
	private void jButton_editActionPerformed(ActionEvent evt) {
	}
	
	//--------------------------------------------------------------------------删除-----------------------------------------------------------------------
	//删除按钮
	private void jButton_delActionPerformed(ActionEvent evt) {
		// Indexes come from the view, and they are used on the model directly, both for reading
		// the ID and for removeRow.
		int[] n = table.getSelectedRows();
		if(n.length == -1)return;
		Connection conn = Database.getConn();
		try {   
			Statement stmt = conn.createStatement();
			// 从后往前删除，避免删除行后后续行号前移
			for (int i = n.length - 1; i >= 0; i--) {
				// The database row is deleted before the matching table row, and both use the same
				// index n[i].
				String sql = "delete from plu_info where id = " + defaultTableModel.getValueAt(n[i], 0) + ";";
				stmt.execute(sql);
				// removeRow fires a column -1 event, so myTableChanged copies the remaining rows
				// into defaultTableModelTmp after each deletion and keeps row indexes in the two
				// models aligned.
				defaultTableModel.removeRow(n[i]);
				System.out.println("已经删除了第---------->"+n[i]+"行");
			}
			conn.close();
		} catch (SQLException e) {
			e.printStackTrace();
		}	
	}
	
	private void jButton_downloadActionPerformed(ActionEvent evt) {
		// The dialog gets a new, never-shown JFrame as its owner, and its size is read before it
		// is shown in order to centre it.
		downloadPlu dialog = new downloadPlu(new javax.swing.JFrame(), true);
				dialog.setTitle("下载PLU");
				Dimension thisSize = dialog.getSize();
		        Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
		        // Centres the dialog: with a 1920x1080 screen and a 400x300 dialog the location is
		        // (960-200, 540-150) = (760, 390).
		        dialog.setLocation((screenSize.width/2)-(thisSize.width/2),(screenSize.height/2)-(thisSize.height/2));
		        Image download_I = new ImageIcon(getClass().getResource("download.png")).getImage();
		        dialog.setIconImage(download_I);
		        dialog.setVisible(true);
	}
	
	private void jButton_importActionPerformed(ActionEvent evt) {
		JFileChooser jfc=new JFileChooser();
        jfc.setFileSelectionMode(JFileChooser.FILES_ONLY);
        // A null parent centres the chooser on the screen instead of on this panel.
        int state = jfc.showOpenDialog(null);   //此行是文件打开对话框
        // Every result but a cancel, including the error result, goes on to getSelectedFile.
        if(state==JFileChooser.CANCEL_OPTION){
            return;
        }else{
            File f=jfc.getSelectedFile();  //f为选择到的文件
            // The chosen path is handed to excel2DbUtil.e2d, and the table is then reloaded from
            // plu_info to show what the import wrote.
            excel2DbUtil.e2d(f.getAbsolutePath());
            System.out.println(f.getAbsolutePath());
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
	
	private void jButton_exportActionPerformed(ActionEvent evt) {

		// FileChooser.getFileName returns null when no file is picked, and the export stops there.
		String path = FileChooser.getFileName();
		if(path==null){
			return;
		}
		System.out.println(path);
		
		JTable2Excel te = new JTable2Excel();
		File file = new File(path);  
		// Writes the table as shown, including the index and selection columns, to the chosen
		// file, with the sheet title PLU信息 and a single space as the second text argument.
		te.export(file,"PLU信息"," ",table);
	}
	
	private void jButton_keyActionPerformed(ActionEvent evt) {
		// Opens the shortcut dialog centred on the screen in the same way as the download dialog,
		// with the key icon; no table reload follows.
		setKey dialog = new setKey(new javax.swing.JFrame(), true);
				dialog.setTitle("设置快捷键");
				Dimension thisSize = dialog.getSize();
		        Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
		        dialog.setLocation((screenSize.width/2)-(thisSize.width/2),(screenSize.height/2)-(thisSize.height/2));
		        Image key_I = new ImageIcon(getClass().getResource("key.png")).getImage();
		        dialog.setIconImage(key_I);
		        dialog.setVisible(true);
	}
	
	private void jButton_printActionPerformed(ActionEvent evt) {
		try {
			// JTable.print shows the system print dialog and prints the rows as currently
			// displayed; a cancelled or failed job reaches the catch as a PrinterException.
			table.print();
		} catch (PrinterException e) {
			e.printStackTrace();
		}
	}

	// 当表格内容改变时,存在修改修改数据库
	private void myTableChanged(final TableModelEvent e) {
		// For a single-cell edit the first row is the edited row; for whole-table events it may be
		// 0 or HEADER_ROW, which the column -1 branch handles without reading it.
		int row = e.getFirstRow();// 获得改变单元格的行
		int col = e.getColumn();//获得改变单元格的列
		// Column -1 comes from whole-row or structure events such as setDataVector; those are not
		// single-cell edits, and only the copy of the rows is taken again from the table.
		if(col == -1) {
			Vector rows = new Vector();
			// Each row vector is copied, so later edits in the shown model do not alter the copy
			// through shared row objects.
			for (Object r : defaultTableModel.getDataVector()) rows.add(new Vector((Vector) r));
			defaultTableModelTmp.setDataVector(rows, new Vector(Arrays.asList(tableHeader)));
			return;
		}
		// Database column names indexed by col-1: editing column 6, headed 单价, gives str[5], which
		// is price, in the update below.
		String str[] = {"sed", "plu_id", "plu_name", "plu_code", "weight_type", "price", "salePrice", "plu_unit", "categoryID"};
		Object values = defaultTableModel.getValueAt(row, col);	//获得编辑之后的值
		// A value put back from the copy is the one last loaded or saved, so it is neither checked
		// nor saved again; a stored value that the rules refuse would otherwise be refused forever.
		if(values == defaultTableModelTmp.getValueAt(row, col)) return;
		// Shifting by one makes each case number match its str index; cases 0, 4 and 8 accept any
		// value.
		switch(col-1){
		case 0:
			break;
		case 1://商品编码
			// Byte length uses the platform default charset: "1234" passes, while "12345" and an
			// empty value are refused and the old value is put back.
			if(values.toString().getBytes().length > 4 || values.toString().getBytes().length == 0){
				JOptionPane.showConfirmDialog(null, "商品编码格式错误，请重新输入！商品编码小于或等于4位数", "提示", JOptionPane.DEFAULT_OPTION);
				// Restoring the cell fires this listener again with the earlier value, which
				// returns above.
				defaultTableModel.setValueAt(defaultTableModelTmp.getValueAt(row, col), row, col);
				return;
			}
			break;
		case 2://商品名称
			// At most 16 bytes, so the number of Chinese characters allowed depends on the default
			// charset: 8 at two bytes each, 5 at three bytes each.
			if((values.toString().getBytes().length > 16 || values.toString().getBytes().length == 0)){
				JOptionPane.showConfirmDialog(null, "商品名称格式错误，请重新输入！商品名称长度小于或等于8个中文汉字", "提示", JOptionPane.DEFAULT_OPTION);
				defaultTableModel.setValueAt(defaultTableModelTmp.getValueAt(row, col), row, col);
				return;
			}
			break;
		case 3://条形码
			// Exactly 7 bytes, so "1234567" passes and "123456" is refused.
			if(values.toString().getBytes().length != 7){
				JOptionPane.showConfirmDialog(null, "条码号格式错误，请重新输入！条码号长度为7位数字", "提示", JOptionPane.DEFAULT_OPTION);
				defaultTableModel.setValueAt(defaultTableModelTmp.getValueAt(row, col), row, col);
				return;
			}
			break;
		case 4://计重/计件
			break;
		case 5://单价
			// Accepts 4 to 6 bytes with a dot third character from the end: "3.01" has length 4 and
			// '.' at index 1, and "999.99" has length 6 and '.' at index 3.
			if(values.toString().getBytes().length < 4 || values.toString().getBytes().length > 6 || !values.toString().startsWith(".", values.toString().length() - 3)){
				JOptionPane.showConfirmDialog(null, "单价格式错误，请重新输入！小数点后两位数字，最大值为：999.99 。例如：3.01", "提示", JOptionPane.DEFAULT_OPTION);
				defaultTableModel.setValueAt(defaultTableModelTmp.getValueAt(row, col), row, col);
				return;
			}
			break;
		case 6://销售价
			// The same 4 to 6 byte and dot rule as 单价: "12.5" is refused because index 1 holds
			// '2', not '.'.
			if(values.toString().getBytes().length < 4 || values.toString().getBytes().length > 6 || !values.toString().startsWith(".", values.toString().length() - 3)){
				JOptionPane.showConfirmDialog(null, "销售单价格式错误，请重新输入！小数点后两位数字，最大值为：999.99 。例如：3.01", "提示", JOptionPane.DEFAULT_OPTION);
				defaultTableModel.setValueAt(defaultTableModelTmp.getValueAt(row, col), row, col);
				return;
			}
			break;
		case 7://单位
			// Up to 2 bytes, so "Kg" passes, while a single Chinese character passes only where
			// the default charset encodes it in 2 bytes.
			if(values.toString().getBytes().length > 2 || values.toString().getBytes().length == 0){
				JOptionPane.showConfirmDialog(null, "单位格式错误，请重新输入！单位为一个中文字或两位英文字符例如：包或Kg", "提示", JOptionPane.DEFAULT_OPTION);
				defaultTableModel.setValueAt(defaultTableModelTmp.getValueAt(row, col), row, col);
				return;
			}
			break;
		case 8://类别名称
			break;
		}
		// The column name comes from the fixed str array; the value and the row ID are bound as
		// parameters.
		String sql = "update plu_info set " + str[col-1]+ " = ?  where ID = ?;";// sql语句
		System.out.println(sql);
		//建立数据库连接
		PreparedStatement stmt = null;
	    Connection conn = Database.getConn();
			try {
				stmt = conn.prepareStatement(sql);
				// Every value is stored as text, so a ticked check box saves "true", which is the
				// exact string setJTable turns back into Boolean.TRUE.
				stmt.setString(1, String.valueOf(values));
				stmt.setObject(2, defaultTableModel.getValueAt(row, 0));
				stmt.executeUpdate();
				// The copy takes the value only after the update succeeds, so a later refused edit
				// in this cell restores the saved value.
				defaultTableModelTmp.setValueAt(values, row, col);
			} catch (SQLException e1) {
				e1.printStackTrace();
			}
		table.repaint();
	}
	

	/**
	 * Reads all of plu_info in two passes: the first pass counts the rows to size the array, the
	 * second runs the query again and fills it.
	 */
	public Object[][] setJTable() { 
			Statement stmt=null;
			ResultSet rs = null;
			Connection conn = Database.getConn();
			String sql = "select * from plu_info;";
			try { 
				stmt=conn.createStatement();
				rs = stmt.executeQuery(sql);
				int n = 0; // 在循环之前初始化n
				//要先计算行数，根据行数才能判断数组的大小
				while (rs!= null && rs.next()) { 
				  n++; // 结果集有几行，n就++几次，再将n作为数组的大小
				} 
				// An empty table gives a zero-length array, which the models accept as no rows.
				Object[][] data = new Object[n][]; //n是rs结果集的行数
				
				rs = stmt.executeQuery(sql);// 重新执行查询，从第一行开始遍历
				
				int i = 0; // 同样在循环外面初始化i
				
				while (rs!= null && rs.next()) { 
					Integer id = rs.getInt("ID");
					// Only the exact string "true" gives Boolean.TRUE; a SQL NULL or any other
					// text gives false.
					Boolean sed = "true".equals(rs.getString("sed"));
					String plu_id = rs.getString("plu_id");
					String plu_name = rs.getString("plu_name");
					// getInt returns 0 for a SQL NULL, so a missing code or category shows as 0
					// rather than as an empty cell.
					Integer plu_code = rs.getInt("plu_code");

					String weight_type = rs.getString("weight_type");
					String price = rs.getString("price");
					String salePrice = rs.getString("salePrice");
					String plu_unit = rs.getString("plu_unit");
					Integer categoryID= rs.getInt("categoryID");
									
					// The order must match tableHeader; categoryID goes in the column headed 类别名称
					// as its number.
					Object[] temp = { id,sed, plu_id, plu_name, plu_code, weight_type, price, salePrice, plu_unit ,categoryID};// 遍历一次就将这个temp的单数组赋予顶层数组
					data[i] = temp; 
					i++; 
				}
				return data;
			} 
			catch (SQLException e) {
				e.printStackTrace();
				// A null return reaches the model as null data, which DefaultTableModel treats as
				// an empty list of rows.
				return null;
				}
			}
	
	/**
	 * Strips the child components from the main panel, popup menu and toolbar; the shared instance
	 * is kept, so a later getInstance returns this emptied panel.
	 */
	public void clear(){
		jPanel_main.removeAll();
		jPopupMenu.removeAll();
		jToolBar_tool.removeAll();
	}
}
