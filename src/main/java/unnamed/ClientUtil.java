/*
 * Static client helpers: leaving the logged-in state and telling the server, comparing two strings
 * under a language's collation, pushing client values onto a script VM's int stack, issuing a
 * teleport command, starting a close ease and rebuilding menu entries for open entries. The class
 * keeps no state of its own; each method reads or writes static fields on client, CacheLoader2 and
 * other classes. The script helpers use the ScriptState stack pattern where intSpCounter is
 * advanced first and the value is then written at the new top. Every method, constructor included,
 * rethrows a RuntimeException wrapped by ColourTables.wrapException with a short tag.
 */
package unnamed;

public class ClientUtil {

   static final ClientUtil DEFAULT = new ClientUtil();
   static final ClientUtil ALTERNATE = new ClientUtil();

   ClientUtil() {
      try {
      } catch (RuntimeException e) {
         throw ColourTables.wrapException(e, "q.<init>(" + ')');
      }
   }

   public static void returnToLogin(boolean flag, int dummy) {
      try {
         // Nothing happens while the state code, read through its multiplier, is 1 or 3; otherwise
         // the state is overwritten and the close packet is sent.
         if(1 != -831877317 * client.stateCode && 3 != client.stateCode * -831877317) {
            // The widget resets and slot release run only when flag is false; a true flag skips
            // them but is still reported to the server below.
            if(!flag) {
               if(null != CacheLoader2.npcDefs) {
                  Widget[] widgets = CacheLoader2.npcDefs;

                  for(int i = 0; i < widgets.length; ++i) {
                     widgets[i].reset(1429093523);
                  }
               }

               // -1 means no active slot, so releaseSlot is only called for a real index.
               if(-1 != 1161532437 * CacheLoader2.activeIndex) {
                  NanoClock.sharedHandler.releaseSlot(CacheLoader2.activeIndex * 1161532437, 255, 5201956);
               }
            }

            client.stateCode = 1322480115;
            ObjectDefinition5.sharedBuffer = null;
            client.busy = false;
            // A zero or negative pending stamp means there is no record to clear.
            if(-1324293729 * CacheLoader2.pendingStamp > 0) {
               RecordStore.clearRecord(OpcodeGroup.EIGHTEEN, -1324293729 * CacheLoader2.pendingStamp, -1, -1829529273);
            }

            RecordKeyComparator.clearStaticState(-1070756622);
            // The packet is built with the connection's cipher and carries a single byte, 1 for a
            // true flag and 0 for false.
            PooledBuffer packet = PooledBuffer.create(Definition.closePacket, client.connection.cipher, 16711935);
            packet.buffer.writeByte(flag?1:0, 1026936693);
            client.connection.send(packet, -1753292554);
         }
      } catch (RuntimeException e) {
         throw ColourTables.wrapException(e, "q.l(" + ')');
      }
   }

   static final void pushClientFlag(ScriptState vm, int dummy) {
      try {
         // Pushes 1 or 0 for client.clientFlag onto the int stack; nothing is popped.
         vm.intValues[(vm.intSpCounter += 1736754263) * 1482319719 - 1] = client.clientFlag?1:0;
      } catch (RuntimeException e) {
         throw ColourTables.wrapException(e, "q.ama(" + ')');
      }
   }

