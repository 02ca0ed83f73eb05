/*
 * Builds an EntryData table for the files of one renderer group on demand, and answers per-entry
 * flag queries. Preparation runs in stages that may span several calls. First the group's raw
 * files are copied from LinkedQueue.renderer into segments. Next, the group id at the head of each
 * segment is checked against archive. Only when every referenced group is ready are
 * WaveformDecoders created, one per distinct group id, and the entries filled in. isReady,
 * prepareChecked and prepareAsync each carry out these stages; the flag accessors index entries
 * directly, so one of those must have returned true first.
 */
package unnamed;

public class ModelData extends LinkNode {
   public static String label = null;
   int id;
   /**
    * Archive holding the groups named in each segment's header; shared by all instances and locked
    * by this class around each query.
    */
   static Archive2 archive;
   /**
    * Null until preparation completes; afterwards indexed by file id rather than by position
    * within the group.
    */
   EntryData[] entries;
   /**
    * Raw file bytes of the group in getFileIds order; kept between calls while preparation waits,
    * and set back to null once entries is built.
    */
   byte[][] segments;

   /**
    * Returns true once entries exists; otherwise advances preparation as far as it can and returns
    * false when the group, or any group named by a segment, is not yet available. Because segments
    * survives a false return, a later call skips re-reading the files and only rechecks the
    * archive.
    */
   public boolean isReady(int guard) {
      if (entries != null) {
         return true;
      } else {
         // The loaded check and the file reads happen under a single renderer lock, and only while
         // segments is still unset.
         if (null == segments) {
            synchronized(LinkedQueue.renderer) {
               if (LinkedQueue.renderer.isGroupLoaded(id * 617703917, 1056278445)) {
                  int[] fileIds = LinkedQueue.renderer.getFileIds(id * 617703917, (byte)-62);
                  segments = new byte[fileIds.length][];

                  for(int fileIndex = 0; fileIndex < fileIds.length; ++fileIndex) {
                     byte[] file = LinkedQueue.renderer.getFile(id * 617703917, fileIds[fileIndex], -483733113);
                     segments[fileIndex] = file;
                  }
               } else {
                  // Nothing is cached on this path, so the next call repeats the loaded check.
                  return false;
               }
            }
         }

         // Every segment is checked even after one fails, because &= does not stop the loop; the
         // result is true only if all referenced groups are ready.
         boolean ready = true;

         for(int index = 0; index < segments.length; ++index) {
            byte[] segment = segments[index];
            ByteBuffer2 reader = new ByteBuffer2(segment);
            reader.position = -681042949;
            // The first unsigned short read from a segment names the archive group whose data
            // feeds that segment's decoder.
            int groupId = reader.readUnsignedShort(1162222719);
            synchronized(archive) {
               ready &= archive.isReady(groupId, -95779801);
            }
         }

         if (!ready) {
            return false;
         } else {
            // Local list of the decoders made during this call, so that segments naming the same
            // group share one WaveformDecoder.
            NodeList nodes = new NodeList();
            int[] indices;
            synchronized(LinkedQueue.renderer) {
               // entries is sized by the file count, while segments follows getFileIds order:
               // segment i lands at entries[indices[i]]. With indices {0, 2}, segment 1 goes to
               // entries[2], and any slot not listed stays null.
               entries = new EntryData[LinkedQueue.renderer.getFileCount(617703917 * this.id, (byte)-21)];
               indices = LinkedQueue.renderer.getFileIds(617703917 * this.id, (byte)-26);
            }

            for(int indexNum = 0; indexNum < indices.length; ++indexNum) {
               byte[] segment = segments[indexNum];
               ByteBuffer2 reader = new ByteBuffer2(segment);
               reader.position = -681042949;
               int groupId = reader.readUnsignedShort(1162222719);
               WaveformDecoder waveformDecoder = null;

               // Linear search of the decoders built so far; for segments naming groups 7, 7 and
               // 9, the second segment reuses the first one's decoder and only two decoders are
               // created.
               for(WaveformDecoder decoder = (WaveformDecoder)nodes.first(16711935); null != decoder; decoder = (WaveformDecoder)nodes.next(301280770)) {
                  if (decoder.groupId * -1765915457 == groupId) {
                     waveformDecoder = decoder;
                     break;
                  }
               }

               if (waveformDecoder == null) {
                  // Archive data is fetched and decoded under the archive lock, the same lock the
                  // readiness check uses.
                  synchronized(archive) {
                     byte[] archiveData = archive.getData(groupId, 927771373);
                     waveformDecoder = new WaveformDecoder(groupId, archiveData);
                  }

                  nodes.addLast(waveformDecoder, (short)-3975);
               }

               entries[indices[indexNum]] = new EntryData(segment, waveformDecoder);
            }

            // The raw bytes are dropped once wrapped in EntryData; with entries now set, later
            // calls return at the first check.
            segments = (byte[][])null;
            return true;
         }
      }
   }

