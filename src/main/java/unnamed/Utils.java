/*
 * Decodes a flag-driven state update from a ByteBuffer2 into the inherited Context2 fields, keeps
 * a wrapping cycle counter, and offers three small static helpers. readUpdate, readUpdateB,
 * readUpdateC and readUpdateD read the same wire layout in the same order. Only readUpdate wraps
 * its RuntimeExceptions through ColourTables.wrapException. Each reader notes the buffer position
 * first, reads a flags byte, optionally reads a 32-bit field mask and its fields, and then checks
 * that the bytes consumed equal the announced length. Because every field is read in sequence with
 * no tags, the reading order must match the order the data was written.
 */
package unnamed;

import java.util.Iterator;

/**
 * Adds only cycleCounter to Context2; the readers overwrite inherited state such as currentOption,
 * currentResult, the sections, entries, extraBlock and auxBlock.
 */
public class Utils extends Context2 {

   /**
    * Stored scaled: every read multiplies it by 2087898475 and every step subtracts 1681459389, so
    * compare and return only the multiplied value.
    */
   int cycleCounter;

   /**
    * Applies one update record to this object; expectedLength is the byte count the record should
    * occupy, and marker is never read.
    */
   public void readUpdate(ByteBuffer2 buffer, int expectedLength, short marker) {
      try {
         // The position is read through the same multiplier here and in the final check, so the
         // difference between the two is the number of bytes this record consumed.
         int startPosition = buffer.position * 421967667;
         // Flag bits used here: 1 sets the flag, 8 carries an option byte, 16 a result byte, 32
         // extraBlock data, 64 auxBlock data, 128 a field mask; bits 2 and 4 are not read.
         // Example: 137 (128+8+1) sets the flag to bit value 1, reads an option byte, then reads
         // the mask.
         int flags = buffer.readUnsignedByte((byte)-40);
         // Runs on every record, so a clear low bit also resets the flag through setFlag rather
         // than leaving its old value.
         this.setFlag(Context2.bitValue(flags & 1, (byte)71), 170709369);
         if((flags & 8) != 0) {
            OptionMode option = SoundBuffers.fromCode(buffer.readUnsignedByte((byte)-23), 580547376);
            // The setter is called only when the decoded option differs from currentOption. A
            // Settings exception is printed and decoding goes on, so the option byte still counts
            // toward the length check.
            if(option != super.currentOption) {
               try {
                  this.setOptionMode(option, true, -834248127);
               } catch (Settings ex) {
                  ex.printStackTrace();
               }
            }
         }

         if((flags & 16) != 0) {
            // Same pattern as the option byte: decode by code, and apply only when it differs from
            // currentResult.
            ResultCode result = Dispatcher2.findKind(buffer.readUnsignedByte((byte)-88), (short)-20065);
            if(result != super.currentResult) {
               try {
                  this.setResultCode(result, true, -499963207);
               } catch (Settings ex) {
                  ex.printStackTrace();
               }
            }
         }

         // Bit 7 announces a four-byte mask; each mask bit selected by a ScriptOpcode constant
         // guards one group of fields, and the groups are read in this fixed order.
         if(1 == (flags >> 7 & 1)) {
            int mask = buffer.readInt(1162222719);
            // The shift amount comes from the opcode's value times a multiplier. Java uses only
            // the low five bits of an int shift, so the tested bit always falls between 0 and 31.
            if(1 == (mask >> -725014073 * ScriptOpcode.ZERO.value & 1)) {
               super.sectionD.readSection(buffer);
            }

            if(1 == (mask >> -725014073 * ScriptOpcode.ONE.value & 1)) {
               super.sectionE.readSection(buffer);
            }

            if(1 == (mask >> -725014073 * ScriptOpcode.TWO.value & 1)) {
               super.sectionC.readSection(buffer);
            }

            if(1 == (mask >> ScriptOpcode.THREE.value * -725014073 & 1)) {
               super.sectionF.readSection(buffer);
            }

            if(1 == (mask >> ScriptOpcode.FOUR.value * -725014073 & 1)) {
               // Both coordinates come as a pair under one mask bit, so neither can be updated
               // alone.
               super.offsetX = buffer.readVarInt(-2105009782);
               super.offsetY = buffer.readVarInt(-1320260735);
            }

            if(1 == (mask >> ScriptOpcode.FIVE.value * -725014073 & 1)) {
               super.valueA = buffer.readVarInt(-273991462);
               super.valueB = buffer.readVarInt(-1915496143);
            }

            if((mask >> -725014073 * ScriptOpcode.SIX.value & 1) == 1) {
               // Assets are chosen by a single unsigned byte, giving at most 256 distinct codes.
               super.assets = Assets.load(buffer.readUnsignedByte((byte)41), -1953619734);
            }

            if((mask >> ScriptOpcode.SEVEN.value * -725014073 & 1) == 1) {
               // The scale is stored already multiplied by a constant. The byte after it is read
               // and dropped only to keep the following fields aligned.
               super.scale = buffer.readShort(1771646547) * 303787355;
               buffer.readUnsignedByte((byte)37);
            }

            if(1 == (mask >> ScriptOpcode.EIGHT.value * -725014073 & 1)) {
               // Only the two low bits matter: 3 sets both flags true, 2 gives enabledFlag false
               // and visibleFlag true, 0 clears both.
               int stateBits = buffer.readUnsignedByte((byte)27);
               super.enabledFlag = (stateBits & 1) == 1;
               super.visibleFlag = 2 == (stateBits & 2);
            }

            if((mask >> ScriptOpcode.NINE.value * -725014073 & 1) == 1) {
               // At most 255 slot changes per record, since the count is one unsigned byte; a
               // count of 0 reads nothing more for this group.
               int count = buffer.readUnsignedByte((byte)-31);

               for(int index = 0; index < count; ++index) {
                  // Each item starts with a presence byte and a slot byte; a zero presence byte
                  // means the slot is to be removed.
                  int present = buffer.readUnsignedByte((byte)-85);
                  int slot = buffer.readUnsignedByte((byte)-72);
                  if(present != 0) {
                     // The mode byte is read for every present item so the stream stays aligned,
                     // but only a newly created entry uses it.
                     MessageMode mode = MessageMode.byId(buffer.readUnsignedByte((byte)34));
                     boolean isNew = true;
                     Iterator iterator = super.entries.iterator();

                     while(iterator.hasNext()) {
                        FloatBase entry = (FloatBase)iterator.next();
                        // The stored slot is compared after scaling. The loop stops at the first
                        // matching entry, so if two entries share a slot only the earlier one is
                        // updated.
                        if(2083383801 * entry.slot == slot) {
                           isNew = false;
                           // The existing entry reads its own data from the buffer, so the item's
                           // length depends on that entry's format.
                           entry.readSetting(buffer, 1768294825);
                           break;
                        }
                     }

                     if(isNew) {
                        // No entry matched the slot, so WorldState2.create builds one from the
                        // slot, the mode and the following bytes, and addEntry stores it.
                        this.addEntry(WorldState2.create(slot, mode, buffer, (byte)3), 1848439153);
                     }
                  } else {
                     // A removal carries no payload beyond its slot byte.
                     this.removeSlot(slot, (byte)-42);
                  }
               }
            }

            if(1 == (mask >> -725014073 * ScriptOpcode.TEN.value & 1)) {
               // counterA is stored multiplied by a constant, like other scaled fields; counterB
               // is kept as read.
               super.counterA = buffer.readInt(1162222719) * -316347629;
               super.counterB = buffer.readVarInt(-1074129501);
            }

            if((mask >> -725014073 * ScriptOpcode.ELEVEN.value & 1) == 1) {
               // Assigns the inherited audioState field, looked up from one unsigned byte.
               this.audioState = AudioState.lookupKind(buffer.readUnsignedByte((byte)-36), (byte)-105);
            }

            if((mask >> -725014073 * ScriptOpcode.TWELVE.value & 1) == 1) {
               // Both sections are read before the two range values; swapping these reads would
               // shift every later field.
               super.sectionA.readSection(buffer);
               super.sectionB.readSection(buffer);
               super.rangeMin = buffer.readVarInt(-1056891491);
               super.rangeMax = buffer.readVarInt(-1227107911);
            }

            if(1 == (mask >> -725014073 * ScriptOpcode.THIRTEEN.value & 1)) {
               // The value under this bit is read and discarded so the fields after it line up.
               buffer.readVarInt(-759509587);
            }

            if(1 == (mask >> -725014073 * ScriptOpcode.FOURTEEN.value & 1)) {
               super.extraValue = buffer.readVarInt(-385971908);
            }
         }

         // Bit 5 is acted on only when extraBlock exists; the block then reads its own bytes from
         // the buffer.
         if(super.extraBlock != null && (flags >> 5 & 1) == 1) {
            super.extraBlock.attachBuffer(buffer, 568360891);
         }

         // Bit 6 works the same way for auxBlock, which runs after extraBlock, matching the data
         // order.
         if(null != super.auxBlock && (flags >> 6 & 1) == 1) {
            super.auxBlock.readInput(buffer, (byte)16);
         }

         // the number of bytes consumed must match the announced length
         if(expectedLength != buffer.position * 421967667 - startPosition) {
            // The message gives consumed and expected counts, for example "10,12" when 10 bytes
            // were read against an announced 12.
            throw new RuntimeException(buffer.position * 421967667 - startPosition + "," + expectedLength);
         }
      } catch (RuntimeException e) {
         // Every RuntimeException from the decode, including the length mismatch, is rethrown
         // wrapped with this method's tag.
         throw ColourTables.wrapException(e, "acv.ez(" + ')');
      }
   }

