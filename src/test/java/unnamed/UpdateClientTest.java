/*
 * Runs the TCP request queue, the HTTP requester and the disk store against servers on the
 * loopback address. The TCP server thread answers each request from served, first consuming any
 * one-off answer in once. It logs every key it handles in asked, which the tests compare to prove
 * what was fetched or fetched again. Each test connects a SocketRequester and builds a
 * ModelLoader3 on it. It waits through await until the master index loads, then opens archive 0
 * and steps the queue until the wanted files appear.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.sun.net.httpserver.HttpServer;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The update clients against small local servers: archive 0 has group 0 (files "alpha" and "beta",
 * named "first") and group 2 (one gzip-packed file "gamma", named "second").
 */
class UpdateClientTest {

	final Map<Long, byte[]> served = new ConcurrentHashMap<>();

	/**
	 * Every request the server accepted, in order, including the one it drops; requests it skips
	 * are absent.
	 */
	final List<Long> asked = new CopyOnWriteArrayList<>();

	/**
	 * Answers sent once, before the ones in served.
	 */
	final Map<Long, byte[]> once = new ConcurrentHashMap<>();

	/**
	 * A request for this key closes the connection unanswered, once.
	 */
	volatile long dropOn = -1;

	ServerSocket tcp;

	@BeforeEach
	void serve() throws Exception {
		// Group 0 packs two files into one container, group 2 a single file.
		byte[] first = CacheFixture.container(0, CacheFixture.group("alpha".getBytes(), "beta".getBytes()));
		byte[] second = CacheFixture.container(2, "gamma".getBytes());
		// The table lists group ids 0 and 2 with 2 and 1 files and their names, built from the
		// finished containers.
		byte[] table = CacheFixture.table(new int[] {0, 2}, new int[] {2, 1}, new String[] {"first", "second"},
				new byte[][] {first, second});
		served.put(key(255, 255), CacheFixture.masterIndex(table));
		served.put(key(255, 0), table);
		served.put(key(0, 0), first);
		served.put(key(0, 2), second);
		tcp = new ServerSocket(0, 5, InetAddress.getLoopbackAddress());
		// A daemon thread, so a server still blocked in accept does not keep the JVM alive;
		// closing the socket in stop ends it.
		Thread thread = new Thread(this::answerTcp);
		thread.setDaemon(true);
		thread.start();
	}

	@AfterEach
	void stop() throws Exception {
		tcp.close();
	}

	static long key(int archive, int group) {
		// Archive in the high 32 bits, group in the low: key(255, 0) is 255 << 32 and key(0, 2) is
		// 2.
		return ((long) archive << 32) + group;
	}

	/**
	 * Answers the TCP queue's 6-byte requests, one connection after another.
	 */
	void answerTcp() {
		// End of stream or a socket error ends only the current connection; any other exception,
		// such as accept failing after stop closes the socket, ends the thread.
		try {
			while (true) {
				try (Socket socket = tcp.accept()) {
					DataInputStream in = new DataInputStream(socket.getInputStream());
					DataOutputStream out = new DataOutputStream(socket.getOutputStream());
					while (true) {
						// Each request is one kind byte, one archive byte and a four-byte group
						// id.
						int kind = in.readUnsignedByte();
						int archive = in.readUnsignedByte();
						int group = in.readInt();
						// Kinds above 1 and unknown keys get no answer and are not logged, which
						// the idle-connection test relies on.
						if (kind > 1 || !served.containsKey(key(archive, group))) {
							continue;
						}
						asked.add(key(archive, group));
						// A dropped request is still logged; dropOn resets first so only one
						// request is dropped, and the break leaves the try block, closing the
						// socket.
						if (dropOn == key(archive, group)) {
							dropOn = -1;
							break;
						}
						out.writeByte(archive);
						out.writeInt(group);
						// remove takes the one-off answer so it is sent once; later requests get
						// the served body.
						byte[] first = once.remove(key(archive, group));
						out.write(first != null ? first : served.get(key(archive, group)));
						out.flush();
					}
				} catch (java.io.EOFException | java.net.SocketException e) {
					// next connection
				}
			}
		} catch (Exception e) {
			// server closed
		}
	}

