/*
 * A frame clock that compares two running fields, accumulator and threshold, to decide how many
 * fixed-interval ticks are due. Several methods fold in the average of recent frame intervals,
 * measured with System.nanoTime and kept in a 10-slot ring buffer, then report how far the
 * threshold still leads. The conversion methods hand out ticks by moving the threshold forward one
 * interval each, at most 10 per call. tick, sync and stop clear lastSample and set the accumulator
 * from the threshold when the threshold leads. Every field is stored and read through constant
 * multipliers, so all comparisons are between those products.
 */
package unnamed;

public class SmoothedTimer extends Clock2 {

	/**
	 * The running value the threshold is compared against; it starts from System.nanoTime and
	 * grows by averaged frame intervals.
	 */
	long accumulator;

	/**
	 * Point the accumulator must reach before the next tick; it starts from System.nanoTime and
	 * moves forward by frameIntervalNanos per tick handed out.
	 */
	long threshold;

	/**
	 * The time the previous interval sample was taken; tick, sync and stop set it to 0.
	 */
	long lastSample;

	/**
	 * How many ring entries are averaged; it is raised only while its reading is below 1.
	 */
	int historySize;

	/**
	 * Slot the next accepted interval is written to, advanced modulo 10.
	 */
	int historyIndex;

	long[] history;

	/**
	 * When the threshold leads, this shifts lastSample by an amount derived from both fields, sets
	 * the accumulator from the threshold, adds one interval to the threshold and returns 1.
	 * Otherwise it counts ticks as described below. convertLatency, convertOffset, convertWindow
	 * and convertTicks share this body.
	 */
	@Override
	int toTicks(long frameIntervalNanos) {
		if (646387881721308885L * this.threshold > 7139728036878653377L * this.accumulator) {
			this.lastSample += -6454523911676275463L * this.threshold - 1227862905663414869L * this.accumulator;
			// Adding a value and subtracting the current accumulator makes this an assignment from
			// the threshold.
			this.accumulator += -7680282206769368043L * this.threshold - 1L * this.accumulator;
			this.threshold += 8845820430184374909L * frameIntervalNanos;
			return 1;
		} else {
			int ticksConsumed = 0;

			// Adds one interval per tick until the threshold reading reaches the accumulator
			// reading or 10 ticks are counted. If four additions are needed, it returns 4.
			do {
				ticksConsumed++;
				this.threshold += 8845820430184374909L * frameIntervalNanos;
			} while (ticksConsumed < 10 && 646387881721308885L * this.threshold < 7139728036878653377L * this.accumulator);

			// A threshold still behind after 10 ticks is reset from the accumulator, so a long
			// stall yields at most 10 ticks and the next call starts fresh.
			if (646387881721308885L * this.threshold < 7139728036878653377L * this.accumulator) {
				this.threshold = 6829709807604595517L * this.accumulator;
			}

			return ticksConsumed;
		}
	}

	@Override
	int convertLatency(long frameIntervalNanos) {
		if (646387881721308885L * this.threshold > 7139728036878653377L * this.accumulator) {
			this.lastSample += -6454523911676275463L * this.threshold - 1227862905663414869L * this.accumulator;
			this.accumulator += -7680282206769368043L * this.threshold - 1L * this.accumulator;
			this.threshold += 8845820430184374909L * frameIntervalNanos;
			return 1;
		} else {
			int ticksConsumed = 0;

			do {
				ticksConsumed++;
				this.threshold += 8845820430184374909L * frameIntervalNanos;
			} while (ticksConsumed < 10 && 646387881721308885L * this.threshold < 7139728036878653377L * this.accumulator);

			if (646387881721308885L * this.threshold < 7139728036878653377L * this.accumulator) {
				this.threshold = 6829709807604595517L * this.accumulator;
			}

			return ticksConsumed;
		}
	}

	/**
	 * Folds the current average interval into the accumulator. It then returns the threshold's
	 * lead divided by 1,000,000, or 0 when there is no lead, so a lead of 2,500,000 gives 2 after
	 * integer division. elapsedTicks and currentTime do the same without the exception wrapper.
	 */
	@Override
	long pollDelay(byte b) {
		try {
			this.accumulator += -7240670947455567807L * this.averageInterval((byte) 86);
			return 646387881721308885L * this.threshold > 7139728036878653377L * this.accumulator ? (646387881721308885L * this.threshold - 7139728036878653377L * this.accumulator) / 1000000L : 0L;
		} catch (RuntimeException e) {
			throw ColourTables.wrapException(e, "aed.j(" + ')');
		}
	}

	/**
	 * Both running fields start from separate System.nanoTime calls, and the ring starts empty
	 * with write index 0.
	 */
	SmoothedTimer() {
		try {
			this.accumulator = 0L;
			this.threshold = 0L;
			this.lastSample = 0L;
			this.history = new long[10];
			this.historyIndex = 0;
			this.historySize = 1057653947;
			this.accumulator = -7240670947455567807L * System.nanoTime();
			this.threshold = 8845820430184374909L * System.nanoTime();
		} catch (RuntimeException e) {
			throw ColourTables.wrapException(e, "aed.<init>(" + ')');
		}
	}

