/*
 * Converts a number typed on an on-screen keypad from one electric charge unit to another and
 * shows the result as the user types. Each key press goes through CalculatorUtils.appendInput,
 * which updates the shared static CalculatorUtils.currentValue. That value is copied into a hidden
 * text view whose watcher calls convert, and convert passes fromUnit and toUnit to
 * CategoryConverter.CHARGE and formats what it returns. The unit indices pick entries from code
 * and name arrays whose resource ids, together with colours and the title, arrive in the launching
 * intent's extras. The chosen pair is saved to shared preferences on pause, on back and before
 * menu actions.
 */
package com.torlarex.unitconverter.units;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.snackbar.Snackbar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.appcompat.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnLongClickListener;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.torlarex.apptools.share.ShareHelper;
import com.torlarex.apptools.inputtext.EditTextLight;
import com.torlarex.apptools.text.TextViewLight;
import com.torlarex.apptools.text.TextViewMedium;
import com.torlarex.apptools.text.TextViewRegular;
import com.torlarex.apptools.views.rippleview.RippleView;
import com.torlarex.unitconverter.R;
import com.torlarex.unitconverter.calculator.CalculatorActivity;
import com.torlarex.unitconverter.ads.AdManager;
import com.torlarex.unitconverter.common.DecimalFormatFactory;
import com.torlarex.unitconverter.common.UnitSelectionListener;
import com.torlarex.unitconverter.common.CategoryConverter;
import unnamed.CalculatorUtils;
import unnamed.NumberInputParser;
import com.torlarex.unitconverter.home.HomeNavigator;

import java.text.DecimalFormat;

/**
 * Acts as the click listener for the keypad, swap, field and unit keys through its onClick. The
 * inner adapter writes unit choices straight into this activity's fields.
 */
public class ChargeActivity extends AppCompatActivity implements OnClickListener, UnitSelectionListener {
  /**
   * Set once in setupInitialState from CalculatorUtils.usesCommaDecimal. When true, the dot key is
   * labelled with a comma and sends one.
   */
  boolean commaDecimal = false;
  /**
   * Whole-number format with no decimals, used for the digit key labels, the typed digits and the
   * reset values 0 and 1.
   */
  DecimalFormat integerFormat = new DecimalFormat("0");
  /**
   * Output format for converted values. The three-place default is replaced by the stored
   * decimal_places_value in loadDecimalPlaces, and again when settings returns with request 11.
   */
  DecimalFormat decimalFormat = new DecimalFormat("0.000");
  /**
   * Indexes into unitCodes, unitNames and unitNamesEnglish. 0 and 1 are only starting values,
   * which extras and preferences overwrite in onCreate.
   */
  int fromUnit = 0;
  int toUnit = 1;
  TextViewLight fromUnitNameText;
  TextViewLight toUnitNameText;
  TextViewRegular fromUnitText;
  TextViewRegular toUnitText;
  /**
   * Attached only to the hidden value view, so every change of the raw number reruns convert,
   * whether it comes from a key, a reset or a calculator result.
   */
  TextWatcher valueWatcher = new TextWatcher() {

    public void afterTextChanged(Editable arg0) {
    }

    public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
    }

    public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
      convert();
    }
  };
  EditTextLight fromEditText;
  EditTextLight toEditText;

  SharedPreferences unitPrefs;
  SharedPreferences decimalPrefs;

  RippleView fromEditKey;
  RippleView toEditKey;
  RippleView fromUnitKey;
  RippleView toUnitKey;

  /**
   * Invisible mirror of CalculatorUtils.currentValue. It is both the input that convert parses and
   * the view whose changes trigger a conversion.
   */
  TextViewRegular fromValueHiddenText;

  String[] unitCodes;
  String[] unitNames;
  String[] unitNamesEnglish;

  /**
   * Kept from the launching intent and forwarded to the calculator, search and batch screens.
   */
  Bundle extras;

  Toolbar toolbar;

  TextViewMedium zeroText;
  TextViewMedium oneText;
  TextViewMedium twoText;
  TextViewMedium threeText;
  TextViewMedium fourText;
  TextViewMedium fiveText;
  TextViewMedium sixText;
  TextViewMedium sevenText;
  TextViewMedium eightText;
  TextViewMedium nineText;
  TextViewMedium dotText;

  RippleView zeroKey;
  RippleView oneKey;
  RippleView twoKey;
  RippleView threeKey;
  RippleView fourKey;
  RippleView fiveKey;
  RippleView sixKey;
  RippleView sevenKey;
  RippleView eightKey;
  RippleView nineKey;
  RippleView dotKey;
  RippleView plusMinusKey;
  RippleView backSpaceKey;

  RippleView swapKey;

  FloatingActionButton calculatorFab;

  LinearLayout unitLayout;
  /**
   * Held in fields so onDestroy can pass the pending ad wait to AdManager.cancelWait. Both stay
   * null when no interstitial wait was started.
   */
  private CountDownTimer countDownTimer;
  private ProgressDialog adProgressDialog;

