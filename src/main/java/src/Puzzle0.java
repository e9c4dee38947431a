/*
 * A one-field puzzle: pressing Enter in the field checks it against its single answer, and solving
 * it reveals item 0 of room 0 through the puzzle manager.
 */
package src;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.net.URL;

import javax.swing.JTextField;

public class Puzzle0 extends Puzzle {
    public Puzzle0(int id, PuzzleManager puzzle_manager, URL url_assets, Dimension dimension, String bg_img) {
        super(id, puzzle_manager, url_assets, dimension, bg_img);

        elements = new JTextField[1];
        answers = new String[1];
        // The typed text is lowercased before comparison, so the answer is stored in lowercase.
        answers[0] = "mizu";

        initUI();
    }

    public void initUI() {
        elements[0] = new JTextField("", 50);
        elements[0].setBounds(
            (int) (dimension.width*0.315), 
            (int) (dimension.height*0.185), 
            (int) (dimension.width*0.21), 
            (int) (dimension.height*0.055)
        );

        // Alpha 1 makes the field background almost fully transparent, so the painted puzzle image
        // shows through.
        elements[0].setBackground(new Color(0,0,0,1));
        elements[0].setFont(GameManager.getFont03());

        elements[0].addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // Enter in the field triggers this; the checked result is stored in finish, which
                // is true only when this answer completes the puzzle.
                finish = puzzle_manager.resolverPuzzle(0, 0);
            }
        });

        add(elements[0]);
    }

    public void puzzleComplete() {
        puzzle_manager.updateItem(0, 0, "show:true");
    }
}
