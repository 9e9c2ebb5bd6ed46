/*
 * List adapter that shows a single-choice list of units. Rows are built from two parallel arrays,
 * and the row at selectedIndex is styled as chosen. Each row gets a ClickDispatcher that carries
 * its position and this adapter.
 */
package unnamed;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.material.color.MaterialColors;
import com.torlarex.unitconverter.R;
import com.torlarex.unitconverter.converter.LegacySideBySideActivity;

public final class UnitChoiceAdapter extends ClickTarget {

    /**
     * Read at the same positions as units, so it must be at least as long; the row count comes
     * from units alone.
     */
    public final String[] symbols;

    public final String[] units;

    public int selectedIndex;
    public final int defaultColor;
    public final int selectedColor;

    public final SegmentAdapter listener;

    public UnitChoiceAdapter(
            LegacySideBySideActivity context,
            String[] units,
            String[] symbols,
            int selectedIndex,
            SegmentAdapter listener
    ) {
        this.units = units;
        this.symbols = symbols;
        this.selectedIndex = selectedIndex;
        this.listener = listener;
        // Theme colors are resolved once here. Blue and black are used when the theme lacks
        // colorPrimary or colorOnSurface.
        selectedColor = MaterialColors.getColor(context, R.attr.colorPrimary, Color.BLUE);
        defaultColor = MaterialColors.getColor(context, R.attr.colorOnSurface, Color.BLACK);
    }

    @Override
    public ViewHolderBase onCreateViewHolder(ViewGroup parent, int viewType) {
        return new UnitChoiceHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_unit_choice, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolderBase holder, int position) {
        UnitChoiceHolder item = (UnitChoiceHolder) holder;
        boolean selected = position == selectedIndex;
        // With units[2] "Metre" and symbols[2] "m", the label reads "Metre - m".
        item.label.setText(units[position] + " - " + symbols[position]);
        item.label.setTextColor(selected ? selectedColor : defaultColor);
        item.radioIcon.setBackgroundResource(selected ? R.drawable.bg_radio_on : R.drawable.bg_radio_off);
        item.checkIcon.setVisibility(selected ? View.VISIBLE : View.GONE);
        // Every style is set in both states, so a recycled view that showed the selected row loses
        // that look. A background resource of 0 clears the background.
        item.itemView.setBackgroundResource(selected ? R.drawable.bg_choice_selected : 0);
        // A fresh listener is set on every bind, so the click always reports the row's current
        // position.
        item.itemView.setOnClickListener(new ClickDispatcher(position, 7, this));
    }

    @Override
    public int getItemCount() {
        return units.length;
    }
}
