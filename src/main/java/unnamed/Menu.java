package unnamed;

/**
 * Six numbered kinds, FIRST to SIXTH, each knowing its own number; ValueHolder2.getTypes lists
 * them in order.
 */
public class Menu {

	/**
	 * Ids 0 to 5 follow declaration order, the order getTypes lists them in.
	 */
	static final Menu FIRST = new Menu(0);
	static final Menu SECOND = new Menu(1);
	static final Menu THIRD = new Menu(2);
	static final Menu FOURTH = new Menu(3);
	static final Menu FIFTH = new Menu(4);
	static final Menu SIXTH = new Menu(5);

	final int id;

	Menu(int id) {
		this.id = id;
	}

	/** The script op that leaves the game for the lobby (OptionsMenu.logout). */
	static void reset(int dummy) {
		OptionsMenu.logout(true, dummy);
	}
}
