/*
 * Builds the main window: a menu bar of four menus whose items each hand a panel, with a tab
 * title, to addTab along with the one shared tabbed pane. Some panels come from static accessors
 * and are reused; the scale, list and chart panels are created anew on every pick. The three query
 * items first ask for a search text and stop if the input dialog is cancelled. GroupLayout gives
 * the tabbed pane a preferred size of 1200 by 700, and the window is packed and then centred on
 * the screen. main builds and shows the window on the Swing event thread.
 */
package cn.com.ixvorix;

import cn.com.ixvorix.count.allCount;
import cn.com.ixvorix.count.dayCount;
import cn.com.ixvorix.count.pluNameCount;
import cn.com.ixvorix.count.singleProductChart;
import cn.com.ixvorix.count.workerChart;
import cn.com.ixvorix.count.workerCount;
import cn.com.ixvorix.design.cashDesign;
import cn.com.ixvorix.emulator.emulator;
import cn.com.ixvorix.plu.plu_info;
import cn.com.ixvorix.repo.repoMS;
import cn.com.ixvorix.scale.scale;
import cn.com.ixvorix.worker.worker;

import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.GroupLayout;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JTabbedPane;

/**
 * 主窗口：每个菜单项在标签页中打开一个面板
 */
public class netScaleMS extends JFrame {

	public netScaleMS() {
		initComponents();
	}

