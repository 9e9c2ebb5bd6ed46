/*
 * Builds one favourite conversion from a category, a source unit, a target unit and a default
 * value, and adds it to a JSON map kept in shared preferences. onCreate reads the stored
 * favourites, builds a conversion intent for the current category whose extras hold parallel unit
 * name and code arrays, and fills the three fields from positions 0 and 1. Tapping a field opens a
 * picker with request 99, 100 or 101; onActivityResult updates the matching position or category
 * and reloads the fields. Saving appends the entry, returns RESULT_OK and closes the screen.
 * Category 4 uses a currency picker that returns codes instead of list positions.
 */
package com.torlarex.unitconverter.favoriteunits;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;

import unnamed.ListCallback;

import com.torlarex.unitconverter.R;
import com.torlarex.unitconverter.currency.CurrencySelectActivity;
import com.torlarex.unitconverter.units.UnitsSelectActivity;
import com.google.android.gms.ads.AdSize;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import androidx.appcompat.app.AppCompatActivity;

import java.lang.reflect.Field;
import java.util.Arrays;

import unnamed.AdBannerLoader;

import org.json.JSONObject;

import unnamed.CurrencyData;

import unnamed.CalculatorUtils;

import androidx.core.content.ContextCompat;

/**
 * CurrencyData is implemented so CODES can be used unqualified when a returned currency code is
 * turned into a position.
 */
public class FavoriteUnitAddActivity extends AppCompatActivity implements View.OnClickListener, ListCallback, CurrencyData {
    public Toolbar toolbar;
    public SharedPreferences adPrefs, favUnitPrefs;
    public Button saveButton;
    public TextInputEditText defaultValueInput, fromUnitInput, toUnitInput, categoryInput;
    public TextInputLayout defaultValueLayout, fromLayout, toLayout, categoryLayout;

    /**
     * Positions index into the unit arrays held in the intent extras; they start at 0 and 1 so a
     * fresh form shows the first two units, and they go back to those values on every category
     * change.
     */
    public int categoryCode = 0, fromPosition = 0, toPosition = 1;
    /**
     * Filled by loadFromUnit and loadToUnit and written as-is into the saved entry; they are blank
     * when a position fell outside the arrays.
     */
    public String fromUnitName = "", fromUnitCode = "", toUnitName = "", toUnitCode = "";

    /**
     * In-memory copy of every stored favourite keyed by save time; saveFavUnit adds one key and
     * writes the whole object back, so it has to be loaded first or earlier entries would be
     * replaced.
     */
    public JSONObject favUnitsJson;

    /**
     * Never started; it holds the current category's unit arrays in its extras, which the load
     * methods read and the pickers receive.
     */
    public Intent intent;

    /**
     * findViewById only finds these views after setContentView has inflated the layout, so this
     * runs right after it.
     */
    public final void findViews() {
        toolbar = findViewById(R.id.toolbar);
        saveButton = findViewById(R.id.bt_save_favourite_unit_conversion);
        defaultValueInput = findViewById(R.id.et_unit_default_value);
        fromUnitInput = findViewById(R.id.et_unit_from);
        categoryInput = findViewById(R.id.et_unit_category);
        toUnitInput = findViewById(R.id.et_unit_to);
        defaultValueLayout = findViewById(R.id.tip_unit_default_value);
        fromLayout = findViewById(R.id.tip_unit_from);
        categoryLayout = findViewById(R.id.tip_unit_category);
        toLayout = findViewById(R.id.tip_unit_to);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // Any failure is printed and the screen stays open, possibly only partly set up.
        try {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.form_favorite_unit_conversions_add);
            findViews();

            setSupportActionBar(toolbar);
            setTitle("");
            getSupportActionBar().show();

            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_action_back);

