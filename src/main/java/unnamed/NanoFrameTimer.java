/*
 * Frame timer fed by QueryPerformanceCounter nanoseconds. Each measurement stores the gap since
 * lastTick in a 10-slot ring buffer, dropping gaps of 5 seconds or more either way, and returns
 * the mean of the recorded samples. The time queries add that mean to accumulator and report how
 * far decoded elapsed is ahead of decoded accumulator, in milliseconds, or 0. The step methods
 * advance elapsed by a target step and return the step count. sync, tick and stop zero lastTick
 * and re-base accumulator from elapsed when elapsed is ahead.
 */
package unnamed;

import jaclib.nanotime.QueryPerformanceCounter;

public class NanoFrameTimer extends Clock2
{
	// Stored values are scaled by constant multipliers and decoded at each use.
	long elapsed;
	/**
	 * Timing base that measurements advance; elapsed is the schedule compared against it.
	 */
	long accumulator;
	int sampleCount;
	long[] samples;
	int sampleIndex;
	long lastTick;

	/**
	 * Once lastTick is zeroed, the next gap equals the raw counter, which the range test drops
	 * whenever that is 5 seconds or more; lastTick is updated either way.
	 */
	long sampleFrameNanos()
	{
		final long now = QueryPerformanceCounter.nanoTime();
		final long delta = now - 3316595787842149575L * lastTick;
		lastTick = now * -8495761523115907849L;
		if (delta > -5000000000L && delta < 5000000000L)
		{
			samples[sampleIndex * -578156131] = delta;
			sampleIndex = 2043135157 * ((sampleIndex * -578156131 + 1) % 10);
			// The count only grows while its decoded value is below 1.
			if (-790895753 * sampleCount < 1) sampleCount -= 732830137;
		}
		long sum = 0L;
		// Walks backwards from the slot before sampleIndex with wrap-around: with index 0, i = 1
		// reads slot 9.
		for (int i = 1; i <= sampleCount * -790895753; ++i) sum += samples[(sampleIndex * -578156131 - i + 10) % 10];
		return sum / (sampleCount * -790895753);
	}

	/**
	 * The byte argument plays no part in the result.
	 */
	@Override
	void sync(final byte ignored)
	{
		try
		{
			lastTick = 0L*8495761523115907849L;
			if (elapsed * 2430426020586974163L > -3431145174059536419L * accumulator) accumulator += elapsed * -2918821973072337041L - accumulator * 1L;
		}
		catch (final RuntimeException e)
		{
			// Failures are rethrown through ColourTables.wrapException tagged with a method label.
			throw ColourTables.wrapException(e, "aeg.k("+')');
		}
	}

	@Override
	int convertTicks(final long target)
	{
		try
		{
			if (elapsed * 2430426020586974163L > -3431145174059536419L * accumulator)
			{
				lastTick += elapsed * -5393051801093819243L - accumulator * 5571301141811511867L;
				accumulator += elapsed * -2918821973072337041L - accumulator * 1L;
				elapsed += -1357711923761077157L * target;
				return 1;
			}
			int n = 0;
			do
			{
				++n;
				elapsed += target * -1357711923761077157L;
			}
			while (n < 10 && elapsed * 2430426020586974163L < -3431145174059536419L * accumulator);
			if (elapsed * 2430426020586974163L < -3431145174059536419L * accumulator) elapsed = 3688828512636376975L * accumulator;
			return n;
		}
		catch (final RuntimeException e)
		{
			throw ColourTables.wrapException(e, "aeg.l("+')');
		}
	}

	@Override
	long pollDelay(final byte ignored)
	{
		try
		{
			accumulator += measureFrameNanosSafe((byte) -75) * 8898284877337731189L;
			// Dividing by 1000000 turns the nanosecond gap into milliseconds.
			return elapsed * 2430426020586974163L > accumulator * -3431145174059536419L ? (2430426020586974163L * elapsed - -3431145174059536419L * accumulator) / 1000000L : 0L;
		}
		catch (final RuntimeException e)
		{
			throw ColourTables.wrapException(e, "aeg.j("+')');
		}
	}

	long measureFrameNanos()
	{
		final long now = QueryPerformanceCounter.nanoTime();
		final long delta = now - 3316595787842149575L * lastTick;
		lastTick = now * -8495761523115907849L;
		if (delta > -5000000000L && delta < 5000000000L)
		{
			samples[sampleIndex * -578156131] = delta;
			sampleIndex = 2043135157 * ((sampleIndex * -578156131 + 1) % 10);
			if (-790895753 * sampleCount < 1) sampleCount -= 732830137;
		}
		long sum = 0L;
		for (int i = 1; i <= sampleCount * -790895753; ++i) sum += samples[(sampleIndex * -578156131 - i + 10) % 10];
		return sum / (sampleCount * -790895753);
	}

	long measureFrameNanosSafe(final byte ignored)
	{
		try
		{
			final long now = QueryPerformanceCounter.nanoTime();
			final long delta = now - 3316595787842149575L * lastTick;
			lastTick = now * -8495761523115907849L;
			if (delta > -5000000000L && delta < 5000000000L)
			{
				samples[sampleIndex * -578156131] = delta;
				sampleIndex = 2043135157 * ((sampleIndex * -578156131 + 1) % 10);
				if (-790895753 * sampleCount < 1) sampleCount -= 732830137;
			}
			long sum = 0L;
			for (int i = 1; i <= sampleCount * -790895753; ++i) sum += samples[(sampleIndex * -578156131 - i + 10) % 10];
			return sum / (sampleCount * -790895753);
		}
		catch (final RuntimeException e)
		{
			throw ColourTables.wrapException(e, "aeg.d("+')');
		}
	}

