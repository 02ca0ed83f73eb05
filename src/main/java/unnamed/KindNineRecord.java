/*
 * Moves a rectangle from a ByteBuffer2 into Sounds.setRect. The three read methods consume the
 * same layout: two ints for x and y, then two unsigned bytes for width and height. The three apply
 * methods pass all four fields on, so a read should come first, since the fields start at zero.
 */
package unnamed;

/**
 * EntryLoader record kind 9; the number is inferred from the tag order.
 */
public class KindNineRecord extends AbstractRecord {
   
   int x;
   
   int y;
   
   int width;
   
   int height;
   
   KindNineRecord(final EntryLoader loader) {
      super();
   }
   
   @Override
   void writeRecord(final Sounds sender, byte unused) {
      try {
         // Each field is multiplied here by a different constant from the one used on read. Both
         // factors of a field must change together, or the value the sender gets changes.
         sender.setRect(967836599 * this.x, 1590852487 * this.y, 206886145 * this.width, -135609253 * this.height, 486825310);
      } catch (RuntimeException e) {
         throw ColourTables.wrapException(e, "alr.c(" + ')');
      }
   }
   
   @Override
   void readFields(final ByteBuffer2 buffer) {
      this.x = buffer.readInt((byte) 52) * 801851911;
      this.y = buffer.readInt((byte) 83) * 1314282039;
      // Width and height come from single unsigned bytes, so before scaling they lie in 0..255 and
      // are never negative.
      this.width = buffer.readUnsignedByte((byte) -86) * -1823999;
      this.height = buffer.readUnsignedByte((byte) 72) * 421841875;
   }
   
   @Override
   void writeEntry(final Sounds sender) {
      sender.setRect(967836599 * this.x, 1590852487 * this.y, 206886145 * this.width, -135609253 * this.height, 49829726);
   }
   
   @Override
   void readEntry(final ByteBuffer2 buffer) {
      this.x = buffer.readInt((byte) 84) * 801851911;
      this.y = buffer.readInt((byte) 4) * 1314282039;
      this.width = buffer.readUnsignedByte((byte) -20) * -1823999;
      this.height = buffer.readUnsignedByte((byte) -31) * 421841875;
   }
   
   @Override
   void readRecord(final Sounds sender) {
      sender.setRect(967836599 * this.x, 1590852487 * this.y, 206886145 * this.width, -135609253 * this.height, 1155730241);
   }
   
   @Override
   void writeFields(final ByteBuffer2 buffer, byte unused) {
      try {
         this.x = buffer.readInt((byte) 115) * 801851911;
         this.y = buffer.readInt((byte) 34) * 1314282039;
         this.width = buffer.readUnsignedByte((byte) 36) * -1823999;
         this.height = buffer.readUnsignedByte((byte) 62) * 421841875;
      } catch (RuntimeException e) {
         throw ColourTables.wrapException(e, "alr.m(" + ')');
      }
   }
}
