package unnamed;

/**
 * A cursor type, decoded by CacheHolder from its config group: the sprite to show and the hotspot
 * within it.
 * <p>
 * Opcodes: 1 sprite id (unsigned short); 2 hotspot x and y (one unsigned byte each).
 */
public class ObjectType {
    /** The store that decoded this type; its second cache and archive hold the sprites. */
    CacheHolder owner;
    int spriteId = -1;
    /** Read with 1959341529. */
    int hotspotX;
    /** Read with 1203705775. */
    int hotspotY;

    /**
     * Reads opcodes until 0.
     */
    void decode(ByteBuffer2 buffer, int unused) {
        for (;;) {
            int opcode = buffer.readUnsignedByte(0);
            if (opcode == 0) {
                return;
            }
            if (opcode == 1) {
                // The sprite id is kept plain, with -1 for none.
                spriteId = buffer.readUnsignedShort(0);
            } else if (opcode == 2) {
                // The hotspot x byte comes before y.
                hotspotX = buffer.readUnsignedByte(0) * -313228695;
                hotspotY = buffer.readUnsignedByte(0) * -1689346225;
            }
        }
    }

    /**
     * The cursor sprite, from the owner's sprite cache or else loaded from its sprite archive;
     * null when the type has none or it is not loaded yet.
     */
    public Cursor2 getSprite(int unused) {
        if (spriteId == -1) {
            return null;
        }
        Cursor2 sprite;
        // The cache and the archive each have their own lock, so a cache hit never waits on
        // archive loading.
        synchronized (owner.secondaryCache) {
            sprite = (Cursor2) owner.secondaryCache.take(spriteId);
        }
        if (sprite != null) {
            return sprite;
        }
        synchronized (owner.fallbackArchive) {
            // The load happens outside the cache lock, so other threads can still read cached
            // sprites meanwhile.
            sprite = IconLoader.load(owner.fallbackArchive, spriteId, 0);
        }
        // Only a loaded sprite is cached, so a miss is tried again on the next call.
        if (sprite != null) {
            synchronized (owner.secondaryCache) {
                owner.secondaryCache.storeDefault(sprite, spriteId);
            }
        }
        return sprite;
    }
}
