/*
 * Checks the main window against a database seeded once for the whole class: one cashier, one PLU,
 * one scale, one stock row, two sales and a receipt line. setUp builds and shows the frame on the
 * event thread and keeps its tabbed pane. open picks a menu item by its text and returns whatever
 * panel the pane then has selected. Both tests use that one frame and pane, so the tabs one test
 * opens are still there for the other.
 */
package cn.com.ixvorix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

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

import java.awt.Component;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.sql.Connection;
import java.sql.ResultSet;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import cn.com.ixvorix.util.Database;

import org.junit.BeforeClass;
import org.junit.Test;

/** The main window: every menu item opens its panel with the database's rows; a tab's close icon. */
public class netScaleMSTest {
	static netScaleMS frame;
	static JTabbedPane pane;

	@BeforeClass
	public static void setUp() throws Exception {
		// The two sales differ in worker (7 and 8), name and day, so the full list and the charts
		// show two rows while the date, name and cashier queries below each match one.
		UI.sql("delete from worker_info", "delete from plu_info", "delete from scale_info", "delete from sale_data",
				"delete from repo",
				"insert into worker_info (no, worker_name) values ('07', '张三')",
				"insert into plu_info (plu_id, plu_name, plu_code, weight_type, price, salePrice, plu_unit) values ('1', '苹果', 1234567, '计重', '8.00', '8.00', 'kg')",
				"insert into scale_info (scale_no, scale_name, ipAddr) values ('1', 'A', '127.0.0.1')",
				"insert into repo (plu_id, plu_name, plu_unit, warn_num, putin_date, repo_num, plu_pri, plu_sum) values ('1', 'APPLE', 'kg', 0, '260101', 100, 5, 500)",
				"insert into sale_data (worker_id, plu_name, weight, price, rate, total, discount, trade_type, trade_day, trade_time, trace_id)"
						+ " values (7, 'APPLE', '1.000', '8.00', '1', '8.00', '1.0', '0', '260101', '100000', '1'),"
						+ " (8, 'PEAR', '2.000', '5.00', '1', '10.00', '1.0', '0', '260102', '100000', '2')",
				"update cash_info set line = 'WELCOME' where ID = 1");
		// invokeAndWait returns only after frame is built and shown on the event thread, so the
		// pane lookup after it can read the frame.
		SwingUtilities.invokeAndWait(() -> {
			frame = new netScaleMS();
			frame.setVisible(true);
		});
		pane = UI.find(frame.getContentPane(), JTabbedPane.class, null);
	}

	/**
	 * The selected tab is returned, not a new reference, so for a menu item whose panel is a
	 * shared instance this is that instance, as the assertSame checks need.
	 */
	private static Component open(String item) throws Exception {
		UI.click(frame.getJMenuBar(), item);
		return pane.getSelectedComponent();
	}

	private static int rows(Object panel, String table) {
		return UI.<JTable> get(panel, table).getRowCount();
	}

	@Test
	public void everyMenuItemOpensItsPanelShowingTheDatabase() throws Exception {
		assertEquals(1, rows(open("商品"), "table"));
		assertSame(plu_info.getInstance(), pane.getSelectedComponent());
		assertSame(worker.getWorkerInstance(), open("收银员"));
		assertEquals(1, rows(worker.getWorkerInstance(), "table"));
		Component c = open("电子秤");
		assertTrue(c instanceof scale);
		assertEquals(1, rows(c, "table"));
		assertSame(repoMS.getrepoMSInstance(), open("库存管理"));
		// The stock panel's first table, table1, lists the one seeded repo row.
		assertEquals(1, rows(repoMS.getrepoMSInstance(), "table1"));
		assertSame(cashDesign.getcashDesignInstance(), open("小票设计"));
		assertEquals("WELCOME", UI.<JTextField> get(cashDesign.getcashDesignInstance(), "jTextField1").getText());
		assertSame(emulator.getemulatorInstance(), open("秤显示"));
		c = open("全部销售记录");
		assertTrue(c instanceof allCount);
		assertEquals(2, rows(c, "table"));
		// 260101 is the trade day of the APPLE sale only, so the date query shows one of the two
		// rows.
		UI.answers.add("260101");
		c = open("按日期查询");
		assertTrue(c instanceof dayCount);
		assertEquals(1, rows(c, "table"));
		// PEA is only the start of PEAR, so one row means the name query matches on part of the
		// name.
		UI.answers.add("PEA");
		c = open("按商品名称查询");
		assertTrue(c instanceof pluNameCount);
		assertEquals(1, rows(c, "table"));
		// worker_info holds only 张三, numbered 07, so only the sale by worker 7 is expected.
		UI.answers.add("张三");
		c = open("按收银员查询");
		assertTrue(c instanceof workerCount);
		assertEquals(1, rows(c, "table"));
		c = open("商品销售图表");
		assertTrue(c instanceof singleProductChart);
		assertEquals(2, rows(c, "table"));
		c = open("收银员销售图表");
		assertTrue(c instanceof workerChart);
		assertEquals(2, rows(c, "table"));
		// Twelve menu items were opened above, each in its own tab.
		assertEquals(12, pane.getTabCount());

		// cancelling the question opens nothing
		UI.click(frame.getJMenuBar(), "按日期查询");
		assertEquals(12, pane.getTabCount());
	}

	@Test
	public void closeIconRemovesTheTabAndSavesTheReceipt() throws Exception {
		cashDesign design = (cashDesign) open("小票设计");
		int tabs = pane.getTabCount();
		// The edit and the click run in one event-thread task, so the field already holds THANKS
		// when the close listeners run.
		SwingUtilities.invokeAndWait(() -> {
			UI.<JTextField> get(design, "jTextField2").setText("THANKS");
			JPanel tab = (JPanel) pane.getTabComponentAt(pane.indexOfComponent(design));
			// The tab header's second component is the close icon, and each of its mouse listeners
			// gets one synthetic single-click event.
			JLabel exit = (JLabel) tab.getComponent(1);
			for (MouseListener l : exit.getMouseListeners()) {
				l.mouseClicked(new MouseEvent(exit, MouseEvent.MOUSE_CLICKED, 0, 0, 1, 1, 1, false));
			}
		});
		assertEquals(tabs - 1, pane.getTabCount());
		assertEquals(-1, pane.indexOfComponent(design));
		// Closing the receipt tab is expected to write field 2 to cash_info row ID 2, together
		// with the attr value 12010.
		try (Connection conn = Database.getConn()) {
			ResultSet rs = conn.createStatement().executeQuery("select line, attr from cash_info where ID = 2");
			rs.next();
			assertEquals("THANKS", rs.getString(1));
			assertEquals("12010", rs.getString(2));
		}
	}
}
