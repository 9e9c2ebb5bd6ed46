/*
 * Converts an integer typed by the user between decimal, binary, octal and hexadecimal, and writes
 * the result to a second text field. Two spinners share one adapter over baseNames, and their
 * listeners copy the chosen positions into inputBase and outputBase. When the convert button is
 * pressed, onClick parses the text with Integer.parseInt in the source radix and renders it with
 * Integer's toString, toBinaryString, toOctalString or toHexString. Empty input and uncaught
 * exceptions show a validation dialog, while bad digits for bases 2, 8 and 16 show a toast. Unless
 * a stored preference flag is true, onCreate also starts an ad step whose timer and dialog
 * onDestroy passes to AdManager.
 */
package com.torlarex.unitconverter.maths;

import android.app.ProgressDialog;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.Toast;

import com.torlarex.unitconverter.R;
import com.torlarex.unitconverter.ads.AdManager;
import com.google.android.gms.ads.AdSize;

import unnamed.AdBannerLoader;
import unnamed.DialogUtil;
import unnamed.NumberInputParser;

/**
 * The activity is its own click listener. setupListeners registers it on the convert button, and
 * onClick dispatches by view id.
 */
public class NumberConversionActivity extends AppCompatActivity implements View.OnClickListener {


    //----------Variables Declarations Starts----------
    Toolbar toolbar;
    Button convertButton;
    EditText inputEditText, outputEditText;
    Spinner inputBaseSpinner, outputBaseSpinner;
    /**
     * Raw input text and the last string produced for an output base. All are overwritten on each
     * conversion and only read within it.
     */
    String binaryResult, hexResult, octalResult, inputValue;
    /**
     * The order fixes the base codes used throughout: 0 decimal, 1 binary, 2 octal, 3 hexadecimal.
     */
    String[] baseNames = {"Decimal - Base 10", "Binary - Base 2", "Octal - Base 8", "Hexadecimal - Base16"};
    /**
     * Defaults 0 and 1 match the initial spinner selections, so a conversion made before any
     * change goes from decimal to binary.
     */
    int inputBase = 0, outputBase = 1;
    ArrayAdapter<String> adapter;
    /**
     * Kept only for onDestroy; both stay null when the banner path runs or the ad step is skipped.
     */
    ProgressDialog adProgressDialog;
    CountDownTimer adTimer;
    //----------Variables Declarations Ends--------------


    private void setupAds() {
        // Lookup the adlayout in the view
        LinearLayout adLayout = (LinearLayout) findViewById(R.id.ll_banner_ad);
        // Two branches: a two-second non-cancelable wait dialog followed by an interstitial, or a
        // smart banner in ll_banner_ad.
        if (AdBannerLoader.canShowInterstitial(this)) {
            final ProgressDialog progressDialog = new ProgressDialog(this);
            progressDialog.setIndeterminate(true);
            progressDialog.setCancelable(false);
            progressDialog.setMessage(getResources().getString(R.string.full_screen_ad_hint));
            progressDialog.show();
            adProgressDialog = progressDialog;
            // 2000 ms total with 1000 ms ticks; only onFinish acts.
            adTimer = new CountDownTimer(2000, 1000) {
                public void onTick(long millisUntilFinished) {
                    // not in use
                }

                public void onFinish() {
                    // Closes the wait dialog first, then asks AdBannerLoader to show the
                    // interstitial.
                    progressDialog.dismiss();
                    AdBannerLoader.showInterstitial(NumberConversionActivity.this);
                }
            }.start();
        } else {
            AdBannerLoader.loadBanner(getApplicationContext(), adLayout, AdSize.SMART_BANNER);
        }
    }

    //-----------OnCreate Overridden method---------------
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout must be inflated before bindViews looks up its views, and every later setup
        // step uses fields that bindViews assigns.
        setContentView(R.layout.form_maths_num_conversion);
        //---------------Binding the views-----------------
        bindViews();

        //---------------Setting up custom toolbar-------------
        setupToolbar();

        //---------------Setting up the status Bar-------------
        setupStatusBar();
        //-----------Setting up the spinners------
        setupSpinners();

        //--------------Setting the listeners-----------------
        setupListeners();
        //-------------Listeners Set--------------------------

