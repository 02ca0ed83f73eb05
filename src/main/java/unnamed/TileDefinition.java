/*
 * Decodes a record holding a kind, an optional secondary kind and offset, two strings, and
 * parallel xs and ys point arrays. decodeWithKind and decodeBody read the same layout; the first
 * wraps exceptions. Static script handlers send a text packet, compute a modulus and look up an
 * entry by ranged index.
 */
package unnamed;

public class TileDefinition {

    String nameA;

    ClientState2 secondaryKind;

    String nameB;

    /**
     * Keeps the constructor's default unless the record's kind is code102.
     */
    int offset;

    ClientState2 kind;

    public int[] xs;

    public int[] ys;

    static String defaultName;

    /**
     * The layout is: kind ordinal; then, only for code102, a secondary ordinal and an offset;
     * nameA; nameB; a point count; then that many x,y int pairs. An ordinal outside values()
     * throws ArrayIndexOutOfBoundsException, and a negative count throws
     * NegativeArraySizeException. A zero count leaves both arrays empty.
     */
    void decodeWithKind(ByteBuffer2 buffer, int i) {
        try {
            int kindOrdinal = buffer.readInt(1582508574);
            kind = ClientState2.values()[kindOrdinal];
            if (kind == ClientState2.code102) {
                int secondaryOrdinal = buffer.readInt(1495535146);
                secondaryKind = ClientState2.values()[secondaryOrdinal];
                offset = buffer.readInt(2146800106) * -1038909459;
            }
            nameA = buffer.readString(28698380);
            nameB = buffer.readString(812491644);
            int pointCount = buffer.readInt(1985698115);
            xs = new int[pointCount];
            ys = new int[pointCount];
            for (int point = 0; point < pointCount; point++) {
                xs[point] = buffer.readInt(1721841826);
                ys[point] = buffer.readInt(1711310622);
            }
        } catch (RuntimeException runtimeException) {
            throw ColourTables.wrapException(runtimeException, "fa.m(" + ')');
        }
    }

    TileDefinition() {
        try {
            // Sets the default offset, which stays in place for every kind except code102 because
            // decoding only writes offset in that case.
            offset = 1038909459;
        } catch (RuntimeException runtimeException) {
            throw ColourTables.wrapException(runtimeException, "fa.<init>(" + ')');
        }
    }

    void decodeBody(ByteBuffer2 buffer) {
        // Reads the same layout as decodeWithKind and fails the same way, but a RuntimeException
        // propagates without wrapping.
        int kindOrdinal = buffer.readInt(1833313970);
        kind = ClientState2.values()[kindOrdinal];
        if (kind == ClientState2.code102) {
            int secondaryOrdinal = buffer.readInt(1738621528);
            secondaryKind = ClientState2.values()[secondaryOrdinal];
            offset = buffer.readInt(1883422687) * -1038909459;
        }
        nameA = buffer.readString(-1763106161);
        nameB = buffer.readString(-1503768981);
        int pointCount = buffer.readInt(1645613861);
        xs = new int[pointCount];
        ys = new int[pointCount];
        for (int i = 0; i < pointCount; i++) {
            xs[i] = buffer.readInt(1640232352);
            ys[i] = buffer.readInt(1854371931);
        }
    }

    static final void sendTextMessage(ScriptState scriptState, short s) {
        try {
            // Pops one string. The packet holds a single byte with the text length plus one,
            // followed by the string itself.
            String text = (String) scriptState.objectValues[
                    -290357331 * (scriptState.objectSp -= -1650705371)];
            PooledBuffer pooledBuffer =
                    PooledBuffer.create(Definition.textPacket,
                            client.connection.cipher, 16711935);
            pooledBuffer.buffer.writeByte(text.length() + 1, -113268302);
            pooledBuffer.buffer.writeString(text, -1507500983);
            client.connection.send(pooledBuffer, -1840810174);
        } catch (RuntimeException runtimeException) {
            throw ColourTables.wrapException(runtimeException, "fa.te(" + ')');
        }
    }

    static final void modOp(ScriptState scriptState, int i) {
        try {
            // Pops two ints: the dividend from the lower slot and the divisor from the slot above
            // it.
            int dividend = scriptState.intValues[
                    1482319719 * (scriptState.intSpCounter -= -821458770)];
            int divisor = scriptState.intValues[
                    1 + scriptState.intSpCounter * 1482319719];
            // Java's % takes the sign of the dividend, so -7 % 3 pushes -1. A zero divisor throws
            // ArithmeticException, which is rethrown wrapped.
            scriptState.intValues[
                    1482319719 * (scriptState.intSpCounter += 1736754263) - 1] =
                    dividend % divisor;
        } catch (RuntimeException runtimeException) {
            throw ColourTables.wrapException(runtimeException, "fa.abw(" + ')');
        }
    }

    public static ItemDefinition2 getByIndex(int index, byte b) {
        try {
            // Returns an entry only when the table is loaded and the index lies between the base
            // and maxIndex, both inclusive. The index is taken relative to the base, so a base of
            // 100 maps index 105 to entries[5]. Any other index returns null.
            if (LocationTable.loaded && index >= 1652918313 * CameraFocus.cacheKey &&
                    index <= -505875311 * LocationTable.maxIndex)
                return LocationTable.entries[
                        index - 1652918313 * CameraFocus.cacheKey];
            return null;
        } catch (RuntimeException runtimeException) {
            throw ColourTables.wrapException(runtimeException, "fa.m(" + ')');
        }
    }
}
