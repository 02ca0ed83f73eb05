/*
 * Decodes one compiled script from a byte buffer into parallel per-instruction arrays. The
 * constructor first calls readHeader. That method finds a trailer at the end of the data through
 * the length kept in its last two bytes, reads the instruction count, six unsigned short fields
 * and any int-keyed lookup tables, then rewinds to read an optional name at the start. Decoding
 * then alternates a type index with its operand until the read position reaches the trailer.
 * readValue stores each operand in intValues or objectValues, as the instruction needs, and the
 * possibly rewritten type in types, always at the same index; SceneContext resolves variable
 * references along the way.
 */
package unnamed;

public class ScriptLoader extends LinkNode {
   public int flags;
   public int width;
   public int height;
   public int depth;
   public int padding;
   public int margin;
   /**
    * One hash table per table in the trailer; null when the trailer declares none.
    */
   public NodeHashTable2[] nodes;
   public String name;
   public OpcodeGroup parent;
   /**
    * Sized to the trailer's instruction count; slot i holds the type of instruction i after any
    * rewrite by readValue.
    */
   public Instruction[] types;
   /**
    * Created only when some instruction needs an object operand, so it can stay null; when created
    * it has the same length as types.
    */
   public Object[] objectValues;
   /**
    * Created lazily like objectValues; holds the int operand of an instruction at that
    * instruction's index.
    */
   public int[] intValues;
   /**
    * Turns variable and varbit ids into objects while operands are decoded.
    */
   final SceneContext context;

   /**
    * Reads a two-byte unsigned index and returns that entry of validTypes; an index at or beyond
    * validTypes.length throws, and the wrapper adds this method's tag.
    */
   Instruction readTypeByte(ByteBuffer2 buffer, Instruction[] validTypes, byte guard) {
      try {
         int typeIndex = buffer.readUnsignedShort(1162222719);
         // typeIndex >= 0 always holds for an unsigned short, so only the upper bound can fail.
         if (typeIndex >= 0 && typeIndex < validTypes.length) {
            return validTypes[typeIndex];
         } else {
            throw new RuntimeException("");
         }
      } catch (RuntimeException exception) {
         throw ColourTables.wrapException(exception, "amu.m(" + ')');
      }
   }

   /**
    * The header has to be read first: it sizes types, which readValue needs. It also rewinds to
    * read the name, so instruction decoding starts wherever that read stops.
    */
   public ScriptLoader(ByteBuffer2 buffer, SceneContext context) {
      super();
      try {
         this.context = context;
         int suffixStart = readHeader(buffer, -2114455906);
         // Counts decoded instructions; each instruction fills the slot at this index in types and
         // in the operand arrays.
         int valueIndex = 0;
         Instruction[] validTypes = Instruction.getAllTypes(1736754263);
         // Stops once the position reaches suffixStart, the start of the trailer; more
         // instructions than the trailer's count make readValue throw when writing types[index].
         while(buffer.position * 421967667 < suffixStart) {
            Instruction type = readTypeByte(buffer, validTypes, (byte)98);
            this.readValue(buffer, valueIndex, type, 1093979739);
            ++valueIndex;
         }
      } catch (RuntimeException exception) {
         throw ColourTables.wrapException(exception, "amu.<init>(" + ')');
      }
   }

