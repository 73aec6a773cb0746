/*
 * Drives the program's three serial jobs over a socat pty pair, with the test acting as the scale:
 * the sales upload from the stock panel, the receipt download from the receipt panel, and the live
 * scale display. startPty links the PC end, at the path in gnu.io.rxtx.SerialPorts, to a fixed
 * scale end. A daemon thread reads the scale end and queues each frame up to its '#'. next takes
 * one frame, waiting up to five seconds, and send writes GBK bytes back to the PC. The queue is
 * emptied before each test, and the tests run in name order.
 */
package cn.com.ixvorix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import cn.com.ixvorix.design.cashDesign;
import cn.com.ixvorix.emulator.emulator;
import cn.com.ixvorix.repo.repoMS;
import cn.com.ixvorix.util.checkUtil;

import gnu.io.CommPortIdentifier;

import java.awt.event.MouseEvent;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.Charset;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import javax.swing.AbstractButton;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/**
 * The three serial jobs over a pty pair: the panels open the PC's end (the only port the tests
 * list, see pom.xml) and the test answers on the other end as the scale.
 */
// the tab test leaves the display panel marked open, so it runs after the display test
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class serialTest {
	static final String PC = System.getProperty("gnu.io.rxtx.SerialPorts");
	static final String SCALE = "/tmp/netScaleMS-ttyScale";
	/** The scale's charset. */
	static final Charset GBK = Charset.forName("GBK");
	static Process socat;
	static OutputStream toPc;
	/** Frames from the PC, each up to its '#'. */
	static final BlockingQueue<String> frames = new LinkedBlockingQueue<>();

	@BeforeClass
	public static void startPty() throws Exception {
		// A link left over from an earlier run would pass the exists check before socat makes its
		// own, so it is removed first.
		new File(PC).delete();
		socat = new ProcessBuilder("socat", "pty,raw,echo=0,link=" + PC, "pty,raw,echo=0,link=" + SCALE)
				.inheritIO().start();
		// The scale end can be opened only once socat has created both links.
		assertTrue(UI.waitFor(() -> new File(PC).exists() && new File(SCALE).exists()));
		InputStream in = new FileInputStream(SCALE);
		toPc = new FileOutputStream(SCALE);
		// Each queued frame includes its closing '#'. The loop ends when the stream closes or a
		// read fails.
		Thread reader = new Thread(() -> {
			ByteArrayOutputStream frame = new ByteArrayOutputStream();
			try {
				for (int c; (c = in.read()) != -1;) {
					frame.write(c);
					if (c == '#') {
						frames.add(frame.toString());
						frame.reset();
					}
				}
			} catch (Exception e) {
			}
		});
		// As a daemon, the reader does not keep the JVM running after the tests.
		reader.setDaemon(true);
		reader.start();
		// An empty sale_data makes the row counts below exact. The attr of every receipt line
		// keeps its first two characters and takes 010 for the rest.
		UI.sql("delete from sale_data", "update cash_info set line = '', attr = concat(left(attr, 2), '010')");
	}

	@AfterClass
	public static void stopPty() {
		socat.destroy();
	}

	@Before
	public void clear() {
		// A frame left over from an earlier test would otherwise be read as the answer to this
		// test's request.
		frames.clear();
	}

	static String next() throws InterruptedException {
		// Returns null after five seconds, so a frame that never comes fails the following
		// assertEquals instead of hanging.
		return frames.poll(5, TimeUnit.SECONDS);
	}

	static void send(String frame) throws Exception {
		toPc.write(frame.getBytes(GBK));
		toPc.flush();
	}

	/** The text and spaces up to width bytes, as the scale counts. */
	static String pad(String s, int width) {
		// Width is counted in GBK bytes: "苹果" is 4 bytes, so pad("苹果", 16) adds 12 spaces. A
		// string wider than width gives a negative count, and repeat throws.
		return s + " ".repeat(width - s.getBytes(GBK).length);
	}

	/** A 76-byte sales record: flag, day, time, trace, worker, name, weight, price, rate, total, discount, type. */
	static String record(String day, String time, String name) {
		// The fields add up to 3+4+6+6+12+2+16+6+6+2+7+2+1 = 73 bytes, and a fixed "00" stands
		// where the checksum would be, followed by "#", for 76 bytes.
		return "@01" + "0000" + day + time + "000000000001" + "01" + pad(name, 16) + " 1.250" + "  8.00" + "01"
				+ "  10.00" + "64" + "0" + "00#";
	}

	@Test
	public void checksumIsTheByteSumModulo256InTwoHexDigits() {
		// '@'+'7'+'6' is 64+55+54 = 173 = 0xad; "@6301" sums to 64+54+51+48+49 = 266, which is 10
		// modulo 256, giving 0a.
		assertEquals("ad", checkUtil.check("@76"));
		assertEquals("0a", checkUtil.check("@6301"));
	}

	@Test
	public void uploadStoresTheRecordsOnceAndListsTodaysSales() throws Exception {
		repoMS panel = repoMS.getrepoMSInstance();
		AbstractButton upload = UI.get(panel, "jButton2_upload");
		String today = new SimpleDateFormat("yyMMdd").format(new Date());
		UI.click(panel, "上传");
		// The request carries 0A, the upper-case checksum of "@6301" from the test above.
		assertEquals("@63010A#", next());
		send(record(today, "101500", "红富士苹果"));
		assertEquals("@61    OKC1#", next());
		// PEAR repeats the apple's day, time and trace number, and sale_data is expected to hold
		// only the first of the two.
		send(record(today, "101500", "PEAR"));
		assertEquals("@61    OKC1#", next());
		// The end frame is "@03" padded to 73 bytes plus "00#", again 76 bytes.
		send(pad("@03", 73) + "00#");
		assertTrue(UI.waitFor(() -> "完成".equals(upload.getText())));
		// The stored row keeps the weight field's leading space, and worker "01" becomes worker_id
		// 1.
		assertEquals(1, UI.count("sale_data where plu_name = '红富士苹果' and trade_day = '" + today
				+ "' and trade_time = '101500' and worker_id = 1 and weight = ' 1.250' and discount = '1.0'"
				+ " and rate = '1' and trade_type = '0'"));
		assertEquals(1, UI.count("sale_data"));

		UI.click(panel, "完成");
		assertEquals("上传", upload.getText());
		JTable table = UI.get(panel, "table2");
		assertEquals(1, table.getRowCount());
		assertEquals("红富士苹果", table.getValueAt(0, 2).toString().trim());
		UI.messages.clear();
		// The total 10.0 comes from the record's "  10.00" field, the one sale that was stored.
		SwingUtilities.invokeAndWait(() -> UI.<JMenuItem> get(panel, "count_all").doClick());
		assertEquals("总共 1条 交易记录 , 共交易 10.0元", UI.messages.get(0));
	}

	@Test
	public void uploadReadsARecordThatComesInTwoPartsAfter500Records() throws Exception {
		repoMS panel = repoMS.getrepoMSInstance();
		String today = new SimpleDateFormat("yyMMdd").format(new Date());
		UI.click(panel, "上传");
		assertEquals("@63010A#", next());
		// 500 records are sent first, each acknowledged, before the record that arrives in two
		// parts.
		for (int i = 0; i < 500; i++) {
			send(record(today, "101500", "PEAR"));
			assertEquals("@61    OKC1#", next());
		}
		String plum = record(today, "101600", "PLUM");
		// The PLUM record is all ASCII, so character 40 is also byte 40. The 300 ms pause makes
		// the PC get it in two separate parts.
		send(plum.substring(0, 40));
		UI.sleep(300);
		send(plum.substring(40));
		assertEquals("@61    OKC1#", next());
		send(pad("@03", 73) + "00#");
		AbstractButton upload = UI.get(panel, "jButton2_upload");
		assertTrue(UI.waitFor(() -> "完成".equals(upload.getText())));
		UI.click(panel, "完成");
		assertEquals(1, UI.count("sale_data where plu_name like 'PLUM%' and trade_time = '101600'"));
		// The 500 PEAR rows are removed so they do not change the counts in later tests.
		UI.sql("delete from sale_data");
	}

	/** The PC's end can be opened: no panel holds it. */
	static void assertPortFree() throws Exception {
		// Opening fails with PortInUseException while a panel still holds the port. Otherwise it
		// is closed again at once.
		CommPortIdentifier.getPortIdentifier(PC).open("test", 500).close();
	}

	/** The scale's reply to a receipt line. */
	static void reply(String code) throws Exception {
		// For example, reply("OK") sends "@13    OK", its upper-case checksum, and "#".
		String s = "@13    " + code;
		send(s + checkUtil.check(s).toUpperCase() + "#");
	}

	@Test
	public void receiptDownloadSendsThe13LinesAndResendsARefusedOne() throws Exception {
		cashDesign panel = cashDesign.getcashDesignInstance();
		SwingUtilities.invokeAndWait(() -> {
			for (int i = 1; i <= 13; i++) UI.<JTextField> get(panel, "jTextField" + i).setText("LINE" + i);
		});
		UI.click(panel, "下载");
		for (int i = 1; i <= 13; i++) {
			String frame = next();
			String body = "@73" + (i <= 8 ? "1" + i : "2" + (i - 8)) + "01" + pad("LINE" + i, 48);
			assertEquals(body + checkUtil.check(body).toUpperCase() + "#", frame);
			if (i == 5) {
				reply("RT");
				assertEquals(frame, next());
			}
			reply("OK");
		}
		AbstractButton download = UI.get(panel, "jButton_download");
		assertTrue(UI.waitFor(() -> "完成".equals(download.getText())));
		assertEquals(13, UI.<JProgressBar> get(panel, "jProgressBar").getValue());
		// No frame may follow within 300 ms after the thirteenth OK.
		assertNull(frames.poll(300, TimeUnit.MILLISECONDS));
		UI.click(panel, "完成");
		assertPortFree();
	}

	@Test
	public void receiptDownloadCutsALineToItsFieldOf48Bytes() throws Exception {
		cashDesign panel = cashDesign.getcashDesignInstance();
		// 欢迎光临 is 4 characters of 2 GBK bytes each, so 7 copies make 56 bytes. The 48-byte field
		// holds the first 24 characters.
		String line = "欢迎光临".repeat(7);
		SwingUtilities.invokeAndWait(() -> UI.<JTextField> get(panel, "jTextField1").setText(line));
		UI.click(panel, "下载");
		String body = "@73" + "1101" + line.substring(0, 24);
		assertEquals(body + checkUtil.check(body).toUpperCase() + "#", next());
		UI.click(panel, "取消");
		assertPortFree();
	}

	@Test
	public void scaleDisplayShowsTheItemAndKeepsPolling() throws Exception {
		emulator panel = emulator.getemulatorInstance();
		UI.click(panel, "打开串口");
		// AD is the checksum of "@76" worked out in the checksum test.
		assertEquals("@76AD#", next());
		send("@76000000" + pad("苹果", 16) + "  1.250" + "  8.00" + "  10.00" + "00#");
		// the amount is the last label the display sets
		JLabel sum = UI.get(panel, "jLabel_sum");
		assertTrue(UI.waitFor(() -> "  10.00".equals(sum.getText())));
		assertEquals("苹果", UI.<JLabel> get(panel, "jLabel_name").getText());
		assertEquals("  1.250", UI.<JLabel> get(panel, "jLabel_w").getText());
		// Once the display frame is answered, the panel is expected to ask again.
		assertEquals("@76AD#", next());
		UI.click(panel, "关闭串口");
		assertPortFree();
	}

	@Test
	public void tabCloseIconClosesAnOpenPort() throws Exception {
		emulator panel = emulator.getemulatorInstance();
		JTabbedPane pane = new JTabbedPane();
		// A pane of its own lets the close icon be clicked without the main window.
		SwingUtilities.invokeAndWait(() -> new addTab(pane, panel, "秤显示"));
		UI.click(panel, "打开串口");
		assertEquals("@76AD#", next());
		// While the panel holds the port, opening it must fail. The AssertionError is thrown only
		// if the open succeeded.
		try {
			assertPortFree();
			throw new AssertionError("port free while open");
		} catch (gnu.io.NoSuchPortException | gnu.io.PortInUseException e) {
		}
		SwingUtilities.invokeAndWait(() -> {
			JLabel exit = (JLabel) ((JPanel) pane.getTabComponentAt(0)).getComponent(1);
			exit.getMouseListeners()[0].mouseClicked(new MouseEvent(exit, MouseEvent.MOUSE_CLICKED, 0, 0, 1, 1, 1, false));
		});
		assertEquals(0, pane.getTabCount());
		assertPortFree();
	}
}
