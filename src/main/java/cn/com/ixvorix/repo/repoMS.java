/*
 * A Swing panel that keeps stock records in the database tables repo and sale_data and collects
 * sale records from a weighing scale over a serial port. It has three tabs. Tab 0 shows stock
 * minus the summed sale weights, with a stacked chart and low-stock warnings. Tab 1 receives and
 * lists today's sales. Tab 2 shows the raw repo rows and their chart. The upload button toggles
 * the port: opening it sends a request frame, then serialEvent buffers incoming bytes in str and
 * hands each record frame to data_cmd_1, which stores it and acknowledges it; closing the port
 * reloads tab 1. Only one instance exists, built through getrepoMSInstance, and all the shared
 * state lives in its fields.
 */
package cn.com.ixvorix.repo;

import cn.com.ixvorix.util.Database;
import cn.com.ixvorix.util.FileChooser;
import cn.com.ixvorix.util.JTable2Excel;
import cn.com.ixvorix.util.checkUtil;
import cn.com.ixvorix.util.propertiesUtil;

import gnu.io.CommPortIdentifier;
import gnu.io.PortInUseException;
import gnu.io.SerialPort;
import gnu.io.SerialPortEvent;
import gnu.io.SerialPortEventListener;
import gnu.io.UnsupportedCommOperationException;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Toolkit;
import java.awt.print.PrinterException;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.sql.SQLException;
import java.util.Calendar;
import java.util.Date;
import java.util.Enumeration;
import java.util.TooManyListenersException;

import javax.swing.DefaultComboBoxModel;
import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.ImageIcon;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPopupMenu;
import javax.swing.JTable;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.plaf.basic.BasicInternalFrameUI;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumn;

import org.jfree.chart.ChartFactory;
import org.jfree.chart.ChartPanel;
import org.jfree.chart.JFreeChart;
import org.jfree.chart.axis.CategoryAxis;
import org.jfree.chart.axis.CategoryLabelPositions;
import org.jfree.chart.axis.NumberAxis;
import org.jfree.chart.axis.NumberTickUnit;
import org.jfree.chart.labels.StandardCategoryItemLabelGenerator;
import org.jfree.chart.plot.CategoryPlot;
import org.jfree.chart.plot.PlotOrientation;
import org.jfree.chart.renderer.category.StackedBarRenderer;
import org.jfree.chart.title.TextTitle;
import org.jfree.data.category.CategoryDataset;
import org.jfree.data.category.DefaultCategoryDataset;

public class repoMS extends javax.swing.JPanel implements SerialPortEventListener{
    /**
     * Holds the only instance; stays null until the first call to getrepoMSInstance.
     */
    private static repoMS uniqueInstance=null;   //利用一个静态变量来记录本类的唯一实例 
    
    /**
     * The first call runs the constructor, which queries the database, builds both charts and can
     * show one low-stock warning dialog per item before returning; later calls return the same
     * panel.
     */
    public static repoMS getrepoMSInstance(){       //返回本类的唯一实例
        if(uniqueInstance==null){                   //如果还没创建出此类的一个对象，就new一个；否则，直接返回uniqueInstance 
            uniqueInstance=new repoMS();
        }
        return uniqueInstance;
    }  
	/**
	 * Relative path, resolved against the working directory, of the properties file read through
	 * propertiesUtil for the keys machineID and maxNo.
	 */
	private String filePath = "./.properties";
	 
	/**
	 * Rows from setTable1 fill these nine columns in this order, and setupTable1 finds columns by
	 * these exact strings, so a header rename must be matched there.
	 */
	String [] table1Header={"索引号", "商品代码", "商品名称", "报警数量", "库存数量",  "单位", "进货均价(元)", "库存金额(元)","入库时间"};
	 /**
	  * Eleven headers matching the element order of each row built in setTable2;
	  * count_allActionPerformed reads column index 6 as the amount to sum.
	  */
	 String [] table2Header={"秤编号", "收银员编号", "商品名称", "重量", "价格",  "倍率", "金额", "折扣", "交易类型","销售时间","溯源号"};
	 /**
	  * Same columns as table 1, but filled by setTable3 with the unadjusted repo values.
	  */
	 String [] table3Header={"索引号", "商品代码", "商品名称", "报警数量", "库存数量",  "单位", "进货均价(元)", "库存金额(元)","入库时间"};
	 
	 /**
	  * Each model is created once in initComponents; later refreshes swap its rows and columns
	  * through setDataVector rather than building a new model.
	  */
	 DefaultTableModel defaultTableModel1=null;
	 DefaultTableModel defaultTableModel2=null;
	 DefaultTableModel defaultTableModel3=null;

	/**
	 * Shown on a right-click over table 2 and holds the single count_all item that totals the
	 * listed sales.
	 */
	private JPopupMenu jPopupMenu = new JPopupMenu();
	private JMenuItem count_all = new JMenuItem("统计全部");

    /**
     * Private so that every caller goes through getrepoMSInstance.
     */
    private repoMS() {
        initComponents();
    }
	
