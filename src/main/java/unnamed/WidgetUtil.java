/*
 * Collects single-bit flag constants and static helpers for interface components and script
 * frames. Some helpers are handlers that pop values from a ScriptState's int stack and then push a
 * result or send the value to the server. Others test whether a byte is printable, decode a layout
 * spec from a buffer, position a component inside its parent, and refresh the display or settings.
 * The helpers work on client-wide state such as client, ClientGlobals.localPlayer and
 * DisplayManager.output rather than on fields of this class. The constructor always throws, so
 * only the static members are used.
 */
package unnamed;

import java.awt.Dimension;

public class WidgetUtil {

   /**
    * Each FLAG value is a single bit between 1 and 1 << 26, and several values appear under more
    * than one name.
    */
   public static final int FLAG_1 = 134217728;
   public static final int FLAG_2 = 8388608;
   public static final int FLAG_3 = 32768;
   public static final int FLAG_4 = 4;
   public static final int FLAG_5 = 2097152;
   public static final int FLAG_6 = 1;
   public static final int FLAG_7 = 64;
   public static final int FLAG_8 = 8;
   public static final int FLAG_9 = 256;
   public static final int FLAG_10 = 2;
   public static final int FLAG_11 = 2;
   public static final int FLAG_12 = 128;
   public static final int FLAG_13 = 2048;
   public static final int FLAG_14 = 1024;
   public static final int FLAG_15 = 8192;
   public static final int FLAG_16 = 262144;
   public static final int FLAG_17 = 16;
   public static final int FLAG_18 = 131072;
   public static final int FLAG_19 = 524288;
   public static final int FLAG_20 = 262144;
   public static final int FLAG_21 = 1048576;
   public static final int FLAG_22 = 65536;
   public static final int FLAG_23 = 4194304;
   public static final int FLAG_24 = 4;
   public static final int FLAG_25 = 16;
   public static final int FLAG_26 = 8;
   public static final int FLAG_27 = 128;
   public static final int FLAG_28 = 64;
   public static final int FLAG_29 = 32;
   public static final int FLAG_30 = 1;
   public static final int FLAG_31 = 256;
   public static final int FLAG_32 = 2048;
   public static final int FLAG_33 = 4194304;
   public static final int FLAG_34 = 16384;
   public static final int FLAG_35 = 512;
   public static final int FLAG_36 = 8192;
   public static final int FLAG_37 = 16777216;
   public static final int FLAG_38 = 32768;
   public static final int FLAG_39 = 32;
   public static final int FLAG_40 = 1048576;
   public static final int FLAG_41 = 131072;
   public static final int FLAG_42 = 33554432;
   public static final int FLAG_43 = 524288;
   public static final int FLAG_44 = 65536;
   public static final int FLAG_45 = 2097152;
   public static final int FLAG_46 = 1024;
   public static final int FLAG_47 = 8388608;
   public static final int FLAG_48 = 67108864;
   public static final int FLAG_49 = 16384;
   public static final int FLAG_50 = 4096;

   WidgetUtil() throws Throwable {
      try {
         // Always throws, so only the static members are used.
         throw new Error();
      } catch(RuntimeException e) {
         throw ColourTables.wrapException(e, new StringBuilder().append("ls.<init>(").append(')').toString());
      }
   }

   static final void runWidgetScript(ScriptState frame, int unused) {
      try {
         // When frame.running is set, the handler uses vtB, otherwise vtA. It passes that
         // component's actor and flags to GameLogic.setFlagFromStack along with the frame.
         Component ref = frame.running?frame.vtB:frame.vtA;
         GameLogic.setFlagFromStack(ref.actor, ref.flags, frame, -1033654316);
      } catch(RuntimeException e) {
         throw ColourTables.wrapException(e, new StringBuilder().append("ls.cm(").append(')').toString());
      }
   }

   static final void pushWidgetSize(ScriptState frame, int unused) {
      try {
         // Pops a component id and pushes a value derived from that component's lastValue. If
         // getActor yields null, the NullPointerException is rethrown wrapped.
         Actor component = Config2.getActor(frame.intValues[(frame.intSpCounter -= 1736754263) * 1482319719], (byte)-24);
         frame.intValues[(frame.intSpCounter += 1736754263) * 1482319719 - 1] = 1032303763 * component.lastValue;
      } catch(RuntimeException e) {
         throw ColourTables.wrapException(e, new StringBuilder().append("ls.sj(").append(')').toString());
      }
   }

