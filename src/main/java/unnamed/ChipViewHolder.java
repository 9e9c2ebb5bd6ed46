/*
 * Looks up a chip row's frame, icon, title, subtitle and symbol views once, when the holder is
 * built, so binding code can reach them without searching the view tree again.
 */
package unnamed;

import android.content.res.ColorStateList;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.torlarex.unitconverter.R;

public final class ChipViewHolder extends ViewHolderBase {
    public final FrameLayout chipFrame;
    public final ImageView iconView;
    public final TextView titleView;
    public final TextView subtitleView;
    public final TextView symbolView;
    public final ColorStateList titleColors;

    public ChipViewHolder(View v) {
        super(v);
        chipFrame = v.findViewById(R.id.fl_chip);
        iconView = v.findViewById(R.id.iv_icon);
        titleView = v.findViewById(R.id.tv_title);
        subtitleView = v.findViewById(R.id.tv_subtitle);
        symbolView = v.findViewById(R.id.tv_symbol);
        // Records the title's text colors as inflated, before any binding changes them; this
        // throws NullPointerException if the layout has no title view.
        titleColors = titleView.getTextColors();
    }
}