    /**
     * Builds all three tabs, their toolbars, tables and charts, and then styles them. The setup
     * calls at the end must come after the tables have their models and the internal frames exist,
     * because they look up columns by name and read the frames' UI delegates.
     */
    private void initComponents() {
        jPanel_main = new javax.swing.JPanel();
        jTabbedPane = new javax.swing.JTabbedPane();
        jPanel1 = new javax.swing.JPanel();
        jPanel11 = new javax.swing.JPanel();
        jSplitPane1 = new javax.swing.JSplitPane();
        jPanel111 = new javax.swing.JPanel();
        jToolBar1 = new javax.swing.JToolBar();
        jButton1_add = new javax.swing.JButton();
        jButton1_del = new javax.swing.JButton();
        jButton1_edit = new javax.swing.JButton();
        jButton1_search = new javax.swing.JButton();
        jButton1_print = new javax.swing.JButton();
        jButton1_export = new javax.swing.JButton();
        jButton1_chart=new javax.swing.JButton();
        jScrollPane1 = new javax.swing.JScrollPane();
        table1 = new javax.swing.JTable();
        jInternalFrame1 = new javax.swing.JInternalFrame();
        jPanel2 = new javax.swing.JPanel();
        jPanel22 = new javax.swing.JPanel();
        jLabel21=new javax.swing.JLabel();
		jComboBox21=new JComboBox();
		jLabel22=new javax.swing.JLabel();
		jComboBox22=new JComboBox();
        jButton2_upload = new javax.swing.JButton();
        jSplitPane2 = new javax.swing.JSplitPane();
        jPanel222 = new javax.swing.JPanel();
        jScrollPane2 = new javax.swing.JScrollPane();
        table2 = new javax.swing.JTable();
         jPanel3 = new javax.swing.JPanel();
        jPanel33 = new javax.swing.JPanel();
        jSplitPane3 = new javax.swing.JSplitPane();
        jPanel333 = new javax.swing.JPanel();
        jToolBar3 = new javax.swing.JToolBar();
        jButton3_search = new javax.swing.JButton();
        jButton3_print = new javax.swing.JButton();
        jButton3_export = new javax.swing.JButton();
        jButton3_chart=new javax.swing.JButton();
        jButton3_add=new javax.swing.JButton();
        jButton3_del=new javax.swing.JButton();
        jButton3_edit=new javax.swing.JButton();
        jScrollPane3 = new javax.swing.JScrollPane();
        table3 = new javax.swing.JTable();
        jInternalFrame3 = new javax.swing.JInternalFrame();
        jPanel5 = new javax.swing.JPanel();

        // The listener is attached before any tab is added, so adding the first tab selects index
        // 0 and runs the tab-0 refresh once during construction, on top of the initial load below.
        jTabbedPane.setForeground(new java.awt.Color(0, 153, 255));
        jTabbedPane.setTabPlacement(javax.swing.JTabbedPane.LEFT);
        jTabbedPane.setFont(new java.awt.Font("黑体", java.awt.Font.BOLD, 24));
        jTabbedPane.addChangeListener(new javax.swing.event.ChangeListener() {
            public void stateChanged(javax.swing.event.ChangeEvent evt) {
                jTabbedPaneActionPerformed(evt);
            }
        });

        jPanel1.setBackground(new java.awt.Color(255, 255, 255));

        // setup() later moves this divider to 750.
        jSplitPane1.setDividerLocation(700);

        jToolBar1.setRollover(true);

        // Opens the add2repo dialog; after a successful add, the handler reloads table 1 and its
        // chart.
        jButton1_add.setText("入库");
        jButton1_add.setFocusable(false);
        jButton1_add.setHorizontalTextPosition(SwingConstants.CENTER);
        jButton1_add.setVerticalTextPosition(SwingConstants.BOTTOM);
        jButton1_add.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton1_addActionPerformed(evt);
            }
        });
        jToolBar1.add(jButton1_add);

        jButton1_edit.setText("修改");
        jButton1_edit.setFocusable(false);
        jButton1_edit.setHorizontalTextPosition(SwingConstants.CENTER);
        jButton1_edit.setVerticalTextPosition(SwingConstants.BOTTOM);
        jToolBar1.add(jButton1_edit);

        jButton1_del.setText("删除");
        jButton1_del.setFocusable(false);
        jButton1_del.setHorizontalTextPosition(SwingConstants.CENTER);
        jButton1_del.setVerticalTextPosition(SwingConstants.BOTTOM);
        jButton1_del.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton1_delActionPerformed(evt);
            }
        });
        jToolBar1.add(jButton1_del);

        jButton1_search.setText("查询");
        jButton1_search.setFocusable(false);
        jButton1_search.setHorizontalTextPosition(SwingConstants.CENTER);
        jButton1_search.setVerticalTextPosition(SwingConstants.BOTTOM);
        jToolBar1.add(jButton1_search);

        jButton1_print.setText("打印");
        jButton1_print.setFocusable(false);
        jButton1_print.setHorizontalTextPosition(SwingConstants.CENTER);
        jButton1_print.setVerticalTextPosition(SwingConstants.BOTTOM);
        jButton1_print.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton1_printActionPerformed(evt);
            }
        });
        jToolBar1.add(jButton1_print);

        jButton1_export.setText("导出");
        jButton1_export.setFocusable(false);
        jButton1_export.setHorizontalTextPosition(SwingConstants.CENTER);
        jButton1_export.setVerticalTextPosition(SwingConstants.BOTTOM);
        jButton1_export.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton1_exportActionPerformed(evt);
            }
        });
        jToolBar1.add(jButton1_export);

        jButton1_chart.setText("图表");
        jButton1_chart.setFocusable(false);
        jButton1_chart.setHorizontalTextPosition(SwingConstants.CENTER);
        jButton1_chart.setVerticalTextPosition(SwingConstants.BOTTOM);
        jToolBar1.add(jButton1_chart);

        // Seeded from the database at construction; a null from setTable1 after an SQL error
        // leaves the table empty. getColumnClass returns Object for every column, so cells render
        // through toString. The nine entries must cover every header, or getColumnClass fails with
        // an index out of range.
        defaultTableModel1 = new DefaultTableModel(setTable1(),table1Header){
        	Class[] types = new Class[] {
        			Object.class, Object.class, Object.class, Object.class, 
        			Object.class, Object.class, Object.class, Object.class, Object.class
                     
                };
				@Override
				public Class getColumnClass(int columnIndex) {
		            return types[columnIndex];
				}
             };
        defaultTableModel1.addTableModelListener(new TableModelListener() {
			
			@Override
			public void tableChanged(TableModelEvent arg0) {
				
			}
		});
        table1.setModel(defaultTableModel1);
        
        jScrollPane1.setViewportView(table1);

        javax.swing.GroupLayout jPanel111Layout = new javax.swing.GroupLayout(jPanel111);
        jPanel111.setLayout(jPanel111Layout);
        jPanel111Layout.setHorizontalGroup(
        	   jPanel111Layout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(jToolBar1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE,
					Short.MAX_VALUE).addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE,
							699, Short.MAX_VALUE));
        jPanel111Layout.setVerticalGroup(
        		jPanel111Layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(
						jPanel111Layout.createSequentialGroup().addComponent(jToolBar1, GroupLayout.PREFERRED_SIZE,
								56, GroupLayout.PREFERRED_SIZE).addGap(0, 0, 0).addComponent(jScrollPane1,
										GroupLayout.DEFAULT_SIZE, 575, Short.MAX_VALUE))
				);
        jSplitPane1.setLeftComponent(jPanel111);

        jInternalFrame1.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
        // The chart is built once here; later refreshes replace the frame's content pane with a
        // new ChartPanel instead of updating this one.
        ChartPanel panel=new ChartPanel(createChart1(createDataset1()));
        jInternalFrame1.setContentPane(panel);
        jInternalFrame1.setTitle("图表分布");
        jInternalFrame1.setVisible(true);
        
        // The content pane is now the ChartPanel, so this GroupLayout replaces its own layout; the
        // 360 by 602 gaps only give the frame a preferred size, and a ChartPanel swapped in later
        // keeps its default layout.
        javax.swing.GroupLayout jInternalFrame1Layout = new javax.swing.GroupLayout(jInternalFrame1.getContentPane());
        jInternalFrame1.getContentPane().setLayout(jInternalFrame1Layout);
        jInternalFrame1Layout.setHorizontalGroup(
            jInternalFrame1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGap(0, 360, Short.MAX_VALUE)
        );
        jInternalFrame1Layout.setVerticalGroup(
            jInternalFrame1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGap(0, 602, Short.MAX_VALUE)
        );

        jSplitPane1.setRightComponent(jInternalFrame1);

        javax.swing.GroupLayout jPanel11Layout = new javax.swing.GroupLayout(jPanel11);
        jPanel11.setLayout(jPanel11Layout);
        jPanel11Layout.setHorizontalGroup(
            jPanel11Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(jSplitPane1, javax.swing.GroupLayout.Alignment.TRAILING)
        );
        jPanel11Layout.setVerticalGroup(
            jPanel11Layout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(jSplitPane1,
					GroupLayout.DEFAULT_SIZE, 633, Short.MAX_VALUE));

        javax.swing.GroupLayout jPanel1Layout = new javax.swing.GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        jPanel1Layout.setHorizontalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(jPanel1Layout.createSequentialGroup().addGap(0,
					0, 0).addComponent(jPanel11,
					javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).addGap(0,
							0, 0))
        );
        jPanel1Layout.setVerticalGroup(
        		jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(jPanel1Layout.createSequentialGroup().addGap(0, 0,
						0).addComponent(jPanel11, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).addGap(0,
								0, 0))
        );

        // Tab index 0; jTabbedPaneActionPerformed depends on this order: 0 current stock, 1
        // received data, 2 total stock.
        jTabbedPane.addTab("当前库存", jPanel1);

        jPanel2.setBackground(new java.awt.Color(255, 255, 255));

        jSplitPane2.setDividerLocation(700);

       
        jButton2_upload.setText("    上传    ");
        jButton2_upload.setFocusable(false);
        jButton2_upload.setHorizontalTextPosition(SwingConstants.CENTER);
        jButton2_upload.setVerticalTextPosition(SwingConstants.BOTTOM);
        jButton2_upload.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton2_uploadActionPerformed(evt);
            }
        });

        // Table 2 starts with no rows; it is filled only when the upload button is pressed while
        // the port is open, which closes the port and loads today's sales.
        defaultTableModel2 = new DefaultTableModel(null,table2Header){
        	Class[] types = new Class[] {Object.class, Object.class, Object.class, Object.class, Object.class, 
        			Object.class, Object.class, Object.class, Object.class, Object.class, Object.class};
				@Override
				public Class getColumnClass(int columnIndex) {
		            return types[columnIndex];
				}
             };
        defaultTableModel2.addTableModelListener(new TableModelListener() {
			
			@Override
			public void tableChanged(TableModelEvent arg0) {
				
			}
		});
        table2.setModel(defaultTableModel2);
         // The popup opens only for the right mouse button and appears at the click point inside
         // table 2.
         table2.addMouseListener(new java.awt.event.MouseAdapter() {
             @Override
             public void mousePressed(java.awt.event.MouseEvent e) {
                 if (e.getButton() == java.awt.event.MouseEvent.BUTTON3) {  //判断鼠标右键
                     jPopupMenu.add(count_all);
           
                     //在鼠标位置显示弹出菜单
                     jPopupMenu.show(e.getComponent(), e.getX(), e.getY());
                 }
             }
         });       
         // Registered once here; the right-click handler only re-adds the same menu item to the
         // popup.
         count_all.addActionListener(new java.awt.event.ActionListener() {
             public void actionPerformed(java.awt.event.ActionEvent e) {
                 count_allActionPerformed(e);
             }
         });  
        jScrollPane2.setViewportView(table2);

        
        jPanel2.setBackground(new java.awt.Color(255, 255, 255));
        jLabel21.setText("电子称号");
		// The scale combo holds a single entry, the machineID value read from the properties file;
		// the upload handler reads machineID from the file again rather than from this combo.
		jComboBox21.setModel(new javax.swing.DefaultComboBoxModel(new String[] { propertiesUtil.readValue(filePath,"machineID") }));
	
		jLabel22.setText("串口号");
		DefaultComboBoxModel defaultComboBoxModel = new DefaultComboBoxModel();
		CommPortIdentifier portId;
	     
	     // Lists the serial ports present at construction; only ports of type PORT_SERIAL go into
	     // the port combo, which the upload handler matches by name.
	     Enumeration en = CommPortIdentifier.getPortIdentifiers();
	     // iterate through the ports.
	     while (en.hasMoreElements()) {
	         portId = (CommPortIdentifier) en.nextElement();
	         if (portId.getPortType() == CommPortIdentifier.PORT_SERIAL) {
	             defaultComboBoxModel.addElement(portId.getName());
	         }
	     }
		jComboBox22.setModel(defaultComboBoxModel);
		// Replaces the space-padded label set earlier, so the button reads 上传 from the start.
		jButton2_upload.setText("上传");
        javax.swing.GroupLayout jPanel22Layout = new javax.swing.GroupLayout(jPanel22);
        jPanel22.setLayout(jPanel22Layout);
        jPanel22Layout.setHorizontalGroup(
    		jPanel22Layout.createParallelGroup(Alignment.LEADING)
			.addGroup(jPanel22Layout.createSequentialGroup()
						.addGap(38,38,38)
								.addComponent(jLabel21)
								.addGap(10,10,10)
								.addComponent(jComboBox21,GroupLayout.PREFERRED_SIZE,100,GroupLayout.PREFERRED_SIZE)
								.addGap(31,31,31)
								.addComponent(jLabel22)
								.addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
								.addComponent(jComboBox22, GroupLayout.PREFERRED_SIZE,100,GroupLayout.PREFERRED_SIZE)
								.addGap(30,30,30)
								.addComponent(jButton2_upload,GroupLayout.PREFERRED_SIZE,100,GroupLayout.PREFERRED_SIZE)
								.addContainerGap(579, Short.MAX_VALUE)
				)
						.addComponent(jScrollPane2, Alignment.TRAILING)
                );
        
        jPanel22Layout.setVerticalGroup(
        		jPanel22Layout.createParallelGroup(Alignment.LEADING)
				.addGroup(jPanel22Layout.createSequentialGroup()
						.addGap(10,10,10)
	        		.addGroup(jPanel22Layout.createParallelGroup(Alignment.BASELINE)
						.addComponent(jLabel21)
		        		.addComponent(jComboBox21, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
						.addComponent(jLabel22)
		                .addComponent(jComboBox22, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
						.addComponent(jButton2_upload,GroupLayout.PREFERRED_SIZE,50,GroupLayout.PREFERRED_SIZE)
				)
							.addGap(10, 10, 10)
							.addComponent(jScrollPane2, GroupLayout.DEFAULT_SIZE, 564, Short.MAX_VALUE)
				)
		                
       );
        
        
        javax.swing.GroupLayout jPanel2Layout = new javax.swing.GroupLayout(jPanel2);
        jPanel2.setLayout(jPanel2Layout);
        jPanel2Layout.setHorizontalGroup(
            jPanel2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanel2Layout.createSequentialGroup()
                .addGap(0, 0, 0)
                .addComponent(jPanel22, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addGap(0, 0, 0))
        );
        jPanel2Layout.setVerticalGroup(
            jPanel2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanel2Layout.createSequentialGroup()
                .addGap(0, 0, 0)
                .addComponent(jPanel22, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addGap(0, 0, 0))
        );

        // Tab index 1; jTabbedPaneActionPerformed has no case for it, so its table changes only
        // through the upload handler.
        jTabbedPane.addTab("回收数据", jPanel2);

         jPanel3.setBackground(new java.awt.Color(255, 255, 255));

        jSplitPane3.setDividerLocation(700);

        jToolBar3.setRollover(true);

        jButton3_add.setText("入库");
        jButton3_add.setFocusable(false);
        jButton3_add.setHorizontalTextPosition(SwingConstants.CENTER);
        jButton3_add.setVerticalTextPosition(SwingConstants.BOTTOM);
        // Tab 2's add button calls tab 1's handler, so after a successful add it reloads table 1
        // and its chart, and table 3 changes only when its tab is selected again.
        jButton3_add.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton1_addActionPerformed(evt);
            }
        });
        jToolBar3.add(jButton3_add);

        jButton3_edit.setText("修改");
        jButton3_edit.setFocusable(false);
        jButton3_edit.setHorizontalTextPosition(SwingConstants.CENTER);
        jButton3_edit.setVerticalTextPosition(SwingConstants.BOTTOM);
        jToolBar3.add(jButton3_edit);

        jButton3_del.setText("删除");
        jButton3_del.setFocusable(false);
        jButton3_del.setHorizontalTextPosition(SwingConstants.CENTER);
        jButton3_del.setVerticalTextPosition(SwingConstants.BOTTOM);
        jButton3_del.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton3_delActionPerformed(evt);
            }
        });
        jToolBar3.add(jButton3_del);

        jButton3_search.setText("查询");
        jButton3_search.setFocusable(false);
        jButton3_search.setHorizontalTextPosition(SwingConstants.CENTER);
        jButton3_search.setVerticalTextPosition(SwingConstants.BOTTOM);
        jToolBar3.add(jButton3_search);

        jButton3_print.setText("打印");
        jButton3_print.setFocusable(false);
        jButton3_print.setHorizontalTextPosition(SwingConstants.CENTER);
        jButton3_print.setVerticalTextPosition(SwingConstants.BOTTOM);
        jButton3_print.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton3_printActionPerformed(evt);
            }
        });
        jToolBar3.add(jButton3_print);

        jButton3_export.setText("导出");
        jButton3_export.setFocusable(false);
        jButton3_export.setHorizontalTextPosition(SwingConstants.CENTER);
        jButton3_export.setVerticalTextPosition(SwingConstants.BOTTOM);
        jButton3_export.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton3_exportActionPerformed(evt);
            }
        });
        jToolBar3.add(jButton3_export);

        jButton3_chart.setText("图表");
        jButton3_chart.setFocusable(false);
        jButton3_chart.setHorizontalTextPosition(SwingConstants.CENTER);
        jButton3_chart.setVerticalTextPosition(SwingConstants.BOTTOM);
        jToolBar3.add(jButton3_chart);

        // Filled from setTable3 with the values as stored in repo, with no sales subtracted.
        defaultTableModel3 = new DefaultTableModel(setTable3(),table3Header){
        	Class[] types = new Class[] {
        			Object.class, Object.class, Object.class, Object.class, 
        			Object.class, Object.class, Object.class, Object.class, Object.class
                     
                };
				@Override
				public Class getColumnClass(int columnIndex) {
		            return types[columnIndex];
				}
             };
        defaultTableModel3.addTableModelListener(new TableModelListener() {
			
			@Override
			public void tableChanged(TableModelEvent arg0) {
				
			}
		});
        table3.setModel(defaultTableModel3);
        
        jScrollPane3.setViewportView(table3);

        javax.swing.GroupLayout jPanel333Layout = new javax.swing.GroupLayout(jPanel333);
        jPanel333.setLayout(jPanel333Layout);
        jPanel333Layout.setHorizontalGroup(
        	   jPanel333Layout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(jToolBar3, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE,
					Short.MAX_VALUE).addComponent(jScrollPane3, GroupLayout.DEFAULT_SIZE,
							699, Short.MAX_VALUE));
        jPanel333Layout.setVerticalGroup(
        		jPanel333Layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(
						jPanel333Layout.createSequentialGroup().addComponent(jToolBar3, GroupLayout.PREFERRED_SIZE,
								56, GroupLayout.PREFERRED_SIZE).addGap(0, 0, 0).addComponent(jScrollPane3,
										GroupLayout.DEFAULT_SIZE, 575, Short.MAX_VALUE))
				);

        jSplitPane3.setLeftComponent(jPanel333);

        jInternalFrame3.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
        // Uses the same createChart1 styling as tab 0, but with createDataset3's single series of
        // raw stock counts.
        ChartPanel panel3 = new ChartPanel(createChart1(createDataset3()));
        jInternalFrame3.setContentPane(panel3);
        jInternalFrame3.setTitle("图表分布");
        jInternalFrame3.setVisible(true);

        javax.swing.GroupLayout jInternalFrame3Layout = new javax.swing.GroupLayout(jInternalFrame3.getContentPane());
        jInternalFrame3.getContentPane().setLayout(jInternalFrame3Layout);
        jInternalFrame3Layout.setHorizontalGroup(
            jInternalFrame3Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGap(0, 360, Short.MAX_VALUE)
        );
        jInternalFrame3Layout.setVerticalGroup(
            jInternalFrame3Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGap(0, 602, Short.MAX_VALUE)
        );

        jSplitPane3.setRightComponent(jInternalFrame3);

        javax.swing.GroupLayout jPanel33Layout = new javax.swing.GroupLayout(jPanel33);
        jPanel33.setLayout(jPanel33Layout);
        jPanel33Layout.setHorizontalGroup(
            jPanel33Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(jSplitPane3, javax.swing.GroupLayout.Alignment.TRAILING)
        );
        jPanel33Layout.setVerticalGroup(
            jPanel33Layout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(jSplitPane3,
					GroupLayout.DEFAULT_SIZE, 633, Short.MAX_VALUE));

        javax.swing.GroupLayout jPanel3Layout = new javax.swing.GroupLayout(jPanel3);
        jPanel3.setLayout(jPanel3Layout);
        jPanel3Layout.setHorizontalGroup(
            jPanel3Layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(jPanel3Layout.createSequentialGroup().addGap(0,
					0, 0).addComponent(jPanel33,
					javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).addGap(0,
							0, 0))
        );
        jPanel3Layout.setVerticalGroup(
        		jPanel3Layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(jPanel3Layout.createSequentialGroup().addGap(0, 0,
						0).addComponent(jPanel33, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).addGap(0,
								0, 0))
        );

        // Tab index 2, the case jTabbedPaneActionPerformed reloads from setTable3 and
        // createDataset3.
        jTabbedPane.addTab("库存总量", jPanel3);

       javax.swing.GroupLayout jPanel_mainLayout = new javax.swing.GroupLayout(jPanel_main);
       jPanel_main.setLayout(jPanel_mainLayout);
       jPanel_mainLayout.setHorizontalGroup(jPanel_mainLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(jTabbedPane));
        
       jPanel_mainLayout.setVerticalGroup(jPanel_mainLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(jTabbedPane));
        
        GroupLayout layout = new GroupLayout(this);
		this.setLayout(layout);
		layout.setHorizontalGroup(layout.createParallelGroup(Alignment.LEADING).
				addGroup(layout.createSequentialGroup().addGap(0,0,0).addComponent(jPanel_main, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).addGap(0,0,0)));
		                     
		layout.setVerticalGroup(layout.createParallelGroup(Alignment.LEADING).
		addGroup(layout.createSequentialGroup().addGap(0,0,0).addComponent(jPanel_main, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).addGap(0,0,0)));

        // These run last because they need the finished components: setup reads the internal
        // frames' UI, and each setupTable call looks up the columns its model created.
        setup();
        setupTool();
        setupTable1();
        setupTable2();
        setupTable3();
    }

    
