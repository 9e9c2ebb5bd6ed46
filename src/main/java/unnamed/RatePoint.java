package unnamed;

/** One point of the rate chart: on date ("yyyy-MM-dd"), 1 FROM = value TO. */
public final class RatePoint {
    public final String date;
    public final double value;

    public RatePoint(String date, double value) {
        this.date = date;
        this.value = value;
    }
}
