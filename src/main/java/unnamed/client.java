package unnamed;

import java.awt.Color;
import java.awt.Rectangle;
import java.io.File;
import java.io.IOException;
import java.math.BigInteger;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

/**
 * The start class. Run standalone, main() takes the settings from its arguments and opens the
 * applet shell in a frame; in a browser the page's parameters are the settings. The loop then
 * runs the loading stages, the title and login states and the game, one state at a time.
 * <p>
 * The static fields are the game's shared state, named as the rest of the program names them.
 * Int and long fields are stored encoded: every read and write uses the multipliers that the
 * field's other readers and writers use.
 * <p>
 * Settings (standalone as name=value arguments): host (the servers' host, default this machine),
 * webport (port of the web services: update requests, news, error reports), world, game, lang,
 * revision, subrevision, cachedir, colourscheme, loadingscreen, settings (the string the login
 * sends as the client's settings), and the public RSA keys in
 * hexadecimal when the servers use them: cacheexp and cachemod for the master index, loginexp and
 * loginmod for the login block.
 */
public final class client extends GameApplet {
	/**
	 * Size of the canvas in the fixed window mode.
	 */
	static final int FIXED_WIDTH = 765;
	/**
	 * The frame opened by main and the canvas size set in startUp both use this size.
	 */
	static final int FIXED_HEIGHT = 503;
	/**
	 * The loaded map area, 104 by 104 tiles; the loading stages register its loc definitions. The
	 * SceneManager fields below (scene, world, sceneManager, ...) are other names for it.
	 */
	static final SceneManager AREA = new SceneManager(null, 104, 104);
	/**
	 * Most packets read in one step; the rest wait for the next.
	 */
	static final int PACKETS_PER_STEP = 100;

	// Game state, settings and start-up.
	static boolean allowRestricted;
	static boolean archivesReady;
	static boolean busy;
	static int clientMode;
	static int configKey;
	static int currentWorldId;
	static BufferedSeekStream dataFile;
	static boolean exitRequested;
	/** Where the client keeps its own files (the cache folder); set by openCache. */
	static FileConfig fileConfig;
	/**
	 * The game the client runs as (a ClientContext), chosen by the game setting.
	 */
	static ClientContext gameMode;
	/**
	 * The current game state (see GameStateTask.changeGameState): 0, 18 and 15 while loading
	 * (WorldFlags.isSpecialKey), 17 the login screen and 3, 8, 10, 11, 12 the states opened from
	 * it (ScriptRunner.isSpecialKey), 1, 2, 14 and 16 the states on the lobby connection
	 * (Phase.isAcceptedState).
	 */
	static int gameState;
	static boolean isMembers;
	static String loadingScreenConfig;
	static int mode;
	static boolean readyFlag;
	static Archive2 resourceKey;
	static int revision;
	static boolean safeModeActive;
	static boolean safeModeKeyPressed;
	static int staffRights;
	static int startX;
	static int startY;
	static int state;
	static boolean stateChanged;
	static int stateCode;
	static int stateTimer;
	static int subRevision;
	static Object titleState;
	static boolean worldFlag;

	// Window, canvas, layout and redraw.
	static boolean cameraDirty;
	static int canvasHeight;
	/**
	 * Size of the canvas in the fixed window mode.
	 */
	static int canvasWidth;
	static int canvasX;
	static int canvasY;
	static int clipMaxX;
	static int clipMaxY;
	static int clipMinX;
	static int clipMinY;
	static int colorScheme;
	/**
	 * Which of the 108 screen rectangles (rects) must be drawn again: one array under the names
	 * that its callers use (dirtyRegions, rectDirty, redrawFlags, redrawRequired, regionDirty,
	 * hidden); lastRedrawFlags (regionWasDirty) keeps the last frame's flags.
	 */
	static boolean[] dirtyRects = new boolean[108];
	/**
	 * These names alias the array object, not the field. Assigning a new array to dirtyRects would
	 * leave them on the old one, so clear or fill the array in place instead.
	 */
	static boolean[] dirtyRegions = dirtyRects;
	static boolean displayDirty;
	static boolean fadeDirty;
	static boolean fullRedraw;
	static boolean isDirty;
	static boolean[] lastRedrawFlags = new boolean[108];
	static boolean layoutDirty;
	static int layoutHeight;
	static LayoutState layoutState;
	static Object layoutTarget;
	static int layoutWidth;
	static int layoutX;
	static int layoutY;
	/**
	 * The loading screens' colours, one per colour scheme (the colourscheme setting): the bar,
	 * the empty part of the bar and the text.
	 */
	static Color[] loadingBackgroundColors = {Color.black, Color.black, Color.black, Color.black};
	static Color[] loadingBarColors = {new Color(140, 17, 17), new Color(17, 60, 140), new Color(17, 120, 40), new Color(120, 120, 120)};
	static Color[] loadingTextColors = {Color.white, Color.white, Color.white, Color.white};
	static Bounds2 matrix = new Bounds2();
	static boolean needsRedraw;
	static int offsetX;
	static int offsetY;
	static boolean optionsDirty;
	static float[] projectedPoint = new float[3];
	static boolean[] rectDirty = dirtyRects;
	/** The screen rectangles of the components drawn in the frame; redrawCount of them are valid. */
	static Rectangle[] rects = new Rectangle[108];
	static {
		// Every slot gets its own Rectangle, so callers can set bounds without a null check and
		// without sharing one rectangle between slots.
		for (int i = 0; i < rects.length; i++) {
			rects[i] = new Rectangle();
		}
	}
	static int redrawCount;
	static boolean[] redrawFlags = dirtyRects;
	static boolean[] redrawRequired = dirtyRects;
	static boolean[] regionDirty = dirtyRects;
	static boolean[] regionWasDirty = lastRedrawFlags;
	static HashCache renderCache = new HashCache(64);
	static int[] renderFlags;
	static Object renderMode;
	static int renderPlane;
	static boolean resizableMode;
	static float[] screenOut = new float[2];
	static boolean settingsDirty;
	static boolean showFps;
	static boolean toolkitPending;
	static boolean viewChanged;
	static int viewHeight;
	static Actor viewport;
	static int viewportHeight;
	static NodeList viewportList = new NodeList();
	static NodeList viewports = new NodeList();
	static int viewportWidth;
	/** The near and far planes of the 3D view. */
	static ViewSettings viewSettings = new ViewSettings();
	static int viewWidth;
	static int viewX;
	static int viewY;

