package unnamed;

/**
 * The videos being played (LocalCalendar.requests), seen as one player by the options: it is
 * ready once the Theora decoder is loaded, plays while any video is in the table, and stopping it
 * ends every video (SpriteHolder.flushQueue), which reports each one as over.
 */
public class VideoPlayer {

	public boolean isReady() {
		// Ready depends only on the decoder being loaded, not on any video.
		return EntityDef.nativeLoader.contains("jagtheora", 0);
	}

	public boolean isPlaying() {
		// Any entry in the table at all counts as playing.
		return LocalCalendar.requests.countNodes(0) > 0;
	}

	public void stop() {
		SpriteHolder.flushQueue((byte) 0);
	}
}