   public static boolean isPrintableChar(byte value, int unused) {
      try {
         // Masking with 255 maps the signed byte into 0 to 255, so -127 is read as 129. Codes 1 to
         // 127 and 160 to 255 are always printable, and 0 never is.
         int code = value & 255;
         if(code == 0) {
            return false;
         } else if(code >= 128 && code < 160 && ScrollState.cp1252Chars[code - 128] == 0) {
            // codes 128-159 are only printable when the table maps them to a character
            return false;
         } else {
            return true;
         }
      } catch(RuntimeException e) {
         throw ColourTables.wrapException(e, new StringBuilder().append("ls.k(").append(')').toString());
      }
   }

   static ObjectTemplate2 readLayoutSpec(ByteBuffer2 buffer, int unused) {
      try {
         // Reads the fields in a fixed order. Two unsigned bytes index Location.all() and
         // Placement.values(). Then come unsigned shorts for width and height, signed shorts so
         // the offsets can be negative, an unsigned short depth, a medium colour and an int of
         // flags. An index past either array throws, and the error is rethrown wrapped.
         Location location = Location.all()[buffer.readUnsignedByte((byte)-24)];
         Placement placement = Placement.values()[buffer.readUnsignedByte((byte)-56)];
         int width = buffer.readUnsignedShort((byte)92);
         int height = buffer.readUnsignedShort((byte)114);
         int xOffset = buffer.readShort(1162222719);
         int yOffset = buffer.readShort(1162222719);
         int depth = buffer.readUnsignedShort((byte)76);
         int colour = buffer.readMedium((byte)-15);
         int flags = buffer.readInt((byte)27);
         return new ObjectTemplate2(location, placement, width, height, xOffset, yOffset, depth, colour, flags);
      } catch(RuntimeException e) {
         throw ColourTables.wrapException(e, new StringBuilder().append("ls.m(").append(')').toString());
      }
   }

   static void refreshDisplay(int unused) {
      try {
         // While the output is active, it is re-attached to the canvas, graphics are reset, and it
         // is resized to the canvas's current size before being shown again. Otherwise the window
         // mode stored in the settings is applied again.
         if(DisplayManager.output.isActive()) {
            DisplayManager.output.attach(CursorType.canvas, -1848270163);
            TextUtil.resetGraphics(2118608931);
            Dimension size = CursorType.canvas.getSize();
            DisplayManager.output.resize(CursorType.canvas, size.width, size.height, 2141484285);
            DisplayManager.output.show(CursorType.canvas, 2140195345);
         } else {
            Options.applyWindowMode(ToggleMessage.sharedSettings.windowMode.getValue((byte)-63), false, 1945822518);
         }

         // Runs in both branches, after the display has been handled.
         Scheduler.invalidate((byte)14);
      } catch(RuntimeException e) {
         throw ColourTables.wrapException(e, new StringBuilder().append("ls.fq(").append(')').toString());
      }
   }

   static void layoutWidget(Actor component, int parentWidth, int parentHeight, int unused) {
      try {
         // Horizontal modes work as follows. Mode 0 uses the base offset as it is. Mode 1 centres
         // the component in the free width and adds the base offset. Mode 2 measures the base
         // offset from the right edge. Mode 3 treats the base as a fraction of the parent width in
         // units of 1/16384, so 8192 means half. Mode 4 centres and adds that fraction. Any other
         // mode measures the fraction from the right edge. Example: in mode 1, a 100-wide
         // component with base 10 in an 800-wide parent gets x = (800 - 100) / 2 + 10 = 360.
         if(0 == component.xMode) {
            component.x = -1943704289 * component.baseX;
         } else if(1 == component.xMode) {
            component.x = ((parentWidth - component.sizeX * 439139681) / 2 + -857499299 * component.baseX) * 44706987;
         } else if(component.xMode == 2) {
            component.x = (parentWidth - component.sizeX * 439139681 - -857499299 * component.baseX) * 44706987;
         } else if(component.xMode == 3) {
            component.x = (parentWidth * (component.baseX * -857499299) >> 14) * 44706987;
         } else if(component.xMode == 4) {
            component.x = 44706987 * ((parentWidth - 439139681 * component.sizeX) / 2 + (component.baseX * -857499299 * parentWidth >> 14));
         } else {
            component.x = (parentWidth - 439139681 * component.sizeX - (parentWidth * (-857499299 * component.baseX) >> 14)) * 44706987;
         }

         // Vertical modes mirror the horizontal ones against parentHeight, and the last branch
         // measures from the bottom edge.
         if(0 == component.yMode) {
            component.y = component.baseY * 1694697129;
         } else if(component.yMode == 1) {
            component.y = -796390501 * ((parentHeight - 1463495207 * component.sizeY) / 2 + 1293518091 * component.baseY);
         } else if(component.yMode == 2) {
            component.y = -796390501 * (parentHeight - 1463495207 * component.sizeY - component.baseY * 1293518091);
         } else if(3 == component.yMode) {
            component.y = (component.baseY * 1293518091 * parentHeight >> 14) * -796390501;
         } else if(4 == component.yMode) {
            component.y = -796390501 * ((1293518091 * component.baseY * parentHeight >> 14) + (parentHeight - component.sizeY * 1463495207) / 2);
         } else {
            component.y = (parentHeight - component.sizeY * 1463495207 - (1293518091 * component.baseY * parentHeight >> 14)) * -796390501;
         }

         // keep the component inside its parent's bounds
         if(client.clampToParent && (client.getSettings(component).bits * -438085493 != 0 || -1579470857 * component.type == 0)) {
            // The near edge is checked first. A component wider than its parent that starts left
            // of the edge ends at x 0, and one that starts inside ends at a negative x,
            // parentWidth minus its width.
            if(-361730557 * component.x < 0) {
               component.x = 0;
            } else if(439139681 * component.sizeX + -361730557 * component.x > parentWidth) {
               component.x = 44706987 * (parentWidth - component.sizeX * 439139681);
            }

            // The vertical clamp follows the same order against parentHeight.
            if(component.y * -145726829 < 0) {
               component.y = 0;
            } else if(component.y * -145726829 + component.sizeY * 1463495207 > parentHeight) {
               component.y = (parentHeight - component.sizeY * 1463495207) * -796390501;
            }
         }
      } catch(RuntimeException e) {
         throw ColourTables.wrapException(e, new StringBuilder().append("ls.kz(").append(')').toString());
      }

   }

