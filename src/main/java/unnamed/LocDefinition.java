/*
 * Holds an immutable record of a Location and a Placement, picked by byte index from shared
 * tables, plus five numeric fields. It is built by three decoders that read the same layout from a
 * ByteBuffer2. As an OptionProvider it returns LoaderState.STATE_N from pick, primary and
 * secondary. Its static methods are script handlers working on a ScriptState's stacks, a
 * character-range test and a SceneMode lookup.
 */
package unnamed;

public class LocDefinition implements OptionProvider {
   public final Location horizontalAnchor;
   public final Placement verticalAnchor;
   public final int xOffset;
   public final int yOffset;
   public final int groupId;
   public final int textColour;

   public final int flags;

   @Override
   public LoaderState pick(int dummy) {
      try {
         return LoaderState.STATE_N;
      } catch (RuntimeException e) {
         throw ColourTables.wrapException(e, "kb.c(" + ')');
      }
   }

   static final void setTextData(Actor actor, ActorFlags actorFlags, ScriptState state, int dummy) {
      try {
         // Pops the text from the object stack. When parseArgs returns an array the last character
         // is cut off, so with args present the text must be non-empty or substring throws.
         String text = (String)state.objectValues[(state.objectSp -= -1650705371) * -290357331];
         int[] args = OperandParser.parseArgs(text, state, (byte)-105);
         if(null != args) {
            text = text.substring(0, text.length() - 1);
         }

         actor.textHook = StringLoader.loadText(text, state, 2132922562);
         actor.textArgs = args;
         actor.textDirty = true;
      } catch (RuntimeException e) {
         throw ColourTables.wrapException(e, "kb.op(" + ')');
      }
   }

   /**
    * True for printable ASCII 32 to 126, for 160 to 255, and for five other chars: 8364, 338, 339,
    * 376 and 8212. For example, 'A' gives true, while tab (9) and 127 give false.
    */
   public static boolean isCp1252Char(char ch, int dummy) {
      try {
         if(ch >= 32 && ch <= 126) {
            return true;
         } else if(ch >= '\u00a0' && ch <= 255) {
            return true;
         } else if('\u20ac' != ch && 338 != ch && 8212 != ch && 339 != ch && '\u0178' != ch) {
            return false;
         } else {
            return true;
         }
      } catch (RuntimeException e) {
         throw ColourTables.wrapException(e, "kb.u(" + ')');
      }
   }

   /**
    * Compares key against each constant's id times a fixed multiplier. ZERO is checked first, and
    * an unmatched key returns null, so callers must handle null.
    */
   public static SceneMode findByKey(int key, int dummy) {
      try {
         if(SceneMode.ZERO.id * -1240272535 == key) {
            return SceneMode.ZERO;
         } else if(SceneMode.ONE.id * -1240272535 == key) {
            return SceneMode.ONE;
         } else {
            return null;
         }
      } catch (RuntimeException e) {
         throw ColourTables.wrapException(e, "kb.m(" + ')');
      }
   }

   static final void pushWidth(ScriptState state, byte dummy) {
      try {
         // Takes the actor from vtB when state.running is set, otherwise from vtA, and pushes its
         // scaleValue times a constant.
         Actor actor = (state.running?state.vtB:state.vtA).actor;
         state.intValues[(state.intSpCounter += 1736754263) * 1482319719 - 1] = actor.scaleValue * -765284509;
      } catch (RuntimeException e) {
         throw ColourTables.wrapException(e, "kb.px(" + ')');
      }
   }

   /**
    * Parameters land in order in fields with different names: sizeX in xOffset, sizeY in yOffset,
    * offsetX in groupId and offsetY in textColour. Every numeric value is stored multiplied by a
    * fixed constant.
    */
   LocDefinition(Location kindRef, Placement categoryRef, int sizeX, int sizeY, int offsetX, int offsetY, int flags) {
      try {
         this.horizontalAnchor = kindRef;
         this.verticalAnchor = categoryRef;
         this.xOffset = 662753183 * sizeX;
         this.yOffset = sizeY * -900363269;
         this.groupId = -1447509155 * offsetX;
         this.textColour = offsetY * 1493329017;
         this.flags = flags * 120434813;
      } catch (RuntimeException e) {
         throw ColourTables.wrapException(e, "kb.<init>(" + ')');
      }
   }

   static final void pushSpecialValue(ScriptState state, byte dummy) {
      try {
         // Pushes one int and pops nothing.
         state.intValues[(state.intSpCounter += 1736754263) * 1482319719 - 1] = ComponentDef.sharedLimit * 1315882367;
      } catch (RuntimeException e) {
         throw ColourTables.wrapException(e, "kb.asp(" + ')');
      }
   }

   @Override
   public LoaderState primary() {
      return LoaderState.STATE_N;
   }

   @Override
   public LoaderState secondary() {
      return LoaderState.STATE_N;
   }

   /**
    * Reads in order: an unsigned byte indexing the Location table, an unsigned byte indexing the
    * Placement table, two unsigned shorts, an int, a readMedium value and an unsigned byte for
    * flags. A table index past its end throws.
    */
   public static LocDefinition decodeV1(ByteBuffer2 buffer) {
      Location location = FontIds.getLocations((byte)47)[buffer.readUnsignedByte((byte)12)];
      Placement placement = ClientOptions.getPlacements((byte)-73)[buffer.readUnsignedByte((byte)-26)];
      int sizeX = buffer.readUnsignedShort((byte)62);
      int sizeY = buffer.readUnsignedShort((byte)60);
      int offsetX = buffer.readInt((byte)-55);
      int offsetY = buffer.readMedium((byte)3);
      int flags = buffer.readUnsignedByte((byte)8);
      return new LocDefinition(location, placement, sizeX, sizeY, offsetX, offsetY, flags);
   }

   public static LocDefinition decodeV2(ByteBuffer2 buffer) {
      Location location = FontIds.getLocations((byte)-103)[buffer.readUnsignedByte((byte)77)];
      Placement placement = ClientOptions.getPlacements((byte)-37)[buffer.readUnsignedByte((byte)-16)];
      int sizeX = buffer.readUnsignedShort((byte)75);
      int sizeY = buffer.readUnsignedShort((byte)96);
      int offsetX = buffer.readInt((byte)-32);
      int offsetY = buffer.readMedium((byte)45);
      int flags = buffer.readUnsignedByte((byte)38);
      return new LocDefinition(location, placement, sizeX, sizeY, offsetX, offsetY, flags);
   }

   /**
    * Same layout as decodeV1 and decodeV2, so the three decoders give the same record for the same
    * bytes.
    */
   public static LocDefinition decodeV3(ByteBuffer2 buffer) {
      Location location = FontIds.getLocations((byte)-23)[buffer.readUnsignedByte((byte)86)];
      Placement placement = ClientOptions.getPlacements((byte)-105)[buffer.readUnsignedByte((byte)85)];
      int sizeX = buffer.readUnsignedShort((byte)63);
      int sizeY = buffer.readUnsignedShort((byte)80);
      int offsetX = buffer.readInt((byte)-59);
      int offsetY = buffer.readMedium((byte)21);
      int flags = buffer.readUnsignedByte((byte)0);
      return new LocDefinition(location, placement, sizeX, sizeY, offsetX, offsetY, flags);
   }

   static int lastTick;
   public static final int MODE_TWO = 2;
   public static final int MODE_ONE = 1;
   public static final int MODE_ZERO = 0;
}
