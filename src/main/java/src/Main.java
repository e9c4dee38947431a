/*
 * Entry point: constructing GameManager builds and shows the whole game window.
 */
package src;

public class Main {

	public static void main(String[] args) {
		new GameManager();

	}

}
