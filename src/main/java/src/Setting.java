/*
 * Settings overlay drawn over a screen with a translucent black fill, holding a music toggle, a
 * player-name field, a server picker with an add-server field, and connect/disconnect and close
 * buttons. The constructor builds the controls and loads looping background music, then stops it,
 * so music starts off. Connection requests go through the NetGamesInterface, and the integer it
 * returns picks which status text and control states are shown. enableSetting inserts the panel at
 * index 0 of a host screen or removes it, and the full-size overlay button hides it again when the
 * empty area is clicked.
 */
package src;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.net.URL;

import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.Clip;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

public class Setting extends JPanel{
// Constants
	private static final long serialVersionUID = 1L;

	// Vars
	private JPanel screen;

	private URL url_assets;

	private Dimension dimension;

	/**
	 * Every later use checks for null, since loading the music can fail.
	 */
	private Clip music_clip;

	/**
	 * Starts true but is cleared by the constructor after the clip is stopped; the toggle flips it
	 * only after swapping the icon and the clip state.
	 */
	private boolean music_on = true;
	private JButton btn_connect;
	private NetGamesInterface netgames;
	private JLabel label_status_server, label_conn;
	private JComboBox<String> conn_address;
	private JTextField conn_address_add, conn_name;
	private JButton btn_add_server;

	public Setting(URL url_assets, Dimension dimension, NetGamesInterface netgames){

		// Initialize components
		this.url_assets = url_assets;

		this.dimension = dimension;

		setLayout(null);

		setOpaque(false);

		setBounds(0, 0, dimension.width, dimension.height);

		setVisible(true);

		this.netgames = netgames;

		initUI();

		initMusic();

		// initMusic has just started the loop, so the clip is stopped here and music_on cleared to
		// match the volume-off icon set in initUI.
		if (music_clip != null) {
			music_clip.stop();
		}
		
		music_on = false;

	}


