/*
 * A four-field puzzle that, once solved, becomes a painting with a house slot. Solving it swaps
 * the background, reveals item 0 of room 1, uses up the player's active item and tells the other
 * player to show item 1 of room 0. The house button then accepts the item with id 10, recolours
 * the painting and sends a message that reveals item 0 of room 1 for the other player.
 */
package src;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Image;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.net.URL;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JTextField;

public class Puzzle1 extends Puzzle {

    public Puzzle1(int id, PuzzleManager puzzle_manager, URL url_assets, Dimension dimension, String bg_img) {
        super(id, puzzle_manager, url_assets, dimension, bg_img);

        elements = new JTextField[4];
        answers = new String[4];

        // Fields 1 and 2 share the same answer; each field is checked only against its own index,
        // so both must be filled in.
        answers[0] = "saturn";
        answers[1] = "tree";
        answers[2] = "tree";
        answers[3] = "house";

        initUI();
    }

    public void initUI() {
        elements[0] = new JTextField("", 10);
        elements[0].setBounds(
            (int) (dimension.width*0.32), 
            (int) (dimension.height*0.05), 
            (int) (dimension.width*0.05), 
            (int) (dimension.height*0.04)
        );

        elements[1] = new JTextField("", 10);
        elements[1].setBounds(
            (int) (dimension.width*0.27), 
            (int) (dimension.height*0.2), 
            (int) (dimension.width*0.05), 
            (int) (dimension.height*0.04)
        );

        elements[2] = new JTextField("", 10);
        elements[2].setBounds(
            (int) (dimension.width*0.23), 
            (int) (dimension.height*0.3), 
            (int) (dimension.width*0.05), 
            (int) (dimension.height*0.04)
        );

        elements[3] = new JTextField("", 15);
        elements[3].setBounds(
            (int) (dimension.width*0.31), 
            (int) (dimension.height*0.32), 
            (int) (dimension.width*0.06), 
            (int) (dimension.height*0.04)
        );

        // Each listener captures its own index, so Enter in a field checks only that field against
        // answers[finalI].
        for(int i = 0; i < elements.length; i++) {
            elements[i].setBackground(new Color(0,0,0,1));
            elements[i].setCaretColor(Color.white);
            elements[i].setForeground(Color.white);
            elements[i].setFont(GameManager.getFont016());
            elements[i].setHorizontalAlignment(JTextField.CENTER);

            final int finalI = i;
            elements[i].addActionListener(new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent e) {
                    finish = puzzle_manager.resolverPuzzle(1, finalI);
                }
            });

            add(elements[i]);
        }
    }

    public void puzzleComplete() {
        // Removes the four text fields before drawing the solved painting, so no further answers
        // can be typed.
        removeAll();
        setBgImage("images/puzzles/helpers/PaintingOk.png");

        puzzle_manager.updateItem(1, 0, "show:true");

        // Uses up the active item by its bag index and then sets the active item to -1, meaning
        // none is selected.
        int player_active_item = puzzle_manager.getPlayer().getActiveItem();
        puzzle_manager.getPlayer().getBag().remove(player_active_item);
        puzzle_manager.getPlayer().setActiveItem(-1);

        /*
         * Informação - TYPE: PUZZLE
         *              INFO: ROOM:0-ITEM:1-show:true
        */
        puzzle_manager.sendInfo("PUZZLE", "ROOM:0-ITEM:1-show:true");

        // The button is transparent with no border, so until it gets the house icon it is an
        // invisible click area over the painting.
        JButton btn_home = new JButton();
        btn_home.setBounds(
            (int) (dimension.width*0.29), 
            (int) (dimension.height*0.3), 
            (int) (dimension.width*0.08), 
            (int) (dimension.height*0.09)
        );
        btn_home.setOpaque(false); 
        btn_home.setContentAreaFilled(false); 
        btn_home.setBorderPainted(false);

        btn_home.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // The -1 check comes first so get is only called with a real bag index; only the
                // item with id 10 is accepted, and any other click does nothing.
                if(
                    puzzle_manager.getPlayer().getActiveItem() != -1 &&
                    puzzle_manager.getPlayer().getBag().get(puzzle_manager.getPlayer().getActiveItem()).getId() == 10
                ) {
                    /*
                    * Informação - TYPE: PUZZLE
                    *              INFO: ROOM:1-ITEM:0-show:true
                    */
                    puzzle_manager.sendInfo("PUZZLE", "ROOM:1-ITEM:0-show:true");
                    // The item change goes to room 1 locally, while the message sent just above
                    // targets room 1 on the other player's side.
                    puzzle_manager.updateItem(1, 0, "image:images/items/painting_color.png");

                    // As on completion, the used item leaves the bag and the selection is cleared.
                    int player_active_item = puzzle_manager.getPlayer().getActiveItem();
                    puzzle_manager.getPlayer().getBag().remove(player_active_item);
                    puzzle_manager.getPlayer().setActiveItem(-1);

                    try {
                        Image img = new ImageIcon(new URL(url_assets, "images/items/house.png")).getImage().getScaledInstance(
                            (int) (dimension.width*0.08), 
                            (int) (dimension.height*0.09), 
                            Image.SCALE_SMOOTH
                        );
                        btn_home.setIcon(new ImageIcon(img));
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }
                }
            }
        });

        add(btn_home);
    }
}