   /**
    * Reads the trailer and returns where it starts. For a 100-byte buffer whose last two bytes
    * give footerLength 20, suffixStart is 100 - 2 - 20 - 16 = 62. The 16 bytes at 62 hold the
    * four-byte count and the six unsigned shorts, leaving 20 bytes, from the table count on,
    * before the final two.
    */
   int readHeader(ByteBuffer2 buffer, int guard) {
      try {
         // The footer length is stored in the last two bytes of the data.
         buffer.position = (buffer.data.length - 2) * -681042949;
         int footerLength = buffer.readUnsignedShort(1162222719);
         int suffixStart = buffer.data.length - 2 - footerLength - 16;
         buffer.position = suffixStart * -681042949;
         int typeCount = buffer.readInt((byte)101);
         flags = buffer.readUnsignedShort(1162222719) * 764889155;
         width = buffer.readUnsignedShort(1162222719) * 940979311;
         height = buffer.readUnsignedShort(1162222719) * -1137538191;
         depth = buffer.readUnsignedShort(1162222719) * -879787087;
         padding = buffer.readUnsignedShort(1162222719) * -778317863;
         margin = buffer.readUnsignedShort(1162222719) * -445886225;
         // A table count of zero leaves nodes null rather than an empty array.
         int tableCount = buffer.readUnsignedByte((byte)5);
         if (tableCount > 0) {
            nodes = new NodeHashTable2[tableCount];

            for(int tableIndex = 0; tableIndex < tableCount; ++tableIndex) {
               int entryCount = buffer.readUnsignedShort(1162222719);
               // Each table is sized by ArrayUtil2.nextPowerOfTwo of its entry count and then
               // receives entryCount pairs of ints, the value wrapped in IntWrapper and stored
               // under the key.
               NodeHashTable2 table = new NodeHashTable2(ArrayUtil2.nextPowerOfTwo(entryCount, (byte)39));
               nodes[tableIndex] = table;

               while(entryCount-- > 0) {
                  int key = buffer.readInt((byte)30);
                  int value = buffer.readInt((byte)18);
                  table.put(new IntWrapper(value), key);
               }
            }
         }

         // The name sits at the very start of the data, so the position is reset only after the
         // trailer is consumed; the caller continues from wherever the name read stops.
         buffer.position = 0;
         name = buffer.readOptionalString(1766862422);
         // Sized here, before any instruction is read, because readValue uses types.length to size
         // the operand arrays.
         types = new Instruction[typeCount];
         return suffixStart;
      } catch (RuntimeException exception) {
         throw ColourTables.wrapException(exception, "amu.c(" + ')');
      }
   }

   /**
    * Reads one operand whose layout depends on type, and stores it at index. VAR_LOAD and
    * VAR_STORE take a one-byte ValueReader code, then a two-byte id that context.loadComponent
    * turns into an object, then a one-byte value. VARBIT_LOAD and VARBIT_STORE take a two-byte id
    * for context.resolveNode plus a one-byte value. Any other type takes a four-byte int when
    * largeOperand is set, otherwise one unsigned byte.
    */
   void readValue(ByteBuffer2 buffer, int index, Instruction type, int guard) {
      try {
         int length = types.length;
         if (type != Instruction.VAR_LOAD && type != Instruction.VAR_STORE) {
            if (Instruction.PUSH_CONSTANT == type) {
               // A byte selects the ConstantType. Case 0 is a string and keeps PUSH_CONSTANT. Case
               // 1 is a long boxed into objectValues, with the type rewritten to PUSH_LONG. Case 2
               // is an int, with the type rewritten to PUSH_INT. Any other case throws.
               switch (393914799 * ((ConstantType)VarCondition.findByCode(ConstantType.valuesArray(1088163673), buffer.readUnsignedByte((byte)-119), 310043829)).typeId) {
                  case 0:
                     if (objectValues == null) {
                        objectValues = new Object[length];
                     }

                     // Interning makes equal string constants share a single String instance.
                     objectValues[index] = buffer.readString(92777820).intern();
                     break;
                  case 1:
                     if (objectValues == null) {
                        objectValues = new Object[length];
                     }

                     type = Instruction.PUSH_LONG;
                     objectValues[index] = buffer.readLong((short)4184);
                     break;
                  case 2:
                     if (null == intValues) {
                        intValues = new int[length];
                     }

                     type = Instruction.PUSH_INT;
                     intValues[index] = buffer.readInt((byte)96);
                     break;
                  default:
                     throw new RuntimeException();
               }
            } else if (Instruction.VARBIT_LOAD == type || Instruction.VARBIT_STORE == type) {
               int id = buffer.readUnsignedShort(1162222719);
               if (objectValues == null) {
                  objectValues = new Object[length];
               }

               objectValues[index] = context.resolveNode(id, 1713135618);
               if (null == intValues) {
                  intValues = new int[length];
               }

               intValues[index] = buffer.readUnsignedByte((byte)60);
            } else {
               if (intValues == null) {
                  intValues = new int[length];
               }

               // A null type also lands here and reads one byte, since the largeOperand check is
               // guarded against null.
               if (type != null && type.largeOperand) {
                  intValues[index] = buffer.readInt((byte)13);
               } else {
                  intValues[index] = buffer.readUnsignedByte((byte)-18);
               }
            }
         } else {
            ValueReader reader = (ValueReader)VarCondition.findByCode(ValueReader.valuesArray(2131184652), buffer.readUnsignedByte((byte)-2), 2000371078);
            int id = buffer.readUnsignedShort(1162222719);
            if (objectValues == null) {
               objectValues = new Object[length];
            }

            objectValues[index] = context.loadComponent(reader, id, (byte)60);
            if (intValues == null) {
               intValues = new int[length];
            }

            intValues[index] = buffer.readUnsignedByte((byte)-90);
         }

         // Written after the branches so that types holds PUSH_LONG or PUSH_INT, not
         // PUSH_CONSTANT, when a constant was rewritten.
         types[index] = type;
      } catch (RuntimeException exception) {
         throw ColourTables.wrapException(exception, "amu.k(" + ')');
      }
   }

