/*
 * Drives a loading display on a timed frame loop. Each pass takes the object's lock, draws the
 * current stage, and crossfades from the previous stage while that stage's fade length has not run
 * out. It then presents the frame through the shared renderer and sleeps for whatever is left of a
 * 20 ms budget. Other threads swap stages, record status text and progress, or request a full
 * redraw through synchronized setters, so each change lands between frames. A volatile stop flag
 * ends the loop. The progress readers fold the status and its LayoutTarget into one count, and the
 * static helpers work on script stacks, actors and animation sources rather than on instance
 * state.
 */
package unnamed;

/**
 * The run method is the Runnable entry point. drawLoop, mainLoop, updateLoop and renderLoop run
 * the same frame sequence on whichever thread calls them.
 */
public class Connection implements Runnable {

    /**
     * The stage drawn each frame. It starts as an ImageLoadingScreen and is replaced only through
     * connectTo or setState.
     */
    LoadingStage currentState;
    /**
     * The stage being faded out. It is kept only while its fade lasts, then the frame loop
     * releases it through setCapacity and sets it to null.
     */
    LoadingStage previousState;
    /**
     * Written multiplied by -1486451155 in updateStatus and read multiplied by 1644622245 by
     * getPercent and the progress methods. Any new reader must use that read constant.
     */
    int priority;
    /**
     * Written scaled by updateStatus. It is read through 7096617100120389059L by
     * getLastProgressTime, getStartTime and creationTime, and it stays zero until the first
     * update.
     */
    long timestamp;
    /**
     * Monotonic clock reading from the last stage change. It is written with -8965078323170300171L
     * and read with -7299236459702022819L, and the fade arithmetic depends on that read.
     */
    long stateStartTime;
    String title;
    String description;
    /**
     * Each frame subtracts 750208279 from the stored value. Every accessor multiplies by
     * 1179762009 before returning, so the raw field is not the reported value.
     */
    int timer;
    /**
     * Feeds the progress methods and the end-of-frame resize check. That check reads its stepIndex
     * with no null test, so a null here raises an exception that the frame loop's handler catches.
     */
    LayoutTarget dataSet;
    /**
     * Set by the redraw requests and when a fade ends, then consumed and cleared by the next
     * frame.
     */
    boolean needsRedraw;
    /**
     * Volatile because the loops test it outside the lock, while shutdown, halt and close write it
     * without taking one.
     */
    volatile boolean stopped;

    /**
     * Asks the current stage's isPending with the read-back stage start time; the int argument is
     * not read. Here and in the other tagged methods, runtime exceptions are rethrown through
     * ColourTables.wrapException with a short method label.
     */
    synchronized boolean isConnected(int unused) {
        try {
            return this.currentState.isPending(this.stateStartTime * -7299236459702022819L);
        } catch (RuntimeException e) {
            throw ColourTables.wrapException(e, "hc.k(" + ')');
        }
    }

    /**
     * The current stage must be saved as previousState before it is replaced, so that later frames
     * crossfade from it. Reversing the two assignments would fade from the new stage into itself.
     * The new start time restarts the fade clock, and the lock keeps the swap from happening
     * mid-frame.
     */
    synchronized void connectTo(LoadingStage stage, int unused) {
        try {
            this.previousState = currentState;
            this.currentState = stage;
            this.stateStartTime = MonotonicClock.monotonicMillisChecked((byte)1) * -8965078323170300171L;
        } catch (RuntimeException e) {
            throw ColourTables.wrapException(e, "hc.j(" + ')');
        }
    }

    /**
     * Returns the timer through its read multiplier, like timerValue, currentTimer, readTimer and
     * timerTicks; the argument is not read.
     */
    int currentStatus(int unused) {
        try {
            return this.timer * 1179762009;
        } catch (RuntimeException e) {
            throw ColourTables.wrapException(e, "hc.m(" + ')');
        }
    }

    /**
     * Timestamp and difficulty are stored scaled, the rest as given. Holding the lock means the
     * frame loop, which uses the same lock, never sees a half-applied update. The final int is not
     * read.
     */
    synchronized void updateStatus(long timestamp, String title, String description, int difficulty, LayoutTarget dataSet, int unused) {
        try {
            this.timestamp = timestamp * -3350888782126308629L;
            this.title = title;
            this.description = description;
            this.priority = -1486451155 * difficulty;
            this.dataSet = dataSet;
        } catch (RuntimeException e) {
            throw ColourTables.wrapException(e, "hc.l(" + ')');
        }
    }

    /**
     * Unsynchronized; the volatile field makes the write visible. A loop that is mid-frame
     * finishes that pass and exits at its next test.
     */
    void shutdown() {
        this.stopped = true;
    }

    /**
     * Returns the description from the last updateStatus, or null before any call; the argument is
     * not read.
     */
    public String getMessage(short unused) {
        try {
            return this.description;
        } catch (RuntimeException e) {
            throw ColourTables.wrapException(e, "hc.y(" + ')');
        }
    }

