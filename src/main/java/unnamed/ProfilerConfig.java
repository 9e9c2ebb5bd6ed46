/*
 * Holds a tag and, only on API 31 or higher, a SessionState with settings from SettingsFactory; on
 * older devices info is null, so readers must check it.
 */
package unnamed;

import android.os.Build;

public final class ProfilerConfig {
    public static final ProfilerConfig PRELOAD;
    public final String tag;
    public final SessionState info;

    static {
        // Builds an empty-tag instance and discards it; only PRELOAD is kept.
        new ProfilerConfig("");
        PRELOAD = new ProfilerConfig("preload");
    }

    public ProfilerConfig(String tag) {
        this.tag = tag;
        SessionState info = null;
        if (Build.VERSION.SDK_INT >= 31) {
            info = new SessionState(14, (byte) 0);
            info.settings = SettingsFactory.create();
        }
        this.info = info;
    }
}
