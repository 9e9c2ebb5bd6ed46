/*
 * Builds grouped, collapsible category rows for a RecyclerView grid. The constructor sorts
 * category indices into one tile list and one GroupHeader per group, then rebuild flattens them
 * into items, the single list every adapter callback indexes. Header rows get an
 * ActionClickListener of kind 2 carrying the header, and tiles one of kind 3 carrying the
 * CategoryItem. Changing a header's expanded flag changes nothing until rebuild runs, and rebuild
 * itself does not notify the RecyclerView.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.torlarex.unitconverter.R;

import java.util.ArrayList;

/**
 * The units tab by category: the twelve groups of AppUtils.groupUnitIndices, each a header row
 * (view type 0, the whole width) that folds its tiles (view type 1) in or out.
 */
public final class ReorderAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public static final int TYPE_HEADER = 0;
    public static final int TYPE_TILE = 1;

    public final Context context;
    public final int spanCount;
    /**
     * True keeps the icons in their own colors; false tints every tile icon with
     * category_icon_tint.
     */
    public final boolean alternateIconStyle;
    /** Kind 1: opens a tapped category. */
    public final ChainedCallbackHandler callback;
    /** The tiles of each group. */
    public final ArrayList<ArrayList<CategoryItem>> groups = new ArrayList<>();
    /**
     * One per group, in the order of groupUnitIndices; each header's expanded flag is the state
     * rebuild reads.
     */
    public final GroupHeader[] headers;
    /** The rows shown: each header, followed by its tiles while it is expanded. */
    public final ArrayList<ChildRow> items = new ArrayList<>();

    public ReorderAdapter(Context context, int spanCount, boolean alternateIconStyle, String[] names, int[] icons,
                          boolean[] expanded, ChainedCallbackHandler callback) {
        this.context = context;
        this.spanCount = spanCount;
        this.alternateIconStyle = alternateIconStyle;
        this.callback = callback;
        int[][] groupUnits = AppUtils.groupUnitIndices;
        headers = new GroupHeader[groupUnits.length];
        for (int g = 0; g < groupUnits.length; g++) {
            ArrayList<CategoryItem> tiles = new ArrayList<>();
            for (int category : groupUnits[g]) {
                // Indices past the end of names or icons are skipped, so a group can end up with
                // fewer tiles or none; with 40 names, index 45 in a group yields no tile.
                if (category < names.length && category < icons.length) {
                    tiles.add(new CategoryItem(icons[category], category, names[category], null));
                }
            }
            groups.add(tiles);
            // A group beyond the end of expanded starts folded; with an expanded array of length
            // 3, groups 3 onward are collapsed.
            headers[g] = new GroupHeader(g, AppUtils.groupNameIds[g], AppUtils.groupIconIds[g], g < expanded.length && expanded[g]);
        }
        // items must be filled before the adapter is used, since getItemCount reads it.
        rebuild();
    }

    /** Lays the rows out again from the headers' expanded state. */
    public void rebuild() {
        // Clearing first keeps rows from appearing twice when rebuild runs again.
        items.clear();
        for (GroupHeader header : headers) {
            items.add(new ChildRow(TYPE_HEADER, header, null));
            if (header.expanded) {
                // groupIndex equals the header's position in both headers and groups, so the tiles
                // come from its own group. With groups of 3 and 2 tiles and only the first
                // expanded, items becomes header 0, its 3 tiles, then header 1: five rows.
                for (CategoryItem item : groups.get(header.groupIndex)) {
                    items.add(new ChildRow(TYPE_TILE, header, item));
                }
            }
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The type stored in the row decides which holder onCreateViewHolder builds for that
        // position.
        return items.get(position).type;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if (viewType == TYPE_HEADER) {
            return new HeaderHolder(inflater.inflate(R.layout.item_category_header, parent, false));
        }
        // Any type other than 0 gets a tile holder, reusing CategoryAdapter's holder and tile
        // layout.
        return new CategoryAdapter.TileHolder(inflater.inflate(R.layout.item_category_tile, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ChildRow row = items.get(position);
        if (row.type == TYPE_HEADER) {
            HeaderHolder header = (HeaderHolder) holder;
            header.icon.setImageResource(row.header.iconRes);
            header.name.setText(row.header.nameRes);
            // The arrow turns 180 degrees while the group is expanded.
            header.arrow.setRotation(row.header.expanded ? 180f : 0f);
            // A new listener is set on each bind because recycled holders move between positions.
            holder.itemView.setOnClickListener(new ActionClickListener(this, 2, row.header));
            return;
        }
        CategoryAdapter.TileHolder tile = (CategoryAdapter.TileHolder) holder;
        tile.icon.setImageResource(row.item.iconRes);
        if (alternateIconStyle) {
            tile.icon.clearColorFilter();
        } else {
            tile.icon.setColorFilter(ContextCompat.getColor(context, R.color.category_icon_tint));
        }
        tile.name.setText(row.item.title);
        // Tiles in this adapter never show a description.
        tile.description.setVisibility(View.GONE);
        holder.itemView.setOnClickListener(new ActionClickListener(this, 3, row.item));
    }

    /** A group of the units tab. */
    public static final class GroupHeader {
        public final int groupIndex;
        public final int nameRes;
        public final int iconRes;
        /**
         * Mutable, read by rebuild and onBindViewHolder; setting it alone does not change the rows
         * shown.
         */
        public boolean expanded;

        GroupHeader(int groupIndex, int nameRes, int iconRes, boolean expanded) {
            this.groupIndex = groupIndex;
            this.nameRes = nameRes;
            this.iconRes = iconRes;
            this.expanded = expanded;
        }
    }

    /** A row: a group's header (type 0) or one of its tiles (type 1). */
    public static final class ChildRow {
        public final int type;
        public final GroupHeader header;
        /**
         * Null for header rows.
         */
        public final CategoryItem item;

        ChildRow(int type, GroupHeader header, CategoryItem item) {
            this.type = type;
            this.header = header;
            this.item = item;
        }
    }

    static final class HeaderHolder extends RecyclerView.ViewHolder {
        final ImageView icon;
        final TextView name;
        final ImageView arrow;

        HeaderHolder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.iv_group_icon);
            name = itemView.findViewById(R.id.tv_group_name);
            arrow = itemView.findViewById(R.id.iv_group_arrow);
        }
    }
}
