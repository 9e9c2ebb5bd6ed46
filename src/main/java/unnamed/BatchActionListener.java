/*
 * One listener instance serves each button of the legacy batch screen, and action selects what its
 * click does. Copy and share both take their text from the activity's buildShareText, so the two
 * always output the same content. The base unit button opens the unit picker sheet, and every
 * other action closes the screen.
 */
package unnamed;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.torlarex.unitconverter.R;
import com.torlarex.unitconverter.converter.LegacyBatchActivity;

/** The batch view's buttons: 0 copy all, 1 share all, 2 pick the base unit, 3 back. */
public final class BatchActionListener implements View.OnClickListener {
    public final LegacyBatchActivity activity;
    /**
     * Values 0, 1 and 2 each select a case; any other value, 3 included, falls to default and
     * finishes the activity.
     */
    public final int action;

    public BatchActionListener(LegacyBatchActivity activity, int action) {
        this.activity = activity;
        this.action = action;
    }

    @Override
    public void onClick(View v) {
        LegacyBatchActivity a = activity;
        switch (action) {
            case 0: {
                ClipboardManager clipboard = (ClipboardManager) a.getSystemService(Context.CLIPBOARD_SERVICE);
                // If no clipboard service is returned, the click does nothing at all: no copy, no
                // count and no toast.
                if (clipboard != null) {
                    clipboard.setPrimaryClip(ClipData.newPlainText("conversion", a.buildShareText()));
                    // Only a copy that reached the clipboard is counted and confirmed.
                    UsageCounter.increment();
                    Toast.makeText(a, R.string.copied_toast, Toast.LENGTH_SHORT).show();
                }
                return;
            }
            case 1: {
                Intent intent = new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, a.buildShareText());
                UsageCounter.increment();
                // The chooser lists the share targets each time, with the localized share title.
                a.startActivity(Intent.createChooser(intent, a.getString(R.string.converter_share)));
                return;
            }
            case 2:
                // The sheet opens on the current baseIndex and offers only the unit names of this
                // category; "unit_picker" is its fragment tag.
                UnitPickerSheet.newInstance(a.unitNames, a.unitSymbols, a.baseIndex, true, UnitTable.getNameIndices(a.category)).show(a.fragmentManager(), "unit_picker");
                return;
            default:
                a.finish();
        }
    }
}
