/*
 * Holds a per-plane grid of tile flag bytes, indexed flags[plane][x][y], and answers bit tests on
 * it. The bounds-checked queries test bit 2 on plane 1 or plane 3 and return false for coordinates
 * outside the grid. isReachableFrom and the canMove methods skip bounds checks and combine three
 * rules: bit 2 on plane 0, bit 16 on the queried plane, and the plane adjustment from
 * getEffectivePlane. resetAll and clear zero every byte. The static methods are script handlers
 * that pop or push values on a ScriptState stack or build an outgoing message, and they touch no
 * grid state.
 */
package unnamed;

public class CollisionMap2 {
    static final int TILE_SIZE = 16;
    public static final int FLAG_BLOCKED = 2;
    public static final int FLAG_BRIDGE = 4;
    public static final int FLAG_ROOF = 8;
    /**
     * Same bit value as FLAG_BLOCKED and FLAG_PASSABLE; the methods below test literal masks
     * rather than these names.
     */
    static final int FLAG_OCCUPIED = 2;
    static final int FLAG_PASSABLE = 2;
    public static SceneContext sharedRenderer;
    /**
     * Allocated rectangular by the constructor; the loops in resetAll and clear rely on every
     * plane having the width and height of plane 0.
     */
    public byte[][][] flags;

    /**
     * flags[3] is read whenever x and y are non-negative, so the grid needs at least four planes;
     * out-of-range x or y returns false. Exceptions are not wrapped here, unlike
     * isBlockedLayer3Checked.
     */
    public boolean isBlockedLayer3(int x, int y) {
        return x >= 0 && y >= 0 && x < this.flags[3].length && y < this.flags[3][x].length ? (this.flags[3][x][y] & 2) != 0 : false;
    }

    /**
     * Zeroes all flag bytes; any RuntimeException is rethrown through ColourTables.wrapException
     * with a tag naming this method.
     */
    public void resetAll(int dummy) {
        try {
            for (int plane = 0; plane < this.flags.length; ++plane) {
                for (int x = 0; x < this.flags[0].length; ++x) {
                    for (int y = 0; y < this.flags[0][0].length; ++y) {
                        this.flags[plane][x][y] = 0;
                    }
                }
            }

        } catch (RuntimeException e) {
            throw ColourTables.wrapException(e, "ny.m(" + ')');
        }
    }

    /**
     * Same zeroing as resetAll, without exception wrapping.
     */
    public void clear() {
        for (int plane = 0; plane < this.flags.length; ++plane) {
            for (int x = 0; x < this.flags[0].length; ++x) {
                for (int y = 0; y < this.flags[0][0].length; ++y) {
                    this.flags[plane][x][y] = 0;
                }
            }
        }
    }

    /**
     * Tests bit 2 on plane 1; for example flags[1][4][5] = 3 gives true because 3 & 2 = 2, while a
     * negative x or an x one past the plane width gives false instead of throwing.
     */
    public boolean isBlockedLayer1(int x, int y, int dummy) {
        try {
            if (x < 0 || y < 0 || x >= this.flags[1].length || y >= this.flags[1][x].length) {
                return false;
            }
            return 0 != (flags[1][x][y] & 2);
        } catch (RuntimeException e) {
            throw ColourTables.wrapException(e, "ny.k(" + ')');
        }
    }

    /** Whether the tile is a bridge: plane 1 above it is walked on as plane 0. */
    public boolean isBridge(int x, int y, int dummy) {
        return isBlockedLayer1(x, y, dummy);
    }

    /**
     * isRaised and hasFlag, like isBridge, return exactly what isBlockedLayer1 returns for the
     * same arguments.
     */
    public boolean isRaised(int x, int y, int dummy) {
        return isBlockedLayer1(x, y, dummy);
    }

    public boolean hasFlag(int x, int y, int dummy) {
        return isBlockedLayer1(x, y, dummy);
    }

    /**
     * Forwards unchanged to isReachableFrom.
     */
    public boolean check(int targetPlane, int plane, int x, int y, int dummy) {
        return isReachableFrom(targetPlane, plane, x, y, dummy);
    }

