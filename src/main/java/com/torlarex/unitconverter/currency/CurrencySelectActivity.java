/*
 * Shows a searchable list of currencies. onCreate styles the status bar and toolbar, then
 * setupCurrencyList builds one CurrencyItem per index from the parallel CurrencyData arrays and
 * gives the list to a CurrencyListAdapter. The search view created in onCreateOptionsMenu reports
 * each text change to onQueryTextChange, which filters the full list and replaces the adapter's
 * items.
 */
package com.torlarex.unitconverter.currency;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.torlarex.unitconverter.R;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;

import unnamed.CurrencyData;
import unnamed.CurrencyItem;
import unnamed.CurrencyListAdapter;

import androidx.core.content.ContextCompat;

public class CurrencySelectActivity extends AppCompatActivity implements SearchView.OnQueryTextListener, CurrencyData {
    public Toolbar toolbar;
    public RecyclerView currencyList;
    /**
     * The full, unfiltered list is built once in setupCurrencyList. Each search filters from this
     * list, so deleting characters widens the results again.
     */
    public ArrayList currencies;
    public CurrencyListAdapter adapter;
    public int[] currencyNameResIds;
    public String[] currencyCodes;
    public String[] currencySymbols;
    public String[] currencyCountries;
    /**
     * Read from the is_from_flag intent extra, and true when that extra is absent.
     */
    public boolean fromFlag = true;

    @Override
    public final boolean onQueryTextChange(String searchQuery) {
        // Matching is case-insensitive: the query and each field are lowercased before a substring
        // test. An empty query is contained in every string, so it restores the whole list. Typing
        // "EU" keeps any currency whose code, country or name contains "eu".
        String query = searchQuery.toLowerCase();
        final ArrayList<CurrencyItem> filteredModelList = new ArrayList<>();

        for (CurrencyItem model : (ArrayList<CurrencyItem>) currencies) {
            final String currencyCode = model.code.toLowerCase();
            final String currencyCountry = model.country.toLowerCase();
            final String currencyName = model.name.toLowerCase();
            if (currencyCode.contains(query) ||
                    currencyCountry.contains(query) ||
                    currencyName.contains(query)) {
                filteredModelList.add(model);
            }
        }

        // Scrolling to the top keeps the first match in view even if the user had scrolled down.
        // Returning true marks the change as handled.
        adapter.setItems(filteredModelList);
        currencyList.scrollToPosition(0);
        return true;
    }

    /**
     * Returning false lets the SearchView run its default submit action, since filtering already
     * happens on each keystroke.
     */
    @Override
    public final boolean onQueryTextSubmit(String query) {
        /*Nothing*/
        return false;
    }

    @Override
	public final void onCreate(Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.form_currency_select);

            // setStatusBarColor exists from API 21. API 21 and 22 get black, API 23 and later get
            // status_bar_color_m, and older versions keep the default.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                    getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.black));
                } else {
                    getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.status_bar_color_m));
                }
            }

            // Find views
            toolbar = (Toolbar) findViewById(R.id.toolbar);
            currencyList = (RecyclerView) findViewById(R.id.rec_currency);

            // Toolbar failures are caught separately, so the list is still set up.
            try {
                setSupportActionBar(toolbar);
                this.setTitle("");
                getSupportActionBar().show();
                getSupportActionBar().setDisplayHomeAsUpEnabled(true);
                getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_action_back);
                toolbar.setTitleTextColor(Color.WHITE);
            } catch (Exception ignored) {
                // Toolbar setup failures are ignored
            }

            setupCurrencyList();

        } catch (Exception e) {
            // Any other failure, including one from setupCurrencyList, is printed and the activity
            // closes.
            e.printStackTrace();
            finish();
        }
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        // Inflate menu
        getMenuInflater().inflate(R.menu.menu_search, menu);

        // Configure the SearchView
        MenuItem searchItem = menu.findItem(R.id.action_search);
        SearchView searchView = (SearchView) searchItem.getActionView();
        // The search view starts expanded and focused, so typing can begin at once. Its queries
        // reach onQueryTextChange, which uses the adapter built during onCreate.
        if (null != searchView) {
            searchView.setIconifiedByDefault(false);
            searchView.requestFocus();
            searchView.setOnQueryTextListener(this);
        }

        return true;
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        hideKeyboard();
    }

    @Override
	public final boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The up arrow hides the keyboard before closing, and the item is still passed to the
            // superclass.
            case android.R.id.home:
                hideKeyboard();
                finish();
        }

        return super.onOptionsItemSelected(item);
    }

    public final void hideKeyboard() {
        InputMethodManager inputManager = (InputMethodManager)
                getSystemService(Context.INPUT_METHOD_SERVICE);

        View v = getCurrentFocus();
        // Without a focused view there is no window token to hide the keyboard from.
        if (null == v)
            return;

        inputManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
    }

    public final void setupCurrencyList() {
        getIntent().getExtras();

        fromFlag = getIntent().getBooleanExtra("is_from_flag", true);

        currencyNameResIds = CurrencyData.NAME_RES_IDS;
        currencyCodes = CurrencyData.CODES;
        currencySymbols = CurrencyData.SYMBOLS;
        currencyCountries = CurrencyData.COUNTRIES;

        // Vertical orientation
        currencyList.setLayoutManager(new LinearLayoutManager(this));

        currencies = new ArrayList<>();

        // Items are built by index from parallel arrays, so FLAGS, NAME_RES_IDS, CODES, SYMBOLS
        // and COUNTRIES must each hold at least 145 entries in matching order. A shorter array
        // throws, and the catch in onCreate then closes the activity.
        for (int i = 0; i < 145; i++) {
            final CurrencyItem currencyItem = new CurrencyItem(CurrencyData.FLAGS[i],
                    getResources().getString(currencyNameResIds[i]), currencyCodes[i], currencySymbols[i], currencyCountries[i]);
            currencies.add(currencyItem);
        }

        adapter = new CurrencyListAdapter(this, currencies);
        currencyList.setAdapter(adapter);
    }
}
