/*
 * Reports loading progress as a percentage and holds eleven LoaderState constants, each built from
 * a code of 1 or 2. loadProgress is called repeatedly and moves through stages kept in
 * GameLoader.loadState. The first stage attaches jaclib and sets up native support. The second
 * attaches every other library and archive to its Slot and records a baseline of work already
 * done. Each call then sums the weighted progress of all slots. The remaining static methods are
 * script handlers that pop ints from a ScriptState stack and some push results back. The
 * constructor, loadProgress and the handlers rethrow runtime failures wrapped by
 * ColourTables.wrapException, with a tag naming the method.
 */
package unnamed;

import jaclib.ping.Ping;

public class LoaderState {
    public static final LoaderState STATE_C = new LoaderState(2);
    public static final LoaderState STATE_K = new LoaderState(2);
    public static final LoaderState STATE_X = new LoaderState(2);
    public static final LoaderState STATE_M = new LoaderState(1);
    /**
     * Holds the constructor argument multiplied by a fixed constant, not the argument itself.
     */
    public final int code;
    public static final LoaderState STATE_J = new LoaderState(2);
    public static final LoaderState STATE_N = new LoaderState(1);
    public static final LoaderState STATE_L = new LoaderState(1);
    public static final LoaderState STATE_B = new LoaderState(1);
    public static final LoaderState STATE_Q = new LoaderState(1);
    public static final LoaderState STATE_Y = new LoaderState(2);
    public static final LoaderState STATE_S = new LoaderState(1);

    /**
     * Builds a new array on each call, so callers may change it. The order (M, C, K, J, L, B, Q,
     * Y, S, X, N) differs from declaration order and matches allValues and list.
     */
    public static LoaderState[] values() {
        return new LoaderState[]{STATE_M, STATE_C, STATE_K, STATE_J, STATE_L, STATE_B, STATE_Q, STATE_Y, STATE_S, STATE_X, STATE_N};
    }

    LoaderState(int i) {
        try {
            this.code = 746674221 * i;
        } catch (RuntimeException runtimeexception) {
            throw ColourTables.wrapException(runtimeexception, "ku.<init>(" + ')');
        }
    }

    /**
     * Returns the same eleven constants as values, in the same order, in a fresh array.
     */
    public static LoaderState[] allValues() {
        return new LoaderState[]{STATE_M, STATE_C, STATE_K, STATE_J, STATE_L, STATE_B, STATE_Q, STATE_Y, STATE_S, STATE_X, STATE_N};
    }

    /**
     * Returns the same eleven constants as values, in the same order, in a fresh array.
     */
    public static LoaderState[] list() {
        return new LoaderState[]{STATE_M, STATE_C, STATE_K, STATE_J, STATE_L, STATE_B, STATE_Q, STATE_Y, STATE_S, STATE_X, STATE_N};
    }

