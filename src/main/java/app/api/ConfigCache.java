/*
 * Lazily created process-wide holder of the newest FeatureConfig, replaced only by strictly higher
 * versions; getLatest returns null before any update.
 */
package app.api;

public final class ConfigCache {

    private static ConfigCache instance;
    private FeatureConfig latest;

    private static final FeatureConfig EMPTY = new FeatureConfig(0, false, false, 0, 0);

    private ConfigCache() {}

    public static synchronized ConfigCache getInstance() {
        if (instance == null) {
            instance = new ConfigCache();
        }
        return instance;
    }

    public FeatureConfig getLatest() {
        return latest;
    }

    public final synchronized void update(FeatureConfig newConfig) {
        if (newConfig == null) {
            // EMPTY has version 0, so after a reset any config with a positive version is accepted
            // again.
            latest = EMPTY;
            return;
        }
        // Equal or older versions are dropped: with version 5 held, 5 is ignored and 6 replaces
        // it.
        if (latest != null && latest.getVersion() >= newConfig.getVersion()) {
            return;
        }
        latest = newConfig;
    }
}
