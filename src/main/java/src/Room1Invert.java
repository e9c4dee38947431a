package src;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.net.URL;

/**
 * Player 2's second room, with Puzzle0: the key, hidden until the partner uses the paint on the
 * painting's house. Using the key from the bag ends the game for both players.
 */
public class Room1Invert extends Room {
    private static final long serialVersionUID = 1L;

    public Room1Invert(URL url_assets, Dimension dimension, PuzzleManager puzzle_manager, String bg_img, int puzzle, Player player) {
        super(url_assets, dimension, puzzle_manager, bg_img, puzzle, player);

        // Slot 0 is the one the partner's "ROOM:1-ITEM:0-show:true" shows. Clicking the key in the
        // bag runs this action.
        setItem(0, 4, "key", false, 0.2, 0.6).setAction(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // ENDGAME makes the partner go to state 2 as well. This side switches itself right
                // after.
                puzzle_manager.sendInfo("PUZZLE", "ENDGAME");
                GameManager.setGameState(2);
            }
        });
    }
}
