/*
 * Shows a screen where typed text feeds a MorseInputHandler, and the Morse in the result view can
 * be copied, shared or played as sound. onCreate colours the bars and either loads or hides the
 * banner ad. onStart wires four buttons to MorseClickListener codes 0 to 3 and hooks a
 * MorseTextWatcher to the input field. togglePlayback and onStop share the player field: one
 * starts or stops a MorseTonePlayer, the other asks it to stop when the screen leaves view.
 */
package com.torlarex.unitconverter.tools.morse;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.torlarex.unitconverter.R;
import com.google.android.gms.ads.AdSize;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import androidx.appcompat.app.AppCompatActivity;

import java.lang.reflect.Field;

import unnamed.AdBannerLoader;

import unnamed.MorseClickListener;
import unnamed.MorseInputHandler;
import unnamed.MorseTextWatcher;
import unnamed.MorseTonePlayer;

import androidx.core.content.ContextCompat;

public class MorseActivity extends AppCompatActivity {

  public Toolbar toolbar;

  /** Reads "Stop" while the Morse code sounds; TaskRunnable 18 sets it back to "Play". */
  public Button playButton;

  /**
   * Latest tone thread started by togglePlayback. It is null until the first play and kept after
   * that thread ends, so isAlive can tell whether it still runs.
   */
  public MorseTonePlayer player;

  @Override
  public final void onBackPressed() {
    // super is skipped, so back always finishes with RESULT_OK and an empty Intent.
    setResult(RESULT_OK, new Intent());
    finish();
  }

  @Override
  public final boolean onOptionsItemSelected(MenuItem item) {
    // The up arrow hides the keyboard if a view has focus, then finishes like back; super still
    // runs afterwards.
    if (item.getItemId() == android.R.id.home) {
      // Hide the keyboard
      InputMethodManager inputManager = (InputMethodManager)
              getSystemService(Context.INPUT_METHOD_SERVICE);
      View thisFocus = this.getCurrentFocus();
      if (thisFocus != null) {
        inputManager.hideSoftInputFromWindow(thisFocus.getWindowToken(), 0);
      }
      setResult(RESULT_OK, new Intent());
      finish();
    }
    return super.onOptionsItemSelected(item);
  }

  @Override
  public final void onCreate(Bundle savedInstanceState) {
    try {
      super.onCreate(savedInstanceState);
      setContentView(R.layout.form_morse);
      // setStatusBarColor needs API 21; API 23 and up get status_bar_color_m, API 21 and 22 get
      // black.
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
        // Change status bar color
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
          getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.status_bar_color_m));
        } else {
          getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.black));
        }
      }

      // Toolbar errors are swallowed so the rest of onCreate, including the ad decision, still
      // runs.
      try {
        this.toolbar = (Toolbar) findViewById(R.id.toolbar); // Attaching the layout to the toolbar object
        setTitle("");
        setSupportActionBar(this.toolbar); // Setting toolbar as the ActionBar with setSupportActionBar() call
        getSupportActionBar().show();
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_action_back);
      } catch (Exception e) {
      }
      // The banner loads only when the boolean "is_dg_uc_elite" is false or absent in this
      // preferences file; otherwise its container is hidden.
      SharedPreferences preferences = this.getSharedPreferences("dgUcNewInAppAdPrefsFile", MODE_PRIVATE);
      if (!preferences.getBoolean("is_dg_uc_elite", false)) {
        loadBannerAd();
      } else {
        ((LinearLayout) findViewById(R.id.ll_banner_ad)).setVisibility(View.GONE);
      }
    } catch (Exception e) {
      // Any failure in setup closes the screen.
      e.printStackTrace();
      finish();
    }
  }

  /**
   * Listeners are attached on every start, before super.onStart. Codes 0 to 3 go to the copy,
   * share, written-Morse and play buttons in that order.
   */
  @Override
  public final void onStart() {
    (findViewById(R.id.copyNormalMorse)).setOnClickListener(new MorseClickListener(this, 0));

    (findViewById(R.id.shareNormalMorse)).setOnClickListener(new MorseClickListener(this, 1));

    (findViewById(R.id.bt_written_morse)).setOnClickListener(new MorseClickListener(this, 2));

    playButton = (Button) findViewById(R.id.bt_play_morse);
    playButton.setOnClickListener(new MorseClickListener(this, 3));

    TextView editTextNormalMorse = (TextInputEditText) findViewById(R.id.editTextNormalMorse);
    TextInputLayout tip_editTextNormalMorse = (TextInputLayout) findViewById(R.id.tip_editTextNormalMorse);
    try {
      // Writes the edit colour into the TextInputLayout's private field j3 by reflection. If the
      // field is missing or cannot be set, the exception is only printed and the layout keeps its
      // own colour.
      Field fDefaultTextColor = TextInputLayout.class.getDeclaredField("j3");
      fDefaultTextColor.setAccessible(true);
      fDefaultTextColor.set(tip_editTextNormalMorse, ContextCompat.getColor(this, R.color.units_edit_text_primary_color));
    } catch (Exception e) {
      e.printStackTrace();
    }

    // This screen passes code 0 to both MorseInputHandler and MorseTextWatcher, where the
    // written-Morse screen passes 1.
    MorseInputHandler inputHandler = new MorseInputHandler(this, 0);
    editTextNormalMorse.addTextChangedListener(new MorseTextWatcher(inputHandler, 0));
    super.onStart();
  }

  @Override
  public final void onStop() {
    // Leaving the screen ends the sound.
    if (player != null) {
      // Only the flag is cleared; the thread is not joined here.
      player.playing = false;
    }
    super.onStop();
  }

  /** Sounds the Morse code of the text on a thread of its own, or stops it if it sounds. */
  public final void togglePlayback() {
    // A tap while the thread runs clears its flag and returns, so this method never starts a
    // second player beside a live one.
    if (player != null && player.isAlive()) {
      player.playing = false;
      return;
    }
    String morse = ((TextView) findViewById(R.id.tv_normal_morse_result)).getText().toString();
    // Blank or whitespace-only results start nothing and leave the button label unchanged.
    if (morse.trim().isEmpty()) {
      return;
    }
    // The label is switched before start, so it reads Stop as soon as playback begins.
    playButton.setText(R.string.morse_stop);
    player = new MorseTonePlayer(this, morse);
    player.start();
  }

  /**
   * Sizes an anchored adaptive banner to the screen width in dp: 1080 px at density 2.625 gives
   * 411.43, truncated to 411. If the display cannot be read it falls back to SMART_BANNER, and if
   * loading fails the banner container is hidden.
   */
  public final void loadBannerAd() {
    try {
      LinearLayout adLayout = (LinearLayout) findViewById(R.id.ll_banner_ad);
      AdSize adSize;
      try {
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);
        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;
        int adWidth = (int) (widthPixels / density);
        adSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
      } catch (Exception e) {
        adSize = AdSize.SMART_BANNER;
      }
      AdBannerLoader.loadBanner(this, adLayout, adSize);
    } catch (Exception e) {
      e.printStackTrace();
      (findViewById(R.id.ll_banner_ad)).setVisibility(View.GONE);
    }
  }
}
