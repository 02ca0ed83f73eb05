/*
 * ArrayUtil pairs a key object with a first object: equals, hashCode and the match methods go
 * through key alone, while compareTo and the compare methods go through order, so two equal
 * instances can still compare as nonzero. The class also holds static routines that share client
 * state: decoding NPC entries from the connection's bit stream into the client's NPC tables,
 * pushing clock values onto a script's int stack, resolving a colour array for a NameHolder,
 * sending a three-string message with a flags byte, and reading a LocDefinition from a buffer.
 * Each catch block rethrows its RuntimeException through ColourTables.wrapException with a short
 * tag.
 */
package unnamed;

public final class ArrayUtil implements Comparable {
   static int count;
   long stamp;
   /**
    * Sort field read by every compare method; both sides are multiplied by the same constant
    * before the long comparison.
    */
   long order;
   Object first;
   Object key;

   /**
    * Compares by key only; a non-ArrayUtil argument, null included since instanceof is false for
    * null, throws IllegalArgumentException instead of returning false.
    */
   public boolean matchesKeyAlt(Object object) {
      if (object instanceof ArrayUtil) {
         ArrayUtil other = (ArrayUtil)object;
         return this.key.equals(other.key);
      } else {
         throw new IllegalArgumentException();
      }
   }

   /**
    * Returns -1, 1 or 0 from the scaled order fields; compareStampFast, compareStampSafe and
    * compareStamp share this body.
    */
   int compareStampOrder(ArrayUtil other) {
      if (6005784080488792907L * this.order < 6005784080488792907L * other.order) {
         return -1;
      } else {
         return 6005784080488792907L * this.order > 6005784080488792907L * other.order ? 1 : 0;
      }
   }

   @Override
   public int hashCode() {
      // Hash depends on key alone, which keeps it consistent with equals; a null key's
      // NullPointerException is wrapped with the tag below.
      try {
         return this.key.hashCode();
      } catch (RuntimeException e) {
         throw ColourTables.wrapException(e, "nn.hashCode(" + ')');
      }
   }

   public boolean matchesKey(Object object) {
      if (object instanceof ArrayUtil) {
         ArrayUtil other = (ArrayUtil)object;
         return this.key.equals(other.key);
      } else {
         throw new IllegalArgumentException();
      }
   }

   int compareStampFast(ArrayUtil other) {
      if (6005784080488792907L * this.order < 6005784080488792907L * other.order) {
         return -1;
      } else {
         return 6005784080488792907L * this.order > 6005784080488792907L * other.order ? 1 : 0;
      }
   }

   /**
    * Backs compareTo, compareWith and compareWithAlt, each of which passes 2 as the byte; the
    * result comes only from order.
    */
   int compareStamp(ArrayUtil other, byte guard) {
      try {
         if (6005784080488792907L * this.order < 6005784080488792907L * other.order) {
            return -1;
         } else {
            return 6005784080488792907L * this.order > 6005784080488792907L * other.order ? 1 : 0;
         }
      } catch (RuntimeException e) {
         throw ColourTables.wrapException(e, "nn.m(" + ')');
      }
   }

   @Override
   public boolean equals(Object object) {
      // Same key rule as matchesKey, but the IllegalArgumentException for a non-ArrayUtil argument
      // is caught below and rethrown wrapped.
      try {
         if (object instanceof ArrayUtil) {
            ArrayUtil other = (ArrayUtil)object;
            return this.key.equals(other.key);
         } else {
            throw new IllegalArgumentException();
         }
      } catch (RuntimeException e) {
         throw ColourTables.wrapException(e, "nn.equals(" + ')');
      }
   }

   int compareStampSafe(ArrayUtil other) {
      if (6005784080488792907L * this.order < 6005784080488792907L * other.order) {
         return -1;
      } else {
         return 6005784080488792907L * this.order > 6005784080488792907L * other.order ? 1 : 0;
      }
   }

   public int compareWithAlt(Object other) {
      // The cast throws ClassCastException for other types, and this method does not wrap it.
      return this.compareStamp((ArrayUtil)other, (byte)2);
   }

