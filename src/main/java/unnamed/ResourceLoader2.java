/*
 * Declares an abstract id-keyed store of byte and integer records for subclasses to implement,
 * next to two static helpers. getDefinition reads an ObjectDefinition through a shared cache,
 * fetching and parsing bytes only on a miss. applyBillboard advances a position and velocity
 * toward a target in a rotated local frame. It snaps to the target when the distance leaves the
 * allowed range or the inputs fail the checks.
 */
package unnamed;

public abstract class ResourceLoader2 {
    abstract void writeValue(int id, int value);

    abstract void seek(int id);

    abstract byte[] readRaw(int id);

    ResourceLoader2() {
        super();
        try {
            return;
        }
        catch(RuntimeException ex) {
            throw ColourTables.wrapException(ex, "mp.<init>(" + ')');
        }
    }

    abstract int readSize(int id, short unused);

    abstract int readOffset(int id);

    abstract int readCount(int id);

    abstract byte[] readBytes(int id, int value);

    abstract void flushValue(int id);

    public static ObjectDefinition getDefinition(int id, int unused) {
        try {
            // A cache hit returns the stored instance, so all callers share one object per id.
            ObjectDefinition definition = (ObjectDefinition)ObjectDefinition.cache.get(id);
            if(definition != null) {
                return definition;
            }

            byte[] data = ObjectDefinition.dataSource.fetch(0, id, -244278027);
            definition = new ObjectDefinition();
            // Missing data still yields a default definition, and that is cached too, so the fetch
            // is not repeated for that id.
            if(data != null) {
                definition.readOpcodes(new ByteBuffer2(data), id, 1785844985);
            }

            ObjectDefinition.cache.put(definition, id);
            return definition;
        }
        catch(RuntimeException ex) {
            throw ColourTables.wrapException(ex, "mp.c(" + ')');
        }
    }

    abstract FrameArchive getIndex();

    public static void applyBillboard(float factor, Position position, Quaternion rotation, Position target, Position velocity, Position scale, float damping, float maxDistance, float minDistance, int unused) {
        try {
            // When position already equals target, nothing changes, velocity included.
            if(target.sameAs(position)) {
                return;
            }

            Position origin = Position.of(0f, 0f, 0f);
            Position direction = Position.sub(target, position);
            Position local = Position.copyOf(direction);
            local.transform(rotation);
            // origin is zero, so offset equals the rotated direction, and distance is its length.
            Position offset = Position.sub(local, origin);
            float distance = offset.length();
            // The update runs only when scale.x is not positive infinity, position.x is not NaN,
            // and distance lies within minDistance to maxDistance inclusive. Anything else takes
            // the snap branch.
            if(Float.POSITIVE_INFINITY != scale.x && !Float.isNaN(position.x) && !(distance > maxDistance) && !(distance < minDistance)) {
                // The axes are the unit X, Y and Z vectors transformed by the rotation after
                // negate is called on it.
                rotation.negate();
                Position axisX = Position.of(1f, 0f, 0f);
                Position axisY = Position.of(0f, 1f, 0f);
                Position axisZ = Position.of(0f, 0f, 1f);
                axisX.transform(rotation);
                axisY.transform(rotation);
                axisZ.transform(rotation);
                // Velocity is expressed in that frame by dotting it with each axis.
                Position localVelocity = Position.copyOf(Position.of(Position.dot(axisX, velocity), Position.dot(axisY, velocity), Position.dot(axisZ, velocity)));
                Position scaledOffset = Position.of(offset.x * scale.x, offset.y * scale.y, scale.z * offset.z);
                // Adds the per-axis scaled offset times factor, then damping scales the whole
                // vector.
                localVelocity.addScaled(scaledOffset, factor);
                localVelocity.scale(damping);
                // The local components are mapped back through the same axes and stored into
                // velocity; position is then given velocity times factor through assign.
                direction = Position.scaled(axisX, localVelocity.x);
                direction.addScaled(axisY, localVelocity.y);
                direction.addScaled(axisZ, localVelocity.z);
                velocity.set(direction);
                position.assign(Position.scaled(velocity, factor));
            }
            else {
                // Out of range or invalid: snap to the target and stop
                position.set(target);
                velocity.zero();
            }
        }
        catch(RuntimeException ex) {
            throw ColourTables.wrapException(ex, "mp.m(" + ')');
        }
    }

    abstract FrameArchive openChunk(int id);
}
