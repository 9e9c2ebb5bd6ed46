/*
 * Helpers for dragging a list row: they convert direction flags between start/end and left/right
 * form for a layout direction, lift the dragged row above its neighbours, and size the scroll step
 * while the row is held past an edge. maxDragScrollPerFrame is the only instance state, filled
 * lazily from a dimension resource.
 */
package unnamed;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.torlarex.unitconverter.R;

import java.util.WeakHashMap;

// Library members cut out of TouchCallback.java (CONVENTIONS rule 8); this file stays out of the build.
public final class TouchCallback {
    public static final ScrollInterpolator TIME_INTERPOLATOR = new ScrollInterpolator(0);
    public static final ScrollInterpolator DISTANCE_INTERPOLATOR = new ScrollInterpolator(1);
    public int maxDragScrollPerFrame = -1;

    // Replaces start/end direction flags with left/right ones for the given layout direction.
    public static int toAbsoluteFlags(int flags, int layoutDirection) {
        // masked keeps only the bits the mask selects; when none are set the flags need no change
        // and are returned as they are.
        int masked = flags & 3158064;
        if (masked == 0) {
            return flags;
        }
        // result starts as the flags with the selected bits cleared; the selected bits are then
        // moved to their other positions and ORed back in.
        int result = (~masked) & flags;
        // Direction 0 moves each selected bit two places down. Any other direction first shifts by
        // one, keeps the part that lands outside the mask in result, and moves the part still
        // inside it two places further.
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
        // The tag doubles as a marker, so the elevation is raised only on the first active frame;
        // later frames find the tag already set.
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
            // One above the highest elevation among the other children, so the dragged row draws
            // over all of them.
            InsetsHelper.setElevation(view, maxElevation + 1.0f);
            view.setTag(R.id.item_touch_helper_previous_elevation, previousElevation);
        }
        view.setTranslationX(dx);
        view.setTranslationY(dy);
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
        // Share of the view's size that lies out of bounds, capped at 1; for example, 30 px beyond
        // a 120 px view gives 0.25.
        float min = Math.min(1.0f, (abs * 1.0f) / viewSize);
        int distanceScroll = (int) (DISTANCE_INTERPOLATOR.getInterpolation(min) * (signum * maxScroll));
        // Time ramps over two seconds: 500 ms gives 0.25, and anything past 2000 ms gives 1.
        if (elapsedMillis > 2000) {
            timeRatio = 1.0f;
        } else {
            timeRatio = elapsedMillis / 2000.0f;
        }
        f = timeRatio <= 1.0f ? timeRatio : f;
        int scroll = (int) (TIME_INTERPOLATOR.getInterpolation(f) * distanceScroll);
        // A step of at least one pixel in the out-of-bounds direction is kept so the list keeps
        // moving; with outOfBounds 0 this returns -1.
        if (scroll == 0) {
            return outOfBounds > 0 ? 1 : -1;
        }
        return scroll;
    }
}