   static final void processPlayerUpdates(boolean largeView, int guard) {
      // Reads NPC records from the connection's inbound stream until the end marker or until too
      // few bits remain. An index seen for the first time gets a new NpcInfo stored in npcTable
      // and npcWrappers; every index is also recorded in updatedNpcs. largeView selects 8-bit
      // instead of 5-bit signed position deltas.
      try {
         ByteStream stream = client.connection.inBuffer;

         // Each record opens with a 15-bit index, so the loop stops once fewer than 15 bits of the
         // packet are left.
         while (stream.bitsRemaining(1912225577 * client.connection.packetLength, -1903153099) >= 15) {
            int npcIndex = stream.readBits(15, 1219893410);
            // 32767 marks the end of the update list
            if (npcIndex == 32767) {
               break;
            }

            // Set only for a new entry; later it gates turnTo and finishUpdate so that existing
            // NPCs are not re-initialised.
            boolean added = false;
            ObjectWrapper wrapper = (ObjectWrapper)client.npcTable.get(npcIndex);
            if (wrapper == null) {
               NpcInfo created = new NpcInfo(client.world.getNpcContext(-993118793));
               created.index = npcIndex * 1641239953;
               wrapper = new ObjectWrapper(created);
               client.npcTable.put(wrapper, npcIndex);
               // The new wrapper goes into npcWrappers at the position derived from the updated
               // infoCount.
               client.npcWrappers[(client.infoCount += 1674259443) * 743597371 - 1] = wrapper;
               added = true;
            }

            NpcInfo npc = (NpcInfo)wrapper.value;
            client.updatedNpcs[(client.updatedNpcCount += 1541490607) * -1837469873 - 1] = npcIndex;
            npc.lastUpdate = client.cycle * 949142241;
            if (npc.definition != null && npc.definition.hasVisibleChildModel(270786302)) {
               Calendars.applyUpdate(npc, -825668477);
            }

            // This bit is passed to drawActor as its boolean argument.
            int teleport = stream.readBits(1, -232936856);
            int deltaX;
            if (largeView) {
               deltaX = stream.readBits(8, 78716701);
               // Sign-extends the 8-bit field to -128..127: a raw value of 200 becomes 200 - 256 =
               // -56.
               if (deltaX > 127) {
                  deltaX -= 256;
               }
            } else {
               deltaX = stream.readBits(5, 66436906);
               // Sign-extends the 5-bit field to -16..15: a raw value of 20 becomes 20 - 32 = -12.
               if (deltaX > 15) {
                  deltaX -= 32;
               }
            }

            if (1 == stream.readBits(1, 1338307823)) {
               client.maskedNpcs[(client.maskedNpcCount += 480969173) * 2038574973 - 1] = npcIndex;
            }

            // The reads must keep this wire order (flag, direction, handler id, 3-bit value, then
            // Y delta); reordering them would misread every later field in the stream.
            int direction = stream.readBits(2, 652636911);
            int handlerId = stream.readBits(15, 463883639);
            npc.initFrom(KeyBlock.defaultHandler.loadDefinition(handlerId, -792522419), -55573287);
            int deltaY = stream.readBits(3, 2056340731);
            // The 3-bit value v gives (v + 4) << 11 masked to 14 bits: v = 0 gives 8192, v = 4
            // gives 16384 & 16383 = 0, and v = 7 gives 22528 & 16383 = 6144. deltaY is then reused
            // for the real Y delta.
            int orientation = deltaY + 4 << 11 & 16383;
            if (largeView) {
               deltaY = stream.readBits(8, 1649286648);
               if (deltaY > 127) {
                  deltaY -= 256;
               }
            } else {
               deltaY = stream.readBits(5, 1033686807);
               if (deltaY > 15) {
                  deltaY -= 32;
               }
            }

            // Relies on the definition that initFrom has just loaded for handlerId.
            npc.setAnimation(npc.definition.animationId * 19489015, (byte)8);
            npc.rotationSpeed = (-687691613 * (npc.definition.mapScale * 607575013 << 3));
            if (added) {
               npc.turnTo(orientation, true, (byte)107);
            }

            // The deltas are offsets from the local player's first path tile, so positions are
            // relative to the player.
            npc.drawActor(direction, deltaX + ClientGlobals.localPlayer.pathX[0], deltaY + ClientGlobals.localPlayer.pathY[0], 1 == teleport, npc.getSize(-318447009), -16777216);
            if (npc.definition.hasVisibleChildModel(-289403484)) {
               Model.renderModel(npc.plane, npc.pathX[0], npc.pathY[0], 0, null, npc, null, (byte)87);
            }

            if (added) {
               npc.finishUpdate(-291751521);
            }
         }

         // Moves back to a byte boundary after the bit reads, so that byte reads which follow
         // start at a whole byte.
         stream.alignToByte((byte)14);
      } catch (RuntimeException e) {
         throw ColourTables.wrapException(e, "nn.ja(" + ')');
      }
   }

