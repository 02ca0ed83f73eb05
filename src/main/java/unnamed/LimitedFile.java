/*
 * Wraps a RandomAccessFile so that writes cannot pass a byte limit set at construction, and keeps
 * a running count of the current offset. That count is kept in the same encoded form as the limit.
 * Reads and writes advance the count, and the seek variants reset it. Once closed, the file field
 * is null and stays so. The class also holds two static routines: one pops a script int into an
 * actor field, and one tests the scene's tile flags on and along a line between two tiles before
 * calling RoofHider.hideFrom.
 */
package unnamed;

import java.io.EOFException;
import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;

public final class LimitedFile {
    // limit and position are stored multiplied by fixed constants; reads multiply by the inverse
    final long limit;
    /**
     * Null once any close path has run; each close path checks it first. Reads, writes, seeks or
     * length calls after that hit a null reference.
     */
    RandomAccessFile file;
    /**
     * Offset that the next read or write will use, advanced only by successful reads and writes.
     * The write limit check compares against it, so a seek that bypasses these methods would
     * desynchronise it.
     */
    long position;

    /**
     * Moves the file pointer and records the same offset in encoded form. seekTo, moveTo and
     * setPosition are identical, and seekChecked also wraps runtime exceptions.
     */
    final void seek(long newPosition) throws IOException {
        this.file.seek(newPosition);
        this.position = 2523691259215588497L * newPosition;
    }

    final void seekTo(long newPosition) throws IOException {
        this.file.seek(newPosition);
        this.position = 2523691259215588497L * newPosition;
    }

    /**
     * Refuses a write that would end past the limit. For example, with limit 100 and position 98,
     * a length of 5 gives 103 > 100, so the method writes a single byte at offset 100 and throws
     * EOFException without writing the buffer. A length of 2 ends exactly at 100 and is allowed.
     */
    public final void writeBytes(byte[] buffer, int offset, int length, byte b) throws IOException {
        try {
            if (length + -7940257685608098703L * this.position > -4048362436993379387L * this.limit) {
                this.file.seek(-4048362436993379387L * this.limit);
                // Because of this write, the file pointer ends one byte past the limit while the
                // recorded position stays unchanged until the next seek.
                this.file.write(1);
                throw new EOFException();
            }
            this.file.write(buffer, offset, length);
            // Runs only after the write returns, so an IOException from the write leaves the
            // position as it was.
            this.position += 2523691259215588497L * length;
        } catch (RuntimeException e) {
            // Runtime exceptions go through ColourTables.wrapException with a tag and the result
            // is thrown. IOExceptions pass through unwrapped.
            throw ColourTables.wrapException(e, "xu.c(" + ')');
        }
    }

    /**
     * Passing -1 as the limit means no limit. An existing file longer than the limit is deleted
     * before opening, so a writable mode starts with it empty.
     */
    public LimitedFile(File file, String s, long limit) throws IOException {
        try {
            if (-1L == limit) {
                limit = Long.MAX_VALUE;
            }

            if (file.length() > limit) {
                file.delete();
            }

            this.file = new RandomAccessFile(file, s);
            this.limit = 4940177064336192269L * limit;
            this.position = 0L;
            // Reads the first byte. In any mode other than "r", a non-empty file has that byte
            // written back unchanged at offset 0. An empty file reads -1 and is left alone.
            int read = this.file.read();
            if (-1 != read && !s.equals("r")) {
                this.file.seek(0L);
                this.file.write(read);
            }

            // The read or write above moved the pointer to 1, so it is put back to 0 to agree with
            // the zero position.
            this.file.seek(0L);
        } catch (RuntimeException e) {
            throw ColourTables.wrapException(e, "xu.<init>(" + ')');
        }
    }

    /**
     * Reports the file's current length, not the tracked position. size() returns the same value
     * without wrapping exceptions.
     */
    public final long getLength(int b) throws IOException {
        try {
            return this.file.length();
        } catch (RuntimeException e) {
            throw ColourTables.wrapException(e, "xu.j(" + ')');
        }
    }

