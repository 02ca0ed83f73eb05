package unnamed;

/**
 * Tick counter of the component drag (Context.updateDrag): it grows by one on every tick of a
 * drag, and the drag starts once it passes the component's drag delay.
 */
public class ClientTimers {
    /** Ticks since the press, kept encoded; read as {@code tempIndex * 1509429439}. */
    static int tempIndex;
}