   /**
    * Same lookup and bounds check as readTypeByte, with no exception tagging.
    */
   Instruction readTypeSlot(ByteBuffer2 buffer, Instruction[] validTypes) {
      int typeIndex = buffer.readUnsignedShort(1162222719);
      if (typeIndex >= 0 && typeIndex < validTypes.length) {
         return validTypes[typeIndex];
      } else {
         throw new RuntimeException("");
      }
   }

   /**
    * Same lookup as readTypeSlot.
    */
   Instruction readTypeIndex(ByteBuffer2 buffer, Instruction[] validTypes) {
      int typeIndex = buffer.readUnsignedShort(1162222719);
      if (typeIndex >= 0 && typeIndex < validTypes.length) {
         return validTypes[typeIndex];
      } else {
         throw new RuntimeException("");
      }
   }

   /**
    * Same lookup as readTypeSlot.
    */
   Instruction readTypeOf(ByteBuffer2 buffer, Instruction[] validTypes) {
      int typeIndex = buffer.readUnsignedShort(1162222719);
      if (typeIndex >= 0 && typeIndex < validTypes.length) {
         return validTypes[typeIndex];
      } else {
         throw new RuntimeException("");
      }
   }

   /**
    * Same trailer parsing and return value as readHeader, with exceptions propagating untagged.
    */
   int parseHeader(ByteBuffer2 buffer) {
      buffer.position = (buffer.data.length - 2) * -681042949;
      int footerLength = buffer.readUnsignedShort(1162222719);
      int suffixStart = buffer.data.length - 2 - footerLength - 16;
      buffer.position = suffixStart * -681042949;
      int typeCount = buffer.readInt((byte)52);
      flags = buffer.readUnsignedShort(1162222719) * 764889155;
      width = buffer.readUnsignedShort(1162222719) * 940979311;
      height = buffer.readUnsignedShort(1162222719) * -1137538191;
      depth = buffer.readUnsignedShort(1162222719) * -879787087;
      padding = buffer.readUnsignedShort(1162222719) * -778317863;
      margin = buffer.readUnsignedShort(1162222719) * -445886225;
      int tableCount = buffer.readUnsignedByte((byte)-45);
      if (tableCount > 0) {
         nodes = new NodeHashTable2[tableCount];

         for(int tableIndex = 0; tableIndex < tableCount; ++tableIndex) {
            int entryCount = buffer.readUnsignedShort(1162222719);
            NodeHashTable2 table = new NodeHashTable2(ArrayUtil2.nextPowerOfTwo(entryCount, (byte)-56));
            nodes[tableIndex] = table;

            while(entryCount-- > 0) {
               int key = buffer.readInt((byte)98);
               int value = buffer.readInt((byte)31);
               table.put(new IntWrapper(value), key);
            }
         }
      }

      buffer.position = 0;
      name = buffer.readOptionalString(-57007613);
      types = new Instruction[typeCount];
      return suffixStart;
   }

