package unnamed;

/**
 * One step of loading: the text shown while it runs and once it is done, and the part of the
 * loading bar it covers, from nextStep to stepCount percent. load() gives the steps in order;
 * SpanTable.updateGameState runs the one in LoadingProgress.stage and GameShell.advanceTarget
 * moves on to the next, down to finished, which ends loading.
 */
public final class LayoutTarget {
	/**
	 * Each step's end percentage is the next step's start, from 0 to 100, so the steps cover the
	 * bar without gaps or overlap.
	 */
	static final LayoutTarget initialArchives = new LayoutTarget(0, "Checking for updates", "Checked for updates", 0, 2, false, false);
	static final LayoutTarget loadingScreens = new LayoutTarget(1, "Loading loading screens", "Loaded loading screens", 2, 4, false, false);
	static final LayoutTarget createLoader = new LayoutTarget(2, "Preparing loading screen", "Prepared loading screen", 4, 5, false, false);
	/**
	 * repeats and showsPercent are both true here and on awaitArchives, awaitDefinitions and
	 * loadInterface, and both false on every other step.
	 */
	static final LayoutTarget awaitLoader = new LayoutTarget(3, "Loading loading screen", "Loaded loading screen", 5, 8, true, true);
	static final LayoutTarget showLoadingScreen = new LayoutTarget(4, "Starting", "Started", 8, 10, false, false);
	static final LayoutTarget openArchives = new LayoutTarget(5, "Opening archives", "Opened archives", 10, 12, false, false);
	/**
	 * The widest part of the bar, 12 to 60, goes to this step.
	 */
	static final LayoutTarget awaitArchives = new LayoutTarget(6, "Checking archives", "Checked archives", 12, 60, true, true);
	static final LayoutTarget loadAudio = new LayoutTarget(7, "Loading audio", "Loaded audio", 60, 63, false, false);
	static final LayoutTarget createQueryCache = new LayoutTarget(8, "Preparing queries", "Prepared queries", 63, 64, false, false);
	static final LayoutTarget loadOptions = new LayoutTarget(9, "Loading options", "Loaded options", 64, 66, false, false);
	static final LayoutTarget createDefinitions = new LayoutTarget(10, "Loading definitions", "Loaded definitions", 66, 68, false, false);
	static final LayoutTarget awaitDefinitions = new LayoutTarget(11, "Loading definitions", "Loaded definitions", 68, 88, true, true);
	static final LayoutTarget initInterfaces = new LayoutTarget(12, "Loading interfaces", "Loaded interfaces", 88, 92, false, false);
	static final LayoutTarget finalizeArchives = new LayoutTarget(13, "Checking archives", "Checked archives", 92, 94, false, false);
	static final LayoutTarget loadInterface = new LayoutTarget(14, "Loading interfaces", "Loaded interfaces", 94, 97, true, true);
	static final LayoutTarget initWorld = new LayoutTarget(15, "Loading world", "Loaded world", 97, 99, false, false);
	static final LayoutTarget complete = new LayoutTarget(16, "Starting", "Started", 99, 100, false, false);
	/**
	 * Starts and ends at 100, so it adds nothing to the bar.
	 */
	static final LayoutTarget finished = new LayoutTarget(17, "Started", "Started", 100, 100, false, false);
	/**
	 * From this step on the loading screen draws through the toolkit and leaves laying out the
	 * canvas to the main loop.
	 */
	static final LayoutTarget baseLayout = showLoadingScreen;

	/**
	 * Place in the order of load(); read with -601665271.
	 */
	final int stepIndex;
	final GameText activeText;
	final GameText doneText;
	/**
	 * The bar's percentage when the step starts; read with -1299978731.
	 */
	final int nextStep;
	/**
	 * The bar's percentage once the step is done; read with 633090493.
	 */
	final int stepCount;
	/**
	 * True when the bar moves through the step's part as the step reports its own progress.
	 */
	final boolean repeats;
	/**
	 * True when the message shows the percentage.
	 */
	final boolean showsPercent;

	/**
	 * Each int is stored multiplied by its own constant. The reading multiplier given in a field's
	 * comment must change together with the one used here.
	 */
	LayoutTarget(int stepIndex, String active, String done, int nextStep, int stepCount, boolean repeats, boolean showsPercent) {
		this.stepIndex = stepIndex * 1907985721;
		this.activeText = new GameText(active);
		this.doneText = new GameText(done);
		this.nextStep = nextStep * -2007385795;
		this.stepCount = stepCount * 1806143893;
		this.repeats = repeats;
		this.showsPercent = showsPercent;
	}

	/**
	 * The steps in the order they run; a new array on each call.
	 */
	static LayoutTarget[] load(int dummy) {
		// The order here must match each step's stepIndex and its percentages.
		return new LayoutTarget[] {initialArchives, loadingScreens, createLoader, awaitLoader, showLoadingScreen, openArchives,
				awaitArchives, loadAudio, createQueryCache, loadOptions, createDefinitions, awaitDefinitions, initInterfaces,
				finalizeArchives, loadInterface, initWorld, complete, finished};
	}

	/** Height of the open right-click menu (read as layoutSize * 630071575). */
	static int layoutSize;
}
