/*
 * Turns a typed value into display text and builds bit masks for square tiles. It also holds
 * script steps that read and write a ScriptState's int and object stacks, and one routine that
 * loads camera settings into shared static fields. The five TextResolver methods share one
 * dispatch on the value type. Enum kinds look up params[0] in Pool.definitions and take that
 * definition's string for the value. Text kinds take the name of the Archive2 definition numbered
 * by the value, and any other type yields null. Stack steps update their counters inside the same
 * expressions that index the stacks, so each update must stay paired with its read or write.
 */
package unnamed;

public class ViewCalc
   implements TextResolver {

   /**
    * ENUM, ALT_ENUM, SECOND_ALT_ENUM and THIRD_ALT_ENUM all resolve the same way, with params[0]
    * choosing the definition. params is read only on those paths, so a TEXT or ALT_TEXT value may
    * come with an empty array. The long value is cast to int, keeping only its low 32 bits.
    */
   @Override
   public String formatMessage(MessageType type, int[] params, long value) {
      return ValueType.ENUM == type ? Pool.definitions.lookup(params[0], (byte)-49).getStringSafe((int)value, -437258978):
            (ValueType.TEXT != type && ValueType.ALT_TEXT != type ? (ValueType.ALT_ENUM != type && ValueType.SECOND_ALT_ENUM != type && ValueType.THIRD_ALT_ENUM != type ? null : Pool.definitions.lookup(params[0], (byte)-63).getStringSafe((int)value, -437258978)) :
            Archive2.definitions.loadDefinition((int)value, (short)-12385).name);
   }

   /**
    * Gives the same dispatch and results as formatMessage; only the second argument passed to each
    * lookup differs.
    */
   @Override
   public String formatName(MessageType type, int[] params, long value) {
      return ValueType.ENUM == type ? Pool.definitions.lookup(params[0], (byte)-17).getStringSafe((int)value, -437258978):
            (ValueType.TEXT != type && ValueType.ALT_TEXT != type ? (ValueType.ALT_ENUM != type && ValueType.SECOND_ALT_ENUM != type && ValueType.THIRD_ALT_ENUM != type ? null : Pool.definitions.lookup(params[0], (byte)-45).getStringSafe((int)value, -437258978)) :
            Archive2.definitions.loadDefinition((int)value, (short)-1546).name);
   }

   /**
    * Uses the same dispatch as formatMessage, but a failed lookup is rethrown through
    * ColourTables.wrapException rather than propagating as is.
    */
   @Override
   public String formatLabel(MessageType type, int[] params, long value) {
      try {
         return ValueType.ENUM == type ? Pool.definitions.lookup(params[0], (byte)-125).getStringSafe((int)value, -437258978) : (ValueType.TEXT != type && ValueType.ALT_TEXT != type ? (ValueType.ALT_ENUM != type && ValueType.SECOND_ALT_ENUM != type && ValueType.THIRD_ALT_ENUM != type ? null : Pool.definitions.lookup(params[0], (byte)-100).getStringSafe((int)value, -437258978)) : Archive2.definitions.loadDefinition((int)value, (short)24233).name);
      } catch (RuntimeException e) {
         throw ColourTables.wrapException(e, "kr.m(" + ')');
      }
   }

   @Override
   public String formatDescription(MessageType type, int[] params, long value) {
      return ValueType.ENUM == type ? Pool.definitions.lookup(params[0], (byte)-84).getStringSafe((int)value, -437258978):
            (ValueType.TEXT != type && ValueType.ALT_TEXT != type ? (ValueType.ALT_ENUM != type && ValueType.SECOND_ALT_ENUM != type && ValueType.THIRD_ALT_ENUM != type ? null : Pool.definitions.lookup(params[0], (byte)-108).getStringSafe((int)value, -437258978)) :
            Archive2.definitions.loadDefinition((int)value, (short)5511).name);
   }

   /**
    * Uses the same dispatch again. A type outside the enum and text kinds returns null, which
    * callers must handle.
    */
   @Override
   public String formatTitle(MessageType type, int[] params, long value) {
      return ValueType.ENUM == type ? Pool.definitions.lookup(params[0], (byte)-29).getStringSafe((int)value, -437258978):
            (ValueType.TEXT != type && ValueType.ALT_TEXT != type ? (ValueType.ALT_ENUM != type && ValueType.SECOND_ALT_ENUM != type && ValueType.THIRD_ALT_ENUM != type ? null : Pool.definitions.lookup(params[0], (byte)-59).getStringSafe((int)value, -437258978)) :
            Archive2.definitions.loadDefinition((int)value, (short)-17355).name);
   }

   // Builds 32 square masks of size*size cells, grouped 8 by 4; set cells hold -1.
   public static byte[][][] buildMaskTables(int size, int unusedArg) {
      // Each mask is filled row by row into one flat array, with pos counting from 0 to size*size
      // - 1, and unset cells stay 0. Because pos always moves forward, the loop direction (forward
      // or reversed rows and columns) decides which mirror image of a shape is stored. A size of 0
      // gives empty masks; a negative size throws NegativeArraySizeException, which is rewrapped.
      try {
         byte[][][] masks = new byte[8][4][];
         int w = size;
         int h = size;

         // Group 0 cuts the square along its main diagonal. For size 4, mask00 sets col <= row,
         // giving rows with 1, 2, 3 and 4 set cells, 10 in all.
         byte[] mask00 = new byte[h * w];
         int pos = 0;

         int row;
         for(row = 0; row < h; ++row) {
            for(int col = 0; col < w; ++col) {
               if (col <= row) {
                  mask00[pos] = -1;
               }
               ++pos;
            }
         }

         masks[0][0] = mask00;
         byte[] mask01 = new byte[h * w];
         pos = 0;

         // Reversed rows store the same triangle upside down. For size 4, the first stored row is
         // row 3 with all four cells set, and the last stored row has one.
         for(row = h - 1; row >= 0; --row) {
            for(int col = 0; col < h; ++col) {
               if (col <= row) {
                  mask01[pos] = -1;
               }
               ++pos;
            }
         }

         masks[0][1] = mask01;
         byte[] mask02 = new byte[w * h];
         pos = 0;

         // col >= row keeps the diagonal as well, so mask00 and mask02 both hold the diagonal
         // cells rather than splitting the square between them.
         for(row = 0; row < h; ++row) {
            for(int col = 0; col < w; ++col) {
               if (col >= row) {
                  mask02[pos] = -1;
               }
               ++pos;
            }
         }

         masks[0][2] = mask02;
         byte[] mask03 = new byte[h * w];
         pos = 0;

         for(row = h - 1; row >= 0; --row) {
            for(int col = 0; col < w; ++col) {
               if (col >= row) {
                  mask03[pos] = -1;
               }
               ++pos;
            }
         }

         masks[0][3] = mask03;
         byte[] mask10 = new byte[h * w];
         pos = 0;

         // Groups 1 to 4 use a slope of one half (row >> 1) or two (row << 1). For size 4, col <=
         // row >> 1 sets 1, 1, 2 and 2 cells on rows 0 to 3, and the reversed row order stores
         // them from row 3 down.
         for(row = h - 1; row >= 0; --row) {
            for(int col = 0; col < w; ++col) {
               if (col <= row >> 1) {
                  mask10[pos] = -1;
               }
               ++pos;
            }
         }

         masks[1][0] = mask10;
         byte[] mask11 = new byte[h * w];
         pos = 0;

         for(row = 0; row < h; ++row) {
            for(int col = 0; col < w; ++col) {
               if (pos >= 0 && pos < mask11.length) {
                  // For size 4, col >= row << 1 sets all 4 cells on row 0 and cols 2 and 3 on row
                  // 1. Rows 2 and 3 get none, so 6 cells are set in all.
                  if (col >= row << 1) {
                     mask11[pos] = -1;
                  }

                  ++pos;
                  continue;
               }

               ++pos;
            }
         }

         masks[1][1] = mask11;
         byte[] mask12 = new byte[w * h];
         pos = 0;

         for(row = 0; row < h; ++row) {
            // Reversed columns mirror the shape left to right: a cell's stored column is w - 1 -
            // col, so the set cells gather at the right edge.
            for(int col = w - 1; col >= 0; --col) {
               if (col <= row >> 1) {
                  mask12[pos] = -1;
               }
               ++pos;
            }
         }

         masks[1][2] = mask12;
         byte[] mask13 = new byte[w * h];
         pos = 0;

         for(row = h - 1; row >= 0; --row) {
            for(int col = w - 1; col >= 0; --col) {
               if (col >= row << 1) {
                  mask13[pos] = -1;
               }
               ++pos;
            }
         }

         masks[1][3] = mask13;
         byte[] mask20 = new byte[h * w];
         pos = 0;

         for(row = h - 1; row >= 0; --row) {
            for(int col = w - 1; col >= 0; --col) {
               if (col <= row >> 1) {
                  mask20[pos] = -1;
               }
               ++pos;
            }
         }

         masks[2][0] = mask20;
         byte[] mask21 = new byte[w * h];
         pos = 0;

         for(row = h - 1; row >= 0; --row) {
            for(int col = 0; col < w; ++col) {
               if (col >= row << 1) {
                  mask21[pos] = -1;
               }
               ++pos;
            }
         }

         masks[2][1] = mask21;
         byte[] mask22 = new byte[h * w];
         pos = 0;

         for(row = 0; row < h; ++row) {
            for(int col = 0; col < w; ++col) {
               if (col <= row >> 1) {
                  mask22[pos] = -1;
               }

               ++pos;
            }
         }

         masks[2][2] = mask22;
         byte[] mask23 = new byte[h * w];
         pos = 0;

         for(row = 0; row < h; ++row) {
            for(int col = w - 1; col >= 0; --col) {
               if (col >= row << 1) {
                  mask23[pos] = -1;
               }

               ++pos;
            }
         }

         masks[2][3] = mask23;
         byte[] mask30 = new byte[w * h];
         pos = 0;

         for(row = h - 1; row >= 0; --row) {
            for(int col = 0; col < w; ++col) {
               // Groups 3 and 4 flip the comparisons of groups 1 and 2 (>= row >> 1, <= row << 1).
               // Since both sides include equality, they give the complementary shapes plus the
               // shared boundary cells.
               if (col >= row >> 1) {
                  mask30[pos] = -1;
               }
               ++pos;
            }
         }

         masks[3][0] = mask30;
         byte[] mask31 = new byte[w * h];
         pos = 0;

         for(row = 0; row < h; ++row) {
            for(int col = 0; col < w; ++col) {
               if (col <= row << 1) {
                  mask31[pos] = -1;
               }
               ++pos;
            }
         }

         masks[3][1] = mask31;
         byte[] mask32 = new byte[h * w];
         pos = 0;

         for(row = 0; row < h; ++row) {
            for(int col = w - 1; col >= 0; --col) {
               if (col >= row >> 1) {
                  mask32[pos] = -1;
               }
               ++pos;
            }
         }

         masks[3][2] = mask32;
         byte[] mask33 = new byte[w * h];
         pos = 0;

         for(row = h - 1; row >= 0; --row) {
            for(int col = w - 1; col >= 0; --col) {
               if (col <= row << 1) {
                  mask33[pos] = -1;
               }
               ++pos;
            }
         }

         masks[3][3] = mask33;
         byte[] mask40 = new byte[w * h];
         pos = 0;

         for(row = h - 1; row >= 0; --row) {
            for(int col = w - 1; col >= 0; --col) {
               if (col >= row >> 1) {
                  mask40[pos] = -1;
               }
               ++pos;
            }
         }

         masks[4][0] = mask40;
         byte[] mask41 = new byte[w * h];
         pos = 0;

         for(row = h - 1; row >= 0; --row) {
            for(int col = 0; col < w; ++col) {
               if (col <= row << 1) {
                  mask41[pos] = -1;
               }
               ++pos;
            }
         }

         masks[4][1] = mask41;
         byte[] mask42 = new byte[w * h];
         pos = 0;

         for(row = 0; row < h; ++row) {
            for(int col = 0; col < w; ++col) {
               if (col >= row >> 1) {
                  mask42[pos] = -1;
               }
               ++pos;
            }
         }

         masks[4][2] = mask42;
         byte[] mask43 = new byte[w * h];
         pos = 0;

         for(row = 0; row < h; ++row) {
            for(int col = w - 1; col >= 0; --col) {
               if (col <= row << 1) {
                  mask43[pos] = -1;
               }
               ++pos;
            }
         }

         masks[4][3] = mask43;
         byte[] mask50 = new byte[w * h];
         pos = 0;

         for(row = 0; row < h; ++row) {
            for(int col = 0; col < w; ++col) {
               // Group 5 splits at the midpoint, and both halves include the middle column or row.
               // For size 4, mask50 sets cols 0 to 2 and mask52 sets cols 2 and 3, so col 2 is in
               // both. For size 5, w / 2 is 2 and mask50 covers 3 of 5 columns.
               if (col <= w / 2) {
                  mask50[pos] = -1;
               }
               ++pos;
            }
         }

         masks[5][0] = mask50;
         byte[] mask51 = new byte[w * h];
         pos = 0;

         for(row = 0; row < h; ++row) {
            for(int col = 0; col < w; ++col) {
               // Tests only row, so every cell of rows 0 to h / 2 is set: 12 of 16 cells for size
               // 4.
               if (row <= h / 2) {
                  mask51[pos] = -1;
               }
               ++pos;
            }
         }

         masks[5][1] = mask51;
         byte[] mask52 = new byte[h * w];
         pos = 0;

         for(row = 0; row < h; ++row) {
            for(int col = 0; col < w; ++col) {
               if (col >= w / 2) {
                  mask52[pos] = -1;
               }
               ++pos;
            }
         }

         masks[5][2] = mask52;
         byte[] mask53 = new byte[h * w];
         pos = 0;

         for(row = 0; row < h; ++row) {
            for(int col = 0; col < w; ++col) {
               if (row >= h / 2) {
                  mask53[pos] = -1;
               }
               ++pos;
            }
         }

         masks[5][3] = mask53;
         byte[] mask60 = new byte[w * h];
         pos = 0;

         for(row = 0; row < h; ++row) {
            for(int col = 0; col < w; ++col) {
               // Groups 6 and 7 shift the diagonal down by h / 2. For size 4, only row 2 col 0 and
               // row 3 cols 0 and 1 pass, 3 cells in all. Rows less than h / 2 get nothing because
               // the right-hand side is negative.
               if (col <= row - h / 2) {
                  mask60[pos] = -1;
               }
               ++pos;
            }
         }

         masks[6][0] = mask60;
         byte[] mask61 = new byte[h * w];
         pos = 0;

         for(row = h - 1; row >= 0; --row) {
            for(int col = 0; col < w; ++col) {
               if (col <= row - h / 2) {
                  mask61[pos] = -1;
               }
               ++pos;
            }
         }

         masks[6][1] = mask61;
         byte[] mask62 = new byte[w * h];
         pos = 0;

         for(row = h - 1; row >= 0; --row) {
            for(int col = w - 1; col >= 0; --col) {
               if (col <= row - h / 2) {
                  mask62[pos] = -1;
               }
               ++pos;
            }
         }

         masks[6][2] = mask62;
         byte[] mask63 = new byte[h * w];
         pos = 0;

         for(row = 0; row < h; ++row) {
            for(int col = w - 1; col >= 0; --col) {
               if (col <= row - h / 2) {
                  mask63[pos] = -1;
               }
               ++pos;
            }
         }

         masks[6][3] = mask63;
         byte[] mask70 = new byte[w * h];
         pos = 0;

         for(row = 0; row < h; ++row) {
            for(int col = 0; col < w; ++col) {
               // Builds the complement, keeping the shifted diagonal. For size 4, rows 0 to 2 are
               // full and row 3 sets cols 1 to 3, 15 cells in all, with 2 boundary cells shared
               // with mask60.
               if (col >= row - h / 2) {
                  mask70[pos] = -1;
               }
               ++pos;
            }
         }

         masks[7][0] = mask70;
         byte[] mask71 = new byte[h * w];
         pos = 0;

         for(row = h - 1; row >= 0; --row) {
            for(int col = 0; col < w; ++col) {
               if (col >= row - h / 2) {
                  mask71[pos] = -1;
               }
               ++pos;
            }
         }

         masks[7][1] = mask71;
         byte[] mask72 = new byte[w * h];
         pos = 0;

         for(row = h - 1; row >= 0; --row) {
            for(int col = w - 1; col >= 0; --col) {
               if (col >= row - h / 2) {
                  mask72[pos] = -1;
               }
               ++pos;
            }
         }

         masks[7][2] = mask72;
         byte[] mask73 = new byte[w * h];
         pos = 0;

         for(row = 0; row < h; ++row) {
            for(int col = w - 1; col >= 0; --col) {
               if (col >= row - h / 2) {
                  mask73[pos] = -1;
               }
               ++pos;
            }
         }

         masks[7][3] = mask73;
         // The result holds 32 separate arrays of size*size bytes each: 512 bytes in all for size
         // 4.
         return masks;
      } catch (RuntimeException e) {
         throw ColourTables.wrapException(e, "kr.k(" + ')');
      }
   }

   static final void executeFrame(ScriptState state, int unusedArg) {
      try {
         // Moves the counter back and reads one id. The full id selects the actor through
         // Config2.getActor, while id >> 16 picks the scriptTable entry, so id 0x00050003 uses
         // entry 5. An id whose upper part is past the end of the table throws, and the error is
         // rewrapped.
         int id = state.intValues[(state.intSpCounter -= 1736754263) * 1482319719];
         ComponentOps.apply(Config2.getActor(id, (byte)-89), ScriptOps2.scriptTable[id >> 16], state, -1547228749);
      } catch (RuntimeException e) {
         throw ColourTables.wrapException(e, "kr.gs(" + ')');
      }
   }

   static final void executeGetter(ScriptState state, byte unusedArg) {
      try {
         // Reads four consecutive int stack slots in order: key type, value type, definition id
         // and key.
         state.intSpCounter -= -1642917540;
         int keyType = state.intValues[1482319719 * state.intSpCounter];
         int valueType = state.intValues[1482319719 * state.intSpCounter + 1];
         int definitionId = state.intValues[2 + 1482319719 * state.intSpCounter];
         int key = state.intValues[3 + state.intSpCounter * 1482319719];
         Definition2 definition = Pool.definitions.lookup(definitionId, (byte)-72);
         // The request must match the definition's own prefixChar and delimiterChar. Otherwise a
         // RuntimeException carrying the definition id and key is thrown, and the catch below
         // rewraps it.
         if (definition.prefixChar == keyType && definition.delimiterChar == valueType) {
            // A value type of 115 writes a string to the object stack; any other matching value
            // type writes an int back to the int stack. The target slot's counter is updated
            // before the value is fetched.
            if (115 == valueType) {
               state.objectValues[(state.objectSp -= 1650705371) * -290357331 - 1] = definition.getStringSafe(key, -437258978);
            } else {
               state.intValues[(state.intSpCounter += 1736754263) * 1482319719 - 1] = definition.getIntSafe(key, -1977031040);
            }

         } else {
            throw new RuntimeException(definitionId + " " + key);
         }
      } catch (RuntimeException e) {
         throw ColourTables.wrapException(e, "kr.wg(" + ')');
      }
   }

   public static final void applyLayout(int tileX, int tileY, int heightOffset, int rate, int step, boolean snap, byte unusedArg) {
      try {
         // Stores the five arguments, each multiplied by its own constant, in shared static fields
         // that the steps below read back.
         Assets.focusX = tileX * 1851273669;
         Constants2.instanceCount = -587410343 * tileY;
         SpriteRenderer.frameCounter = 1198081709 * heightOffset;
         CameraSpeed.baseStep = 761052961 * rate;
         ObjectEntry.moveSpeed = -1318374229 * step;
         // Reads EnumKind.switchDepth before it is reset at the end of the method. Moving that
         // reset above this check would change whether updateCameraPosition runs.
         if (4 == EnumKind.switchDepth * 115241065) {
            LocationTable.updateCameraPosition(-1833215014);
         }

         // When snap is set and the scaled move speed is at least 100, the camera position is set
         // straight from the focus fields. Console.pendingCount is then set from the ground height
         // there minus the value stored from heightOffset.
         if (snap && ObjectEntry.moveSpeed * 868689411 >= 100) {
            ScrollState.cameraX = -1098038784 * Assets.focusX + 774563072;
            PitchState.cameraY = -1908580096 + 1516278272 * Constants2.instanceCount;
            Console.pendingCount = (MapUtil.getGroundHeight(
                  133333741 * ScrollState.cameraX,
                  -271636831 * PitchState.cameraY,
                  993680393 * PlaneState.plane,
                  -24081165
            ) - -633729755 * SpriteRenderer.frameCounter) * -1365297795;
         }

         // These three fields are set to fixed values on every call, whichever branches ran above.
         EnumKind.switchDepth = 1415978969;
         CameraState.focusY = -162819257;
         ViewState.focusX = -1540801703;
      } catch (RuntimeException e) {
         throw ColourTables.wrapException(e, "kr.hj(" + ')');
      }
   }

   static void pushEntry(ScriptState scripts, int unusedArg) {
      try {
         // Reads an int id from the int stack, looks it up in Runtime.holders and writes that
         // entry's caption to the object stack. Java evaluates the target index first, so objectSp
         // is already changed when the lookup runs. If the lookup throws, that change stays in
         // place.
         scripts.objectValues[(scripts.objectSp -= 1650705371) * -290357331 - 1] = Runtime.holders
               .get(scripts.intValues[(scripts.intSpCounter -= 1736754263) * 1482319719], (short)-21583).caption;
      } catch (RuntimeException e) {
         throw ColourTables.wrapException(e, "kr.m(" + ')');
      }
   }

   /** buildMaskTables under the name the world map's load uses: the tile masks for a tile size. */
   static byte[][][] compute(int size, int unusedArg) {
      return buildMaskTables(size, unusedArg);
   }
}
