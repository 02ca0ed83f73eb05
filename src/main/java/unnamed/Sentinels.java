package unnamed;

/**
 * The "no component" value that the drag code (Context.updateDrag) compares drag sources and
 * parents with.
 */
public class Sentinels {
    /** No component; it is null, so a missing source or parent compares equal to it. */
    static final Actor NONE = null;
}
