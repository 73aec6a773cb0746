/*
 * Opens a MySQL JDBC connection from three settings, the URL, the user and the password, read from
 * the properties file. Each setting is read with a separate readValue call.
 */
package cn.com.ixvorix.util;

import java.sql.Connection;
import java.sql.DriverManager;

/**
 * 数据库连接，地址、用户名和密码从 ./.properties 中读取
 */
public class Database {

	/**
	 * A relative path, so it is resolved against the program's working directory.
	 */
	private static String filePath = "./.properties";

	/**
	 * 每次调用都新建一个连接；失败时打印异常并返回 null
	 */
	public static Connection getConn() {
		Connection conn = null;
		try {
			// Loads the driver class before DriverManager is asked for a connection.
			Class.forName("com.mysql.jdbc.Driver");
			conn = DriverManager.getConnection(propertiesUtil.readValue(filePath, "dbUrl"),
					propertiesUtil.readValue(filePath, "dbUser"),
					propertiesUtil.readValue(filePath, "dbPassword"));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return conn;
	}
}
