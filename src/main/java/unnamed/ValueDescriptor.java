package unnamed;

/**
 * One named parameter of an effect (WidgetGroup), built from its TileDefinition. The toolkits
 * subclass it to find and keep the parameter's location in each technique of the effect.
 */
public abstract class ValueDescriptor extends CursorHandler {
	final TileDefinition definition;

	ValueDescriptor(TileDefinition definition) {
		// Kept for the descriptor's whole life; uniformName reads it on every call.
		this.definition = definition;
	}

	/**
	 * The parameter's name as the shader source spells it.
	 */
	String uniformName(int unused) {
		// Returned as stored, with no change of case and no prefix.
		return definition.nameA;
	}

	/**
	 * Looks the parameter up in technique index and keeps its location; false when the technique
	 * does not use it.
	 */
	public abstract boolean loadUniform(int index);

	public abstract boolean cacheUniform(int index);

	/**
	 * The location kept for technique index by loadUniform or cacheUniform.
	 */
	public abstract int getLocation(int index);

	public abstract int getLocationAt(int index);

	public abstract int getUniform(int index);
}
