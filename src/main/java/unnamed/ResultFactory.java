package unnamed;

/**
 * Lists the values that a component's config entries decode their mode byte into.
 */
public class ResultFactory {
    /** The three ModeFlag3 values, which VarCondition.findByCode picks from by code. */
    static ModeFlag3[] createModeFlagArray(int dummy) {
        // values() returns a new array on each call.
        return ModeFlag3.values();
    }
}
