/*
 * Streams the bytes of one archive entry that is split over many separate chunks: entry archiveId
 * holds a list of two-byte chunk ids, and each read copies the chunks' bytes in order into the
 * caller's array. A window of ten slots in chunks holds the fetched chunks for the cursor position
 * and the nine after it. The window is filled by prefetchChunks; loadPendingChunks and
 * fillPendingChunks run the same loop. The pending buffer holds the chunk being drained, buffer
 * first parses the id list and then writes into each caller's array, and the cursor moves on one
 * chunk each time pending is emptied.
 */
package unnamed;

import java.io.IOException;

public class ChunkLoader extends StreamSource {
   /**
    * Parses the id list on the first successful read, then writes into each caller's array. Its
    * data is set back to null before every return that follows wrapping dest.
    */
   final ByteBuffer2 buffer;
   final int archiveId;
   final Archive2 archive;
   /**
    * Chunk ids read from the index entry; null until a read finds that entry in the archive, and
    * once set it is never rebuilt.
    */
   int[] chunkIds;
   /**
    * Index into chunkIds of the chunk at window slot 0; reads and the window loops compare it with
    * chunkIds.length to detect the end.
    */
   int chunkCursor;
   static final int CHUNK_WINDOW = 10;
   /**
    * Holds the chunk currently being copied out, with its read position; null data means the next
    * chunk must be taken from slot 0.
    */
   final ByteBuffer2 pending;
   /**
    * Slot i holds the fetched bytes of chunkIds[cursor + i], or null while that chunk is not
    * fetched yet or lies past the end of the list.
    */
   final byte[][] chunks;

   /**
    * Fetches a chunk into each empty window slot whose id the archive reports present, keeping
    * slots already filled; nothing happens before the id list is loaded.
    */
   public void loadPendingChunks() {
      if (null == this.chunkIds) {
         // nothing
      } else {
         // The bound keeps cursor + slot inside chunkIds, so near the end fewer than ten slots are
         // checked; e.g. with 12 ids and the cursor at 5, only slots 0 to 6 are checked.
         for(int slot = 0; slot < 10 && 579704469 * this.chunkCursor + slot < this.chunkIds.length; ++slot) {
            // A chunk the archive does not report present stays null and is tried again on the
            // next call.
            if (this.chunks[slot] == null && this.archive.contains(this.chunkIds[slot + 579704469 * this.chunkCursor], 0, -649893793)) {
               this.chunks[slot] = this.archive.fetch(this.chunkIds[this.chunkCursor * 579704469 + slot], 0, 1961360630);
            }
         }

      }
   }

