package unnamed;

/**
 * An int count followed by a long serial. Each field is kept scaled by a constant and passed to
 * the sender with its paired factor.
 * EntryLoader record kind 13; the number is inferred from the tag order.
 */
public class KindThirteenRecord extends AbstractRecord {
   
   /**
    * Both fields start at 0, and 0 times any factor is 0. Applying before a read therefore passes
    * count 0 and serial 0.
    */
   long serial;
   
   int count;
   
   /**
    * There are no defaults; count and serial read 0 until one of the read methods runs.
    */
   KindThirteenRecord(final EntryLoader loader) {
      super();
   }
   
   @Override
   void readRecord(final Sounds sender) {
      // setSerialCount takes the count first, matching the order the fields are read in.
      sender.setSerialCount(1058539137 * this.count, 418801298994427047L * this.serial);
   }
   
   @Override
   void writeFields(final ByteBuffer2 buffer, byte unused) {
      try {
         // The int precedes the long. Reading them in the other order shifts every later field by
         // four bytes.
         this.count = buffer.readInt((byte) 4) * -160286335;
         this.serial = buffer.readLong((short) 28304) * -4465163900802993385L;
      } catch (RuntimeException e) {
         throw ColourTables.wrapException(e, "alw.m(" + ')');
      }
   }
   
   @Override
   void writeRecord(final Sounds sender, byte unused) {
      try {
         sender.setSerialCount(1058539137 * this.count, 418801298994427047L * this.serial);
      } catch (RuntimeException e) {
         throw ColourTables.wrapException(e, "alw.c(" + ')');
      }
   }
   
   @Override
   void readEntry(final ByteBuffer2 buffer) {
      // The three read methods must keep the same order and widths: an int, then a long, twelve
      // bytes in all.
      this.count = buffer.readInt((byte) 116) * -160286335;
      this.serial = buffer.readLong((short) 21586) * -4465163900802993385L;
   }
   
   @Override
   void writeEntry(final Sounds sender) {
      sender.setSerialCount(1058539137 * this.count, 418801298994427047L * this.serial);
   }
   
   @Override
   void readFields(final ByteBuffer2 buffer) {
      this.count = buffer.readInt((byte) 80) * -160286335;
      this.serial = buffer.readLong((short) 16501) * -4465163900802993385L;
   }
}
