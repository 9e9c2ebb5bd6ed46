/*
 * Parses a JSON ad configuration into an AdConfig, reading each field with a default and clamping
 * it into a fixed range. Durations arrive in seconds, or in days for the review cooldown, and are
 * stored in milliseconds. The active config lives in a volatile static that starts as
 * defaultConfig. parse returns null on any exception, so a bad payload yields no config at all
 * rather than a partial one.
 */
package unnamed;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONArray;
import org.json.JSONObject;

public abstract class AdConfigs {
   /**
    * Holds the same defaults parse falls back to, already in milliseconds; for example min_age_s
    * 90 becomes 90000 and review_cooldown_days 7 becomes 604800000.
    */
   public static final AdConfig defaultConfig = new AdConfig(new long[]{120000L, 100000L, 85000L, 75000L}, 8, 90000L, 120000L, 2, true, false, 1800000L, 300000L, 2, true, BannerSize.STANDARD, 60000L, true, true, 2, 604800000L);
   /**
    * A single-thread executor runs submitted tasks one at a time, in the order they were
    * submitted.
    */
   public static final ExecutorService executor = Executors.newSingleThreadExecutor();
   /**
    * Volatile, so a config swapped in on one thread is seen by readers on other threads.
    */
   public static volatile AdConfig config = AdConfigs.defaultConfig;

   // Limits value to the range [min, max].
   public static long clamp(long value, long min, long max) {
      if(value < min) {
         return min;
      }
      if(value > max) {
         return max;
      }
      return value;
   }

   // Reads a value in seconds and returns it clamped, in milliseconds.
   public static long optClampedMillis(JSONObject object, String name, long defaultMs, long minMs, long maxMs) {
      // Clamping happens in whole seconds. Example: defaultMs 1800000 gives a default of 1800 s
      // and bounds of 600 to 86400 s, so a value of 60 becomes 600 and returns 600000 ms.
      return clamp(object.optLong(name, defaultMs / 1000L), minMs / 1000L, maxMs / 1000L) * 1000L;
   }

   // Returns null if the JSON cannot be parsed.
   public static AdConfig parse(String json) {
      try {
         JSONObject object = new JSONObject(json);
         long[] defaultGaps = AdConfigs.defaultConfig.gaps;
         JSONArray gapsArray = object.optJSONArray("gaps_s");
         // Always exactly four gaps. A missing array or a short array falls back to the default at
         // each index. Each gap is clamped to 60 to 600 s; for example gaps_s [30] gives 60000,
         // 100000, 85000, 75000.
         long[] gaps = new long[4];
         for(int i = 0; i < 4; i++) {
            gaps[i] = clamp((gapsArray != null && i < gapsArray.length() ? gapsArray.optLong(i, defaultGaps[i] / 1000L) : defaultGaps[i] / 1000L) * 1000L, 60000L, 600000L);
         }
         int cap = (int)clamp(object.optInt("cap", 8), 1L, 12L);
         long minAgeMs = clamp(object.optLong("min_age_s", 90L) * 1000L, 45000L, 600000L);
         long guardMs = clamp(object.optLong("guard_s", 120L) * 1000L, 90000L, 600000L);
         int minTransitions = (int)clamp(object.optInt("min_transitions", 2), 1L, 10L);
         boolean enabled = object.optBoolean("enabled", true);
         boolean aoResume = object.optBoolean("ao_resume", false);
         long visitBackgroundMs = optClampedMillis(object, "visit_bg_s", 1800000L, 600000L, 86400000L);
         long aoGapMs = optClampedMillis(object, "ao_gap_s", 300000L, 300000L, 86400000L);
         // The floor is 2, so a configured 1 becomes 2.
         int aoMinLaunch = (int)clamp(object.optInt("ao_min_launch", 2), 2L, 10L);
         boolean homeBanner = object.optBoolean("home_banner", true);
         BannerSize bannerSize = BannerSize.STANDARD;
         String sizeName = object.optString("home_banner_size", "").trim();
         // Only "large", in any case and after trimming, picks LARGE; every other value keeps
         // STANDARD.
         if("large".equalsIgnoreCase(sizeName)) {
            bannerSize = BannerSize.LARGE;
         } else {
            "standard".equalsIgnoreCase(sizeName);
         }
         long bannerMinLifeMs = optClampedMillis(object, "banner_min_life_s", 60000L, 30000L, 150000L);
         boolean showCrispScan = object.optBoolean("show_crisp_scan", true);
         boolean reviewEnabled = object.optBoolean("review_enabled", true);
         int reviewMinMoments = (int)clamp(object.optInt("review_min_moments", 2), 1L, 10L);
         // Days are clamped to 1 to 90 before conversion, so the result ranges from 86400000 to
         // 7776000000 ms.
         long reviewCooldownMs = clamp(object.optLong("review_cooldown_days", 7L), 1L, 90L) * 86400000L;
         return new AdConfig(gaps, cap, minAgeMs, guardMs, minTransitions, enabled, aoResume, visitBackgroundMs, aoGapMs, aoMinLaunch, homeBanner, bannerSize, bannerMinLifeMs, showCrispScan, reviewEnabled, reviewMinMoments, reviewCooldownMs);
      } catch (Exception e) {
         return null;
      }
   }
}
