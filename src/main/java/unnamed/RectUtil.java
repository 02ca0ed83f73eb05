/*
 * Two fixed instances, NONE and FULL, each holding an id through a multiplier that every getter
 * reverses the same way, alongside unrelated static script and client helpers. The helpers cover
 * rectangle redraw marking, option setting, texture clearing, a stack lookup, table indexing by
 * the high 16 bits of an id, and a full scene teardown. Helpers that can fail rethrow a
 * RuntimeException wrapped by ColourTables.wrapException.
 */
package unnamed;

import java.awt.Rectangle;

public class RectUtil implements HasIntId {

   /**
    * NONE is built with id 0 and FULL with id 1.
    */
   static final RectUtil NONE = new RectUtil(0);
   public static final RectUtil FULL = new RectUtil(1);
   int value;
   public static ModelInstance[] cachedSlots;


   @Override
   public int getValue() {
      return value * -38691031;
   }

   @Override
   public int getIndex(byte dummy) {
      try {
         return value * -38691031;
      } catch (RuntimeException e) {
         throw ColourTables.wrapException(e, "qf.c(" + ')');
      }
   }

   @Override
   public int getCode() {
      return value * -38691031;
   }

   @Override
   public int getIndex() {
      return value * -38691031;
   }

   /**
    * Each of the three values methods returns a new array, so a caller can change it without
    * affecting the others.
    */
   static RectUtil[] valuesClone() {
      return new RectUtil[]{NONE, FULL};
   }

   static RectUtil[] valuesList() {
      return new RectUtil[]{NONE, FULL};
   }

   static RectUtil[] values() {
      return new RectUtil[]{NONE, FULL};
   }

   @Override
   public int getKey() {
      return value * -38691031;
   }

   RectUtil(int id) {
      try {
         value = -1792316135 * id;
      } catch (RuntimeException e) {
         throw ColourTables.wrapException(e, "qf.<init>(" + ')');
      }
   }

   static final void applyOptionChoice(ScriptState vm, int dummy) {
      try {
         // The source option's current value is read before the stack is popped, so it is taken
         // whether or not it ends up being used.
         int current = ToggleMessage.sharedSettings.sourceOption.currentValue((byte)-20);
         // Pops one value: 1 sets the target option to 0, any other value copies the source
         // option's current value into it; ClientSettings.apply then runs in both cases.
         ToggleMessage.sharedSettings.setOption(ToggleMessage.sharedSettings.targetOption, vm.intValues[(vm.intSpCounter -= 1736754263) * 1482319719] == 1?0:current, (byte)2);
         ClientSettings.apply((byte)-1);
      } catch (RuntimeException e) {
         throw ColourTables.wrapException(e, "qf.anp(" + ')');
      }
   }

   static final void clearTextures(ScriptState vm, byte dummy) {
      try {
         Engine.clearTextureCache();
      } catch (RuntimeException e) {
         throw ColourTables.wrapException(e, "qf.awg(" + ')');
      }
   }

   static final void markVisibleRects(int x, int y, int width, int height, byte dummy) {
      try {
         for(int i = 0; i < -787147009 * client.redrawCount; ++i) {
            Rectangle rectangle = client.rects[i];
            // Marks rectangles whose area overlaps the given one; the comparisons are strict, so a
            // rectangle at x 0 with width 10 does not touch an area starting at x 10.
            if(rectangle.width + rectangle.x > x && rectangle.x < width + x && rectangle.y + rectangle.height > y && rectangle.y < height + y) {
               client.rectDirty[i] = true;
            }
         }

      } catch (RuntimeException e) {
         throw ColourTables.wrapException(e, "qf.ks(" + ')');
      }
   }

   static final void lookupPair(ScriptState vm, byte dummy) {
      try {
         // The pointer is moved back so the values at the new top and the slot above it are read
         // as the pair, and the result is then pushed in their place.
         vm.intSpCounter -= -821458770;
         int first = vm.intValues[vm.intSpCounter * 1482319719];
         int second = vm.intValues[1 + vm.intSpCounter * 1482319719];
         vm.intValues[(vm.intSpCounter += 1736754263) * 1482319719 - 1] = SceneSetup.sumModelWeights(first, second, true, false, -1130885408);
      } catch (RuntimeException e) {
         throw ColourTables.wrapException(e, "qf.wq(" + ')');
      }
   }

   public static ActorFlags getFontBySlot(int slot, int dummy) {
      try {
         // The high 16 bits of slot pick the table entry: 0x00050003 gives index 5.
         return ScriptOps2.scriptTable[slot >> 16];
      } catch (RuntimeException e) {
         throw ColourTables.wrapException(e, "qf.k(" + ')');
      }
   }

   static void clearCachedScene(byte dummy) {
      try {
         // The null check makes a repeat call a no-op, since the renderer is cleared at the end.
         if(GameEngine.renderer != null) {
            client.sceneManager.unload(-185681490);
            TileManager.clearCache();
            VarStore.reset(-583580992);
            NamedSource.resetStack(-209804591);
            client.sceneManager.clearAll(192458183);
            WidgetBase.flush((byte)-88);
            LongWrapper.initCollisionGrid((short)31575);
            WeakIdentityMap.resetClientState(false, 1082746064);
            FloatColorSource.clearCaches((byte)-119);
            AbstractRecord.resetCache(-1903297317);
            ComponentDef.refreshOverlays(127123796);

            int i;
            for(i = 0; i < client.entries.length; ++i) {
               if(null != client.entries[i]) {
                  client.entries[i].data = null;
               }
            }

            // Every one of the 2048 avatar slots is visited; the avatars stay, only their models
            // are dropped.
            for(i = 0; i < 2048; ++i) {
               NpcAvatar avatar = client.avatars[i];
               if(null != avatar) {
                  for(int j = 0; j < avatar.models.length; ++j) {
                     avatar.models[j] = null;
                  }
               }
            }

            // Entries whose wrapper value is null are skipped; the others lose their models but
            // remain in the table.
            for(i = 0; i < 743597371 * client.infoCount; ++i) {
               NpcInfo info = (NpcInfo)client.infoWrappers[i].value;
               if(null != info) {
                  for(int j = 0; j < info.models.length; ++j) {
                     info.models[j] = null;
                  }
               }
            }

            client.renderCache.clear(-1967545166);
            // The renderer is disposed only after every cache above has been cleared, then set to
            // null.
            GameEngine.renderer.dispose(0);
            GameEngine.renderer = null;
         }

      } catch (RuntimeException e) {
         throw ColourTables.wrapException(e, "qf.fv(" + ')');
      }
   }

   /** Same release as clearCachedScene, run before the toolkit is replaced. */
   static void releaseResources(int dummy) {
      clearCachedScene((byte) dummy);
   }
}
