/*
 * Reacts to a selection in one choice list of a ProToolActivity. It stores the picked position
 * under the entry's key and marks the form as edited. Then it refreshes field visibility and
 * recalculates, in that order.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.torlarex.unitconverter.protools.ProToolActivity;

public final class ProToolItemClickListener implements AdapterView.OnItemClickListener {
    public final ProToolActivity activity;
    public final InputField entry;

    public ProToolItemClickListener(ProToolActivity activity, InputField entry) {
        this.activity = activity;
        this.entry = entry;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long id) {
        this.activity.choiceIndices.put(this.entry.key, i);
        this.activity.edited = true;
        this.activity.updateFieldVisibility();
        this.activity.recalculate();
    }
}
