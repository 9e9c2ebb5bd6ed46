/*
 * Converts a value for one user-defined unit pair by multiplying the typed input by a stored
 * factor and showing the result. The unit names, symbols, factor and list position arrive as
 * intent extras. onCreate binds the views, reads those extras, sets up the keypad and then wires
 * the listeners, in that order. Each key press passes the visible text through
 * CalculatorUtils.appendInput, then copies the static CalculatorUtils.currentValue into a hidden
 * TextView whose text changes go to textWatcher. Answers from a calculator screen and from the
 * edit screen return through onActivityResult, and share and copy both build a one-line summary
 * from the two fields.
 */
package com.torlarex.unitconverter.customunits;

import unnamed.DialogUtil;
import unnamed.NumberInputParser;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.text.InputType;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.torlarex.unitconverter.R;
import com.google.android.gms.ads.AdSize;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import unnamed.AdBannerLoader;

import unnamed.ActionListener;
import unnamed.ContextHost;

import java.lang.reflect.Field;
import java.text.DecimalFormat;

import unnamed.ValueTextWatcher;

import unnamed.ClearOnLongClickListener;


import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import unnamed.CalculatorUtils;

import androidx.core.content.ContextCompat;

public class CustomUnitCalculationActivity extends ContextHost implements View.OnClickListener {
    /**
     * The clear-all key resets the input to this value, shown as "0" through integerFormat and
     * stored as the string "0".
     */
    public static final int DEFAULT_VALUE = 0;
    /**
     * Shows the input as the keypad builds it; its current text is the starting point for every
     * appendInput call.
     */
    public TextInputEditText fromEditText;
    /**
     * Shows the converted value; convertValue is the only method in this class that writes to it.
     */
    public TextInputEditText toEditText;
    public RelativeLayout fromEditLayout;
    public RelativeLayout toEditLayout;
    /**
     * Holds the unformatted input string; convertValue parses this view rather than fromEditText,
     * and textWatcher observes its changes.
     */
    public TextView fromValueHidden;
    public TextView zeroLabel;
    public TextView oneLabel;
    public TextView twoLabel;
    public TextView threeLabel;
    public TextView fourLabel;
    public TextView fiveLabel;
    public TextView sixLabel;
    public TextView sevenLabel;
    public TextView eightLabel;
    public TextView nineLabel;
    public TextView dotLabel;
    public RelativeLayout zeroKey;
    public RelativeLayout oneKey;
    public RelativeLayout twoKey;
    public RelativeLayout threeKey;
    public RelativeLayout fourKey;
    public RelativeLayout fiveKey;
    public RelativeLayout sixKey;
    public RelativeLayout sevenKey;
    public RelativeLayout eightKey;
    public RelativeLayout nineKey;
    public RelativeLayout dotKey;
    public RelativeLayout plusMinusKey;
    public RelativeLayout backSpaceKey;
    public RelativeLayout shareKey;
    public RelativeLayout copyKey;
    public RelativeLayout clearAllKey;
    public Toolbar toolbar;
    public SharedPreferences prefs;
    public FloatingActionButton calculatorFab;
    public TextInputLayout fromUnitLayout;
    public TextInputLayout toUnitLayout;
    public TextView titleText;
    /**
     * This unit's index in the caller's list, read from the extras and handed back unchanged when
     * the edit screen reports success.
     */
    public int selectedPosition = 0;
    public Bundle extras;
    /**
     * True when CalculatorUtils.usesCommaDecimal reports a comma separator; setupKeypad sets it,
     * and the separator key reads it to choose between sending "," with the flag true or "." with
     * it false.
     */
    public boolean decimalComma = false;
    /**
     * Formats single digits for the key labels and the display; using DecimalFormat instead of
     * literals makes them follow the default locale's digit symbols.
     */
    public final DecimalFormat integerFormat = new DecimalFormat("0");
    /**
     * Rounds shown values to exactly three decimals using DecimalFormat's default half-even mode,
     * so 2/3 shows as 0.667 and 10 shows as 10.000.
     */
    public final DecimalFormat preciseFormat = new DecimalFormat("0.000");
    /**
     * Factor read from the extra custom_unit_value; every conversion is input times this value,
     * and it stays 0 until loadExtras runs.
     */
    public double unitValue = 0;

