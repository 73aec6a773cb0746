package cn.com.ixvorix;

import cn.com.ixvorix.util.Database;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Window;
import java.io.File;
import java.lang.reflect.Field;
import java.sql.Connection;
import java.sql.ResultSet;
import java.util.List;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Consumer;

import javax.swing.AbstractButton;
import javax.swing.JFileChooser;
import javax.swing.JMenu;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

/**
 * Test helpers: a watcher that answers the modal dialogs the program opens, component lookup, and
 * database access.
 */
public class UI {
	/** Messages of the option panes the watcher closed, in order. */
	public static final List<String> messages = new CopyOnWriteArrayList<>();
	/** Texts for the next input dialogs; an input dialog with none left is cancelled. */
	public static final Queue<String> answers = new ConcurrentLinkedQueue<>();
	/** Files for the next file choosers; a chooser with none left is cancelled. */
	public static final Queue<File> files = new ConcurrentLinkedQueue<>();

	static {
		// Modal dialogs block the thread that shows them, so this thread closes them from outside.
		// Every 100 ms it answers whatever is showing, working on the event thread.
		Thread watcher = new Thread(() -> {
			while (true) {
				try {
					Thread.sleep(100);
					SwingUtilities.invokeAndWait(UI::answerDialogs);
				} catch (Exception e) {
					// An error is printed and the loop goes on, so one failed pass does not stop
					// later dialogs from being answered.
					e.printStackTrace();
				}
			}
		}, "dialog watcher");
		// Daemon, so that the endless loop does not keep the JVM running after the tests end.
		watcher.setDaemon(true);
		watcher.start();
	}

	private static void answerDialogs() {
		for (Window w : Window.getWindows()) {
			if (!(w instanceof Dialog) || !w.isShowing()) continue;
			JOptionPane pane = find(w, JOptionPane.class, null);
			if (pane != null) {
				messages.add(String.valueOf(pane.getMessage()));
				// A message pane gets "" and is closed with OK. An input pane takes the next
				// queued answer. An empty queue gives null, and null closes the pane with CANCEL.
				String answer = pane.getWantsInput() ? answers.poll() : "";
				if (answer != null && pane.getWantsInput()) pane.setInputValue(answer);
				pane.setValue(answer == null ? JOptionPane.CANCEL_OPTION : JOptionPane.OK_OPTION);
			}
			JFileChooser chooser = find(w, JFileChooser.class, null);
			if (chooser != null) {
				File f = files.poll();
				if (f == null) {
					chooser.cancelSelection();
				} else {
					chooser.setSelectedFile(f);
					chooser.approveSelection();
				}
			}
		}
	}

	/** Runs the action on the event thread once a window of the type shows (the first one). */
	public static <W extends Window> void whenShown(Class<W> type, Consumer<W> action) {
		Thread t = new Thread(() -> {
			// Tries 200 times, 50 ms apart, which is about 10 s. If no window of the type shows,
			// it gives up without a word.
			for (int i = 0; i < 200; i++) {
				for (Window w : Window.getWindows()) {
					if (type.isInstance(w) && w.isShowing()) {
						// invokeLater queues the action. The modal dialog's own event loop then
						// runs it while the dialog is open.
						SwingUtilities.invokeLater(() -> action.accept(type.cast(w)));
						return;
					}
				}
				sleep(50);
			}
		});
		t.setDaemon(true);
		t.start();
	}

	/** The first component of the type in the tree (menus included) whose text is the given text. */
	public static <T extends Component> T find(Component c, Class<T> type, String text) {
		// A non-null text casts the match to AbstractButton, so text is only for button types.
		// Pass null for any other type.
		if (type.isInstance(c) && (text == null || text.equals(((AbstractButton) c).getText()))) {
			return type.cast(c);
		}
		// A JMenu keeps its items in its popup rather than among its children, so menus are walked
		// through getMenuComponents.
		Component[] children = c instanceof JMenu ? ((JMenu) c).getMenuComponents()
				: c instanceof Container ? ((Container) c).getComponents() : new Component[0];
		for (Component child : children) {
			T found = find(child, type, text);
			if (found != null) return found;
		}
		return null;
	}

	/** Clicks the button with that text in the tree, on the event thread, and waits for its handler. */
	public static void click(Component root, String text) throws Exception {
		AbstractButton b = find(root, AbstractButton.class, text);
		if (b == null) throw new AssertionError("no button " + text);
		// Returns only after doClick and its handlers finish. That includes any modal dialog they
		// open, until the watcher closes it.
		SwingUtilities.invokeAndWait(b::doClick);
	}

	/** A field of the object, private ones included. */
	@SuppressWarnings("unchecked")
	public static <T> T get(Object o, String name) {
		try {
			// Superclasses are searched too, so fields declared in a base class are found. The
			// nearest class that declares the name wins.
			for (Class<?> c = o.getClass(); c != null; c = c.getSuperclass()) {
				for (Field f : c.getDeclaredFields()) {
					if (f.getName().equals(name)) {
						f.setAccessible(true);
						return (T) f.get(o);
					}
				}
			}
		} catch (IllegalAccessException e) {
			throw new AssertionError(e);
		}
		throw new AssertionError("no field " + name);
	}

	public static void sql(String... statements) throws Exception {
		try (Connection conn = Database.getConn()) {
			for (String s : statements) conn.createStatement().execute(s);
		}
	}

	public static int count(String from) throws Exception {
		try (Connection conn = Database.getConn()) {
			// from is appended as raw SQL, so it may carry a where clause.
			ResultSet rs = conn.createStatement().executeQuery("select count(*) from " + from);
			rs.next();
			return rs.getInt(1);
		}
	}

	/** Waits up to 10 s for the condition. */
	public static boolean waitFor(java.util.function.BooleanSupplier condition) {
		for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) sleep(50);
		// Checked once more after the last sleep, so the result shows the state at return.
		return condition.getAsBoolean();
	}

	public static void sleep(long ms) {
		try {
			Thread.sleep(ms);
		} catch (InterruptedException e) {
			throw new RuntimeException(e);
		}
	}
}