    /**
     * The lock makes this wait until the current frame ends. Otherwise the flag could be set
     * during drawing and then wiped by the clear at the end of the frame, losing the request.
     */
    synchronized void markDirty() {
        this.needsRedraw = true;
    }

    /**
     * Same effect as markDirty, inside the tagged exception handler.
     */
    synchronized void requestRedraw(int unused) {
        try {
            this.needsRedraw = true;
        } catch (RuntimeException e) {
            throw ColourTables.wrapException(e, "hc.c(" + ')');
        }
    }

    /**
     * Loops until stopped. Each pass is one frame drawn under the lock, followed by a sleep
     * outside it.
     */
    public void drawLoop() {
        while (!this.stopped) {
            // Read before the lock, so the 20 ms budget also counts time spent waiting for a
            // setter to release it.
            final long loopStart = MonotonicClock.monotonicMillisChecked((byte)1);
            // The whole frame runs under the object's lock. connectTo, setState, updateStatus and
            // the redraw requests therefore block until it completes.
            synchronized (this) {
                try {
                    // Applied once per frame; int overflow simply wraps.
                    this.timer -= 750208279;

                    // An ImageLoadingScreen stage only receives the needsRedraw flag. No crossfade
                    // is tried for it, and the flip below is skipped for it too.
                    if (this.currentState instanceof ImageLoadingScreen) {
                        this.currentState.setMuted(this.needsRedraw, (byte)-34);
                    } else {
                        long now = MonotonicClock.monotonicMillisChecked((byte)1);
                        // A crossfade needs a renderer, a previous stage with a non-zero
                        // lookupOffset as fade length, and no more than that many milliseconds
                        // since the change. Example with length 500 and a change at 1000: at now
                        // 1400, 1000 >= 900 holds; at 1501, 1000 >= 1001 fails and the else branch
                        // runs.
                        if (null != GameEngine.renderer && null != this.previousState && this.previousState.lookupOffset(426084078) != 0 && this.stateStartTime * -7299236459702022819L >= now - this.previousState.lookupOffset(426084078)) {
                            // Elapsed share of the fade scaled to 0..255. For example, 250 of 500
                            // ms gives 255*250/500 = 127 and invAlpha 128. The long multiply keeps
                            // 255 times the elapsed time from overflowing int.
                            final int alpha = (int)((255L * (now - this.stateStartTime * -7299236459702022819L)) / this.previousState.lookupOffset(426084078));
                            final int invAlpha = 255 - alpha;
                            // Puts the alpha in the top byte with all low 24 bits set; alpha 127
                            // gives 0x7FFFFFFF. These values tint the offscreen surface when it is
                            // drawn.
                            final int col = alpha << 24 | 16777215;
                            final int invCol = invAlpha << 24 | 16777215;
                            ModelFactory.paintBorders((byte)-73);
                            GameEngine.renderer.setMode(1, 0);
                            // Offscreen surface sized from ModelLoader.loadCount and
                            // SceneMode.counter, each read through its multiplier. It is attached
                            // to a framebuffer so stage drawing lands on it rather than on the
                            // screen.
                            final Cursor cursor = GameEngine.renderer.createSurface(-1080559003 * ModelLoader.loadCount, 963058943 * SceneMode.counter, true, 1335668576);
                            final ModelBuffer actor = GameEngine.renderer.createFramebuffer();
                            actor.linkTarget(0, cursor.handle());
                            GameEngine.renderer.bindFramebuffer(actor, -519163929);
                            // The previous stage redraws fully into the surface, which is then
                            // drawn with invCol. Its weight falls as alpha rises.
                            this.previousState.setMuted(true, (byte)-102);
                            GameEngine.renderer.unbindFramebuffer(actor, -595314002);
                            cursor.draw(0, 0, 0, invCol, 1);
                            // Rebinding and resetting the mode before the current stage draws
                            // sends its pixels to the same surface. The surface is then drawn with
                            // col, fading the new stage in.
                            GameEngine.renderer.bindFramebuffer(actor, -519163929);
                            GameEngine.renderer.setMode(1, 0);
                            this.currentState.setMuted(true, (byte)-54);
                            GameEngine.renderer.unbindFramebuffer(actor, -108821627);
                            cursor.draw(0, 0, 0, col, 1);
                        } else {
                            // The fade is over or cannot run. The previous stage is released once
                            // and a full redraw is forced, so no faded pixels are left behind.
                            if (null != this.previousState) {
                                this.needsRedraw = true;
                                this.previousState.setCapacity(1959897076);
                                this.previousState = null;
                            }

                            // Border painting and the mode reset happen only on a full redraw. The
                            // renderer test is needed because this branch also runs when no
                            // renderer exists.
                            if (this.needsRedraw) {
                                ModelFactory.paintBorders((byte)-92);

                                if (GameEngine.renderer != null) {
                                    GameEngine.renderer.setMode(1, 0);
                                }
                            }

                            // The stage repaints fully when a redraw was requested or when the
                            // renderer reports it needs a repaint.
                            this.currentState.setMuted(this.needsRedraw || null != GameEngine.renderer && GameEngine.renderer.needsRepaint(), (byte)-46);
                        }

                        // An IoException from flip is reported with the active entity summary and
                        // followed by applyDisplayFlag(0, true, ...). The frame then carries on.
                        try {
                            if (null != GameEngine.renderer && !(this.currentState instanceof ImageLoadingScreen)) {
                                GameEngine.renderer.flip((byte)106);
                            }
                        } catch (final IoException ioe) {
                            Context.reportError(ioe.getMessage() + EntityDef.active.summary((byte)0), ioe, -1274718268);
                            Options.applyDisplayFlag(0, true, 1945822518);
                        }
                    }

                    // Cleared after drawing and still under the lock, so a request made by another
                    // thread always survives to the next frame.
                    this.needsRedraw = false;
                    // Both stepIndex values go through the same read multiplier, so the comparison
                    // uses read-back values. resizeCanvas runs while this dataSet's index is below
                    // LayoutTarget.baseLayout's.
                    if (null != GameEngine.renderer && !(this.currentState instanceof ImageLoadingScreen) && this.dataSet.stepIndex * -601665271 < -601665271 * LayoutTarget.baseLayout.stepIndex) {
                        ValueAccessor.resizeCanvas(819498745);
                    }
                } catch (final Exception e) {
                    continue;
                }
            }

            // Sleeps for whatever is left of 20 ms. Six ms of work sleeps 14 ms; 25 ms of work
            // gives -5 and no sleep. The cast keeps the low int bits of the long difference.
            final int sleepTime = (int)(20L - (MonotonicClock.monotonicMillisChecked((byte)1) - loopStart));
            if (sleepTime > 0) {
                ThreadUtil.sleep(sleepTime);
            }
        }
    }

