/*
 * Builds and drives the in-game player view: a card panel holds the rooms, and over it a layered
 * UI panel holds item slots, room buttons, settings, back, chat and a toggle that sinks the UI
 * below the rooms. startGame must run first: it clears the old components, creates the chat and
 * puzzle manager, builds the UI, then creates the player and the rooms, since each step uses what
 * the previous one made. Moves from the other player arrive as text in resiveMove and either end
 * the game or update one room item. updateScreen redraws the current room and syncs the item slots
 * with the player's bag on each refresh.
 */
package src;

import java.awt.CardLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.net.URL;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLayeredPane;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

public class PlayerScreen extends Screen {
    private static final long serialVersionUID = 1L;

    private Player player;
    private Chat chat;
    private PuzzleManager puzzle_manager;
    private Setting setting;
    private Dimension dimension;
    /**
     * One button per bag slot, so a bag can show at most six items; slots past the bag size are
     * kept blank by updateScreen.
     */
    private JButton[] btn_items = new JButton[6];
    private NetGamesInterface netgames;

    /**
     * Index of the room on show, and also the suffix of the card name "Room" + index that
     * updateScreen shows. It is static, so every instance shares it, and startInterface resets it
     * to 0.
     */
    private static int ROOM_STATE = 0;
    /**
     * Both arrays are sized by GameManager.getNumRooms(), but setRooms fills only indices 0 and 1;
     * btn_rooms is filled by initUI.
     */
    private JButton[] btn_rooms = new JButton[GameManager.getNumRooms()];
    private Room[] rooms = new Room[GameManager.getNumRooms()];

    private CardLayout card_layout = new CardLayout();
    /**
     * The CardLayout shows one room panel at a time, chosen by name in updateScreen.
     */
    private JPanel room_panel = new JPanel(card_layout);
    /**
     * Stacks the room panel under the UI panel and its toggle button; the layer numbers decide
     * which one is painted on top and gets clicks.
     */
    private JLayeredPane layered_pane = new JLayeredPane();

    public PlayerScreen(URL url_assets, Dimension dimension, Setting setting, String bg_img, NetGamesInterface netgames) {
        super(url_assets, dimension, bg_img);
        this.setting = setting;
        this.dimension = dimension;
        this.netgames = netgames;
    }

    /**
     * Clears the screen, the layered pane and the room panel and resets the room, so a second game
     * does not stack components on the previous one.
     */
    public void startInterface() {
        removeAll();
        layered_pane.removeAll();
        room_panel.removeAll();
        ROOM_STATE = 0;

        room_panel.setBounds(0, 0, dimension.width, dimension.height);

        layered_pane.setBounds(0, 0, dimension.width, dimension.height);
        // PALETTE_LAYER (100) lies above DEFAULT_LAYER (0) and below DRAG_LAYER (400), which is
        // why the UI toggle can move the UI panel above or below the rooms.
        layered_pane.add(room_panel, JLayeredPane.PALETTE_LAYER);
    }

    /**
     * The order matters: initUI adds the chat and the room buttons, setPlayer needs the puzzle
     * manager, and setRooms needs both the player and the room buttons made by initUI.
     */
    public void startGame(String name, boolean inverted) {
        startInterface();

        chat = new Chat(dimension, netgames);
        puzzle_manager = new PuzzleManager(url_assets, dimension, netgames);

        initUI();

        setPlayer(name, inverted);
        setRooms(inverted);

        chat.setPlayerName(name);
    }

    public void setRoomState(int new_room_state) {
        ROOM_STATE = new_room_state;
    }

    /**
     * Only the upper bound is checked; an index at or past the room count leaves the current room
     * as it is.
     */
    public void changeRoom(int num_room) {
        if(num_room < GameManager.getNumRooms())
            setRoomState(num_room);
    }