    /**
     * Order matters: bit 2 on plane 0 wins first, then bit 16 on the given plane blocks, and only
     * then is the adjusted plane compared with targetPlane. Example: plane 2, flags[0][x][y] = 0,
     * flags[2][x][y] = 0, flags[1][x][y] = 2 gives adjusted plane 1, so targetPlane 1 returns
     * true. No bound checks: out-of-range indices throw and are rethrown wrapped.
     */
    public boolean isReachableFrom(int targetPlane, int plane, int x, int y, int dummy) {
        try {
            if ((flags[0][x][y] & 2) != 0) {
                return true;
            }

            if (0 != (flags[plane][x][y] & 0x10)) {
                return false;
            }

            int refined = this.getEffectivePlane(plane, x, y, (byte) -47);
            return refined == targetPlane;
        } catch (RuntimeException e) {
            throw ColourTables.wrapException(e, "ny.j(" + ')');
        }
    }

    /**
     * Bit 8 on the given plane forces plane 0 ahead of the plane-1 rule; otherwise bit 2 on plane
     * 1 lowers any plane above 0 by one, so plane 3 becomes 2, and plane 0 is never lowered.
     */
    int getEffectivePlane(int plane, int x, int y, byte dummy) {
        try {
            if ((flags[plane][x][y] & 8) != 0) {
                return 0;
            }

            if (plane > 0 && 0 != (flags[1][x][y] & 2)) {
                return plane - 1;
            }

            return plane;
        } catch (RuntimeException e) {
            throw ColourTables.wrapException(e, "ny.l(" + ')');
        }
    }

    /**
     * Same test as isBlockedLayer3, but exceptions, such as one from a grid with fewer than four
     * planes, are rethrown through ColourTables.wrapException.
     */
    public boolean isBlockedLayer3Checked(int x, int y, int dummy) {
        try {
            if (x >= 0 && y >= 0 && x < this.flags[3].length && y < this.flags[3][x].length) {
                return (flags[3][x][y] & 2) != 0;
            }
            return false;
        } catch (RuntimeException e) {
            throw ColourTables.wrapException(e, "ny.c(" + ')');
        }
    }

    /**
     * isWalkableLayer1 and the two variants below compute the same bit-2 test on plane 1 as
     * isBlockedLayer1, without wrapping exceptions.
     */
    public boolean isWalkableLayer1(int x, int y) {
        return x >= 0 && y >= 0 && x < this.flags[1].length && y < this.flags[1][x].length ? 0 != (this.flags[1][x][y] & 2) : false;
    }

    public boolean isWalkableLayer1Alt(int x, int y) {
        return x >= 0 && y >= 0 && x < this.flags[1].length && y < this.flags[1][x].length ? 0 != (this.flags[1][x][y] & 2) : false;
    }

    public boolean isWalkableLayer1Other(int x, int y) {
        return x >= 0 && y >= 0 && x < this.flags[1].length && y < this.flags[1][x].length ? 0 != (this.flags[1][x][y] & 2) : false;
    }

    /**
     * Every plane gets the same width and height; a negative size raises
     * NegativeArraySizeException, which is rethrown wrapped.
     */
    public CollisionMap2(int planes, int width, int height) {
        try {
            this.flags = new byte[planes][width][height];
        } catch (RuntimeException e) {
            throw ColourTables.wrapException(e, "ny.<init>(" + ')');
        }
    }

    /**
     * canMoveNorth, canMoveEast and canMoveSouth apply the identical three-step rule of
     * isReachableFrom; none of them uses a direction, and none wraps exceptions.
     */
    public boolean canMoveNorth(int targetPlane, int plane, int x, int y) {
        if ((this.flags[0][x][y] & 2) != 0) {
            return true;
        } else if (0 != (this.flags[plane][x][y] & 16)) {
            return false;
        } else {
            int refined = this.getEffectivePlane(plane, x, y, (byte) -123);
            return refined == targetPlane;
        }
    }

