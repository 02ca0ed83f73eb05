package unnamed;

/**
 * One spot-animation slot of an actor: the effect id (ConfigRegistry.effects), -1 when the slot
 * is empty, and the animator playing it. AlphaSource.updateActorAnimations clears finished slots.
 */
public class AnimSlot {
	/** Effect id, stored as id * -1386773949; -1 (1386773949 stored) for none. */
	public int animId = 1386773949;

	/** Plays the effect's animation on the actor. */
	public final Animator target;

	/**
	 * target is final, so a slot keeps one animator for life and is reused by changing animId.
	 */
	AnimSlot(PanelHost host) {
		target = new OverlayRenderer(host, false);
	}
}
