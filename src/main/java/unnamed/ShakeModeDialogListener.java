/*
 * Applies the gesture mode chosen in a dialog. On a click it reads the shared AtomicInteger, maps
 * it to SHAKE, FLICK or NONE in the dialog's preferences, and then closes the dialog.
 */
package unnamed;

import android.content.DialogInterface;

import java.util.concurrent.atomic.AtomicInteger;

public final class ShakeModeDialogListener implements DialogInterface.OnClickListener {
    public final GestureSettingsDialog host;
    public final AtomicInteger clickCount;
    public final int ignoreValue;
    public final int shakeValue;
    public final int flickValue;

    public ShakeModeDialogListener(GestureSettingsDialog dialog, AtomicInteger selection, int ignoreValue, int shakeValue, int flickValue) {
        this.host = dialog;
        this.clickCount = selection;
        this.ignoreValue = ignoreValue;
        this.shakeValue = shakeValue;
        this.flickValue = flickValue;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        GestureSettingsDialog dialog = this.host;
        GesturePreferences preferences = dialog.preferences;
        AtomicInteger selection = this.clickCount;
        int selected = selection.get();
        // A value equal to ignoreValue leaves the preferences as they are. The dialog still
        // closes.
        if (selected != this.ignoreValue) {
            if (selection.get() == this.shakeValue) {
                preferences.setMode(GestureMode.SHAKE, true);
            } else if (selection.get() == this.flickValue) {
                preferences.setMode(GestureMode.FLICK, true);
            } else {
                // Any value matching neither shakeValue nor flickValue sets NONE.
                preferences.setMode(GestureMode.NONE, true);
            }
        }
        dialog.close();
    }
}
