package unnamed;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.torlarex.unitconverter.R;
import com.torlarex.unitconverter.favourites.FavouritesActivity;

import java.util.ArrayList;
import java.util.WeakHashMap;

public final class TouchCallback {
    public final int dragFlags;
    public int mode;
    public Object owner;

    public TouchCallback(int dragFlags) {
        this.dragFlags = dragFlags;
    }

    public TouchCallback(FavouritesActivity favouritesActivity) {
        this(3);
        this.mode = 1;
        this.owner = favouritesActivity;
    }

    public TouchCallback(CategoryGridFragment categoryGridFragment) {
        this(15);
        this.mode = 0;
        this.owner = categoryGridFragment;
    }

    public final void onDropped(RecyclerView recyclerView, ItemViewHolder viewHolder) {
        int currentMode = this.mode;
        Object target = this.owner;
        switch (currentMode) {
            case 0:
                resetChildView(recyclerView, viewHolder);
                if (recyclerView.getAdapter() == ((CategoryGridFragment) target).categoryAdapter) {
                    Object adapter = ((CategoryGridFragment) target).categoryAdapter;
                    if (((CategoryAdapter) adapter).customOrderEnabled) {
                        ArrayList items = ((CategoryAdapter) adapter).items;
                        int[] order = new int[items.size()];
                        for (int i = 0; i < items.size(); i++) {
                            order[i] = ((CategoryItem) items.get(i)).id;
                        }
                        Context context = ((CategoryAdapter) adapter).context;
                        int tabIndex = ((CategoryAdapter) adapter).tabIndex;
                        StringBuilder sb = new StringBuilder();
                        for (int i = 0; i < order.length; i++) {
                            if (i > 0) {
                                sb.append(',');
                            }
                            sb.append(order[i]);
                        }
                        PreferenceUtils.getPreferences(context).edit().putString(SpecialEffectsUtils.concatInt("custom_order_tab_", tabIndex), sb.toString()).apply();
                        return;
                    }
                    return;
                }
                return;
            default:
                resetChildView(recyclerView, viewHolder);
                if (((FavouritesActivity) target).sortMode == 2) {
                    ((FavouritesActivity) target).favouritesAdapter.getClass();
                    NumberWords.saveFavouritesOrder((FavouritesActivity) target, new ArrayList((ArrayList) ((FavouritesActivity) target).favouritesAdapter.items));
                    return;
                }
                return;
        }
    }

    public final void resetChildView(RecyclerView recyclerView, ItemViewHolder viewHolder) {
        View view = viewHolder.itemView;
        Object tag = view.getTag(R.id.item_touch_helper_previous_elevation);
        if (tag instanceof Float) {
            float elevation = ((Float) tag).floatValue();
            WeakHashMap weakHashMap = WeakInsetsCache.map;
            InsetsHelper.setElevation(view, elevation);
        }
        view.setTag(R.id.item_touch_helper_previous_elevation, null);
        view.setTranslationX(0.0f);
        view.setTranslationY(0.0f);
    }

    public int getMovementFlags(ItemViewHolder viewHolder) {
        switch (this.mode) {
            case 0:
                // Items of view type 100 cannot be moved.
                if (viewHolder.viewType == 100) {
                    return 0;
                }
                return this.dragFlags;
            default:
                return this.dragFlags;
        }
    }
}
