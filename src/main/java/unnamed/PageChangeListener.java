/*
 * Keeps the bottom navigation in step with the Home pager: the selected position indexes ITEMS and
 * COLORS, which pair one to one in page order.
 */
package unnamed;

import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import com.torlarex.unitconverter.R;
import com.torlarex.unitconverter.home.HomeActivity;

/**
 * The Home's page turns: the bottom bar follows the page shown, in that page's colour.
 */
public final class PageChangeListener extends ViewPager.SimpleOnPageChangeListener {

    /**
     * These arrays need an entry for every pager position, or onPageSelected indexes past their
     * end.
     */
    static final int[] ITEMS = {R.id.item_units, R.id.item_tools, R.id.item_finance, R.id.item_maths, R.id.item_pro};
    static final int[] COLORS = {R.color.home_color_units, R.color.home_color_tools, R.color.home_color_finance,
            R.color.home_color_maths, R.color.home_color_pro};

    public final HomeActivity activity;
    public final int kind;

    public PageChangeListener(HomeActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onPageSelected(int position) {
        // The item is found by id, so these ids must be in the bar's menu, as findItem returns
        // null otherwise.
        activity.bottomNavigationView.getMenu().findItem(ITEMS[position]).setChecked(true);
        activity.bottomNavigationView.setItemTextColor(ContextCompat.getColorStateList(activity, COLORS[position]));
    }
}
