package unnamed;

import com.torlarex.unitconverter.R;

/** The featured conversions, in the order of the featured screen's types 1 to 6. */
public final class FeaturedItem {

    public static final FeaturedItem[] ITEMS = {
            new FeaturedItem(R.drawable.ic_featured_length, R.string.cm_ft_text, 30.48, 12, "cm", "ft", "in"),
            new FeaturedItem(R.drawable.ic_featured_length, R.string.m_ft_text, 0.3048, 12, "m", "ft", "in"),
            new FeaturedItem(R.drawable.ic_featured_mass, R.string.gr_pound_text, 453.59237, 16, "g", "lb", "oz"),
            new FeaturedItem(R.drawable.ic_featured_mass, R.string.kg_pound_text, 6.35029318, 14, "kg", "st", "lb"),
            new FeaturedItem(R.drawable.ic_featured_mass, R.string.kg_ounces_text, 0.45359237, 16, "kg", "lb", "oz"),
            new FeaturedItem(R.drawable.ic_featured_mass, R.string.stones_ounces_text, 1 / 14.0, 16, "st", "lb", "oz")};

    public final int iconRes;
    public final int title;
    /** The whole unit (ft, lb, st) in the value's unit, and how many subunits it holds. */
    public final double unitSize;
    public final int subunitCount;
    /** The symbols of the value's unit, the whole unit and the subunit. */
    public final String unit, wholeUnit, subunit;

    public FeaturedItem(int iconRes, int title, double unitSize, int subunitCount, String unit, String wholeUnit,
                        String subunit) {
        this.iconRes = iconRes;
        this.title = title;
        this.unitSize = unitSize;
        this.subunitCount = subunitCount;
        this.unit = unit;
        this.wholeUnit = wholeUnit;
        this.subunit = subunit;
    }
}