/**
 * Widens both split panes to 750 and hides the internal frames' title bars; the casts to
 * BasicInternalFrameUI require a look and feel whose frame UI derives from it.
 */
private void setup()
{

	jSplitPane1.setDividerLocation(750);
	jSplitPane3.setDividerLocation(750);

	
	BasicInternalFrameUI bi=(BasicInternalFrameUI)jInternalFrame1.getUI();  
	bi.getNorthPane().setVisible(false); 
	BasicInternalFrameUI bix=(BasicInternalFrameUI)jInternalFrame3.getUI();  
	bix.getNorthPane().setVisible(false); 

}
/**
 * Loads the toolbar icons from the classpath next to this class and gives both toolbars the same
 * ImageIcon objects; a missing image file makes getResource return null, and building the
 * ImageIcon then fails.
 */
private void setupTool() {
	jToolBar1.setFloatable(false); // 工具条不可移动
	
	ImageIcon add_I=new ImageIcon(getClass().getResource("add.png"));
	ImageIcon edit_I=new ImageIcon(getClass().getResource("edit.png"));
	ImageIcon del_I=new ImageIcon(getClass().getResource("del.png")); 
	ImageIcon print_I=new ImageIcon(getClass().getResource("print.png")); 
	ImageIcon search_I=new ImageIcon(getClass().getResource("search.png"));
	ImageIcon export_I=new ImageIcon(getClass().getResource("export.png"));
	ImageIcon chart_I=new ImageIcon(getClass().getResource("chart.png"));
	
    jButton1_add.setIcon(add_I);
    jButton1_edit.setIcon(edit_I);
    jButton1_del.setIcon(del_I);
    jButton1_print.setIcon(print_I);
    jButton1_search.setIcon(search_I);
    jButton1_export.setIcon(export_I);
    jButton1_chart.setIcon(chart_I);
    
    jButton3_add.setIcon(add_I);
    jButton3_edit.setIcon(edit_I);
    jButton3_del.setIcon(del_I);
    jButton3_print.setIcon(print_I);
    jButton3_search.setIcon(search_I);
    jButton3_export.setIcon(export_I);
    jButton3_chart.setIcon(chart_I);
   
}
/**
 * Runs at construction and after every reload, because setDataVector with a header array rebuilds
 * the table's columns, which drops the renderers and widths set here.
 */
