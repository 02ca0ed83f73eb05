package unnamed;

/**
 * A cube-map texture that a hardware toolkit built from six square faces.
 */
public class CubeTexture {

	/** The toolkit's texture id. */
	final long texture;

	CubeTexture(long texture) {
		this.texture = texture;
	}
}
