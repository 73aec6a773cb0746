/*
 * Edits cells of the PLU, cashier and scale tables directly with setValueAt, then checks the
 * database and the value left in the cell. Before each test, the PLU table is reset to APPLE and
 * PEAR and the cashier table to Tom '07'. The PLU panel is fetched and then refreshed to reload
 * them. A refused value brings up a message, which the dialog watcher closes and records, and the
 * cell goes back to the last accepted value.
 */
package cn.com.ixvorix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import cn.com.ixvorix.plu.plu_info;
import cn.com.ixvorix.scale.scale;
import cn.com.ixvorix.worker.worker;

import java.util.List;

import javax.swing.JMenuItem;
import javax.swing.JTable;
import javax.swing.SwingUtilities;

import org.junit.Before;
import org.junit.Test;

/**
 * Editing the PLU, cashier and scale tables in place, under the rules of myTableChanged, and 选择 /
 * 全否.
 */
public class editInPlaceTest {

	@Before
	public void setUp() throws Exception {
		UI.sql("delete from plu_info", "delete from worker_info",
				"insert into plu_info (plu_id, plu_name, plu_code, weight_type, price, salePrice, plu_unit) values"
						+ " ('1', 'APPLE', 1234567, '计重', '8.00', '8.00', 'kg'), ('2', 'PEAR', 7654321, '计重', '6.00', '6.00', 'kg')",
				"insert into worker_info (no, worker_name) values ('07', 'Tom')");
		UI.messages.clear();
	}

	static void edit(JTable table, Object value, int row, int col) throws Exception {
		// Waits for the edit handler, including any message dialog it opens and the watcher
		// closes.
		SwingUtilities.invokeAndWait(() -> table.setValueAt(value, row, col));
	}

	/** Edits the cell with a refused value, without waiting for the edit, and expects its one message. */
	static void refuse(JTable table, Object value, int row, int col, String message) {
		UI.messages.clear();
		// The edit is queued without waiting. The one-second sleep is the only wait, so the
		// message must have been recorded by then.
		SwingUtilities.invokeLater(() -> table.setValueAt(value, row, col));
		UI.sleep(1000);
		assertEquals(List.of(message), UI.messages);
	}

	@Test
	public void aStoredPluValueThatTheRulesRefuseIsPutBackOnce() throws Exception {
		// The stored code has 6 digits, which the 7-digit rule refuses. Putting it back after the
		// refused "12" must not trigger a second message.
		UI.sql("update plu_info set plu_code = 123456 where plu_name = 'APPLE'");
		plu_info panel = plu_info.getInstance();
		panel.refresh();
		JTable table = UI.get(panel, "table");
		refuse(table, "12", 0, 4, "条码号格式错误，请重新输入！条码号长度为7位数字");
		// The old value comes back as the number 123456.
		assertEquals(123456, table.getValueAt(0, 4));
	}

	@Test
	public void theIndexColumnsAreNotEditedInPlace() throws Exception {
		UI.sql("delete from scale_info", "insert into scale_info (scale_no, scale_name) values ('1', 'A')");
		plu_info panel = plu_info.getInstance();
		panel.refresh();
		JTable plu = UI.get(panel, "table");
		JTable scales = UI.get(new scale(), "table");
		boolean[] editing = new boolean[3];
		SwingUtilities.invokeAndWait(() -> {
			// editCellAt returns false for an index column. Column 3 of the scale table, by
			// contrast, opens for editing.
			editing[0] = plu.editCellAt(0, 0);
			editing[1] = scales.editCellAt(0, 0);
			editing[2] = scales.editCellAt(0, 3);
		});
		assertFalse(editing[0]);
		assertFalse(editing[1]);
		assertTrue(editing[2]);
	}

