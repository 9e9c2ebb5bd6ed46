package unnamed;

import com.torlarex.unitconverter.R;

/** The featured conversions, in the order of the featured screen's types 1 to 6. */
public final class FeaturedItem {

    public static final FeaturedItem[] ITEMS = {
            new FeaturedItem(R.drawable.ic_featured_length, R.string.cm_ft_text),
            new FeaturedItem(R.drawable.ic_featured_length, R.string.m_ft_text),
            new FeaturedItem(R.drawable.ic_featured_mass, R.string.gr_pound_text),
            new FeaturedItem(R.drawable.ic_featured_mass, R.string.kg_pound_text),
            new FeaturedItem(R.drawable.ic_featured_mass, R.string.kg_ounces_text),
            new FeaturedItem(R.drawable.ic_featured_mass, R.string.stones_ounces_text)};

    public final int iconRes;
    public final int title;

    public FeaturedItem(int iconRes, int title) {
        this.iconRes = iconRes;
        this.title = title;
    }
}
