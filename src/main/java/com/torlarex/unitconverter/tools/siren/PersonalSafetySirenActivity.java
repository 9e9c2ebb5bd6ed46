/*
 * Provides a siren screen with a start button and a press-and-hold stop button. onCreate keeps the
 * display on and builds an alarm-usage audio focus request on API 26 and later. It also looks up
 * the raw "siren_loop" resource by name and wires the buttons to listeners. Audio can come from
 * mediaPlayer or from the fallback SirenToneThread, and sirenActive records whether the siren is
 * running. stopSiren tears down the visuals, the player, the tone thread and audio focus in turn,
 * then clears the flag and redraws the UI. Going home or pausing calls stopSiren while the siren
 * is active, and onDestroy empties the three handler queues.
 */
package com.torlarex.unitconverter.tools.siren;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.media.AudioAttributes;
import android.media.AudioFocusRequest;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import com.torlarex.unitconverter.R;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;

import unnamed.ActivityRunnable;
import unnamed.AdBannerLoader;
import unnamed.ContextHost;
import unnamed.FocusChangeListener;
import unnamed.HoldTouchListener;
import unnamed.SirenCallback;
import unnamed.SirenClickListener;
import unnamed.SirenToneThread;
import unnamed.ThemeHelper;

import java.util.concurrent.atomic.AtomicBoolean;

public class PersonalSafetySirenActivity extends ContextHost {

    // =========================================================================
    //  Constants
    // =========================================================================
    public static final int defaultSirenState = 0;
    /**
     * All three handlers post to the main thread. onDestroy clears each of them, while stopSiren
     * clears only flashHandler.
     */
    public final Handler uiHandler = new Handler(Looper.getMainLooper());
    public final Handler flashHandler = new Handler(Looper.getMainLooper());
    /**
     * Read by updateUiState to choose between the active and idle layouts. In this class only
     * stopSiren sets it false.
     */
    public final AtomicBoolean sirenActive = new AtomicBoolean(false);
    public final AtomicBoolean pendingStart = new AtomicBoolean(false);
    public AudioManager audioManager;
    public AudioFocusRequest audioFocusRequest;
    public FocusChangeListener focusListener;
    /**
     * setDucked checks this first; while a player exists, the tone generator's duck flag is left
     * untouched.
     */
    public volatile MediaPlayer mediaPlayer;
    public SirenToneThread toneGenerator;
    public int sirenMode = 0;
    public int sirenResId = 0;
    public final Handler toggleHandler = new Handler(Looper.getMainLooper());
    public SirenCallback pendingCallback;
    public final ActivityRunnable sirenTask = new ActivityRunnable(18, this);

    // UI
    public MaterialButton startSirenButton;
    public MaterialButton holdToStopButton;
    public TextView hintText;
    public View flashView;

    // =========================================================================
    //  Lifecycle
    // =========================================================================

    @Override
    public final void onBackPressed() {
        setResult(RESULT_OK, new Intent());
        finish();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_safety_siren);
        ThemeHelper.applyTheme(this);
        ThemeHelper.applySystemBars(this);
        // Ensure display stays on while Activity is visible
        try {
            // The flag is set for the activity's whole visible life, not just while the siren
            // sounds, and a failure here is only logged.
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        } catch (Throwable t) {
            Log.w("SafetySiren", "Unable to set KEEP_SCREEN_ON", t);
        }

        // Local UI refs
        MaterialToolbar toolbar = findViewById(R.id.toolbar);
        flashView = findViewById(R.id.flashView);
        startSirenButton = findViewById(R.id.btnStartSiren);
        holdToStopButton = findViewById(R.id.btnHoldToStop);
        hintText = findViewById(R.id.tvHints);

        // Toolbar setup
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        // Safe Exit Route
        toolbar.setNavigationOnClickListener(new SirenClickListener(this, 0));

        // Audio manager initialization and focus listener
        audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        focusListener = new FocusChangeListener(this, 2);

