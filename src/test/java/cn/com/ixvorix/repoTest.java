package cn.com.ixvorix;

import static org.junit.Assert.assertTrue;

import cn.com.ixvorix.repo.repoMS;
import cn.com.ixvorix.util.Database;

import java.sql.Connection;
import java.sql.ResultSet;

import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.SwingUtilities;

import org.junit.Test;

/** 库存: switching between the stock tabs, and the 入库时间 column of both tables. */
public class repoTest {

	/** The connections the database holds now, this one included. */
	static int connections() {
		// SHOW STATUS is MySQL's. It counts every client of the server, not only this program.
		try (Connection conn = Database.getConn()) {
			ResultSet rs = conn.createStatement().executeQuery("show status like 'Threads_connected'");
			rs.next();
			return rs.getInt(2);
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	@Test
	public void switchingTabsKeepsNoConnectionAndTheEntryDateCellsEdit() throws Exception {
		UI.sql("delete from repo", "delete from sale_data",
				"insert into repo (plu_id, plu_name, plu_unit, warn_num, putin_date, repo_num, plu_pri, plu_sum) values ('1', 'APPLE', 'kg', 0, '260101', 100, 5, 500)");
		repoMS panel = repoMS.getrepoMSInstance();
		JTabbedPane tabs = UI.get(panel, "jTabbedPane");
		int before = connections();
		// Twenty switches. If each load kept its connection, the count would rise by about twenty;
		// the margin of 5 below stays well under that.
		for (int i = 0; i < 10; i++) {
			SwingUtilities.invokeAndWait(() -> tabs.setSelectedIndex(2));
			SwingUtilities.invokeAndWait(() -> tabs.setSelectedIndex(0));
		}
		// each switch loads a table; the connections it used are closed by now
		UI.sleep(300);
		assertTrue(connections() <= before + 5);

		boolean[] editing = new boolean[2];
		SwingUtilities.invokeAndWait(() -> {
			// Column 8 is the entry-date column in both tables; editCellAt returns true only if
			// editing starts.
			editing[0] = UI.<JTable> get(panel, "table1").editCellAt(0, 8);
			editing[1] = UI.<JTable> get(panel, "table3").editCellAt(0, 8);
		});
		assertTrue(editing[0]);
		assertTrue(editing[1]);
	}
}
