/*
 * Builds a layout template that adds two size fields to the ObjectTemplate2 fields, and all three
 * of its state accessors report LoaderState.STATE_K. Both static readers take the same path. They
 * parse a layout spec from a ByteBuffer2, then read one unsigned byte that is passed along but
 * never stored, an unsigned byte for sizeX and an unsigned short for sizeY. They then build the
 * object from all of these.
 */
package unnamed;

public class ObjectTemplate extends ObjectTemplate2 implements OptionProvider {
   public final int sizeX;
   public final int sizeY;

   @Override
   public LoaderState secondary() {
      return LoaderState.STATE_K;
   }

   @Override
   public LoaderState pick(int dummy) {
      try {
         return LoaderState.STATE_K;
      } catch (RuntimeException ex) {
         throw ColourTables.wrapException(ex, "aer.c(" + ')');
      }
   }

   ObjectTemplate(Location location, Placement placement, int fieldA, int fieldB, int fieldC, int fieldD, int fieldE, int fieldF, int fieldG, int unusedValue, int sizeX, int sizeY) {
      super(location, placement, fieldA, fieldB, fieldC, fieldD, fieldE, fieldF, fieldG);

      try {
         // sizeX and sizeY are stored as products with fixed constants, not as the counts read
         // from the stream, and the int multiplication wraps.
         this.sizeX = sizeX * -213860805;
         this.sizeY = 1625670867 * sizeY;
      } catch (RuntimeException ex) {
         throw ColourTables.wrapException(ex, "aer.<init>(" + ')');
      }
   }

   @Override
   public LoaderState primary() {
      return LoaderState.STATE_K;
   }

   public static ObjectTemplate readFromStream(ByteBuffer2 buffer) {
      // Reads must happen in this order because each call consumes the next bytes of the buffer;
      // swapping them would misparse every later field. Each spec field is multiplied by a
      // constant before it reaches the constructor.
      ObjectTemplate2 spec = WidgetUtil.readLayoutSpec(buffer, 2056044457);
      int unusedValue = buffer.readUnsignedByte((byte)102);
      int sizeX = buffer.readUnsignedByte((byte)68);
      int sizeY = buffer.readUnsignedShort((byte)61);
      return new ObjectTemplate(spec.horizontalAlign, spec.verticalAlign, spec.offsetX * 601610705, spec.offsetY * -942384019, -664032457 * spec.width, 524993587 * spec.height, spec.textOffsetY * -305994951, spec.fontId * -2074180427, spec.textColour * -401483607, unusedValue, sizeX, sizeY);
   }

   /**
    * Parses exactly as readFromStream does, but returns the result under the base type.
    */
   public static ObjectTemplate2 readFromBuffer(ByteBuffer2 buffer) {
      ObjectTemplate2 spec = WidgetUtil.readLayoutSpec(buffer, 2024453120);
      int unusedValue = buffer.readUnsignedByte((byte)18);
      int sizeX = buffer.readUnsignedByte((byte)41);
      int sizeY = buffer.readUnsignedShort((byte)69);
      return new ObjectTemplate(spec.horizontalAlign, spec.verticalAlign, spec.offsetX * 601610705, spec.offsetY * -942384019, -664032457 * spec.width, 524993587 * spec.height, spec.textOffsetY * -305994951, spec.fontId * -2074180427, spec.textColour * -401483607, unusedValue, sizeX, sizeY);
   }
}
