/*
 * A ValueReader whose four read methods answer alike: a boxed -1 when the context's definition is
 * ValueType.NONE, otherwise what that definition decodes to; they differ only in the byte passed
 * to decode.
 */
package unnamed;

final class CachedValueReader extends ValueReader {
   CachedValueReader(ConfigGroup category, int index, boolean flag, boolean otherFlag) {
      super(category, index, flag, otherFlag, null);
   }

   @Override
   Object readWrapped(Context context, byte dummy) {
      // NONE is matched by identity (==), so only that exact instance yields -1.
      return context.definition == ValueType.NONE ? Integer.valueOf(-1) : context.definition.decode((byte)64);
   }

   @Override
   Object readRaw(Context context) {
      return context.definition == ValueType.NONE ? Integer.valueOf(-1) : context.definition.decode((byte)71);
   }

   @Override
   Object readPlain(Context context) {
      return context.definition == ValueType.NONE ? Integer.valueOf(-1) : context.definition.decode((byte)47);
   }

   @Override
   Object readDefault(Context context) {
      return context.definition == ValueType.NONE ? Integer.valueOf(-1) : context.definition.decode((byte)56);
   }
}
