package unnamed;

/**
 * Layout spec of a loading-screen element that also names a tile and its position in a grid.
 */
public class LandTemplate extends ObjectTemplate2 {
   public final int tile;
   public final int gridPos;

   LandTemplate(Location horizontalAlign, Placement verticalAlign, int offsetX, int offsetY, int width, int height, int textOffsetY, int fontId, int textColour, int tile, int gridPos) {
      super(horizontalAlign, verticalAlign, offsetX, offsetY, width, height, textOffsetY, fontId, textColour);
      this.tile = tile;
      this.gridPos = gridPos;
   }
}