private void setupTable1()
{

	table1.setAutoResizeMode(JTable.AUTO_RESIZE_OFF); // 关闭自动调列宽
	table1.getTableHeader().setReorderingAllowed(false); // 列不可拖动
	
	
	/* ------单元格渲染器让文字居中显示 ------ */
	DefaultTableCellRenderer tableHeader = (DefaultTableCellRenderer) table1
			.getTableHeader().getDefaultRenderer();
	tableHeader.setHorizontalAlignment(JLabel.CENTER);
	// Stripes rows by view index: even rows white, odd rows light cyan. setBackground on a
	// DefaultTableCellRenderer stores the unselected colour that super then applies, so selected
	// rows still show the table's selection colour.
	DefaultTableCellRenderer r = new DefaultTableCellRenderer() {

		public Component getTableCellRendererComponent(JTable table, Object value,
				boolean isSelected, boolean hasFocus, int row, int column) {
			if(row%2==0){
				setBackground(Color.white);
			}else{
				setBackground(new Color(230,250, 250));
			}
			return super.getTableCellRendererComponent(table, value, isSelected,
					hasFocus, row, column);
		}
	};

	r.setHorizontalAlignment(JLabel.CENTER);
	// One renderer instance is shared by every column; getColumn by name returns the column whose
	// identifier matches that header.
	for (int i = 0; i < table1.getColumnCount(); i++) { // 设置各列居中显示
		javax.swing.table.TableColumn column = table1.getColumn(table1.getColumnName(i));
		column.setCellRenderer(r);
	}
	
	 //-----单独设置各列宽度-----
	TableColumn plu_pri_column=table1.getColumn("进货均价(元)");  
	plu_pri_column.setPreferredWidth(100);
	TableColumn plu_sum_column=table1.getColumn("库存金额(元)");
	plu_sum_column.setPreferredWidth(100);
	
	
}
/**
 * Sums the amount column of every row in table 2 and shows the count and the total. Each cell is
 * cast to String, which holds because setTable2 stores total as text; a cell that is not numeric
 * throws NumberFormatException. The view row count is used as the model index, which matches
 * because table 2 has no sorter. With no rows the dialog reports 0 records and 0.0.
 */
private void count_allActionPerformed(java.awt.event.ActionEvent e) {
	int rows = table2.getRowCount();
	// The sum is kept in double, which holds the cents of large totals.
	double total = 0;
	for(int i=0;i<rows;i++){
	String sumString = (String) defaultTableModel2.getValueAt(i, 6);
	double sum = Double.parseDouble(sumString);
	total += sum;
	};
	// Rounds the double sum to two places, half up: 1.234 plus 2.1 gives 3.334, which is shown as
	// 3.33.
	BigDecimal b = new BigDecimal(total);
	BigDecimal c = b.setScale(2, BigDecimal.ROUND_HALF_UP);		//保留两位小数，四舍五入
	total = c.doubleValue();
    // With DEFAULT_OPTION the dialog shows a single OK button, and its return value is ignored.
    JOptionPane.showConfirmDialog(null,"总共 " + rows + "条 交易记录 , 共交易 "+ total +"元","统计",JOptionPane.DEFAULT_OPTION);
}
/**
 * Same styling as setupTable1, rerun after each reload of table 2; the 收银员编号 column keeps the
 * default width.
 */
private void setupTable2()
{

	table2.setAutoResizeMode(JTable.AUTO_RESIZE_OFF); // 关闭自动调列宽
	table2.getTableHeader().setReorderingAllowed(false); // 列不可拖动
	
	
	/* ------单元格渲染器让文字居中显示 ------ */
	DefaultTableCellRenderer tableHeader = (DefaultTableCellRenderer) table2
			.getTableHeader().getDefaultRenderer();
	tableHeader.setHorizontalAlignment(JLabel.CENTER);
	DefaultTableCellRenderer r = new DefaultTableCellRenderer() {

		public Component getTableCellRendererComponent(JTable table, Object value,
				boolean isSelected, boolean hasFocus, int row, int column) {
			if(row%2==0){
				setBackground(Color.white);
			}else{
				setBackground(new Color(230,250, 250));
			}
			return super.getTableCellRendererComponent(table, value, isSelected,
					hasFocus, row, column);
		}
	};
	
	
	r.setHorizontalAlignment(JLabel.CENTER);
	for (int i = 0; i < table2.getColumnCount(); i++) { // 设置各列居中显示
		javax.swing.table.TableColumn column = table2.getColumn(table2.getColumnName(i));
		column.setCellRenderer(r);
	}
	
	 //-----单独设置各列宽度-----
	TableColumn scale_id_column=table2.getColumn("秤编号");  
	scale_id_column.setPreferredWidth(50);
	TableColumn plu_name_column=table2.getColumn("商品名称");
	plu_name_column.setPreferredWidth(150);
	TableColumn plu_weight_column=table2.getColumn("重量");
	plu_weight_column.setPreferredWidth(80);
	TableColumn plu_pri_column=table2.getColumn("价格");
	plu_pri_column.setPreferredWidth(80);
	TableColumn plu_tim_column=table2.getColumn("倍率");
	plu_tim_column.setPreferredWidth(80);
	TableColumn plu_sum_column=table2.getColumn("金额");
	plu_sum_column.setPreferredWidth(80);
	TableColumn discount_column=table2.getColumn("折扣");
	discount_column.setPreferredWidth(80);
	TableColumn trade_type_column=table2.getColumn("交易类型");
	trade_type_column.setPreferredWidth(80);
	TableColumn trade_time_column=table2.getColumn("销售时间");
	trade_time_column.setPreferredWidth(120);
	TableColumn trace_id=table2.getColumn("溯源号");
	trace_id.setPreferredWidth(120);
}
private void setupTable3()
{

	table3.setAutoResizeMode(JTable.AUTO_RESIZE_OFF); // 关闭自动调列宽
	table3.getTableHeader().setReorderingAllowed(false); // 列不可拖动
	
	
	/* ------单元格渲染器让文字居中显示 ------ */
	DefaultTableCellRenderer tableHeader = (DefaultTableCellRenderer) table3
			.getTableHeader().getDefaultRenderer();
	tableHeader.setHorizontalAlignment(JLabel.CENTER);
	DefaultTableCellRenderer r = new DefaultTableCellRenderer() {

		public Component getTableCellRendererComponent(JTable table, Object value,
				boolean isSelected, boolean hasFocus, int row, int column) {
			if(row%2==0){
				setBackground(Color.white);
			}else{
				setBackground(new Color(230,250, 250));
			}
			return super.getTableCellRendererComponent(table, value, isSelected,
					hasFocus, row, column);
		}
	};

	r.setHorizontalAlignment(JLabel.CENTER);
	for (int i = 0; i < table3.getColumnCount(); i++) { // 设置各列居中显示
		javax.swing.table.TableColumn column = table3.getColumn(table3.getColumnName(i));
		column.setCellRenderer(r);
	}
	
	 //-----单独设置各列宽度-----
	TableColumn plu_pri_column=table3.getColumn("进货均价(元)");  
	plu_pri_column.setPreferredWidth(100);
	TableColumn plu_sum_column=table3.getColumn("库存金额(元)");
	plu_sum_column.setPreferredWidth(100);
	
	
}

