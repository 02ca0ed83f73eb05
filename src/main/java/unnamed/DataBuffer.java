package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * The player's preferences: one option codec per setting, saved to the preferences file and sent
 * to the server as a block. The block is a version byte, a count byte and one signed byte per
 * option in the order of {@link #allOptions}; a block of another version is ignored, and every
 * value read is clamped by its codec.
 */
public class DataBuffer {

	static final int VERSION = 1;
	static final String FILE_NAME = "preferences.dat";

	/** The camera roll saved by CameraHost before a scripted camera move. */
	static int bufferOffset;

	public final ToggleIntSetting safeMode = new ToggleIntSetting(this);
	public final ToggleState volume = new ToggleState(this);
	public final BoundedIntSetting region = new BoundedIntSetting(this);
	public final SelectorState windowMode = new SelectorState(this);
	public final ChannelMode toolkit = new ChannelMode(this);
	public final ViewModeSelector antiAliasing = new ViewModeSelector(this);
	public final IntSlot postEffects = new IntSlot(this);
	public final StateCounter lowDetail = new StateCounter(this);
	public final OffsetState displayMode = new OffsetState(this);
	public final SelectorState lightingDetail = new SelectorState(this);
	public final FlagState textureDetail = new FlagState(this);
	public final LoginFlowState bloom = new LoginFlowState(this);
	public final SelectorState shadows = new SelectorState(this);
	public final SelectorState waterDetail = new SelectorState(this);
	public final FlagState fog = new FlagState(this);
	public final StateCounter groundBlending = new StateCounter(this);
	public final ToggleIntSetting groundDecoration = new ToggleIntSetting(this);
	public final ToggleIntSetting flickering = new ToggleIntSetting(this);
	public final LevelStatus ambientOcclusion = new LevelStatus(this);
	public final LevelCounter depthOfField = new LevelCounter(this);
	public final SelectorState particles = new SelectorState(this);
	public final ToggleState2 skybox = new ToggleState2(this);
	public final CountdownTimer terrainDetail = new CountdownTimer(this);
	public final ToggleState cpuUsage = new ToggleState(this);
	public final RangeCounter characterShadows = new RangeCounter(this);
	public final SelectionState anisotropicFiltering = new SelectionState(this);
	public final ToggleState2 customCursors = new ToggleState2(this);
	public final SelectorState drawDistance = new SelectorState(this);
	public final FlagState spotShadows = new FlagState(this);
	public final BoundedIntSetting colourSettings = new BoundedIntSetting(this);
	public final BoundedIntSetting opacitySetting = new BoundedIntSetting(this);
	public final BoundedIntSetting primaryLevel = new BoundedIntSetting(this);
	public final ToggleIntSetting cursorOption = new ToggleIntSetting(this);
	public final ToggleIntSetting flags = new ToggleIntSetting(this);
	public final ToggleIntSetting sceneOption = new ToggleIntSetting(this);
	public final ToggleIntSetting sceneryAnimation = new ToggleIntSetting(this);
	public final ToggleIntSetting tradeOption = new ToggleIntSetting(this);
	public final IntSlot audioOption = new IntSlot(this);
	public final IntSlot option = new IntSlot(this);
	/** Roof drawing; 2 hides the roofs between the camera and its target (LimitedFile.updateRoofs). */
	public final SelectorState roofOption = new SelectorState(this);

	/** Every option, in the order of the saved block. */
	final StreamCodec[] allOptions = {safeMode, volume, region, windowMode, toolkit, antiAliasing,
			postEffects, lowDetail, displayMode, lightingDetail, textureDetail, bloom, shadows,
			waterDetail, fog, groundBlending, groundDecoration, flickering, ambientOcclusion,
			depthOfField, particles, skybox, terrainDetail, cpuUsage, characterShadows,
			anisotropicFiltering, customCursors, drawDistance, spotShadows, colourSettings,
			opacitySetting, primaryLevel, cursorOption, flags, sceneOption, sceneryAnimation,
			tradeOption, audioOption, option, roofOption};

	/**
	 * Creates the preferences with every option at its codec's default.
	 */
	public DataBuffer() {
	}

	/**
	 * Creates the preferences from a saved block.
	 */
	public DataBuffer(ByteBuffer2 buffer) {
		decode(buffer);
	}

	void decode(ByteBuffer2 buffer) {
		if (buffer.readUnsignedByte(0) != VERSION) {
			return;
		}
		int count = buffer.readUnsignedByte(0);
		for (int i = 0; i < count; i++) {
			int value = buffer.readByte(0);
			// A newer client may have saved more options; the extra ones are skipped.
			if (i < allOptions.length) {
				allOptions[i].setState(value, 0);
			}
		}
		validate();
	}

	/**
	 * Returns the block that decode reads, ready to send.
	 */
	public ByteBuffer2 encode(int unused) {
		byte[] block = toBytes();
		ByteBuffer2 buffer = new ByteBuffer2(block.length);
		buffer.writeBytes(block, 0, block.length, 0);
		return buffer;
	}

	byte[] toBytes() {
		byte[] block = new byte[allOptions.length + 2];
		block[0] = VERSION;
		block[1] = (byte) allOptions.length;
		for (int i = 0; i < allOptions.length; i++) {
			block[i + 2] = (byte) (allOptions[i].position * 2034617147);
		}
		return block;
	}

	/**
	 * Brings every option back into the range its codec allows.
	 */
	void validate() {
		safeMode.clampValue(0);
		volume.clampLevel(0);
		region.clampValue(0);
		windowMode.applySelector(0);
		toolkit.clampChannel(0);
		antiAliasing.ensureValid(0);
		postEffects.refresh((byte) 0);
		lowDetail.updateValue(0);
		displayMode.clampOffset(0);
		lightingDetail.applySelector(0);
		textureDetail.updateValue(0);
		bloom.clampLevel((byte) 0);
		shadows.applySelector(0);
		waterDetail.applySelector(0);
		fog.updateValue(0);
		groundBlending.updateValue(0);
		groundDecoration.clampValue(0);
		flickering.clampValue(0);
		ambientOcclusion.refreshStatus((byte) 0);
		depthOfField.refresh((byte) 0);
		particles.applySelector(0);
		skybox.applyToggle(0);
		terrainDetail.refreshDelay(0);
		cpuUsage.clampLevel(0);
		characterShadows.refreshTimed(0);
		anisotropicFiltering.adjustLevel((byte) 0);
		customCursors.applyToggle(0);
		drawDistance.applySelector(0);
		spotShadows.updateValue(0);
		colourSettings.clampValue(0);
		opacitySetting.clampValue(0);
		primaryLevel.clampValue(0);
		cursorOption.clampValue(0);
		flags.clampValue(0);
		sceneOption.clampValue(0);
		sceneryAnimation.clampValue(0);
		tradeOption.clampValue(0);
		audioOption.refresh((byte) 0);
		option.refresh((byte) 0);
		roofOption.applySelector(0);
	}

	/**
	 * Sets an option to value unless its codec rules the value out altogether.
	 */
	public void setOption(StreamCodec option, int value, int unused) {
		option.ensureState(value, 0);
	}

	/**
	 * Re-checks every other option after changed (the toolkit) was set: with resetUnsupported, an
	 * option whose value the new setting rules out goes back to its codec's default; then every
	 * option is clamped.
	 */
	public void setFlag(StreamCodec changed, boolean resetUnsupported, int unused) {
		for (StreamCodec other : allOptions) {
			if (other != changed && resetUnsupported
					&& other.getState(other.position * 2034617147, 996762312) == StreamCodec.STATE_DONE) {
				other.setState(other.computeLimit(0), 0);
			}
		}
		validate();
	}

	/**
	 * Writes the preferences file in the cache directory.
	 */
	public void save(int unused) {
		try {
			write(new File(Labels.cacheDirectory, FILE_NAME));
		} catch (IOException e) {
			// The preferences stay in memory; the next save tries again.
		}
	}

	/**
	 * Replaces every option with the values of the preferences file; a missing or unreadable file
	 * leaves the options as they are.
	 */
	public void reload(int unused) {
		try {
			decode(new ByteBuffer2(readFile(new File(Labels.cacheDirectory, FILE_NAME))));
		} catch (IOException e) {
			// Nothing saved yet.
		}
	}

	void write(File file) throws IOException {
		try (OutputStream out = new FileOutputStream(file)) {
			out.write(toBytes());
		}
	}

	/**
	 * Loads the preferences from file, or the defaults when there is no readable file.
	 */
	static DataBuffer read(File file) {
		try {
			return new DataBuffer(new ByteBuffer2(readFile(file)));
		} catch (IOException e) {
			return new DataBuffer();
		}
	}

	static byte[] readFile(File file) throws IOException {
		try (InputStream in = new FileInputStream(file)) {
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			byte[] chunk = new byte[256];
			for (int n; (n = in.read(chunk)) > 0;) {
				bytes.write(chunk, 0, n);
			}
			return bytes.toByteArray();
		}
	}

	/** The game the client runs as, as ScriptHandler.getMode gives it. */
	ClientContext currentState(int dummy) {
		return ScriptHandler.getMode(dummy);
	}
}
