/*
 * Holds two static script helpers: a bounds-checked read from an int array chosen by the current
 * frame, and a fresh list of value types.
 */
package unnamed;

public class ScriptStackOps {
   public int kindCode;
   public int categoryCode;
   public int valueCode;
   public static ResourceStore sharedBuffer;

   /**
    * Takes the array id from flagStack at frameId, pops an index, and pushes that element only if
    * 0 <= index < intStack[arrayId]. Any index outside that range throws.
    */
   static final void loadArrayElement(ScriptState state, byte unused) {
      try {
         int arrayId = state.flagStack[1938982693 * state.frameId];
         int index = state.intValues[(state.intSpCounter -= 1736754263) * 1482319719];
         if (index >= 0 && index < state.intStack[arrayId]) {
            state.intValues[(state.intSpCounter += 1736754263) * 1482319719 - 1] = state.intStackRows[arrayId][index];
         } else {
            throw new RuntimeException();
         }
      } catch (RuntimeException e) {
         throw ColourTables.wrapException(e, new StringBuilder().append("gu.aw(").append(')').toString());
      }
   }

   static ValueType2[] getTypeValues(int unused) {
      try {
         // A new array is built on each call, in the order INT, LONG, STRING, FLOAT, OBJECT.
         return new ValueType2[]{ValueType2.INT, ValueType2.LONG, ValueType2.STRING, ValueType2.FLOAT, ValueType2.OBJECT};
      } catch (RuntimeException e) {
         throw ColourTables.wrapException(e, new StringBuilder().append("gu.m(").append(')').toString());
      }
   }
}