/**
 * Refreshes only tabs 0 and 2 on selection, by rerunning their queries and rebuilding their
 * charts. Selecting tab 0 therefore runs createDataset1 again and can show its low-stock dialogs
 * each time.
 */
private void jTabbedPaneActionPerformed(javax.swing.event.ChangeEvent evt) {
	switch (jTabbedPane.getSelectedIndex()) {
    case 2:                           //点击panel3时
        System.out.println("panel3 is clicked");
        // setDataVector with the header array rebuilds the columns, which is why setupTable3 has
        // to run right after it.
        defaultTableModel3.setDataVector(setTable3(),table3Header);
        setupTable3();
        ChartPanel panel3=new ChartPanel(createChart1(createDataset3()));
        // The old chart panel is replaced rather than updated; the frame shows the new one once
        // Swing revalidates it.
        jInternalFrame3.setContentPane(panel3);
        jInternalFrame3.setTitle("图表分布");
        break;
    case 0:                           //点击panel1时
        System.out.println("panel1 is clicked");
        defaultTableModel1.setDataVector(setTable1(),table1Header);
        setupTable1();
        ChartPanel panel=new ChartPanel(createChart1(createDataset1()));
        jInternalFrame1.setContentPane(panel);
        jInternalFrame1.setTitle("图表分布");
        break;
    }
}

/**
 * Opens the modal add2repo dialog with a new hidden JFrame as its owner. setVisible(true) blocks
 * until the dialog closes, and only then is isAdd read to decide whether to reload table 1 and its
 * chart.
 */
private void jButton1_addActionPerformed(java.awt.event.ActionEvent evt) {                                             

	ImageIcon add_I=new ImageIcon(getClass().getResource("add.png")); 
	add2repo dialog = new add2repo(new javax.swing.JFrame(), true);
    
	Dimension thisSize = dialog.getSize();
    Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
    // Centres the dialog using the size it has before being shown: a 1920x1080 screen and a
    // 400x300 dialog give location (760, 390).
    dialog.setLocation((screenSize.width/2)-(thisSize.width/2),(screenSize.height/2)-(thisSize.height/2));
	dialog.setIconImage(add_I.getImage());
	dialog.setTitle("商品入库");
    dialog.setVisible(true);
    if(dialog.isAdd){
        // Table 1 shows the stock less the sales, as when its tab is selected.
        defaultTableModel1.setDataVector(setTable1(),table1Header);
        setupTable1();
        table1.repaint();
        ChartPanel panel=new ChartPanel(createChart1(createDataset1()));
        jInternalFrame1.setContentPane(panel);
        jInternalFrame1.setTitle("图表分布");
    }
    
    
}                                            

/**
 * Deletes every selected row of table 1 from repo by its ID, the value in column 0, and then from
 * the model. View indexes are used as model indexes, which holds because the table has no sorter.
 * With nothing selected the loop does not run and the connection is just closed.
 */
private void jButton1_delActionPerformed(java.awt.event.ActionEvent evt) {                                             
	int[] n = table1.getSelectedRows();
	if (n.length == -1 ) 
    {
		return;
	}
		java.sql.Connection conn = Database.getConn();
		java.sql.Statement stmt = null;
        try {
			stmt = conn.createStatement();
			// 从后往前删除，避免删除后行号移位
			for (int i = n.length - 1; i >= 0; i--){
				// Column 0 holds the Integer id that setTable1 stored, so the condition compares
				// against a number.
				String sql = "delete from repo where id = " + defaultTableModel1.getValueAt(n[i], 0) +";";
				stmt.execute(sql);
			// Only table 1's model changes; table 3 and the charts show the deletion after their
			// next reload.
			defaultTableModel1.removeRow(n[i]);
	        System.out.println("table3 已经删除了第->"+n[i]+"行");}
			conn.close();
			
	        
		} catch (SQLException e) {
			e.printStackTrace();
		}

       
}                                            

private void jButton1_editActionPerformed(java.awt.event.ActionEvent evt) {                                             
	
	
}                                            

private void jButton1_importActionPerformed(java.awt.event.ActionEvent evt) {                                             
	

}                                            

/**
 * JTable.print shows the platform print dialog and blocks until printing ends or is cancelled; a
 * printing failure is only logged.
 */
private void jButton1_printActionPerformed(java.awt.event.ActionEvent evt) {                                             
	try {
		table1.print();
	} catch (PrinterException e) {
		e.printStackTrace();
	}
}                                            

/**
 * A null path from FileChooser.getFileName ends the export before any file is created; otherwise
 * the visible contents of table 1 are written by JTable2Excel.
 */
private void jButton1_exportActionPerformed(java.awt.event.ActionEvent evt) {                                             
	String path = FileChooser.getFileName();
    if(path == null)return;
    
    System.out.println(path);
    JTable2Excel jTable2Excel = new JTable2Excel(); 
    File file = new File(path);
    jTable2Excel.export(file, "库存记录"," ",table1);
    
}                                            

/**
 * Same deletion as for table 1, using the IDs from table 3; table 1 shows the change when tab 0 is
 * next selected.
 */
private void jButton3_delActionPerformed(java.awt.event.ActionEvent evt) {                                             
    int[] n = table3.getSelectedRows();
	if (n.length == -1 ) 
    {
		return;
	}
	java.sql.Connection conn = Database.getConn();
	java.sql.Statement stmt = null;
    try {
        stmt =conn.createStatement();
        // 从后往前删除，避免删除后行号移位
        for (int i = n.length - 1; i >= 0; i--){
				String sql = "delete from repo where id = " + defaultTableModel3.getValueAt(n[i], 0) +";";
				stmt.execute(sql);
			defaultTableModel3.removeRow(n[i]);
	        System.out.println("table3 已经删除了第---------->"+n[i]+"行"); }
		conn.close();
		
	} catch (SQLException e) {
		e.printStackTrace();
	}
	

    
}                                            

private void jButton3_editActionPerformed(java.awt.event.ActionEvent evt) {                                             
	
}                                            

private void jButton3_printActionPerformed(java.awt.event.ActionEvent evt) {                                             
	try {
		table3.print();
	} catch (PrinterException e) {
		e.printStackTrace();
	}
}                                            

private void jButton3_importActionPerformed(java.awt.event.ActionEvent evt) {                                             
	
	

}                                            

/**
 * Same export as for table 1, with the rows of table 3 and its own sheet title.
 */
private void jButton3_exportActionPerformed(java.awt.event.ActionEvent evt) {                                             
	String path = FileChooser.getFileName();
    if(path == null)return;
    
    System.out.println(path);
    JTable2Excel jTable2Excel = new JTable2Excel(); 
    File file = new File(path);
    jTable2Excel.export(file, "全部库存记录"," ",table3);
	
}  

/**
 * Builds the current-stock rows. For each repo item, the sold weight is the sum of sale_data
 * weights whose name contains the item name and whose trade day is on or after the entry date. The
 * remaining stock is repo_num minus that weight, and the value is plu_pri times the remainder.
 * Example: 100 in stock, 12.345 sold, price 3 gives 87.655 remaining and 262.97.
 */
