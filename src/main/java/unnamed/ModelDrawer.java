package unnamed;

/**
 * Draws one line of the right-click menu (InterfaceRenderer), as SoundTone.drawHoverText does a
 * group's line.
 */
public class ModelDrawer {

   /**
    * Draws the entry's text (its name, then its icons, as NamedSource.computeIndex measures it)
    * 3 pixels right of x on line y, in hoverColour while the mouse is over the line.
    */
   static void drawModel(int mouseX, int mouseY, int x, int unusedY, int width, int unusedHeight, int y, NameHolder entry, ResourceEntry font, FontMetrics metrics, int colour, int hoverColour, int dummy) {
      // Edge pixels do not count as hovering, as for a group's line.
      if(mouseX > x && mouseX < x + width && mouseY > y - metrics.topPadding * -351886683 - 1 && mouseY < y + 326424439 * metrics.baseOffset) {
         colour = hoverColour;
      }

      // Option and target come first. Icon codes are appended as text only when the entry has any.
      String text = NameFormatter.format(entry, (byte) 25);
      int[] icons = ArrayUtil.resolveModelColors(entry, 344043898);
      if(icons != null) {
         text = text + Strings.joinInts(icons, (byte) 80);
      }

      // The text is indented 3 pixels from the left edge that the hover test uses.
      font.drawLine(text, x + 3, y, colour, 0, NameIconSprites.images);
   }
}