// Private method to display unit options on a dialog
  private void showUnitDialog(boolean isFromUnitDialog) {
    AlertDialog.Builder builder = new AlertDialog.Builder(this);
    if (isFromUnitDialog) {
      builder.setTitle(toolbar.getTitle().toString() + " - " + getResources().getString(R.string.from_text));
    } else {
      builder.setTitle(toolbar.getTitle().toString() + " - " + getResources().getString(R.string.to_text));
    }
    builder.setPositiveButton(getResources().getString(R.string.common_go_back_text), new DialogInterface.OnClickListener() {
      public void onClick(DialogInterface arg0, int arg1) {
        arg0.dismiss();
      }
    });
    View dialogContent = getLayoutInflater().inflate(R.layout.dialog_common_units, null);
    builder.setView(dialogContent);
    AlertDialog dialog = builder.create();
    RecyclerView unitsListView = (RecyclerView) dialogContent.findViewById(R.id.rec_common_units);
    // The adapter gets the dialog so a row tap can dismiss it, and the flag so it knows which unit
    // index to highlight and replace.
    unitsListView.setAdapter(new UnitListAdapter(this, dialog, isFromUnitDialog));
    unitsListView.setLayoutManager(new LinearLayoutManager(this));
    unitsListView.setItemViewCacheSize(30);
    // Scrolls the current unit into view. That same row is the one the adapter highlights.
    if (isFromUnitDialog) {
      unitsListView.scrollToPosition(fromUnit);
    } else {
      unitsListView.scrollToPosition(toUnit);
    }
    dialog.show();
  }

// Private method to restore last unit number
  private void restoreLastUnits() {
    // saveLastUnits writes through this instance, so it has to be set before any save can succeed.
    unitPrefs = getSharedPreferences("UnitLasConvertedUnit2084", MODE_PRIVATE);
    // When the screen was opened from search, the units passed in the extras are kept. Otherwise
    // the saved pair replaces them, defaulting to 0 and 1 when nothing was stored. Example: extras
    // carry 2 and 5 and the preferences hold 3 and 4; without is_search the screen starts at 3 and
    // 4.
    if (!extras.getBoolean("is_search", false)) {
      fromUnit = unitPrefs.getInt("charge_last_from_unit", 0);
      toUnit = unitPrefs.getInt("charge_last_to_unit", 1);
    }
  }

// Private method to get decimal places setting
  private void loadDecimalPlaces() {
    decimalPrefs = getSharedPreferences("decimalValuePrefsFile", MODE_PRIVATE);
    // Falls back to 3 places when nothing is stored. Request 11 in onActivityResult repeats the
    // same lookup.
    decimalFormat = DecimalFormatFactory.create(decimalPrefs.getInt("decimal_places_value", 3));
  }

