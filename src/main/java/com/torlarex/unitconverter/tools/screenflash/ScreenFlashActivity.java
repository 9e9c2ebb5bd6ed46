/*
 * Turns flash_area into a light that the toggle button starts and stops, and that a tap on the lit
 * area also stops. Two toggle groups choose steady or strobe mode and one of three colours.
 * startFlash and stopFlash share the flashing flag and strobeStep, set the window to full
 * brightness with keep-screen-on and then restore both, and post or remove strobeTask on the
 * main-thread handler. Changing mode while lit restarts the flash, and changing colour repaints it
 * at once. onPause always stops the flash, and onResume loads a banner with a premium flag taken
 * from the application or from a cached preference.
 */
package com.torlarex.unitconverter.tools.screenflash;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.torlarex.unitconverter.R;
import com.torlarex.unitconverter.application.UnitConverterApplication;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.button.MaterialButtonToggleGroup;
import com.google.android.material.slider.Slider;

import unnamed.AdsUtil;
import unnamed.CalcConstants;
import unnamed.ContextHost;
import unnamed.PreferenceUtils;
import unnamed.StrobeRunnable;

/**
 * Full-screen flash light with a steady mode and a strobe mode. While it runs the
 * window is at full brightness and the screen is kept on.
 */
public class ScreenFlashActivity extends ContextHost {

  /** Step lengths of the strobe pattern. */
  public static final int[] STROBE_PATTERN = {1, 1, 1, 1, 1, 3, 3, 1, 3, 1, 3, 3, 1, 1, 1, 1, 1, 7};

  /**
   * Bound to the main looper so posted strobe beats run on the UI thread; stopFlash removes
   * strobeTask from this same handler.
   */
  public final Handler handler = new Handler(Looper.getMainLooper());

  public View flashArea;
  public MaterialButton toggleButton;
  public Slider strobeSlider;

  /**
   * 0 means steady and 1 means strobe; the mode toggle sets it, and startFlash posts strobeTask
   * for any value other than 0.
   */
  public int flashMode = 0;
  /**
   * Holds a colour resource id, not a colour value; setFlashVisible resolves it with getColor each
   * time it paints.
   */
  public int flashColour = R.color.flash_white;

  /**
   * True between startFlash and stopFlash; the click and toggle listeners read it to choose start,
   * stop, restart or repaint.
   */
  public boolean flashing;
  public boolean strobeLit;
  /**
   * Reset to 0 on every startFlash.
   */
  public int strobeStep;

  /** One beat of the strobe, posted on the handler while the strobe mode runs. */
  public final StrobeRunnable strobeTask = new StrobeRunnable(this);

  @Override
  public final void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_screen_flash);
    CalcConstants.applyInsets(this, findViewById(R.id.flash_root));

    MaterialToolbar topAppBar = findViewById(R.id.toolbar);
    topAppBar.setNavigationOnClickListener(v -> onBackPressed());

    flashArea = findViewById(R.id.flash_area);
    toggleButton = findViewById(R.id.btn_toggle);
    strobeSlider = findViewById(R.id.slider_strobe);

    toggleButton.setOnClickListener(v -> {
      if (flashing) {
        stopFlash();
      } else {
        startFlash();
      }
    });
    // Tapping the lit area ends the flash too.
    flashArea.setOnClickListener(v -> {
      if (flashing) {
        stopFlash();
      }
    });

    MaterialButtonToggleGroup modeToggle = findViewById(R.id.toggle_mode);
    modeToggle.check(R.id.btn_mode_steady);
    // The listener also fires for the button losing its check, and only the newly checked button
    // is handled, so each switch is processed once.
    modeToggle.addOnButtonCheckedListener((group, checkedId, isChecked) -> {
      if (!isChecked) {
        return;
      }
      flashMode = checkedId == R.id.btn_mode_strobe ? 1 : 0;
      strobeSlider.setVisibility(flashMode == 1 ? View.VISIBLE : View.GONE);
      // Restarting removes any pending strobe post and, in strobe mode, posts a fresh one with
      // strobeStep back at 0.
      if (flashing) {
        stopFlash();
        startFlash();
      }
    });

    // Strobe slider runs from 1 to 10 and starts at 5; it is shown only while strobe mode is
    // selected.
    strobeSlider.setValueFrom(1f);
    strobeSlider.setValueTo(10f);
    strobeSlider.setValue(5f);
    strobeSlider.setVisibility(View.GONE);

    MaterialButtonToggleGroup colourToggle = findViewById(R.id.toggle_colour);
    colourToggle.check(R.id.btn_col_white);
    colourToggle.addOnButtonCheckedListener((group, checkedId, isChecked) -> {
      if (!isChecked) {
        return;
      }
      // Any checked id other than blue or red falls back to white.
      if (checkedId == R.id.btn_col_blue) {
        flashColour = R.color.flash_blue;
      } else if (checkedId == R.id.btn_col_red) {
        flashColour = R.color.flash_red;
      } else {
        flashColour = R.color.flash_white;
      }
      // While lit, repainting the area is enough and no restart is needed.
      if (flashing) {
        setFlashVisible(true);
      }
    });
  }

  @Override
  public final void onPause() {
    super.onPause();
    // Leaving the screen ends the flash, which restores system brightness, clears keep-screen-on
    // and removes the strobe callback.
    stopFlash();
  }

  @Override
  public final void onResume() {
    super.onResume();
    UnitConverterApplication application = (UnitConverterApplication) getApplication();
    application.refreshPurchases();
    boolean isPremium;
    // Uses the cached_premium preference, default false, only when the application does not report
    // premium now; the result goes to AdsUtil.loadBanner with the banner container.
    if (!application.isPremium()) {
      SharedPreferences preferences = PreferenceUtils.getPreferences(this);
      isPremium = preferences.getBoolean("cached_premium", false);
    } else {
      isPremium = true;
    }
    AdsUtil.loadBanner(this, (ViewGroup) findViewById(R.id.ll_banner_ad), isPremium);
  }

  public final void setFlashVisible(boolean on) {
    // Paints the chosen colour when on, or flash_off when off.
    flashArea.setBackgroundColor(on ? getColor(flashColour) : getColor(R.color.flash_off));
  }

  public final void startFlash() {
    flashing = true;
    strobeStep = 0;
    toggleButton.setText(R.string.flash_stop);

    WindowManager.LayoutParams layout = getWindow().getAttributes();
    // A brightness of 1f is the maximum for this window only; stopFlash sets -1f, which hands
    // control back to the system brightness setting.
    layout.screenBrightness = 1f;
    getWindow().setAttributes(layout);
    getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

    setFlashVisible(true);

    // Steady mode ends here; any other mode posts the first strobe beat at once.
    if (flashMode != 0) {
      handler.post(strobeTask);
    }
  }

  public final void stopFlash() {
    flashing = false;
    // Removes any queued strobeTask posts from the handler so no beat runs after stopping.
    handler.removeCallbacks(strobeTask);

    toggleButton.setText(R.string.flash_start);
    WindowManager.LayoutParams layout = getWindow().getAttributes();
    layout.screenBrightness = -1f;
    getWindow().setAttributes(layout);
    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

    setFlashVisible(false);
  }
}
