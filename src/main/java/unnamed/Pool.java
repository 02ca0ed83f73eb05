package unnamed;

/**
 * Holds the enum type store that the loading stage creates.
 */
public class Pool {

	public static EnumLoader definitions;
}
