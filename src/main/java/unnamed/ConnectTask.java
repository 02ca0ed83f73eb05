/*
 * Opens one HTTP request for ServerRequester. The requester submits a ConnectTask to its executor,
 * and call opens and connects the URL, then returns a ResponseReader holding the owner, the stream
 * (or null) and the RequestHandle the caller already has. A failed connect stamps
 * owner.lastErrorTime, which the submit methods check before they send anything more. The static
 * methods are separate helpers: script operations on a ScriptState, a hue gradient painter, a
 * FileType listing and a pool release.
 */
package unnamed;

import java.io.IOException;
import java.net.URL;
import java.net.URLConnection;
import java.util.concurrent.Callable;

public class ConnectTask implements Callable {
   URL url;
   final ServerRequester owner;
   RequestHandle callback;

   ConnectTask(ServerRequester owner, URL url, RequestHandle callback) {
      try {
         this.owner = owner;
         this.url = url;
         this.callback = callback;
      } catch (RuntimeException e) {
         throw ColourTables.wrapException(e, "nu.<init>(" + ')');
      }
   }

   @Override
   public Object call() throws Exception {
      try {
         URLConnection connection = this.url.openConnection();
         // These timeouts match ServerRequester.connectTimeoutMs and readTimeoutMs. Without them a
         // dead host could hold one of the requester's two pool threads with no limit, since
         // URLConnection waits forever by default.
         connection.setConnectTimeout(10000);
         connection.setReadTimeout(60000);
         boolean connected = true;

         try {
            connection.connect();
         } catch (IOException e) {
            // A failed connect is recorded, not thrown. submitRequest then refuses requests while
            // the scaled lastErrorTime plus 10000 has not fallen behind the clock, and a
            // ResponseReader with a null stream is still returned.
            this.owner.lastErrorTime = -6601365876603476997L * MonotonicClock.monotonicMillisChecked((byte)1);
            connected = false;
         }

         // An error status makes getInputStream throw; ResponseReader.open then gives a null
         // stream, so the handle still closes and the pending slot is released.
         return new ResponseReader(this.owner, connected?ResponseReader.open(connection):null, this.callback, this.url);
      } catch (RuntimeException e) {
         throw ColourTables.wrapException(e, "nu.call(" + ')');
      }
   }

   /**
    * Runs the same steps as call, but without the wrapper that rethrows runtime exceptions through
    * ColourTables.wrapException.
    */
   public Object openStream() throws Exception {
      URLConnection connection = this.url.openConnection();
      connection.setConnectTimeout(10000);
      connection.setReadTimeout(60000);
      boolean connected = true;

      try {
         connection.connect();
      } catch (IOException e) {
         this.owner.lastErrorTime = -6601365876603476997L * MonotonicClock.monotonicMillisChecked((byte)1);
         connected = false;
      }

      return new ResponseReader(this.owner, connected?ResponseReader.open(connection):null, this.callback, this.url);
   }

   public static void releaseResources(byte unused) {
      try {
         Actor.primaryPool.release((byte)105);
         Actor.secondaryPool.release((byte)-9);
         Actor.tertiaryPool.release((byte)-32);
         Actor.quaternaryPool.release((byte)93);
      } catch (RuntimeException e) {
         throw ColourTables.wrapException(e, "nu.g(" + ')');
      }
   }

   static final void opGetComponentId(ScriptState state, int unused) {
      try {
         Actor actor = (state.running?state.vtB:state.vtA).actor;
         // Pushes the scaled childIndex of the actor, taken from vtB while the state is running
         // and from vtA otherwise.
         state.intValues[(state.intSpCounter += 1736754263) * 1482319719 - 1] = -389932081 * actor.childIndex;
      } catch (RuntimeException e) {
         throw ColourTables.wrapException(e, "nu.qn(" + ')');
      }
   }