	private void initComponents() {
		jTabbedPane = new JTabbedPane();
		jMenuBar = new JMenuBar();
		jMenu_base = new JMenu("基础资料");
		jMenu_repo = new JMenu("库存");
		jMenu_cash = new JMenu("收银");
		jMenu_count = new JMenu("统计");
		jMenuItem_plu = new JMenuItem("商品");
		jMenuItem_worker = new JMenuItem("收银员");
		jMenuItem_scale = new JMenuItem("电子秤");
		jMenuItem_repo = new JMenuItem("库存管理");
		jMenuItem_design = new JMenuItem("小票设计");
		jMenuItem_emulator = new JMenuItem("秤显示");
		jMenuItem_all = new JMenuItem("全部销售记录");
		jMenuItem_day = new JMenuItem("按日期查询");
		jMenuItem_pluName = new JMenuItem("按商品名称查询");
		jMenuItem_workerName = new JMenuItem("按收银员查询");
		jMenuItem_pluChart = new JMenuItem("商品销售图表");
		jMenuItem_workerChart = new JMenuItem("收银员销售图表");

		// Closing the main window ends the whole program, not just the frame.
		setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		setTitle("网络秤管理系统");

		jMenuItem_plu.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				// The product panel comes from a static accessor and has refresh called on every
				// pick, before it is handed to addTab.
				plu_info plu = plu_info.getInstance();
				plu.refresh();
				new addTab(jTabbedPane, plu, "商品");
			}
		});
		jMenuItem_worker.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				new addTab(jTabbedPane, worker.getWorkerInstance(), "收银员");
			}
		});
		jMenuItem_scale.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				// A new scale panel is built on each pick, so two picks hand addTab two separate
				// panels.
				new addTab(jTabbedPane, new scale(), "电子秤");
			}
		});
		jMenuItem_repo.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				new addTab(jTabbedPane, repoMS.getrepoMSInstance(), "库存");
			}
		});
		jMenuItem_design.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				// As with the product panel, the receipt design panel is refreshed on every pick
				// before addTab receives it.
				cashDesign design = cashDesign.getcashDesignInstance();
				design.refresh();
				new addTab(jTabbedPane, design, "小票设计");
			}
		});
		jMenuItem_emulator.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				new addTab(jTabbedPane, emulator.getemulatorInstance(), "秤显示");
			}
		});
		jMenuItem_all.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				new addTab(jTabbedPane, new allCount(), "全部销售记录");
			}
		});
		jMenuItem_day.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				// 日期按 trade_day 的存储格式输入，如 240305
				String day = JOptionPane.showInputDialog(netScaleMS.this, "请输入日期（年月日各两位，如：240305）", "按日期查询", JOptionPane.QUESTION_MESSAGE);
				// showInputDialog returns null on cancel or close, so nothing opens. An empty
				// entry is not null and is still passed on as the query. Entering 240305 gives the
				// tab the title "240305销售记录".
				if (day == null) return;
				new addTab(jTabbedPane, new dayCount(day), day + "销售记录");
			}
		});
		jMenuItem_pluName.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				String name = JOptionPane.showInputDialog(netScaleMS.this, "请输入商品名称", "按商品名称查询", JOptionPane.QUESTION_MESSAGE);
				// Same cancel rule as the date query; the product name typed is both the query and
				// the start of the tab title.
				if (name == null) return;
				new addTab(jTabbedPane, new pluNameCount(name), name + "销售记录");
			}
		});
		jMenuItem_workerName.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				String workerName = JOptionPane.showInputDialog(netScaleMS.this, "请输入收银员姓名", "按收银员查询", JOptionPane.QUESTION_MESSAGE);
				// Cancelling returns null and opens nothing; any other text, including empty,
				// becomes the query.
				if (workerName == null) return;
				new addTab(jTabbedPane, new workerCount(workerName), workerName + "销售记录");
			}
		});
		jMenuItem_pluChart.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				new addTab(jTabbedPane, new singleProductChart(), "商品销售图表");
			}
		});
		jMenuItem_workerChart.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				new addTab(jTabbedPane, new workerChart(), "收银员销售图表");
			}
		});

		jMenu_base.add(jMenuItem_plu);
		jMenu_base.add(jMenuItem_worker);
		jMenu_base.add(jMenuItem_scale);
		jMenu_repo.add(jMenuItem_repo);
		jMenu_cash.add(jMenuItem_design);
		jMenu_cash.add(jMenuItem_emulator);
		jMenu_count.add(jMenuItem_all);
		jMenu_count.add(jMenuItem_day);
		jMenu_count.add(jMenuItem_pluName);
		jMenu_count.add(jMenuItem_workerName);
		// The separator divides the four record lists from the two charts in the statistics menu.
		jMenu_count.addSeparator();
		jMenu_count.add(jMenuItem_pluChart);
		jMenu_count.add(jMenuItem_workerChart);
		jMenuBar.add(jMenu_base);
		jMenuBar.add(jMenu_repo);
		jMenuBar.add(jMenu_cash);
		jMenuBar.add(jMenu_count);
		setJMenuBar(jMenuBar);

		GroupLayout layout = new GroupLayout(getContentPane());
		getContentPane().setLayout(layout);
		// The tabbed pane is the only component in the content pane. Its maximum is unbounded, so
		// it grows with the window.
		layout.setHorizontalGroup(
			layout.createParallelGroup(GroupLayout.Alignment.LEADING)
			.addComponent(jTabbedPane, GroupLayout.DEFAULT_SIZE, 1200, Short.MAX_VALUE)
		);
		layout.setVerticalGroup(
			layout.createParallelGroup(GroupLayout.Alignment.LEADING)
			.addComponent(jTabbedPane, GroupLayout.DEFAULT_SIZE, 700, Short.MAX_VALUE)
		);
		// pack must run before getSize, or the size is still zero and the centring math below uses
		// only half the screen size.
		pack();
		// 窗口居中
		Dimension thisSize = getSize();
		Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
		// Worked example: a packed size of 1216 by 760 on a 1920 by 1080 screen gives a location
		// of (352, 160).
		setLocation((screenSize.width / 2) - (thisSize.width / 2), (screenSize.height / 2) - (thisSize.height / 2));
	}

	public static void main(String[] args) {
		// Swing components should be built on the event dispatch thread, so construction is queued
		// there rather than run on the main thread.
		java.awt.EventQueue.invokeLater(new Runnable() {
			public void run() {
				new netScaleMS().setVisible(true);
			}
		});
	}

	/**
	 * Every menu listener passes this one pane to addTab, so all panels open as tabs of the same
	 * pane.
	 */
	private JTabbedPane jTabbedPane;
	private JMenuBar jMenuBar;
	private JMenu jMenu_base;
	private JMenu jMenu_repo;
	private JMenu jMenu_cash;
	private JMenu jMenu_count;
	private JMenuItem jMenuItem_plu;
	private JMenuItem jMenuItem_worker;
	private JMenuItem jMenuItem_scale;
	private JMenuItem jMenuItem_repo;
	private JMenuItem jMenuItem_design;
	private JMenuItem jMenuItem_emulator;
	private JMenuItem jMenuItem_all;
	private JMenuItem jMenuItem_day;
	private JMenuItem jMenuItem_pluName;
	private JMenuItem jMenuItem_workerName;
	private JMenuItem jMenuItem_pluChart;
	private JMenuItem jMenuItem_workerChart;
}
