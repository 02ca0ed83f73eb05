/*
 * Answers whether a value lies inside one span of a table kept as two parallel int arrays, starts
 * and lengths. Span i covers its start through start plus length, with both ends included. Six
 * span checks apply the same test and differ only in name and, for one, in how failures are
 * wrapped. The rest of the class is static client code: a staged loading routine that does the
 * work for the current LoadingProgress.stage and returns a percent, plus script operations that
 * pop operands from a ScriptState int stack. Later stages read globals that earlier stages assign,
 * so a stage only works after the ones before it have run. A stage that is still waiting returns a
 * partial percent early instead of reaching the final advance call.
 */
package unnamed;

/**
 * Table of spans, each given by a start value and a length.
 */
public class SpanTable {

	/**
	 * Source the table was built from; held by reference and set only by the constructor.
	 */
	public final SpanSource source;

	/**
	 * Checks span number index. Returns false when index falls outside starts, or when value is
	 * below the start or above start plus length; otherwise returns true. Example: start 10 with
	 * length 5 accepts 10 through 15 and rejects 9 and 16. A lengths array shorter than starts
	 * makes an in-range index throw ArrayIndexOutOfBoundsException.
	 */
	public boolean isWithinSpan(int value, int index) {
		// Start plus length is int arithmetic. If it passes Integer.MAX_VALUE it wraps negative,
		// and every value at or above the start then fails the upper test.
		return (index < 0 || index >= starts.length) ? false
				: value < starts[index] ? false
						: value > starts[index] + lengths[index] ? false
								: true;
	}

	/**
	 * Same test as isWithinSpan, but any RuntimeException is passed to ColourTables.wrapException
	 * with a label naming this method, and the result is thrown. Such an exception can come from a
	 * lengths array shorter than starts. len does not affect the answer.
	 */
	public boolean isWithinSpanChecked(int value, int index, byte len) {
		try {
			// Index is range-checked against starts only, so lengths[index] is the one access here
			// that can fail.
			return (index < 0 || index >= starts.length) ? false
					: value < starts[index] ? false
							: value > starts[index] + lengths[index] ? false
									: true;
		} catch (RuntimeException exception) {
			throw ColourTables.wrapException(exception,
					"fb.m(" + ')');
		}
	}

	/**
	 * Gives the same answer as isWithinSpan for every input; the extra parentheses around the
	 * upper test do not change evaluation.
	 */
	public boolean isInRange(int value, int index) {
		return (index < 0 || index >= starts.length) ? false
				: value < starts[index] ? false
						: (value > starts[index] + lengths[index]) ? false
								: true;
	}

	/**
	 * Same inclusive test again. A zero length makes the span a single point that accepts only the
	 * start itself.
	 */
	public boolean isInSpan(int value, int index) {
		return (index < 0 || index >= starts.length) ? false
				: value < starts[index] ? false
						: value > starts[index] + lengths[index] ? false : true;
	}

	/**
	 * Same inclusive test. A negative length puts the end below the start, so no value passes for
	 * that index.
	 */
	public boolean isInExtent(int value, int index) {
		return (index < 0 || index >= starts.length) ? false
				: value < starts[index] ? false
						: (value > starts[index] + lengths[index]) ? false : true;
	}

	/**
	 * Same test as the others. Because index is checked first, a negative or too-large index
	 * returns false instead of throwing.
	 */
	public boolean isInBounds(int value, int index) {
		return (index < 0 || index >= starts.length) ? false
				: value < starts[index] ? false
						: value > starts[index] + lengths[index] ? false : true;
	}

	/**
	 * Start value of each span, indexed by span number; its length is the bound the checks test
	 * index against.
	 */
	public final int[] starts;

	/**
	 * Added to the start of the same span to give its inclusive end; needs at least as many
	 * entries as starts.
	 */
	public final int[] lengths;

	/**
	 * Holds the constructor argument times a fixed constant, not the raw value.
	 */
	public final int version;

	/**
	 * Scaled like version; visible only inside the package.
	 */
	final int count;

	/**
	 * Also holds the argument times a constant rather than the raw index.
	 */
	public final int index;

	/**
	 * Package-private, so only code in package unnamed builds tables. The arrays are stored by
	 * reference, so later writes to the caller's arrays show through starts and lengths.
	 */
	SpanTable(int index, int version, int[] lengths, int[] starts, SpanSource source,
			int count) {
		try {
			this.index = index * 551815091;
			this.version = version * -1801123039;
			this.lengths = lengths;
			this.starts = starts;
			this.source = source;
			this.count = count * 462065397;
		} catch (RuntimeException exception) {
			throw ColourTables.wrapException(exception,
					"fb.<init>(" + ')');
		}
	}

