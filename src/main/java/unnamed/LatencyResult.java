package unnamed;

/** A latency measurement of the speed test: median round trip and jitter in ms, -1 when unknown. */
public final class LatencyResult {

    public final double ping;
    public final double jitter;

    public LatencyResult(double ping, double jitter) {
        this.ping = ping;
        this.jitter = jitter;
    }
}
