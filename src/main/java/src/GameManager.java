/*
 * Builds the undecorated full-screen window and holds the game's shared static state. Three
 * screens sit in a CardLayout under the names "Screen0" to "Screen2", and each screen's index
 * matches its game state. A 15 ms Swing timer calls actionPerformed, which updates the current
 * screen and shows its card. Other classes switch screens only by calling setGameState, and the
 * change becomes visible on the next tick. The custom fonts are loaded once from the assets
 * directory and read through static getters.
 */
package src;

import java.awt.CardLayout;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GraphicsEnvironment;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.InputStream;
import java.net.URL;

import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.Timer;

public class GameManager extends JFrame implements ActionListener {

	private static final long serialVersionUID = 1L;

	/**
	 * This is volatile so that a write from any thread is seen by the timer's next read.
	 */
	private static volatile int GAME_STATE = 0;
	private static final int NUM_GAME_STATE = 3;
	private static final int NUM_ROOMS = 2;
	private static final int NUM_PUZZLES = 3;

	private static Font CUSTOM_FONT0135, CUSTOM_FONT016, CUSTOM_FONT03, CUSTOM_FONT04;

	/**
	 * Index 0 is the menu, 1 is the player screen and 2 is the end screen, matching the GAME_STATE
	 * values.
	 */
	private Screen[] screens = new Screen[NUM_GAME_STATE];
	private CardLayout card_layout = new CardLayout();
	private JPanel screen_panel = new JPanel(card_layout);

	public GameManager()
	{
		NetGamesInterface netgames = new NetGamesInterface();

		//Dimensao da tela
		Dimension d = Toolkit.getDefaultToolkit().getScreenSize();

		// The trailing slash lets relative URLs such as "PotatoFont.ttf" resolve inside the assets
		// directory.
		URL url_assets = this.getClass().getClassLoader().getResource("assets/");

		makeFonts(url_assets);

		Setting new_setting = new Setting(url_assets,d, netgames);

		setUndecorated(true);
		setSize(d.width,d.height);
		setResizable(false);
		setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);

		PlayerScreen playerScreen = new PlayerScreen(url_assets, d , new_setting,"",netgames);

		screens[0] = new MenuScreen(url_assets,d,new_setting,"images/screens/Menu_Intro.png",netgames);
		screens[1] = playerScreen;
		screens[2] = new EndGameScreen(url_assets, d,"images/screens/EndGame.png");

		// Network callbacks reach the player screen through this reference, so it must be set
		// before any match starts.
		netgames.setPlayerScreen(playerScreen);

		screen_panel.add(screens[0],"Screen0");
		screen_panel.add(screens[1],"Screen1");
		screen_panel.add(screens[2],"Screen2");

		// At 15 ms per tick the timer runs about 66 times per second.
		new Timer(15,this).start();

		add(screen_panel);

		setVisible(true);

	}

	public void makeFonts(URL url_assets) {

		// Font.createFont does not close its stream, so the three streams are closed here.
		try (InputStream font_stream0 = new URL(url_assets,"PotatoFont.ttf").openStream();
				InputStream font_stream1 = new URL(url_assets,"PotatoFont.ttf").openStream();
				InputStream font_stream2 = new URL(url_assets,"PotatoFont.ttf").openStream()) {
				// Each createFont call reads a stream to its end, so each size needs a stream of
				// its own.
				CUSTOM_FONT0135 = Font.createFont(Font.TRUETYPE_FONT,font_stream0).deriveFont(34f);
				CUSTOM_FONT016 = Font.createFont(Font.TRUETYPE_FONT,font_stream1).deriveFont(42f);
				CUSTOM_FONT03 = Font.createFont(Font.TRUETYPE_FONT,font_stream2).deriveFont(88f);
				GraphicsEnvironment ge = GraphicsEnvironment.getLocalGraphicsEnvironment();
		        ge.registerFont(CUSTOM_FONT0135);
		        ge.registerFont(CUSTOM_FONT016);
		        ge.registerFont(CUSTOM_FONT03);

		 } catch (Exception e) {
		     e.printStackTrace();
		 }

	}

	@Override
	public void actionPerformed(ActionEvent arg0) {
		screens[GAME_STATE].updateScreen();

		// The card name comes from the state; for example, state 2 shows "Screen2".
		card_layout.show(screen_panel, "Screen" + GAME_STATE);

	}

	public static int getGameState()
	{
		return GAME_STATE;
	}

	/**
	 * Only 0 to NUM_GAME_STATE-1 are valid, because actionPerformed uses the value as an index
	 * into screens.
	 */
	public static void setGameState(int state)
	{
		GAME_STATE = state;
	}

	public static int getNumGameState()
	{
		return NUM_GAME_STATE;
	}

	public static int getNumRooms(){
		return NUM_ROOMS;
	}

	public static int getNumPuzzles() {
		return NUM_PUZZLES;
	}

	public static Font getFont0135()
	{
		return CUSTOM_FONT0135;
	}

	public static Font getFont016()
	{
		return CUSTOM_FONT016;
	}

	public static Font getFont03()
	{
		return CUSTOM_FONT03;
	}

	public static Font getFont04()
	{
		return CUSTOM_FONT04;
	}

}
