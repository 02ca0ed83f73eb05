/*
 * Extends RasterSurface with lookups that turn an int index into an Attachment, paired boolean
 * mode switches, a strided pixel copy, several reset and dispose calls, and three ways to attach a
 * ClickEvent.
 */
package unnamed;

public interface DefinitionSource extends RasterSurface {
	Attachment getSpriteByIndex(int index);

	Attachment getTextureByIndex(int index);

	Attachment getModelByIndex(int index);

	Attachment getAnimByIndex(int index);

	void setWrapMode(boolean wrapS, boolean wrapT);

	void setSmoothing(boolean smoothU, boolean smoothV);

	void drawPixelsTinted(int x, int y, int width, int height, int[] pixels, int offset, int stride);

	void resetState();

	void resetAll();

	void resetBuffers();

	void disposeSafely();

	void disposeQuietly();

	void attachToCache(ClickEvent entry);

	void attachToQueue(ClickEvent entry);

	void attachTo(ClickEvent node);
}