    /**
     * Same frame sequence as drawLoop; only the byte and int arguments passed to the stage and
     * renderer calls differ.
     */
    public void mainLoop() {
        while (!this.stopped) {
            final long loopStart = MonotonicClock.monotonicMillisChecked((byte)1);
            synchronized (this) {
                try {
                    // Per-frame timer step, the same as in every other loop.
                    this.timer -= 750208279;

                    if (this.currentState instanceof ImageLoadingScreen) {
                        this.currentState.setMuted(this.needsRedraw, (byte)-1);
                    } else {
                        long now = MonotonicClock.monotonicMillisChecked((byte)1);
                        // Same fade window test as drawLoop: fade only while the elapsed time is
                        // at most the previous stage's lookupOffset.
                        if (null != GameEngine.renderer && null != this.previousState && this.previousState.lookupOffset(426084078) != 0 && this.stateStartTime * -7299236459702022819L >= now - this.previousState.lookupOffset(426084078)) {
                            final int alpha = (int)((255L * (now - this.stateStartTime * -7299236459702022819L)) / this.previousState.lookupOffset(426084078));
                            final int invAlpha = 255 - alpha;
                            final int col = alpha << 24 | 16777215;
                            final int invCol = invAlpha << 24 | 16777215;
                            ModelFactory.paintBorders((byte)-56);
                            GameEngine.renderer.setMode(1, 0);
                            final Cursor cursor = GameEngine.renderer.createSurface(-1080559003 * ModelLoader.loadCount, 963058943 * SceneMode.counter, true, 1803071652);
                            final ModelBuffer actor = GameEngine.renderer.createFramebuffer();
                            actor.linkTarget(0, cursor.handle());
                            GameEngine.renderer.bindFramebuffer(actor, -519163929);
                            this.previousState.setMuted(true, (byte)-55);
                            GameEngine.renderer.unbindFramebuffer(actor, -1602721159);
                            cursor.draw(0, 0, 0, invCol, 1);
                            GameEngine.renderer.bindFramebuffer(actor, -519163929);
                            GameEngine.renderer.setMode(1, 0);
                            this.currentState.setMuted(true, (byte)-77);
                            GameEngine.renderer.unbindFramebuffer(actor, 1000944827);
                            cursor.draw(0, 0, 0, col, 1);
                        } else {
                            // The previous stage is released and cleared here, so a finished fade
                            // happens only once per stage change.
                            if (null != this.previousState) {
                                this.needsRedraw = true;
                                this.previousState.setCapacity(2052255728);
                                this.previousState = null;
                            }

                            if (this.needsRedraw) {
                                ModelFactory.paintBorders((byte)-29);

                                if (GameEngine.renderer != null) {
                                    GameEngine.renderer.setMode(1, 0);
                                }
                            }

                            this.currentState.setMuted(this.needsRedraw || null != GameEngine.renderer && GameEngine.renderer.needsRepaint(), (byte)-10);
                        }

                        try {
                            if (null != GameEngine.renderer && !(this.currentState instanceof ImageLoadingScreen)) {
                                GameEngine.renderer.flip((byte)106);
                            }
                        } catch (final IoException ioe) {
                            Context.reportError(ioe.getMessage() + EntityDef.active.summary((byte)27), ioe, -942501450);
                            Options.applyDisplayFlag(0, true, 1945822518);
                        }
                    }

                    // Cleared under the lock so that requests arriving mid-frame wait for the next
                    // pass.
                    this.needsRedraw = false;
                    if (null != GameEngine.renderer && !(this.currentState instanceof ImageLoadingScreen) && this.dataSet.stepIndex * -601665271 < -601665271 * LayoutTarget.baseLayout.stepIndex) {
                        ValueAccessor.resizeCanvas(-759235113);
                    }
                } catch (final Exception e) {
                    continue;
                }
            }

            // The same 20 ms pacing, measured from before the lock was taken.
            final int sleepTime = (int)(20L - (MonotonicClock.monotonicMillisChecked((byte)1) - loopStart));
            if (sleepTime > 0) {
                ThreadUtil.sleep(sleepTime);
            }
        }

    }

