package unnamed;

import jaclib.ping.Ping;

public class LoaderState {
    public static final LoaderState STATE_C = new LoaderState(2);
    public static final LoaderState STATE_K = new LoaderState(2);
    public static final LoaderState STATE_X = new LoaderState(2);
    public static final LoaderState STATE_M = new LoaderState(1);
    public final int code;
    public static final LoaderState STATE_J = new LoaderState(2);
    public static final LoaderState STATE_N = new LoaderState(1);
    public static final LoaderState STATE_L = new LoaderState(1);
    public static final LoaderState STATE_B = new LoaderState(1);
    public static final LoaderState STATE_Q = new LoaderState(1);
    public static final LoaderState STATE_Y = new LoaderState(2);
    public static final LoaderState STATE_S = new LoaderState(1);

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

    public static LoaderState[] allValues() {
        return new LoaderState[]{STATE_M, STATE_C, STATE_K, STATE_J, STATE_L, STATE_B, STATE_Q, STATE_Y, STATE_S, STATE_X, STATE_N};
    }

    public static LoaderState[] list() {
        return new LoaderState[]{STATE_M, STATE_C, STATE_K, STATE_J, STATE_L, STATE_B, STATE_Q, STATE_Y, STATE_S, STATE_X, STATE_N};
    }

    /**
     * Advances a staged load and returns overall progress as a percentage. The first call that
     * reaches the final stage may return 100 before any weights are summed, and once all steps
     * finish, later calls return 100 because the pending list is cleared.
     */
    public static int loadProgress(short flag) {
        try {
            // First stage: load jaclib and initialise the native support it provides.
            if (LoadProgress.stage * -990824133 == 0) {
                LoadStep.JACLIB.setProvider(new NativeLibrary("jaclib"), (short) 15841);
                // Until jaclib reports 100 nothing else is registered, so the caller sees 1
                // percent and must call again.
                if (LoadStep.JACLIB.getProvider((byte) -50).getProgress((byte) 1) != 100) {
                    return 1;
                } else {
                    // Native setup is skipped when jaclib failed or the environment is sandboxed.
                    // Loading still moves on to the next stage either way.
                    if (!((NativeLibrary) LoadStep.JACLIB.getProvider((byte) -59)).isFailed((short) 2158) && !Environment.isSandboxed(-386628729)) {
                        try {
                            NativeBridge.instance.initialize(209117162);
                            ClientConfig2.init(223028679);
                            Ping.init();
                        } catch (NativeLoadException e) {
                            // A native load failure is reported but does not stop loading. Any
                            // other throwable from native setup is swallowed.
                            ErrorReporter.report(Tier.HIGH, e.reason, 993691393 * e.errorCode, e.getCause(), -65465426);
                        } catch (Throwable throwable) {
                            ;
                        }
                    }

                    LoadProgress.stage = -545179661;
                }
            }

            // Second stage: register the remaining libraries and archives and record what is already loaded.
            if (1 == LoadProgress.stage * -990824133) {
                // The full step list is taken before providers are set, so any step added to it
                // without a provider below makes the check that follows throw.
                LoadProgress.remaining = LoadStep.all(738734772);
                LoadStep.CONFIG.setProvider(new Archive(ConfigLoader.configIndex), (short) 47);
                LoadStep.JAGGL.setProvider(new NativeLibrary("jaggl"), (short) -625);
                NativeLibrary library = new NativeLibrary("jagdx");

                // jagdx is required only on hosts whose OS name starts with "win"; elsewhere its
                // failure does not block loading.
                if (!SystemInfo.osName.startsWith("win")) {
                    library.markOptional(-1606363445);
                }

                LoadStep.JAGDX.setProvider(library, (short) 24618);
                LoadStep.SW3D.setProvider(new NativeLibrary("sw3d"), (short) -17428);
                LoadStep.HW3D.setProvider(new NativeLibrary("hw3d"), (short) -30940);
                library = new NativeLibrary("jagtheora");
                // jagtheora is always optional, which is why video setup later checks whether it
                // failed.
                library.markOptional(-1606363445);
                LoadStep.JAGTHEORA.setProvider(library, (short) 22000);
                LoadStep.FONTS.setProvider(new Archive(FontIds.fontIndex), (short) 897);
                LoadStep.SPRITES.setProvider(new Archive(SpriteIds.spriteIndex), (short) 16190);
                LoadStep.MODELS.setProvider(new Archive(ModelIds.modelIndex), (short) -18661);
                LoadStep.MAPS.setProvider(new Archive(GameStateTask.pendingRequest), (short) 22616);
                LoadStep.SOUNDS.setProvider(new Archive(SoundIds.soundIndex), (short) -2277);
                LoadStep.INTERFACES.setProvider(new Archive(InterfaceIds.interfaceIndex), (short) 1116);
                LoadStep.SHARED.setProvider(new Archive(Tier.sharedArchive), (short) -7765);
                LoadStep.SCRIPTS.setProvider(new Archive(ScriptIds.scriptIndex), (short) -3789);
                LoadStep.LINKER.setProvider(new Archive(NameCodec.clientLinker), (short) -19725);
                LoadStep.TEXTURES.setProvider(new Archive(ObjectDef.textureStore), (short) 2129);
                LoadStep.ANIMATIONS.setProvider(new Archive(LoadStep.animationIndex), (short) -2815);
                LoadStep.PARTICLES.setProvider(new Archive(ParticleIds.particleIndex), (short) 1892);
                LoadStep.BILLBOARDS.setProvider(new Archive(BillboardIds.billboardIndex), (short) -1039);
                LoadStep.QUICKCHAT.setProvider(new Archive(QuickChatIds.quickChatIndex), (short) 12770);
                LoadStep.HUFFMAN.setProvider(new NamedArchive(SceneRenderer.huffmanIndex, "huffman"), (short) 1205);
                LoadStep.WORLDMAP.setProvider(new Archive(WorldMapIds.worldMapIndex), (short) -10400);
                LoadStep.RESOURCES.setProvider(new Archive(ResourceStore.resourceIndex), (short) -9695);
                LoadStep.LANDSCAPES.setProvider(new Archive(ArchiveSet.landscapeIndex), (short) 3837);
                LoadStep.DETAILS.setProvider(new Renderer(LoaderRegistry.detailsIndex, "details"), (short) 2);

                for (int index = 0; index < LoadProgress.remaining.length; ++index) {
                    if (LoadProgress.remaining[index].getProvider((byte) -116) == null) {
                        throw new RuntimeException();
                    }
                }

                // Progress already made before this stage is summed here as the baseline, so the
                // percentage later counts only work done after registration.
                int loaded = 0;
                LoadStep[] steps = LoadProgress.remaining;

                for (int index = 0; index < steps.length; ++index) {
                    LoadStep step = steps[index];

                    // Integer division happens after multiplying, so a step of weight 30 at 50
                    // percent adds 15, not 0.
                    loaded += step.getWeight(927123338) * step.getProvider((byte) -106).getProgress((byte) 1) / 100;
                }

                LoadProgress.baseWeight = -686233391 * loaded;
                LoadProgress.stage = -1090359322;
            }

            if (null == LoadProgress.remaining) {
                return 100;
            } else {
                int total = 0;
                int loaded = 0;
                boolean complete = true;
                LoadStep[] steps = LoadProgress.remaining;

                for (int index = 0; index < steps.length; ++index) {
                    LoadStep step = steps[index];
                    int weight = step.getWeight(-1341521262);
                    int progress = step.getProvider((byte) -64).getProgress((byte) 1);

                    if (progress < 100) {
                        complete = false;
                    }

                    total += weight;
                    loaded += weight * progress / 100;
                }

                // Video setup runs once, when every step first reaches 100. Its load failure is
                // ignored.
                if (complete) {
                    if (!((NativeLibrary) LoadStep.JAGTHEORA.getProvider((byte) -57)).isFailed((short) 7997)) {
                        try {
                            NativeBridge.instance.initializeVideo(1134296066);
                        } catch (NativeLoadException e) {
                            ;
                        }
                    }

                    // Clearing the list makes later calls return 100 at once.
                    LoadProgress.remaining = null;
                }

                total -= LoadProgress.baseWeight * -1604292559;
                loaded -= LoadProgress.baseWeight * -1604292559;
                // Example: total 200 and loaded 150 after removing the baseline gives 75. Zero or
                // negative total counts as done.
                int loadingPct = total > 0 ? 100 * loaded / total : 100;

                // The value is capped at 99 until every step is complete, so 100 means all loading
                // finished.
                if (!complete && loadingPct > 99) {
                    loadingPct = 99;
                }

                return loadingPct;
            }
        } catch (RuntimeException runtimeexception) {
            throw ColourTables.wrapException(runtimeexception, "ku.m(" + ')');
        }
    }