public Object[][] setTable1(){
	// A connection is taken from Database.getConn for each call and is closed on the success path.
	java.sql.Connection conn = Database.getConn();
    String sql = "select * from repo;";
    Object[][] data;
    java.sql.Statement stmt = null;
	try {
		stmt = conn.createStatement();
		// A second statement is needed for the inner sale_data query, because running another
		// query on stmt would close rs while the outer loop is still reading it.
		java.sql.Statement stmt2 = conn.createStatement();
		java.sql.ResultSet rs = stmt.executeQuery(sql);
        int n = 0;
		// The query runs twice: the first pass only counts rows to size the array, the second
		// fills it.
		while(rs != null && rs.next()){n++;}
        data = new Object[n][];
        rs = stmt.executeQuery(sql);
        int i = 0;
		while (rs != null && rs.next()) {
			Integer id = rs.getInt("ID");	
			String plu_id = rs.getString("plu_id");
			String plu_name = rs.getString("plu_name");
			String plu_unit = rs.getString("plu_unit");
			String warn_num = rs.getString("warn_num");
			// putin_date and trade_day are compared as integers, so both must use the same fixed
			// digit format; a value that is not numeric throws NumberFormatException, which the
			// SQLException handler does not catch.
			int date = Integer.parseInt(rs.getString("putin_date"));
			float weight = 0;
			int repo_num = rs.getInt("repo_num");

			String s = "select * from sale_data ;";
			// All of sale_data is scanned again for each repo row, so the work grows with the
			// product of the two table sizes.
			java.sql.ResultSet rs2 = stmt2.executeQuery(s);
			while (rs2.next()) {
				String plu_name_tmp = rs2.getString("plu_name");
				int trade_day = Integer.parseInt(rs2.getString("trade_day"));
				// As in createDataset1, a sale on the entry day is counted.
				if (plu_name_tmp.contains(plu_name) && trade_day>=date) {
					String sTmp = rs2.getString("weight");
					weight += Float.parseFloat(sTmp);
				}
			}

			// The float is widened to double for BigDecimal and rounded half up to two places
			// before being subtracted from repo_num.
			BigDecimal b = new BigDecimal(weight);
			BigDecimal c = b.setScale(2, BigDecimal.ROUND_HALF_UP);
			weight = c.floatValue();
			
			String plu_pri = rs.getString("plu_pri");
			float plu_sum_f = Float.parseFloat(plu_pri) * (repo_num - weight);
			BigDecimal plu_sum_b = new BigDecimal(plu_sum_f);
			BigDecimal plu_sum_c = plu_sum_b.setScale(2, BigDecimal.ROUND_HALF_UP);
			float plu_sum = plu_sum_c.floatValue();
			// Column 4 holds the float remainder, column 6 the price text as stored, column 7 the
			// rounded value and column 8 the int entry date.
			Object[] temp = { id, plu_id, plu_name, warn_num, repo_num - weight, plu_unit, plu_pri, plu_sum, date};
			data[i] = temp;
			i++;
		}
		conn.close();
		return data;
		
	} catch (SQLException e) {
		e.printStackTrace();
	}
	// Reached only after an SQLException; the model constructor treats the null as an empty table.
	return null;
}

/**
 * Loads only today's rows from sale_data for table 2, keyed by the trade_day text built below.
 */
public Object[][] setTable2(){
	java.sql.Connection conn = Database.getConn();
	Calendar C = Calendar.getInstance();

	C.setTime(new Date());
	int year = C.get(Calendar.YEAR);
	int month = C.get(Calendar.MONTH)+1;
	int day = C.get(Calendar.DAY_OF_MONTH);
	// Builds the day key from the last two digits of the year, then the month and the day, each
	// padded to two digits; month 3 and day 7 append 0307.
	String s1=Integer.toString(year%100);
	if (month < 10) s1 += "0" + month;
	else s1 += month;
	if (day < 10) s1 += "0" + day;
	else s1 += day;
	System.out.println(s1);
    // The key is matched as text, so it must equal the stored trade_day exactly.
    String sql = "select * from sale_data where trade_day = '" + s1 + "';";
    Object[][] data;
    java.sql.Statement stmt = null;
	try {
		stmt = conn.createStatement();
		java.sql.ResultSet rs = stmt.executeQuery(sql);
        int n = 0;
		while(rs != null && rs.next()){n++;}
        data = new Object[n][];
        rs = stmt.executeQuery(sql);
        int i = 0;
		while (rs != null && rs.next()) {
        	int scale_id = rs.getInt("scale_id");
        	int worker_id = rs.getInt("worker_id");
        	String plu_name = rs.getString("plu_name");
        	String weight = rs.getString("weight");
        	String price = rs.getString("price");
        	String rate = rs.getString("rate");
        	String total = rs.getString("total");
        	String discount = rs.getString("discount");
        	String trade_type = rs.getString("trade_type");
        	// A trade_type of "0" is shown as 正常, and any other value as 退货.
        	if (trade_type.equals("0")) 
        		trade_type = "正常";
        	else 
        		trade_type = "退货";
        	String trade_day = rs.getString("trade_day");
        	String trade_time = rs.getString("trade_time");
        	// The display column joins the day and time text without a separator.
        	trade_time = trade_day + trade_time;
        	String trace_id = rs.getString("trace_id");
			// The order matches table2Header, and total stays a String, which
			// count_allActionPerformed casts to when summing.
			Object[] temp = { scale_id, worker_id,  plu_name, weight, price, rate, total, discount, trade_type, trade_time, trace_id};
			data[i] = temp;
			i++;
		}
		conn.close();
		return data;
		
	} catch (SQLException e) {
		e.printStackTrace();
	}
	return null;
}

/**
 * Builds the table 3 rows straight from repo without subtracting sales; repo_num and plu_sum stay
 * as the stored text, and putin_date is parsed to int.
 */
public Object[][] setTable3(){
	java.sql.Connection conn = Database.getConn();
    String sql = "select * from repo;";
    Object[][] data;
    java.sql.Statement stmt = null;
	try {
		stmt = conn.createStatement();
		java.sql.ResultSet rs = stmt.executeQuery(sql);
        int n = 0;
		while(rs != null && rs.next()){n++;}
        data = new Object[n][];
        rs = stmt.executeQuery(sql);
        int i = 0;
		while (rs != null && rs.next()) {
			Integer id = rs.getInt("ID");
			String plu_id = rs.getString("plu_id");
			String plu_name = rs.getString("plu_name");
			String plu_unit = rs.getString("plu_unit");
			String warn_num = rs.getString("warn_num");
			String repo_num = rs.getString("repo_num");
			String plu_pri = rs.getString("plu_pri");
			String plu_sum = rs.getString("plu_sum");
			int date = Integer.parseInt(rs.getString("putin_date"));
			Object[] temp = { id, plu_id, plu_name, warn_num, repo_num, plu_unit, plu_pri, plu_sum, date};
			data[i] = temp;
			i++;
		}
		conn.close();
		return data;
		
	} catch (SQLException e) {
		e.printStackTrace();
	}
	return null;
}
/**
 * Removes the child components of every panel that initComponents builds; the table models and the
 * fields that reference the components are left unchanged.
 */
public void clear()
{
	jPanel1.removeAll();
	jPanel11.removeAll();
	jPanel111.removeAll();
	jPanel2.removeAll();
	jPanel22.removeAll();
	jPanel222.removeAll();
	jPanel3.removeAll();
	jPanel33.removeAll();
	jPanel333.removeAll();
	jPanel_main.removeAll();
}
/**
 * Toggles on COM_open. When the port is closed, it opens the port named in the port combo, sets it
 * up and sends the request frame. When the port is open, it closes it and loads today's sales into
 * table 2.
 */
private void jButton2_uploadActionPerformed(java.awt.event.ActionEvent evt) {                                             
	
	if(COM_open == 0){  	
			portList = CommPortIdentifier.getPortIdentifiers();
			while(portList.hasMoreElements()){
				portId = (CommPortIdentifier)portList.nextElement();
				if(portId.getPortType()== CommPortIdentifier.PORT_SERIAL){
				// Only the serial port whose name equals the combo's selected entry is opened; if
				// none matches, nothing happens and COM_open stays 0.
				if(portId.getName().equals(jComboBox22.getSelectedItem().toString())){
				try{
					// The owner name is recorded with the port, and 1000 is the wait in
					// milliseconds for a port held by another owner before PortInUseException.
					serialPort = (SerialPort) portId.open("netScaleMS", 1000);
					COM_open = 1;
					maxNo = Integer.parseInt(propertiesUtil.readValue(filePath, "maxNo"))+1; // 保存接收最大序列号
					
					// From here on the button reads 取消, and the next press takes the closing
					// branch.
					jButton2_upload.setText("取消");
				} catch (PortInUseException e) {
					JOptionPane.showConfirmDialog(null,"串口正在使用，请先关闭！","提示",JOptionPane.DEFAULT_OPTION);
					e.printStackTrace();
					return;
				}						
				try{
					inputStream = serialPort.getInputStream();
					outputStream = serialPort.getOutputStream();
				} catch (IOException e){
					e.printStackTrace();
				}
				try{
					// Routes port events to serialEvent; RXTX allows one listener per port and
					// throws TooManyListenersException for a second.
					serialPort.addEventListener(this);
				} catch (TooManyListenersException e){
					e.printStackTrace();
				}
				// Without this, no DATA_AVAILABLE events reach serialEvent.
				serialPort.notifyOnDataAvailable(true);
				try{
					// 38400 baud, 8 data bits, 1 stop bit and no parity; these must match the
					// scale's settings.
					serialPort.setSerialPortParams(38400, SerialPort.DATABITS_8, SerialPort.STOPBITS_1, SerialPort.PARITY_NONE);
				} catch (UnsupportedCommOperationException e){
					e.printStackTrace();
				}
				// The request frame is "@63" followed by the machineID from the properties file,
				// then the uppercase result of checkUtil.check over that text, then '#'.
				String s1 = "@63";

				s1 += propertiesUtil.readValue(filePath, "machineID");
				s1 += checkUtil.check(s1).toUpperCase()+"#";
				System.out.println("PC机发送："+s1);
							
				write(s1);
								
			    
			    }}}
			}
	else {
		// Closing the port stops serialEvent, and only now do the records stored during the
		// session appear in table 2, through setTable2.
		COM_open = 0;
		serialPort.close();
		jButton2_upload.setText("上传");
		defaultTableModel2.setDataVector(setTable2(),table2Header);
		setupTable2();
		
	}
}
/**
 * The text of the last buffer serialEvent read; data_cmd_1 parses this field, so it must run
 * before the next event replaces it.
 */