// Private method to save last used unit number
  private void saveLastUnits() {

    // The try keeps a failure here, such as unitPrefs not yet being set, from escaping into the
    // lifecycle method that called it. apply writes asynchronously.
    try {
      SharedPreferences.Editor unitPrefsEditor = unitPrefs.edit();
      unitPrefsEditor.putInt("charge_last_from_unit", fromUnit);
      unitPrefsEditor.putInt("charge_last_to_unit", toUnit);
      unitPrefsEditor.apply();
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

// Private method to show ad
  private void showAd() {
    LinearLayout bannerLayout = (LinearLayout) findViewById(R.id.ll_banner_ad);
    // When an interstitial is due, a non-cancellable spinner covers the screen for the 2000 ms
    // countdown, then closes and the interstitial is shown. Otherwise a banner is placed into
    // ll_banner_ad.
    if (AdManager.shouldShowInterstitial()) {
      final ProgressDialog progressDialog = new ProgressDialog(this);
      progressDialog.setIndeterminate(true);
      progressDialog.setCancelable(false);
      progressDialog.setMessage(getResources().getString(R.string.full_screen_ad_hint));
      progressDialog.show();
      adProgressDialog = progressDialog;
      // The 1000 ms ticks do nothing; only onFinish acts.
      countDownTimer = new CountDownTimer(2000, 1000) {

        public void onFinish() {
          progressDialog.dismiss();
          AdManager.showInterstitial(getApplicationContext());
        }

        public void onTick(long millisUntilFinished) {
        }
      }.start();
    } else {
      AdManager.showBanner(getApplicationContext(), bannerLayout);
    }
  }

// Private method to find views
  private void findViews() {

    // Every lookup runs against the layout set in onCreate, so this method must follow
    // setContentView. The later setup methods rely on these fields being filled.
    toolbar = (Toolbar) findViewById(R.id.tool_bar);

    fromEditText = (EditTextLight) findViewById(R.id.et_from);
    toEditText = (EditTextLight) findViewById(R.id.et_to);

    fromEditKey = (RippleView) findViewById(R.id.rv_from_edit_text);
    toEditKey = (RippleView) findViewById(R.id.rv_to_edit_text);
    fromUnitKey = (RippleView) findViewById(R.id.rv_from_unit);
    toUnitKey = (RippleView) findViewById(R.id.rv_to_unit);

    fromUnitNameText = (TextViewLight) findViewById(R.id.tv_from_unit_name);
    toUnitNameText = (TextViewLight) findViewById(R.id.tv_to_unit_name);
    fromUnitText = (TextViewRegular) findViewById(R.id.tv_from_unit);
    toUnitText = (TextViewRegular) findViewById(R.id.tv_to_unit);

    fromValueHiddenText = (TextViewRegular) findViewById(R.id.tv_from_value_hidden);

    zeroText = (TextViewMedium) findViewById(R.id.tv_zero);
    oneText = (TextViewMedium) findViewById(R.id.tv_one);
    twoText = (TextViewMedium) findViewById(R.id.tv_two);
    threeText = (TextViewMedium) findViewById(R.id.tv_three);
    fourText = (TextViewMedium) findViewById(R.id.tv_four);
    fiveText = (TextViewMedium) findViewById(R.id.tv_five);
    sixText = (TextViewMedium) findViewById(R.id.tv_six);
    sevenText = (TextViewMedium) findViewById(R.id.tv_seven);
    eightText = (TextViewMedium) findViewById(R.id.tv_eight);
    nineText = (TextViewMedium) findViewById(R.id.tv_nine);
    dotText = (TextViewMedium) findViewById(R.id.tv_dot);

    zeroKey = (RippleView) findViewById(R.id.rv_zero);
    oneKey = (RippleView) findViewById(R.id.rv_one);
    twoKey = (RippleView) findViewById(R.id.rv_two);
    threeKey = (RippleView) findViewById(R.id.rv_three);
    fourKey = (RippleView) findViewById(R.id.rv_four);
    fiveKey = (RippleView) findViewById(R.id.rv_five);
    sixKey = (RippleView) findViewById(R.id.rv_six);
    sevenKey = (RippleView) findViewById(R.id.rv_seven);
    eightKey = (RippleView) findViewById(R.id.rv_eight);
    nineKey = (RippleView) findViewById(R.id.rv_nine);
    dotKey = (RippleView) findViewById(R.id.rv_dot);
    plusMinusKey = (RippleView) findViewById(R.id.rv_plus_minus);
    backSpaceKey = (RippleView) findViewById(R.id.rv_back_space);

    swapKey = (RippleView) findViewById(R.id.rv_swap);

    calculatorFab = (FloatingActionButton) findViewById(R.id.fab_calculator);

    unitLayout = (LinearLayout) findViewById(R.id.ll_unit);

  }

  /**
   * Sends all eighteen keypad, swap, field and unit keys to this activity's onClick. The
   * calculator button gets its own listener.
   */
  private void setListeners() {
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
    swapKey.setOnClickListener(this);
    fromEditKey.setOnClickListener(this);
    toEditKey.setOnClickListener(this);
    fromUnitKey.setOnClickListener(this);
    toUnitKey.setOnClickListener(this);
    dotKey.setOnClickListener(this);

    swapKey.setOnLongClickListener(new View.OnLongClickListener() {
      public boolean onLongClick(View v) {
        // -1 is Snackbar.LENGTH_SHORT. Returning true consumes the long press, so the swap click
        // does not also run.
        Snackbar.make(unitLayout, getResources()
            .getString(R.string.swap_text), -1).show();
        return true;
      }
    });

    backSpaceKey.setOnLongClickListener(new OnLongClickListener() {
      public boolean onLongClick(View v) {
        // Long-pressing backspace resets both the display and the shared CalculatorUtils.currentValue to
        // 0, so later keys build on 0. The hidden text change recomputes the result.
        fromEditText.setText(integerFormat.format(0));
        CalculatorUtils.currentValue = "0";
        fromValueHiddenText.setText(CalculatorUtils.currentValue);
        return false;
      }
    });

    calculatorFab.setOnClickListener(new OnClickListener() {
      public void onClick(View arg0) {
        Intent calculatorIntent = new Intent();
        calculatorIntent.setClass(ChargeActivity.this, CalculatorActivity.class);
        calculatorIntent.putExtras(extras);
        // Request code 1 routes the calculator's answer to the first case of onActivityResult.
        startActivityForResult(calculatorIntent, 1);
      }
    });
  }

// Private method to read extras
  private void readExtras() {
    // Reads the unit indices, three array resource ids, colours and title from the extras. The
    // array ids have to be present, because getInt returns 0 for a missing key.
    extras = getIntent().getExtras();
    fromUnit = extras.getInt("from_unit_number");
    toUnit = extras.getInt("to_unit_number");
    // The three arrays are parallel: one index selects a unit's code, name and English name. The
    // adapter sizes its list by unitCodes.length alone, so all three arrays need at least that
    // many entries.
    unitCodes = getResources().getStringArray(extras.getInt("array_unit_code"));
    unitNames = getResources().getStringArray(extras.getInt("array_unit_name"));
    unitNamesEnglish = getResources().getStringArray(extras.getInt("array_unit_name_english"));

    toolbar.setBackgroundColor(extras.getInt("tool_bar_color"));
    // Setting the status bar colour needs API 21 or later, so older versions keep the theme's
    // colour.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
      getWindow().setStatusBarColor(extras.getInt("status_color"));
    }

    toolbar.setTitle(extras.getString("toolbar_title"));

    unitLayout.setBackgroundColor(extras.getInt("tool_bar_color"));
    // fab_color is a colour resource id, unlike tool_bar_color, which is used directly as a colour
    // value. The overload that takes a theme exists from API 23 on.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
      calculatorFab.setBackgroundTintList(getResources().getColorStateList(extras.getInt("fab_color"), getTheme()));
    } else {
      calculatorFab.setBackgroundTintList(getResources().getColorStateList(extras.getInt("fab_color")));
    }
  }

