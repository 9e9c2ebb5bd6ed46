package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.torlarex.unitconverter.tools.screenflash.ScreenFlasherActivity;

/** Picking a pattern in the flasher's list: list position i is pattern code i + 1. */
public final class ModeSelectListener implements AdapterView.OnItemClickListener {

    public final ScreenFlasherActivity activity;

    public ModeSelectListener(ScreenFlasherActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        activity.selectedModeIndex = position;
        activity.patternIndex = position + 1;
    }
}
