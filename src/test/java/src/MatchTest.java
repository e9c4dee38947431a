/*
 * Plays whole matches between this game, connected as Alice, and a second connection, Bob, through
 * a relay server run in the same process. startAs returns the game to the menu and starts a new
 * match, then empties the partner's queue so each test reads only its own messages. Tests work the
 * rooms with clicks at fractions of the screen and check both the local state (bag, active item,
 * whether an item is in its room) and the "TYPE information" lines the partner receives. Puzzle
 * answers are typed into the puzzle's fields and sent with Enter.
 */
package src;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.awt.Image;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JLayeredPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;

import org.junit.BeforeClass;
import org.junit.Test;

/** Two players in a match: this game's player, Alice, and a partner, Bob, through the relay server. */
public class MatchTest extends GameTest {

	/**
	 * Shared by every test; its queue is filled from the connection's reader thread.
	 */
	private static Partner partner;

	@BeforeClass
	public static void start() throws Exception {
		// The relay must run before either side connects.
		startRelay();
		startGame();
		JTextField conn_name = field(setting, "conn_name");
		conn_name.setText("Alice");
		setting.connectServer();
		assertTrue(netgames.getConnect());
		partner = new Partner("Bob");
	}

	/** Starts a match from the menu with this player at that position; returns its rooms. */
	private static Room[] startAs(int position) throws Exception {
		// State 0 brings the menu back, whatever the last test left on screen.
		GameManager.setGameState(0);
		waitFor(() -> menu.isShowing());
		// 0 means no match yet; iniciarNovaPartida sets 1 or 2 when the match starts.
		partner.position = 0;
		// Whoever asks for the match takes position 1: clicking Play makes this game player 1, the
		// partner asking makes it player 2.
		if (position == 1)
			click(0.503, 0.627);
		else
			partner.proxy.iniciarPartida(2);
		// Waits until both sides have the match.
		waitFor(() -> partner.position != 0 && player_screen.isShowing());
		// Drops what reached the partner before this match.
		partner.received.clear();
		return field(player_screen, "rooms");
	}

	private static Player player(Room[] rooms) {
		return rooms[0].player;
	}

	private static void solve(Puzzle puzzle, String... answers) throws Exception {
		// The i-th answer goes to the i-th field, in order.
		for (int i = 0; i < answers.length; i++)
			enter(puzzle.elements[i], answers[i]);
	}

	@Test
	public void playStartsTheMatchForBothAndPlayer2GetsTheInvertedRooms() throws Exception {
		Room[] rooms = startAs(1);
		assertEquals(2, partner.position);
		assertEquals(1, GameManager.getGameState());
		assertTrue(rooms[0] instanceof Room0 && rooms[1] instanceof Room1);
		assertTrue(rooms[0].isShowing());

		rooms = startAs(2);
		assertEquals(1, partner.position);
		assertTrue(rooms[0] instanceof Room0Invert && rooms[1] instanceof Room1Invert);
	}

	@Test
	public void chatShowsALineOnBothSidesAfterTheSendersName() throws Exception {
		startAs(1);
		Chat chat = player_screen.getChat();
		JTextArea chat_read = field(chat, "chatRead");

		enter(field(chat, "chatWrite"), "hello");
		// The local line is the sender's name, a colon and line break, the text, then a blank
		// line.
		assertEquals("Alice:\nhello\n\n", chat_read.getText());
		assertEquals("MSG hello", partner.next());

		partner.send("MSG", "hi");
		waitFor(() -> chat_read.getText().endsWith("Bob:\nhi\n\n"));
	}

	@Test
	public void settingsOpenFromTheGame() throws Exception {
		startAs(1);
		click(0.03, 0.97);
		assertTrue(setting.isShowing());
		click(0.5, 0.1);
		assertFalse(setting.isShowing());
		assertEquals(1, GameManager.getGameState());
	}

