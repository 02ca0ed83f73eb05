package unnamed;

/**
 * Queued task that reports a Level notice to the server as a player-action packet carrying the
 * notice's number.
 */
public class TaskAdapter extends PlayerAction {

    TaskAdapter(Level notice) {
        // The index is read once here, so later changes to the notice are not sent.
        super(notice.getIndex());
    }
}
