/*
 * A Runnable whose run hands control to PingEventDispatcher.instance once and then clears that
 * instance; four stopWorker methods each just call run. The rest are static helpers. Two pop an
 * int from a ScriptState and set an actor flag or a shared settings option, and one pushes a
 * counter. Another moves the client between game states, and the last stores a settings string and
 * writes it to a browser cookie through document.cookie.
 */
package unnamed;

final class GameStateTask implements Runnable
{
    static int workerCount;

    public void stopWorkerC()
    {
        this.run();
    }

    @Override
    public void run()
    {
        try
        {
            // Any Throwable from the dispatcher is swallowed, including a NullPointerException
            // when instance is already null. Because instance is set to null either way, each
            // assigned dispatcher runs at most once.
            PingEventDispatcher.instance.run();
        }
        catch (final Throwable ignored)
        {
        }
        PingEventDispatcher.instance = null;
    }

    static int sessionCounter;

    public void stopWorkerD()
    {
        this.run();
    }

    public static Archive2 pendingRequest;

    public void stopWorkerA()
    {
        this.run();
    }

    static final void setFlagFromStack(Actor actor, ActorFlags flags, ScriptState state, byte guard)
    {
        try
        {
            // Pops one int by moving the stack counter down and reading the slot it names. Only
            // the value 1 sets the flag; any other value clears it.
            actor.flag = state.intValues[(state.intSpCounter -= 1736754263) * 1482319719] == 1;
            Mode.markDirty(actor, -1171899708);
            // The actor is marked dirty in every case, but the kind-21 event is posted only when
            // the scaled childIndex equals -1 and flags.enabled is false.
            if (-1 == -389932081 * actor.childIndex && !flags.enabled)
            {
                ScriptEvent.postKind21(actor.id * 445907013);
            }

        }
        catch (RuntimeException e)
        {
            throw ColourTables.wrapException(e, "uc.ej(" + ')');
        }
    }

    public static int requestCounter;

    public void stopWorkerB()
    {
        this.run();
    }

    static final void setVarFromStack(ScriptState state, int guard)
    {
        try
        {
            // The popped value maps to 1 when it equals 1 and to 0 otherwise, and is written to
            // the option already selected in sharedSettings.
            ToggleMessage.sharedSettings.setOption(ToggleMessage.sharedSettings.option, state.intValues[(state.intSpCounter -= 1736754263) * 1482319719] == 1 ? 1 : 0, (byte) 2);
            // Saving comes before ClientSettings.apply, and settingsChanged is cleared last, the
            // same order as in resetClientState.
            ToggleMessage.sharedSettings.save((byte) 5);
            ClientSettings.apply((short) 25454);
            client.settingsChanged = false;

        }
        catch (RuntimeException e)
        {
            throw ColourTables.wrapException(e, "uc.ans(" + ')');
        }
    }

    static final void pushCounter(ScriptState state, int guard)
    {
        try
        {
            // Pushes by moving the counter up first, then writing the slot just below the new top.
            state.intValues[(state.intSpCounter += 1736754263) * 1482319719 - 1] = 1506923943 * ScriptGlobals.counter;

        }
        catch (RuntimeException e)
        {
            throw ColourTables.wrapException(e, "uc.asr(" + ')');
        }
    }