	// Keyboard and mouse input of the current step.
	static LinkedQueue clickAreas = new LinkedQueue();
	static NodeList clickQueue = new NodeList();
	static int clickState;
	static int clickX;
	static int clickY;
	static boolean dragEnabled;
	static Actor dragSource;
	static boolean dragStarted;
	static int dragStartX;
	static int dragStartY;
	static Actor dragTarget;
	static int inputEventCount;
	/**
	 * The key events that go to the server with their timing; inputEventCount of them are valid.
	 */
	static StreamReader[] inputEvents = new StreamReader[128];
	static boolean inputHeld;
	static int inputMode;
	static boolean inputPending;
	static int keyEventCount;
	/**
	 * The key events of the current step; keyEventCount of them are valid.
	 */
	static StreamReader[] keyEvents = new StreamReader[128];
	static int mouseBaseX;
	static int mouseBaseY;
	static int typedCharCount;
	static int wheelDelta;

	// Cycles, ticks and timers.
	static int clickCycle;
	static int clientTick;
	static int counterA;
	static int counterB;
	/**
	 * Logic steps since the start, one every 20 ms.
	 */
	static int cycle;
	static int elapsedTicks;
	static int frameCounter;
	static int frameTime;
	/** When the last frame was drawn (MonotonicClock), in milliseconds. */
	static long lastFrameTime;
	static int friendListUpdateCycle;
	static int lastDrawCycle;
	static int lastRefreshTick;
	static int maxTick;
	static int pendingTickA;
	static int pendingTickB;
	static int pendingTicks;
	static long pendingTime;
	static int redrawTimer;
	static int tickCount;
	static int timer;

	// Server connections, login and outgoing queues.
	static NodeList actionQueue = new NodeList();
	static long clientToken;
	/** The game connection. */
	static SlotCache connection;
	static NodeList effectQueue = new NodeList();
	static NodeList eventQueue = new NodeList();
	/** The connection to the login and lobby server. */
	static SlotCache id;
	static boolean legacyLogin;
	static int loginFlags;
	static String loginName;
	static boolean loginReady;
	static String loginToken;
	static NodeList messageQueue = new NodeList();
	static int pendingEvents;
	static int queuedCount;
	static NodeList queuedList = new NodeList();
	static Object session;
	static byte[] sessionBytes;
	static int sessionCounter;
	static String sessionId;
	/** Both connections, for the keepalive. */
	static SlotCache[] sessions;
	static int sessionTick;
	static boolean settingsSent;
	static int updateStamp;

	// Archives and caches.
	static NodeHashTable2 actionCache = new NodeHashTable2(16);
	static HashCache animationCache = new HashCache(64);
	/**
	 * Every SceneManager field starts as the same AREA object, so a change through one name is
	 * seen through all of them until a field is reassigned.
	 */
	static SceneManager animator = AREA;
	static Archive2 fontArchive;
	static Archive2 fontCache;
	static HashCache imageCache = new HashCache(64);
	static HashCache meshCache = new HashCache(64);
	static HashCache modelCache = new HashCache(64);
	static ModelMeta[] modelSlots = new ModelMeta[6];
	static Archive2 resourceStore;
	static HashCache spriteCache = new HashCache(64);
	static SceneManager stateStore = AREA;
	static HashCache textCache = new HashCache(64);

