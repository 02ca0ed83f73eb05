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
 * to the server as a block. The block is a version byte, a count byte and one signed short per
 * option in the order of {@link #allOptions}; a block of another version is ignored, and every
 * value read is clamped by its codec.
 */
public class DataBuffer {

	/**
	 * Changing this makes decode ignore every block saved under the old number, so all options
	 * stay at their defaults.
	 */
	static final int VERSION = 2;
	static final String FILE_NAME = "preferences.dat";

	/** The camera roll saved by CameraHost before a scripted camera move. */
	static int bufferOffset;

	/**
	 * Declaration order here does not matter. The saved order is set by allOptions, and decode
	 * matches values by position, so entries there may only be appended, never reordered or
	 * inserted.
	 */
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
	/** The last windowed screen mode (1 or 2), set together with windowMode (OnComparator.popAndApply). */
	public final SelectorState windowedMode = new SelectorState(this);
	/**
	 * The level (0 to 255) of the fifth sound group (AlphaSource); not in the saved block and set
	 * by nothing, so it stays at its default, 127.
	 */
	public final BoundedIntSetting groupLevel = new BoundedIntSetting(this);

	// The names below are the ones some call sites use for the options above.
	/**
	 * preferredToolkit (ComponentDef.updateLevelTier): the toolkit that the auto-setup picks, which
	 * loading starts with (SpanTable reads it as volume, in safe mode or on a small memory after
	 * setting it to 0); toolkit is the one in use.
	 */
	public final ToggleState preferredToolkit = volume;
	/** activeOption: set only when changed, as the other volumes are (ObjType.processInput). */
	public final BoundedIntSetting activeOption = region;
	/** primaryOption (GameLogic.resetClientState): an on/off detail option the scene is rebuilt for. */
	public final ToggleIntSetting primaryOption = groundDecoration;
	/** settingKey (FontMetrics.handleClickInput): an on/off option the scene is rebuilt for. */
	public final ToggleIntSetting settingKey = flags;
	/** fallbackKey (ConnectTask.opCloseDialog): a detail level the scene is rebuilt for. */
	public final SelectorState fallbackKey = lightingDetail;
	/** toggleSetting (FadeFunction.setToggleSetting): the setter of the option aoa reads. */
	public final ToggleIntSetting toggleSetting = tradeOption;
	/** flagOption: an on/off option after which the cached models are flushed (OperandEvaluator.restoreState). */
	public final FlagState flagOption = textureDetail;
	/** owner (SelectionManager.clearSelection). */
	public final SelectorState owner = shadows;
	/** flagSetting (CacheEntry.pushFlagTwo): compared with level 2 of a three-level option. */
	public final SelectorState flagSetting = shadows;
	/** currentValue (Options.resetSharedSettings). */
	public final SelectorState currentValue = waterDetail;
	/** values (NodeHashTable2.pushFromDy). */
	public final SelectorState values = waterDetail;
	/** defaultKey (Placement.clearOptions). */
	public final SelectorState defaultKey = particles;
	/** inputState (ScriptRunner.pushInputState). */
	public final SelectorState inputState = particles;
	/** keyA (FrameBuffer.applySettings). */
	public final SelectorState keyA = drawDistance;
	/** store (ScriptOp.pushStoreSetting). */
	public final SelectorState store = drawDistance;
	/** valueOption (EnumKind.runPushFlag). */
	public final SelectorState valueOption = lightingDetail;
	/** pendingSetting (ServerRequester.opLoadInterface): a level of 0 to 4. */
	public final ToggleState pendingSetting = cpuUsage;
	/** valueSetting (MessageType.pushSettingsValue). */
	public final ToggleState valueSetting = cpuUsage;
	/** sourceOption (RectUtil.applyOptionChoice): the anti-aliasing level read back. */
	public final ViewModeSelector sourceOption = antiAliasing;
	/** playerSetting (Phase.pushPlayerSetting). */
	public final ViewModeSelector playerSetting = antiAliasing;
	/** targetOption (RectUtil.applyOptionChoice): turned off when asked, as a renderer failure does with antiAliasing. */
	public final IntSlot targetOption = postEffects;
	/** activeSetting (Display.resetClientFlags): cleared once the client runs, after SpanTable set it during loading. */
	public final ToggleIntSetting activeSetting = safeMode;
	/** secondaryMode (OnComparator.popAndApply). */
	public final SelectorState secondaryMode = windowedMode;
	/** currentMode (ScriptOpcodes4.resetSessionState): the screen mode goes back to the windowed one. */
	public final SelectorState currentMode = windowMode;
	/** modeOption (ScriptOpcodes4.resetSessionState). */
	public final SelectorState modeOption = windowedMode;
	/** displayOption (LevelType.updateTile): the animated-scenery option, forced on around addObject. */
	public final ToggleIntSetting displayOption = sceneryAnimation;
	/** toggle (ValueEnum.pushVarbitFlag, ObjectDefinition4.pushFlagCheck): the one option whose availability takes a byte. */
	public final SelectionState toggle = anisotropicFiltering;
	/** settingsRoot (DecoderState.pushDayValue). */
	public final StateCounter settingsRoot = groundBlending;
	/** soundSetting (Console.pushSoundEnabled): availability. */
	public final StateCounter soundSetting = groundBlending;
	/** display (FontIds2.pushMembersFlag). */
	public final FlagState display = fog;
	/** optionValues (OpcodeFlagDecoder.getStatOp): support for a value. */
	public final FlagState optionValues = fog;
	/** modeSetting (CacheUpdater.pushFlagState). */
	public final FlagState modeSetting = spotShadows;
	/** strings (EntityRemovalListener.pushStringLookup): support for a value. */
	public final FlagState strings = textureDetail;
	/** secondaryLevel (ModeFlag2.pushSample). */
	public final CountdownTimer secondaryLevel = terrainDetail;
	/** skillSetting (SceneOffset.pushSkillLevel). */
	public final RangeCounter skillSetting = characterShadows;
	/** queriedOption (OperandEvaluator.pushValue, ValueProvider.executeTokenOp): a hardware-only option. */
	public final LevelStatus queriedOption = ambientOcclusion;
	/** mappedOption (ActorHandler.pushMappedOption): support for a value. */
	public final LevelCounter mappedOption = depthOfField;
	/** options (Dispatcher.pushBooleanState): availability. */
	public final ToggleState2 options = skybox;
	/** valueTable (RenderState.pushLookupResult): support for a value. */
	public final ToggleState2 valueTable = skybox;
	/** accountOptions (MovementSolver.pushAccountFlag): availability. */
	public final ToggleState2 accountOptions = customCursors;
	/** valueMap (ConfigLoader.pushConvertedValue): support for a value. */
	public final ToggleState2 valueMap = customCursors;
	/** table (BoundsCollisionFunction.pushSettingsLookup): support for a value. */
	public final LoginFlowState table = bloom;
	/** mode (SelectionState.getState): the option anisotropic filtering needs at 1. */
	public final LoginFlowState mode = bloom;
	/** resolver (ParamDef.pushConvert): support for a value. */
	public final StateCounter resolver = lowDetail;
	/** toggleOption (ResourceStore.scriptPushBool): support for a value. */
	public final IntSlot toggleOption = option;

	{
		// LevelCounter reaches the options it depends on through ScriptHandler; the preferences
		// read last (ToggleMessage.sharedSettings) are the ones in use.
		ScriptHandler.blockingOption = antiAliasing;
		// This block runs in every constructor, including the default one that read falls back on,
		// so each new DataBuffer overwrites these statics. It runs after the option fields above
		// are set and before allOptions is built.
		ScriptHandler.requiredOption = postEffects;
	}

	/** Every option, in the order of the saved block. */
	final StreamCodec[] allOptions = {safeMode, volume, region, windowMode, toolkit, antiAliasing,
			postEffects, lowDetail, displayMode, lightingDetail, textureDetail, bloom, shadows,
			waterDetail, fog, groundBlending, groundDecoration, flickering, ambientOcclusion,
			depthOfField, particles, skybox, terrainDetail, cpuUsage, characterShadows,
			anisotropicFiltering, customCursors, drawDistance, spotShadows, colourSettings,
			opacitySetting, primaryLevel, cursorOption, flags, sceneOption, sceneryAnimation,
			tradeOption, audioOption, option, roofOption, windowedMode};

	/**
	 * Creates the preferences with every option at its codec's default.
	 */
	public DataBuffer() {
	}

	/**
	 * Creates the preferences from a saved block.
	 */
	public DataBuffer(ByteBuffer2 buffer) {
		// When the version does not match, the options keep their codec defaults.
		decode(buffer);
	}

	void decode(ByteBuffer2 buffer) {
		// A block of another version returns at once: no option is touched and validate does not
		// run.
		if (buffer.readUnsignedByte(0) != VERSION) {
			return;
		}
		// The count may differ from allOptions.length. A shorter block leaves the remaining
		// options as they were.
		int count = buffer.readUnsignedByte(0);
		for (int i = 0; i < count; i++) {
			// Every value is read, even one that is skipped, so the read position stays in step
			// with the block.
			int value = buffer.readShort(0);
			// A newer client may have saved more options; the extra ones are skipped.
			if (i < allOptions.length) {
				allOptions[i].setState(value, 0);
			}
		}
		// The values were set unchecked, so every option is clamped once all of them have been
		// read.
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
		// The block is two header bytes plus one short per option, so the 41 options give 84
		// bytes. The count is one byte, so at most 255 options fit.
		byte[] block = new byte[allOptions.length * 2 + 2];
		block[0] = VERSION;
		block[1] = (byte) allOptions.length;
		for (int i = 0; i < allOptions.length; i++) {
			// position holds the value multiplied; this product is the plain value.
			int value = allOptions[i].position * 2034617147;
			// High byte first, so 300 is written as 1 then 44, and -1 as 255, 255.
			block[i * 2 + 2] = (byte) (value >> 8);
			block[i * 2 + 3] = (byte) value;
		}
		return block;
	}

	/**
	 * Brings every option back into the range its codec allows.
	 */
	void validate() {
		// Each codec has its own clamp. An option added to allOptions needs its call here too, or
		// an out-of-range saved value stays in place.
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
		windowedMode.applySelector(0);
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
		// The changed option itself is never reset, even if its own value is now ruled out.
		for (StreamCodec other : allOptions) {
			if (other != changed && resetUnsupported
					&& other.getState(other.position * 2034617147, 996762312) == StreamCodec.STATE_DONE) {
				// computeLimit gives the codec's default, which replaces a value the new setting
				// rules out.
				other.setState(other.computeLimit(0), 0);
			}
		}
		// Clamping runs whether or not resetUnsupported is set.
		validate();
	}

	/**
	 * Writes the preferences file in the cache directory.
	 */
	public void save(int unused) {
		try {
			// A null cache directory makes File resolve the name against the working directory.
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
			// A file of another version also leaves the options unchanged.
			decode(new ByteBuffer2(readFile(new File(Labels.cacheDirectory, FILE_NAME))));
		} catch (IOException e) {
			// Nothing saved yet.
		}
	}

	void write(File file) throws IOException {
		try (OutputStream out = new FileOutputStream(file)) {
			// FileOutputStream empties the file as it opens, so a failed write leaves the file
			// short or empty.
			out.write(toBytes());
		}
	}

	/**
	 * Loads the preferences from file, or the defaults when there is no readable file.
	 */
	static DataBuffer read(File file) {
		try {
			// Only a file that cannot be read falls back to the defaults. An error while decoding
			// a block that was read passes out of this method.
			return new DataBuffer(new ByteBuffer2(readFile(file)));
		} catch (IOException e) {
			return new DataBuffer();
		}
	}

	static byte[] readFile(File file) throws IOException {
		try (InputStream in = new FileInputStream(file)) {
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			byte[] chunk = new byte[256];
			// read returns -1 at end of stream and never 0 for a non-empty chunk, so an empty file
			// gives an empty array.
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

	/**
	 * The preferences in use, ToggleMessage.sharedSettings (static, so the presets may reach it
	 * through client.preferences).
	 */
	static DataBuffer getActive(int unused) {
		// This is static, so callers get whatever ToggleMessage.sharedSettings holds at the time,
		// not a particular instance.
		return ToggleMessage.sharedSettings;
	}

	/** Saves the preferences after a preset changed them; save under the name the presets use. */
	void commit(int unused) {
		save(unused);
	}
}
