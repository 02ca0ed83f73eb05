/*
 * Declares an accessor-only contract: every method returns a value, with models as Quaternion,
 * tiles as WorldTile, bounds as Position and handles as SceneMode, some picked by an index or a
 * byte mode.
 */
package unnamed;

public interface DataSource {
    Quaternion getPrimaryModel();

    int getCount(byte mode);

    WorldTile getEntryByIndex(int index);

    WorldTile getSecondaryList();

    Position getBounds(byte mode);

    SceneMode getHandleB();

    SceneMode getHandleQ();

    SceneMode getHandleY();

    int getSize();

    int getWidth();

    int getHeight();

    WorldTile getFlags();

    Quaternion getModelByIndex(int index);

    SceneMode getHandleByIndex(int index);

    Quaternion getModel();

    Quaternion getAltModel();

    WorldTile getVectorO();

    Position getBoundsI();

    Position getBoundsU();
}