String str=null;


  /**
   * The port scan in the upload handler uses these; they are separate from the local portId used
   * to fill the port combo.
   */
  CommPortIdentifier portId;
  Enumeration portList;
/**
 * Sends the text as bytes in the platform default charset; a write failure is only logged.
 */
public void write(String str){
	try{
		outputStream.write(str.getBytes());
	} catch (IOException e){
		e.printStackTrace();
	}
}

InputStream inputStream = null;
OutputStream outputStream = null;
public SerialPort serialPort = null;
/**
 * 0 while the port is closed and 1 while it is open; the upload handler uses it to choose between
 * its two branches.
 */
public int COM_open = 0;
int workerCount = 0;
int count = 0;
int sum = 0;
int longFrame = 1;
/**
 * Counts consecutive events in which nothing was read into the buffer; at 500, longFrame is
 * switched to 0.
 */
int nullCount =0;
int maxNo;

/**
 * Handles only DATA_AVAILABLE: it reads into a fresh buffer, updates the short-frame counters and
 * dispatches on the command number that follows '@'. The command number is parsed as a decimal
 * int, so characters other than digits there throw NumberFormatException out of this method.
 */
public void serialEvent(SerialPortEvent event){
    switch(event.getEventType()){
        case SerialPortEvent.DATA_AVAILABLE:
    // A new zero-filled buffer for each event, so when no read happens readBuffer[0] stays 0,
    // which marks the event as empty.
    byte[] readBuffer = new byte[76];
    try{
    	if(longFrame!= 0){
    		// While longFrame is non-zero, full 76-byte records are drained. Only the last block
    		// read is kept, so if more than one record is queued, all but the last are overwritten.
    		while ((inputStream.available()) > 75){
                inputStream.read(readBuffer);                
            }
    	}
    	else {
    		// Once longFrame is 0, the threshold drops to more than 9 bytes, which accepts the
    		// short "@03" end frame.
    		while ((inputStream.available()) > 9){
    			inputStream.read(readBuffer);
    		}
    	}
    // Built from all 76 bytes, so bytes not filled by the read remain zero characters at the end
    // of str.
    str = new String(readBuffer);
    System.out.println("收银秤回复："+str);
    // Only an event that read nothing is counted, and a read starts the count again, so longFrame
    // switches to the short-frame mode after 500 events in a row with a short frame waiting.
    if (readBuffer[0] == 0)
    	nullCount ++;
    else
    	nullCount = 0;
    if (nullCount == 500)
    	longFrame = 0;
    if (str.isEmpty()){
    	System.out.println("empty....");
    }

    if (str.startsWith("@")) {
    	// "@01..." gives 1, a record, and "@03..." gives 3, the end of the transfer; any other
    	// number is ignored.
    	int swi = Integer.parseInt(str.substring(1, 3));
    	switch(swi){
    	case 1: 
    		data_cmd_1();
    		break;
    	case 3:	
    		// The port stays open with COM_open still 1, so the next press of the button closes it
    		// and loads the table.
    		jButton2_upload.setText("完成");
    		longFrame = 1;
    		nullCount = 0;
    		break;
    	}
    }
    } catch (IOException e){   	
    }
    break;
    default:
    }
}
/**
 * Reads the fields of a record frame at fixed offsets into str's bytes: trade flag 3 to 6, day 7
 * to 12, time 13 to 18, trace id 19 to 30, worker 31 to 32, name 33 to 48, weight 49 to 54, price
 * 55 to 60, rate 61 to 62, total 63 to 69, discount 70 to 71 and trade type 72. It then stores the
 * record unless one with the same day and time exists, and acknowledges it.
 */
