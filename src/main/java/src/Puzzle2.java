/*
 * A three-field puzzle checked field by field through the puzzle manager. Completing it hides item
 * 1 of room 0 for this player and sends a message that shows item 3 of room 0 for the other
 * player.
 */
package src;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.net.URL;

import javax.swing.JTextField;

public class Puzzle2 extends Puzzle {

    public Puzzle2(int id, PuzzleManager puzzle_manager, URL url_assets, Dimension dimension, String bg_img) {
        super(id, puzzle_manager, url_assets, dimension, bg_img);

        elements = new JTextField[3];
        answers = new String[3];
        // Stored answers are compared against the lowercased typed text, so they must stay
        // lowercase.
        answers[0] = "hqni";
        answers[1] = "gxgr";
        answers[2] = "rokfgq";

        initUI();
    }

    public void initUI() {
        elements[0] = new JTextField("", 30);
        elements[0].setBounds(
            (int) (dimension.width*0.31), 
            (int) (dimension.height*0.43), 
            (int) (dimension.width*0.1), 
            (int) (dimension.height*0.06)
        );

        elements[1] = new JTextField("", 30);
        elements[1].setBounds(
            (int) (dimension.width*0.25), 
            (int) (dimension.height*0.5), 
            (int) (dimension.width*0.1), 
            (int) (dimension.height*0.06)
        );

        elements[2] = new JTextField("", 30);
        elements[2].setBounds(
            (int) (dimension.width*0.37), 
            (int) (dimension.height*0.5), 
            (int) (dimension.width*0.1), 
            (int) (dimension.height*0.06)
        );
        
        for(int i = 0; i < elements.length; i++) {
            // Alpha 20 keeps the fields mostly see-through over the puzzle image.
            elements[i].setBackground(new Color(0,0,0,20));
            elements[i].setFont(GameManager.getFont03());
            elements[i].setHorizontalAlignment(JTextField.CENTER);

            final int finalI = i;
            elements[i].addActionListener(new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent e) {
                    // Enter in field finalI checks only that field; finish becomes true only on
                    // the answer that completes the puzzle.
                    finish = puzzle_manager.resolverPuzzle(2, finalI);
                }
            });

            add(elements[i]);
        }
    }

    public void puzzleComplete() {
        // The local change and the message sent to the other player target different items of room
        // 0.
        puzzle_manager.updateItem(0, 1, "show:false");
        puzzle_manager.sendInfo("PUZZLE", "ROOM:0-ITEM:3-show:true");
    }
}
