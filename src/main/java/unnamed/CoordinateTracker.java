/*
 * Tracks one placed location for a config read from a buffer: tile x, y, plane and rotation, plus
 * a scene id. The setter methods first register the new coordinates with Flaggable.addLocation,
 * passing the scene id, and then store them. The flush methods re-register the stored coordinates
 * with -1 in place of the scene id. isReady and checkReady report whether the scene's definition
 * supports the config and its model files are loaded. Each int field is written with one
 * multiplier and read back with a paired one, so any new access has to use the same pairs the
 * setters and flush methods use.
 */
package unnamed;

import java.io.File;

public class CoordinateTracker {

    int plane;
    final Config3 config;
    int rotation;
    int y;
    /**
     * Set once in the constructor; when the value read back is negative, the readiness checks
     * return true without loading a definition.
     */
    final int sceneId;
    int x;
    public static Archive2 sharedQueue;

    /**
     * Passes -1 where the setters pass sceneId. flushPositionDefault and refresh make the
     * identical call.
     */
    void flushPosition() {
        Flaggable.addLocation(-1076478559 * this.x, this.y * 341479421, this.plane * 1034590867, this.config.scaleFactor * 1847644723, -1, this.config.id * -2030829961, this.rotation * -245993177, -1969709588);
    }

    /**
     * A negative sceneId counts as ready without any lookup. Otherwise readiness needs supportsType
     * plus every model file to be ready. &= does not short-circuit, so getFile runs for every id.
     * Null model ids leave only the flag check.
     */
    boolean isReady() {
        if(this.sceneId * 776055557 >= 0) {
            EntityDef def = DefinitionStoreHolder.definitionStore.loadDefinition(776055557 * this.sceneId, 577892407);
            boolean ready = def.supportsType(this.config.id * -2030829961, (byte)127);
            int[] modelIds = def.getModelIds(-1591094497);
            if(null != modelIds) {
                int[] ids = modelIds;

                for(int index = 0; index < ids.length; ++index) {
                    int modelId = ids[index];
                    ready &= ArchiveCache.sharedRenderer.getFile(modelId, (byte)-32).isReady(246176676);
                }
            }

            return ready;
        } else {
            return true;
        }
    }

    void setPosition(int x, int y, int plane, int rotation, int b) {
        try {
            // Registration happens before any field is stored, so if addLocation throws, the
            // tracker keeps its previous coordinates.
            Flaggable.addLocation(x, y, plane, this.config.scaleFactor * 1847644723, 776055557 * this.sceneId, -2030829961 * this.config.id, rotation, -2120184642);
            this.x = x * -1208687007;
            this.y = y * 508249429;
            this.plane = 1317442459 * plane;
            this.rotation = rotation * 1095233175;
        } catch (RuntimeException e) {
            throw ColourTables.wrapException(e, "es.m(" + ')');
        }
    }

    boolean checkReady(byte b) {
        try {
            if(this.sceneId * 776055557 >= 0) {
                EntityDef def = DefinitionStoreHolder.definitionStore.loadDefinition(776055557 * this.sceneId, 577892407);
                // Same steps as isReady, with runtime failures wrapped.
                boolean ready = def.supportsType(this.config.id * -2030829961, (byte)67);
                int[] modelIds = def.getModelIds(-641274264);
                if(null != modelIds) {
                    int[] ids = modelIds;

                    for(int index = 0; index < ids.length; ++index) {
                        int modelId = ids[index];
                        ready &= ArchiveCache.sharedRenderer.getFile(modelId, (byte)-64).isReady(361031406);
                    }
                }

                return ready;
            } else {
                return true;
            }
        } catch (RuntimeException e) {
            throw ColourTables.wrapException(e, "es.k(" + ')');
        }
    }

