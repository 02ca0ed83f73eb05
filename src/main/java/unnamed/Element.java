package unnamed;

/**
 * The kind of source a loading step waits on. Slot.attach accepts a SlotSource only when the
 * source's getSlot reports the same kind as the step.
 */
public class Element {
    /** A whole archive (Archive). */
    public static final Element ELEMENT_M = new Element();
    /** A native library. */
    public static final Element ELEMENT_J = new Element();
    /** A named group of an archive, as ScriptOps7 waits for it (the huffman table). */
    public static final Element ELEMENT_C = new Element();
    /** A named group of an archive, as Renderer waits for it (the details group). */
    public static final Element ELEMENT_K = new Element();
    /** The kind NamedSource (a native library lookup) reports. */
    public static final Element EMPTY = ELEMENT_J;
    /** The kind ScriptOps7 reports. */
    public static final Element DEFAULT = ELEMENT_C;

    /**
     * Kinds are compared by identity. EMPTY and DEFAULT are the same objects as ELEMENT_J and
     * ELEMENT_C.
     */
    Element() {
    }
}
