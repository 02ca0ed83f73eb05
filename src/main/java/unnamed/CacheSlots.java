package unnamed;

/**
 * The alternative right-click menu font: activeSlot is drawn with Console.font as its metrics
 * when BrowserBridge.altFontEnabled is set; null while none is loaded.
 */
public class CacheSlots {

	/**
	 * Static, so one font serves every menu, and replacing it changes all of them at once.
	 */
	static ResourceEntry activeSlot;
}
