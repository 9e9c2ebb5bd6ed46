/*
 * Runs a base converter screen driven by a keypad. Digit presses lead to appendDigit, which checks
 * a per-base length limit, adds the digit to inputDigits, redraws the input text and shows
 * CalculatorUtils.convertBase of the whole digit string. fromBase and toBase hold seek bar
 * progress rather than the base itself, and appendDigit passes each field plus 2 as the base, so
 * progress 8 means base 10. The listener classes receive this activity and work on its public
 * fields, which makes those fields shared state. On save the digit list is flattened to a string
 * and on restore rebuilt from it, with both label texts copied back as they were shown.
 */
package com.torlarex.unitconverter.maths.numberbasepro;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.appcompat.widget.Toolbar;

import com.torlarex.unitconverter.R;
import com.google.android.gms.ads.AdSize;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.Iterator;

import unnamed.AdBannerLoader;

import unnamed.NumberBaseClearListener;
import unnamed.NumberBaseCopyListener;
import unnamed.NumberBaseKeyListener;
import unnamed.NumberBaseSeekBarListener;

import unnamed.NumberInputParser;

import unnamed.CalculatorUtils;

import androidx.core.content.ContextCompat;

public class NumberBaseProActivity extends AppCompatActivity {
    /**
     * One boxed Character for each digit from 0 to F; appendDigit compares a typed value against
     * digit0 in its leading-zero check.
     */
    public final Character digit0 = '0';
    public final Character digit1 = '1';
    public final Character digit2 = '2';
    public final Character digit3 = '3';
    public final Character digit4 = '4';
    public final Character digit5 = '5';
    public final Character digit6 = '6';
    public final Character digit7 = '7';
    public final Character digit8 = '8';
    public final Character digit9 = '9';
    public final Character digitA = 'A';
    public final Character digitB = 'B';
    public final Character digitC = 'C';
    public final Character digitD = 'D';
    public final Character digitE = 'E';
    public final Character digitF = 'F';

    // SeekBars
    public AppCompatSeekBar fromSeekBar;
    public AppCompatSeekBar toSeekBar;

    // SeekBar labels
    public TextView fromLabel;
    public TextView toLabel;

    // Displays
    public TextView inputValue;
    public TextView outputValue;

    // Buttons
    public Button button0;
    public Button button1;
    public Button button2;
    public Button button3;
    public Button button4;
    public Button button5;
    public Button button6;
    public Button button7;
    public Button button8;
    public Button button9;
    public Button buttonA;
    public Button buttonB;
    public Button buttonC;
    public Button buttonD;
    public Button buttonE;
    public Button buttonF;
    public Button buttonDel;
    public Button buttonClr;
    public Button[] digitButtons;

    // Preferences
    public SharedPreferences prefs;

    // Menu Bar Things
    public Toolbar mToolbar;

    // Business Logic
    public int fromBase = 8;
    /**
     * Like fromBase, this is seek bar progress and not the base: 0 here means base 2, and
     * fromBase's initial 8 means base 10.
     */
    public int toBase = 0;
    /**
     * Raw list of Character digits in typed order; it is the single source for both the input text
     * and the conversion, and it is rebuilt from the saved string on restore.
     */
    public final ArrayList inputDigits = new ArrayList();