   /**
    * Steps the counter and returns its multiplied value, with exceptions wrapped; marker is never
    * read.
    */
   public int advanceCycleGuarded(int marker) {
      try {
         this.cycleCounter -= 1681459389;
         // When the multiplied value reaches 126 the counter is set to zero, so this call then
         // returns 0 and the cycle starts again.
         if(2087898475 * this.cycleCounter == 126) {
            this.cycleCounter = 0;
         }

         return 2087898475 * this.cycleCounter;
      } catch (RuntimeException e) {
         throw ColourTables.wrapException(e, "acv.ey(" + ')');
      }
   }

   /**
    * Same step and reset as advanceCycleGuarded without the exception wrapping; both change the
    * same field, so mixing calls advances a single shared cycle.
    */
   public int advanceCycle() {
      this.cycleCounter -= 1681459389;
      if(2087898475 * this.cycleCounter == 126) {
         this.cycleCounter = 0;
      }

      return 2087898475 * this.cycleCounter;
   }

   /**
    * Reads the same layout as readUpdate; a RuntimeException, including the length mismatch,
    * reaches the caller unwrapped.
    */
   public void readUpdateB(ByteBuffer2 buffer, int expectedLength) {
      int startPosition = buffer.position * 421967667;
      int flags = buffer.readUnsignedByte((byte)-56);
      // Bit 0 is applied before any optional data, as in every reader.
      this.setFlag(Context2.bitValue(flags & 1, (byte)36), 170709369);
      if((flags & 8) != 0) {
         OptionMode option = SoundBuffers.fromCode(buffer.readUnsignedByte((byte)-25), 1613244615);
         if(option != super.currentOption) {
            try {
               this.setOptionMode(option, true, -503189889);
            } catch (Settings ex) {
               ex.printStackTrace();
            }
         }
      }

      if((flags & 16) != 0) {
         ResultCode result = Dispatcher2.findKind(buffer.readUnsignedByte((byte)66), (short)1751);
         if(result != super.currentResult) {
            try {
               this.setResultCode(result, true, -153993258);
            } catch (Settings ex) {
               ex.printStackTrace();
            }
         }
      }

      if(1 == (flags >> 7 & 1)) {
         // The mask is read only when flag bit 7 is set; without it no mask-guarded group is
         // touched.
         int mask = buffer.readInt(1162222719);
         if(1 == (mask >> -725014073 * ScriptOpcode.ZERO.value & 1)) {
            super.sectionD.readSection(buffer);
         }

         if(1 == (mask >> -725014073 * ScriptOpcode.ONE.value & 1)) {
            super.sectionE.readSection(buffer);
         }

         if(1 == (mask >> -725014073 * ScriptOpcode.TWO.value & 1)) {
            super.sectionC.readSection(buffer);
         }

         if(1 == (mask >> ScriptOpcode.THREE.value * -725014073 & 1)) {
            super.sectionF.readSection(buffer);
         }

         if(1 == (mask >> ScriptOpcode.FOUR.value * -725014073 & 1)) {
            super.offsetX = buffer.readVarInt(-346306485);
            super.offsetY = buffer.readVarInt(-1507288267);
         }

         if(1 == (mask >> ScriptOpcode.FIVE.value * -725014073 & 1)) {
            super.valueA = buffer.readVarInt(-1229407400);
            super.valueB = buffer.readVarInt(-2067436175);
         }

         if((mask >> -725014073 * ScriptOpcode.SIX.value & 1) == 1) {
            super.assets = Assets.load(buffer.readUnsignedByte((byte)-69), -2078012973);
         }

         if((mask >> ScriptOpcode.SEVEN.value * -725014073 & 1) == 1) {
            super.scale = buffer.readShort(1771646547) * 303787355;
            buffer.readUnsignedByte((byte)83);
         }

         if(1 == (mask >> ScriptOpcode.EIGHT.value * -725014073 & 1)) {
            int stateBits = buffer.readUnsignedByte((byte)68);
            super.enabledFlag = (stateBits & 1) == 1;
            super.visibleFlag = 2 == (stateBits & 2);
         }

         // Each slot item is present-plus-slot; present ones are updated in place or created, and
         // absent ones are removed.
         if((mask >> ScriptOpcode.NINE.value * -725014073 & 1) == 1) {
            int count = buffer.readUnsignedByte((byte)18);

            for(int index = 0; index < count; ++index) {
               int present = buffer.readUnsignedByte((byte)15);
               int slot = buffer.readUnsignedByte((byte)-27);
               if(present != 0) {
                  MessageMode mode = MessageMode.byId(buffer.readUnsignedByte((byte)-9));
                  boolean isNew = true;
                  Iterator iterator = super.entries.iterator();

                  while(iterator.hasNext()) {
                     FloatBase entry = (FloatBase)iterator.next();
                     if(2083383801 * entry.slot == slot) {
                        isNew = false;
                        // The number passed to readSetting differs between readers but the bytes
                        // read do not depend on this code.
                        entry.readSetting(buffer, -57476366);
                        break;
                     }
                  }

                  if(isNew) {
                     this.addEntry(WorldState2.create(slot, mode, buffer, (byte)16), 1580887909);
                  }
               } else {
                  // Removal here works as in readUpdate: a zero presence byte drops the slot.
                  this.removeSlot(slot, (byte)13);
               }
            }
         }

         if(1 == (mask >> -725014073 * ScriptOpcode.TEN.value & 1)) {
            super.counterA = buffer.readInt(1162222719) * -316347629;
            super.counterB = buffer.readVarInt(-708660328);
         }

         if((mask >> -725014073 * ScriptOpcode.ELEVEN.value & 1) == 1) {
            this.audioState = AudioState.lookupKind(buffer.readUnsignedByte((byte)-41), (byte)-108);
         }

         if((mask >> -725014073 * ScriptOpcode.TWELVE.value & 1) == 1) {
            super.sectionA.readSection(buffer);
            super.sectionB.readSection(buffer);
            super.rangeMin = buffer.readVarInt(-1620059840);
            super.rangeMax = buffer.readVarInt(-325365898);
         }

         if(1 == (mask >> -725014073 * ScriptOpcode.THIRTEEN.value & 1)) {
            buffer.readVarInt(-290183162);
         }

         if(1 == (mask >> -725014073 * ScriptOpcode.FOURTEEN.value & 1)) {
            super.extraValue = buffer.readVarInt(-1245201828);
         }
      }

      if(super.extraBlock != null && (flags >> 5 & 1) == 1) {
         super.extraBlock.attachBuffer(buffer, 568360891);
      }

      if(null != super.auxBlock && (flags >> 6 & 1) == 1) {
         super.auxBlock.readInput(buffer, (byte)16);
      }

      // The length check uses the position captured at entry, so the buffer must not be moved
      // elsewhere during the read.
      if(expectedLength != buffer.position * 421967667 - startPosition) {
         throw new RuntimeException(buffer.position * 421967667 - startPosition + "," + expectedLength);
      }
   }