   static void drawGradient(Camera camera, int x, int y, Actor actor, int unused) {
      try {
         int lightness = 127;
         int saturation = 7;

         for(int hue = 63; hue >= 0; --hue) {
            // Packs hue into bits 10-15, saturation into bits 7-9 and lightness into bits 0-6. Hue
            // 63 with saturation 7 and lightness 127 gives 65535, and hue 0 gives 1023.
            int colourIndex = (hue & 63) << 10 | (saturation & 7) << 7 | lightness & 127;
            ModelSets.ensureLoaded(false, true, 953486904);
            int colour = ColourTables.huePalette[colourIndex];
            Crc.verify(false, true, 482862469);
            // Hue 63 lands at row offset 0 and hue 0 at the bottom. Each stripe is one 64th of the
            // height plus one pixel, so rounded offsets leave no gaps, and 0xff000000 makes the
            // colour opaque.
            camera.drawRect(x, ((63 - hue) * (actor.sizeY * 1463495207) >> 6) + y, actor.sizeX * 439139681, (actor.sizeY * 1463495207 >> 6) + 1, 0xff000000 | colour, 0);
         }

      } catch (RuntimeException e) {
         throw ColourTables.wrapException(e, "nu.m(" + ')');
      }
   }

   static final void opCheckType2(ScriptState state, int unused) {
      try {
         int id = state.intValues[(state.intSpCounter -= 1736754263) * 1482319719];
         ObjectDefinition2 definition = Archive2.definitions.loadDefinition(id, (short)-23981);
         // Pushes 1 when the definition's scaled type equals 2, else 0.
         state.intValues[(state.intSpCounter += 1736754263) * 1482319719 - 1] = -942978965 * definition.type == 2?1:0;
      } catch (RuntimeException e) {
         throw ColourTables.wrapException(e, "nu.adk(" + ')');
      }
   }

   static FileType[] getValues(int unused) {
      try {
         // Builds a new array on each call, ordered FILE_TYPE_1 to FILE_TYPE_37, so a caller can
         // change it without affecting others.
         return new FileType[]{FileType.FILE_TYPE_1, FileType.FILE_TYPE_2, FileType.FILE_TYPE_3, FileType.FILE_TYPE_4, FileType.FILE_TYPE_5, FileType.FILE_TYPE_6, FileType.FILE_TYPE_7, FileType.FILE_TYPE_8, FileType.FILE_TYPE_9, FileType.FILE_TYPE_10, FileType.FILE_TYPE_11, FileType.FILE_TYPE_12, FileType.FILE_TYPE_13, FileType.FILE_TYPE_14, FileType.FILE_TYPE_15, FileType.FILE_TYPE_16, FileType.FILE_TYPE_17, FileType.FILE_TYPE_18, FileType.FILE_TYPE_19, FileType.FILE_TYPE_20, FileType.FILE_TYPE_21, FileType.FILE_TYPE_22, FileType.FILE_TYPE_23, FileType.FILE_TYPE_24, FileType.FILE_TYPE_25, FileType.FILE_TYPE_26, FileType.FILE_TYPE_27, FileType.FILE_TYPE_28, FileType.FILE_TYPE_29, FileType.FILE_TYPE_30, FileType.FILE_TYPE_31, FileType.FILE_TYPE_32, FileType.FILE_TYPE_33, FileType.FILE_TYPE_34, FileType.FILE_TYPE_35, FileType.FILE_TYPE_36, FileType.FILE_TYPE_37};
      } catch (RuntimeException e) {
         throw ColourTables.wrapException(e, "nu.m(" + ')');
      }
   }

   static final void opCloseDialog(ScriptState state, int unused) {
      try {
         int value = state.intValues[(state.intSpCounter -= 1736754263) * 1482319719];
         ToggleMessage.sharedSettings.setOption(ToggleMessage.sharedSettings.fallbackKey, value, (byte)2);
         // The option is saved before ClientSettings.apply runs, and only then is
         // client.dialogOpen cleared. opLoadInterface sets an option the same way but does not
         // save it.
         ToggleMessage.sharedSettings.save((byte)5);
         ClientSettings.apply((short)19044);
         client.dialogOpen = false;
      } catch (RuntimeException e) {
         throw ColourTables.wrapException(e, "nu.amw(" + ')');
      }
   }
}
