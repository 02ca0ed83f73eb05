/*
 * Buffers ShortGrid sample blocks, each laid out as grid[channel][frame], in a queue that the
 * mixer drains through read. enqueue and add drop the oldest blocks so that no more than 100 are
 * waiting. read copies frames across block boundaries and removes each block once readPosition
 * reaches its end. count tracks the queue length, so size and peekAlpha can answer without walking
 * the queue. getModel and createModel hand out blocks, reusing one from the shared modelCache when
 * a block with the same channel count and length is stored there. The static helpers serve script
 * ops, string encoding and colour blending, and none of them touch the queue.
 */
package unnamed;

public class Canvas3 extends SoundStream {

   /**
    * Shared by every instance; keyed by channel count in the high 32 bits and frame count in the
    * low bits.
    */
   static ObjectCache modelCache = new ObjectCache(64, CacheMode.DEFAULT);

   static final int MAX_QUEUE = 100;

   int count = 0;

   final int width;

   public static int writeString(ByteBuffer2 buffer, String value, int offset) {
      try {
         // The start offset is kept so the return value counts the length prefix and the encoded
         // bytes together.
         int startLen = 421967667 * buffer.position;
         byte[] encoded = CanvasPool.toCp1252Bytes(value, 468558693);
         buffer.writeSize(encoded.length, -1531234668);
         // encode writes into buffer.data at the current position and returns how many bytes it
         // wrote. position advances by that count, not by encoded.length.
         buffer.position += CommandDispatch.handler.encode(encoded, 0, encoded.length, buffer.data, buffer.position * 421967667, (byte)98) * -681042949;
         return buffer.position * 421967667 - startLen;
      } catch (RuntimeException e) {
         throw ColourTables.wrapException(e, "amz.c(" + ')');
      }
   }

   public void setSize(int width, int height) {
      try {
         ;
      } catch (RuntimeException e) {
         throw ColourTables.wrapException(e, "amz.m(" + ')');
      }
   }

   synchronized int getCount(byte flag) {
      try {
         return count * -749011655;
      } catch (RuntimeException e) {
         throw ColourTables.wrapException(e, "amz.c(" + ')');
      }
   }

   static final void pushValue(ScriptState state, int opcode) {
      try {
         ValueHolder2 holder = (ValueHolder2)state.script.objectValues[state.frameId * 1938982693];
         // flagStack at the current frame picks which map to search: 0 selects mapA and anything
         // else selects mapB. Both maps are keyed by the holder's target host.
         ValueAccessorSource source = (ValueAccessorSource)(0 == state.flagStack[state.frameId * 1938982693] ? state.mapA.get(holder.target.host) : state.mapB.get(holder.target.host));
         // Pushes the looked-up value onto the int stack.
         state.intValues[(state.intSpCounter += 1736754263) * 1482319719 - 1] = source.getValue(holder, (short)21279);
      } catch (RuntimeException e) {
         throw ColourTables.wrapException(e, "amz.aj(" + ')');
      }
   }

   synchronized void enqueue(ShortGrid model, int flag) {
      try {
         // Drops the oldest blocks first so that at most 100 are queued after the append. read is
         // the only other place that removes blocks.
         while(-749011655 * count >= 100) {
            queue.removeFirst(-1507610456);
            count -= -517021431;
         }

         queue.addLast(model, (short)-11871);
         // Adding and removing move count in opposite directions by the same step, which keeps it
         // equal to the queue length.
         count -= 517021431;
      } catch (RuntimeException e) {
         throw ColourTables.wrapException(e, "amz.j(" + ')');
      }
   }

   synchronized void add(ShortGrid model) {
      while(-749011655 * count >= 100) {
         queue.removeFirst(-1894188415);
         count -= -517021431;
      }

      queue.addLast(model, (short)-1562);
      count -= 517021431;
   }

   synchronized double peekAlpha(int flag) {
      try {
         if (-749011655 * count < 1) {
            return -1.0;
         } else {
            ShortGrid head = (ShortGrid)queue.first(16711935);
            if (head == null) {
               return -1.0;
            } else {
               // The head block's scale minus its frame count divided by Limits.counter; -1.0
               // means nothing is queued.
               return head.scale - (float)head.grid[0].length / Limits.counter;
            }
         }
      } catch (RuntimeException e) {
         throw ColourTables.wrapException(e, "amz.l(" + ')');
      }
   }