	/**
	 * Runs the current loading stage and returns its progress in percent.
	 */
	static int updateGameState(byte check) {
		// Each stage block is a separate if, not an else chain. Each compares
		// LoadingProgress.stage by reference with one LayoutTarget value. A block that is still
		// waiting returns a percent early; a block that finishes falls through to the
		// GameShell.advanceTarget call at the end.
		try {
			// Pressing 's' or 'S' while loading requests safe mode.
			if (ToggleMessage.sharedSettings.safeMode.getValue((byte) -3) == 0) {
				// Runs only while the safe-mode setting reads 0. Key events are scanned in order
				// up to the scaled keyEventCount.
				for (int i = 0; i < client.keyEventCount * 705771489; i++) {
					// The character is read once per case, so both 's' and 'S' match.
					if (client.keyEvents[i].readCharAt((short) 1085) == 's'
							|| client.keyEvents[i].readCharAt((short) 1085) == 'S') {
						ToggleMessage.sharedSettings.setOption(ToggleMessage.sharedSettings.safeMode, 1, (byte) 2);
						client.safeModeKeyPressed = true;
						ClientBuffer.submitTask(Level.safeModeNotice,
								-895238901);
						// Stopping at the first match keeps the setting change and the notice to
						// one per call, even if several presses were queued.
						break;
					}
				}
			}
			if (LoadingProgress.stage == LayoutTarget.initialArchives) {
				// The model loader is made once and kept, so a call that finds tryLoad false
				// reuses it next time instead of creating another.
				if (null == Dispatcher2.modelLoader) {
					Dispatcher2.modelLoader = new ModelLoader3(
							ObjectDef.sceneRenderer,
							CameraFocus.eventHandler,
							SceneTracker.sharedConfig, LoaderDefaults.first,
							LoaderDefaults.second);
				}
				if (!Dispatcher2.modelLoader.tryLoad((byte) 35)) {
					// Returning here skips the world load and the archive openings until tryLoad
					// succeeds.
					return 0;
				}
				RecordCache.loadWorld(0, null, true,
						960267557);
				// Membership is the negation of isFree. It picks which primary archive opens just
				// below and which slot's percent counts in loadingScreens.
				ClientSettings3.members = !WorldInfo.isFree(1392008204);
				IntTable.primary = PingEventDispatcher
						.openConnection(
								ClientSettings3.members ? ArchiveId.primaryMembers
										: ArchiveId.primaryFree,
								false, 1, true, true,
								1831836332);
				ClientSettings3.secondary = PingEventDispatcher
						.openConnection(ArchiveId.secondary, false, 1,
								true, true, 1831836332);
				FocusState.tertiary = PingEventDispatcher.openConnection(
						ArchiveId.tertiary, false, 1, true, true,
						1831836332);
			}
			if (LoadingProgress.stage == LayoutTarget.loadingScreens) {
				boolean secondaryLoaded = ClientSettings3.secondary.isComplete((byte) 6);
				// Sums four terms of 0 to 100 each, so 400 means all done. The terms are the
				// secondary's slot, the primary slot chosen by membership, the tertiary slot, and
				// the secondary's own load percent, which is taken as 100 once isComplete reports
				// true.
				int progress = RectUtil.cachedSlots[ArchiveId.secondary.getId((byte) -17)].getPercent(
						1700133059)
						+ RectUtil.cachedSlots[ClientSettings3.members ? ArchiveId.primaryMembers
								.getId((byte) -88) : ArchiveId.primaryFree.getId((byte) -127)]
								.getPercent(340270919)
						+ RectUtil.cachedSlots[ArchiveId.tertiary.getId((byte) -15)]
								.getPercent(1120740489)
						+ (secondaryLoaded ? 100
								: ClientSettings3.secondary
										.loadPercent(523985346));

				// Below 400 the average is returned, and nothing after this runs in the stage.
				// Example: 100 + 100 + 50 + 70 = 320 gives 80.
				if (progress != 400) {
					return progress / 4;
				}
				LinkedQueue.nestingDepth = IntTable.primary.getIndex(
						(byte) 42) * 1182642419;
				ClientSettings3.sizeValue = ClientSettings3.secondary
						.getIndex((byte) 106) * -1996353575;
				NpcInfo.load(IntTable.primary,
						2056819023);
				int regionId = ToggleMessage.sharedSettings.region.getValue(1965423754);
				ClientSettings3.sequenceTable = new SequenceTable(
						client.gameMode,
						StringTable.language,
						ClientSettings3.secondary);
				// Frames are first requested for the saved region setting; an empty result falls
				// back to region 0.
				Region[] frames = ClientSettings3.sequenceTable
						.getRandomFrames(regionId, (byte) -57);
				if (frames.length == 0) {
					frames = ClientSettings3.sequenceTable
							.getRandomFrames(0, (byte) -100);
				}
				WidgetFactory widgetFactory = new WidgetFactory(
						IntTable.primary,
						FocusState.tertiary);
				// If both lookups come back empty, loaders keeps its old value. showLoadingScreen
				// skips its wait when loaders is null or empty.
				if (frames.length > 0) {
					ClientSettings3.loaders = new LoadingStage[frames.length];
					// Builds one loader per frame from the frame's plane, region X and region Y
					// after scaling. All of them share a single WidgetFactory over the primary and
					// tertiary archives.
					for (int i = 0; i < ClientSettings3.loaders.length; i++) {
						ClientSettings3.loaders[i] = new CacheRegistry(
								ClientSettings3.sequenceTable
										.loadDefinition(
												-1242261547
														* frames[i].plane,
												-1792685553),
								1932911825 * frames[i].regionX,
								365567319 * frames[i].regionY,
								widgetFactory);
					}
				}
			}
			if (LoadingProgress.stage == LayoutTarget.createLoader) {
				// This loader reads from the primary archive; awaitArchives later replaces it with
				// one over fileConnection.
				ResourceIndex.loader = new CursorType(
						IntTable.primary,
						FocusState.tertiary,
						ByteCodec.create((byte) 1));
			}
			if (LayoutTarget.awaitLoader == LoadingProgress.stage) {
				int fileCount = ResourceIndex.loader.loadedCount(
						1415710631);
				int totalCount = ResourceIndex.loader.totalCount((byte) 96);
				// Division only happens when totalCount exceeds fileCount, so a zero total never
				// reaches it. Example: 30 of 120 files gives 25.
				if (fileCount < totalCount) {
					return fileCount * 100 / totalCount;
				}
			}
			if (LoadingProgress.stage == LayoutTarget.showLoadingScreen) {
				if (ClientSettings3.loaders != null
						&& ClientSettings3.loaders.length > 0) {
					// Waits for the first screen's lookupIndex to reach 100. The second is waited
					// for only when it exists and sequenceTable.hasMultiple reports true.
					if (ClientSettings3.loaders[0]
							.lookupIndex(995392036) < 100) {
						return 0;
					}
					if (ClientSettings3.loaders.length > 1 && ClientSettings3.sequenceTable
							.hasMultiple(1916895623)) {
						if (ClientSettings3.loaders[1]
								.lookupIndex(47146161) < 100) {
							return 0;
						}
					}
				}
				// The loader starts and media sets load only after the screens are ready; then the
				// game state switches to 18.
				ResourceIndex.loader.start(
						client.titleState,
						1975378097);
				ClientBootstrap.loadMediaSets(GameEngine.renderer, 1870884058);
				GameStateTask.changeGameState(18, (byte) -48);
			}
			if (LayoutTarget.openArchives == LoadingProgress.stage) {
				// Each openConnection call here stores its handle in a shared global that later
				// stages read. The boolean and int arguments differ per archive and are passed as
				// they stand.
				FileStore.fileConnection = PingEventDispatcher
						.openConnection(ArchiveId.fileStore, false, 1, false,
								true, 1831836332);
				ScriptOps2.scriptCache = PingEventDispatcher
						.openConnection(ArchiveId.scriptCache, false, 1, false,
								true, 1831836332);
				IntCodec.connection = PingEventDispatcher
						.openConnection(ArchiveId.connection, false, 1, false,
								true, 1831836332);
				WorldInfo.configArchive = PingEventDispatcher.openConnection(
						ArchiveId.config, false, 1, true, true,
						1831836332);
				ScriptOps4.sharedCache = PingEventDispatcher
						.openConnection(ArchiveId.sharedCache, false, 1, true, true,
								1831836332);
				TimedAction.cacheTable = PingEventDispatcher
						.openConnection(ArchiveId.cacheTable, true, 1, false,
								true, 1831836332);
				LocationChecks.archive = PingEventDispatcher.openConnection(
						ArchiveId.location, false, 1, false, true,
						1831836332);
				// sourceStore is an alias for the location archive, not a separate connection.
				// Likewise, the model index and model archive below alias the resource archive,
				// and setArchive aliases the dp archive.
				ClientMessages.sourceStore = LocationChecks.archive;
				CacheUpdater.sharedQueue = PingEventDispatcher
						.openConnection(ArchiveId.sharedQueue, true, 1, false, true,
								1831836332);
				TaskScheduler.archive = PingEventDispatcher
						.openConnection(ArchiveId.scheduler, true, 1, false, true,
								1831836332);
				SceneRenderer.sharedHandler = PingEventDispatcher
						.openConnection(ArchiveId.sceneRenderer, false, 1, false, true,
								1831836332);
				ResourceStore.resourceArchive = PingEventDispatcher
						.openConnection(ArchiveId.store, false, 1, true, true,
								1831836332);
				ResourceStore.modelIndex = ResourceStore.resourceArchive;
				ResourceStore.modelArchive = ResourceStore.resourceArchive;
				// In lightweight mode these two archives are not opened, and their globals keep
				// whatever they held before.
				if (!ClientConfig3.lightweight) {
					ResourceCache.optionalArchive = PingEventDispatcher
							.openConnection(ArchiveId.optionalFirst, true, 1, false,
									false, 1831836332);
					IndexHandles.archive = PingEventDispatcher
							.openConnection(ArchiveId.optionalSecond, true, 1, false,
									false, 1831836332);
				}
				GameStateTask.pendingRequest = PingEventDispatcher
						.openConnection(ArchiveId.pendingRequest, false, 1, true,
								true, 1831836332);
				CoordinateTracker.sharedQueue = PingEventDispatcher
						.openConnection(ArchiveId.coordinates, false, 1, true, true,
								1831836332);
				ArchiveId.sharedArchive = PingEventDispatcher.openConnection(
						ArchiveId.shared, false, 1, true, true,
						1831836332);
				Tier.sharedArchive = PingEventDispatcher
						.openConnection(ArchiveId.tier, false, 1, true, true,
								1831836332);
				ItemSpriteDef.spriteArchive = PingEventDispatcher.openConnection(
						ArchiveId.sprites, false, 1, true, true,
						1831836332);
				NameCodec.clientLinker = PingEventDispatcher
						.openConnection(ArchiveId.clientLinker, false, 1, true, true,
								1831836332);
				ObjectDef.textureStore = PingEventDispatcher
						.openConnection(ArchiveId.textures, false, 1, true, true,
								1831836332);
				LoaderRegistry.sharedProfile = PingEventDispatcher.openConnection(
						ArchiveId.registry, true, 1, false, true,
						1831836332);
				Slot.sharedBuffer = PingEventDispatcher.openConnection(
						ArchiveId.slot, false, 1, true, true,
						1831836332);
				ToggleState.defaultStyle = PingEventDispatcher.openConnection(
						ArchiveId.toggle, false, 1, true, true,
						1831836332);
				ArchiveSlot.archive = PingEventDispatcher.openConnection(ArchiveId.dp,
						true, 1, true, true,
						1831836332);
				ArchiveSet.setArchive = ArchiveSlot.archive;
				NpcAvatar.avatarArchive = PingEventDispatcher.openConnection(
						ArchiveId.npc, false, 1, true, true,
						1831836332);
				ConfigLoader.configStore = PingEventDispatcher.openConnection(
						ArchiveId.configLoader, true, 1,
						true,
						true, 1831836332);
				ArchiveCache.sharedStore = PingEventDispatcher.openConnection(
						ArchiveId.archiveCache, false, 1, true,
						true, 1831836332);
				ScriptOps6.archive = PingEventDispatcher.openConnection(
						ArchiveId.scriptOps, true, 1, false, true,
						1831836332);
				TileEntry.archive = PingEventDispatcher.openConnection(
						ArchiveId.tiles, true, 1, false, true,
						1831836332);
				FontIds.fontArchive = PingEventDispatcher.openConnection(
						ArchiveId.fonts, true, 1, true, true,
						1831836332);
				// Unlike the other openings, the audio archive passes 2 as the int argument.
				Audio.archive = PingEventDispatcher.openConnection(
						ArchiveId.audio, true, 2, false, true,
						1831836332);
			}
			if (LayoutTarget.awaitArchives == LoadingProgress.stage) {
				int progress = 0;
				// Each non-null slot adds its percent scaled by its weight, truncated per slot.
				// Example: weights 60 and 40 at 50 and 25 percent give 30 + 10 = 40.
				for (int i = 0; i < RectUtil.cachedSlots.length; i++) {
					if (null != RectUtil.cachedSlots[i]) {
						progress += (RectUtil.cachedSlots[i].getPercent(712627263)
								* ClientSettings3.weights[i] / 100);
					}
				}
				if (100 != progress) {
					// The first time the total is below 100 and no baseline is stored, that total
					// becomes the baseline, so the first value returned is 0.
					if (-1522821071 * ClientSettings3.minLevel < 0) {
						ClientSettings3.minLevel = progress * 309641425;
					}

					// Rescales progress to the part left after the baseline. Example: baseline 20
					// and total 60 give 100 * 40 / 80 = 50. The baseline is only ever taken from a
					// total other than 100.
					return 100
							* (progress - ClientSettings3.minLevel * -1522821071)
							/ (100 - ClientSettings3.minLevel * -1522821071);
				}
				// The natives and whole archives (LoaderState.loadProgress: jaclib and Ping first)
				// load once the indexes are in; the step holds until they report 100.
				int natives = LoaderState.loadProgress((short) 0);
				if (natives < 100) {
					return natives;
				}
				DisplayMode.loadMinimapSettings(FileStore.fileConnection,
						821993219);
				// Rebuilds the loader over fileConnection, replacing the primary-archive loader
				// from createLoader, before any later stage uses it.
				ResourceIndex.loader = new CursorType(
						FileStore.fileConnection,
						FocusState.tertiary,
						ByteCodec.create((byte) 1));
			}
			if (LoadingProgress.stage == LayoutTarget.loadAudio) {
				byte[] data = ConfigLoader.configStore.getFile(
						692631693 * Mode4.MODE_1.value,
						-227431623);
				// A missing file keeps this stage at 0 until the config store can supply it;
				// nothing is created meanwhile.
				if (data == null) {
					return 0;
				}

				NanoClock.sharedHandler = new Audio();
				// The audio handler is created in every mode but configured only outside
				// lightweight mode.
				if (!ClientConfig3.lightweight) {
					NanoClock.sharedHandler.configure(50, 7340032,
							-1684746143);
				}

				ConfigParser.parse(data, 705870220);
				// The config is parsed from the bytes just fetched before the game state switches
				// to 15.
				GameStateTask.changeGameState(15, (byte) -60);
			}
			// The null test means the query cache is made and registered only once, even if this
			// stage is reached again.
			if (LayoutTarget.createQueryCache == LoadingProgress.stage && SpriteSource.queryCache == null) {
				SpriteSource.queryCache = new QueryCache(
						TileEntry.archive);
				EntityTable.register(SpriteSource.queryCache,
						-1959711826);
			}
			if (LayoutTarget.loadOptions == LoadingProgress.stage) {
				int progress = Config2.getLoadPercent((short) -19000);
				// The options percent is returned as is until it reaches 100; the defaults and
				// option stores are built only after that.
				if (progress < 100) {
					return progress;
				}

				MonotonicClock.readDefaults(
						ConfigLoader.configStore
								.getFile(Mode4.MODE_2.value
										* 692631693,
										1085406034),
						744412524);
				ColorIds.sharedConfig = new Options(
						ConfigLoader.configStore);
				Constants2.optionValue = ColorIds.sharedConfig.tileBase;
				PlayerPosition.position = ColorIds.sharedConfig.tileVariants;
				// Start coordinates are copied only when both anchors are set. A -1 in either one
				// leaves the client's start point unchanged.
				if (-2039269609 * ColorIds.sharedConfig.anchorX != -1
						&& -1 != 647191093
								* ColorIds.sharedConfig.secondaryX) {
					client.startX = -1593550931 * ColorIds.sharedConfig.anchorX;
					client.startY = 1364787971 * ColorIds.sharedConfig.secondaryX;
				}
				// These stores are read later: timedCache feeds the ResourceStore and pathTarget
				// feeds the ObjectTable, both built in createDefinitions.
				SceneTracker.timedCache = new EntityDefinitions(
						ConfigLoader.configStore);
				EntityTicker.pathTarget = new RouteTarget(
						ConfigLoader.configStore);
				ConfigEntry.sharedBuffer = new ModelDefinition(
						ConfigLoader.configStore);
				AudioLayer.tileWriter = new TileWriter(
						ConfigLoader.configStore);
				Constants.inputHandler = new InputHandler(
						ConfigLoader.configStore);
			}
			if (LayoutTarget.createDefinitions == LoadingProgress.stage) {
				// If the options name a file, the stage holds at 99 until the location archive has
				// loaded it. -1 means there is nothing to wait for.
				if (-1 != ColorIds.sharedConfig.identifier * 313906813 && !LocationChecks.archive.isFileLoaded(
						ColorIds.sharedConfig.identifier * 313906813, 0,
						-589744809)) {
					return 99;
				}
				ConfigHolder.dpStore = new RenderTarget(
						ArchiveSlot.archive);
				ManagerHolder.cacheManager = new CacheManager(
						CacheUpdater.sharedQueue,
						TaskScheduler.archive);
				// activeState must exist before Archive2.definitions is built further down,
				// because that constructor takes it.
				GroupType.activeState = new Checker(client.gameMode,
						StringTable.language,
						WorldInfo.configArchive);
				ScriptStackOps.sharedBuffer = new ResourceStore(
						client.gameMode,
						StringTable.language,
						WorldInfo.configArchive,
						SceneTracker.timedCache);
				HolderRegistry.cacheHolder = new CacheHolder(
						client.gameMode, StringTable.language,
						WorldInfo.configArchive,
						FileStore.fileConnection);
				Pool.definitions = new EnumLoader(
						client.gameMode, StringTable.language,
						CoordinateTracker.sharedQueue);
				WidgetFactory.sharedRenderer = new FileCache(
						client.gameMode, StringTable.language,
						WorldInfo.configArchive);
				SceneObjectRender.fontCache = new ArchiveCache(
						client.gameMode, StringTable.language,
						WorldInfo.configArchive);
				RecordCacheHolder.recordCache = new RecordCache(
						client.gameMode, StringTable.language,
						WorldInfo.configArchive,
						FileStore.fileConnection);
				IndexHolder.indexDefinitions = new IndexDefinitions(
						client.gameMode, StringTable.language,
						WorldInfo.configArchive,
						FileStore.fileConnection);
				EnumLoader.defaultHandle = new ResourceCache4(
						client.gameMode,
						StringTable.language,
						WorldInfo.configArchive,
						LocationChecks.archive);
				DefinitionStore.lookupTable = new SpriteFactory(client.gameMode,
						StringTable.language,
						WorldInfo.configArchive, true);
				Animator.definitions = new ZoneLoader(client.gameMode,
						StringTable.language,
						WorldInfo.configArchive);
				HolderRegistry.modelCache = new ConfigCache(
						client.gameMode,
						StringTable.language,
						WorldInfo.configArchive);
				DefinitionStoreHolder.definitionStore = new DefinitionStore(
						client.gameMode,
						StringTable.language,
						true,
						GameStateTask.pendingRequest,
						LocationChecks.archive);
				// The store registered with the scene and the one added to ItemGroup.stores are
				// two separate instances built from the same arguments.
				client.scene.register(
						DefinitionStoreHolder.definitionStore,
						1756482407);
				ItemGroup.stores
						.add(new DefinitionStore(
								client.gameMode,
								StringTable.language,
								true,
								GameStateTask.pendingRequest,
								LocationChecks.archive),
								948040873);
				SharedStateHolder.sharedState = new ResourceCache5(
						client.gameMode,
						StringTable.language,
						WorldInfo.configArchive,
						FileStore.fileConnection);
				RegistryHolder.configRegistry = new ConfigRegistryHolder(
						client.gameMode,
						StringTable.language,
						WorldInfo.configArchive,
						FileStore.fileConnection);
				KeyBlock.defaultHandler = new DefinitionLoader(
						client.gameMode,
						StringTable.language,
						true,
						ArchiveId.sharedArchive,
						LocationChecks.archive);
				Archive2.definitions = new DefinitionStore2(
						client.gameMode,
						StringTable.language,
						true,
						GroupType.activeState,
						Tier.sharedArchive,
						LocationChecks.archive);
				ItemGroup.handler = new ModelArray(
						client.gameMode,
						StringTable.language,
						WorldInfo.configArchive,
						true);
				// Built first because the sprite-backed ResourceCache just below takes it as its
				// last argument.
				ResourceCacheHolder.resourceCache = new ResourceCache(
						client.gameMode,
						StringTable.language,
						WorldInfo.configArchive);
				ArchiveCache.sharedRenderer = new ResourceCache(
						client.gameMode,
						StringTable.language,
						ItemSpriteDef.spriteArchive,
						ScriptOps2.scriptCache,
						IntCodec.connection,
						ResourceCacheHolder.resourceCache);
				ChatState.resourceCache3 = new IntCodec(
						client.gameMode,
						StringTable.language,
						WorldInfo.configArchive);
				ObjectTemplate2.resourceCache3 = new ResourceCache3(
						client.gameMode,
						StringTable.language,
						WorldInfo.configArchive);
				ConfigRegistry.effects = new ViewStore(
						client.gameMode,
						StringTable.language,
						NameCodec.clientLinker,
						LocationChecks.archive);
				LinkedQueue2.sharedData = new EntityStore(
						TimedAction.cacheTable);
				Runtime.holders = new ArrayHolderStore(
						client.gameMode,
						StringTable.language,
						ObjectDef.textureStore, true);
				// The five var stores differ only in the ValueReader domain passed; they are
				// combined into frameMap in this order.
				CursorTypeHolder.objectInfo = new ResourceCache2(
						client.gameMode, ValueReader.first,
						StringTable.language,
						WorldInfo.configArchive);
				CacheUpdater.sharedPool = new ResourceCache2(
						client.gameMode,
						ValueReader.TYPE_M,
						StringTable.language,
						WorldInfo.configArchive);
				ObjectHolder.objectInfo = new ResourceCache2(
						client.gameMode, ValueReader.third,
						StringTable.language,
						WorldInfo.configArchive);
				ObjectInfoHolder.objectInfo = new ResourceCache2(
						client.gameMode, ValueReader.fourth,
						StringTable.language,
						WorldInfo.configArchive);
				ValueHolder2.objectInfo = new ResourceCache2(
						client.gameMode, ValueReader.fifth,
						StringTable.language,
						WorldInfo.configArchive);
				// The two RenderHandle var stores, on the next var domains by index (4, 5).
				NodeIterator.sharedHandle = new RenderHandle(
						client.gameMode, ValueReader.READER_4,
						StringTable.language,
						WorldInfo.configArchive);
				ValueHolder2.bufferHandle = new RenderHandle(
						client.gameMode, ValueReader.READER_5,
						StringTable.language,
						WorldInfo.configArchive);
				// frameMap must be combined before the var bit store is built, because its
				// constructor receives it.
				Region.frameMap = ScriptStack
						.combine(
								new ValueProvider[] {
										CursorTypeHolder.objectInfo,
										CacheUpdater.sharedPool,
										ObjectHolder.objectInfo,
										ObjectInfoHolder.objectInfo,
										ValueHolder2.objectInfo },
								(byte) -80);
				PoolNode.cachedState = new StateSnapshot(
						client.gameMode,
						StringTable.language,
						WorldInfo.configArchive,
						Region.frameMap);
				Node.configLoader = new ConfigLoader();
				// The script decoder resolves var operands through it, in the var type stores by domain.
				CollisionMap2.sharedRenderer = (SceneContext) Node.configLoader;
				ItemRegistry.itemsByKey = Region.frameMap.map;
				// One int list store stands under the four names its readers use.
				TileOverlayData.frameSource = new FrameSource(
						client.gameMode,
						StringTable.language,
						WorldInfo.configArchive);
				DefinitionStore.arrayDefinitions = TileOverlayData.frameSource;
				Archive2.specTable = TileOverlayData.frameSource;
				Archive.specs = TileOverlayData.frameSource;
				RequestTask.initCacheArrays(
						ScriptOps4.sharedCache,
						LocationChecks.archive,
						FileStore.fileConnection,
						FocusState.tertiary,
						1765768971);
				CacheInit.init(ArchiveCache.sharedStore,
						1062612809);
				ArchiveSet.nodeIterator = new ArchiveLoader(
						StringTable.language,
						Slot.sharedBuffer,
						ToggleState.defaultStyle);
				LoaderHolder.archiveLoader = new ArchiveLoader(
						StringTable.language,
						Slot.sharedBuffer,
						ToggleState.defaultStyle,
						new ViewCalc());
				// Needs cachedState, built earlier in this stage, and pathTarget, built in
				// loadOptions.
				DrawUtils.fontHolder = new ObjectTable(
						CacheUpdater.sharedPool,
						PoolNode.cachedState,
						EntityTicker.pathTarget
								.getDefault(1279219151));
				PlayerPosition.reset(262144);
				IntWrapper.setStream(
						ArchiveCache.sharedRenderer,
						-530902987);
				CurveAnimator.initState(
						NpcAvatar.avatarArchive,
						-27844279);
				Archive2.init(LocationChecks.archive,
						ConfigHolder.dpStore,
						ManagerHolder.cacheManager,
						1453107869);
				// The codec is built from the file named "huffman" in the scene renderer archive
				// and handed to CameraState.
				CameraState
						.setSource(new HuffmanCodec(
								SceneRenderer.sharedHandler.getNamedFile(
										"huffman", "",
										955117413)),
										1298835130);
				Labels.defaultLabel = ParamValueResolver
						.create((byte) 4);
				DeviceInfoHolder.systemInfo = new SystemInfo(true);
			}
			if (LayoutTarget.awaitDefinitions == LoadingProgress.stage) {
				// Counts ready trackers plus loaded loader files against the fixed tracker count
				// plus the loader total. Example: 45 of 60 gives 75.
				int loaded = ResourceLoader.countReadyTrackers(
						FileStore.fileConnection, 1230328916)
						+ ResourceIndex.loader.countLoaded(true,
								-1276005822);
				int total = RequestTask.getFixedSize(-337959729)
						+ ResourceIndex.loader.totalCount((byte) 87);
				if (loaded < total) {
					return loaded * 100 / total;
				}
			}
			if (LayoutTarget.initInterfaces == LoadingProgress.stage) {
				AnimationGroups.load(LoaderRegistry.sharedProfile);
				// The same fontHolder is passed for both of the last two parameters.
				Constants.initInterfaces(LoaderRegistry.sharedProfile,
						WidgetFactory.sharedRenderer,
						SceneObjectRender.fontCache,
						client.scene.getDefinitions(-1986970131),
						SharedStateHolder.sharedState,
						RegistryHolder.configRegistry,
						DrawUtils.fontHolder,
						DrawUtils.fontHolder);
			}
			if (LoadingProgress.stage == LayoutTarget.finalizeArchives) {
				Constants2.cachePool = new CachePool(
						CursorTypeHolder.objectInfo);
				ClientMode.apply(803895169);
				// The cache table gets false as its first caching flag; the file, tertiary and
				// scene renderer archives get true. archivesReady is set only after all four
				// calls.
				TimedAction.cacheTable.setCaching(false, true,
						1591782305);
				FileStore.fileConnection.setCaching(true, true, 1591782305);
				FocusState.tertiary.setCaching(true, true, 1591782305);
				SceneRenderer.sharedHandler.setCaching(true, true,
						1591782305);
				client.archivesReady = true;
			}
			if (LayoutTarget.loadInterface == LoadingProgress.stage) {
				// Skipped when maxDepth is -1, so the stage passes straight through.
				if (ColorIds.sharedConfig.maxDepth * 1972130549 != -1) {
					if (!ByteReader.prepare(
							1972130549 * ColorIds.sharedConfig.maxDepth, null,
							(byte) -18)) {
						return 0;
					}
					boolean allLoaded = true;
					// The loop does not stop at a miss; it checks every actor. The stage returns 0
					// if any type-5 actor names a file other than -1 that is not yet loaded.
					for (int i = 0; i < ScriptOps2.scriptTable[1972130549
							* ColorIds.sharedConfig.maxDepth].actors.length; i++) {
						Actor actor = ScriptOps2.scriptTable[1972130549
								* ColorIds.sharedConfig.maxDepth].actors[i];
						if (5 == actor.type
								* -1579470857
								&& -1 != actor.lastValue
										* 1032303763
								&& !FileStore.fileConnection
										.isFileLoaded(
												actor.lastValue * 1032303763,
												0,
												-1193480362)) {
							allLoaded = false;
						}
					}
					if (!allLoaded) {
						return 0;
					}
				}
			}
			if (LoadingProgress.stage == LayoutTarget.initWorld) {
				WeakIdentityMap.resetClientState(true, -1019877058);
			}
			if (LoadingProgress.stage == LayoutTarget.complete) {
				// The login connection is closed before the method waits for the loader thread to
				// end.
				LoginHandler.connection.close((byte) -63);
				try {
					ResourceLoader.loaderThread.join();
				} catch (InterruptedException e) {
					// An interrupted join returns 0 before any reference below is cleared.
					return 0;
				}

				// Clearing these drops the load-time connection, thread, archives and screen
				// loaders once loading is complete.
				LoginHandler.connection = null;
				ResourceLoader.loaderThread = null;
				IntTable.primary = null;
				ClientSettings3.secondary = null;
				ClientSettings3.sequenceTable = null;
				ClientSettings3.loaders = null;
				RecordKeyComparator.clearCaches(29);
				// Safe mode is read into safeModeActive before the setting is written again.
				client.safeModeActive = ToggleMessage.sharedSettings.safeMode.getValue((byte) -15) == 1;
				ToggleMessage.sharedSettings.setOption(ToggleMessage.sharedSettings.safeMode, 1, (byte) 2);
				// In safe mode the volume is forced to 0. Otherwise it is also zeroed when enabled
				// and the scaled maxMemory is under 512 but not 0, so a zero reading leaves it
				// alone.
				if (client.safeModeActive) {
					ToggleMessage.sharedSettings.setOption(ToggleMessage.sharedSettings.volume, 0, (byte) 2);
				} else if (ToggleMessage.sharedSettings.volume.enabled
						&& DeviceInfoHolder.systemInfo.maxMemory * -2096187941 < 512
						&& -2096187941 * DeviceInfoHolder.systemInfo.maxMemory != 0) {
					ToggleMessage.sharedSettings.setOption(ToggleMessage.sharedSettings.volume, 0, (byte) 2);
				}
				ClientSettings.apply((short) 20530);
				if (client.safeModeActive) {
					Options.applyDisplayFlag(0, false, 1945822518);
					// The forced notice appears only when safe mode was not requested by key
					// press, since that path already submitted safeModeNotice.
					if (!client.safeModeKeyPressed) {
						ClientBuffer.submitTask(
								Level.safeModeForcedNotice, -2096411059);
					}
				} else {
					Options.applyDisplayFlag(
							ToggleMessage.sharedSettings.volume.getLevelValue((byte) -62),
							false, 1945822518);
					// After the volume level is applied, a level of 0 submits the muted notice.
					if (ToggleMessage.sharedSettings.volume.getLevelValue((byte) 22) == 0) {
						ClientBuffer.submitTask(
								Level.mutedNotice, -1511297083);
					}
				}
				DisplayMode.refreshDisplay(
						ToggleMessage.sharedSettings.windowMode.getSelectorValue(-801965113), -1,
						-1, false,
						1482319719);
				// The loader is started again with the title state; media sets and scene data load
				// before finish reports ready.
				ResourceIndex.loader.start(
						client.titleState,
						1919515518);
				ClientBootstrap.loadMediaSets(GameEngine.renderer, 1213727921);
				SceneLoader.loadSceneData(GameEngine.renderer,
						FileStore.fileConnection);
				ResourceLoader.finish(StartupState.ready,
						1543190687);
			}
			// Reached when the current stage finished its work or matched none of the blocks.
			return GameShell.advanceTarget(262144);
		} catch (RuntimeException exception) {
			throw ColourTables.wrapException(exception,
					"fb.s(" + ')');
		}
	}

