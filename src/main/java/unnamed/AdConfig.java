package unnamed;

/**
 * The ad configuration (AdConfigs.parse): full-screen ad pacing, app-open ads, the home banner,
 * the tools promo and the review prompt. Times are in milliseconds.
 */
public final class AdConfig {

    /** The gaps between full-screen ads, from the first to the fourth and later (gaps_s). */
    public final long[] gaps;
    /** Full-screen ads at most per session (cap). */
    public final int cap;
    public final long minAgeMillis;
    public final long guardMillis;
    public final int minTransitions;
    public final boolean enabled;
    public final boolean appOpenOnResume;
    public final long visitBackgroundMillis;
    public final long appOpenGapMillis;
    public final int appOpenMinLaunches;
    public final boolean homeBanner;
    public final BannerSize homeBannerSize;
    /** A banner is kept at least this long before it asks for a new ad (banner_min_life_s). */
    public final long minRefreshMillis;
    public final boolean crispScanEnabled;
    public final boolean reviewEnabled;
    public final int reviewMinMoments;
    public final long reviewCooldownMillis;

    public AdConfig(long[] gaps, int cap, long minAgeMillis, long guardMillis, int minTransitions,
                    boolean enabled, boolean appOpenOnResume, long visitBackgroundMillis,
                    long appOpenGapMillis, int appOpenMinLaunches, boolean homeBanner,
                    BannerSize homeBannerSize, long minRefreshMillis, boolean crispScanEnabled,
                    boolean reviewEnabled, int reviewMinMoments, long reviewCooldownMillis) {
        this.gaps = gaps;
        this.cap = cap;
        this.minAgeMillis = minAgeMillis;
        this.guardMillis = guardMillis;
        this.minTransitions = minTransitions;
        this.enabled = enabled;
        this.appOpenOnResume = appOpenOnResume;
        this.visitBackgroundMillis = visitBackgroundMillis;
        this.appOpenGapMillis = appOpenGapMillis;
        this.appOpenMinLaunches = appOpenMinLaunches;
        this.homeBanner = homeBanner;
        this.homeBannerSize = homeBannerSize;
        this.minRefreshMillis = minRefreshMillis;
        this.crispScanEnabled = crispScanEnabled;
        this.reviewEnabled = reviewEnabled;
        this.reviewMinMoments = reviewMinMoments;
        this.reviewCooldownMillis = reviewCooldownMillis;
    }
}
