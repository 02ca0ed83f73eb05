/*
 * Base for widgets tied to an effect definition found by objectId. Its four readiness and
 * interaction queries each report whether that definition and its renderer model are both ready. A
 * static helper opens PackageRegistry.cacheDirectory, or a default from EntityState when that is
 * null.
 */
package unnamed;

public abstract class TimedAction extends Widget {
	public static Archive2 cacheTable;

	final int radius;

	final int rotation;
	final int objectId;
	public static String statusText;

	@Override
	boolean isEnabled() {
		
		EffectDefinition entry = ConfigRegistry.effects.get(objectId * -561032075, 1232200923);
		// The non-short-circuit & runs both checks on every poll, so the model's isReady is called
		// even while the definition is not loaded.
		return entry.isLoaded(634191772)
				& ArchiveCache.sharedRenderer.get(850723107 * entry.modelId, (byte) -90)
						.isReady(1739813125);
	}

	TimedAction(ByteBuffer2 buffer) {
		
		super(buffer);
		try {
			// Reads an int, an int and a byte, in buffer order after super(buffer).
			objectId = buffer.readInt(1162222719) * -1938498595;
			rotation = buffer.readInt(1162222719) * 27561103;
			radius = buffer.readByte((byte) -73) * 769317929;
		} catch (RuntimeException e) {
			throw ColourTables.wrapException(e, "acr.<init>()");
		}
	}

	@Override
	boolean isReady(byte unused) {
		try {
			EffectDefinition entry = ConfigRegistry.effects.get(objectId * -561032075, 1232200923);
			return entry.isLoaded(-1033543438)
					& ArchiveCache.sharedRenderer.get(850723107 * entry.modelId, (byte) -13)
							.isReady(1172931261);
		} catch (RuntimeException e) {
			throw ColourTables.wrapException(e, "acr.j()");
		}
	}

	@Override
	boolean isInteractive() {
		
		EffectDefinition entry = ConfigRegistry.effects.get(objectId * -561032075, 1232200923);
		return entry.isLoaded(-236896388)
				& ArchiveCache.sharedRenderer.get(850723107 * entry.modelId, (byte) -110)
						.isReady(-163058589);
	}

	@Override
	boolean canFocus() {
		
		EffectDefinition entry = ConfigRegistry.effects.get(objectId * -561032075, 1232200923);
		return entry.isLoaded(-1294226816)
				& ArchiveCache.sharedRenderer.get(850723107 * entry.modelId, (byte) -23)
						.isReady(435753612);
	}

	public static final void showMessage(byte unused) {
		try {
			WorldLink.openUrl(
					PackageRegistry.cacheDirectory != null ? PackageRegistry.cacheDirectory
							: EntityState.resolveDefault(-1679579966),
					false, client.cameraHandle, -1815142638);
		} catch (RuntimeException e) {
			throw ColourTables.wrapException(e, "acr.eg()");
		}
	}

	/** The name that the is-current-name script op compares with (ignoring case); null for none. */
	static String pendingMessage;
}
