package unnamed;

/**
 * An entry of the config archive's group 5, decoded by ResourceCache3. No part of the client reads
 * its opcodes, so the entry keeps its encoded bytes as they came.
 */
public class Renderer2 {
	/** The entry's bytes from where decoding started to the end of its file. */
	byte[] encoded;

	void decode(ByteBuffer2 buffer, int dummy) {
		// position is read through its factor. The copy runs from there to the end of the array,
		// so every byte after the read position is kept.
		this.encoded = buffer.readBytes(buffer.data.length - buffer.position * 421967667, 0);
	}

	/**
	 * The current-component form of the op whose popped-component form is
	 * ValueProvider.handleSlotUpdate (sets the component's item id from the stack).
	 */
	static void handleTarget(Actor actor, ActorFlags flags, ScriptState state, int dummy) {
		ValueProvider.handleSlotUpdate(actor, flags, state, dummy);
	}

	/**
	 * After an interface has been opened: walks its components from the root (TypeRegistry.reloadAll)
	 * and starts their model animations.
	 */
	static void reload(Actor[] components, int dummy) {
		// -1 as the parent starts the walk at the root.
		TypeRegistry.reloadAll(components, -1, (short) dummy);
	}

	/**
	 * Draws a level of interface components as AbstractSound.enable does; DateUtils.refresh draws
	 * the dragged component with it, parentId being InterfaceRenderer.DRAG_LAYER.
	 */
	static void drawLayer(Actor[] components, int parentId, int x, int y, int width, int height, int scrollX,
			int scrollY, int slot, boolean root, int dummy) {
		AbstractSound.enable(components, parentId, x, y, width, height, scrollX, scrollY, slot, root, dummy);
	}
}
