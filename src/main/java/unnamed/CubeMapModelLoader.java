/*
 * Lazily builds a six-face cube model from the definition found under fileId and caches it, so
 * later calls return the same object. Each getter reads six face ids from the definition's
 * slotValues and has ClientSettings prepare every face at a square edge size taken from
 * pendingCount. It then loads each face's pixels, checks their length and constructs the
 * CubeModel. A missing definition, negative face id, failed prepare or wrong-sized face returns
 * null without caching, so the next call starts over. The face arrays are static and shared by
 * every instance.
 */
package unnamed;

public class CubeMapModelLoader extends CubeModelSource {
	/**
	 * Instance cache
	 */
	CubeModel cubeTexture;

	/**
	 * Injected context
	 */
	final RenderContext context;

	/**
	 * The file index
	 */
	final int fileId;

	/**
	 * Temporary face indices
	 */
	static final int[] faceIndices = new int[6];

	/**
	 * Temporary face data
	 */
	static final int[][] faceData = new int[6][];

	/**
	 * Null from here means the model could not be built yet; callers may call again later.
	 */
	@Override
	CubeModel getCubeModel() {
		// Only a successful build sets the cache; every early return leaves it null.
		if (cubeTexture == null) {
			ClientSettings settings = context.settings;
			// get yields null when no definition exists for fileId.
			Dispatcher dispatch = context.definitions.get(fileId, -87474175);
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

			// All six faces must pass prepare before any pixels are loaded, so one failing face
			// stops the build early.
			for (int idx = 0; idx < 6; idx++) {
				if (faceIndices[idx] < 0) {
					return null;
				}

				// The same value, pendingCount times its key, is passed as both width and height,
				// so each face is square.
				if (!settings.prepare(faceIndices[idx],
									  DisplayMode.MODE_NONE, 1.0f, (dispatch.pendingCount * 608905203),
									  (dispatch.pendingCount * 608905203), false, 1307811630)) {
					return null;
				}
			}

			for (int idx = 0; idx < 6; idx++) {
				faceData[idx] = settings.loadPixels(faceIndices[idx], 1.0f, (dispatch.pendingCount * 608905203), (dispatch.pendingCount * 608905203), false, -228073223);
				// Each face must hold exactly edge times edge ints; for example an edge of 128
				// needs 16384 entries, and any other length aborts.
				if (faceData[idx] == null || faceData[idx].length != (dispatch.pendingCount * 608905203) * (dispatch.pendingCount * 608905203)) {
					return null;
				}
			}

			// chatMode is passed as true when non-zero, along with the edge size and the six face
			// arrays.
			cubeTexture = new CubeModel(context, Console.LEVEL_NINE, ScreenMode2.CUBE_FORMAT, (dispatch.pendingCount * 608905203), dispatch.chatMode != 0, faceData);
		}

		return cubeTexture;
	}

	/**
	 * Runs the same steps as getCubeModel.
	 */
	@Override
	CubeModel getCubeModelLazy() {
		if (cubeTexture == null) {
			ClientSettings settings = context.settings;
			Dispatcher dispatch = context.definitions.get(fileId, 157182804);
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

				if (!settings.prepare(faceIndices[idx],
									  DisplayMode.MODE_NONE, 1.0f, (dispatch.pendingCount * 608905203),
									  (dispatch.pendingCount * 608905203), false, 1054746015)) {
					return null;
				}
			}

			for (int idx = 0; idx < 6; idx++) {
				faceData[idx] = settings.loadPixels(faceIndices[idx], 1.0f, (dispatch.pendingCount * 608905203), (dispatch.pendingCount * 608905203), false, 490523017);
				if (faceData[idx] == null || faceData[idx].length != (dispatch.pendingCount * 608905203) * (dispatch.pendingCount * 608905203)) {
					return null;
				}
			}

			cubeTexture = new CubeModel(context, Console.LEVEL_NINE, ScreenMode2.CUBE_FORMAT, (dispatch.pendingCount * 608905203), dispatch.chatMode != 0, faceData);
		}

		return cubeTexture;
	}

	/**
	 * Runs the same steps as getCubeModel.
	 */
	@Override
	CubeModel getCubeModelNow() {
		if (cubeTexture == null) {
			ClientSettings settings = context.settings;
			Dispatcher dispatch = context.definitions.get(fileId, 1319854443);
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

				if (!settings.prepare(faceIndices[idx],
									  DisplayMode.MODE_NONE, 1.0f, (dispatch.pendingCount * 608905203),
									  (dispatch.pendingCount * 608905203), false, -83075049)) {
					return null;
				}
			}

			for (int idx = 0; idx < 6; idx++) {
				faceData[idx] = settings.loadPixels(faceIndices[idx], 1.0f, (dispatch.pendingCount * 608905203), (dispatch.pendingCount * 608905203), false, 182778911);
				if (faceData[idx] == null || faceData[idx].length != (dispatch.pendingCount * 608905203) * (dispatch.pendingCount * 608905203)) {
					return null;
				}
			}

			cubeTexture = new CubeModel(context, Console.LEVEL_NINE, ScreenMode2.CUBE_FORMAT, (dispatch.pendingCount * 608905203), dispatch.chatMode != 0, faceData);
		}

		return cubeTexture;
	}

	/**
	 * Nothing loads here; the first getter call does the work.
	 */
	CubeMapModelLoader(RenderContext context, int resourceIndex) {
		this.context = context;
		this.fileId = resourceIndex;
	}
}
