/*
 * A widget decoded from a slot index, a packed tile coordinate, an orientation and a level. draw
 * and update both call transform on the FriendActions.slots entry with orientation, tile x, tile y
 * and level.
 */
package unnamed;

public class ObjectTransform extends Widget {

    final int tileX;
    final int tileY;
    final int level;
    final int orientation;
    final int modelIndex;

    @Override
    public void draw() {
        FriendActions.slots[-1738098675 * modelIndex].transform(-2018139879 * orientation, -1791623065 * tileX, -1447410229 * tileY, level * -737868441, 1482319719);
    }

    ObjectTransform(ByteBuffer2 buffer) {
        super(buffer);

        try {
            modelIndex = buffer.readUnsignedShort(1162222719) * 731928261;
            // Tile coordinates are packed into one int: x in the high half, y in the low half
            int packed = buffer.readInt((byte) 50);
            // For a packed value of 0x00120034, x is 0x12 (18) and y is 0x34 (52). The unsigned
            // shift >>> keeps x non-negative even when the top bit is set.
            tileX = 900537175 * (packed >>> 16);
            tileY = -1982810141 * (packed & '\uffff');
            // In the buffer, orientation comes before level, and transform also takes orientation
            // first and level last.
            orientation = -1444271319 * buffer.readUnsignedByte((byte) 63);
            level = buffer.readUnsignedByte((byte) -48) * 185026135;
        } catch (RuntimeException e) {
            throw ColourTables.wrapException(e, "acg.<init>(" + ')');
        }
    }

    @Override
    public void update(int deltaTicks) {
        try {
            FriendActions.slots[-1738098675 * modelIndex].transform(-2018139879 * orientation, -1791623065 * tileX, -1447410229 * tileY, level * -737868441, 1482319719);
        } catch (RuntimeException e) {
            throw ColourTables.wrapException(e, "acg.c(" + ')');
        }
    }
}
