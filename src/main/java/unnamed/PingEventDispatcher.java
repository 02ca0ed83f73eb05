/*
 * Relays IcmpService callbacks to DrawTarget listeners held by one static instance. tryStart or
 * tryStartDaemon checks available(), creates the instance once and starts a daemon thread running
 * a GameStateTask; addHandler and addListener append to that instance's list and throw if it does
 * not exist yet. In each callback override the listeners are walked in order: m and one-argument
 * notify call setFlag with whether kind is 0, while c, k and three-argument notify forward to
 * drawQuad. openConnection separately loads a model slot for an archive, stores it in
 * RectUtil.cachedSlots and wraps it in an Archive2.
 */
package unnamed;

import jaclib.ping.IcmpService;

import java.util.ArrayList;
import java.util.List;

public class PingEventDispatcher extends IcmpService {
	final List listeners;
	/**
	 * Set by tryStart or tryStartDaemon and never cleared here; being volatile, its write is
	 * visible to threads that later register listeners.
	 */
	static volatile PingEventDispatcher instance;

	@Override
	protected void m(int kind) {
		for (DrawTarget listener : (List<DrawTarget>) listeners)
			listener.setFlag(kind == 0, 163749431);

	}

	@Override
	protected void c(int kind, int host, int delay) {
		for (DrawTarget listener : (List<DrawTarget>) listeners)
			listener.drawQuad(kind, host, delay, 1980525598);

	}

	public static void addHandler(DrawTarget listener) {
		if (null == instance)
			throw new IllegalStateException("");
		instance.listeners.add(listener);
	}

	public static void addListener(DrawTarget listener) {
		if (null == instance)
			throw new IllegalStateException("");
		instance.listeners.add(listener);
	}

	PingEventDispatcher() {
		try {
			listeners = new ArrayList();
		} catch (RuntimeException runtimeexception) {
			throw ColourTables.wrapException(runtimeexception, "aho.<init>(" + ')');
		}
	}

	public static boolean tryStart() {
		try {
			// Any Throwable from available() counts as unavailable, so the caller gets false
			// instead of an error.
			if (!available())
				return false;
		} catch (Throwable exception) {
			return false;
		}
		// An unavailable service returns false before this check, but a second start after a
		// successful one throws, so instance is never replaced.
		if (null != instance)
			throw new IllegalStateException("");
		instance = new PingEventDispatcher();
		Thread dispatchThread = new Thread(new GameStateTask());
		dispatchThread.setDaemon(true);
		dispatchThread.start();
		return true;
	}

	public static boolean tryStartDaemon() {
		try {
			if (!available())
				return false;
		} catch (Throwable exception) {
			return false;
		}
		if (null != instance)
			throw new IllegalStateException("");
		instance = new PingEventDispatcher();
		Thread dispatchThread = new Thread(new GameStateTask());
		dispatchThread.setDaemon(true);
		dispatchThread.start();
		return true;
	}

	@Override
	protected void k(int kind, int host, int delay) {
		for (DrawTarget listener : (List<DrawTarget>) listeners)
			listener.drawQuad(kind, host, delay, 1895480487);

	}

	@Override
	protected void notify(int kind) {
		try {
			for (DrawTarget listener : (List<DrawTarget>) listeners)
				listener.setFlag(0 == kind, 1432834785);

		} catch (RuntimeException runtimeexception) {
			throw ColourTables.wrapException(runtimeexception, "aho.notify(" + ')');
		}
	}

	@Override
	protected void notify(int kind, int host, int delay) {
		try {
			for (DrawTarget listener : (List<DrawTarget>) listeners)
				listener.drawQuad(kind, host, delay, 1636984095);

		} catch (RuntimeException runtimeexception) {
			throw ColourTables.wrapException(runtimeexception, "aho.notify(" + ')');
		}
	}

	public static Archive2 openConnection(ArchiveSpec streamLoader, boolean decompress, int soundSystem, boolean forceHighDetail, boolean largeWorld, int flags) {
		try {
			// The slot array is created lazily, sized to ArchiveId.all, and indexed by the
			// archive's store index; each call overwrites that index's slot.
			if (null == RectUtil.cachedSlots)
				RectUtil.cachedSlots = (new ModelInstance[ArchiveId.all.length]);
			RecordStore requester = null;
			int storeIndex = streamLoader.getIndex((byte) -103);
			// A RecordStore over the data file and that index's file is passed only when a data
			// file exists and FontIds2.isReady is false; otherwise the loader gets null.
			if (client.dataFile != null && !FontIds2.isReady)
				requester = new RecordStore(storeIndex, client.dataFile, CacheFiles.indexFiles[storeIndex], 2000000);
			RectUtil.cachedSlots[storeIndex] = (Dispatcher2.modelLoader.getModelChecked(storeIndex, requester, AudioState.sharedCache, streamLoader.getOption(1482319719), (byte) 56));
			if (largeWorld)
				RectUtil.cachedSlots[storeIndex].requestAll(-1289580413);
			return new Archive2(RectUtil.cachedSlots[storeIndex], decompress, soundSystem);
		} catch (RuntimeException runtimeexception) {
			throw ColourTables.wrapException(runtimeexception, "aho.fp(" + ')');
		}
	}

}
