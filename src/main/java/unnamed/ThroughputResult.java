package unnamed;

/** A transfer measurement of the speed test, in Mbps. */
public final class ThroughputResult {

    public final double mbps;

    public ThroughputResult(double mbps) {
        this.mbps = mbps;
    }
}
