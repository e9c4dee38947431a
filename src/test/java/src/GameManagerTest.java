/*
 * Drives the menu and the settings overlay with real mouse clicks at fractions of the screen, on
 * one game started once for the whole class. Each test opens the overlay itself, and closeSetting
 * clicks beside it afterwards, so every test begins on the menu. The tests share one Setting and
 * one connection, so a test that changes the server list or connects must leave them as the next
 * test expects.
 */
package src;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.awt.Toolkit;

import javax.sound.sampled.Clip;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JTextField;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;

/** The menu and the settings overlay, before any match. */
public class GameManagerTest extends GameTest {

	/**
	 * One game and its frame serve every test in the class.
	 */
	@BeforeClass
	public static void start() throws Exception {
		startGame();
	}

	/**
	 * A test that fails with the overlay open would otherwise leave it over the menu for the next
	 * test.
	 */
	@After
	public void closeSetting() throws Exception {
		if (setting.isShowing())
			click(0.1, 0.1);
	}

	@Test
	public void startOpensFullScreenOnTheMenu() {
		assertTrue(game.isUndecorated());
		assertEquals(Toolkit.getDefaultToolkit().getScreenSize(), game.getSize());
		assertEquals(0, GameManager.getGameState());
		assertTrue(menu.isShowing());
	}

	@Test
	public void settingsOpenFromTheMenuAndCloseOnAClickBesideThem() throws Exception {
		// This point is the menu's settings button; the overlay is added inside the menu rather
		// than replacing it.
		click(0.6475, 0.7535);
		assertSame(menu, setting.getParent());
		assertTrue(setting.isShowing());

		click(0.1, 0.1);
		assertFalse(setting.isShowing());
		assertTrue(menu.isShowing());
	}

	@Test
	public void musicButtonStartsAndStopsTheLoopAndSwapsItsIcon() throws Exception {
		// Private fields are read through reflection, searching superclasses too.
		Clip clip = field(setting, "music_clip");
		JButton btn_music = (JButton) setting.getComponent(0);
		assertFalse(clip.isRunning());

		click(0.6475, 0.7535);
		Icon icon = btn_music.getIcon();
		// The same point hits the music button, component 0 of the overlay; each click must swap
		// its icon.
		click(0.5, 0.325);
		waitFor(() -> clip.isRunning());
		// The short track has ended by now, so only a loop is still running.
		Thread.sleep(500);
		assertTrue(clip.isRunning());
		assertNotSame(icon, btn_music.getIcon());

		icon = btn_music.getIcon();
		click(0.5, 0.325);
		waitFor(() -> !clip.isRunning());
		assertNotSame(icon, btn_music.getIcon());
	}

	@Test
	public void addedServerJoinsTheListAndIsSelected() throws Exception {
		JComboBox<String> conn_address = field(setting, "conn_address");
		JTextField conn_address_add = field(setting, "conn_address_add");

		click(0.6475, 0.7535);
		// Opens the field for a new address and hides the list in its place.
		click(0.6525, 0.5595);
		assertTrue(conn_address_add.isShowing());
		assertFalse(conn_address.isShowing());

		enter(conn_address_add, "game.example");
		// The list held two addresses; Enter adds the third, selects it and swaps the list back
		// in.
		assertEquals(3, conn_address.getItemCount());
		assertEquals("game.example", conn_address.getSelectedItem());
		assertTrue(conn_address.isShowing());
		assertFalse(conn_address_add.isShowing());
		// Puts the selection back, since later tests share this Setting.
		conn_address.setSelectedIndex(0);
	}

	@Test
	public void connectAndDisconnectSetTheStatus() throws Exception {
		JLabel status = field(setting, "label_status_server");
		JTextField conn_name = field(setting, "conn_name");
		conn_name.setText("Alice");

		click(0.6475, 0.7535);
		// With no relay running, the connect button only reports the failure.
		click(0.499, 0.6645);
		assertEquals("Status: Can't Connect", status.getText());

		startRelay();
		click(0.499, 0.6645);
		assertEquals("Status: Connected", status.getText());
		assertTrue(netgames.getConnect());
		assertFalse(conn_name.isEnabled());

		// Connecting while connected keeps the connection and reports it.
		setting.connectServer();
		assertEquals("Status: Is Connected", status.getText());

		// A third click on the same button disconnects and unlocks the name again.
		click(0.499, 0.6645);
		assertEquals("Status: Disconnected", status.getText());
		assertFalse(netgames.getConnect());
		assertTrue(conn_name.isEnabled());
	}
}
