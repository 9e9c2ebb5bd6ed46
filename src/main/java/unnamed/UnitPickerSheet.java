/*
 * Lists units in a RecyclerView. newInstance packs names, symbols, the current index, an is_from
 * flag and common indices into the arguments Bundle. bindView unpacks them into a ToggleOwner
 * adapter, scrolls to the current unit and attaches a SearchTextWatcher to the search field.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.torlarex.unitconverter.R;

import java.util.ArrayList;

public class UnitPickerSheet extends PickerSheetBase {
    @Override
    public final void bindView(View view) {
        Bundle bundle = getArguments();
        // Without arguments there is nothing to list, so the sheet dismisses itself.
        if (bundle == null) {
            dismiss();
            return;
        }
        String[] strArr = bundle.getStringArray("names");
        String[] strArr2 = bundle.getStringArray("symbols");
        int i = bundle.getInt("current", 0);
        boolean z = bundle.getBoolean("is_from", true);
        int[] intArray = bundle.getIntArray("common");
        // Names and symbols are required; missing common indices become an empty array.
        if (strArr == null || strArr2 == null) {
            dismiss();
            return;
        }
        if (intArray == null) {
            intArray = new int[0];
        }
        final ToggleOwner toggleOwner = new ToggleOwner(strArr, strArr2, i, intArray, new ToggleHolder(this, z));

        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.rv_units);
        recyclerView.setLayoutManager(new LinearLayoutManager(requireContext()));
        recyclerView.setAdapter(toggleOwner);
        ArrayList<Integer> arrayList = toggleOwner.rows;
        // Boxed, so indexOf finds the first row equal to this unit index.
        Object i2 = i;
        int indexOf = arrayList.indexOf(i2);
        boolean z2 = false;
        // If the rows start with -1 and the match comes before the first -2, the view scrolls to
        // the top, as it does when no match is found. For example, rows [-1, 3, -2, 0, 3] with
        // current 3 match at 1, which gives 0.
        if (indexOf > 0 && ((Integer) arrayList.get(0)).intValue() == -1 && indexOf < arrayList.indexOf(-2)) {
            z2 = true;
        }
        if (indexOf < 0 || z2) {
            indexOf = 0;
        }
        recyclerView.scrollToPosition(indexOf);

        ((EditText) view.findViewById(R.id.et_search)).addTextChangedListener(new SearchTextWatcher(20, toggleOwner));
    }

    @Override
    public final View createView(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        return layoutInflater.inflate(R.layout.sheet_unit_picker, viewGroup, false);
    }

    /**
     * Keys must match those bindView reads; a missing is_from reads as true.
     */
    public static UnitPickerSheet newInstance(String[] strArr, String[] strArr2, int i, boolean z, int[] iArr) {
        UnitPickerSheet unitPickerSheet = new UnitPickerSheet();
        Bundle bundle = new Bundle();
        bundle.putStringArray("names", strArr);
        bundle.putStringArray("symbols", strArr2);
        bundle.putInt("current", i);
        bundle.putBoolean("is_from", z);
        bundle.putIntArray("common", iArr);
        unitPickerSheet.setArguments(bundle);
        return unitPickerSheet;
    }
}