   static final void pushClockValues(ScriptState state, int guard) {
      // Pushes three ints in order: Passive.timestamp divided by 60000 (milliseconds to minutes),
      // the difference between that timestamp and the monotonic clock plus ClockOffset.offset in
      // minutes, and 1 or 0 for WeakIdentityMap.debugEnabled.
      try {
         state.intSpCounter += 1736754263;
         state.intValues[state.intSpCounter * 1482319719 - 1] = (int)(6353119288506319851L * Passive.timestamp / 60000L);
         state.intValues[(state.intSpCounter += 1736754263) * 1482319719 - 1] = (int)((6353119288506319851L * Passive.timestamp - MonotonicClock.monotonicMillisChecked((byte)1) - 5522549561862698689L * ClockOffset.offset) / 60000L);
         state.intValues[(state.intSpCounter += 1736754263) * 1482319719 - 1] = WeakIdentityMap.debugEnabled ? 1 : 0;
      } catch (RuntimeException e) {
         throw ColourTables.wrapException(e, "nn.arg(" + ')');
      }
   }

   public int hashKeyCode() {
      return this.key.hashCode();
   }

   static int[] resolveModelColors(NameHolder holder, int guard) {
      // Checks the holder's index against four categories in order, and the first match picks the
      // source: a definition by sequence, a definition by count when count is not -1, an NPC's
      // definition, or an entity definition. It returns null when no category matches, when the
      // NPC is absent, or when no child resolves.
      try {
         int[] colours;
         if (RenderTarget.isValid(-142243581 * holder.index, 424967175)) {
            colours = Archive2.definitions.loadDefinition((int)(-218357506993850339L * holder.sequence), (short)-15283).attachment;
         } else if (-1 != 1542395267 * holder.count) {
            colours = Archive2.definitions.loadDefinition(1542395267 * holder.count, (short)1737).attachment;
         } else if (KeyConstants.isControlKey(-142243581 * holder.index, (byte)2)) {
            colours = null;
            // The cast to int keeps only the low 32 bits of the scaled sequence as the NPC index.
            ObjectWrapper wrapper = (ObjectWrapper)client.npcTable.get((int)(-218357506993850339L * holder.sequence));
            if (null != wrapper) {
               ObjectDefinition6 blueprint = ((NpcInfo)wrapper.value).definition;
               if (blueprint.childIds != null) {
                  // A definition with child ids is replaced by the child chosen for fontHolder; a
                  // null child leaves colours null.
                  blueprint = blueprint.getChildForContext(DrawUtils.fontHolder, DrawUtils.fontHolder, (byte)28);
               }

               if (blueprint != null) {
                  colours = blueprint.attachments;
               }
            }
         } else if (OpcodeFlagDecoder.isWidgetType(-142243581 * holder.index, -1319745970)) {
            colours = null;
            // Here the definition id comes from bits 32 to 62 of the scaled sequence: it shifts
            // right by 32 and masks off the sign bit.
            EntityDef definition = client.world.getBucket(-2053798488).loadDefinition((int)(-218357506993850339L * holder.sequence >>> 32 & 2147483647L), 577892407);
            if (null != definition.variantIds) {
               definition = definition.getChildForContext(DrawUtils.fontHolder, DrawUtils.fontHolder, -1504477445);
            }

            if (definition != null) {
               colours = definition.modelColours;
            }
         } else {
            colours = null;
         }

         return colours;
      } catch (RuntimeException e) {
         throw ColourTables.wrapException(e, "nn.ar(" + ')');
      }
   }