	@Test
	public void roomButtonsChangeTheRoomAndTheToggleLowersAndRaisesTheBar() throws Exception {
		Room[] rooms = startAs(1);
		click(0.86, 0.85);
		waitFor(() -> rooms[1].isShowing());
		click(0.95, 0.85);
		waitFor(() -> rooms[0].isShowing());

		JLayeredPane layered_pane = field(player_screen, "layered_pane");
		// The toggle lowers the bar, leaving one component in the drag layer; a second click
		// raises it, giving two.
		click(0.5, 0.83);
		assertEquals(1, layered_pane.getComponentsInLayer(JLayeredPane.DRAG_LAYER).length);
		click(0.49, 0.98);
		assertEquals(2, layered_pane.getComponentsInLayer(JLayeredPane.DRAG_LAYER).length);
	}

	@Test
	public void pickedItemGoesToTheBagAndBecomesTheActiveOne() throws Exception {
		Room[] rooms = startAs(1);
		Item tool = rooms[0].items[0];
		// Picking up the tool empties its room slot but makes nothing active.
		click(0.225, 0.64);
		assertEquals(1, player(rooms).getBag().size());
		assertSame(tool, player(rooms).getBag().get(0));
		assertFalse(tool.getSala());
		assertEquals(-1, player(rooms).getActiveItem());

		JButton[] btn_items = field(player_screen, "btn_items");
		waitFor(() -> btn_items[0].getIcon() != null);
		// The first bag slot shows the tool; clicking it makes index 0 active and borders the
		// slot.
		click(0.25, 0.945);
		assertEquals(0, player(rooms).getActiveItem());
		waitFor(() -> btn_items[0].isBorderPainted());
	}

	@Test
	public void paintingStaysShutWithNoActiveItem() throws Exception {
		Room[] rooms = startAs(1);
		Puzzle painting = rooms[1].puzzle_manager.getPuzzle(1);
		click(0.86, 0.85);
		// Room1 opens the painting only while an item is active, so this click does nothing.
		click(0.5, 0.4);
		assertFalse(painting.isShowing());

		click(0.95, 0.85);
		click(0.225, 0.64);
		click(0.25, 0.945);
		click(0.86, 0.85);
		click(0.5, 0.4);
		assertTrue(painting.isShowing());
		click(0.1, 0.1);
		assertFalse(painting.isShowing());
	}

	@Test
	public void player1SolvesThePaintingThenColoursTheHouseWithThePaint() throws Exception {
		Room[] rooms = startAs(1);
		Player player = player(rooms);
		Puzzle1 painting = (Puzzle1) rooms[1].puzzle_manager.getPuzzle(1);
		click(0.225, 0.64);
		click(0.25, 0.945);
		click(0.86, 0.85);
		click(0.5, 0.4);

		// A wrong answer, or a right one given twice, does not count.
		enter(painting.elements[0], "moon");
		enter(painting.elements[1], "tree");
		enter(painting.elements[1], "tree");
		assertEquals(1, painting.qt_answered);
		assertTrue(painting.elements[0].isEditable());

		// Solving uses up the active tool: the bag empties and no item is active.
		solve(painting, "saturn", "tree", "tree", "house");
		assertTrue(rooms[1].items[0].getSala());
		assertEquals(0, player.getBag().size());
		assertEquals(-1, player.getActiveItem());
		// Partner's first room, slot 1: the clue.
		assertEquals("PUZZLE ROOM:0-ITEM:1-show:true", partner.next());

		// The house wants the paint (id 10), which the partner's Puzzle2 brings out.
		click(0.53, 0.545);
		// With nothing active, clicking the house sends nothing.
		assertEquals(null, partner.received.poll());
		// As if the partner solved Puzzle2, revealing the paint in slot 3.
		partner.send("PUZZLE", "ROOM:0-ITEM:3-show:true");
		waitFor(() -> rooms[0].items[3].getSala());

		click(0.1, 0.1);
		click(0.95, 0.85);
		click(0.725, 0.64);
		click(0.25, 0.945);
		assertEquals(10, player.getBag().get(player.getActiveItem()).getId());

		Image painting_image = rooms[1].items[0].getImage();
		click(0.86, 0.85);
		click(0.5, 0.4);
		// Using the paint on the house reveals the partner's key and changes the painting's image.
		click(0.53, 0.545);
		assertEquals("PUZZLE ROOM:1-ITEM:0-show:true", partner.next());
		assertNotSame(painting_image, rooms[1].items[0].getImage());
		assertEquals(0, player.getBag().size());
	}