    /**
     * Same frame sequence as drawLoop and mainLoop, running until stopped.
     */
    public void updateLoop() {
        while (!this.stopped) {
            final long loopStart = MonotonicClock.monotonicMillisChecked((byte)1);
            synchronized (this) {
                try {
                    this.timer -= 750208279;

                    if (this.currentState instanceof ImageLoadingScreen) {
                        this.currentState.setMuted(this.needsRedraw, (byte)-92);
                    } else {
                        long now = MonotonicClock.monotonicMillisChecked((byte)1);
                        // The fade length is read from the previous stage on each test, so it must
                        // stay constant during the fade for alpha to stay within 0..255.
                        if (null != GameEngine.renderer && null != this.previousState && this.previousState.lookupOffset(426084078) != 0 && this.stateStartTime * -7299236459702022819L >= now - this.previousState.lookupOffset(426084078)) {
                            final int alpha = (int)((255L * (now - this.stateStartTime * -7299236459702022819L)) / this.previousState.lookupOffset(426084078));
                            final int invAlpha = 255 - alpha;
                            final int col = alpha << 24 | 16777215;
                            final int invCol = invAlpha << 24 | 16777215;
                            ModelFactory.paintBorders((byte)-72);
                            GameEngine.renderer.setMode(1, 0);
                            final Cursor cursor = GameEngine.renderer.createSurface(-1080559003 * ModelLoader.loadCount, 963058943 * SceneMode.counter, true, 1235799333);
                            final ModelBuffer actor = GameEngine.renderer.createFramebuffer();
                            actor.linkTarget(0, cursor.handle());
                            GameEngine.renderer.bindFramebuffer(actor, -519163929);
                            this.previousState.setMuted(true, (byte)-36);
                            GameEngine.renderer.unbindFramebuffer(actor, 34799812);
                            cursor.draw(0, 0, 0, invCol, 1);
                            GameEngine.renderer.bindFramebuffer(actor, -519163929);
                            GameEngine.renderer.setMode(1, 0);
                            this.currentState.setMuted(true, (byte)-69);
                            GameEngine.renderer.unbindFramebuffer(actor, 577527025);
                            cursor.draw(0, 0, 0, col, 1);
                        } else {
                            // Ending the fade forces a full redraw of the current stage.
                            if (null != this.previousState) {
                                this.needsRedraw = true;
                                this.previousState.setCapacity(1107949838);
                                this.previousState = null;
                            }

                            if (this.needsRedraw) {
                                ModelFactory.paintBorders((byte)-17);

                                if (GameEngine.renderer != null) {
                                    GameEngine.renderer.setMode(1, 0);
                                }
                            }

                            this.currentState.setMuted(this.needsRedraw || null != GameEngine.renderer && GameEngine.renderer.needsRepaint(), (byte)-90);
                        }

                        try {
                            if (null != GameEngine.renderer && !(this.currentState instanceof ImageLoadingScreen)) {
                                GameEngine.renderer.flip((byte)32);
                            }
                        } catch (final IoException ioe) {
                            Context.reportError(ioe.getMessage() + EntityDef.active.summary((byte)22), ioe, -699617680);
                            Options.applyDisplayFlag(0, true, 1945822518);
                        }
                    }

                    // The redraw flag is cleared whether or not the frame drew the
                    // ImageLoadingScreen branch.
                    this.needsRedraw = false;
                    if (null != GameEngine.renderer && !(this.currentState instanceof ImageLoadingScreen) && this.dataSet.stepIndex * -601665271 < -601665271 * LayoutTarget.baseLayout.stepIndex) {
                        ValueAccessor.resizeCanvas(548438476);
                    }
                } catch (final Exception e) {
                    continue;
                }
            }

            // No sleep if the frame took 20 ms or longer.
            final int sleepTime = (int)(20L - (MonotonicClock.monotonicMillisChecked((byte)1) - loopStart));
            if (sleepTime > 0) {
                ThreadUtil.sleep(sleepTime);
            }
        }
    }


