/*
 * Static helpers that read from and write to a ScriptState's value stacks, set per-slot animation
 * sizes on an Actor, open a page URL, and validate a name before sending a list request to the
 * server. addFriendOrIgnore checks the name against the client's two name lists and the local
 * player's name, then builds a packet on the active connection. Each method catches
 * RuntimeException and rethrows it through ColourTables.wrapException with a fixed tag, so a
 * failure carries the method's tag. The class cannot be instantiated, because its constructor
 * always throws.
 */
package unnamed;

public class FriendActions {

   public static final int MASK_LOW = 15;
   public static final int MASK_HIGH = 15;
   static int counter;
   public static final int FLAG_LIMIT = 32768;
   static Element[] elements;

   /**
    * Pushes onto frame.longValues the longStack entry that flagStack selects for the slot derived
    * from frame.frameId. The pointer is advanced before the write, so the value goes into the slot
    * just below the new pointer.
    */
   static final void storeTopValue(ScriptState frame, int unused) {
      try {
         frame.longValues[(frame.frameSp += 710535117) * -735224571 - 1] = frame.longStack[frame.flagStack[1938982693 * frame.frameId]];
      } catch(RuntimeException e) {
         throw ColourTables.wrapException(e, new StringBuilder().append("lr.ar(").append(')').toString());
      }
   }

   /**
    * Records a size for one animation slot and keeps hasAnimation in step with it. The five
    * per-slot arrays are created together, with 11 entries each, the first time a positive size
    * arrives. A non-positive size on an actor that has no arrays yet returns without allocating
    * anything. slot must be between 0 and 10; any other slot throws, and the error is rethrown
    * wrapped.
    */
   static final void setSlotSize(Actor component, int slot, int size, ScriptState frame, byte unused) {
      try {
         if(null == component.frameDelays) {
            if(size <= 0) {
               return;
            }

            component.animFrames = new byte[11][];
            component.animAlt = new byte[11][];
            component.frameTimes = new int[11];
            component.frameCounts = new int[11];
            component.frameDelays = new int[11];
         }

         component.frameDelays[slot] = size;
         // A size of zero or less recomputes hasAnimation. It stays true only if any slot still has
         // data or a positive size.
         if(size <= 0) {
            component.hasAnimation = false;

            for(int index = 0; index < component.animFrames.length; ++index) {
               // Example: clearing slot 3 while slot 5 still holds frame data leaves hasAnimation
               // true. Clearing the last slot that has data or a size sets it to false.
               if(component.animFrames[index] != null || component.frameDelays[index] > 0) {
                  component.hasAnimation = true;
                  break;
               }
            }
         } else {
            component.hasAnimation = true;
         }
      } catch(RuntimeException e) {
         throw ColourTables.wrapException(e, new StringBuilder().append("lr.jv(").append(')').toString());
      }

   }

   static final void openNamedPage(ScriptState frame, byte unused) {
      try {
         // Pops the top of the object stack, casts it to String and opens it with both boolean
         // options false. A value that is not a String throws ClassCastException, which is
         // rethrown wrapped.
         ClientBootstrap.openUrl((String)frame.objectValues[(frame.objectSp -= -1650705371) * -290357331], false, false, 1040601192);
      } catch(RuntimeException e) {
         throw ColourTables.wrapException(e, new StringBuilder().append("lr.ail(").append(')').toString());
      }
   }

   FriendActions() throws Throwable {
      try {
         // Always throws, so only the static members are used.
         throw new Error();
      } catch(RuntimeException e) {
         throw ColourTables.wrapException(e, new StringBuilder().append("lr.<init>(").append(')').toString());
      }
   }

   static final void pushFlagResult(ScriptState frame, int unused) {
      try {
         // Pushes 1 onto the int stack while the shared input state reports key code 82 down, and
         // 0 otherwise.
         if(PooledDateFormats.sharedState.isKeyDown(82, -1016346882)) {
            frame.intValues[(frame.intSpCounter += 1736754263) * 1482319719 - 1] = 1;
         } else {
            frame.intValues[(frame.intSpCounter += 1736754263) * 1482319719 - 1] = 0;
         }
      } catch(RuntimeException e) {
         throw ColourTables.wrapException(e, new StringBuilder().append("lr.afm(").append(')').toString());
      }

   }

