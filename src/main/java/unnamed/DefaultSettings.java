/*
 * Keeps a level map seeded with a single entry, LevelKey.defaultKey mapped to 50, plus a reference
 * to its SceneHelper owner. Each of the six init methods replaces levelMap with a new map holding
 * just that entry, so any entries added since are dropped. Two static helpers sit alongside it:
 * one resets shared scene and cache state in Config and related classes, and the other builds and
 * sends a message packet.
 */
package unnamed;

import java.util.HashMap;

public class DefaultSettings{

    SceneHelper owner;
    public HashMap levelMap;

    /**
     * The map is seeded before owner is stored, which works because the init step never reads
     * owner.
     */
    public DefaultSettings(SceneHelper owner){
        this.initDefaultsWithArg(-1967412569);
        this.owner = owner;
    }

    void initCounters(){
        this.levelMap = new HashMap();
        this.levelMap.put(LevelKey.defaultKey, 50);
    }

    void initDefaultsWithArg(int guard){
        try{
            this.levelMap = new HashMap();
            this.levelMap.put(LevelKey.defaultKey, 50);
        } catch (RuntimeException e) {
            throw ColourTables.wrapException(e, "ub.m(" + ')');
        }
    }

    void initCounts(){
        this.levelMap = new HashMap();
        this.levelMap.put(LevelKey.defaultKey, 50);
    }

    void initScores(){
        this.levelMap = new HashMap();
        this.levelMap.put(LevelKey.defaultKey, 50);
    }

    void initLimits(){
        this.levelMap = new HashMap();
        this.levelMap.put(LevelKey.defaultKey, 50);
    }

    void initWeights(){
        this.levelMap = new HashMap();
        this.levelMap.put(LevelKey.defaultKey, 50);
    }

    /**
     * The three Config caches are resized only when present, so a null cache is skipped.
     * PoolNode.cachedState is trimmed without such a check.
     */
    static void resetGameState(int p) {
        try {
            CameraHost.visibleEntries = null;
            Config.progress = 0;
            Config.stage = 0;
            GameState.viewData = null;
            Config.resetState();
            Config.queue.reset((byte)22);
            Config.current = null;
            Config.pending.clear(124081017);
            Config.completed.clear(-1032166712);
            ObjectDef.streamRequester = null;
            Config.viewportX = -362944491;
            Config.viewportY = -1265261197;
            if(null != Config.imageCache) {
                Config.imageCache.invalidate((byte)1);
                Config.imageCache.resize(128, 64, 2131649029);
            }

            if(Config.spriteCache != null) {
                Config.spriteCache.resize(64, 64, -1690917282);
            }

            if(null != Config.textCache) {
                Config.textCache.setCapacity(256, 1141357207);
            }

            PoolNode.cachedState.trim(64, 261015552);
        } catch (RuntimeException e) {
            throw ColourTables.wrapException(e, "ub.dj(" + ')');
        }
    }

    public static final void sendMessage(String message, int value, byte guard) {
        try {
            SlotCache connection = ComponentTree.getActiveInterface(-1843049210);

            // The packet uses the active connection's cipher, is filled with a length byte, the
            // string and a four-byte int, and is sent on that same connection. For a message whose
            // lengthWithNull is 3, the length byte is 7.
            PooledBuffer packet = PooledBuffer.create(Definition.messagePacket, connection.cipher, 16711935);
            // The length byte covers the string, its terminator and the four-byte value. Strings long
            // enough to overflow a byte are not checked for.
            packet.buffer.writeByte(4 + LinkedQueue.lengthWithNull(message, -2106006009), 176062185);
            packet.buffer.writeString(message, -1687321385);
            packet.buffer.writeInt(value, 868520951);
            connection.send(packet, -1710462540);
        } catch (RuntimeException e) {
            throw ColourTables.wrapException(e, "ub.mv(" + ')');
        }
    }

}
