package unnamed;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.torlarex.unitconverter.R;

/** A result row of the search; a tap is ActionClickListener kind 13 with this holder. */
public final class SearchHolder extends RecyclerView.ViewHolder {
    public final SearchAdapter host;
    public final TextView label;
    public final TextView title;

    public SearchHolder(SearchAdapter host, View view) {
        super(view);
        this.host = host;
        label = view.findViewById(R.id.tv_search_label);
        title = view.findViewById(R.id.tv_search_title);
    }
}
