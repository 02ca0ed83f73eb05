package unnamed;

/**
 * The quality preset that the benchmark picks for a middling machine: between QualityPresets'
 * low and high ones, with shadows, water and particles at their middle level.
 */
public class MediumPreset {

	static void apply(int unused) {
		// Twenty values in the slot order QualityPresets.apply reads; moving one changes a
		// different setting.
		QualityPresets.apply(new int[] {2, 1, 0, 0, 1, 1, 1, 1, 1, 1, 0, 0, 1, 1, 1, 1, 0, 1, 2, 1});
	}
}
