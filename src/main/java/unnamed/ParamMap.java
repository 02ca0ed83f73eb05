/*
 * Holds a table of int and string parameters keyed by the id from readMedium, filled from a
 * ByteBuffer2 and read back with a fallback. decodeAll, decodeLoop and decodeUntilEnd read opcodes
 * until a zero byte and pass each one to decodeOpcode, which acts only on opcode 249 and reads
 * nothing further for any other code. The table is created by the first 249 block and reused by
 * later ones. The getters return the fallback when no table exists or the key is absent.
 */
package unnamed;

public class ParamMap extends LinkNode {

   /**
    * Null until an opcode 249 block is decoded; every getter checks for this first.
    */
   NodeHashTable2 cache;

   /**
    * Same parsing as decodeOpcode, without the exception wrapping.
    */
   void decodeEntries(ByteBuffer2 buffer, int opcode) {
      if (opcode == 249) {
         int count = buffer.readUnsignedByte((byte)-39);
         if (null == this.cache) {
            // Sized from the first block's count only; later blocks add to the same table whatever
            // their size.
            int size = ArrayUtil2.nextPowerOfTwo(count, (byte)-14);
            this.cache = new NodeHashTable2(size);
         }

         for(int index = 0; index < count; ++index) {
            // Type byte: 1 means a string value follows, and any other value means an int follows.
            boolean isString = buffer.readUnsignedByte((byte)22) == 1;
            int key = buffer.readMedium(1771646547);
            Node object;
            if (isString) {
               object = new ObjectWrapper(buffer.readString(-76697971));
            } else {
               object = new IntWrapper(buffer.readInt((byte)87));
            }

            // Keys are widened to long for the table.
            this.cache.putNode((Node)object, (long)key);
         }
      }

   }

   void decodeAll(ByteBuffer2 buffer, byte flag) {
      try {
         while(true) {
            int code = buffer.readUnsignedByte((byte)-5);
            // Zero ends the list; any other code goes to decodeOpcode, so an unknown code is
            // consumed as a single byte.
            if (code == 0) {
               break;
            }

            this.decodeOpcode(buffer, code, -1473711704);
         }

      } catch (RuntimeException e) {
         throw ColourTables.wrapException(e, "amw.m(" + ')');
      }
   }

   void decodeOpcode(ByteBuffer2 buffer, int opcode, int flag) {
      try {
         if (opcode == 249) {
            int count = buffer.readUnsignedByte((byte)37);
            if (null == this.cache) {
               int size = ArrayUtil2.nextPowerOfTwo(count, (byte)29);
               this.cache = new NodeHashTable2(size);
            }

            for(int index = 0; index < count; ++index) {
               boolean isString = buffer.readUnsignedByte((byte)-16) == 1;
               int key = buffer.readMedium(1771646547);
               Node object;
               if (isString) {
                  object = new ObjectWrapper(buffer.readString(-1814565250));
               } else {
                  object = new IntWrapper(buffer.readInt((byte)66));
               }

               this.cache.putNode((Node)object, (long)key);
            }
         }

      } catch (RuntimeException e) {
         throw ColourTables.wrapException(e, "amw.c(" + ')');
      }
   }

   public int getIntParam(int key, int fallback, byte flag) {
      try {
         if (null == this.cache) {
            return fallback;
         } else {
            // A key that holds a string fails this cast with ClassCastException instead of
            // returning the fallback.
            IntWrapper wrapper = (IntWrapper)this.cache.takeNode((long)key);
            return wrapper == null ? fallback : wrapper.value * -1859754807;
         }
      } catch (RuntimeException e) {
         throw ColourTables.wrapException(e, "amw.k(" + ')');
      }
   }

   public String getStringParam(int key, String fallback, byte flag) {
      try {
         if (null == this.cache) {
            return fallback;
         } else {
            // A key that holds an int fails this cast with ClassCastException instead of returning
            // the fallback.
            ObjectWrapper wrapper = (ObjectWrapper)this.cache.takeNode((long)key);
            return null == wrapper ? fallback : (String)wrapper.value;
         }
      } catch (RuntimeException e) {
         throw ColourTables.wrapException(e, "amw.j(" + ')');
      }
   }

   void decodeLoop(ByteBuffer2 buffer) {
      while(true) {
         int code = buffer.readUnsignedByte((byte)-23);
         if (code == 0) {
            break;
         }

         this.decodeOpcode(buffer, code, -1473711704);
      }

   }

   public int getIntParamOrDefault(int key, int fallback) {
      if (null == this.cache) {
         return fallback;
      } else {
         IntWrapper wrapper = (IntWrapper)this.cache.takeNode((long)key);
         return wrapper == null ? fallback : wrapper.value * -1859754807;
      }
   }

   void decodeSet(ByteBuffer2 buffer, int opcode) {
      if (opcode == 249) {
         int count = buffer.readUnsignedByte((byte)-87);
         if (null == this.cache) {
            int size = ArrayUtil2.nextPowerOfTwo(count, (byte)42);
            this.cache = new NodeHashTable2(size);
         }

         for(int index = 0; index < count; ++index) {
            boolean isString = buffer.readUnsignedByte((byte)-19) == 1;
            int key = buffer.readMedium(1771646547);
            Node object;
            if (isString) {
               object = new ObjectWrapper(buffer.readString(-956320820));
            } else {
               object = new IntWrapper(buffer.readInt((byte)11));
            }

            this.cache.putNode((Node)object, (long)key);
         }
      }

   }

   void decodeUntilEnd(ByteBuffer2 buffer) {
      while(true) {
         int code = buffer.readUnsignedByte((byte)-12);
         if (code == 0) {
            break;
         }

         this.decodeOpcode(buffer, code, -1473711704);
      }

   }

   public int getIntParamFallback(int key, int fallback) {
      if (null == this.cache) {
         return fallback;
      } else {
         IntWrapper wrapper = (IntWrapper)this.cache.takeNode((long)key);
         return wrapper == null ? fallback : wrapper.value * -1859754807;
      }
   }

   ParamMap() {
   }

   public int getIntValue(int key, int fallback) {
      if (null == this.cache) {
         return fallback;
      } else {
         IntWrapper wrapper = (IntWrapper)this.cache.takeNode((long)key);
         return wrapper == null ? fallback : wrapper.value * -1859754807;
      }
   }

   public String getStringValue(int key, String fallback) {
      if (null == this.cache) {
         return fallback;
      } else {
         ObjectWrapper wrapper = (ObjectWrapper)this.cache.takeNode((long)key);
         return null == wrapper ? fallback : (String)wrapper.value;
      }
   }
}
