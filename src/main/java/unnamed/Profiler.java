package unnamed;

/**
 * Times the sections of the client's loop: each mark ends the section before it, whose length
 * it keeps, and starts the next.
 */
public class Profiler {

	/** When the last mark was set, by System.nanoTime. */
	long lastMark = System.nanoTime();
	/** How long the section that the last mark ended took, in nanoseconds. */
	long lastSection;

	/** Ends the running section and starts the next. */
	void mark(int dummy) {
		long now = System.nanoTime();
		// The first section runs from when the profiler was made, since lastMark starts at
		// construction.
		lastSection = now - lastMark;
		lastMark = now;
	}
}
