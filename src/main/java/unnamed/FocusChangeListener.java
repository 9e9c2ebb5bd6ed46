package unnamed;

import android.media.AudioManager;

import com.torlarex.unitconverter.tools.metaldetector.MetalDetectorActivity;
import com.torlarex.unitconverter.tools.siren.PersonalSafetySirenActivity;

/**
 * Audio focus changes of the screens that make sound. Kinds 0 and 1 (metal detector): losing
 * focus silences the beep, and the next spike asks again. Kind 2 (siren): a request to duck
 * lowers the siren, regaining focus restores it, and losing focus stops the siren.
 */
public final class FocusChangeListener implements AudioManager.OnAudioFocusChangeListener {

    public final Object activity;
    public final int kind;

    public FocusChangeListener(Object activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onAudioFocusChange(int focusChange) {
        if (kind == 2) {
            PersonalSafetySirenActivity siren = (PersonalSafetySirenActivity) activity;
            if (focusChange == AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK) {
                siren.setDucked(true);
            } else if (focusChange == AudioManager.AUDIOFOCUS_GAIN) {
                siren.setDucked(false);
            } else if (focusChange == AudioManager.AUDIOFOCUS_LOSS
                    || focusChange == AudioManager.AUDIOFOCUS_LOSS_TRANSIENT) {
                if (siren.sirenActive.get()) {
                    siren.stopSiren();
                }
            }
            return;
        }
        MetalDetectorActivity detector = (MetalDetectorActivity) activity;
        if (focusChange == AudioManager.AUDIOFOCUS_LOSS
                || focusChange == AudioManager.AUDIOFOCUS_LOSS_TRANSIENT) {
            if (detector.toneGenerator != null) {
                detector.toneGenerator.stopTone();
            }
            detector.audioFocusGranted = false;
        }
    }
}
