package src;

import static org.junit.Assert.assertTrue;

import java.awt.Dimension;
import java.awt.Robot;
import java.awt.Toolkit;
import java.awt.event.InputEvent;
import java.lang.reflect.Field;
import java.util.concurrent.Callable;

import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import relay.RelayServer;

/**
 * Starts the game as Main does and works it as a user would: clicks at fractions of the screen,
 * like the code's own bounds, and Enter in text fields. Needs a display (xvfb-run).
 */
public abstract class GameTest {

	protected static GameManager game;
	protected static MenuScreen menu;
	protected static PlayerScreen player_screen;
	protected static Setting setting;
	protected static NetGamesInterface netgames;
	private static Dimension dimension;
	private static Robot robot;
	private static boolean relay_started;

	protected static void startGame() throws Exception {
		// Swing components are built on the event thread.
		SwingUtilities.invokeAndWait(() -> game = new GameManager());
		Screen[] screens = field(game, "screens");
		menu = (MenuScreen) screens[0];
		player_screen = (PlayerScreen) screens[1];
		setting = field(menu, "setting");
		netgames = field(menu, "netgames");
		dimension = Toolkit.getDefaultToolkit().getScreenSize();
		robot = new Robot();
		waitFor(() -> menu.isShowing());
	}

	/** The relay server, on the port of multiplayer.properties, as its README command starts it. */
	protected static void startRelay() throws Exception {
		// Both test classes call this, but the port can be bound only once per JVM.
		if (!relay_started) {
			Thread relay = new Thread(() -> {
				try {
					RelayServer.main(new String[0]);
				} catch (Exception e) {
					e.printStackTrace();
				}
			});
			// A daemon thread lets the JVM exit while the server still runs.
			relay.setDaemon(true);
			relay.start();
			relay_started = true;
			// The server gives no ready signal, so it is given half a second to start listening.
			Thread.sleep(500);
		}
	}

	/** A mouse click at x and y, fractions of the screen. */
	protected static void click(double x, double y) throws Exception {
		robot.mouseMove((int) (dimension.width * x), (int) (dimension.height * y));
		robot.mousePress(InputEvent.BUTTON1_DOWN_MASK);
		robot.mouseRelease(InputEvent.BUTTON1_DOWN_MASK);
		// Waits for the event queue to drain, then gives handlers a little more time.
		robot.waitForIdle();
		Thread.sleep(100);
	}

	/** Types the text into the field and presses Enter. */
	protected static void enter(JTextField text_field, String text) throws Exception {
		SwingUtilities.invokeAndWait(() -> {
			text_field.setText(text);
			// Fires the field's action listeners just as Enter would.
			text_field.postActionEvent();
		});
	}

	@SuppressWarnings("unchecked")
	protected static <T> T field(Object object, String name) throws Exception {
		Class<?> type = object.getClass();
		// Climbs superclasses until a class declares the name. A name that no class declares ends
		// in NullPointerException once Object's superclass, null, is reached.
		while (true) {
			try {
				Field field = type.getDeclaredField(name);
				field.setAccessible(true);
				return (T) field.get(object);
			} catch (NoSuchFieldException e) {
				type = type.getSuperclass();
			}
		}
	}

	protected static void waitFor(Callable<Boolean> condition) throws Exception {
		// Fails after 5 seconds and polls every 20 ms.
		long end = System.currentTimeMillis() + 5000;
		while (!condition.call()) {
			assertTrue("timed out", System.currentTimeMillis() < end);
			Thread.sleep(20);
		}
	}
}