        // AudioFocusRequest exists only from API 26. Below that, the request stays null and
        // stopSiren abandons focus through focusListener instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            audioFocusRequest = new AudioFocusRequest.Builder(AudioManager.AUDIOFOCUS_GAIN)
                    .setOnAudioFocusChangeListener(focusListener)
                    .setAudioAttributes(
                            new AudioAttributes.Builder()
                                    .setUsage(AudioAttributes.USAGE_ALARM)
                                    .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                                    .build()
                    ).build();
        }

        // Sound resource
        try {
            // getIdentifier returns 0 when no raw resource of that name exists, and a thrown error
            // is mapped to the same 0.
            sirenResId = getResources().getIdentifier("siren_loop", "raw", getPackageName());
        } catch (Throwable t) {
            sirenResId = 0;
        }
        startSirenButton.setOnClickListener(new SirenClickListener(this, 1));

        // Hold to stop
        holdToStopButton.setOnTouchListener(new HoldTouchListener(this));

        AdBannerLoader.attach(this);
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();
        if (id == android.R.id.home) {
            try {
                // Stopping before finish means audio and flashing do not outlive the screen when
                // leaving through the toolbar.
                if (sirenActive.get()) stopSiren();
            } catch (Throwable ignored) {
            }
            setResult(RESULT_OK, new Intent());
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public final void onPause() {
        super.onPause();
        // Always stop when activity goes to background (safety)
        if (sirenActive.get()) stopSiren();
    }

    @Override
    public final void onDestroy() {
        // Only the handler queues are cleared here; stopping the audio is left to onPause, which
        // runs before destruction.
        super.onDestroy();
        try {
            flashHandler.removeCallbacksAndMessages(null);
        } catch (Throwable ignored) {
        }
        try {
            toggleHandler.removeCallbacksAndMessages(null);
        } catch (Throwable ignored) {
        }
        try {
            uiHandler.removeCallbacksAndMessages(null);
        } catch (Throwable ignored) {
        }
    }

    /**
     * Any previous thread is told to stop through its running flag and given up to 500 ms to end
     * before its reference is dropped. A thread still running after that is not waited on further.
     * If creating or starting the new thread fails, the error is logged and a toast is shown.
     */
    public final void startToneGenerator() {
        try {
            if (toneGenerator != null) {
                try {
                    toneGenerator.running.set(false); // Stop loop safely
                    toneGenerator.join(500);    // Wait up to 500ms
                } catch (Throwable ignored) {
                }
                toneGenerator = null;
            }
            // Create and start new generator
            toneGenerator = new SirenToneThread();
            toneGenerator.start();
        } catch (Throwable t) {
            Log.e("SafetySiren", "Failed to start generator fallback", t);
            Toast.makeText(this, "Audio start failed.", Toast.LENGTH_LONG).show();
        }
    }

    // =========================================================================
    //  Logic & Engine
    // =========================================================================

    public final void stopSiren() {
        // Safe and idempotent stop: catch exceptions and always reset flags
        // 1. Stop Visuals (Safe Attempt)
        try {
            flashHandler.removeCallbacksAndMessages(null);
            if (flashView != null) {
                flashView.setBackgroundColor(Color.BLACK);
                flashView.setVisibility(View.INVISIBLE);
            }
        } catch (Throwable t) {
            Log.e("SafetySiren", "Flash stop failed", t);
        }

        // 2. Stop Audio (Safe Attempt)
        // Stop and release MediaPlayer
        try {
            releaseMediaPlayer();
        } catch (Throwable t) {
            Log.e("SafetySiren", "MediaPlayer release failed", t);
        }

        // 3. Stop Fallback Generator (Safe Attempt)
        try {
            if (toneGenerator != null) {
                try {
                    toneGenerator.running.set(false); // Stop safely
                    toneGenerator.join(500);
                } catch (Throwable ignored) {
                }
                toneGenerator = null;
            }
        } catch (Throwable t) {
            Log.e("SafetySiren", "Generator stop failed", t);
        }

        // 4. Abandon Audio Focus (Safe Attempt)
        try {
            if (audioManager != null) {
                try {
                    // The API 26+ request path must match how focus was requested. Otherwise the
                    // legacy listener-based call is used.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && audioFocusRequest != null) {
                        audioManager.abandonAudioFocusRequest(audioFocusRequest);
                    } else if (focusListener != null) {
                        audioManager.abandonAudioFocus(focusListener);
                    }
                } catch (Throwable ignored) {
                    Log.w("SafetySiren", "abandonFocus failed", ignored);
                }
            }
        } catch (Throwable t) {
            Log.e("SafetySiren", "Audio focus abandon failed", t);
        }

        // 5. Final State Release
        sirenActive.set(false);
        updateUiState();
    }

    @SuppressLint("SetTextI18n")
    public final void updateUiState() {
        // While active, start is disabled and the hold-to-stop button is shown. When idle, that
        // button is removed from layout and the flash view is blacked out and hidden again.
        try {
            boolean active = sirenActive.get();
            if (active) {
                startSirenButton.setEnabled(false);
                holdToStopButton.setVisibility(View.VISIBLE);
                hintText.setText("SIREN ACTIVE\nPress and HOLD to stop.");
            } else {
                startSirenButton.setEnabled(true);
                holdToStopButton.setVisibility(View.GONE);
                // DND warning
                String hint = "Tip: Turn your device volume up. If Do Not Disturb is ON, alarms may be muted depending on system settings.\n" +
                        "Press START to activate. Press and HOLD to stop.";
                hintText.setText(hint);
                if (flashView != null) {
                    flashView.setBackgroundColor(Color.BLACK);
                    flashView.setVisibility(View.INVISIBLE);
                }
            }
        } catch (Throwable t) {
            Log.w("SafetySiren", "updateUiState failed", t);
        }
    }

    // Lowers the siren volume while ducked, restores it otherwise
    public final void setDucked(boolean ducked) {
        // Ducking drops both channels to 0.25 and un-ducking returns them to 1.0. When there is no
        // player, the flag is passed to the tone thread instead.
        try {
            if (mediaPlayer != null) {
                mediaPlayer.setVolume(ducked ? 0.25f : 1.0f, ducked ? 0.25f : 1.0f);
                return;
            }
            if (toneGenerator != null) {
                toneGenerator.ducked.set(ducked);
            }
        } catch (Throwable ignored) {
        }
    }

    public final void releaseMediaPlayer() {
        try {
            if (mediaPlayer != null) {
                // The error listener is detached before stop so errors raised while stopping are
                // not delivered to it.
                mediaPlayer.setOnErrorListener(null);
                mediaPlayer.stop();
            }
        } catch (Throwable ignored) {
        }
        // Release has its own try, so it still runs when stop throws in a state where stopping is
        // not allowed. The field is nulled afterwards regardless.
        try {
            if (mediaPlayer != null) {
                mediaPlayer.release();
            }
        } catch (Throwable ignored) {
        }
        mediaPlayer = null;
    }
}
