/*
 * A toggle with two flags: active marks it as on and locked blocks it. Every query method returns
 * active && !locked. Every stop-style method resets the callback when one is set and then clears
 * active.
 */
package unnamed;

public class ToggleState3
{
	boolean active;
	boolean locked;
	TileQueryable listener;
	TileQueryable callback;

	/**
	 * Resets the callback before clearing active; a null callback is skipped.
	 */
	void disable()
	{
		if (this.callback != null) {
			this.callback.reset();
		}

		this.active = false;
	}

	void deactivate()
	{
		if (this.callback != null) {
			this.callback.reset();
		}

		this.active = false;
	}

	void shutdown()
	{
		if (this.callback != null) {
			this.callback.reset();
		}

		this.active = false;
	}

	boolean isActive()
	{
		// A locked toggle reads as inactive even while active is true.
		return this.active && !this.locked;
	}

	boolean isRunning()
	{
		return this.active && !this.locked;
	}

	boolean isOpen()
	{
		return this.active && !this.locked;
	}

	/**
	 * Only locked is set here; active starts false.
	 */
	ToggleState3(boolean locked)
	{
		this.locked = locked;
	}

	boolean isReady()
	{
		return this.active && !this.locked;
	}

	void release()
	{
		if (this.callback != null) {
			this.callback.reset();
		}

		this.active = false;
	}

	void terminate()
	{
		if (this.callback != null) {
			this.callback.reset();
		}

		this.active = false;
	}

	void cancel()
	{
		if (this.callback != null) {
			this.callback.reset();
		}

		this.active = false;
	}
}
