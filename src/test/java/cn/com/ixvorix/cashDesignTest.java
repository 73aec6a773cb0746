/*
 * Checks the receipt design panel, where box jCheckBox_NK acts on line N: K = 1 shows or hides the
 * line, 2 sets double width and 3 centres it. One panel and its first text field and preview label
 * are kept in static fields and shared by every test. Each test works on its own line, so their
 * results do not overlap.
 */
package cn.com.ixvorix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import cn.com.ixvorix.design.cashDesign;

import java.util.List;

import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.BeforeClass;
import org.junit.Test;

/** 小票设计: 显示, 倍宽 and 居中 on a receipt line and its preview. */
public class cashDesignTest {
	static cashDesign panel;
	static JTextField field;
	static JLabel preview;

	@BeforeClass
	public static void setUp() throws Exception {
		// Empties every line and keeps the first two characters of attr while replacing the rest
		// with '010', so each run starts from the same box states.
		UI.sql("update cash_info set line = '', attr = concat(left(attr, 2), '010')");
		panel = cashDesign.getcashDesignInstance();
		field = UI.get(panel, "jTextField1");
		preview = UI.get(panel, "line1");
	}

	static void click(String box) throws Exception {
		// Clicks run on the event thread and wait for the box's handler, so the field and preview
		// can be read right after.
		SwingUtilities.invokeAndWait(() -> UI.<JCheckBox> get(panel, box).doClick());
	}

	static void type(String text) throws Exception {
		SwingUtilities.invokeAndWait(() -> field.setText(text));
	}

	@Test
	public void showCentreAndDoubleWidthShapeTheLineAndItsPreview() throws Exception {
		type("HELLO");
		click("jCheckBox_11");
		assertTrue(preview.isVisible());
		assertEquals("HELLO", preview.getText().trim());

		click("jCheckBox_13");
		// Centring pads "HELLO" (5 characters) to 26, that is 21 leading spaces, and the preview
		// shows the same padded text.
		assertEquals(String.format("%26s", "HELLO"), field.getText());
		assertEquals(field.getText(), preview.getText());
		click("jCheckBox_13");
		// Unticking 居中 restores the text without padding.
		assertEquals("HELLO", field.getText());

		type("WELCOME SHOP");
		click("jCheckBox_13");
		click("jCheckBox_12");
		// With double width and centring, "WELCOME SHOP" (12 characters) is padded only to 18,
		// which is 6 leading spaces.
		assertEquals(String.format("%18s", "WELCOME SHOP"), field.getText());

		click("jCheckBox_11");
		assertFalse(preview.isVisible());
	}

	@Test
	public void centringALineWiderThanItsWidthAddsNoSpaces() throws Exception {
		JTextField fourth = UI.get(panel, "jTextField4");
		SwingUtilities.invokeAndWait(() -> fourth.setText("WELCOME"));
		click("jCheckBox_42");
		// The 28-character text is longer than the line allows, so centring leaves it unchanged.
		SwingUtilities.invokeAndWait(() -> fourth.setText("WELCOME TO OUR SHOP, SEE YOU"));
		click("jCheckBox_43");
		assertEquals("WELCOME TO OUR SHOP, SEE YOU", fourth.getText());
	}

	@Test
	public void doubleWidthTakesAtMost12ChineseCharacters() throws Exception {
		JTextField third = UI.get(panel, "jTextField3");
		JCheckBox doubled = UI.get(panel, "jCheckBox_32");
		UI.messages.clear();
		// Twelve Chinese characters are accepted with double width. The thirteenth makes the box
		// untick itself and show the single message checked below.
		SwingUtilities.invokeAndWait(() -> third.setText("欢迎光临本店欢迎再次光临"));
		click("jCheckBox_32");
		assertTrue(doubled.isSelected());
		click("jCheckBox_32");
		SwingUtilities.invokeAndWait(() -> third.setText("欢迎光临本店欢迎再次光临！"));
		click("jCheckBox_32");
		assertFalse(doubled.isSelected());
		assertEquals(List.of("在勾选倍宽时，最多可输入12个汉字，你输入的汉字大于12个，请重新输入！"), UI.messages);
	}

	@Test
	public void centringOrDoublingAnEmptyLineIsRefused() throws Exception {
		SwingUtilities.invokeAndWait(() -> UI.<JTextField> get(panel, "jTextField2").setText(""));
		UI.messages.clear();
		click("jCheckBox_23");
		click("jCheckBox_22");
		assertFalse(UI.<JCheckBox> get(panel, "jCheckBox_23").isSelected());
		assertFalse(UI.<JCheckBox> get(panel, "jCheckBox_22").isSelected());
		// Each refusal adds its own message, so there are 2. Only the first one's text is
		// compared.
		assertEquals(2, UI.messages.size());
		assertEquals("请先输入打印信息！", UI.messages.get(0));
	}
}
