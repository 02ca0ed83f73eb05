/*
 * Answers value queries from CacheLoader2.bufferPool first and falls back to DrawUtils.fontHolder
 * when no IntWrapper is cached under the key. Context lookups use the scaled context key alone,
 * while ValueHolder2 lookups set bit 32 of the scaled index before looking it up. A cached hit
 * returns the wrapper's value scaled by a fixed multiplier. The static members are script
 * operations that read and write a ScriptState's stacks, plus addChildNode, which grows an actor's
 * child slot arrays.
 */
package unnamed;

final class ParamValueResolver implements ValueQuery {

    /**
     * Picks a value in priority order: textureId when it is not -1; otherwise, when sizeX is not
     * -1, the registry's dispatcher decides (its sceneCode if unlocked, modelIndex if locked);
     * otherwise modelIndex.
     */
    static final int resolveStatValue(Camera t, CacheEntry cacheentry, int i) {
        try {
            if(-1 != -1240842283 * cacheentry.textureId) {
                return cacheentry.textureId * -1240842283;
            } else if(cacheentry.sizeX * -701216129 != -1) {
                Dispatcher dispatcher = t.registry.get(cacheentry.sizeX * -701216129, -1367060498);
                return dispatcher.isLocked?-1439860245 * cacheentry.modelIndex:dispatcher.sceneCode;
            } else {
                return -1439860245 * cacheentry.modelIndex;
            }
        } catch (RuntimeException e) {
            throw ColourTables.wrapException(e, "eq.z(" + ')');
        }
    }

    @Override
    public int queryIndexed(Context ch, int b) {
        try {
            IntWrapper wrapper = (IntWrapper)CacheLoader2.bufferPool.get((long)(414229387 * ch.key));
            return null == wrapper?DrawUtils.fontHolder.queryIndexed(ch, -1983862598):-1859754807 * wrapper.value;
        } catch (RuntimeException e) {
            throw ColourTables.wrapException(e, "eq.y(" + ')');
        }
    }

    @Override
    public int queryKeyed(ValueHolder2 holder) {
        // On a miss, the keyed query falls through to fontHolder.queryShort rather than a keyed
        // method, as queryShort and queryKeyedAlt do too.
        IntWrapper wrapper = (IntWrapper)CacheLoader2.bufferPool.get((long)(-647104443 * holder.index) | 4294967296L);
        return wrapper == null?DrawUtils.fontHolder.queryShort(holder, (short)7535):-1859754807 * wrapper.value;
    }

    @Override
    public int queryShort(ValueHolder2 holder, short s) {
        try {
            IntWrapper wrapper = (IntWrapper)CacheLoader2.bufferPool.get((long)(-647104443 * holder.index) | 4294967296L);
            return wrapper == null?DrawUtils.fontHolder.queryShort(holder, (short)20327):-1859754807 * wrapper.value;
        } catch (RuntimeException e) {
            throw ColourTables.wrapException(e, "eq.s(" + ')');
        }
    }

    @Override
    public int queryDepth(Context ch) {
        // queryDepth, queryHeight, queryWidth and queryFlags all do the same cached lookup as
        // queryIndexed, differing only in the constant passed to the fallback.
        IntWrapper wrapper = (IntWrapper)CacheLoader2.bufferPool.get((long)(414229387 * ch.key));
        return null == wrapper?DrawUtils.fontHolder.queryIndexed(ch, -903520449):-1859754807 * wrapper.value;
    }

    @Override
    public int queryKeyedAlt(ValueHolder2 holder) {
        IntWrapper wrapper = (IntWrapper)CacheLoader2.bufferPool.get((long)(-647104443 * holder.index) | 4294967296L);
        return wrapper == null?DrawUtils.fontHolder.queryShort(holder, (short)17723):-1859754807 * wrapper.value;
    }

    @Override
    public int queryHeight(Context ch) {
        IntWrapper wrapper = (IntWrapper)CacheLoader2.bufferPool.get((long)(414229387 * ch.key));
        return null == wrapper?DrawUtils.fontHolder.queryIndexed(ch, -1269655043):-1859754807 * wrapper.value;
    }

    @Override
    public int queryWidth(Context ch) {
        IntWrapper wrapper = (IntWrapper)CacheLoader2.bufferPool.get((long)(414229387 * ch.key));
        return null == wrapper?DrawUtils.fontHolder.queryIndexed(ch, -1156973230):-1859754807 * wrapper.value;
    }

    @Override
    public int queryFlags(Context ch) {
        IntWrapper wrapper = (IntWrapper)CacheLoader2.bufferPool.get((long)(414229387 * ch.key));
        return null == wrapper?DrawUtils.fontHolder.queryIndexed(ch, -2013176000):-1859754807 * wrapper.value;
    }

    /** A new query over the client's pending var values and the var table. */
    static ParamValueResolver create(int dummy) {
        return new ParamValueResolver();
    }

    static void resetHardware(byte b) {
        try {
            RegionState.reset(-453431490);
        } catch (RuntimeException e) {
            throw ColourTables.wrapException(e, "eq.m(" + ')');
        }
    }

    static final void setFlagFromStack(Actor u, ActorFlags px, ScriptState r, int i) {
        try {
            // The popped value sets dirty only when it equals 1; any other value clears it.
            // markDirty then runs in either case.
            u.dirty = r.intValues[(r.intSpCounter -= 1736754263) * 1482319719] == 1;
            Mode.markDirty(u, -203013114);
        } catch (RuntimeException e) {
            throw ColourTables.wrapException(e, "eq.ei(" + ')');
        }
    }

