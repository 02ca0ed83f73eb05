/*
 * Builds and sends an error-report packet. The constructor captures a source tier, a category, a
 * code and the Throwable's message. Each of the four task entry points writes those fields, plus
 * the global label, into a pooled ERROR_REPORT buffer and sends it over the client connection. The
 * length is written last, after the optional message, so every field must be written between
 * recording the start position and that final call. The class also holds static helpers that
 * script ops call to move values between the script stacks and game state, and a function that
 * packs colour components into one int.
 */
package unnamed;

public class ErrorReport implements Task {

   final int errorCode;
   final Tier source;
   final String category;
   /**
    * Null when no Throwable was given or its getMessage returned null; either way only the 0 flag
    * byte is sent and no text follows.
    */
   final String message;

   /**
    * Only captures values; nothing is sent until one of the task methods runs.
    */
   ErrorReport(Tier source, String category, int errorCode, Throwable error) {
      try {
         this.source = source;
         this.category = category;
         this.errorCode = -183813563 * errorCode;
         this.message = error != null?error.getMessage():null;
      } catch (RuntimeException ex) {
         // A RuntimeException in the body is rethrown as the exception ColourTables.wrapException
         // builds, tagged with this member's short label; every other try block in this document
         // follows the same pattern.
         throw ColourTables.wrapException(ex, "rc.<init>(" + ')');
      }
   }

    /**
     * The field order written here is the wire layout: source index byte, category, code, global
     * label, then the message block. The other three entry points repeat it exactly, so a change
     * must be made in all four.
     */
    @Override
    public void execute(int guard) {
      try {
         PooledBuffer packet = PooledBuffer.create(Definition.ERROR_REPORT, client.connection.cipher, 16711935);
         packet.buffer.position -= 681042949;
         // start is taken after the position adjustment, so the length patched in at the end
         // counts only the bytes written from here on.
         int start = packet.buffer.position * 421967667;
         // The source is sent as the tier's index rather than its name.
         packet.buffer.writeByte(this.source.getIndex((byte) 0), 988821458);
         packet.buffer.writeString(this.category, 863891395);
         packet.buffer.writeInt(-1471166323 * this.errorCode, -484048531);
         // ConfigRegistry.label is global state, read when the packet is sent rather than when the
         // report was built.
         packet.buffer.writeString(ConfigRegistry.label, 204660912);
         String text;
         // Optional error text, capped at 100 characters
         if(this.message != null) {
            // The flag byte 1 comes before the text, while 0 stands alone, so the two layouts
            // differ in length.
            packet.buffer.writeByte(1, -395995630);
            text = this.message;
            // Example: a 250-character message is cut to its first 100 characters; a message of
            // exactly 100 is sent whole.
            if(text.length() > 100) {
               text = text.substring(0, 100);
            }

            packet.buffer.writeString(text, -1091042039);
         } else {
            packet.buffer.writeByte(0, -1490135091);
         }

         // Patch in the payload length once all fields are written
         packet.buffer.writeLength(packet.buffer.position * 421967667 - start, 2061005113);
         client.connection.send(packet, -1715225162);
      } catch (RuntimeException ex) {
         throw ColourTables.wrapException(ex, "rc.m(" + ')');
      }
   }

    /**
     * Sends the same report as execute; unlike execute it has no try block, so a RuntimeException
     * escapes unwrapped.
     */
    @Override
    public void cancel() {
      PooledBuffer packet = PooledBuffer.create(Definition.ERROR_REPORT, client.connection.cipher, 16711935);
      packet.buffer.position -= 681042949;
      int start = packet.buffer.position * 421967667;
      packet.buffer.writeByte(this.source.getIndex((byte) 0), -664911547);
      packet.buffer.writeString(this.category, 1219272979);
      packet.buffer.writeInt(-1471166323 * this.errorCode, -484048531);
      packet.buffer.writeString(ConfigRegistry.label, 1698327057);
      String text;
      if(this.message != null) {
         packet.buffer.writeByte(1, -2112277878);
         text = this.message;
         if(text.length() > 100) {
            text = text.substring(0, 100);
         }

         packet.buffer.writeString(text, 726332691);
      } else {
         packet.buffer.writeByte(0, -603010014);
      }

      packet.buffer.writeLength(packet.buffer.position * 421967667 - start, 1427733128);
      client.connection.send(packet, -2072060254);
   }