   /**
    * Runs the same staged preparation as isReady with the same return values, but rethrows any
    * RuntimeException through ColourTables.wrapException, tagged with this method's label.
    */
   public boolean prepareChecked(byte guard) {
      try {
         if (entries != null) {
            return true;
         } else {
            if (null == segments) {
               synchronized(LinkedQueue.renderer) {
                  if (LinkedQueue.renderer.isGroupLoaded(id * 617703917, 1917780298)) {
                     int[] fileIds = LinkedQueue.renderer.getFileIds(id * 617703917, (byte)76);
                     segments = new byte[fileIds.length][];

                     for(int fileIndex = 0; fileIndex < fileIds.length; ++fileIndex) {
                        byte[] file = LinkedQueue.renderer.getFile(id * 617703917, fileIds[fileIndex], 509652048);
                        segments[fileIndex] = file;
                     }
                  } else {
                     return false;
                  }
               }
            }

            boolean ready = true;

            for(int index = 0; index < segments.length; ++index) {
               byte[] segment = segments[index];
               ByteBuffer2 reader = new ByteBuffer2(segment);
               reader.position = -681042949;
               int groupId = reader.readUnsignedShort(1162222719);
               synchronized(archive) {
                  ready &= archive.isReady(groupId, -106118193);
               }
            }

            if (!ready) {
               return false;
            } else {
               NodeList nodes = new NodeList();
               int[] indices;
               synchronized(LinkedQueue.renderer) {
                  entries = new EntryData[LinkedQueue.renderer.getFileCount(617703917 * this.id, (byte)-20)];
                  indices = LinkedQueue.renderer.getFileIds(617703917 * this.id, (byte)-28);
               }

               for(int indexNum = 0; indexNum < indices.length; ++indexNum) {
                  byte[] segment = segments[indexNum];
                  ByteBuffer2 reader = new ByteBuffer2(segment);
                  reader.position = -681042949;
                  int groupId = reader.readUnsignedShort(1162222719);
                  WaveformDecoder waveformDecoder = null;

                  for(WaveformDecoder decoder = (WaveformDecoder)nodes.first(16711935); null != decoder; decoder = (WaveformDecoder)nodes.next(123190579)) {
                     if (decoder.groupId * -1765915457 == groupId) {
                        waveformDecoder = decoder;
                        break;
                     }
                  }

                  if (waveformDecoder == null) {
                     synchronized(archive) {
                        byte[] archiveData = archive.getData(groupId, -1505577437);
                        waveformDecoder = new WaveformDecoder(groupId, archiveData);
                     }

                     nodes.addLast(waveformDecoder, (short)-22961);
                  }

                  entries[indices[indexNum]] = new EntryData(segment, waveformDecoder);
               }

               segments = (byte[][])null;
               return true;
            }
         }
      } catch (RuntimeException exception) {
         throw ColourTables.wrapException(exception, "amt.c(" + ')');
      }
   }

   /**
    * Reads the tradeable flag of the entry at file id index; throws NullPointerException if
    * preparation has not completed or that slot was never filled, and
    * ArrayIndexOutOfBoundsException if index is outside entries.
    */
   public boolean isTradeable(int index) {
      return entries[index].tradeable;
   }

   /**
    * Same result and preconditions as isTradeable, but a RuntimeException is wrapped and tagged
    * before it is rethrown.
    */
   public boolean isTradeableChecked(int index, byte guard) {
      try {
         return entries[index].tradeable;
      } catch (RuntimeException exception) {
         throw ColourTables.wrapException(exception, "amt.j(" + ')');
      }
   }

   /**
    * Reads the stackable flag, with the same preconditions as isTradeable.
    */
   public boolean isStackable(int index) {
      return entries[index].stackable;
   }

   /**
    * Reads the noted flag; failures are wrapped the way isTradeableChecked wraps them.
    */
   public boolean isNoted(int index, int guard) {
      try {
         return entries[index].noted;
      } catch (RuntimeException exception) {
         throw ColourTables.wrapException(exception, "amt.k(" + ')');
      }
   }

