/*
 * Drives each definition store with a mocked archive that returns one fixed byte array for every
 * file and counts those reads, so a test sees both what the decoder makes of the bytes and that a
 * second load by the same id hands back the cached object without reading again. Stores built with
 * the members flag false are expected to drop members-only content the bytes still carry, while
 * the same bytes through a members store keep it. The note test decodes three items directly and
 * links them, and the npc test mocks the varbit lookup that picks a variant.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.mockito.Mockito.RETURNS_DEFAULTS;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.when;

import java.util.concurrent.atomic.AtomicInteger;
import org.junit.jupiter.api.Test;

/**
 * Each store reads its type from the archive in the store's own format, caches it by id and
 * applies its members rules.
 */
class DefinitionStoresTest {

	/**
	 * One counter serves every archive a test makes; JUnit creates a fresh test instance per
	 * method, so it starts at zero in each test.
	 */
	private final AtomicInteger reads = new AtomicInteger();

	/** An archive whose every file is data; reads are counted. */
	private Archive2 archiveOf(byte[] data) {
		// The default answer returns the data for any archive method declared to return byte[] and
		// counts the call; every other method gets Mockito's defaults such as zero, false or null.
		return mock(Archive2.class, invocation -> {
			if (invocation.getMethod().getReturnType() == byte[].class) {
				reads.incrementAndGet();
				return data;
			}
			return RETURNS_DEFAULTS.answer(invocation);
		});
	}

	@Test
	void locStoreDecodesCachesAndHidesMembersContentOnFreeWorlds() {
		// Each opcode is followed by its operands and a 0 byte ends the record; the asserts below
		// fix what each opcode sets.
		byte[] loc = new Encoder().b(2).str("Door").b(30).str("Open").b(1, 1, 0, 2).s(100, 101).b(17, 60).s(5)
				.b(90, 0).bytes();
		DefinitionStore free = new DefinitionStore(null, ClientConfig2.English, false, archiveOf(loc), null);
		EntityDef def = free.loadDefinition(42, 0);
		assertEquals(42, def.id * -2079513015);
		assertEquals("Door", def.name);
		assertEquals(0, def.clipType * -309513503);
		assertEquals(5, def.iconId * 8166631);
		assertTrue(def.supportsType(0, 0));
		assertFalse(def.supportsType(10, 0));
		// On a free world the option names and model lists are dropped though the bytes carry
		// them; the members store below keeps both.
		assertNull(def.names);
		assertNull(def.models);
		assertSame(def, free.loadDefinition(42, 0));
		// Two loads with one read show that the second came from the cache.
		assertEquals(1, reads.get());

		DefinitionStore members = new DefinitionStore(null, ClientConfig2.English, true, archiveOf(loc), null);
		EntityDef kept = members.loadDefinition(42, 0);
		assertEquals("Open", kept.names[0]);
		assertArrayEquals(new int[] {100, 101}, kept.models[0]);
	}

	@Test
	void itemStoreStripsRestrictedItemsOnFreeWorlds() {
		byte[] item = new Encoder().b(2).str("Rune sword").b(12).i(32000).b(35).str("Wield").b(65, 91, 0).bytes();
		DefinitionStore2 free = new DefinitionStore2(null, ClientConfig2.English, false, null, archiveOf(item), null);
		ObjectDefinition2 stripped = free.loadDefinition(3, (short) 0);
		assertEquals("Rune sword", stripped.name);
		// A free world zeroes the item's value, clears enabled and drops its option, but keeps the
		// name.
		assertEquals(0, stripped.value * 142216489);
		assertFalse(stripped.enabled);
		assertNull(stripped.options[0]);

		DefinitionStore2 members = new DefinitionStore2(null, ClientConfig2.English, true, null, archiveOf(item), null);
		ObjectDefinition2 kept = members.loadDefinition(3, (short) 0);
		assertEquals(32000, kept.value * 142216489);
		assertTrue(kept.enabled);
		assertEquals("Wield", kept.options[0]);
	}

	@Test
	void notesTakeTheLinkedItemsNameAndValueAndTheTemplatesModel() {
		ObjectDefinition2 sword = new ObjectDefinition2();
		sword.options = new String[5];
		sword.actions = new String[5];
		sword.decode(new ByteBuffer2(new Encoder().b(1).s(50).b(2).str("Rune sword").b(12).i(32000).b(16)
				.b(35).str("Wield").b(0).bytes()), 0);
		ObjectDefinition2 paper = new ObjectDefinition2();
		paper.decode(new ByteBuffer2(new Encoder().b(1).s(60).b(0).bytes()), 0);
		ObjectDefinition2 note = new ObjectDefinition2();
		// Opcodes 97 and 98 give the note its link id 1 and template id 2, read back below.
		note.decode(new ByteBuffer2(new Encoder().b(97).s(1).b(98).s(2).b(0).bytes()), 0);
		assertEquals(1, note.firstLinkId * -1365591143);
		assertEquals(2, note.firstTemplateId * -2142812803);
		// Per the asserts, the note takes name and value 32000 from the first argument and model
		// 60 from the second, and gets no option although the sword carries Wield.
		note.applyFirstLink(sword, paper, 0);
		assertEquals("Rune sword", note.name);
		assertTrue(note.members);
		assertEquals(32000, note.value * 142216489);
		assertEquals(60, note.modelId);
		assertNull(note.options[0]);
	}