	// Preferences and options.
	static boolean callbacksEnabled;
	static boolean externalCallsEnabled;
	static boolean externalQueryEnabled;
	static boolean flushEnabled;
	static int[] limitValues = new int[2];
	static boolean optionsPending;
	static DataBuffer preferences;
	static int settingPrimary;
	static boolean settingsApplied;
	static boolean settingsChanged;
	static String settingsCookie;
	static int settingSecondary;
	static boolean settingsPending;
	static boolean[] toggles = new boolean[5];

	// Interfaces, menus and selection.
	static NodeHashTable2 actionTable = new NodeHashTable2(16);
	static int actionValue;
	static Object activeDialog;
	static Object activeSelection;
	static Actor activeTarget;
	/** Emptied at logout (ScriptOpcodes4.resetSessionState); no kept code stores into it, so its element type is unknown. */
	static Object[] cachedEntries = new Object[0];
	static NodeHashTable2 childCache = new NodeHashTable2(16);
	static boolean clampToParent;
	/**
	 * Settings the server gave components, keyed by component id (high 32 bits) and child index.
	 */
	static NodeHashTable2 componentSettings = new NodeHashTable2(16);
	static int currentCursor;
	/** The cursor shown where the frame asks for none of its own; -1 none (CursorHandler.showFrameCursor). */
	static int defaultCursorId = -1675324311;
	static int defaultOpParam;
	static boolean dialogOpen;
	/** Nothing adds entries yet; empty so that the toolkit release can walk it. */
	static ClientEntry[] entries = new ClientEntry[0];
	/**
	 * The two point tables of the scripted camera (TileOverlayData.storeEntries, set 0 and 1),
	 * two rows per point; areaPoints is the same array.
	 */
	static int[][][] entryTable = new int[2][][];
	static String examinedLabel;
	static String examinedName;
	/** The cursor shown when neither the menu entry nor defaultCursorId gives one; -1 none; set by script (SocketConnector). */
	static int fallbackCursorId = 68005775;
	static Actor focusedComponent;
	static boolean hasPending;
	static boolean hasStatus;
	static boolean[] hidden = dirtyRects;
	static Actor hoverTarget;
	/**
	 * The player options, 8 slots (MessageMode adds them to a player's menu; the logout clears
	 * them): the cursor icon (-1 the default), under the name slotIds too; priorities, the
	 * texts slotValues (playerNames) and the on-top flags slotFlags (friendFlags).
	 */
	static int[] iconArr = new int[8];
	/** The ignore count (read x-750736473): the entries of ignores, which scripts read while listState is not 0. */
	static int listSize;
	static int listState;
	static int menuState;
	static boolean pendingConsumed;
	static int pendingCount;
	static Actor pendingElement;
	static NodeList pendingList = new NodeList();
	static Actor pendingParent;
	static boolean pendingRefresh;
	static String pendingStringA;
	static String pendingStringB;
	static Actor pendingTarget;
	static boolean pendingUpdate;
	static int pendingUpdates;
	static int pendingX;
	static int pendingY;
	static boolean prefixActions;
	static int[] priorities = new int[8];
	static int rootInterfaceId = -1376966001;
	static short savedCachedShort;
	static short savedDefaultShort;
	static short savedPendingValue;
	static int selectedActionIndex;
	static int selectedItem;
	static int selectedSlot;
	static int selectedTargetFlags;
	static int selectFlags;
	static boolean selecting;
	static boolean selectionActive;
	static int selectMode;
	static boolean selectPending;
	static boolean showHiddenOps;
	static int slotCount;
	static boolean[] slotFlags = new boolean[8];
	static Object slotHolder;
	/**
	 * slotIds is iconArr under a second name; writes through either change the same 8 slots.
	 */
	static int[] slotIds = iconArr;
	/** Emptied when the toolkit is released outside the normal mode (WeakIdentityMap); no kept code stores into it. */
	static Object[] slots = new Object[0];
	static String[] slotValues = new String[8];
	static WorldPinger sortTable = new WorldPinger();
	static String statusLine1;
	static String statusLine2;
	static String statusText;
	static NodeHashTable2 subInterfaces = new NodeHashTable2(16);
	static String targetAction;
	static boolean targeting;
	static boolean targetSelected;
	static String targetSource;
	static NodeList widgetCache = new NodeList();
	static NodeHashTable2 widgetTable = new NodeHashTable2(16);

	// Script machine state.
	static int activeScriptId;
	static int captureValue;
	static boolean ce;
	static boolean clientFlag;
	static int clientValue;
	static ClientContext currentScope;
	static int idSp;
	static int[] idStack = new int[32];
	static int indexSp;
	static int[] indexStack = new int[32];
	static int scriptIntValue;
	static int valueSp;
	static int[] valueStack = new int[32];

