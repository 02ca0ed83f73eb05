package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.awt.Canvas;

import org.junit.jupiter.api.Test;

/**
 * An interface component decodes from its archive bytes, lays out in its parent, and its load hook
 * runs a script that acts on the component; a text component draws through the software toolkit.
 */
class InterfaceTest {

	/** A filled, opaque rectangle 100x20 at base (10, -5), centred across and aligned to the bottom, with a load hook. */
	static byte[] component() {
		// Negative shorts are written in their 16-bit form: -5 & 65535 is 65531. The hook carries
		// 78, the id its script is cached under, and 42, the value that script sets.
		return new Encoder().b(3).s(65535, 10, -5 & 65535, 100, 20).b(1, 2, 0).str("box").str("").i(0xff0000)
				.b(2).str("Open").str("")
				.b(3).b(0).i(78).b(0).i(42).b(0).i(Integer.MIN_VALUE + 3)
				.b(0).b(0).b(0).b(0).b(0).b(1, 0).bytes();
	}

	@Test
	void decodesLaysOutAndFiresItsLoadHook() {
		Actor actor = new Actor();
		actor.id = (3 << 16) * 59445901;
		actor.decode(new ByteBuffer2(component()), 0);
		assertEquals(-1, -152977625 * actor.parentId);
		assertEquals(-1, -389932081 * actor.childIndex);
		assertEquals("Open", actor.actions[0]);
		assertNull(actor.actions[1]);
		assertNull(actor.hoverOps);

		WidgetUtil.layoutWidget(actor, 300, 100, 0);
		// Centred across: (300 - 100) / 2 + 10 = 110.
		assertEquals(110, -361730557 * actor.x);
		// Aligned to the bottom, the offset counts upward: 100 - 20 - (-5) = 85.
		assertEquals(85, -145726829 * actor.y);

		// the hook's script sets the value of the component whose id the event supplies
		ScriptOps2.scriptTable = new ActorFlags[4];
		// Slot 3 of the table and of loadedFlags stands for interface 3, the high half of the
		// component's id 3 << 16.
		ScriptOps2.scriptTable[3] = new ActorFlags(true, new Actor[] {actor});
		LoadState.loadedFlags = new boolean[4];
		LoadState.loadedFlags[3] = true;
		DrawUtils.fontHolder = new ObjectTable(null, null, 0);
		ModelLoader.modelCache.put(ScriptVmTest.script(2, 0,
				ScriptVmTest.op(Instruction.PUSH_INT_LOCAL, 0),
				ScriptVmTest.op(Instruction.PUSH_INT_LOCAL, 1),
				ScriptVmTest.op(Instruction.IF_SET_ACTOR_VALUE, 0),
				ScriptVmTest.op(Instruction.RETURN, 0)), 78);
		DiagnosticLog.updateComponents(new Actor[] {actor}, 0, 0);
		assertEquals(42, 1588155237 * actor.dragThreshold);
		assertEquals(actor, Config2.getActor(3 << 16, 0));
	}

	@Test
	void textComponentDrawsInItsFontThroughTheSoftwareToolkit() {
		Canvas canvas = new Canvas();
		canvas.setSize(40, 30);
		CanvasRenderer toolkit = (CanvasRenderer) GraphicsFactory.create(0, canvas, null, null, null, 0, 0);
		toolkit.setMode(3, 0xff000000);
		// Every glyph 6 wide, line height 10, ascent 8, descent 2 (top padding 8, base offset 2).
		byte[] data = SoftwareToolkitTest.metricsData();
		Cursor2[] glyphs = SoftwareToolkitTest.blockGlyphs();
		// The global renderer is put back in finally, so a throw while drawing does not leave this
		// toolkit in place for other tests.
		Camera previous = GameEngine.renderer;
		GameEngine.renderer = toolkit;
		try {
			ResourceIndex.fonts.toolkit = toolkit;
			ResourceIndex.fonts.fonts.put(toolkit.createFont(new FontMetrics(data), glyphs, true), 7);
			Actor text = new Actor();
			text.type = 4 * -1206894137;
			text.text = "ab";
			text.colour = 0xff0000 * 1652312081;
			text.fontId = 7;
			text.textAlignX = 1;
			text.textAlignY = 2;
			InterfaceRenderer.drawComponent(toolkit, text, 4, 0, 0, 40, 30);
		} finally {
			GameEngine.renderer = previous;
		}
		// "ab" is 12 wide, centred from x 14; aligned to the bottom, its baseline lies on 28 (the
		// box's bottom less the descent), so the glyphs fill rows 20 to 27.
		assertEquals(0xfe0000, toolkit.pixels[20 * 40 + 14] & 0xffffff);
		assertEquals(0xfe0000, toolkit.pixels[27 * 40 + 23] & 0xffffff);
		assertEquals(0, toolkit.pixels[20 * 40 + 13] & 0xffffff);
		assertEquals(0, toolkit.pixels[19 * 40 + 14] & 0xffffff);
	}
}
