/*
 * Shows per-product sales totals from the sale_data table, as a table on the left of a split pane
 * and as two pie charts on the right. Building the table model calls setTable, which first
 * collects the distinct product names and then sums each product's weight and total with a second,
 * parameterised query. The charts are built from the table's own cells rather than from the
 * database, so the model must be set on the table before initJPanel2 runs. The database is read
 * once, while the panel is being constructed, and the print and export buttons act on the table as
 * it is displayed.
 */
package cn.com.ixvorix.count;

import cn.com.ixvorix.util.Database;
import cn.com.ixvorix.util.FileChooser;
import cn.com.ixvorix.util.JTable2Excel;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.print.PrinterException;
import java.io.File;
import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;

import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTable;
import javax.swing.JToolBar;
import javax.swing.SwingConstants;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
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
import org.jfree.chart.plot.CategoryPlot;
import org.jfree.chart.plot.PiePlot;
import org.jfree.chart.plot.PlotOrientation;
import org.jfree.chart.title.TextTitle;
import org.jfree.data.category.CategoryDataset;
import org.jfree.data.general.DefaultPieDataset;
import org.jfree.data.general.PieDataset;

public class singleProductChart extends JPanel {
	
	/**
	 * Header labels (product name, weight, price, total); setupTable looks columns up by these
	 * exact strings, and setTable fills each row in this order.
	 */
	String[] tableHeader = { "商品名称", "重量",	"价格", "总价"};
	DefaultTableModel defaultTableModel = null;
	private JButton jButton_add;
    private JButton jButton_del;
    private JButton jButton_edit;
    private JButton jButton_export;
    private JButton jButton_print;
    private JPanel jPanel1;
    private JPanel jPanel2;
    private JScrollPane jScrollPane1;
    private JScrollPane jScrollPane2;
    private JSplitPane jSplitPane;
    private JToolBar jToolBar;
    private JTable table;
    
    /**
     * Everything, including the database read and both charts, is built here, so constructing the
     * panel needs a working connection from Database.
     */
    public singleProductChart() {
        super();
        initComponents();
    }

    private void initComponents() {
        jSplitPane = new JSplitPane();
        jPanel1 = new JPanel();
        jToolBar = new JToolBar();
        jButton_add = new JButton();
        jButton_edit = new JButton();
        jButton_del = new JButton();
        jButton_print = new JButton();
        jButton_export = new JButton();
        jScrollPane1 = new JScrollPane();
        jScrollPane2 = new JScrollPane();
        table = new JTable();
        jPanel2 = new JPanel(new BorderLayout());
        
        
        jToolBar.setFloatable(false);
        jToolBar.setRollover(true);

        jButton_add.setText("增加");
        jButton_add.setFocusable(false);
        jButton_add.setHorizontalTextPosition(SwingConstants.CENTER);
        jButton_add.setVerticalTextPosition(SwingConstants.BOTTOM);
        jToolBar.add(jButton_add);

        jButton_edit.setText("编辑");
        jButton_edit.setFocusable(false);
        jButton_edit.setHorizontalTextPosition(SwingConstants.CENTER);
        jButton_edit.setVerticalTextPosition(SwingConstants.BOTTOM);
        jToolBar.add(jButton_edit);

        jButton_del.setText("删除");
        jButton_del.setFocusable(false);
        jButton_del.setHorizontalTextPosition(SwingConstants.CENTER);
        jButton_del.setVerticalTextPosition(SwingConstants.BOTTOM);
        jToolBar.add(jButton_del);

        jButton_print.setText("打印");
        jButton_print.setFocusable(false);
        jButton_print.setHorizontalTextPosition(SwingConstants.CENTER);
        jButton_print.setVerticalTextPosition(SwingConstants.BOTTOM);
        jButton_print.addActionListener(new ActionListener() {
        	public void actionPerformed(ActionEvent evt) {
        		jButton_printActionPerformed(evt);
        	}
		});
        
        jToolBar.add(jButton_print);

        jButton_export.setText("导出");
        jButton_export.setFocusable(false);
        jButton_export.setHorizontalTextPosition(SwingConstants.CENTER);
        jButton_export.setVerticalTextPosition(SwingConstants.BOTTOM);
        jButton_export.addActionListener(new ActionListener() {
        	public void actionPerformed(ActionEvent evt) {
        		jButton_exportActionPerformed(evt);
        	}
		});
        
        jToolBar.add(jButton_export);

        // setTable() runs as the constructor argument, so the query happens at this point; every
        // column reports Object as its class, so JTable falls back to its generic Object renderer,
        // which setupTable then replaces.
        defaultTableModel = new DefaultTableModel(setTable(),tableHeader) {  
            Class[] types = new Class[] {  
                    java.lang.Object.class, java.lang.Object.class, java.lang.Object.class, java.lang.Object.class
            };  
            @SuppressWarnings({ "unchecked", "rawtypes" })
			public Class getColumnClass(int columnIndex) {  
                return this.types[columnIndex];  
            }  
        }; 
        defaultTableModel.addTableModelListener(new TableModelListener() {  
            public void tableChanged(TableModelEvent line) { 
            }  
        });  
        // The model must be on the table before initJPanel2 below, because the pie datasets read
        // their values through table.getValueAt.
        table.setModel(defaultTableModel);
        jScrollPane1.setViewportView(table);
        
        GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        jPanel1Layout
                .setHorizontalGroup(jPanel1Layout
                        .createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addComponent(jScrollPane1, GroupLayout.Alignment.TRAILING, GroupLayout.PREFERRED_SIZE, 0, Short.MAX_VALUE)
                        .addComponent(jToolBar, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE));
        jPanel1Layout
                .setVerticalGroup(jPanel1Layout
                        .createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(
                                jPanel1Layout
                                        .createSequentialGroup()
                                        .addComponent(jToolBar,
                                                GroupLayout.PREFERRED_SIZE,
                                                25, GroupLayout.PREFERRED_SIZE)
                                        .addGap(0, 0, 0)
                                        .addComponent(jScrollPane1,
                                                GroupLayout.DEFAULT_SIZE,
                                                398, Short.MAX_VALUE)));
        jSplitPane.setLeftComponent(jPanel1);
        
        // Builds the two charts now that the table holds its rows; after this, the charts do not
        // change when the table does.
        initJPanel2();
        
        JScrollPane jscrollpane = new JScrollPane(jPanel2);  
        
        jSplitPane.setRightComponent(jscrollpane);
        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
        	layout.createParallelGroup(GroupLayout.Alignment.LEADING)
        	.addComponent(jSplitPane, GroupLayout.DEFAULT_SIZE, 663, Short.MAX_VALUE)
        );
        
