package unnamed;

/**
 * The full world list that a world-list archive of format 2 carries when its flag byte is 1:
 * locations, then the worlds themselves (LocationTable), before the per-world counts.
 */
public class OptionalSection {

    /** Reads the section; ExperienceTracker.loadTables does the decoding. */
    static void read(ByteBuffer2 buffer, int dummy) {
        // Narrowing dummy to short keeps only its low 16 bits.
        ExperienceTracker.loadTables(buffer, (short) dummy);
    }
}
