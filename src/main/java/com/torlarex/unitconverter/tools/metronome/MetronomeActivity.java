/*
 * Runs a metronome screen. onCreate colours the status bar and sets up the toolbar, then
 * setupMetronome loads the beat sample into the activity's SoundPool, hands the MetronomeView two
 * MetronomeCallback objects and restores the last tempo. The tempo is kept in the activity's
 * private preferences under "bpm": onPause writes it and setupMetronome reads it back, so it
 * survives restarts. The SoundPool is created with the activity and released in onDestroy.
 */
package com.torlarex.unitconverter.tools.metronome;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Build;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.torlarex.unitconverter.R;

import androidx.appcompat.app.AppCompatActivity;

import unnamed.MetronomeCallback;

import androidx.core.content.ContextCompat;

public class MetronomeActivity extends AppCompatActivity {
  public MetronomeView metronomeView;
  public TextView bpmText;
  public SoundPool soundPool;
  public int beatSoundId;
  public Toolbar toolbar;

  public MetronomeActivity() {
    // One stream at most, on the music stream, quality 0; it is built here, before onCreate, and
    // released only in onDestroy.
    soundPool = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
    // -1 marks that no sample is loaded yet; setupMetronome replaces it with the id that load
    // returns.
    beatSoundId =  -1;

  }

  @Override
  public final void onCreate(Bundle bundle) {
    try {
      super.onCreate(bundle);
      setContentView(R.layout.form_tools_metronome);
      // setStatusBarColor exists only from API 21, so older devices keep the default bar; API 23
      // and up get status_bar_color_m, API 21 and 22 get black.
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
        // Change status bar color
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
          getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.status_bar_color_m));
        } else {
          getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.black));
        }
      }

      // Toolbar errors are swallowed here, so the metronome is still set up even if the back arrow
      // or title could not be applied.
      try {
        this.toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(this.toolbar);
        setTitle("");
        getSupportActionBar().show();
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_action_back);
        this.toolbar.setTitleTextColor(Color.WHITE);
      } catch (Exception e) {
      }
      setupMetronome();
    } catch (Exception e) {
      // Any other setup failure closes the screen rather than leaving a half-built metronome.
      e.printStackTrace();
      finish();
    }
  }

  @Override
  public final void onDestroy() {
    // Frees the pool's sound resources; the field is nulled so the released pool is not reached
    // again through it.
    soundPool.release();
    soundPool = null;
    super.onDestroy();
  }

  @Override
  public final boolean onOptionsItemSelected(MenuItem menuItem) {
    int id = menuItem.getItemId();
    // The up arrow acts like back: it hides the keyboard if a view has focus, returns RESULT_OK
    // with an empty Intent and finishes, and super still runs afterwards.
    if (id == android.R.id.home) {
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
    return super.onOptionsItemSelected(menuItem);
  }

  @Override
  public final void onBackPressed() {
    // super is not called, so back always ends the screen with RESULT_OK and an empty Intent.
    setResult(RESULT_OK, new Intent());
    finish();
  }

  @Override
  public final void onPause() {
    super.onPause();
    MetronomeView metronomeView = this.metronomeView;
    //update BPM
    SharedPreferences preferences = getPreferences(MODE_PRIVATE);
    SharedPreferences.Editor editor = preferences.edit();
    editor.putFloat("bpm", metronomeView.getBpm());
    // commit writes synchronously, so the tempo is stored before onPause returns.
    editor.commit();
  }

  public final void setupMetronome() {
    // setup sound pool
    beatSoundId = soundPool.load(this, R.raw.sample_beat, 1);

    bpmText = (TextView) findViewById(R.id.bpm_text);

    // setup metronome view
    metronomeView = (MetronomeView) findViewById(R.id.metronome_view);
    // Code 0 is given as the beat runnable and code 1 as the BPM-changed runnable, both bound to
    // this activity.
    metronomeView.setBeatRunnable(new MetronomeCallback(this, 0));
    metronomeView.setBpmChangedRunnable(new MetronomeCallback(this, 1));

    //set current BPM
    MetronomeView metronomeView = this.metronomeView;
    SharedPreferences preferences = getPreferences(MODE_PRIVATE);
    // With no saved value, as on first launch, the view's own default tempo is used.
    float bpm = preferences.getFloat("bpm", metronomeView.getDefaultBpm());
    metronomeView.setBpm(bpm);

    // make the screen stay on
    try {
      // Keeps the display from timing out while this window is shown; a failure is only logged.
      getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }
}
