/*
 * Checked exception with an empty message that keeps the TextureIds it relates to.
 */
package unnamed;

public class SceneLoadException extends Exception {

	final TextureIds owner;

	SceneLoadException(TextureIds textureIds, int offset, int offset1) {
		super("");
		owner = textureIds;
	}
}
