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
 * The tiles of one Home tab in the order the view mode shows them (shownItems, out of allItems),
 * and on the tools tab the promo tile at position 1 (view type 100) while promoEnabled.
 */
public final class CategoryAdapter extends RecyclerView.Adapter<CategoryAdapter.TileHolder> {

    public static final int TYPE_TILE = 0;
    public static final int TYPE_PRO_TILE = 1;
    public static final int TYPE_PROMO = 100;

    public final Context context;
    public final int tab;
    /** 1 on the pro tab: tiles with a description. */
    public final int proStyle;
    public final ArrayList<CategoryItem> allItems;
    public final ArrayList<CategoryItem> shownItems;
    public final boolean alternateIconStyle;
    /** Kind 1: opens a tapped category. */
    public final ChainedCallbackHandler callback;
    /** True in the custom order, the one a drag saves. */
    public boolean customOrder;
    public boolean promoEnabled;
    public Runnable promoAction;

    public CategoryAdapter(Context context, int tab, int proStyle, ArrayList<CategoryItem> items,
                           boolean alternateIconStyle, ChainedCallbackHandler callback) {
        this.context = context;
        this.tab = tab;
        this.proStyle = proStyle;
        this.allItems = items;
        this.shownItems = new ArrayList<>(items);
        this.alternateIconStyle = alternateIconStyle;
        this.callback = callback;
    }

    /** The promo takes position 1, so it needs a tile before it. */
    public boolean hasPromoItem() {
        return promoEnabled && !shownItems.isEmpty();
    }

    /** The shown item at an adapter position; -1 for the promo. */
    int itemIndex(int position) {
        if (!hasPromoItem() || position < 1) {
            return position;
        }
        return position == 1 ? -1 : position - 1;
    }

    /** Drags a tile from one position to another; the promo does not move. */
    public boolean moveItem(int from, int to) {
        int fromIndex = itemIndex(from);
        int toIndex = itemIndex(to);
        if (fromIndex < 0 || toIndex < 0 || fromIndex >= shownItems.size() || toIndex >= shownItems.size()) {
            return false;
        }
        shownItems.add(toIndex, shownItems.remove(fromIndex));
        notifyItemMoved(from, to);
        return true;
    }

    @Override
    public int getItemCount() {
        return shownItems.size() + (hasPromoItem() ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        if (itemIndex(position) < 0) {
            return TYPE_PROMO;
        }
        return proStyle == 1 ? TYPE_PRO_TILE : TYPE_TILE;
    }

    @NonNull
    @Override
    public TileHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new TileHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_category_tile, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull TileHolder holder, int position) {
        int index = itemIndex(position);
        if (index < 0) {
            holder.icon.setImageResource(R.drawable.ic_crisp_scan);
            holder.icon.clearColorFilter();
            holder.name.setText(R.string.more_app_crisp_scan);
            holder.description.setText(R.string.promo_crisp_scan_tile);
            holder.description.setVisibility(View.VISIBLE);
            holder.itemView.setOnClickListener(v -> promoAction.run());
            return;
        }
        CategoryItem item = shownItems.get(index);
        holder.icon.setImageResource(item.iconRes);
        // The plain icons take the tab's colour; the colourful ones and the pro icons keep theirs.
        if (alternateIconStyle || proStyle == 1) {
            holder.icon.clearColorFilter();
        } else {
            holder.icon.setColorFilter(ContextCompat.getColor(context, R.color.category_icon_tint));
        }
        holder.name.setText(item.title);
        holder.description.setText(item.description);
        holder.description.setVisibility(item.description != null ? View.VISIBLE : View.GONE);
        holder.itemView.setOnClickListener(new ActionClickListener(this, 1, item));
    }

    public static final class TileHolder extends RecyclerView.ViewHolder {
        public final ImageView icon;
        public final TextView name;
        public final TextView description;

        public TileHolder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.iv_category_icon);
            name = itemView.findViewById(R.id.tv_category_name);
            description = itemView.findViewById(R.id.tv_category_desc);
        }
    }
}