    /**
     * Wraps NumberInputParser.showToast with a fixed 0 argument; any exception is printed and not
     * rethrown, so a failed toast never stops appendDigit.
     */
    public static void showToast(Context c, String s) {
        try {
            NumberInputParser.showToast(0, c, s);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Static, taking the activity explicitly; it reads fromBase, toBase and inputDigits at call
     * time, so a base change affects the limit and conversion of every digit typed after it.
     */
    public static void appendDigit(NumberBaseProActivity activity, Character value) {
        // a leading zero is ignored
        if (value == activity.digit0 && activity.inputDigits.isEmpty()) {
            return;
        }

        // maximum number of input digits depends on the input base
        boolean overflow = false;
        // The switch key is the actual base. Each check runs before the add, so every case caps
        // the list at its number: base 16 allows at most 14 digits, so with 14 already stored the
        // next press shows the overflow toast and is dropped. A base outside 2 to 16 matches no
        // case and gets no limit.
        switch (activity.fromBase + 2) {
            case 2:
                if (activity.inputDigits.size() >= 51) {
                    showToast(activity.getApplicationContext(), activity.getString(R.string.overflow_message));
                    overflow = true;
                }
                break;
            case 3:
                if (activity.inputDigits.size() >= 34) {
                    showToast(activity.getApplicationContext(), activity.getString(R.string.overflow_message));
                    overflow = true;
                }
                break;
            case 4:
                if (activity.inputDigits.size() >= 31) {
                    showToast(activity.getApplicationContext(), activity.getString(R.string.overflow_message));
                    overflow = true;
                }
                break;
            case 5:
                if (activity.inputDigits.size() >= 23) {
                    showToast(activity.getApplicationContext(), activity.getString(R.string.overflow_message));
                    overflow = true;
                }
                break;
            case 6:
                if (activity.inputDigits.size() >= 23) {
                    showToast(activity.getApplicationContext(), activity.getString(R.string.overflow_message));
                    overflow = true;
                }
                break;
            case 7:
                if (activity.inputDigits.size() >= 21) {
                    showToast(activity.getApplicationContext(), activity.getString(R.string.overflow_message));
                    overflow = true;
                }
                break;
            case 8:
                if (activity.inputDigits.size() >= 21) {
                    showToast(activity.getApplicationContext(), activity.getString(R.string.overflow_message));
                    overflow = true;
                }
                break;
            case 9:
                if (activity.inputDigits.size() >= 17) {
                    showToast(activity.getApplicationContext(), activity.getString(R.string.overflow_message));
                    overflow = true;
                }
                break;
            case 10:
                if (activity.inputDigits.size() >= 17) {
                    showToast(activity.getApplicationContext(), activity.getString(R.string.overflow_message));
                    overflow = true;
                }
                break;
            case 11:
                if (activity.inputDigits.size() >= 16) {
                    showToast(activity.getApplicationContext(), activity.getString(R.string.overflow_message));
                    overflow = true;
                }
                break;
            case 12:
                if (activity.inputDigits.size() >= 16) {
                    showToast(activity.getApplicationContext(), activity.getString(R.string.overflow_message));
                    overflow = true;
                }
                break;
            case 13:
                if (activity.inputDigits.size() >= 15) {
                    showToast(activity.getApplicationContext(), activity.getString(R.string.overflow_message));
                    overflow = true;
                }
                break;
            case 14:
                if (activity.inputDigits.size() >= 15) {
                    showToast(activity.getApplicationContext(), activity.getString(R.string.overflow_message));
                    overflow = true;
                }
                break;
            case 15:
                if (activity.inputDigits.size() >= 14) {
                    showToast(activity.getApplicationContext(), activity.getString(R.string.overflow_message));
                    overflow = true;
                }
                break;
            case 16:
                if (activity.inputDigits.size() >= 14) {
                    showToast(activity.getApplicationContext(), activity.getString(R.string.overflow_message));
                    overflow = true;
                }
                break;
        }
        // The whole list is rebuilt into a string on every accepted digit. For example, from base
        // 10 (fromBase 8) to base 2 (toBase 0), typing 1 then 2 gives t = "12" and calls
        // convertBase(10, 2, "12").
        if (!overflow) {
            activity.inputDigits.add(value);
            String t = "";
            for (Iterator iterator = activity.inputDigits.iterator(); iterator.hasNext(); ) {
                Character d = (Character) iterator.next();
                t += d;
            }

            activity.inputValue.setText(t);
            String converted = CalculatorUtils.convertBase(activity.fromBase + 2, activity.toBase + 2, t);
            activity.outputValue.setText(converted);
        }
    }

    /**
     * bindViews must come first because every later step uses the views. initPrefsAndSeekBars sets
     * prefs, which the ad check reads. The seek bar listeners are attached only after the initial
     * setProgress calls, so those calls do not reach NumberBaseSeekBarListener.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // Any exception during setup is printed and the activity finishes instead of showing a
        // half-built screen.
        try {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.form_math_number_base_pro);

            // Part 1
            bindViews();

            // Part 2
            initPrefsAndSeekBars();

            // Part 3
            setButtonListeners();

            /**
             * Part 4
             * */
            // Base To OutPut
            outputValue.setOnLongClickListener(new NumberBaseCopyListener(this, 0));
            // Input Number
            inputValue.setOnLongClickListener(new NumberBaseCopyListener(this, 1));
            // From SeekBar
            fromSeekBar.setOnSeekBarChangeListener(new NumberBaseSeekBarListener(this, 0));
            // To SeekBar
            toSeekBar.setOnSeekBarChangeListener(new NumberBaseSeekBarListener(this, 1));

            // Toolbar errors are swallowed here so they do not reach the outer catch, which would
            // finish the activity.
            try {
                setSupportActionBar(mToolbar);
                setTitle("");
                getSupportActionBar().show();
                getSupportActionBar().setDisplayHomeAsUpEnabled(true);
                getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_action_back);
                mToolbar.setTitleTextColor(-1);
            } catch (Exception e) {
            }

            // The status bar color is set only on API 21 and up: API 23 and up gets the themed
            // color, while 21 and 22 get black.
            if (Build.VERSION.SDK_INT >= 21) {
                if (Build.VERSION.SDK_INT >= 23)
                    getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.status_bar_color_m));
                else
                    getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.black));
            }

            // prefs was assigned in initPrefsAndSeekBars; a missing is_dg_uc_elite key reads as
            // false, and then the banner loads.
            if (!prefs.getBoolean("is_dg_uc_elite", false)) {
                loadBannerAd();
            } else {
                LinearLayout ll = findViewById(R.id.ll_banner_ad);
                ll.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
            finish();
        }
    }

    @Override
    public final void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Restore appends to inputDigits instead of replacing it, relying on onCreate having left
        // the list empty; each char of the saved string is autoboxed back to a Character.
        String restoredInputString = savedInstanceState.getString("input");
        for (int i = 0; i < restoredInputString.length(); i++) {
            inputDigits.add(restoredInputString.charAt(i));
        }
        // The labels are put back exactly as saved rather than recomputed through convertBase, and
        // fromBase and toBase are not part of what this pair of methods saves.
        inputValue.setText(savedInstanceState.getString("inputLabelString"));
        outputValue.setText(savedInstanceState.getString("outputLabelString"));
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Flattens the digit list into one string under "input"; all three keys written here must
        // match the ones read in onRestoreInstanceState.
        String value = "";
        for (Iterator iterator = inputDigits.iterator(); iterator.hasNext(); ) {
            Character digit = (Character) iterator.next();
            value += digit;
        }
        outState.putString("input", value);
        outState.putString("inputLabelString", (String) inputValue.getText());
        outState.putString("outputLabelString", (String) outputValue.getText());
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // Up finishes the activity, and super still runs for every item, including home.
                finish();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Only looks up views. It must run before initPrefsAndSeekBars, which copies these button
     * fields into digitButtons and would otherwise store nulls.
     */
    public final void bindViews() {
        fromSeekBar = findViewById(R.id.seekbar_from_controller);
        toSeekBar = findViewById(R.id.seekbar_to_controller);
        fromLabel = findViewById(R.id.base_from_number_label);
        toLabel = findViewById(R.id.base_to_number_label);
        inputValue = findViewById(R.id.input_value);
        outputValue = findViewById(R.id.output_value);
        button0 = findViewById(R.id.button_0);
        button1 = findViewById(R.id.button_1);
        button2 = findViewById(R.id.button_2);
        button3 = findViewById(R.id.button_3);
        button4 = findViewById(R.id.button_4);
        button5 = findViewById(R.id.button_5);
        button6 = findViewById(R.id.button_6);
        button7 = findViewById(R.id.button_7);
        button8 = findViewById(R.id.button_8);
        button9 = findViewById(R.id.button_9);
        buttonA = findViewById(R.id.button_A);
        buttonB = findViewById(R.id.button_B);
        buttonC = findViewById(R.id.button_C);
        buttonD = findViewById(R.id.button_D);
        buttonE = findViewById(R.id.button_E);
        buttonF = findViewById(R.id.button_F);
        buttonDel = findViewById(R.id.button_del);
        buttonClr = findViewById(R.id.button_clr);

        // Menu Bar Things
        mToolbar = findViewById(R.id.toolbar);
    }

    public final void initPrefsAndSeekBars() {
        // Assigned here so the ad check at the end of onCreate can read it.
        prefs = getSharedPreferences("dgUcNewInAppAdPrefsFile", MODE_PRIVATE);
        // all digit buttons in order
        digitButtons = new Button[]{button0, button1, button2, button3, button4, button5, button6, button7, button8, button9, buttonA, buttonB, buttonC, buttonD, buttonE, buttonF};

        // SeekBar
        fromSeekBar.setProgress(8);  // set from input value to Base 10 (Decimal)
        // Both progress values equal the initial fromBase and toBase fields, so the bars and the
        // fields agree before any seek bar listener is attached.
        toSeekBar.setProgress(0);    // set Output value to Base 2 (Binary)
    }

    public final void loadBannerAd() {
        try {
            LinearLayout adMobLayout = findViewById(R.id.ll_banner_ad);
            AdSize adSize;

            try {
                Display display = NumberBaseProActivity.this.getWindowManager().getDefaultDisplay();
                DisplayMetrics outMetrics = new DisplayMetrics();
                display.getMetrics(outMetrics);

                float widthPixels = outMetrics.widthPixels;
                float density = outMetrics.density;

                // Screen width in dp, truncated: for example, 720 px at density 2.0 gives 360.
                int adWidth = (int) (widthPixels / density);
                adSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(NumberBaseProActivity.this, adWidth);
            } catch (Exception e) {
                // If reading the display or building the adaptive size throws, the smart banner
                // size is used instead.
                adSize = AdSize.SMART_BANNER;
            }

            AdBannerLoader.loadBanner(this, adMobLayout, adSize);
        } catch (Exception e) {
            // Any failure while loading the banner hides its container, so no empty strip is left
            // on screen.
            e.printStackTrace();
            LinearLayout adMobLayout = findViewById(R.id.ll_banner_ad);
            adMobLayout.setVisibility(View.GONE);
        }
    }

    /**
     * NumberBaseKeyListener codes do not equal digit values. Codes 14 to 16 go to digits 0 to 2,
     * codes 0 to 12 go to digits 3 to F, and 13 goes to delete. Any change here must match how
     * NumberBaseKeyListener reads these codes.
     */
    public final void setButtonListeners() {
        // Delete shares the key listener class with the digit buttons and is told apart only by
        // code 13; clear has its own listener class.
        buttonDel.setOnClickListener(new NumberBaseKeyListener(this, 13));
        buttonClr.setOnClickListener(new NumberBaseClearListener(this));

        button0.setOnClickListener(new NumberBaseKeyListener(this, 14));
        button1.setOnClickListener(new NumberBaseKeyListener(this, 15));
        button2.setOnClickListener(new NumberBaseKeyListener(this, 16));
        button3.setOnClickListener(new NumberBaseKeyListener(this, 0));
        button4.setOnClickListener(new NumberBaseKeyListener(this, 1));
        button5.setOnClickListener(new NumberBaseKeyListener(this, 2));
        button6.setOnClickListener(new NumberBaseKeyListener(this, 3));
        button7.setOnClickListener(new NumberBaseKeyListener(this, 4));
        button8.setOnClickListener(new NumberBaseKeyListener(this, 5));
        button9.setOnClickListener(new NumberBaseKeyListener(this, 6));
        buttonA.setOnClickListener(new NumberBaseKeyListener(this, 7));
        buttonB.setOnClickListener(new NumberBaseKeyListener(this, 8));
        buttonC.setOnClickListener(new NumberBaseKeyListener(this, 9));
        buttonD.setOnClickListener(new NumberBaseKeyListener(this, 10));
        buttonE.setOnClickListener(new NumberBaseKeyListener(this, 11));
        buttonF.setOnClickListener(new NumberBaseKeyListener(this, 12));
    }
}