	@Test
	void npcStoreDecodesAndPicksVariantsByVarbit() {
		byte[] npc = new Encoder().b(2).str("Guard").b(30).str("Talk-to").b(1, 2).s(10, 11).b(95).s(21)
				.b(110).s(3, 65535, 65535, 65535, 65535).b(118).s(4, 65535, 30).b(1).s(20, 21).b(0).bytes();
		DefinitionLoader loader = new DefinitionLoader(null, ClientConfig2.English, true, archiveOf(npc), null);
		ObjectDefinition6 guard = loader.loadDefinition(9, 0);
		assertEquals(9, guard.id * 721052173);
		assertEquals("Talk-to", guard.options[0]);
		assertArrayEquals(new int[] {10, 11}, guard.modelIds);
		assertEquals(21, guard.combatLevel * 8317645);
		// The 65535 entries come back as -1, so slot 1 reads -1 while slot 0 keeps 3.
		assertEquals(3, guard.getParamRaw(0, 0));
		assertEquals(-1, guard.getParamRaw(1, 0));
		assertSame(guard, loader.loadDefinition(9, 0));

		SceneContext context = mock(SceneContext.class);
		ValueQuery vars = mock(ValueQuery.class);
		ValueHolder2 varbit = mock(ValueHolder2.class);
		when(context.resolveNode(4, 0)).thenReturn(varbit);
		// Consecutive stubbing answers the first query with 1 and every later one with 5, so the
		// two calls below see different varbit values: 1 picks variant 21 and 5 picks 30.
		when(vars.queryShort(varbit, (short) 0)).thenReturn(1, 5);
		assertEquals(21, guard.getChildForContext(context, vars, 0).id * 721052173);
		assertEquals(30, guard.getChildForContext(context, vars, 0).id * 721052173);
	}

	@Test
	void paramStoreDecodesTypesAndMarksWhichToStripOnFreeWorlds() {
		byte[] param = new Encoder().b(1, 's').b(5).str("none").b(4, 0).bytes();
		Checker params = new Checker(null, ClientConfig2.English, archiveOf(param));
		LookupResult type = params.lookup(3, 0);
		assertTrue(type.isSolidFlag());
		assertEquals("none", type.text);
		assertFalse(type.solid);
		assertSame(type, params.lookup(3, 0));
		// Still one read after two lookups of id 3, so the second came from the cache.
		assertEquals(1, reads.get());

		// These bytes have no opcode 4, and the type stays solid, unlike the first record whose
		// opcode 4 carries 0.
		LookupResult plain = new Checker(null, ClientConfig2.English, archiveOf(new Encoder().b(2).i(77).b(0).bytes()))
				.lookup(4, 0);
		assertEquals(77, plain.value * 2015998927);
		assertTrue(plain.solid);
	}

	@Test
	void movementSetAndSequenceDecode() {
		byte[] set = new Encoder().b(1).s(808).b(2).s(824).b(8).s(65535).b(26, 2, 0, 1).s(4, 0, 6).b(0).bytes();
		AppearanceData appearance = new ResourceStore(null, ClientConfig2.English, archiveOf(set), null).loadEntry(1, 0);
		assertEquals(808, appearance.getAnim(0));
		assertEquals(824, appearance.runForward * -1503148783);
		// A stored 65535 decodes to -1, as the walkBackward assert shows.
		assertEquals(-1, appearance.walkBackward * -216997439);
		assertNull(appearance.offsetsA[0]);
		assertArrayEquals(new int[] {4, 0, 6}, appearance.offsetsA[1]);

		byte[] seq = new Encoder().b(1).s(2).i(0x10001, 0x10002).s(4, 6).b(10, 1, 0).bytes();
		ResourceCache sequences = new ResourceCache(null, ClientConfig2.English, archiveOf(seq), null, null, null);
		LoadOptions options = sequences.loadResource(5);
		assertArrayEquals(new int[] {4, 6}, options.bases);
		assertEquals(1, options.replayMode * 1834456867);
		assertEquals(5, options.priority * -397642129);
	}
}
