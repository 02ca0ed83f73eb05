package unnamed;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.mockito.Mockito.RETURNS_DEFAULTS;
import static org.mockito.Mockito.mock;

import java.nio.file.Path;
import java.util.Arrays;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Scripts encoded in the program's own format (opcodes from the Instruction table) run through
 * Mode4.runScript and the ActionKind op switch.
 */
class ScriptVmTest {

	/** An instruction and its operand, written one-byte or four-byte as the table says. */
	static Object[] op(Instruction inst, int operand) {
		return new Object[] {inst, operand};
	}

	/** A script: empty name, the instructions, then the footer with the local and argument counts. */
	static ScriptLoader script(int intLocals, int intArgs, Object[]... ops) {
		Encoder e = new Encoder().b(0);
		for (Object[] op : ops) {
			Instruction inst = (Instruction) op[0];
			e.s(-1719976835 * inst.opcode);
			// An int[] operand is written as raw bytes, for ops whose operand is more than one
			// number, such as var refs and strings.
			if (op[1] instanceof int[]) {
				e.b((int[]) op[1]);
			} else if (inst.largeOperand) {
				e.i((Integer) op[1]);
			} else {
				e.b((Integer) op[1]);
			}
		}
		// count, int/string/long locals, int/string/long args, no switch tables, footer length 1
		e.i(ops.length).s(intLocals, 0, 0, intArgs, 0, 0).b(0).s(1);
		return ScriptOps8.createReader(e.bytes(), (byte) 0);
	}

	/** A var op: its operand is the var's domain, its id in two bytes and 0 (the frame's own map). */
	static Object[] var(Instruction inst, ValueReader domain, int id) {
		return new Object[] {inst, new int[] {domain.getIndex((byte) 0), id >> 8, id, 0}};
	}

	static ScriptState run(ScriptLoader script, int opLimit) {
		ScriptState state = OptionMode.acquireFrame(0);
		state.intStackM = new int[1601258603 * script.flags];
		Mode4.runScript(script, opLimit, state, 0);
		return state;
	}

	@BeforeEach
	void setUp() {
		// These statics are shared by every run; frameCount starts at 0 so each test can check
		// that its state went back to the pool.
		DrawUtils.fontHolder = new ObjectTable(null, null, 0);
		Font2.frameCount = 0;
	}

	@Test
	void arithmeticAndBranch() {
		// Branching on 0 with operand 2 skips the push of 100 and the first return, so the script
		// leaves 7 + 5 = 12.
		ScriptState state = run(script(0, 0,
				op(Instruction.PUSH_INT, 0),
				op(Instruction.RUN_BRANCH_IF_ZERO, 2),
				op(Instruction.PUSH_INT, 100),
				op(Instruction.RETURN, 0),
				op(Instruction.PUSH_INT, 7),
				op(Instruction.PUSH_INT, 5),
				op(Instruction.ADD_STACK_VALUES, 0),
				op(Instruction.RETURN, 0)), 200000);
		// Exactly one value may be left on the int stack.
		assertEquals(1, 1482319719 * state.intSpCounter);
		assertEquals(12, state.intValues[0]);
		assertEquals(0, 1203577447 * Font2.frameCount, "the run gives its state back to the pool");
	}

	@Test
	void aComparisonTakesItsTwoOperandsOffTheStack() {
		// A bottom value of -1 gives 0 without a component.
		ScriptState state = run(script(0, 0,
				op(Instruction.PUSH_INT, 5),
				op(Instruction.PUSH_INT, -1),
				op(Instruction.COMPARE_STACK, 0),
				op(Instruction.RETURN, 0)), 100);
		// Both operands are consumed and one result is pushed, leaving a single value.
		assertEquals(1, 1482319719 * state.intSpCounter);
		assertEquals(0, state.intValues[0]);
	}

	@Test
	void gosubPassesArgumentsAndReturns() {
		// The callee has one int local and one int argument, so the pushed 3 becomes local 0 and 3
		// + 3 = 6 is returned.
		ScriptLoader callee = script(1, 1,
				op(Instruction.PUSH_INT_LOCAL, 0),
				op(Instruction.PUSH_INT_LOCAL, 0),
				op(Instruction.ADD_STACK_VALUES, 0),
				op(Instruction.RETURN, 0));
		// GOSUB finds the callee by id 77 in this cache.
		ModelLoader.modelCache.put(callee, 77);
		ScriptState state = run(script(0, 0,
				op(Instruction.PUSH_INT, 3),
				op(Instruction.GOSUB, 77),
				op(Instruction.PUSH_INT, 1),
				op(Instruction.ADD_STACK_VALUES, 0),
				op(Instruction.RETURN, 0)), 200000);
		assertEquals(1, 1482319719 * state.intSpCounter);
		// The callee's 6 plus the caller's 1 gives 7.
		assertEquals(7, state.intValues[0]);
		// The long stack is back at its base once the call has returned.
		assertEquals(0, -1018886827 * state.longSp);
	}

