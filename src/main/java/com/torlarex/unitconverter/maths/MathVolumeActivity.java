/*
 * Computes the volume of one of six solids from the dimensions the user types, and shows the
 * result in a dialog. A spinner built from R.array.volume_interval selects the shape. Its listener
 * stores the index in selectedShape, shows only the input layouts that shape needs and resets
 * their fields. The calculate button's listener later reads every input, applies the formula
 * chosen by selectedShape and formats the volume to three decimals. onCreate wires these steps
 * after inflating the layout; unless a stored preference flag is true, it also starts an ad step
 * whose timer and dialog onDestroy passes to AdManager.
 */
package com.torlarex.unitconverter.maths;

import android.app.ProgressDialog;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import com.google.android.material.textfield.TextInputLayout;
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;

import com.torlarex.apptools.text.TextViewMedium;
import com.torlarex.unitconverter.R;
import com.torlarex.unitconverter.ads.AdManager;
import com.google.android.gms.ads.AdSize;

import unnamed.AdBannerLoader;
import unnamed.DialogUtil;
import unnamed.NumberInputParser;

import java.text.DecimalFormat;

public class MathVolumeActivity extends AppCompatActivity {

    TextViewMedium titleText;
    Toolbar toolbar;
    EditText radiusInput, widthInput, lengthInput, heightInput, width1Input, width2Input;
    TextInputLayout radiusLayout, heightLayout, widthLayout, lengthLayout, width1Layout, width2Layout;
    ImageView shapeImage;
    /**
     * Index of the current shape, shared by the two listeners: the spinner listener writes it and
     * the calculate listener reads it. Values 0 to 5 match both the spinner positions and the
     * formula cases, and it starts at 0 to agree with the spinner's initial selection.
     */
    int selectedShape = 0;
    /**
     * Parsed dimensions and the last result. All of them are refilled from the inputs on every
     * click, whether or not a field is visible for the chosen shape.
     */
    double width, length, height, radius, width1, width2, volume;
    /**
     * The pattern "0.000" always prints exactly three decimals and at least one integer digit, so
     * 12.5664 is shown as 12.566 and 24 as 24.000.
     */
    DecimalFormat formatter = new DecimalFormat("0.000");
    /**
     * Pi held to two decimals; the cylinder formula and the case 2 formula use it.
     */
    private static double PI = 3.14;
    /**
     * Only the cone formula uses this multiplier for r²h. 1.0472 is π/3 rounded to four places, so
     * that formula has no separate division by three.
     */
    private static double ONE_THIRD_PI = 1.0472;
    /**
     * Shape names from the string array. The spinner lists them and the listener reads indexes 0
     * to 5 for the title, so the array needs at least six entries.
     */
    String[] volumeNames;
    ArrayAdapter<String> adapter;
    Spinner spinner;
    /**
     * Timer and wait dialog are kept only so onDestroy can pass them on; both stay null when the
     * banner path runs or the ad step is skipped.
     */
    private CountDownTimer adTimer;
    private ProgressDialog adProgressDialog;

    //----------Variables Declarations Ends--------------

