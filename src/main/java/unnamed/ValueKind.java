package unnamed;

/**
 * Which of the script stacks a variable's values live on: int, long or object.
 */
public class ValueKind {
	public static final ValueKind IntValue = new ValueKind();
	public static final ValueKind LongValue = new ValueKind();
	public static final ValueKind ObjectValue = new ValueKind();

	ValueKind() {
	}
}
