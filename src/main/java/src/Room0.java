package src;

import java.awt.Dimension;
import java.net.URL;

/**
 * Player 1's first room, with no puzzle: the tool, shown from the start, which opens the painting
 * while active, and the paint (id 10), hidden until the partner's Puzzle2 is solved.
 */
public class Room0 extends Room {
    private static final long serialVersionUID = 1L;

    public Room0(URL url_assets, Dimension dimension, PuzzleManager puzzle_manager, String bg_img, int puzzle, Player player) {
        super(url_assets, dimension, puzzle_manager, bg_img, puzzle, player);

        setItem(0, 0, "tool", true, 0.2, 0.6);
        // Slot 3 is the one the partner's "ROOM:0-ITEM:3-show:true" names. Putting the paint in
        // another slot breaks that message.
        setItem(3, 10, "paint", false, 0.7, 0.6);
    }
}
