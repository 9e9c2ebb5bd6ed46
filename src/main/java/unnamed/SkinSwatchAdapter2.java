/*
 * Binds a fixed list of 22 theme swatch cards for ThemeActivity. Each card takes its two colors
 * and its name from parallel CompatHelper arrays at its position. It shows a badge depending on
 * that position's category code and the two hide flags, and gets a stronger outline when it is the
 * selected position. Theme colors and stroke widths are resolved once in the constructor and
 * reused on every bind, and clicks go to an OptionClickListener that carries the hide flag and the
 * position.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;

import com.google.android.material.color.MaterialColors;
import com.torlarex.unitconverter.R;
import com.torlarex.unitconverter.theme.ThemeActivity;
import com.google.android.material.card.MaterialCardView;

public final class SkinSwatchAdapter2 extends ClickTarget {

    public final ThemeActivity activity;

    public final int selectedIndex;

    public final boolean hideForType1;

    public final boolean hideForType2;

    public final int selectedStrokeColor;

    public final int strokeColor;

    public final int selectedStrokeWidth;

    public final int strokeWidth;

    public SkinSwatchAdapter2(ThemeActivity activity, int selectedIndex, boolean hideForType1, boolean hideForType2) {
        this.activity = activity;
        this.selectedIndex = selectedIndex;
        this.hideForType1 = hideForType1;
        this.hideForType2 = hideForType2;

        // Falls back to the given color ints when the theme does not define the attribute.
        this.selectedStrokeColor = MaterialColors.getColor(activity, R.attr.colorPrimary, -16776961);

        this.strokeColor = MaterialColors.getColor(activity, R.attr.colorBorder, -3355444);

        // Stroke widths are converted from dp to pixels once; at density 2.75 the selected width
        // is round(5.5) = 6 px and the normal width is round(2.75) = 3 px.
        float density = activity.getResources().getDisplayMetrics().density;

        this.selectedStrokeWidth = Math.round(2.0f * density);

        this.strokeWidth = Math.round(density * 1.0f);
    }

    @Override
    public final int getItemCount() {
        // The count is fixed, and the CompatHelper arrays are indexed by position without checks,
        // so each must hold at least 22 entries.
        return 22;
    }

    @Override
    public final void onBindViewHolder(ViewHolderBase viewHolder, int i) {
        SwatchHolder holder = (SwatchHolder) viewHolder;
        View card = holder.itemView;

        holder.primarySwatch.setBackgroundColor(CompatHelper.EMPTY_INTS_A[i]);
        holder.secondarySwatch.setBackgroundColor(CompatHelper.EMPTY_INTS_B[i]);
        holder.nameView.setText(CompatHelper.THEME_NAMES[i]);

        // Categories 1 and 2 defer to their hide flags; any other code, or a position outside
        // 0..21, hides the badge.
        int category = (i >= 0 && i < 22) ? CompatHelper.CATEGORY_CODES[i] : 0;
        boolean hide;

        switch (category) {
            case 1:
                hide = this.hideForType1;
                break;

            case 2:
                hide = this.hideForType2;
                break;

            default:
                hide = true;
                break;
        }

        holder.badgeIcon.setVisibility(hide ? View.GONE : View.VISIBLE);
        holder.badgeLabel.setVisibility(hide ? View.GONE : View.VISIBLE);

        // Every bind sets both stroke color and width explicitly, so no outline from a previous
        // bind survives on a card that is no longer selected.
        boolean active = (i == this.selectedIndex);
        MaterialCardView materialCard = (MaterialCardView) card;

        materialCard.setStrokeColor(active ? this.selectedStrokeColor : this.strokeColor);
        materialCard.setStrokeWidth(active ? this.selectedStrokeWidth : this.strokeWidth);

        // A new listener is attached on every bind, carrying this position's hide flag so the
        // click sees the same value the badge used.
        card.setOnClickListener(new OptionClickListener(this, hide, i, 3));
    }

    @Override
    public final ViewHolderBase onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates item_skin_swatch without attaching it to parent; viewType is ignored because
        // all items share one layout.
        return new SwatchHolder(LayoutUtils.inflate(parent, R.layout.item_skin_swatch, parent, false));
    }
}