    void updatePosition(int newX, int newY, int newPlane, int newRotation) {
        // Does the same as setPosition but without wrapping failures; updateLocation and
        // setCoordinates below repeat the same body.
        Flaggable.addLocation(newX, newY, newPlane, this.config.scaleFactor * 1847644723, 776055557 * this.sceneId, -2030829961 * this.config.id, newRotation, -1334909595);
        this.x = newX * -1208687007;
        this.y = newY * 508249429;
        this.plane = newPlane * 1317442459;
        this.rotation = newRotation * 1095233175;
    }

    void updateLocation(int x, int y, int plane, int rotation) {
        Flaggable.addLocation(x, y, plane, this.config.scaleFactor * 1847644723, 776055557 * this.sceneId, -2030829961 * this.config.id, rotation, -1711313724);
        this.x = x * -1208687007;
        this.y = y * 508249429;
        this.plane = plane * 1317442459;
        this.rotation = rotation * 1095233175;
    }

    /**
     * Pushes two results, an int flag and a string path. The flag is 1 only once handlerA reports
     * finished, and a finished handler with no selected file still yields 1 with an empty path.
     */
    static final void getFilePathOrEmpty(ScriptState r, int i) {
        try {
            int selected = 0;
            String path = "";
            if(null != r.handlerA && r.handlerA.isFinished(1961432340)) {
                File file = r.handlerA.getSelectedFile(-498776303);
                if(null != file) {
                    path = file.getPath();
                    if(null == path) {
                        path = "";
                    }
                }

                selected = 1;
                // Clearing the handler means the result is reported once; the next call pushes 0
                // and an empty path until a new handler is set.
                r.handlerA = null;
            }

            // Raises the int stack counter and writes the flag into the slot just below it.
            r.intValues[(r.intSpCounter += 1736754263) * 1482319719 - 1] = selected != 0?1:0;
            r.objectValues[(r.objectSp -= 1650705371) * -290357331 - 1] = path;
        } catch (RuntimeException e) {
            throw ColourTables.wrapException(e, "es.aiw(" + ')');
        }
    }

    CoordinateTracker(ByteBuffer2 buffer) {
        try {
            // Reads an unsigned byte and then an unsigned short, in that order, so the buffer must
            // hold the scene id before the config code.
            this.sceneId = buffer.readUnsignedByte((byte)-98) * 1380018637;
            // The code found by findByCode must resolve to a Config3; any other type throws
            // ClassCastException, which is wrapped.
            this.config = (Config3)VarCondition.findByCode(ModelLoader4.getTypes(-9533908), buffer.readUnsignedShort((byte)-48), 441019860);
        } catch (RuntimeException e) {
            throw ColourTables.wrapException(e, "es.<init>(" + ')');
        }
    }

    void setCoordinates(int x, int y, int plane, int rotation) {
        Flaggable.addLocation(x, y, plane, this.config.scaleFactor * 1847644723, 776055557 * this.sceneId, -2030829961 * this.config.id, rotation, -2085447933);
        this.x = x * -1208687007;
        this.y = y * 508249429;
        this.plane = plane * 1317442459;
        this.rotation = rotation * 1095233175;
    }

    void flushPositionDefault() {
        Flaggable.addLocation(-1076478559 * this.x, this.y * 341479421, this.plane * 1034590867, this.config.scaleFactor * 1847644723, -1, this.config.id * -2030829961, this.rotation * -245993177, -1947507324);
    }

    void refresh(int i) {
        try {
            // Repeats flushPosition's call with runtime failures wrapped.
            Flaggable.addLocation(-1076478559 * this.x, this.y * 341479421, this.plane * 1034590867, this.config.scaleFactor * 1847644723, -1, this.config.id * -2030829961, this.rotation * -245993177, -1679463966);
        } catch (RuntimeException e) {
            throw ColourTables.wrapException(e, "es.c(" + ')');
        }
    }

    /**
     * Moves the tracked location to the tile (x, y) on plane with the given rotation, as setPosition
     * does; ObjectTransform passes the rotation first.
     */
    void transform(int rotation, int x, int y, int plane, int dummy) {
        setPosition(x, y, plane, rotation, dummy);
    }
}
