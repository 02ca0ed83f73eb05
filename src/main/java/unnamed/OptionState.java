/*
 * OptionState defines three constants: PRIMARY with index 0, TERTIARY with 1 and SECONDARY with 2.
 * Its HasIntId getters return the value computed from index. The static helpers are script
 * handlers and drawing code: a conditional jump, a length-prefixed message, pushes of the window
 * mode and the session counter, and drawSprite, which rotates an offset by the camera angle and
 * draws a sprite around a component's centre.
 */
package unnamed;

public class OptionState implements HasIntId {
   static final OptionState PRIMARY = new OptionState(0);
   static final OptionState TERTIARY;
   final int index;
   static final OptionState SECONDARY;
   public static int count;

   static {
      TERTIARY = new OptionState(1);
      SECONDARY = new OptionState(2);
   }

   @Override
   public int getValue() {
      return -1819896965 * this.index;
   }

   @Override
   public int getIndex(byte guard) {
      try {
         return this.index * -1819896965;
      } catch (RuntimeException e) {
         throw ColourTables.wrapException(e, "no.c(" + ')');
      }
   }

   @Override
   public int getLevel() {
      return -1819896965 * this.index;
   }

   @Override
   public int getCount() {
      return -1819896965 * this.index;
   }

   OptionState(int value) {
      try {
         this.index = value * -1503505485;
      } catch (RuntimeException e) {
         throw ColourTables.wrapException(e, "no.<init>(" + ')');
      }
   }

   @Override
   public int getRank() {
      return -1819896965 * this.index;
   }

   public static OptionState[] copyValues() {
      // The array follows field order PRIMARY, SECONDARY, TERTIARY, so position 1 holds index 2
      // and position 2 holds index 1.
      return new OptionState[]{PRIMARY, SECONDARY, TERTIARY};
   }

   public static OptionState[] values() {
      return new OptionState[]{PRIMARY, SECONDARY, TERTIARY};
   }

   public static boolean isPrimaryState(int state, int guard) {
      try {
         // True for 0 and 2, the indexes of PRIMARY and SECONDARY; 1 (TERTIARY) and any other
         // value give false.
         return state == 0 || state == 2;
      } catch (RuntimeException e) {
         throw ColourTables.wrapException(e, "no.j(" + ')');
      }
   }

   static final void skipOnCondition(ScriptState state, int guard) {
      try {
         // Reads two ints; when left <= right, frameId advances by the offset stored in flagStack
         // at the current frame, and otherwise execution falls through.
         state.intSpCounter -= -821458770;
         int left = state.intValues[state.intSpCounter * 1482319719];
         int right = state.intValues[state.intSpCounter * 1482319719 + 1];
         if (left <= right) {
            state.frameId += 1924545709 * state.flagStack[state.frameId * 1938982693];
         }

      } catch (RuntimeException e) {
         throw ColourTables.wrapException(e, "no.an(" + ')');
      }
   }

   static final void buildAndSendMessage(ScriptState state, int guard) {
      try {
         SlotCache slots = ComponentTree.getActiveInterface(-1496278189);
         PooledBuffer message = PooledBuffer.create(Definition.FONT_CHAT, slots.cipher, 16711935);
         // The zero byte is written before start is recorded, so writeLength receives only the
         // count of bytes written after it: the type byte 3, the int type id and the applied
         // values.
         message.buffer.writeByte(0, -2074706436);
         int start = 421967667 * message.buffer.position;
         message.buffer.writeByte(3, -1005009723);
         message.buffer.writeInt(state.typeState.typeId * -1422545021, -484048531);
         state.typeState.type.applyValues(message.buffer, state.typeState.values, 56142522);
         message.buffer.writeLength(message.buffer.position * 421967667 - start, 1699176826);
         slots.send(message, -1750724956);
      } catch (RuntimeException e) {
         throw ColourTables.wrapException(e, "no.afb(" + ')');
      }
   }

   static final void pushInteger(ScriptState state, byte guard) {
      try {
         // Pushes one int, the selector value of the shared window mode.
         state.intValues[(state.intSpCounter += 1736754263) * 1482319719 - 1] = ToggleMessage.sharedSettings.windowMode.getSelectorValue(-801965113);
      } catch (RuntimeException e) {
         throw ColourTables.wrapException(e, "no.ahz(" + ')');
      }
   }

