package unnamed;

/**
 * Layout shared by the loading-screen element specs: the two anchors, the offset from the anchored
 * spot, the element's size, and its label's font, colour and vertical shift. The ints are kept
 * encoded; readers multiply by the constants that every caller uses.
 */
public class ObjectTemplate2 {
   public static ResourceCache3 resourceCache3;
   public final Location horizontalAlign;
   public final Placement verticalAlign;
   public final int offsetX;
   public final int offsetY;
   public final int width;
   public final int height;
   public final int textOffsetY;
   public final int fontId;
   public final int textColour;

   ObjectTemplate2(Location horizontalAlign, Placement verticalAlign, int offsetX, int offsetY, int width, int height, int textOffsetY, int fontId, int textColour) {
      this.horizontalAlign = horizontalAlign;
      this.verticalAlign = verticalAlign;
      // Each int is stored multiplied by its own constant, wrapping in 32 bits. A reader must use
      // the constant that matches this field, or the value comes out wrong.
      this.offsetX = offsetX * 43720497;
      this.offsetY = offsetY * -488764059;
      this.width = width * -89916793;
      this.height = height * -527051013;
      this.textOffsetY = textOffsetY * -1129899255;
      this.fontId = fontId * 1024280989;
      this.textColour = textColour * -1183036519;
   }
}