    private void setupAds() {
        // Lookup the adlayout in the view
        LinearLayout adLayout = (LinearLayout) findViewById(R.id.ll_banner_ad);
        // If an interstitial may be shown, a non-cancelable wait dialog is shown for two seconds
        // before the full-screen ad. Otherwise a smart banner is loaded into ll_banner_ad.
        if (AdBannerLoader.canShowInterstitial(this)) {
            final ProgressDialog progressDialog = new ProgressDialog(this);
            adProgressDialog = progressDialog;
            progressDialog.setIndeterminate(true);
            progressDialog.setCancelable(false);
            progressDialog.setMessage(getResources().getString(R.string.full_screen_ad_hint));
            progressDialog.show();
            // 2000 ms total with 1000 ms ticks; only onFinish acts, and onTick is left empty.
            adTimer = new CountDownTimer(2000, 1000) {
                public void onTick(long millisUntilFinished) {
                    // not in use
                }

                public void onFinish() {
                    // Closes the wait dialog before the interstitial is requested, so the dialog
                    // does not outlast the wait.
                    progressDialog.dismiss();
                    AdBannerLoader.showInterstitial(MathVolumeActivity.this);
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


        // The layout must be inflated before bindViews, because every findViewById there searches
        // it.
        setContentView(R.layout.form_maths_volume);
        bindViews();
        // Names must be loaded before setupShapeSpinner, which builds its adapter from this array.
        loadVolumeNames();

        //---------------Setting up custom toolbar-------------
        setupToolbar();

        //---------------Setting up the status Bar-------------
        setupStatusBar();
        //-----------Setting up the spinner------
        setupShapeSpinner();

        // Relies on calculateButton, which bindViews assigned.
        setupCalculateButton();


        //-----------Ad to be shown--------//
        if (!getSharedPreferences("dgUcNewInAppAdPrefsFile", MODE_PRIVATE).getBoolean("is_dg_uc_elite", false)) {
            setupAds();
        }

    }
    //-----------OnCreate Ends here-----------------------

    private void loadVolumeNames() {
        volumeNames = getResources().getStringArray(R.array.volume_interval);
    }

    private void bindViews() {
        // Each cast assumes the view with that id in form_maths_volume has the matching type. An
        // id the layout lacks leaves the field null, and the later setup calls would fail on it.
        toolbar = (Toolbar) findViewById(R.id.tool_bar);
        radiusInput = (EditText) findViewById(R.id.et_radius);
        radiusLayout = (TextInputLayout) findViewById(R.id.tip_radius);
        heightInput = (EditText) findViewById(R.id.et_input_h);
        heightLayout = (TextInputLayout) findViewById(R.id.tip_input_h);
        calculateButton = (Button) findViewById(R.id.bt_calculate);
        widthInput = (EditText) findViewById(R.id.et_input_w);
        widthLayout = (TextInputLayout) findViewById(R.id.tip_input_w);
        lengthInput = (EditText) findViewById(R.id.et_input_l);
        lengthLayout = (TextInputLayout) findViewById(R.id.tip_input_l);
        titleText = (TextViewMedium) findViewById(R.id.tv_cone);
        spinner = (Spinner) findViewById(R.id.spinner_volume);
        shapeImage = (ImageView) findViewById(R.id.iv_cone);
        width1Input = (EditText) findViewById(R.id.et_input_w1);
        width1Layout = (TextInputLayout) findViewById(R.id.tip_input_w1);
        width2Input = (EditText) findViewById(R.id.et_input_w2);
        width2Layout = (TextInputLayout) findViewById(R.id.tip_input_w2);
    }

    Button calculateButton;

    private void setupCalculateButton() {
        // Every shape follows the same path: parse all inputs, compute with the selected formula,
        // then show the formatted volume with the result title and go-back text.
        calculateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // All six fields are read, hidden ones included. Each formula then uses only its
                // own variables, so stale values in hidden fields do not reach it.
                width = NumberInputParser.getDouble(widthInput);
                length = NumberInputParser.getDouble(lengthInput);
                height = NumberInputParser.getDouble(heightInput);
                radius = NumberInputParser.getDouble(radiusInput);
                width1 = NumberInputParser.getDouble(width1Input);
                width2 = NumberInputParser.getDouble(width2Input);

                // There is no default branch, so a selectedShape outside 0 to 5 shows no dialog.
                switch (selectedShape) {
                    case 0://cone
                        // r² × (π/3) × h. For r = 2 and h = 3 this is 4 × 1.0472 × 3 = 12.5664,
                        // shown as 12.566.
                        volume = radius * radius * (ONE_THIRD_PI) * height;
                        DialogUtil.showDialog(MathVolumeActivity.this, getResources().getString(R.string.result_text), formatter.format(volume), getResources().getString(R.string.common_go_back_text));
                        break;
                    case 1: //cylinder
                        // r² × π × h with π = 3.14. For r = 2 and h = 3 this is 4 × 3.14 × 3 =
                        // 37.68, shown as 37.680.
                        volume = radius * radius * (PI) * height;
                        DialogUtil.showDialog(MathVolumeActivity.this, getResources().getString(R.string.result_text), formatter.format(volume), getResources().getString(R.string.common_go_back_text));
                        break;
                    case 2:
                        // Half of π × h², times length. For h = 2 and l = 5 this is (4 × 3.14 / 2)
                        // × 5 = 31.4, shown as 31.400.
                        volume = (height * height * (PI) / 2) * length;
                        DialogUtil.showDialog(MathVolumeActivity.this, getResources().getString(R.string.result_text), formatter.format(volume), getResources().getString(R.string.common_go_back_text));
                        break;
                    case 3: //rectangular parallelepiped
                        // Length × width × height. For l = 4, w = 3 and h = 2 this is 24, shown as
                        // 24.000.
                        volume = length * width * height;
                        DialogUtil.showDialog(MathVolumeActivity.this, getResources().getString(R.string.result_text), formatter.format(volume), getResources().getString(R.string.common_go_back_text));
                        break;

                    case 4: // Prism Volume
                        // Half the box product. For w = 3, h = 2 and l = 4 this is 24 / 2 = 12.
                        volume = (width * height * length) / 2;
                        DialogUtil.showDialog(MathVolumeActivity.this, getResources().getString(R.string.result_text), formatter.format(volume), getResources().getString(R.string.common_go_back_text));
                        break;
                    case 5: //Trapezoid Base prism
                        // Length × height × the mean of the two widths. For l = 10, h = 2, w1 = 3
                        // and w2 = 5 this is 10 × 2 × 4 = 80.
                        volume = length * height * ((width1 + width2) / 2);
                        DialogUtil.showDialog(MathVolumeActivity.this, getResources().getString(R.string.result_text), formatter.format(volume), getResources().getString(R.string.common_go_back_text));
                        break;
                }
            }
        });
    }

