/*
 * Downloads a news list over HTTP from the host named in Session.targetInfo and stores each group
 * of three response lines as a ModelCache in entries. run() is the background path: ensureStarted
 * and its three twins start one worker thread on their first call, then only poll the volatile
 * ready flag that a finished download sets. fetchNews, fetchNewsAgain, refetchNews and
 * refetchNewsAlt perform the same download on the caller's thread. getEntry reads the stored
 * records by position. findValueIndex is a separate script handler that looks up a key in a
 * KeyValueTable.
 */
package unnamed;

import java.io.BufferedReader;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URL;
import java.util.ArrayList;

public class NewsFetcher implements Runnable {
	public static Cursor cacheA;
	public static Cursor cacheB;

	/**
	 * Returns null when no download has stored entries yet or when i falls outside the array, so
	 * callers get null rather than an exception for a bad index; the second parameter is ignored.
	 */
	ModelCache getEntry(int i, int dummy) {
		try {
			if (entries == null || i < 0 || i >= entries.length)
				return null;
			return entries[i];
		} catch (RuntimeException e) {
			throw ColourTables.wrapException(e, "hm.m(" + ')');
		}
	}

	/**
	 * Nothing is set here, so ready starts false and entries and worker start null until a
	 * download or ensureStarted fills them.
	 */
	NewsFetcher() {
		try {
		} catch (RuntimeException e) {
			throw ColourTables.wrapException(e, "hm.<init>(" + ')');
		}
	}

	public void fetchNews() {
		try {
			// Port 80 is used when Category.Zero equals ModeConstant.LIVE; otherwise it is 7000
			// plus the target's index scaled by a constant.
			int port = Category.Zero == ModeConstant.LIVE ? 80 : 7000 + Session.targetInfo.index * -2019487531;
			BufferedReader bufferedreader = (new BufferedReader((new InputStreamReader(new DataInputStream(
					(new URL(("http://" + Session.targetInfo.text + ":" + port
							+ "/news.ws?game=" + ((-1202509675 * client.gameMode.id)))).openStream()))))));
			// Every line of the response is collected until readLine returns null at end of
			// stream.
			String l = bufferedreader.readLine();
			ArrayList adfinfo = new ArrayList();
			while (null != l) {
				adfinfo.add(l);
				l = bufferedreader.readLine();
			}
			String[] adfinfoarr = new String[adfinfo.size()];
			adfinfo.toArray(adfinfoarr);
			// Each news item takes three lines
			if (0 != adfinfoarr.length % 3)
				return;
			// The array is replaced, not extended; with 6 lines, starts 0 and 3 map through index
			// / 3 to slots 0 and 1, and an empty response passes the check and yields an empty
			// array.
			entries = new ModelCache[adfinfoarr.length / 3];
			for (int index = 0; index < adfinfoarr.length; index += 3)
				entries[index / 3] = (new ModelCache(
						adfinfoarr[index], adfinfoarr[1 + index],
						adfinfoarr[2 + index]));
		} catch (IOException ioexception) {
			/* empty */
		}
		ready = true;
	}

	@Override
	public void run() {
		try {
			try {
				int port = Category.Zero == ModeConstant.LIVE ? 80
						: 7000 + Session.targetInfo.index * -2019487531;
				BufferedReader bufferedreader = (new BufferedReader((new InputStreamReader(new DataInputStream(
						(new URL(("http://" + Session.targetInfo.text + ":" + port
								+ "/news.ws?game=" + ((-1202509675 * client.gameMode.id)))).openStream()))))));
				String l = bufferedreader.readLine();
				ArrayList adfinfo = new ArrayList();
				while (null != l) {
					adfinfo.add(l);
					l = bufferedreader.readLine();
				}
				String[] adfinfoarr = new String[adfinfo.size()];
				adfinfo.toArray(adfinfoarr);
				if (0 != adfinfoarr.length % 3)
					return;
				entries = new ModelCache[adfinfoarr.length / 3];
				for (int index = 0; index < adfinfoarr.length; index += 3)
					entries[index / 3] = (new ModelCache(
							adfinfoarr[index],
							adfinfoarr[1 + index],
							adfinfoarr[2 + index]));
			} catch (IOException ioexception) {
				/* empty */
			}
			ready = true;
		} catch (RuntimeException e) {
			throw ColourTables.wrapException(e, "hm.run(" + ')');
		}
	}

	public void fetchNewsAgain() {
		try {
			int port = Category.Zero == ModeConstant.LIVE ? 80 : 7000 + Session.targetInfo.index * -2019487531;
			BufferedReader bufferedreader = (new BufferedReader((new InputStreamReader(new DataInputStream(
					(new URL(("http://" + Session.targetInfo.text + ":" + port
							+ "/news.ws?game=" + ((-1202509675 * client.gameMode.id)))).openStream()))))));
			String l = bufferedreader.readLine();
			ArrayList adfinfo = new ArrayList();
			while (null != l) {
				adfinfo.add(l);
				l = bufferedreader.readLine();
			}
			String[] adfinfoarr = new String[adfinfo.size()];
			adfinfo.toArray(adfinfoarr);
			if (0 != adfinfoarr.length % 3)
				return;
			entries = new ModelCache[adfinfoarr.length / 3];
			for (int index = 0; index < adfinfoarr.length; index += 3)
				entries[index / 3] = (new ModelCache(
						adfinfoarr[index], adfinfoarr[1 + index],
						adfinfoarr[2 + index]));
		} catch (IOException ioexception) {
			/* empty */
		}
		ready = true;
	}