    /**
     * Another copy of the frame sequence; stage changes made under the lock show up from the next
     * pass.
     */
    public void renderLoop() {
        while (!this.stopped) {
            final long loopStart = MonotonicClock.monotonicMillisChecked((byte)1);
            synchronized (this) {
                try {
                    this.timer -= 750208279;

                    if (this.currentState instanceof ImageLoadingScreen) {
                        this.currentState.setMuted(this.needsRedraw, (byte)-98);
                    } else {
                        long now = MonotonicClock.monotonicMillisChecked((byte)1);
                        // Needs both a renderer and a non-null previous stage. Without a renderer
                        // the plain branch runs and clears previousState.
                        if (null != GameEngine.renderer && null != this.previousState && this.previousState.lookupOffset(426084078) != 0 && this.stateStartTime * -7299236459702022819L >= now - this.previousState.lookupOffset(426084078)) {
                            final int alpha = (int)((255L * (now - this.stateStartTime * -7299236459702022819L)) / this.previousState.lookupOffset(426084078));
                            final int invAlpha = 255 - alpha;
                            final int col = alpha << 24 | 16777215;
                            final int invCol = invAlpha << 24 | 16777215;
                            ModelFactory.paintBorders((byte)-64);
                            GameEngine.renderer.setMode(1, 0);
                            final Cursor cursor = GameEngine.renderer.createSurface(-1080559003 * ModelLoader.loadCount, 963058943 * SceneMode.counter, true, 1919499087);
                            final ModelBuffer actor = GameEngine.renderer.createFramebuffer();
                            actor.linkTarget(0, cursor.handle());
                            GameEngine.renderer.bindFramebuffer(actor, -519163929);
                            this.previousState.setMuted(true, (byte)-65);
                            GameEngine.renderer.unbindFramebuffer(actor, -876331642);
                            cursor.draw(0, 0, 0, invCol, 1);
                            GameEngine.renderer.bindFramebuffer(actor, -519163929);
                            GameEngine.renderer.setMode(1, 0);
                            this.currentState.setMuted(true, (byte)-128);
                            GameEngine.renderer.unbindFramebuffer(actor, -1357869929);
                            cursor.draw(0, 0, 0, col, 1);
                        } else {
                            if (null != this.previousState) {
                                this.needsRedraw = true;
                                this.previousState.setCapacity(1425797062);
                                this.previousState = null;
                            }

                            // A forced redraw repaints the borders before the stage draws.
                            if (this.needsRedraw) {
                                ModelFactory.paintBorders((byte)-57);

                                if (GameEngine.renderer != null) {
                                    GameEngine.renderer.setMode(1, 0);
                                }
                            }

                            this.currentState.setMuted(this.needsRedraw || null != GameEngine.renderer && GameEngine.renderer.needsRepaint(), (byte)-51);
                        }

                        try {
                            if (null != GameEngine.renderer && !(this.currentState instanceof ImageLoadingScreen)) {
                                GameEngine.renderer.flip((byte)60);
                            }
                        } catch (final IoException ioe) {
                            Context.reportError(ioe.getMessage() + EntityDef.active.summary((byte)-69), ioe, 37459579);
                            Options.applyDisplayFlag(0, true, 1945822518);
                        }
                    }

                    // Clearing happens after both the draw and the flip.
                    this.needsRedraw = false;
                    if (null != GameEngine.renderer && !(this.currentState instanceof ImageLoadingScreen) && this.dataSet.stepIndex * -601665271 < -601665271 * LayoutTarget.baseLayout.stepIndex) {
                        ValueAccessor.resizeCanvas(-1012663232);
                    }
                } catch (final Exception e) {
                    continue;
                }
            }

            // Work time includes the flip and any resize.
            final int sleepTime = (int)(20L - (MonotonicClock.monotonicMillisChecked((byte)1) - loopStart));
            if (sleepTime > 0) {
                ThreadUtil.sleep(sleepTime);
            }
        }
    }

    /**
     * Reads the timestamp stored by updateStatus through the matching read multiplier.
     */
    public long getLastProgressTime(int unused) {
        try {
            return this.timestamp * 7096617100120389059L;
        } catch (RuntimeException e) {
            throw ColourTables.wrapException(e, "hc.o(" + ')');
        }
    }

    /**
     * Starts on an ImageLoadingScreen with no previous stage, so the first frames draw without a
     * crossfade and without a flip.
     */
    Connection() {
        try {
            this.currentState = new ImageLoadingScreen();
            this.previousState = null;
        } catch (RuntimeException e) {
            throw ColourTables.wrapException(e, "hc.<init>(" + ')');
        }
    }

    /**
     * Returns 0 with no dataSet. If dataSet repeats and priority is below stepCount, it returns
     * priority plus one; priority 3 with stepCount 10 gives 4. Otherwise, for stepIndex in
     * 0..entries.length-2, it returns stepCount when nextStep equals priority, else nextStep;
     * nextStep 5, priority 5, stepCount 10 gives 10. Any other index gives 100.
     */
    public int getTotalCount(byte unused) {
        try {
            if (null == this.dataSet) {
                return 0;
            } else {
                final int currentIndex = this.dataSet.stepIndex * -601665271;
                if (this.dataSet.repeats && this.priority * 1644622245 < this.dataSet.stepCount * 633090493) {
                    return 1 + this.priority * 1644622245;
                } else if (currentIndex >= 0 && currentIndex < LayoutSteps.entries.length - 1) {
                    return -1299978731 * this.dataSet.nextStep == 1644622245 * this.priority ? 633090493 * this.dataSet.stepCount : -1299978731 * this.dataSet.nextStep;
                } else {
                    return 100;
                }
            }
        } catch (RuntimeException e) {
            throw ColourTables.wrapException(e, "hc.b(" + ')');
        }
    }

