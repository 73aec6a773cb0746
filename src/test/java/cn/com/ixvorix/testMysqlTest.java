/*
 * Empties the worker, scale and PLU tables, runs testMysql.main once and expects 100 sample rows
 * in each table, with exactly one PLU numbered 100.
 */
package cn.com.ixvorix;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** The sample-data command fills its three tables. */
public class testMysqlTest {

	@Test
	public void mainFillsWorkersScalesAndPlus() throws Exception {
		UI.sql("delete from worker_info", "delete from scale_info", "delete from plu_info");
		testMysql.main(new String[0]);
		assertEquals(100, UI.count("worker_info where worker_name = 'Tester' and sed = 'false'"));
		assertEquals(100, UI.count("scale_info where used = 'false'"));
		assertEquals(100, UI.count("plu_info where plu_name = '水果'"));
		assertEquals(1, UI.count("plu_info where plu_no = '100'"));
	}
}
