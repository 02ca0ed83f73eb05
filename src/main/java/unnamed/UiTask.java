package unnamed;

/**
 * Listener that RenderQueue.queueUiTask registers with the ping service (PingEventDispatcher): it
 * keeps whether the service runs and the round trip it measured last.
 */
public class UiTask implements DrawTarget {

	/** True while the ping service reports itself running (state 0). */
	volatile boolean running;

	/** Milliseconds of the last answered round trip, -1 when the last probe got no answer. */
	volatile int lastDelay = -1;

	/** IPv4 address (as an int) of the last probed host. */
	volatile int lastHost;

	@Override
	public void setFlag(boolean flag, int op) {
		// op is ignored; all the flag callbacks end here.
		running = flag;
	}

	/** One probe: ICMP type (0 = echo reply), host address and round-trip milliseconds. */
	@Override
	public void drawQuad(int type, int host, int delay, int unused) {
		// The host is recorded even when the probe got no answer.
		lastHost = host;
		// Any type other than 0 counts as no answer and sets -1, so a delay from an earlier probe
		// is never read as the current one.
		lastDelay = type == 0 ? delay : -1;
	}

	/* Untagged copies of the two callbacks above, kept by the interface. */

	@Override
	public void setColor(int type, int host, int delay) {
		drawQuad(type, host, delay, 0);
	}

	@Override
	public void setPosition(int type, int host, int delay) {
		drawQuad(type, host, delay, 0);
	}

	@Override
	public void setSize(int type, int host, int delay) {
		drawQuad(type, host, delay, 0);
	}

	@Override
	public void setOrigin(int type, int host, int delay) {
		drawQuad(type, host, delay, 0);
	}

	@Override
	public void setVisible(boolean flag) {
		setFlag(flag, 0);
	}

	@Override
	public void setEnabled(boolean flag) {
		setFlag(flag, 0);
	}

	@Override
	public void setSelected(boolean flag) {
		setFlag(flag, 0);
	}
}
