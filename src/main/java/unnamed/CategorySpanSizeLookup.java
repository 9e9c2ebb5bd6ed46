package unnamed;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Grid spans of an expandable list: rows of the given view type (the headers) take the whole
 * width of the two columns, the others one column.
 */
public final class CategorySpanSizeLookup extends GridLayoutManager.SpanSizeLookup {

    private final RecyclerView.Adapter<?> adapter;
    private final int fullWidthType;

    public CategorySpanSizeLookup(RecyclerView.Adapter<?> adapter, int fullWidthType) {
        this.adapter = adapter;
        this.fullWidthType = fullWidthType;
    }

    @Override
    public int getSpanSize(int position) {
        return adapter.getItemViewType(position) == fullWidthType ? 2 : 1;
    }
}
