/*
 * LevelType builds three shared constants from ids 0, 1 and 2, and exposes the stored id through
 * several interface getters that all compute the same product. It also holds static helpers that
 * work on a ScriptState's int and object stacks: pushing flags, popping strings or coordinates
 * into client calls, and seeding and launching a loaded script. One helper replaces an object on a
 * scene tile. The stack helpers move a pointer counter by a fixed step before they index, so a pop
 * reads the new top and a push writes the slot just below the grown pointer.
 */
package unnamed;

public class LevelType implements EnumCode {

   static final LevelType FIRST = new LevelType(0);
   static final LevelType THIRD = new LevelType(2);
   /**
    * SECOND has no initializer here. The static block near the end assigns it, after the FIRST and
    * THIRD initializers have run, so it is set by the time class initialization finishes.
    */
   static final LevelType SECOND;
   /**
    * Holds the constructor argument multiplied by a constant, so it is not the raw id. Every
    * getter multiplies it by one other constant, so read it through a getter rather than comparing
    * the field directly.
    */
   final int id;


   @Override
   public int getLevel(byte check) {
      try {
         return 1174006635 * this.id;
      } catch (RuntimeException ex) {
         throw ColourTables.wrapException(ex, "sz.c(" + ')');
      }
   }

   /**
    * getPriority, getRank, getWeight and getValue return exactly the product getLevel returns;
    * they differ only in having no exception wrapping.
    */
   @Override
   public int getPriority() {
      return 1174006635 * this.id;
   }

   @Override
   public int getRank() {
      return this.id * 1174006635;
   }

   /**
    * Builds a new array on each call, in the order SECOND, FIRST, THIRD, so a position in the
    * array is not the id. allValues and valuesCopy return the same order.
    */
   public static LevelType[] values() {
      return new LevelType[]{SECOND, FIRST, THIRD};
   }

   @Override
   public int getWeight() {
      return this.id * 1174006635;
   }

   @Override
   public int getValue() {
      return this.id * 1174006635;
   }

   /**
    * Only the three static constants are built here, with ids 0, 1 and 2.
    */
   LevelType(int id) {
      try {
         this.id = 1220143427 * id;
      } catch (RuntimeException ex) {
         throw ColourTables.wrapException(ex, "sz.<init>(" + ')');
      }
   }

   public static LevelType[] allValues() {
      return new LevelType[]{SECOND, FIRST, THIRD};
   }

   public static LevelType[] valuesCopy() {
      return new LevelType[]{SECOND, FIRST, THIRD};
   }

   /**
    * Loads the script for config, targetId and variant. If none is found, only a counter is ticked
    * and state is left untouched. Otherwise both argument arrays are sized from the script, the
    * first int arguments are filled according to the script's parent group, and the script is run
    * with state.
    */
   static void prepareLocalState(OpcodeGroup config, int targetId, int variant, ScriptState state, int check) {
      try {
         ScriptLoader script = ModelCache.loadModel(config, targetId, variant, 135503473);
         if(null == script) {
            CacheManager.tickCounter(-1895481667);
         } else {
            // The arrays are replaced on each call, so arguments from an earlier run never carry
            // over.
            state.intStackM = new int[1601258603 * script.flags];
            state.objectStack = new Object[script.width * 1764338319];
            // The FIVE, SIX and SEVEN branch writes three int slots and the ZERO to FOUR and
            // THIRTEEN branches write one. Parents outside these groups get no seeded arguments.
            // The array sized from script.flags has to be large enough for the branch taken.
            if(script.parent != OpcodeGroup.FIVE && OpcodeGroup.SEVEN != script.parent && OpcodeGroup.SIX != script.parent) {
               if(script.parent == OpcodeGroup.ZERO || script.parent == OpcodeGroup.ONE || OpcodeGroup.TWO == script.parent || script.parent == OpcodeGroup.THREE || OpcodeGroup.FOUR == script.parent) {
                  state.intStackM[0] = targetId;
               } else if(OpcodeGroup.THIRTEEN == script.parent) {
                  state.intStackM[0] = 1201883481 * state.intSp;
               }
            } else {
               // The offsets stay 0 when there is no origin, so the raw surface values are passed
               // unchanged.
               int offsetX = 0;
               int offsetY = 0;
               if(WorldState2.origin != null) {
                  offsetX = -361730557 * WorldState2.origin.x;
                  offsetY = -145726829 * WorldState2.origin.y;
               }

               state.intStackM[0] = targetId;
               // Converts to origin-relative values. For example, an axis value of 3200 with
               // offsetX at 3136 stores 64.
               state.intStackM[1] = SceneRenderer.surface.getAxisValue(1136479801) - offsetX;
               state.intStackM[2] = SceneRenderer.surface.getWidth() - offsetY;
            }

            Mode4.runScript(script, 200000, state, -1082309012);
         }
      } catch (RuntimeException ex) {
         throw ColourTables.wrapException(ex, "sz.n(" + ')');
      }
   }