    /**
     * Writes and sends the same packet as execute, again without the wrapping try block.
     */
    @Override
    public void start() {
      PooledBuffer packet = PooledBuffer.create(Definition.ERROR_REPORT, client.connection.cipher, 16711935);
      packet.buffer.position -= 681042949;
      int start = packet.buffer.position * 421967667;
      packet.buffer.writeByte(this.source.getIndex((byte) 0), -510537468);
      packet.buffer.writeString(this.category, -1904094328);
      packet.buffer.writeInt(-1471166323 * this.errorCode, -484048531);
      packet.buffer.writeString(ConfigRegistry.label, -892477054);
      String text;
      if(this.message != null) {
         packet.buffer.writeByte(1, -1578651257);
         text = this.message;
         if(text.length() > 100) {
            text = text.substring(0, 100);
         }

         packet.buffer.writeString(text, -1486043849);
      } else {
         packet.buffer.writeByte(0, 1352908639);
      }

      packet.buffer.writeLength(packet.buffer.position * 421967667 - start, 688353452);
      client.connection.send(packet, -1574346899);
   }

    /**
     * A third copy of the execute packet; any failure propagates as the raw RuntimeException.
     */
    @Override
    public void stop() {
      PooledBuffer packet = PooledBuffer.create(Definition.ERROR_REPORT, client.connection.cipher, 16711935);
      packet.buffer.position -= 681042949;
      int start = packet.buffer.position * 421967667;
      packet.buffer.writeByte(this.source.getIndex((byte) 0), 147111260);
      packet.buffer.writeString(this.category, -1153062401);
      packet.buffer.writeInt(-1471166323 * this.errorCode, -484048531);
      packet.buffer.writeString(ConfigRegistry.label, -123664129);
      String text;
      if(this.message != null) {
         packet.buffer.writeByte(1, 1740925667);
         text = this.message;
         if(text.length() > 100) {
            text = text.substring(0, 100);
         }

         packet.buffer.writeString(text, 936660187);
      } else {
         packet.buffer.writeByte(0, 2374678);
      }

      packet.buffer.writeLength(packet.buffer.position * 421967667 - start, 1483972208);
      client.connection.send(packet, -2003528860);
   }

   public static short[][] tileOverlays;

    /**
     * Returns a new three-element array on each call, in PRIMARY, SECONDARY, TERTIARY order, so a
     * caller may change it without affecting other callers.
     */
    public static EnumEntry[] buildEntryTable(byte guard) {
      try {
         return new EnumEntry[]{EnumEntry.PRIMARY, EnumEntry.SECONDARY, EnumEntry.TERTIARY};
      } catch (RuntimeException ex) {
         throw ColourTables.wrapException(ex, "rc.m(" + ')');
      }
   }

    /**
     * Resets the actor's state and drops its cached model so that it is rebuilt. It then pops one
     * int off the script stack into the actor's script value.
     */
    static final void popPlayerState(Actor actor, ActorFlags flags, ScriptState state, int guard) {
      try {
         actor.state = -1939349286;
         actor.cachedModel = null;
         state.intSpCounter -= 1736754263;
         actor.scriptValue = state.intValues[state.intSpCounter * 1482319719] * 2003393911;
         // The prefetch runs only when the actor has no child index (the comparison is against -1)
         // and flags.enabled is false.
         if(actor.childIndex * -389932081 == -1 && !flags.enabled) {
            ArchiveSet.prefetch(actor.id * 445907013, 1276653946);
         }

      } catch (RuntimeException ex) {
         throw ColourTables.wrapException(ex, "rc.gc(" + ')');
      }
   }

    /**
     * Pushes the current world id from GameState2 as one new int on the script stack; nothing is
     * popped.
     */
    static final void pushWorldIndex(ScriptState state, byte guard) {
      try {
         state.intValues[(state.intSpCounter += 1736754263) * 1482319719 - 1] = 1181070199 * GameState2.worldId;
      } catch (RuntimeException ex) {
         throw ColourTables.wrapException(ex, "rc.alx(" + ')');
      }
   }

    /**
     * Pops one string from the object stack, uses it as the key for agvStack.lookup, and pushes
     * the result onto the int stack. A non-String entry fails the cast with ClassCastException,
     * which the catch wraps.
     */
    static final void pushStringVar(ScriptState state, int guard) {
      try {
         state.objectSp -= -1650705371;
         String key = (String)state.objectValues[state.objectSp * -290357331];
         state.intValues[(state.intSpCounter += 1736754263) * 1482319719 - 1] = state.agvStack.lookup(key, (byte) - 40);
      } catch (RuntimeException ex) {
         throw ColourTables.wrapException(ex, "rc.aay(" + ')');
      }
   }

