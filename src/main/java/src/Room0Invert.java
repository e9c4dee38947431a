package src;

import java.awt.Dimension;
import java.net.URL;

/**
 * Player 2's first room, with Puzzle2: the note, hidden until Puzzle0 is solved, and the clue,
 * hidden until the partner's painting is finished and again once Puzzle2 is solved.
 */
public class Room0Invert extends Room {
    private static final long serialVersionUID = 1L;

    public Room0Invert(URL url_assets, Dimension dimension, PuzzleManager puzzle_manager, String bg_img, int puzzle, Player player) {
        super(url_assets, dimension, puzzle_manager, bg_img, puzzle, player);

        // Both start hidden. Slot 1 is the one the partner's "ROOM:0-ITEM:1" message shows.
        setItem(0, 2, "note", false, 0.2, 0.6);
        setItem(1, 3, "clue", false, 0.7, 0.6);
    }
}
