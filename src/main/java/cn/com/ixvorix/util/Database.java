package cn.com.ixvorix.util;

import java.sql.Connection;
import java.sql.DriverManager;

/**
 * 数据库连接，地址、用户名和密码从 ./.properties 中读取
 */
public class Database {

	private static String filePath = "./.properties";

	/**
	 * 每次调用都新建一个连接；失败时打印异常并返回 null
	 */
	public static Connection getConn() {
		Connection conn = null;
		try {
			Class.forName("com.mysql.jdbc.Driver");
			conn = DriverManager.getConnection(porpertiesUtil.readValue(filePath, "dbUrl"),
					porpertiesUtil.readValue(filePath, "dbUser"),
					porpertiesUtil.readValue(filePath, "dbPassword"));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return conn;
	}
}
