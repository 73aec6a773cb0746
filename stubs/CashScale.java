/*
 * Stand-in cash scale (a device, not rebuilt here) for the serial jobs of netScaleMS: 秤显示,
 * 库存 → 回收数据 → 上传 and 小票设计 → 下载. It speaks the frames that the program sends and
 * parses, on its standard input and output; stubs/cash-scale.sh connects it to one end of a pty
 * pair made by socat. What it does is printed on standard error.
 *
 *   "@76...#"   -> a 48-byte frame with the item on the scale: name (16 bytes), weight, price and
 *                  the amount weight x price.
 *   "@63..#"    -> its sales records, one 76-byte "@01" frame at a time, the next after each
 *                  "@61    OK..#" from the PC, then a 76-byte "@03" frame. The records carry the
 *                  day and distinct times of this program's start, so a second upload repeats them.
 *   "@73" + 4 attribute bytes + 48 text bytes + checksum + "#"
 *               -> "@13    OK" or, when the checksum is wrong, "@13    RT", with its own checksum
 *                  and "#"; each accepted receipt line is printed.
 *
 * Frames are GBK bytes, fields are filled by bytes (a Chinese character is 2 of them); a checksum
 * is the byte sum modulo 256 as two upper-case hex digits. The PC reads a record's name field as
 * two 8-byte halves, so the sales names keep a character from straddling byte 8.
 * Usage: java CashScale.java [name weight price]   (default: APPLE 1.250 8.00)
 */
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.Charset;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class CashScale {
	static final int RECEIPT_FRAME = 58;
	static final Charset GBK = Charset.forName("GBK");

	// name, weight (kg), price (yuan/kg), discount (%), worker
	static final Object[][] SALES = {
		{ "红富士苹果", 1.250, 8.00, 100, "01" },
		{ "PEAR", 0.800, 6.50, 100, "01" },
		{ "BANANA", 2.000, 4.00, 90, "02" },
	};

	final OutputStream out;
	final List<byte[]> records = new ArrayList<>();
	int next;
	final String itemName;
	final double itemWeight, itemPrice;

	CashScale(OutputStream out, String name, double weight, double price) {
		this.out = out;
		itemName = name;
		itemWeight = weight;
		itemPrice = price;
		Date start = new Date();
		String day = new SimpleDateFormat("yyMMdd").format(start);
		for (int i = 0; i < SALES.length; i++) {
			String time = new SimpleDateFormat("HHmmss").format(new Date(start.getTime() + i * 1000L));
			records.add(record(day, time, i + 1, SALES[i]));
		}
	}

	static String check(byte[] b, int from, int to) {
		int sum = 0;
		for (int i = from; i < to; i++) sum += b[i] & 0xff;
		return String.format("%02X", sum % 256);
	}

	// Fills width bytes: whole characters that fit, then spaces.
	static String pad(String s, int width) {
		StringBuilder sb = new StringBuilder(s);
		while (sb.toString().getBytes(GBK).length > width) sb.setLength(sb.length() - 1);
		while (sb.toString().getBytes(GBK).length < width) sb.append(' ');
		return sb.toString();
	}

	static String right(String s, int width) {
		return String.format("%" + width + "s", s);
	}

	// Two hex digits, each sent as '0' + value, so 10 to 15 go out as ':' to '?'.
	static String scaleHex(int v) {
		return "" + (char) ('0' + (v >> 4 & 0xf)) + (char) ('0' + (v & 0xf));
	}

	static String num(double v, int width, int decimals) {
		return right(String.format(Locale.ROOT, "%." + decimals + "f", v), width);
	}

	// Appends the checksum of everything before it and "#".
	static byte[] close(String body) {
		byte[] b = body.getBytes(GBK);
		return (body + check(b, 0, b.length) + "#").getBytes(GBK);
	}

	static byte[] record(String day, String time, int trace, Object[] sale) {
		double weight = (Double) sale[1], price = (Double) sale[2];
		int discount = (Integer) sale[3];
		double total = weight * price * discount / 100;
		String body = "@01" + "0000" + day + time + String.format("%012d", trace) + sale[4]
				+ pad((String) sale[0], 16) + num(weight, 6, 3) + num(price, 6, 2) + scaleHex(1)
				+ num(total, 7, 2) + scaleHex(discount) + "0";
		return close(body);
	}

	byte[] item() {
		String body = "@76" + "000000" + pad(itemName, 16) + num(itemWeight, 7, 3) + num(itemPrice, 6, 2)
				+ num(itemWeight * itemPrice, 7, 2);
		return close(body);
	}

	void send(byte[] frame) throws IOException {
		out.write(frame);
		out.flush();
	}

	void handle(byte[] f) throws IOException {
		String s = new String(f, GBK);
		if (s.startsWith("@76")) {
			send(item());
		} else if (s.startsWith("@63")) {
			System.err.println("upload requested by " + s);
			next = 0;
			sendRecord();
		} else if (s.startsWith("@61")) {
			sendRecord();
		} else if (s.startsWith("@73")) {
			boolean ok = f.length == RECEIPT_FRAME && check(f, 0, 55).equals(new String(f, 55, 2, GBK));
			if (ok) System.err.println("receipt line [" + s.substring(3, 7) + "] " + new String(f, 7, 48, GBK).trim());
			else System.err.println("receipt frame refused: " + s);
			send(close("@13    " + (ok ? "OK" : "RT")));
		} else {
			System.err.println("unknown frame: " + s);
		}
	}

	void sendRecord() throws IOException {
		if (next < records.size()) {
			send(records.get(next++));
		} else if (next++ == records.size()) {
			send(close(pad("@03", 73)));
			System.err.println("upload done: " + records.size() + " records");
		}
	}

	public static void main(String[] args) throws IOException {
		String name = args.length > 0 ? args[0] : "APPLE";
		double weight = args.length > 1 ? Double.parseDouble(args[1]) : 1.250;
		double price = args.length > 2 ? Double.parseDouble(args[2]) : 8.00;
		CashScale scale = new CashScale(System.out, name, weight, price);
		InputStream in = System.in;
		ByteArrayOutputStream frame = new ByteArrayOutputStream();
		int c;
		while ((c = in.read()) != -1) {
			if (frame.size() == 0 && c != '@') continue;
			frame.write(c);
			byte[] f = frame.toByteArray();
			boolean receipt = f.length >= 3 && f[1] == '7' && f[2] == '3';
			if (receipt ? f.length == RECEIPT_FRAME : c == '#') {
				scale.handle(f);
				frame.reset();
			}
		}
	}
}
