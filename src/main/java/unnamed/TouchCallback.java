package unnamed;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.torlarex.unitconverter.R;
import com.torlarex.unitconverter.favourites.FavouritesActivity;

import java.util.ArrayList;
import java.util.WeakHashMap;

public final class TouchCallback {
    public static final ScrollInterpolator TIME_INTERPOLATOR = new ScrollInterpolator(0);
    public static final ScrollInterpolator DISTANCE_INTERPOLATOR = new ScrollInterpolator(1);
    public final int dragFlags;
    public int mode;
    public Object owner;
    public int maxDragScrollPerFrame = -1;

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

    // Replaces start/end direction flags with left/right ones for the given layout direction.
    public static int toAbsoluteFlags(int flags, int layoutDirection) {
        int masked = flags & 3158064;
        if (masked == 0) {
            return flags;
        }
        int result = (~masked) & flags;
        if (layoutDirection == 0) {
            masked >>= 2;
        } else {
            int shifted = masked >> 1;
            result = ((~3158064) & shifted) | result;
            masked = (shifted & 3158064) >> 2;
        }
        return result | masked;
    }

    // Replaces left/right direction flags with start/end ones for the given layout direction.
    public static int toRelativeFlags(int flags, int layoutDirection) {
        int masked = flags & 789516;
        if (masked == 0) {
            return flags;
        }
        int result = (~masked) & flags;
        if (layoutDirection == 0) {
            masked <<= 2;
        } else {
            int shifted = masked << 1;
            result = ((~789516) & shifted) | result;
            masked = (shifted & 789516) << 2;
        }
        return result | masked;
    }

    public static void animateChildDraw(RecyclerView recyclerView, ItemViewHolder viewHolder, float dx, float dy, boolean isActive) {
        View view = viewHolder.itemView;
        if (isActive && view.getTag(R.id.item_touch_helper_previous_elevation) == null) {
            WeakHashMap weakHashMap = WeakInsetsCache.map;
            Float previousElevation = InsetsHelper.getElevation(view);
            float maxElevation = 0.0f;
            for (int i = 0; i < recyclerView.getChildCount(); i++) {
                View childAt = recyclerView.getChildAt(i);
                if (childAt != view) {
                    WeakHashMap weakHashMap2 = WeakInsetsCache.map;
                    float elevation = InsetsHelper.getElevation(childAt);
                    if (elevation > maxElevation) {
                        maxElevation = elevation;
                    }
                }
            }
            InsetsHelper.setElevation(view, maxElevation + 1.0f);
            view.setTag(R.id.item_touch_helper_previous_elevation, previousElevation);
        }
        view.setTranslationX(dx);
        view.setTranslationY(dy);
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

    public final int interpolateScrollAmount(RecyclerView recyclerView, int viewSize, int outOfBounds, long elapsedMillis) {
        float timeRatio;
        if (this.maxDragScrollPerFrame == -1) {
            this.maxDragScrollPerFrame = recyclerView.getResources().getDimensionPixelSize(R.dimen.item_touch_helper_max_drag_scroll_per_frame);
        }
        int maxScroll = this.maxDragScrollPerFrame;
        int abs = Math.abs(outOfBounds);
        int signum = (int) Math.signum(outOfBounds);
        float f = 1.0f;
        float min = Math.min(1.0f, (abs * 1.0f) / viewSize);
        int distanceScroll = (int) (DISTANCE_INTERPOLATOR.getInterpolation(min) * (signum * maxScroll));
        if (elapsedMillis > 2000) {
            timeRatio = 1.0f;
        } else {
            timeRatio = elapsedMillis / 2000.0f;
        }
        f = timeRatio <= 1.0f ? timeRatio : f;
        int scroll = (int) (TIME_INTERPOLATOR.getInterpolation(f) * distanceScroll);
        if (scroll == 0) {
            return outOfBounds > 0 ? 1 : -1;
        }
        return scroll;
    }
}
