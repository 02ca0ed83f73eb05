/*
 * Implements Surface as a float store of limit × capacity entries, and its size queries each
 * report one of those two dimensions, while reset, flush and close do nothing. Both dimensions are
 * kept scaled in their fields and unscaled on every read. The class also carries static helpers:
 * one lazily builds the window border sprites and tiles them, and four take a ScriptState, three
 * of which pop arguments from its stacks and push or pass on results.
 */
package unnamed;

public class ModelBuffer2 implements Surface {
   // Fields hold values scaled by a multiplier and are unscaled on read
   int capacity;
   float[] data;
   int limit;

   /**
    * Both sizes are unscaled again before they are multiplied, so limit 4 and capacity 3 give a
    * data array of 12 floats.
    */
   ModelBuffer2(int limit, int capacity) {
      try {
         this.limit = limit * 549445693;
         this.capacity = capacity * -978851187;
         this.data = new float[this.capacity * -1117329339 * (this.limit * -1018972395)];
      } catch(RuntimeException e) {
         // A RuntimeException is rethrown through ColourTables.wrapException with a short location
         // tag, as in the other wrapped methods here.
         throw ColourTables.wrapException(e, "bd.<init>(" + ')');
      }
   }

   @Override
   public int getLimit() {
      try {
         return this.limit * -1018972395;
      } catch(RuntimeException e) {
         throw ColourTables.wrapException(e, "bd.m(" + ')');
      }
   }

   @Override
   public void reset() {}

   /**
    * getSize, getHeight, getBound and getLimit all return the same unscaled limit; getCapacity and
    * getOffset both return the capacity.
    */
   @Override
   public int getSize() {
      return this.limit * -1018972395;
   }

   @Override
   public int getCapacity() {
      try {
         return this.capacity * -1117329339;
      } catch(RuntimeException e) {
         throw ColourTables.wrapException(e, "bd.c(" + ')');
      }
   }

   @Override
   public int getHeight() {
      return this.limit * -1018972395;
   }

   @Override
   public int getBound() {
      return this.limit * -1018972395;
   }

   @Override
   public void flush() {
      try {
         return;
      } catch(RuntimeException e) {
         throw ColourTables.wrapException(e, "bd.k(" + ')');
      }
   }

   @Override
   public void close() {}

   @Override
   public int getOffset() {
      return this.capacity * -1117329339;
   }

   /**
    * Builds five border sprites on first use, then draws a bottom edge between two bottom corners
    * plus left and right side columns. Tile counts use integer division, so any remainder narrower
    * than one tile is left undrawn.
    */
   static void drawBorderSprites(Camera toolkit, int x, int y, int width, int height, int topOffset, int unusedArg) {
      try {
         // Load the border sprites once all their archive entries are available
         if((Settings.defaultRaster == null || LocationDefinition.sideBorder == null || ScreenMode2.displayCache == null) && Archive.sprites.isReady(SceneUtil.counter * -1741231297, 2079670164) && Archive.sprites.isReady(RemoteException.sideBorderId * 726901365, 670130400) && Archive.sprites.isReady(428909623 * BitReverse.cornerBorderId, 359685413)) {
            Cursor2 sideImage = IconLoader.load(Archive.sprites, RemoteException.sideBorderId * 726901365, 0);
            LocationDefinition.sideBorder = toolkit.createSprite(sideImage, true);
            // The image is flipped after the left sprite is made, so the right-edge sprite is
            // built from the mirrored image; the corner below follows the same pattern.
            sideImage.flipHorizontal();
            NewsFetcher.cacheB = toolkit.createSprite(sideImage, true);
            Settings.defaultRaster = toolkit.createSprite(IconLoader.load(Archive.sprites, SceneUtil.counter * -1741231297, 0), true);
            Cursor2 cornerImage = IconLoader.load(Archive.sprites, 428909623 * BitReverse.cornerBorderId, 0);
            ScreenMode2.displayCache = toolkit.createSprite(cornerImage, true);
            cornerImage.flipHorizontal();
            InterfaceOps.mirroredCorner = toolkit.createSprite(cornerImage, true);
         }

         // Nothing is drawn until loading has succeeded.
         if(Settings.defaultRaster != null && null != LocationDefinition.sideBorder && null != ScreenMode2.displayCache) {
            // The bottom edge fills the width left between the two corners; for example, width
            // 200, corner width 20 and edge width 16 give (200 − 40) / 16 = 10 tiles.
            int columns = (width - ScreenMode2.displayCache.getWidth() * 2) / Settings.defaultRaster.getWidth();

            int counter;
            for(counter = 0; counter < columns; ++counter) {
               Settings.defaultRaster.draw(x + ScreenMode2.displayCache.getWidth() + counter * Settings.defaultRaster.getWidth(), y + height - Settings.defaultRaster.getHeight());
            }

            // The loop counter is reused for the side rows, which start topOffset below y and stop
            // above the corner; for example, height 150, topOffset 30, corner height 20 and side
            // height 25 give 100 / 25 = 4 rows.
            counter = (height - topOffset - ScreenMode2.displayCache.getHeight()) / LocationDefinition.sideBorder.getHeight();

            for(int row = 0; row < counter; ++row) {
               LocationDefinition.sideBorder.draw(x, topOffset + y + row * LocationDefinition.sideBorder.getHeight());
               NewsFetcher.cacheB.draw(width + x - NewsFetcher.cacheB.getWidth(), topOffset + y + row * LocationDefinition.sideBorder.getHeight());
            }

            // The corners go last, at the bottom left and the bottom right, each offset by the
            // corner's width and height.
            ScreenMode2.displayCache.draw(x, y + height - ScreenMode2.displayCache.getHeight());
            InterfaceOps.mirroredCorner.draw(x + width - ScreenMode2.displayCache.getWidth(), height + y - ScreenMode2.displayCache.getHeight());
         }
      } catch(RuntimeException e) {
         throw ColourTables.wrapException(e, "bd.bi(" + ')');
      }

   }

