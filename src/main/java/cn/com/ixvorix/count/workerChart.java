/*
 * Builds a Swing panel that summarises the sale_data table per worker, with a four-column table on
 * the left of a split pane and two pie charts on the right. The constructor does all the work
 * once: setTable queries the database and groups rows by worker id, the result becomes the table
 * model, and the charts then read their values back out of the table cells. The table model must
 * therefore be in place before initJPanel2 runs. The print and export buttons act on the table as
 * shown, and createDateChart styles a 3D bar chart from a dataset supplied by its caller.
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
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;

import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JLabel;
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

public class workerChart extends JPanel {
	
	/**
	 * Column names double as column identifiers: setupTable looks columns up by these strings, and
	 * their order matches the row arrays built in setTable (id, weight, price, total).
	 */
	String[] tableHeader = {"员工编号", "重量","价格","总价"};

	/**
	 * Built from setTable's result in initComponents; the pie charts read the same values through
	 * the table.
	 */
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
	private JTable table;//表格

	public workerChart(){

		initComponents();

	}
	/**
	 * Order matters here: the table model is filled from the database before initJPanel2, because
	 * the chart datasets are read from the table's rows.
	 */
	private void initComponents() {//界面布局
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



        // Every column reports Object as its class, so all four use the same renderer lookup, and
        // setupTable then installs one shared renderer on each column.
        defaultTableModel = new DefaultTableModel(setTable(), tableHeader){

            @SuppressWarnings({ "rawtypes", "unchecked" })
            Class[] types = new Class[] {
                Object.class, Object.class, Object.class, Object.class
            };

            @SuppressWarnings({ "unchecked", "rawtypes" }) public Class getColumnClass(int columnIndex) {
                return types [columnIndex];
            }

        };

        defaultTableModel.addTableModelListener(new TableModelListener() {
            @Override
            public void tableChanged(TableModelEvent e) {
            }
        });//添加表格数据变化的监听

        table.setModel(defaultTableModel);
        jScrollPane1.setViewportView(table);

        GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        jPanel1Layout.setHorizontalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(jScrollPane1, GroupLayout.Alignment.TRAILING, GroupLayout.PREFERRED_SIZE, 0, Short.MAX_VALUE)
            .addComponent(jToolBar, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        // The toolbar is fixed at 25 pixels high and the table's scroll pane takes all remaining
        // height, starting from a preferred 398.
        jPanel1Layout.setVerticalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel1Layout.createSequentialGroup()
                .addComponent(jToolBar, GroupLayout.PREFERRED_SIZE, 25, GroupLayout.PREFERRED_SIZE)
                .addGap(0, 0, 0)
                .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 398, Short.MAX_VALUE))
        );

        jSplitPane.setLeftComponent(jPanel1);

		initJPanel2();//初始化动态统计图

		JScrollPane jscrollpane= new JScrollPane(jPanel2);
		//当打开窗口的分辨率超出组件本来的分辨率时，实现拖动滚动条，避免组件的变形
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

        setup();
        setupTable();

	}
	private void setup() {//一系列布局初始化
		// 400 pixels leaves room for the table's preferred widths, 130 + 3 × 80 = 370, plus the
		// scroll bar.
		jSplitPane.setDividerLocation(400);
	}

	private void setupTable() {//设置表格的格式
		// 关闭表格列宽的自动调整
		table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		table.getTableHeader().setReorderingAllowed(false);

		DefaultTableCellRenderer tableHeader = (DefaultTableCellRenderer) table.getTableHeader().getDefaultRenderer();
		tableHeader.setHorizontalAlignment(JLabel.CENTER);

		//自定义单元格渲染器来实现隔行换色
		DefaultTableCellRenderer cellRenderer = new DefaultTableCellRenderer(){
			public Component getTableCellRendererComponent(
					JTable table, Object value, boolean isSelected,boolean hasFocus, int row, int column)
			{
				// Row 0 is white, row 1 light cyan, row 2 white again. setBackground on this
				// renderer sets the unselected background, so selected rows still show the
				// selection colour from the super call.
				if((row % 2) == 0){
					//如果索引号为偶数，设置背景色为白色
					setBackground(Color.WHITE);
				} else {
					//如果索引号为奇数，设置背景色为荧光蓝
					setBackground(new Color(230,250,250));
				}
				//返回自身以显示所有自定义属性
				return super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
			}
		};
		cellRenderer.setHorizontalAlignment(SwingConstants.CENTER);
		// Lookup is by header name, which works because the four names are distinct.
		for(int i=0; i<table.getColumnCount(); i++){
			TableColumn col = table.getColumn(table.getColumnName(i));
			col.setCellRenderer(cellRenderer);
		}

		table.getColumn(this.tableHeader[0]).setPreferredWidth(130);
		table.getColumn(this.tableHeader[1]).setPreferredWidth(80);
		table.getColumn(this.tableHeader[2]).setPreferredWidth(80);
		table.getColumn(this.tableHeader[3]).setPreferredWidth(80);

	}


	/**
	 * Returns one row per distinct worker id, in the order each id first appears in sale_data, as
	 * {id string, summed weight, price, summed total}. On failure it shows a dialog and returns
	 * null.
	 */
	public Object[][] setTable() {// 设置表格的信息

		Connection conn = Database.getConn();
		String sql = "select * from sale_data ;";

		// ArrayList用来存放所有不重复的员工编号
		ArrayList<String> array = new ArrayList<String>();
		
		try {
			Statement stmt = conn.createStatement();
			ResultSet rs = stmt.executeQuery(sql);

			// The rs null check guards the loop; each row's worker_id is collected once, using a
			// linear contains check, so the cost grows with ids × rows.
			while (rs != null && rs.next()) {
				String worker_id = rs.getString("worker_id");
				if (array.isEmpty()) {
					array.add(worker_id);
				} else {
					if (!array.contains(worker_id)) {
						array.add(worker_id);
					}
				}
			}

			// 每个员工一行
			Object[][] data = new Object[array.size()][];

			// The per-worker queries come only after all ids are collected, because running a new
			// query on the same Statement closes the previous ResultSet.
			for (int i = 0; i < array.size(); i++) {
				double weight = 0;
				double price = 0;
				double total = 0;
				// worker_id, weight, price and total must parse as numbers; otherwise the error is
				// handled below like a database error.
				int worker_id = Integer.parseInt(array.get(i));
				// The id is built into the SQL text from the parsed int, so only numeric ids reach
				// the query.
				String sql2 = "select * from sale_data where worker_id = " + worker_id + ";";
				rs = stmt.executeQuery(sql2);
				while (rs != null && rs.next()) {
					weight = weight + Double.parseDouble(rs.getString("weight"));
					// price is not summed: after the loop it holds the value from the last row
					// read for that worker.
					price = Double.parseDouble(rs.getString("price"));
					total = total + Double.parseDouble(rs.getString("total"));
				}
				// Sums are kept as double and only rounded for display, to 2 places half up. For
				// example, 2.5 + 0.125 = 2.625 becomes 2.63.
				BigDecimal w = new BigDecimal(weight);
				BigDecimal wc = w.setScale(2, BigDecimal.ROUND_HALF_UP);
				BigDecimal t = new BigDecimal(total);
				BigDecimal tc = t.setScale(2, BigDecimal.ROUND_HALF_UP);
				// wc and tc are stored as Double, not BigDecimal, so the chart code can cast the
				// cells to Double.
				Object[] temp = { array.get(i), wc.doubleValue(), price, tc.doubleValue() };
				// The first cell stays the original id String, which createDataset casts to String
				// for the pie keys.
				data[i] = temp;
			}

			// An error skips this return: the user is told and the method yields null instead.
			conn.close();
			return data;
		} catch (SQLException | NumberFormatException | NullPointerException e) {
			e.printStackTrace();
			JOptionPane.showConfirmDialog(null, "读取销售记录失败！", "提示", JOptionPane.DEFAULT_OPTION);
		}

		return null;
	}


	/**
	 * Prints the table with JTable's default print settings; a printer error is only logged.
	 */
	private void jButton_printActionPerformed(ActionEvent evt) {//打印
		try {
			table.print();
		} catch (PrinterException e) {
			e.printStackTrace();
		}
	}

	private void jButton_exportActionPerformed(ActionEvent evt) {//导出表格
		// A null path means no file was chosen, so nothing is exported.
		String path = FileChooser.getFileName();
		if(path == null){
			return;
		}
		System.out.println(path);
		//注意，这里导入的是JTable2Excel中专门提供的导出类
		File file = new File(path);

		// Exports the table's current model contents, the same values the charts use.
		JTable2Excel.export(file, "全部销售记录", " ", table);
	}

	private void initJPanel2() {// 真正执行添加到panel2的地方

		// Clearing first means calling this again replaces the two charts instead of adding more.
		jPanel2.removeAll();
		ChartPanel panel = new ChartPanel(createChart(createDataset(), "重量分布图表"));
		ChartPanel panel1 = new ChartPanel(createChart(createDataset2(), "金额分布图表"));

		// The weight chart goes at the top of the panel and the amount chart at the bottom.
		jPanel2.add(panel, BorderLayout.NORTH);
		jPanel2.add(panel1, BorderLayout.SOUTH);
		jPanel2.updateUI();
		jSplitPane.updateUI();
		System.out.println("jPanel2 add jchart");
		
	}

	/**
	 * Keys are the worker ids from column 0 and values the rounded weights from column 1; ids are
	 * already unique, so no slice overwrites another. The casts rely on setTable's cell types.
	 */
	private PieDataset createDataset() {// 在此处获得数据

		DefaultPieDataset defaultpiedataset = new DefaultPieDataset();


		for (int i = 0; i < table.getRowCount(); i++) {

			defaultpiedataset.setValue((String) table.getValueAt(i, 0), (Double) table.getValueAt(i, 1));

		}

		return defaultpiedataset;
	}

	/**
	 * Same as createDataset but takes column 3, the rounded total amount per worker.
	 */
	private PieDataset createDataset2() {// 在此处获得数据

		DefaultPieDataset defaultpiedataset = new DefaultPieDataset();


		for (int i = 0; i < table.getRowCount(); i++) {

			defaultpiedataset.setValue((String) table.getValueAt(i, 0), (Double) table.getValueAt(i, 3));

		}

		return defaultpiedataset;
	}

	/**
	 * Creates a pie chart with legend and tooltips but no URLs, then replaces the default title
	 * with a red bold one of the same text. setCircular(false) lets the pie stretch to an ellipse
	 * to fill its panel, and an empty dataset shows the no-data message instead of slices.
	 */
	private static JFreeChart createChart(PieDataset piedataset, String t) {
		JFreeChart jfreechart = ChartFactory.createPieChart(t, piedataset,
				true, true, false);
		jfreechart.getLegend().setItemFont(new Font("黑体", Font.PLAIN, 16));

		Font font = new Font("黑体", Font.BOLD, 24);
		TextTitle title = new TextTitle(t);
				title.getBackgroundPaint();
		title.setFont(font);
		title.setPaint(Color.RED);
		jfreechart.setTitle(title);

		PiePlot pieplot = (PiePlot) jfreechart.getPlot();
		pieplot.setLabelFont(new Font("SansSerif", Font.PLAIN, 12));
		pieplot.setNoDataMessage("No data available");
		pieplot.setCircular(false);
		pieplot.setLabelGap(0.02D);

		return jfreechart;
	}

	/**
	 * Builds a vertical 3D bar chart with legend, tooltips and URLs from the caller's dataset. The
	 * title set near the end replaces the one passed to the factory, so the displayed title is the
	 * later text.
	 */
	public JFreeChart createDateChart(CategoryDataset dataset) {
		JFreeChart chart = ChartFactory.createBarChart3D("全年销售情况图", " ", "销售额(元)", dataset,
				PlotOrientation.VERTICAL, true, true, true);
		chart.setBackgroundPaint(Color.white);

		CategoryPlot categoryPlot = chart.getCategoryPlot();

		categoryPlot.setBackgroundPaint(Color.BLACK);// 绘图面板背景颜色

		categoryPlot.setDomainGridlinePaint(Color.RED);// 分类轴网格线颜色
		categoryPlot.setDomainGridlinesVisible(true);// 是否显示分类轴网格线

		categoryPlot.setRangeGridlinePaint(Color.RED);// 数据轴网格线颜色

		// **********调整Y轴***************//
		NumberAxis numberaxis = (NumberAxis) categoryPlot.getRangeAxis();
		numberaxis.setLabelFont(new Font("黑体", Font.BOLD, 12));
		numberaxis.setLabelPaint(Color.BLACK);
		numberaxis.setTickLabelPaint(Color.RED);// 网格数字颜色
		numberaxis.setTickMarkPaint(Color.BLUE);// 网格数字的短线颜色

		// With automatic selection off, ticks stay 150 apart (0, 150, 300, ...) whatever the data
		// range, so very large values produce many tick labels.
		numberaxis.setAutoTickUnitSelection(false);// 是否自动选择刻度间距
		numberaxis.setTickUnit(new NumberTickUnit(150));// 设置刻度间距

		// **********调整X轴******************//
		CategoryAxis domainAxis = categoryPlot.getDomainAxis();
		domainAxis.setLabelFont(new Font("宋体", Font.PLAIN, 12));
		domainAxis.setTickLabelPaint(Color.RED);
		domainAxis.setTickLabelFont(new Font("宋体", Font.PLAIN, 12));
		// The angle is in radians, so 0.4 tilts category labels up by about 23 degrees, which
		// helps long labels fit.
		domainAxis.setCategoryLabelPositions(CategoryLabelPositions
				.createUpRotationLabelPositions(0.4));// 旋转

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