        layout.setVerticalGroup(
        	layout.createParallelGroup(GroupLayout.Alignment.LEADING)
        	.addComponent(jSplitPane)
        );
        // setupTable runs last because it looks up columns that exist only once the model has been
        // set.
        setup();
        setupTable();
        
    }
    private void setup(){
    	// Gives the table roughly the left 400 pixels and leaves the rest to the charts.
    	jSplitPane.setDividerLocation(400);
    }
    private void setupTable() {
    	// With auto-resize off, the preferred widths below are kept as set: 130 + 80 + 80 + 80 =
    	// 370 pixels, which fits inside the 400-pixel left pane, and wider content scrolls
    	// horizontally instead of being squeezed.
    	table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
    	table.getTableHeader().setReorderingAllowed(false); 
		DefaultTableCellRenderer tableHeader =(DefaultTableCellRenderer) table.getTableHeader().getDefaultRenderer();
		tableHeader.setHorizontalAlignment(DefaultTableCellRenderer.CENTER);
		// Stripes the rows by index: even rows (0, 2, …) are white and odd rows are light cyan.
		// The colour is set before the call to super, because
		// DefaultTableCellRenderer.setBackground records it as the unselected background, which
		// super then applies; selected rows still take the table's selection colour.
		DefaultTableCellRenderer cellRenderer = new DefaultTableCellRenderer(){		
			@Override
			public Component getTableCellRendererComponent(JTable table,
					Object value, boolean isSelected, boolean hasFocus, int row,
					int column) {
				
				if (row%2 == 0) {
					this.setBackground(Color.WHITE);
				}
				else {
					this.setBackground(new Color(230, 250, 250));
				}
				return super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
			}		
	    };
	    cellRenderer.setHorizontalAlignment(DefaultTableCellRenderer.CENTER);
	    // A single renderer instance is shared by every column; this works because it sets its
	    // background again on every call.
	    for (int i = 0; i < table.getColumnCount(); i++) {
	           TableColumn col =table.getColumn(table
	                    .getColumnName(i));
	           col.setCellRenderer(cellRenderer);
	    }  	
			
		// getColumn matches on the header value and throws IllegalArgumentException if the text
		// differs from tableHeader.
		TableColumn nameColumn =table.getColumn("商品名称");
		nameColumn.setPreferredWidth(130);
		
		TableColumn weightColumn =table.getColumn("重量");
		weightColumn.setPreferredWidth(80);
		
		TableColumn priceColumn =table.getColumn("价格");
		priceColumn.setPreferredWidth(80);

		
		TableColumn totalColumn =table.getColumn("总价");
		totalColumn.setPreferredWidth(80);
	}



    /** 
     * 把数据库中数据添加到表格中：按商品名称汇总重量和总价。
     * @return 表格数据，出错时为 null
     */
    public Object[][] setTable() {
		// Two passes over sale_data: the first gathers the distinct product names, the second runs
		// one query per name to total its rows.
		Connection conn = Database.getConn();
		String sql = "select * from sale_data ;";
		ArrayList<String> array = new ArrayList<String>();
		try {
			Statement stmt = conn.createStatement();
			ResultSet rs = stmt.executeQuery(sql);
			// Names are kept in order of first appearance, e.g. rows A, B, A give [A, B], so each
			// product gets exactly one table row.
			while(rs!=null && rs.next()) {
				String plu_name = rs.getString("plu_name");
				if(array.isEmpty()) array.add(plu_name);
				else {
					if(!array.contains(plu_name))
						array.add(plu_name);
				}
			}
			Object[][] data = new Object[array.size()][];
			// One prepared statement is reused for every name, with only its parameter changed on
			// each pass.
			String sql2 = "select * from sale_data where plu_name = ?;";
			PreparedStatement pstmt = conn.prepareStatement(sql2);
			for(int i=0;i<array.size();i++) {
				double weight = 0,price = 0,total = 0;
				pstmt.setString(1, array.get(i));
				rs = pstmt.executeQuery();
				while(rs!= null && rs.next()) {
					// Weight, price and total are read as strings and parsed; a null or
					// non-numeric value throws, and is handled below like a database error.
					weight += Double.parseDouble(rs.getString("weight"));
					// Price is assigned rather than added, so the row keeps the price from
					// whichever matching record is read last; weight and total are sums over all
					// of that product's records.
					price = Double.parseDouble(rs.getString("price"));
					total += Double.parseDouble(rs.getString("total"));
				}
				
				// The sum, kept in double so that large totals keep their cents, goes through
				// BigDecimal only to round half-up to two places, e.g. 2.625 becomes 2.63.
				BigDecimal w = new BigDecimal(weight);
				BigDecimal wc = w.setScale(2,BigDecimal.ROUND_HALF_UP);
				
				BigDecimal t = new BigDecimal(total); 
				BigDecimal tc = t.setScale(2,BigDecimal.ROUND_HALF_UP);
				
				// Column order must match tableHeader; createDataset and createDataset2 read
				// column 1 and column 3 as Double, which holds because doubleValue() is boxed here.
				Object[] temp = {array.get(i), wc.doubleValue(), price, tc.doubleValue()};
				data[i] = temp;
			}
			conn.close();
			return data;
		} catch (SQLException | NumberFormatException | NullPointerException e) {
			e.printStackTrace();
			// On a database error or an unreadable number the user is told, and the model is built
			// from null data, so the table starts empty and both pie charts show their no-data
			// message.
			JOptionPane.showConfirmDialog(null, "读取销售记录失败！", "提示", JOptionPane.DEFAULT_OPTION);
			return null;
		} 
	}




	/**
	 * JTable.print() with no arguments shows the print dialog and fits the table to the page
	 * width; a printer failure is only logged.
	 */
	private void jButton_printActionPerformed(ActionEvent evt) {
		try {
			table.print();
		} catch (PrinterException e) {
			e.printStackTrace();
		}
	}

	private void jButton_exportActionPerformed(ActionEvent evt) {
		// A null path from the chooser ends the action without writing anything.
		String path  = FileChooser.getFileName();
		if(path == null) return ;
		else{
			System.out.println(path);
			JTable2Excel jte = new JTable2Excel();
			File file  = new File(path);
			// Exports the table as displayed, so the file holds the summarised rows rather than
			// the raw sale_data records.
			jte.export(file, "全部销售记录", " ", table);
		}
	}
    
	private void initJPanel2() {
		// Clearing the panel first means a repeated call replaces the two charts instead of adding
		// more.
		jPanel2.removeAll();
		ChartPanel panel = 	new ChartPanel(createChart(createDataset(),"重量分布图表"));
		ChartPanel panel1 = 	new ChartPanel(createChart(createDataset2(),"金额分布图表"));
		// Weight chart at the top and amount chart at the bottom; the scroll pane around jPanel2
		// lets both be reached when the pane is too short to show them together.
		jPanel2.add(panel,BorderLayout.NORTH);
		jPanel2.add(panel1,BorderLayout.SOUTH);
		jPanel2.updateUI();
		jSplitPane.updateUI();
		
		System.out.println("jPanel2 add jchart");
	}

	private PieDataset createDataset()
    {
        DefaultPieDataset defaultpiedataset = new DefaultPieDataset();
        // One slice per table row, keyed by product name, sized by column 1 (weight); e.g. weights
        // 1.5 and 2.5 give slices of 37.5% and 62.5%. The cast to Double holds only while the cell
        // still contains the boxed value from setTable.
        for(int i=0;i<table.getRowCount();i++) {
        	defaultpiedataset.setValue((String)table.getValueAt(i,0),(Double)table.getValueAt(i,1));
        }
        return defaultpiedataset;
    }
	private PieDataset createDataset2()
    {
        DefaultPieDataset defaultpiedataset = new DefaultPieDataset();
        // Same as createDataset but sized by column 3, the rounded total amount.
        for(int i=0;i<table.getRowCount();i++) {
        	defaultpiedataset.setValue((String)table.getValueAt(i,0),(Double)table.getValueAt(i,3));
        }
        return defaultpiedataset;
    }
	private static JFreeChart createChart(PieDataset piedataset,String t){
        // Pie chart with a legend and tooltips and without URLs; the default title is then
        // replaced by a styled one.
        JFreeChart jfreechart = ChartFactory.createPieChart(t, piedataset, true, true, false);
        // The fonts are set by name so that the Chinese titles and product names in the legend can
        // render; if the named font is missing, Java substitutes another font.
        jfreechart.getLegend().setItemFont(new Font("黑体", Font.PLAIN, 16));
        Font font = new Font("黑体", Font.BOLD, 24);
        TextTitle title = new TextTitle(t);
        title.getBackgroundPaint();
        title.setFont(font);
        title.setPaint(Color.RED);
        jfreechart.setTitle(title);
        PiePlot pieplot = (PiePlot)jfreechart.getPlot();
        pieplot.setLabelFont(new Font("SansSerif", Font.PLAIN, 12));
        pieplot.setNoDataMessage("No data available");
        // Non-circular lets the pie stretch into an ellipse that fills the chart panel instead of
        // staying a circle.
        pieplot.setCircular(false);
        // The label gap is a fraction of the plot width, so 0.02 keeps labels close to the pie at
        // any panel size.
        pieplot.setLabelGap(0.02D);
        return jfreechart;
    }
    public JFreeChart createDateChart(CategoryDataset dataset) {
	  JFreeChart chart = ChartFactory.createBarChart3D("全年销售情况图", // 图表标题
	      " ", "销售额(元)", dataset, 
	      PlotOrientation.VERTICAL, // 图表方向：水平、垂直
	      true, 
	      true, 
	      true);
	  chart.setBackgroundPaint(Color.WHITE);
	  CategoryPlot categoryPlot = chart.getCategoryPlot();
	  categoryPlot.setBackgroundPaint(Color.BLACK);
	  categoryPlot.setDomainGridlinePaint(Color.RED);
	  categoryPlot.setDomainGridlinesVisible(true);
	  categoryPlot.setRangeGridlinePaint(Color.RED);
	  
	
	  NumberAxis numberaxis = (NumberAxis) categoryPlot.getRangeAxis();
	  numberaxis.setLabelFont(new Font("黑体", Font.BOLD, 12));
	  numberaxis.setLabelPaint(Color.BLACK);
	  numberaxis.setTickLabelPaint(Color.RED);
	  numberaxis.setTickMarkPaint(Color.BLUE);
	  numberaxis.setAutoTickUnitSelection(false);
	  numberaxis.setTickUnit(new NumberTickUnit(150.0D));
	  
	  CategoryAxis domainAxis = categoryPlot.getDomainAxis(); // 设置x轴字体样式
	  domainAxis.setLabelFont(new Font("宋体",Font.PLAIN,12));
	  domainAxis.setTickLabelPaint(Color.RED);
	  domainAxis.setTickLabelFont(new Font("宋体",Font.PLAIN,12));
	  domainAxis.setCategoryLabelPositions(CategoryLabelPositions.createUpRotationLabelPositions(0.4D));
	  
	  
	  chart.getLegend().setItemFont(new Font("黑体", Font.PLAIN, 16));
	  Font font = new Font("黑体", Font.BOLD, 24);
	  TextTitle title = new TextTitle("全年销售图表");
	  title.getBackgroundPaint();
	  title.setFont(font);
	  title.setPaint(Color.RED);
	  chart.setTitle(title);
	  return chart;
	 }
}
