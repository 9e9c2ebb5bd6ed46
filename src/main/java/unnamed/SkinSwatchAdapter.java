package unnamed;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torlarex.unitconverter.R;
import com.torlarex.unitconverter.theme.AccentActivity;
import com.google.android.material.card.MaterialCardView;

public final class SkinSwatchAdapter extends RecyclerAdapter {

  public final boolean isNone;
  public final int borderColor;
  public final int onSurfaceColor;
  public final SwatchListener selectedSwatch;
  public final int primaryColor;
  public final int strokeWidthNormal;
  public final int strokeWidthSelected;
  public final int surfaceColor;
  public final int selectedIndex;
  public final SwatchListener colorSwatches;

  public SkinSwatchAdapter(
      AccentActivity accentActivity,
      int selectedIndex,
      boolean isNone,
      SwatchListener selectedSwatch,
      SwatchListener colorSwatches) {
    this.selectedIndex = selectedIndex;
    this.isNone = isNone;
    this.selectedSwatch = selectedSwatch;
    this.colorSwatches = colorSwatches;
    primaryColor =
        NumberFormatter.resolveColor(accentActivity, R.attr.colorPrimary, Color.BLUE);
    borderColor = NumberFormatter.resolveColor(
        accentActivity, R.attr.colorBorder, Color.LTGRAY);
    surfaceColor = NumberFormatter.resolveColor(
        accentActivity, R.attr.colorSurface2, Color.LTGRAY);
    onSurfaceColor = NumberFormatter.resolveColor(
        accentActivity, R.attr.colorOnSurface, Color.DKGRAY);
    float density = accentActivity.getResources().getDisplayMetrics()
                        .density;
    strokeWidthSelected = Math.round(2.0f * density);
    strokeWidthNormal = Math.round(1.0f * density);
  }

  @Override
  public final int getItemCount() {
    return 11;
  }

  @Override
  public final void onBindViewHolder(RecyclerViewHolder holder, final int position) {
    final SwatchViewHolder viewHolder = (SwatchViewHolder) holder;
    View swatchCircle = viewHolder.swatchCircle;
    View absentCircle = viewHolder.absentCircle;
    TextView label = viewHolder.label;
    final boolean isNoneItem = position == 0;
    // Position 0 is the "none" entry; swatches start at position 1.
    final int swatchIndex = position - (isNoneItem ? 0 : 1);
    final boolean absent = isNoneItem || isNone;
    final boolean selected = isNoneItem
                                 ? selectedIndex == -1
                                 : selectedIndex == swatchIndex;
    if (isNoneItem) {
      absentCircle.setBackgroundColor(surfaceColor);
      swatchCircle.setBackgroundColor(surfaceColor);
      label.setText(R.string.accent_none);
    } else {
      int color = NumberFormatter.swatchColors[swatchIndex];
      absentCircle.setBackgroundColor(color);
      swatchCircle.setBackgroundColor(color);
      label.setText(NumberFormatter.swatchNames[swatchIndex]);
    }
    MaterialCardView card = (MaterialCardView) viewHolder.itemView;
    label.setTextColor(onSurfaceColor);
    viewHolder.swatchMark.setVisibility(absent ? View.GONE : View.VISIBLE);
    viewHolder.absentMark.setVisibility(absent ? View.GONE : View.VISIBLE);
    card.setStrokeColor(selected ? primaryColor : borderColor);
    card.setStrokeWidth(selected ? strokeWidthSelected : strokeWidthNormal);
    viewHolder.itemView.setOnClickListener(
        new OptionClickListener(this, absent, position, 0));
  }

  @Override
  public final RecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    return new SwatchViewHolder(
        LayoutUtils.inflate(parent, R.layout.item_skin_swatch, parent, false));
  }
}
