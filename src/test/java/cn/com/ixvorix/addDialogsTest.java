/*
 * Drives the 新增, 编辑 and 入库 buttons of the cashier, PLU, scale and stock panels, then checks the
 * rows written to the database and the rows shown in each panel's table. Each test first registers
 * a UI.whenShown handler that fills the dialog and presses its buttons, and only then calls
 * UI.click. UI.click waits for the button handler, which opens the modal dialog, so the handler
 * runs on the event thread while that dialog is up. Refusals are read from UI.messages, which the
 * dialog watcher fills, so tests clear it before a step whose messages they compare.
 */
package cn.com.ixvorix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import cn.com.ixvorix.plu.addPlu;
import cn.com.ixvorix.plu.plu_info;
import cn.com.ixvorix.repo.add2repo;
import cn.com.ixvorix.repo.repoMS;
import cn.com.ixvorix.scale.add_scale;
import cn.com.ixvorix.scale.edit_scale;
import cn.com.ixvorix.scale.scale;
import cn.com.ixvorix.worker.add_worker;
import cn.com.ixvorix.worker.worker;

import java.awt.Window;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import javax.swing.JInternalFrame;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.jfree.chart.ChartPanel;
import org.junit.BeforeClass;
import org.junit.Test;

/** The 新增 / 编辑 / 入库 buttons and the dialogs they open. */
public class addDialogsTest {

	@BeforeClass
	public static void setUp() throws Exception {
		// Runs once for the whole class, not before each test, so the row counts asserted below
		// hold only if these tables start empty.
		UI.sql("delete from worker_info", "delete from plu_info", "delete from scale_info", "delete from repo",
				"delete from sale_data");
	}

