package unnamed;

import android.content.Intent;
import android.view.View;

import com.torlarex.unitconverter.R;
import com.torlarex.unitconverter.search.SearchUnitsHomeActivity;
import com.torlarex.unitconverter.search.SearchUnitsResultActivity;

import java.util.ArrayList;

/**
 * The unit search form: code 3 is the search button, which opens the results for the checked
 * category groups and the keyword; the other codes are the group chips, which recount the checked
 * groups.
 */
public final class SearchUnitsClickListener implements View.OnClickListener {

    /** The group chips in the order of SearchUnitsLoader.GROUPS. */
    public static final int[] GROUP_CHIPS = {R.id.chip_category_common, R.id.chip_category_engineering,
            R.id.chip_category_fluids, R.id.chip_category_electricity, R.id.chip_category_computer,
            R.id.chip_category_light, R.id.chip_category_time, R.id.chip_category_magnet,
            R.id.chip_category_radiology, R.id.chip_category_medical, R.id.chip_category_heat};

    public final SearchUnitsHomeActivity activity;
    public final int code;

    public SearchUnitsClickListener(SearchUnitsHomeActivity activity, int code) {
        this.activity = activity;
        this.code = code;
    }

    @Override
    public void onClick(View view) {
        if (code != 3) {
            SearchUnitsHomeActivity.updateSelectedCount(activity);
            return;
        }
        ArrayList<Integer> groups = new ArrayList<>();
        for (Object chipId : activity.categoryGroup.getCheckedChipIds()) {
            for (int group = 0; group < GROUP_CHIPS.length; group++) {
                if (GROUP_CHIPS[group] == (Integer) chipId) {
                    groups.add(group);
                }
            }
        }
        Intent intent = new Intent(activity, SearchUnitsResultActivity.class);
        intent.putIntegerArrayListExtra("key_checked_categories_list", groups);
        intent.putExtra("key_search_keyword", activity.keywordInput.getText().toString().trim());
        activity.startActivity(intent);
    }
}