    /**
     * Returns a load percentage and is meant to be polled until it gives 100. The flag argument is
     * not read. While jaclib is loading, the result is 1. After that it is 100 * (loaded −
     * baseline) / (total − baseline) over all slots, capped at 99 until every slot reaches 100.
     * Once GameLoader.loaders is cleared, it returns 100.
     */
    public static int loadProgress(short flag) {
        try {
            // First stage: load jaclib and initialise the native support it provides.
            if (GameLoader.loadState * -990824133 == 0) {
                Slot.KIND_C.attach(new NamedSource("jaclib"), (short) 15841);
                // A count below 100 ends this call early with 1, so no later stage runs until
                // jaclib is fully present.
                if (Slot.KIND_C.getOwner((byte) -50).getCount((byte) 1) != 100) {
                    return 1;
                } else {
                    // Native setup runs only when the jaclib source is not marked failed and
                    // MovementSolver.isEnabledFlag returns false.
                    if (!((NamedSource) Slot.KIND_C.getOwner((byte) -59)).isFailedShort((short) 2158) && !MovementSolver.isEnabledFlag(-386628729)) {
                        try {
                            EntityDef.nativeLoader.initNatives(209117162);
                            ClientConfig2.prepareNatives(223028679);
                            Ping.init();
                        } catch (CodedException e) {
                            SoundPlayer.dispatchError(Tier.HIGH, e.message, 993691393 * e.code, e.getCause(), -65465426);
                        } catch (Throwable throwable) {
                            ;
                        }
                    }

                    // Set on every path past the count check, whether or not native setup ran or
                    // succeeded.
                    GameLoader.loadState = -545179661;
                }
            }

            // Second stage: register the remaining libraries and archives and record what is already loaded.
            if (1 == GameLoader.loadState * -990824133) {
                // Captures the full slot list before the attach calls below. The owner check and
                // both sums walk this array.
                GameLoader.loaders = Slot.getAllKindsSafe(738734772);
                Slot.KIND_M.attach(new Archive(ConfigLoader.configStore), (short) 47);
                Slot.KIND_K.attach(new NamedSource("jaggl"), (short) -625);
                NamedSource library = new NamedSource("jagdx");

                // jagdx gets the failed mark unless bannerText begins with "win".
                if (!ClientState3.bannerText.startsWith("win")) {
                    library.markFailedY(-1606363445);
                }

                Slot.KIND_J.attach(library, (short) 24618);
                Slot.KIND_L.attach(new NamedSource("sw3d"), (short) -17428);
                Slot.KIND_B.attach(new NamedSource("hw3d"), (short) -30940);
                library = new NamedSource("jagtheora");
                // Unlike jagdx, jagtheora gets markFailedY with no platform test.
                library.markFailedY(-1606363445);
                Slot.KIND_Q.attach(library, (short) 22000);
                Slot.KIND_Y.attach(new Archive(FontIds.fontArchive), (short) 897);
                Slot.KIND_S.attach(new Archive(ResourceCache.optionalArchive), (short) 16190);
                Slot.KIND_X.attach(new Archive(IndexHandles.archive), (short) -18661);
                Slot.KIND_N.attach(new Archive(GameStateTask.pendingRequest), (short) 22616);
                Slot.KIND_F.attach(new Archive(CoordinateTracker.sharedQueue), (short) -2277);
                Slot.KIND_W.attach(new Archive(ArchiveId.sharedArchive), (short) 1116);
                Slot.KIND_O.attach(new Archive(Tier.sharedArchive), (short) -7765);
                Slot.KIND_E.attach(new Archive(ItemSpriteDef.spriteArchive), (short) -3789);
                Slot.KIND_R.attach(new Archive(NameCodec.clientLinker), (short) -19725);
                Slot.KIND_A.attach(new Archive(ObjectDef.textureStore), (short) 2129);
                Slot.KIND_I.attach(new Archive(Slot.sharedBuffer), (short) -2815);
                Slot.KIND_U.attach(new Archive(ToggleState.defaultStyle), (short) 1892);
                Slot.KIND_Z.attach(new Archive(NpcAvatar.avatarArchive), (short) -1039);
                Slot.KIND_G.attach(new Archive(ArchiveCache.sharedStore), (short) 12770);
                Slot.KIND_D.attach(new ScriptOps7(SceneRenderer.sharedHandler, "huffman"), (short) 1205);
                Slot.KIND_V.attach(new Archive(ScriptOps4.sharedCache), (short) -10400);
                Slot.KIND_P.attach(new Archive(ResourceStore.resourceArchive), (short) -9695);
                Slot.KIND_T.attach(new Archive(ArchiveSet.setArchive), (short) 3837);
                Slot.KIND_H.attach(new Renderer(LoaderRegistry.sharedProfile, "details"), (short) 2);

                // Every captured slot must have an owner after the attaches. A missing one throws,
                // and the outer catch wraps it with the ku.m() tag.
                for (int index = 0; index < GameLoader.loaders.length; ++index) {
                    if (GameLoader.loaders[index].getOwner((byte) -116) == null) {
                        throw new RuntimeException();
                    }
                }

                // The baseline adds counter * count / 100 for each slot, with integer division.
                // For example, a weight of 3 at 50 adds 1, not 1.5.
                int loaded = 0;
                Slot[] steps = GameLoader.loaders;

                for (int index = 0; index < steps.length; ++index) {
                    Slot step = steps[index];

                    loaded += step.getCounter(927123338) * step.getOwner((byte) -106).getCount((byte) 1) / 100;
                }

                // Stored scaled. The final stage reads it back through another multiplier and
                // subtracts it from both sums.
                GameLoader.baseline = -686233391 * loaded;
                GameLoader.loadState = -1090359322;
            }

            // Null once an earlier call found every slot complete, so later calls return 100
            // without touching any slot.
            if (null == GameLoader.loaders) {
                return 100;
            } else {
                int total = 0;
                int loaded = 0;
                boolean complete = true;
                Slot[] steps = GameLoader.loaders;

                // Each slot's counter acts as its weight and its owner's count as progress out of
                // 100. Any slot below 100 keeps complete false.
                for (int index = 0; index < steps.length; ++index) {
                    Slot step = steps[index];
                    int weight = step.getCounter(-1341521262);
                    int progress = step.getOwner((byte) -64).getCount((byte) 1);

                    if (progress < 100) {
                        complete = false;
                    }

                    total += weight;
                    loaded += weight * progress / 100;
                }

                // When all slots are at 100, theora setup is tried only if its source is not
                // marked failed, and a CodedException is ignored. Clearing loaders then makes this
                // the last summing pass.
                if (complete) {
                    if (!((NamedSource) Slot.KIND_Q.getOwner((byte) -57)).isFailedShort((short) 7997)) {
                        try {
                            EntityDef.nativeLoader.initTheora(1134296066);
                        } catch (CodedException e) {
                            ;
                        }
                    }

                    GameLoader.loaders = null;
                }

                // Example: weights 10 and 30 at 100 and 50 give total 40 and loaded 10 + 15 = 25.
                // If the baseline reads as 10, this becomes 15 of 30, and 50 is returned.
                total -= GameLoader.baseline * -1604292559;
                loaded -= GameLoader.baseline * -1604292559;
                // A total of zero or less reports 100 instead of dividing by zero.
                int loadingPct = total > 0 ? 100 * loaded / total : 100;

                // The ratio can reach 100 while some slot is below 100, for instance one with zero
                // weight. Capping at 99 keeps 100 for the complete case.
                if (!complete && loadingPct > 99) {
                    loadingPct = 99;
                }

                return loadingPct;
            }
        } catch (RuntimeException runtimeexception) {
            throw ColourTables.wrapException(runtimeexception, "ku.m(" + ')');
        }
    }

