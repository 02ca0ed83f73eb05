/*
 * Reads an optional timestamp and an optional label, and passes both to Sounds.setTimedText. Also
 * holds a static RGB blend helper. In each read method, a leading byte of 255 marks an absent
 * timestamp; any other value is the first byte of the long. The label is read in either case.
 */
package unnamed;

/**
 * EntryLoader record kind 10; the number is inferred from the tag order.
 */
public class KindTenRecord extends AbstractRecord {
   
   long timestamp;
   
   String label;
   
   KindTenRecord(final EntryLoader loader) {
      super();
      this.timestamp = 3116137686471304925L;
      this.label = null;
   }
   
   // mixes two RGB colours, alpha 0..255 weighting the second one
   public static int blendPixels(int color, int otherColor, int alpha, int unused) {
      try {
         // Red and blue are masked with 0xFF00FF and green with 0xFF00, so each channel can be
         // multiplied by up to 255 without spilling into its neighbour. The masks and the shift by
         // 8 keep channel*weight/256, truncated. For example, otherColor 0xFFFFFF with alpha 255
         // becomes 0xFEFEFE, while color adds 0 because inverseAlpha is 0.
         int inverseAlpha = 255 - alpha;
         color = (inverseAlpha * (color & 16711935) & -16711936 | inverseAlpha * (color & 65280) & 16711680) >>> 8;
         otherColor = (alpha * (otherColor & 16711935) & -16711936 | alpha * (otherColor & 65280) & 16711680) >>> 8;
         return color + otherColor;
      } catch (RuntimeException e) {
         throw ColourTables.wrapException(e, "alt.y(" + ')');
      }
   }
   
   @Override
   void readFields(final ByteBuffer2 buffer) {
      // When the marker is 255 no long is read, and timestamp keeps its current value, which on a
      // fresh record is the constructor's constant.
      if (buffer.readUnsignedByte((byte) 79) != 255) {
         // step back over the marker byte, it belongs to the long that follows
         buffer.position -= -681042949;
         this.timestamp = buffer.readLong((short) 9250) * -3116137686471304925L;
      }
      this.label = buffer.readOptionalString(-389323689);
   }
   
   @Override
   void writeFields(final ByteBuffer2 buffer, byte unused) {
      try {
         if (buffer.readUnsignedByte((byte) -35) != 255) {
            buffer.position -= -681042949;
            this.timestamp = buffer.readLong((short) 14598) * -3116137686471304925L;
         }
         this.label = buffer.readOptionalString(-890984055);
      } catch (RuntimeException e) {
         throw ColourTables.wrapException(e, "alt.m(" + ')');
      }
   }
   
   @Override
   void writeRecord(final Sounds sender, byte unused) {
      try {
         sender.setTimedText(-604402613062771061L * this.timestamp, this.label, 0, 889562053);
      } catch (RuntimeException e) {
         throw ColourTables.wrapException(e, "alt.c(" + ')');
      }
   }
   
   @Override
   void readEntry(final ByteBuffer2 buffer) {
      if (buffer.readUnsignedByte((byte) -19) != 255) {
         buffer.position -= -681042949;
         this.timestamp = buffer.readLong((short) 25363) * -3116137686471304925L;
      }
      this.label = buffer.readOptionalString(1570872896);
   }
   
   @Override
   void readRecord(final Sounds sender) {
      sender.setTimedText(-604402613062771061L * this.timestamp, this.label, 0, 889562053);
   }
   
   @Override
   void writeEntry(final Sounds sender) {
      sender.setTimedText(-604402613062771061L * this.timestamp, this.label, 0, 889562053);
   }
}
