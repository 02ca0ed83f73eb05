/*
 * A widget that launches a MovingEntity from a source to a target. Each end is either a fixed tile
 * point or an actor from GameLogic.cacheEntries, chosen by the constructor's two side flags.
 * update and draw do identical work: they resolve both ends, build the MovingEntity from the
 * sprite, height, timing and scale fields, aim it with setTarget, and append it to
 * client.effectQueue. isInteractive, isReady, isEnabled and canFocus all report whether the effect
 * definition and its model are loaded. interpolate is a separate static cosine-eased blend.
 */
package unnamed;

public class SceneObjectRender extends Widget {

    final int sourceX;
    static final int FLAG_ONE = 1;
    final int frameSpeed;
    final int modelIndex;
    final int targetX;
    final int sourceY;
    final int height;
    final int targetModel;
    static final int FLAG_ZERO = 0;
    final int targetY;
    final int width;
    final int depth;
    final int rotation;
    final int spriteId;
    final int scale;

    public static ArchiveCache fontCache;

    @Override
    public void update(int deltaTicks) {
        try {
            int srcX;
            int srcY;
            int srcZ;
            // A non-negative sourceX selects a fixed tile point; otherwise the source is the actor
            // at modelIndex in GameLogic.cacheEntries.
            if (-1213452779 * sourceX >= 0) {
                srcX = 256 + sourceX * 1482435072;
                srcY = 256 + 1512622592 * sourceY;
                srcZ = 1807334301 * depth;
            } else {
                PanelHost src = GameLogic.cacheEntries[202617267 * modelIndex].getActor(-1803708829);
                Position srcPosition = src.getPlacement().position;
                srcX = (int) srcPosition.x;
                // The actor's position.z supplies the second ground coordinate, so srcY lies on
                // the scene's z axis and is not a height.
                srcY = (int) srcPosition.z;
                // The source actor's plane is passed as both level arguments of MovingEntity.
                srcZ = src.plane;
            }

            int dstX;
            int dstY;
            if (-2087956937 * targetX >= 0) {
                dstX = 256 + targetX * 412904960;
                dstY = 256 + targetY * 776012288;
            } else {
                PanelHost dst = GameLogic.cacheEntries[-376121007 * targetModel].getActor(-1096776525);
                Position dstPosition = dst.getPlacement().position;
                dstX = (int) dstPosition.x;
                dstY = (int) dstPosition.z;
                // A negative srcZ falls back to the target actor's plane. With a fixed target
                // point this fallback does not happen.
                if (srcZ < 0) {
                    srcZ = dst.plane;
                }
            }

            // Scale, height and width are each multiplied by 4 before use; for example, a decoded
            // scale of 16 is passed as 64.
            int scale = 4 * (-472745521 * this.scale);
            MovingEntity graphic = new MovingEntity(client.sceneManager.getScene(-1558949528), -876365921 * spriteId, srcZ, srcZ, srcX, srcY, 4 * (height * 370033335), client.cycle, client.cycle + -478324181 * rotation, this.frameSpeed * 1051864423, scale, 1 + modelIndex * 202617267, 1 + -376121007 * targetModel, 4 * (width * -1395670119), false, 0, 0);
            // setTarget receives the same client.cycle + rotation end time and the same width term
            // as the constructor, so launch and arrival timing agree.
            graphic.setTarget(dstX, dstY, 4 * (width * -1395670119), client.cycle + -478324181 * rotation, -2117643423);
            // The graphic is only queued here; nothing in this method draws it.
            client.effectQueue.addLast(new SessionHolder(graphic), (short) -25713);
        } catch (RuntimeException e) {
            throw ColourTables.wrapException(e, "ach.c(" + ')');
        }
    }

    @Override
    boolean isInteractive() {
        EffectDefinition def = ConfigRegistry.effects.get(-876365921 * spriteId, 1232200923);
        // The non-short-circuit & means the model lookup runs even when the definition is not
        // loaded.
        return def.isLoaded(839208903) & ArchiveCache.sharedRenderer.get(def.modelId * 850723107, (byte) -9).isReady(105370774);
    }

    @Override
    boolean isReady(byte dummy) {
        try {
            EffectDefinition def = ConfigRegistry.effects.get(-876365921 * spriteId, 1232200923);
            // Performs the same loaded check as isInteractive, with the exception wrapping added.
            return def.isLoaded(-737474770) & ArchiveCache.sharedRenderer.get(def.modelId * 850723107, (byte) -48).isReady(1290259496);
        } catch (RuntimeException e) {
            throw ColourTables.wrapException(e, "ach.j(" + ')');
        }
    }