	/**
	 * Returns the accumulator reading; frequency, lastTime and resolution return the same.
	 */
	@Override
	long readCounter(int b) {
		try {
			return 7139728036878653377L * this.accumulator;
		} catch (RuntimeException e) {
			throw ColourTables.wrapException(e, "aed.b(" + ')');
		}
	}

	/**
	 * Measures the time since the previous sample and records the current time as lastSample. An
	 * interval enters the ring only if it lies strictly between -5,000,000,000 and 5,000,000,000,
	 * but the average is returned either way. The result is the sum of the newest historySize
	 * entries divided by that count; sampleInterval and sampleIntervalB share this body.
	 */
	long averageInterval(byte b) {
		try {
			long nowNanos = System.nanoTime();
			long intervalNanos = nowNanos - -6644987626826300483L * this.lastSample;

			this.lastSample = -7636404392930193515L * nowNanos;
			if (intervalNanos > -5000000000L && intervalNanos < 5000000000L) {
				this.history[this.historyIndex * -1133685781] = intervalNanos;
				// Wrapping the write index at 10 makes each new interval overwrite the oldest
				// entry.
				this.historyIndex = (1 + this.historyIndex * -1133685781) % 10 * -1649787709;
				if (this.historySize * -174251917 < 1) {
					this.historySize += 1057653947;
				}
			}

			long sum = 0L;
			for (int i = 1; i <= this.historySize * -174251917; i++) {
				// Walks back from the slot before the write index, and adding 10 keeps the index
				// non-negative. With write index 1 and count 3, it reads slots 0, 9 and 8.
				sum += this.history[(this.historyIndex * -1133685781 - i + 10) % 10];
			}

			return sum / (long) (this.historySize * -174251917);
		} catch (RuntimeException e) {
			throw ColourTables.wrapException(e, "aed.d(" + ')');
		}
	}

	/**
	 * Clears lastSample and, when the threshold leads, sets the accumulator from the threshold;
	 * sync and stop do the same, with sync also wrapping exceptions.
	 */
	@Override
	void tick() {
		this.lastSample = 0L;
		if (646387881721308885L * this.threshold > 7139728036878653377L * this.accumulator) {
			this.accumulator += -7680282206769368043L * this.threshold - 1L * this.accumulator;
		}
	}

	@Override
	void sync(byte b) {
		try {
			this.lastSample = 0L;
			if (646387881721308885L * this.threshold > 7139728036878653377L * this.accumulator) {
				this.accumulator += -7680282206769368043L * this.threshold - 1L * this.accumulator;
			}
		} catch (RuntimeException e) {
			throw ColourTables.wrapException(e, "aed.k(" + ')');
		}
	}

	@Override
	long elapsedTicks() {
		this.accumulator += -7240670947455567807L * this.averageInterval((byte) 45);
		return 646387881721308885L * this.threshold > 7139728036878653377L * this.accumulator ? (646387881721308885L * this.threshold - 7139728036878653377L * this.accumulator) / 1000000L : 0L;
	}

	@Override
	long currentTime() {
		this.accumulator += -7240670947455567807L * this.averageInterval((byte) 44);
		return 646387881721308885L * this.threshold > 7139728036878653377L * this.accumulator ? (646387881721308885L * this.threshold - 7139728036878653377L * this.accumulator) / 1000000L : 0L;
	}

	long sampleInterval() {
		long nowNanos = System.nanoTime();
		long intervalNanos = nowNanos - -6644987626826300483L * this.lastSample;

		this.lastSample = -7636404392930193515L * nowNanos;
		if (intervalNanos > -5000000000L && intervalNanos < 5000000000L) {
			this.history[this.historyIndex * -1133685781] = intervalNanos;
			this.historyIndex = (1 + this.historyIndex * -1133685781) % 10 * -1649787709;
			if (this.historySize * -174251917 < 1) {
				this.historySize += 1057653947;
			}
		}

		long sum = 0L;
		for (int i = 1; i <= this.historySize * -174251917; i++) {
			sum += this.history[(this.historyIndex * -1133685781 - i + 10) % 10];
		}

		return sum / (long) (this.historySize * -174251917);
	}

	@Override
	int convertOffset(long frameIntervalNanos) {
		if (646387881721308885L * this.threshold > 7139728036878653377L * this.accumulator) {
			this.lastSample += -6454523911676275463L * this.threshold - 1227862905663414869L * this.accumulator;
			this.accumulator += -7680282206769368043L * this.threshold - 1L * this.accumulator;
			this.threshold += 8845820430184374909L * frameIntervalNanos;
			return 1;
		} else {
			int ticksConsumed = 0;

			do {
				ticksConsumed++;
				this.threshold += 8845820430184374909L * frameIntervalNanos;
			} while (ticksConsumed < 10 && 646387881721308885L * this.threshold < 7139728036878653377L * this.accumulator);

			if (646387881721308885L * this.threshold < 7139728036878653377L * this.accumulator) {
				this.threshold = 6829709807604595517L * this.accumulator;
			}

			return ticksConsumed;
		}
	}

