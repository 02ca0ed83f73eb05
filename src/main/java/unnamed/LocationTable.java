/*
 * Keeps a static table of ItemDefinition2 entries addressed relative to a base taken from
 * CameraFocus.cacheKey. It also holds byte-stream parsers and two unrelated client actions. The
 * four lookup methods share one rule: an entry comes back only when loaded is set and the index
 * lies between the base and maxIndex inclusive, and otherwise null. loadFromBytes and readArchive
 * accept format 2 only, read an optional section when flagged, and pass the rest to
 * ScriptCommands.decodeEntries. The readSizes methods overwrite entry ranks from a stream.
 */
package unnamed;

public class LocationTable {
    static ItemDefinition2[] entries;
    static boolean loaded = false;
    public static int maxIndex;
    static final int MODE_ONE = 1;
    public static int lastIndex;
    static final int MODE_NEG = -1;
    static final int MODE_TWO = 2;

    public static ItemDefinition2 findEntry(int index) {
        // Indices are shifted by the base: with a base of 100 and a maxIndex of 150, index 120
        // reads entries[20] and index 151 returns null. Because the upper bound is inclusive,
        // entries needs maxIndex minus base plus one slots.
        if (loaded && index >= 1652918313 * CameraFocus.cacheKey && index <= -505875311 * maxIndex) {
            return entries[index - 1652918313 * CameraFocus.cacheKey];
        } else {
            return null;
        }
    }

    public static ItemDefinition2 lookupEntry(int index) {
        // Applies the same loaded check and inclusive range rule as findEntry.
        if (loaded && index >= 1652918313 * CameraFocus.cacheKey && index <= -505875311 * maxIndex) {
            return entries[index - 1652918313 * CameraFocus.cacheKey];
        } else {
            return null;
        }
    }

    public static ItemDefinition2 fetchEntry(int index) {
        if (loaded && index >= 1652918313 * CameraFocus.cacheKey && index <= -505875311 * maxIndex) {
            return entries[index - 1652918313 * CameraFocus.cacheKey];
        } else {
            return null;
        }
    }

    public static ItemDefinition2 peekEntry(int index) {
        if (loaded && index >= 1652918313 * CameraFocus.cacheKey && index <= -505875311 * maxIndex) {
            return entries[index - 1652918313 * CameraFocus.cacheKey];
        } else {
            return null;
        }
    }

    /**
     * A first byte other than 2 returns false before anything else is read. Otherwise a second
     * byte equal to 1 means an optional section precedes the entries, and it must be consumed
     * before decodeEntries runs.
     */
    public static boolean loadFromBytes(byte[] data) {
        ByteBuffer2 buffer = new ByteBuffer2(data);
        int format = buffer.readUnsignedByte((byte) -32);
        if (format != 2) {
            return false;
        } else {
            boolean hasSection = buffer.readUnsignedByte((byte)-50) == 1;
            if (hasSection) {
                OptionalSection.read(buffer, (short)-20992);
            }
            ScriptCommands.decodeEntries(buffer, (byte)2);
            return true;
        }
    }

    static final void openCurrentInterface(ScriptState state, int dummy) {
        try {
            // Nothing is sent unless gameState is 11, and the packet carries no payload beyond its
            // type.
            if (11 != client.gameState * 1766317249) {
                return;
            }

            PooledBuffer packet = PooledBuffer.create(Definition.openInterfaceType, client.connection.cipher, 16711935);
            client.connection.send(packet, -1580235914);
        } catch (RuntimeException e) {
            throw ColourTables.wrapException(e, "tj.amp(" + ')');
        }
    }

    /**
     * Uses the same format check and read order as loadFromBytes.
     */
    public static boolean readArchive(byte[] data) {
        ByteBuffer2 buffer = new ByteBuffer2(data);
        int format = buffer.readUnsignedByte((byte) -51);
        if (format != 2) {
            return false;
        } else {
            boolean hasSection = buffer.readUnsignedByte((byte)-108) == 1;
            if (hasSection) {
                OptionalSection.read(buffer, (short)-11340);
            }
            ScriptCommands.decodeEntries(buffer, (byte) -87);
            return true;
        }
    }

    /**
     * Reads OptionState.count pairs, each a smart index followed by an unsigned short. The value
     * 65535 is stored as -1. The index goes straight into entries with no base offset. A pair
     * whose slot is null still consumes its bytes, which keeps later pairs aligned.
     */
    static void readSizesA(ByteBuffer2 buffer) {
        for(int i = 0; i < 1153743561 * OptionState.count; ++i) {
            int index = buffer.readSmart((short) -27490);
            int size = buffer.readUnsignedShort(1162222719);
            if (size == 65535) {
                size = -1;
            }

            if (null != entries[index]) {
                entries[index].rank = size * -857794107;
            }
        }
    }

    static void readSizesB(ByteBuffer2 buffer) {
        for(int i = 0; i < 1153743561 * OptionState.count; ++i) {
            int index = buffer.readSmart((short) -14691);
            int size = buffer.readUnsignedShort(1162222719);
            if (size == 65535) {
                size = -1;
            }

            if (null != entries[index]) {
                entries[index].rank = size * -857794107;
            }
        }
    }

    static void readSizesC(ByteBuffer2 buffer) {
        for(int i = 0; i < 1153743561 * OptionState.count; ++i) {
            int index = buffer.readSmart((short) -26901);
            int size = buffer.readUnsignedShort(1162222719);
            if (size == 65535) {
                size = -1;
            }

            if (null != entries[index]) {
                entries[index].rank = size * -857794107;
            }
        }
    }

    static void updateCameraPosition(int dummy) {
        try {
            SceneOffset base = client.world.getBase((byte)1);
            Position position = IntLookup.camera.getCameraPosition(617526823);
            // Camera coordinates are made relative to the scene base by shifting the base left by
            // 9 first, so a base x of 50 subtracts 25600. The y value is only negated.
            ScrollState.cameraX = 1680747237 * ((int)position.x - (base.x * 127679513 << 9));
            Console.pendingCount = -(int)position.y * -1365297795;
            PitchState.cameraY = -1181860511 * ((int)position.z - (base.y * 468558693 << 9));
            // 2607.59... converts radians into the 16384-step angle unit.
            GameStateTask.sessionCounter = 709117373 * (((int)(IntLookup.camera.getPitch((byte)2) * 2607.5945876176133) & 16383));
            // The & 16383 keeps each angle in the range 0 to 16383, so a full turn wraps back to
            // 0.
            AnimatedFloat.instanceCount = 2118136689 * (((int)(IntLookup.camera.getYaw((byte)66) * 2607.5945876176133) & 16383));
            MovementState.heading = 0;
        } catch (RuntimeException e) {
            throw ColourTables.wrapException(e, "tj.hs(" + ')');
        }
    }

    /**
     * Only RuntimeException is caught, so the Error escapes and the class is never instantiated.
     */
    LocationTable() throws Throwable {
        try {
            throw new Error();
        } catch (RuntimeException e) {
            throw ColourTables.wrapException(e, "tj.<init>(" + ')');
        }
    }
}
