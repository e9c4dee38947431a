/*
 * Shows a translucent chat box near the lower-left of the screen, sized as fractions of the screen
 * dimension. Pressing Enter in the input field calls sendMessage, which echoes the text locally
 * under the player's name, sends it to the opponent as an Information of type "MSG", then clears
 * the field. Incoming messages are appended through updateChatRead. Call setPlayerName before
 * sending, or the prefix reads "null".
 */
package src;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;

public class Chat extends JPanel {

	private static final long serialVersionUID = 1L;

	private JTextArea chatRead = new JTextArea();
	private JTextField chatWrite = new JTextField(50);

	private String playerName;
	private Dimension dimension;
	private NetGamesInterface netgames;

	//Contructor
	public Chat(Dimension d, NetGamesInterface netgames){
		this.dimension = d;
		this.netgames = netgames;

		// A null layout lets the input field and scroll pane keep the exact bounds set in initUI.
		setLayout(null);
		setOpaque(false);
		// On a 1920x1080 screen this gives x=115, y=874, width 288, height 194.
		setBounds((int)(d.width*0.06), (int)(d.height*0.81), (int)(d.width*0.15), (int)(d.height*0.18));
		setVisible(true);
		initUI();
	}

	public void sendMessage() {
		//Editar a string que ser√° mostrada para a pessoa que enviou
		this.updateChatRead(playerName + ":" + "\n" + chatWrite.getText());

		//Fazer a classe msg, codifica-la e faze-la chegar na outra ponta.
		Information msg = new Information("MSG", chatWrite.getText());
		netgames.sendInformation(msg);

		// Clearing comes last because the two steps above both read the field's text.
		chatWrite.setText("");
	}

	public void initUI() {

		//User input box
		chatWrite.setBounds(0, (int)(dimension.height*0.149), (int)(dimension.width*0.15), (int)(dimension.height*0.03));
		chatWrite.setBackground(new Color(0, 0, 0, 200));
		chatWrite.setForeground(Color.white);
		chatWrite.setCaretColor(Color.white);
		chatWrite.setFont(new Font("Courier", Font.BOLD,(int)(dimension.height*0.013)));
		// A JTextField fires its action when Enter is pressed, so Enter sends the message.
		chatWrite.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent e) {

				sendMessage();

			}
		});

		//Scroll Pane
		JScrollPane sc_read = new JScrollPane(chatRead);

		//Users can't edit the chat screen
		chatRead.setEditable(false);

		//Chat screen
		sc_read.setBounds(0, 0, (int)(dimension.width*0.15), (int)(dimension.height*0.15));
		sc_read.setOpaque(false);
		sc_read.setFocusable(false);
		chatRead.setBackground(new Color(0, 0, 0, 172));
		chatRead.setForeground(Color.white);
		chatRead.setFont(new Font("Courier", Font.BOLD,(int)(dimension.height*0.013)));
		chatRead.setLineWrap(true);
		chatRead.setWrapStyleWord(true);

		add(chatWrite);
		add(sc_read);
	}

	public void setPlayerName(String name) {
		this.playerName = name;
	}

	public void updateChatRead(String data) {
        // Every message is followed by a blank line to separate entries.
        chatRead.setText(chatRead.getText()+data+"\n\n");

        //Auto move scroll for the last msg on screen
		chatRead.selectAll();
	    int end = chatRead.getSelectionEnd();
	    chatRead.select(end,end);
 	}
}