	@Test
	public void aRefusedPluEditPutsBackTheLastSavedValue() throws Exception {
		plu_info panel = plu_info.getInstance();
		panel.refresh();
		JTable table = UI.get(panel, "table");
		edit(table, "9.50", 0, 6);
		assertEquals(1, UI.count("plu_info where plu_name = 'APPLE' and price = '9.50'"));
		// "9" lacks the two decimals, so the cell returns to 9.50, the last saved value, not the
		// 8.00 it was loaded with.
		edit(table, "9", 0, 6);
		assertEquals("单价格式错误，请重新输入！小数点后两位数字，最大值为：999.99 。例如：3.01", UI.messages.get(0));
		assertEquals("9.50", table.getValueAt(0, 6));
		assertEquals(1, UI.count("plu_info where plu_name = 'APPLE' and price = '9.50'"));

		// a row added since the panel was built
		UI.sql("insert into plu_info (plu_id, plu_name, plu_unit) values ('3', 'PLUM', 'kg')");
		panel.refresh();
		// Row 2 was added after the panel was built and is reached after refresh. Nine Chinese
		// characters are 18 GBK bytes, and that name is refused.
		edit(table, "新疆阿克苏冰糖心果", 2, 3);
		assertEquals("PLUM", table.getValueAt(2, 3));
		assertEquals(2, UI.messages.size());
		// "kilo" is 4 bytes and is refused, so the unit stays "kg".
		edit(table, "kilo", 2, 8);
		assertEquals("kg", table.getValueAt(2, 8));
		assertEquals(1, UI.count("plu_info where plu_name = 'PLUM' and plu_unit = 'kg'"));
		// GBK counts a Chinese character as 2 bytes: 8 of them make a name, 1 a unit
		edit(table, "新疆阿克苏冰糖心", 2, 3);
		edit(table, "包", 2, 8);
		// 16 bytes are accepted for the name and 2 for the unit, so the only messages are the
		// three refusals so far: the price, the 18-byte name and "kilo".
		assertEquals(3, UI.messages.size());
		assertEquals(1, UI.count("plu_info where plu_name = '新疆阿克苏冰糖心' and plu_unit = '包'"));
	}

	@Test
	public void selectionMenuMarksTheSelectedRowsAndClearsAll() throws Exception {
		plu_info panel = plu_info.getInstance();
		panel.refresh();
		JTable table = UI.get(panel, "table");
		SwingUtilities.invokeAndWait(() -> {
			// Selecting the row and pressing the menu item happen in one event-thread task, so the
			// item acts on PEAR only.
			table.setRowSelectionInterval(1, 1);
			UI.<JMenuItem> get(panel, "select").doClick();
		});
		assertEquals(1, UI.count("plu_info where sed = 'true' and plu_name = 'PEAR'"));
		assertEquals(1, UI.count("plu_info where sed = 'true'"));
		// Column 1 shows sed as a Boolean.
		assertEquals(true, table.getValueAt(1, 1));
		SwingUtilities.invokeAndWait(() -> UI.<JMenuItem> get(panel, "cancel_all").doClick());
		assertEquals(0, UI.count("plu_info where sed = 'true'"));
	}

	@Test
	public void workerNumberMustBeTwoBytesAndNameAtMost4Chinese() throws Exception {
		JTable table = UI.get(worker.getWorkerInstance(), "table");
		// "123" has three digits and is refused, so the number stays "07".
		edit(table, "123", 0, 2);
		assertEquals("工号格式错误，请重新输入！工号为两位数字，如：99", UI.messages.get(0));
		assertEquals("07", table.getValueAt(0, 2));
		edit(table, "08", 0, 2);
		// Ticking column 1 stores sed as 'true'.
		edit(table, true, 0, 1);
		assertEquals(1, UI.count("worker_info where no = '08' and sed = 'true' and worker_name = 'Tom'"));
		edit(table, "欧阳锋", 0, 3);
		// Five characters are over the 4-character limit, so the name stays 欧阳锋 and a second
		// message is added.
		edit(table, "司马相如子", 0, 3);
		assertEquals("欧阳锋", table.getValueAt(0, 3));
		assertEquals(2, UI.messages.size());
		assertEquals("姓名格式错误，请重新输入！姓名长度小于或等于4个中文汉字，不可以为空", UI.messages.get(1));
		assertEquals(1, UI.count("worker_info where no = '08' and worker_name = '欧阳锋'"));

		// after a reload and a delete, a refused number comes back from the row's own worker,
		// even one that the rule refuses
		UI.sql("insert into worker_info (no, worker_name) values ('1001', 'Ann')");
		SwingUtilities.invokeAndWait(() -> UI.<JMenuItem> get(worker.getWorkerInstance(), "cancel_all").doClick());
		SwingUtilities.invokeAndWait(() -> table.setRowSelectionInterval(0, 0));
		// Deleting the selected row 0 (Tom) moves Ann to row 0.
		UI.click(worker.getWorkerInstance(), "删除");
		assertEquals("Ann", table.getValueAt(0, 3));
		refuse(table, "123", 0, 2, "工号格式错误，请重新输入！工号为两位数字，如：99");
		// The refused edit restores Ann's stored "1001", although a 4-digit number does not meet
		// the rule.
		assertEquals("1001", table.getValueAt(0, 2));
		assertEquals(1, UI.count("worker_info where no = '1001' and worker_name = 'Ann'"));
	}
}