	@Test
	public void paintPickedBeforeTheToolIsUsedUpTakesTheFirstBagSlot() throws Exception {
		Room[] rooms = startAs(1);
		Player player = player(rooms);
		// The paint is revealed first, so both items sit in the bag before the tool is used.
		partner.send("PUZZLE", "ROOM:0-ITEM:3-show:true");
		waitFor(() -> rooms[0].items[3].getSala());
		click(0.225, 0.64);
		click(0.725, 0.64);
		click(0.25, 0.945);
		click(0.86, 0.85);
		click(0.5, 0.4);
		solve(rooms[1].puzzle_manager.getPuzzle(1), "saturn", "tree", "tree", "house");

		JButton[] btn_items = field(player_screen, "btn_items");
		// Once the tool leaves the bag, the paint shifts from slot 1 to slot 0.
		waitFor(() -> btn_items[1].getIcon() == null);
		click(0.25, 0.945);
		assertEquals(0, player.getActiveItem());
		assertEquals(10, player.getBag().get(0).getId());
	}

	@Test
	public void player2SolvesBothPuzzlesAndTheKeyEndsTheGameForBoth() throws Exception {
		Room[] rooms = startAs(2);
		click(0.86, 0.85);
		click(0.5, 0.4);
		// Puzzle0 reveals the note in the first room.
		solve(rooms[1].puzzle_manager.getPuzzle(0), "mizu");
		assertTrue(rooms[0].items[0].getSala());
		click(0.1, 0.1);

		// As if the partner finished the painting, revealing the clue.
		partner.send("PUZZLE", "ROOM:0-ITEM:1-show:true");
		waitFor(() -> rooms[0].items[1].getSala());
		click(0.95, 0.85);
		click(0.5, 0.4);
		solve(rooms[0].puzzle_manager.getPuzzle(2), "hqni", "gxgr", "rokfgq");
		// Solving Puzzle2 hides the clue again and reveals the partner's paint.
		assertFalse(rooms[0].items[1].getSala());
		assertEquals("PUZZLE ROOM:0-ITEM:3-show:true", partner.next());
		click(0.1, 0.1);

		// As if the partner used the paint, revealing the key.
		partner.send("PUZZLE", "ROOM:1-ITEM:0-show:true");
		waitFor(() -> rooms[1].items[0].getSala());
		click(0.86, 0.85);
		click(0.225, 0.64);
		// Activating the key from the bag sends ENDGAME and sets state 2.
		click(0.25, 0.945);
		assertEquals(2, GameManager.getGameState());
		assertEquals("PUZZLE ENDGAME", partner.next());

		waitFor(() -> !player_screen.isShowing());
		// A click on the end screen returns to the menu.
		click(0.5, 0.5);
		assertEquals(0, GameManager.getGameState());
	}

	@Test
	public void partnersEndgameShowsTheEndScreenAndAClickThereTheMenu() throws Exception {
		startAs(1);
		partner.send("PUZZLE", "ENDGAME");
		waitFor(() -> GameManager.getGameState() == 2);
		waitFor(() -> !player_screen.isShowing());
		click(0.5, 0.5);
		waitFor(() -> menu.isShowing());
	}

	@Test
	public void backLeavesTheMatchForBoth() throws Exception {
		startAs(1);
		// Back ends the match here and for the partner.
		click(0.03, 0.92);
		assertEquals(0, GameManager.getGameState());
		assertEquals("END", partner.next());

		startAs(1);
		// The partner ending the match returns this game to the menu too.
		partner.proxy.finalizarPartida();
		waitFor(() -> GameManager.getGameState() == 0);
	}

	@Test
	public void disconnectLeavesTheOpenMatchFirst() throws Exception {
		startAs(1);
		// Disconnecting ends the open match before closing the connection.
		setting.disconnectServer();
		assertEquals("END", partner.next());
		assertEquals(0, GameManager.getGameState());
		assertFalse(netgames.getConnect());

		setting.connectServer();
		assertEquals("Status: Connected", ((JLabel) field(setting, "label_status_server")).getText());
	}
}
