/*
 * Maps coordinates inside a rotated area to their rotated positions, choosing one of four cases
 * from the low two bits of rotation, so rotation 4 acts as 0 and rotation -1 acts as 3. Helpers
 * that mirror with 7 work on an 8-wide area, and those that mirror with 4095 work on a 4096-wide
 * range. The six-argument forms also subtract an object's size minus one, after swapping sizeX and
 * sizeY when bit 0 of flags is set. Several methods share a body with another method under a
 * different name. The remaining static methods push a display setting onto a script stack and
 * advance pending decode requests.
 */
package unnamed;

public class FontIds2 {
    static boolean isReady;
    static int pendingCount;
    static int lastValue;

    /**
     * Cases 0 to 3 give y, 7 - x - (sizeX - 1), 7 - y - (sizeY - 1), x. Example: x 2, sizeX 2,
     * sizeY 1, rotation 1 gives 7 - 2 - 1 = 4; with bit 0 of flags set the sizes swap, sizeX
     * becomes 1, and the result is 5.
     */
    public static int getRotatedTileX(int x, int y, int rotation, int sizeX, int sizeY, int flags) {
        if (1 == (flags & 1)) {
            int tmp = sizeX;
            sizeX = sizeY;
            sizeY = tmp;
        }

        int dir = rotation & 3;
        if (dir == 0) {
            return y;
        } else if (1 == dir) {
            return 7 - x - (sizeX - 1);
        } else {
            return 2 == dir ? 7 - y - (sizeY - 1) : x;
        }
    }

    /**
     * Cases 0 to 3 give x, y, 7 - x, 7 - y; for example x 1, y 6, rotation 2 gives 6.
     * getRotatedLocalYMirror computes the same.
     */
    public static int getRotatedLocalX(int x, int y, int rotation) {
        int dir = rotation & 3;
        if (0 == dir) {
            return x;
        } else if (1 == dir) {
            return y;
        } else {
            return 2 == dir ? 7 - x : 7 - y;
        }
    }

    /**
     * Cases 0 to 3 give y, 4095 - x, 4095 - y, x; for example x 100, rotation 1 gives 3995.
     * getRotatedLocalY and getRotatedLocalZ4095 compute the same.
     */
    public static int getRotatedLocalX4095(int x, int y, int rotation) {
        int dir = rotation & 3;
        if (dir == 0) {
            return y;
        } else {
            return dir == 1 ? 4095 - x : (2 == dir ? 4095 - y : x);
        }
    }

    /**
     * getRotatedWallX and getRotatedWallY share one body, with cases 0 to 3 giving y, 7 - x, 7 -
     * y, x, so both return the same value for the same input; for example x 3, rotation 1 gives 4.
     */
    public static int getRotatedWallX(int x, int y, int rotation) {
        int dir = rotation & 3;
        if (dir == 0) {
            return y;
        } else {
            return 1 == dir ? 7 - x : (2 == dir ? 7 - y : x);
        }
    }

    public static int getRotatedWallY(int x, int y, int rotation) {
        int dir = rotation & 3;
        if (dir == 0) {
            return y;
        } else {
            return 1 == dir ? 7 - x : (2 == dir ? 7 - y : x);
        }
    }

    /**
     * Cases 0 to 3 give x, y, 4095 - x, 4095 - y, and getRotatedLocalYAlt is identical; for
     * example y 10, rotation 3 gives 4085.
     */
    public static int getRotatedLocalY4095(int x, int y, int rotation) {
        int dir = rotation & 3;
        if (dir == 0) {
            return x;
        } else {
            return dir == 1 ? y : (2 == dir ? 4095 - x : 4095 - y);
        }
    }

    public static int getRotatedLocalYAlt(int x, int y, int rotation) {
        int dir = rotation & 3;
        if (dir == 0) {
            return x;
        } else {
            return dir == 1 ? y : (2 == dir ? 4095 - x : 4095 - y);
        }
    }

    public static int getRotatedLocalY(int x, int y, int rotation) {
        int dir = rotation & 3;
        if (dir == 0) {
            return y;
        } else {
            return dir == 1 ? 4095 - x : (2 == dir ? 4095 - y : x);
        }
    }

    /**
     * Same body as getRotatedTileX and getRotatedFootprintXAlt, so rotation 0 returns y here as
     * well.
     */
    public static int getRotatedTileY(int x, int y, int rotation, int sizeX, int sizeY, int flags) {
        if (1 == (flags & 1)) {
            int tmp = sizeX;
            sizeX = sizeY;
            sizeY = tmp;
        }

        int dir = rotation & 3;
        if (dir == 0) {
            return y;
        } else if (1 == dir) {
            return 7 - x - (sizeX - 1);
        } else {
            return 2 == dir ? 7 - y - (sizeY - 1) : x;
        }
    }

    public static int getRotatedLocalYMirror(int x, int y, int rotation) {
        int dir = rotation & 3;
        if (0 == dir) {
            return x;
        } else if (1 == dir) {
            return y;
        } else {
            return 2 == dir ? 7 - x : 7 - y;
        }
    }

