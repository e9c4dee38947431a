package src;

import java.awt.Dimension;
import java.net.URL;

/**
 * Player 1's second room, with the painting (Puzzle1); the finished painting shows in slot 0 once
 * the puzzle is solved.
 */
public class Room1 extends Room {
    private static final long serialVersionUID = 1L;

    public Room1(URL url_assets, Dimension dimension, PuzzleManager puzzle_manager, String bg_img, int puzzle, Player player) {
        super(url_assets, dimension, puzzle_manager, bg_img, puzzle, player);

        // Slot 0 starts hidden and is shown here when Puzzle1 is solved, not by a message.
        setItem(0, 1, "painting", false, 0.2, 0.6);
    }

    /**
     * Solving or using the painting uses up the active item, so it opens only while one is active.
     */
    protected boolean canOpenPuzzle() {
        // -1 is Player's value for no active item. Any active item opens the painting, not only
        // the tool.
        return player.getActiveItem() != -1;
    }
}
