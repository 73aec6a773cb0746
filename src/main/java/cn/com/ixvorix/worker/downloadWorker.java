/*
 * Loads the cashiers whose sed column is 'true' from worker_info into a list of name and number
 * pairs, then sends each pair to one scale, given by its IP, through nativeMethod.userEtc and
 * reduces the per-cashier codes to a single result for that scale; download only sees what the
 * last ready call loaded.
 */
package cn.com.ixvorix.worker;

import cn.com.ixvorix.nativeMethod;
import cn.com.ixvorix.plu.downloadPlu;
import cn.com.ixvorix.util.Database;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;

/**
 * 下载收银员信息：把启用的收银员（worker_info 中 sed 为 'true'）逐个下载到每台启用的电子秤
 */
public class downloadWorker extends downloadPlu {

	/** 启用的收银员：姓名和工号 */
	ArrayList<String[]> workers = new ArrayList<String[]>();

	public downloadWorker(java.awt.Frame parent, boolean modal) {
		super(parent, modal, "下载收银员信息");
	}

	// 下载之前读出启用的收银员
	protected boolean ready() {
		// Emptied first so that a second run does not send the same cashiers twice.
		workers.clear();
		try {
			Connection conn = Database.getConn();
			ResultSet rs = conn.createStatement().executeQuery("select worker_name, no from worker_info where sed = 'true';");
			while (rs.next()) {
				workers.add(new String[] { rs.getString(1), rs.getString(2) });
			}
			conn.close();
		} catch (SQLException e) {
			e.printStackTrace();
			return false;
		}
		return true;
	}

	// 一台秤的返回值：全部成功为 0，否则为最后一个不为 0 的返回值
	protected int download(String ip, String scale_name) {
		int result = 0;
		for (int i = 0; i < workers.size(); i++) {
			int r = nativeMethod.userEtc(ip, workers.get(i)[0], workers.get(i)[1], 0, operator);
			// A later failure overwrites an earlier one: codes 0, 3, 0, 5 give 5, and with no
			// cashiers loaded the result stays 0.
			if (r != 0) result = r;
		}
		return result;
	}
}
