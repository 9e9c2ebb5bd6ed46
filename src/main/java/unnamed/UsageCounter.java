package unnamed;

/** Counts the results the user copied or shared in this run. */
public final class UsageCounter {

    public static int count;

    private UsageCounter() {
    }

    public static void increment() {
        count++;
    }
}
