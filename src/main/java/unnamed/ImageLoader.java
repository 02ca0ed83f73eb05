/*
 * Decodes encoded image bytes through the AWT toolkit into a pixel array, which it hands to the
 * game renderer. It also holds script handlers that pop operands off a ScriptState integer stack
 * and apply them to actors or to static display state. Each handler moves the stack counter before
 * it indexes intValues. Each rethrows any RuntimeException through ColourTables.wrapException with
 * a short tag. restoreGameState reads twelve stacked values into static fields, requests the
 * sprite and font groups they name, then clears cached objects. The remaining methods forward to
 * IconLoader or to createImageFromBytes.
 */
package unnamed;

import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.Toolkit;
import java.awt.image.PixelGrabber;

public class ImageLoader {
   /**
    * Both shared instances come from the empty constructor, so they hold no state and differ only
    * by reference.
    */
   static final ImageLoader activeInstance = new ImageLoader(1);
   static final ImageLoader emptyInstance = new ImageLoader(0);
   static int pendingLoads;

   ImageLoader(int unused) {
   }

   /**
    * Waits on a MediaTracker tied to LinkedQueue.mainApplet until the image is fully loaded. It
    * then grabs width × height pixels in the default RGB model and passes them with the size to
    * the renderer's createSprite. Null data, a tracker error or a negative dimension all throw,
    * and the catch below wraps the exception.
    */
   static Cursor createImageFromBytes(byte[] data, byte unused) {
      try {
         if(null != data) {
            // retry until loading is not interrupted
            while (true) {
               try {
                  Image image = Toolkit.getDefaultToolkit().createImage(data);
                  MediaTracker tracker = new MediaTracker(LinkedQueue.mainApplet);
                  tracker.addImage(image, 0);
                  // waitForAll and grabPixels may both throw InterruptedException, which sends the
                  // loop around to rebuild the image and tracker from scratch.
                  tracker.waitForAll();
                  int width = image.getWidth(LinkedQueue.mainApplet);
                  int height = image.getHeight(LinkedQueue.mainApplet);
                  // getWidth and getHeight return -1 when the size is still unknown, so a negative
                  // value is treated like a load error.
                  if (tracker.isErrorAny() || width < 0 || height < 0) {
                     throw new RuntimeException("");
                  }

                  // One int per pixel, row by row because the scan width passed next equals width.
                  // For a 32 × 16 image there are 512 entries, and pixel (x, y) sits at y * 32 +
                  // x.
                  int[] pixels = new int[height * width];
                  PixelGrabber grabber = new PixelGrabber(image, 0, 0, width, height, pixels, 0, width);
                  grabber.grabPixels();
                  return GameEngine.renderer.createSprite(pixels, 0, width, width, height, (byte) 58);
               } catch (InterruptedException ignored) {
               }
            }
         } else {
            throw new RuntimeException("");
         }
      } catch (RuntimeException e) {
         // Every RuntimeException, including the ones thrown above, leaves here with this tag;
         // InterruptedException never reaches it because the loop absorbs it.
         throw ColourTables.wrapException(e, new StringBuilder().append("gw.l(").append(')').toString());
      }
   }

   /**
    * Pops the top int, resolves it to an Actor through Config2.getActor, and lets
    * ObjectEntry.applyToActor act on that actor with the same state.
    */
   static final void invokeComponentAction(ScriptState state, int unused) {
      try {
         Actor actor = Config2.getActor(state.intValues[(state.intSpCounter -= 1736754263) * 1482319719], (byte)-26);
         ObjectEntry.applyToActor(actor, state, 1296982120);
      } catch (RuntimeException e) {
         throw ColourTables.wrapException(e, new StringBuilder().append("gw.ks(").append(')').toString());
      }
   }