	// Players, NPCs and other entities.
	static NodeHashTable2 actorEntries = new NodeHashTable2(16);
	/**
	 * npcArray, npcCache and npcs below are this same 2048-slot array.
	 */
	static NpcAvatar[] avatars = new NpcAvatar[2048];
	static float currentLevel;
	static Actor focusedActor;
	static int infoCount;
	/**
	 * The NPCs known to the client (infoCount of them), in the order they came; npcWrappers is the
	 * same array. NPC indices have 15 bits (ArrayUtil.processPlayerUpdates), so no NPC list holds
	 * more than 32768.
	 */
	static ObjectWrapper[] infoWrappers = new ObjectWrapper[32768];
	static int localId;
	static int localIndex;
	static SceneManager localPlayer = AREA;
	static int maskedNpcCount;
	/** The NPCs of the current NPC update that have a mask block (maskedNpcCount); npcIndices is the same array. */
	static int[] maskedNpcs = new int[32768];
	/** The player table under the names other callers use: the same array as avatars. */
	static NpcAvatar[] npcArray = avatars;
	static NpcAvatar[] npcCache = avatars;
	static int[] npcIndices = maskedNpcs;
	/**
	 * The NPCs by index, as ObjectWrappers of NpcInfo: one table under the names its callers use
	 * (npcTable, playerTable, openTable, panelNodes, wrapperTable, objMap, objectCache, objects,
	 * objectTable).
	 */
	static NodeHashTable2 npcNodes = new NodeHashTable2(16);
	static NodeHashTable2 openTable = npcNodes;
	static NodeHashTable2 panelNodes = npcNodes;
	static NodeHashTable2 wrapperTable = npcNodes;
	static NpcAvatar[] npcs = avatars;
	static NodeHashTable2 npcTable = npcNodes;
	static ObjectWrapper[] npcWrappers = infoWrappers;
	static Actor pendingActor;
	static int playerCount;
	static String[] playerNames = slotValues;
	static Object[] playerSlots = new Object[2048];
	static NodeHashTable2 playerTable = npcNodes;
	static float[] statValues = new float[3];
	static int trackedCount;
	static NodeList trackedList = new NodeList();
	static NodeList trackedNodes = new NodeList();
	static int updatedNpcCount;
	/**
	 * The NPCs of the current NPC update (updatedNpcCount); openIds, playerKeys, objectIds and
	 * objKeys are the same array.
	 */
	static int[] updatedNpcs = new int[32768];
	static int[] openIds = updatedNpcs;
	static int[] playerKeys = updatedNpcs;

	// The map, the scene and the world objects.
	static NodeHashTable2 animatedEntities = new NodeHashTable2(16);
	static NodeList animatingSources = new NodeList();
	static int[][][] areaPoints = entryTable;
	static int baseTileX;
	static int baseX;
	static int baseY;
	static Object context;
	/** Emptied when the world resets (SceneTracker.resetWorld); no kept code stores into it. */
	static Object[] entityCache = new Object[0];
	static NodeHashTable2 groundItems = new NodeHashTable2(16);
	/**
	 * The layer of its tile (0 wall, 1 wall decoration, 2 scenery, 3 ground decoration) that a loc
	 * of each shape 0..22 goes into, as Config3 gives it; planeValues is the same array.
	 */
	static int[] locLayers = {0, 0, 0, 0, 1, 1, 1, 1, 1, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 3};
	static int[] lowerBounds = new int[2];
	static int mapLevel;
	static SceneManager mapRegion = AREA;
	static int mapSeed;
	static boolean mapUpdated;
	/**
	 * The hint markers that WidgetFactory.drawMarkers draws; emptied when the world resets
	 * (SceneTracker.resetWorld). No kept code makes markers, so it stays empty.
	 */
	static Engine[] markers = new Engine[0];
	static NodeHashTable2 objectCache = npcNodes;
	/** Filter of World.getSceneryObject: only locs, never the mobs standing on a tile. */
	static Object objectFilter = Animable.class;
	static int[] objectIds = updatedNpcs;
	static NodeList objectList = new NodeList();
	static NodeHashTable2 objects = npcNodes;
	static NodeHashTable2 objectTable = npcNodes;
	static int[] objKeys = updatedNpcs;
	static NodeHashTable2 objMap = npcNodes;
	static int plane;
	static int[] planeValues = locLayers;
	static NodeList projectileQueue = new NodeList();
	static NodeList projectiles = new NodeList();
	static SceneManager scene = AREA;
	/** Filter of World.getSceneryObject: only locs, never the mobs standing on a tile. */
	static Object sceneFilter = Animable.class;
	static SceneManager sceneManager = AREA;
	static boolean sceneReady;
	/** Filter of World.getSceneryObject: only locs, never the mobs standing on a tile. */
	static Object sceneryKey = Animable.class;
	static boolean showAllMarkers;
	static boolean showBehind;
	static NodeHashTable2 spawnedObjects = new NodeHashTable2(16);
	static TintProvider tintProvider = new TintProvider();
	static int[] upperBounds = new int[2];
	static SceneManager world = AREA;
	static SceneManager worldView = AREA;