   @Override
   public int compareTo(Object other) {
      try {
         // A non-ArrayUtil argument fails the cast, and that ClassCastException is wrapped below.
         return this.compareStamp((ArrayUtil)other, (byte)2);
      } catch (RuntimeException e) {
         throw ColourTables.wrapException(e, "nn.compareTo(" + ')');
      }
   }

   public int compareWith(Object other) {
      return this.compareStamp((ArrayUtil)other, (byte)2);
   }

   static void sendChatMessage(String first, String second, String third, boolean flagA, boolean flagB, int guard) {
      // Does nothing when the active interface has no stream. Otherwise it writes a length, the
      // three strings and a flags byte, then sends the buffer through the interface. With flagA
      // false and flagB true the flags byte is 2.
      try {
         SlotCache slots = ComponentTree.getActiveInterface(-1063449358);
         if (slots.getStream(-1436282030) != null) {
            PooledBuffer message = PooledBuffer.create(Definition.FONT_PLAIN, slots.cipher, 16711935);
            // The length is the sum of the three lengthWithNull values plus one for the trailing
            // flags byte.
            message.buffer.writeInt(LinkedQueue.lengthWithNull(first, -1741643954) + LinkedQueue.lengthWithNull(second, -1689121850) + LinkedQueue.lengthWithNull(third, -1679251813) + 1, -484048531);
            message.buffer.writeString(first, 1458464159);
            message.buffer.writeString(second, 100191426);
            message.buffer.writeString(third, -836290898);
            int flags = 0;
            if (flagA) {
               flags |= 1;
            }

            if (flagB) {
               flags |= 2;
            }

            message.buffer.writeByte(flags, -1485253715);
            slots.send(message, -1701094418);
         }

      } catch (RuntimeException e) {
         throw ColourTables.wrapException(e, "nn.a(" + ')');
      }
   }

   ArrayUtil(Object first, Object key) {
      try {
         this.first = first;
         this.key = key;
      } catch (RuntimeException e) {
         throw ColourTables.wrapException(e, "nn.<init>(" + ')');
      }
   }

   public static LocDefinition decodeDefinition(ByteBuffer2 buffer, int guard) {
      try {
         // Fields are read in fixed wire order; an unsigned byte beyond the enum arrays throws
         // ArrayIndexOutOfBoundsException, which is wrapped below.
         Location location = FontIds.locationValues((byte)103)[buffer.readUnsignedByte((byte)75)];
         Placement placement = ClientOptions.placementValues((byte)-33)[buffer.readUnsignedByte((byte)3)];
         int firstShort = buffer.readUnsignedShort((byte)90);
         int secondShort = buffer.readUnsignedShort((byte)52);
         int intValue = buffer.readInt((byte)-6);
         int varValue = buffer.readVarInt((byte)32);
         int byteValue = buffer.readUnsignedByte((byte)87);
         return new LocDefinition(location, placement, firstShort, secondShort, intValue, varValue, byteValue);
      } catch (RuntimeException e) {
         throw ColourTables.wrapException(e, "nn.m(" + ')');
      }
   }

   public int hashKeyCodeAlt() {
      return this.key.hashCode();
   }

   public boolean sameKey(Object object) {
      if (object instanceof ArrayUtil) {
         ArrayUtil other = (ArrayUtil)object;
         return this.key.equals(other.key);
      } else {
         throw new IllegalArgumentException();
      }
   }

   /**
    * Copies length elements; the ranges may overlap within one array.
    */
   static void copy(Object[] source, int sourceStart, Object[] target, int targetStart, int length) {
      System.arraycopy(source, sourceStart, target, targetStart, length);
   }

   /** Copies length ints; the ranges may overlap within one array. */
   static void copy(int[] source, int sourceStart, int[] target, int targetStart, int length) {
      System.arraycopy(source, sourceStart, target, targetStart, length);
   }

   /** Same as resolveModelColors, under the name PlayerEntity uses. */
   static int[] toIntArray(NameHolder holder, int guard) {
      return resolveModelColors(holder, guard);
   }
}
