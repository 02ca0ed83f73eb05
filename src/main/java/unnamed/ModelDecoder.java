package unnamed;

/**
 * Reads the extra data of a ModelMeta record, present when the record is decoded with a value
 * provider.
 */
public class ModelDecoder {

   /**
    * Reads one variable value (a 2-byte id, then the value in the type of the provider's slot for
    * that id) and returns it.
    */
   static VarValue decodeExtra(ByteBuffer2 buffer, ValueProvider provider, int dummy) {
      // The provider reads both the id and the value; this only passes the buffer on.
      return provider.readVariantValue(buffer, (byte) 0);
   }
}