   /**
    * Same parsing and result as parseHeader.
    */
   int parseHeaderAlt(ByteBuffer2 buffer) {
      buffer.position = (buffer.data.length - 2) * -681042949;
      int footerLength = buffer.readUnsignedShort(1162222719);
      int suffixStart = buffer.data.length - 2 - footerLength - 16;
      buffer.position = suffixStart * -681042949;
      int typeCount = buffer.readInt((byte)116);
      flags = buffer.readUnsignedShort(1162222719) * 764889155;
      width = buffer.readUnsignedShort(1162222719) * 940979311;
      height = buffer.readUnsignedShort(1162222719) * -1137538191;
      depth = buffer.readUnsignedShort(1162222719) * -879787087;
      padding = buffer.readUnsignedShort(1162222719) * -778317863;
      margin = buffer.readUnsignedShort(1162222719) * -445886225;
      int tableCount = buffer.readUnsignedByte((byte)77);
      if (tableCount > 0) {
         nodes = new NodeHashTable2[tableCount];

         for(int tableIndex = 0; tableIndex < tableCount; ++tableIndex) {
            int entryCount = buffer.readUnsignedShort(1162222719);
            NodeHashTable2 table = new NodeHashTable2(ArrayUtil2.nextPowerOfTwo(entryCount, (byte)-10));
            nodes[tableIndex] = table;

            while(entryCount-- > 0) {
               int key = buffer.readInt((byte)115);
               int value = buffer.readInt((byte)47);
               table.put(new IntWrapper(value), key);
            }
         }
      }

      buffer.position = 0;
      name = buffer.readOptionalString(-381537475);
      types = new Instruction[typeCount];
      return suffixStart;
   }

   /**
    * Same lookup as readTypeSlot.
    */
   Instruction readTypeAt(ByteBuffer2 buffer, Instruction[] validTypes) {
      int typeIndex = buffer.readUnsignedShort(1162222719);
      if (typeIndex >= 0 && typeIndex < validTypes.length) {
         return validTypes[typeIndex];
      } else {
         throw new RuntimeException("");
      }
   }

