/*
 * A widget decoded from an unsigned short and an unsigned byte; draw and update both pass the two
 * stored values to NanoClock.sharedHandler.releaseSlot. The static setCameraFocus stores x and y
 * relative to Config.baseX and Config.baseY in CameraState. It then sets the two Config viewport
 * fields to fixed values and calls Renderer.updateCamera.
 */
package unnamed;

public class CameraFocus extends Widget {

    final int originY;
    final int originX;
    public static int cacheKey;

    public static ServerRequester eventHandler;

    @Override
    public void draw() {
        NanoClock.sharedHandler.releaseSlot(-387793929 * originX, -1951226781 * originY, (byte) -10);
    }

    @Override
    public void update(int deltaTicks) {
        try {
            NanoClock.sharedHandler.releaseSlot(-387793929 * originX, -1951226781 * originY, (byte) -29);
        } catch (RuntimeException e) {
            throw ColourTables.wrapException(e, "ace.c(" + ')');
        }
    }

    CameraFocus(ByteBuffer2 buffer) {
        super(buffer);

        try {
            // The short is consumed before the byte, so reordering these reads would misparse the
            // buffer.
            originX = buffer.readUnsignedShort(1162222719) * 15234503;
            originY = -1254294197 * buffer.readUnsignedByte((byte) 64);
        } catch (RuntimeException e) {
            throw ColourTables.wrapException(e, "ace.<init>(" + ')');
        }
    }

    public static void setCameraFocus(int x, int y, byte dummy) {
        try {
            // Only the difference from the base is stored. For example, x 3205 with baseX 3200
            // stores a product of 5.
            CameraState.cycleCount = -1822006837 * (x - Config.baseX);
            CameraState.cycleLimit = (y - Config.baseY) * -1182123501;
            Config.viewportX = -362944491;
            Config.viewportY = -1265261197;
            // This call comes last so that the camera update sees the new focus and viewport
            // values.
            Renderer.updateCamera(497318259);
        } catch (RuntimeException e) {
            throw ColourTables.wrapException(e, "ace.ei(" + ')');
        }
    }
}