   static final void runClientScript(ScriptState state, int unusedArg) {
      try {
         // Uses vtB while state.running is set and vtA otherwise.
         Component component = state.running?state.vtB:state.vtA;
         LookupResult.setScriptString(component.actor, component.flags, state, (byte)89);
      } catch(RuntimeException e) {
         throw ColourTables.wrapException(e, "bd.mu(" + ')');
      }
   }

   static final void drawScriptSprite(ScriptState state, byte unusedArg) {
      try {
         // Moves the int stack pointer back and then reads four consecutive slots upward from the
         // new top. arg2 is passed in a later parameter position than arg3, so the call does not
         // follow stack order.
         state.intSpCounter -= -1642917540;
         int arg0 = state.intValues[state.intSpCounter * 1482319719];
         int arg1 = state.intValues[1482319719 * state.intSpCounter + 1];
         int arg2 = state.intValues[2 + state.intSpCounter * 1482319719];
         int arg3 = state.intValues[3 + 1482319719 * state.intSpCounter];
         NanoClock.sharedHandler.playSound(ScriptOps6.sharedKeyI, arg0, arg1, arg3, ModeFlag2.LEVEL_0.getFlagMask(-960497231), TagKind.KIND_FIVE, 0.0F, 0.0F, null, 0, 256, arg2, -53611670);
      } catch(RuntimeException e) {
         throw ColourTables.wrapException(e, "bd.tz(" + ')');
      }
   }

   static final void pushObjectValue(ScriptState state, int unusedArg) {
      try {
         // Pops an index and always pushes exactly one value: the friend entry's x when listState
         // is 2 and the index is below friendCount, otherwise 0.
         int index = state.intValues[(state.intSpCounter -= 1736754263) * 1482319719];
         if(2 == client.listState * -2020075851 && index < client.friendCount * 1557840217) {
            ClientBuffer entry = client.friends[index];
            state.intValues[(state.intSpCounter += 1736754263) * 1482319719 - 1] = entry.x * 910186329;
         } else {
            state.intValues[(state.intSpCounter += 1736754263) * 1482319719 - 1] = 0;
         }
      } catch(RuntimeException e) {
         throw ColourTables.wrapException(e, "bd.xp(" + ')');
      }

   }

   static final void pushStringHash(ScriptState state, int unusedArg) {
      try {
         // Pops a string from the object stack. When the current hash is 0 it pushes 5; otherwise
         // it pushes HashUtil.compute of the hash and that string.
         String text = (String)state.objectValues[(state.objectSp -= -1650705371) * -290357331];
         long hash = NameCodec.getCurrentHash(-1758310733);
         if(0L == hash) {
            state.intValues[(state.intSpCounter += 1736754263) * 1482319719 - 1] = 5;
         } else {
            state.intValues[(state.intSpCounter += 1736754263) * 1482319719 - 1] = HashUtil.compute(hash, text, -19173121);
         }
      } catch(RuntimeException e) {
         throw ColourTables.wrapException(e, "bd.amn(" + ')');
      }

   }
}
