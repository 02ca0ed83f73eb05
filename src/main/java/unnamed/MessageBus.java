/*
 * Forwards client notices, status snapshots, menu tasks and error reports to
 * GameStateKind.enqueueEvent, each send method passing its own fixed int argument. A separate
 * static FIFO of Task objects, capped by the four add methods, is drained by processQueue only in
 * two game states and only while a session exists. The remaining methods are standalone helpers:
 * building an ActorFlags set from a widget archive group, three script-stack operations, a number
 * check, and a pass over the two PendingNode queues.
 */
package unnamed;

import java.util.LinkedList;

public class MessageBus {
    /**
     * Raw list of Task objects shared by the add methods and processQueue, with no locking; poll
     * takes from the head, so the oldest task runs first.
     */
    static LinkedList queue = new LinkedList();

    public static void sendNotice(GameEvent info) {
        GameStateKind.enqueueEvent(info, -1980987247);
    }

    public static void sendLocalMessage(int event, int type, int id) {
        // The StatusPacket captures the client cycle, the scaled renderer failure and response
        // counts, connection and login state and the pending count at the moment of the call, so
        // it reports state as of sending, not of processing; sendGameMessage builds the same
        // packet with a different argument.
        GameStateKind.enqueueEvent(new StatusPacket(event, type, id, client.cycle * -414507387, -1805229461 * ObjectDef.sceneRenderer.failures, 191175519 * ObjectDef.sceneRenderer.responses, ObjectDef.sceneRenderer.isConnected(532120020), ObjectDef.sceneRenderer.isLoggedIn(16777215), SceneTracker.sharedConfig.pendingCount((byte) -2)), -1912906237);
    }

    public static void sendGameMessage(int event, int type, int id) {
        GameStateKind.enqueueEvent(new StatusPacket(event, type, id, client.cycle * -414507387, -1805229461 * ObjectDef.sceneRenderer.failures, 191175519 * ObjectDef.sceneRenderer.responses, ObjectDef.sceneRenderer.isConnected(1404970133), ObjectDef.sceneRenderer.isLoggedIn(16777215), SceneTracker.sharedConfig.pendingCount((byte) -56)), -1909441584);
    }

    public static void sendAlert(GameEvent info) {
        GameStateKind.enqueueEvent(info, -856663426);
    }

    /**
     * Error is not a RuntimeException, so the catch never applies and the constructor always
     * throws; the class is used only through its static members.
     */
    MessageBus() throws Throwable {
        try {
            throw new Error();
        } catch (RuntimeException e) {
            throw ColourTables.wrapException(e, "rk.<init>(" + ')');
        }
    }

    public static void sendInfo(GameEvent info) {
        GameStateKind.enqueueEvent(info, -1996311534);
    }

    public static void sendMenuOpen(Level task) {
        GameStateKind.enqueueEvent(new TaskAdapter(task), -879276298);
    }

    public static void sendMenuClose(Level task) {
        GameStateKind.enqueueEvent(new TaskAdapter(task), 250658290);
    }

    public static void sendError(Tier tier, String message, int event, Throwable cause) {
        GameStateKind.enqueueEvent(new ErrorReport(tier, message, event, cause), -2114717773);
    }

    public static void processQueue() {
        // Outside scaled game states 19 and 9, or with no session, tasks stay queued for a later
        // call; otherwise the loop polls until the list is empty, so a task queued by another
        // task's execute runs in the same pass.
        if (1766317249 * client.gameState == 19 || 9 == client.gameState * 1766317249) {
            if (client.session == null) {
                return;
            }

            while(true) {
                Task task = (Task)queue.poll();
                if (null == task) {
                    break;
                }

                task.execute(-1040957006);
            }
        }

    }

    static void addTask(Task task) {
        // Drops the oldest entries while more than 10 are queued, then appends, so the list never
        // holds more than 11: with 11 queued, one is dropped and the new one makes 11 again. The
        // other three add methods behave the same.
        while(queue.size() > 10) {
            queue.remove();
        }

        queue.add(task);
    }

    static void addDeferredTask(Task task) {
        while(queue.size() > 10) {
            queue.remove();
        }

        queue.add(task);
    }