    /**
     * Cases 0 to 3 give x, y, 7 - x - (sizeX - 1), 7 - y - (sizeY - 1), with the sizes swapped
     * first when bit 0 of flags is set. Example: y 0, sizeX 3, sizeY 2, flags 1, rotation 3: after
     * the swap sizeY is 3, giving 7 - 0 - 2 = 5. getRotatedFootprintY and getRotatedFootprintYAlt
     * share this body.
     */
    public static int getRotatedFootprintX(int x, int y, int rotation, int sizeX, int sizeY, int flags) {
        if (1 == (flags & 1)) {
            int tmp = sizeX;
            sizeX = sizeY;
            sizeY = tmp;
        }

        int dir = rotation & 3;
        if (0 == dir) {
            return x;
        } else if (1 == dir) {
            return y;
        } else {
            return dir == 2 ? 7 - x - (sizeX - 1) : 7 - y - (sizeY - 1);
        }
    }

    public static int getRotatedFootprintY(int x, int y, int rotation, int sizeX, int sizeY, int flags) {
        if (1 == (flags & 1)) {
            int tmp = sizeX;
            sizeX = sizeY;
            sizeY = tmp;
        }

        int dir = rotation & 3;
        if (0 == dir) {
            return x;
        } else if (1 == dir) {
            return y;
        } else {
            return dir == 2 ? 7 - x - (sizeX - 1) : 7 - y - (sizeY - 1);
        }
    }

    /**
     * Always throws Error; the catch handles only RuntimeException, so the Error propagates and no
     * instance can be constructed.
     */
    FontIds2() throws Throwable {
        try {
            throw new Error();
        } catch (RuntimeException e) {
            throw ColourTables.wrapException(e, "nz.<init>(" + ')');
        }
    }

    /**
     * Identical to getRotatedTileX.
     */
    public static int getRotatedFootprintXAlt(int x, int y, int rotation, int sizeX, int sizeY, int flags) {
        if (1 == (flags & 1)) {
            int tmp = sizeX;
            sizeX = sizeY;
            sizeY = tmp;
        }

        int dir = rotation & 3;
        if (dir == 0) {
            return y;
        } else if (1 == dir) {
            return 7 - x - (sizeX - 1);
        } else {
            return 2 == dir ? 7 - y - (sizeY - 1) : x;
        }
    }

    public static int getRotatedFootprintYAlt(int x, int y, int rotation, int sizeX, int sizeY, int flags) {
        if (1 == (flags & 1)) {
            int tmp = sizeX;
            sizeX = sizeY;
            sizeY = tmp;
        }

        int dir = rotation & 3;
        if (0 == dir) {
            return x;
        } else if (1 == dir) {
            return y;
        } else {
            return dir == 2 ? 7 - x - (sizeX - 1) : 7 - y - (sizeY - 1);
        }
    }

    public static int getRotatedLocalZ4095(int x, int y, int rotation) {
        int dir = rotation & 3;
        if (dir == 0) {
            return y;
        } else {
            return dir == 1 ? 4095 - x : (2 == dir ? 4095 - y : x);
        }
    }

    /**
     * Pushes 1 when the display mode from ToggleMessage.sharedSettings is 1, otherwise 0.
     */
    static final void pushMembersFlag(ScriptState state, int dummy) {
        try {
            state.intValues[(state.intSpCounter += 1736754263) * 1482319719 - 1] = (ToggleMessage.sharedSettings.display.getMode(-485668821) == 1) ? 1 : 0;
        } catch (RuntimeException e) {
            throw ColourTables.wrapException(e, "nz.aps(" + ')');
        }
    }

    /**
     * Walks every request in LocalCalendar.requests in one pass. A request whose decoder reports
     * finished is released by id. Any other request gets prepare and then reset, and an exception
     * from reset is reported through Context.reportError with the id as text before the id is
     * released. sized is set only after a buffer is found, so an entry whose decoder or buffer is
     * still null is retried on a later call, and an entry marked skipped is never sized.
     */
    public static void processPendingLoads(int dummy) {
        try {
            for (PacketSender entry = (PacketSender) LocalCalendar.requests.first(2090894173); null != entry; entry = (PacketSender) LocalCalendar.requests.next(1693355126)) {
                if (entry.decoder.isFinished(-1716467985)) {
                    ObjectTable.releaseNode(1570057341 * entry.id, (short) -2239);
                } else {
                    entry.decoder.prepare((byte) -60);

                    try {
                        entry.decoder.reset((byte) 0);
                    } catch (Exception e) {
                        Context.reportError("" + 1570057341 * entry.id, e, -1691399502);
                        ObjectTable.releaseNode(1570057341 * entry.id, (short) -30873);
                    }

                    if (!entry.sized && !entry.skipped) {
                        VorbisDecoder2 decoder = entry.decoder.getDecoder(-2075992099);
                        if (null != decoder) {
                            Canvas3 buffer = decoder.getBuffer((byte) 26);
                            if (null != buffer) {
                                buffer.setSize(entry.width * -1432782697, 2040004046);
                                entry.sized = true;
                            }
                        }
                    }
                }
            }

        } catch (RuntimeException e) {
            throw ColourTables.wrapException(e, "nz.q(" + ')');
        }
    }

    /** The sprite id of Font2.font, which ToolTipDrawer.loadAssets loads; read as fontId * 71930255. */
    static int fontId;
}
