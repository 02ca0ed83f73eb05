package unnamed;

/**
 * Picks the looping movement sound of a player, as ModeFlag2.resolveStatValue does for an NPC from
 * its type; a player's sounds come with its look (NpcAvatar.setAppearance).
 */
public class PlayerSounds {

	/**
	 * The sound for what the player is doing: idleSound with no running animation, runSound or
	 * walkSound for an animation of the look's run or walk set, otherwise actionSound; -1 for none.
	 */
	static int getSoundId(NpcAvatar player, int dummy) {
		int animId = player.animation.getId(0);
		// An ended animation counts as none, so the idle sound returns once a one-off animation
		// finishes.
		if (animId == -1 || player.animation.ended) {
			return player.idleSound;
		}
		AppearanceData set = player.getAppearance(0);
		// The set's fields are encoded, and each is decoded with its own multiplier before
		// comparing.
		if (animId == set.runForward * -1503148783 || animId == set.walkRight * 1122571643
				|| animId == set.runLeft * -1591850491 || animId == set.runRight * -526852481) {
			return player.runSound;
		}
		if (animId == set.walkForward * -504629317 || animId == set.walkBackLeft * 62833745
				|| animId == set.walkLeft * 2130754419 || animId == set.walkBackward * -216997439) {
			return player.walkSound;
		}
		// Any animation outside the walk and run sets, such as an emote, gets actionSound.
		return player.actionSound;
	}
}