    /**
     * Returns the byte count, or -1 at end of file. Only a positive count advances the position,
     * so -1 and 0 leave it as is. Reads are not checked against the limit.
     */
    public final int readBytes(byte[] buffer, int offset, int length, byte b) throws IOException {
        try {
            int read = this.file.read(buffer, offset, length);
            if (read > 0) {
                this.position += read * 2523691259215588497L;
            }

            return read;
        } catch (RuntimeException e) {
            throw ColourTables.wrapException(e, "xu.l(" + ')');
        }
    }

    @Override
    protected void finalize() throws Throwable {
        try {
            if (null != this.file) {
                System.out.println("");
                this.close((byte)51);
            }

        } catch (RuntimeException e) {
            throw ColourTables.wrapException(e, "xu.finalize(" + ')');
        }
    }

    /**
     * Nulling the field after closing makes repeated calls do nothing. closeFile does the same
     * without wrapping runtime exceptions.
     */
    public final void close(byte b) throws IOException {
        try {
            if (this.file != null) {
                this.file.close();
                this.file = null;
            }

        } catch (RuntimeException e) {
            throw ColourTables.wrapException(e, "xu.k(" + ')');
        }
    }

    void dispose() throws Throwable {
        if (null != this.file) {
            System.out.println("");
            this.close((byte)28);
        }

    }

    void release() throws Throwable {
        if (null != this.file) {
            System.out.println("");
            this.close((byte)109);
        }

    }

    void cleanup() throws Throwable {
        if (null != this.file) {
            System.out.println("");
            this.close((byte)71);
        }

    }

    final void moveTo(long newPosition) throws IOException {
        this.file.seek(newPosition);
        this.position = 2523691259215588497L * newPosition;
    }

    /**
     * Same limit check and position update as the wrapped writeBytes, but runtime exceptions
     * propagate as they are. writeData is identical.
     */
    public final void writeBytes(byte[] buffer, int offset, int length) throws IOException {
        if (length + -7940257685608098703L * this.position > -4048362436993379387L * this.limit) {
            this.file.seek(-4048362436993379387L * this.limit);
            this.file.write(1);
            throw new EOFException();
        } else {
            this.file.write(buffer, offset, length);
            this.position += 2523691259215588497L * length;
        }
    }

    void shutdown() throws Throwable {
        if (null != this.file) {
            System.out.println("");
            this.close((byte)113);
        }

    }

    final void setPosition(long newPosition) throws IOException {
        this.file.seek(newPosition);
        this.position = 2523691259215588497L * newPosition;
    }

    public final void writeData(byte[] buffer, int offset, int length) throws IOException {
        if (length + -7940257685608098703L * this.position > -4048362436993379387L * this.limit) {
            this.file.seek(-4048362436993379387L * this.limit);
            this.file.write(1);
            throw new EOFException();
        } else {
            this.file.write(buffer, offset, length);
            this.position += 2523691259215588497L * length;
        }
    }

    final void seekChecked(long newPosition) throws IOException {
        try {
            this.file.seek(newPosition);
            this.position = 2523691259215588497L * newPosition;
        } catch (RuntimeException e) {
            throw ColourTables.wrapException(e, "xu.m(" + ')');
        }
    }

    public final void closeFile() throws IOException {
        if (this.file != null) {
            this.file.close();
            this.file = null;
        }

    }

    public final long size() throws IOException {
        return this.file.length();
    }

    /**
     * Unwrapped twin of the four-argument readBytes, with the same rule that only a positive count
     * moves the position.
     */
    public final int readBytes(byte[] buffer, int offset, int length) throws IOException {
        int read = this.file.read(buffer, offset, length);
        if (read > 0) {
            this.position += 2523691259215588497L * read;
        }

        return read;
    }

    /**
     * Lowers the script's int stack counter first, then uses the encoded result as the index. The
     * popped value is stored, multiplied by a constant, in the actor's dragThreshold.
     */
    static final void setActorValue(Actor actor, ActorFlags actorFlags, ScriptState state, int b) {
        try {
            actor.dragThreshold = 1397007981 * state.intValues[(state.intSpCounter -= 1736754263) * 1482319719];
        } catch (RuntimeException e) {
            throw ColourTables.wrapException(e, "xu.io(" + ')');
        }
    }

