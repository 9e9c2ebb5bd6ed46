package unnamed;

import android.content.Intent;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.torlarex.unitconverter.R;

/**
 * One tool category of the tools container: a list of the category's screens, each started by
 * a tap. The screens of a category are the items "title|.tools.Screen" of its array
 * (tools_category_N); a screen the app does not declare is left out.
 */
public class ToolCategoryFragment extends Fragment {

    public static ToolCategoryFragment of(int category) {
        ToolCategoryFragment fragment = new ToolCategoryFragment();
        Bundle arguments = new Bundle();
        arguments.putInt("tools_category", category);
        fragment.setArguments(arguments);
        return fragment;
    }

    /** The array of the category; categories without screens of their own show the default list. */
    static int screensOf(int category) {
        switch (category) {
            case 4:
                return R.array.tools_category_compass;
            case 12:
                return R.array.tools_category_clock;
            case 14:
                return R.array.tools_category_text;
            case 18:
                return R.array.tools_category_speed;
            case 20:
                return R.array.tools_category_angle;
            case 23:
                return R.array.tools_category_sound;
            case 32:
                return R.array.tools_category_note;
            case 34:
                return R.array.tools_category_time;
            case 35:
                return R.array.tools_category_unit;
            case 37:
                return R.array.tools_category_calculator;
            default:
                return R.array.tools_category_default;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout list = new LinearLayout(requireContext());
        list.setOrientation(LinearLayout.VERTICAL);
        TypedValue ripple = new TypedValue();
        requireContext().getTheme().resolveAttribute(android.R.attr.selectableItemBackground, ripple, true);
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        for (String item : getResources().getStringArray(screensOf(requireArguments().getInt("tools_category")))) {
            String[] parts = item.split("\\|");
            Intent intent = new Intent().setClassName(requireContext(), requireContext().getPackageName() + parts[1]);
            if (requireContext().getPackageManager().resolveActivity(intent, 0) == null) {
                continue;
            }
            // The older screens that take their colours and title from the caller (the commodity
            // screen) get them as the older home's category bundle gives them.
            intent.putExtra("tool_bar_color", ContextCompat.getColor(requireContext(), R.color.units_edit_text_primary_color))
                    .putExtra("status_color", ContextCompat.getColor(requireContext(), R.color.status_bar_color_m))
                    .putExtra("toolbar_title", parts[0])
                    .putExtra("fab_color", R.color.indigo_dark);
            TextView row = new TextView(requireContext());
            row.setText(parts[0]);
            row.setPadding(padding, padding, padding, padding);
            row.setBackgroundResource(ripple.resourceId);
            row.setOnClickListener(v -> startActivity(intent));
            list.addView(row);
        }
        ScrollView scroll = new ScrollView(requireContext());
        scroll.addView(list);
        return scroll;
    }
}
