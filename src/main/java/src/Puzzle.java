/*
 * Common base for the puzzle overlays. Each subclass fills elements and answers, one text field
 * per answer, and verifyComplete counts the fields answered correctly, calling the subclass's
 * puzzleComplete when all are done. The panel takes the middle 60% of the screen and paints its
 * background at that size.
 */
package src;

import java.awt.Dimension;
import java.awt.Graphics;
import java.net.URL;

import javax.swing.JTextField;

public abstract class Puzzle extends Screen {
    private static final long serialVersionUID = 1L;

    protected int id;

    /**
     * qt_answered counts fields already accepted; it must reach answers.length for the puzzle to
     * finish.
     */
    protected int status = 0;
    protected PuzzleManager puzzle_manager;
    protected boolean finish = false;

    protected JTextField elements[];
    protected String answers[];
    protected int qt_answered = 0;

    public Puzzle(int id, PuzzleManager puzzle_manager, URL url_assets, Dimension dimension, String bg_img) {
        super(url_assets, dimension, bg_img);

        this.id = id;
        this.puzzle_manager = puzzle_manager;

        // On a 1000 by 800 screen the puzzle sits at (200, 160) and is 600 by 480, centred.
        setBounds(
            (int) (dimension.width * 0.2), 
            (int) (dimension.height * 0.2), 
            (int) (dimension.width * 0.6), 
            (int) (dimension.height * 0.6)
        );
        setEnabled(true);
        setFocusable(true);
    }

    public int getId() {
        return id;
    }

    public void paintComponent(Graphics g) {
        g.drawImage(
            bg_image, 
            0, 
            0, 
            (int) (dimension.width * 0.6),
            (int) (dimension.height * 0.6),
            null
        );
    }

    /**
     * The typed text is lowercased before comparison, so answers must be stored in lowercase to
     * match.
     */
    public boolean verifyComplete(int num) {
        // A field that is no longer editable was already answered and must not count twice
        if(elements[num].isEditable() && elements[num].getText().toLowerCase().equals(answers[num])) {
            elements[num].setEditable(false);
            qt_answered++;

            // Returns true only on the answer that completes the puzzle; earlier correct answers
            // return false.
            if(qt_answered == answers.length) {
                puzzleComplete();
                return true;
            }
        }
        
        return false;
    }

    public abstract void puzzleComplete();
}