    /**
     * Packs hue, saturation and lightness into one int: hue's low byte, shifted right by 2, into
     * bits 10 and up; saturation, shifted right by 5, into bits 7 to 9; and lightness, halved,
     * into the low bits. Lighter colours first lose saturation. Above 179 it is halved, above 192
     * shifted by 2, above 217 by 3, and above 243 by 4.
     */
    public static final int packTileIndex(int hue, int saturation, int lightness, byte guard) {
      try {
         if(lightness > 243) {
            saturation >>= 4;
         } else if(lightness > 217) {
            saturation >>= 3;
         } else if(lightness > 192) {
            saturation >>= 2;
         } else if(lightness > 179) {
            saturation >>= 1;
         }

         // Example: hue 200, saturation 160 and lightness 100 leave saturation unchanged and give
         // (50 << 10) + (5 << 7) + 50 = 51200 + 640 + 50 = 51890. With lightness 250 instead,
         // saturation becomes 10, whose shift by 5 is 0.
         return (lightness >> 1) + (((hue & 255) >> 2 << 10) + (saturation >> 5 << 7));
      } catch (RuntimeException ex) {
         throw ColourTables.wrapException(ex, "rc.w(" + ')');
      }
   }

    /**
     * Walks every tile of the scene and offers the objects on it to ScriptOps6.tryQueueObject,
     * after first zeroing RandomUtil.iconCount.
     */
    static void markBlockedTiles(int basePlane, int guard) {
      try {
         RandomUtil.iconCount = 0;
         int sizeX = client.scene.getWidth(-1584705059);
         int sizeY = client.scene.getHeight(444913798);
         CollisionMap2 tileFlags = client.scene.getTileFlags((byte) - 39);
         World world = client.scene.getWorld(-981851474);
         DefinitionStore definitions = client.scene.getDefinitions(-1886274007);
         // Scanning normally starts at basePlane. When the local player's current region is
         // flagged in CollisionMap.regionFlags, it starts at plane 0 instead, so lower planes are
         // included.
         int startPlane = basePlane;
         if(null != ClientGlobals.localPlayer) {
            // The first path step shifted right by 3 gives the region cell; for example, tile 70
            // falls in cell 8.
            int regionX = ClientGlobals.localPlayer.pathX[0] >> 3;
            int regionY = ClientGlobals.localPlayer.pathY[0] >> 3;
            // Every bound is checked before indexing, so a player outside the flag grid leaves
            // startPlane at basePlane instead of throwing.
            if(regionX >= 0 && regionX < CollisionMap.regionFlags.length && regionY >= 0 && regionY < CollisionMap.regionFlags[regionX].length && CollisionMap.regionFlags[regionX][regionY]) {
               startPlane = 0;
            }
         }

         for(int x = 0; x < sizeX; ++x) {
            for(int y = 0; y < sizeY; ++y) {
               // Planes run up to basePlane + 1 but never past 3. With basePlane 3 only plane 3 is
               // scanned; with basePlane 1 and startPlane 0, planes 0, 1 and 2 are scanned.
               for(int plane = startPlane; plane <= 1 + basePlane && plane <= 3; ++plane) {
                  // Planes below basePlane are always taken; basePlane and the plane above it are
                  // taken only when tileFlags.check passes for that tile.
                  if(plane < basePlane || tileFlags.check(basePlane, plane, x, y, 1873638139)) {
                     // The || chain tries object, filtered object, decoration and pile in that
                     // order, and stops at the first one for which tryQueueObject returns true, so
                     // later kinds on that tile and plane are not offered.
                     if(ScriptOps6.tryQueueObject((Animable)world.getObjectAt(plane, x, y, 1748829641), definitions, x, y, 2113348683) || ScriptOps6.tryQueueObject((Animable)world.getFilteredObjectAt(plane, x, y, client.sceneFilter, 379988600), definitions, x, y, 2020219210) || ScriptOps6.tryQueueObject((Animable)world.getDecorationAt(plane, x, y, (byte)7), definitions, x, y, 1720601926) || ScriptOps6.tryQueueObject((Animable)world.getPileAt(plane, x, y, -1106172810), definitions, x, y, 1128351829)) {
                        ;
                     }
                  }
               }
            }
         }

      } catch (RuntimeException ex) {
         throw ColourTables.wrapException(ex, "rc.y(" + ')');
      }
   }

    /**
     * Linear scan of every ScriptDispatcher2 constant, comparing its value with id; returns the
     * first match, or null when none matches.
     */
    static ScriptDispatcher2 findEntryById(int id, byte guard) {
      try {
         ScriptDispatcher2[] entries = ScriptDispatcher2.values();

         for(int index = 0; index < entries.length; ++index) {
            ScriptDispatcher2 entry = entries[index];
            if(287537157 * entry.value == id) {
               return entry;
            }
         }

         return null;
      } catch (RuntimeException ex) {
         throw ColourTables.wrapException(ex, "rc.c(" + ')');
      }
   }

   /** The name the wrappers call {@link #popPlayerState} by. */
   static final void runOnComponent(Actor actor, ActorFlags flags, ScriptState state, int dummy) {
      popPlayerState(actor, flags, state, 0);
   }

   /** The run levels (ActionType) that RenderTarget finds by their code byte. */
   static ActionType[] values(int dummy) {
      return ActionType.valueArray();
   }
}
