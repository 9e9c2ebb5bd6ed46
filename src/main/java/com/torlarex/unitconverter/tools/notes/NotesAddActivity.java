/*
 * Collects a title and body for a new note and stores it in the "uc_my_notes_prefs_file"
 * SharedPreferences when the save action is chosen. onCreate fills the view fields through
 * initViews and opens both preference files. It then styles the toolbar and input layouts and
 * shows or hides the banner according to the "is_dg_uc_elite" flag. Saving needs a non-empty
 * title; it writes one entry, returns RESULT_OK with an empty Intent and closes, and the list
 * screen uses that result to reload. The up arrow closes without setting a result.
 */
package com.torlarex.unitconverter.tools.notes;

import unnamed.DialogUtil;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;

import com.torlarex.unitconverter.R;
import com.google.android.gms.ads.AdSize;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import unnamed.ContextHost;

import java.lang.reflect.Field;

import unnamed.AdBannerLoader;

import unnamed.NumberInputParser;

import androidx.core.content.ContextCompat;

public class NotesAddActivity extends ContextHost {

    // Objects
    public Toolbar toolbar;
    public TextInputEditText titleEditText;
    public TextInputEditText contentEditText;
    public TextInputLayout titleLayout;
    public TextInputLayout contentLayout;

    public SharedPreferences elitePrefs;
    public SharedPreferences notesPrefs;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);

            setContentView(R.layout.form_tools_notes_add);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.status_bar_color_m));
                } else {
                    getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.black));
                }
            }

            // Must come first, because the toolbar setup and the reflection below read the fields
            // it fills.
            initViews();

            try {
                elitePrefs = getSharedPreferences("dgUcNewInAppAdPrefsFile", Context.MODE_PRIVATE);
                notesPrefs = getSharedPreferences("uc_my_notes_prefs_file", Context.MODE_PRIVATE);
            } catch (Exception e) {
                // If opening the preferences fails, finish() is requested but onCreate keeps
                // running. A null elitePrefs then throws at the flag check and lands in the outer
                // catch.
                e.printStackTrace();
                finish();
            }

            try {
                setSupportActionBar(toolbar);
                setTitle("");

                getSupportActionBar().show();
                getSupportActionBar().setDisplayHomeAsUpEnabled(true);
                getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_action_back);

                toolbar.setTitleTextColor(Color.WHITE);
            } catch (Exception exception) {
            }

            // Set the input layouts' color field through reflection
            try {
                // TextInputLayout is searched for a declared field with exactly this name. If the
                // field is absent or cannot take the Integer, the exception is printed and both
                // layouts keep their theme colors.
                Field field = TextInputLayout.class.getDeclaredField("j3");
                field.setAccessible(true);
                field.set(contentLayout, ContextCompat.getColor(this, R.color.units_edit_text_primary_color));
                field.set(titleLayout, ContextCompat.getColor(this, R.color.units_edit_text_primary_color));
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (! elitePrefs.getBoolean("is_dg_uc_elite", false)) {
                loadBannerAd();
            } else {
                LinearLayout bannerAdLayout = findViewById(R.id.ll_banner_ad);
                bannerAdLayout.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
            finish();
        }
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {

        // Supplies the save action; returning true lets the menu be shown.
        getMenuInflater().inflate(R.menu.menu_notes_save, menu);
        return true;
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();

        // Closing here sets no result, so the list screen sees RESULT_CANCELED and does not
        // reload.
        if (id == android.R.id.home) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
            //Find the currently focused view, so we can grab the correct window token from it.
            View view = getCurrentFocus();

            if (view != null) {
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }

            finish();
        }

        if(id == R.id.action_save) {

            // The keyboard is hidden before validation, so it is dismissed even when the title
            // check fails and the dialog opens.
            InputMethodManager imm = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);

            //Find the currently focused view, so we can grab the correct window token from it.
            View view = getCurrentFocus();

            if (view != null) {
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }

            try{

                // Only the title is checked; an empty body is saved as an empty part after the
                // separator.
                if(! NumberInputParser.isEmpty(titleEditText)) {
                    SharedPreferences.Editor editor = notesPrefs.edit();

                    // The key is the current time in milliseconds as text. The value is trimmed
                    // title + "||" + trimmed body, so title " Trip " and body "pack bag " become
                    // "Trip||pack bag".
                    editor.putString(System.currentTimeMillis() + "", titleEditText.getText().toString().trim() + "||" + contentEditText.getText().toString().trim());

                    // apply() updates the shared in-memory copy at once and writes to disk later,
                    // so the list's getAll() after this screen closes already sees the new note.
                    editor.apply();

                    // An empty Intent is still needed, because the list reloads only when the
                    // result data is non-null.
                    Intent resultIntent = new Intent();
                    setResult(Activity.RESULT_OK, resultIntent);

                    finish();
                } else {
                    // With an empty title a dialog explains the requirement, nothing is stored and
                    // the screen stays open.
                    DialogUtil.showDialog(this,
                            getResources().getString(R.string.validation_finance_title), getResources().getString(R.string.validation_notes_hint), getResources().getString(R.string.common_go_back_text));
                }

            } catch (Exception e) {
                // Save errors are only printed; the screen stays open with the text intact.
                e.printStackTrace();
            }
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Method to initialize view objects
     */
    public final void initViews() {

        toolbar = findViewById(R.id.toolbar);
        titleEditText = findViewById(R.id.met_title);
        contentEditText = findViewById(R.id.met_content);
        titleLayout = findViewById(R.id.tip_title);
        contentLayout = findViewById(R.id.tip_content);
    }

    /**
     * Method to load banner ad
     */
    public final void loadBannerAd() {
        try {
            LinearLayout bannerAdLayout = findViewById(R.id.ll_banner_ad);
            // The banner loader gets the application context, while the activity itself is used
            // for sizing.
            Context context = getApplicationContext();

            AdSize adSize;

            try {
                Display display = getWindowManager().getDefaultDisplay();
                DisplayMetrics outMetrics = new DisplayMetrics();

                display.getMetrics(outMetrics);

                float density = outMetrics.density;
                float adWidthPixels = outMetrics.widthPixels;

                // Pixels divided by density give the width in dp; for example, 720 px at density
                // 2.0 gives 360.
                int adaptiveAdWidth = (int) (adWidthPixels / density);

                adSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adaptiveAdWidth);
            } catch (Exception exception) {
                // Falls back to SMART_BANNER when the display cannot be measured or the adaptive
                // size call throws.
                adSize = AdSize.SMART_BANNER;
            }

            AdBannerLoader.loadBanner(context, bannerAdLayout, adSize);
        } catch (Exception e) {
            e.printStackTrace();

            LinearLayout bannerAdLayout = findViewById(R.id.ll_banner_ad);
            // A failed load hides the banner container instead of leaving an empty area.
            bannerAdLayout.setVisibility(View.GONE);
        }
    }
}