    public static void changeGameState(int newState, byte guard)
    {
        try
        {
            // A request for the current state does nothing, leaving the timer, view and scene
            // untouched.
            if (newState != client.gameState * 1766317249)
            {
                // The timer reset and view disposal happen before the early returns below, so they
                // take effect even when gameState itself ends up unchanged.
                client.stateTimer = 0;
                if (4 == newState || 6 == newState)
                {
                    Audio.update(187622417);
                }

                if (newState != 4 && ActiveView.current != null)
                {
                    ActiveView.current.dispose(2090809936);
                    ActiveView.current = null;
                }

                if (newState == 17)
                {
                    // DrawQueue.refresh gets true when the current state is 8 or 10, or when the
                    // config depth differs from the root interface id.
                    DrawQueue.refresh(8 == 1766317249 * client.gameState || 10 == client.gameState * 1766317249 || ColorIds.sharedConfig.maxDepth * 1972130549 != 1629309841 * client.rootInterfaceId, -621279051);
                }

                if (2 == newState)
                {
                    boolean switching;
                    // With widthLimit at -1, switching is flagged when the current state is 11 or
                    // 5. Otherwise it is flagged when the root interface id differs from
                    // widthLimit.
                    if (-1 == -698136643 * ColorIds.sharedConfig.widthLimit)
                    {
                        switching = 11 == 1766317249 * client.gameState || client.gameState * 1766317249 == 5;
                    }
                    else
                    {
                        switching = 1629309841 * client.rootInterfaceId != -698136643 * ColorIds.sharedConfig.widthLimit;
                    }

                    WorldSwitch.begin(switching, -1333600798);
                }

                // States 11 and 5 wait for PositionUpdate.isReady. State 12, and state 16 entered
                // from any state but 14, wait for Audio.update. A false result returns with
                // gameState unchanged and skips every later step.
                if ((11 == newState || 5 == newState) && !PositionUpdate.isReady(6182000))
                {
                    return;
                }

                if ((12 == newState || newState == 16 && 14 != client.gameState * 1766317249) && !Audio.update(655075002))
                {
                    return;
                }

                if (10 == newState)
                {
                    Canvas3.setDefaults(670331584);
                }

                if (KeyConstants.isModifierKey(newState, (byte) -31))
                {
                    ToggleMessage.sharedSettings.reload(1551460035);
                }

                if (newState == 9 || newState == 17)
                {
                    Level.resetLoginState(-1269946541);
                }

                // Both flags are computed before gameState is overwritten, because currentSpecial
                // must read the old state. The scene renderer is toggled only when entering or
                // leaving the special group, and it stays disabled while in it.
                boolean nextSpecial = 15 == newState || ScriptRunner.isSpecialKey(newState, (byte) -52) || Phase.isAcceptedState(newState, 863847180);
                boolean currentSpecial = 15 == client.gameState * 1766317249 || ScriptRunner.isSpecialKey(1766317249 * client.gameState, (byte) 123) || Phase.isAcceptedState(1766317249 * client.gameState, 306208997);
                if (nextSpecial != currentSpecial)
                {
                    ObjectDef.sceneRenderer.setEnabled(!nextSpecial, -1742384194);
                }

                if (KeyConstants.isModifierKey(newState, (byte) 34) || 4 == newState || 6 == newState)
                {
                    client.scene.clear(0);
                }

                // gameState is kept in scaled form; every read in this method multiplies it by
                // 1766317249 before comparing.
                client.gameState = newState * -1327058111;

            }
        }
        catch (RuntimeException e)
        {
            throw ColourTables.wrapException(e, "uc.fh(" + ')');
        }
    }

    static void setSettingsCookie(String settings, int guard)
    {
        try
        {
            // The settings string is stored before any cookie work, so it is kept even when the
            // scope check returns early or the cookie write fails.
            client.settingsCookie = settings;
            if (ScriptOpcodes.getDefaultScope(526133278) == DefinitionScope.NONE)
            {
                return;
            }

            try
            {
                // Any Throwable from here on, from reading applet parameters through the script
                // call, is swallowed, so cookie failures never reach the caller.
                String prefix = LinkedQueue.mainApplet.getParameter(AppletParam.TYPE_7.key);
                String domain = LinkedQueue.mainApplet.getParameter(AppletParam.TYPE_11.key);
                String cookie = prefix + "settings=" + settings + "; version=1; path=/; domain=" + domain;
                // An empty string deletes the cookie by giving it an epoch expiry and Max-Age 0.
                // Otherwise the cookie lasts 94608000 seconds, matching the 94608000000
                // milliseconds added to the clock, which is 1095 days.
                if (settings.length() == 0)
                {
                    cookie = cookie + "; Expires=Thu, 01-Jan-1970 00:00:00 GMT; Max-Age=0";
                }
                else
                {
                    cookie = cookie + "; Expires=" + ClientHelpers.formatTimestamp(MonotonicClock.monotonicMillisChecked((byte) 1) + 94608000000L) + "; Max-Age=" + 94608000L;
                }

                // Backslashes and quotes are escaped so that the value stays inside the JavaScript literal.
                String escaped = cookie.replace("\\", "\\\\").replace("\"", "\\\"");
                ScriptBridge.eval(LinkedQueue.mainApplet, "document.cookie=\"" + escaped + "\"", 890677872);

            }
            catch (Throwable ignored)
            {}

        }
        catch (RuntimeException e)
        {
            throw ColourTables.wrapException(e, "uc.mp(" + ')');
        }
    }
}
