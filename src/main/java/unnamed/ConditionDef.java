package unnamed;

/**
 * A condition that a loc type names (EntityDef.conditionId): it holds while the var bit targetId
 * of the player's vars is set. Read targetId as targetId * 1186810875; -1 means no condition.
 */
public class ConditionDef {

	int targetId;

	ConditionDef(int targetId) {
		// Stored encoded, so targetId * 1186810875 gives the id back.
		this.targetId = targetId * -977139917;
	}

	/** Whether the var bit has a value other than 0; an unknown var bit is not set. */
	boolean isMet(int dummy) {
		// resolveNode is null for an unknown var bit, which reads as not set.
		ValueHolder2 bit = DrawUtils.fontHolder.resolveNode(targetId * 1186810875, 0);
		return bit != null && DrawUtils.fontHolder.queryShort(bit, (short) 0) != 0;
	}
}
