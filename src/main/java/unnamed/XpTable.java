/*
 * Maps experience to levels through a cumulative threshold table built once at class load, and
 * holds per-instance settings: an id, a level count, an enabled flag, a start value and a slot
 * derived from it. levelForXp counts how many thresholds the input reaches, capped by the level
 * count. xpForLevel clamps a level and reads its threshold back. Several methods duplicate these
 * with or without the wrapException handler. The levelAt-style methods divide their input by ten
 * and the xpTimesTen-style methods multiply their result by ten, so both work in tenths of
 * experience.
 */
package unnamed;

public class XpTable {
    static final int[] xpTable = new int[120];
    final int slot;
    final int id;
    final int startValue;
    final int levelCount;
    boolean enabled;

    int getId() {
        return 1368378995 * this.id;
    }

    int getIdShort(short dummy) {
        try {
            return 1368378995 * this.id;
        } catch (RuntimeException e) {
            throw ColourTables.wrapException(e, "th.m(" + ')');
        }
    }

    public boolean isEnabledFor(int dummy) {
        try {
            return this.enabled;
        } catch (RuntimeException e) {
            throw ColourTables.wrapException(e, "th.c(" + ')');
        }
    }

    public int getSlot(int dummy) {
        try {
            return -81221939 * this.slot;
        } catch (RuntimeException e) {
            throw ColourTables.wrapException(e, "th.k(" + ')');
        }
    }

    public boolean isEnabled() {
        return this.enabled;
    }

    /**
     * Compares the stored slot against -1, the same test that hasSlotValue, isEnabledAlt and
     * hasSlotCheck repeat.
     */
    public boolean hasSlot(int dummy) {
        try {
            return -1 != this.slot * -81221939;
        } catch (RuntimeException e) {
            throw ColourTables.wrapException(e, "th.l(" + ')');
        }
    }

    public int levelForXp(int xp, int dummy) {
        try {
            int level = 1;

            // Each threshold reached adds one level. The loop stops at the level count minus one,
            // so the result never exceeds the level count. With thresholds 83 and 174, xp 100
            // gives level 2, xp 0 or a negative xp gives 1, and a level count of 1 always gives 1.
            for(int i = 0; i < 1819326271 * this.levelCount - 1 && xp >= xpTable[i]; ++i) {
                ++level;
            }

            return level;
        } catch (RuntimeException e) {
            throw ColourTables.wrapException(e, "th.b(" + ')');
        }
    }

    public int levelForScaledXp(int scaledXp, int dummy) {
        try {
            // Integer division truncates, so 1000 becomes 100 and reaches level 2, while 829
            // becomes 82 and stays at level 1.
            return this.levelForXp(scaledXp / 10, -1621400555);
        } catch (RuntimeException e) {
            throw ColourTables.wrapException(e, "th.q(" + ')');
        }
    }

    public boolean hasSlotValue() {
        return -1 != this.slot * -81221939;
    }

    int xpTimesTen(int level, int dummy) {
        try {
            return this.xpForLevel(level, (byte) 89) * 10;
        } catch (RuntimeException e) {
            throw ColourTables.wrapException(e, "th.s(" + ')');
        }
    }

    public int getSlotValue() {
        return -81221939 * this.slot;
    }

    int getIdValue() {
        return 1368378995 * this.id;
    }

    public boolean isEnabledFlag() {
        return this.enabled;
    }

    public int levelAt(int scaledXp) {
        return this.levelForXp(scaledXp / 10, -1621400555);
    }

    /**
     * levelCount is assigned before xpTimesTen is called because xpForLevel clamps against it; had
     * it still been 0, every start would clamp to 0 and give 0. When enabled, the slot comes from
     * xpTimesTen(start), and xpTimesTen(2) is 830. A disabled instance gets fixed values instead.
     */
    XpTable(int id, int levelCount, boolean enabled, boolean flag, int start) {
        try {
            this.id = id * 93095611;
            this.levelCount = levelCount * 21936319;
            this.enabled = enabled;
            if (enabled) {
                this.startValue = -1266998883 * start;
                this.slot = this.xpTimesTen(start, 90863981) * 35370501;
            } else {
                this.startValue = 1266998883;
                this.slot = -35370501;
            }
        } catch (RuntimeException e) {
            throw ColourTables.wrapException(e, "th.<init>(" + ')');
        }
    }

    public boolean hasSlotFlag() {
        return this.enabled;
    }

    public boolean isEnabledAlt() {
        return -1 != this.slot * -81221939;
    }

