package unnamed;

/**
 * Frame clock. The factories prefer NanoFrameTimer and fall back to SmoothedTimer if constructing
 * it throws anything, including errors.
 */
public abstract class Clock2 {

    static long startTime;

    static int cycle;

    abstract int advanceFrames(long time);

    /**
     * create, newInstance and createDefault behave identically.
     */
    public static Clock2 create() {
        try {
            return new NanoFrameTimer();
        } catch (Throwable e) {
            return new SmoothedTimer();
        }
    }

    abstract void reset(byte dummy);

    abstract long getSleepTime(byte dummy);

    abstract long getTime();

    // Sleeps for any pending time before advancing the clock.
    final int waitTicks(long time) {
        try {
            long sleepTime = this.getSleepTime((byte) -63);
            if(sleepTime > 0L) {
                ItemDefinition.sleep(sleepTime);
            }

            return this.advance(time);
        } catch (RuntimeException e) {
            throw ColourTables.wrapException(e, "pp.c(" + ')');
        }
    }

    abstract void resetTimer();

    Clock2() {
        try {
        } catch (RuntimeException e) {
            throw ColourTables.wrapException(e, "pp.<init>(" + ')');
        }
    }

    abstract long currentTime();

    abstract long getElapsed(int dummy);

    abstract int advance(long time);

    abstract int countTicks(long time);

    abstract int pendingTicks(long time);

    abstract int elapsedTicks(long time);

    abstract long timeValue();

    abstract long lastTime();

    abstract long nextTime();

    public static Clock2 newInstance() {
        try {
            return new NanoFrameTimer();
        } catch (Throwable e) {
            return new SmoothedTimer();
        }
    }

    abstract void start();

    public static Clock2 createDefault() {
        try {
            return new NanoFrameTimer();
        } catch (Throwable e) {
            return new SmoothedTimer();
        }
    }

         /**
          * Same as waitTicks, without the exception wrapping.
          */
         final int sleepAndAdvance(long time) {
      long sleepTime = this.getSleepTime((byte)9);
      if(sleepTime > 0L) {
         ItemDefinition.sleep(sleepTime);
      }

      return this.advance(time);
   }

    /**
     * Throws when the engine is not ready, and the catch rewraps that exception. Otherwise it
     * appends a segment and flags a refresh.
     */
    static final void appendCurrentSegment(ScriptState state, int dummy) {
        try {
            if(!ScriptEngine.current.getStatus((short) -11987).isReady(611598373)) {
                throw new RuntimeException();
            } else {
                ((CurveTrack) ScriptEngine.current.getHandler(2044139005)).appendSegment(ScriptValues.currentValue, -1, 0.0F, 914236220);
                client.refreshPending = true;
            }
        } catch (RuntimeException e) {
            throw ColourTables.wrapException(e, "pp.akr(" + ')');
        }
    }

    /**
     * Pops a key and pushes the decoded value of its entry, so the depth is unchanged.
     */
    static final void pushDefinitionValue(ScriptState state, int dummy) {
        try {
            int key = state.intValues[(state.intSpCounter -= 1736754263) * 1482319719];
            state.intValues[(state.intSpCounter += 1736754263) * 1482319719 - 1] = ArchiveCache.sharedRenderer.get(key, (byte) -119).value * 2135913037;
        } catch (RuntimeException e) {
            throw ColourTables.wrapException(e, "pp.add(" + ')');
        }
    }
}
