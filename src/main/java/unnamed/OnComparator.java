/*
 * Orders ScriptEntry objects by score, highest first, as a raw Comparator. Every compare variant
 * casts both arguments to ScriptEntry and defers to compareByScore, and every equality variant
 * falls back to Object identity. The class also holds static script-op helpers that push
 * modifier-key state, map coordinates and version numbers onto a ScriptState's int stack, pop a
 * window mode into the settings, and total item amounts from an IntTable.
 */
package unnamed;

import java.util.Comparator;

class OnComparator implements Comparator {

    final UpdateScheduler registry;

    OnComparator(UpdateScheduler registry) {
        this.registry = registry;
    }

    @Override
    public boolean equals(Object o) {
        try {
            // Same result as Object.equals: true only for the very same instance.
            return super.equals(o);
        } catch (RuntimeException e) {
            throw ColourTables.wrapException(e, "cg.equals(" + ')');
        }
    }

    /**
     * Descending order: the result is 1 when the second score is higher, so the first entry sorts
     * after it. Scores 3.0 and 5.0 give 1, and 5.0 and 3.0 give -1. Equal scores give 0, and so
     * does any pair where either score is NaN, since both comparisons are then false.
     */
    int compareByScore(ScriptEntry first, ScriptEntry second, int i) {
        try {
            float scoreA = first.getScore(-748532902);
            float scoreB = second.getScore(-330810348);
            if (scoreB > scoreA) {
                return 1;
            }
            if (scoreB < scoreA) {
                return -1;
            }
            return 0;
        } catch (RuntimeException e) {
            throw ColourTables.wrapException(e, "cg.m(" + ')');
        }
    }

    @Override
    public int compare(Object o, Object o1) {
        try {
            // An argument that is not a ScriptEntry fails the cast, and the ClassCastException is
            // rethrown wrapped.
            return compareByScore(
                    (ScriptEntry) o,
                    (ScriptEntry) o1,
                    -1739631216);
        } catch (RuntimeException e) {
            throw ColourTables.wrapException(e, "cg.compare(" + ')');
        }
    }

    /**
     * Same ordering as compare, but a failed cast or a scoring error propagates unwrapped;
     * compareSecond through compareFifth behave the same way.
     */
    public int compareFirst(Object o, Object o1) {
        return compareByScore(
                (ScriptEntry) o,
                (ScriptEntry) o1,
                -1738234253);
    }

    public int compareSecond(Object o, Object o1) {
        return compareByScore(
                (ScriptEntry) o,
                (ScriptEntry) o1,
                -1936826646);
    }

    public int compareThird(Object o, Object o1) {
        return compareByScore(
                (ScriptEntry) o,
                (ScriptEntry) o1,
                -2123580215);
    }

    public int compareFourth(Object o, Object o1) {
        return compareByScore(
                (ScriptEntry) o,
                (ScriptEntry) o1,
                -2145944786);
    }

    /**
     * Identity check like equals, without wrapping; matchesSame and matchesRef are identical to
     * it.
     */
    public boolean matchesIdentity(Object o) {
        return super.equals(o);
    }

    public boolean matchesSame(Object o) {
        return super.equals(o);
    }

    public int compareFifth(Object o, Object o1) {
        return compareByScore(
                (ScriptEntry) o,
                (ScriptEntry) o1,
                -1743311038);
    }

    public boolean matchesRef(Object o) {
        return super.equals(o);
    }

    static final void pushInputFlags(ScriptState frame, byte b) {
        try {
            // Pushes three values in the order alt, ctrl, shift, each 1 when down and 0 otherwise,
            // so shift ends on top.
            frame.intValues[
                    (frame.intSpCounter += 1736754263) * 1482319719 - 1
                ] = SceneRenderer.surface.isAltDown((byte) -5) ? 1 : 0;
            frame.intValues[
                    (frame.intSpCounter += 1736754263) * 1482319719 - 1
                ] = SceneRenderer.surface.isCtrlDown((byte) 3) ? 1 : 0;
            frame.intValues[
                    (frame.intSpCounter += 1736754263) * 1482319719 - 1
                ] = SceneRenderer.surface.isShiftDown((byte) -35) ? 1 : 0;
        } catch (RuntimeException e) {
            throw ColourTables.wrapException(e, "cg.wn(" + ')');
        }
    }

