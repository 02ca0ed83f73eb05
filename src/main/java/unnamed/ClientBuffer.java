/*
 * Holds the public fields of one entry, such as world, name and load flags, alongside static
 * helpers used elsewhere in the client. The helpers reset client settings, decode UTF-8 bytes into
 * a String, wrap a Level in a TaskAdapter for the event queue, and hand out ClientState objects
 * from a pool. Each helper rethrows any RuntimeException through ColourTables.wrapException with a
 * short tag naming it.
 */
package unnamed;

public class ClientBuffer {

    public int world;

    public boolean isEnabled;

    public String name;

    public String jsonValue;

    public String sessionToken;

    public int readOffset;

    public boolean isLoaded;

    public String previousName;

    public int lastIndex;

    public int byteCount;

    /** A friends-list value that scripts read; stored encoded, read as x * 910186329. */
    public int x;

    /** Whether scripts see this friends-list entry as visible. */
    public boolean visible;

    ClientBuffer() {
    }

    /**
     * Saves the shared settings before applying them and clears client.settingsChanged last;
     * setVarFromStack uses the same save, apply, clear order.
     */
    static final void resetClientState(ScriptState state, int guard) {
        try {
            CameraState.reset(true, -932590045);
            Utf8Codec.flushMonitor((byte) -128);
            ToggleMessage.sharedSettings.save((byte) 5);
            ClientSettings.apply((short) 12063);
            client.settingsChanged = false;
        } catch (RuntimeException e) {
            throw ColourTables.wrapException(e, "u.asw(" + ')');
        }
    }

    public static String decodeUtf8(byte[] bytes, int offset, int length, int pad) {
        try {
            // Each pass of the loop reads at least one byte and writes exactly one char, so length
            // chars always suffice and dstPos ends at or below length.
            char[] dst = new char[length];
            int dstPos = 0;
            int i = offset;
            int end = length + offset;

            while (i < end) {
                int b0 = bytes[i++] & 255;
                int fullCodePoint;
                // A zero byte becomes U+FFFD rather than a NUL char, and a stray continuation byte
                // (128 to 191) also becomes U+FFFD.
                if (b0 < 128) {
                    fullCodePoint = b0 == 0 ? '\ufffd' : b0;
                } else if (b0 < 192) {
                    fullCodePoint = '\ufffd';
                } else if (b0 < 224) {
                    // A missing or invalid continuation byte consumes only the lead byte, so the
                    // next byte is decoded on its own. For C3 A9 the result is (3 << 6) | 41 =
                    // 233, which is 'é'. C1 81 gives 65, which is below 128, so that overlong form
                    // becomes U+FFFD.
                    if (i < end && (bytes[i] & 192) == 128) {
                        fullCodePoint = (b0 & 31) << 6 | bytes[i++] & 63;
                        if (fullCodePoint < 128) {
                            fullCodePoint = '\ufffd';
                        }
                    } else {
                        fullCodePoint = '\ufffd';
                    }
                } else if (b0 < 240) {
                    // Three-byte forms that decode below 2048 are overlong and become U+FFFD.
                    if (i + 1 < end && (bytes[i] & 192) == 128 && (bytes[i + 1] & 192) == 128) {
                        fullCodePoint = (b0 & 15) << 12 | (bytes[i++] & 63) << 6 | bytes[i++] & 63;
                        if (fullCodePoint < 2048) {
                            fullCodePoint = '\ufffd';
                        }
                    } else {
                        fullCodePoint = '\ufffd';
                    }
                } else if (b0 < 248) {
                    if (i + 2 < end && (bytes[i] & 192) == 128 && (bytes[i + 1] & 192) == 128 && 128 == (bytes[i + 2] & 192)) {
                        fullCodePoint = (b0 & 7) << 18 | (bytes[i++] & 63) << 12 | (bytes[i++] & 63) << 6 | bytes[i++] & 63;
                        if (fullCodePoint >= 65536 && fullCodePoint <= 1114111) {
                            fullCodePoint = '\ufffd';
                        } else {
                            fullCodePoint = '\ufffd';
                        }
                    } else {
                        fullCodePoint = '\ufffd';
                    }
                } else {
                    fullCodePoint = '\ufffd';
                }

                dst[dstPos++] = (char) fullCodePoint;
            }

            return new String(dst, 0, dstPos);
        } catch (RuntimeException e) {
            throw ColourTables.wrapException(e, "u.k(" + ')');
        }
    }

    /**
     * Wraps the Level in a TaskAdapter and passes it to GameStateKind.enqueueEvent.
     */
    public static void submitTask(Level task, int guard) {
        try {
            GameStateKind.enqueueEvent(new TaskAdapter(task), -1683813496);
        } catch (RuntimeException e) {
            throw ColourTables.wrapException(e, "u.k(" + ')');
        }
    }

    static ClientState acquireBuffer(int guard) {
        try {
            // A pooled ClientState is reused when one is available, and the pool's size counter
            // changes only in that case. An empty pool yields a new ClientState.
            ClientState state = (ClientState) ClientState.pool.removeNext(2034617147);
            if (state != null) {
                ClientState.poolSize += -2136455217;
                return state;
            } else {
                return new ClientState();
            }
        } catch (RuntimeException e) {
            throw ColourTables.wrapException(e, "u.k(" + ')');
        }
    }

}
