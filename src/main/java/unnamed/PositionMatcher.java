/*
 * PositionMatcher holds a fixed pair of ints and reports a match when any of the first count
 * stream readers returns both of them: the first from readIntAt and the second from readUnsigned.
 * decode and decodeAlt read the pair from a buffer, first value then second. The four match
 * methods share one scan, and only matchesWithLimit wraps failures. The remaining static methods
 * are script ops that read the current component or push int results onto a ScriptState.
 */
package unnamed;

public class PositionMatcher implements LocCondition {

   /**
    * Both values are stored multiplied by the constructor constants and multiplied again by other
    * constants at comparison time.
    */
   final int expectedFirst;
   final int expectedSecond;

   @Override
   public boolean matchesNear(AccessMode mode, StreamReader[] readers, int count, SharedState shared) {
      // The scan stops at whichever of count and readers.length is smaller. With count 5 and three
      // readers, only indices 0 to 2 are checked, and a count of 0 returns false. mode and shared
      // are not read.
      for(int index = 0; index < count && index < readers.length; ++index) {
         StreamReader reader = readers[index];
         // Null readers are skipped. Because of short-circuiting, readUnsigned is only called when
         // the int already matches.
         if(null != reader && reader.readIntAt(-883962889) == this.expectedFirst * 1629193619 && reader.readUnsigned(2042773557) == this.expectedSecond * -85549939) {
            return true;
         }
      }

      return false;
   }

   @Override
   public boolean matchesWithLimit(AccessMode mode, StreamReader[] readers, int count, SharedState shared, int check) {
      try {
         for(int index = 0; index < count && index < readers.length; ++index) {
            StreamReader reader = readers[index];
            if(null != reader && reader.readIntAt(-883962889) == this.expectedFirst * 1629193619 && reader.readUnsigned(2042773557) == this.expectedSecond * -85549939) {
               return true;
            }
         }

         return false;
      } catch (RuntimeException ex) {
         throw ColourTables.wrapException(ex, "sx.m(" + ')');
      }
   }

   @Override
   public boolean matchesAny(AccessMode mode, StreamReader[] readers, int count, SharedState shared) {
      for(int index = 0; index < count && index < readers.length; ++index) {
         StreamReader reader = readers[index];
         if(null != reader && reader.readIntAt(-883962889) == this.expectedFirst * 1629193619 && reader.readUnsigned(2042773557) == this.expectedSecond * -85549939) {
            return true;
         }
      }

      return false;
   }

   @Override
   public boolean matchesAt(AccessMode mode, StreamReader[] readers, int count, SharedState shared) {
      for(int index = 0; index < count && index < readers.length; ++index) {
         StreamReader reader = readers[index];
         if(null != reader && reader.readIntAt(-883962889) == this.expectedFirst * 1629193619 && reader.readUnsigned(2042773557) == this.expectedSecond * -85549939) {
            return true;
         }
      }

      return false;
   }

   PositionMatcher(int first, int second) {
      try {
         this.expectedFirst = first * -1675272037;
         this.expectedSecond = second * 788432453;
      } catch (RuntimeException ex) {
         throw ColourTables.wrapException(ex, "sx.<init>(" + ')');
      }
   }

   static PositionMatcher decode(ByteBuffer2 buffer) {
      // The first int read becomes first and the second becomes second. decodeAlt reads them in
      // the same order.
      int first = buffer.readInt((byte) -59);
      int second = buffer.readInt((byte) -85);
      return new PositionMatcher(first, second);
   }

   static PositionMatcher decodeAlt(ByteBuffer2 buffer) {
      int first = buffer.readInt((byte) -15);
      int second = buffer.readInt((byte) -71);
      return new PositionMatcher(first, second);
   }

   static final void flushMovement(ScriptState state, short check) {
      try {
         // Uses vtB while the state is running and vtA otherwise.
         Component component = state.running?state.vtB:state.vtA;
         SceneMode.readBounds(component.actor, component.flags, state, (byte) -50);
      } catch (RuntimeException ex) {
         throw ColourTables.wrapException(ex, "sx.ju(" + ')');
      }
   }

   static final void pushToggleOption(ScriptState state, int check) {
      try {
         // Pushes 1 when the option is enabled and 0 otherwise, with the same push pattern as the
         // other int pushes.
         state.intValues[(state.intSpCounter += 1736754263) * 1482319719 - 1] = ToggleMessage.sharedSettings.option.isEnabled(568388014)?1:0;
      } catch (RuntimeException ex) {
         throw ColourTables.wrapException(ex, "sx.atw(" + ')');
      }
   }

   static final void pushObjectStats(ScriptState state, byte check) {
      try {
         // Pops one id. A missing group still pushes two zeros, so the stack always grows by a net
         // one.
         AnimationGroup group = AnimationGroups.get(state.intValues[(state.intSpCounter -= 1736754263) * 1482319719]);
         if(group == null) {
            state.intValues[(state.intSpCounter += 1736754263) * 1482319719 - 1] = 0;
            state.intValues[(state.intSpCounter += 1736754263) * 1482319719 - 1] = 0;
         } else {
            // The frame-derived value is pushed first and the offset-derived value second, so the
            // offset ends up on top.
            state.intValues[(state.intSpCounter += 1736754263) * 1482319719 - 1] = -219733397 * group.minFrame + group.maxFrame * -1741001739;
            state.intValues[(state.intSpCounter += 1736754263) * 1482319719 - 1] = 1587526511 * group.maxOffset - -1017960145 * group.minOffset;
         }
      } catch (RuntimeException ex) {
         throw ColourTables.wrapException(ex, "sx.agn(" + ')');
      }
   }
}
