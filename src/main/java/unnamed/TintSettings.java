package unnamed;

/**
 * The colour that tinted locs (EntityDef.tinted) are recoloured with: hue, saturation, lightness
 * and opacity for SceneModel.applyTint. Fields are stored encoded: read hue * 2009560023,
 * saturation * -801178581, lightness * 1773755899 and opacity * -1710320751.
 */
public class TintSettings {
	public int hue;
	public int saturation;
	public int lightness;
	/**
	 * An opacity of 0 leaves a tinted model unchanged, which is how TintProvider starts out.
	 */
	public int opacity;
}