   /**
    * Returns a negative, zero or positive value like a Comparator, in up to four stages: mapped
    * characters compared case-insensitively, raw characters compared case-insensitively (from the
    * end for French), length, then raw characters case-sensitively; only strings equal at every
    * stage return 0.
    */
   public static int compareLocalized(CharSequence first, CharSequence second, ClientConfig2 language, int dummy) {
      try {
         int firstLength = first.length();
         int secondLength = second.length();
         int firstPos = 0;
         int secondPos = 0;
         // a non-zero result of foldLatin is taken as the next character instead of reading one
         char firstPending = '\0';
         char secondPending = '\0';
         // Runs while either string still has characters; when exactly one runs out first, that
         // string sorts first (-1) or last (1) even if the rest matched.
         while(firstPos - firstPending < firstLength || secondPos - secondPending < secondLength) {
            if(firstPos - firstPending >= firstLength) {
               return -1;
            }

            if(secondPos - secondPending >= secondLength) {
               return 1;
            }

            char firstChar;
            if(firstPending != '\0') {
               firstChar = firstPending;
            } else {
               firstChar = first.charAt(firstPos++);
            }

            char secondChar;
            if(secondPending != '\0') {
               secondChar = secondPending;
            } else {
               secondChar = second.charAt(secondPos++);
            }

            // foldLatin's result is kept as a pending character that is compared on the next
            // iteration before the next real character is read.
            firstPending = ShortGrid.foldLatin(firstChar, (byte)-44);
            secondPending = ShortGrid.foldLatin(secondChar, (byte)-72);
            char firstMapped = FrameSet.mapChar(firstChar, language, 128038617);
            char secondMapped = FrameSet.mapChar(secondChar, language, 128038617);
            // Characters that match directly, after upper-casing or after lower-casing count as
            // equal; only a difference that survives all three decides the order by CharOrder
            // weight.
            if(firstMapped != secondMapped && Character.toUpperCase(firstMapped) != Character.toUpperCase(secondMapped)) {
               char firstLower = Character.toLowerCase(firstMapped);
               char secondLower = Character.toLowerCase(secondMapped);
               if(firstLower != secondLower) {
                  return CharOrder.weight(firstLower, language, (byte)17) - CharOrder.weight(secondLower, language, (byte)107);
               }
            }
         }

         // Second stage over the raw, unmapped characters, limited to the shorter length, reached
         // only when the first loop found no difference.
         int min = Math.min(firstLength, secondLength);

         for(int i = 0; i < min; ++i) {
            int firstIndex;
            int secondIndex;
            // French compares from the last character backwards, so "cote" and "coté" differ first
            // at their final letters.
            if(ClientConfig2.French == language) {
               firstIndex = firstLength - 1 - i;
               secondIndex = secondLength - 1 - i;
            } else {
               secondIndex = i;
               firstIndex = i;
            }

            char firstChar = first.charAt(firstIndex);
            char secondChar = second.charAt(secondIndex);
            if(firstChar != secondChar && Character.toUpperCase(firstChar) != Character.toUpperCase(secondChar)) {
               char firstLower = Character.toLowerCase(firstChar);
               char secondLower = Character.toLowerCase(secondChar);
               if(firstLower != secondLower) {
                  return CharOrder.weight(firstLower, language, (byte)98) - CharOrder.weight(secondLower, language, (byte)39);
               }
            }
         }

         // With no difference so far, the shorter string sorts first: lengths 3 and 5 give -2.
         int lengthDiff = firstLength - secondLength;
         if(0 != lengthDiff) {
            return lengthDiff;
         }

         // Case-sensitive tie-break: "abc" and "ABC" pass every earlier stage and are ordered here
         // by weight('a') - weight('A').
         for(int i = 0; i < min; ++i) {
            char firstChar = first.charAt(i);
            char secondChar = second.charAt(i);
            if(firstChar != secondChar) {
               return CharOrder.weight(firstChar, language, (byte)48) - CharOrder.weight(secondChar, language, (byte)97);
            }
         }

         return 0;
      } catch (RuntimeException e) {
         throw ColourTables.wrapException(e, "q.m(" + ')');
      }
   }

   static final void pushOptionValue(ScriptState vm, byte dummy) {
      try {
         // Pushes the option value of the VM's current context (contextZ) onto the int stack.
         vm.intValues[(vm.intSpCounter += 1736754263) * 1482319719 - 1] = vm.contextZ.getOptionValue(-421670689);
      } catch (RuntimeException e) {
         throw ColourTables.wrapException(e, "q.aui(" + ')');
      }
   }

   static final void printTeleport(int level, int x, int y, byte dummy) {
      try {
         // Each coordinate is split into its upper bits (>> 6) and its low six bits (& 63): x =
         // 3222 gives 50 and 22.
         String command = "tele " + level + Labels.separator + (x >> 6) + Labels.separator + (y >> 6) + Labels.separator + (x & 63) + Labels.separator + (y & 63);
         System.out.println(command);
         // The command is printed to standard output and then run through CommandHandler.execute.
         CommandHandler.execute(command, true, false, 1044342367);
      } catch (RuntimeException e) {
         throw ColourTables.wrapException(e, "q.gy(" + ')');
      }
   }

   public static final void animateClose(int dummy) {
      try {
         // easeStarted makes this a one-shot step until something clears it again.
         if(!client.easeStarted) {
            // Moves easedValue halfway toward -12: from 0 it becomes -6, from -8 it becomes -10.
            client.easedValue += (-12.0F - client.easedValue) / 2.0F;
            client.needsRedraw = true;
            client.easeStarted = true;
         }
      } catch (RuntimeException e) {
         throw ColourTables.wrapException(e, "q.go(" + ')');
      }
   }

   static final void refreshInterfaces(int dummy) {
      try {
         // Ids with no entry in openTable are skipped; each found wrapper's value must be an
         // NpcInfo or the cast throws.
         for(int i = 0; i < -1837469873 * client.updatedNpcCount; ++i) {
            int id = client.openIds[i];
            ObjectWrapper wrapper = (ObjectWrapper)client.openTable.get(id);
            if(null != wrapper) {
               MessageType.buildMenuEntries((NpcInfo)wrapper.value, false, (byte)2);
            }
         }

      } catch (RuntimeException e) {
         throw ColourTables.wrapException(e, "q.hf(" + ')');
      }
   }
}
