package unnamed;

/**
 * The sound groups of the ambient sounds of the map (ActorHandler.updateAmbientSound): the looping
 * sound of an area and the one-shot sounds picked at random.
 */
public class SoundGroups {

	static final ScriptOps6 ambientLoop = new ScriptOps6();
	static final ScriptOps6 ambientRandom = new ScriptOps6();
}
