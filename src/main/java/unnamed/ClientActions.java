/*
 * Builds and sends the client's form requests over client.id, and records in shared static fields
 * how each request stands. Every sender returns at once unless the game state reads 8. The name,
 * login and clear senders then mark their own request state PENDING. Those states live in other
 * classes: FrameRef.clientState for NAME_PACKET, currentPhase for LOGIN_PACKET,
 * HeapIterator.menuState for CLEAR_PACKET, and ResourceIndexHolder.resourceIndex for
 * NAME_PACKET_ALT. readReply later writes the server's outcome through the setters, the getters
 * read null as NONE, and resetState puts everything back to its starting values. The disconnect
 * handlers either reset for another try or give up and move the game to state 17, which
 * verifyClientState watches.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.security.SecureRandom;

public class ClientActions {
   /**
    * Zeroed by openForm and by the retry branch of the disconnect handlers.
    */
   static int idleTicks = 0;
   static final int RETRY_LIMIT = 3;
   /**
    * Set to DEFAULT by the resets and to MINUS_THREE when a disconnect handler gives up.
    * getCurrentMode reads null as NONE.
    */
   static ModeConstant currentMode;
   /**
    * Handed to writeRange, together with the body's start and end offsets, in every name and login
    * packet.
    */
   static int[] keyBuffer;
   /**
    * DEFAULT after a reset or a retry, and null once a disconnect handler has given up.
    * hasPendingState tests for that null.
    */
   static ClientUtil pendingState;
   /**
    * Read by the disconnect handlers to choose between retrying and giving up. openForm sets it
    * back to 0.
    */
   static int retryCount = 0;
   /**
    * State of the login request, set PENDING by sendLoginPacket and given its outcome through
    * setPhase.
    */
   static PacketTypeRegistry currentPhase;
   /**
    * Source of the four session keys drawn in writeSessionKeys.
    */
   static final SecureRandom KEY_RANDOM = new SecureRandom();

   /**
    * Writes the name-request state. readReply routes NAME_PACKET outcomes here, and the other
    * FrameRef.clientState setters below do the same write.
    */
   static void setCurrentState(PacketTypeRegistry state) {
      FrameRef.clientState = state;
   }

   /**
    * Login-request state, with null read as NONE, the same as getCurrentPhase and getActivePhase.
    */
   public static PacketTypeRegistry getPhase() {
      return currentPhase == null ? PacketTypeRegistry.NONE : currentPhase;
   }

   static void setFallbackState(PacketTypeRegistry state) {
      FrameRef.clientState = state;
   }

   /**
    * Returns every request state to NONE and pendingState and currentMode to DEFAULT, and drops
    * the session token. openForm calls this so that no outcome from an earlier attempt is still
    * visible when a new form starts.
    */
   static void resetState() {
      pendingState = ClientUtil.DEFAULT;
      currentMode = ModeConstant.DEFAULT;
      currentPhase = PacketTypeRegistry.NONE;
      FrameRef.clientState = PacketTypeRegistry.NONE;
      HeapIterator.menuState = PacketTypeRegistry.NONE;
      ResourceIndexHolder.resourceIndex = ResourceIndex.NONE;
      SessionStore.token = null;
   }

   static void resetAll() {
      pendingState = ClientUtil.DEFAULT;
      currentMode = ModeConstant.DEFAULT;
      currentPhase = PacketTypeRegistry.NONE;
      FrameRef.clientState = PacketTypeRegistry.NONE;
      HeapIterator.menuState = PacketTypeRegistry.NONE;
      ResourceIndexHolder.resourceIndex = ResourceIndex.NONE;
      SessionStore.token = null;
   }

   /**
    * False after a disconnect handler has used up its retries, because that branch sets
    * pendingState to null.
    */
   static boolean hasPendingState() {
      return null != pendingState;
   }

   /**
    * Sends one int in a VALUE_PACKET when the game state is 8. Unlike the name and login senders,
    * it sets no request state, so no reply is tracked for it.
    */
   public static void sendValuePacket(int value) {
      if (8 != 1766317249 * client.gameState) {
         return;
      } else {
         // The packet is built with the connection's cipher, so it has to be created for the same
         // client.id it is sent on.
         PooledBuffer packet = PooledBuffer.create(Definition.VALUE_PACKET, client.id.cipher, 16711935);
         packet.buffer.writeInt(value, -449782745);
         client.id.send(packet, -2033815061);
      }
   }

   /**
    * Sends a NAME_PACKET whose body is the name behind a two-byte length prefix, then marks the
    * name request PENDING.
    */
   public static void sendNamedPacketA(String name) {
      if (1766317249 * client.gameState != 8) {
         return;
      } else {
         PooledBuffer packet = PooledBuffer.create(Definition.NAME_PACKET, client.id.cipher, 16711935);
         // A zero placeholder goes first. putLength fills in the real length once the body has
         // been written.
         packet.buffer.writeShort(0, -484048531);
         // Start of the body, just past the placeholder. Both writeRange and the length below are
         // measured from here, so the prefix is never part of either.
         int offset = 421967667 * packet.buffer.position;
         packet.buffer.writeString(name, 1107349161);
         packet.buffer.position -= 472333347;
         // Passes only the body bytes, from offset up to the current position, to writeRange with
         // keyBuffer.
         packet.buffer.writeRange(keyBuffer, offset, 421967667 * packet.buffer.position, 105897381);
         // The length is the end minus the start of the body. For example, a body running from
         // offset 3 to position 10 gives 7.
         packet.buffer.putLength(421967667 * packet.buffer.position - offset, (byte)87);
         client.id.send(packet, -1952042674);
         // Stays PENDING until readReply answers a NAME_PACKET through setCurrentState.
         FrameRef.clientState = PacketTypeRegistry.PENDING;
      }
   }

   /**
    * Works like sendNamedPacketA, but sends NAME_PACKET_ALT with a four-byte placeholder filled by
    * writeLengthAlt, and tracks its state in ResourceIndexHolder.resourceIndex.
    */
   public static void sendNamedPacketB(String name) {
      if (1766317249 * client.gameState != 8) {
         return;
      } else {
         PooledBuffer packet = PooledBuffer.create(Definition.NAME_PACKET_ALT, client.id.cipher, 16711935);
         packet.buffer.writeInt(0, -1639726386);
         int offset = 421967667 * packet.buffer.position;
         packet.buffer.writeString(name, 641363892);
         packet.buffer.position -= 472333347;
         packet.buffer.writeRange(keyBuffer, offset, 421967667 * packet.buffer.position, 264096696);
         packet.buffer.writeLengthAlt(421967667 * packet.buffer.position - offset, 1558390527);
         client.id.send(packet, -2120913278);
         ResourceIndexHolder.resourceIndex = ResourceIndex.PENDING;
      }
   }

   /**
    * In game state 17, moves the game to state 10 unless GameConstants.isActive or
    * ModelFactory.hasClientLayer reports true. In any other state it does nothing.
    */
   public static void verifyClientState() {
      if (17 != 1766317249 * client.gameState) {
         return;
      } else {
         if (GameConstants.isActive(434697869) || ModelFactory.hasClientLayer(1171418772)) {
            return;
         }

         GameStateTask.changeGameState(10, (byte)-38);
      }
   }

   /**
    * Always throws an Error. The handler catches only RuntimeException, so the Error passes
    * through and no instance can be built.
    */
   ClientActions() {
      try {
         throw new Error();
      } catch (RuntimeException e) {
         throw ColourTables.wrapException(e, "o.<init>(" + ')');
      }
   }

   /**
    * Sends a CLEAR_PACKET with an empty body, marks the clear request PENDING and drops the
    * session token at once, before any reply arrives.
    */
   public static void clearSessionA() {
      if (8 != 1766317249 * client.gameState) {
         return;
      } else {
         PooledBuffer packet = PooledBuffer.create(Definition.CLEAR_PACKET, client.id.cipher, 16711935);
         client.id.send(packet, -2121677991);
         HeapIterator.menuState = PacketTypeRegistry.PENDING;
         SessionStore.token = null;
      }
   }

   public static void clearSessionB() {
      if (8 != 1766317249 * client.gameState) {
         return;
      } else {
         PooledBuffer packet = PooledBuffer.create(Definition.CLEAR_PACKET, client.id.cipher, 16711935);
         client.id.send(packet, -1748992293);
         HeapIterator.menuState = PacketTypeRegistry.PENDING;
         SessionStore.token = null;
      }
   }

   /**
    * Sends the login request with a body, in this order, of user, pass, build, flag as an int and
    * token, all behind a two-byte length prefix.
    */
   public static void sendLoginPacket(
      String user, String pass, int build, boolean flag, String token
   ) {
      if (8 != 1766317249 * client.gameState) {
         return;
      } else {
         PooledBuffer packet = PooledBuffer.create(Definition.LOGIN_PACKET, client.id.cipher, 16711935);
         packet.buffer.writeShort(0, -484048531);
         int offset = 421967667 * packet.buffer.position;
         packet.buffer.writeString(user, -1157429081);
         packet.buffer.writeString(pass, -1630474966);
         packet.buffer.writeInt(build, -1563264492);
         // The boolean is written as a full int, 1 for true and 0 for false.
         packet.buffer.writeInt(flag ? 1 : 0, -1745574467);
         packet.buffer.writeString(token, 1437731263);
         packet.buffer.position -= 472333347;
         packet.buffer.writeRange(keyBuffer, offset, 421967667 * packet.buffer.position, 1488400507);
         packet.buffer.putLength(421967667 * packet.buffer.position - offset, (byte)106);
         client.id.send(packet, -2063628051);
         // For a build under 13, such as 12, the client is marked legacyLogin and CacheEntry is
         // flushed. A build of 13 or more skips both.
         if (build < 13) {
            client.legacyLogin = true;
            CacheEntry.flush(-929175047);
         }

         // Stays PENDING until readReply answers a LOGIN_PACKET through setPhase.
         currentPhase = PacketTypeRegistry.PENDING;
      }
   }

   public static void sendSlotPacket(int value) {
      if (8 != 1766317249 * client.gameState) {
         return;
      } else {
         PooledBuffer packet = PooledBuffer.create(Definition.VALUE_PACKET, client.id.cipher, 16711935);
         packet.buffer.writeInt(value, -1406119514);
         client.id.send(packet, -1729611823);
      }
   }

   /**
    * Name-request state, with null read as NONE, the same as getStateB and getStateC.
    */
   public static PacketTypeRegistry getState() {
      return FrameRef.clientState == null ? PacketTypeRegistry.NONE : FrameRef.clientState;
   }

   /**
    * Closes the connection first. While the retry count tests below 2, it resets UrlCodec's shared
    * instance, zeroes idleTicks, advances the count and keeps pendingState at DEFAULT. Otherwise
    * it gives up: pendingState becomes null, the mode becomes MINUS_THREE and the game moves to
    * state 17.
    */
   static void handleDisconnect() {
      client.id.close(-172272881);
      if (1279563131 * retryCount < 2) {
         UrlCodec.sharedInstance.reset(1451781846);
         idleTicks = 0;
         // Advances the count that the test above reads, so repeated drops lead toward the give-up
         // branch.
         retryCount -= 847117901;
         pendingState = ClientUtil.DEFAULT;
      } else {
         pendingState = null;
         currentMode = ModeConstant.MINUS_THREE;
         // Game state 17 is the state that verifyClientState checks before moving the game on to
         // state 10.
         GameStateTask.changeGameState(17, (byte)-106);
      }
   }

   public static ModeConstant getCurrentMode() {
      return null == currentMode ? ModeConstant.NONE : currentMode;
   }

   public static PacketTypeRegistry getCurrentPhase() {
      return currentPhase == null ? PacketTypeRegistry.NONE : currentPhase;
   }

   /**
    * Same body and state tracking as sendNamedPacketB.
    */
   public static void sendNamedPacketC(String name) {
      if (client.gameState * 1766317249 != 8) {
         return;
      } else {
         PooledBuffer packet = PooledBuffer.create(Definition.NAME_PACKET_ALT, client.id.cipher, 16711935);
         packet.buffer.writeInt(0, 1069639590);
         int offset = 421967667 * packet.buffer.position;
         packet.buffer.writeString(name, 696329533);
         packet.buffer.position -= 472333347;
         packet.buffer.writeRange(keyBuffer, offset, 421967667 * packet.buffer.position, 625463444);
         packet.buffer.writeLengthAlt(421967667 * packet.buffer.position - offset, 1692557583);
         client.id.send(packet, -2111856863);
         ResourceIndexHolder.resourceIndex = ResourceIndex.PENDING;
      }
   }

   public static PacketTypeRegistry getActivePhase() {
      return currentPhase == null ? PacketTypeRegistry.NONE : currentPhase;
   }

   public static PacketTypeRegistry getStateB() {
      return FrameRef.clientState == null ? PacketTypeRegistry.NONE : FrameRef.clientState;
   }

   /**
    * Same check and transition as verifyClientState.
    */
   public static void verifyClientStateB() {
      if (17 != 1766317249 * client.gameState) {
         return;
      } else {
         if (GameConstants.isActive(247062427) || ModelFactory.hasClientLayer(1634999445)) {
            return;
         }

         GameStateTask.changeGameState(10, (byte)-51);
      }
   }

   /**
    * Same body and state tracking as sendNamedPacketA.
    */
   public static void sendNamedPacketD(String name) {
      if (1766317249 * client.gameState != 8) {
         return;
      } else {
         PooledBuffer packet = PooledBuffer.create(Definition.NAME_PACKET, client.id.cipher, 16711935);
         packet.buffer.writeShort(0, -484048531);
         int offset = 421967667 * packet.buffer.position;
         packet.buffer.writeString(name, -711542360);
         packet.buffer.position -= 472333347;
         packet.buffer.writeRange(keyBuffer, offset, 421967667 * packet.buffer.position, 707654924);
         packet.buffer.putLength(421967667 * packet.buffer.position - offset, (byte)108);
         client.id.send(packet, -1995856570);
         FrameRef.clientState = PacketTypeRegistry.PENDING;
      }
   }

   /**
    * Clear-request state, with null read as NONE. pushMenuState pushes this value, and the B, C
    * and D variants are identical.
    */
   public static PacketTypeRegistry getMenuState() {
      return HeapIterator.menuState == null ? PacketTypeRegistry.NONE : HeapIterator.menuState;
   }

   public static PacketTypeRegistry getMenuStateB() {
      return HeapIterator.menuState == null ? PacketTypeRegistry.NONE : HeapIterator.menuState;
   }

   static void setActiveState(PacketTypeRegistry state) {
      FrameRef.clientState = state;
   }

   public static PacketTypeRegistry getMenuStateC() {
      return HeapIterator.menuState == null ? PacketTypeRegistry.NONE : HeapIterator.menuState;
   }

   public static PacketTypeRegistry getMenuStateD() {
      return HeapIterator.menuState == null ? PacketTypeRegistry.NONE : HeapIterator.menuState;
   }

   /**
    * Null after any clear request, a reset or any outcome written through setMenuState.
    */
   public static String getSessionToken() {
      return SessionStore.token;
   }

   /**
    * readReply routes LOGIN_PACKET outcomes here.
    */
   static void setPhase(PacketTypeRegistry phase) {
      currentPhase = phase;
   }

   static void setPhaseAlt(PacketTypeRegistry phase) {
      currentPhase = phase;
   }

   public static void sendCountPacket(int value) {
      if (8 != 1766317249 * client.gameState) {
         return;
      } else {
         PooledBuffer packet = PooledBuffer.create(Definition.VALUE_PACKET, client.id.cipher, 16711935);
         packet.buffer.writeInt(value, -1646053375);
         client.id.send(packet, -1511201176);
      }
   }

   static void handleDisconnectB() {
      client.id.close(-1192368387);
      if (1279563131 * retryCount < 2) {
         UrlCodec.sharedInstance.reset(1451781846);
         idleTicks = 0;
         retryCount -= 847117901;
         pendingState = ClientUtil.DEFAULT;
      } else {
         pendingState = null;
         currentMode = ModeConstant.MINUS_THREE;
         GameStateTask.changeGameState(17, (byte)-2);
      }
   }

   static void setPendingState(PacketTypeRegistry state) {
      FrameRef.clientState = state;
   }

   public static PacketTypeRegistry getStateC() {
      return FrameRef.clientState == null ? PacketTypeRegistry.NONE : FrameRef.clientState;
   }

   static void setQueuedState(PacketTypeRegistry state) {
      FrameRef.clientState = state;
   }

   static void setNextState(PacketTypeRegistry state) {
      FrameRef.clientState = state;
   }

   static void setDefaultState(PacketTypeRegistry state) {
      FrameRef.clientState = state;
   }

   /**
    * Writes the NAME_PACKET_ALT request state, the same as setSpecialState.
    */
   static void setSpecialStateAlt(ResourceIndex index) {
      ResourceIndexHolder.resourceIndex = index;
   }

   public static void clearSessionC() {
      if (8 != 1766317249 * client.gameState) {
         return;
      } else {
         PooledBuffer packet = PooledBuffer.create(Definition.CLEAR_PACKET, client.id.cipher, 16711935);
         client.id.send(packet, -1597494282);
         HeapIterator.menuState = PacketTypeRegistry.PENDING;
         SessionStore.token = null;
      }
   }

   /**
    * readReply routes CLEAR_PACKET outcomes here. Whatever the outcome, the session token is
    * dropped along with the state change.
    */
   static void setMenuState(PacketTypeRegistry menu) {
      HeapIterator.menuState = menu;
      SessionStore.token = null;
   }

   static void setMenuStateAlt(PacketTypeRegistry menu) {
      HeapIterator.menuState = menu;
      SessionStore.token = null;
   }

   /**
    * Builds a 518-byte block holding the int 10, four random session keys, ten random filler ints
    * and a random short. The block is passed through writeKey with EncryptionKeys.exponent and
    * modulus, then copied onto the end of the packet.
    */
   static int[] writeSessionKeys(PooledBuffer packet) {
      ByteBuffer2 buffer = new ByteBuffer2(518);
      int[] keys = new int[4];

      for (int i = 0; i < 4; i++) {
         // nextInt's bound is exclusive, so each key lies between 0 and 99999998.
         keys[i] = KEY_RANDOM.nextInt(99999999);
      }

      buffer.writeInt(10, 750731874);
      buffer.writeIntAlt(keys[0], 986372194);
      buffer.writeIntAlt(keys[1], -476867893);
      buffer.writeIntAlt(keys[2], 321275985);
      buffer.writeIntAlt(keys[3], -1873399832);

      // The filler uses Math.random and never reaches the returned keys.
      for (int i = 0; i < 10; i++) {
         buffer.writeIntAlt((int)(Math.random() * 9.9999999E7), 1148181646);
      }

      buffer.writeShort((int)(Math.random() * 9.9999999E7), -484048531);
      // Runs after every value is written, so writeKey covers the whole block.
      buffer.writeKey(EncryptionKeys.exponent, EncryptionKeys.modulus, (byte)-1);
      // Copies only the bytes from 0 up to the block's final position, not the whole 518-byte
      // array.
      packet.buffer.writeBytes(buffer.data, 0, buffer.position * 421967667, 752061035);
      // Returned so the caller holds the same four keys that went into the block.
      return keys;
   }

   static void handleDisconnectC() {
      client.id.close(2082667224);
      if (1279563131 * retryCount < 2) {
         UrlCodec.sharedInstance.reset(1451781846);
         idleTicks = 0;
         retryCount -= 847117901;
         pendingState = ClientUtil.DEFAULT;
      } else {
         pendingState = null;
         currentMode = ModeConstant.MINUS_THREE;
         GameStateTask.changeGameState(17, (byte)-92);
      }
   }

   /**
    * NAME_PACKET_ALT request state, with null read as NONE.
    */
   public static ResourceIndex getResourceIndex() {
      return null == ResourceIndexHolder.resourceIndex ? ResourceIndex.NONE : ResourceIndexHolder.resourceIndex;
   }

   static void setSpecialState(ResourceIndex index) {
      ResourceIndexHolder.resourceIndex = index;
   }

   /**
    * Posts an ActionEvent with id 1001 from source to GameShell.eventQueue, after waiting at most
    * about 50 ms, in 1 ms sleeps, for the queue to empty. Nothing happens if there is no queue,
    * and exceptions raised while posting are swallowed.
    */
   static void postActionEvent(Object source, int dummy) {
      try {
         if (null == GameShell.eventQueue) {
            return;
         } else {
            // Wait briefly for the queue to drain before posting.
            for (int attempt = 0; attempt < 50 && GameShell.eventQueue.peekEvent() != null; attempt++) {
               ThreadUtil.sleep(1L);
            }

            try {
               // ActionEvent rejects a null source with IllegalArgumentException, so a null source
               // posts nothing.
               if (source != null) {
                  GameShell.eventQueue.postEvent(new ActionEvent(source, 1001, "dummy"));
               }
            } catch (Exception ignored) {
            }
         }
      } catch (RuntimeException e) {
         throw ColourTables.wrapException(e, "o.v(" + ')');
      }
   }

   /**
    * Reads the top two ints: the lower one is a holder id looked up in Runtime.holders, and the
    * top one is checked against it with DrawUtils.fontHolder. The result, 1 or 0, overwrites the
    * lower slot, and one slot is popped, so the stack ends one shorter.
    */
   static void executeCompareOp(ScriptState frame, int dummy) {
      try {
         frame.intValues[frame.intSpCounter * 1482319719 - 2] = Runtime.holders
               .get(frame.intValues[frame.intSpCounter * 1482319719 - 2], (short)-3990)
               .checkMatch(DrawUtils.fontHolder, frame.intValues[frame.intSpCounter * 1482319719 - 1], -2105767165)
            ? 1
            : 0;
         frame.intSpCounter -= 1736754263;
      } catch (RuntimeException e) {
         throw ColourTables.wrapException(e, "o.e(" + ')');
      }
   }

   /**
    * Pops two ints and pushes the smaller. For example, 7 and 3 push 3, and equal values push that
    * value.
    */
   static final void executeMinOp(ScriptState frame, int dummy) {
      try {
         frame.intSpCounter -= -821458770;
         int first = frame.intValues[frame.intSpCounter * 1482319719];
         int second = frame.intValues[frame.intSpCounter * 1482319719 + 1];
         frame.intValues[(frame.intSpCounter += 1736754263) * 1482319719 - 1] = first < second ? first : second;
      } catch (RuntimeException e) {
         throw ColourTables.wrapException(e, "o.or(" + ')');
      }
   }

   /**
    * Pushes EventHelper.currentValue onto the int stack.
    */
   static final void pushConstant(ScriptState frame, int dummy) {
      try {
         frame.intValues[(frame.intSpCounter += 1736754263) * 1482319719 - 1] = EventHelper.currentValue * 2096242755;
      } catch (RuntimeException e) {
         throw ColourTables.wrapException(e, "o.arb(" + ')');
      }
   }

   /**
    * Sends an ITEM_PACKET on the given connection with its own cipher, carrying the display mode,
    * ModelLoader.loadCount, SceneMode.counter and the anti-aliasing setting. Unlike the senders
    * above, it does not check the game state.
    */
   static void sendItemPacket(SlotCache target, int dummy) {
      try {
         PooledBuffer packet = PooledBuffer.create(Definition.ITEM_PACKET, target.cipher, 16711935);
         packet.buffer.writeInt(ColourTables.getDisplayMode(420015265), -2023603692);
         packet.buffer.writeShort(-1080559003 * ModelLoader.loadCount, -484048531);
         packet.buffer.writeShort(963058943 * SceneMode.counter, -484048531);
         packet.buffer.writeInt(ToggleMessage.sharedSettings.antiAliasing.getValue((byte)2), 534360096);
         target.send(packet, -2043757476);
      } catch (RuntimeException e) {
         throw ColourTables.wrapException(e, "o.fj(" + ')');
      }
   }

   /**
    * Fires a kind-11 interface reload event for slotId, marks it active and stores the two
    * arguments on it.
    */
   static void configureSlot(int slotId, int firstArg, int secondArg, int dummy) {
      try {
         ScriptEvent event = InterfaceLoader.fireInterfaceReloadEvent(11, slotId);
         event.markActive((byte)0);
         event.argA = -1741260507 * firstArg;
         event.argB = 1861259375 * secondArg;
      } catch (RuntimeException e) {
         throw ColourTables.wrapException(e, "o.ai(" + ')');
      }
   }

   /**
    * Returns the terrain value sampled bilinearly at fine coordinates (x, y) on the given level,
    * or 0 when there is no terrain or a position lies outside the map. On levels below 3, a
    * bridge-like flag can move the sample one level up.
    */
   public static final int checkWalkable(int x, int y, int tileX, int tileY, int level, int dummy) {
      try {
         if (client.worldView.getTerrain(-861597220) == null) {
            return 0;
         } else {
            // Level 3 and above skip both the bounds checks and the raise test, and are sampled
            // directly.
            if (level < 3) {
               CollisionMap2 collision = client.worldView.getTileFlags((byte)-54);
               // 512 fine units make one tile. For example, x = 1300 gives tile 2, and x & 511 is
               // its offset 276 within that tile.
               int localX = x >> 9;
               int localY = y >> 9;
               // The given tile must lie inside the world view's size, or the result is 0.
               if (tileX < 0 || tileY < 0 || tileX > client.worldView.sizeX(-1842447875) - 1 || tileY > client.worldView.sizeY(1253220377) - 1) {
                  return 0;
               }

               // The tile must be at least 1, because the edge tests below read the tile at localX
               // - 1 or localY - 1.
               if (localX < 1 || localY < 1 || localX > client.worldView.sizeX(-2106505741) - 1 || localY > client.worldView.sizeY(-1538696026) - 1) {
                  return 0;
               }

               // Bit 2 in the level-1 flags moves the lookup one level up.
               boolean raised = 0 != (collision.flags[1][x >> 9][y >> 9] & 2);
               // On an exact tile edge, such as x = 1024 lying between tiles 1 and 2, the two
               // neighbouring tiles can disagree. When they do, the flag at (tileX, tileY) decides
               // instead.
               if (0 == (x & 511) && (0 != (collision.flags[1][localX - 1][y >> 9] & 2)) != (0 != (collision.flags[1][localX][y >> 9] & 2))) {
                  raised = 0 != (collision.flags[1][tileX][tileY] & 2);
               }

               // The same tie-break applies on a horizontal tile edge.
               if (0 == (y & 511)) {
                  boolean lowerRaised = 0 != (collision.flags[1][x >> 9][localY - 1] & 2);
                  if (0 != (collision.flags[1][x >> 9][localY] & 2) != lowerRaised) {
                     raised = 0 != (collision.flags[1][tileX][tileY] & 2);
                  }
               }

               // A raised level can become at most 3, since only levels 0 to 2 reach here.
               if (raised) {
                  level++;
               }
            }

            // Samples at the original fine coordinates on the level that was finally chosen.
            return client.worldView.getTerrain(-1761377238).tiles[level].sampleBilinear(x, y, 142920299);
         }
      } catch (RuntimeException e) {
         throw ColourTables.wrapException(e, "o.jw(" + ')');
      }
   }

   /**
    * The script op that arms the account-creation form: pops the name that goes with the form's
    * opening packet (client.loginName) and starts LoginFlowState's handshake afresh, its timeout
    * and retries counted from now.
    */
   static final void openForm(ScriptState state, int dummy) {
      // Pops one string off the object stack.
      client.loginName = (String)state.objectValues[(state.objectSp -= -1650705371) * -290357331];
      idleTicks = 0;
      retryCount = 0;
      // Runs after the counters are zeroed, and clears the states and token left by any earlier
      // attempt.
      resetState();
   }

   /** The script op that sends the form's session-clear request. */
   static final void clearSessionOp(ScriptState state, int dummy) {
      clearSessionA();
   }

   /** The script op that pushes the state of the session-clear request. */
   static final void pushMenuState(ScriptState state, int dummy) {
      state.intValues[(state.intSpCounter += 1736754263) * 1482319719 - 1] = getMenuState().getValue(0);
   }

   /**
    * Decodes a reply of the form (ServerProt.FORM_REPLY): the opcode of the request that it
    * answers (Definition), then the outcome's code, which becomes that request's state through its
    * setter. A code that no outcome has leaves the state reading NONE.
    */
   static void readReply(ByteStream buffer, int dummy) {
      // The first byte names the request, and the second is the outcome code.
      int request = buffer.readUnsignedByte(0);
      PacketTypeRegistry outcome = (PacketTypeRegistry)VarCondition.findByCode(PacketTypeRegistry.values(), buffer.readUnsignedByte(0), 0);
      // A request byte that matches none of the three opcodes changes no state.
      if (request == Definition.NAME_PACKET.opcode * 399811741) {
         setCurrentState(outcome);
      } else if (request == Definition.LOGIN_PACKET.opcode * 399811741) {
         setPhase(outcome);
      } else if (request == Definition.CLEAR_PACKET.opcode * 399811741) {
         setMenuState(outcome);
      }
   }
}
