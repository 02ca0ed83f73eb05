package unnamed;

/**
 * Told by an AudioDecoder how its work goes; ClientCallbacks passes each call on as the client's
 * ready signal.
 */
interface DecoderListener {

	void onProgress(int value);

	void onReady();

	void onDone();
}
