/*
 * Shows the menu screen: two transparent buttons sit over areas of the background image. The first
 * starts a match if connected, and the second opens the settings panel on top of this screen.
 * Button positions are fractions of the screen size.
 */
package src;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.net.URL;

import javax.swing.JButton;

public class MenuScreen extends Screen{

	private static final long serialVersionUID = 1L;

	private Setting setting;
	private NetGamesInterface netgames;

	//Contructor
	public MenuScreen(URL url_assets, Dimension d, Setting s, String path, NetGamesInterface netgames) {
		super(url_assets, d, path);
		this.setting = s;
		this.netgames = netgames;
		initUI();
	}

	public void initUI() {

		JButton button_play = new JButton();
		// On a 1920x1080 screen the play area is at x=925, y=660 and is 80 by 32 pixels.
		button_play.setBounds((int)(dimension.width*0.482), (int)(dimension.height*0.612),
				(int)(dimension.width*0.042), (int)(dimension.height*0.030));
		button_play.setOpaque(false);
		button_play.setContentAreaFilled(false);
		button_play.setBorderPainted(false);
		button_play.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				iniciarPartida();
			}
		});

		JButton button_settings = new JButton("");
		button_settings.setBounds((int)(dimension.width*0.606), (int)(dimension.height*0.731),
				(int)(dimension.width*0.083), (int)(dimension.height*0.045));
		button_settings.setOpaque(false);
		button_settings.setContentAreaFilled(false);
		button_settings.setBorderPainted(false);
		button_settings.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				setting.enableSetting(MenuScreen.this, true);
			}
		});

		add(button_play);
		add(button_settings);
	}

	public void iniciarPartida() {
		// When not connected, clicking play does nothing. When connected, the match actually
		// starts later, through the iniciarNovaPartida callback.
		if(netgames.getConnect() == true){
			netgames.startMatch();

		}
	}

}
