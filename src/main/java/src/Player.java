package src;

import java.util.ArrayList;
import java.util.List;

/**
 * The local player: the bag holds the picked-up items in pick-up order, and the active item is
 * an index into it, -1 when none is active.
 */
public class Player {

	private String name;
	private boolean inverted;
	private List<Item> bag = new ArrayList<Item>();
	/**
	 * An index into bag, not an item, so it goes stale whenever an earlier bag entry is removed;
	 * -1 means none is active.
	 */
	private int active_item = -1;

	public Player(String name, boolean inverted) {
		this.name = name;
		this.inverted = inverted;
	}

	public List<Item> getBag() {
		return bag;
	}

	public int getActiveItem() {
		return active_item;
	}

	public void setActiveItem(int active_item) {
		this.active_item = active_item;
	}
}
