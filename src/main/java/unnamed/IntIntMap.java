/*
 * Maps int keys to their position in an input array through an open-addressing table with linear
 * probing. Keys and values are interleaved in one int array. The constructor builds the table
 * once; findValue and lookupValue only read it and return -1 for absent keys, since -1 also marks
 * empty slots. The static helpers compute a clamped noise-based level, pick an earlier console
 * input line, set the cache base directory, and forward script operations. Each wraps runtime
 * errors with a short tag.
 */
package unnamed;

import java.io.File;

public class IntIntMap {
   /**
    * Slot i keeps its key at 2i and its value at 2i + 1. The length is twice a power of two, so
    * (length >> 1) - 1 works as an index mask.
    */
   int[] slots;
   static SharedState sharedState;

   /**
    * Starts at key & mask and steps forward, wrapping, until the key matches or an empty slot ends
    * the chain. The loop always stops because the constructor leaves at least one slot empty. With
    * 4 stored values the mask is 7, so key 13 starts at slot 5.
    */
   public int findValue(int key) {
      int mask = (this.slots.length >> 1) - 1;
      int slot = key & mask;

      while(true) {
         int value = this.slots[slot + slot + 1];
         // An empty slot holds -1 in both halves, so the value is tested before the key; otherwise
         // a search for key -1 would match an empty slot.
         if (value == -1) {
            return -1;
         }

         if (key == this.slots[slot + slot]) {
            return value;
         }

         slot = slot + 1 & mask;
      }
   }

   /**
    * Same probe as findValue, with runtime errors wrapped.
    */
   public int lookupValue(int key, byte unused) {
      try {
         int mask = (this.slots.length >> 1) - 1;
         int slot = key & mask;

         while(true) {
            int value = this.slots[slot + slot + 1];
            if (value == -1) {
               return -1;
            }

            if (key == this.slots[slot + slot]) {
               return value;
            }

            slot = slot + 1 & mask;
         }
      } catch (RuntimeException e) {
         throw ColourTables.wrapException(e, new StringBuilder().append("gv.m(").append(')').toString());
      }
   }

   /**
    * Sizes the table to the smallest power of two above 1.5 × values.length. Four values give 8
    * slots and an empty array gives 1 slot, so the table is never full.
    */
   public IntIntMap(int[] values) {
      try {
         int size;
         for(size = 1; size <= values.length + (values.length >> 1); size <<= 1) {
         }

         this.slots = new int[size + size];

         int j;
         for(j = 0; j < size + size; ++j) {
            this.slots[j] = -1;
         }

         // Each values[j] is stored with value j. If a key repeats, the earlier copy lies earlier
         // on the shared probe chain, so lookups return the lowest index.
         for(j = 0; j < values.length; ++j) {
            int slot;
            for(slot = values[j] & size - 1; -1 != this.slots[slot + slot + 1]; slot = slot + 1 & size - 1) {
            }

            this.slots[slot + slot] = values[j];
            this.slots[slot + slot + 1] = j;
         }
      } catch (RuntimeException e) {
         throw ColourTables.wrapException(e, new StringBuilder().append("gv.<init>(").append(')').toString());
      }

   }

   /**
    * Centres three noise samples on 128, weights them 1, 1/2 and 1/4 through shifts, scales the
    * sum by 0.3, adds 35 and clamps the result to 10..60. If every sample is 128 the result is 35.
    * On negative values the shifts round toward negative infinity.
    */
   static final int computeScaledLevel(int x, int y, byte unused) {
      try {
         int level = 35 + (int)((Noise.sample(x + 45365, y + 91923, 4, -1918497136) - 128 + (Noise.sample(x + 10294, y + 37821, 2, 991084744) - 128 >> 1) + (Noise.sample(x, y, 1, 60376423) - 128 >> 2)) * 0.3);
         if(level < 10) {
            level = 10;
         } else if(level > 60) {
            level = 60;
         }

         return level;
      } catch (RuntimeException e) {
         throw ColourTables.wrapException(e, new StringBuilder().append("gv.d(").append(')').toString());
      }
   }

   /**
    * When the history index is positive, it finds the nth output line containing "--> " and takes
    * the text after its first '>' and one more character. For example, "--> look" yields "look".
    * If fewer lines match, inputLine keeps its old value.
    */
   static void selectChangelogEntry(int unused) {
      try {
         if(Launcher.historyIndex * -736653731 > 0) {
            int count = 0;

            for(int j = 0; j < ConsoleLog.outputLines.length; ++j) {
               if(ConsoleLog.outputLines[j].indexOf("--> ") != -1) {
                  ++count;
                  if(count == Launcher.historyIndex * -736653731) {
                     Launcher.inputLine = ConsoleLog.outputLines[j].substring(ConsoleLog.outputLines[j].indexOf(62) + 2);
                     break;
                  }
               }
            }
         } else {
            Launcher.inputLine = "";
         }
      } catch (RuntimeException e) {
         throw ColourTables.wrapException(e, new StringBuilder().append("gv.s(").append(')').toString());
      }

   }

   /**
    * baseDir is assigned before the existence check, so after a failure it holds the new file
    * while initialized keeps its previous value.
    */
   static void setSourceFile(File s, int unused) {
      try {
         CacheFiles.baseDir = s;
         if(!CacheFiles.baseDir.exists()) {
            throw new RuntimeException("");
         } else {
            CacheFiles.initialized = true;
         }
      } catch (RuntimeException e) {
         throw ColourTables.wrapException(e, new StringBuilder().append("gv.m(").append(')').toString());
      }
   }

   static final void invokeScriptTarget(ScriptState state, int unused) {
      try {
         // vtB is used while the state is running, vtA otherwise.
         Component component = state.running?state.vtB:state.vtA;
         ComponentDef.applyStackFlag(component.actor, component.flags, state, (byte)19);
      } catch (RuntimeException e) {
         throw ColourTables.wrapException(e, new StringBuilder().append("gv.ct(").append(')').toString());
      }
   }

   static final void invokeScriptSource(ScriptState state, int unused) {
      try {
         Component component = state.running?state.vtB:state.vtA;
         ResourceCache5.setBgFromStack(component.actor, component.flags, state, 355524037);
      } catch (RuntimeException e) {
         throw ColourTables.wrapException(e, new StringBuilder().append("gv.cl(").append(')').toString());
      }
   }

   /**
    * Pops an id, resolves its actor, then pushes the actor's componentId into the same slot,
    * leaving the stack depth unchanged.
    */
   static final void pushComponentId(ScriptState state, int unused) {
      try {
         Actor actor = Config2.getActor(state.intValues[(state.intSpCounter -= 1736754263) * 1482319719], (byte)-65);
         state.intValues[(state.intSpCounter += 1736754263) * 1482319719 - 1] = 908888989 * actor.componentId;
      } catch (RuntimeException e) {
         throw ColourTables.wrapException(e, new StringBuilder().append("gv.sp(").append(')').toString());
      }
   }

   static final void flushPendingEvents(ScriptState state, int unused) {
      try {
         // The state is not read; the call only triggers Opcode.CODE_17.
         Opcode.CODE_17.callVoid((byte)0);
      } catch (RuntimeException e) {
         throw ColourTables.wrapException(e, new StringBuilder().append("gv.aii(").append(')').toString());
      }
   }
}
