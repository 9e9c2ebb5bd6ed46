/*
 * Binds the search results held in items to rows inflated from item_search_result. Each bind fills
 * the row's label and title and attaches a tap listener for that result.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.torlarex.unitconverter.R;
import com.torlarex.unitconverter.search.SearchActivity;

import java.util.ArrayList;

/** The result list of search.SearchActivity: each row shows its label over its title. */
public final class SearchAdapter extends RecyclerView.Adapter<SearchHolder> {

    public final SearchActivity activity;
    /**
     * The adapter only reads this list, and binding and counting follow its current contents, so a
     * change shows only after the adapter is notified.
     */
    public final ArrayList<SearchResult> items = new ArrayList<>();

    public SearchAdapter(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public SearchHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with attachToRoot false leaves attaching the row to RecyclerView.
        return new SearchHolder(this, LayoutInflater.from(activity).inflate(R.layout.item_search_result, parent, false));
    }

    @Override
    public void onBindViewHolder(SearchHolder holder, int position) {
        SearchResult result = items.get(position);
        holder.label.setText(result.label);
        holder.title.setText(result.title);
        // A fresh listener on each bind ties the tap to the result now at this position, since
        // rows are reused.
        holder.itemView.setOnClickListener(new ActionClickListener(holder, 13, result));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
