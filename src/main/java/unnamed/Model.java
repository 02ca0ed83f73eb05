package unnamed;

/**
 * An entry of the config archive's group 6, decoded by ConfigCache. No part of the client reads
 * its opcodes, so the entry keeps its encoded bytes as they came.
 */
public class Model {
    /** The entry's bytes from where decoding started to the end of its file. */
    byte[] encoded;

    void decode(ByteBuffer2 buffer, int dummy) {
        // This reads every byte left in the buffer, so it must be the last read; with none left
        // the read has length zero.
        this.encoded = buffer.readBytes(buffer.data.length - buffer.position * 421967667, 0);
    }

    /**
     * Starts an ambient sound area that follows npc or, with npc null, player: the entry goes on
     * AmbientSound's list for its kind, with no sound chosen yet (-1) and no movement state
     * accepted, so that EntityUpdater.updateEntities picks the sound and takes the bounds from the
     * mob on its next pass. Only mob entries are made here; callers pass no loc.
     */
    static void placeAt(int plane, int x, int y, int rotation, ObjectDefinition2 loc, NpcInfo npc, NpcAvatar player, byte dummy) {
        AmbientSound entry = new AmbientSound();
        entry.plane = plane * 1647904679;
        entry.soundId = -516554003;
        entry.movementState = 757118947;
        entry.npc = npc;
        entry.player = player;
        // When both are given the npc wins; when neither is, the entry goes on no list.
        if (npc != null) {
            AmbientSound.npcEntries.addLast(entry, 0);
        } else if (player != null) {
            AmbientSound.playerEntries.addLast(entry, 0);
        }
    }

    /** As placeAt, under the name ArrayUtil uses. */
    static void renderModel(int plane, int x, int y, int rotation, ObjectDefinition2 loc, NpcInfo npc, NpcAvatar player, byte dummy) {
        // All arguments are passed through unchanged, so any change to placeAt applies here as
        // well.
        placeAt(plane, x, y, rotation, loc, npc, player, dummy);
    }
}
