/*
 * Checks the 统计 panels against a fixed set of sales that is rebuilt before every test. Worker 7
 * (Tom, number '07') has an APPLE sale and an APPLE return (trade_type '1'). Worker 8, who has no
 * worker_info row, has a PEAR sale. A new panel is built after each data change, and menu actions
 * run on the event thread. Totals and refusals are read from the dialog texts collected in
 * UI.messages.
 */
package cn.com.ixvorix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import cn.com.ixvorix.count.allCount;
import cn.com.ixvorix.count.dayCount;
import cn.com.ixvorix.count.singleProductChart;
import cn.com.ixvorix.count.workerChart;
import cn.com.ixvorix.count.workerCount;

import java.awt.Component;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.SwingUtilities;

import org.jfree.chart.ChartPanel;
import org.jfree.chart.plot.PiePlot;
import org.jfree.data.general.PieDataset;
import org.junit.Before;
import org.junit.Test;

/** The 统计 panels: totals, sums per product and per worker, delete, and an unknown cashier. */
public class countTest {

	@Before
	public void setUp() throws Exception {
		// Worker 8 is left out of worker_info on purpose, to stand for an unknown cashier.
		UI.sql("delete from sale_data", "delete from worker_info",
				"insert into worker_info (no, worker_name) values ('07', 'Tom')",
				"insert into sale_data (worker_id, plu_name, weight, price, rate, total, discount, trade_type, trade_day, trade_time, trace_id)"
						+ " values (7, 'APPLE', '1.000', '8.00', '1', '8.00', '1.0', '0', '260101', '100000', '1'),"
						+ " (7, 'APPLE', '0.500', '8.00', '1', '4.00', '1.0', '1', '260101', '100100', '2'),"
						+ " (8, 'PEAR', '2.000', '5.00', '1', '10.00', '1.0', '0', '260102', '100000', '3')");
		UI.messages.clear();
	}

	static JTable table(Object panel) {
		return UI.get(panel, "table");
	}

	@Test
	public void allSalesAreListedAndTotalled() throws Exception {
		allCount panel = new allCount();
		assertEquals(3, table(panel).getRowCount());
		// Row 1 is the trade_type '1' sale, shown as 退货.
		assertEquals("退货", table(panel).getValueAt(1, 9));
		// Column 10 joins trade_day and trade_time: "260101" + "100100".
		assertEquals("260101100100", table(panel).getValueAt(1, 10));
		SwingUtilities.invokeAndWait(() -> UI.<JMenuItem> get(panel, "count_all").doClick());
		// The total 8.00 + 4.00 + 10.00 = 22.0 adds the return as a positive amount.
		assertEquals("总共 3条 交易记录 , 共交易 22.0元", UI.messages.get(0));

		// a large total keeps its cents
		UI.sql("insert into sale_data (plu_name, total, trade_type) values ('RICE', '1000000.01', '0')");
		// A new panel is built so that the inserted row is read. Its message is at index 1 because
		// the earlier one is still in the list.
		allCount more = new allCount();
		SwingUtilities.invokeAndWait(() -> UI.<JMenuItem> get(more, "count_all").doClick());
		// 22.0 + 1000000.01 = 1000022.01, with the cents kept.
		assertEquals("总共 4条 交易记录 , 共交易 1000022.01元", UI.messages.get(1));
	}

	@Test
	public void deleteRemovesTheSelectedSaleOfTheDay() throws Exception {
		// Only the two sales on day 260101 are listed.
		dayCount panel = new dayCount("260101");
		assertEquals(2, table(panel).getRowCount());
		SwingUtilities.invokeAndWait(() -> table(panel).setRowSelectionInterval(0, 0));
		UI.click(panel, "删除");
		assertEquals(1, table(panel).getRowCount());
		// Row 0 was the sale with trace_id '1', and the other two remain.
		assertEquals(0, UI.count("sale_data where trace_id = '1'"));
		assertEquals(2, UI.count("sale_data"));
	}

	@Test
	public void workerSalesAreFoundByNameAndAnUnknownNameListsNothing() throws Exception {
		// 'Tom' has number '07', and both sales of worker_id 7 are found by it.
		assertEquals(2, table(new workerCount("Tom")).getRowCount());
		assertEquals(0, table(new workerCount("Nobody")).getRowCount());
	}

	/** Rows of the chart panel's table, and the slices of its first pie. */
	static List<String> sums(JPanel panel) {
		List<String> sums = new ArrayList<>();
		JTable table = table(panel);
		for (int i = 0; i < table.getRowCount(); i++) {
			// Column 0 is the key, column 1 the weight sum and column 3 the amount sum.
			sums.add(table.getValueAt(i, 0) + " " + table.getValueAt(i, 1) + " " + table.getValueAt(i, 3));
		}
		for (Component c : UI.<JPanel> get(panel, "jPanel2").getComponents()) {
			PieDataset pie = ((PiePlot) ((ChartPanel) c).getChart().getPlot()).getDataset();
			// Records each pie's keys and the value of its first slice.
			sums.add(pie.getKeys() + " " + pie.getValue(0));
		}
		return sums;
	}

	/** The weight pie stands above the amount pie, however wide the panel. */
	static void assertStacked(JPanel panel) {
		JPanel charts = UI.get(panel, "jPanel2");
		// The panel is made very wide so that a side-by-side layout would show up.
		charts.setSize(2000, 2000);
		charts.doLayout();
		Component[] c = charts.getComponents();
		assertEquals(c[0].getX(), c[1].getX());
		// The first chart ends at or above the top of the second.
		assertTrue(c[0].getY() + c[0].getHeight() <= c[1].getY());
	}

	@Test
	public void chartsSumWeightAndAmountPerProductAndPerWorker() throws Exception {
		singleProductChart products = new singleProductChart();
		workerChart workers = new workerChart();
		// APPLE weighs 1.000 + 0.500 = 1.5 for 8 + 4 = 12.0, and PEAR 2.0 for 10.0. The weight
		// pie's first slice is 1.5 and the amount pie's first slice is 12.0. Worker 8 is listed by
		// id although no worker_info row exists for it.
		assertEquals(List.of("APPLE 1.5 12.0", "PEAR 2.0 10.0", "[APPLE, PEAR] 1.5", "[APPLE, PEAR] 12.0"),
				sums(products));
		assertEquals(List.of("7 1.5 12.0", "8 2.0 10.0", "[7, 8] 1.5", "[7, 8] 12.0"), sums(workers));
		assertStacked(products);
		assertStacked(workers);
	}

	@Test
	public void aSaleWithoutAnAmountIsReportedAndTheChartsStillOpen() throws Exception {
		// The new sale has no total, so both chart panels list nothing and each shows one
		// 读取销售记录失败！ message.
		UI.sql("insert into sale_data (worker_id, plu_name, weight, price, trade_type) values (7, 'PLUM', '1.000', '3.00', '0')");
		assertEquals(0, table(new singleProductChart()).getRowCount());
		assertEquals(0, table(new workerChart()).getRowCount());
		assertEquals(List.of("读取销售记录失败！", "读取销售记录失败！"), UI.messages);
	}
}
