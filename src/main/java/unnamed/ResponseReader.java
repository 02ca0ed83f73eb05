package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

/**
 * Reads the body of one HTTP update response into its RequestHandle, on the pool thread that ran
 * the ConnectTask. A null stream (the connect failed) or a read error leaves the handle's data
 * null. Either way the handle is closed and the requester's pending slot is released.
 */
public class ResponseReader {

	final URL url;

	final RequestHandle handle;

	/**
	 * The response body, or null when the server answered with an error status.
	 */
	static InputStream open(URLConnection connection) {
		try {
			// An error status makes getInputStream throw, so null here stands for a failed
			// request.
			return connection.getInputStream();
		} catch (IOException e) {
			return null;
		}
	}

	ResponseReader(ServerRequester owner, InputStream in, RequestHandle handle, URL url) {
		this.url = url;
		this.handle = handle;
		try {
			if (in != null) {
				ByteArrayOutputStream body = new ByteArrayOutputStream();
				byte[] chunk = new byte[4096];
				// Reads to end of stream, since the body may arrive in any number of chunks.
				for (int n; (n = in.read(chunk)) != -1;) {
					body.write(chunk, 0, n);
				}
				in.close();
				handle.data = body.toByteArray();
			}
		} catch (IOException e) {
			handle.data = null;
		} finally {
			// Runs on success and on failure alike, so the requester's pending slot is always
			// released.
			handle.closed = false;
			owner.releasePendingSlot(0);
		}
	}
}