   synchronized void flush(int flag) {
      try {
         ;
      } catch (RuntimeException e) {
         throw ColourTables.wrapException(e, "amz.b(" + ')');
      }
   }

   public void clearLayer(int flag) {
   }

   synchronized void setFlag(boolean flag, byte pad) {
      try {
         ;
      } catch (RuntimeException e) {
         throw ColourTables.wrapException(e, "amz.q(" + ')');
      }
   }

   public void clearAll(int flag) {
   }

   ShortGrid getModel(int height, double scale) {
      try {
         // Uses the same key layout as modelCache, so a block is found again only for the same
         // channel count and frame count.
         long key = (long)(1780718163 * width) << 32 | height;
         ShortGrid grid = (ShortGrid)modelCache.get(key, -1260281108);
         if (grid != null) {
            // A cached block is taken out of the cache before it is returned, so the caller owns
            // it and no later lookup hands out the same array.
            grid.scale = scale;
            modelCache.removeEntry(key, 947775642);
         } else {
            // On a cache miss, a new zeroed block is built with one row per channel.
            grid = new ShortGrid(new short[width * 1780718163][height], scale);
         }

         return grid;
      } catch (RuntimeException e) {
         throw ColourTables.wrapException(e, "amz.k(" + ')');
      }
   }

   public static void sortArrays(int[] keys, Object[] values, int length) {
      try {
         // Sorts the pairs over the whole of keys, from index 0 to keys.length - 1, keeping each
         // value beside its key.
         TileManager.sortPairs(keys, values, 0, keys.length - 1, -530253391);
      } catch (RuntimeException e) {
         throw ColourTables.wrapException(e, "amz.n(" + ')');
      }
   }

   synchronized void reset() {
   }

   synchronized void release() {
   }

   synchronized void setActive(boolean active) {
   }

   synchronized void setPaused(boolean paused) {
   }

   public static int blendColor(int blendTo, int source, int ignored) {
      try {
         // The alpha of source weights source, and 255 minus that alpha weights blendTo.
         int knockoutOpacity = source >>> 24;
         int topOpacity = 255 - knockoutOpacity;
         // Red and blue are multiplied in one int because 8 empty bits separate them. The mask
         // keeps the high byte of each 16-bit product, and the shift by 8 below divides by 256.
         int knockoutRedBlueSwapped = (source & 16711935) * knockoutOpacity;
         knockoutRedBlueSwapped &= -16711936;
         int knockoutGreen = (source & '\uff00') * knockoutOpacity;
         knockoutGreen &= 16711680;
         int blendToRedBlueSwapped = (blendTo & 16711935) * topOpacity;
         blendToRedBlueSwapped &= -16711936;
         int blendToGreen = (blendTo & '\uff00') * topOpacity;
         blendToGreen &= 16711680;
         // The output alpha byte is always 0, and no channel can carry into the next, since each
         // channel sum is at most 255. Example: source 0x80FF0000 over 0x000000FF gives red
         // 255*128>>8 = 127 and blue 255*127>>8 = 126, so the result is 0x7F007E.
         return ((knockoutRedBlueSwapped | knockoutGreen) >>> 8) + ((blendToRedBlueSwapped | blendToGreen) >>> 8);
      } catch (RuntimeException e) {
         throw ColourTables.wrapException(e, "amz.q(" + ')');
      }
   }

   synchronized int size() {
      return count * -749011655;
   }

   ShortGrid createModel(int height, double scale) {
      long key = (long)(1780718163 * width) << 32 | height;
      ShortGrid grid = (ShortGrid)modelCache.get(key, 1046648756);
      if (grid != null) {
         grid.scale = scale;
         modelCache.removeEntry(key, 947775642);
      } else {
         grid = new ShortGrid(new short[width * 1780718163][height], scale);
      }

      return grid;
   }

   /**
    * Pending blocks, oldest first. Every method here that touches the queue is synchronized on
    * this object.
    */
   final NodeList queue = new NodeList();

   /** Samples of the head model already read by the mixer. */
   int readPosition;

