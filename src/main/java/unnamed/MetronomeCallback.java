/*
 * Runs one of two metronome tasks, picked by kind when it is built: play one beat, or show the
 * current tempo.
 */
package unnamed;

import com.torlarex.unitconverter.tools.metronome.MetronomeActivity;

import java.util.Locale;

/** The metronome's callbacks: 0 plays the beat sound, 1 shows the new tempo. */
public final class MetronomeCallback implements Runnable {

    public final MetronomeActivity activity;
    public final int kind;

    public MetronomeCallback(MetronomeActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 0) {
            // Before the sound pool exists, or after it is set to null, the beat is skipped
            // silently.
            if (activity.soundPool != null) {
                activity.soundPool.play(activity.beatSoundId, 1f, 1f, 0, 0, 1f);
            }
            return;
        }
        // Example: a tempo of 119.6 rounds to 120 and shows "120 BPM"; the number uses the device
        // locale's digits.
        activity.bpmText.setText(String.format(Locale.getDefault(), "%d BPM",
                Math.round(activity.metronomeView.getBpm())));
    }
}