	/** Fills the named text fields of the dialog, then presses its buttons in order (取消 after a refusal). */
	static void fill(Window dialog, String[] fields, String... buttons) {
		// Fields come as name and value pairs: {"jTextField_no", "08"} puts "08" into the field
		// named jTextField_no. An odd-length array fails on the missing value.
		for (int i = 0; i < fields.length; i += 2) {
			UI.<JTextField> get(dialog, fields[i]).setText(fields[i + 1]);
		}
		try {
			// Buttons are pressed in the given order. A button that is not found makes find return
			// null, and the resulting NullPointerException is rethrown as a RuntimeException.
			for (String b : buttons) UI.find(dialog, javax.swing.AbstractButton.class, b).doClick();
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	private static int rows(Object panel, String table) {
		return UI.<JTable> get(panel, table).getRowCount();
	}

	@Test
	public void addWorkerWritesARowAndRefusesAnEmptyName() throws Exception {
		worker panel = worker.getWorkerInstance();
		// The handler is registered before the click because the click does not return until the
		// dialog it opens has closed.
		UI.whenShown(add_worker.class, d -> fill(d, new String[] { "jTextField_no", "08", "jTextField_name", "欧阳锋",
				"jTextField_tel", "13800000000" }, "确定", "取消"));
		UI.click(panel, "新增");
		// sed, mode and sex are not typed into the dialog, so their expected values, 'false',
		// '模式1' and '男', are what the dialog stores by default.
		assertEquals(1, UI.count("worker_info where no = '08' and worker_name = '欧阳锋' and sed = 'false'"
				+ " and mode = '模式1' and sex = '男' and tel_no = '13800000000'"));
		assertEquals(1, rows(panel, "table"));

		UI.messages.clear();
		// The empty name is refused and 确定 leaves the dialog open, so 取消 is needed to close it and
		// let the click return.
		UI.whenShown(add_worker.class, d -> fill(d, new String[] { "jTextField_no", "09", "jTextField_name", "" },
				"确定", "取消"));
		UI.click(panel, "新增");
		// The only row is still the one from the first half of the test.
		assertEquals(1, UI.count("worker_info"));
		assertEquals("姓名格式错误，请重新输入！姓名长度小于或等于4个中文汉字，不可以为空", UI.messages.get(0));
	}

	@Test
	public void addPluWritesARow() throws Exception {
		plu_info panel = plu_info.getInstance();
		UI.whenShown(addPlu.class, d -> fill(d, new String[] { "jTextField_id", "12", "jTextField_name", "APPLE",
				"jTextField_code", "1234567", "jTextField_price", "8.00", "jTextField_salePrice", "7.50",
				"jTextField_unit", "包", "jTextField_category", "3" }, "确定", "取消"));
		UI.click(panel, "新增");
		// plu_code and categoryID are compared as numbers. weight_type '计重' and sed 'false' are
		// stored although they were never filled in.
		assertEquals(1, UI.count("plu_info where plu_id = '12' and plu_name = 'APPLE' and plu_code = 1234567 and plu_unit = '包'"
				+ " and weight_type = '计重' and salePrice = '7.50' and categoryID = 3 and sed = 'false'"));
		assertEquals(1, rows(panel, "table"));
	}

	@Test
	public void addScaleThenEditTheSelectedRow() throws Exception {
		scale panel = new scale();
		UI.whenShown(add_scale.class, d -> fill(d, new String[] { "jTextField_no", "5", "jTextField_name", "front",
				"jTextField_ip", "127.0.0.1" }, "确定"));
		UI.click(panel, "新增");
		assertEquals(1, UI.count("scale_info where scale_no = '5' and scale_name = 'front' and used = 'false'"));
		JTable table = UI.get(panel, "table");
		assertEquals(1, table.getRowCount());

		// The row is selected on the event thread before 编辑 is pressed, because the edit dialog
		// opens on the selected row.
		SwingUtilities.invokeAndWait(() -> table.setRowSelectionInterval(0, 0));
		// A one-element array lets the lambda hand back the name that the edit dialog showed when
		// it opened.
		String[] shown = new String[1];
		UI.whenShown(edit_scale.class, d -> {
			shown[0] = UI.<JTextField> get(d, "jTextField_name").getText();
			fill(d, new String[] { "jTextField_name", "back" }, "保存");
		});
		UI.click(panel, "编辑");
		assertEquals("front", shown[0]);
		assertEquals(1, UI.count("scale_info where scale_no = '5' and scale_name = 'back'"));
		// Column 3 of the scale table holds the name, and it is updated without building a new
		// panel.
		assertEquals("back", table.getValueAt(0, 3));
	}

	@Test
	public void stockInShowsInTheCurrentStockLessTodaysSalesAndItsChart() throws Exception {
		repoMS panel = repoMS.getrepoMSInstance();
		String today = new SimpleDateFormat("yyMMdd").format(new Date());
		// The name is padded with spaces and the weight has a leading space, yet this sale still
		// counts against APPLE: 40 in stock less 1.25 sold today gives the 38.75 checked in column
		// 4.
		UI.sql("insert into sale_data (plu_name, weight, trade_day) values ('APPLE           ', ' 1.250', '" + today + "')");
		UI.messages.clear();
		UI.whenShown(add2repo.class, d -> fill(d, new String[] { "jTextField_id", "12", "jTextField_name", "APPLE",
				"jTextField_unit", "kg", "jTextField_warn", "39", "jTextField_num", "40", "jTextField_pri", "2.50" },
				"入库"));
		UI.click(panel, "入库");
		// plu_sum is 40 units at 2.50, which is 100.
		assertEquals(1, UI.count("repo where plu_name = 'APPLE' and repo_num = 40 and warn_num = 39 and plu_sum = 100"
				+ " and putin_date = '" + today + "'"));
		assertEquals(1, rows(panel, "table1"));
		assertEquals(38.75f, UI.<JTable> get(panel, "table1").getValueAt(0, 4));
		// 38.75 is below the warning level of 39, so exactly one low-stock message appears after
		// the clear.
		assertEquals(List.of("APPLE  库存不足，请尽快进货"), UI.messages);
		// The internal frame's content pane is a ChartPanel whose category dataset gains an APPLE
		// column.
		ChartPanel chart = (ChartPanel) UI.<JInternalFrame> get(panel, "jInternalFrame1").getContentPane();
		assertTrue(chart.getChart().getCategoryPlot().getDataset().getColumnKeys().contains("APPLE"));
	}
}
