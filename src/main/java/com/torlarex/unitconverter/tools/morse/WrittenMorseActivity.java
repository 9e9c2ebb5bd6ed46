/*
 * Shows the written-Morse screen. onCreate does all the wiring once. It sets up the toolbar
 * through setupToolbar and colours the status bar. It binds copy and share to MorseClickListener
 * codes 0 and 1, hooks a MorseInputHandler with code 1 to the input field, and loads or hides the
 * banner ad. Any failure in that sequence closes the screen. Back and the up arrow both finish
 * with RESULT_OK and an empty Intent.
 */
package com.torlarex.unitconverter.tools.morse;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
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

import androidx.core.content.ContextCompat;

public class WrittenMorseActivity extends AppCompatActivity {

  public Toolbar toolbar;

  @Override
  public final void onBackPressed() {
    // super is skipped, so back always ends the screen with that result.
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
      setContentView(R.layout.form_written_morse);
      // Its own try swallows toolbar errors, so they never abort the rest of onCreate.
      setupToolbar();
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

      (findViewById(R.id.copyWrittenMorse)).setOnClickListener(new MorseClickListener(this, 0));

      (findViewById(R.id.shareWrittenMorse)).setOnClickListener(new MorseClickListener(this, 1));

      TextView editTextWrittenMorse = (TextInputEditText) findViewById(R.id.editTextWrittenMorse);
      TextInputLayout tip_editTextWrittenMorse = (TextInputLayout) findViewById(R.id.tip_editTextWrittenMorse);
      try {
        // Sets the private field j3 of the TextInputLayout to the edit colour by reflection; if
        // that fails the exception is only printed and setup goes on.
        Field fDefaultTextColor = TextInputLayout.class.getDeclaredField("j3");
        fDefaultTextColor.setAccessible(true);
        fDefaultTextColor.set(tip_editTextWrittenMorse, ContextCompat.getColor(this, R.color.units_edit_text_primary_color));
      } catch (Exception e) {
        e.printStackTrace();
      }

      // Code 1 is passed to both handler and watcher here, where MorseActivity passes 0 to the
      // same two classes.
      MorseInputHandler inputHandler = new MorseInputHandler(this, 1);
      editTextWrittenMorse.addTextChangedListener(new MorseTextWatcher(inputHandler, 1));
      // The banner loads only when "is_dg_uc_elite" is false or absent; otherwise its container is
      // hidden.
      SharedPreferences preferences = this.getSharedPreferences("dgUcNewInAppAdPrefsFile", MODE_PRIVATE);
      if (!preferences.getBoolean("is_dg_uc_elite", false)) {
        loadBannerAd();
      } else {
        ((LinearLayout) findViewById(R.id.ll_banner_ad)).setVisibility(View.GONE);
      }
    } catch (Exception e) {
      // A failure anywhere above closes the screen.
      e.printStackTrace();
      finish();
    }
  }

  /**
   * Converts the screen width to dp for an anchored adaptive banner: 720 px at density 2.0 gives
   * 360. It falls back to SMART_BANNER if the display cannot be read, and hides the container if
   * loading fails.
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

  /**
   * Installs the toolbar as the action bar with a blank title, a back arrow and white title text;
   * any exception is silently ignored.
   */
  public final void setupToolbar() {
    try {
      this.toolbar = (Toolbar) findViewById(R.id.toolbar); // Attaching the layout to the toolbar object
      setTitle("");
      setSupportActionBar(this.toolbar); // Setting toolbar as the ActionBar with setSupportActionBar() call
      getSupportActionBar().show();
      getSupportActionBar().setDisplayHomeAsUpEnabled(true);
      getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_action_back);
      this.toolbar.setTitleTextColor(Color.WHITE);
    } catch (Exception e) {
    }
  }
}
