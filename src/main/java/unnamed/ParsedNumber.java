package unnamed;

/** A number read from a text by AppUtils2.parseNumberAt, and the position just past it. */
public final class ParsedNumber {
    public final double value;
    public final int end;

    public ParsedNumber(double value, int end) {
        this.value = value;
        this.end = end;
    }
}
