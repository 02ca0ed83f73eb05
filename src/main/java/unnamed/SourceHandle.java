package unnamed;

public class SourceHandle extends OverlayRenderer {

    /**
     * Public and unset here, so callers assign it.
     */
    public int index;

    /**
     * Ticks left before the handle's sequence advances and it may be dropped; set by RenderTarget
     * as level * 394233637, read as level * -1543422803.
     */
    public int level;

    /**
     * Always passes false to the superclass.
     */
    public SourceHandle(ObjectSlot slot) {
        super(slot, false);
    }
}