        //-----------Ad to be shown--------//
        if (!getSharedPreferences("dgUcNewInAppAdPrefsFile", MODE_PRIVATE).getBoolean("is_dg_uc_elite", false)) {
            // Runs unless the is_dg_uc_elite flag in this private preferences file is stored as
            // true; a missing flag reads as false.
            setupAds();
        }

    }
    //-----------OnCreate Ends here-----------------------

    @Override
    protected void onDestroy() {
        // Passes the ad timer and wait dialog, either possibly null, to AdManager.cancelWait
        // before the superclass teardown.
        AdManager.cancelWait(adTimer, adProgressDialog);
        super.onDestroy();
    }


    private void setupListeners() {
        // Only the convert button is registered, so the bt_convert case of onClick is the only
        // click path.
        convertButton.setOnClickListener(this);
    }

    private void bindViews() {
        toolbar = (Toolbar) findViewById(R.id.tool_bar);
        inputEditText = (EditText) findViewById(R.id.et_input_number);
        // The output field is only written with setText; no code here reads it back.
        outputEditText = (EditText) findViewById(R.id.et_output_number);
        inputBaseSpinner = (Spinner) findViewById(R.id.spinner_input_base);
        outputBaseSpinner = (Spinner) findViewById(R.id.spinner_output_base);
        convertButton = (Button) findViewById(R.id.bt_convert);
    }

    private void setupToolbar() {
        // setSupportActionBar must run before the getSupportActionBar calls that configure the
        // title and up arrow.
        setSupportActionBar(toolbar);
        //---------Get the action bar-----------------
        getSupportActionBar().setTitle(getResources().getString(R.string.number_base_text));
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_action_back);
        toolbar.setTitleTextColor(Color.WHITE);
        //---------Toolbar Ends----------------------------
    }

    private void setupStatusBar() {
        // setStatusBarColor exists from API 21 (Lollipop); older devices keep the theme's color.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = this.getWindow();
            // change the color
            window.setStatusBarColor(ContextCompat.getColor(this, R.color.deep_orange_dark));
        }
    }


    private void setupSpinners() {
        // Adapters are attached before setSelection. Initial positions 0 and 1 mirror the defaults
        // of inputBase and outputBase.
        setupAdapters();
        inputBaseSpinner.setSelection(0);
        outputBaseSpinner.setSelection(1);

        inputBaseSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int pos, long l) {
                // Each case stores pos unchanged, so inputBase equals the spinner position for 0
                // to 3, and any other position leaves it as it was.
                switch (pos) {
                    case 0:
                        inputBase = 0;
                        break;
                    case 1:
                        inputBase = 1;
                        break;
                    case 2:
                        inputBase = 2;
                        break;
                    case 3:
                        inputBase = 3;
                        break;
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        outputBaseSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int pos, long l) {
                // Same mapping for the output spinner: outputBase becomes the position for 0 to 3.
                switch (pos) {
                    case 0:
                        outputBase = 0;
                        break;
                    case 1:
                        outputBase = 1;
                        break;
                    case 2:
                        outputBase = 2;
                        break;
                    case 3:
                        outputBase = 3;
                        break;
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }


    private void setupAdapters() {
        // One adapter over baseNames serves both spinners, so a position in either means the same
        // base code.
        adapter = new ArrayAdapter<>(this, R.layout.textviewspinner, baseNames);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        inputBaseSpinner.setAdapter(adapter);
        outputBaseSpinner.setAdapter(adapter);
    }

    //=============Cross checking input whether empty or not ========================
    private boolean isInputInvalid() {
        // Returns true when the field holds text, and onClick converts only on true; an empty
        // field leads to the validation dialog instead.
        return !isInputEmpty();
    }
    //=============Cross checking whether input is empty ends here ========================

    //=============Cross checking input whether empty or not starts==================
    private boolean isInputEmpty() {
        // NumberInputParser.isEmpty on the input field decides emptiness.
        return NumberInputParser.isEmpty(inputEditText);
    }
    //=============Cross checking whether input is empty ends here ===================

    //-----------Handling Toolbar clicks----------------
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the up arrow closes the screen; the superclass result is still returned for every
        // item.
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }
    ///-----------Handling Toolbar clicks ends here----------------

    //===============OnClick Overridden Listener for all Clickables===================
    @Override
    public void onClick(View v) {
        // bt_convert is the only id handled; any other view sent here does nothing.
        switch (v.getId()) {
            case R.id.bt_convert:
                // The outer try catches whatever the inner blocks do not, chiefly a
                // NumberFormatException from the decimal branch, which has no inner try. It then
                // shows the same validation dialog as empty input.
                try {

                    // Read once per click; every branch converts this same string.
                    inputValue = NumberInputParser.getText(inputEditText);

                    if (isInputInvalid()) {

                        // The outer switch picks the parse radix from inputBase and the inner
                        // switch picks the output form from outputBase, giving 4 × 4 cases. The
                        // four same-base pairs copy the text without parsing it.
                        switch (inputBase) {
                            //----------INPUT FROM BASE 10 CHECKING THE OUTPUT BASE-------
                            case 0: // 10
                                // Decimal parsing accepts an optional sign and any value in int
                                // range; 2147483648 throws and lands in the outer catch.
                                switch (outputBase) {
                                    case 0:
                                        // Same base: the text is copied without parsing, so its
                                        // digits are not checked.
                                        outputEditText.setText(inputValue);
                                        break;
                                    case 1:
                                        // toBinaryString treats negatives as unsigned 32-bit: 10
                                        // gives 1010, while -1 gives thirty-two 1s.
                                        binaryResult = Integer.toBinaryString(Integer.parseInt(inputValue));
                                        outputEditText.setText(binaryResult);
                                        break;
                                    case 2:
                                        // 10 gives 12; negatives print their 32-bit unsigned form,
                                        // so -1 gives 37777777777.
                                        octalResult = Integer.toOctalString(Integer.parseInt(inputValue));
                                        outputEditText.setText(octalResult);
                                        break;
                                    case 3:
                                        // Hex digits come out lowercase: 255 gives ff and -1 gives
                                        // ffffffff.
                                        hexResult = Integer.toHexString(Integer.parseInt(inputValue));
                                        outputEditText.setText(hexResult);
                                        break;
                                }
                                break;

                            //--------------INPUT BASE 2 HERE CHECKING ALL OUTPUTS---------------
                            case 1: // 2
                                switch (outputBase) {
                                    case 0: //output 10
                                        try {
                                            // Radix 2 parse: 1010 gives 10. Any digit other than 0
                                            // or 1 throws and shows the binary toast. Boxing
                                            // through Integer.valueOf does not change the value.
                                            Integer result = Integer.valueOf(Integer.parseInt(String.valueOf(inputValue), 2));
                                            String resultDecimal = Integer.toString(result);
                                            outputEditText.setText(resultDecimal);
                                        } catch (Exception e) {
                                            Toast.makeText(this, "Invalid Input, Expecting Binary number 0-1", Toast.LENGTH_LONG).show();
                                        }
                                        break;
                                    case 1: //output 2
                                        try {
                                            outputEditText.setText(inputValue);
                                        } catch (Exception e) {
                                            Toast.makeText(this, "Invalid Input, Expecting Binary number 0-1", Toast.LENGTH_LONG).show();
                                        }
                                        break;
                                    case 2: //output 8
                                        try {
                                            // 1010 in base 2 is 10, printed in octal as 12.
                                            octalResult = Integer.toOctalString(Integer.valueOf(Integer.parseInt(String.valueOf(inputValue), 2)));
                                            outputEditText.setText(octalResult);
                                        } catch (Exception e) {
                                            Toast.makeText(this, "Invalid Input, Expecting Binary number 0-1", Toast.LENGTH_LONG).show();
                                        }
                                        break;
                                    case 3: //Output 16
                                        try {
                                            // 1010 in base 2 is 10, printed in hex as a.
                                            hexResult = Integer.toHexString(Integer.valueOf(Integer.parseInt(String.valueOf(inputValue), 2)));
                                            outputEditText.setText(hexResult);
                                        } catch (Exception e) {
                                            Toast.makeText(this, "Invalid Input, Expecting Binary number 0-1", Toast.LENGTH_LONG).show();
                                        }
                                        break;

                                }
                                break;

                            //--------------INPUT BASE 8 HERE CHECKING ALL OUTPUTS---------------
                            case 2: //Input Base 8
                                switch (outputBase) {
                                    case 0: // Input base 8, output base 10
                                        try {
                                            // Radix 8 parse: 17 gives 15. A digit 8 or 9 throws
                                            // and shows the octal toast.
                                            Integer resultInt = Integer.valueOf(Integer.parseInt(String.valueOf(inputValue), 8));
                                            String resultDecimal = Integer.toString(resultInt);
                                            outputEditText.setText(resultDecimal);
                                        } catch (Exception e) {
                                            Toast.makeText(this, "Invalid Input, Expecting Octal number 0-7", Toast.LENGTH_LONG).show();
                                        }
                                        break;
                                    case 1: // Input Base 8, Output Base 2
                                        try {
                                            // Octal 17 is 15, printed in binary as 1111.
                                            octalResult = Integer.toBinaryString(Integer.valueOf(Integer.parseInt(String.valueOf(inputValue), 8)));
                                            outputEditText.setText(octalResult);
                                        } catch (Exception e) {
                                            Toast.makeText(this, "Invalid Input, Expecting Octal number 0-7", Toast.LENGTH_LONG).show();
                                        }
                                        break;
                                    case 2: // Input Base 8, Output Base 8
                                        try {
                                            outputEditText.setText(inputValue);
                                        } catch (Exception e) {
                                            Toast.makeText(this, "Invalid Input, Expecting Octal number 0-7", Toast.LENGTH_LONG).show();
                                        }
                                        break;
                                    case 3: // Input Base 8, Output Base 16
                                        try {
                                            // Octal 17 is 15, printed in hex as f.
                                            hexResult = Integer.toHexString(Integer.valueOf(Integer.parseInt(String.valueOf(inputValue), 8)));
                                            outputEditText.setText(hexResult);
                                        } catch (Exception e) {
                                            Toast.makeText(this, "Invalid Input, Expecting Octal number 0-7", Toast.LENGTH_LONG).show();
                                        }
                                        break;
                                }
                                break;

                            //--------------INPUT BASE 16 HERE CHECKING ALL OUTPUTS---------------
                            case 3: //Input Base 16
                                switch (outputBase) {
                                    case 0: // Output base = 10
                                        try {
                                            // The radix 16 parse accepts letters in either case:
                                            // 1F gives 31. Letters beyond F throw and show the hex
                                            // toast, and so does 80000000, which exceeds int
                                            // range.
                                            Integer resultInt = Integer.valueOf(Integer.parseInt(String.valueOf(inputValue), 16));
                                            String resultDecimal = Integer.toString(resultInt);
                                            outputEditText.setText(resultDecimal);
                                        } catch (Exception e) {
                                            Toast.makeText(this, "Invalid Input, Expecting Hex number 0-10,A,B,C,D,E,F", Toast.LENGTH_LONG).show();
                                        }
                                        break;
                                    case 1: // Output base 2
                                        try {
                                            // Hex 1F is 31, printed in binary as 11111.
                                            binaryResult = Integer.toBinaryString(Integer.valueOf(Integer.parseInt(String.valueOf(inputValue), 16)));
                                            outputEditText.setText(binaryResult);
                                        } catch (Exception e) {
                                            Toast.makeText(this, "Invalid Input, Expecting Hex number 0-10,A,B,C,D,E,F", Toast.LENGTH_LONG).show();
                                        }
                                        break;
                                    case 2: //output base 8
                                        try {
                                            // Hex 1F is 31, printed in octal as 37.
                                            octalResult = Integer.toOctalString(Integer.valueOf(Integer.parseInt(String.valueOf(inputValue), 16)));
                                            outputEditText.setText(octalResult);
                                        } catch (Exception e) {
                                            Toast.makeText(this, "Invalid Input, Expecting Hex number 0-10,A,B,C,D,E,F", Toast.LENGTH_LONG).show();
                                        }
                                        break;
                                    case 3: // output base 16
                                        try {
                                            outputEditText.setText(inputValue);
                                        } catch (Exception e) {
                                            Toast.makeText(this, "Invalid Input, Expecting Hex number 0-10,A,B,C,D,E,F", Toast.LENGTH_LONG).show();
                                        }
                                        break;
                                }
                                break;
                        }


                    } else {
                        // Reached when the field is empty. It shows the same title and hint
                        // strings as the outer catch below, so the user sees one message for both
                        // cases.
                        DialogUtil.showDialog(this, getResources().getString(R.string.validation_finance_title), getResources().getString(R.string.validation_finance_hint), getResources().getString(R.string.common_go_back_text));
                    }
                } catch (Exception e) {
                    DialogUtil.showDialog(this, getResources().getString(R.string.validation_finance_title), getResources().getString(R.string.validation_finance_hint), getResources().getString(R.string.common_go_back_text));
                }
                break;
        }
    }
}