   @Override
   synchronized int read(short[][] dest, int offset, int frames) {
      int done = 0;
      while (done < frames) {
         ShortGrid head = (ShortGrid)queue.first(16711935);
         if (head == null) {
            break;
         }

         // Copies whichever runs out first: the rest of the head block or the rest of the request.
         // Example: a 300-frame head with readPosition 250 and 100 frames wanted copies 50 frames,
         // then moves on to the next block.
         int n = Math.min(head.grid[0].length - readPosition, frames - done);
         // Channels beyond the smaller of the two channel counts are left untouched.
         for (int channel = 0; channel < dest.length && channel < head.grid.length; ++channel) {
            System.arraycopy(head.grid[channel], readPosition, dest[channel], offset + done, n);
         }

         done += n;
         readPosition += n;
         // A finished block leaves the queue, and reading of the next block starts from its first
         // frame.
         if (readPosition == head.grid[0].length) {
            queue.removeFirst(16711935);
            count -= -517021431;
            readPosition = 0;
         }
      }

      // Returns fewer than frames when the queue empties; the rest of dest is left as it was.
      return done;
   }

   @Override
   int getChannels() {
      return width * 1780718163;
   }

   Canvas3(int width) {
      try {
         // width holds the channel count that getChannels, getModel and the cache key read back.
         this.width = width * 608680411;
      } catch (RuntimeException e) {
         throw ColourTables.wrapException(e, "amz.<init>(" + ')');
      }
   }

   public static final void setDefaults(int flag) {
      try {
         GameState2.mode = 1448084985;
         GameState2.viewY = 1937545862;
         GameState2.viewX = 695245318;
      } catch (RuntimeException e) {
         throw ColourTables.wrapException(e, "amz.k(" + ')');
      }
   }

   static final void pushOption(ScriptState state, int opcode) {
      try {
         // Pops two ints at once: id below and option above it.
         state.intSpCounter -= -821458770;
         int id = state.intValues[state.intSpCounter * 1482319719];
         int option = state.intValues[state.intSpCounter * 1482319719 + 1];
         ObjectDefinition2 definition = Archive2.definitions.loadDefinition(id, (short)19123);
         // options are numbered 1 to 5
         if (option >= 1 && option <= 5 && null != definition.options[option - 1]) {
            // Pushes the option string, or an empty string when the option number is out of range
            // or that slot is null.
            state.objectValues[(state.objectSp -= 1650705371) * -290357331 - 1] = definition.options[option - 1];
         } else {
            state.objectValues[(state.objectSp -= 1650705371) * -290357331 - 1] = "";
         }
      } catch (RuntimeException e) {
         throw ColourTables.wrapException(e, "amz.acl(" + ')');
      }
   }

   static final void multiplyPercent(ScriptState state, byte flag) {
      try {
         state.intSpCounter -= -821458770;
         // Widened to long so that base * modifier cannot overflow before the division.
         long base = (long)state.intValues[1482319719 * state.intSpCounter];
         long modifier = (long)state.intValues[1 + 1482319719 * state.intSpCounter];
         // Pushes base plus modifier percent of base, truncated toward zero: base 200 with
         // modifier 15 gives 230, and base 7 with modifier 50 gives 10.
         state.intValues[(state.intSpCounter += 1736754263) * 1482319719 - 1] = (int)(base * modifier / 100L + base);
      } catch (RuntimeException e) {
         throw ColourTables.wrapException(e, "amz.aax(" + ')');
      }
   }

   public static void setSources(Archive2 gameArchive, Archive2 configArchive, int poolSize, int flag) {
      try {
         // Only stores the two archives in static fields; no loading happens here.
         LinkedQueue.renderer = gameArchive;
         ModelData.archive = configArchive;
      } catch (RuntimeException e) {
         throw ColourTables.wrapException(e, "amz.m(" + ')');
      }
   }

   static final void runScript(ScriptState state, byte unused) {
      try {
         // Pops an id; its high 16 bits pick the scriptTable entry.
         int id = state.intValues[(state.intSpCounter -= 1736754263) * 1482319719];
         ScriptOpcodes4.setFlagFromStack(Config2.getActor(id, (byte) -48), ScriptOps2.scriptTable[id >> 16], state, 1479686619);
      } catch (RuntimeException e) {
         throw ColourTables.wrapException(e, "amz.fl(" + ')');
      }
   }

   static final void popFrame(ScriptState state, byte flag) {
      try {
         // Discards the top int on the stack without reading it.
         state.intSpCounter -= 1736754263;
      } catch (RuntimeException e) {
         throw ColourTables.wrapException(e, "amz.avf(" + ')');
      }
   }
}
