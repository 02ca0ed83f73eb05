package unnamed;

/**
 * The wall shapes: the straight and corner walls FIRST..FOURTH (0..3) and the diagonal wall TENTH
 * (9), as SceneLoader.isValueInRange tests a shape id against them.
 */
public class StateDef {
	/**
	 * The shapes from rangeStart to rangeEnd form one run; extra lies outside it.
	 */
	static final Config3 rangeStart = Config3.FIRST;
	static final Config3 rangeEnd = Config3.FOURTH;
	static final Config3 extra = Config3.TENTH;
}
