/*
 * Declares what a drawing target accepts: a color from three ints, a quad from four, a flag with
 * an int argument, visible, enabled and selected state, position, size and origin.
 */
package unnamed;

public interface DrawTarget {

	public abstract void setColor(int r1, int g1, int b1);

	public abstract void drawQuad(int r1, int g1, int w1, int h1);

	public abstract void setFlag(boolean flag, int op);

	public abstract void setVisible(boolean enabled);

	public abstract void setEnabled(boolean enabled);

	public abstract void setSelected(boolean flag);

	public abstract void setPosition(int sx, int sy, int s1);

	public abstract void setSize(int w1, int h1, int s1);

	public abstract void setOrigin(int x, int y, int z);

}