    static final void noOp(ScriptState frame, int i) {
        // Changes nothing, so this op neither consumes nor pushes stack values.
        try {
        } catch (RuntimeException e) {
            throw ColourTables.wrapException(e, "cg.aff(" + ')');
        }
    }

    static final void pushWidgetCoords(ScriptState frame, int i) {
        try {
            // Always pushes exactly two ints, so callers can read two values in every case. It
            // pushes coords[1] then coords[2] when the default loader exists and fillAtPoint
            // succeeds for the point offset from the base position, and -1 twice otherwise.
            AnimationGroup group = ModelDefinition2.getDefaultLoader((byte) 32);
            if (group != null) {
                if (group.fillAtPoint(
                        257473507 * CameraState.cycleCount + GameState.baseX,
                        291545115 * CameraState.cycleLimit + GameState.baseY,
                        Font2.coords,
                        (byte) 64)) {
                    frame.intValues[
                            (frame.intSpCounter += 1736754263) * 1482319719 - 1
                        ] = Font2.coords[1];
                    frame.intValues[
                            (frame.intSpCounter += 1736754263) * 1482319719 - 1
                        ] = Font2.coords[2];
                } else {
                    frame.intValues[
                            (frame.intSpCounter += 1736754263) * 1482319719 - 1
                        ] = -1;
                    frame.intValues[
                            (frame.intSpCounter += 1736754263) * 1482319719 - 1
                        ] = -1;
                }
            } else {
                frame.intValues[
                        (frame.intSpCounter += 1736754263) * 1482319719 - 1
                ] = -1;
                frame.intValues[
                        (frame.intSpCounter += 1736754263) * 1482319719 - 1
                ] = -1;
            }
        } catch (RuntimeException e) {
            throw ColourTables.wrapException(e, "cg.agd(" + ')');
        }
    }

    static final void popAndApply(ScriptState frame, int i) {
        try {
            // Steps the int stack counter back and reads the value at the new index.
            int mode = frame.intValues[
                    (frame.intSpCounter -= 1736754263) * 1482319719
                    ];
            // Only modes 1 and 2 are applied, to both the window mode and the secondary mode,
            // before ClientSettings.apply runs; any other value is consumed and ignored.
            if (mode >= 1 && mode <= 2) {
                ToggleMessage.sharedSettings.setOption(ToggleMessage.sharedSettings.windowMode, mode, (byte) 2);
                ToggleMessage.sharedSettings.setOption(ToggleMessage.sharedSettings.secondaryMode, mode, (byte) 2);
                ClientSettings.apply((short) -8731);
            }
        } catch (RuntimeException e) {
            throw ColourTables.wrapException(e, "cg.ahg(" + ')');
        }
    }

    public static int countItems(int id, int value, boolean create, int extra) {
        try {
            // Returns 0 without scanning when no table is found for id and create, or when value
            // is -1. Otherwise it sums values[index] over every slot whose key equals value: keys
            // 7, 3, 7 with values 2, 5, 4 and value 7 give 6.
            IntTable table = ScriptOps10.lookupByFlags(id, create, -672098049);
            if (null == table) {
                return 0;
            }
            if (value == -1) {
                return 0;
            }
            int total = 0;
            // The loop is bounded by the values array, so keys must be at least as long.
            for (int index = 0; index < table.values.length; index++) {
                if (table.keys[index] == value) {
                    total += table.values[index];
                }
            }
            return total;
        } catch (RuntimeException e) {
            throw ColourTables.wrapException(e, "cg.k(" + ')');
        }
    }

    static final void pushVersionInfo(ScriptState frame, int i) {
        try {
            // Pushes three ints, the scaled Definitions.version twice and then the constant 1, so
            // 1 ends on top.
            frame.intValues[
                    (frame.intSpCounter += 1736754263) * 1482319719 - 1
                ] = 2016113751 * Definitions.version;
            frame.intValues[
                    (frame.intSpCounter += 1736754263) * 1482319719 - 1
                ] = 2016113751 * Definitions.version;
            frame.intValues[
                    (frame.intSpCounter += 1736754263) * 1482319719 - 1
                ] = 1;
        } catch (RuntimeException e) {
            throw ColourTables.wrapException(e, "cg.ave(" + ')');
        }
    }
}
