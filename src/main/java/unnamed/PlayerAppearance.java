package unnamed;

/**
 * How a player looks: the model of each body part, or the NPC type the player is transformed
 * into. Int fields are stored encoded; read them with the multipliers used here.
 */
public class PlayerAppearance {
	/** NPC type shown instead of the body, -1 for none; read as transformId * -614581637. */
	public int transformId = -1 * -947219277;
	/** Model file of each body part, -1 for an empty part. */
	public int[] bodyModels;
	/** Movement animation set (see AppearanceData), -1 for none. */
	public int animationSet = -1;
	/**
	 * Whether the player is female; scripts pick gendered text by it (NamedSource.pickName takes
	 * the second of two strings for a female player).
	 */
	public boolean female;

	/**
	 * The array is kept, not copied, so setPart writes into the caller's array.
	 */
	public PlayerAppearance(int[] bodyModels) {
		this.bodyModels = bodyModels;
	}

	/** The model files of the parts that aren't empty. */
	int[] getModelIds() {
		// Counts first so that the result has no spare slots; if every part is empty, the result
		// is an empty array.
		int count = 0;
		for (int id : bodyModels) {
			if (id != -1)
				count++;
		}
		int[] ids = new int[count];
		count = 0;
		for (int id : bodyModels) {
			if (id != -1)
				ids[count++] = id;
		}
		return ids;
	}

	/**
	 * Dresses body part part in identity kit kitId of kits: the part shows the kit's first model,
	 * or nothing when the kit has no models.
	 */
	void setPart(int part, int kitId, ResourceCache4 kits, int dummy) {
		int[] models = kits.getEntry(kitId).modelIds;
		// Only the kit's first model is kept; any other models of the kit are not shown.
		bodyModels[part] = models == null ? -1 : models[0];
	}
}
