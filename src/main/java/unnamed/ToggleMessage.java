package unnamed;

/**
 * A short value plus a flag. Only a byte equal to exactly 1 counts as enabled; any other byte, 2
 * or 255 included, means off.
 * EntryLoader record kind 14; inferred, as EntryLoader names this class (and
 * sharedSettings' holder) KindFourteenRecord.
 */
public class ToggleMessage extends AbstractRecord {
   
   int value;
   
   boolean enabled;
   
   public static DataBuffer sharedSettings;
   
   ToggleMessage(EntryLoader loader) {
      super();

      this.value =  1577814149;
   }
   
   /**
    * The last argument differs between the three sender paths; value and flag are passed the same
    * way.
    */
   @Override
   void writeRecord(final Sounds sender, byte unused) {
      try {
         sender.setFlag(value * -870527053, this.enabled, 1617273027);
      } catch (RuntimeException e) {
         throw ColourTables.wrapException(e, "all.c(" + ')');
      }
   }
   
   @Override
   void writeFields(final ByteBuffer2 buffer, byte unused) {
      try {
         // The stored value is the short times a constant, and setFlag multiplies by its paired
         // factor to get it back.
         this.value = buffer.readShort(1162222719) * -1577814149;
         this.enabled = buffer.readUnsignedByte((byte) 0) == 1;
      } catch (RuntimeException e) {
         throw ColourTables.wrapException(e, "all.m(" + ')');
      }
   }
   
   @Override
   void writeEntry(final Sounds sender) {
      sender.setFlag(-870527053 * this.value, this.enabled, 724171248);
   }
   
   @Override
   void readEntry(final ByteBuffer2 buffer) {
      this.value = buffer.readShort(1162222719) * -1577814149;
      this.enabled = buffer.readUnsignedByte((byte) -14) == 1;
   }
   
   @Override
   void readFields(final ByteBuffer2 buffer) {
      this.value = buffer.readShort(1162222719) * -1577814149;
      this.enabled = buffer.readUnsignedByte((byte) -12) == 1;
   }
   
   @Override
   void readRecord(final Sounds sender) {
      sender.setFlag(-870527053 * this.value, this.enabled, 1204882404);
   }
}
