/*
 * Defines fifteen fixed GroupType constants, each built from an ordinal and a code from 100 to
 * 114, and stores both fields scaled by multiplication in the constructor. The five id getters
 * (getId, getIntId, getIndex, getCode, toId) each return code times the same constant, so they all
 * yield one value. values() and list() return equal arrays in one fixed order, a new array per
 * call. Two static script handlers also live here: one calls CommandDispatch.initSubsystems, and
 * the other reads camera state and pushes an angle onto a ScriptState int stack.
 */
package unnamed;

public class GroupType implements HasIntId {
	static final GroupType TYPE_104;

	static final GroupType TYPE_101;

	static final GroupType TYPE_102;

	static final GroupType TYPE_103;

	// Stored multiplied by a constant; multiplying by its inverse gives the real value
	final int code;

	static final GroupType TYPE_106;

	static final GroupType TYPE_111;

	static final GroupType TYPE_107;

	static final GroupType TYPE_105;

	static final GroupType TYPE_109;

	static final GroupType TYPE_110;

	static final GroupType TYPE_100 = new GroupType(7, 100);

	static final GroupType TYPE_112;

	static final GroupType TYPE_113;

	static final GroupType TYPE_114;

	final int ordinal;

	static final GroupType TYPE_108;

	public static Checker activeState;

	public static Renderer renderer;

	static {
		TYPE_101 = new GroupType(6, 101);
		TYPE_102 = new GroupType(1, 102);
		TYPE_103 = new GroupType(10, 103);
		TYPE_104 = new GroupType(8, 104);
		TYPE_105 = new GroupType(13, 105);
		TYPE_106 = new GroupType(4, 106);
		TYPE_107 = new GroupType(9, 107);
		TYPE_108 = new GroupType(12, 108);
		TYPE_109 = new GroupType(3, 109);
		TYPE_110 = new GroupType(11, 110);
		TYPE_111 = new GroupType(2, 111);
		TYPE_112 = new GroupType(5, 112);
		TYPE_113 = new GroupType(14, 113);
		TYPE_114 = new GroupType(0, 114);
	}

	@Override
	public int getId() {
		return this.code * 823137161;
	}

	/**
	 * The order matches neither the declaration order nor the ordinals (TYPE_114, ordinal 0, comes
	 * third), so an index into this array is not the ordinal.
	 */
	static GroupType[] values() {
		return new GroupType[] { TYPE_102, TYPE_111, TYPE_114, TYPE_112, TYPE_101, TYPE_107, TYPE_105, TYPE_100, TYPE_109, TYPE_103, TYPE_110, TYPE_106, TYPE_108, TYPE_104, TYPE_113 };
	}

	@Override
	public int getIntId() {
		return this.code * 823137161;
	}

	/**
	 * Both fields are scaled here, so every constant must be built through this constructor; a
	 * RuntimeException is rewrapped by ColourTables.wrapException with the label yf.<init>().
	 */
	GroupType(int ordinal, int code) {
		try {
			this.ordinal = ordinal * -1899630841;
			this.code = code * 1411404473;
		} catch (RuntimeException exception) {
			throw ColourTables.wrapException(exception, "yf.<init>(" + ')');
		}
	}

	@Override
	public int getIndex(byte dummy) {
		try {
			return this.code * 823137161;
		} catch (RuntimeException exception) {
			throw ColourTables.wrapException(exception, "yf.c(" + ')');
		}
	}

	@Override
	public int getCode() {
		return this.code * 823137161;
	}

	@Override
	public int toId() {
		return this.code * 823137161;
	}

	static GroupType[] list() {
		return new GroupType[] { TYPE_102, TYPE_111, TYPE_114, TYPE_112, TYPE_101, TYPE_107, TYPE_105, TYPE_100, TYPE_109, TYPE_103, TYPE_110, TYPE_106, TYPE_108, TYPE_104, TYPE_113 };
	}

	/**
	 * Ignores both parameters and only calls CommandDispatch.initSubsystems; a RuntimeException
	 * comes back wrapped with the label yf.ajn().
	 */
	static final void resetDefinitions(ScriptState state, int dummy) {
		try {
			CommandDispatch.initSubsystems(1845953325);
		} catch (RuntimeException exception) {
			throw ColourTables.wrapException(exception, "yf.ajn(" + ')');
		}
	}

	// Pushes 0 and the 14-bit angle from the item towards the chosen candidate point
	static final void pushAngleToTarget(ScriptState state, int dummy) {
		try {
			// The popped int is the vertical offset added to the item's position below.
			int offset = (state.intValues[(state.intSpCounter -= 1736754263) * 1482319719]);
			// Runs only while the camera reports ResultCode.following in OptionMode.SINGLE;
			// otherwise the else branch throws, and the catch wraps that exception.
			if (IntLookup.camera.getState((short) -4183) == ResultCode.following && IntLookup.camera.getViewMode(-1905571706) == OptionMode.SINGLE) {
				ItemDefinition item = (ItemDefinition) IntLookup.camera.getItem(1494881253);
				ConnectorWidget widget = (ConnectorWidget) IntLookup.camera.getWidget((byte) 1);
				Position origin = item.getPosition(1482319719);
				Position raised = Position.copy(origin);
				raised.y += (float) offset;
				Position direction = Position.transform(widget.createBrush((short) 128), raised);
				direction.normalize();
				float depth = item.getView(1948027200).getDepth();
				// Results land in the shared Font2.candidates array: a null slot 0 throws, and a
				// null slot 1 means slot 0 is used alone.
				Pathing.computeCandidates(widget.createBrush((short) 128), direction, origin, depth, Font2.candidates);
				Position target;
				if (Font2.candidates[0] == null)
					throw new RuntimeException("");
				else {
					if (Font2.candidates[1] == null)
						target = Font2.candidates[0];
					else {
						float firstDepth = Position.transform(widget.createBrush((short) 128), Font2.candidates[0]).getDepth();
						float secondDepth = Position.transform(widget.createBrush((short) 128), Font2.candidates[1]).getDepth();
						// With two candidates, the one with the larger transformed depth wins and
						// ties keep slot 0; depths 2.0 and 5.0 give candidates[1].
						if (firstDepth < secondDepth)
							target = Font2.candidates[1];
						else
							target = Font2.candidates[0];
					}
					// Only the x and z differences, origin minus target, feed the angle; y plays
					// no part.
					float angle = RenderTarget.atan2Positive(origin.x - target.x, origin.z - target.z, (byte) 12);
					state.intValues[(state.intSpCounter += 1736754263) * 1482319719 - 1] = 0;
					// Masking with 0x3FFF keeps the pushed value in 0..16383, even when the cast
					// result is negative.
					state.intValues[(state.intSpCounter += 1736754263) * 1482319719 - 1] = (int) (angle * 2607.5945876176133D) & 0x3FFF;
				}
			} else
				throw new RuntimeException();
		} catch (RuntimeException exception) {
			throw ColourTables.wrapException(exception, "yf.ake(" + ')');
		}
	}
}