	// Camera.
	/**
	 * The angle (0..16383, as an actor's facing) of each step direction of LayerNode.WALK_X and
	 * WALK_Y: the angle that an actor stepping that way faces (PanelHost.stepPath), which
	 * TypeRegistry.applyMovement compares with the way it faces.
	 */
	static int[] cameraAngles = {2048, 0, 14336, 4096, 12288, 6144, 8192, 10240};
	static float cameraAngleX;
	static float cameraAngleY;
	static boolean cameraChanged;
	static boolean[] cameraEffects = new boolean[5];
	static int cameraFollowId;
	static boolean cameraHandle;
	static Bounds2 cameraMatrix = new Bounds2();
	/** screenOut under the name SpriteHolder.drawEffects reads the projected point by (one array). */
	static float[] cameraOffsets = screenOut;
	static float cameraPitch;
	static SceneManager cameraState = AREA;
	static int cameraTarget;
	static int cameraTargetId;
	static int cameraTargetX;
	static int cameraTargetY;
	static int cameraTransitionStart;
	static int cameraX;
	static int cameraYaw;
	static int cameraZoom;
	static float easedValue;
	static boolean easeStarted;
	static float fadeLevel;
	static boolean fadeStarted;
	static int followHeight;
	static int lastCameraX;
	static int mapRotation;
	static float minimapAngle;
	static int minimumPitch;
	static Bounds2 modelMatrix = new Bounds2();
	static int pitchA;
	static float pitchSpeed;
	static int randomAngle;
	static int randomScale;
	static int randomShiftX;
	static int randomShiftY;
	static int randomShiftZ;
	static int randomZoom;
	static int rollA;
	static int rotation;
	static short savedRotationStep;
	static boolean[] shakeActive = new boolean[5];
	static int[] shakeAmount = new int[5];
	static int startPitch;
	static float targetPitch;
	static float targetYaw;
	static int yawA;
	static int yawOffset;
	static float yawSpeed;
	static int zoomA;
	static int zoomLevel;
	/**
	 * The range of the follow camera's distance (SceneSetup.setCameraOffset, in 256ths of the
	 * distance that its pitch gives); no code sets it, so it keeps that distance.
	 */
	static int zoomMax = 256;
	static int zoomMin = 256;

	// Friends, ignores and chat.
	static boolean chatBlocked;
	static boolean chatFilterBypassed;
	static boolean chatFiltered;
	static boolean chatLocked;
	static boolean chatOverride;
	static String chatSender;
	static String chatSenderPrefix;
	static boolean debugChat;
	/** The friend count (read x1557840217): the entries of friends, which scripts read while listState is 2. */
	static int friendCount;
	static boolean[] friendFlags = slotFlags;
	/** The friend list; nothing in the code sets a friend limit, so it has the room of the ignore list. */
	static ClientBuffer[] friends = new ClientBuffer[400];
	/** The ignore list: at most 400, the members' limit of FriendActions.addFriendOrIgnore (add to ignores). */
	static StringUtil[] ignores = new StringUtil[400];
	static Object nameTable;
	static CharSequence socialEntry;

	// Other shared state.
	static boolean altMode;
	static SceneManager clientView = AREA;
	static int[] endOffsets = new int[2];
	static boolean lastSearchFilter;
	static int lastSearchStamp;
	static int primaryMarker;
	static boolean refreshPending;
	static boolean resetPending;
	static int secondaryMarker;
	static int[] startOffsets = new int[2];
	static NodeList updateList = new NodeList();
	/**
	 * Starts the client standalone. The arguments are settings, each as name=value.
	 */
	public static void main(String[] args) throws MalformedURLException {
		// Only the first '=' splits an argument, so "host=a=b" sets host to "a=b". Arguments with
		// no '=' or starting with '=' are ignored, and a repeated name keeps its last value.
		Map<String, String> settings = new HashMap<String, String>();
		for (String arg : args) {
			int split = arg.indexOf('=');
			if (split > 0) {
				settings.put(arg.substring(0, split), arg.substring(split + 1));
			}
		}
		// The default is localhost and web port 80. A webport that is not a number throws
		// NumberFormatException out of main before any frame opens.
		String host = settings.containsKey("host") ? settings.get("host") : "localhost";
		int webPort = settings.containsKey("webport") ? Integer.parseInt(settings.get("webport")) : 80;
		client shell = new client();
		shell.openFrame("client", FIXED_WIDTH, FIXED_HEIGHT, settings, new URL("http", host, webPort, "/"));
	}

	/**
	 * A setting as a number, or the default when it is not given.
	 */
	int intSetting(String name, int otherwise) {
		// The value is trimmed first, so " 3 " reads as 3. An empty or non-numeric value throws
		// NumberFormatException rather than falling back to the default.
		String value = getParameter(name);
		return value != null ? Integer.parseInt(value.trim()) : otherwise;
	}

