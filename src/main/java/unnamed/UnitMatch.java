package unnamed;

/** A unit that a name of UnitConverter's index stands for; a lower priority is a better match. */
public final class UnitMatch {
    public final int category;
    public final int unit;
    public final int priority;

    public UnitMatch(int category, int unit, int priority) {
        this.category = category;
        this.unit = unit;
        this.priority = priority;
    }
}