   /**
    * Passes the active ImageLoader instance and the resolver to Context2, so
    * ImageLoader.activeInstance must be set before construction.
    */
   public Utils(TileResolver resolver) {
      super(ImageLoader.activeInstance, resolver);

      try {
         // Starts the cycle at zero, the same value the counter resets to.
         this.cycleCounter = 0;
      } catch (RuntimeException e) {
         throw ColourTables.wrapException(e, "acv.<init>(" + ')');
      }
   }

   /**
    * Another reader with the identical field order; any change to the wire format must be made in
    * all four readers to keep them in step.
    */
   public void readUpdateC(ByteBuffer2 buffer, int expectedLength) {
      int startPosition = buffer.position * 421967667;
      int flags = buffer.readUnsignedByte((byte)-56);
      this.setFlag(Context2.bitValue(flags & 1, (byte)20), 170709369);
      if((flags & 8) != 0) {
         OptionMode option = SoundBuffers.fromCode(buffer.readUnsignedByte((byte)-10), 2080672165);
         if(option != super.currentOption) {
            try {
               this.setOptionMode(option, true, -2127134776);
            } catch (Settings ex) {
               ex.printStackTrace();
            }
         }
      }

      if((flags & 16) != 0) {
         ResultCode result = Dispatcher2.findKind(buffer.readUnsignedByte((byte)-26), (short)-14672);
         if(result != super.currentResult) {
            try {
               this.setResultCode(result, true, -1568300959);
            } catch (Settings ex) {
               ex.printStackTrace();
            }
         }
      }

      if(1 == (flags >> 7 & 1)) {
         // The mask is a four-byte int read only when flag bit 7 is set.
         int mask = buffer.readInt(1162222719);
         if(1 == (mask >> -725014073 * ScriptOpcode.ZERO.value & 1)) {
            super.sectionD.readSection(buffer);
         }

         if(1 == (mask >> -725014073 * ScriptOpcode.ONE.value & 1)) {
            super.sectionE.readSection(buffer);
         }

         if(1 == (mask >> -725014073 * ScriptOpcode.TWO.value & 1)) {
            super.sectionC.readSection(buffer);
         }

         if(1 == (mask >> ScriptOpcode.THREE.value * -725014073 & 1)) {
            super.sectionF.readSection(buffer);
         }

         if(1 == (mask >> ScriptOpcode.FOUR.value * -725014073 & 1)) {
            super.offsetX = buffer.readVarInt(-1510479480);
            super.offsetY = buffer.readVarInt(-643191755);
         }

         if(1 == (mask >> ScriptOpcode.FIVE.value * -725014073 & 1)) {
            super.valueA = buffer.readVarInt(-1495917326);
            super.valueB = buffer.readVarInt(-252896679);
         }

         if((mask >> -725014073 * ScriptOpcode.SIX.value & 1) == 1) {
            super.assets = Assets.load(buffer.readUnsignedByte((byte)-39), -1875561824);
         }

         if((mask >> ScriptOpcode.SEVEN.value * -725014073 & 1) == 1) {
            super.scale = buffer.readShort(1771646547) * 303787355;
            buffer.readUnsignedByte((byte)40);
         }

         if(1 == (mask >> ScriptOpcode.EIGHT.value * -725014073 & 1)) {
            int stateBits = buffer.readUnsignedByte((byte)17);
            super.enabledFlag = (stateBits & 1) == 1;
            super.visibleFlag = 2 == (stateBits & 2);
         }

         if((mask >> ScriptOpcode.NINE.value * -725014073 & 1) == 1) {
            int count = buffer.readUnsignedByte((byte)-24);

            for(int index = 0; index < count; ++index) {
               // Presence and slot bytes come first for every item, before any mode byte.
               int present = buffer.readUnsignedByte((byte)-77);
               int slot = buffer.readUnsignedByte((byte)-5);
               if(present != 0) {
                  MessageMode mode = MessageMode.byId(buffer.readUnsignedByte((byte)59));
                  boolean isNew = true;
                  Iterator iterator = super.entries.iterator();

                  while(iterator.hasNext()) {
                     FloatBase entry = (FloatBase)iterator.next();
                     if(2083383801 * entry.slot == slot) {
                        isNew = false;
                        entry.readSetting(buffer, 104498619);
                        break;
                     }
                  }

                  if(isNew) {
                     this.addEntry(WorldState2.create(slot, mode, buffer, (byte)13), 1009542640);
                  }
               } else {
                  // Removal keeps the same semantics as in the other readers.
                  this.removeSlot(slot, (byte)21);
               }
            }
         }

         if(1 == (mask >> -725014073 * ScriptOpcode.TEN.value & 1)) {
            super.counterA = buffer.readInt(1162222719) * -316347629;
            super.counterB = buffer.readVarInt(-277050841);
         }

         if((mask >> -725014073 * ScriptOpcode.ELEVEN.value & 1) == 1) {
            this.audioState = AudioState.lookupKind(buffer.readUnsignedByte((byte)6), (byte)-66);
         }

         if((mask >> -725014073 * ScriptOpcode.TWELVE.value & 1) == 1) {
            super.sectionA.readSection(buffer);
            super.sectionB.readSection(buffer);
            super.rangeMin = buffer.readVarInt(-1051354761);
            super.rangeMax = buffer.readVarInt(-1332756556);
         }

         if(1 == (mask >> -725014073 * ScriptOpcode.THIRTEEN.value & 1)) {
            buffer.readVarInt(-312583826);
         }

         if(1 == (mask >> -725014073 * ScriptOpcode.FOURTEEN.value & 1)) {
            super.extraValue = buffer.readVarInt(-1452838358);
         }
      }

      if(super.extraBlock != null && (flags >> 5 & 1) == 1) {
         super.extraBlock.attachBuffer(buffer, 568360891);
      }

      if(null != super.auxBlock && (flags >> 6 & 1) == 1) {
         super.auxBlock.readInput(buffer, (byte)16);
      }

      // A mismatch throws with the "consumed,expected" message and no wrapping.
      if(expectedLength != buffer.position * 421967667 - startPosition) {
         throw new RuntimeException(buffer.position * 421967667 - startPosition + "," + expectedLength);
      }
   }

