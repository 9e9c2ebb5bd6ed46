/*
 * One listener class serves several flasher buttons, and the kind given at construction picks the
 * action on each click. Settings are edited in a dialog built by showSettings. It copies the
 * activity's intervalMs and useMaxBrightness into a slider and a checkbox. Only the Save button
 * writes them back to the activity fields and to the preferences file, so Cancel leaves both
 * unchanged.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.SeekBar;
import android.widget.TextView;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.torlarex.unitconverter.R;
import com.torlarex.unitconverter.tools.screenflash.ScreenFlasherActivity;

/**
 * Clicks of the screen flasher: 0 toolbar back, 1 start, 2 about the patterns, 3 the speed and
 * brightness settings (kept in screen_flasher_prefs as speed_ms and max_brightness), 4 the small
 * back button on the flashing screen, which stops the flashing.
 */
public final class FlasherClickListener implements View.OnClickListener {

    /** The settings' speed slider runs from this interval (at 0) up by 1 ms per step. */
    public static final int MIN_INTERVAL_MS = 100;

    public final ScreenFlasherActivity activity;
    public final int kind;

    public FlasherClickListener(ScreenFlasherActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        ScreenFlasherActivity a = activity;
        // Kind 0 is the toolbar back, 1 is start, 2 is the about dialog and 3 is the settings.
        // Kind 4, like any other value, falls to the default branch.
        switch (kind) {
            case 0:
                a.stopFlashing();
                // An empty Intent goes back with RESULT_OK, so the caller gets a non-null data
                // intent.
                a.setResult(ScreenFlasherActivity.RESULT_OK, new Intent());
                a.finish();
                return;
            case 1:
                a.startFlashing();
                return;
            case 2:
                new MaterialAlertDialogBuilder(a)
                        .setTitle(R.string.flasher_info_title)
                        .setMessage(R.string.flasher_info_message)
                        .setPositiveButton(android.R.string.ok, null)
                        .show();
                return;
            case 3:
                showSettings(a);
                return;
            // The flashing screen's back button only stops the flashing and leaves the screen
            // open.
            default:
                a.stopFlashing();
        }
    }

    /**
     * Slider progress p stands for an interval of p + MIN_INTERVAL_MS milliseconds.
     */
    public static void showSettings(ScreenFlasherActivity a) {
        View form = a.getLayoutInflater().inflate(R.layout.dialog_flasher_settings, null);
        SeekBar speed = form.findViewById(R.id.sb_flash_speed);
        TextView speedLabel = form.findViewById(R.id.tv_flash_speed);
        CheckBox maxBrightness = form.findViewById(R.id.cb_max_brightness);
        speed.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // The label follows the slider live; progress 150 reads as 250 ms.
                speedLabel.setText(a.getString(R.string.flasher_speed, progress + MIN_INTERVAL_MS));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        // With an interval of 250 ms the slider starts at 150. The listener is attached first, so
        // it updates the label if this call changes the progress.
        speed.setProgress(a.intervalMs - MIN_INTERVAL_MS);
        // The label is also set here because setProgress fires no change when the progress already
        // equals the new value, for example 0 at an interval of 100.
        speedLabel.setText(a.getString(R.string.flasher_speed, a.intervalMs));
        maxBrightness.setChecked(a.useMaxBrightness);
        new MaterialAlertDialogBuilder(a)
                .setTitle(R.string.flasher_settings_title)
                .setView(form)
                .setPositiveButton(R.string.flasher_save, (dialog, which) -> {
                    // Saving turns the slider back into milliseconds; progress 150 gives 250.
                    a.intervalMs = speed.getProgress() + MIN_INTERVAL_MS;
                    a.useMaxBrightness = maxBrightness.isChecked();
                    // The edit is saved with apply(), so the disk write runs in the background
                    // while the activity fields are updated at once.
                    a.getSharedPreferences("screen_flasher_prefs", Context.MODE_PRIVATE).edit()
                            .putInt("speed_ms", a.intervalMs)
                            .putBoolean("max_brightness", a.useMaxBrightness)
                            .apply();
                })
                .setNegativeButton(R.string.common_cancel_text, null)
                .show();
    }
}
