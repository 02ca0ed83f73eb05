package unnamed;

/**
 * Holds one short from the buffer, stored scaled by a constant. The read factor and the factor
 * used for setValue must stay paired.
 * EntryLoader record kind 7; the number is inferred from the tag order.
 */
public class KindSevenRecord extends AbstractRecord {
   
   int value;
   
   KindSevenRecord(final EntryLoader loader) {
      super();
      // The value stays at this default until one of the read methods runs.
      this.value = -1431982759;
   }
   
   @Override
   void writeEntry(final Sounds sender) {
      // Only the byte argument differs between the three apply methods. All three pass the same
      // scaled-back value.
      sender.setValue(-2033568489 * this.value, (byte) -50);
   }
   
   @Override
   void writeFields(final ByteBuffer2 buffer, byte unused) {
      try {
         // readShort is signed, so the stored short ranges over -32768..32767, and a negative
         // value can reach setValue.
         this.value = buffer.readShort(1162222719) * 1431982759;
      } catch (RuntimeException e) {
         throw ColourTables.wrapException(e, "alo.m(" + ')');
      }
   }
   
   @Override
   void readEntry(final ByteBuffer2 buffer) {
      // All three read methods must consume exactly one short, or every later record in the buffer
      // is misread.
      this.value = buffer.readShort(1162222719) * 1431982759;
   }
   
   @Override
   void readFields(final ByteBuffer2 buffer) {
      this.value = buffer.readShort(1162222719) * 1431982759;
   }
   
   @Override
   void readRecord(final Sounds sender) {
      sender.setValue(-2033568489 * this.value, (byte) -87);
   }
   
   @Override
   void writeRecord(final Sounds sender, byte unused) {
      try {
         sender.setValue(-2033568489 * this.value, (byte) -79);
      } catch (RuntimeException e) {
         throw ColourTables.wrapException(e, "alo.c(" + ')');
      }
   }
}
