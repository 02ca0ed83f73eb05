package unnamed;

/**
 * One parameter of a Direct3D effect (NodeBinding). Direct3D shaders come with their constant
 * registers fixed, so the definition lists them per technique: xs holds the vertex-shader
 * register and ys the pixel-shader register of technique i, -1 where that shader lacks the
 * parameter.
 */
public class NodeSprite extends ValueDescriptor {

	final NodeBinding effect;

	NodeSprite(NodeBinding effect, TileDefinition definition) {
		super(definition);
		this.effect = effect;
	}

	/** True when technique index uses the parameter in either of its shaders. */
	@Override
	public boolean loadUniform(int index) {
		return getLocation(index) >= 0 || getLocationAt(index) >= 0;
	}

	@Override
	public boolean cacheUniform(int index) {
		// A parameter is cached exactly when some technique uses it.
		return loadUniform(index);
	}

	/** The vertex-shader register in technique index, -1 when it has none. */
	@Override
	public int getLocation(int index) {
		// An index past the definition's arrays counts as a shader without the parameter, rather
		// than throwing.
		return index < definition.xs.length ? definition.xs[index] : -1;
	}

	/** The pixel-shader register in technique index, -1 when it has none. */
	@Override
	public int getLocationAt(int index) {
		return index < definition.ys.length ? definition.ys[index] : -1;
	}

	@Override
	public int getUniform(int index) {
		// This gives only the vertex-shader register.
		return getLocation(index);
	}
}
