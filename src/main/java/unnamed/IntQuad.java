/*
 * A plain holder of four package-visible ints, all zero after construction.
 */
package unnamed;

public class IntQuad
{
	int first;
	int second;
	int third;
	int fourth;

	IntQuad()
	{
	}
}
