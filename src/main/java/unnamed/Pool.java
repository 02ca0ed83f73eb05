package unnamed;

/**
 * A drawing surface bound to one canvas: the toolkit draws into it while it is bound and shows it
 * on the canvas. Several of the members are equivalent forms kept by the subclasses.
 */
public abstract class Pool {

	/** The enum type store that the loading stage creates. */
	public static EnumLoader definitions;

	/** Stops the toolkit drawing into this surface. */
	abstract boolean markClean();

	abstract boolean markCleanChecked();

	/** Makes this surface the one the toolkit draws into. */
	abstract boolean uploadPixels();

	abstract boolean uploadPixelsChecked();

	abstract boolean uploadPixelsAlt();

	/**
	 * The width getters are alternative forms supplied by a subclass; keep them matching when the
	 * surface changes size.
	 */
	public abstract int getWidth();

	public abstract int getWidthScaled();

	public abstract int getWidthRaw();

	public abstract int getWidthB();

	/**
	 * The same holds for the two height getters.
	 */
	public abstract int getHeight();

	public abstract int getHeightScaled();

	/** Follows a change of the canvas size. */
	abstract void resize(int newWidth, int newHeight);

	/**
	 * Alternative resize forms; a subclass that follows size changes through one of them should
	 * keep the others matching.
	 */
	abstract void resizeAlt(int newWidth, int newHeight);

	abstract void resizeOther(int newWidth, int newHeight);

	abstract void resizeLast(int newWidth, int newHeight);

	public abstract void update();

	/** Shows the surface on its canvas. */
	public abstract int draw();

	public abstract int present();

	public abstract int drawImage(int x, int y);

	public abstract int drawImageAt(int x, int y);

	public abstract int paint();

	public abstract void clear();

	public abstract void reset();

	/** Frees what the surface holds. */
	public abstract void dispose();
}
