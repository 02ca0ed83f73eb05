package unnamed;

/**
 * Puts a moving entity (a projectile or a spot effect) into one of the client's node lists.
 */
public class SessionHolder extends Node {

	public MovingEntity session;

	/**
	 * Keeps the entity it is given, so a list walk can reach it through this node.
	 */
	SessionHolder(MovingEntity session) {
		this.session = session;
	}
}
