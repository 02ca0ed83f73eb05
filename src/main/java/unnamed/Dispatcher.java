/*
 * Groups integer flag, mask, level, kind and mode constants with a mutable per-instance record
 * whose constructor sets neutral defaults. Static helpers work on a ScriptState's operand stacks:
 * they pop operands, look up an actor or a setting, and push results or write actor fields. Any
 * RuntimeException is rethrown through ColourTables.wrapException with a tag.
 */
package unnamed;

public class Dispatcher {

   public static final int KIND_7 = 7;
   static final int MASK_256 = 256;
   static final int LEVEL_1 = 1;
   public static final int KIND_1 = 1;
   static final int LEVEL_2 = 2;
   public static final int KIND_3 = 3;
   public static final int KIND_5 = 5;
   static final int FLAG_1 = 1;
   static final int FLAG_2 = 2;
   static final int FLAG_4 = 4;
   static final int FLAG_8 = 8;
   static final int FLAG_16 = 16;
   static final int FLAG_32 = 32;
   static final int FLAG_128 = 128;
   static final int FLAG_256 = 256;
   static final int FLAG_512 = 512;
   public static final int KIND_2 = 2;
   static final int FLAG_2048 = 2048;
   static final int FLAG_4096 = 4096;
   static final int FLAG_64 = 64;
   static final int FLAG_1024 = 1024;
   static final int MASK_128 = 128;
   public static final byte STATE_OFF = 0;
   public static final byte STATE_ON = 1;
   static final int MASK_1 = 1;
   static final int MASK_2 = 2;
   static final int MASK_4 = 4;
   public static final int KIND_0 = 0;
   public static final int ALT_KIND_5 = 5;
   static final int LEVEL_0 = 0;
   static final int MASK_64 = 64;
   public static final int KIND_13 = 13;
   public static final int MODE_1 = 1;
   public static final int MODE_0 = 0;
   static final int MASK_8 = 8;
   public static final int MODE_2 = 2;
   public static final int MODE_3 = 3;
   public static final int MODE_4 = 4;
   static final int LEVEL_3 = 3;
   public static final int KIND_6 = 6;
   static final int MASK_512 = 512;
   public static final int KIND_8 = 8;
   public static final int KIND_9 = 9;
   public static final int KIND_11 = 11;
   static final int LEVEL_4 = 4;
   public static final int KIND_16 = 16;
   static final int MASK_32 = 32;
   static final int MASK_16 = 16;

   public byte chatMode;
   public int[] slotValues;
   public byte toolState;
   public boolean hasFocus;
   public ActionType runLevel;
   public byte chatFilter;
   public int frameTimer;
   public boolean isDirty;
   public byte tradeState;

   /**
    * True for every value except 1 and 7: 0 and 5 give true, 7 gives false. The four isPlain
    * methods below give the same answers.
    */
   public static boolean isPlainMode(int value) {
      return 1 != value && value != 7;
   }

   public static boolean isPlainKind(int value) {
      return 1 != value && value != 7;
   }

   public byte secondaryCounter;
   public byte menuState;
   public byte selectedIndex;
   public byte spriteIndex;
   public boolean isLocked;
   public byte primaryCounter;
   public byte isNotValid;
   public short sceneCode;
   public int hashSeed;
   public int extraValue;
   byte[] scratchBuffer;
   public static final int PUBLIC_FOUR = 4;

   /**
    * Both index fields start at -1. Counters and bytes start at zero, flags at false, and the
    * arrays at null.
    */
   Dispatcher() {
      try {
         this.hashSeed = 420379233;
         this.slotValues = null;
         this.scratchBuffer = null;
         this.tradeState = 0;
         this.toolState = 0;
         this.hasFocus = false;
         this.runLevel = ActionType.NONE;
         // lastIndex is declared further down; constructor code may assign a field regardless of
         // where it is declared.
         this.lastIndex = -1;
         this.menuState = 0;
         this.chatFilter = 0;
         this.primaryCounter = 0;
         this.secondaryCounter = 0;
         this.frameTimer = 0;
         this.chatMode = 0;
         this.isDirty = false;
         this.isLocked = false;
         this.isNotValid = 0;
         this.selectedIndex = -1;
         this.spriteIndex = 0;
         this.sceneCode = 0;
      } catch (RuntimeException e) {
         throw ColourTables.wrapException(e, "dj.<init>()");
      }
   }