	/**
	 * Bounds are fractions of dimension: with width 1000 and height 800, the music button lands at
	 * x 472, y 224 with size 55 by 72.
	 */
	public void initUI(){
		// Transparent button over the whole panel. It is added last, so it sits below the other
		// controls in Swing's order, and only clicks on empty area reach it.
		JButton btn_overlay = new JButton();

		btn_overlay.setBounds(0, 0, dimension.width, dimension.height);

		btn_overlay.setOpaque(false);

		btn_overlay.setContentAreaFilled(false);

		btn_overlay.setBorderPainted(false);

		btn_overlay.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent e) {
				// Relies on screen having been stored by an earlier enableSetting(screen, true)
				// call.
				enableSetting(screen, false);
			}
		});;

		JButton btn_music = new JButton();

		btn_music.setBounds((int)(dimension.width*0.4725), (int)(dimension.height*0.28), (int)(dimension.width*0.055), (int)(dimension.height*0.09));

		btn_music.setOpaque(false);

		btn_music.setContentAreaFilled(false);

		btn_music.setBorderPainted(false);

		btn_music.setFocusable(false);

		try {
			Image scaledImage = new ImageIcon(new URL(url_assets, "images/btns/btn_png_volumOff.png")).getImage().getScaledInstance((int)(dimension.width * 0.055),(int)(dimension.height * 0.09),  java.awt.Image.SCALE_SMOOTH);  
			btn_music.setIcon(new ImageIcon(scaledImage));
		} catch (Exception e) {
			e.printStackTrace();
		}

		btn_music.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent e){
				// music_on still holds the state from before this click, so this branch turns the
				// music off and shows the off icon.
				if (music_on) {
					try {
						Image scaledImage = new ImageIcon(new URL(url_assets, "images/btns/btn_png_volumOff.png")).getImage().getScaledInstance((int)(dimension.width * 0.055),(int)(dimension.height * 0.09),  java.awt.Image.SCALE_SMOOTH);  
						btn_music.setIcon(new ImageIcon(scaledImage));
					} catch (Exception ex) {
						ex.printStackTrace();
					}
					if (music_clip != null) {
						music_clip.stop();
					}
				} 
				else {
					try {
						Image scaledImage = new ImageIcon(new URL(url_assets, "images/btns/btn_png_volumOn.png")).getImage().getScaledInstance((int)(dimension.width * 0.055),(int)(dimension.height * 0.09),  java.awt.Image.SCALE_SMOOTH);  
						btn_music.setIcon(new ImageIcon(scaledImage));
					} catch (Exception ex) {
						ex.printStackTrace();
					}
					// stop() drops the loop count, so start() would play the music only once.
					if (music_clip != null) {
						music_clip.loop(Clip.LOOP_CONTINUOUSLY);
					}
				}
				music_on = !music_on;
			}
		});

		label_conn = new JLabel("Server", SwingConstants.CENTER);

        label_conn.setBounds((int)(dimension.width * 0.41), (int)(dimension.height * 0.45), (int)(dimension.width * 0.18), (int)(dimension.height * 0.05));

        label_conn.setForeground(Color.white);

        label_conn.setFont(GameManager.getFont03());
		
		conn_name = new JTextField("PlayerName", 50);

		conn_name.setBounds((int)(dimension.width * 0.37), (int)(dimension.height * 0.54), (int)(dimension.width * 0.1), (int)(dimension.height * 0.04));
	
		conn_name.setBackground(new Color(0, 0, 0, 200));
		
		conn_name.setForeground(Color.white);
		
		conn_name.setCaretColor(Color.white);
		
		conn_name.setFont(GameManager.getFont016());
		
		conn_name.setHorizontalAlignment(JTextField.CENTER);

		conn_name.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
			}
		});


		conn_address = new JComboBox<String>();

		conn_address_add = new JTextField("", 50);

		conn_address_add.setBounds((int)(dimension.width * 0.48), (int)(dimension.height * 0.54), (int)(dimension.width * 0.16), (int)(dimension.height * 0.04));
	
		conn_address_add.setBackground(new Color(0, 0, 0, 200));
		
		conn_address_add.setForeground(Color.white);
		
		conn_address_add.setCaretColor(Color.white);
		
		conn_address_add.setFont(GameManager.getFont016());
		
		conn_address_add.setHorizontalAlignment(JTextField.CENTER);

		conn_address_add.setVisible(false);

		// Pressing Enter adds the typed text as a new entry and selects it, even when the text is
		// empty or already listed, then swaps back to the combo box.
		conn_address_add.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				conn_address.addItem(conn_address_add.getText());
				conn_address.setSelectedItem(conn_address_add.getText());
				conn_address_add.setText("");
				conn_address_add.setVisible(false);
				conn_address.setVisible(true);
			}
		});

		// Same bounds as conn_address_add, so the two share one spot and the code shows only one
		// of them at a time.
		conn_address.setBounds((int)(dimension.width * 0.48), (int)(dimension.height * 0.54), (int)(dimension.width * 0.16), (int)(dimension.height * 0.04));

		conn_address.addItem("localhost");

		conn_address.addItem("netgames.labsoft.ufsc.br");

		conn_address.setSelectedIndex(0);

		conn_address.setBackground(new Color(0, 0, 0, 160));

		conn_address.setForeground(Color.white);
		
		conn_address.setFont(GameManager.getFont016());
		
		conn_address.setFocusable(false);
		
		((JLabel) conn_address.getRenderer()).setHorizontalAlignment(JTextField.CENTER);

		btn_add_server = new JButton("+");

		btn_add_server.setBounds((int)(dimension.width * 0.64), (int)(dimension.height * 0.54), (int)(dimension.width * 0.025), (int)(dimension.height * 0.039));
	
		btn_add_server.setContentAreaFilled(true);

		btn_add_server.setBorderPainted(false);

		btn_add_server.setFocusable(false);

		btn_add_server.setBackground(new Color(0, 0, 0, 200));

		btn_add_server.setForeground(Color.white);

		btn_add_server.setFont(GameManager.getFont0135());

		// Hides the combo box and shows the text field in its place so a new address can be typed.
		btn_add_server.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				conn_address.setVisible(false);
				conn_address_add.setVisible(true);
			}
		});

		label_status_server = new JLabel("Status: Disconnected", SwingConstants.CENTER);

        label_status_server.setBounds((int)(dimension.width * 0.41), (int)(dimension.height * 0.70), (int)(dimension.width * 0.18), (int)(dimension.height * 0.05));

        label_status_server.setForeground(Color.white);

        label_status_server.setFont(GameManager.getFont0135());
		
		btn_connect = new JButton("Connect");

		btn_connect.setBounds((int)(dimension.width * 0.465), (int)(dimension.height * 0.64), (int)(dimension.width * 0.068), (int)(dimension.height * 0.049));
	
		btn_connect.setContentAreaFilled(true);

		btn_connect.setBorderPainted(false);

		btn_connect.setFocusable(false);

		btn_connect.setBackground(new Color(0, 0, 0, 220));

		btn_connect.setForeground(Color.white);

		btn_connect.setFont(GameManager.getFont0135());

		btn_connect.setFocusPainted(false);

		btn_connect.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				boolean connect = netgames.getConnect();

				// The address field being visible is read as the connected layout, and
				// netgames.getConnect() must agree before a disconnect or a connect is attempted.
				if (conn_address_add.isVisible()) {// Client connected
					if (connect) {
						disconnectServer();
					}
				} else {
					if (!connect) {
						connectServer();
					}
				}
			}
		});

		JButton btn_close = new JButton("Close Game");

		btn_close.setBounds((int)(dimension.width * 0.465), (int)(dimension.height * 0.84), (int)(dimension.width * 0.068), (int)(dimension.height * 0.049));
	
		btn_close.setContentAreaFilled(true);

		btn_close.setBorderPainted(false);

		btn_close.setFocusable(false);

		btn_close.setBackground(new Color(0, 0, 0, 220));

		btn_close.setForeground(Color.white);

		btn_close.setFont(GameManager.getFont0135());

		btn_close.setFocusPainted(false);

		btn_close.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				System.exit(0);
			}
		});

		add(btn_music);
		add(label_conn);
		add(conn_name);
		add(conn_address);
		add(conn_address_add);
		add(btn_add_server);
		add(btn_connect);
		add(btn_close);
		add(label_status_server);
		add(btn_overlay);

	}

	/**
	 * Adding at index 0 puts this panel above the screen's other children. Removal takes index 0
	 * back out, so nothing may have been inserted ahead of this panel in the meantime. The screen
	 * is stored for the overlay button's handler.
	 */
	public void enableSetting(JPanel screen, boolean b) {

		// Show this panel on top of the given screen, or remove it from there
		this.screen = screen;

		if(b){
			this.screen.add(this, 0);
			this.setVisible(true);
		}	else{
			this.screen.remove(0);
		}
	}

	/**
	 * On any failure the exception is only printed. music_clip stays null if the failure comes
	 * before getClip returns, but it stays non-null and unopened if open fails.
	 */
	public void initMusic(){
		// Clip.open reads the whole stream, so the stream is closed once the clip is open.
		try(AudioInputStream audioInputStream = AudioSystem.getAudioInputStream(new URL(url_assets, "sounds/Road to Dazir.wav"))){
			
			music_clip = AudioSystem.getClip();
			
			music_clip.open(audioInputStream);
			
			music_clip.loop(music_clip.LOOP_CONTINUOUSLY);
		} catch (Exception ex){
			System.out.println(ex);
		} 
	}

	/**
	 * Sends the selected address and the typed name. A result of 0 switches to the connected
	 * layout, and 1 to 3 change only the status text. Any other value changes nothing.
	 */
	public void connectServer() {
		switch (netgames.connect((String) conn_address.getSelectedItem(), conn_name.getText())) {
			case 0:
				btn_connect.setText("Disconnect");
				label_status_server.setText("Status: Connected");
				// Showing the used address in the disabled text field in place of the combo box is
				// what the connect button later reads as connected.
				conn_address_add.setText((String) conn_address.getSelectedItem());
				conn_address_add.setEnabled(false);
				conn_address_add.setVisible(true);
				conn_address.setVisible(false);
				conn_name.setEnabled(false);
				btn_add_server.setEnabled(false);
				break;
			case 1:
				label_status_server.setText("Status: Is Connected");
				break;
			case 2:
				label_status_server.setText("Status: Can't Connect");
				break;
			case 3:
				label_status_server.setText("Status: Proprietes File not Found");
				break;
		}
	}

	/**
	 * A result of -1 keeps the connected layout and reports it, while 0 restores the editable
	 * form, clearing the text field and showing the combo box again. Other values change nothing.
	 */
	public void disconnectServer() {
		switch (netgames.disconnect()) {
			case -1:
				label_status_server.setText("Status: Can't Disconnect Now");
				break;
			case 0:
				btn_connect.setText("Connect");
				label_status_server.setText("Status: Disconnected");
				conn_address_add.setText("");
				conn_address_add.setEnabled(true);
				conn_address_add.setVisible(false);
				conn_address.setVisible(true);
				conn_name.setEnabled(true);
				btn_add_server.setEnabled(true);
				break;
		}
	}
	
	@Override
	public void paintComponent(Graphics g) {
		super.paintComponent(g);
		// An alpha of 145 out of 255 dims whatever is behind the panel while leaving it visible.
		g.setColor(new Color(0, 0, 0, 145));
		g.fillRect(0, 0, dimension.width, dimension.height);
	}
}
