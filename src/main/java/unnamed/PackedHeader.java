/*
 * Decodes a fixed-layout record from a byte buffer: one 32-bit word split into three bit fields,
 * then six 16-bit reads. Each value is stored multiplied by its own constant.
 */
package unnamed;

public class PackedHeader extends Node {
   public final int widthHint;
   public final int offsetX;
   public final int heightHint;
   public final int flags;
   public final int sizeB;
   public final int sizeA;
   public final int posX;
   public final int posY;
   public final int offsetY;

   PackedHeader(ByteBuffer2 buf) {
      try {
         // Bits 28-31 give flags, bits 14-27 widthHint and bits 0-13 heightHint; for example
         // 0x30004005 yields 3, 1 and 5.
         int packedBits = buf.readInt((byte)10);
         this.flags = -223557975 * (packedBits >>> 28);
         this.widthHint = -1245524833 * (packedBits >>> 14 & 16383);
         this.heightHint = -202770299 * (packedBits & 16383);
         // Reads consume the buffer in sequence, so this statement order fixes the field layout.
         this.posX = buf.readShort((byte)-11) * 731350337;
         this.posY = buf.readShort((byte)-3) * -64185577;
         this.sizeA = buf.readShort((byte)-31) * -2096975325;
         this.sizeB = buf.readShort((byte)10) * 210123017;
         this.offsetX = buf.readShort((byte)30) * -858933247;
         this.offsetY = buf.readShort((byte)-21) * 1590796521;
      } catch (RuntimeException e) {
         throw ColourTables.wrapException(e, "afq.<init>(" + ')');
      }
   }
}