   /**
    * Fourth copy of the same reader, again with no exception wrapping.
    */
   public void readUpdateD(ByteBuffer2 buffer, int expectedLength) {
      int startPosition = buffer.position * 421967667;
      int flags = buffer.readUnsignedByte((byte)18);
      this.setFlag(Context2.bitValue(flags & 1, (byte)103), 170709369);
      if((flags & 8) != 0) {
         OptionMode option = SoundBuffers.fromCode(buffer.readUnsignedByte((byte)-70), -913341956);
         if(option != super.currentOption) {
            try {
               this.setOptionMode(option, true, 123396653);
            } catch (Settings ex) {
               ex.printStackTrace();
            }
         }
      }

      if((flags & 16) != 0) {
         ResultCode result = Dispatcher2.findKind(buffer.readUnsignedByte((byte)37), (short)-18519);
         if(result != super.currentResult) {
            try {
               this.setResultCode(result, true, -7052382);
            } catch (Settings ex) {
               ex.printStackTrace();
            }
         }
      }

      if(1 == (flags >> 7 & 1)) {
         // After this point every group is optional and keyed by its mask bit.
         int mask = buffer.readInt(1162222719);
         if(1 == (mask >> -725014073 * ScriptOpcode.ZERO.value & 1)) {
            super.sectionD.readSection(buffer);
         }

         if(1 == (mask >> -725014073 * ScriptOpcode.ONE.value & 1)) {
            super.sectionE.readSection(buffer);
         }

         if(1 == (mask >> -725014073 * ScriptOpcode.TWO.value & 1)) {
            super.sectionC.readSection(buffer);
         }

         if(1 == (mask >> ScriptOpcode.THREE.value * -725014073 & 1)) {
            super.sectionF.readSection(buffer);
         }

         if(1 == (mask >> ScriptOpcode.FOUR.value * -725014073 & 1)) {
            super.offsetX = buffer.readVarInt(-1103417816);
            super.offsetY = buffer.readVarInt(-1976434006);
         }

         if(1 == (mask >> ScriptOpcode.FIVE.value * -725014073 & 1)) {
            super.valueA = buffer.readVarInt(-337713777);
            super.valueB = buffer.readVarInt(-1028040790);
         }

         if((mask >> -725014073 * ScriptOpcode.SIX.value & 1) == 1) {
            super.assets = Assets.load(buffer.readUnsignedByte((byte)110), -1993903475);
         }

         if((mask >> ScriptOpcode.SEVEN.value * -725014073 & 1) == 1) {
            super.scale = buffer.readShort(1771646547) * 303787355;
            buffer.readUnsignedByte((byte)27);
         }

         if(1 == (mask >> ScriptOpcode.EIGHT.value * -725014073 & 1)) {
            int stateBits = buffer.readUnsignedByte((byte)30);
            super.enabledFlag = (stateBits & 1) == 1;
            super.visibleFlag = 2 == (stateBits & 2);
         }

         if((mask >> ScriptOpcode.NINE.value * -725014073 & 1) == 1) {
            int count = buffer.readUnsignedByte((byte)-29);

            for(int index = 0; index < count; ++index) {
               int present = buffer.readUnsignedByte((byte)-21);
               int slot = buffer.readUnsignedByte((byte)54);
               if(present != 0) {
                  MessageMode mode = MessageMode.byId(buffer.readUnsignedByte((byte)-2));
                  boolean isNew = true;
                  Iterator iterator = super.entries.iterator();

                  while(iterator.hasNext()) {
                     FloatBase entry = (FloatBase)iterator.next();
                     // First match on the scaled slot wins, as in the other readers.
                     if(2083383801 * entry.slot == slot) {
                        isNew = false;
                        entry.readSetting(buffer, 1411437228);
                        break;
                     }
                  }

                  if(isNew) {
                     this.addEntry(WorldState2.create(slot, mode, buffer, (byte)44), 1796793970);
                  }
               } else {
                  this.removeSlot(slot, (byte)95);
               }
            }
         }

         if(1 == (mask >> -725014073 * ScriptOpcode.TEN.value & 1)) {
            super.counterA = buffer.readInt(1162222719) * -316347629;
            super.counterB = buffer.readVarInt(-938535908);
         }

         if((mask >> -725014073 * ScriptOpcode.ELEVEN.value & 1) == 1) {
            this.audioState = AudioState.lookupKind(buffer.readUnsignedByte((byte)22), (byte)-80);
         }

         if((mask >> -725014073 * ScriptOpcode.TWELVE.value & 1) == 1) {
            super.sectionA.readSection(buffer);
            super.sectionB.readSection(buffer);
            super.rangeMin = buffer.readVarInt(-209660816);
            super.rangeMax = buffer.readVarInt(-695183717);
         }

         if(1 == (mask >> -725014073 * ScriptOpcode.THIRTEEN.value & 1)) {
            buffer.readVarInt(-1018662087);
         }

         if(1 == (mask >> -725014073 * ScriptOpcode.FOURTEEN.value & 1)) {
            super.extraValue = buffer.readVarInt(-1209366919);
         }
      }

      // extraBlock and auxBlock data come after all mask groups, in that order.
      if(super.extraBlock != null && (flags >> 5 & 1) == 1) {
         super.extraBlock.attachBuffer(buffer, 568360891);
      }

      if(null != super.auxBlock && (flags >> 6 & 1) == 1) {
         super.auxBlock.readInput(buffer, (byte)16);
      }

      // The final check catches any reader that consumed more or fewer bytes than announced.
      if(expectedLength != buffer.position * 421967667 - startPosition) {
         throw new RuntimeException(buffer.position * 421967667 - startPosition + "," + expectedLength);
      }
   }