	/**
	 * Reads the settings, opens the disk cache and the preferences, the keyboard and the mouse,
	 * and lays the canvas out; the loading stages do the rest.
	 */
	@Override
	void startUp() {
		// readSettings runs first so that the connections, revision codes and gameMode exist
		// before anything can report an error or connect.
		readSettings();
		openCache();
		SocketRequester.setUp(getCodeBase().getHost(), UrlCodec.sharedInstance.getPort(), getCodeBase().getPort(), intSetting("game", 0));
		// This line depends on openCache having set Labels.cacheDirectory just before.
		ToggleMessage.sharedSettings = DataBuffer.read(new File(Labels.cacheDirectory, DataBuffer.FILE_NAME));
		PooledDateFormats.sharedState = LinkedNodeList.wrapComponent(CursorType.canvas, (byte) 0);
		// Mouse events for takeInput come from this view on the same canvas as the keyboard above.
		SceneRenderer.surface = WorldFlags.createView(CursorType.canvas, true, 0);
		// The size is stored encoded, as the class comment says; resizeCanvas then lays the canvas
		// out for it.
		canvasWidth = FIXED_WIDTH * 81781211;
		canvasHeight = FIXED_HEIGHT * 814960471;
		ValueAccessor.resizeCanvas(0);
	}

	void readSettings() {
		// The system's name in lower case: "win..." allows Direct3D (GameLoader, the benchmark).
		ClientState3.bannerText = System.getProperty("os.name", "").toLowerCase();
		String host = getParameter("host");
		if (host == null) {
			host = "localhost";
		}
		// Without a world setting the world is 1.
		ClientConfig3.setSessionInfo(host, intSetting("world", 1), (byte) 0);
		Session.targetInfo = UrlCodec.sharedInstance;
		connection = new SlotCache();
		id = new SlotCache();
		// sessions holds both connections, game first, for the keepalive. GameState2.connection
		// starts as the lobby connection, which step compares with the active one to spot a login.
		sessions = new SlotCache[] {connection, id};
		GameState2.connection = id;
		// An absent settings parameter leaves SessionInfo.identifier as it was.
		if (getParameter("settings") != null) {
			SessionInfo.identifier = getParameter("settings");
		}
		StringTable.language = ClientConfig2.forId(intSetting("lang", 0));
		int game = intSetting("game", 0);
		// The last context whose id matches wins. With no match gameMode keeps its previous value
		// (null at first start), and currentScope below copies that.
		for (ClientContext context : RecordStore.indexKinds(0)) {
			if (context.id * -1202509675 == game) {
				gameMode = context;
			}
		}
		// The game's stored values are kept under its id (ValueAccessor).
		currentScope = gameMode;
		// The same setting is read again for each field because each field stores it with its own
		// multiplier.
		revision = intSetting("revision", 1) * -264439099;
		subRevision = intSetting("subrevision", 1) * -1568786619;
		// Error reports name the build they come from (Context.reportError's c and cs).
		WrappedException.code = intSetting("revision", 1) * 341673965;
		WrappedException.subcode = intSetting("subrevision", 1) * 517343435;
		colorScheme = intSetting("colourscheme", 0) * 1975241563;
		loadingScreenConfig = getParameter("loadingscreen");
		// The key is set only when both exponent and modulus are given; one alone is ignored. The
		// values are parsed as hexadecimal, and invalid hex throws NumberFormatException.
		if (getParameter("cacheexp") != null && getParameter("cachemod") != null) {
			LoaderDefaults.first = new BigInteger(getParameter("cacheexp"), 16);
			LoaderDefaults.second = new BigInteger(getParameter("cachemod"), 16);
		}
		if (getParameter("loginexp") != null && getParameter("loginmod") != null) {
			EncryptionKeys.exponent = new BigInteger(getParameter("loginexp"), 16);
			EncryptionKeys.modulus = new BigInteger(getParameter("loginmod"), 16);
		}
	}

	/**
	 * Opens the cache folder's disk store (CacheFiles.openDiskStore), then random.dat. A cache that
	 * can't be opened leaves the archives to the update server alone.
	 */
	void openCache() {
		String folder = getParameter("cachedir");
		// Without cachedir the folder is .gamecache in the user's home. mkdirs does nothing when
		// it already exists.
		File directory = folder != null ? new File(folder) : new File(System.getProperty("user.home"), ".gamecache");
		directory.mkdirs();
		Labels.cacheDirectory = directory;
		fileConfig = new FileConfig(directory.getPath());
		try {
			CacheFiles.setBaseDir(directory);
			// The disk store opens with one index per entry of ArchiveId.all.
			dataFile = CacheFiles.openDiskStore(ArchiveId.all.length);
		} catch (IOException | RuntimeException e) {
			Context.reportError("cache", e, 0);
			// After a failure dataFile stays null; shutDown checks for that before flushing.
			dataFile = null;
		}
		// random.dat missing from the cache folder is looked for in the default one.
		PitchState.basePaths = new String[] { System.getProperty("user.home") + File.separatorChar };
		Opcode.cachedStrings = new String[] { ".gamecache" };
		ScriptOpcodes4.initCacheFile(0);
	}

