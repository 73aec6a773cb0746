/*
 * Shows a save dialog limited to .xls files and returns a path that always ends in .xls.
 */
package cn.com.ixvorix.util;

import javax.swing.JFileChooser;
import javax.swing.filechooser.FileNameExtensionFilter;

/**
 * 导出时选择保存的文件
 */
public class FileChooser {

	/**
	 * 返回所选文件的路径（没有扩展名时加上 .xls），取消时返回 null
	 */
	public static String getFileName() {
		JFileChooser jfc = new JFileChooser();
		jfc.setFileSelectionMode(JFileChooser.FILES_ONLY);
		jfc.setFileFilter(new FileNameExtensionFilter("Excel 文件(*.xls)", "xls"));
		int state = jfc.showSaveDialog(null);
		// Cancel, close or an error in the dialog all give null, so callers must check for it
		// before writing.
		if (state != JFileChooser.APPROVE_OPTION) {
			return null;
		}
		String path = jfc.getSelectedFile().getAbsolutePath();
		// The check ignores case, so "sales.XLS" is kept as it is and "sales" becomes "sales.xls".
		if (!path.toLowerCase().endsWith(".xls")) {
			path += ".xls";
		}
		return path;
	}
}
