package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.mockStatic;

import java.nio.file.Path;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.mockito.MockedStatic;

/**
 * The graphics auto-setup turns the measure of the toolkit it picked into a quality preset and a
 * tier: above 100000 the high preset, above 50000 the middle one, above 10000 the low one.
 */
class BenchmarkPresetTest {

	private static int value(StreamCodec option) {
		return option.position * 2034617147;
	}

	private static int pick(int score) {
		WidgetStateSender report = new WidgetStateSender();
		ComponentDef.updateLevelTier(report, 1, score, 0);
		return report.level * 19694859;
	}

	@Test
	void theMeasurePicksThePreset(@TempDir Path dir) {
		Labels.cacheDirectory = dir.toFile();
		DataBuffer settings = new DataBuffer();
		ToggleMessage.sharedSettings = settings;
		client.preferences = settings;
		// The OpenGL toolkit runs, so the options that need one can be set.
		Camera renderer = mock(Camera.class);
		renderer.type = 1;
		GameEngine.renderer = renderer;
		settings.setOption(settings.toolkit, 1, 2);
		// The stores that a preset flushes are built by the loading stages, not here.
		try (MockedStatic<RenderCache> flush = mockStatic(RenderCache.class)) {
			// 200000 is above 100000, which gives the high preset, tier 4.
			assertEquals(4, pick(200000));
			assertEquals(2, value(settings.shadows));
			assertEquals(2, value(settings.waterDetail));

			// 20000 is above 10000 but not above 50000, which gives the low preset, tier 2.
			assertEquals(2, pick(20000));
			assertEquals(0, value(settings.shadows));
			assertEquals(0, value(settings.waterDetail));
			assertEquals(1, value(settings.textureDetail));
		}
		// Neither preset changes the toolkit option set before them.
		assertEquals(1, value(settings.toolkit));
		// The mock renderer is static, so clearing it keeps later tests from seeing it.
		GameEngine.renderer = null;
	}
}
