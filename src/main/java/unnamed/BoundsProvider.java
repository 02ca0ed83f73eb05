/*
 * Exposes a loading element's position, size and left and top offsets as integer getters.
 */
package unnamed;

public interface BoundsProvider extends LoadingElement
{
	int getX();

	int getY();

	int getWidth();

	int getHeight();

	int getLeft();

	int getTop();
}
