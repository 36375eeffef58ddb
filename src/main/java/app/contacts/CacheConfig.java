/*
 * Holds an int kind and up to three cache names taken by position from one varargs list; the first
 * two names have getters, and toString turns the names into text.
 */
package app.contacts;

public final class CacheConfig {
    private int kind;
    private String primaryCache;
    private String secondaryCache;
    private String tertiaryCache;

    public CacheConfig(int kind, String... primary_secondary_tertiaryCache) {
        this.kind = kind;
        // Each slot is filled only when the array reaches its index. One argument leaves secondary
        // and tertiary null, and a null or empty array leaves all three null.
        this.primaryCache = (primary_secondary_tertiaryCache == null || primary_secondary_tertiaryCache.length <= 0) ? null : primary_secondary_tertiaryCache[0];
        this.secondaryCache = (primary_secondary_tertiaryCache == null || primary_secondary_tertiaryCache.length <= 1) ? null : primary_secondary_tertiaryCache[1];
        this.tertiaryCache = (primary_secondary_tertiaryCache == null || primary_secondary_tertiaryCache.length <= 2) ? null : primary_secondary_tertiaryCache[2];
    }

    public String getPrimaryCache() {
        return this.primaryCache;
    }

    public String getSecondaryCache() {
        return this.secondaryCache;
    }

    @Override
    public String toString() {
        return CacheConfig.class.getName() + "[mPrimaryCache=" + this.primaryCache + ", mTertiaryCache=" + this.tertiaryCache + ", mSecondaryCache=" + this.secondaryCache + ", mTertiaryCache=" + this.tertiaryCache + "]";
    }
}