    public boolean canMoveEast(int targetPlane, int plane, int x, int y) {
        if ((this.flags[0][x][y] & 2) != 0) {
            return true;
        } else if (0 != (this.flags[plane][x][y] & 16)) {
            return false;
        } else {
            int refined = this.getEffectivePlane(plane, x, y, (byte) -60);
            return refined == targetPlane;
        }
    }

    public boolean canMoveSouth(int targetPlane, int plane, int x, int y) {
        if ((this.flags[0][x][y] & 2) != 0) {
            return true;
        } else if (0 != (this.flags[plane][x][y] & 16)) {
            return false;
        } else {
            int refined = this.getEffectivePlane(plane, x, y, (byte) -35);
            return refined == targetPlane;
        }
    }

    /**
     * Same plane adjustment as getEffectivePlane, without exception wrapping.
     */
    int getAdjustedPlane(int plane, int x, int y) {
        if ((flags[plane][x][y] & 8) != 0) {
            return 0;
        }

        if (plane > 0 && 0 != (flags[1][x][y] & 2)) {
            return plane - 1;
        }

        return plane;
    }

    /**
     * Pops an index and pushes one int: the world value of that friends entry when listState reads
     * as 2 and the index is below friendCount, otherwise 0.
     */
    static final void pushNpcSettingValue(ScriptState state, int dummy) {
        try {
            int npcIndex = state.intValues[(state.intSpCounter -= 1736754263) * 1482319719];
            if (2 == client.listState * -2020075851 && npcIndex < 1557840217 * client.friendCount) {
                state.intValues[(state.intSpCounter += 1736754263) * 1482319719 - 1] = client.friends[npcIndex].world * 1337402161;
            } else {
                state.intValues[(state.intSpCounter += 1736754263) * 1482319719 - 1] = 0;
            }
        } catch (RuntimeException e) {
            throw ColourTables.wrapException(e, "ny.xv(" + ')');
        }
    }

    /**
     * Builds one message for the active interface: a leading byte 0, then byte 1, the type id as a
     * short, and the type's values. writeLength then receives the number of bytes written after
     * the leading byte, because start is taken after that byte is written.
     */
    static final void sendInterfacePacket(ScriptState state, int dummy) {
        try {
            SlotCache target = ComponentTree.getActiveInterface(-1158635959);
            PooledBuffer message = PooledBuffer.create(Definition.fontId, target.cipher, 16711935);
            message.buffer.writeByte(0, 1176038762);
            int start = 421967667 * message.buffer.position;
            message.buffer.writeByte(1, -1777153472);
            message.buffer.writeShort(state.typeState.typeId * -1422545021, -484048531);
            state.typeState.type.applyValues(message.buffer, state.typeState.values, 56142522);
            message.buffer.writeLength(421967667 * message.buffer.position - start, 1610854123);
            target.send(message, -1517345137);
        } catch (RuntimeException e) {
            throw ColourTables.wrapException(e, "ny.aee(" + ')');
        }
    }

    /**
     * Pushes client.worldFlag as 1 or 0.
     */
    static final void pushWorldFlag(ScriptState state, byte dummy) {
        try {
            state.intValues[(state.intSpCounter += 1736754263) * 1482319719 - 1] = client.worldFlag ? 1 : 0;
        } catch (RuntimeException e) {
            throw ColourTables.wrapException(e, "ny.arz(" + ')');
        }
    }

    /**
     * Pops a slot index and stores a string into objectValues: the name of
     * ResourceCache4.sharedSlots[slot] when client.nameTable is non-null and slot is below
     * slotCount, otherwise the empty string. The null check is on nameTable, not on sharedSlots.
     */
    static final void pushServerNameOrEmpty(ScriptState state, byte dummy) {
        try {
            int slot = state.intValues[(state.intSpCounter -= 1736754263) * 1482319719];
            if (null != client.nameTable && slot < PlaneState.slotCount * -612332369) {
                state.objectValues[(state.objectSp -= 1650705371) * -290357331 - 1] = ResourceCache4.sharedSlots[slot].name;
            } else {
                state.objectValues[(state.objectSp -= 1650705371) * -290357331 - 1] = "";
            }
        } catch (RuntimeException e) {
            throw ColourTables.wrapException(e, "ny.xz(" + ')');
        }
    }
}
