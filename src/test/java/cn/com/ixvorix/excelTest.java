/*
 * Exports the two PLU rows to a temporary .xls file and then imports the same file, with the file
 * choosers answered from UI.files. The panel and database rows are shared by both tests. Importing
 * adds the file's rows as new copies next to the existing rows.
 */
package cn.com.ixvorix;

import static org.junit.Assert.assertEquals;

import cn.com.ixvorix.plu.plu_info;

import java.io.File;
import java.nio.file.Files;

import jxl.Sheet;
import jxl.Workbook;

import org.junit.BeforeClass;
import org.junit.Test;

/** 导出 and 导入 of the PLU panel, through its own buttons and file choosers. */
public class excelTest {
	static plu_info panel;

	@BeforeClass
	public static void setUp() throws Exception {
		UI.sql("delete from plu_info",
				"insert into plu_info (sed, plu_id, plu_name, plu_code, weight_type, price, salePrice, plu_unit, categoryID)"
						+ " values ('true', '1', '苹果', 1234567, '计重', '8.00', '7.50', 'kg', 2),"
						+ " ('false', '2', 'PEAR', 7654321, '计件', '6.00', '6.00', '个', 3)");
		panel = plu_info.getInstance();
	}

	@Test
	public void exportedFileGoesBackInAsNewRows() throws Exception {
		File file = File.createTempFile("plu", ".xls");
		UI.files.add(file);
		UI.click(panel, "导出");
		Workbook book = Workbook.getWorkbook(file);
		Sheet sheet = book.getSheet(0);
		assertEquals("PLU信息", sheet.getName());
		assertEquals("PLU信息", sheet.getCell(0, 0).getContents());
		assertEquals("商品名称", sheet.getCell(3, 2).getContents());
		// The sheet has 5 rows: a title row, row 1, a header row at index 2 and the two data rows
		// at indexes 3 and 4.
		assertEquals(5, sheet.getRows());
		// jxl's getCell takes the column first, so (3, 3) is the name of the first data row.
		assertEquals("苹果", sheet.getCell(3, 3).getContents());
		assertEquals("个", sheet.getCell(8, 4).getContents());
		book.close();

		UI.files.add(file);
		UI.click(panel, "导入");
		// Each name now appears twice, the original and its imported copy. sed, code, price and
		// category are carried over.
		assertEquals(2, UI.count("plu_info where plu_name = '苹果' and sed = 'true' and plu_code = 1234567"
				+ " and price = '8.00' and categoryID = 2"));
		assertEquals(2, UI.count("plu_info where plu_name = 'PEAR' and sed = 'false' and plu_unit = '个'"));
		// The table shows the 4 rows without being rebuilt.
		assertEquals(4, UI.<javax.swing.JTable> get(panel, "table").getRowCount());
	}

	@Test
	public void unreadableFileAddsNothing() throws Exception {
		int before = UI.count("plu_info");
		File file = File.createTempFile("junk", ".xls");
		// The file contains plain text rather than a workbook, so the import adds no rows.
		Files.write(file.toPath(), "not a workbook".getBytes());
		UI.files.add(file);
		UI.click(panel, "导入");
		assertEquals(before, UI.count("plu_info"));
	}
}
