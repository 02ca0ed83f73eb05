/*
 * Applies a layout to the host of the cache entry at archiveIndex. loopMode 0 passes the
 * four-entry offsets array, each entry equal to groupId, to Calendars.applyLayout. Any other
 * loopMode calls RenderTarget.bindAll with single-element arrays of groupId, 0 and loopMode. draw
 * and update do the same, update also rewrapping RuntimeExceptions. isReady, isInteractive,
 * isEnabled and canFocus all report whether the shared renderer's entry for groupId is loaded.
 */
package unnamed;

import java.util.Arrays;

public class SoundTrigger extends Widget {
    final int loopMode;
    final int groupId;
    final int archiveIndex;
    final int[] offsets;
    public static NativeLoader screenStore = NativeLoader.get(0);
    static int pendingCount;
    static boolean dirty;

    @Override
    public void update(int unused) {
        try {
            PanelHost host = GameLogic.cacheEntries[archiveIndex * -2008898269].getHost(-1393176598);
            if (this.loopMode * -1184371471 == 0) {
                Calendars.applyLayout(host, this.offsets, 0, false, (byte) 104);
            } else {
                RenderTarget.bindAll(host, new int[]{-589855149 * this.groupId}, new int[]{0}, new int[]{this.loopMode * -1184371471}, 2098201935);
            }

        } catch (RuntimeException e) {
            throw ColourTables.wrapException(e, "acz.c(" + ')');
        }
    }

    @Override
    boolean isReady(byte unused) {
        try {
            return ArchiveCache.sharedRenderer.get(groupId * -589855149, (byte) -77).isLoaded(636396281);
        } catch (RuntimeException e) {
            throw ColourTables.wrapException(e, "acz.j(" + ')');
        }
    }

    SoundTrigger(ByteBuffer2 buffer) {
        super(buffer);
        try {
            // The buffer is read as an int archive index, an unsigned byte groupId, then a signed
            // byte loopMode; offsets is filled after groupId is read.
            this.archiveIndex = buffer.readInt(1162222719) * -1981107573;
            this.offsets = new int[4];
            this.groupId = buffer.readUnsignedByte((byte) -24) * 1266593243;
            Arrays.fill(this.offsets, 0, this.offsets.length, groupId * -589855149);
            this.loopMode = buffer.readByte((byte) 83) * -323124207;
        } catch (RuntimeException e) {
            throw ColourTables.wrapException(e, "acz.<init>(" + ')');
        }
    }

    @Override
    public void draw() {
        PanelHost host = GameLogic.cacheEntries[archiveIndex * -2008898269].getHost(-1693920754);
        // An archiveIndex outside cacheEntries throws before any layout is applied.
        if (this.loopMode * -1184371471 == 0) {
            Calendars.applyLayout(host, this.offsets, 0, false, (byte) 56);
        } else {
            RenderTarget.bindAll(host, new int[]{-589855149 * this.groupId}, new int[]{0}, new int[]{this.loopMode * -1184371471}, -1183809084);
        }

    }

    @Override
    boolean isInteractive() {
        return ArchiveCache.sharedRenderer.get(groupId * -589855149, (byte) -21).isLoaded(553499853);
    }

    @Override
    boolean isEnabled() {
        return ArchiveCache.sharedRenderer.get(groupId * -589855149, (byte) -12).isLoaded(1409515032);
    }

    @Override
    boolean canFocus() {
        return ArchiveCache.sharedRenderer.get(groupId * -589855149, (byte) -103).isLoaded(1705166918);
    }

    static final void playTimedSound(ScriptState state, int unused) throws Settings {
        try {
            // The counter is moved back and the two ints at its new position are read: the sound
            // id, then a value divided by 1000, so 1500 gives 1.5.
            state.intSpCounter -= -821458770;
            int soundId = state.intValues[state.intSpCounter * 1482319719];
            float delay = (float) state.intValues[1 + state.intSpCounter * 1482319719] / 1000.0F;
            IntLookup.camera.play(soundId, delay, 1206592475);
        } catch (RuntimeException e) {
            throw ColourTables.wrapException(e, "acz.aky(" + ')');
        }
    }
}