    /**
     * Same rules as getTotalCount.
     */
    public int progress() {
        if (null == this.dataSet) {
            return 0;
        } else {
            final int currentIndex = this.dataSet.stepIndex * -601665271;
            if (this.dataSet.repeats && this.priority * 1644622245 < this.dataSet.stepCount * 633090493) {
                // The plus one means a repeating set at priority 0 already reports 1.
                return 1 + this.priority * 1644622245;
            } else if (currentIndex >= 0 && currentIndex < LayoutSteps.entries.length - 1) {
                // When nextStep matches priority the full stepCount is returned in its place, so
                // nextStep 7 with priority 7 reports stepCount.
                return -1299978731 * this.dataSet.nextStep == 1644622245 * this.priority ? 633090493 * this.dataSet.stepCount : -1299978731 * this.dataSet.nextStep;
            } else {
                return 100;
            }
        }
    }

    /**
     * Same as connectTo; the previous stage must be saved before the current one is replaced.
     */
    synchronized void setState(LoadingStage stage) {
        this.previousState = currentState;
        this.currentState = stage;
        // Restarts the fade clock. Without it, the crossfade window would be measured from an
        // older change.
        this.stateStartTime = MonotonicClock.monotonicMillisChecked((byte)1) * -8965078323170300171L;
    }

    /**
     * Returns the same read-back timestamp as getLastProgressTime.
     */
    public long getStartTime() {
        return this.timestamp * 7096617100120389059L;
    }

    /**
     * Returns the timer as read by currentStatus.
     */
    int timerValue() {
        return this.timer * 1179762009;
    }

    /**
     * Same effect as markDirty; waits for any frame in progress.
     */
    synchronized void invalidate() {
        this.needsRedraw = true;
    }

    /**
     * Same effect as markDirty.
     */
    synchronized void flagRedraw() {
        this.needsRedraw = true;
    }

    /**
     * Returns the timer through the shared read multiplier.
     */
    int currentTimer() {
        return this.timer * 1179762009;
    }

    /**
     * Same rules as getTotalCount.
     */
    public int currentProgress() {
        if (null == this.dataSet) {
            return 0;
        } else {
            // An index equal to LayoutSteps.entries.length - 1, the last entry, fails the range
            // test and yields 100, as does any negative index.
            final int currentIndex = this.dataSet.stepIndex * -601665271;
            if (this.dataSet.repeats && this.priority * 1644622245 < this.dataSet.stepCount * 633090493) {
                return 1 + this.priority * 1644622245;
            } else if (currentIndex >= 0 && currentIndex < LayoutSteps.entries.length - 1) {
                return -1299978731 * this.dataSet.nextStep == 1644622245 * this.priority ? 633090493 * this.dataSet.stepCount : -1299978731 * this.dataSet.nextStep;
            } else
            {
                return 100;
            }
        }
    }

    /**
     * Same rules as getTotalCount.
     */
    public int completion() {
        // Not wrapped in the tagged handler, unlike getTotalCount, so a runtime exception
        // propagates unchanged.
        if (null == this.dataSet) {
            return 0;
        } else {
            final int currentIndex = this.dataSet.stepIndex * -601665271;
            if (this.dataSet.repeats && this.priority * 1644622245 < this.dataSet.stepCount * 633090493) {
                return 1 + this.priority * 1644622245;
            } else if (currentIndex >= 0 && currentIndex < LayoutSteps.entries.length - 1) {
                return -1299978731 * this.dataSet.nextStep == 1644622245 * this.priority ? 633090493 * this.dataSet.stepCount : -1299978731 * this.dataSet.nextStep;
            } else {
                return 100;
            }
        }
    }

    /**
     * Returns the timer as read by currentStatus.
     */
    int readTimer() {
        return this.timer * 1179762009;
    }

    /**
     * Returns the timer as read by currentStatus.
     */
    int timerTicks() {
        return this.timer * 1179762009;
    }

    /**
     * Same as shutdown: a volatile write with no lock.
     */
    void halt() {
        this.stopped = true;
    }

    /**
     * Returns the LayoutTarget from the last updateStatus, or null before any call.
     */
    public LayoutTarget getCurrentRequest(int unused) {
        try {
            return this.dataSet;
        } catch (RuntimeException e) {
            throw ColourTables.wrapException(e, "hc.e(" + ')');
        }
    }

    /**
     * Returns the title from the last updateStatus, or null before any call.
     */
    public String getTitle(int unused) {
        try {
            return this.title;
        } catch (RuntimeException e) {
            throw ColourTables.wrapException(e, "hc.w(" + ')');
        }
    }

    /**
     * Same value as getTitle, with no exception wrapping.
     */
    public String titleText() {
        return this.title;
    }

