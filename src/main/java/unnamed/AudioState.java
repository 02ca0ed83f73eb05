/*
 * Holds an id, four arrays with one entry per model (vertexIds, weights and two three-column int
 * tables) and two optional short arrays. One constructor stores caller-supplied arrays by
 * reference. The other builds the per-model arrays from an ObjectDefinition6: it copies the id
 * list and the short lists in, and allocates the rest empty. lookupKind maps an int to one of
 * three DisplayMode2 constants.
 */
package unnamed;

public class AudioState {

	float[] weights;
	public int[] vertexIds;
	int[][] faceInfo;
	int[][] faceExtra;
	public long uid;
	public short[] faceAlphas;
	public short[] faceTextures;
	static int[] scratchInts;
	static RecordStore sharedCache;

	public static DisplayMode2 lookupKind(int i, byte unused) {
		try {
			// Each constant's value is multiplied by -1009806571 before the comparison, so i must
			// equal that product. An int that matches none of the three gives null. The byte
			// parameter is not read.
			if (DisplayMode2.ZERO.value * -1009806571 == i)
				return DisplayMode2.ZERO;
			if (-1009806571 * DisplayMode2.ONE.value == i)
				return DisplayMode2.ONE;
			if (i == -1009806571 * DisplayMode2.TWO.value)
				return DisplayMode2.TWO;
			return null;
		} catch (RuntimeException runtimeexception) {
			throw ColourTables.wrapException(runtimeexception, "xq.m(" + ')');
		}
	}

	public AudioState(long uid, int[] vertexIds, float[] weights, int[][] faceInfo, int[][] faceExtra, short[] faceAlphas, short[] faceTextures) {
		try {
			// The stored uid is the argument multiplied by 7399085059860748217L, with long
			// overflow wrapping, so readers of the field see the product and not the value passed
			// in.
			this.uid = uid * 7399085059860748217L;
			this.vertexIds = vertexIds;
			this.weights = weights;
			this.faceInfo = faceInfo;
			this.faceExtra = faceExtra;
			this.faceAlphas = faceAlphas;
			this.faceTextures = faceTextures;
		} catch (RuntimeException runtimeexception) {
			throw ColourTables.wrapException(runtimeexception, "xq.<init>(" + ')');
		}
	}


	public AudioState(ObjectDefinition6 itemDefinition, boolean bool) {
		try {
			// bool picks the source list: modelIds when true, models otherwise. All four per-model
			// arrays take that list's length, but only vertexIds is filled, so weights stay 0.0
			// and the table rows stay zero.
			if (bool) {
				vertexIds = new int[itemDefinition.modelIds.length];
				weights = new float[itemDefinition.modelIds.length];
				faceInfo = new int[itemDefinition.modelIds.length][3];
				faceExtra = new int[itemDefinition.modelIds.length][3];
				System.arraycopy(itemDefinition.modelIds, 0, vertexIds, 0, vertexIds.length);
			} else {
				vertexIds = new int[itemDefinition.models.length];
				weights = new float[itemDefinition.models.length];
				faceInfo = new int[itemDefinition.models.length][3];
				faceExtra = new int[itemDefinition.models.length][3];
				System.arraycopy(itemDefinition.models, 0, vertexIds, 0, vertexIds.length);
			}
			// The two short arrays are copied only when the definition has them; otherwise
			// faceAlphas and faceTextures stay null.
			if (null != itemDefinition.recolorTo) {
				faceAlphas = new short[itemDefinition.recolorTo.length];
				System.arraycopy(itemDefinition.recolorTo, 0, faceAlphas, 0, faceAlphas.length);
			}
			if (itemDefinition.textureTo != null) {
				faceTextures = new short[itemDefinition.textureTo.length];
				System.arraycopy(itemDefinition.textureTo, 0, faceTextures, 0, faceTextures.length);
			}
		} catch (RuntimeException runtimeexception) {
			throw ColourTables.wrapException(runtimeexception, "xq.<init>(" + ')');
		}
	}
}