   /**
    * Asks the server to put name on the ignore list: the limit and the first loop are on the ignore
    * count (client.listSize) and its entries, the second loop keeps a name on the friend list
    * (client.friendCount, entries with a world) off it.
    * The checks run in order: list limit (400 for members, 100 otherwise), name normalisation,
    * existing ignores, friends, then the local player. The packet is sent only if all of them
    * pass.
    */
   public static final void addFriendOrIgnore(String name, boolean flag, short unused) {
      try {
         int limit = client.isMembers?400:100;
         if(null == name) {
            return;
         }

         // The limit is checked before the name is normalised, so a full list rejects any non-null
         // name, even one that would fail normalisation.
         if(-750736473 * client.listSize >= limit) {
            MessageLog.addMessage(4, client.isMembers?GameText.friendLimitMembersText.get(StringTable.language, (short)32547):GameText.friendLimitText.get(StringTable.language, (short)22100), -1154062111);
            return;
         }

         String normalized = NameUtil.normalize(name, NameRules.standard, (byte)8);
         // A name that does not normalise is dropped without any message to the player.
         if(normalized == null) {
            return;
         }

         // Both list loops compare normalised forms, so names that differ only in what
         // NameUtil.normalize strips out count as equal.
         for(int index = 0; index < client.listSize * -750736473; ++index) {
            StringUtil friend = client.ignores[index];
            String friendName = NameUtil.normalize(friend.name, NameRules.standard, (byte)24);
            if(friendName != null && friendName.equals(normalized)) {
               MessageLog.addMessage(4, name + GameText.alreadyFriendText.get(StringTable.language, (short)18414), -2093850602);
               return;
            }

            // Previous names are matched too, so a renamed player is still recognised as a
            // duplicate.
            if(friend.previousName != null) {
               String previousName = NameUtil.normalize(friend.previousName, NameRules.standard, (byte)120);
               if(previousName != null && previousName.equals(normalized)) {
                  MessageLog.addMessage(4, name + GameText.alreadyFriendText.get(StringTable.language, (short)23957), -2145464573);
                  return;
               }
            }
         }

         for(int index = 0; index < 1557840217 * client.friendCount; ++index) {
            ClientBuffer ignored = client.friends[index];
            String ignoredName = NameUtil.normalize(ignored.name, NameRules.standard, (byte)91);
            if(ignoredName != null && ignoredName.equals(normalized)) {
               MessageLog.addMessage(4, GameText.ignoredPrefixText.get(StringTable.language, (short)18171) + name + GameText.ignoredSuffixText.get(StringTable.language, (short)26133), -1404023242);
               return;
            }

            if(null != ignored.previousName) {
               String previousName = NameUtil.normalize(ignored.previousName, NameRules.standard, (byte)95);
               if(previousName != null && previousName.equals(normalized)) {
                  MessageLog.addMessage(4, GameText.ignoredPrefixText.get(StringTable.language, (short)25263) + name + GameText.ignoredSuffixText.get(StringTable.language, (short)19384), -1381846347);
                  return;
               }
            }
         }

         // The own-name check runs only after both lists pass, so a name already on a list reports
         // that list's message instead of the self message.
         if(NameUtil.normalize(ClientGlobals.localPlayer.name, NameRules.standard, (byte)48).equals(normalized)) {
            MessageLog.addMessage(4, GameText.selfFriendText.get(StringTable.language, (short)23173), -1433417674);
            return;
         }

         // The packet is created with the active connection's cipher. It carries a byte equal to
         // LinkedQueue.lengthWithNull(name) plus one, then the name string, then a byte that is 1
         // when flag is set and 0 otherwise, in that order.
         SlotCache connection = ComponentTree.getActiveInterface(-1630581920);
         PooledBuffer packet = PooledBuffer.create(Definition.addFriend, connection.cipher, 16711935);
         packet.buffer.writeByte(LinkedQueue.lengthWithNull(name, -2082140217) + 1, 569312240);
         packet.buffer.writeString(name, 197561275);
         packet.buffer.writeByte(flag ?1:0, -26111101);
         connection.send(packet, -1949941934);
      } catch(RuntimeException e) {
         throw ColourTables.wrapException(e, new StringBuilder().append("lr.ma(").append(')').toString());
      }
   }

   /** The location trackers that CacheLoader2 and CameraHost decode, one per index the buffer lists. */
   static CoordinateTracker[] slots;
}
