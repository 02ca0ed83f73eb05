package unnamed;

/**
 * A view of the world map (Config.defaultView, made Config.currentView while the map is drawn):
 * what the map renderer keeps of its drawn blocks, sprites and labels (Config.imageCache,
 * spriteCache and textCache). update ages them once a frame, so that what the view no longer
 * shows is only softly held; a block that memory needs is drawn again when it comes back into
 * view.
 */
public class MapView {

	/**
	 * Ages the view's cached blocks, sprites and labels by one frame; those not used for more than
	 * threshold frames are kept only softly from then on (HashCache.trim).
	 */
	void update(int threshold, int dummy) {
		// All three caches age with the same threshold, so a view's blocks, sprites and labels
		// become soft together.
		Config.imageCache.trim(threshold, 0);
		// Same threshold as the image cache.
		Config.spriteCache.trim(threshold, 0);
		// Same threshold as the image cache.
		Config.textCache.trim(threshold, 0);
	}
}
