/*
 * Reads opcode-tagged records from a ByteBuffer2 and runs a set of static script operations.
 * decodeAll and decodeLoop read one unsigned byte as the opcode until they read 0, and hand each
 * opcode to decodeOpcode. Opcode 2 rebuilds the 400-entry flags array from a counted list of
 * indices. Opcode 3 reads its payload and keeps none of it. Any other opcode reads nothing more.
 * The static operations pop ints from a ScriptState's stacks, pass them to shared client objects
 * and sometimes push a result. Each wrapped method rethrows a RuntimeException through
 * ColourTables.wrapException with a short tag.
 */
package unnamed;

public class OpcodeFlagDecoder {
   /**
    * Null until an opcode 2 record is decoded. Afterwards a true entry means that index appeared
    * in the most recent opcode 2 list.
    */
   public boolean[] flags;
   static long timestamp;

   /**
    * Opcode 2 payload is a count followed by that many indices. Opcode 3 payload is one byte, a
    * count, and that many (short, byte) pairs, read only to move past them.
    */
   void decodeOpcode(ByteBuffer2 buffer, int opcode, int dummy) {
      try {
         if(2 == opcode) {
            // A fresh array replaces any flags from an earlier opcode 2 record, so only the last
            // list counts. An index outside 0..399 throws ArrayIndexOutOfBoundsException, which
            // the catch wraps.
            this.flags = new boolean[400];
            int count = buffer.readUnsignedShort((short) -3314);

            for(int index = 0; index < count; ++index) {
               this.flags[buffer.readUnsignedShort((short) -21081)] = true;
            }
         } else if(opcode == 3) {
            // Opcode 3 data is read and discarded
            buffer.readUnsignedByte((byte) -27);
            int count = buffer.readUnsignedShort((short) -19817);

            for(int index = 0; index < count; ++index) {
               buffer.readUnsignedShort((short) -2328);
               buffer.readUnsignedByte((byte) -9);
            }
         }

      } catch (RuntimeException e) {
         throw ColourTables.wrapException(e, "rw.c(" + ')');
      }
   }

   OpcodeFlagDecoder() {
      try {
         ;
      } catch (RuntimeException e) {
         throw ColourTables.wrapException(e, "rw.<init>(" + ')');
      }
   }

   /**
    * Same parsing as decodeOpcode, but without the exception wrapping.
    */
   void readFlagsSection(ByteBuffer2 buffer, int opcode) {
      if(2 == opcode) {
         this.flags = new boolean[400];
         int count = buffer.readUnsignedShort((short) -20437);

         for(int index = 0; index < count; ++index) {
            this.flags[buffer.readUnsignedShort((short) -3240)] = true;
         }
      } else if(opcode == 3) {
         buffer.readUnsignedByte((byte) -93);
         int count = buffer.readUnsignedShort((short) -11158);

         for(int index = 0; index < count; ++index) {
            buffer.readUnsignedShort((short) -31569);
            buffer.readUnsignedByte((byte) 11);
         }
      }

   }

   /**
    * Ends only on opcode 0. An unknown opcode consumes no payload, so the next byte is read as a
    * new opcode.
    */
   void decodeAll(ByteBuffer2 buffer) {
      while(true) {
         int opcode = buffer.readUnsignedByte((byte) -6);
         if(opcode == 0) {
            return;
         }

         this.decodeOpcode(buffer, opcode, -1403765475);
      }
   }

   void decodeLoop(ByteBuffer2 buffer, int dummy) {
      try {
         while(true) {
            int opcode = buffer.readUnsignedByte((byte) 78);
            if(opcode == 0) {
               return;
            }

            this.decodeOpcode(buffer, opcode, -1403765475);
         }
      } catch (RuntimeException e) {
         throw ColourTables.wrapException(e, "rw.m(" + ')');
      }
   }

   /**
    * Same parsing as decodeOpcode, without the exception wrapping.
    */
   void readFlagsFallback(ByteBuffer2 buffer, int opcode) {
      if(2 == opcode) {
         this.flags = new boolean[400];
         int count = buffer.readUnsignedShort((short) -10507);

         for(int index = 0; index < count; ++index) {
            this.flags[buffer.readUnsignedShort((short) -31779)] = true;
         }
      } else if(opcode == 3) {
         buffer.readUnsignedByte((byte) 9);
         int count = buffer.readUnsignedShort((short) -8003);

         for(int index = 0; index < count; ++index) {
            buffer.readUnsignedShort((short) -2771);
            buffer.readUnsignedByte((byte) -67);
         }
      }

   }