	/**
	 * The first call with no worker starts the download thread and usually returns false because
	 * the download is still running; later calls only poll ready. worker is not cleared here, so
	 * one thread is started per instance.
	 */
	boolean ensureStarted() {
		if (ready)
			return true;
		if (worker == null) {
			worker = new Thread(this);
			worker.start();
		}
		return ready;
	}

	public void refetchNews() {
		try {
			int port = Category.Zero == ModeConstant.LIVE ? 80 : 7000 + Session.targetInfo.index * -2019487531;
			BufferedReader bufferedreader = (new BufferedReader((new InputStreamReader(new DataInputStream(
					(new URL(("http://" + Session.targetInfo.text + ":" + port
							+ "/news.ws?game=" + ((-1202509675 * client.gameMode.id)))).openStream()))))));
			String l = bufferedreader.readLine();
			ArrayList adfinfo = new ArrayList();
			while (null != l) {
				adfinfo.add(l);
				l = bufferedreader.readLine();
			}
			String[] adfinfoarr = new String[adfinfo.size()];
			adfinfo.toArray(adfinfoarr);
			if (0 != adfinfoarr.length % 3)
				return;
			entries = new ModelCache[adfinfoarr.length / 3];
			for (int index = 0; index < adfinfoarr.length; index += 3)
				entries[index / 3] = (new ModelCache(adfinfoarr[index],
						adfinfoarr[1 + index], adfinfoarr[2 + index]));
		} catch (IOException ioexception) {
			/* empty */
		}
		ready = true;
	}

	public void refetchNewsAlt() {
		try {
			int port = Category.Zero == ModeConstant.LIVE ? 80 : 7000 + Session.targetInfo.index * -2019487531;
			BufferedReader bufferedreader = (new BufferedReader((new InputStreamReader(new DataInputStream(
					(new URL(("http://" + Session.targetInfo.text + ":" + port
							+ "/news.ws?game=" + ((-1202509675 * client.gameMode.id)))).openStream()))))));
			String l = bufferedreader.readLine();
			ArrayList adfinfo = new ArrayList();
			while (null != l) {
				adfinfo.add(l);
				l = bufferedreader.readLine();
			}
			String[] adfinfoarr = new String[adfinfo.size()];
			adfinfo.toArray(adfinfoarr);
			if (0 != adfinfoarr.length % 3)
				return;
			entries = new ModelCache[adfinfoarr.length / 3];
			for (int index = 0; index < adfinfoarr.length; index += 3)
				entries[index / 3] = (new ModelCache(
						adfinfoarr[index], adfinfoarr[1 + index],
						adfinfoarr[2 + index]));
		} catch (IOException ioexception) {
			/* empty */
		}
		ready = true;
	}

	boolean ensureStartedAlt() {
		if (ready)
			return true;
		if (worker == null) {
			worker = new Thread(this);
			worker.start();
		}
		return ready;
	}

	/**
	 * Same as ensureStarted, with i ignored and runtime failures wrapped.
	 */
	boolean isReadyFor(int i) {
		try {
			if (ready)
				return true;
			if (worker == null) {
				worker = new Thread(this);
				worker.start();
			}
			return ready;
		} catch (RuntimeException e) {
			throw ColourTables.wrapException(e, "hm.c(" + ')');
		}
	}

	boolean ensureStartedOther() {
		if (ready)
			return true;
		if (worker == null) {
			worker = new Thread(this);
			worker.start();
		}
		return ready;
	}

	/**
	 * Volatile so the worker's write is seen by the polling thread; entries is written before
	 * ready, so a reader that sees ready true also sees that array.
	 */
	volatile boolean ready;
	ModelCache[] entries;
	Thread worker;

	/**
	 * Pops a table id and a key from the script's int stack, scans the table for the first
	 * matching key and pushes its value, or -1 when none matches.
	 */
	static final void findValueIndex(ScriptState scriptstate, int i) {
		try {
			// The decrement pops both operands: the table id is read at the new top and the key at
			// the slot after it.
			scriptstate.intSpCounter -= -821458770;
			KeyValueTable vcn = Animator.definitions
					.get(scriptstate.intValues[1482319719
							* (scriptstate.intSpCounter)], (byte) 126);
			int key = (scriptstate.intValues[((scriptstate.intSpCounter) * 1482319719) + 1]);
			int value = -1;
			// The scan stops at the first match, so with duplicate keys the earliest entry wins.
			for (int index = 0; index < -662691093 * vcn.count; index++) {
				if (vcn.keys[index] == key) {
					value = vcn.values[index];
					break;
				}
			}
			// The increment pushes one slot back, and the result goes into the slot just below the
			// updated counter.
			scriptstate.intValues[(scriptstate.intSpCounter += 1736754263) * 1482319719 - 1] = value;
		} catch (RuntimeException e) {
			throw ColourTables.wrapException(e, "hm.uj(" + ')');
		}
	}
}