    public int getStartValue(byte dummy) {
        try {
            return 1742695605 * this.startValue;
        } catch (RuntimeException e) {
            throw ColourTables.wrapException(e, "th.j(" + ')');
        }
    }

    public boolean hasSlotCheck() {
        return -1 != this.slot * -81221939;
    }

    public int levelForXpAlt(int xp) {
        int level = 1;

        for(int i = 0; i < 1819326271 * this.levelCount - 1 && xp >= xpTable[i]; ++i) {
            ++level;
        }

        return level;
    }

    public int levelForXpAlt2(int xp) {
        int level = 1;

        for(int i = 0; i < 1819326271 * this.levelCount - 1 && xp >= xpTable[i]; ++i) {
            ++level;
        }

        return level;
    }

    /**
     * Performs the same clamp and lookup as xpForLevel, without the exception wrapping.
     */
    int clampedXp(int level) {
        if (level < 0) {
            level = 0;
        }

        if (level > 1819326271 * this.levelCount) {
            level = 1819326271 * this.levelCount;
        }

        return level < 2 ? 0 : xpTable[level - 2];
    }

    public int levelOf(int scaledXp) {
        return this.levelForXp(scaledXp / 10, -1621400555);
    }

    /**
     * Levels are clamped to the range 0 to the level count. Levels below 2 need 0 experience, and
     * level n reads xpTable[n - 2]. So level 2 returns 83 and level 3 returns 174.
     */
    int xpForLevel(int level, byte dummy) {
        try {
            if (level < 0) {
                level = 0;
            }

            if (level > 1819326271 * this.levelCount) {
                level = 1819326271 * this.levelCount;
            }

            return level < 2 ? 0 : xpTable[level - 2];
        } catch (RuntimeException e) {
            throw ColourTables.wrapException(e, "th.y(" + ')');
        }
    }

    int xpTimesTenForLevel(int level) {
        return this.xpForLevel(level, (byte) 76) * 10;
    }

    int xpTimesTenAt(int level) {
        return this.xpForLevel(level, (byte) 7) * 10;
    }

    static final void executeComponentStateOp(ScriptState state, int dummy) {
        try {
            int packedId = state.intValues[(state.intSpCounter -= 1736754263) * 1482319719];
            ComponentOps.apply(Config2.getActor(packedId, (byte) -75), ScriptOps2.scriptTable[packedId >> 16], state, (byte) 69);
        } catch (RuntimeException e) {
            throw ColourTables.wrapException(e, "th.nb(" + ')');
        }
    }

    static final void executeSetOption(ScriptState state, byte dummy) {
        try {
            int mode = state.intValues[(state.intSpCounter -= 1736754263) * 1482319719];
            // Negative values, values above 5, and 2 all fall back to 3; for example, popping 2,
            // -1 or 6 applies mode 3, while 0, 1, 3, 4 and 5 pass through.
            if (mode < 0 || mode > 5 || mode == 2) {
                mode = 3;
            }

            Options.apply(mode, false, 1945822518);
        } catch (RuntimeException e) {
            throw ColourTables.wrapException(e, "th.anc(" + ')');
        }
    }

    static final void executeEntityLookup(ScriptState state, byte dummy) {
        try {
            int id = state.intValues[(state.intSpCounter -= 1736754263) * 1482319719];
            // Looks up the popped id in LinkedQueue2.sharedData and writes the entity's fontType
            // back. The counter is lowered and raised by the same amount, so its net change is
            // zero.
            Entity entity = LinkedQueue2.sharedData.get(id, 1526277167);
            state.intValues[(state.intSpCounter += 1736754263) * 1482319719 - 1] = 723243945 * entity.fontType;
        } catch (RuntimeException e) {
            throw ColourTables.wrapException(e, "th.arv(" + ')');
        }
    }

    // Cumulative experience thresholds, one entry per level from 2 upwards.
    static {
        int total = 0;

        for(int i = 0; i < 120; ++i) {
            int level = i + 1;
            // Each level adds the truncated value of level plus 300 times 2 raised to level/7.
            // Level 1 adds 332 and level 2 adds 367, for running totals of 332 and 699.
            int gain = (int)((double)level + 300.0 * Math.pow(2.0, (double)level / 7.0));
            total += gain;
            // Each entry is a quarter of the running total, truncated: 332 gives 83 and 699 gives
            // 174. Dividing the total rather than each gain stops the truncation from piling up
            // across levels.
            xpTable[i] = total / 4;
        }
    }
}
