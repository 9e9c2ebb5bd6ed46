package unnamed;

/**
 * A category's usual pair of units (UnitTable): the first unit and the one it is converted to,
 * then the pair that users in metric regions get where it differs (from the other system into
 * theirs; null where it does not).
 */
public final class UnitEntry {

    public final String primaryName;
    public final String secondaryName;
    public final String altPrimaryName;
    public final String altSecondaryName;
    public final boolean common;

    public UnitEntry(String primaryName, String secondaryName, String altPrimaryName, String altSecondaryName, boolean common) {
        this.primaryName = primaryName;
        this.secondaryName = secondaryName;
        this.altPrimaryName = altPrimaryName;
        this.altSecondaryName = altSecondaryName;
        this.common = common;
    }
}