   static final void applyTileTarget(ScriptState state, int check) {
      try {
         // The counter drops before the reads, so the four values are the top four on the stack,
         // read from the deepest up. Fewer than four values gives a negative index, which is
         // wrapped and rethrown.
         state.intSpCounter -= -1642917540;
         int x = state.intValues[state.intSpCounter * 1482319719];
         int y = state.intValues[1 + state.intSpCounter * 1482319719];
         int extra = state.intValues[state.intSpCounter * 1482319719 + 2];
         int height = state.intValues[3 + state.intSpCounter * 1482319719];
         // The argument order differs from the pop order: height goes before the fixed arguments,
         // and extra goes near the end.
         NanoClock.sharedHandler.playSound(ScriptOps6.sharedKeyI, x, y, height, ModeFlag2.LEVEL_0.getFlagMask(-960497231), TagKind.KIND_FIVE, 0.0F, 0.0F, null, 0, 256, extra, -1178381569);
      } catch (RuntimeException ex) {
         throw ColourTables.wrapException(ex, "sz.tt(" + ')');
      }
   }

   static final void pushTradeFlag(ScriptState state, int check) {
      try {
         // The counter grows first and the slot below it is written, which makes the value the new
         // top. It pushes 1 only when tradeOption reads exactly 1, and 0 for any other value.
         state.intValues[(state.intSpCounter += 1736754263) * 1482319719 - 1] = ToggleMessage.sharedSettings.tradeOption.getValue(-844813282) == 1?1:0;
      } catch (RuntimeException ex) {
         throw ColourTables.wrapException(ex, "sz.aoa(" + ')');
      }
   }

   static final void invokeStringPair(ScriptState state, int check) {
      try {
         // Pops two strings together. The deeper one becomes the first argument. A non-String
         // entry throws ClassCastException, which is wrapped.
         state.objectSp -= 993556554;
         ViewportInfo.setStatusText((String)state.objectValues[-290357331 * state.objectSp], (String)state.objectValues[1 + state.objectSp * -290357331], -1461856082);
      } catch (RuntimeException ex) {
         throw ColourTables.wrapException(ex, "sz.ajy(" + ')');
      }
   }

   static final void setStringField(Actor actor, ActorFlags flags, ScriptState state, byte check) {
      try {
         // The pop moves objectSp the opposite way from the push in pushStringEntry, and then
         // reads the new top.
         String value = (String)state.objectValues[(state.objectSp -= -1650705371) * -290357331];
         // When findSuffix reports a match, the last character is dropped before resolving, so a
         // 7-character value becomes 6 characters.
         if(OperandParser.findSuffix(value, state, (byte) -48) != null) {
            value = value.substring(0, value.length() - 1);
         }

         actor.dragOptionAlt = StringLoader.resolve(value, state, -559537476);
         // The new text is stored and then flagged as changed.
         actor.textChanged = true;
      } catch (RuntimeException ex) {
         throw ColourTables.wrapException(ex, "sz.nw(" + ')');
      }
   }

