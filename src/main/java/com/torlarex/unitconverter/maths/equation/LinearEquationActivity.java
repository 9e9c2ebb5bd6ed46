/*
 * Solves two linear equations in x and y whose six coefficients are typed as expressions, and
 * shows x and y in two text views. onCreate inflates the layout, binds views through initViews,
 * makes this activity the solve button's listener, restores earlier result text, sets up the
 * toolbar, recolors the input hints and shows a banner ad unless a stored preference flag is set.
 * onClick evaluates each field with ExpressionParser, where pi and e are predefined, then solves
 * by determinant. The result text survives recreation through the Bundle keys "x" and "y".
 */
package com.torlarex.unitconverter.maths.equation;

import android.content.SharedPreferences;
import android.graphics.Color;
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
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import com.torlarex.unitconverter.R;
import com.google.android.gms.ads.AdSize;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import androidx.appcompat.app.AppCompatActivity;

import unnamed.ExpressionParser;

import java.lang.reflect.Field;

import unnamed.AdBannerLoader;

import unnamed.NumberInputParser;

import androidx.core.content.ContextCompat;

public class LinearEquationActivity
        extends AppCompatActivity
        implements View.OnClickListener {

    /**
     * The six input wrappers are assigned in initViews and are used only by applyHintColors.
     */
    public TextInputLayout inputLayout1;
    public TextInputLayout inputLayout2;
    public TextInputLayout inputLayout3;
    public TextInputLayout inputLayout4;
    public TextInputLayout inputLayout5;
    public TextInputLayout inputLayout6;
    /**
     * Fields one to three hold a, b, c of the first equation and four to six hold d, e, f of the
     * second, in the order onClick reads them.
     */
    public TextInputEditText editText1;
    public TextInputEditText editText2;
    public TextInputEditText editText3;
    public TextInputEditText editText4;
    public TextInputEditText editText5;
    public TextInputEditText editText6;
    public Button solveButton;
    public Toolbar toolbar;
    public TextView resultXView;
    public TextView resultYView;
    public SharedPreferences prefs;

    @Override
    public void onClick(View v) {
        // These starting values are never shown, because the solve branch runs only when all six
        // parses succeed.
        double a = 0.0;
        double b = 0.0;
        double c = 0.0;
        double d = 0.0;
        double e = 0.0;
        double f = 0.0;
        Exception exception = null;
        // Fields are parsed in order, so the first one that throws skips the rest and sends
        // control to the error branch.
        try {
            String expression = editText1.getText().toString();
            ExpressionParser parser = new ExpressionParser(expression);
            // Each field gets a fresh parser, so pi and e must be defined again for every one.
            parser.setVariable("pi", Math.PI);
            parser.setVariable("e", Math.E);
            a = parser.parse().evaluate();

            expression = editText2.getText().toString();
            parser = new ExpressionParser(expression);
            parser.setVariable("pi", Math.PI);
            parser.setVariable("e", Math.E);
            b = parser.parse().evaluate();

            expression = editText3.getText().toString();
            parser = new ExpressionParser(expression);
            parser.setVariable("pi", Math.PI);
            parser.setVariable("e", Math.E);
            c = parser.parse().evaluate();

            expression = editText4.getText().toString();
            parser = new ExpressionParser(expression);
            parser.setVariable("pi", Math.PI);
            parser.setVariable("e", Math.E);
            d = parser.parse().evaluate();

            expression = editText5.getText().toString();
            parser = new ExpressionParser(expression);
            parser.setVariable("pi", Math.PI);
            parser.setVariable("e", Math.E);
            e = parser.parse().evaluate();

            expression = editText6.getText().toString();
            parser = new ExpressionParser(expression);
            parser.setVariable("pi", Math.PI);
            parser.setVariable("e", Math.E);
            f = parser.parse().evaluate();
        } catch (Exception ex) {
            exception = ex;
        }
        if (exception != null) {
            // A failure while showing the toast is only printed, so a click never crashes the
            // activity.
            try {
                String fieldLabel = getResources().getString(R.string.validation_finance_hint);
                NumberInputParser.showToast(
                        Toast.LENGTH_LONG, getApplicationContext(), fieldLabel);
            } catch (Exception e1) {
                e1.printStackTrace();
            }
        } else {
            // Reading the fields as a·x + b·y = c and d·x + e·y = f, this is the negation of a·e −
            // b·d, and x's numerator carries the same sign so x comes out right. A zero value,
            // which covers both parallel and coincident lines, takes the else branch.
            double det = d * b - e * a;
            if(det != 0) {
                // Example: x + y = 3 and x − y = 1 give a=1, b=1, c=3, d=1, e=−1, f=1, so det =
                // 1·1 − (−1)·1 = 2 and x = (1·1 − (−1)·3) / 2 = 2.
                double x = (f * b - e * c) / det;
                double y;
                // b and e cannot both be zero while the determinant is non-zero
                if (b != 0.0) {
                    // Back-substitutes into the first equation; for the example y = (3 − 1·2) / 1
                    // = 1.
                    y = (c - a * x) / b;
                } else {
                    // Uses the second equation instead, dividing by e.
                    y = (f - d * x) / e;
                }
                // Concatenation gives Java's default double text, such as "2.0".
                resultXView.setText("" + x);
                resultYView.setText("" + y);
            } else {
                resultXView.setText("They are equations of parallel line");
                // Clearing y keeps an earlier answer from showing, or from being saved, next to
                // this message.
                resultYView.setText("");
            }
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // Any setup exception is only printed, leaving the activity with whatever steps finished
        // before it.
        try {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.form_math_eq_linear);
            // API 23 and up uses status_bar_color_m, API 21 and 22 use black, and older versions
            // keep the default.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.status_bar_color_m));
                } else {
                    getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.black));
                }
            }
            // initViews must run before any field use below, since the views are null until then.
            initViews();
            prefs = getSharedPreferences("dgUcNewInAppAdPrefsFile", MODE_PRIVATE);
            editText1.requestFocus();
            solveButton.setOnClickListener(this);
            // Restores the text stored by onSaveInstanceState after recreation.
            if(savedInstanceState != null) {
                resultXView.setText(savedInstanceState.getString("x"));
                resultYView.setText(savedInstanceState.getString("y"));
            }
            // Toolbar errors are swallowed so the hint colors and ad setup still run.
            try {
                setSupportActionBar(toolbar);
                setTitle("");
                getSupportActionBar().show();
                getSupportActionBar().setDisplayHomeAsUpEnabled(true);
                getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_action_back);
                toolbar.setTitleTextColor(Color.WHITE);
            } catch (Exception e) {
                //Fail Safely
            }
            applyHintColors();
            // The flag defaults to false, so the ad loads unless the preference is stored as true;
            // otherwise its container is hidden.
            if (!prefs.getBoolean("is_dg_uc_elite" ,false)) {
                loadBannerAd();
            } else {
                LinearLayout mainLayout = findViewById(R.id.ll_banner_ad);
                mainLayout.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow hides the soft keyboard if a view has focus, then finishes; the item is
        // still passed to the superclass.
        if (item.getItemId() == android.R.id.home) {
            InputMethodManager inputManager = (InputMethodManager) getSystemService(
                    INPUT_METHOD_SERVICE);
            View view = getCurrentFocus();
            if (view != null) {
                inputManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves the displayed text rather than numbers, so the parallel-lines message survives
        // too.
        outState.putString("x", resultXView.getText().toString());
        outState.putString("y", resultYView.getText().toString());
    }

    public final void initViews() {
        editText1 = findViewById(R.id.s2_editText1);
        editText2 = findViewById(R.id.s2_editText2);
        editText3 = findViewById(R.id.s2_editText3);
        editText4 = findViewById(R.id.s2_editText4);
        editText5 = findViewById(R.id.s2_editText5);
        editText6 = findViewById(R.id.s2_editText6);
        resultXView = findViewById(R.id.s2_textView1);
        resultYView = findViewById(R.id.s2_textView2);
        solveButton = findViewById(R.id.s2_button1);
        toolbar = findViewById(R.id.toolbar);
        inputLayout1 = findViewById(R.id.tip_s2_et1);
        inputLayout2 = findViewById(R.id.tip_s2_et2);
        inputLayout3 = findViewById(R.id.tip_s2_et3);
        inputLayout4 = findViewById(R.id.tip_s2_et4);
        inputLayout5 = findViewById(R.id.tip_s2_et5);
        inputLayout6 = findViewById(R.id.tip_s2_et6);
    }

    public final void loadBannerAd() {
        try {
            LinearLayout mainLayout = findViewById(R.id.ll_banner_ad);
            // SMART_BANNER stays in use if the adaptive size cannot be computed.
            AdSize adSize = AdSize.SMART_BANNER;
            try {
                Display display = getWindowManager().getDefaultDisplay();
                DisplayMetrics outMetrics = new DisplayMetrics();
                display.getMetrics(outMetrics);
                float widthPixels = outMetrics.widthPixels;
                float density = outMetrics.density;
                // Converts pixels to density-independent width, e.g. 1080 px at density 3.0 gives
                // 360.
                int adWidth = (int) (widthPixels / density);
                adSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
            } catch (Exception e1) {
                //Fail Safely
            }
            AdBannerLoader.loadBanner(this, mainLayout, adSize);
        } catch (Exception e) {
            e.printStackTrace();
            // If loading fails, the container is hidden so no empty ad space remains.
            LinearLayout mainLayout = findViewById(R.id.ll_banner_ad);
            mainLayout.setVisibility(View.GONE);
        }
    }

    public final void applyHintColors() {
        try {
            // Looks up a declared TextInputLayout field named "j3" by reflection and writes the
            // color int into it on all six layouts; a missing field or a type mismatch throws and
            // is only printed, leaving the hints unchanged.
            Field defaultHintField = TextInputLayout.class.getDeclaredField("j3");
            defaultHintField.setAccessible(true);
            int color = ContextCompat.getColor(this, R.color.units_edit_text_primary_color);
            defaultHintField.set(inputLayout1, color);
            defaultHintField.set(inputLayout2, color);
            defaultHintField.set(inputLayout3, color);
            defaultHintField.set(inputLayout4, color);
            defaultHintField.set(inputLayout5, color);
            defaultHintField.set(inputLayout6, color);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
