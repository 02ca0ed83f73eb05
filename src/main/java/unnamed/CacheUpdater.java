/*
 * Runs a polling loop until the shared UpdateScheduler's stopped flag is set. Each pass fetches
 * the scheduler's map of ScriptEntry arrays keyed by InputEventType, calls process on every entry
 * whose event type is not persistent, then sleeps 25 milliseconds. The run method and the four
 * pumpCaches methods share this loop; they differ only in the int passed to getScheduledEntries
 * and the byte passed to process. The file also holds a static helper that pushes a setting onto a
 * script's int stack.
 */
package unnamed;

import java.util.HashMap;
import java.util.Set;

class CacheUpdater implements Runnable {

    /**
     * Scheduler shared with whoever starts this updater; its stopped flag is the only way out of
     * the loops apart from an exception.
     */
    final UpdateScheduler registry;

    CacheUpdater(UpdateScheduler registry) {
        this.registry = registry;
    }

    public void pumpCachesA() {
        try {
            // The stopped flag is read once per pass, so a stop request takes effect only after
            // the current pass and its 25 ms sleep finish.
            while (!this.registry.stopped) {
                HashMap map = this.registry.getScheduledEntries(965437100);
                for (InputEventType eventType : (Set<InputEventType>) map.keySet()) {
                    // Entries filed under persistent event types are never processed by this loop.
                    if (eventType.persistent) {
                        continue;
                    }
                    for (ScriptEntry entry : (ScriptEntry[]) map.get(eventType)) {
                        entry.process((byte) 11);
                    }
                }
                ThreadUtil.sleep(25L);
            }
        } catch (Exception e) {
            // Any exception, including one thrown by an entry's process or by the sleep, ends the
            // loop for good; it is reported with a null message and not rethrown.
            Context.reportError(null, e, -2084478528);
        }
    }

    @Override
    public void run() {
        // Thread entry point with the same pass loop as pumpCachesA, so the thread ends on the
        // first exception after reporting it.
        try {
            try {
                while (!this.registry.stopped) {
                    HashMap map = this.registry.getScheduledEntries(884616251);
                    for (InputEventType eventType : (Set<InputEventType>) map.keySet()) {
                        if (eventType.persistent) {
                            continue;
                        }
                        for (ScriptEntry entry : (ScriptEntry[]) map.get(eventType)) {
                            entry.process((byte) 95);
                        }
                    }
                    ThreadUtil.sleep(25L);
                }
            } catch (Exception e) {
                Context.reportError(null, e, 298354199);
            }
        } catch (RuntimeException e) {
            throw ColourTables.wrapException(e, "ch.run(" + ')');
        }
    }

    public void pumpCachesB() {
        try {
            while (!this.registry.stopped) {
                HashMap map = this.registry.getScheduledEntries(633349556);
                for (InputEventType eventType : (Set<InputEventType>) map.keySet()) {
                    if (eventType.persistent) {
                        continue;
                    }
                    for (ScriptEntry entry : (ScriptEntry[]) map.get(eventType)) {
                        entry.process((byte) 112);
                    }
                }
                ThreadUtil.sleep(25L);
            }
        } catch (Exception e) {
            Context.reportError(null, e, -1567092558);
        }
    }

    public void pumpCachesC() {
        try {
            while (!this.registry.stopped) {
                HashMap map = this.registry.getScheduledEntries(-871883223);
                for (InputEventType eventType : (Set<InputEventType>) map.keySet()) {
                    if (eventType.persistent) {
                        continue;
                    }
                    for (ScriptEntry entry : (ScriptEntry[]) map.get(eventType)) {
                        entry.process((byte) 85);
                    }
                }
                ThreadUtil.sleep(25L);
            }
        } catch (Exception e) {
            Context.reportError(null, e, -903128054);
        }
    }

    public void pumpCachesD() {
        try {
            while (!this.registry.stopped) {
                HashMap map = this.registry.getScheduledEntries(911557003);
                for (InputEventType eventType : (Set<InputEventType>) map.keySet()) {
                    if (eventType.persistent) {
                        continue;
                    }
                    for (ScriptEntry entry : (ScriptEntry[]) map.get(eventType)) {
                        entry.process((byte) 101);
                    }
                }
                ThreadUtil.sleep(25L);
            }
        } catch (Exception e) {
            Context.reportError(null, e, -92504942);
        }
    }

    static final void pushFlagState(ScriptState frame, int i) {
        try {
            // Advances the int stack counter first and then writes just below it: 1 when the
            // shared mode setting reads exactly 1, and 0 for any other value.
            frame.intValues[
                    (frame.intSpCounter += 1736754263) * 1482319719 - 1
                ] = ToggleMessage.sharedSettings.modeSetting.read(538386430) == 1 ?
                    1 : 0;
        } catch (RuntimeException e) {
            throw ColourTables.wrapException(e, "ch.aot(" + ')');
        }
    }

    public static Archive2 sharedQueue;

    public static ResourceCache2 sharedPool;
}
