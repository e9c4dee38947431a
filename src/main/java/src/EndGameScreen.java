/*
 * Full-screen end-of-game screen: one invisible button covers the whole image, and clicking
 * anywhere sets the game state back to 0. The GameManager timer then shows the menu on its next
 * tick.
 */
package src;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.net.URL;

import javax.swing.JButton;

public class EndGameScreen extends Screen{

	private static final long serialVersionUID = 1L;

	private Setting setting;
	private NetGamesInterface netgames;

	//Contructor
	public EndGameScreen(URL url_assets, Dimension d, String path_background) {
		super(url_assets, d, path_background);
		initUI();
	}

	public void initUI() {

		JButton button = new JButton();
		// The button spans the full screen size, so a click anywhere counts.
		button.setBounds(0,0, dimension.width, dimension.height);
		button.setOpaque(false);
		button.setContentAreaFilled(false);
		button.setBorderPainted(false);
		button.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {

				GameManager.setGameState(0);
			}
		});

		add(button);
	}
}
