package unnamed;

/**
 * Something that yields a cube texture (six square faces) once its parts are ready. Each getter
 * returns null while the cube cannot be built yet, so callers ask again later.
 */
public abstract class CubeTextureSource {

	/**
	 * A null result is not an error, because the faces may be ready on a later call.
	 */
	abstract CubeTexture getCubeTextureLazy();

	abstract CubeTexture getCubeTexture();

	abstract CubeTexture getCubeTextureNow();
}