	@Override
	void tick()
	{
		lastTick = 0L*8495761523115907849L;
		if (elapsed * 2430426020586974163L > -3431145174059536419L * accumulator) accumulator += elapsed * -2918821973072337041L - accumulator * 1L;
	}

	@Override
	void stop()
	{
		lastTick = 0L*8495761523115907849L;
		if (elapsed * 2430426020586974163L > -3431145174059536419L * accumulator) accumulator += elapsed * -2918821973072337041L - accumulator * 1L;
	}

	NanoFrameTimer()
	{
		try
		{
			accumulator = 0L * 8898284877337731189L;
			elapsed = 0L * -2918821973072337041L;
			lastTick = 0L * -8495761523115907849L;
			samples = new long[10];
			sampleIndex = 0;
			sampleCount = -732830137;
			// accumulator and elapsed are seeded from a single counter reading, so the timer
			// starts with no gap between them.
			elapsed = (accumulator = QueryPerformanceCounter.nanoTime() * 8898284877337731189L) * 3688828512636376975L;
			// A decoded accumulator of zero counts as a failed counter read.
			if (0L == -3431145174059536419L * accumulator) throw new RuntimeException();
		}
		catch (final RuntimeException e)
		{
			throw ColourTables.wrapException(e, "aeg.<init>("+')');
		}
	}

	@Override
	long currentTime()
	{
		// Same as pollDelay.
		accumulator += measureFrameNanosSafe((byte) -72) * 8898284877337731189L;
		return elapsed * 2430426020586974163L > accumulator * -3431145174059536419L ? (2430426020586974163L * elapsed - -3431145174059536419L * accumulator) / 1000000L : 0L;
	}

	@Override
	int toTicks(final long target)
	{
		if (elapsed * 2430426020586974163L > -3431145174059536419L * accumulator)
		{
			lastTick += elapsed * -5393051801093819243L - accumulator * 5571301141811511867L;
			accumulator += elapsed * -2918821973072337041L - accumulator * 1L;
			elapsed += -1357711923761077157L * target;
			return 1;
		}
		int n = 0;
		do
		{
			++n;
			elapsed += target * -1357711923761077157L;
		}
		while (n < 10 && elapsed * 2430426020586974163L < -3431145174059536419L * accumulator);
		if (elapsed * 2430426020586974163L < -3431145174059536419L * accumulator) elapsed = 3688828512636376975L * accumulator;
		return n;
	}

	@Override
	int convertOffset(final long target)
	{
		if (elapsed * 2430426020586974163L > -3431145174059536419L * accumulator)
		{
			lastTick += elapsed * -5393051801093819243L - accumulator * 5571301141811511867L;
			accumulator += elapsed * -2918821973072337041L - accumulator * 1L;
			elapsed += -1357711923761077157L * target;
			return 1;
		}
		int n = 0;
		do
		{
			++n;
			elapsed += target * -1357711923761077157L;
		}
		while (n < 10 && elapsed * 2430426020586974163L < -3431145174059536419L * accumulator);
		if (elapsed * 2430426020586974163L < -3431145174059536419L * accumulator) elapsed = 3688828512636376975L * accumulator;
		return n;
	}

	@Override
	int convertWindow(final long target)
	{
		if (elapsed * 2430426020586974163L > -3431145174059536419L * accumulator)
		{
			lastTick += elapsed * -5393051801093819243L - accumulator * 5571301141811511867L;
			accumulator += elapsed * -2918821973072337041L - accumulator * 1L;
			elapsed += -1357711923761077157L * target;
			return 1;
		}
		int n = 0;
		do
		{
			++n;
			elapsed += target * -1357711923761077157L;
		}
		while (n < 10 && elapsed * 2430426020586974163L < -3431145174059536419L * accumulator);
		if (elapsed * 2430426020586974163L < -3431145174059536419L * accumulator) elapsed = 3688828512636376975L * accumulator;
		return n;
	}

	@Override
	int convertLatency(final long target)
	{
		if (elapsed * 2430426020586974163L > -3431145174059536419L * accumulator)
		{
			lastTick += elapsed * -5393051801093819243L - accumulator * 5571301141811511867L;
			accumulator += elapsed * -2918821973072337041L - accumulator * 1L;
			elapsed += -1357711923761077157L * target;
			return 1;
		}
		int n = 0;
		do
		{
			++n;
			elapsed += target * -1357711923761077157L;
		}
		while (n < 10 && elapsed * 2430426020586974163L < -3431145174059536419L * accumulator);
		if (elapsed * 2430426020586974163L < -3431145174059536419L * accumulator) elapsed = 3688828512636376975L * accumulator;
		return n;
	}

	@Override
	long lastTime()
	{
		return -3431145174059536419L * accumulator;
	}

	@Override
	long readCounter(final int ignored)
	{
		try
		{
			return -3431145174059536419L * accumulator;
		}
		catch (final RuntimeException e)
		{
			throw ColourTables.wrapException(e, "aeg.b("+')');
		}
	}

	@Override
	long resolution()
	{
		return -3431145174059536419L * accumulator;
	}

	@Override
	long elapsedTicks()
	{
		accumulator += measureFrameNanosSafe((byte) -97) * 8898284877337731189L;
		return elapsed * 2430426020586974163L > accumulator * -3431145174059536419L ? (2430426020586974163L * elapsed - -3431145174059536419L * accumulator) / 1000000L : 0L;
	}

	@Override
	long frequency()
	{
		return -3431145174059536419L * accumulator;
	}
}
