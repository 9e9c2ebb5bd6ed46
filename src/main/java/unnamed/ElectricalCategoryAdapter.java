/*
 * Feeds an expandable list from CalculatorTable. categories holds the table rows added by
 * addCategory, in that order. Each row becomes a group whose name and icon come from the row, and
 * whose children are that row's calculator titles. A tap on a child passes the row and child index
 * to pickAndOpenCalc on the home screen.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.torlarex.unitconverter.R;
import com.torlarex.unitconverter.electrical.ElectricalCalculatorsHomeActivity;
import com.torlarex.unitconverter.home.categoryunits.ExpandableRecyclerView;

import java.util.ArrayList;

/**
 * The electrical home's list: each category (a row of CalculatorTable) is a header that expands
 * to its calculations; a tap on a calculation opens it.
 */
public final class ElectricalCategoryAdapter extends ExpandableRecyclerView.ExpandableAdapter<
        ElectricalCategoryAdapter.CalculationHolder, ExpandableRecyclerView.CategoryHeaderViewHolder, Integer, Integer> {

    public final ElectricalCalculatorsHomeActivity host;
    /**
     * List positions index this list, and its values index CalculatorTable's arrays; adding the
     * same row twice shows it twice.
     */
    public final ArrayList<Integer> categories = new ArrayList<>();

    public ElectricalCategoryAdapter(ElectricalCalculatorsHomeActivity host) {
        this.host = host;
    }

    public void addCategory(int row) {
        categories.add(row);
    }

    @Override
    public int getGroupCount() {
        return categories.size();
    }

    @Override
    public int getChildCount(int groupPosition) {
        // A row with three titles gives a group of three children.
        return CalculatorTable.calculatorTitles[categories.get(groupPosition)].length;
    }

    @Override
    public RecyclerView.ViewHolder createChildViewHolder(ViewGroup parent) {
        return new CalculationHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_electrical_calculation, parent, false));
    }

    @Override
    public void bindGroupViewHolder(ExpandableRecyclerView.CategoryHeaderViewHolder holder, int position) {
        int row = categories.get(position);
        holder.setCategoryName(host.getString(CalculatorTable.categoryNames[row]));
        holder.categoryIcon.setImageResource(CalculatorTable.categoryIcons[row]);
        super.bindGroupViewHolder(holder, position);
    }

    @Override
    public void bindChildViewHolder(CalculationHolder holder, int position, int childPosition) {
        int row = categories.get(position);
        ((TextView) holder.itemView).setText(CalculatorTable.calculatorTitles[row][childPosition]);
        // The listener is set again at each bind because holders are reused for other children;
        // row and childPosition are captured at bind time.
        holder.itemView.setOnClickListener(
                v -> ElectricalCalculatorsHomeActivity.pickAndOpenCalc(host, row, childPosition));
    }

    public static final class CalculationHolder extends RecyclerView.ViewHolder {
        public CalculationHolder(View itemView) {
            super(itemView);
        }
    }
}
