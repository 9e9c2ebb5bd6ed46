package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

/**
 * Base of the bottom sheets that pick a unit or a currency: the sheet makes and binds its view,
 * and the pick goes to the screen that shows it.
 */
public abstract class PickerSheetBase extends BottomSheetDialogFragment {

    public abstract View createView(LayoutInflater inflater, ViewGroup container);

    public abstract void bindView(View view);

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return createView(inflater, container);
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        bindView(view);
    }

    /** The screen that shows the sheet; it takes the pick. */
    public final Object getCallbackHost() {
        return getActivity();
    }
}
