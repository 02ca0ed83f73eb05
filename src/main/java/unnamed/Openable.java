package unnamed;

/**
 * Something that can be opened and then shown or hidden.
 */
public interface Openable
{
	/**
	 * The first call; show and hide come after it.
	 */
	void open();

	void show();

	void hide();
}
