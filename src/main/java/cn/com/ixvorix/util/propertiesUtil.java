/*
 * Reads one value from a properties file, opening and parsing the file again on every call.
 */
package cn.com.ixvorix.util;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * 读取配置文件 ./.properties 中的设置
 */
public class propertiesUtil {

	/**
	 * 返回 filePath 中 key 对应的值；文件读不出或没有这一项时返回 null
	 */
	public static String readValue(String filePath, String key) {
		Properties props = new Properties();
		try {
			InputStream in = new FileInputStream(filePath);
			props.load(in);
			in.close();
		} catch (IOException e) {
			e.printStackTrace();
			// A missing or unreadable file prints the trace and returns null, the same result as a
			// missing key.
			return null;
		}
		return props.getProperty(key);
	}
}
