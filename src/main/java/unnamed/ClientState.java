/*
 * Keeps a small free list of ClientState nodes in the static LinkedQueue pool so callers can reuse
 * instances instead of allocating them, and also holds several static helpers for script frames,
 * audio settings and scene slots. acquire, obtain, lease and borrow each take the queue's next
 * node, or construct one when the queue is empty. discard, release and recycle each clear the
 * node's poolLink and queue it only while the count check allows. poolSize has to move in step
 * with the queue: every successful take lowers it and every accepted return raises it.
 */
package unnamed;

public class ClientState extends ListNode {

        static ClientState acquire() {
                // removeNext returns null when no spare node is queued. The cast holds because
                // only ClientState instances are ever added to pool here.
                ClientState res = (ClientState) pool.removeNext(2034617147);
                if (res != null) {
                        // Only a node actually taken from the queue lowers the count, which keeps
                        // the count equal to the queue length.
                        poolSize -= 2136455217;
                } else {
                        res = new ClientState();
                }
                return res;
        }

        /**
         * Set to null on every return to the pool, so a pooled node keeps no PanelHost reference.
         */
        PanelHost poolLink;

        /**
         * Number of spare nodes held in pool. It is changed only by adding or subtracting one
         * fixed constant and is read back through a fixed multiplication. Any new code that
         * adjusts it must use the same constants, or the limit check reads a wrong count.
         */
        static int poolSize;
        static LinkedQueue pool;

        public static ResourceEntry store;

        int tag;
        int cacheKey;
        int sequence;
        int state;

		static void discard(ClientState node) {
                // Cleared before the limit check, so a node that is turned away also drops its
                // PanelHost link.
                node.poolLink = null;
                // the pool keeps at most 20 spare instances
                if (poolSize * -846946095 < 20) {
                        pool.addAfter(node, -1665299415);
                        // Counted only when the node was really queued. A rejected node is simply
                        // not kept.
                        poolSize += 2136455217;
                }
        }

		ClientState() {
        }

		static void release(ClientState node) {
                node.poolLink = null;
                if (poolSize * -846946095 < 20) {
                        pool.addAfter(node, -1665299415);
                        poolSize += 2136455217;
                }
        }

        static {
                // Runs once when the class loads, so the queue exists before any take or return.
                // Because it starts empty, the first requests construct new nodes.
                pool = new LinkedQueue();
                poolSize = 0;
        }

           static void recycle(ClientState input) {
                input.poolLink = null;
                if (poolSize * -846946095 < 20) {
                        pool.addAfter(input, -1665299415);
                        poolSize += 2136455217;
                }
        }

        static ClientState obtain() {
                ClientState node = (ClientState) pool.removeNext(2034617147);
                if (node != null) {
                        poolSize -= 2136455217;
                } else {
                        node = new ClientState();
                }
                return node;
        }


        static ClientState lease() {
                ClientState node = (ClientState) pool.removeNext(2034617147);
                if (node != null) {
                        poolSize -= 2136455217;
                } else {
                        node = new ClientState();
                }
                return node;
        }

        static ClientState borrow() {
                ClientState node = (ClientState) pool.removeNext(2034617147);
                if (node != null) {
                        poolSize -= 2136455217;
                } else {
                        node = new ClientState();
                }
                return node;
        }


        static final void dispatchPacket(ScriptState frame, int dummy) {
                try {
                        // Pops a WorldTile from the script object stack: objectSp is moved first,
                        // and its updated value forms the index that is read.
                        WorldTile entity = (WorldTile) frame.objectValues[(frame.objectSp -= -1650705371) * -290357331];
                        // The camera must be in the FIRST result state. Otherwise a bare
                        // RuntimeException is thrown, caught and wrapped below, and nothing is
                        // restored.
                        if (IntLookup.camera.currentResult != ResultCode.FIRST) {
                                throw new RuntimeException();
                        }
                        ((PositionTracker) IntLookup.camera.auxBlock).restoreState(entity, (byte) -98);
                        // Set only after restoreState returns without throwing.
                        client.stateChanged = true;
                } catch (RuntimeException e) {
                        throw ColourTables.wrapException(e, new StringBuilder().append("afs.aju(").append(')').toString());
                }
        }

        public static boolean setAudioEnabled(boolean enabled, int dummy) {
                try {
                        // The current device state is read first so the method can tell whether
                        // any switch is needed.
                        boolean wasEnabled = AudioManager.device.isEnabled();
                        if (enabled != wasEnabled) {
                                if (enabled) {
                                        // enable() can refuse. enabled is then forced back to
                                        // false, so a failed switch-on changes nothing and ends in
                                        // the false return below.
                                        if (!AudioManager.device.enable()) {
                                                enabled = false;
                                        }
                                } else {
                                        AudioManager.device.disable();
                                }

                                // Example: with wasEnabled false, enabled true and a successful
                                // enable(), option 1 is written, the settings are applied and true
                                // is returned. If enable() fails, enabled equals wasEnabled and
                                // false is returned.
                                if (wasEnabled != enabled) {
                                        ToggleMessage.sharedSettings.setOption(ToggleMessage.sharedSettings.audioOption, enabled ? 1 : 0, (byte) 2);
                                        ClientSettings.apply((short) 21052);
                                        return true;
                                }

                                return false;
                        } else {
                                // Asking for the state already in effect counts as success and
                                // writes no settings.
                                return true;
                        }
                } catch (RuntimeException e) {
                        throw ColourTables.wrapException(e, new StringBuilder().append("afs.ge(").append(')').toString());
                }
        }

        /**
         * Stores count in AsyncOutputStream.counter, replaces SceneSlot.slots with a new all-null
         * array of that length and zeroes CacheEntry.slotCount. A negative count makes the
         * allocation throw NegativeArraySizeException, which is wrapped.
         */
        public static void resetSceneSlots(int count, int flags) {
                try {
                        AsyncOutputStream.counter = count * 1735556397;
                        SceneSlot.slots = new SceneSlot[count];
                        CacheEntry.slotCount = 0;
                } catch (RuntimeException e) {
                        throw ColourTables.wrapException(e, new StringBuilder().append("afs.an(").append(')').toString());
                }
        }

        static final void flushInput(ScriptState frame, int dummy) {
                try {
                        // Delegates to InputHandler.startFadeIn. Nothing is popped from or pushed
                        // onto the frame's stacks.
                        InputHandler.startFadeIn((short) -18548);
                } catch (RuntimeException e) {
                        throw ColourTables.wrapException(e, new StringBuilder().append("afs.ajb(").append(')').toString());
                }
        }

        /** The lowDetail option as the shader-capable toolkit in use was last set up with it. */
        static boolean lowDetail;

        /** Sets a shader-capable toolkit just made to the lowDetail option (RecordCache.loadWorld). */
        static void configure(boolean lowDetail, int dummy) {
                ClientState.lowDetail = lowDetail;
        }
}