   static void drawSprite(Actor component, SpanSource canvas, int x, int y, int offsetX, int offsetY, Cursor sprite, double scalePercent) {
      try {
         if (sprite == null) {
            return;
         } else {
            int angle;
            // switchDepth chooses the angle source: camera yaw plus yawOffset in mode 4, cameraYaw
            // alone in mode 5, and cameraYaw plus yawOffset otherwise. All three are masked to
            // 0..16383.
            if (4 == 115241065 * EnumKind.switchDepth) {
               angle = (int)(IntLookup.camera.getYaw((byte)44) * 2607.5945876176133) + 390680985 * client.yawOffset & 16383;
            } else if (5 == EnumKind.switchDepth * 115241065) {
               angle = (int)client.cameraYaw & 16383;
            } else {
               angle = (int)client.cameraYaw + 390680985 * client.yawOffset & 16383;
            }

            // The radius is half the larger of the component's two sizes plus 10: a component 100
            // by 60 gives 60, so offset (40, 50), with 1600 + 2500 = 4100 > 3600, is not drawn.
            int radius = Math.max(439139681 * component.sizeX / 2, 1463495207 * component.sizeY / 2) + 10;
            if (offsetY * offsetY + offsetX * offsetX > radius * radius) {
               return;
            } else {
               int sin = TrigTables.sinTable[angle];
               int cos = TrigTables.cosTable[angle];
               if (EnumKind.switchDepth * 115241065 != 5) {
                  // Outside mode 5, zoom shrinks the rotation: zoom 0 leaves sin and cos
                  // unchanged, while zoom 256 halves them since 256 / 512 = 1/2.
                  sin = sin * 256 / (256 + client.zoomLevel * 1747300637);
                  cos = cos * 256 / (256 + client.zoomLevel * 1747300637);
               }

               // rotate the offset by the camera angle
               int rotatedX = sin * offsetY + offsetX * cos >> 14;
               int rotatedY = offsetY * cos - sin * offsetX >> 14;
               // A scale of exactly 1.0 uses the unscaled draw calls; any other value uses
               // drawStretched with width and height multiplied by scale.
               double scale = scalePercent / 100.0D;
               if (null != canvas) {
                  // With a canvas and scale 1.0, drawMasked also receives the canvas and x, y; the
                  // stretched branch does not use the canvas.
                  if (1.0D == scale) {
                     // The sprite is centred horizontally on the rotated point, with its bottom
                     // edge resting on it.
                     sprite.drawMasked(x + component.sizeX * 439139681 / 2 + rotatedX - sprite.getWidth() / 2, y + 1463495207 * component.sizeY / 2 - rotatedY - sprite.getHeight(), canvas, x, y);
                  } else {
                     sprite.drawStretched(x + component.sizeX * 439139681 / 2 + rotatedX - (int)((double)(sprite.getWidth() / 2) * scale), y + 1463495207 * component.sizeY / 2 - rotatedY - (int)((double)sprite.getHeight() * scale), (int)((double)sprite.getWidth() * scale), (int)((double)sprite.getHeight() * scale));
                  }
               } else {
                  if (1.0D == scale) {
                     sprite.draw(x + 439139681 * component.sizeX / 2 + rotatedX - sprite.getWidth() / 2, y + component.sizeY * 1463495207 / 2 - rotatedY - sprite.getHeight());
                  } else {
                     sprite.drawStretched(x + 439139681 * component.sizeX / 2 + rotatedX - (int)((double)(sprite.getWidth() / 2) * scale), y + 1463495207 * component.sizeY / 2 - rotatedY - (int)((double)sprite.getHeight() * scale), (int)((double)sprite.getWidth() * scale), (int)((double)sprite.getHeight() * scale));
                  }
               }
            }
         }
      } catch (RuntimeException e) {
         throw ColourTables.wrapException(e, "no.g(" + ')');
      }
   }

   static final void pushSessionCounter(ScriptState state, byte guard) {
      try {
         // Pushes one int derived from client.sessionCounter onto the int stack.
         state.intValues[(state.intSpCounter += 1736754263) * 1482319719 - 1] = client.sessionCounter * 1460689079;
      } catch (RuntimeException e) {
         throw ColourTables.wrapException(e, "no.adb(" + ')');
      }
   }
}