    private void setupToolbar() {
        // setSupportActionBar must run first; the getSupportActionBar calls that follow depend on
        // the toolbar being installed as the action bar.
        setSupportActionBar(toolbar);
        //---------Get the action bar-----------------
        getSupportActionBar().setTitle(getResources().getString(R.string.volume_text));
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_action_back);
        toolbar.setTitleTextColor(Color.WHITE);
        //---------Toolbar Ends----------------------------

    }

    private void setupStatusBar() {
        // setStatusBarColor exists from API 21 (Lollipop), so older devices keep the theme's
        // status bar color.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = this.getWindow();
            // change the color
            window.setStatusBarColor(ContextCompat.getColor(this, R.color.blue_grey_dark));
        }
    }


    private void setupShapeSpinner() {
        // The adapter is attached before setSelection, which picks a position from it.
        setupAdapter();
        // Position 0 agrees with the initial value of selectedShape.
        spinner.setSelection(0);

        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int pos, long l) {

                // Each case sets selectedShape, the title and the image, then shows the layouts
                // for that shape's inputs and hides the rest. Cases 0 and 1 use radius and height,
                // case 2 length and height, cases 3 and 4 length, width and height, and case 5
                // length, height and both widths.
                switch (pos) {
                    case 0://cone
                        selectedShape = 0;
                        titleText.setText(volumeNames[0]);
                        shapeImage.setImageResource(R.drawable.ic_math_circle);
                        radiusLayout.setVisibility(View.VISIBLE);
                        lengthLayout.setVisibility(View.GONE);
                        widthLayout.setVisibility(View.GONE);
                        width1Layout.setVisibility(View.GONE);
                        width2Layout.setVisibility(View.GONE);
                        heightLayout.setVisibility(View.VISIBLE);

                        // Some resets write a single space and others an empty string. Whichever
                        // text is left is what NumberInputParser.getDouble reads if the user
                        // clicks without typing.
                        radiusInput.setText(" ");
                        heightInput.setText(" ");

                        break;
                    case 1: //cylinder
                        selectedShape = 1;
                        titleText.setText(volumeNames[1]);
                        shapeImage.setImageResource(R.drawable.ic_math_rectangle);
                        radiusLayout.setVisibility(View.VISIBLE);
                        lengthLayout.setVisibility(View.GONE);
                        widthLayout.setVisibility(View.GONE);
                        width1Layout.setVisibility(View.GONE);
                        width2Layout.setVisibility(View.GONE);
                        heightLayout.setVisibility(View.VISIBLE);


                        radiusInput.setText(" ");
                        heightInput.setText(" ");

                        break;
                    case 2:
                        selectedShape = 2;
                        titleText.setText(volumeNames[2]);
                        shapeImage.setImageResource(R.drawable.ic_math_triangle);
                        radiusLayout.setVisibility(View.GONE);
                        heightLayout.setVisibility(View.VISIBLE);
                        widthLayout.setVisibility(View.GONE);
                        width1Layout.setVisibility(View.GONE);
                        width2Layout.setVisibility(View.GONE);
                        lengthLayout.setVisibility(View.VISIBLE);

                        lengthInput.setText(" ");
                        heightInput.setText(" ");

                        break;
                    case 3: // Rectangular Parallelepiped
                        selectedShape = 3;
                        titleText.setText(volumeNames[3]);
                        shapeImage.setImageResource(R.drawable.ic_math_circle);
                        radiusLayout.setVisibility(View.GONE);
                        lengthLayout.setVisibility(View.VISIBLE);
                        widthLayout.setVisibility(View.VISIBLE);
                        width1Layout.setVisibility(View.GONE);
                        width2Layout.setVisibility(View.GONE);
                        heightLayout.setVisibility(View.VISIBLE);

                        heightInput.setText(" ");
                        widthInput.setText("");
                        lengthInput.setText("");

                        break;
                    case 4: // Prism Base
                        selectedShape = 4;
                        titleText.setText(volumeNames[4]);
                        shapeImage.setImageResource(R.drawable.ic_math_circle);
                        radiusLayout.setVisibility(View.GONE);
                        lengthLayout.setVisibility(View.VISIBLE);
                        widthLayout.setVisibility(View.VISIBLE);
                        width1Layout.setVisibility(View.GONE);
                        width2Layout.setVisibility(View.GONE);
                        heightLayout.setVisibility(View.VISIBLE);

                        heightInput.setText(" ");
                        widthInput.setText("");
                        lengthInput.setText("");

                        break;
                    case 5: //Trapezoid Base prism
                        selectedShape = 5;
                        titleText.setText(volumeNames[5]);
                        shapeImage.setImageResource(R.drawable.ic_math_circle);
                        radiusLayout.setVisibility(View.GONE);
                        lengthLayout.setVisibility(View.VISIBLE);
                        widthLayout.setVisibility(View.GONE);
                        width1Layout.setVisibility(View.VISIBLE);
                        width2Layout.setVisibility(View.VISIBLE);
                        heightLayout.setVisibility(View.VISIBLE);

                        heightInput.setText(" ");
                        width1Input.setText("");
                        width2Input.setText("");
                        lengthInput.setText("");

                        break;
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

    }

    //-----------Handling Toolbar clicks----------------
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the up arrow, android.R.id.home, closes the screen. Every item still falls through
        // to the superclass, and its return value is passed back.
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

    @Override
    protected void onDestroy() {
        // Passes the ad timer and wait dialog, either of which may be null, to
        // AdManager.cancelWait before the superclass teardown.
        AdManager.cancelWait(adTimer, adProgressDialog);
        super.onDestroy();
    }

    private void setupAdapter() {
        // textviewspinner draws the closed spinner and the platform's simple dropdown item draws
        // the open list. Because the adapter is built from volumeNames, spinner positions equal
        // indexes into that array.
        adapter = new ArrayAdapter<>(this, R.layout.textviewspinner, volumeNames);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(adapter);
    }
}
