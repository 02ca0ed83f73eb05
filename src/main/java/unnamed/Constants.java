package unnamed;

/**
 * Texts that the type stores put into types' default options.
 */
public class Constants {

	/** The NPC type's last option. */
	public static final GameText labels = new GameText("Examine");
	/** The loc type's last option. */
	public static final GameText defaultNameTable = new GameText("Examine");
	/** The item type's third ground action. */
	public static final GameText actionLabel = new GameText("Take");
	/** The item type's last ground action. */
	public static final GameText extraActionLabel = new GameText("Examine");
	/** The item type's last inventory option. */
	public static final GameText optionLabel = new GameText("Drop");
	/** Drawn while the renderer is switched and while the benchmark runs. */
	public static final GameText messages = new GameText("Loading - please wait.");

	/** Built with the options while loading. */
	static InputHandler inputHandler;
}
