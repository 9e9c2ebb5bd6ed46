/*
 * Adapter for a card list of accent swatches: one none entry at position 0 followed by ten colour
 * swatches. Theme colours and stroke widths are read once in the constructor, and onBindViewHolder
 * uses them to draw each card, outline the selected one and attach an OptionClickListener with the
 * item's position and whether it is absent.
 */
package unnamed;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.material.color.MaterialColors;
import com.torlarex.unitconverter.R;
import com.torlarex.unitconverter.theme.AccentActivity;
import com.google.android.material.card.MaterialCardView;

public final class SkinSwatchAdapter extends ClickTarget {

  public final AccentActivity activity;

  public final boolean isNone;
  public final int borderColor;
  public final int onSurfaceColor;
  public final int primaryColor;
  public final int strokeWidthNormal;
  public final int strokeWidthSelected;
  public final int surfaceColor;
  public final int selectedIndex;

  public SkinSwatchAdapter(
      AccentActivity accentActivity,
      int selectedIndex,
      boolean isNone) {
    this.activity = accentActivity;
    this.selectedIndex = selectedIndex;
    this.isNone = isNone;
    // MaterialColors falls back to the given colour when the theme lacks the attribute, so binding
    // never sees an unresolved colour.
    primaryColor =
        MaterialColors.getColor(accentActivity, R.attr.colorPrimary, Color.BLUE);
    borderColor = MaterialColors.getColor(
        accentActivity, R.attr.colorBorder, Color.LTGRAY);
    surfaceColor = MaterialColors.getColor(
        accentActivity, R.attr.colorSurface2, Color.LTGRAY);
    onSurfaceColor = MaterialColors.getColor(
        accentActivity, R.attr.colorOnSurface, Color.DKGRAY);
    float density = accentActivity.getResources().getDisplayMetrics()
                        .density;
    // Stroke widths in pixels: at density 2.75, round(5.5) gives 6 for the selected card and
    // round(2.75) gives 3 for the others.
    strokeWidthSelected = Math.round(2.0f * density);
    strokeWidthNormal = Math.round(1.0f * density);
  }

  @Override
  public final int getItemCount() {
    // One none entry plus ten swatches, so AccentSwatches.COLORS and NAMES need at least ten
    // entries or binding the last items goes out of range.
    return 11;
  }

  @Override
  public final void onBindViewHolder(ViewHolderBase holder, final int position) {
    final SwatchHolder viewHolder = (SwatchHolder) holder;
    View swatchCircle = viewHolder.primarySwatch;
    View absentCircle = viewHolder.secondarySwatch;
    TextView label = viewHolder.nameView;
    final boolean isNoneItem = position == 0;
    // Position 0 is the "none" entry; swatches start at position 1.
    final int swatchIndex = position - (isNoneItem ? 0 : 1);
    // When the adapter was built with isNone, every item counts as absent and hides its badge.
    final boolean absent = isNoneItem || isNone;
    // selectedIndex -1 selects the none entry; otherwise it is compared with the swatch index, so
    // position 3 maps to swatch 2 and is outlined when selectedIndex is 2.
    final boolean selected = isNoneItem
                                 ? selectedIndex == -1
                                 : selectedIndex == swatchIndex;
    if (isNoneItem) {
      absentCircle.setBackgroundColor(surfaceColor);
      swatchCircle.setBackgroundColor(surfaceColor);
      label.setText(R.string.accent_none);
    } else {
      int color = AccentSwatches.COLORS[swatchIndex];
      absentCircle.setBackgroundColor(color);
      swatchCircle.setBackgroundColor(color);
      label.setText(AccentSwatches.NAMES[swatchIndex]);
    }
    MaterialCardView card = (MaterialCardView) viewHolder.itemView;
    label.setTextColor(onSurfaceColor);
    viewHolder.badgeIcon.setVisibility(absent ? View.GONE : View.VISIBLE);
    viewHolder.badgeLabel.setVisibility(absent ? View.GONE : View.VISIBLE);
    card.setStrokeColor(selected ? primaryColor : borderColor);
    card.setStrokeWidth(selected ? strokeWidthSelected : strokeWidthNormal);
    // A new listener is set on each bind, so a recycled view holder gets the position and absent
    // flag of the item it now shows.
    viewHolder.itemView.setOnClickListener(
        new OptionClickListener(this, absent, position, 0));
  }

  @Override
  public final ViewHolderBase onCreateViewHolder(ViewGroup parent, int viewType) {
    return new SwatchHolder(
        LayoutUtils.inflate(parent, R.layout.item_skin_swatch, parent, false));
  }
}
