/*
 * Supplies one float from getBase and another, computed from an int, from getScaled.
 */
package unnamed;

public interface FloatProvider
{
	float getBase();

	float getScaled(int value);
}