// Private method to setup toolbar
  private void setupToolbar() {

    // Must come before getSupportActionBar, which returns this toolbar only once it has been set
    // as the action bar.
    setSupportActionBar(toolbar);

    getSupportActionBar().setDisplayShowHomeEnabled(true);
    getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_action_back);
    toolbar.setTitleTextColor(Color.WHITE);
  }

  /**
   * Input type 0 stops a soft keyboard from opening, so input comes only from the keypad. The
   * value starts as 1 in both the display and currentValue. The watcher is added after the hidden
   * text is set, so that first set does not convert; updateUnitLabels converts once at the end.
   */
  private void setupInitialState() {
    commaDecimal = CalculatorUtils.usesCommaDecimal();
    fromEditText.setInputType(0);
    toEditText.setInputType(0);
    fromEditText.setText(integerFormat.format(1));
    CalculatorUtils.currentValue = "1";
    fromValueHiddenText.setText(CalculatorUtils.currentValue);
    fromValueHiddenText.addTextChangedListener(valueWatcher);
    setupToolbar();
    setDigitLabels();
    updateUnitLabels();
  }

  private void setDigitLabels() {
    zeroText.setText(integerFormat.format(0));
    oneText.setText(integerFormat.format(1));
    twoText.setText(integerFormat.format(2));
    threeText.setText(integerFormat.format(3));
    fourText.setText(integerFormat.format(4));
    fiveText.setText(integerFormat.format(5));
    sixText.setText(integerFormat.format(6));
    sevenText.setText(integerFormat.format(7));
    eightText.setText(integerFormat.format(8));
    nineText.setText(integerFormat.format(9));
    // Only the comma case relabels the dot key; otherwise the layout's own label stays.
    if (commaDecimal) {
      dotText.setText(",");
    }
  }

