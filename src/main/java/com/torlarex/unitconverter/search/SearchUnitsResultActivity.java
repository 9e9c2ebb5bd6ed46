/*
 * Shows the units that match a search query and opens the converter for a chosen pair. onCreate
 * binds the views, reads the intent extras and preferences through loadIntentExtras, and may load
 * an interstitial ad. It then starts a SearchUnitsLoader on a new thread, handing it this
 * activity. After that, each change to the query text runs filterUnits over allUnits and pushes
 * the matches into resultAdapter. openConverter builds the conversion intent from fromPosition and
 * toPosition and closes this screen. Back and up either just finish or first reopen HomeActivity,
 * depending on the "is_from_shortcut" extra.
 */
package com.torlarex.unitconverter.search;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.torlarex.unitconverter.R;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.interstitial.InterstitialAd;

import unnamed.ContextHost;

import java.util.ArrayList;
import java.util.List;

import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import unnamed.AdBannerLoader;
import unnamed.ListCallback;
import unnamed.SearchUnitsLoader;
import unnamed.UnitItem;
import unnamed.UnitItemAdapter;

import unnamed.CalculatorUtils;

import androidx.core.content.ContextCompat;

public class SearchUnitsResultActivity extends ContextHost implements SearchView.OnQueryTextListener, ListCallback {

    public SearchView searchView;
    public Toolbar toolbar;
    public RecyclerView resultList;
    public String searchKeyword = "";

    public SharedPreferences appPrefs;

    public ArrayList checkedCategories;

    public ArrayList cachedUnits;

    public InterstitialAd interstitialAd;

    public UnitItemAdapter resultAdapter;

