/*
 * Lists the text tools from three parallel arrays held by the tools list screen (icons, titles,
 * descriptions) and starts the matching TOOLS screen on a tap. The row count comes from the titles
 * array alone. The icons, descriptions and TOOLS arrays therefore need at least as many entries,
 * in the same order, or binding that row throws an index error.
 */
package unnamed;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.torlarex.unitconverter.R;
import com.torlarex.unitconverter.tools.text.AddSpaceLinesActivity;
import com.torlarex.unitconverter.tools.text.CaseConverterActivity;
import com.torlarex.unitconverter.tools.text.FindAndReplaceActivity;
import com.torlarex.unitconverter.tools.text.PrefixSuffixActivity;
import com.torlarex.unitconverter.tools.text.RemoveLineActivity;
import com.torlarex.unitconverter.tools.text.RemoveSpaceActivity;
import com.torlarex.unitconverter.tools.text.TextCounterActivity;
import com.torlarex.unitconverter.tools.text.TextToolsListActivity;

/**
 * Rows of the text tools list: icon, title and description of each tool; a tap opens the tool.
 */
public final class TextToolsAdapter extends RecyclerView.Adapter<TextToolsAdapter.Row> {

    /** The tools in the order of the list's titles. */
    private static final Class<?>[] TOOLS = {CaseConverterActivity.class, FindAndReplaceActivity.class,
            PrefixSuffixActivity.class, AddSpaceLinesActivity.class, RemoveSpaceActivity.class,
            RemoveLineActivity.class, TextCounterActivity.class};

    public final TextToolsListActivity activity;

    public TextToolsAdapter(TextToolsListActivity activity) {
        this.activity = activity;
    }

    @Override
    public Row onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Row(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_text_tool, parent, false));
    }

    @Override
    public void onBindViewHolder(Row row, int position) {
        row.icon.setImageResource(activity.toolIcons[position]);
        row.title.setText(activity.toolTitles[position]);
        row.description.setText(activity.toolDescriptions[position]);
        // The lambda captures this bind's position, and each bind replaces the listener, so a
        // recycled row opens the tool of the position it now shows.
        row.itemView.setOnClickListener(v -> activity.startActivity(new Intent(activity, TOOLS[position])));
    }

    @Override
    public int getItemCount() {
        return activity.toolTitles.length;
    }

    public static final class Row extends RecyclerView.ViewHolder {
        final ImageView icon;
        final TextView title;
        final TextView description;

        /**
         * The three child views are looked up once per inflated row, so binding does no view
         * searches.
         */
        Row(View view) {
            super(view);
            icon = view.findViewById(R.id.iv_text_tool_icon);
            title = view.findViewById(R.id.tv_text_tool_title);
            description = view.findViewById(R.id.tv_text_tool_description);
        }
    }
}
