/*
 * Resolves an item's name and count either from its own override fields or from the shared
 * CacheEntry template table. Each template getter reads MonotonicClock.cacheEntries at slot index
 * * 1729227465, so that product must land inside the array. The name and count getters check
 * dirtyFlags first and fall back to the template only when it decodes to 0.
 */
package unnamed;

public class ItemDefinition2 extends Flaggable {

    public int sortIndex;
    public String name;
    public String description;
    String overrideName;
    public int slotCount;
    int dirtyFlags;

    CacheEntry getPrimaryTemplate() {
        return MonotonicClock.cacheEntries[this.index * 1729227465];
    }

    CacheEntry getTemplate(int dummy) {
        try {
            return MonotonicClock.cacheEntries[this.index * 1729227465];
        } catch (RuntimeException e) {
            throw ColourTables.wrapException(e, "ahi.e(" + ')');
        }
    }

    // a non-zero dirtyFlags overrides the template's count and name
    public int getResolvedCount(byte dummy) {
        try {
            // Example: dirtyFlags decoding to 3 returns 3; decoding to 0 returns the template's
            // count multiplied by 1192513623.
            return 516909797 * this.dirtyFlags != 0 ? 516909797 * this.dirtyFlags : this.getTemplate(-285277778).count * 1192513623;
        } catch (RuntimeException e) {
            throw ColourTables.wrapException(e, "ahi.r(" + ')');
        }
    }

    public String getResolvedName(int dummy) {
        try {
            return 0 != 516909797 * this.dirtyFlags ? this.overrideName : this.getTemplate(-168559228).name;
        } catch (RuntimeException e) {
            throw ColourTables.wrapException(e, "ahi.a(" + ')');
        }
    }

    CacheEntry getSecondaryTemplate() {
        return MonotonicClock.cacheEntries[this.index * 1729227465];
    }

    ItemDefinition2() {
        try {
            // Only sortIndex is given a starting value; dirtyFlags keeps Java's default 0, so a
            // new item resolves its name and count from the template.
            this.sortIndex = -1131848209;
        } catch (RuntimeException e) {
            throw ColourTables.wrapException(e, "ahi.<init>(" + ')');
        }
    }

    CacheEntry getFallbackTemplate() {
        return MonotonicClock.cacheEntries[this.index * 1729227465];
    }

    public String getDisplayName() {
        return 0 != 516909797 * this.dirtyFlags ? this.overrideName : this.getTemplate(1873248608).name;
    }

    public String getShortName() {
        return 0 != 516909797 * this.dirtyFlags ? this.overrideName : this.getTemplate(-853540863).name;
    }

    /** Set by the server's world-list updates (-1: none); read as rank * -760939251. */
    public int rank;
}