   static final void showInputPrompt(ScriptState frame, byte unused) {
      try {
         // Pops one int and sends it to the server as an int in a submitValue packet; nothing is
         // pushed back.
         int value = frame.intValues[(frame.intSpCounter -= 1736754263) * 1482319719];
         PooledBuffer packet = PooledBuffer.create(Definition.submitValue, client.connection.cipher, 16711935);
         packet.buffer.writeInt(value, -484048531);
         client.connection.send(packet, -1998923454);
      } catch(RuntimeException e) {
         throw ColourTables.wrapException(e, new StringBuilder().append("ls.ta(").append(')').toString());
      }
   }

   static final void pushWorldPosition(ScriptState frame, byte unused) {
      try {
         int worldId = frame.intValues[(frame.intSpCounter -= 1736754263) * 1482319719];
         SceneOffset newPos;
         // An index from 0 up to the path length selects that step of the local player's path. The
         // step becomes a position by adding the scene base, on the player's current plane. A
         // negative or out-of-range index falls back to the player's own position, and the packed
         // position is pushed either way.
         if(worldId < ClientGlobals.localPlayer.pathLength * -316498507 && worldId >= 0) {
            byte plane = ClientGlobals.localPlayer.plane;
            SceneOffset worldOrigin = client.scene.getBase((byte) 1);
            int worldX = ClientGlobals.localPlayer.pathX[worldId] + 127679513 * worldOrigin.x;
            int worldY = ClientGlobals.localPlayer.pathY[worldId] + worldOrigin.y * 468558693;
            newPos = new SceneOffset(plane, worldX, worldY);
         } else {
            newPos = ClientGlobals.localPlayer.getPosition(2124217349);
         }

         frame.intValues[(frame.intSpCounter += 1736754263) * 1482319719 - 1] = newPos.pack((byte) 3);
      } catch(RuntimeException e) {
         throw ColourTables.wrapException(e, new StringBuilder().append("ls.vq(").append(')').toString());
      }
   }

   static DefaultControl[] allTypes(byte dummy) {
      try {
         // Builds a new array on every call, so a caller can change it without affecting other
         // callers. The seven constants always come in the same order, from DEFAULT to SENARY.
         return new DefaultControl[]{DefaultControl.DEFAULT, DefaultControl.PRIMARY, DefaultControl.SECONDARY, DefaultControl.TERTIARY, DefaultControl.QUATERNARY, DefaultControl.QUINARY, DefaultControl.SENARY};
      } catch(RuntimeException e) {
         throw ColourTables.wrapException(e, new StringBuilder().append("ls.m(").append(')').toString());
      }
   }

   public static final void checkDisplayMode(byte unused) {
      try {
         // Unless the mode check gives 1, the settings are saved first, then applied, and then the
         // lookup state is reset. When it gives 1, nothing happens.
         if(GameState2.mode * 1195617353 != 1) {
            ToggleMessage.sharedSettings.save(1650691855);
            ClientSettings.apply(1624381804);
            LookupResult.reset((byte)-124);
         }
      } catch(RuntimeException e) {
         throw ColourTables.wrapException(e, new StringBuilder().append("ls.l(").append(')').toString());
      }

   }
}