    public void initUI() {
        // The UI panel uses absolute positions (null layout) and stays transparent, so the room
        // shows through except for the dark band it paints.
        JPanel panel_ui = new JPanel() {
            private static final long serialVersionUID = 1L;
    
            public void paintComponent(Graphics g) {
                super.paintComponent(g);
    
                // Alpha 145 of 255 gives a partly see-through black band over the lowest fifth of
                // the screen; on an 800-pixel-high screen it starts at y 640 and is 160 high.
                g.setColor(new Color(0,0,0,145));
                g.fillRect(
                    0, 
                    (int) (dimension.height*0.8), 
                    dimension.width, 
                    (int) (dimension.height*0.2)
                );
            }
        };

        panel_ui.setLayout(null);
        panel_ui.setOpaque(false);
        panel_ui.setBounds(0, 0, dimension.width, dimension.height);

        JButton btn_settings = new JButton();
        btn_settings.setBounds(
            (int) (dimension.width*0.01), 
            (int) (dimension.height*0.95), 
            (int) (dimension.width*0.04), 
            (int) (dimension.height*0.04)
        );
        btn_settings.setOpaque(false); 
        btn_settings.setContentAreaFilled(false); 
        btn_settings.setBorderPainted(false);
        btn_settings.setFocusable(false); 
        btn_settings.setFocusPainted(false);

        // If the image can't be loaded or scaled, the exception is swallowed and the button stays
        // on screen with no icon.
        try {
            Image img = new ImageIcon(new URL(url_assets, "images/btns/btn_settings.png")).getImage().getScaledInstance(
                (int) (dimension.width*0.03), 
                (int) (dimension.height*0.04), 
                Image.SCALE_SMOOTH
            );

            btn_settings.setIcon(new ImageIcon(img));
        } catch (Exception e) {}

        btn_settings.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // Hands the UI panel to the settings object; what it does with the panel is up to
                // Setting.
                setting.enableSetting(panel_ui, true);
            }
        });

        JButton btn_back = new JButton();
        btn_back.setBounds(
            (int) (dimension.width*0.01), 
            (int) (dimension.height*0.9), 
            (int) (dimension.width*0.04), 
            (int) (dimension.height*0.04)
        );
        btn_back.setOpaque(false); 
        btn_back.setContentAreaFilled(false); 
        btn_back.setBorderPainted(false);
        btn_back.setFocusable(false); 
        btn_back.setFocusPainted(false);

        try {
            Image img = new ImageIcon(new URL(url_assets, "images/btns/btn_back.png")).getImage().getScaledInstance(
                (int) (dimension.width*0.03), 
                (int) (dimension.height*0.04), 
                Image.SCALE_SMOOTH
            );

            btn_back.setIcon(new ImageIcon(img));
        } catch (Exception e) {}

        btn_back.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // The back button does nothing locally; it only asks the network layer to close
                // the match.
                netgames.closeMatch();
            }
        });

        //Items
        int num_items = btn_items.length;

        // Slots are laid out left to right, 7% of the width apart starting at 22%; on a
        // 1000-pixel-wide screen slot 5 starts at x 220 + 350 = 570.
        for(int i = 0; i < num_items; i++) {
            btn_items[i] = new JButton();
            btn_items[i].setBounds(
                (int) (dimension.width*0.22 + (int) (dimension.width*0.07*i)), 
                (int) (dimension.height*0.9), 
                (int) (dimension.width*0.06), 
                (int) (dimension.height*0.09)
            );
            btn_items[i].setHorizontalTextPosition(SwingConstants.CENTER); 
            btn_items[i].setVerticalTextPosition(SwingConstants.CENTER);
            btn_items[i].setOpaque(false); 
            btn_items[i].setContentAreaFilled(false); 
            btn_items[i].setBorderPainted(false);
            btn_items[i].setFocusable(false); 
            btn_items[i].setFocusPainted(false);
            
            panel_ui.add(btn_items[i]);
        }

        // Room buttons fill a grid from the right, num_items / 2 = 3 per row: column i % 3 moves
        // 9% of the width left and row i / 3 moves 10% of the height down. With two rooms, room 1
        // sits at 0.91 - 0.09 = 82% of the width in the first row.
        for(int i = 0; i < GameManager.getNumRooms(); i++) {
            btn_rooms[i] = new JButton();
            btn_rooms[i].setBounds(
                (int) (dimension.width*0.91 - (int) (dimension.width*0.09*(i%(num_items/2)))), 
                (int) (dimension.height*0.81 + (int) (dimension.height*0.1*(i/(num_items/2)))), 
                (int) (dimension.width*0.08), 
                (int) (dimension.height*0.08)
            );
            btn_rooms[i].setOpaque(false); 
            btn_rooms[i].setContentAreaFilled(false); 
            btn_rooms[i].setBorderPainted(false);
            btn_rooms[i].setFocusable(false); 
            btn_rooms[i].setFocusPainted(false);

            // A final copy of the loop index is needed because the anonymous listener can only
            // capture final or effectively final locals.
            final int num_room = i;
            btn_rooms[i].addActionListener(new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent e) {
                    changeRoom(num_room);
                }
            });

            panel_ui.add(btn_rooms[i]);
        }

        panel_ui.add(btn_settings);
        panel_ui.add(btn_back);

        panel_ui.add(chat);

        // The "..." button stays on DRAG_LAYER in both states, so it remains clickable even when
        // the UI panel is sunk below the rooms.
        JButton btn_toggle_ui = new JButton("...");
        btn_toggle_ui.setBounds(
            (int) (dimension.width*0.48), 
            (int) (dimension.height*0.81), 
            (int) (dimension.width*0.04), 
            (int) (dimension.height*0.04)
        );
        btn_toggle_ui.setHorizontalTextPosition(SwingConstants.CENTER); 
        btn_toggle_ui.setOpaque(false); 
        btn_toggle_ui.setContentAreaFilled(false); 
        btn_toggle_ui.setBorderPainted(false);
        btn_toggle_ui.setFocusable(false); 
        btn_toggle_ui.setForeground(Color.white);
        btn_toggle_ui.setFont(new Font("Courier", Font.BOLD, (int) (dimension.height*0.02)));

        btn_toggle_ui.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // On DRAG_LAYER the UI is on top; moving it to DEFAULT_LAYER puts it under the
                // room panel's PALETTE_LAYER, which hides it, and the toggle drops to 97% of the
                // height. Clicking again lifts the UI back and moves the toggle up to 81%.
                if(JLayeredPane.getLayer(panel_ui) == JLayeredPane.DRAG_LAYER.intValue()) {
                    layered_pane.setLayer(panel_ui, JLayeredPane.DEFAULT_LAYER.intValue());

                    btn_toggle_ui.setBounds(
                        (int) (dimension.width*0.48), 
                        (int) (dimension.height*0.97), 
                        (int) (dimension.width*0.02), 
                        (int) (dimension.height*0.02)
                    );
                }
                else {
                    layered_pane.setLayer(panel_ui, JLayeredPane.DRAG_LAYER.intValue());

                    btn_toggle_ui.setBounds(
                        (int) (dimension.width*0.48), 
                        (int) (dimension.height*0.81), 
                        (int) (dimension.width*0.02), 
                        (int) (dimension.height*0.02)
                    );
                }
            }
        });

        // Both go on DRAG_LAYER; the button is added first, so within that layer it is painted
        // above the panel it toggles.
        layered_pane.add(btn_toggle_ui, JLayeredPane.DRAG_LAYER);
        layered_pane.add(panel_ui, JLayeredPane.DRAG_LAYER);

        add(layered_pane);
    }

    /**
     * Returns null until startGame has created the chat.
     */
    public Chat getChat() {
        return chat;
    }

    /**
     * A new Player is made for each game and shared with the puzzle manager, which puzzles use to
     * read and change the bag and the active item.
     */
    public void setPlayer(String name, boolean inverted) {
        player = new Player(name, inverted);
        puzzle_manager.setPlayer(player);
    }

    /**
     * The exact text "ENDGAME" ends the game; anything else is split on '-' into parts such as
     * "ROOM:0", "ITEM:1", "show:true".
     */
    public void resiveMove(String info) {
        if(finish(info))
            endGame();
        else
            updatePuzzlesRooms(info.split("-"));
    }

    /**
     * Only messages whose first part has the key ROOM are applied; others are ignored. For
     * "ROOM:0-ITEM:1-show:true" this calls rooms[0].updateItem(1, "show:true"), passing the third
     * part on unparsed.
     */
    public void updatePuzzlesRooms(String info_split[]) {
        String room_num[] = info_split[0].split(":");

        if(room_num[0].equals("ROOM")) {
            int room = Integer.parseInt(room_num[1]);
            int item = Integer.parseInt(info_split[1].split(":")[1]);

            rooms[room].updateItem(item, info_split[2]);
        }
    }

    /**
     * Only an exact, case-sensitive match with "ENDGAME" counts as the end.
     */
    public boolean finish(String info) {
        if(info.equals("ENDGAME")) 
            return true;

        return false;
    }

    public void endGame() {
        GameManager.setGameState(2);
    }

    /**
     * The flag picks between the normal and the inverted pair of rooms with their own background
     * images, so the two players can be given different views.
     */
    public void setRooms(boolean inverted) {
        if(!inverted) {
            rooms[0] = new Room0(url_assets, dimension, puzzle_manager, "images/rooms/Room0.png", GameManager.getNumPuzzles(), player);
            rooms[1] = new Room1(url_assets, dimension, puzzle_manager, "images/rooms/Room1.png", 1, player);
        }
        else {
            rooms[0] = new Room0Invert(url_assets, dimension, puzzle_manager, "images/rooms/Room0-Invert.png", 2, player);
            rooms[1] = new Room1Invert(url_assets, dimension, puzzle_manager, "images/rooms/Room1-Invert.png", 0, player);
        }

        // Card names must match "Room" + ROOM_STATE as built in updateScreen, or the CardLayout
        // will not find the room to show.
        room_panel.add(rooms[0], "Room0");
        room_panel.add(rooms[1], "Room1");

        // Each room button shows its room's background, scaled to the button's own 8% by 8% size;
        // a failure leaves that button without an icon.
        for(int i = 0; i < GameManager.getNumRooms(); i++) {
            try {
                Image img = rooms[i]
                    .getBgImage()
                    .getScaledInstance(
                        (int) (dimension.width*0.08), 
                        (int) (dimension.height*0.08), 
                        Image.SCALE_SMOOTH
                    );
                
                btn_rooms[i].setIcon(new ImageIcon(img));
            } catch (Exception e) {}
        }

        // Passed last, so the puzzle manager can only update room items after the rooms exist.
        puzzle_manager.setRooms(rooms);
    }

    /**
     * Refreshes only the room on show, then switches the card to it, then syncs the item slots
     * with the bag.
     */
    public void updateScreen() {
        super.updateScreen();

        rooms[ROOM_STATE].updateScreen();
        card_layout.show(room_panel, "Room" + ROOM_STATE);

        // Slots past the end of the bag are emptied and lose every listener, so a slot freed by
        // removing an item no longer runs that item's action.
        for(int i = player.getBag().size(); i < btn_items.length; i++) {
            btn_items[i].setIcon(null);
            btn_items[i].setBorderPainted(false);
            btn_items[i].setFocusable(false);

            for( ActionListener al : btn_items[i].getActionListeners() )
                btn_items[i].removeActionListener( al );
        }

        for(int i = 0; i < player.getBag().size(); i++) {
            // An empty slot, or one still showing another item's image after an earlier item was
            // removed, gets the item's icon and action, so listeners do not pile up on each
            // refresh. A filled slot only updates the active-item border.
            if(btn_items[i].getIcon() == null || ((ImageIcon) btn_items[i].getIcon()).getImage() != player.getBag().get(i).getImage()) {
                for( ActionListener al : btn_items[i].getActionListeners() )
                    btn_items[i].removeActionListener( al );
                btn_items[i].setIcon(new ImageIcon((player.getBag().get(i).getImage())));
                btn_items[i].addActionListener(player.getBag().get(i).getAction());
            }
            else {
                // The active-item border is only set in this branch, so a slot that got a new icon
                // in this refresh gets its border on the next one.
                if(i == player.getActiveItem())
                    btn_items[i].setBorderPainted(true);
                else
                    btn_items[i].setBorderPainted(false);
            }
        }
    }
}
