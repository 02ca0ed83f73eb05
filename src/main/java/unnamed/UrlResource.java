/*
 * Pairs a URL with a data array and a loaded flag. Both are volatile, so a value written by
 * another thread is seen by the getters here, which only read the two fields; nothing in this
 * class sets them. The static members are separate helpers for actor options, script ops and
 * interface reset.
 */
package unnamed;

import java.net.URL;

public class UrlResource {

   final URL url;

   volatile byte[] data;

   volatile boolean loaded;

   byte[] getRawData() {
      return this.data;
   }

   boolean hasData() {
      return this.loaded;
   }

   byte[] getData() {
      return this.data;
   }

   boolean isLoaded() {
      return this.loaded;
   }

   byte[] getBytes(int index) {
      try {
         return this.data;
      } catch (RuntimeException e) {
         throw ColourTables.wrapException(e, "an.c(" + ')');
      }
   }

   boolean isReady(int index) {
      try {
         return this.loaded;
      } catch (RuntimeException e) {
         throw ColourTables.wrapException(e, "an.m(" + ')');
      }
   }

   boolean isComplete() {
      return this.loaded;
   }

   boolean isDone() {
      return this.loaded;
   }

   UrlResource(URL url) {
      try {
         this.url = url;
      } catch (RuntimeException e) {
         throw ColourTables.wrapException(e, "an.<init>(" + ')');
      }
   }

   static RectUtil[] getFormats(int unused) {
      try {
         // Returns a new two-element array on each call, with NONE first.
         return new RectUtil[]{RectUtil.NONE, RectUtil.FULL};
      } catch (RuntimeException e) {
         throw ColourTables.wrapException(e, "an.m(" + ')');
      }
   }

   static int getFrameValue(Actor actor, int key, int garbage) {
      try {
         // A non-null optionHandler skips the enabled check.
         if (!client.getSettings(actor).hasOption(key, '\uff00') && actor.optionHandler == null) {
            return -1;
         } else {
            // Also returns -1 when frameValues is null or too short for key.
            return actor.frameValues != null && actor.frameValues.length > key ? actor.frameValues[key] : -1;
         }
      } catch (RuntimeException e) {
         throw ColourTables.wrapException(e, "an.mn(" + ')');
      }
   }

   static final void playSound(ScriptState state, byte unused) {
      try {
         // Pops one int and passes it to SoundPlayer.play.
         SoundPlayer.play(state.intValues[(state.intSpCounter -= 1736754263) * 1482319719], (byte)0);
      } catch (RuntimeException e) {
         throw ColourTables.wrapException(e, "an.avk(" + ')');
      }
   }

   public static void reset(byte unused) {
      try {
         // Clears the overlay and hides the browser view, marks its rectangle visible, then nulls
         // both cached objects.
         PlayerSync.clearOverlay((byte) -67);
         BrowserBridge.visible = false;
         RectUtil.markVisibleRects(1011088115 * BrowserBridge.originX, AbstractRenderer.tempCounter * 904064679, Clock2.apValue * 1139603851, LayoutTarget.layoutSize * 630071575, (byte) -56);
         MovementSolver.sceneCache = null;
         RenderCache.instance = null;
      } catch (RuntimeException e) {
         throw ColourTables.wrapException(e, "an.w(" + ')');
      }
   }

   static final void updateEntity(Actor actorToUpdate, ActorFlags previousActorFlags, ScriptState state, byte unused) {
      try {
         // Pops one int; only the value 1 hides the actor, and any other value shows it.
         actorToUpdate.hidden = state.intValues[(state.intSpCounter -= 1736754263) * 1482319719] == 1;
         EntityUpdater.markDirty(actorToUpdate, -187223820);
         // When childIndex is -1 and the previous flags were not enabled, the session for this
         // actor's id is reset.
         if (-389932081 * actorToUpdate.childIndex == -1 && !previousActorFlags.enabled) {
            ValueHolder2.resetSession(445907013 * actorToUpdate.id, (short) -14664);
         }
      } catch (RuntimeException e) {
         throw ColourTables.wrapException(e, "an.gy(" + ')');
      }

   }

   static final void hasEntry(ScriptState state, byte unused) {
      try {
         int id = state.intValues[(state.intSpCounter -= 1736754263) * 1482319719];
         if (null != Config.entries) {
            Node node = Config.entries.takeNode(id);
            // Pushes 1 when the id is present in Config.entries, else 0; 0 is also pushed when
            // that table does not exist.
            state.intValues[(state.intSpCounter += 1736754263) * 1482319719 - 1] = node != null ? 1 : 0;
         } else {
            state.intValues[(state.intSpCounter += 1736754263) * 1482319719 - 1] = 0;
         }
      } catch (RuntimeException e) {
         throw ColourTables.wrapException(e, "an.ahd(" + ')');
      }
   }

   /** Same as reset, under the name the interface-restore op uses. */
   static void resetState(byte unused) {
      reset(unused);
   }
}
