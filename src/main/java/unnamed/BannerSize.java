package unnamed;

/**
 * The banner size of the ad configuration (home_banner_size): the standard anchored adaptive
 * banner, or the large one.
 */
public enum BannerSize {
    STANDARD,
    LARGE
}
