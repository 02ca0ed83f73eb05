package unnamed;

/**
 * A text block of the loading screen: the text, where it is anchored on the canvas, its box,
 * colours, alignment and font. The int fields are kept encoded, as ResourceLoader reads them.
 */
public class ByteOperand implements OptionProvider {

	final String text;

	final Location horizontalAnchor;

	final Placement verticalAnchor;

	final int width;

	final int height;

	final int horizontalAlign;

	final int verticalAlign;

	final int lineHeight;

	final int colour;

	final int shadowColour;

	final int fontId;

	final int offsetX;

	final int offsetY;

	/**
	 * Takes the fields in the order Opcode.readRecord reads them.
	 */
	ByteOperand(String text, Location horizontalAnchor, Placement verticalAnchor, int width, int height, int horizontalAlign,
			int verticalAlign, int lineHeight, int colour, int shadowColour, int fontId, int offsetX, int offsetY) {
		this.text = text;
		this.horizontalAnchor = horizontalAnchor;
		this.verticalAnchor = verticalAnchor;
		// Each int is stored multiplied by its own constant. Changing one means changing the
		// matching read in ResourceLoader, or that field reads back wrong.
		this.width = width * -966865645;
		this.height = height * -721320861;
		this.horizontalAlign = horizontalAlign * -1029370081;
		this.verticalAlign = verticalAlign * -2036248175;
		this.lineHeight = lineHeight * 1482265707;
		this.colour = colour * 840224875;
		this.shadowColour = shadowColour * -765205295;
		this.fontId = fontId * -1884171531;
		this.offsetX = offsetX * -1109491915;
		this.offsetY = offsetY * -887758611;
	}

	/**
	 * All three OptionProvider methods give STATE_Y, whatever the argument.
	 */
	@Override
	public LoaderState pick(int dummy) {
		return LoaderState.STATE_Y;
	}

	@Override
	public LoaderState secondary() {
		return LoaderState.STATE_Y;
	}

	@Override
	public LoaderState primary() {
		return LoaderState.STATE_Y;
	}

	/**
	 * Forgets every inventory the client holds (IntTable.cache): the logout reset
	 * (ScriptOpcodes4.resetSessionState) drops them with the interfaces, and the server sends them
	 * again after the next login.
	 */
	static void reset(int dummy) {
		IntTable.cache.clear();
	}
}
