package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.mockito.Mockito.mockStatic;

import java.awt.Canvas;
import java.nio.file.Path;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.mockito.MockedStatic;

/**
 * The toolkit switch (RecordCache.loadWorld): a toolkit that can't start falls back to the one
 * in use, a switch lets go of the models made with the toolkit it replaces, and a picked toolkit
 * (the auto-setup's or the toolkit op's) is saved as the one the next start takes.
 */
class ToolkitSwitchTest {

	private static int value(StreamCodec option) {
		return option.position * 2034617147;
	}

	/** The caches that the loading stages build, which the release of a toolkit flushes. */
	MockedStatic<TileManager> tiles;
	MockedStatic<WeakIdentityMap> caches;
	MockedStatic<DefaultSettings> scene;

	@BeforeEach
	void start(@TempDir Path dir) {
		tiles = mockStatic(TileManager.class);
		caches = mockStatic(WeakIdentityMap.class);
		scene = mockStatic(DefaultSettings.class);
		Labels.cacheDirectory = dir.toFile();
		ToggleMessage.sharedSettings = new DataBuffer();
		// A canvas that isn't on screen: the software toolkit draws into its own buffer, the
		// OpenGL one has no surface and can't start.
		CursorType.canvas = new Canvas();
		CursorType.canvas.setSize(40, 30);
		GameEngine.renderer = null;
		RecordCache.loadWorld(0, null, true, 0);
	}

	@AfterEach
	void stop() {
		GameEngine.renderer = null;
		tiles.close();
		caches.close();
		scene.close();
	}

	@Test
	void aToolkitThatCantStartFallsBackToTheOneInUse() {
		Camera before = GameEngine.renderer;
		RecordCache.loadWorld(1, null, false, 0);
		assertEquals(0, GameEngine.renderer.type);
		assertNotSame(before, GameEngine.renderer);
		assertEquals(0, value(ToggleMessage.sharedSettings.toolkit));
	}

	@Test
	void aPickedToolkitIsSavedAsTheOneTheNextStartTakes() {
		client.preferences = ToggleMessage.sharedSettings;
		java.io.File file = new java.io.File(Labels.cacheDirectory, DataBuffer.FILE_NAME);
		try (MockedStatic<RenderCache> flush = mockStatic(RenderCache.class)) {
			ComponentDef.updateLevelTier(new WidgetStateSender(), 1, 20000, 0);
		}
		// Loading starts the toolkit that it reads as volume (SpanTable).
		assertEquals(1, DataBuffer.read(file).volume.getLevelValue((byte) 0));
		// The options panel's script: the toolkit op (its switch left out), then out of safe mode,
		// which saves.
		DrawUtils.fontHolder = new ObjectTable(null, null, 0);
		try (MockedStatic<RecordCache> toolkitSwitch = mockStatic(RecordCache.class)) {
			ScriptVmTest.run(ScriptVmTest.script(0, 0, ScriptVmTest.op(Instruction.PUSH_INT, 0),
					ScriptVmTest.op(Instruction.EXECUTE_SET_OPTION, 0), ScriptVmTest.op(Instruction.RESET_CLIENT_FLAGS, 0),
					ScriptVmTest.op(Instruction.RETURN, 0)), 200000);
		}
		assertEquals(0, DataBuffer.read(file).volume.getLevelValue((byte) 0));
	}

	@Test
	void aSwitchDropsTheModelsOfTheToolkitItReplaces() {
		NpcAvatar player = new NpcAvatar(client.world.getScene(0));
		player.models[0] = new RasterModel(GameEngine.renderer, new ModelData2(0, 0, 0), 0, 64, 768, 0);
		client.avatars[0] = player;
		RecordCache.loadWorld(0, null, false, 0);
		client.avatars[0] = null;
		assertNull(player.models[0]);
	}
}