    static final void copyStackToFrame(Actor actor, ActorFlags actorFlags, ScriptState frame, int index) {
        try {
            // Pops one int and stores it as the actor's script override, then marks the actor
            // dirty so the change is picked up.
            actor.scriptOverride = frame.intValues[(frame.intSpCounter -= 1736754263) * 1482319719] * 272359253;
            Mode.markDirty(actor, -1178482079);
        } catch (RuntimeException runtimeexception) {
            throw ColourTables.wrapException(runtimeexception, "ku.dc(" + ')');
        }
    }

    static final void pushIsCached(ScriptState frame, byte b) {
        try {
            // Pops an item index and pushes 1 if the action cache holds it, else 0. The stack
            // depth is unchanged overall.
            int itemIdx = frame.intValues[(frame.intSpCounter -= 1736754263) * 1482319719];
            ActionBase node = (ActionBase) client.actionCache.get(itemIdx);

            if (node != null) {
                frame.intValues[(frame.intSpCounter += 1736754263) * 1482319719 - 1] = 1;
            } else {
                frame.intValues[(frame.intSpCounter += 1736754263) * 1482319719 - 1] = 0;
            }
        } catch (RuntimeException runtimeexception) {
            throw ColourTables.wrapException(runtimeexception, "ku.sb(" + ')');
        }
    }

    static final void pushComponentState(ScriptState frame, byte d) {
        try {
            int child = frame.intValues[(frame.intSpCounter -= 1736754263) * 1482319719];

            // The high 16 bits of the popped value select the script table entry; the full value
            // looks up the component.
            Dispatcher2.runComponentOp(Config2.getActor(child, (byte) -62), ScriptOps2.scriptTable[child >> 16], true, 1, frame, -68174514);
        } catch (RuntimeException runtimeexception) {
            throw ColourTables.wrapException(runtimeexception, "ku.hf(" + ')');
        }
    }
}
