/*
 * Static drawing and input helpers: a vertical band gradient in 64 steps, a scaled sprite draw,
 * setting the launcher's input line, and building a chat packet from two strings on the script
 * object stack. The constructor always throws, so the class is reached only through its static
 * members.
 */
package unnamed;

public class DrawUtils {

    static final int SEED_A = 7;

    static final int SEED_B = 127;

    public static ObjectTable fontHolder;

    /**
     * The Error thrown here is not a RuntimeException, so the catch never intercepts it and
     * construction always fails.
     */
    DrawUtils() throws Throwable {
        try {
            throw new Error();
        } catch (RuntimeException runtimeException) {
            throw ColourTables.wrapException(runtimeException, "f.<init>(" + ')');
        }
    }

    /**
     * Draws 64 horizontal bands of equal width, one per hue. Hue runs from 63 down to 0, so row =
     * 63 - hue runs from top to bottom. Each band's height is the actor's height term shifted
     * right by 6, plus one pixel so that rounding leaves no gaps. For example, with a height term
     * of 128, band row r starts at y + 2r and is 3 pixels tall.
     */
    static void drawGradient(Camera camera, int x, int y, Actor player) {
        int lightness = 127;
        int saturation = 7;
        for (int hue = 63; hue >= 0; hue--) {
            // packed HSL: hue in bits 10-15, saturation in bits 7-9, lightness in bits 0-6
            int hsl = (hue & 0x3f) << 10 | (saturation & 0x7) << 7 | lightness & 0x7f;
            ModelSets.prepare(false, true, 953486904);
            // Saturation and lightness stay fixed, so only the hue changes the looked-up colour.
            // ORing with -16777216 (0xFF000000) sets the alpha byte to fully opaque.
            int rgb = ColourTables.huePalette[hsl];
            Crc.release(false, true, 1589931974);
            int row = 63 - hue;
            camera.fillRect(x, y + (row * (1463495207 * player.sizeY) >> 6),
                    439139681 * player.sizeX, (1463495207 * player.sizeY >> 6) + 1,
                    -16777216 | rgb, 0);
        }
    }

    /**
     * Forwards unchanged except for a fixed 100.0 final argument; the int parameter is ignored.
     */
    static void drawScaled(Actor player, SpanSource source, int x, int y, int halfSizeX, int halfSizeY,
                           Cursor cursor, int i) {
        try {
            OptionState.drawSprite(player, source, x, y, halfSizeX, halfSizeY, cursor, 100.0);
        } catch (RuntimeException runtimeException) {
            throw ColourTables.wrapException(runtimeException, "f.z(" + ')');
        }
    }

    public static void setCurrentName(String value, int i) {
        try {
            Launcher.inputLine = value;
            // Sets the cursor from the new string's length, which puts it at the end of the text.
            // A null value fails here and is rethrown wrapped.
            Launcher.cursor = 527811085 * Launcher.inputLine.length();
        } catch (RuntimeException runtimeException) {
            throw ColourTables.wrapException(runtimeException, "f.x(" + ')');
        }
    }

    static final void sendChatMessage(ScriptState scriptState, int i) {
        try {
            // Lowers objectSp first, so the message is the lower of the two popped slots and the
            // target is the slot just above it.
            scriptState.objectSp -= 993556554;
            String message = (String) scriptState.objectValues[
                    -290357331 * scriptState.objectSp];
            String target = (String) scriptState.objectValues[
                    -290357331 * scriptState.objectSp + 1];
            // Sends nothing when the staffRights product is zero and chat is either locked without
            // an override or blocked.
            if (0 == 482866503 * client.staffRights &&
                    (client.chatLocked && !client.chatOverride || client.chatBlocked))
                return;
            SlotCache slotCache = ComponentTree.getActiveInterface(-1515524819);
            PooledBuffer pooledBuffer =
                    PooledBuffer.create(Definition.chatPacket, slotCache.cipher,
                            16711935);
            // The zero byte is written before the start position is recorded, so writeLength
            // receives only the byte count taken by the two strings.
            pooledBuffer.buffer.writeByte(0, -484048531);
            int start = pooledBuffer.buffer.position * 421967667;
            pooledBuffer.buffer.writeString(message, 955810284);
            Canvas3.writeString(pooledBuffer.buffer, target, 1059046689);
            pooledBuffer.buffer.writeLength(421967667 * pooledBuffer.buffer.position - start, (byte) 48);
            slotCache.send(pooledBuffer, -1963085473);
        } catch (RuntimeException runtimeException) {
            throw ColourTables.wrapException(runtimeException, "f.aeb(" + ')');
        }
    }
}