    static final void updateRoofs(int b) {
        try {
            // Only roof option value 2 does anything. Any other setting returns before a single
            // tile cycle is touched.
            if (ToggleMessage.sharedSettings.roofOption.getValue((byte)-2) != 2) {
                return;
            }

            byte[][][] tileCycles = client.worldView.getTileCycles(-1218485036);
            // One column per call is stamped on all four planes, with column = cycle % sizeX. For
            // example, with sizeX 104, a cycle of 210 gives column 2, so successive cycles sweep
            // across the scene's columns.
            byte cycleMark = (byte)(client.cycle * 485246749 - 4 & 0xff);
            int column = client.cycle % client.worldView.getSizeX(-1928116772);
            for (int plane = 0; plane < 4; ++plane) {
                for (int y = 0; y < client.worldView.getSizeY(1732729366); ++y) {
                    tileCycles[plane][column][y] = cycleMark;
                }
            }

            // On plane 3, the highest of the four looped above, only the column stamp happens.
            if (993680393 * PlaneState.plane == 3) {
                return;
            }

            // Resets both entries of the bound and offset arrays to their starting sentinels
            // (±1,000,000 and 0) before any roof test.
            for (int i = 0; i < 2; ++i) {
                client.upperBounds[i] = -1000000;
                client.lowerBounds[i] = 1000000;
                client.startOffsets[i] = 0;
                client.limitValues[i] = 1000000;
                client.endOffsets[i] = 0;
            }

            Position rawPosition = ClientGlobals.localPlayer.getLocation().position;
            CollisionMap2 collision = client.worldView.getTileFlags((byte)-20);
            SceneManager worldMapData = client.worldView;
            // When switchDepth is neither 3 nor 4 and focusX is -1, only the camera's own tile is
            // tested. A shift by 9 turns scene units into tiles, so a camera x of 5200 lies on
            // tile 10. The roof is hidden with mode 1 if the camera is less than 3200 units above
            // the ground and that tile has flag bit 4.
            if (3 != 115241065 * EnumKind.switchDepth && 4 != 115241065 * EnumKind.switchDepth && -1 == 1163043607 * ViewState.focusX) {
                if (MapUtil.getGroundHeight(133333741 * ScrollState.cameraX, -271636831 * PitchState.cameraY, 993680393 * PlaneState.plane, 1348838607) - -781800491 * Console.pendingCount < 3200
                        && (collision.flags[PlaneState.plane * 993680393][133333741 * ScrollState.cameraX >> 9][-271636831 * PitchState.cameraY >> 9] & 4) != 0) {
                    RoofHider.hideFrom(worldMapData.scene, 1, ScrollState.cameraX * 133333741 >> 9, PitchState.cameraY * -271636831 >> 9, false, -2112680038);
                }
            } else {
                SceneOffset offset = client.worldView.getBase((byte)1);
                int startSceneX;
                int startSceneY;
                // Picks the start point in scene units: the camera view's scene position for depth
                // 4, the local player's location for depth 3, and the focus point otherwise.
                if (115241065 * EnumKind.switchDepth == 4) {
                    Position scenePos = IntLookup.camera.getView((byte)1).getScenePosition((byte)91);
                    // A NaN coordinate means the view has no usable position, so nothing is
                    // hidden.
                    if (Float.isNaN(scenePos.x)) {
                        return;
                    }

                    // Subtracts the scene base, shifted into units, so the start becomes
                    // scene-relative. A start outside the flag grid returns.
                    startSceneX = (int)scenePos.x - (127679513 * offset.x << 9);
                    startSceneY = (int)scenePos.z - (468558693 * offset.y << 9);
                    if (startSceneX < 0 || startSceneY < 0 || startSceneX >> 9 >= collision.flags[993680393 * PlaneState.plane].length
                            || startSceneY >> 9 >= collision.flags[PlaneState.plane * 993680393][startSceneX >> 9].length) {
                        return;
                    }
                } else if (115241065 * EnumKind.switchDepth == 3) {
                    startSceneX = (int)rawPosition.x;
                    startSceneY = (int)rawPosition.z;
                } else {
                    startSceneX = 1163043607 * ViewState.focusX;
                    startSceneY = CameraState.focusY * -703473271;
                }

                // A flagged start tile is hidden with mode 0, and no line is walked.
                if ((collision.flags[PlaneState.plane * 993680393][startSceneX >> 9][startSceneY >> 9] & 4) != 0) {
                    RoofHider.hideFrom(worldMapData.scene, 0, startSceneX >> 9, startSceneY >> 9, false, -1059931813);
                    return;
                }

                int tileX;
                int tileY;
                if (4 == 115241065 * EnumKind.switchDepth) {
                    // Picks the tile to walk from: the camera anchor converted to tiles and offset
                    // for depth 4, otherwise the camera's own tile.
                    Position tilePos = IntLookup.camera.getAnchor(2086450049).getTilePosition(-1982081827);
                    tileX = ((int)tilePos.x >> 9) - offset.x * 127679513;
                    tileY = ((int)tilePos.z >> 9) - offset.y * 468558693;
                    if (tileX < 0 || tileY < 0 || tileX >= collision.flags[993680393 * PlaneState.plane].length
                            || tileY >= collision.flags[993680393 * PlaneState.plane][tileX].length) {
                        return;
                    }
                } else {
                    tileX = 133333741 * ScrollState.cameraX >> 9;
                    tileY = PitchState.cameraY * -271636831 >> 9;
                }

                int targetX = startSceneX >> 9;
                int targetY = startSceneY >> 9;
                // On a bridge tile the walk is skipped. The tile is hidden only when pendingCount
                // reaches the ground height on plane 3 under the camera.
                if (collision.isBridge(tileX, tileY, -1994651959)) {
                    int height = MapUtil.getGroundHeight(133333741 * ScrollState.cameraX, PitchState.cameraY * -271636831, 3, 399660685);
                    if (-781800491 * Console.pendingCount >= height) {
                        RoofHider.hideFrom(worldMapData.scene, 1, tileX, tileY, false, 221240698);
                    }
                    return;
                }

                // The line is walked only while sessionCounter decodes below 2560.
                if (GameStateTask.sessionCounter * -1323229803 < 2560) {
                    int dx;
                    if (targetX > tileX) {
                        dx = targetX - tileX;
                    } else {
                        dx = tileX - targetX;
                    }

                    int dy;
                    if (targetY > tileY) {
                        dy = targetY - tileY;
                    } else {
                        dy = tileY - targetY;
                    }

                    // Equal tiles, or a distance reaching the scene size, are reported through
                    // Context.reportError with both tiles and the base, except for depth 4, and
                    // then nothing is hidden.
                    if (0 == dx && dy == 0 || dx <= -client.worldView.getSizeX(-1403452066) || dx >= client.worldView.getSizeX(-2022312558)
                            || dy <= -client.worldView.getSizeY(2056732470) || dy >= client.worldView.getSizeY(1828663954)) {
                        if (4 != 115241065 * EnumKind.switchDepth) {
                            Context.reportError(tileX + TextConstants.separator + tileY + " " + targetX + TextConstants.separator + targetY + " " + 127679513 * offset.x + TextConstants.separator + 468558693 * offset.y,
                                    new RuntimeException(), -463128219);
                        }
                        return;
                    }

                    // walk the line from the start tile to the target tile in 16.16 fixed point,
                    // hiding roofs found on it or right beside it
                    if (dx > dy) {
                        // The step is the y change per x tile in 16.16, and starting at half a
                        // tile rounds y to the nearest tile. With dx 4 and dy 1 the step is 16384:
                        // the fraction goes 49152 then 65536, so y moves once, after the second x
                        // step.
                        int step = 65536 * dy / dx;
                        int fraction = 32768;
                        while (targetX != tileX) {
                            if (tileX < targetX) {
                                ++tileX;
                            } else if (tileX > targetX) {
                                --tileX;
                            }

                            // Tests the tile just reached and its two y neighbours, with bounds
                            // guards. The first flagged one is hidden and ends the method.
                            if ((collision.flags[PlaneState.plane * 993680393][tileX][tileY] & 4) != 0) {
                                RoofHider.hideFrom(worldMapData.scene, 1, tileX, tileY, false, 197411423);
                                return;
                            }

                            if (tileY + 1 < collision.flags[PlaneState.plane * 993680393][tileX].length
                                    && (collision.flags[PlaneState.plane * 993680393][tileX][tileY + 1] & 4) != 0) {
                                RoofHider.hideFrom(worldMapData.scene, 1, tileX, tileY + 1, false, -1264701884);
                                return;
                            }

                            if (tileY > 0 && (collision.flags[993680393 * PlaneState.plane][tileX][tileY - 1] & 4) != 0) {
                                RoofHider.hideFrom(worldMapData.scene, 1, tileX, tileY - 1, false, -1063477730);
                                return;
                            }

                            fraction += step;
                            if (fraction >= 65536) {
                                fraction -= 65536;
                                // After y moves, only the neighbour further along the direction of
                                // travel is tested. On the way down, the decrement sits inside the
                                // condition, and the test is skipped once tileY reaches 0.
                                if (tileY < targetY) {
                                    ++tileY;
                                    if (tileY + 1 < collision.flags[PlaneState.plane * 993680393][tileX].length
                                            && 0 != (collision.flags[993680393 * PlaneState.plane][tileX][1 + tileY] & 4)) {
                                        RoofHider.hideFrom(worldMapData.scene, 1, tileX, 1 + tileY, false, 232714827);
                                        return;
                                    }
                                } else if (tileY > targetY && --tileY > 0 && 0 != (collision.flags[993680393 * PlaneState.plane][tileX][tileY - 1] & 4)) {
                                    RoofHider.hideFrom(worldMapData.scene, 1, tileX, tileY - 1, false, -174917168);
                                    return;
                                }
                            }
                        }
                        // Reaching the target with no flagged tile hides nothing.
                        return;
                    }

                    // Mirror of the loop above with the axes swapped. dy is at least 1 here,
                    // because two zero distances already returned.
                    int step = 65536 * dx / dy;
                    int fraction = 32768;
                    while (tileY != targetY) {
                        if (tileY < targetY) {
                            ++tileY;
                        } else if (tileY > targetY) {
                            --tileY;
                        }

                        if ((collision.flags[993680393 * PlaneState.plane][tileX][tileY] & 4) != 0) {
                            RoofHider.hideFrom(worldMapData.scene, 1, tileX, tileY, false, -1452930202);
                            return;
                        }

                        if (1 + tileX < collision.flags[993680393 * PlaneState.plane].length
                                && (collision.flags[993680393 * PlaneState.plane][tileX + 1][tileY] & 4) != 0) {
                            RoofHider.hideFrom(worldMapData.scene, 1, tileX + 1, tileY, false, -488799317);
                            return;
                        }

                        if (tileX > 0 && (collision.flags[PlaneState.plane * 993680393][tileX - 1][tileY] & 4) != 0) {
                            RoofHider.hideFrom(worldMapData.scene, 1, tileX - 1, tileY, false, 217102265);
                            return;
                        }

                        fraction += step;
                        if (fraction >= 65536) {
                            fraction -= 65536;
                            // After x moves, only the next column along the travel direction is
                            // tested, with the same in-condition decrement and zero guard as the y
                            // case.
                            if (tileX < targetX) {
                                ++tileX;
                                if (tileX + 1 < collision.flags[993680393 * PlaneState.plane].length
                                        && 0 != (collision.flags[PlaneState.plane * 993680393][1 + tileX][tileY] & 4)) {
                                    RoofHider.hideFrom(worldMapData.scene, 1, 1 + tileX, tileY, false, -630280489);
                                    return;
                                }
                            } else if (tileX > targetX && --tileX > 0 && 0 != (collision.flags[PlaneState.plane * 993680393][tileX - 1][tileY] & 4)) {
                                RoofHider.hideFrom(worldMapData.scene, 1, tileX - 1, tileY, false, -1722611514);
                                return;
                            }
                        }
                    }
                    return;
                }
            }
        } catch (RuntimeException e) {
            throw ColourTables.wrapException(e, "xu.ip(" + ')');
        }
    }

    /** The name the wrappers call {@link #setActorValue} by. */
    static final void readFieldValue(Actor actor, ActorFlags flags, ScriptState state, int dummy) {
        // Forwards the actor, flags and state, always passing 0 for the trailing int.
        setActorValue(actor, flags, state, 0);
    }
}
