package unnamed;

/**
 * Layout spec of a loading-screen progress bar drawn in two colours (ChoiceWidget): the outline's
 * and the fill's, both ARGB. It reports STATE_C for its category, priority and kind.
 */
public class LandTemplate extends ObjectTemplate2 implements OptionProvider {
   /**
    * Both colours are fixed at construction and never change afterwards.
    */
   public final int outlineColour;
   public final int fillColour;

   @Override
   public LoaderState pick(int dummy) {
      // The argument does not affect the result. All three queries give STATE_C, so the template
      // is treated the same way under each.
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

   LandTemplate(Location horizontalAlign, Placement verticalAlign, int offsetX, int offsetY, int width, int height, int textOffsetY, int fontId, int textColour, int outlineColour, int fillColour) {
      super(horizontalAlign, verticalAlign, offsetX, offsetY, width, height, textOffsetY, fontId, textColour);
      this.outlineColour = outlineColour;
      this.fillColour = fillColour;
   }
}
