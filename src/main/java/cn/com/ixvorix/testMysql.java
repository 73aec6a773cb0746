/*
 * Fills a database with sample rows and then lists the plu_no of every plu_info row. main works
 * through Database.getConn, while getConn is a separate helper that opens a MySQL connection
 * directly from a fixed URL.
 */
package cn.com.ixvorix;

import cn.com.ixvorix.util.Database;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

public class testMysql 
{
	/**
	 * Loading the driver class by name registers it with DriverManager; any failure prints a stack
	 * trace and returns null.
	 */
	public static Connection getConn()
	{
		Connection conn = null;
		String url = "jdbc:mysql://localhost:3306/testdb?user=root&password=YOUR_PASSWORD";
		try 
		{
			Class.forName("com.mysql.jdbc.Driver");
			conn = DriverManager.getConnection(url);
		} catch (Exception e) 
		{
			e.printStackTrace();
		}
		return conn;
	}
	public static void main(String[] args) throws SQLException 
	{
		// main uses the shared Database connection, not getConn from this class.
		java.sql.Connection conn = Database.getConn();
		Statement stmt = conn.createStatement();
		String insert_worker = "insert into worker_info(sed , no, worker_name, mode, type, sex, birthday, id_card, tel_no, addr, remark) values ( 'false' , 1001, 'Tester' , 2 , 2 , 0 , 19900101 , 110101199001010000 , 13800000000 , '示例大楼100', '*')";
		String insert_scale = "insert into scale_info(used, scale_no, scale_name, ipAddr, remark, testResult) values  ('false' , 100, '*', '192.168.100.1', '*', 1)";
		// Inserts 100 plu_info rows whose plu_no runs from "1" to "100", all other values equal.
		for(int i = 0 ; i < 100; i++)
		{	
			String insert_plu = "insert into plu_info(sed ,  plu_no , part_id , plu_key, plu_price, plu_sprice, plu_cost_price , plu_price_isEdit ,plu_scale_type , plu_factory , plu_name ,  goods_id , plu_EAN, plu_scan_code , plu_pack_date , plu_valid_date  , plu_advice_date , label_format , plu_element , plu_des , plu_remark) values  ('false' , '" + (i+1) + "', '1', '1', '2006', '1988', '1300', '00' , '00', '112233' , '水果','200929' , '*', '*', '20121010', '20121031', '20121015','样例公司','*','*','*')";
			stmt.execute(insert_plu);
		}
		for(int i = 0 ; i < 100; i++)
		{
			String insert_dep = "insert into department_info(id , sed , department_name , ascc_numb , batch_numb , total_weight , purch_date , validity , origin_no , des , float_rate) values  ("
				+ (i+1)
				+ ", 'false','第" + i + "部门' ,'20092911011', '11011', '*', '*' ,'*' , '*', '*' ,'*')";

			// Each of the 100 passes inserts the same scale and worker row again; any SQLException
			// ends main, which declares it.
			stmt.execute(insert_scale);
			stmt.execute(insert_worker);
			System.out.println("i =" + i);
		}
		
		// The listing includes rows left by earlier runs, not only those inserted above.
		ResultSet rs = stmt.executeQuery("select * from plu_info");
		while(rs.next())
		{
			System.out.println(rs.getString("plu_no"));
		}
	}
}
