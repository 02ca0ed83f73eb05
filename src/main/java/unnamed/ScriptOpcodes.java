/*
 * Holds 41 opcode constants with distinct values from 1 to 42, with 19 left out, plus a shared
 * current value and a few static helpers. Two of the helpers are script handlers that pop an int
 * from a ScriptState and either push a looked-up result or pass the value on to ComponentOps. The
 * others reset scene state and return the default definition scope. The constructor always throws,
 * so only the static members are used.
 */
package unnamed;

public class ScriptOpcodes {

   public static final int OP_1 = 40;
   public static final int OP_2 = 35;
   public static final int OP_3 = 17;
   public static final int OP_4 = 10;
   public static final int OP_5 = 6;
   public static final int OP_6 = 9;
   public static final int OP_7 = 29;
   public static final int OP_8 = 3;
   public static final int OP_9 = 15;
   public static final int OP_10 = 41;
   public static final int OP_11 = 39;
   public static final int OP_12 = 25;
   public static final int OP_13 = 28;
   static final int OP_14 = 13;
   public static final int OP_15 = 7;
   public static final int OP_16 = 11;
   public static final int OP_17 = 32;
   public static final int OP_18 = 42;
   public static final int OP_19 = 20;
   public static final int OP_20 = 4;
   public static final int OP_21 = 2;
   public static final int OP_22 = 5;
   public static final int OP_23 = 21;
   public static final int OP_24 = 8;
   public static final int OP_25 = 24;
   public static final int OP_26 = 14;
   public static final int OP_27 = 36;
   public static final int OP_28 = 26;
   public static final int OP_29 = 37;
   public static final int OP_30 = 31;
   public static final int OP_31 = 18;
   public static final int OP_32 = 22;
   public static final int OP_33 = 1;
   public static final int OP_34 = 34;
   public static final int OP_35 = 38;
   public static final int OP_36 = 30;
   public static final int OP_37 = 12;
   public static final int OP_38 = 23;
   public static final int OP_39 = 27;
   public static final int OP_40 = 16;
   public static final int OP_41 = 33;
   public static int current;

   public static DefinitionScope getDefaultScope(int unused) {
      try {
         // Returns the shared Definitions.defaultScope; the argument plays no part.
         return Definitions.defaultScope;
      } catch(RuntimeException e) {
         throw ColourTables.wrapException(e, new StringBuilder().append("lt.ah(").append(')').toString());
      }
   }

   static final void pushItemId(ScriptState frame, short unused) {
      try {
         // Pops a packed int and splits it into two 14-bit fields for RegionLookup.find: bits 14
         // to 27 and bits 0 to 13, each ranging from 0 to 16383. Example: 49157 is (3 << 14) | 5,
         // which gives find(3, 5).
         int packed = frame.intValues[(frame.intSpCounter -= 1736754263) * 1482319719];
         AnimationGroup animation = RegionLookup.find(packed >> 14 & 16383, packed & 16383);
         // A failed lookup pushes -1. Otherwise a value derived from the found group's index is
         // pushed.
         if(animation == null) {
            frame.intValues[(frame.intSpCounter += 1736754263) * 1482319719 - 1] = -1;
         } else {
            frame.intValues[(frame.intSpCounter += 1736754263) * 1482319719 - 1] = animation.index * 1100684019;
         }
      } catch(RuntimeException e) {
         throw ColourTables.wrapException(e, new StringBuilder().append("lt.agb(").append(')').toString());
      }

   }

   ScriptOpcodes() throws Throwable {
      try {
         throw new Error();
      } catch(RuntimeException e) {
         throw ColourTables.wrapException(e, new StringBuilder().append("lt.<init>(").append(')').toString());
      }
   }

   static void clearSceneState(int unused) {
      try {
         // The game state is reset first. Then the current scene and region are dropped, both
         // caches are cleared, and every cell of the 3 by 5 defs and sprites grids is nulled, so
         // none of these GameState fields still refers to the old scene.
         DefaultSettings.resetGameState(-1781729322);
         GameState.current = null;
         GameState.region = null;
         GameState.imageCache.clear(269921223);
         GameState.spriteCache.clear(860624201);

         for(int row = 0; row < 3; ++row) {
            for(int column = 0; column < 5; ++column) {
               GameState.defs[row][column] = null;
               GameState.sprites[row][column] = null;
            }
         }
      } catch(RuntimeException e) {
         throw ColourTables.wrapException(e, new StringBuilder().append("lt.db(").append(')').toString());
      }

   }

   static final void pushObjectName(ScriptState frame, byte unused) {
      try {
         int id = frame.intValues[(frame.intSpCounter -= 1736754263) * 1482319719];
         // The actor comes from the full id, and the scriptTable entry from its upper 16 bits.
         // Example: id 327683 shifted right by 16 selects scriptTable[5].
         ComponentOps.apply(Config2.getActor(id, (byte)-57), ScriptOps2.scriptTable[id >> 16], frame, -1638489093);
      } catch(RuntimeException e) {
         throw ColourTables.wrapException(e, new StringBuilder().append("lt.nt(").append(')').toString());
      }
   }
}