   /**
    * Always returns 13, whatever marker holds.
    */
   static int fixedCode(int marker) {
      try {
         return 13;
      } catch (RuntimeException e) {
         throw ColourTables.wrapException(e, "acv.t(" + ')');
      }
   }

   /**
    * Switches the renderer on through Renderer.setActive(true, ...); marker is never read.
    */
   public static void enableMode(byte marker) {
      try {
         Renderer.setActive(true, (byte)-77);
      } catch (RuntimeException e) {
         throw ColourTables.wrapException(e, "acv.dm(" + ')');
      }
   }

   /**
    * Stores enabled in whichever Config flag is keyed by id and returns true, or returns false and
    * changes nothing when no key matches.
    */
   public static boolean setFlagById(int id, boolean enabled, int marker) {
      try {
         // Keys are tested in order primary, secondary, tertiary, each through its own multiplier,
         // so if two keys share a value only the first one's flag is set.
         if(id == -1310014867 * Config.keyPrimary) {
            Config.flagPrimary = enabled;
         } else if(2090457349 * Config.keySecondary == id) {
            Config.flagSecondary = enabled;
         } else {
            // A miss on the last key is the only path that returns false.
            if(id != Config.keyTertiary * -1104278553) {
               return false;
            }

            Config.flagTertiary = enabled;
         }

         return true;
      } catch (RuntimeException e) {
         throw ColourTables.wrapException(e, "acv.em(" + ')');
      }
   }
}
