package unnamed;

/**
 * Layout spec of a loading-screen element followed by six unsigned bytes (PacketSenders.readStatusPacket).
 * It reports STATE_J for all three choices; TileDescriptor adds a flags int and reports STATE_X.
 */
public class ObjectTemplate3 extends ObjectTemplate2 implements OptionProvider {
   public final int areaWidth;
   public final int areaHeight;
   public final int tileWidth;
   public final int tileHeight;
   public final int shadowColour;
   public final int outlineColour;

   ObjectTemplate3(Location horizontalAlign, Placement verticalAlign, int offsetX, int offsetY, int width, int height, int textOffsetY, int fontId, int textColour, int areaWidth, int areaHeight, int tileWidth, int tileHeight, int shadowColour, int outlineColour) {
      // The shared layout is stored first by ObjectTemplate2, in its own encoding.
      super(horizontalAlign, verticalAlign, offsetX, offsetY, width, height, textOffsetY, fontId, textColour);
      // These six ints are encoded like the inherited ones, each with its own constant.
      this.areaWidth = areaWidth * -850481885;
      this.areaHeight = areaHeight * -1111751605;
      this.tileWidth = tileWidth * 833859545;
      this.tileHeight = tileHeight * 78764755;
      this.shadowColour = shadowColour * -518357629;
      this.outlineColour = outlineColour * -1929208383;
   }

   @Override
   public LoaderState pick(int dummy) {
      // All three choices give STATE_J, and dummy is ignored.
      return LoaderState.STATE_J;
   }

   @Override
   public LoaderState secondary() {
      return LoaderState.STATE_J;
   }

   @Override
   public LoaderState primary() {
      return LoaderState.STATE_J;
   }
}
