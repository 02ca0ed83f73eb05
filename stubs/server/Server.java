package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.PushbackInputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the game's servers, which can't be had: one program that plays the update server
 * (HTTP /ms and the TCP request queue), the news and error-report web services, and the login and
 * game server, as far as the client's code defines their protocols. It listens on 127.0.0.1 only,
 * on the ports that the client derives from its settings: world w gives id = w + 1099; the TCP
 * services on 40000 + id and 50000 + id (LabelInfo's two ports; the first message tells a request
 * queue from a login), the web services on 7000 + id (NewsFetcher's port; the client's webport).
 * <p>
 * Start: {@code java -cp target/classes server.Server [world=1]}; it prints the client's settings.
 */
public class Server {

	final int world;

	final CacheBuilder cache = new CacheBuilder();

	final LoginService login = new LoginService();

	HttpServer http;

	final ServerSocket[] sockets = new ServerSocket[2];

	public Server(int world) throws IOException {
		this.world = world;
		GameData.fill(cache);
		GameScreen.fill(cache);
		LoadingScreens.fill(cache);
		SoundData.fill(cache);
		cache.build();
	}

	public int id() {
		return world + 1099;
	}

	public int webPort() {
		return 7000 + id();
	}

	/** Opens the ports and serves each connection on a thread of its own. */
	public void start() throws IOException {
		InetAddress loopback = InetAddress.getLoopbackAddress();
		http = HttpServer.create(new InetSocketAddress(loopback, webPort()), 0);
		http.createContext("/ms", this::serveGroup);
		http.createContext("/news.ws", exchange -> {
			System.err.println("news: " + query(exchange));
			reply(exchange, 200, NEWS.getBytes(StandardCharsets.ISO_8859_1));
		});
		http.createContext("/clienterror.ws", exchange -> {
			System.err.println("client error: " + query(exchange));
			reply(exchange, 200, new byte[] {'1'});
		});
		http.start();
		for (int i = 0; i < 2; i++) {
			ServerSocket socket = new ServerSocket((i == 0 ? 40000 : 50000) + id(), 50, loopback);
			sockets[i] = socket;
			Thread acceptor = new Thread(() -> accept(socket), "accept " + socket.getLocalPort());
			acceptor.setDaemon(true);
			acceptor.start();
		}
	}

	public void stop() throws IOException {
		http.stop(0);
		for (ServerSocket socket : sockets) {
			socket.close();
		}
	}

	/** Three news items, three lines each. */
	static final String NEWS = "Welcome\nToday\nThis world is served by the stand-in server.\n"
			+ "Accounts\nToday\nLog in as player with the password password.\n"
			+ "Members\nToday\nThe stand-in server has no members.\n";

	void accept(ServerSocket server) {
		while (!server.isClosed()) {
			try {
				Socket socket = server.accept();
				Thread thread = new Thread(() -> serve(socket), "session " + socket.getPort());
				thread.setDaemon(true);
				thread.start();
			} catch (IOException e) {
				return;
			}
		}
	}

	/**
	 * A request queue starts with a 6-byte message whose second and third bytes are 0; a login
	 * starts with its opcode and a two-byte size that is never 0.
	 */
	void serve(Socket socket) {
		try (socket) {
			socket.setTcpNoDelay(true);
			PushbackInputStream in = new PushbackInputStream(socket.getInputStream(), 3);
			byte[] head = new byte[3];
			new DataInputStream(in).readFully(head);
			in.unread(head);
			if (head[1] == 0 && head[2] == 0) {
				serveQueue(new DataInputStream(in), socket.getOutputStream());
			} else {
				login.serve(new DataInputStream(in), socket.getOutputStream());
			}
		} catch (IOException e) {
			// the client went away
		}
	}

	/** The TCP request queue (SocketRequester's protocol). */
	void serveQueue(DataInputStream in, OutputStream out) throws IOException {
		int key = 0;
		while (true) {
			int kind = in.readUnsignedByte();
			int archive = in.readUnsignedByte();
			int group = in.readInt();
			if (kind == 4) {
				key = archive;
			} else if (kind == 0 || kind == 1) {
				byte[] container = cache.get(archive, group);
				if (container == null) {
					System.err.println("no group " + archive + "/" + group);
					continue;
				}
				byte[] answer = new byte[5 + container.length];
				answer[0] = (byte) archive;
				answer[1] = (byte) (group >> 24);
				answer[2] = (byte) (group >> 16);
				answer[3] = (byte) (group >> 8);
				answer[4] = (byte) group;
				System.arraycopy(container, 0, answer, 5, container.length);
				for (int i = 0; i < answer.length; i++) {
					answer[i] ^= key;
				}
				out.write(answer);
				out.flush();
			}
		}
	}

	/** GET /ms?m=..&a=..&g=..: the container of archive a, group g. */
	void serveGroup(HttpExchange exchange) throws IOException {
		Map<String, String> query = query(exchange);
		byte[] container = null;
		try {
			container = cache.get(Integer.parseInt(query.get("a")), Integer.parseInt(query.get("g")));
		} catch (NumberFormatException e) {
			// answered as missing
		}
		reply(exchange, container == null ? 404 : 200, container == null ? new byte[0] : container);
	}

	static Map<String, String> query(HttpExchange exchange) {
		Map<String, String> values = new HashMap<>();
		String query = exchange.getRequestURI().getRawQuery();
		for (String pair : query == null ? new String[0] : query.split("&")) {
			int split = pair.indexOf('=');
			if (split > 0) {
				values.put(pair.substring(0, split), URLDecoder.decode(pair.substring(split + 1), StandardCharsets.UTF_8));
			}
		}
		return values;
	}

	static void reply(HttpExchange exchange, int status, byte[] body) throws IOException {
		exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}

	public static void main(String[] args) throws IOException {
		int world = 1;
		for (String arg : args) {
			if (arg.startsWith("world=")) {
				world = Integer.parseInt(arg.substring(6));
			}
		}
		Server server = new Server(world);
		server.start();
		System.out.println("Stand-in server for world " + world + " on 127.0.0.1. Start the client with:");
		System.out.println("  host=127.0.0.1 webport=" + server.webPort() + " world=" + world
				+ " loginexp=" + server.login.exponent.toString(16) + " loginmod=" + server.login.modulus.toString(16));
	}
}