	SocketRequester connect() throws Exception {
		SocketRequester queue = new SocketRequester();
		assertTrue(queue.connect("127.0.0.1", tcp.getLocalPort(), true));
		return queue;
	}

	static void await(BooleanSupplier done, Runnable step) throws InterruptedException {
		// Polls done every 2 ms, running step between checks, and fails after 5 seconds.
		long end = System.currentTimeMillis() + 5000;
		while (!done.getAsBoolean()) {
			assertTrue(System.currentTimeMillis() < end, "timed out");
			step.run();
			Thread.sleep(2);
		}
	}

	@Test
	void tcpClientFetchesGroupsIntoTheArchive() throws Exception {
		SocketRequester queue = connect();
		ModelLoader3 loader = new ModelLoader3(queue, null, new GameConfig(), null, null);
		// tryLoad turns true once the master index is loaded; process drives the queue until then.
		await(() -> loader.tryLoad((byte) 0), queue::process);
		Archive2 archive = new Archive2(loader.getModel(0, null, null, false), false, 1);
		Runnable step = () -> {
			queue.process();
			loader.applyPatch((byte) 0);
		};
		await(() -> archive.getFile(0, 1, 0) != null, step);
		assertArrayEquals("beta".getBytes(), archive.getFile(0, 1, 0));
		assertArrayEquals("alpha".getBytes(), archive.getFile(0, 0, 0));
		assertEquals(2, archive.getGroupId("second", 0));
		// File names are hashed as well; the fixture names file f with the hash f, and "" hashes to 0.
		assertArrayEquals("alpha".getBytes(), archive.getNamedFile("First", "", 0));
		// isComplete waits for group 2 as well; the count is 3 for group ids 0 and 2, so it runs
		// up to the highest id.
		await(() -> archive.isComplete(0), step);
		assertArrayEquals("gamma".getBytes(), archive.getFile(2, 0));
		assertEquals(3, archive.getGroupCount(0));
	}

	@Test
	void damagedGroupIsRefusedAndAskedForAgain() throws Exception {
		byte[] damaged = served.get(key(0, 0)).clone();
		// The flipped bit goes only into the one-off answer, so the second request gets the intact
		// container and asked holds key(0, 0) twice.
		damaged[6] ^= 1;
		once.put(key(0, 0), damaged);
		SocketRequester queue = connect();
		ModelLoader3 loader = new ModelLoader3(queue, null, new GameConfig(), null, null);
		await(() -> loader.tryLoad((byte) 0), queue::process);
		Archive2 archive = new Archive2(loader.getModel(0, null, null, false), false, 1);
		await(() -> archive.getFile(0, 0, 0) != null, queue::process);
		assertArrayEquals("alpha".getBytes(), archive.getFile(0, 0, 0));
		assertEquals(2, asked.stream().filter(k -> k == key(0, 0)).count());
	}

	@Test
	void aConnectionIdleForLongerThanTheTimeoutStaysOpenForTheNextRequest() throws Exception {
		SocketRequester queue = connect();
		// Backdating startTime by more than TIMEOUT makes the connection look idle; process still
		// returns true.
		queue.startTime -= SocketRequester.TIMEOUT + 1000;
		assertTrue(queue.process());
		// The server leaves a group that it doesn't hold unanswered.
		queue.openFile(0, 5, (byte) 0, true, (byte) 0);
		assertTrue(queue.process());
	}

	@Test
	void requestsInFlightAreSentAgainOnTheNextConnection() throws Exception {
		// The server drops the first master-index request, so process eventually returns false;
		// after reconnecting, the queue sends it again and asked holds it twice.
		dropOn = key(255, 255);
		SocketRequester queue = connect();
		ModelLoader3 loader = new ModelLoader3(queue, null, new GameConfig(), null, null);
		await(() -> !queue.process(), () -> { });
		assertTrue(queue.connect("127.0.0.1", tcp.getLocalPort(), false));
		await(() -> loader.tryLoad((byte) 0), queue::process);
		assertEquals(List.of(key(255, 255), key(255, 255)), asked);
	}