   /**
    * The counter is moved down once, then offsets 0 to 11 from the new base are read. The deepest
    * value goes to ScriptOpcodes.current and the topmost goes to FontIds.baseDepth.
    */
   static final void restoreGameState(ScriptState state, int unused) {
      try {
         state.intSpCounter -= -633785324;
         // These resets run after the pop but before any field is reassigned, so they still see
         // the previous values.
         UrlResource.resetState((byte)4);
         DisplayReset.apply(1378622690);
         ScriptOpcodes.current = state.intValues[state.intSpCounter * 1482319719] * -1756777097;
         ScriptOps7.nextSequence = state.intValues[1 + 1482319719 * state.intSpCounter] * -1417831975;
         LocationTable.lastIndex = state.intValues[1482319719 * state.intSpCounter + 2] * -172896111;
         GameLogic.pendingCount = 501691175 * state.intValues[3 + state.intSpCounter * 1482319719];
         ScriptOpcode.sharedCounter = 876270763 * state.intValues[4 + state.intSpCounter * 1482319719];
         OpcodeEntry.slotIndex = 1243302927 * state.intValues[5 + 1482319719 * state.intSpCounter];
         SceneUtil.counter = 365331647 * state.intValues[6 + 1482319719 * state.intSpCounter];
         RemoteException.sideBorderId = state.intValues[1482319719 * state.intSpCounter + 7] * -635462179;
         BitReverse.cornerBorderId = state.intValues[1482319719 * state.intSpCounter + 8] * -1420013177;
         BackgroundState.bgIndex = -642296251 * state.intValues[9 + state.intSpCounter * 1482319719];
         OperandParser.bufferCount = -1881094163 * state.intValues[state.intSpCounter * 1482319719 + 10];
         FontIds.baseDepth = state.intValues[state.intSpCounter * 1482319719 + 11] * 1861588119;
         // The requests come after all twelve assignments because each group id is read back from
         // a field that was just written.
         Archive.sprites.requestGroup(-1141209597 * ScriptOpcode.sharedCounter, -246278782);
         Archive.sprites.requestGroup(1190535919 * OpcodeEntry.slotIndex, 135838749);
         Archive.sprites.requestGroup(-1741231297 * SceneUtil.counter, 362779180);
         Archive.sprites.requestGroup(RemoteException.sideBorderId * 726901365, 258554545);
         Archive.sprites.requestGroup(428909623 * BitReverse.cornerBorderId, -251345217);
         Archive.sprites.requestGroup(193407783 * FontIds.baseDepth, 1826099719);
         // The same baseDepth-derived group is requested from both the sprite archive and the font
         // archive.
         FontIds.fontArchive.requestGroup(193407783 * FontIds.baseDepth, -375630612);
         Settings.defaultRaster = null;
         InterfaceOps.mirroredCorner = null;
         ScreenMode2.displayCache = null;
         GlobalState.cursorHandle = null;
         ViewModeSelector.sharedBuffer = null;
         NewsFetcher.cacheA = null;
         NewsFetcher.cacheB = null;
         LocationDefinition.sideBorder = null;
         // loaded is set last, so it becomes true only if every earlier step finished without
         // throwing.
         BrowserBridge.loaded = true;
      } catch (RuntimeException e) {
         throw ColourTables.wrapException(e, new StringBuilder().append("gw.aie(").append(')').toString());
      }
   }

   /**
    * Takes the actor held in UpdateWorker.cacheFn and pops two ints. The deeper one, at offset 0,
    * is passed as value and the top one as flag to ModelFactory.setPendingPlayer.
    */
   static final void invokeDisplayAction(ScriptState state, int unused) {
      try {
         Actor frame = UpdateWorker.cacheFn;
         state.intSpCounter -= -821458770;
         int value = state.intValues[state.intSpCounter * 1482319719];
         int flag = state.intValues[1 + 1482319719 * state.intSpCounter];
         ModelFactory.setPendingPlayer(frame, value, flag, -986322408);
      } catch (RuntimeException e) {
         throw ColourTables.wrapException(e, new StringBuilder().append("gw.sc(").append(')').toString());
      }
   }

   /**
    * The sprite data of every file in the group, in file order.
    */
   static Cursor2[] loadImages(Archive2 archive, int group, int unused) {
      return IconLoader.loadSprites(archive, group, unused);
   }

   /**
    * The sprite data of a group that holds a single image.
    */
   static Cursor2 loadImage(Archive2 archive, int group, int unused) {
      return IconLoader.load(archive, group, unused);
   }

   /** Same as createImageFromBytes. */
   static Cursor decode(byte[] data, byte unused) {
      return createImageFromBytes(data, unused);
   }
}