    /**
     * Pops one int, stores it scaled in actor.scriptOverride, then passes the actor to
     * Mode.markDirty.
     */
    static final void copyStackToFrame(Actor actor, ActorFlags actorFlags, ScriptState frame, int index) {
        try {
            // Pre-decrement then index is a pop: intSpCounter moves down one scaled step and the
            // slot at the new position is read.
            actor.scriptOverride = frame.intValues[(frame.intSpCounter -= 1736754263) * 1482319719] * 272359253;
            Mode.markDirty(actor, -1178482079);
        } catch (RuntimeException runtimeexception) {
            throw ColourTables.wrapException(runtimeexception, "ku.dc(" + ')');
        }
    }

    /**
     * Pops an id and pushes 1 if client.actionCache holds an entry for it, else 0. An entry of
     * another class fails the cast and is rethrown wrapped.
     */
    static final void pushIsCached(ScriptState frame, byte b) {
        try {
            int itemIdx = frame.intValues[(frame.intSpCounter -= 1736754263) * 1482319719];
            ViewportInfo node = (ViewportInfo) client.actionCache.get(itemIdx);

            if (node != null) {
                // Push: the counter moves up one step and the value goes just below the new top,
                // into the slot the pop vacated.
                frame.intValues[(frame.intSpCounter += 1736754263) * 1482319719 - 1] = 1;
            } else {
                frame.intValues[(frame.intSpCounter += 1736754263) * 1482319719 - 1] = 0;
            }
        } catch (RuntimeException runtimeexception) {
            throw ColourTables.wrapException(runtimeexception, "ku.sb(" + ')');
        }
    }

    /**
     * Pops a packed id. Its upper 16 bits pick the scriptTable entry (0x00050003 uses entry 5),
     * and the whole id goes to Config2.getActor. Both results reach Dispatcher2.runComponentOp
     * with the frame.
     */
    static final void pushComponentState(ScriptState frame, byte d) {
        try {
            int child = frame.intValues[(frame.intSpCounter -= 1736754263) * 1482319719];

            Dispatcher2.runComponentOp(Config2.getActor(child, (byte) -62), ScriptOps2.scriptTable[child >> 16], true, 1, frame, -68174514);
        } catch (RuntimeException runtimeexception) {
            throw ColourTables.wrapException(runtimeexception, "ku.hf(" + ')');
        }
    }

    /** The kind of ActorBase records (WidgetFactory builds an OptionsMenu for it): STATE_Q. */
    public static final LoaderState ACTOR = STATE_Q;
}
