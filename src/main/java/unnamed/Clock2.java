/*
 * Abstract frame clock whose factory methods prefer a NanoFrameTimer and fall back to a
 * SmoothedTimer if building it throws anything. waitTicks and sleepAndAdvance sleep for the
 * subclass's pollDelay when it is positive, then return convertTicks for the given time. The file
 * also holds two script ops, one on the camera's curve track and one on the renderer cache.
 */
package unnamed;

public abstract class Clock2 {

    static long startTime;

    static int cycle;

    abstract int convertOffset(long time);

    /**
     * create, newInstance and createDefault are identical; catching Throwable covers errors as
     * well as exceptions raised while building the nano timer.
     */
    public static Clock2 create() {
        try {
            return new NanoFrameTimer();
        } catch (Throwable e) {
            return new SmoothedTimer();
        }
    }

    abstract void sync(byte dummy);

    abstract long pollDelay(byte dummy);

    abstract long resolution();

    // Sleeps for any pending time before advancing the clock.
    final int waitTicks(long time) {
        try {
            long sleepTime = this.pollDelay((byte) -63);
            if(sleepTime > 0L) {
                ThreadUtil.sleep(sleepTime);
            }

            return this.convertTicks(time);
        } catch (RuntimeException e) {
            throw ColourTables.wrapException(e, "pp.c(" + ')');
        }
    }

    abstract void tick();

    Clock2() {
        try {
        } catch (RuntimeException e) {
            throw ColourTables.wrapException(e, "pp.<init>(" + ')');
        }
    }

    abstract long currentTime();

    abstract long readCounter(int dummy);

    abstract int convertTicks(long time);

    abstract int toTicks(long time);

    abstract int convertWindow(long time);

    abstract int convertLatency(long time);

    abstract long elapsedTicks();

    abstract long lastTime();

    abstract long frequency();

    public static Clock2 newInstance() {
        try {
            return new NanoFrameTimer();
        } catch (Throwable e) {
            return new SmoothedTimer();
        }
    }

    abstract void stop();

    public static Clock2 createDefault() {
        try {
            return new NanoFrameTimer();
        } catch (Throwable e) {
            return new SmoothedTimer();
        }
    }

         /**
          * Takes the same steps as waitTicks without the exception wrapping; a pollDelay of zero
          * or less skips the sleep.
          */
         final int sleepAndAdvance(long time) {
      long sleepTime = this.pollDelay((byte)9);
      if(sleepTime > 0L) {
         ThreadUtil.sleep(sleepTime);
      }

      return this.convertTicks(time);
   }

    static final void appendCurrentSegment(ScriptState state, int dummy) {
        try {
            // Throws when the aux block is not ready, so the failure surfaces through the wrapper
            // and nothing is appended; on success the block is cast to CurveTrack and
            // refreshPending is set.
            if(!IntLookup.camera.auxBlock.isReady(611598373)) {
                throw new RuntimeException();
            } else {
                ((CurveTrack) IntLookup.camera.auxBlock).appendSegment(ScriptOption.activeMenu, -1, 0.0F, 914236220);
                client.refreshPending = true;
            }
        } catch (RuntimeException e) {
            throw ColourTables.wrapException(e, "pp.akr(" + ')');
        }
    }

    /**
     * Pops a key and pushes the decoded value of the renderer entry for it; a null entry throws
     * and is wrapped.
     */
    static final void pushDefinitionValue(ScriptState state, int dummy) {
        try {
            int key = state.intValues[(state.intSpCounter -= 1736754263) * 1482319719];
            state.intValues[(state.intSpCounter += 1736754263) * 1482319719 - 1] = ArchiveCache.sharedRenderer.get(key, (byte) -119).value * 2135913037;
        } catch (RuntimeException e) {
            throw ColourTables.wrapException(e, "pp.add(" + ')');
        }
    }

    /** Width of the open right-click menu (read as apValue * 1139603851). */
    static int apValue;

    /** Cleared to 0 whenever the world or the whole session state is reset. */
    static long ifValue;
}
