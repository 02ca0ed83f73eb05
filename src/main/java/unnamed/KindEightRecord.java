/*
 * Carries a short index and a byte kind from a ByteBuffer2 to Sounds.setKind. readFields,
 * readEntry and writeFields each read the short and then the byte. readRecord, writeRecord and
 * writeEntry each pass both fields on, so one of the reads should run before any apply call.
 */
package unnamed;

/**
 * EntryLoader record kind 8; the number is inferred from the tag order.
 */
public class KindEightRecord extends AbstractRecord {
   
   int index;
   
   byte kind;
   
   KindEightRecord(final EntryLoader loader) {
      super();
      this.index = -158573693;
   }
   
   @Override
   void writeFields(final ByteBuffer2 buffer, byte unused) {
      try {
         // The short is stored multiplied by one constant and multiplied by another before
         // setKind, so changing either factor alone changes the index the sender receives.
         this.index = buffer.readShort(1162222719) * 158573693;
         this.kind = buffer.readByte(1470854658);
      } catch (RuntimeException e) {
         throw ColourTables.wrapException(e, "alp.m(" + ')');
      }
   }
   
   @Override
   void readRecord(final Sounds sender) {
      sender.setKind(-1495927595 * this.index, this.kind, (byte) 16);
   }
   
   @Override
   void writeRecord(final Sounds sender, byte unused) {
      try {
         sender.setKind(-1495927595 * this.index, this.kind, (byte) 16);
      } catch (RuntimeException e) {
         throw ColourTables.wrapException(e, "alp.c(" + ')');
      }
   }
   
   @Override
   void readFields(final ByteBuffer2 buffer) {
      this.index = buffer.readShort(1162222719) * 158573693;
      this.kind = buffer.readByte(1365301545);
   }
   
   @Override
   void readEntry(final ByteBuffer2 buffer) {
      this.index = buffer.readShort(1162222719) * 158573693;
      this.kind = buffer.readByte(-1630858253);
   }
   
   @Override
   void writeEntry(final Sounds sender) {
      sender.setKind(-1495927595 * this.index, this.kind, (byte) 16);
   }
}
