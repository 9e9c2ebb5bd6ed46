/*
 * Holds a grid cell's views, looked up once when the holder is made, along with the activity that
 * owns the grid; context is that same activity object, kept typed as a Context.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.torlarex.unitconverter.R;
import com.torlarex.unitconverter.tools.periodic.PeriodicTableActivity;

/** A cell of the periodic table grid: atomic number, symbol and name. */
public final class PeriodicCellViewHolder extends ViewHolderBase {

    public final PeriodicTableActivity activity;
    public final Context context;
    public final View cellView;
    public final TextView numberView;
    public final TextView symbolView;
    public final TextView nameView;

    public PeriodicCellViewHolder(PeriodicTableActivity activity, View view) {
        super(view);
        this.activity = activity;
        this.context = activity;
        // cellView is the whole cell, the same view passed to super.
        this.cellView = view;
        numberView = view.findViewById(R.id.tv_pt_number);
        symbolView = view.findViewById(R.id.tv_pt_symbol);
        nameView = view.findViewById(R.id.tv_pt_name);
    }
}
