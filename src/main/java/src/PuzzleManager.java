/*
 * Owns the three puzzles and connects them to the rooms, the player and the network. Puzzles call
 * back into it to check answers, to change room items by room and item number, and to send
 * messages to the other player. setRooms and setPlayer must be called before puzzles use
 * updateItem or getPlayer, because both start out empty.
 */
package src;

import java.awt.Dimension;
import java.net.URL;

public class PuzzleManager {
    private Puzzle[] puzzles = new Puzzle[GameManager.getNumPuzzles()];
    private Room[] rooms = new Room[GameManager.getNumRooms()];
    private NetGamesInterface netgames;
    private Player player;

    public PuzzleManager(URL url_assets, Dimension dimension, NetGamesInterface netgames) {
        this.netgames = netgames;

        // Each puzzle gets this manager, so puzzle listeners can call resolverPuzzle, updateItem
        // and sendInfo on it.
        puzzles[0] = new Puzzle0(0, this, url_assets, dimension, "images/puzzles/Puzzle0.png");
        puzzles[1] = new Puzzle1(1, this, url_assets, dimension, "images/puzzles/Puzzle1.png");
        puzzles[2] = new Puzzle2(2, this, url_assets, dimension, "images/puzzles/Puzzle2.png");
    }

    //Send information to other player
    public void sendInfo(String type, String info) {
        netgames.sendInformation(new Information(type, info));
    }

    public Puzzle getPuzzle(int puzzle) {
		return puzzles[puzzle];
	}

    /**
     * Delegates to the puzzle's verifyComplete with field index t; for example resolverPuzzle(1,
     * 2) checks field 2 of puzzle 1.
     */
    public boolean resolverPuzzle(int p, int t) {
        return getPuzzle(p).verifyComplete(t);
    }

    /**
     * Replaces the empty array made at construction; until then its entries are null, so
     * updateItem can't be used.
     */
    public void setRooms(Room[] rooms) {
        this.rooms = rooms;
    }

    public void setPlayer(Player player) {
        this.player = player;
    }

    public Player getPlayer() {
        return player;
    }

    /**
     * Applies a change only to this player's rooms; the other player is reached only through
     * sendInfo.
     */
    public void updateItem(int room_num, int item_num, String changes) {
        rooms[room_num].updateItem(item_num, changes);
    }
}
