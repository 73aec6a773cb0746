/*
 * Writes a JTable's current view to a new .xls file as text cells, with two title rows, a header
 * row, then the data. Any failure is caught and printed, and the method returns normally.
 */
package cn.com.ixvorix.util;

import java.io.File;

import javax.swing.JTable;

import jxl.Workbook;
import jxl.write.Label;
import jxl.write.WritableSheet;
import jxl.write.WritableWorkbook;

/**
 * 把表格导出为 Excel(.xls) 文件
 */
public class JTable2Excel {

	/**
	 * 工作表以 title 命名；第一行为 title，第二行为 text，第三行为列名，之后是表格中显示的每一行
	 */
	public static void export(File file, String title, String text, JTable table) {
		try {
			WritableWorkbook book = Workbook.createWorkbook(file);
			WritableSheet sheet = book.createSheet(title, 0);
			sheet.addCell(new Label(0, 0, title));
			sheet.addCell(new Label(0, 1, text));
			// The column names and values come through JTable, so they follow the columns and rows
			// in their current on-screen order.
			for (int j = 0; j < table.getColumnCount(); j++) {
				sheet.addCell(new Label(j, 2, table.getColumnName(j)));
			}
			for (int i = 0; i < table.getRowCount(); i++) {
				for (int j = 0; j < table.getColumnCount(); j++) {
					Object value = table.getValueAt(i, j);
					// Table row i goes to sheet row i + 3, under the title, text and header rows.
					// Every value is written as text, and null becomes an empty cell.
					sheet.addCell(new Label(j, i + 3, value == null ? "" : value.toString()));
				}
			}
			// The workbook must be written before close, or the file gets no content.
			book.write();
			book.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