   static final void dispatchScript(ScriptState state, int dummy) {
      try {
         // The running flag picks vtB or vtA, whose actor and flags go to PoolNode.scriptSetName.
         Component component = state.running?state.vtB:state.vtA;
         PoolNode.scriptSetName(component.actor, component.flags, state, (byte)81);
      } catch (RuntimeException e) {
         throw ColourTables.wrapException(e, "dj.le()");
      }
   }

   public static boolean isPlainType(int value) {
      return 1 != value && value != 7;
   }

   public static boolean isPlainSize(int value) {
      return 1 != value && value != 7;
   }

   public static boolean isPlainValue(int value) {
      return 1 != value && value != 7;
   }

   static final void setStringOperand(Actor actor, ActorFlags flags, ScriptState state, int dummy) {
      try {
         // Pops a string from the object stack and trims its last character when findSuffix
         // returns non-null. It then sets actorName from StringLoader and marks nameSet. If
         // findSuffix matched an empty string, substring(0, -1) would throw and be wrapped.
         String name = (String)state.objectValues[(state.objectSp -= -1650705371) * -290357331];
         if(OperandParser.findSuffix(name, state, (byte)-3) != null) {
            name = name.substring(0, name.length() - 1);
         }

         actor.actorName = StringLoader.loadString(name, state, 439056365);
         actor.nameSet = true;
      } catch (RuntimeException e) {
         throw ColourTables.wrapException(e, "dj.oj()");
      }
   }

   static final void negateStackValue(ScriptState state, int dummy) {
      try {
         // Pops one int and pushes the negate result back, so the result takes the operand's place
         // and stack depth is unchanged.
         int value = state.intValues[(state.intSpCounter -= 1736754263) * 1482319719];
         state.intValues[(state.intSpCounter += 1736754263) * 1482319719 - 1] = DrawUtils.fontHolder.negate(value, 1482319719);
      } catch (RuntimeException e) {
         throw ColourTables.wrapException(e, "dj.uk()");
      }
   }

   static final void pushBooleanState(ScriptState state, byte dummy) {
      try {
         // Pushes 1 when the shared options flag is set, otherwise 0.
         state.intValues[(state.intSpCounter += 1736754263) * 1482319719 - 1] = ToggleMessage.sharedSettings.options.checkFlag(2047734860)?1:0;
      } catch (RuntimeException e) {
         throw ColourTables.wrapException(e, "dj.atf()");
      }
   }

   public byte lastIndex;

   static final void pushFieldFm(ScriptState state, int dummy) {
      try {
         // Pops an actor id, looks it up with Config2.getActor, and pushes actor.itemId multiplied
         // by 877329925 into the freed slot.
         Actor actor = Config2.getActor(state.intValues[(state.intSpCounter -= 1736754263) * 1482319719], (byte)-81);
         state.intValues[(state.intSpCounter += 1736754263) * 1482319719 - 1] = actor.itemId * 877329925;
      } catch (RuntimeException e) {
         throw ColourTables.wrapException(e, "dj.sg()");
      }
   }

   /**
    * The side length of the texture in texels, set from its format byte.
    */
   public int pendingCount;

   /** The name the wrappers call {@link #setStringOperand} by. */
   static final void dispatch(Actor actor, ActorFlags flags, ScriptState state, int dummy) {
      // The caller's last argument is ignored and 0 is passed instead.
      setStringOperand(actor, flags, state, 0);
   }
}
