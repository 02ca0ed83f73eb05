package unnamed;

/**
 * Adds four index lookups to RasterSurface, each returning an Attachment.
 */
public interface DefinitionSource extends RasterSurface {
	Attachment getSpriteByIndex(int index);

	Attachment getTextureByIndex(int index);

	Attachment getModelByIndex(int index);

	Attachment getAnimByIndex(int index);
}
