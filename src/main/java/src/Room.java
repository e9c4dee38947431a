package src;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.net.URL;

import javax.swing.ImageIcon;
import javax.swing.JButton;

/**
 * A room of the game: its background, the items lying in it, each a button that puts the item in
 * the bag, and, when the room has a puzzle, a hotspot in the middle that opens it over the room.
 */
public abstract class Room extends Screen {
    private static final long serialVersionUID = 1L;

    /** Item slots of a room; the messages between the players name slots 0 to 3. */
    private static final int NUM_ITEMS = 4;

    protected PuzzleManager puzzle_manager;
    protected Player player;
    protected int puzzle;
    /**
     * Slots a room never fills stay null. updateScreen skips them, but updateItem on such a slot
     * throws NullPointerException.
     */
    protected Item[] items = new Item[NUM_ITEMS];
    private JButton[] btn_items = new JButton[NUM_ITEMS];
    private JButton btn_close_puzzle = new JButton();

    /**
     * puzzle is the index PuzzleManager.getPuzzle takes; GameManager.getNumPuzzles() means the
     * room has none.
     */
    public Room(URL url_assets, Dimension dimension, PuzzleManager puzzle_manager, String bg_img, int puzzle, Player player) {
        super(url_assets, dimension, bg_img);
        this.puzzle_manager = puzzle_manager;
        this.puzzle = puzzle;
        this.player = player;

        initUI();
    }

    public void initUI() {
        // Covers the room under the open puzzle, so a click beside the puzzle closes it.
        btn_close_puzzle.setBounds(0, 0, dimension.width, dimension.height);
        setTransparent(btn_close_puzzle);
        btn_close_puzzle.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                closePuzzle();
            }
        });

        // Only a room with a puzzle gets the hotspot. puzzle == GameManager.getNumPuzzles() leaves
        // the room without one.
        if(puzzle < GameManager.getNumPuzzles()) {
            JButton btn_puzzle = new JButton();
            // The middle 20% by 30% of the screen: on 1920x1080 the hotspot is 384 x 324 at (768,
            // 270).
            btn_puzzle.setBounds(
                (int) (dimension.width*0.4), 
                (int) (dimension.height*0.25), 
                (int) (dimension.width*0.2), 
                (int) (dimension.height*0.3)
            );
            setTransparent(btn_puzzle);
            btn_puzzle.addActionListener(new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent e) {
                    openPuzzle();
                }
            });
            add(btn_puzzle);
        }
    }

    /**
     * The button still takes clicks. Only its painting and focus are turned off, so the room's
     * background shows through.
     */
    private void setTransparent(JButton button) {
        button.setOpaque(false); 
        button.setContentAreaFilled(false); 
        button.setBorderPainted(false);
        button.setFocusable(false);
    }

    /**
     * Puts an item with the image images/items/NAME.png in slot num, at x and y as fractions of
     * the screen. Its action makes it the active item once it is in the bag.
     */
    protected Item setItem(int num, int id, String name, boolean sala, double x, double y) {
        // Every item is 5% by 8% of the screen, for example 96 x 86 on 1920x1080.
        int width = (int) (dimension.width*0.05);
        int height = (int) (dimension.height*0.08);
        Item item = new Item(id, name, "images/items/" + name + ".png", url_assets, width, height, sala);
        item.setAction(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // The index is looked up at click time, so it stays right after earlier items
                // leave the bag. An item not in the bag gives -1, which clears the active item.
                player.setActiveItem(player.getBag().indexOf(item));
            }
        });

        btn_items[num] = new JButton();
        // x and y place the top-left corner. For example, x 0.2 on a 1920-wide screen puts the
        // button at 384.
        btn_items[num].setBounds((int) (dimension.width*x), (int) (dimension.height*y), width, height);
        setTransparent(btn_items[num]);
        btn_items[num].addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                pickUp(num);
            }
        });
        add(btn_items[num]);

        items[num] = item;
        return item;
    }

    /**
     * Adds at the end, so the bag stays in pick-up order. setSala(false) then hides the button in
     * updateScreen.
     */
    public void pickUp(int num) {
        player.getBag().add(items[num]);
        items[num].setSala(false);
        updateScreen();
    }

    /**
     * Whether the hotspot opens the puzzle now.
     */
    protected boolean canOpenPuzzle() {
        return true;
    }

    public void openPuzzle() {
        if(canOpenPuzzle()) {
            // Lower index means higher in the z-order. The puzzle goes on top and the full-screen
            // close button just under it, so clicks on the puzzle reach the puzzle and clicks
            // beside it close it.
            add(puzzle_manager.getPuzzle(puzzle), 0);
            add(btn_close_puzzle, 1);
            revalidate();
            repaint();
        }
    }

    public void closePuzzle() {
        // Removing a component that is not a child does nothing in Swing.
        remove(puzzle_manager.getPuzzle(puzzle));
        remove(btn_close_puzzle);
        repaint();
    }

    /**
     * change is "show:true" or "show:false", which puts the item in the room or takes it out, or
     * "image:PATH", which gives it the image at PATH.
     */
    public void updateItem(int item, String change) {
        // Limit 2 keeps any further ':' in the value, so "image:a:b" gives the path "a:b". "show"
        // or "image" with no ':' throws ArrayIndexOutOfBoundsException. Any other key is ignored.
        String change_split[] = change.split(":", 2);

        // parseBoolean gives false for anything but "true", in any case.
        if(change_split[0].equals("show"))
            items[item].setSala(Boolean.parseBoolean(change_split[1]));
        else if(change_split[0].equals("image"))
            items[item].setImageName(change_split[1]);
    }

    /**
     * Shows the buttons of the items in the room, with their current images.
     */
    public void updateScreen() {
        for(int i = 0; i < NUM_ITEMS; i++) {
            if(items[i] != null) {
                btn_items[i].setVisible(items[i].getSala());

                // The icon is rebuilt only when the item holds a different Image object, not on
                // every update.
                ImageIcon icon = (ImageIcon) btn_items[i].getIcon();
                if(icon == null || icon.getImage() != items[i].getImage())
                    btn_items[i].setIcon(new ImageIcon(items[i].getImage()));
            }
        }

        super.updateScreen();
    }
}