   /**
    * Copies up to dest.length bytes of the chunked entry into dest. Returns 0 while the id list is
    * not yet available and -1 once every chunk has been consumed. Otherwise it returns the count
    * copied: dest.length when dest is filled, or less when the next chunk is not fetched yet or
    * the last chunk ends first.
    */
   @Override
   int read(byte[] dest, byte check) throws IOException {
      try {
         if (null == this.chunkIds) {
            // The id list itself lives in entry archiveId; returning 0 here lets the caller retry
            // later without building the list.
            if (!this.archive.contains(902618177 * this.archiveId, 0, -2087681221)) {
               return 0;
            }

            byte[] indexData = this.archive.fetch(this.archiveId * 902618177, 0, 1694603861);
            if (null == indexData) {
               // fetch giving null right after contains reported the entry present is raised as an
               // error.
               throw new IllegalStateException("");
            }

            this.buffer.data = indexData;
            this.buffer.position = 0;
            // Each id takes two bytes, so a trailing odd byte is ignored; a 7-byte index yields 3
            // ids.
            int count = indexData.length >> 1;
            this.chunkIds = new int[count];

            for(int index = 0; index < count; ++index) {
               this.chunkIds[index] = this.buffer.readUnsignedShort(1162222719);
            }
         }

         // Checked after the list is built, so an empty id list returns -1 on the same call that
         // loads it.
         if (this.chunkCursor * 579704469 >= this.chunkIds.length) {
            return -1;
         }

         // Refreshes the window before copying so that slot 0 holds the next chunk if the archive
         // already has it.
         this.prefetchChunks((byte) -22);
         // Each call fills dest from its start, position 0.
         this.buffer.data = dest;
         this.buffer.position = 0;

         while (this.buffer.position * 421967667 < this.buffer.data.length) {
            if (this.pending.data == null) {
               // The next chunk is not fetched yet, so this returns the bytes copied so far, which
               // can be 0 even though the entry is not finished.
               if (this.chunks[0] == null) {
                  this.buffer.data = null;
                  return 421967667 * this.buffer.position;
               }

               // Slot 0 keeps the chunk while pending drains it; the slot is dropped only once
               // pending is emptied.
               this.pending.data = this.chunks[0];
            }

            int remaining = this.buffer.data.length - 421967667 * this.buffer.position;
            int available = this.pending.data.length - 421967667 * this.pending.position;
            // Only part of the chunk fits, so this copies what fits, keeps the chunk in pending
            // for the next call to resume from pending.position, and reports dest full. Example:
            // with dest of 100 bytes and chunks of 60 and 80, the first pass copies all 60 and
            // advances, and the second copies 40 of the 80 and returns 100.
            if (remaining < available) {
               this.pending.readBytes(this.buffer.data, 421967667 * this.buffer.position, remaining, (byte) 6);
               this.buffer.data = null;
               return dest.length;
            }

            // The rest of the chunk fits, including an exact fit. It is copied whole, pending is
            // cleared, the cursor moves on, and the window shifts one slot left, freeing slot 9
            // for a later prefetch.
            this.buffer.writeBytes(this.pending.data, 421967667 * this.pending.position, available, 752061035);
            this.pending.data = null;
            this.pending.position = 0;
            this.chunkCursor += 919045309;

            for(int slot = 0; slot < 9; ++slot) {
               this.chunks[slot] = this.chunks[1 + slot];
            }

            this.chunks[9] = null;
            // The last chunk was just used up; this returns the bytes copied, and the next call
            // returns -1.
            if (this.chunkCursor * 579704469 >= this.chunkIds.length) {
               this.buffer.data = null;
               return 421967667 * this.buffer.position;
            }
         }

         // Reached when dest filled exactly. An empty dest also comes straight here, returning 0
         // and consuming nothing.
         this.buffer.data = null;
         return dest.length;
      } catch (RuntimeException e) {
         throw ColourTables.wrapException(e, "ahk.m(" + ')');
      }
   }

   /**
    * Same window fill as loadPendingChunks; each read method calls it before copying, and a
    * RuntimeException is rethrown through ColourTables.wrapException with this method's tag.
    */
   public void prefetchChunks(byte check) {
      try {
         if (null == this.chunkIds) {
            // nothing
         } else {
            for(int slot = 0; slot < 10 && 579704469 * this.chunkCursor + slot < this.chunkIds.length; ++slot) {
               if (this.chunks[slot] == null && this.archive.contains(this.chunkIds[slot + 579704469 * this.chunkCursor], 0, -1513838780)) {
                  this.chunks[slot] = this.archive.fetch(this.chunkIds[this.chunkCursor * 579704469 + slot], 0, 2076111462);
               }
            }

         }
      } catch (RuntimeException e) {
         throw ColourTables.wrapException(e, "ahk.aq(" + ')');
      }
   }