	/**
	 * Takes the key events of this step from the keyboard, and the mouse events into clickQueue
	 * (the last step's go back to their pool); wheel turns add up in wheelDelta until read.
	 */
	static void takeInput() {
		// count events were written into keyEvents. inputEvents gets the same event objects, not
		// copies, in the same order.
		int count = PooledDateFormats.sharedState.takeEvents(keyEvents);
		keyEventCount = count * -380548063;
		System.arraycopy(keyEvents, 0, inputEvents, 0, count);
		inputEventCount = count * 2129140701;
		// Each pass takes the current first node until the list is empty, so every event of the
		// last step is unlinked and closed before new ones arrive.
		for (Node old = clickQueue.first(0); old != null; old = clickQueue.first(0)) {
			old.unlink(0);
			((AccessMode) old).close();
		}
		// The surface is reset before it is drained, so getOffset returns this step's events.
		SceneRenderer.surface.reset();
		for (AccessMode event = SceneRenderer.surface.getOffset(); event != null; event = SceneRenderer.surface.getOffset()) {
			event.unlink(0);
			// A wheel event is also queued in clickQueue below. wheelDelta only adds up and is
			// never cleared here.
			if (event.getValue(0) == AccessMode.SIX) {
				wheelDelta += event.getState((byte) 0) * -511751873;
			}
			clickQueue.addLast(event, 0);
		}
	}

	/**
	 * One step of the current state: the loading stages while loading; otherwise the logins in
	 * progress, the packets of the connection the state uses, the connections (keepalive, then
	 * the queued packets written out) and queues, and the interface and console input.
	 */
	@Override
	void step() {
		// These counters advance in every state, loading included, before the loading check
		// returns.
		cycle++;
		// The cycle under the name the actors' animations compare the forced movement with.
		maxTick = cycle;
		clientTick++;
		frameTime++;
		stateTimer++;
		takeInput();
		// The update server's request queue: a connection that failed is opened again.
		if (!ObjectDef.sceneRenderer.isDone()) {
			((SocketRequester) ObjectDef.sceneRenderer).connect(getCodeBase().getHost(), UrlCodec.sharedInstance.getPort(), false);
		}
		// The archives take in what arrived and ask for the groups they fetch ahead.
		if (Dispatcher2.modelLoader != null) {
			Dispatcher2.modelLoader.applyPatch((byte) 0);
		}
		// The mixer makes the mix that is due and hands it to the sound device (none: it is dropped).
		Audio.update(0);
		// The state is read back from its encoded field once per step.
		int state = gameState * 1766317249;
		if (WorldFlags.isSpecialKey(state, 0)) {
			NodeIterator2.processFrame((byte) 0);
			// While loading, nothing below runs: no packets, no flush and no interface input.
			return;
		}
		LoginFlowState.updateLoginState(0);
		GameState2.process(0);
		SlotCache active = ComponentTree.getActiveInterface(0);
		// While a login runs on the connection, what arrives on it is the login's reply.
		boolean loggingIn = GameState2.mode * 1195617353 != 1 && GameState2.connection == active;
		// At most PACKETS_PER_STEP packets are read; the loop also stops at the first step with no
		// complete packet.
		for (int i = 0; !loggingIn && i < PACKETS_PER_STEP; i++) {
			if (!ObjectDefinition4.tryReadPacket(active, 0)) {
				break;
			}
		}
		// The frame work runs only on the game connection and only while it has a stream.
		if (!loggingIn && active == connection && connection.getStream(0) != null) {
			RenderQueue.processFrame();
		}
		// The vars changed since the last step and the interface events that are due, after the packets and before the input.
		SceneSetup.processServerUpdates(0);
		EntityTicker.tickEntitiesA(false);
		// The loc changes that zone updates queued go into the scene; the actors walk on, and a
		// click on the scene walks the player there.
		if (world.getScene(0) != null) {
			MessageBus.flushPendingNodes((byte) 0);
		}
		World.step(0);
		// The oldest reflection check that the server sent is answered.
		ReflectionLoader.sendAnswer(0);
		// The right-click menu: its clicks, and its entries for what is under the mouse.
		MenuInput.process(0);
		// An IOException from the game connection's flush skips the lobby connection's flush for
		// this step and goes to handleDisconnect.
		try {
			connection.flush(0);
			id.flush(0);
		} catch (IOException e) {
			IndexBase.handleDisconnect(0);
		}
		MessageBus.processQueue();
		RequestTask.processQueue((byte) 0);
		// The world list's hosts are pinged one by one, their round trips kept as the worlds' sort values.
		Session.drainSortQueue();
		// The developer console, while open, takes the keys of the step before the interfaces.
		if (Launcher.checkToggle(0)) {
			ScriptHandler.processInput(0);
		}
		// The clicks and keys of the step reach the hooks of the root interface's components.
		ComponentInput.process(0);
		// A component being dragged follows the mouse, or is dropped.
		if (dragTarget != null) {
			Context.updateDrag(0);
		}
	}