   static final void stackLookupOp(ScriptState script, int dummy) {
      try {
         // Pops two ints. entryId is at the new stack top and paramId is in the slot above it.
         script.intSpCounter -= -821458770;
         int entryId = script.intValues[1482319719 * script.intSpCounter];
         int paramId = script.intValues[script.intSpCounter * 1482319719 + 1];
         LookupResult dialog = GroupType.activeState.lookup(paramId, -14759000);
         // The lookup result decides the type. If it is solid-checked, a string param is pushed on
         // the object stack using dialog.text. Otherwise an int param is pushed on the int stack
         // using dialog.value read through its multiplier.
         if(dialog.isSolidChecked(658726847)) {
            script.objectValues[(script.objectSp -= 1650705371) * -290357331 - 1] = ItemGroup.handler.getEntry(entryId, -787147009).getStringParam(paramId, dialog.text, (byte) 81);
         } else {
            script.intValues[(script.intSpCounter += 1736754263) * 1482319719 - 1] = ItemGroup.handler.getEntry(entryId, -787147009).getIntParam(paramId, 2015998927 * dialog.value, (byte) 49);
         }

      } catch (RuntimeException e) {
         throw ColourTables.wrapException(e, "rw.adw(" + ')');
      }
   }

   static final void logoutOp(ScriptState script, int dummy) {
      try {
         // Pops one int and stores it as the value of the settings' currently active option. The
         // settings are then saved and applied before client.pendingUpdate is cleared.
         ToggleMessage.sharedSettings.setOption(ToggleMessage.sharedSettings.activeOption, script.intValues[(script.intSpCounter -= 1736754263) * 1482319719], (byte) 2);
         ToggleMessage.sharedSettings.save((byte) 5);
         ClientSettings.apply((short) 5374);
         client.pendingUpdate = false;
      } catch (RuntimeException e) {
         throw ColourTables.wrapException(e, "rw.ani(" + ')');
      }
   }

   static final void sendMessageOp(ScriptState script, int dummy) {
      try {
         // Pops three ints.
         script.intSpCounter -= 915295493;
         // The first two are packed into one id with the first in the high 16 bits: 5 and 7 give 5
         // << 16 | 7 = 327687. The second is not masked, so a value above 0xFFFF would overlap the
         // first. The third is passed on as-is with action 6 and an empty string.
         ResourceCache5.handleObjectAction(6, script.intValues[script.intSpCounter * 1482319719] << 16 | script.intValues[script.intSpCounter * 1482319719 + 1], script.intValues[script.intSpCounter * 1482319719 + 2], "", -1685273123);
      } catch (RuntimeException e) {
         throw ColourTables.wrapException(e, "rw.ars(" + ')');
      }
   }

   static boolean isWidgetType(int type, int dummy) {
      try {
         // Returns true for exactly 2, 3, 4, 5, 6, 1001 and 1002, and false for every other value.
         if(type == 3 || 4 == type || 5 == type || 6 == type || type == 1001 || 1002 == type) {
            return true;
         } else {
            if(2 == type) {
               return true;
            }

            return false;
         }
      } catch (RuntimeException e) {
         throw ColourTables.wrapException(e, "rw.bc(" + ')');
      }
   }

   static final void invokeScriptOp(ScriptState script, byte dummy) {
      try {
         // Uses vtB while the script is running and vtA otherwise.
         Component component = script.running?script.vtB:script.vtA;
         Console.applyScriptSlot(component.actor, component.flags, script, (byte) 36);
      } catch (RuntimeException e) {
         throw ColourTables.wrapException(e, "rw.gv(" + ')');
      }
   }

   static final void getStatOp(ScriptState script, byte dummy) {
      try {
         // Replaces the top int with the option value for that id, so the stack depth is
         // unchanged.
         int statId = script.intValues[(script.intSpCounter -= 1736754263) * 1482319719];
         script.intValues[(script.intSpCounter += 1736754263) * 1482319719 - 1] = ToggleMessage.sharedSettings.optionValues.getValue(statId, 996762312);
      } catch (RuntimeException e) {
         throw ColourTables.wrapException(e, "rw.aum(" + ')');
      }
   }

   static final void closeInterfaceOp(ScriptState script, byte dummy) {
      try {
         // Pops one id and removes that slot from the shared camera.
         int interfaceId = script.intValues[(script.intSpCounter -= 1736754263) * 1482319719];
         IntLookup.camera.removeSlot(interfaceId, (byte) -30);
      } catch (RuntimeException e) {
         throw ColourTables.wrapException(e, "rw.aka(" + ')');
      }
   }

}
