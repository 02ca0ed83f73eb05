/*
 * Sends a periodic packet to each client session and holds two static script operations. The three
 * tick methods share one body. After a profiler mark and a game-state check, each steps through
 * client.sessions and counts idle ticks per session. Once a session's scaled count reaches 50, or
 * the call is immediate, it sends one packet built from Definition.template with that session's
 * cipher and flushes it. An IOException on flush marks the session failed, and later ticks then
 * skip sending to it.
 */
package unnamed;

import java.io.IOException;

public class EntityTicker {

    /**
     * Always throws, so the class is used only through its static members.
     */
    EntityTicker() throws Throwable {
        throw new Error();
    }

    public static RouteTarget pathTarget;

    public static void tickEntitiesA(final boolean immediate) {
        Canvas2.profiler.mark(392621058);
        // Outside accepted game states nothing is counted or sent, and the closing profiler mark
        // is skipped.
        if (!Phase.isAcceptedState(1766317249 * client.gameState, -1115250553)) {
            return;
        }

        SlotCache[] entities = client.sessions;

        for (int index = 0; index < entities.length; ++index) {
            SlotCache entity = entities[index];
            // The idle counter is kept scaled and is read back by multiplying by 1352485811.
            entity.idleTicks += 1768708987;
            if (1352485811 * entity.idleTicks < 50 && !immediate) {
                // Returning here ends the whole method, so later sessions are not visited and the
                // closing profiler mark is not made.
                return;
            }
            // Resetting means the next send waits for another full count unless the call is
            // immediate.
            entity.idleTicks = 0;

            // A failed session, or one without a stream, is skipped, but its counter has already
            // been reset.
            if (!entity.failed && null != entity.getStream(1670649259)) {
                entity.send(PooledBuffer.create(Definition.template, entity.cipher, 16711935), -1967448832);

                try {
                    entity.flush((byte) 100);
                } catch (IOException e) {
                    // These methods never clear the flag once it is set.
                    entity.failed = true;
                }
            }
        }

        Canvas2.profiler.mark(-456973236);
    }

    public static void tickEntitiesB(final boolean immediate) {
        Canvas2.profiler.mark(766816938);
        if (!Phase.isAcceptedState(1766317249 * client.gameState, 2010891065)) {
            return;
        }

        SlotCache[] entities = client.sessions;

        for (int i = 0; i < entities.length; ++i) {
            SlotCache entity = entities[i];
            entity.idleTicks += 1768708987;
            if (1352485811 * entity.idleTicks < 50 && !immediate) {
                return;
            }
            entity.idleTicks = 0;

            if (!entity.failed && null != entity.getStream(-301059297)) {
                entity.send(PooledBuffer.create(Definition.template, entity.cipher, 16711935), -1642106345);

                try {
                    entity.flush((byte) 100);
                } catch (IOException e) {
                    entity.failed = true;
                }
            }
        }

        Canvas2.profiler.mark(-702001505);
    }

    public static void tickEntitiesC(final boolean immediate) {
        Canvas2.profiler.mark(653678825);
        if (!Phase.isAcceptedState(1766317249 * client.gameState, -457756365)) {
            return;
        }

        SlotCache[] entities = client.sessions;

        for (int index = 0; index < entities.length; ++index) {
            SlotCache entity = entities[index];
            entity.idleTicks += 1768708987;
            if (1352485811 * entity.idleTicks < 50 && !immediate) {
                return;
            }
            entity.idleTicks = 0;

            if (!entity.failed && null != entity.getStream(1604998656)) {
                entity.send(PooledBuffer.create(Definition.template, entity.cipher, 16711935), -1883590416);

                try {
                    entity.flush((byte) 100);
                } catch (IOException e) {
                    entity.failed = true;
                }
            }
        }

        Canvas2.profiler.mark(1122947295);
    }

    static final void pushPlayerRank(final ScriptState script, final byte ignored) {
        try {
            // Pushes the setting shifted right by three bits, so 43 becomes 5.
            script.intValues[(script.intSpCounter += 1736754263) * 1482319719 - 1] = ClientGlobals.current.settings.getValue((byte) 28) >> 3;
        } catch (RuntimeException e) {
            throw ColourTables.wrapException(e, "ol.wb()");
        }
    }

    static final void setWorldFlags(final ScriptState script, final int ignored) {
        try {
            // Mode 1 and mode 3 each set their own flag, and other modes change nothing. Neither
            // flag is cleared here.
            if (1 == WorldSettings.mode * -1271209509) {
                FontIds.modeOneSet = true;
            } else if (3 == WorldSettings.mode * -1271209509) {
                FontIds.modeThreeSet = true;
            }
        } catch (RuntimeException e) {
            throw ColourTables.wrapException(e, "ol.asd()");
        }
    }

}