    static final void executeWithArgs(ScriptState r, int b) {
        try {
            // The popped value is passed whole to getActor, while its high 16 bits index
            // scriptTable; for example, 0x20005 selects entry 2. A negative value gives a negative
            // index and throws.
            int value = r.intValues[(r.intSpCounter -= 1736754263) * 1482319719];
            Constants2.updateEntity(Config2.getActor(value, (byte)-45), ScriptOps2.scriptTable[value >> 16], r, (byte)95);
        } catch (RuntimeException e) {
            throw ColourTables.wrapException(e, "eq.gq(" + ')');
        }
    }

    static final void executeMrWithArgs(ScriptState r, byte b) {
        try {
            // Decodes its argument as executeWithArgs does, but hands it to handleStringArgument.
            int value = r.intValues[(r.intSpCounter -= 1736754263) * 1482319719];
            AbstractRecord.handleStringArgument(Config2.getActor(value, (byte)-70), ScriptOps2.scriptTable[value >> 16], r, 53376822);
        } catch (RuntimeException e) {
            throw ColourTables.wrapException(e, "eq.mi(" + ')');
        }
    }

    static final void pushMinutesElapsed(ScriptState r, int b) {
        try {
            int value = r.intValues[(r.intSpCounter -= 1736754263) * 1482319719];
            // Converts the popped day value to milliseconds, divides by 60000 to get whole minutes
            // (120000 ms gives 2), and writes the result back into the same slot; the int cast
            // wraps any result above Integer.MAX_VALUE.
            r.intValues[(r.intSpCounter += 1736754263) * 1482319719 - 1] = (int)(MathUtil.dayToMillis(value, (byte)32) / 60000L);
        } catch (RuntimeException e) {
            throw ColourTables.wrapException(e, "eq.aqo(" + ')');
        }
    }

    static final void pushWorldStateFlag(ScriptState r, byte b) {
        try {
            // Pushes 0 while the stage is below 6, or at stage 6 while tick is under 10; it pushes
            // 1 for any later stage or tick.
            if(AbstractMessageResponder.state.stage * -877281241 < 6) {
                r.intValues[(r.intSpCounter += 1736754263) * 1482319719 - 1] = 0;
            } else if(6 == AbstractMessageResponder.state.stage * -877281241 && -1844155017 * AbstractMessageResponder.state.tick < 10) {
                r.intValues[(r.intSpCounter += 1736754263) * 1482319719 - 1] = 0;
            } else {
                r.intValues[(r.intSpCounter += 1736754263) * 1482319719 - 1] = 1;
            }
        } catch (RuntimeException e) {
            throw ColourTables.wrapException(e, "eq.aib(" + ')');
        }
    }

    static void addChildNode(ActorFlags px, int actor_slot, int nodetype, int client_slot, boolean b, ScriptState r, byte marker) {
        try {
            // A node type of 0 is rejected before the parent is touched.
            if(nodetype == 0) {
                throw new RuntimeException();
            } else {
                Actor parent = px.actors[actor_slot];
                if(null == parent.slots) {
                    // The first allocation makes slotsView an alias of slots, so the two stay one
                    // array until something separates them.
                    parent.slots = new Actor[client_slot + 1];
                    parent.slotsView = parent.slots;
                }

                if(parent.slots.length <= client_slot) {
                    Actor[] grown;
                    int index;
                    // Growth keeps the existing relation: an aliased pair grows into one shared
                    // array, while separate arrays are each copied into their own new array of
                    // size client_slot + 1.
                    if(parent.slotsView == parent.slots) {
                        grown = new Actor[client_slot + 1];

                        for(index = 0; index < parent.slots.length; ++index) {
                            grown[index] = parent.slots[index];
                        }

                        parent.slotsView = grown;
                        parent.slots = grown;
                    } else {
                        grown = new Actor[client_slot + 1];
                        Actor[] grownView = new Actor[client_slot + 1];

                        for(index = 0; index < parent.slots.length; ++index) {
                            grown[index] = parent.slots[index];
                            grownView[index] = parent.slotsView[index];
                        }

                        parent.slots = grown;
                        parent.slotsView = grownView;
                    }
                }

                // Slots must be filled in order: adding slot 2 while slot 1 is null throws with
                // the message "1".
                if(client_slot > 0 && parent.slots[client_slot - 1] == null) {
                    throw new RuntimeException("" + (client_slot - 1));
                } else {
                    Actor child = new Actor();
                    child.type = nodetype * -1206894137;
                    child.baseOrder = 1 * parent.baseOrder;
                    child.order = 1585506483 * child.baseOrder;
                    child.childIndex = client_slot * 1675954991;
                    child.parent = parent;
                    parent.slots[client_slot] = child;
                    // When the view is a separate array, the child is written into it as well so
                    // both arrays show it.
                    if(parent.slots != parent.slotsView) {
                        parent.slotsView[client_slot] = child;
                    }

                    Component frameRef;
                    // vtB is chosen when b is true and vtA otherwise; runFrameRefresh later reads
                    // the same pair, depending on whether the script is running.
                    if(b) {
                        frameRef = r.vtB;
                    } else {
                        frameRef = r.vtA;
                    }

                    frameRef.flags = px;
                    frameRef.actor = child;
                    Mode.markDirty(parent, 358178941);
                }
            }
        } catch (RuntimeException e) {
            throw ColourTables.wrapException(e, "eq.o(" + ')');
        }
    }
}
