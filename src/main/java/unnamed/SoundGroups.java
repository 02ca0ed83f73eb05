package unnamed;

/**
 * The sound groups of the ambient sounds of the map (ActorHandler.updateAmbientSound): the looping
 * sound of an area and the one-shot sounds picked at random; and the group of the animation sounds.
 */
public class SoundGroups {

	/**
	 * Loop and one-shot ambient sounds are kept in separate groups.
	 */
	static final ScriptOps6 ambientLoop = new ScriptOps6();
	static final ScriptOps6 ambientRandom = new ScriptOps6();
	/** The sounds of animation frames (LoadOptions.frameSounds), played where the animated entity stands. */
	static final ScriptOps6 animation = new ScriptOps6();
}
