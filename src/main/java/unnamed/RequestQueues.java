package unnamed;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * The shared queue of open files that the client hands over (Category.sendRequest): it keeps
 * them open while the client runs and closes them all when the client shuts down.
 */
public class RequestQueues {

	/** The one queue of files. */
	static final RequestQueues files = new RequestQueues();

	private final List<LimitedFile> open = new ArrayList<LimitedFile>();

	/** Takes file over; a file that couldn't be opened (null) is left out. */
	synchronized void submit(LimitedFile file, int dummy) {
		// Null is ignored, so callers can pass the result of an open that failed.
		if (file != null) {
			open.add(file);
		}
	}

	/** Closes every file handed over so far (client.shutDown); one that fails to close is skipped. */
	synchronized void closeAll() {
		for (LimitedFile file : open) {
			try {
				file.closeFile();
			} catch (IOException e) {
				// The file is dropped all the same; the process is ending.
			}
		}
		// Cleared after closing, so a second closeAll closes nothing twice. Both methods lock the
		// queue, so a file submitted during closeAll waits and stays open afterwards.
		open.clear();
	}
}
