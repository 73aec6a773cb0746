/*
 * Computes a two-character lowercase hex checksum of a string's bytes.
 */
package cn.com.ixvorix.util;

/**
 * 串口指令校验
 */
public class checkUtil {

	/**
	 * 校验码：字符串各字节之和对 256 取余，两位十六进制。例如 "@76" 的校验码为 "ad"
	 */
	public static String check(String s) {
		byte[] b = s.getBytes();
		int sum = 0;
		for (int i = 0; i < b.length; i++) {
			// The & 0xff mask treats each byte as 0 to 255, so bytes above 127 add to the sum
			// instead of subtracting from it.
			sum += b[i] & 0xff;
		}
		String hex = Integer.toHexString(sum % 256);
		// Pads a one-digit result: a sum of 266 gives 10, which is "a" and becomes "0a".
		if (hex.length() < 2) {
			hex = "0" + hex;
		}
		return hex;
	}
}
