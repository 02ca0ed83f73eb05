/*
 * Holds three int origin coordinates, each zero until assigned.
 */
package unnamed;

public class MapSquareBounds {
	int originX;

	int originY;

	int originZ;

	MapSquareBounds() {
	}
}
