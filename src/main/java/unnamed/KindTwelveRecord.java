/*
 * Reads an optional timestamp and then an optional label, and hands both to Sounds.setTimedName.
 * Each read method takes one unsigned byte first. 255 means there is no timestamp; any other value
 * is rewound so the long is read whole. The label is read in both cases.
 */
package unnamed;

/**
 * EntryLoader record kind 12; the number is inferred from the tag order.
 */
public class KindTwelveRecord extends AbstractRecord {
   
   long timestamp;
   
   String label;
   
   KindTwelveRecord(final EntryLoader loader) {
      super();
      this.timestamp = 8227476798116553535L;
      this.label = null;
   }
   
   @Override
   void readEntry(final ByteBuffer2 buffer) {
      // With the 255 marker the timestamp field is left unchanged, so a fresh record passes on the
      // constructor's value, scaled by the factor used in setTimedName.
      if (buffer.readUnsignedByte((byte) -8) != 255) {
         // step back over the marker byte, it belongs to the long that follows
         buffer.position -= -681042949;
         this.timestamp = buffer.readLong((short) 2020) * -8227476798116553535L;
      }
      this.label = buffer.readOptionalString(-2133507648);
   }
   
   @Override
   void readRecord(final Sounds sender) {
      // timestamp is stored multiplied by one constant on read and by another here; change the two
      // together.
      sender.setTimedName(this.timestamp * 4576554353100321601L, this.label, -681042949);
   }
   
   @Override
   void writeRecord(final Sounds sender, byte unused) {
      try {
         sender.setTimedName(this.timestamp * 4576554353100321601L, this.label, -681042949);
      } catch (RuntimeException e) {
         throw ColourTables.wrapException(e, "alv.c(" + ')');
      }
   }
   
   @Override
   void writeEntry(final Sounds sender) {
      sender.setTimedName(this.timestamp * 4576554353100321601L, this.label, -681042949);
   }
   
   @Override
   void readFields(final ByteBuffer2 buffer) {
      if (buffer.readUnsignedByte((byte) 14) != 255) {
         buffer.position -= -681042949;
         this.timestamp = buffer.readLong((short) 19877) * -8227476798116553535L;
      }
      this.label = buffer.readOptionalString(-955254548);
   }
   
   @Override
   void writeFields(final ByteBuffer2 buffer, byte unused) {
      try {
         if (buffer.readUnsignedByte((byte) 50) != 255) {
            buffer.position -= -681042949;
            this.timestamp = buffer.readLong((short) 27026) * -8227476798116553535L;
         }
         this.label = buffer.readOptionalString(1505409263);
      } catch (RuntimeException e) {
         throw ColourTables.wrapException(e, "alv.m(" + ')');
      }
   }
}