    @Override
    public void draw() {
        // Does the same work as update, without the exception wrapping.
        int srcX;
        int srcY;
        int srcZ;
        if (-1213452779 * sourceX >= 0) {
            srcX = 256 + sourceX * 1482435072;
            srcY = 256 + 1512622592 * sourceY;
            srcZ = 1807334301 * depth;
        } else {
            PanelHost src = GameLogic.cacheEntries[202617267 * modelIndex].getActor(-1440600037);
            Position srcPosition = src.getPlacement().position;
            srcX = (int) srcPosition.x;
            srcY = (int) srcPosition.z;
            srcZ = src.plane;
        }

        int dstX;
        int dstY;
        if (-2087956937 * targetX >= 0) {
            dstX = 412904960 * targetX + 256;
            dstY = 256 + targetY * 776012288;
        } else {
            PanelHost dst = GameLogic.cacheEntries[-376121007 * targetModel].getActor(-1870117870);
            Position dstPosition = dst.getPlacement().position;
            dstX = (int) dstPosition.x;
            dstY = (int) dstPosition.z;
            if (srcZ < 0) {
                srcZ = dst.plane;
            }
        }

        int scale = 4 * (-472745521 * this.scale);
        MovingEntity graphic = new MovingEntity(client.sceneManager.getScene(-1132016118), -876365921 * spriteId, srcZ, srcZ, srcX, srcY, 4 * (height * 370033335), client.cycle, client.cycle + -478324181 * rotation, frameSpeed * 1051864423, scale, 1 + modelIndex * 202617267, 1 + -376121007 * targetModel, 4 * (width * -1395670119), false, 0, 0);
        graphic.setTarget(dstX, dstY, 4 * (width * -1395670119), client.cycle + -478324181 * rotation, -1984551562);
        client.effectQueue.addLast(new SessionHolder(graphic), (short) -888);
    }

    /**
     * Reads fields in this order: the source (a packed int or a short), the target (a packed int
     * or a short), depth only when both sides are tile points, then sprite id, height, width, a
     * signed short, frame speed and scale.
     */
    SceneObjectRender(ByteBuffer2 buffer, int srcModelSide, int dstModelSide) {
        super(buffer);

        try {
            // A side value of 0 means a packed tile point; any other value means an actor index
            // read as a short.
            if (0 == srcModelSide) {
                int packed = buffer.readInt((byte) 14);
                sourceX = (packed >>> 16) * 1800089917;
                sourceY = -320504467 * (packed & '\uffff');
                modelIndex = 103127685;
            } else {
                // The side that is not read gets fixed constants instead of buffer data.
                sourceX = -1800089917;
                sourceY = 320504467;
                modelIndex = -103127685 * buffer.readUnsignedShort(1162222719);
            }

            if (0 == dstModelSide) {
                int packed = buffer.readInt((byte) 71);
                targetX = 108709767 * (packed >>> 16);
                targetY = -1956044927 * (packed & '\uffff');
                targetModel = -456789937;
            } else {
                targetX = -108709767;
                targetY = 1956044927;
                targetModel = buffer.readUnsignedShort(1162222719) * 456789937;
            }

            if (srcModelSide == 0 && dstModelSide == 0) {
                // Depth is read only when both ends are tile points; otherwise a constant is
                // stored and no byte is consumed.
                depth = -1933157045 * buffer.readUnsignedByte((byte) -40);
            } else {
                depth = -1933157045;
            }

            spriteId = 1512285279 * buffer.readUnsignedShort(1162222719);
            height = -1717290233 * buffer.readUnsignedByte((byte) -11);
            width = -1400708951 * buffer.readUnsignedByte((byte) 11);
            rotation = 1093571715 * buffer.readShort(1771646547);
            frameSpeed = buffer.readUnsignedShort(1162222719) * 1242275415;
            scale = buffer.readUnsignedByte((byte) -13) * -977670865;
        } catch (RuntimeException e) {
            throw ColourTables.wrapException(e, "ach.<init>(" + ')');
        }
    }

    @Override
    boolean isEnabled() {
        EffectDefinition def = ConfigRegistry.effects.get(spriteId * -876365921, 1232200923);
        return def.isLoaded(499056631) & ArchiveCache.sharedRenderer.get(def.modelId * 850723107, (byte) -2).isReady(-47294851);
    }

    @Override
    boolean canFocus() {
        EffectDefinition def = ConfigRegistry.effects.get(-876365921 * spriteId, 1232200923);
        return def.isLoaded(-774341310) & ArchiveCache.sharedRenderer.get(def.modelId * 850723107, (byte) -65).isReady(327014135);
    }

    // Cosine-eased blend between from and to, by stepInterval / totalInterval
    static final int interpolate(int from, int to, int stepInterval, int totalInterval, int dummy) {
        try {
            // The index is stepInterval * 8192 / totalInterval; for example, step 5 of 20 gives
            // 2048. Shift binds looser than minus, so the weight is (65536 - cos) >> 1. A zero
            // totalInterval throws ArithmeticException, which the catch rewraps.
            int factor = 65536 - TrigTables.cosTable[stepInterval * 8192 / totalInterval] >> 1;
            // The factor weights to, and 65536 - factor weights from. Each product is shifted
            // right by 16 on its own, so rounding happens per term.
            return (from * (65536 - factor) >> 16) + (to * factor >> 16);
        } catch (RuntimeException e) {
            throw ColourTables.wrapException(e, "ach.p(" + ')');
        }
    }
}