    /**
     * Registered on fromValueHidden in setupKeypad after the starting text is set, so it sees
     * later key-press updates but not the initial value.
     */
    public final ValueTextWatcher textWatcher = new ValueTextWatcher(3, this);

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // bindViews must run first because loadExtras and setupKeypad write to the bound views,
        // and loadExtras must run before setupKeypad because the first conversion uses unitValue.
        // Any failure here, such as an intent with no extras making getExtras return null, ends in
        // finish().
        try {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.form_custom_units_calculation);
            this.bindViews();
            // This preferences file is read only for the ad flag checked below, which is why it
            // must be assigned before that check.
            prefs = getSharedPreferences("dgUcNewInAppAdPrefsFile", Context.MODE_PRIVATE);
            this.loadExtras();
            this.setupKeypad();
            this.setClickListeners();
            // Toolbar errors are caught on their own so a broken action bar still leaves the
            // keypad usable; the single-space title keeps the bar's own title blank while
            // titleText shows the name.
            try {
                setSupportActionBar(toolbar);
                getSupportActionBar().show();
                getSupportActionBar().setDisplayHomeAsUpEnabled(true);
                getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_action_back);
                toolbar.setTitleTextColor(Color.WHITE);
                setTitle(" ");
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The banner loads only when the stored flag is false or absent.
            if (!prefs.getBoolean("is_dg_uc_elite", false)) {
                this.loadBannerAd();
            }
        } catch (Exception e) {
            e.printStackTrace();
            this.finish();
        }
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_custom_units, menu);
        return true;
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // Up navigation hides the soft keyboard using the focused view's window token; when
        // nothing has focus the keyboard call is skipped, but the activity still finishes.
        if (id == android.R.id.home) {
            InputMethodManager inputManager = (InputMethodManager)
                    this.getSystemService(Context.INPUT_METHOD_SERVICE);

            View v = this.getCurrentFocus();
            if (v != null)
                inputManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
            finish();
        }
        // Opens the edit screen with the same extras this screen received; request code 2 routes
        // its answer to the second case of onActivityResult.
        if (id == R.id.action_edit) {
            Intent editIntent = new Intent();
            editIntent.setClass(CustomUnitCalculationActivity.this, CustomUnitEditActivity.class);
            editIntent.putExtras(extras);
            this.startActivityForResult(editIntent, 2);
        }
        // Both branches still fall through to the superclass, and its return value is passed on.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public final void onActivityResult(int requestCode, int responseCode, Intent intent) {
        super.onActivityResult(requestCode, responseCode, intent);
        switch (requestCode) {
            case 1:
                // Request code 1 returns a string that is parsed once and shown rounded to three
                // decimals, with the shared currentValue taken from CalculatorUtils.valueAsShown
                // using that same format. The hidden view, which convertValue parses, keeps the
                // unrounded string: for example, "1.23456" displays as 1.235 but the hidden text
                // stays 1.23456.
                if (responseCode == Activity.RESULT_OK) {
                    String calculatorResult = intent.getStringExtra("calculator_result");
                    double fromValue = NumberInputParser.parseValue(calculatorResult);
                    fromEditText.setText(preciseFormat.format(fromValue));
                    CalculatorUtils.currentValue = CalculatorUtils.valueAsShown(fromValue, preciseFormat);
                    fromValueHidden.setText(calculatorResult);
                }
                break;
            case 2:
                // An OK from the edit screen is passed on to this screen's own caller with the
                // is_delete flag (false when absent) and the list position, and then this screen
                // closes.
                if (responseCode == Activity.RESULT_OK) {
                    Intent resultIntent = new Intent();
                    resultIntent.putExtra("is_delete", intent.getBooleanExtra("is_delete", false));
                    resultIntent.putExtra("current_selected_position", this.selectedPosition);
                    setResult(Activity.RESULT_OK, resultIntent);
                    finish();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onClick(View v) {
        // Each digit key calls appendInput with the current display text, the locale-formatted
        // digit, the raw digit and false, and shows the returned string. The hidden view is then
        // refreshed from the static CalculatorUtils.currentValue, so it holds whatever raw value
        // that call left there.
        if (v.getId() == R.id.rl_zero) {
            try {
                fromEditText.setText(
                        CalculatorUtils.appendInput(fromEditText.getText().toString(), integerFormat.format(0), "0", false));
                fromValueHidden.setText(CalculatorUtils.currentValue);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (v.getId() == R.id.rl_one) {
            try {
                fromEditText.setText(
                        CalculatorUtils.appendInput(fromEditText.getText().toString(), integerFormat.format(1), "1", false));
                fromValueHidden.setText(CalculatorUtils.currentValue);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (v.getId() == R.id.rl_two) {
            try {
                fromEditText.setText(
                        CalculatorUtils.appendInput(fromEditText.getText().toString(), integerFormat.format(2), "2", false));
                fromValueHidden.setText(CalculatorUtils.currentValue);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (v.getId() == R.id.rl_three) {
            try {
                fromEditText.setText(
                        CalculatorUtils.appendInput(fromEditText.getText().toString(), integerFormat.format(3), "3", false));
                fromValueHidden.setText(CalculatorUtils.currentValue);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (v.getId() == R.id.rl_four) {
            try {
                fromEditText.setText(
                        CalculatorUtils.appendInput(fromEditText.getText().toString(), integerFormat.format(4), "4", false));
                fromValueHidden.setText(CalculatorUtils.currentValue);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (v.getId() == R.id.rl_five) {
            try {
                fromEditText.setText(
                        CalculatorUtils.appendInput(fromEditText.getText().toString(), integerFormat.format(5), "5", false));
                fromValueHidden.setText(CalculatorUtils.currentValue);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (v.getId() == R.id.rl_six) {
            try {
                fromEditText.setText(
                        CalculatorUtils.appendInput(fromEditText.getText().toString(), integerFormat.format(6), "6", false));
                fromValueHidden.setText(CalculatorUtils.currentValue);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (v.getId() == R.id.rl_seven) {
            try {
                fromEditText.setText(
                        CalculatorUtils.appendInput(fromEditText.getText().toString(), integerFormat.format(7), "7", false));
                fromValueHidden.setText(CalculatorUtils.currentValue);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (v.getId() == R.id.rl_eight) {
            try {
                fromEditText.setText(
                        CalculatorUtils.appendInput(fromEditText.getText().toString(), integerFormat.format(8), "8", false));
                fromValueHidden.setText(CalculatorUtils.currentValue);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (v.getId() == R.id.rl_nine) {
            try {
                fromEditText.setText(
                        CalculatorUtils.appendInput(fromEditText.getText().toString(), integerFormat.format(9), "9", false));
                fromValueHidden.setText(CalculatorUtils.currentValue);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (v.getId() == R.id.rl_dot) {
            try {
                if (decimalComma) {
                    fromEditText.setText(CalculatorUtils.appendInput(fromEditText.getText().toString(), ",", ",", true));
                    fromValueHidden.setText(CalculatorUtils.currentValue);
                } else {
                    fromEditText.setText(CalculatorUtils.appendInput(fromEditText.getText().toString(), ".", ".", false));
                    fromValueHidden.setText(CalculatorUtils.currentValue);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (v.getId() == R.id.rl_back_space) {
            try {
                fromEditText.setText(
                        CalculatorUtils.appendInput(fromEditText.getText().toString(), "del", "del", false));
                fromValueHidden.setText(CalculatorUtils.currentValue);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (v.getId() == R.id.rl_plus_minus) {
            try {
                fromEditText.setText(
                        CalculatorUtils.appendInput(fromEditText.getText().toString(), "sign", "sign", false));
                fromValueHidden.setText(CalculatorUtils.currentValue);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (v.getId() == R.id.rl_from_edit_text) {
            try {
                MaterialAlertDialogBuilder alertDialogBuilder =
                        new MaterialAlertDialogBuilder(CustomUnitCalculationActivity.this);

                alertDialogBuilder.setMessage(extras.getString("toolbar_title"));

                alertDialogBuilder.setTitle(fromEditText.getText().toString());

                alertDialogBuilder.setNegativeButton(getResources().getString(R.string.common_go_back_text),
                        null);

                alertDialogBuilder.show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (v.getId() == R.id.rl_clear_all) {
            try {
                fromEditText.setText(integerFormat.format(DEFAULT_VALUE));
                CalculatorUtils.currentValue = String.valueOf(DEFAULT_VALUE);
                fromValueHidden.setText(CalculatorUtils.currentValue);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (v.getId() == R.id.rl_share_result) {
            try {
                shareResult();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (v.getId() == R.id.rl_copy_result) {
            try {
                copyResult();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // After every click, including one whose branch threw inside its try, both carets move to
        // the end of their text.
        fromEditText.setSelection(fromEditText.getText().length());
        toEditText.setSelection(toEditText.getText().length());
    }

    /**
     * Looks up every view by id and must run before the other setup methods, since they read these
     * fields.
     */
    public final void bindViews() {
        titleText = findViewById(R.id.tv_unit_name_title_text);
        toolbar = findViewById(R.id.toolbar);
        fromEditText = findViewById(R.id.et_from);
        toEditText = findViewById(R.id.et_to);
        fromEditLayout = findViewById(R.id.rl_from_edit_text);
        toEditLayout = findViewById(R.id.rl_to_edit_text);
        fromValueHidden = findViewById(R.id.tv_from_value_hidden);
        zeroLabel = findViewById(R.id.tv_zero);
        oneLabel = findViewById(R.id.tv_one);
        twoLabel = findViewById(R.id.tv_two);
        threeLabel = findViewById(R.id.tv_three);
        fourLabel = findViewById(R.id.tv_four);
        fiveLabel = findViewById(R.id.tv_five);
        sixLabel = findViewById(R.id.tv_six);
        sevenLabel = findViewById(R.id.tv_seven);
        eightLabel = findViewById(R.id.tv_eight);
        nineLabel = findViewById(R.id.tv_nine);
        dotLabel = findViewById(R.id.tv_dot);
        zeroKey = findViewById(R.id.rl_zero);
        oneKey = findViewById(R.id.rl_one);
        twoKey = findViewById(R.id.rl_two);
        threeKey = findViewById(R.id.rl_three);
        fourKey = findViewById(R.id.rl_four);
        fiveKey = findViewById(R.id.rl_five);
        sixKey = findViewById(R.id.rl_six);
        sevenKey = findViewById(R.id.rl_seven);
        eightKey = findViewById(R.id.rl_eight);
        nineKey = findViewById(R.id.rl_nine);
        dotKey = findViewById(R.id.rl_dot);
        plusMinusKey = findViewById(R.id.rl_plus_minus);
        backSpaceKey = findViewById(R.id.rl_back_space);
        shareKey = findViewById(R.id.rl_share_result);
        copyKey = findViewById(R.id.rl_copy_result);
        clearAllKey = findViewById(R.id.rl_clear_all);
        calculatorFab = findViewById(R.id.fab_calculator);
        LinearLayout unitLayout = findViewById(R.id.ll_unit);
        fromUnitLayout = findViewById(R.id.tip_from_unit);
        toUnitLayout = findViewById(R.id.tip_to_unit);
    }

    /**
     * Reads the extras sent by the list screen. The helper texts become "name - symbol" strings
     * that shareResult and copyResult later append, and a null extras bundle throws here, which
     * makes onCreate finish the activity.
     */
    public final void loadExtras() {
        extras = this.getIntent().getExtras();
        titleText.setText(extras.getString("toolbar_title"));
        fromUnitLayout.setHelperText(extras.getString("custom_from_unit_name") + " - " + extras.getString("custom_from_unit_symbol"));
        toUnitLayout.setHelperText(extras.getString("custom_to_unit_name") + " - " + extras.getString("custom_to_unit_symbol"));
        unitValue = extras.getDouble("custom_unit_value");
        extras.getInt("custom_unit_id");
        selectedPosition = extras.getInt("current_selected_position");
        extras.getString("custom_to_unit_notes");
        calculatorFab.setBackgroundTintList(
                this.getResources().getColorStateList(R.color.common_accent_color));
    }

    /**
     * TYPE_NULL on both fields keeps the system keyboard away, so input arrives only through the
     * key handlers in onClick.
     */
    public final void setupKeypad() {
        decimalComma = CalculatorUtils.usesCommaDecimal();
        fromEditText.setInputType(InputType.TYPE_NULL);
        toEditText.setInputType(InputType.TYPE_NULL);
        // The input starts at 1 in the display, the shared currentValue and the hidden view, so
        // the screen opens showing what one source unit equals.
        fromEditText.setText(integerFormat.format(1));
        CalculatorUtils.currentValue = "1";
        fromValueHidden.setText("1");
        fromValueHidden.addTextChangedListener(textWatcher);
        zeroLabel.setText(integerFormat.format(0));
        oneLabel.setText(integerFormat.format(1));
        twoLabel.setText(integerFormat.format(2));
        threeLabel.setText(integerFormat.format(3));
        fourLabel.setText(integerFormat.format(4));
        fiveLabel.setText(integerFormat.format(5));
        sixLabel.setText(integerFormat.format(6));
        sevenLabel.setText(integerFormat.format(7));
        eightLabel.setText(integerFormat.format(8));
        nineLabel.setText(integerFormat.format(9));
        if (decimalComma) {
            dotLabel.setText(",");
        }
        // The watcher was attached after the hidden text was set, so the first result has to be
        // computed here; for example, with unitValue 2.54 the result field reads 2.540.
        convertValue();
        // Sets an internal color field of TextInputLayout via reflection
        try {
            Field mDefaultLineColorField = TextInputLayout.class.getDeclaredField("j3");
            mDefaultLineColorField.setAccessible(true);
            mDefaultLineColorField.set(fromUnitLayout, ContextCompat.getColor(this, R.color.units_edit_text_primary_color));
            mDefaultLineColorField.set(toUnitLayout, ContextCompat.getColor(this, R.color.units_edit_text_primary_color));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Every keypad cell and both value areas send their clicks to onClick, while long-pressing
     * backspace and tapping the calculator button use separate listener objects.
     */
    public final void setClickListeners() {
        oneKey.setOnClickListener(this);
        twoKey.setOnClickListener(this);
        threeKey.setOnClickListener(this);
        fourKey.setOnClickListener(this);
        fiveKey.setOnClickListener(this);
        sixKey.setOnClickListener(this);
        sevenKey.setOnClickListener(this);
        eightKey.setOnClickListener(this);
        nineKey.setOnClickListener(this);
        zeroKey.setOnClickListener(this);
        plusMinusKey.setOnClickListener(this);
        backSpaceKey.setOnClickListener(this);
        fromEditLayout.setOnClickListener(this);
        toEditLayout.setOnClickListener(this);
        shareKey.setOnClickListener(this);
        copyKey.setOnClickListener(this);
        clearAllKey.setOnClickListener(this);
        dotKey.setOnClickListener(this);
        backSpaceKey.setOnLongClickListener(new ClearOnLongClickListener(1, CustomUnitCalculationActivity.this));
        calculatorFab.setOnClickListener(new ActionListener(4, CustomUnitCalculationActivity.this));
    }

    /**
     * Builds a line of the form "input fromHelper = result toHelper", for example "3 Cups - c =
     * 6.000 Mugs - m", then adds a source marker and the app's store address. The text is offered
     * through the system share chooser as plain text, with the app name as the subject.
     */
    public final void shareResult() {
        String fromValue = fromEditText.getText().toString() +
                " " +
                fromUnitLayout.getHelperText().toString() +
                " = " +
                toEditText.getText().toString() +
                " " +
                toUnitLayout.getHelperText().toString();
        String source = "\n\n----source----";
        String downloadInfo = "\n\nhttps://play.google.com/store/apps/details?id=com.torlarex.unitconverter";
        String shareText = fromValue + source + downloadInfo;
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("text/plain");
        shareIntent.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.app_name));
        shareIntent.putExtra(Intent.EXTRA_TEXT, shareText);
        startActivity(Intent.createChooser(shareIntent, getResources().getString(R.string.share_result_text)));
    }

    /**
     * Parses the raw hidden value rather than the rounded display, multiplies it by unitValue and
     * shows three decimals; for example, a hidden "2.5" with unitValue 4 shows 10.000. Whatever
     * NumberInputParser.parseValue returns for empty or unreadable text is used as it is.
     */
    public final void convertValue() {
        double fromValue = NumberInputParser.parseValue(fromValueHidden.getText().toString());
        fromValue = fromValue * unitValue;
        toEditText.setText(preciseFormat.format(fromValue));
    }

    /**
     * Builds the same summary line as shareResult but without the source marker and address, and
     * puts it on the clipboard through CalculatorUtils along with the common_copied_text resource;
     * any failure is only logged.
     */
    public final void copyResult() {
        try {
            String fromValue = fromEditText.getText().toString() +
                    " " +
                    fromUnitLayout.getHelperText().toString() +
                    " = ";
            fromValue += toEditText.getText().toString() + " ";
            fromValue += toUnitLayout.getHelperText().toString();
            CalculatorUtils.copyToClipboard(R.string.common_copied_text, getApplicationContext(), fromValue);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sizes the banner to the screen width in density-independent pixels and places it in the
     * ll_banner_ad container.
     */
    public final void loadBannerAd() {
        try {
            LinearLayout adBannerLayout = findViewById(R.id.ll_banner_ad);
            Context context = getApplicationContext();
            AdSize adSize;
            try {
                Display display = getWindowManager().getDefaultDisplay();
                DisplayMetrics outMetrics = new DisplayMetrics();
                display.getMetrics(outMetrics);

                float widthPixels = outMetrics.widthPixels;
                float density = outMetrics.density;

                // Converts pixels to dp, with the cast dropping the fraction; for example, 1080 px
                // at density 2.625 gives 411.
                int adWidth = (int) (widthPixels / density);

                adSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
            } catch (Exception e) {
                // If the adaptive size cannot be computed, the fixed SMART_BANNER size is used
                // instead.
                adSize = AdSize.SMART_BANNER;
            }

            AdBannerLoader.loadBanner(context, adBannerLayout, adSize);
        } catch (Exception e) {
            // If loading throws, the banner container is hidden so it takes no space.
            e.printStackTrace();
            ((LinearLayout) findViewById(R.id.ll_banner_ad)).setVisibility(View.GONE);
        }
    }
}