	/**
	 * Draws the interfaces of the current state and shows the frame. While loading, the loading
	 * screen's own thread draws instead.
	 */
	@Override
	void draw() {
		// No frame is drawn while a login connection is pending or before a renderer exists.
		if (LoginHandler.connection != null || GameEngine.renderer == null) {
			return;
		}
		if (repaintRequested) {
			repaintRequested = false;
			ModelFactory.paintBorders((byte) 0);
		}
		// The scene is drawn in place of the root interface's viewport component.
		World.findViewport(0);
		// elapsed is in milliseconds. On the first frame lastFrameTime is 0, so elapsed is the
		// clock's whole value, for example 5000000 if the clock reads 5000000.
		long now = MonotonicClock.monotonicMillisChecked((byte) 0);
		long elapsed = now - lastFrameTime;
		lastFrameTime = now;
		// The frame routine: in the world the projectiles, the camera by its mode, turned by the
		// arrow keys, and the ambient sounds, by the time since the last frame; then (as without the world) the root
		// interface, the menu and the cursor.
		if (gameState * 1766317249 == 19 && ClientGlobals.localPlayer != null) {
			SceneOffset.readCameraKeys(0);
			// The projectiles fly on by the steps since the last frame (elapsedTicks, which the
			// frame routine then clears): out of the scene, then those still flying back in.
			if (world.getScene(0) != null) {
				world.getScene(0).clearDynamic();
				ClientState4.updateActors(0);
			}
			WidgetFactory.refreshClientFrame(elapsed);
			// The world map's area, once one is chosen, loads a stage a frame.
			StreamValueReader.advanceLoadState(GameEngine.renderer, ConfigHolder.defaultProfile, 0);
		} else {
			Flaggable.resetClientView(0);
		}
		if (PlayerSync.isLaunched(0)) {
			ScriptRunner.drawChatPanel(GameEngine.renderer, 0);
		}
		// A failed flip is reported and the display flag changed; frameCounter still counts the
		// frame.
		try {
			GameEngine.renderer.flip((byte) 0);
		} catch (IoException e) {
			Context.reportError(e.getMessage(), e, 0);
			Options.applyDisplayFlag(0, true, 0);
		}
		frameCounter++;
	}

	/**
	 * Closes the server connections, writes out the cache files and closes the files handed to
	 * RequestQueues.files; standalone, the program then ends.
	 */
	@Override
	void shutDown() {
		// Both connections are null until readSettings creates them, so shutDown may run before
		// that.
		if (connection != null) {
			connection.close(0);
		}
		if (id != null) {
			id.close(0);
		}
		try {
			// The index files are flushed only when the data file opened. An IOException from one
			// stops the flushing of the indexes after it.
			if (dataFile != null) {
				dataFile.flush(0);
				for (BufferedSeekStream index : CacheFiles.indexFiles) {
					index.flush(0);
				}
			}
		} catch (IOException e) {
			Context.reportError("cache", e, 0);
		}
		RequestQueues.files.closeAll();
		// arguments is set only when the client runs standalone; in a browser the program is not
		// ended here.
		if (arguments != null) {
			System.exit(0);
		}
	}

	/**
	 * The server settings of a component: those the server set for it, or its own defaults.
	 */
	static TileFlags getSettings(Actor component) {
		// The key is the component id shifted into the high 32 bits plus the child index, e.g. id
		// 5, child 3 gives (5 << 32) + 3 = 21474836483. A negative child index is sign-extended
		// and takes one from the id half.
		TileFlags given = (TileFlags) componentSettings.get(((long) (component.id * 445907013) << 32) + (long) (component.childIndex * -389932081));
		return given != null ? given : TileFlags.EMPTY;
	}

	/**
	 * The component that holds the given one: its layer, or for the root of an interface that is
	 * open inside another component, that component; null for the root of the root interface.
	 */
	static Actor findActorAt(Actor component) {
		int parentId = component.parentId * -152977625;
		if (parentId != -1) {
			return Config2.getActor(parentId, 0);
		}
		// The unsigned shift keeps the high 16 bits of the id as the interface group, e.g.
		// 0x00050003 gives 5, even when the top bit is set.
		int group = component.id * 445907013 >>> 16;
		for (Node node = subInterfaces.rewindFirst(0); node != null; node = subInterfaces.advance(0)) {
			// Each entry's sizeX holds the group opened inside the component whose id is the
			// entry's key.
			if (((ViewportInfo) node).sizeX * -443552671 == group) {
				return Config2.getActor((int) (4356572401218184725L * node.key), 0);
			}
		}
		// Reaching here means no parent and no holder, which is the root of the root interface.
		return null;
	}

	/**
	 * True when the component is hidden, so that neither it nor what it holds is laid out.
	 */
	static boolean isHiddenActor(Actor component) {
		return component.hidden;
	}

	/**
	 * Draws the given components of an open interface (its roots, with parentId -1) in the box at
	 * (x, y, width, height), scrolled and hover-tested as InterfaceRenderer.drawInterface does.
	 */
	static void openInterface(ActorFlags flags, Actor[] components, int parentId, int x, int y, int width, int height,
			int scrollX, int scrollY, int mouseX, int mouseY) {
		InterfaceRenderer.drawInterface(components, parentId, x, y, width, height, scrollX, scrollY, mouseX, mouseY, 0);
	}
}
