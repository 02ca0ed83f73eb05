/*
 * Relays StateMachine events to the collections held by the shared Audio. Create and update events
 * add the machine to the pending list, then either insert it into the active set at a position or
 * update its cache entry with its slot. Remove, destroy and target-changed events take the machine
 * out of the cache, keyed by its score. The removal paths ignore a null machine, while the create
 * and update paths do not check for null. Three script stack operations share the file.
 */
package unnamed;

class ScriptEventDispatcher implements ObjectListener {

    final Audio audio;

    public static int sharedInt;

    @Override
    public void onTargetChanged(StateMachine machine, int i) {
        try {
            if(null == machine) {
                return;
            }

            // Cache entries are keyed by getScore, so a machine's score must stay the same between
            // insertion and removal for this to find it.
            this.audio.getCache(-441068592).remove(machine.getScore((byte)1));
        } catch (RuntimeException e) {
            throw ColourTables.wrapException(e, "eu.c(" + ')');
        }
    }

    @Override
    public void onDestroy(StateMachine machine) {
        if(null == machine) {
            return;
        }

        this.audio.getCache(-1669941845).remove(machine.getScore((byte)1));
    }

    @Override
    public void onUpdate(StateMachine machine, int i, int position, boolean active, byte b) {
        try {
            // Same steps as onCreate, with runtime failures wrapped.
            this.audio.getPending((short)255).add(machine);
            if(active) {
                this.audio.getActive((byte)79).insert(machine, position);
            } else {
                this.audio.getCache(-1224564861).update(machine, position, machine.getSlot(164080763), -742642691);
            }
        } catch (RuntimeException e) {
            throw ColourTables.wrapException(e, "eu.m(" + ')');
        }
    }

    @Override
    public void onRemove(StateMachine machine) {
        if(null == machine) {
            return;
        }

        this.audio.getCache(-629250920).remove(machine.getScore((byte)1));
    }

    ScriptEventDispatcher(Audio audio) {
        this.audio = audio;
    }

    @Override
    public void onCreate(StateMachine machine, int i, int position, boolean active) {
        this.audio.getPending((short)255).add(machine);
        if(active) {
            this.audio.getActive((byte)-115).insert(machine, position);
        } else {
            this.audio.getCache(-1504222774).update(machine, position, machine.getSlot(1646646532), -1565864836);
        }
    }

    static final void runFrameRefresh(ScriptState r, byte b) {
        try {
            // Picks vtB while the script is running and vtA otherwise, then refreshes the actor
            // and flags stored there by addChildNode.
            Component frameRef = r.running?r.vtB:r.vtA;
            CacheKey2.refresh(frameRef.actor, frameRef.flags, r, 2065155123);
        } catch (RuntimeException e) {
            throw ColourTables.wrapException(e, "eu.lj(" + ')');
        }
    }

    static final void pushCharPrintableCheck(ScriptState r, int b) {
        try {
            int value = r.intValues[(r.intSpCounter -= 1736754263) * 1482319719];
            // The popped int is narrowed to its low 16 bits as a char, and 1 or 0 replaces it in
            // the same slot.
            r.intValues[(r.intSpCounter += 1736754263) * 1482319719 - 1] = LocDefinition.isCp1252Char((char)value, 2057820036)?1:0;
        } catch (RuntimeException e) {
            throw ColourTables.wrapException(e, "eu.acf(" + ')');
        }
    }

    static final void pushSessionCount(ScriptState r, int b) {
        try {
            // Grows the int stack by one slot rather than replacing a value.
            r.intValues[(r.intSpCounter += 1736754263) * 1482319719 - 1] = -214258071 * GameState2.sessionCount;
        } catch (RuntimeException e) {
            throw ColourTables.wrapException(e, "eu.alb(" + ')');
        }
    }
}