    /**
     * Same value as getTitle.
     */
    public String currentTitle() {
        return this.title;
    }

    /**
     * Returns the updateStatus timestamp read back through its multiplier, not a construction
     * time; it is zero before any update.
     */
    public long creationTime() {
        return this.timestamp * 7096617100120389059L;
    }

    /**
     * Same value as getMessage.
     */
    public String descriptionText() {
        return this.description;
    }

    /**
     * Returns the priority that the progress methods compare with stepCount and nextStep.
     */
    public int getPercent(int unused) {
        try {
            return 1644622245 * this.priority;
        } catch (RuntimeException e) {
            throw ColourTables.wrapException(e, "hc.q(" + ')');
        }
    }

    /**
     * Same as shutdown, inside the tagged handler.
     */
    void close(byte unused) {
        try {
            this.stopped = true;
        } catch (RuntimeException e) {
            throw ColourTables.wrapException(e, "hc.r(" + ')');
        }
    }

    /**
     * Divides one billion by the read-back Definitions.tickLength with truncating integer
     * division; 20,000,000 gives 50. A zero read-back value throws ArithmeticException, which is
     * wrapped.
     */
    public static final int getFrameIntervalMs(int unused) {
        try {
            return (int)(1000000000L / (6418136547495746967L * Definitions.tickLength));
        } catch (RuntimeException e) {
            throw ColourTables.wrapException(e, "hc.ap(" + ')');
        }
    }

    /**
     * Touches only static RenderQueue state: both stores are cleared, then the timestamp and focus
     * flag are reset.
     */
    public static void resetCounters(int unused) {
        try {
            RenderQueue.renderBuffer.clear(-1231811563);
            RenderQueue.renderCache.clear(-1231811563);
            RenderQueue.lastTimestamp = 6972232757595454843L;
            RenderQueue.lastFocused = true;
        } catch (RuntimeException e) {
            throw ColourTables.wrapException(e, "hc.k(" + ')');
        }
    }

    @Override
    public void run() {
        // The inner handler catches everything thrown inside the lock. This outer one only sees
        // runtime exceptions from the clock read or the sleep, which end the loop.
        try {
            while (!this.stopped) {
                long start = MonotonicClock.monotonicMillisChecked((byte)1);

                synchronized (this) {
                    try {
                        // Timer step shared with the other loops.
                        this.timer -= 750208279;
                        if (this.currentState instanceof ImageLoadingScreen) {
                            this.currentState.setMuted(this.needsRedraw, (byte)-40);
                        } else {
                            long now = MonotonicClock.monotonicMillisChecked((byte)1);
                            int alpha;
                            int invAlpha;
                            int col;
                            int invCol;
                            Cursor cursor;
                            ModelBuffer buffer;
                            // crossfade from the previous stage to the current one
                            if (null != GameEngine.renderer && null != this.previousState && this.previousState.lookupOffset(426084078) != 0 && this.stateStartTime * -7299236459702022819L >= now - this.previousState.lookupOffset(426084078)) {
                                // Example: a fade length of 300 with 100 ms elapsed gives alpha 85
                                // and invAlpha 170.
                                alpha = (int)(255L * (now - this.stateStartTime * -7299236459702022819L) / this.previousState.lookupOffset(426084078));
                                invAlpha = 255 - alpha;
                                col = alpha << 24 | 16777215;
                                invCol = invAlpha << 24 | 16777215;
                                ModelFactory.paintBorders((byte)-115);
                                GameEngine.renderer.setMode(1, 0);
                                cursor = GameEngine.renderer.createSurface(-1080559003 * ModelLoader.loadCount, 963058943 * SceneMode.counter, true, 1702269185);
                                buffer = GameEngine.renderer.createFramebuffer();
                                buffer.linkTarget(0, cursor.handle());
                                GameEngine.renderer.bindFramebuffer(buffer, -519163929);
                                // Previous stage drawn offscreen with a forced redraw and shown
                                // with invCol.
                                this.previousState.setMuted(true, (byte)-64);
                                GameEngine.renderer.unbindFramebuffer(buffer, 246193541);
                                cursor.draw(0, 0, 0, invCol, 1);
                                GameEngine.renderer.bindFramebuffer(buffer, -519163929);
                                GameEngine.renderer.setMode(1, 0);
                                // Current stage drawn with a forced redraw onto the same surface
                                // and shown with col.
                                this.currentState.setMuted(true, (byte)-22);
                                GameEngine.renderer.unbindFramebuffer(buffer, -1653581629);
                                cursor.draw(0, 0, 0, col, 1);
                            } else {
                                // A finished or impossible fade releases the previous stage and
                                // forces one full redraw.
                                if (null != this.previousState) {
                                    this.needsRedraw = true;
                                    this.previousState.setCapacity(1367604988);
                                    this.previousState = null;
                                }

                                if (this.needsRedraw) {
                                    ModelFactory.paintBorders((byte)-21);
                                    if (GameEngine.renderer != null) {
                                        GameEngine.renderer.setMode(1, 0);
                                    }
                                }

                                this.currentState.setMuted(this.needsRedraw || null != GameEngine.renderer && GameEngine.renderer.needsRepaint(), (byte)-29);
                            }

                            try {
                                if (null != GameEngine.renderer && !(this.currentState instanceof ImageLoadingScreen)) {
                                    GameEngine.renderer.flip((byte)36);
                                }
                            } catch (IoException ioe) {
                                Context.reportError(ioe.getMessage() + EntityDef.active.summary((byte)2), ioe, -791676757);
                                Options.applyDisplayFlag(0, true, 1945822518);
                            }
                        }

                        // Cleared under the lock after the frame.
                        this.needsRedraw = false;
                        if (null != GameEngine.renderer && !(this.currentState instanceof ImageLoadingScreen) && this.dataSet.stepIndex * -601665271 < -601665271 * LayoutTarget.baseLayout.stepIndex) {
                            ValueAccessor.resizeCanvas(-2075305113);
                        }
                    } catch (Exception e) {
                        continue;
                    }
                }

                // Sleeps whatever is left of 20 ms; nothing when the frame ran long.
                int remain = (int)(20L - (MonotonicClock.monotonicMillisChecked((byte)1) - start));
                if (remain > 0) {
                    ThreadUtil.sleep(remain);
                }
            }
        } catch (RuntimeException e) {
            throw ColourTables.wrapException(e, "hc.run(" + ')');
        }
    }

