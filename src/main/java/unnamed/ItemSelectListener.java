package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.torlarex.unitconverter.tools.cooking.CookingActivity;
import com.torlarex.unitconverter.tools.datetime.DateCalculatorActivity;

/**
 * A pick in a drop-down of the current version's tools: kinds 0, 1 and 2 set the cooking
 * screen's ingredient, from unit and to unit, kind 3 the date calculator's unit; then the result
 * is worked out again.
 */
public final class ItemSelectListener implements AdapterView.OnItemClickListener {

    public final Object activity;
    public final int kind;

    public ItemSelectListener(Object activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (kind == 3) {
            DateCalculatorActivity dates = (DateCalculatorActivity) activity;
            dates.unitIndex = position;
            dates.updateResult();
            return;
        }
        CookingActivity cooking = (CookingActivity) activity;
        if (kind == 0) {
            cooking.ingredientIndex = position;
        } else if (kind == 1) {
            cooking.fromUnitIndex = position;
        } else {
            cooking.toUnitIndex = position;
        }
        cooking.convert();
    }
}
