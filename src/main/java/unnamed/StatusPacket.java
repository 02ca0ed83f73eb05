/*
 * Builds a status update packet from the fields set in the constructor and sends it on
 * client.connection. The constructor caps y at 65535 and heightmapLength and mapID at 255 before
 * passing everything to AbstractCacheConfig. execute, start, cancel and stop each write the same
 * eight fields in the same order, so whichever Task method is called the same field sequence goes
 * out; only execute wraps failures.
 */
package unnamed;

public class StatusPacket extends AbstractCacheConfig implements Task {
    StatusPacket(int id, int x, int y, int z, int heightmapLength, int heightmapWidth, boolean requestSeparately, boolean requestAtStartOfChunk, int mapID) {
        // Caps apply only above the limit: y = 70000 becomes 65535 and mapID = 300 becomes 255,
        // while negative values pass through; x, z and heightmapWidth are not capped.
        super(id, x, y > 65535 ? 65535 : y, z, heightmapLength > 255 ? 255 : heightmapLength, heightmapWidth, requestSeparately, requestAtStartOfChunk, mapID > 255 ? 255 : mapID);
    }

    @Override
    public void execute(int arg0) {
        try {
            PooledBuffer nodeWriter = (PooledBuffer.create(Definition.statusUpdate, client.connection.cipher, 16711935));
            // Each field is multiplied back from its stored form just before writing; the write
            // order defines the packet layout, so reordering these calls changes the bytes sent.
            nodeWriter.buffer.writeShortAdd(1829596357 * width, (byte) 0);
            nodeWriter.buffer.writeShort(725975309 * limit, 2078509791);
            // The two booleans share one byte: requestSeparately sets bit 1 and
            // requestAtStartOfChunk bit 0, giving 0 to 3; e.g. both true gives 3, only the first
            // gives 2.
            int request = requestSeparately ? 2 : 0;
            int startOfChunk = requestAtStartOfChunk ? 1 : 0;
            nodeWriter.buffer.writeByte(request | startOfChunk, 868520951);
            nodeWriter.buffer.writeShort(-1711650129 * mapRegionID, 2035987038);
            // rank goes through writeByteNegated and tag through writeShortLE, so these two fields
            // use different write methods from the plain writes around them.
            nodeWriter.buffer.writeByteNegated(1934616611 * rank, (byte) -2);
            nodeWriter.buffer.writeShort(updateCount * -622276471, 1950345256);
            nodeWriter.buffer.writeShortLE(tag * -1458171785, -837064272);
            nodeWriter.buffer.writeByte(-220263227 * flags, 868520951);
            client.connection.send(nodeWriter, -1626922693);
        } catch (RuntimeException exception) {
            throw ColourTables.wrapException(exception, "ahr.m(" + ')');
        }
    }

    @Override
    public void start() {
        // Same packet as execute, but a RuntimeException here propagates without the wrapException
        // tag.
        PooledBuffer nodeWriter = (PooledBuffer.create(Definition.statusUpdate, client.connection.cipher, 16711935));
        nodeWriter.buffer.writeShortAdd(1829596357 * width, (byte) 0);
        nodeWriter.buffer.writeShort(725975309 * limit, 1967898920);
        int request = requestSeparately ? 2 : 0;
        int startOfChunk = requestAtStartOfChunk ? 1 : 0;
        nodeWriter.buffer.writeByte(request | startOfChunk, 868520951);
        nodeWriter.buffer.writeShort(-1711650129 * mapRegionID, 2128586551);
        nodeWriter.buffer.writeByteNegated(1934616611 * rank, (byte) -74);
        nodeWriter.buffer.writeShort(updateCount * -622276471, 2128535881);
        nodeWriter.buffer.writeShortLE(tag * -1458171785, -879977779);
        nodeWriter.buffer.writeByte(-220263227 * flags, 868520951);
        client.connection.send(nodeWriter, -1839238906);
    }

    @Override
    public void cancel() {
        // Same packet again; cancel does not change any field before sending.
        PooledBuffer nodeWriter = (PooledBuffer.create(Definition.statusUpdate, client.connection.cipher, 16711935));
        nodeWriter.buffer.writeShortAdd(1829596357 * width, (byte) 0);
        nodeWriter.buffer.writeShort(725975309 * limit, 1977890435);
        int request = requestSeparately ? 2 : 0;
        int startOfChunk = requestAtStartOfChunk ? 1 : 0;
        nodeWriter.buffer.writeByte(request | startOfChunk, 868520951);
        nodeWriter.buffer.writeShort(-1711650129 * mapRegionID, 2143018354);
        nodeWriter.buffer.writeByteNegated(1934616611 * rank, (byte) -104);
        nodeWriter.buffer.writeShort(updateCount * -622276471, 2120214944);
        nodeWriter.buffer.writeShortLE(tag * -1458171785, 108247788);
        nodeWriter.buffer.writeByte(-220263227 * flags, 868520951);
        client.connection.send(nodeWriter, -2021666047);
    }

    @Override
    public void stop() {
        // Same packet again; stop leaves the fields as they are, so repeated calls send repeated
        // identical field sequences.
        PooledBuffer nodeWriter = (PooledBuffer.create(Definition.statusUpdate, client.connection.cipher, 16711935));
        nodeWriter.buffer.writeShortAdd(1829596357 * width, (byte) 0);
        nodeWriter.buffer.writeShort(725975309 * limit, 1970496994);
        int request = requestSeparately ? 2 : 0;
        int startOfChunk = requestAtStartOfChunk ? 1 : 0;
        nodeWriter.buffer.writeByte(request | startOfChunk, 868520951);
        nodeWriter.buffer.writeShort(-1711650129 * mapRegionID, 1969792039);
        nodeWriter.buffer.writeByteNegated(1934616611 * rank, (byte) -40);
        nodeWriter.buffer.writeShort(updateCount * -622276471, 2053462818);
        nodeWriter.buffer.writeShortLE(tag * -1458171785, -1484626571);
        nodeWriter.buffer.writeByte(-220263227 * flags, 868520951);
        client.connection.send(nodeWriter, -1960387879);
    }
}
