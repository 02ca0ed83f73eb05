package unnamed;

/**
 * A report to the server that MessageBus queues as a notice, alert, info or warning; it is sent
 * (Task.execute) once the game session is up.
 */
public interface GameEvent extends Task {
}
