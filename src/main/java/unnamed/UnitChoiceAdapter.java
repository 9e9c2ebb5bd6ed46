package unnamed;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

import com.torlarex.unitconverter.R;
import com.torlarex.unitconverter.converter.SideBySideActivity;

public final class UnitChoiceAdapter extends ClickTarget {

    public final String[] symbols;

    public final String[] units;

    public int selectedIndex;
    public final int defaultColor;
    public final int selectedColor;

    public final SegmentAdapter listener;

    public UnitChoiceAdapter(
            SideBySideActivity context,
            String[] units,
            String[] symbols,
            int selectedIndex,
            SegmentAdapter listener
    ) {
        this.units = units;
        this.symbols = symbols;
        this.selectedIndex = selectedIndex;
        this.listener = listener;
        selectedColor = ThemeColors.resolveColor(context, R.attr.colorPrimary, Color.BLUE);
        defaultColor = ThemeColors.resolveColor(context, R.attr.colorOnSurface, Color.BLACK);
    }

    @Override
    public ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new UnitChoiceHolder(LayoutUtils.inflate(parent, R.layout.item_unit_choice, parent, false));
    }

    @Override
    public void onBindViewHolder(ItemHolder holder, int position) {
        UnitChoiceHolder item = (UnitChoiceHolder) holder;
        boolean selected = position == selectedIndex;
        item.label.setText(units[position] + "" + symbols[position]);
        item.label.setTextColor(selected ? selectedColor : defaultColor);
        item.radioIcon.setBackgroundResource(selected ? R.drawable.bg_radio_on : R.drawable.bg_radio_off);
        item.checkIcon.setVisibility(selected ? View.VISIBLE : View.GONE);
        item.itemView.setBackgroundResource(selected ? R.drawable.bg_choice_selected : 0);
        item.itemView.setOnClickListener(new ClickDispatcher(position, 7, this));
    }

    @Override
    public int getItemCount() {
        return units.length;
    }
}
