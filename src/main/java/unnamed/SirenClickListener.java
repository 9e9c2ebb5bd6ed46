/*
 * Handles the siren screen's back and start buttons against state held by the activity.
 * sirenActive guards against a second start and tells back whether to stop first. Start asks for
 * audio focus, tries the looping alarm sound, falls back to a generated tone, then marks the siren
 * active and starts the flash loop.
 */
package unnamed;

import android.content.Intent;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Build;
import android.util.Log;
import android.view.View;

import com.torlarex.unitconverter.tools.siren.PersonalSafetySirenActivity;

/**
 * Clicks of the safety siren: 0 back (stops a running siren first), 1 start: takes audio focus,
 * loops R.raw.siren_loop at alarm volume (or the generated tone when that sound can't play), and
 * starts the flashing screen.
 */
public final class SirenClickListener implements View.OnClickListener {

    public final PersonalSafetySirenActivity activity;
    public final int kind;

    public SirenClickListener(PersonalSafetySirenActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        PersonalSafetySirenActivity a = activity;
        if (kind == 0) {
            if (a.sirenActive.get()) {
                a.stopSiren();
            }
            // Back reports RESULT_OK with an empty intent whether or not the siren was running.
            a.setResult(PersonalSafetySirenActivity.RESULT_OK, new Intent());
            a.finish();
            return;
        }
        // A second start while sounding returns early, so no second player or tone is created.
        if (a.sirenActive.get()) {
            return;
        }
        // The siren sounds even when another app keeps the focus: it is a safety alarm.
        if (a.audioManager != null) {
            // API 26 and up use the prebuilt focus request; older systems, or a missing request,
            // use the listener form on the alarm stream.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && a.audioFocusRequest != null) {
                a.audioManager.requestAudioFocus(a.audioFocusRequest);
            } else {
                a.audioManager.requestAudioFocus(a.focusListener, AudioManager.STREAM_ALARM,
                        AudioManager.AUDIOFOCUS_GAIN);
            }
        }
        boolean playing = false;
        // With no sound resource, or when create returns null, playing stays false and the tone
        // takes over.
        if (a.sirenResId != 0 && a.audioManager != null) {
            try {
                AudioAttributes alarm = new AudioAttributes.Builder()
                        .setUsage(AudioAttributes.USAGE_ALARM)
                        .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                        .build();
                a.mediaPlayer = MediaPlayer.create(a, a.sirenResId, alarm,
                        a.audioManager.generateAudioSessionId());
                if (a.mediaPlayer != null) {
                    a.mediaPlayer.setLooping(true);
                    a.mediaPlayer.start();
                    playing = true;
                }
            } catch (Throwable t) {
                Log.w("SafetySiren", "siren_loop can't play, using the generated tone", t);
                // Frees a player that may exist when the failure comes after creation, so
                // mediaPlayer holds no half-started player.
                a.releaseMediaPlayer();
            }
        }
        if (!playing) {
            a.startToneGenerator();
        }
        a.sirenActive.set(true);
        a.flashView.setVisibility(View.VISIBLE);
        a.flashHandler.post(a.sirenTask);
        a.updateUiState();
    }
}