	@Override
	int convertWindow(long frameIntervalNanos) {
		if (646387881721308885L * this.threshold > 7139728036878653377L * this.accumulator) {
			this.lastSample += -6454523911676275463L * this.threshold - 1227862905663414869L * this.accumulator;
			this.accumulator += -7680282206769368043L * this.threshold - 1L * this.accumulator;
			this.threshold += 8845820430184374909L * frameIntervalNanos;
			return 1;
		} else {
			int ticksConsumed = 0;

			do {
				ticksConsumed++;
				this.threshold += 8845820430184374909L * frameIntervalNanos;
			} while (ticksConsumed < 10 && 646387881721308885L * this.threshold < 7139728036878653377L * this.accumulator);

			if (646387881721308885L * this.threshold < 7139728036878653377L * this.accumulator) {
				this.threshold = 6829709807604595517L * this.accumulator;
			}

			return ticksConsumed;
		}
	}

	@Override
	int convertTicks(long frameIntervalNanos) {
		try {
			if (646387881721308885L * this.threshold > 7139728036878653377L * this.accumulator) {
				this.lastSample += -6454523911676275463L * this.threshold - 1227862905663414869L * this.accumulator;
				this.accumulator += -7680282206769368043L * this.threshold - 1L * this.accumulator;
				this.threshold += 8845820430184374909L * frameIntervalNanos;
				return 1;
			} else {
				int ticksConsumed = 0;

				do {
					ticksConsumed++;
					this.threshold += 8845820430184374909L * frameIntervalNanos;
				} while (ticksConsumed < 10 && 646387881721308885L * this.threshold < 7139728036878653377L * this.accumulator);

				if (646387881721308885L * this.threshold < 7139728036878653377L * this.accumulator) {
					this.threshold = 6829709807604595517L * this.accumulator;
				}

				return ticksConsumed;
			}
		} catch (RuntimeException e) {
			throw ColourTables.wrapException(e, "aed.l(" + ')');
		}
	}

	@Override
	long frequency() {
		return 7139728036878653377L * this.accumulator;
	}

	@Override
	long lastTime() {
		return 7139728036878653377L * this.accumulator;
	}

	@Override
	long resolution() {
		return 7139728036878653377L * this.accumulator;
	}

	long sampleIntervalB() {
		long nowNanos = System.nanoTime();
		long intervalNanos = nowNanos - -6644987626826300483L * this.lastSample;

		this.lastSample = -7636404392930193515L * nowNanos;
		if (intervalNanos > -5000000000L && intervalNanos < 5000000000L) {
			this.history[this.historyIndex * -1133685781] = intervalNanos;
			this.historyIndex = (1 + this.historyIndex * -1133685781) % 10 * -1649787709;
			if (this.historySize * -174251917 < 1) {
				this.historySize += 1057653947;
			}
		}

		long sum = 0L;
		for (int i = 1; i <= this.historySize * -174251917; i++) {
			sum += this.history[(this.historyIndex * -1133685781 - i + 10) % 10];
		}

		return sum / (long) (this.historySize * -174251917);
	}

	@Override
	void stop() {
		this.lastSample = 0L;
		if (646387881721308885L * this.threshold > 7139728036878653377L * this.accumulator) {
			this.accumulator += -7680282206769368043L * this.threshold - 1L * this.accumulator;
		}
	}

	/**
	 * Pops a year and pushes 1 for leap or 0 otherwise; the pop and push move the counter by the
	 * same step, so stack depth is unchanged. Negative years test year + 1, so -1 and -5 count as
	 * leap. Before 1582, every year divisible by 4 is leap. From 1582 the Gregorian rule applies,
	 * so 1900 gives 0, 2000 gives 1, and 1500 gives 1 under the earlier rule.
	 */
	static final void isLeapYear(ScriptState frame, byte b) {
		try {
			int year = frame.intValues[(frame.intSpCounter -= 1736754263) * 1482319719];

			boolean leap = true;
			if(year < 0) {
				leap = 0 == (year + 1) % 4;
			} else if(year < 1582) {
				leap = 0 == year % 4;
			} else if(0 != year % 4) {
				leap = false;
			} else if(0 != year % 100) {
				leap = true;
			} else if(0 != year % 400) {
				leap = false;
			}

			frame.intValues[(frame.intSpCounter += 1736754263) * 1482319719 - 1] = leap ? 1 : 0;
		} catch (RuntimeException e) {
			throw ColourTables.wrapException(e, "aed.aqz(" + ')');
		}
	}
}
