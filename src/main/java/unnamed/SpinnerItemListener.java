package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.torlarex.unitconverter.favourites.FavouriteAddActivity;

/**
 * A pick in the favourite form's drop-downs: 0 the category, 1 the from unit or currency, 2 the to
 * unit or currency. The position indexes the list the drop-down was given.
 */
public final class SpinnerItemListener implements AdapterView.OnItemClickListener {

    public final FavouriteAddActivity activity;
    public final int kind;

    public SpinnerItemListener(FavouriteAddActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (kind == 0) {
            activity.selectCategory(position);
            return;
        }
        if (kind == 1) {
            activity.fromIndex = position;
        } else {
            activity.toIndex = position;
        }
        activity.updatePreview();
    }
}
