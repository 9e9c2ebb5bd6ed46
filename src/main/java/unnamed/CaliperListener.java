package unnamed;

/** Told the caliper's gap in millimetres, while its jaw is dragged (live) and after release. */
public interface CaliperListener {
    void updateCaliperReadout(float mm, boolean live);
}
