package unnamed;

/**
 * Layout spec of a loading-screen element that also names a tile and its position in a grid.
 * It reports STATE_C for its category, priority and kind.
 */
public class LandTemplate extends ObjectTemplate2 implements OptionProvider {
   public final int tile;
   public final int gridPos;

   @Override
   public LoaderState pick(int dummy) {
      return LoaderState.STATE_C;
   }

   @Override
   public LoaderState secondary() {
      return LoaderState.STATE_C;
   }

   @Override
   public LoaderState primary() {
      return LoaderState.STATE_C;
   }

   LandTemplate(Location horizontalAlign, Placement verticalAlign, int offsetX, int offsetY, int width, int height, int textOffsetY, int fontId, int textColour, int tile, int gridPos) {
      super(horizontalAlign, verticalAlign, offsetX, offsetY, width, height, textOffsetY, fontId, textColour);
      this.tile = tile;
      this.gridPos = gridPos;
   }
}
