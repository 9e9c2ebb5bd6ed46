/*
 * Starts a drag of a favourites row as soon as its handle is touched, through the activity's touch
 * helper.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

/** A row's drag handle (kind 1, favourites): touching it starts dragging the row. */
public final class HandleTouchListener implements View.OnTouchListener {

    public final int kind;
    public final CustomFavouriteViewHolder holder;

    public HandleTouchListener(int kind, CustomFavouriteViewHolder holder) {
        this.kind = kind;
        this.holder = holder;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // Only the first touch-down starts the drag; moves and the lift are left to the helper.
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            holder.activity.touchHelper.startDrag(holder);
        }
        // Returning false leaves the event unconsumed, so other handlers still receive it.
        return false;
    }
}
