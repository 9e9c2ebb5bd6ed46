/*
 * Reorders list items by drag through ItemTouchHelper in one of two modes set by the constructor.
 * During a drag, onMove moves items live. clearView runs when the drag ends and saves the new
 * order. Mode 0 works on a CategoryGridFragment's categoryAdapter, and mode 1 works on a
 * FavouritesActivity's favouritesAdapter items. Swipe flags are always 0, so onSwiped is never
 * needed.
 */
package unnamed;

import android.content.Context;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.torlarex.unitconverter.favourites.FavouritesActivity;

import java.util.ArrayList;

/**
 * Drag to reorder: mode 0 the Home grid's tiles (kept in the custom order), mode 1 the
 * favourites (kept in sort mode 2).
 */
public final class TouchCallback extends ItemTouchHelper.Callback {
    /**
     * Drag directions for makeMovementFlags: 3 is UP|DOWN for the favourites list, and 15 adds
     * LEFT|RIGHT for the grid.
     */
    public final int dragFlags;
    public int mode;
    /**
     * Either the fragment or the activity, and it is cast according to mode.
     */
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

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        int from = viewHolder.getBindingAdapterPosition();
        int to = target.getBindingAdapterPosition();
        switch (this.mode) {
            case 0: {
                CategoryAdapter adapter = ((CategoryGridFragment) this.owner).categoryAdapter;
                // Moves only while the RecyclerView still shows this adapter, and then moveItem's
                // result decides the return value.
                return recyclerView.getAdapter() == adapter && adapter.moveItem(from, to);
            }
            default: {
                ItemListAdapter adapter = ((FavouritesActivity) this.owner).favouritesAdapter;
                ArrayList items = (ArrayList) adapter.items;
                // Removing and then inserting at the target shifts the items between the two
                // positions. For example, moving from 1 to 3 in [a,b,c,d] gives [a,c,d,b].
                items.add(to, items.remove(from));
                adapter.notifyItemMoved(from, to);
                return true;
            }
        }
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
    }

    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        int currentMode = this.mode;
        Object target = this.owner;
        switch (currentMode) {
            case 0:
                super.clearView(recyclerView, viewHolder);
                // Saves only when this adapter is still attached and is in custom order.
                if (recyclerView.getAdapter() == ((CategoryGridFragment) target).categoryAdapter) {
                    Object adapter = ((CategoryGridFragment) target).categoryAdapter;
                    if (((CategoryAdapter) adapter).customOrder) {
                        ArrayList items = ((CategoryAdapter) adapter).shownItems;
                        // Collects the shown items' ids in display order.
                        int[] order = new int[items.size()];
                        for (int i = 0; i < items.size(); i++) {
                            order[i] = ((CategoryItem) items.get(i)).id;
                        }
                        Context context = ((CategoryAdapter) adapter).context;
                        int tabIndex = ((CategoryAdapter) adapter).tab;
                        // Joins the ids with commas, e.g. ids 4, 1, 7 become "4,1,7". The result
                        // is stored under a key per tab, such as custom_order_tab_0.
                        StringBuilder sb = new StringBuilder();
                        for (int i = 0; i < order.length; i++) {
                            if (i > 0) {
                                sb.append(',');
                            }
                            sb.append(order[i]);
                        }
                        PreferenceUtils.getPreferences(context).edit().putString("custom_order_tab_" + tabIndex, sb.toString()).apply();
                        return;
                    }
                    return;
                }
                return;
            default:
                super.clearView(recyclerView, viewHolder);
                // The favourites order is saved only in sort mode 2; other sort modes save nothing
                // after a drag.
                if (((FavouritesActivity) target).sortMode == 2) {
                    ((FavouritesActivity) target).favouritesAdapter.getClass();
                    // Passes a new ArrayList copy of the items rather than the adapter's live
                    // list.
                    NumberWords.saveFavouritesOrder((FavouritesActivity) target, new ArrayList((ArrayList) ((FavouritesActivity) target).favouritesAdapter.items));
                    return;
                }
                return;
        }
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        switch (this.mode) {
            case 0:
                // Items of view type 100 cannot be moved.
                if (viewHolder.getItemViewType() == 100) {
                    return 0;
                }
                return makeMovementFlags(this.dragFlags, 0);
            default:
                return makeMovementFlags(this.dragFlags, 0);
        }
    }
}