   /**
    * Performs the same staged preparation as isReady, also without exception wrapping; each call
    * returns false as soon as a stage is not ready instead of waiting for it.
    */
   public boolean prepareAsync() {
      if (entries != null) {
         return true;
      } else {
         if (null == segments) {
            synchronized(LinkedQueue.renderer) {
               if (LinkedQueue.renderer.isGroupLoaded(id * 617703917, 969657966)) {
                  int[] fileIds = LinkedQueue.renderer.getFileIds(id * 617703917, (byte)11);
                  segments = new byte[fileIds.length][];

                  for(int fileIndex = 0; fileIndex < fileIds.length; ++fileIndex) {
                     byte[] file = LinkedQueue.renderer.getFile(id * 617703917, fileIds[fileIndex], -1451390798);
                     segments[fileIndex] = file;
                  }
               } else {
                  return false;
               }
            }
         }

         boolean ready = true;

         for(int index = 0; index < segments.length; ++index) {
            byte[] segment = segments[index];
            ByteBuffer2 reader = new ByteBuffer2(segment);
            reader.position = -681042949;
            int groupId = reader.readUnsignedShort(1162222719);
            synchronized(archive) {
               ready &= archive.isReady(groupId, 951918907);
            }
         }

         if (!ready) {
            return false;
         } else {
            NodeList nodes = new NodeList();
            int[] indices;
            synchronized(LinkedQueue.renderer) {
               entries = new EntryData[LinkedQueue.renderer.getFileCount(617703917 * this.id, (byte)-128)];
               indices = LinkedQueue.renderer.getFileIds(617703917 * this.id, (byte)-44);
            }

            for(int indexNum = 0; indexNum < indices.length; ++indexNum) {
               byte[] segment = segments[indexNum];
               ByteBuffer2 reader = new ByteBuffer2(segment);
               reader.position = -681042949;
               int groupId = reader.readUnsignedShort(1162222719);
               WaveformDecoder waveformDecoder = null;

               for(WaveformDecoder decoder = (WaveformDecoder)nodes.first(16711935); null != decoder; decoder = (WaveformDecoder)nodes.next(1901814584)) {
                  if (decoder.groupId * -1765915457 == groupId) {
                     waveformDecoder = decoder;
                     break;
                  }
               }

               if (waveformDecoder == null) {
                  synchronized(archive) {
                     byte[] archiveData = archive.getData(groupId, -1038120211);
                     waveformDecoder = new WaveformDecoder(groupId, archiveData);
                  }

                  nodes.addLast(waveformDecoder, (short)-27382);
               }

               entries[indices[indexNum]] = new EntryData(segment, waveformDecoder);
            }

            segments = (byte[][])null;
            return true;
         }
      }
   }

   /**
    * Reads the noted flag, the same field that isNoted and isSwappable read.
    */
   public boolean isLinked(int index) {
      return entries[index].noted;
   }

   /**
    * Reads the noted flag with no exception wrapping.
    */
   public boolean isSwappable(int index) {
      return entries[index].noted;
   }

   /**
    * Reads the tradeable flag, as isTradeable does.
    */
   public boolean isDropable(int index) {
      return entries[index].tradeable;
   }

   /**
    * Stackable flag, as isStackable, with the exception tagging done by isTradeableChecked.
    */
   public boolean isStackableChecked(int index, byte guard) {
      try {
         return entries[index].stackable;
      } catch (RuntimeException exception) {
         throw ColourTables.wrapException(exception, "amt.l(" + ')');
      }
   }

   /**
    * Whether frame index needs model flag 0x80 (the first of the three frame flags); ModelLoader2
    * sets that bit on its flags when this is true. Throws like isTradeable before entries is built.
    */
   public boolean needsFlag80(int index, int dummy) {
      return entries[index].tradeable;
   }

   /** Whether frame index needs model flag 0x100, as needsFlag80 does for 0x80. */
   public boolean needsFlag100(int index, int dummy) {
      return entries[index].noted;
   }

   /** Whether frame index needs model flag 0x400, as needsFlag80 does for 0x80. */
   public boolean needsFlag400(int index, int dummy) {
      return entries[index].stackable;
   }

   /**
    * The id is stored multiplied by -344368155, and every use of it in this class reads it as id *
    * 617703917 before passing it to the renderer.
    */
   public ModelData(int id) {
      super();
      try {
         this.id = id * -344368155;
      } catch (RuntimeException exception) {
         throw ColourTables.wrapException(exception, "amt.<init>(" + ')');
      }
   }

   /**
    * Script handler that pops one int and acts only when it differs from the current
    * colourSettings value: it then stores the value, applies the client settings and clears
    * client.settingsApplied. An equal value leaves all three untouched.
    */
   static final void setSelectedWorld(ScriptState frame, int guard) {
      try {
         // Pops the new value from the script's integer stack.
         int option = frame.intValues[(frame.intSpCounter -= 1736754263) * 1482319719];
         if (ToggleMessage.sharedSettings.colourSettings.getValue(1895681223) != option) {
            ToggleMessage.sharedSettings.setOption(ToggleMessage.sharedSettings.colourSettings, option, (byte)2);
            ClientSettings.apply((short)-21985);
            client.settingsApplied = false;
         }

      } catch (RuntimeException exception) {
         throw ColourTables.wrapException(exception, "amt.anl(" + ')');
      }
   }
}