	@Test
	void httpClientServesAnArchiveOnceItsIndexAgrees() throws Exception {
		List<String> queries = new CopyOnWriteArrayList<>();
		HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		// Answers /ms queries by their a and g values from served; each pair must contain "=".
		http.createContext("/ms", exchange -> {
			String query = exchange.getRequestURI().getQuery();
			queries.add(query);
			Map<String, String> args = new ConcurrentHashMap<>();
			for (String pair : query.split("&")) {
				args.put(pair.split("=")[0], pair.split("=")[1]);
			}
			byte[] body = served.get(key(Integer.parseInt(args.get("a")), Integer.parseInt(args.get("g"))));
			exchange.sendResponseHeaders(200, body.length);
			exchange.getResponseBody().write(body);
			exchange.close();
		});
		http.start();
		try {
			ServerRequester requester = new ServerRequester("127.0.0.1", http.getAddress().getPort(), 0);
			requester.setEnabled(true);
			SocketRequester queue = connect();
			ModelLoader3 loader = new ModelLoader3(queue, requester, new GameConfig(), null, null);
			Runnable step = () -> {
				queue.process();
				loader.applyPatch((byte) 0);
			};
			await(() -> loader.tryLoad((byte) 0), queue::process);
			await(() -> loader.patchApplied, step);
			Archive2 archive = new Archive2(loader.getModel(0, null, null, true), false, 1);
			await(() -> archive.getFile(0, 0, 0) != null, step);
			assertArrayEquals("alpha".getBytes(), archive.getFile(0, 0, 0));
			// Only the master index goes over TCP; the group comes over HTTP, whose query carries
			// a=0, g=0 and a c value.
			assertEquals(List.of(key(255, 255)), asked);
			assertTrue(queries.stream().anyMatch(q -> q.contains("&a=0&g=0&c=")), queries.toString());
		} finally {
			http.stop(0);
		}
	}

	@Test
	void httpErrorStatusEndsTheRequestAndFreesItsSlot() throws Exception {
		HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		http.createContext("/ms", exchange -> {
			// A length of -1 sends the 404 with no body.
			exchange.sendResponseHeaders(404, -1);
			exchange.close();
		});
		http.start();
		try {
			ServerRequester requester = new ServerRequester("127.0.0.1", http.getAddress().getPort(), 0);
			RequestHandle handle = requester.requestSimple(0);
			await(() -> !handle.closed, () -> { });
			assertEquals(null, handle.readAll(0));
			assertEquals(0, requester.pendingCount * -2105892015);
		} finally {
			http.stop(0);
		}
	}

	@Test
	void secondStartReadsWhatTheFirstStored(@TempDir File dir) throws Exception {
		CacheFiles.setBaseDir(dir);
		// Both starts share the files in the temporary directory, so the second finds the table
		// and group 0 already stored.
		for (int start = 0; start < 2; start++) {
			BufferedSeekStream data = CacheFiles.openDiskStore(1);
			RecordStore store = new RecordStore(0, data, CacheFiles.indexFiles[0], 2000000);
			GameConfig disk = new GameConfig();
			SocketRequester queue = connect();
			ModelLoader3 loader = new ModelLoader3(queue, null, disk, null, null);
			await(() -> loader.tryLoad((byte) 0), queue::process);
			Archive2 archive = new Archive2(loader.getModel(0, store, AudioState.sharedCache, false), false, 1);
			await(() -> archive.getFile(0, 1, 0) != null, () -> {
				queue.process();
				loader.applyPatch((byte) 0);
			});
			assertArrayEquals("beta".getBytes(), archive.getFile(0, 1, 0));
			// Waits until the disk queue is empty, plus 100 ms, so the data is stored before the
			// next start opens the files.
			await(disk.queue::isEmpty, () -> { });
			Thread.sleep(100);
			queue.close();
		}
		// The second start asked the server for the master index only.
		assertEquals(List.of(key(255, 255), key(255, 0), key(0, 0), key(255, 255)), asked);
	}
}