	/**
	 * Pops one int script id from the state's int stack. Its upper 16 bits pick the entry in
	 * ScriptOps2.scriptTable and the full id picks the actor; both go to ComponentOps.apply with
	 * the state. Example: 0x00050003 uses table entry 5.
	 */
	static final void executeScriptOp(ScriptState state, byte check) {
		try {
			int script = state.intValues[(state.intSpCounter -= 1736754263)
					* 1482319719];
			// A negative id shifts to a negative table index; the resulting exception is wrapped
			// like any other.
			ComponentOps.apply(
					Config2.getActor(script, (byte) -110),
					ScriptOps2.scriptTable[script >> 16], state, (byte) 52);
		} catch (RuntimeException exception) {
			throw ColourTables.wrapException(exception,
					"fb.mx(" + ')');
		}
	}

	/**
	 * Lowers intSpCounter, then reads three ints from consecutive stack slots: a delimiter, an
	 * object id and a flag. It writes 1 or 0 back depending on whether the definition contains the
	 * flag.
	 */
	static final void testObjectMatch(ScriptState state, byte len) {
		try {
			state.intSpCounter -= 915295493;
			int delim = state.intValues[state.intSpCounter * 1482319719];
			int objectId = state.intValues[1 + state.intSpCounter
					* 1482319719];
			int flag = state.intValues[state.intSpCounter * 1482319719 + 2];
			// An id of -1, or a delimiter that differs from the definition's, throws; the catch
			// below rewraps either one with this method's label.
			if (objectId == -1) {
				throw new RuntimeException();
			}
			Definition2 def = Pool.definitions.lookup(objectId, (byte) -85);
			if (delim != def.delimiterChar) {
				throw new RuntimeException();
			}

			// The counter is raised again before the write, so the result lands one slot below the
			// new top.
			state.intValues[(state.intSpCounter += 1736754263)
					* 1482319719 - 1] = def.containsKeyChecked(
							Integer.valueOf(flag), 1006214885) ? 1 : 0;
		} catch (RuntimeException exception) {
			throw ColourTables.wrapException(exception,
					"fb.wa(" + ')');
		}
	}

	/**
	 * Never returns normally: the exception is thrown, caught at once, and the form returned by
	 * ColourTables.wrapException is thrown instead.
	 */
	static final void throwUnsupported(ScriptState state, int check) {
		try {
			throw new RuntimeException("");
		} catch (RuntimeException exception) {
			throw ColourTables.wrapException(exception,
					"fb.afz(" + ')');
		}
	}
}
