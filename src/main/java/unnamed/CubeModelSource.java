package unnamed;

/**
 * Supplies a cube-map texture built on demand; each getter returns null while the faces are not
 * ready.
 */
abstract class CubeModelSource {
	/**
	 * Null only means the faces are not ready yet, so ask again later.
	 */
	abstract CubeModel getCubeModel();

	abstract CubeModel getCubeModelLazy();

	abstract CubeModel getCubeModelNow();
}
