package unnamed;

public class SourceHandle extends OverlayRenderer {

    /**
     * Public and unset here, so callers assign it.
     */
    public int index;

    /**
     * Always passes false to the superclass.
     */
    public SourceHandle(ObjectSlot slot) {
        super(slot, false);
    }
}
