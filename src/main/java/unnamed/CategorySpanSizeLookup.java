package unnamed;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Grid spans of an expandable list: rows of the given view type (the headers) take the whole
 * width of the columns (two unless told otherwise), the others one column.
 */
public final class CategorySpanSizeLookup extends GridLayoutManager.SpanSizeLookup {

    private final RecyclerView.Adapter<?> adapter;
    private final int fullWidthType;
    private final int spanCount;

    public CategorySpanSizeLookup(RecyclerView.Adapter<?> adapter, int fullWidthType) {
        this(adapter, fullWidthType, 2);
    }

    public CategorySpanSizeLookup(RecyclerView.Adapter<?> adapter, int fullWidthType, int spanCount) {
        this.adapter = adapter;
        this.fullWidthType = fullWidthType;
        this.spanCount = spanCount;
    }

    @Override
    public int getSpanSize(int position) {
        return adapter.getItemViewType(position) == fullWidthType ? spanCount : 1;
    }
}
