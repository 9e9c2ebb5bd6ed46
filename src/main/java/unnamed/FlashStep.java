package unnamed;

/** One step of a flasher pattern: lit or dark for a number of time units. */
public final class FlashStep {

    public final int units;
    public final boolean lit;

    public FlashStep(int units, boolean lit) {
        this.units = units;
        this.lit = lit;
    }
}
