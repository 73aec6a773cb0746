package cn.com.ixvorix;

import static org.junit.Assert.assertEquals;

import cn.com.ixvorix.plu.downloadPlu;
import cn.com.ixvorix.plu.plu_info;
import cn.com.ixvorix.plu.setKey;
import cn.com.ixvorix.worker.downloadWorker;
import cn.com.ixvorix.worker.worker;

import java.awt.Component;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JTable;
import javax.swing.JTextField;

import org.junit.BeforeClass;
import org.junit.Test;

/** 下载PLU, 下载 (收银员) and 分配快捷键: one call into ScaleMSforJ for each enabled scale. */
public class nativeTest {

	@BeforeClass
	public static void setUp() throws Exception {
		UI.sql("delete from scale_info", "delete from worker_info",
				"insert into scale_info (used, scale_no, scale_name, ipAddr) values ('true', '1', 'front', '127.0.0.1'),"
						+ " ('false', '2', 'back', '127.0.0.2'), ('true', '3', 'side', '127.0.0.3')",
				"insert into worker_info (sed, no, worker_name) values ('true', '07', 'Tom'), ('false', '08', 'Ann')");
	}

	/**
	 * Opens the dialog from the panel's button, fills its text fields, presses its button and
	 * returns the rows it lists: IP and the code shown.
	 */
	static <D extends JDialog> List<String> run(Component panel, String panelButton, Class<D> type,
			String button, String... fields) throws Exception {
		List<String> rows = new ArrayList<>();
		UI.whenShown(type, d -> {
			for (int i = 0; i < fields.length; i += 2) UI.<JTextField> get(d, fields[i]).setText(fields[i + 1]);
			UI.find(d, AbstractButton.class, button).doClick();
			JTable table = UI.get(d, "table");
			// Column 2 holds the IP and column 3 the code. Both are read right after doClick
			// returns.
			for (int i = 0; i < table.getRowCount(); i++) rows.add(table.getValueAt(i, 2) + " " + table.getValueAt(i, 3));
			// Disposing ends the modal dialog, which lets UI.click return.
			d.dispose();
		});
		UI.click(panel, panelButton);
		return rows;
	}

	@Test
	public void downloadPluCallsEachEnabledScale() throws Exception {
		assertEquals(List.of("127.0.0.1 0", "127.0.0.3 0"),
				run(plu_info.getInstance(), "下载PLU", downloadPlu.class, "下载PLU"));
	}

	@Test
	public void downloadWorkerCallsEachEnabledScale() throws Exception {
		assertEquals(List.of("127.0.0.1 0", "127.0.0.3 0"),
				run(worker.getWorkerInstance(), "下载", downloadWorker.class, "下载收银员信息"));
	}

	@Test
	public void setKeyCallsEachEnabledScaleAndRefusesAKeyThatIsNotANumber() throws Exception {
		assertEquals(List.of("127.0.0.1 0", "127.0.0.3 0"), run(plu_info.getInstance(), "分配快捷键", setKey.class,
				"设置快捷键", "jTextField_key", "5", "jTextField_weight", "1000"));
		UI.messages.clear();
		// "F1" is not an integer, so both scales are still listed but with an empty code, and one
		// message is recorded.
		assertEquals(List.of("127.0.0.1 ", "127.0.0.3 "), run(plu_info.getInstance(), "分配快捷键", setKey.class,
				"设置快捷键", "jTextField_key", "F1", "jTextField_weight", "1000"));
		assertEquals("键号和总重量须为整数，请重新输入！", UI.messages.get(0));
	}
}
