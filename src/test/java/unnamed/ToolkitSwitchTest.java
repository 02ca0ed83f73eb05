package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.mockito.ArgumentMatchers.anyInt;
import static org.mockito.ArgumentMatchers.anyShort;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.mockStatic;
import static org.mockito.Mockito.when;

import java.awt.Canvas;
import java.nio.file.Path;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.mockito.MockedStatic;

/**
 * The toolkit switch (RecordCache.loadWorld): a toolkit that can't start falls back to the one
 * in use, a switch lets go of the models made with the toolkit it replaces, the new scene shows
 * the locs' own models and the tiles' items again, and a picked toolkit (the auto-setup's or the
 * toolkit op's) is saved as the one the next start takes.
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
		// Mockito's static mocks stay active on this thread until closed, so stop must close every
		// one.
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
		// Every test starts with a type 0 toolkit already running.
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
		// Type 1 can't start on this canvas, so a new type 0 toolkit is started; the saved choice
		// stays 0.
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
		// Leaving safe mode wrote the toolkit op's 0 to the file.
		assertEquals(0, DataBuffer.read(file).volume.getLevelValue((byte) 0));
	}

	@Test
	void aSwitchDropsTheModelsOfTheToolkitItReplaces() {
		NpcAvatar player = new NpcAvatar(client.world.getScene(0));
		// The model is made with the toolkit that the switch replaces.
		player.models[0] = new RasterModel(GameEngine.renderer, new ModelData2(0, 0, 0), 0, 64, 768, 0);
		client.avatars[0] = player;
		RecordCache.loadWorld(0, null, false, 0);
		// Cleared so later tests don't see this avatar.
		client.avatars[0] = null;
		assertNull(player.models[0]);
	}

	@Test
	void theNewScenesLocsKeepTheirOwnModelsAndItsTilesTheirItems() {
		DefinitionStore types = NetworkTest.useSceneryTypes();
		Archive2.definitions = mock(DefinitionStore2.class);
		when(Archive2.definitions.loadDefinition(anyInt(), anyShort())).thenReturn(mock(ObjectDefinition2.class));
		ClientMessages.sourceStore = mock(Archive2.class);
		try {
			client.AREA.prepare(0);
			// Loc type 300 at area tile (12, 21) with its own model, as the loc models packet leaves
			// it, and an item on tile (10, 20).
			client.AREA.builder.addObject(GameEngine.renderer, 0, 0, 12, 21, 300, 1, 10, 0, 0, 0);
			IndexedBlob own = new IndexedBlob(0, new int[] { 7 }, null, null);
			ExperienceTracker.addCachedEntry(0, 12, 21, 2, 300, 10, own, 0);
			MessageBus.flushPendingNodes((byte) 0);
			// The key packs the absolute y above bit 14 and the absolute x below it, for area tile
			// (10, 20).
			int key = (468558693 * client.AREA.base.y + 20) << 14 | (127679513 * client.AREA.base.x + 10);
			EntityDef.addItem(0, 127679513 * client.AREA.base.x + 10, 468558693 * client.AREA.base.y + 20, new Dimension2(1000, 1), 0);
			ResultCode.refreshTile(0, 10, 20, 0);
			RecordCache.loadWorld(0, null, false, 0);
			World scene = client.AREA.getScene(0);
			// The loc must keep the very same model object, not a copy rebuilt from its type.
			assertSame(own, ((MapLocEntity) scene.getSceneryObject(0, 12, 21, client.objectFilter, 0)).helper.customisation);
			// The tile's item entity now belongs to the new scene.
			assertSame(scene, ResultCode.groundItemEntities.get(key).world);
		} finally {
			// These statics are shared with other tests, so they are restored even when an
			// assertion fails.
			client.groundItems.clear();
			ResultCode.groundItemEntities.clear();
			Archive2.definitions = null;
			ClientMessages.sourceStore = null;
			client.AREA.builder.locs.clear();
			NetworkTest.restoreTypes(types);
		}
	}
}