   /**
    * Same steps and results as read: 0 before the id list exists, -1 at the end, otherwise the
    * bytes copied into dest.
    */
   @Override
   int readAvailable(byte[] dest) throws IOException {
      if (null == this.chunkIds) {
         if (!this.archive.contains(902618177 * this.archiveId, 0, -997971600)) {
            return 0;
         }

         byte[] indexData = this.archive.fetch(this.archiveId * 902618177, 0, 1753068931);
         if (null == indexData) {
            throw new IllegalStateException("");
         }

         this.buffer.data = indexData;
         this.buffer.position = 0;
         int count = indexData.length >> 1;
         this.chunkIds = new int[count];

         for(int index = 0; index < count; ++index) {
            this.chunkIds[index] = this.buffer.readUnsignedShort(1162222719);
         }
      }

      if (this.chunkCursor * 579704469 >= this.chunkIds.length) {
         return -1;
      } else {
         this.prefetchChunks((byte) -7);
         this.buffer.data = dest;
         this.buffer.position = 0;
         while (this.buffer.position * 421967667 < this.buffer.data.length) {
            if (this.pending.data == null) {
               if (this.chunks[0] == null) {
                  this.buffer.data = null;
                  return 421967667 * this.buffer.position;
               }

               this.pending.data = this.chunks[0];
            }

            int remaining = this.buffer.data.length - 421967667 * this.buffer.position;
            int available = this.pending.data.length - 421967667 * this.pending.position;
            if (remaining < available) {
               this.pending.readBytes(this.buffer.data, 421967667 * this.buffer.position, remaining, (byte) 1);
               this.buffer.data = null;
               return dest.length;
            }

            this.buffer.writeBytes(this.pending.data, 421967667 * this.pending.position, available, 752061035);
            this.pending.data = null;
            this.pending.position = 0;
            this.chunkCursor += 919045309;

            for(int slot = 0; slot < 9; ++slot) {
               this.chunks[slot] = this.chunks[1 + slot];
            }

            this.chunks[9] = null;
            if (this.chunkCursor * 579704469 >= this.chunkIds.length) {
               this.buffer.data = null;
               return 421967667 * this.buffer.position;
            }
         }

         this.buffer.data = null;
         return dest.length;
      }
   }

   /**
    * Same steps and results as read, with the same 0, -1 and byte-count returns.
    */
   @Override
   int readChunk(byte[] dest) throws IOException {
      if (null == this.chunkIds) {
         if (!this.archive.contains(902618177 * this.archiveId, 0, -872871468)) {
            return 0;
         }

         byte[] indexData = this.archive.fetch(this.archiveId * 902618177, 0, 83830110);
         if (null == indexData) {
            throw new IllegalStateException("");
         }

         this.buffer.data = indexData;
         this.buffer.position = 0;
         int count = indexData.length >> 1;
         this.chunkIds = new int[count];

         for(int index = 0; index < count; ++index) {
            this.chunkIds[index] = this.buffer.readUnsignedShort(1162222719);
         }
      }

      if (this.chunkCursor * 579704469 >= this.chunkIds.length) {
         return -1;
      } else {
         this.prefetchChunks((byte) 14);
         this.buffer.data = dest;
         this.buffer.position = 0;
         while (this.buffer.position * 421967667 < this.buffer.data.length) {
            if (this.pending.data == null) {
               if (this.chunks[0] == null) {
                  this.buffer.data = null;
                  return 421967667 * this.buffer.position;
               }

               this.pending.data = this.chunks[0];
            }

            int remaining = this.buffer.data.length - 421967667 * this.buffer.position;
            int available = this.pending.data.length - 421967667 * this.pending.position;
            if (remaining < available) {
               this.pending.readBytes(this.buffer.data, 421967667 * this.buffer.position, remaining, (byte) 52);
               this.buffer.data = null;
               return dest.length;
            }

            this.buffer.writeBytes(this.pending.data, 421967667 * this.pending.position, available, 752061035);
            this.pending.data = null;
            this.pending.position = 0;
            this.chunkCursor += 919045309;

            for(int slot = 0; slot < 9; ++slot) {
               this.chunks[slot] = this.chunks[1 + slot];
            }

            this.chunks[9] = null;
            if (this.chunkCursor * 579704469 >= this.chunkIds.length) {
               this.buffer.data = null;
               return 421967667 * this.buffer.position;
            }
         }

         this.buffer.data = null;
         return dest.length;
      }
   }

