package unnamed;

/** Whether an in-app review was asked for in this run. */
public final class ReviewFlags {

    private ReviewFlags() {
    }

    public static volatile boolean reviewRequested;
}
