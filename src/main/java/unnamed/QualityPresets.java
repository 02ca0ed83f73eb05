package unnamed;

/**
 * The quality presets that the benchmark picks for a fast or a middling machine (see
 * ComponentDef.applyPerformanceProfile). Each sets every detail option, as CameraState.resetSettings
 * does for the slowest machines, then commits the preferences.
 */
public class QualityPresets {

	/** Every detail option but anti-aliasing at its highest level; the CPU use at the group default. */
	static void applyHigh(int unused) {
		// One level per option in the order apply lists them: the 0 at index 2 is anti-aliasing
		// and the 2 at index 18 is the draw distance.
		apply(new int[] {2, 1, 0, 1, 2, 2, 1, 1, 1, 1, 1, 1, 2, 1, 1, 1, 1, 1, 2, 1});
	}

	/** Textures, ground blending and decoration on, the rest of the detail as low as it goes. */
	static void applyLow(int unused) {
		apply(new int[] {1, 1, 0, 0, 0, 0, 0, 1, 1, 0, 0, 0, 0, 0, 0, 0, 0, 1, 2, 1});
	}

	/**
	 * Sets the detail options to the given levels, in this order: lightingDetail, textureDetail, antiAliasing, bloom, shadows, waterDetail, fog, groundBlending, groundDecoration, flickering, ambientOcclusion, depthOfField, particles, skybox, terrainDetail, characterShadows, anisotropicFiltering, customCursors, drawDistance, spotShadows; the CPU use
	 * goes to the group default and the fonts are refreshed before the draw distance is set.
	 */
	static void apply(int[] levels) {
		DataBuffer settings = ToggleMessage.sharedSettings;
		StreamCodec[] options = {settings.lightingDetail, settings.textureDetail, settings.antiAliasing, settings.bloom, settings.shadows, settings.waterDetail, settings.fog, settings.groundBlending, settings.groundDecoration, settings.flickering, settings.ambientOcclusion, settings.depthOfField, settings.particles, settings.skybox, settings.terrainDetail, settings.characterShadows, settings.anisotropicFiltering, settings.customCursors, settings.drawDistance, settings.spotShadows};
		for (int i = 0; i < options.length; i++) {
			// The fonts must be refreshed before the draw distance is set; the refresh follows
			// drawDistance wherever it sits in the list.
			if (options[i] == settings.drawDistance) {
				KerningBuilder.refresh(1541569858);
			}
			settings.setOption(options[i], levels[i], (byte) 2);
			// The CPU use has no entry in levels and is set right after terrainDetail; levels
			// needs one entry per option, 20, or this throws.
			if (options[i] == settings.terrainDetail) {
				settings.setOption(settings.cpuUsage, GroupInfo.instance.key * -915921191, (byte) 2);
			}
		}
		// Flushes what was built under the old options before the preferences are committed.
		RenderCache.reset(262144);
		client.preferences.getActive(1018741574).commit(968064099);
		client.settingsChanged = true;
	}
}
