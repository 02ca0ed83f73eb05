package unnamed;

/**
 * The quality presets that the benchmark picks for a fast or a middling machine (see
 * ComponentDef.applyPerformanceProfile). Each sets every detail option, as CameraState.resetSettings
 * does for the slowest machines, then commits the preferences.
 */
public class QualityPresets {

	/** Every detail option but anti-aliasing at its highest level; the CPU use at the group default. */
	static void applyHigh(int unused) {
		ToggleMessage.sharedSettings.setOption(ToggleMessage.sharedSettings.lightingDetail, 2, (byte) 2);
		ToggleMessage.sharedSettings.setOption(ToggleMessage.sharedSettings.textureDetail, 1, (byte) 2);
		ToggleMessage.sharedSettings.setOption(ToggleMessage.sharedSettings.antiAliasing, 0, (byte) 2);
		ToggleMessage.sharedSettings.setOption(ToggleMessage.sharedSettings.bloom, 1, (byte) 2);
		ToggleMessage.sharedSettings.setOption(ToggleMessage.sharedSettings.shadows, 2, (byte) 2);
		ToggleMessage.sharedSettings.setOption(ToggleMessage.sharedSettings.waterDetail, 2, (byte) 2);
		ToggleMessage.sharedSettings.setOption(ToggleMessage.sharedSettings.fog, 1, (byte) 2);
		ToggleMessage.sharedSettings.setOption(ToggleMessage.sharedSettings.groundBlending, 1, (byte) 2);
		ToggleMessage.sharedSettings.setOption(ToggleMessage.sharedSettings.groundDecoration, 1, (byte) 2);
		ToggleMessage.sharedSettings.setOption(ToggleMessage.sharedSettings.flickering, 1, (byte) 2);
		ToggleMessage.sharedSettings.setOption(ToggleMessage.sharedSettings.ambientOcclusion, 1, (byte) 2);
		ToggleMessage.sharedSettings.setOption(ToggleMessage.sharedSettings.depthOfField, 1, (byte) 2);
		ToggleMessage.sharedSettings.setOption(ToggleMessage.sharedSettings.particles, 2, (byte) 2);
		ToggleMessage.sharedSettings.setOption(ToggleMessage.sharedSettings.skybox, 1, (byte) 2);
		ToggleMessage.sharedSettings.setOption(ToggleMessage.sharedSettings.terrainDetail, 1, (byte) 2);
		ToggleMessage.sharedSettings.setOption(ToggleMessage.sharedSettings.cpuUsage, GroupInfo.instance.defaultLevel * -915921191, (byte) 2);
		ToggleMessage.sharedSettings.setOption(ToggleMessage.sharedSettings.characterShadows, 1, (byte) 2);
		ToggleMessage.sharedSettings.setOption(ToggleMessage.sharedSettings.anisotropicFiltering, 1, (byte) 2);
		ToggleMessage.sharedSettings.setOption(ToggleMessage.sharedSettings.customCursors, 1, (byte) 2);
		KerningBuilder.refresh(1541569858);
		ToggleMessage.sharedSettings.setOption(ToggleMessage.sharedSettings.drawDistance, 2, (byte) 2);
		ToggleMessage.sharedSettings.setOption(ToggleMessage.sharedSettings.spotShadows, 1, (byte) 2);
		RenderCache.reset(262144);
		client.preferences.getActive(1018741574).commit(968064099);
		client.settingsChanged = true;
	}

	/** Textures, ground blending and decoration on, the rest of the detail as low as it goes. */
	static void applyLow(int unused) {
		ToggleMessage.sharedSettings.setOption(ToggleMessage.sharedSettings.lightingDetail, 1, (byte) 2);
		ToggleMessage.sharedSettings.setOption(ToggleMessage.sharedSettings.textureDetail, 1, (byte) 2);
		ToggleMessage.sharedSettings.setOption(ToggleMessage.sharedSettings.antiAliasing, 0, (byte) 2);
		ToggleMessage.sharedSettings.setOption(ToggleMessage.sharedSettings.bloom, 0, (byte) 2);
		ToggleMessage.sharedSettings.setOption(ToggleMessage.sharedSettings.shadows, 0, (byte) 2);
		ToggleMessage.sharedSettings.setOption(ToggleMessage.sharedSettings.waterDetail, 0, (byte) 2);
		ToggleMessage.sharedSettings.setOption(ToggleMessage.sharedSettings.fog, 0, (byte) 2);
		ToggleMessage.sharedSettings.setOption(ToggleMessage.sharedSettings.groundBlending, 1, (byte) 2);
		ToggleMessage.sharedSettings.setOption(ToggleMessage.sharedSettings.groundDecoration, 1, (byte) 2);
		ToggleMessage.sharedSettings.setOption(ToggleMessage.sharedSettings.flickering, 0, (byte) 2);
		ToggleMessage.sharedSettings.setOption(ToggleMessage.sharedSettings.ambientOcclusion, 0, (byte) 2);
		ToggleMessage.sharedSettings.setOption(ToggleMessage.sharedSettings.depthOfField, 0, (byte) 2);
		ToggleMessage.sharedSettings.setOption(ToggleMessage.sharedSettings.particles, 0, (byte) 2);
		ToggleMessage.sharedSettings.setOption(ToggleMessage.sharedSettings.skybox, 0, (byte) 2);
		ToggleMessage.sharedSettings.setOption(ToggleMessage.sharedSettings.terrainDetail, 0, (byte) 2);
		ToggleMessage.sharedSettings.setOption(ToggleMessage.sharedSettings.cpuUsage, GroupInfo.instance.defaultLevel * -915921191, (byte) 2);
		ToggleMessage.sharedSettings.setOption(ToggleMessage.sharedSettings.characterShadows, 0, (byte) 2);
		ToggleMessage.sharedSettings.setOption(ToggleMessage.sharedSettings.anisotropicFiltering, 0, (byte) 2);
		ToggleMessage.sharedSettings.setOption(ToggleMessage.sharedSettings.customCursors, 1, (byte) 2);
		KerningBuilder.refresh(1541569858);
		ToggleMessage.sharedSettings.setOption(ToggleMessage.sharedSettings.drawDistance, 2, (byte) 2);
		ToggleMessage.sharedSettings.setOption(ToggleMessage.sharedSettings.spotShadows, 1, (byte) 2);
		RenderCache.reset(262144);
		client.preferences.getActive(1018741574).commit(968064099);
		client.settingsChanged = true;
	}
}
