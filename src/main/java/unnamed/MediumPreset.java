package unnamed;

/**
 * The quality preset that the benchmark picks for a middling machine: between QualityPresets'
 * low and high ones, with shadows, water and particles at their middle level.
 */
public class MediumPreset {

	static void apply(int unused) {
		ToggleMessage.sharedSettings.setOption(ToggleMessage.sharedSettings.lightingDetail, 2, (byte) 2);
		ToggleMessage.sharedSettings.setOption(ToggleMessage.sharedSettings.textureDetail, 1, (byte) 2);
		ToggleMessage.sharedSettings.setOption(ToggleMessage.sharedSettings.antiAliasing, 0, (byte) 2);
		ToggleMessage.sharedSettings.setOption(ToggleMessage.sharedSettings.bloom, 0, (byte) 2);
		ToggleMessage.sharedSettings.setOption(ToggleMessage.sharedSettings.shadows, 1, (byte) 2);
		ToggleMessage.sharedSettings.setOption(ToggleMessage.sharedSettings.waterDetail, 1, (byte) 2);
		ToggleMessage.sharedSettings.setOption(ToggleMessage.sharedSettings.fog, 1, (byte) 2);
		ToggleMessage.sharedSettings.setOption(ToggleMessage.sharedSettings.groundBlending, 1, (byte) 2);
		ToggleMessage.sharedSettings.setOption(ToggleMessage.sharedSettings.groundDecoration, 1, (byte) 2);
		ToggleMessage.sharedSettings.setOption(ToggleMessage.sharedSettings.flickering, 1, (byte) 2);
		ToggleMessage.sharedSettings.setOption(ToggleMessage.sharedSettings.ambientOcclusion, 0, (byte) 2);
		ToggleMessage.sharedSettings.setOption(ToggleMessage.sharedSettings.depthOfField, 0, (byte) 2);
		ToggleMessage.sharedSettings.setOption(ToggleMessage.sharedSettings.particles, 1, (byte) 2);
		ToggleMessage.sharedSettings.setOption(ToggleMessage.sharedSettings.skybox, 1, (byte) 2);
		ToggleMessage.sharedSettings.setOption(ToggleMessage.sharedSettings.terrainDetail, 1, (byte) 2);
		ToggleMessage.sharedSettings.setOption(ToggleMessage.sharedSettings.cpuUsage, GroupInfo.instance.defaultLevel * -915921191, (byte) 2);
		ToggleMessage.sharedSettings.setOption(ToggleMessage.sharedSettings.characterShadows, 1, (byte) 2);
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