            /* Set status bar color */
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) { // API 21
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) { // API 23
                    getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.status_bar_color_m));
                } else {
                    getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.black));
                }
            }

            saveButton.setOnClickListener(this);
            fromUnitInput.setOnClickListener(this);
            toUnitInput.setOnClickListener(this);
            categoryInput.setOnClickListener(this);

            tintInputLayouts();

            // Failures in this block are dropped silently; favUnitsJson can then stay null, and
            // the save button only closes the screen.
            try {
                adPrefs = getSharedPreferences("dgUcNewInAppAdPrefsFile", MODE_PRIVATE);
                favUnitPrefs = getSharedPreferences("FavUnitConvPref2218", MODE_PRIVATE);

                loadFavUnitsJson();

                // categoryCode still holds its initial 0 here; the intent must exist before the
                // three load calls below, which read its extras.
                intent = CalculatorUtils.createConversionIntent(FavoriteUnitAddActivity.this, categoryCode, 0,
                        false, false, true, 0, "1");

                loadCategory();
                loadFromUnit();
                loadToUnit();
            } catch (Exception e) {
            }

            // Users flagged in adPrefs get no banner, and its container is hidden so it takes no
            // space.
            if (!adPrefs.getBoolean("is_dg_uc_elite", false)) {
                loadBannerAd();
            } else {
                LinearLayout linearLayout = findViewById(R.id.ll_banner_ad);
                linearLayout.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Writes the same color int, through reflection, into the private field named j3 on each of
     * the four layouts. If that field is missing or of another type, the exception is printed and
     * the layouts keep their default look.
     */
    public final void tintInputLayouts() {
        try {
            Field f = TextInputLayout.class.getDeclaredField("j3");
            f.setAccessible(true);

            f.set(fromLayout, ContextCompat.getColor(this, R.color.finance_edit_text_primary_color));
            f.set(toLayout, ContextCompat.getColor(this, R.color.finance_edit_text_primary_color));
            f.set(categoryLayout, ContextCompat.getColor(this, R.color.finance_edit_text_primary_color));
            f.set(defaultValueLayout, ContextCompat.getColor(this, R.color.finance_edit_text_primary_color));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Dispatches on the view id. Save writes only when favUnitsJson was loaded. The unit fields
     * forward the current intent's extras plus is_from_flag to a picker, with request 99 for the
     * source and 100 for the target, and do nothing when there are no extras. The category field
     * opens FavoriteUnitSelectActivity with request 101.
     */
    @Override
    public void onClick(View view) {
        if ((view.getId() == R.id.bt_save_favourite_unit_conversion)) {
            try {
                if (favUnitsJson != null) {
                    saveFavUnit();
                } else {
                    hideKeyboard();
                    finish();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (view.getId() == R.id.et_unit_from) {
            try {
                if (intent.getExtras() != null) {
                    // Category 4 goes to CurrencySelectActivity, which returns a currency code;
                    // every other category goes to UnitsSelectActivity, which returns a list
                    // position.
                    if (categoryCode != 4) {
                        Intent selIntent = new Intent();
                        selIntent.setClass(FavoriteUnitAddActivity.this, UnitsSelectActivity.class);
                        selIntent.putExtras(intent.getExtras());
                        selIntent.putExtra("is_from_flag", true);
                        startActivityForResult(selIntent, 99);
                    } else {
                        Intent selIntent = new Intent();
                        selIntent.setClass(FavoriteUnitAddActivity.this, CurrencySelectActivity.class);
                        selIntent.putExtras(intent.getExtras());
                        selIntent.putExtra("is_from_flag", true);
                        startActivityForResult(selIntent, 99);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (view.getId() == R.id.et_unit_to) {
            try {
                if (intent.getExtras() != null) {
                    if (categoryCode != 4) {
                        Intent selIntent = new Intent();
                        selIntent.setClass(FavoriteUnitAddActivity.this, UnitsSelectActivity.class);
                        selIntent.putExtras(intent.getExtras());
                        selIntent.putExtra("is_from_flag", false);
                        startActivityForResult(selIntent, 100);
                    } else {
                        Intent selIntent = new Intent();
                        selIntent.setClass(FavoriteUnitAddActivity.this, CurrencySelectActivity.class);
                        selIntent.putExtras(intent.getExtras());
                        selIntent.putExtra("is_from_flag", false);
                        startActivityForResult(selIntent, 100);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (view.getId() == R.id.et_unit_category) {
            try {
                // This local intent hides the field, so the conversion intent stays unchanged
                // until a category comes back.
                Intent intent = new Intent(FavoriteUnitAddActivity.this, FavoriteUnitSelectActivity.class);
                startActivityForResult(intent, 101);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            // There is no break: after finish the call goes on to super, whose result is returned.
            case android.R.id.home: {
                hideKeyboard();
                finish();
            }
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * A result other than RESULT_OK, such as the user backing out, leaves positions and category
     * unchanged.
     */
    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 99:
                if (resultCode == RESULT_OK) {
                    try {
                        if (categoryCode != 4) {
                            // When the extra is missing, the default 0 selects the first unit.
                            fromPosition = data.getIntExtra("selected_unit_position", 0);
                        } else {
                            String currencyCode = "USD";
                            try {
                                currencyCode = data.getStringExtra("currency_code_value");
                            } catch (Exception e) {
                            }
                            // Currency results arrive as a code rather than a position, so the
                            // position is its index in CODES. A code that is not in the
                            // list gives -1, and loadFromUnit then blanks the field.
                            fromPosition = Arrays.asList(CODES).indexOf(currencyCode);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();

                        // On any failure the source falls back to the first unit before the field
                        // is reloaded.
                        fromPosition = 0;
                    }

                    loadFromUnit();
                }
                break;
            case 100:
                if (resultCode == RESULT_OK) {
                    try {
                        if (categoryCode != 4) {
                            toPosition = data.getIntExtra("selected_unit_position", 1);
                        } else {
                            String currencyCode = "EUR";
                            try {
                                currencyCode = data.getStringExtra("currency_code_value");
                            } catch (Exception e) {
                            }
                            // Same code-to-index mapping as on the source side; an unknown code
                            // gives -1, and loadToUnit then blanks the target field.
                            toPosition = Arrays.asList(CODES).indexOf(currencyCode);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();

                        toPosition = 1;
                    }

                    loadToUnit();
                }
                break;
            case 101:
                if (resultCode == RESULT_OK) {
                    try {
                        categoryCode = data.getIntExtra("selected_fav_unit_category_code", 0);
                    } catch (Exception e) {
                        categoryCode = 0;
                    }

                    loadCategory();

                    // The intent is rebuilt so its unit arrays belong to the new category, and
                    // both positions reset to 0 and 1, because the old positions indexed the
                    // previous category's arrays.
                    intent = CalculatorUtils.createConversionIntent(FavoriteUnitAddActivity.this, categoryCode, 0,
                            false, false, true, 0, "1");

                    fromPosition = 0;
                    toPosition = 1;
                    loadFromUnit();
                    loadToUnit();
                }
        }
    }

    /**
     * categoryCode must be a valid index into both ListCallback arrays; only the icon lookup is
     * guarded, so an out-of-range code throws from the text lookup to the caller.
     */
    public final void loadCategory() {
        categoryInput.setText(getResources().getString(ListCallback.categoryNameResIds[categoryCode]));

        try {
            categoryLayout.setStartIconDrawable(ListCallback.categoryIconResIds[categoryCode]);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads the name and code at fromPosition from the parallel arrays and shows them as "name -
     * code", for example "A - a" for name A and code a. An index outside the arrays, including -1,
     * is caught and clears the field and the cached values; when the extras are null, the previous
     * values stay.
     */
    public final void loadFromUnit() {
        try {
            Bundle unitsBundle = intent.getExtras();
            if (unitsBundle != null) {
                fromUnitName = unitsBundle.getStringArray("array_unit_name")[fromPosition];
                fromUnitCode = unitsBundle.getStringArray("array_unit_code")[fromPosition];

                fromUnitInput.setText(fromUnitName + " - " + fromUnitCode);
            }
        } catch (Exception e) {
            fromUnitInput.setText("");

            fromUnitName = "";
            fromUnitCode = "";
        }
    }

    /**
     * Mirrors loadFromUnit for toPosition, with the same blanking on a bad index.
     */
    public final void loadToUnit() {
        try {
            Bundle unitsBundle = intent.getExtras();
            if (unitsBundle != null) {
                toUnitName = unitsBundle.getStringArray("array_unit_name")[toPosition];
                toUnitCode = unitsBundle.getStringArray("array_unit_code")[toPosition];

                toUnitInput.setText(toUnitName + " - " + toUnitCode);
            }
        } catch (Exception e) {
            toUnitInput.setText("");

            toUnitName = "";
            toUnitCode = "";
        }
    }

    /**
     * Without a focused view there is no window token, so nothing is hidden.
     */
    public final void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        View view = getCurrentFocus();
        if (view != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * The ad width in dp is the screen width in pixels divided by density: 1080 px at density 2.75
     * gives 392.7, which the cast truncates to 392. If the adaptive size cannot be computed,
     * SMART_BANNER is used; if loading fails, the container is hidden.
     */
    public final void loadBannerAd() {
        try {
            LinearLayout linearLayout = findViewById(R.id.ll_banner_ad);

            AdSize adSize;
            try {
                Display display = getWindowManager().getDefaultDisplay();
                DisplayMetrics outMetrics = new DisplayMetrics();
                display.getMetrics(outMetrics);

                float density = outMetrics.density;
                float adWidthPixels = outMetrics.widthPixels;
                int adWidth = (int) (adWidthPixels / density);

                adSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(FavoriteUnitAddActivity.this, adWidth);
            } catch (Exception e) {
                adSize = AdSize.SMART_BANNER;
            }

            AdBannerLoader.loadBanner(FavoriteUnitAddActivity.this, linearLayout, adSize);
        } catch (Exception e) {
            e.printStackTrace();

            LinearLayout linearLayout = findViewById(R.id.ll_banner_ad);
            linearLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Starts from an empty object when the key is absent, the stored text is empty or it fails to
     * parse, so saveFavUnit has an object to add to.
     */
    public final void loadFavUnitsJson() {
        if (favUnitPrefs.contains("fav_unit_conv_shared_prefs_content")) {
            try {
                String favUnitsStr = favUnitPrefs.getString("fav_unit_conv_shared_prefs_content", "");
                if (favUnitsStr != null && !favUnitsStr.equalsIgnoreCase("")) {
                    favUnitsJson = new JSONObject(favUnitPrefs.getString("fav_unit_conv_shared_prefs_content", ""));
                } else {
                    favUnitsJson = new JSONObject();
                }
            } catch (Exception e) {
                /* We have to start with an empty JSON as we could not read the existing JSON. */
                favUnitsJson = new JSONObject();
            }
        } else {
            try {
                favUnitsJson = new JSONObject();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The default value is the trimmed input, with blank replaced by "1.0". A non-number keeps
     * "1.0" because parseDouble throws before the assignment, so " 2.5 " gives "2.5" and "abc"
     * gives "1.0".
     */
    public final void saveFavUnit() {
        String defaultValueStr = "1.0";
        try {
            String enteredValue = defaultValueInput.getText().toString().trim();
            if (enteredValue.equalsIgnoreCase("")) {
                enteredValue = "1.0";
            }
            Double.parseDouble(enteredValue);
            defaultValueStr = enteredValue;
        } catch (Exception e) {
        }

        try {
            // The key is the current time in milliseconds, so each save adds a new entry; two
            // saves in the same millisecond share a key, and the later value replaces the earlier
            // one.
            String key = "" + System.currentTimeMillis();
            // Eight pipe-separated fields in a fixed order: category, source position, target
            // position, source name, source code, target name, target code, default value.
            // Category 0, positions 0 and 1, units A/a and B/b and default 2.5 give
            // "0|0|1|A|a|B|b|2.5".
            String value = categoryCode + "|" + fromPosition + "|" + toPosition + "|" + fromUnitName + "|"
                    + fromUnitCode + "|" + toUnitName + "|" + toUnitCode + "|" + defaultValueStr;
            favUnitsJson.put(key, value);
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            SharedPreferences.Editor editor = favUnitPrefs.edit();
            // The whole map is rewritten under one key; apply saves it in the background without
            // waiting.
            editor.putString("fav_unit_conv_shared_prefs_content", favUnitsJson.toString());
            editor.apply();

            Intent returnIntent = new Intent();
            setResult(RESULT_OK, returnIntent);

            hideKeyboard();

            finish();
        } catch (Exception e) {
            // The failure path ends like the success path: RESULT_OK with an empty intent,
            // keyboard hidden, screen closed.
            e.printStackTrace();
            Intent returnIntent = new Intent();
            setResult(RESULT_OK, returnIntent);

            hideKeyboard();

            finish();
        }
    }
}