   /**
    * Starts with an empty ten-slot window and with pending and buffer holding no data; the first
    * read loads the id list.
    */
   public ChunkLoader(int size, Archive2 archive, int archiveId) {
      super(size);
      try {
         this.chunks = new byte[10][];
         this.pending = new ByteBuffer2((byte[])null);
         this.buffer = new ByteBuffer2((byte[])null);
         this.archive = archive;
         this.archiveId = -1720896575 * archiveId;
      } catch (RuntimeException e) {
         throw ColourTables.wrapException(e, "ahk.<init>(" + ')');
      }
   }

   /**
    * Same window fill again; it has no effect until a read has loaded the id list.
    */
   public void fillPendingChunks() {
      if (null == this.chunkIds) {
         // nothing
      } else {
         for(int slot = 0; slot < 10 && 579704469 * this.chunkCursor + slot < this.chunkIds.length; ++slot) {
            if (this.chunks[slot] == null && this.archive.contains(this.chunkIds[slot + 579704469 * this.chunkCursor], 0, -2019255665)) {
               this.chunks[slot] = this.archive.fetch(this.chunkIds[this.chunkCursor * 579704469 + slot], 0, -354642211);
            }
         }

      }
   }

   /**
    * Same steps and results as read, with the same 0, -1 and byte-count returns.
    */
   @Override
   int readBytes(byte[] dest) throws IOException {
      if (null == this.chunkIds) {
         if (!this.archive.contains(902618177 * this.archiveId, 0, -928074526)) {
            return 0;
         }

         byte[] indexData = this.archive.fetch(this.archiveId * 902618177, 0, 1186104690);
         if (null == indexData) {
            throw new IllegalStateException("");
         }

         this.buffer.data = indexData;
         this.buffer.position = 0;
         int count = indexData.length >> 1;
         this.chunkIds = new int[count];

         for(int index = 0; index < count; ++index) {
            this.chunkIds[index] = this.buffer.readUnsignedShort(1162222719);
         }
      }

      if (this.chunkCursor * 579704469 >= this.chunkIds.length) {
         return -1;
      }

      this.prefetchChunks((byte) -113);
      this.buffer.data = dest;
      this.buffer.position = 0;

      while (this.buffer.position * 421967667 < this.buffer.data.length) {
         if (this.pending.data == null) {
            if (this.chunks[0] == null) {
               this.buffer.data = null;
               return 421967667 * this.buffer.position;
            }

            this.pending.data = this.chunks[0];
         }

         int remaining = this.buffer.data.length - 421967667 * this.buffer.position;
         int available = this.pending.data.length - 421967667 * this.pending.position;
         if (remaining < available) {
            this.pending.readBytes(this.buffer.data, 421967667 * this.buffer.position, remaining, (byte) -2);
            this.buffer.data = null;
            return dest.length;
         }

         this.buffer.writeBytes(this.pending.data, 421967667 * this.pending.position, available, 752061035);
         this.pending.data = null;
         this.pending.position = 0;
         this.chunkCursor += 919045309;

         for(int slot = 0; slot < 9; ++slot) {
            this.chunks[slot] = this.chunks[1 + slot];
         }

         this.chunks[9] = null;
         if (this.chunkCursor * 579704469 >= this.chunkIds.length) {
            this.buffer.data = null;
            return 421967667 * this.buffer.position;
         }
      }

      this.buffer.data = null;
      return dest.length;
   }

   /**
    * Takes the string in objectValues at the slot reached after moving objectSp, and drops its
    * last character when OperandParser.parseSuffix returns non-null for it. It then stores
    * StringLoader.loadString's result for that text in actor.optionHandler and sets actor.textSet.
    */
   static final void decodeStringOperand(Actor actor, ActorFlags flags, ScriptState state, int check) {
      try {
         String text = (String)state.objectValues[(state.objectSp -= -1650705371) * -290357331];
         if (OperandParser.parseSuffix(text, state, (byte) -72) != null) {
            // A 5-character text keeps its first 4 characters.
            text = text.substring(0, text.length() - 1);
         }

         actor.optionHandler = StringLoader.loadString(text, state, 2071284771);
         actor.textSet = true;
      } catch (RuntimeException e) {
         throw ColourTables.wrapException(e, "ahk.mt(" + ')');
      }
   }
}
