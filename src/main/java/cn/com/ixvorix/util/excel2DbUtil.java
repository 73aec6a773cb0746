/*
 * Reads the first sheet of an .xls file and inserts each data row into plu_info, in the layout
 * that the export writes.
 */
package cn.com.ixvorix.util;

import java.io.File;
import java.sql.Connection;
import java.sql.PreparedStatement;

import jxl.Sheet;
import jxl.Workbook;

/**
 * 从 Excel(.xls) 文件导入商品信息
 */
public class excel2DbUtil {

	/**
	 * 读取第一个工作表，格式与商品信息的导出相同：前两行为标题，第三行为列名，之后每一行作为新商品写入 plu_info
	 * （不保留索引号）。文件读不出时打印异常，不写入任何数据
	 */
	public static void e2d(String path) {
		try {
			Workbook book = Workbook.getWorkbook(new File(path));
			Sheet sheet = book.getSheet(0);
			Connection conn = Database.getConn();
			String sql = "insert into plu_info (sed, plu_id, plu_name, plu_code, weight_type, price, salePrice, plu_unit, categoryID) values (?, ?, ?, ?, ?, ?, ?, ?, ?);";
			PreparedStatement stmt = conn.prepareStatement(sql);
			// Row 3 is the first data row, after the title row, the text row and the header row.
			for (int i = 3; i < sheet.getRows(); i++) {
				// Column 0 is skipped. Only the exact text "true" in column 1 stores "true";
				// anything else stores "false".
				stmt.setString(1, "true".equals(sheet.getCell(1, i).getContents()) ? "true" : "false");
				// Sheet column j fills placeholder j, so columns 2 to 9 map directly to plu_id
				// through categoryID. Empty cells become NULL.
				for (int j = 2; j < 10; j++) {
					String value = sheet.getCell(j, i).getContents();
					stmt.setString(j, value.isEmpty() ? null : value);
				}
				// Each row is inserted on its own, so rows written before an error in a later row
				// stay in the table.
				stmt.executeUpdate();
			}
			conn.close();
			book.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