	@Test
	void componentOpActsOnTheSelectedComponent() {
		ScriptState state = OptionMode.acquireFrame(0);
		Actor main = new Actor();
		Actor alt = new Actor();
		state.vtA.actor = main;
		state.vtB.actor = alt;
		// operand 1 picks the second reference (vtB)
		Mode4.runScript(script(0, 0,
				op(Instruction.PUSH_INT, 42),
				op(Instruction.CC_SET_ACTOR_VALUE, 1),
				op(Instruction.RETURN, 0)), 200000, state, 0);
		assertEquals(42, 1588155237 * alt.dragThreshold);
		// The unselected reference's actor is left untouched.
		assertEquals(0, main.dragThreshold);
	}

	@Test
	void theGameLoginsReplyIsWhatTheStatusLineReads() {
		// The login screen's login op (StateCheck) starts the game login; the reply so far is
		// what the op that the status line's script runs pushes.
		client.connection = new SlotCache();
		ScriptLoader status = script(0, 0, op(Instruction.PUSH_FIELD_VALUE, 0), op(Instruction.RETURN, 0));
		StateCheck.matches("alice", "", 0);
		assertEquals(3, run(status, 100).intValues[0]);
		StateCheck.matches("alice", "secret", 0);
		assertEquals(-3, run(status, 100).intValues[0]);
		GameState2.mode = 1448084985;
	}

	@Test
	void theWindowModeOpIsSavedForTheNextStart(@TempDir Path dir) {
		// The settings file goes into the cache directory, which here is a temporary one.
		Labels.cacheDirectory = dir.toFile();
		ToggleMessage.sharedSettings = new DataBuffer();
		run(script(0, 0, op(Instruction.PUSH_INT, 2), op(Instruction.POP_AND_APPLY, 0), op(Instruction.RETURN, 0)), 100);
		// The next start reads the file and takes this mode when loading ends (SpanTable).
		DataBuffer next = DataBuffer.read(dir.resolve(DataBuffer.FILE_NAME).toFile());
		assertEquals(2, next.windowMode.getSelectorValue(0));
		assertEquals(2, next.windowedMode.getSelectorValue(0));
	}

	@Test
	void varOpsWriteAndReadTheStoreOfEachDomain() {
		// The var types by file: 0 an int, 1 a string (opcode 6: ValueType ids 0 and 2); var bit 0
		// is bits 4..7 of client var 0 (opcode 1: domain and var; opcode 10: low and high bit).
		Archive2 types = mock(Archive2.class, invocation -> invocation.getMethod().getName().equals("load")
				? new byte[][] {{6, 0, 0}, {6, 2, 0}}[(Integer) invocation.getArgument(1)]
				: RETURNS_DEFAULTS.answer(invocation));
		Archive2 bits = mock(Archive2.class, invocation -> invocation.getMethod().getName().equals("getFile")
				? new byte[] {1, 2, 0, 10, 4, 7, 0} : RETURNS_DEFAULTS.answer(invocation));
		// The registries and stores as loading makes them (SpanTable); the NPC's is the script's NPC's.
		Region.frameMap = ScriptStack.combine(new ValueProvider[] {new ResourceCache2(null, ValueReader.TYPE_M, null, types),
				new ResourceCache2(null, ValueReader.CACHE, null, types),
				new ResourceCache2(null, ValueReader.NPC, null, types)}, 0);
		PoolNode.cachedState = new StateSnapshot(Region.frameMap, bits, false);
		CollisionMap2.sharedRenderer = new ConfigLoader();
		ItemRegistry.itemsByKey = Region.frameMap.map;
		Constants2.cachePool = new CachePool(null);
		ScriptState state = OptionMode.acquireFrame(0);
		// Vars in the NPC domain are read and written through the script's NPC.
		state.contextZ = new NpcInfo(null);
		Mode4.runScript(script(0, 0,
				op(Instruction.PUSH_INT, 5), var(Instruction.VAR_STORE, ValueReader.TYPE_M, 0),
				op(Instruction.PUSH_INT, 6), var(Instruction.VAR_STORE, ValueReader.NPC, 0),
				new Object[] {Instruction.PUSH_CONSTANT, new int[] {0, 'o', 'k', 0}},
				var(Instruction.VAR_STORE, ValueReader.CACHE, 1),
				op(Instruction.PUSH_INT, 9), new Object[] {Instruction.VARBIT_STORE, new int[] {0, 0, 0}},
				var(Instruction.VAR_LOAD, ValueReader.TYPE_M, 0), var(Instruction.VAR_LOAD, ValueReader.NPC, 0),
				new Object[] {Instruction.VARBIT_LOAD, new int[] {0, 0, 0}}, var(Instruction.VAR_LOAD, ValueReader.CACHE, 0),
				var(Instruction.VAR_LOAD, ValueReader.CACHE, 1),
				op(Instruction.RETURN, 0)), 200000, state, 0);
		// 5 and 6 come back from their own domains; varbit 0 reads 9, and client var 0 read whole
		// is 9 << 4 = 144.
		assertArrayEquals(new int[] {5, 6, 9, 9 << 4}, Arrays.copyOf(state.intValues, 1482319719 * state.intSpCounter));
		assertEquals("ok", state.objectValues[0]);
	}