    static void addPendingTask(Task task) {
        while(queue.size() > 10) {
            queue.remove();
        }

        queue.add(task);
    }

    static void addQueuedTask(Task task) {
        while(queue.size() > 10) {
            queue.remove();
        }

        queue.add(task);
    }

    public static void sendWarning(GameEvent info) {
        GameStateKind.enqueueEvent(info, -1885783355);
    }

    /**
     * Returns null while the group is not loaded, so callers must retry later. With an existing
     * set, its actor array is reused and only null slots are decoded, keeping earlier results; a
     * slot whose file data is still null stays null for a later call. With zero files the set gets
     * an empty array.
     */
    public static ActorFlags loadFrameSet(int groupId, int[] childIds, ActorFlags existing, boolean flag, byte dummy) {
        try {
            if (!WidgetArchives.widgetArchive.isGroupLoaded(groupId, 1560508050)) {
                return null;
            } else {
                int count = WidgetArchives.widgetArchive.getFileCount(groupId, (byte) -15);
                Actor[] items;
                if (count == 0) {
                    items = new Actor[0];
                } else if (existing == null) {
                    items = new Actor[count];
                } else {
                    items = existing.actors;
                }

                ActorFlags result;
                if (null == existing) {
                    result = new ActorFlags(flag, items);
                } else {
                    existing.actors = items;
                    existing.enabled = flag;
                    result = existing;
                }

                for(int index = 0; index < count; ++index) {
                    if (result.actors[index] == null) {
                        byte[] data = WidgetArchives.widgetArchive.getFile(groupId, index, childIds, 2064402718);
                        if (data != null) {
                            Actor item = result.actors[index] = new Actor();
                            // The id packs the group into the upper 16 bits and the index into the
                            // lower ones before scaling: group 3, index 5 gives 196613.
                            item.id = (index + (groupId << 16)) * 59445901;
                            item.decode(new ByteBuffer2(data), -2071549772);
                        }
                    }
                }

                return result;
            }
        } catch (RuntimeException e) {
            throw ColourTables.wrapException(e, "rk.b(" + ')');
        }
    }

    /**
     * Takes one value off the int stack and one off the object stack, casting the latter to
     * String, and hands both to handleNameAction.
     */
    static final void executeStringOp(ScriptState state, int dummy) {
        try {
            int key = state.intValues[(state.intSpCounter += -1736754263) * 1482319719];
            String val = (String)state.objectValues[(state.objectSp += 1650705371) * -290357331];
            OpcodeGroup.handleNameAction(key, val, (byte) 9);
        } catch (RuntimeException e) {
            throw ColourTables.wrapException(e, "rk.td(" + ')');
        }
    }

    public static boolean isAlphanumeric(CharSequence text, int dummy) {
        try {
            return NumberUtil.isValidNumber(text, 10, true, 844232346);
        } catch (RuntimeException e) {
            throw ColourTables.wrapException(e, "rk.k(" + ')');
        }
    }

    /**
     * Every standard entry is handled before any priority entry; the boolean argument tells
     * process which of the two queues a node came from.
     */
    static final void flushPendingNodes(byte dummy) {
        try {
            PendingNode node;
            for(node = (PendingNode)PendingNode.standardQueue.first(16711935); node != null; node = (PendingNode)PendingNode.standardQueue.next(522537507)) {
                Background.process(node, false, (byte) -44);
            }

            for(node = (PendingNode)PendingNode.priorityQueue.first(16711935); null != node; node = (PendingNode)PendingNode.priorityQueue.next(1209842895)) {
                Background.process(node, true, (byte) 39);
            }

        } catch (RuntimeException e) {
            throw ColourTables.wrapException(e, "rk.l(" + ')');
        }
    }

    /**
     * Copies the flagStack entry selected by the current frame id onto the int stack.
     */
    static final void pushRecordValue(ScriptState state, int dummy) {
        try {
            state.intValues[(state.intSpCounter += 1736754263) * 1482319719 - 1] = state.flagStack[state.frameId * 1938982693];
        } catch (RuntimeException e) {
            throw ColourTables.wrapException(e, "rk.z(" + ')');
        }
    }
}