    /**
     * Writes size and elementSize at the same index of two parallel arrays on the actor. A null
     * sizes array becomes a plain RuntimeException, which is wrapped like any other. scriptState
     * and the final int are not read.
     */
    static final void setArrayEntry(Actor actor, int index, int size, int elementSize, ScriptState scriptState, int unused) {
        try {
            if (null == actor.sizes) {
                throw new RuntimeException();
            } else {
                // An index outside sizes throws before anything changes. If only elementSizes is
                // too short, sizes has already been written.
                actor.sizes[index] = size;
                actor.elementSizes[index] = elementSize;
            }
        } catch (RuntimeException e) {
            throw ColourTables.wrapException(e, "hc.kn(" + ')');
        }
    }

    static final void readStringOperand(Actor instance, ActorFlags flags, ScriptState scriptState, int unused) {
        try {
            // Moves the object stack pointer by its pop step and reads the string from the slot at
            // the new position.
            String text = (String)scriptState.objectValues[(scriptState.objectSp -= -1650705371) * -290357331];
            int[] indices = OperandParser.parseIndices(text, scriptState, (byte)-114);
            // When parseIndices returns indices, the last character is dropped before parsing. A
            // null result leaves the text whole.
            if (null != indices) {
                text = text.substring(0, text.length() - 1);
            }

            instance.parsedText = StringLoader.parse(text, scriptState, 409493613);
            instance.textIndices = indices;
            // The change flag is set after both parsedText and textIndices are replaced.
            instance.textChanged = true;
        } catch (RuntimeException e) {
            throw ColourTables.wrapException(e, "hc.mb(" + ')');
        }
    }

    static final void tickAll(int unused) {
        try {
            // Each holder advances its entity one animation step. Finished entities are unlinked
            // during the loop, so the collection's iterator must allow removing the current
            // element.
            for (SourceHolder sourceHolder : (Iterable<SourceHolder>) client.animatingSources) {
                AnimatedEntity animatedEntity = sourceHolder.source;
                animatedEntity.setAnimation(1, (byte)-72);
                if (animatedEntity.isAnimationDone((byte)127)) {
                    sourceHolder.unlink((byte)36);
                    animatedEntity.stopModel((byte)35);
                }
            }

        } catch (RuntimeException e) {
            throw ColourTables.wrapException(e, "hc.in(" + ')');
        }
    }

    static final void pushConstant(ScriptState scriptState, int unused) {
        try {
            // Moves the int stack pointer by its push step, then writes Font2.opCounter, read
            // through 199873715, into the slot just below the new pointer.
            scriptState.intValues[(scriptState.intSpCounter += 1736754263) * 1482319719 - 1] = Font2.opCounter * 199873715;
        } catch (RuntimeException e) {
            throw ColourTables.wrapException(e, "hc.arh(" + ')');
        }
    }

    static final void concatStrings(ScriptState scriptState, short unused) {
        try {
            // The number of strings to join comes from flagStack at the read-back frameId.
            final int count = scriptState.flagStack[1938982693 * scriptState.frameId];
            // Moves the pointer back by count pop steps, so joinStrings reads the count entries
            // starting at the new position.
            scriptState.objectSp -= count * -1650705371;
            final String text = EnumKind.joinStrings(scriptState.objectValues, -290357331 * scriptState.objectSp, count, 2071541172);
            // Advances by the opposite single step and stores the joined text just below the new
            // pointer, so the count strings are replaced by one result.
            scriptState.objectValues[(scriptState.objectSp -= 1650705371) * -290357331 - 1] = text;
        } catch (RuntimeException e) {
            throw ColourTables.wrapException(e, "hc.al(" + ')');
        }
    }
}