    public ArrayList allUnits;
    public int fromPosition = 0;
    public int toPosition = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.form_search_units_result);

            // The status bar color is set only from Lollipop on. Marshmallow and later use
            // status_bar_color_m, Lollipop alone uses black, and older devices keep the theme
            // default.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.status_bar_color_m));
                } else {
                    getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.black));
                }
            }

            toolbar = (androidx.appcompat.widget.Toolbar) findViewById(R.id.toolbar);
            searchView = (SearchView) findViewById(R.id.search_view_units);
            resultList = (RecyclerView) findViewById(R.id.rec_search_units);

            // Must run before the ad check below, because it opens appPrefs.
            // Without it that check throws and the outer catch closes the screen.
            loadIntentExtras();

            // The action bar setup has its own try, so a failure here leaves the screen running
            // without the back arrow instead of reaching the outer catch.
            try {
                setSupportActionBar(toolbar);
                setTitle("");
                getSupportActionBar().show();
                getSupportActionBar().setDisplayHomeAsUpEnabled(true);
                getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_action_back);
                toolbar.setTitleTextColor(Color.WHITE);
            } catch (Exception e) {
            }

            // Initialize the Mobile Ads SDK.
            MobileAds.initialize(SearchUnitsResultActivity.this, status -> {
            });

            // The elite flag skips the interstitial entirely. Otherwise the ad loads only if an
            // interstitial may be shown now.
            boolean isEligibleForAdLoad = !appPrefs.getBoolean("is_dg_uc_elite", false) && AdBannerLoader.canShowInterstitial(this);

            if (isEligibleForAdLoad) {
                AdRequest interstitialAdRequest = new AdRequest.Builder().build();
                // Loading is asynchronous. interstitialAd stays null until onAdLoaded fires, and
                // stays null for good if the load fails, so any reader must check it for null.
                InterstitialAd.load(SearchUnitsResultActivity.this, "ca-app-pub-0000000000000000/0000000000", interstitialAdRequest,
                        new InterstitialAdLoadCallback() {
                            @Override
                            public void onAdLoaded(InterstitialAd ad) {
                                interstitialAd = ad;
                            }
                        });
            } else {
                // Setting null explicitly means an elite or ineligible user is treated exactly
                // like a failed load.
                interstitialAd = null;
            }

            // The loader runs off the UI thread and is given this activity, which is both the
            // Context and the ListCallback.
            new Thread(new SearchUnitsLoader(this)).start();
        } catch (Exception e) {
            e.printStackTrace();
            finish();
        }
    }

    public static final int initialFlag = 0;

    @Override
    public void onDestroy() {
        super.onDestroy();
        hideKeyboard();
    }

    @Override
    public boolean onQueryTextChange(String searchText) {
        try {
            // allUnits and resultAdapter must already be set, or the exception is caught and false
            // is returned with the list left unchanged. For example, typing "KG" matches any unit
            // whose code contains "kg". The list is then scrolled to the top so the first match is
            // visible.
            ArrayList processedUnits = (ArrayList) filterUnits(searchText, allUnits);
            resultAdapter.setItems(processedUnits);
            resultList.scrollToPosition(0);
        } catch (Exception e) {
            return false;
        }
        return true;
    }

    /**
     * Returning false leaves submit handling to the SearchView's default behavior, because
     * filtering already happens on every keystroke.
     */
    @Override
    public boolean onQueryTextSubmit(String query) {
        // Do nothing
        return false;
    }

    @Override
    public void onBackPressed() {
        hideKeyboard();
        // A launch from a shortcut has no earlier screen in this app to return to, so HomeActivity
        // is started by class name before this one finishes.
        if (!getIntent().getBooleanExtra("is_from_shortcut", false)) {
            finish();
        } else {
            startActivity(new Intent().setClassName(SearchUnitsResultActivity.this, "com.torlarex.unitconverter.home.HomeActivity"));
            finish();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            hideKeyboard();
            if (!getIntent().getBooleanExtra("is_from_shortcut", false)) {
                finish();
            } else {
                startActivity(new Intent().setClassName(SearchUnitsResultActivity.this, "com.torlarex.unitconverter.home.HomeActivity"));
                finish();
            }
        }
        // The home case still falls through to the superclass call after finish.
        return super.onOptionsItemSelected(item);
    }

    /**
     * Matching is a case-insensitive substring test on name, code and description, and it keeps
     * the input order. An empty key matches every item, because contains("") is true. Each item's
     * name, code and description must be non-null, or toLowerCase throws.
     */
    public List filterUnits(String searchKey, List units) {
        searchKey = searchKey.toLowerCase();

        List filteredUnits = new ArrayList<>();
        for(UnitItem currentItem : (List<UnitItem>) units) {
            String name = currentItem.name.toLowerCase();
            String symbol = currentItem.code.toLowerCase();
            String description = currentItem.description.toLowerCase();

            if (name.contains(searchKey) || description.contains(searchKey) || symbol.contains(searchKey))
                filteredUnits.add(currentItem);
        }
        return filteredUnits;
    }

    /**
     * Static, and takes the activity itself. It reads fromPosition and toPosition and passes fixed
     * values for the recent flag, the favourite flag, the flag and the source name. Finishing
     * afterwards means back from the converter does not return to this search.
     */
    public static void openConverter(SearchUnitsResultActivity context) {
        boolean isFromRecent = false;
        boolean isFromFavourite = false;
        int flag = 0;
        String sourceName = "1";

        Intent converterUnitIntent = CalculatorUtils.createConversionIntent(context, context.fromPosition, context.toPosition, true, isFromRecent, isFromFavourite, flag, sourceName);
        context.startActivity(converterUnitIntent);
        context.finish();
    }

    // method to hide keyboard
    public void hideKeyboard() {

        // If no view has focus there is no window token to use, so the method returns without
        // hiding anything.
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);

        //Find the currently focused view, so we can grab the correct window token from it.
        View view = getCurrentFocus();
        if (view == null) {
            return;
        }

        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    // Called from onCreate method in this class
    public void loadIntentExtras() {
        // Failures are only logged. appPrefs can then stay null, and the ad check in onCreate
        // would throw.
        try {
            appPrefs = getSharedPreferences("dgUcNewInAppAdPrefsFile",
                    Context.MODE_PRIVATE);

            // The value read here is not stored.
            getSharedPreferences("appDisplayPrefsFile",
                    Context.MODE_PRIVATE).getInt("convert_screen_preference", 0);

            // Get Checked Categories list
            checkedCategories = getIntent().getIntegerArrayListExtra("key_checked_categories_list");
            // If the extra is absent, searchKeyword becomes null and replaces its "" default.
            searchKeyword = getIntent().getStringExtra("key_search_keyword");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