   static final void pushFalse(ScriptState state, byte check) {
      try {
         // Uses the same push pattern as pushTradeFlag, with a constant 0.
         state.intValues[(state.intSpCounter += 1736754263) * 1482319719 - 1] = 0;
      } catch (RuntimeException ex) {
         throw ColourTables.wrapException(ex, "sz.apj(" + ')');
      }
   }

   static final void updateTile(int plane, int flags, int tileX, int tileY, int objectId, int rotation, int shape, int sizeX, int sizeY, int check) {
      try {
         // Tiles on the outer edge are ignored. With a width of 104, only tileX from 1 to 102 is
         // handled.
         if(tileX >= 1 && tileY >= 1 && tileX <= client.sceneManager.getWidth(-1373080596) - 2 && tileY <= client.sceneManager.getLength(1178347984) - 2) {
            int level = plane;
            // The level used for adding moves up one when the tile flag is set, but never past 3.
            // Removal still uses the original plane.
            if(level < 3 && client.sceneManager.getTileFlags((byte) -66).hasFlag(tileX, tileY, 1955889563)) {
               ++level;
            }

            if(null != client.sceneManager.getRegion(-1991053603)) {
               // The old object is always removed first. A negative objectId therefore just clears
               // the tile.
               client.sceneManager.getBuilder(-35878102).removeObject(GameEngine.renderer, plane, flags, tileX, tileY, (byte) -107);
               if(objectId >= 0) {
                  // the display option is forced to 1 while the object is added, then restored
                  int previous = ToggleMessage.sharedSettings.displayOption.value((byte) 113);
                  ToggleMessage.sharedSettings.setOption(ToggleMessage.sharedSettings.displayOption, 1, (byte) 2);
                  client.sceneManager.getBuilder(-35878102).addObject(GameEngine.renderer, level, plane, tileX, tileY, objectId, rotation, shape, sizeX, sizeY, 1892864491);
                  ToggleMessage.sharedSettings.setOption(ToggleMessage.sharedSettings.displayOption, previous, (byte) 2);
               }

               // Runs after any change while a region exists, including a plain removal. It uses
               // the local player's plane, not the plane argument.
               ErrorReport.markBlockedTiles(ClientGlobals.localPlayer.plane, 953479709);
            }
         }
      } catch (RuntimeException ex) {
         throw ColourTables.wrapException(ex, "sz.q(" + ')');
      }
   }

   static final void runTypeFourAction(Actor actor, ActorFlags flags, ScriptState state, int check) {
      try {
         // Only actors whose scaled type reads 4 are handled. Any other actor returns without
         // touching the stack.
         if(4 != -1579470857 * actor.type) {
            return;
         }

         ExperienceTracker.executeUpdateState(actor, flags, state, (byte) 3);
      } catch (RuntimeException ex) {
         throw ColourTables.wrapException(ex, "sz.gl(" + ')');
      }
   }

   static final void pushStringEntry(ScriptState state, byte check) {
      try {
         // Pops an int index and pushes the script's object constant at that index onto the object
         // stack. An index outside the script's array throws, and the exception is wrapped.
         int index = state.intValues[(state.intSpCounter -= 1736754263) * 1482319719];
         state.objectValues[(state.objectSp -= 1650705371) * -290357331 - 1] = state.script.objectValues[index];
      } catch (RuntimeException ex) {
         throw ColourTables.wrapException(ex, "sz.ze(" + ')');
      }
   }

   static {
      // Runs after the FIRST and THIRD initializers, which completes the set of three constants.
      SECOND = new LevelType(1);
   }

   @Override
   public int getCode(byte dummy) {
      // Returns the same value as getLevel, and failures carry getLevel's label.
      return getLevel(dummy);
   }

   /** The name the wrappers call {@link #runTypeFourAction} by. */
   static final void applyTarget(Actor actor, ActorFlags flags, ScriptState state, int dummy) {
      // The caller's last argument is dropped and 0 is passed instead; runTypeFourAction never
      // reads it.
      runTypeFourAction(actor, flags, state, 0);
   }
}
