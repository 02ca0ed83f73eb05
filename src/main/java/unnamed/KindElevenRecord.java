package unnamed;

/**
 * An int value followed by a string. All three read methods use this same layout and must change
 * together.
 * EntryLoader record kind 11; the number is inferred from the tag order.
 */
public class KindElevenRecord extends AbstractRecord {
   
   /**
    * Kept scaled, as readFields notes; only the apply paths turn it back.
    */
   int value;
   
   String name;
   
   KindElevenRecord(final EntryLoader loader) {
      super();
   }
   
   @Override
   void readFields(final ByteBuffer2 buffer) {
      // The value is kept multiplied by a constant, and setNamedValue is given it times the paired
      // factor.
      this.value = buffer.readInt((byte) 56) * -504737865;
      // The string comes after the int, so a different int size would shift where the name is
      // read.
      this.name = buffer.readString(1172064362);
   }
   
   @Override
   void writeFields(final ByteBuffer2 buffer, byte unused) {
      try {
         // The same layout as readFields, with the same scaling.
         this.value = buffer.readInt((byte) 22) * -504737865;
         this.name = buffer.readString(-1166080457);
      } catch (RuntimeException e) {
         throw ColourTables.wrapException(e, "alu.m(" + ')');
      }
   }
   
   @Override
   void writeRecord(final Sounds sender, byte unused) {
      try {
         // All three apply paths pass the same value and name; only the trailing argument differs.
         sender.setNamedValue(335724039 * this.value, this.name, 1096909856);
      } catch (RuntimeException e) {
         throw ColourTables.wrapException(e, "alu.c(" + ')');
      }
   }
   
   @Override
   void readEntry(final ByteBuffer2 buffer) {
      // The same layout as readFields.
      this.value = buffer.readInt((byte) 39) * -504737865;
      this.name = buffer.readString(1109976071);
   }
   
   @Override
   void readRecord(final Sounds sender) {
      sender.setNamedValue(335724039 * this.value, this.name, 1159786325);
   }
   
   @Override
   void writeEntry(final Sounds sender) {
      sender.setNamedValue(335724039 * this.value, this.name, 81722857);
   }
}
