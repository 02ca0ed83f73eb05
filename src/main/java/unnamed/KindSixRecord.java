/*
 * Reads a string followed by an int from a ByteBuffer2, and hands the string to a Sounds by
 * assigning its text field. Also holds a static helper that prints an error message.
 */
package unnamed;

/**
 * EntryLoader record kind 6; the number is inferred from the tag order.
 */
public class KindSixRecord extends AbstractRecord {
   
   String text;
   
   KindSixRecord(final EntryLoader loader) {
      super();
   }
   
   static final void printError(final String message, int unused) {
      try {
         // Before printing, the message goes through TextUtil.replaceAll with "%0a" and a newline,
         // and then gets an "Error: " prefix.
         System.out.println("Error: " + TextUtil.replaceAll(message, "%0a", "\n", -1952206973));
      } catch (RuntimeException e) {
         throw ColourTables.wrapException(e, "alj.j(" + ')');
      }
   }
   
   @Override
   void writeEntry(final Sounds sender) {
      sender.text = this.text;
   }
   
   @Override
   void writeFields(final ByteBuffer2 buffer, byte unused) {
      try {
         this.text = buffer.readString(-740204262);
         // The int is read only to move past it. Without this read the position stays before the
         // int, and later reads would start in the wrong place.
         buffer.readInt((byte) 28);
      } catch (RuntimeException e) {
         throw ColourTables.wrapException(e, "alj.m(" + ')');
      }
   }
   
   @Override
   void writeRecord(final Sounds sender, byte unused) {
      try {
         sender.text = this.text;
      } catch (RuntimeException e) {
         throw ColourTables.wrapException(e, "alj.c(" + ')');
      }
   }
   
   @Override
   void readEntry(final ByteBuffer2 buffer) {
      this.text = buffer.readString(-1360075983);
      buffer.readInt((byte) 50);
   }
   
   @Override
   void readRecord(final Sounds sender) {
      sender.text = this.text;
   }
   
   @Override
   void readFields(final ByteBuffer2 buffer) {
      this.text = buffer.readString(-780606915);
      buffer.readInt((byte) 67);
   }
}