	@Test
	void opLimitStopsALoopingScript() {
		ScriptState state = run(script(0, 0, op(Instruction.JUMP, -1)), 1000);
		// The counter ends one past the limit: the op that exceeds the limit is counted before the
		// run stops.
		assertEquals(1001, 199873715 * Font2.opCounter);
		// A stopped run still gives its state back to the pool.
		assertEquals(0, 1203577447 * Font2.frameCount);
		// Stopped after the jump, one step before instruction 0.
		assertEquals(-1, 1938982693 * state.frameId);
	}

	@Test
	void moveOpsPutAComponentAtTheEndOrTheStartOfItsSiblings() {
		// Three roots of interface 5, drawn in that order; the last is drawn on top and hit first.
		Actor[] roots = new Actor[3];
		for (int i = 0; i < roots.length; i++) {
			roots[i] = new Actor();
			// Each id has interface 5 in the high 16 bits and the child's index in the low 16
			// bits.
			roots[i].id = (5 << 16 | i) * 59445901;
			roots[i].parentId = -1 * -1886535529;
			roots[i].childIndex = -1675954991;
		}
		ComponentInputTest.onlyRoot();
		// The table gets its own copy, so roots keeps the starting order for the assertion.
		ScriptOps2.scriptTable[5] = new ActorFlags(true, roots.clone());
		ScriptState state = OptionMode.acquireFrame(0);
		state.vtA.actor = roots[2];
		state.vtA.flags = ScriptOps2.scriptTable[5];
		// The first by its id to the end, then the current one (the third) to the start.
		Mode4.runScript(script(0, 0,
				op(Instruction.PUSH_INT, 5 << 16),
				op(Instruction.IF_MOVE_TO_FRONT, 0),
				op(Instruction.CC_MOVE_TO_BACK, 0),
				op(Instruction.RETURN, 0)), 200000, state, 0);
		// 0, 1, 2 becomes 1, 2, 0 after the first move, then 2, 1, 0 after the second.
		assertArrayEquals(new Actor[] {roots[2], roots[1], roots[0]}, ScriptOps2.scriptTable[5].getRootActors(0));
	}

	@Test
	void keyDelayOpsFillTheOptionKeyArraysAndOutlineColourSetsTheIcons() {
		ScriptState state = OptionMode.acquireFrame(0);
		Actor component = new Actor();
		state.vtA.actor = component;
		// Option 2's delay, then its time reset (which needs the key arrays that the delay made).
		Mode4.runScript(script(0, 0,
				op(Instruction.PUSH_INT, 2),
				op(Instruction.PUSH_INT, 5),
				op(Instruction.CC_SET_KEY_DELAY, 0),
				op(Instruction.PUSH_INT, 2),
				op(Instruction.CC_RESET_KEY_TIME, 0),
				op(Instruction.PUSH_INT, 0xff00ff),
				op(Instruction.CC_SET_OUTLINE_COLOUR, 0),
				op(Instruction.RETURN, 0)), 200000, state, 0);
		// Option 2 fills index 1 of the arrays.
		assertEquals(5, component.frameDelays[1]);
		assertEquals(11, component.animFrames.length);
		// Resetting the key time leaves Integer.MAX_VALUE in the option's slot.
		assertEquals(Integer.MAX_VALUE, component.entryTimes[1]);
		assertEquals(0xff00ff, component.colour2 * 1143403757);
		assertTrue(component.hasAnimation);
	}
}