   /**
    * Same operand decoding as readValue, including the PUSH_LONG and PUSH_INT rewrites, with no
    * exception tagging.
    */
   void readOperand(ByteBuffer2 buffer, int index, Instruction type) {
      int length = types.length;
      if (type != Instruction.VAR_LOAD && type != Instruction.VAR_STORE) {
         if (Instruction.PUSH_CONSTANT == type) {
            switch (393914799 * ((ConstantType)VarCondition.findByCode(ConstantType.valuesArray(1560949449), buffer.readUnsignedByte((byte)48), -1935775348)).typeId) {
               case 0:
                  if (objectValues == null) {
                     objectValues = new Object[length];
                  }

                  objectValues[index] = buffer.readString(-1355733495).intern();
                  break;
               case 1:
                  if (objectValues == null) {
                     objectValues = new Object[length];
                  }

                  type = Instruction.PUSH_LONG;
                  objectValues[index] = buffer.readLong((short)29131);
                  break;
               case 2:
                  if (null == intValues) {
                     intValues = new int[length];
                  }

                  type = Instruction.PUSH_INT;
                  intValues[index] = buffer.readInt((byte)119);
                  break;
               default:
                  throw new RuntimeException();
            }
         } else if (Instruction.VARBIT_LOAD == type || Instruction.VARBIT_STORE == type) {
            int id = buffer.readUnsignedShort(1162222719);
            if (objectValues == null) {
               objectValues = new Object[length];
            }

            objectValues[index] = context.resolveNode(id, 1180345756);
            if (null == intValues) {
               intValues = new int[length];
            }

            intValues[index] = buffer.readUnsignedByte((byte)21);
         } else {
            if (intValues == null) {
               intValues = new int[length];
            }

            if (type != null && type.largeOperand) {
               intValues[index] = buffer.readInt((byte)101);
            } else {
               intValues[index] = buffer.readUnsignedByte((byte)13);
            }
         }
      } else {
         ValueReader reader = (ValueReader)VarCondition.findByCode(ValueReader.valuesArray(-1790287792), buffer.readUnsignedByte((byte)31), 1791096730);
         int id = buffer.readUnsignedShort(1162222719);
         if (objectValues == null) {
            objectValues = new Object[length];
         }

         objectValues[index] = context.loadComponent(reader, id, (byte)77);
         if (intValues == null) {
            intValues = new int[length];
         }

         intValues[index] = buffer.readUnsignedByte((byte)-3);
      }

      // Written last, as in readValue, so any rewritten type is what gets stored.
      types[index] = type;
   }

   /**
    * Same decoding and stored results as readOperand.
    */
   void readOperandAlt(ByteBuffer2 buffer, int index, Instruction type) {
      int length = types.length;
      if (type != Instruction.VAR_LOAD && type != Instruction.VAR_STORE) {
         if (Instruction.PUSH_CONSTANT == type) {
            switch (393914799 * ((ConstantType)VarCondition.findByCode(ConstantType.valuesArray(263556744), buffer.readUnsignedByte((byte)-11), -1906901833)).typeId) {
               case 0:
                  if (objectValues == null) {
                     objectValues = new Object[length];
                  }

                  objectValues[index] = buffer.readString(1182222237).intern();
                  break;
               case 1:
                  if (objectValues == null) {
                     objectValues = new Object[length];
                  }

                  type = Instruction.PUSH_LONG;
                  objectValues[index] = buffer.readLong((short)26618);
                  break;
               case 2:
                  if (null == intValues) {
                     intValues = new int[length];
                  }

                  type = Instruction.PUSH_INT;
                  intValues[index] = buffer.readInt((byte)25);
                  break;
               default:
                  throw new RuntimeException();
            }
         } else if (Instruction.VARBIT_LOAD == type || Instruction.VARBIT_STORE == type) {
            int id = buffer.readUnsignedShort(1162222719);
            if (objectValues == null) {
               objectValues = new Object[length];
            }

            objectValues[index] = context.resolveNode(id, 1073290822);
            if (null == intValues) {
               intValues = new int[length];
            }

            intValues[index] = buffer.readUnsignedByte((byte)22);
         } else {
            if (intValues == null) {
               intValues = new int[length];
            }

            if (type != null && type.largeOperand) {
               intValues[index] = buffer.readInt((byte)97);
            } else {
               intValues[index] = buffer.readUnsignedByte((byte)-105);
            }
         }
      } else {
         ValueReader reader = (ValueReader)VarCondition.findByCode(ValueReader.valuesArray(1077416086), buffer.readUnsignedByte((byte)-91), -145997848);
         int id = buffer.readUnsignedShort(1162222719);
         if (objectValues == null) {
            objectValues = new Object[length];
         }

         objectValues[index] = context.loadComponent(reader, id, (byte)106);
         if (intValues == null) {
            intValues = new int[length];
         }

         intValues[index] = buffer.readUnsignedByte((byte)105);
      }

      types[index] = type;
   }
}
