/*
 * Lazily builds a six-face cube texture from the definition found under textureId and caches it,
 * so later calls return the same object. Each getter reads six face ids from the definition's
 * slotValues and has ClientSettings check each face's shape at a square edge size taken from
 * pendingCount. It then samples each face into an int array, checks the length and hands the six
 * arrays to the context's buildCubeTexture. A missing definition, negative face id, failed check
 * or wrong-sized face returns null without caching, so the next call starts over. The face arrays
 * are static and shared by every instance.
 */
package unnamed;

public class CubeMapTextureLoader extends CubeTextureSource {
	/**
	 * Instance cache
	 */
	CubeTexture cubeTexture;

	/**
	 * Injected context
	 */
	final ClientBootstrap2 context;

	/**
	 * The resource index
	 */
	final int textureId;

	/**
	 * Temporary face indices
	 */
	static final int[] faceIndices = new int[6];

	/**
	 * Temporary face data
	 */
	static final int[][] faceData = new int[6][];

	/**
	 * Null means the texture could not be built yet; a later call retries from the lookup.
	 */
	@Override
	CubeTexture getCubeTextureLazy() {
		if (cubeTexture == null) {
			ClientSettings settings = context.settings;
			// get yields null when no definition exists for textureId.
			Dispatcher dispatch = context.definitions.get(textureId, -1671346046);
			if (dispatch == null) {
				return null;
			}

			if (dispatch.slotValues == null) {
				return null;
			}

			// Exactly six entries are copied; a slotValues array shorter than six would throw
			// ArrayIndexOutOfBoundsException.
			faceIndices[0] = dispatch.slotValues[0];
			faceIndices[1] = dispatch.slotValues[1];
			faceIndices[2] = dispatch.slotValues[2];
			faceIndices[3] = dispatch.slotValues[3];
			faceIndices[4] = dispatch.slotValues[4];
			faceIndices[5] = dispatch.slotValues[5];

			// All six faces must pass checkShape before any sampling starts, so one failing face
			// stops the build early.
			for (int idx = 0; idx < 6; idx++) {
				if (faceIndices[idx] < 0) {
					return null;
				}

				// The same value, pendingCount times its key, is passed as both width and height,
				// so each face is square.
				if (!settings.checkShape(faceIndices[idx],
									  DisplayMode.MODE_NONE, 1.0f, (dispatch.pendingCount * 608905203),
									  (dispatch.pendingCount * 608905203), false, 1040072778)) {
					return null;
				}
			}

			for (int idx = 0; idx < 6; idx++) {
				faceData[idx] = settings.sampleInts(faceIndices[idx], 1.0f, (dispatch.pendingCount * 608905203), (dispatch.pendingCount * 608905203), false, 1120193440);
				// Each face must hold exactly edge times edge ints; for example an edge of 64
				// needs 4096 entries, and any other length aborts.
				if (faceData[idx] == null || faceData[idx].length != (dispatch.pendingCount * 608905203) * (dispatch.pendingCount * 608905203)) {
					return null;
				}
			}

			// chatMode is passed as true when non-zero; only this successful path sets the cache.
			cubeTexture = context.buildCubeTexture((dispatch.pendingCount * 608905203), dispatch.chatMode != 0, faceData);
		}

		return cubeTexture;
	}

	/**
	 * Nothing loads here; the first getter call does the work.
	 */
	CubeMapTextureLoader(ClientBootstrap2 context, int resourceIndex) {
		this.context = context;
		this.textureId = resourceIndex;
	}

	/**
	 * Runs the same steps as getCubeTextureLazy.
	 */
	@Override
	CubeTexture getCubeTexture() {
		if (cubeTexture == null) {
			ClientSettings settings = context.settings;
			Dispatcher dispatch = context.definitions.get(textureId, -1208973707);
			if (dispatch == null) {
				return null;
			}

			if (dispatch.slotValues == null) {
				return null;
			}

			faceIndices[0] = dispatch.slotValues[0];
			faceIndices[1] = dispatch.slotValues[1];
			faceIndices[2] = dispatch.slotValues[2];
			faceIndices[3] = dispatch.slotValues[3];
			faceIndices[4] = dispatch.slotValues[4];
			faceIndices[5] = dispatch.slotValues[5];

			for (int idx = 0; idx < 6; idx++) {
				if (faceIndices[idx] < 0) {
					return null;
				}

				if (!settings.checkShape(faceIndices[idx],
									  DisplayMode.MODE_NONE, 1.0f, (dispatch.pendingCount * 608905203),
									  (dispatch.pendingCount * 608905203), false, 1406108493)) {
					return null;
				}
			}

			for (int idx = 0; idx < 6; idx++) {
				faceData[idx] = settings.sampleInts(faceIndices[idx], 1.0f, (dispatch.pendingCount * 608905203), (dispatch.pendingCount * 608905203), false, 1404075411);
				if (faceData[idx] == null || faceData[idx].length != (dispatch.pendingCount * 608905203) * (dispatch.pendingCount * 608905203)) {
					return null;
				}
			}

			cubeTexture = context.buildCubeTexture((dispatch.pendingCount * 608905203), dispatch.chatMode != 0, faceData);
		}

		return cubeTexture;
	}

	/**
	 * Runs the same steps as getCubeTextureLazy.
	 */
	@Override
	CubeTexture getCubeTextureNow() {
		if (cubeTexture == null) {
			ClientSettings settings = context.settings;
			Dispatcher dispatch = context.definitions.get(textureId, 1892832025);
			if (dispatch == null) {
				return null;
			}

			if (dispatch.slotValues == null) {
				return null;
			}

			faceIndices[0] = dispatch.slotValues[0];
			faceIndices[1] = dispatch.slotValues[1];
			faceIndices[2] = dispatch.slotValues[2];
			faceIndices[3] = dispatch.slotValues[3];
			faceIndices[4] = dispatch.slotValues[4];
			faceIndices[5] = dispatch.slotValues[5];

			for (int idx = 0; idx < 6; idx++) {
				if (faceIndices[idx] < 0) {
					return null;
				}

				if (!settings.checkShape(faceIndices[idx],
									  DisplayMode.MODE_NONE, 1.0f, (dispatch.pendingCount * 608905203),
									  (dispatch.pendingCount * 608905203), false, -834210671)) {
					return null;
				}
			}

			for (int idx = 0; idx < 6; idx++) {
				faceData[idx] = settings.sampleInts(faceIndices[idx], 1.0f, (dispatch.pendingCount * 608905203), (dispatch.pendingCount * 608905203), false, 950095952);
				if (faceData[idx] == null || faceData[idx].length != (dispatch.pendingCount * 608905203) * (dispatch.pendingCount * 608905203)) {
					return null;
				}
			}

			cubeTexture = context.buildCubeTexture((dispatch.pendingCount * 608905203), dispatch.chatMode != 0, faceData);
		}

		return cubeTexture;
	}
}