private void data_cmd_1(){
	
	byte [] g = str.getBytes();
	System.out.println("str length = " + g.length);
	String trade_flag = new String(new byte[]{g[3],g[4],g[5],g[6]});

	String trade_day = new String(new byte[]{g[7],g[8],g[9],g[10],g[11],g[12]});
	String trade_time = new String(new byte[]{g[13],g[14],g[15],g[16],g[17],g[18]});
	String trace_id = new String(new byte[]{g[19],g[20],g[21],g[22],g[23],g[24],g[25],g[26],g[27],g[28],g[29],g[30]});
	String worker_id = new String(new byte[]{g[31],g[32]});
	// The two-byte value "?:" is stored as worker 0, so that parseInt below gets a number.
	if (worker_id.equals("?:"))
		worker_id = "0";
	String plu_name = new String(new byte[]{g[33],g[34],g[35],g[36],g[37],g[38],g[39],g[40]});
	// When the first half of the name is eight '?' bytes, the frame is treated as carrying a
	// shorter name: inserting eight spaces at index 41 makes the second half blank and moves every
	// later field to the offsets read below.
	if (plu_name.equals("????????")){
		StringBuffer sb = new StringBuffer(str);
		sb.insert(41, "        ");
		g = sb.toString().getBytes();
	}
	String plu_name2 = new String(new byte[]{g[41],g[42],g[43],g[44],g[45],g[46],g[47],g[48]});
	plu_name = plu_name + plu_name2;
	String weight = new String(new byte[]{g[49],g[50],g[51],g[52],g[53],g[54]});
	String price = new String(new byte[]{g[55],g[56],g[57],g[58],g[59],g[60]});
	// g[62] is rewritten by this table before the two rate bytes are parsed as hexadecimal; values
	// not listed stay unchanged.
	switch(g[62]){
	case 0x3a:
		g[62] = 0x61;
		break;
	case 0x3b:
		g[62] = 0x62;
		break;
	case 0x3c:
		g[62] = 0x63;
		break;
	case 0x3d:
		g[62] = 0x64;
		break;
	case 0x3e:
		g[62] = 0x65;
		break;
	case 0x3f:
		g[62] = 0x66;
		break;
	}
	String rate =  new String(new byte[]{g[61],g[62]});
	// Parsed in base 16, so the text "10" gives 16, which is stored in decimal form.
	int r = Integer.parseInt(rate,16);
	String total = new String(new byte[]{g[63],g[64],g[65],g[66],g[67],g[68],g[69]});
	// The same rewriting for g[71], applied before the discount bytes are parsed as hexadecimal.
	switch(g[71]){
	case 0x3a:
		g[71] = 0x61;
		break;
	case 0x3b:
		g[71] = 0x62;
		break;
	case 0x3c:
		g[71] = 0x63;
		break;
	case 0x3d:
		g[71] = 0x64;
		break;
	case 0x3e:
		g[71] = 0x65;
		break;
	case 0x3f:
		g[71] = 0x66;
		break;
	}
	String discount =  new String(new byte[]{g[70],g[71]});
	int disc = Integer.parseInt(discount,16);
	String trade_type = new String(new byte[]{g[72]});
	if(rate.isEmpty())
		rate="  ";
	
	// The discount is stored as a fraction of 100: the text "64" parses to 100 and is stored as
	// 1.0.
	float d = disc;
	d /= 100;
	
	// A record counts as a duplicate when any sale_data row has the same trade_time and trade_day;
	// a duplicate is not inserted but is still acknowledged, so a record the scale sends again is
	// skipped.
	try {
		java.sql.Connection conn = Database.getConn();
        String sql = "insert into sale_data (worker_id , plu_name, weight, price , rate , total , discount , trade_type , trade_day , trade_time , trace_id) values (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?);";
		java.sql.PreparedStatement stmt = conn.prepareStatement(sql);
		// A worker value that is not numeric throws NumberFormatException, which the SQLException
		// handler does not catch, so no acknowledgement is sent.
		stmt.setInt(1, Integer.parseInt(worker_id));
		stmt.setString(2, plu_name);
		stmt.setString(3, weight);
		stmt.setString(4, price);
		stmt.setString(5, String.valueOf(r));
		stmt.setString(6, total);
		stmt.setString(7, String.valueOf(d));
		stmt.setString(8, trade_type);
		stmt.setString(9, trade_day);
		stmt.setString(10, trade_time);
		stmt.setString(11, trace_id);
        String sql_search = "select * from sale_data where sale_data.trade_time = ? and sale_data.trade_day = ? ;";
		java.sql.PreparedStatement stmt_search = conn.prepareStatement(sql_search);
		stmt_search.setString(1, trade_time);
		stmt_search.setString(2, trade_day);
		System.out.println(sql);
		java.sql.ResultSet rs = stmt_search.executeQuery();		
		int count = 0;
		while(rs.next()){
			count++;
		}
		if(count == 0){
    	 stmt.execute();
    	 System.out.println("ok");
		}
		conn.close();
	} catch (SQLException e) {
		e.printStackTrace();
		// A record that could not be stored is not acknowledged, so the scale does not move on.
		return;
	}
    // The "@61" reply plus checksum and '#' acknowledges the stored record, so the scale sends
    // the next one.
    String s1 = "@61    OK";
    // The checksum from checkUtil.check over the reply text is appended in uppercase, followed by
    // '#'.
    s1 += checkUtil.check(s1).toUpperCase()+"#";
	System.out.println("PC机发送："+s1);				
	write(s1);
}

	/**
	 * Chart data for the current-stock tab. Each item gets a stacked pair: the remainder and the
	 * amount sold. Like table 1, it counts sales by name substring, including sales on the
	 * entry day. A modal warning is shown for each item whose remainder is at or below warn_num,
	 * so every rebuild can pop up several dialogs.
	 */
	private static DefaultCategoryDataset createDataset1() {
		DefaultCategoryDataset defaultcategorydataset = new DefaultCategoryDataset();
		try {
			java.sql.Connection conn = Database.getConn();
			String sql =  "select * from repo;";
			java.sql.Statement stmt = conn.createStatement();
			// A second statement keeps the outer repo result set open while sale_data is queried
			// for each item.
			java.sql.Statement stmt2 = conn.createStatement();
			java.sql.ResultSet rs = stmt.executeQuery(sql);
			while (rs.next()) {
				float weight = 0;
				String plu_name = rs.getString("plu_name");
				int repo_num = rs.getInt("repo_num");
				// warn_num is read here as an int, while setTable1 shows the same column as text.
				int warn_num = rs.getInt("warn_num");
				int date = Integer.parseInt(rs.getString("putin_date"));
				String s = "select * from sale_data ;";
				java.sql.ResultSet rs2 = stmt2.executeQuery(s);
				while (rs2.next()) {
					String plu_name_tmp = rs2.getString("plu_name");
					System.out.println(plu_name_tmp);
					int trade_day = Integer.parseInt(rs2.getString("trade_day"));
					if (plu_name_tmp.contains(plu_name) && trade_day>=date) {
						weight += Float.parseFloat(rs2.getString("weight"));
					}
				}
				System.out.println( "1:" + plu_name +"" + repo_num + "           |" + weight );
				BigDecimal b = new BigDecimal(weight);
				BigDecimal c = b.setScale(2, BigDecimal.ROUND_HALF_UP);		//保留两位小数，四舍五入
				weight = c.floatValue();
				
				// Each item adds one value to each of the two series, keyed by plu_name; two repo
				// rows with the same name share a key, so the later row's values replace the
				// earlier ones.
				defaultcategorydataset.addValue(repo_num - weight, "剩余",plu_name);	
				defaultcategorydataset.addValue(weight, "销售",plu_name);
				System.out.println( "2:" + plu_name +"" + repo_num + "           |" + weight );
				// With warn_num 10, repo_num 100 and 92 sold, the remainder is 8, which is 10 or
				// less, so the warning appears; a remainder of exactly 10 also triggers it.
				if (warn_num >= (repo_num - weight)) {
					JOptionPane.showConfirmDialog(null,plu_name + "  库存不足，请尽快进货","警告",JOptionPane.WARNING_MESSAGE);
				} 																					
			}
			conn.close();
			return defaultcategorydataset;
		} catch (SQLException e) {
			e.printStackTrace();
		}
		// After an SQL error the items added so far are still returned, so the chart shows only
		// part of the data instead of failing.
		return defaultcategorydataset;
	}

	/**
	 * Chart data for the total-stock tab: one series, 全部库存, holding each item's repo_num as stored
	 * with no sales subtracted; items with the same name share one bar.
	 */
	private static DefaultCategoryDataset createDataset3() {
		DefaultCategoryDataset defaultcategorydataset = new DefaultCategoryDataset();
		try {
			java.sql.Connection conn = Database.getConn();
			String sql =  "select * from repo;";
			java.sql.Statement stmt = conn.createStatement();
			java.sql.ResultSet rs = stmt.executeQuery(sql);

            while(rs != null && rs.next()){
				String plu_name = rs.getString("plu_name");
				int repo_num = rs.getInt("repo_num");
				@SuppressWarnings("unused")
				int warn_num = rs.getInt("warn_num");  
				
				defaultcategorydataset.addValue(repo_num, "全部库存", plu_name);
        	}
			conn.close();
		} catch (SQLException e) {
			e.printStackTrace();
		}

		return defaultcategorydataset;
	}
	/**
	 * Styles a vertical stacked bar chart shared by both tabs, with value labels on each bar
	 * segment, a black plot, red grid lines and rotated category labels.
	 */
	private static JFreeChart createChart1(CategoryDataset categorydataset) {
		JFreeChart jfreechart = ChartFactory.createStackedBarChart("库存图表", "Category",
				"Value", categorydataset, PlotOrientation.VERTICAL, true, true,
				false);
		CategoryPlot categoryPlot = (CategoryPlot) jfreechart.getPlot();
		StackedBarRenderer stackedbarrenderer = (StackedBarRenderer) categoryPlot.getRenderer();
		stackedbarrenderer.setDrawBarOutline(false);
		stackedbarrenderer.setBaseItemLabelsVisible(true);
		stackedbarrenderer.setBaseItemLabelGenerator(new StandardCategoryItemLabelGenerator());
		categoryPlot.setBackgroundPaint(Color.BLACK);
		categoryPlot.setDomainGridlinePaint(Color.RED);
		categoryPlot.setDomainGridlinesVisible(true);
		categoryPlot.setRangeGridlinePaint(Color.RED);

		NumberAxis numberaxis = (NumberAxis) categoryPlot.getRangeAxis();
		numberaxis.setLabelFont(new Font("黑体", Font.BOLD, 12));
		numberaxis.setLabelPaint(Color.BLACK);
		numberaxis.setTickLabelPaint(Color.RED);
		numberaxis.setTickMarkPaint(Color.BLUE);
		// Automatic tick selection is off, so ticks fall every 150 units whatever the data: a
		// range up to 600 gets ticks at 0, 150, 300, 450 and 600.
		numberaxis.setAutoTickUnitSelection(false);			//Tick标签相关配置
		numberaxis.setTickUnit(new NumberTickUnit(150));

		CategoryAxis domainAxis = categoryPlot.getDomainAxis();
		domainAxis.setLabelFont(new Font("宋体", Font.PLAIN, 12));
		domainAxis.setTickLabelPaint(Color.black);
		domainAxis.setTickLabelFont(new Font("宋体", Font.PLAIN, 12));
		// Category names are turned upward by 0.9 radians so that long names fit under the bars.
		domainAxis.setCategoryLabelPositions(CategoryLabelPositions
				.createUpRotationLabelPositions(0.9));
		
		
		

		// The legend exists because the chart is created with legend set to true.
		jfreechart.getLegend().setItemFont(new Font("黑体", Font.PLAIN, 16));
		Font font = new Font("黑体", Font.BOLD, 24);
		TextTitle title = new TextTitle("库存情况分布");
		title.getBackgroundPaint();
		title.setFont(font);
		title.setPaint(Color.RED);
		// This title replaces the one given to createStackedBarChart.
		jfreechart.setTitle(title);
		return jfreechart;
	}

	
	
    /**
     * Toolbar buttons for tabs 0 and 2, created in initComponents; only the add, delete, print and
     * export buttons get listeners there.
     */
    private javax.swing.JButton jButton1_add;
    private javax.swing.JButton jButton1_del;
    private javax.swing.JButton jButton1_edit;
    private javax.swing.JButton jButton1_chart;
    private javax.swing.JButton jButton1_export;   
    private javax.swing.JButton jButton1_print;
    private javax.swing.JButton jButton1_search;

    /**
     * Its text shows the port state: 上传 while closed, 取消 while open and 完成 after the end frame.
     */
    private javax.swing.JButton jButton2_upload;

    private javax.swing.JButton jButton3_chart;
    private javax.swing.JButton jButton3_export;
    private javax.swing.JButton jButton3_print;
    private javax.swing.JButton jButton3_search;
    private javax.swing.JButton jButton3_add;
    private javax.swing.JButton jButton3_del;
    private javax.swing.JButton jButton3_edit;


    /**
     * They host the charts of tabs 0 and 2; each refresh swaps in a new ChartPanel as their
     * content pane.
     */
    private javax.swing.JInternalFrame jInternalFrame1;
    private javax.swing.JInternalFrame jInternalFrame3;

    private javax.swing.JPanel jPanel1;
    private javax.swing.JPanel jPanel11;
    private javax.swing.JPanel jPanel111;
    private javax.swing.JPanel jPanel2;
    private javax.swing.JPanel jPanel22;
    private javax.swing.JPanel jPanel222;
    private javax.swing.JPanel jPanel3;
    private javax.swing.JPanel jPanel33;
    private javax.swing.JPanel jPanel333;
    private javax.swing.JPanel jPanel5;
    private javax.swing.JPanel jPanel_main;

    private javax.swing.JScrollPane jScrollPane1;
    private javax.swing.JScrollPane jScrollPane2;
    private javax.swing.JScrollPane jScrollPane3;
    private javax.swing.JScrollPane jScrollPane4;

    private javax.swing.JSplitPane jSplitPane1;
    private javax.swing.JSplitPane jSplitPane2;
    private javax.swing.JSplitPane jSplitPane3;

    private javax.swing.JTabbedPane jTabbedPane;

    private javax.swing.JToolBar jToolBar1;
    private javax.swing.JToolBar jToolBar2;
    private javax.swing.JToolBar jToolBar3;

    /**
     * Their models are the matching defaultTableModel fields, and their columns are rebuilt on
     * each setDataVector.
     */
    private javax.swing.JTable table1;
    private javax.swing.JTable table2;
    private javax.swing.JTable table3;
    private javax.swing.JLabel jLabel21;
    private javax.swing.JLabel jLabel22;
    /**
     * jComboBox21 holds the machineID from the properties file, and jComboBox22 holds the serial
     * port names found at construction.
     */
    private JComboBox jComboBox21;
	private JComboBox jComboBox22;

    // End of variables declaration

}
