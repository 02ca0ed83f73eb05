package unnamed;

/**
 * Resources of one game and language, drawn from three archives and a resource cache.
 */
public class ResourceStore3 {

	final ClientContext game;

	final ClientConfig2 language;

	final Archive2 spriteArchive;

	final Archive2 scriptArchive;

	final Archive2 connectionArchive;

	final ResourceCache resourceCache;

	ResourceStore3(ClientContext game, ClientConfig2 language, Archive2 spriteArchive, Archive2 scriptArchive, Archive2 connectionArchive, ResourceCache resourceCache) {
		this.game = game;
		this.language = language;
		this.spriteArchive = spriteArchive;
		this.scriptArchive = scriptArchive;
		this.connectionArchive = connectionArchive;
		this.resourceCache = resourceCache;
	}
}
