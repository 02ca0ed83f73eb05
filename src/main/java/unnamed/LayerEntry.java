/*
 * Reads an entry key from a reply, and on each table callback removes the entry with that key from
 * the given EntryTable. Also holds a static helper that sets up the PooledNode pool.
 */
package unnamed;

public class LayerEntry extends LoginHandler {
   
   int value;
   
   LayerEntry(final ComponentTree tree) {
      super();
      this.value = 2141957959;
   }
   
   static void initPool(final int size, int unused) {
      try {
         // poolSize is stored scaled, while the array is created with the raw size. A negative
         // size makes the allocation throw, and that exception is wrapped and rethrown. A size of
         // 0 gives an empty pool, and tempIndex is reset to 0 either way.
         PooledNode.poolSize = -1786395627 * size;
         PooledNode.pool = new PooledNode[size];
         NodeHashTable2.tempIndex = 0;
      } catch (RuntimeException e) {
         throw ColourTables.wrapException(e, "alk.an(" + ')');
      }
   }
   
   @Override
   void onTimeout(final EntryTable table) {
      table.removeEntry(-247548535 * this.value, -1298038849);
   }
   
   @Override
   void sendRequest(final EntryTable table, byte unused) {
      try {
         table.removeEntry(-247548535 * this.value, -1156522267);
      } catch (RuntimeException e) {
         throw ColourTables.wrapException(e, "alk.c(" + ')');
      }
   }
   
   @Override
   void readReply(final ByteBuffer2 buffer, byte unused) {
      try {
         this.value = buffer.readShort(1162222719) * -2141957959;
         // Layout: a short key, then one unsigned byte that is skipped, then either a 255 marker
         // or a long that is read and discarded. readReply and readResponse must stay in step with
         // this layout.
         buffer.readUnsignedByte((byte) -56);
         if (buffer.readUnsignedByte((byte) 84) != 255) {
            // step back over the marker byte, it belongs to the long that follows
            buffer.position -= -681042949;
            buffer.readLong((short) 22332);
         }
      } catch (RuntimeException e) {
         throw ColourTables.wrapException(e, "alk.m(" + ')');
      }
   }
   
   @Override
   void readResponse(final ByteBuffer2 buffer) {
      this.value = buffer.readShort(1162222719) * -2141957959;
      buffer.readUnsignedByte((byte) -60);
      if (buffer.readUnsignedByte((byte) -15) != 255) {
         buffer.position -= -681042949;
         buffer.readLong((short) 30018);
      }
   }
   
   @Override
   void onDisconnect(final EntryTable table) {
      table.removeEntry(-247548535 * this.value, -1194376539);
   }
   
   @Override
   void handleReply(final EntryTable table) {
      table.removeEntry(-247548535 * this.value, -1513363541);
   }
   
   @Override
   void onConnect(final EntryTable table) {
      table.removeEntry(-247548535 * this.value, -1548212311);
   }
}