// Private method to toggle units
  private void swapUnits() {
    // Only the indices are swapped, so the typed value stays in the from field. updateUnitLabels
    // then reconverts. Example: 1 from unit 0 to unit 1 becomes 1 from unit 1 to unit 0.
    int temp = fromUnit;
    fromUnit = toUnit;
    toUnit = temp;
    updateUnitLabels();
  }

// Method to update the unit names and the unit symbols and convert values
  private void updateUnitLabels() {
    // The visible labels use unitNamesEnglish; unitNames appears only in the unit dialog rows.
    fromUnitText.setText(unitCodes[fromUnit]);
    fromUnitNameText.setText(unitNamesEnglish[fromUnit]);
    toUnitText.setText(unitCodes[toUnit]);
    toUnitNameText.setText(unitNamesEnglish[toUnit]);
    convert();
  }

// Method to take values in one unit and convert to another
  private void convert() {
    // The raw value comes from the hidden text, not the visible field. The visible field holds
    // locale-formatted digits, while the hidden text holds the plain number from
    // CalculatorUtils.currentValue, which is what NumberParser reads.
    Double fromValue = NumberInputParser.parseOrZero(fromValueHiddenText.getText().toString());
    // toValue is always 0.0 here and is passed as the second argument to convert.
    Double toValue = 0.0;
    // CHARGE holds its units in fields, so both are set on every call before convert reads them.
    CategoryConverter.CHARGE.fromUnit = fromUnit;
    CategoryConverter.CHARGE.toUnit = toUnit;
    Double convertedValue = CategoryConverter.CHARGE.convert(fromValue, toValue);
    // Example: with the default 0.000 pattern, a result of 1.23456 shows as 1.235.
    toEditText.setText(decimalFormat.format(convertedValue));
  }

  @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // The request codes match the screens started from here: 1 for the calculator, 10 for search
    // and 11 for settings. A result that is not OK leaves the screen unchanged.
    switch (requestCode) {
      case 1:
        if (resultCode == RESULT_OK) {
          String result = data.getStringExtra("calculator_result");
          double resultValue = NumberInputParser.parseOrZero(result);
          // The display gets the value rounded by decimalFormat, while the hidden view gets the
          // calculator's own string, so convert parses that string rather than the rounded one.
          // currentValue is derived from resultValue through valueAsShown with the same format, so
          // later key presses build on it.
          fromEditText.setText(decimalFormat.format(resultValue));
          CalculatorUtils.currentValue = CalculatorUtils.valueAsShown(resultValue, decimalFormat);
          fromValueHiddenText.setText(result);
        }

        break;

      case 10:
        if (resultCode == RESULT_OK) {
          int resultCategory = data.getIntExtra("searched_unit_category", 0);
          int resultPosition = data.getIntExtra("searched_unit_position", 0);
          // The searched unit opens on a new screen with the true flag, and this screen finishes.
          HomeNavigator.openUnit(getApplicationContext(), resultCategory, resultPosition, true);
          finish();
        }
        break;

      case 11:
        if (resultCode == RESULT_OK) {
          // decimalPrefs was opened in loadDecimalPlaces. The setting is read again here and the
          // current result is reformatted without any new input.
          decimalFormat = DecimalFormatFactory.create(decimalPrefs.getInt("decimal_places_value", 3));
          convert();
        }
        break;

      default:
        break;
    }
  }

  public void onBackPressed() {
    // Saves the unit pair before finishing.
    saveLastUnits();
    finish();
  }

  /**
   * Dispatches on the view id. The digit, dot, sign and delete keys all share one pattern: append
   * to the display, then copy currentValue into the hidden view.
   */
  public void onClick(View v) {
    switch (v.getId()) {
      case R.id.rv_one:
        // The display gets the string returned for the locale-formatted digit. The hidden text
        // then copies CalculatorUtils.currentValue, which was given the plain digit, and setting it
        // triggers convert through the watcher.
        fromEditText.setText(CalculatorUtils.appendInput(fromEditText.getText().toString(), integerFormat.format(1), "1", false));
        fromValueHiddenText.setText(CalculatorUtils.currentValue);
        break;

      case R.id.rv_two:
        fromEditText.setText(CalculatorUtils.appendInput(fromEditText.getText().toString(), integerFormat.format(2), "2", false));
        fromValueHiddenText.setText(CalculatorUtils.currentValue);
        break;

      case R.id.rv_three:
        fromEditText.setText(CalculatorUtils.appendInput(fromEditText.getText().toString(), integerFormat.format(3), "3", false));
        fromValueHiddenText.setText(CalculatorUtils.currentValue);
        break;

      case R.id.rv_four:
        fromEditText.setText(CalculatorUtils.appendInput(fromEditText.getText().toString(), integerFormat.format(4), "4", false));
        fromValueHiddenText.setText(CalculatorUtils.currentValue);
        break;

      case R.id.rv_five:
        fromEditText.setText(CalculatorUtils.appendInput(fromEditText.getText().toString(), integerFormat.format(5), "5", false));
        fromValueHiddenText.setText(CalculatorUtils.currentValue);
        break;

      case R.id.rv_six:
        fromEditText.setText(CalculatorUtils.appendInput(fromEditText.getText().toString(), integerFormat.format(6), "6", false));
        fromValueHiddenText.setText(CalculatorUtils.currentValue);
        break;

      case R.id.rv_seven:
        fromEditText.setText(CalculatorUtils.appendInput(fromEditText.getText().toString(), integerFormat.format(7), "7", false));
        fromValueHiddenText.setText(CalculatorUtils.currentValue);
        break;

      case R.id.rv_eight:
        fromEditText.setText(CalculatorUtils.appendInput(fromEditText.getText().toString(), integerFormat.format(8), "8", false));
        fromValueHiddenText.setText(CalculatorUtils.currentValue);
        break;

      case R.id.rv_nine:
        fromEditText.setText(CalculatorUtils.appendInput(fromEditText.getText().toString(), integerFormat.format(9), "9", false));
        fromValueHiddenText.setText(CalculatorUtils.currentValue);
        break;

      case R.id.rv_zero:
        fromEditText.setText(CalculatorUtils.appendInput(fromEditText.getText().toString(), integerFormat.format(0), "0", false));
        fromValueHiddenText.setText(CalculatorUtils.currentValue);
        break;

      case R.id.rv_dot:
        // In comma locales, the comma is passed as both the display and the raw argument with the
        // last flag true. Otherwise a period is passed with false.
        if (commaDecimal) {
          fromEditText.setText(CalculatorUtils.appendInput(fromEditText.getText().toString(), ",", ",", true));
          fromValueHiddenText.setText(CalculatorUtils.currentValue);
        } else {
          fromEditText.setText(CalculatorUtils.appendInput(fromEditText.getText().toString(), ".", ".", false));
          fromValueHiddenText.setText(CalculatorUtils.currentValue);
        }
        break;

      case R.id.rv_plus_minus:
        // "sign" and "del" are command tokens handed to CalculatorUtils in place of a digit.
        fromEditText.setText(CalculatorUtils.appendInput(fromEditText.getText().toString(), "sign", "sign", false));
        fromValueHiddenText.setText(CalculatorUtils.currentValue);
        break;

      case R.id.rv_back_space:
        fromEditText.setText(CalculatorUtils.appendInput(fromEditText.getText().toString(), "del", "del", false));
        fromValueHiddenText.setText(CalculatorUtils.currentValue);
        break;

      case R.id.rv_swap:
        swapUnits();
        break;

      case R.id.rv_from_edit_text:
        // These four keys act through a 300 ms CountDownTimer, so the dialog opens when the timer
        // finishes, not at the click. The 150 ms ticks do nothing.
        new CountDownTimer(300, 150) {

          public void onFinish() {
            // Shows the from value, as currently displayed, in a dialog titled with the toolbar
            // title.
            ShareHelper.showValueDialog(ChargeActivity.this, toolbar.getTitle().toString(), fromEditText.getText()
                .toString(), getResources().getString(R.string.common_go_back_text));
          }

          public void onTick(long millisUntilFinished) {

          }
        }.start();
        break;

      case R.id.rv_to_edit_text:
        new CountDownTimer(300, 150) {

          public void onFinish() {
            ShareHelper.showValueDialog(ChargeActivity.this, toolbar.getTitle().toString(), toEditText.getText()
                .toString(), getResources().getString(R.string.common_go_back_text));
          }

          public void onTick(long millisUntilFinished) {

          }
        }.start();
        break;

      case R.id.rv_from_unit:
        new CountDownTimer(300, 150) {

          public void onFinish() {
            showUnitDialog(true);
          }

          public void onTick(long millisUntilFinished) {

          }
        }.start();
        break;

      case R.id.rv_to_unit:
        new CountDownTimer(300, 150) {

          public void onFinish() {
            showUnitDialog(false);
          }

          public void onTick(long millisUntilFinished) {

          }
        }.start();
    }
    // Runs after every key, including swap and the delayed ones, and leaves the cursor at the end
    // of both fields.
    fromEditText.setSelection(fromEditText.getText().length());
    toEditText.setSelection(toEditText.getText().length());
  }

  /**
   * The order of steps matters. readExtras needs the views, restoreLastUnits reads the extras and
   * may override their units, and setupInitialState converts using the arrays and the
   * decimalFormat loaded before it. Ads are shown only when AdManager.adsRemoved is false.
   */
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.form_common_units_keypad);
    findViews();
    readExtras();
    restoreLastUnits();
    loadDecimalPlaces();
    setupInitialState();
    setListeners();
    if (!AdManager.adsRemoved) {
      showAd();
    }
  }

  public boolean onCreateOptionsMenu(Menu menu) {
    MenuInflater inflater = getMenuInflater();
    inflater.inflate(R.menu.menu_units, menu);
    return true;
  }

  /**
   * Each action saves the units first. Home finishes the screen. Settings starts with request 11,
   * search with request 10 and the extras forwarded, and batch starts without a result, with 38
   * passed to HomeNavigator.batchIntent.
   */
  public boolean onOptionsItemSelected(MenuItem item) {
    int id = item.getItemId();
    if (id == android.R.id.home) {
      saveLastUnits();
      finish();
    }
    if (id == R.id.action_settings) {
      saveLastUnits();
      Intent settingsIntent = new Intent();
      settingsIntent.setClassName(this, "com.torlarex.unitconverter.settings.SettingsActivity");
      startActivityForResult(settingsIntent, 11);
    }
    if (id == R.id.action_search) {
      saveLastUnits();
      Intent searchIntent = new Intent();
      searchIntent.setClassName(this, "com.torlarex.unitconverter.search.SearchUnitsHomeActivity");
      searchIntent.putExtras(extras);
      startActivityForResult(searchIntent, 10);
    }
    if (id == R.id.action_batch){
    	saveLastUnits();
      Intent batchIntent = new Intent();
      batchIntent = HomeNavigator.batchIntent(this, extras, 38);
      startActivity(batchIntent);
    }

    return super.onOptionsItemSelected(item);
  }

  protected void onPause() {
    // Saves on every pause, so the chosen pair is stored however the screen is left.
    super.onPause();
    saveLastUnits();
  }

  @Override
  protected void onDestroy() {
    // Cancels the ad countdown and its dialog before the activity is destroyed.
    AdManager.cancelWait(countDownTimer, adProgressDialog);
    super.onDestroy();
  }

  /**
   * Lists every unit for one dialog. isFromUnit decides which of the activity's indices is
   * highlighted and replaced by a tap. As an inner class, it reads and writes the activity's
   * fields directly.
   */
  public class UnitListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private LayoutInflater inflater;
    Context context;
    boolean isFromUnit;
    AlertDialog dialog;

    public UnitListAdapter(Context context, AlertDialog dialog, boolean isFromUnit) {
      inflater = LayoutInflater.from(context);
      this.context = context;
      this.dialog = dialog;
      this.isFromUnit = isFromUnit;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      return createUnitViewHolder(parent, viewType);
    }

    @Override
    public int getItemCount() {
      // The row count comes from unitCodes alone, so the name arrays must have at least as many
      // entries.
      return unitCodes.length;
    }

    public UnitViewHolder createUnitViewHolder(ViewGroup parent, int viewType) {
      View view = inflater.inflate(R.layout.row_common_units, parent, false);
      UnitViewHolder holder = new UnitViewHolder(view);
      return holder;
    }

    @Override public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
      bindViewHolder((UnitViewHolder) holder, position);
    }

    public void bindViewHolder(final UnitViewHolder holder, int pos) {
      // Example row: the code in symbolText, the unitNamesEnglish entry in nameText, and "( name -
      // code )" built from unitNames in englishNameText.
      holder.englishNameText.setText("( " + unitNames[pos] + " - " + unitCodes[pos] + " )");
      holder.symbolText.setText(unitCodes[pos]);
      holder.nameText.setText(unitNamesEnglish[pos]);
      // Only the row matching the current index gets the divider colour. Every other row is set
      // back to transparent, because recycled rows keep their previous background.
      if (isFromUnit) {
        if (pos == fromUnit) {
          holder.rowLayout.setBackgroundColor(getResources().getColor(R.color.divider_color));
        } else {
          holder.rowLayout.setBackgroundColor(Color.TRANSPARENT);
        }
      } else {
        if (pos == toUnit) {
          holder.rowLayout.setBackgroundColor(getResources().getColor(R.color.divider_color));
        } else {
          holder.rowLayout.setBackgroundColor(Color.TRANSPARENT);
        }
      }
    }

    class UnitViewHolder extends RecyclerView.ViewHolder implements OnClickListener {

      TextViewMedium symbolText;
      TextViewLight englishNameText;
      TextViewRegular nameText;
      LinearLayout rowLayout;

      public UnitViewHolder(View itemView) {
        super(itemView);

        symbolText = (TextViewMedium) itemView.findViewById(R.id.tv_unit_symbol);
        englishNameText = (TextViewLight) itemView.findViewById(R.id.tv_unit_name_english);
        nameText = (TextViewRegular) itemView.findViewById(R.id.tv_unit_name);
        rowLayout = (LinearLayout) itemView.findViewById(R.id.ll_commmon_units_row_parent);

        // The whole row is clickable, and this holder handles the tap.
        itemView.setOnClickListener(this);

      }

      @Override
      public void onClick(View v) {
        // Updates the chosen side's index and labels directly instead of calling updateUnitLabels.
        // The dialog is then closed and a single convert uses the new pair.
        if (isFromUnit) {
          fromUnit = getAdapterPosition();
          fromUnitText.setText(unitCodes[fromUnit]);
          fromUnitNameText.setText(unitNamesEnglish[fromUnit]);
        } else {
          toUnit = getAdapterPosition();
          toUnitText.setText(unitCodes[toUnit]);
          toUnitNameText.setText(unitNamesEnglish[toUnit]);
        }
        dialog.dismiss();
        convert();
      }
    }

  }

}
