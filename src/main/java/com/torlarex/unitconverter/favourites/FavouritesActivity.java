package com.torlarex.unitconverter.favourites;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.MaterialToolbar;
import com.torlarex.unitconverter.R;
import com.torlarex.unitconverter.currency.CurrencyActivity;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;

import unnamed.AppUtils;
import unnamed.AppUtils3;
import unnamed.ArrayUtils;
import unnamed.CalcConstants;
import unnamed.ContextHost;
import unnamed.ConversionPair;
import unnamed.CurrencyData;
import unnamed.CurrencyRatesUtil;
import unnamed.ExchangeRates;
import unnamed.FavouriteListener;
import unnamed.ItemListAdapter;
import unnamed.ListCallback;
import unnamed.NumberWords;
import unnamed.PreferenceUtils;
import unnamed.ToolUtils;
import unnamed.TouchCallback;

/**
 * The saved favourites (the current store, with the older version's favourites moved into it on
 * first open): a tap opens the pair in the converter or the currency screen with its value; a row
 * removes, swaps, copies or shares its pair; the add button opens the add form. The older
 * favoriteunits.FavoriteUnitListActivity is this screen.
 */
public class FavouritesActivity extends ContextHost {

    /** The rows' look for ItemListAdapter: 0 detailed, 1 compact, 2 with a drag handle. */
    public int viewType = 0;
    /** 2 keeps the order the user drags the rows into. */
    public int sortMode = 0;
    public ItemListAdapter favouritesAdapter;
    public ItemTouchHelper touchHelper;
    public TextView emptyText;
    public ExchangeRates rates;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_favourites);
        CalcConstants.applyInsets(this, findViewById(R.id.favourites_root));
        ((MaterialToolbar) findViewById(R.id.toolbar)).setNavigationOnClickListener(new FavouriteListener(this, 0));
        findViewById(R.id.fab_add_favourite).setOnClickListener(new FavouriteListener(this, 2));
        emptyText = findViewById(R.id.tv_fav_list_empty);

        ArrayUtils.migrateFavorites(this);
        rates = CurrencyRatesUtil.loadRates(this);

        RecyclerView list = findViewById(R.id.rv_favourites);
        list.setLayoutManager(new LinearLayoutManager(this));
        favouritesAdapter = new ItemListAdapter(this);
        list.setAdapter(favouritesAdapter);
        touchHelper = new ItemTouchHelper(new TouchCallback(this));
        touchHelper.attachToRecyclerView(list);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Favourites added in the add form or elsewhere show when the screen comes back.
        refreshList();
    }

    public final void refreshList() {
        ArrayList items = (ArrayList) favouritesAdapter.items;
        items.clear();
        items.addAll(NumberWords.loadFavourites(this));
        favouritesAdapter.notifyDataSetChanged();
        emptyText.setVisibility(items.isEmpty() ? View.VISIBLE : View.GONE);
    }

    public final void removeFavourite(ConversionPair pair) {
        NumberWords.removeFavourite(this, pair.key);
        refreshList();
    }

    /** Turns the pair round in place; a favourite that already was the turned pair goes. */
    public final void swapFavourite(ConversionPair pair) {
        ConversionPair swapped = pair.type == 1
                ? ConversionPair.create(pair.toCode, pair.fromCode, pair.fromValue, swapSides(pair.title), swapSides(pair.subtitle))
                : ConversionPair.createIndexed(pair.groupIdx, pair.toIdx, pair.fromIdx, pair.fromValue, pair.title, swapSides(pair.subtitle));
        ArrayList<ConversionPair> favourites = NumberWords.loadFavourites(this);
        if (!swapped.key.equals(pair.key)) {
            favourites.removeIf(p -> p.key.equals(swapped.key));
        }
        int index = NumberWords.indexOf(favourites, pair.key);
        if (index >= 0) {
            favourites.set(index, swapped);
        }
        NumberWords.saveFavouritesOrder(this, favourites);
        refreshList();
    }

    static String swapSides(String text) {
        return text == null ? null : text.replaceFirst("^(.+?)( +\u2192 +)(.+)$", "$3$2$1");
    }

    /** The pair's value converted: "2 m = 6.562 ft", or for currencies without rates "2 USD → EUR". */
    public final String formatFavourite(ConversionPair pair) {
        String value = pair.getFromValue();
        double amount;
        try {
            amount = Double.parseDouble(value);
        } catch (NumberFormatException e) {
            amount = 1.0;
        }
        if (pair.type == 1) {
            if (rates == null || !rates.hasRate(pair.fromCode) || !rates.hasRate(pair.toCode)) {
                return value + " " + pair.fromCode + "  \u2192  " + pair.toCode;
            }
            return value + " " + pair.fromCode + " = "
                    + new DecimalFormat("#,##0.000").format(rates.convert(pair.fromCode, pair.toCode, amount)) + " " + pair.toCode;
        }
        String[] symbols = AppUtils.getUnitSymbols(pair.groupIdx);
        if (pair.fromIdx < 0 || pair.toIdx < 0 || pair.fromIdx >= symbols.length || pair.toIdx >= symbols.length) {
            return value;
        }
        return value + " " + symbols[pair.fromIdx] + " = "
                + AppUtils3.formatDecimal(this, AppUtils.convertUnit(pair.groupIdx, pair.fromIdx, pair.toIdx, amount))
                + " " + symbols[pair.toIdx];
    }

    /** The category's icon, or the from currency's flag; the badge, where the row has one, shows the title. */
    public static void bindFavouriteIcon(FavouritesActivity activity, ImageView iconView, TextView badgeView, ConversionPair pair) {
        if (pair.type == 1) {
            iconView.setImageResource(ToolUtils.getCurrencyFlagResource(activity,
                    Math.max(0, ToolUtils.findCurrencyIndex(activity, pair.fromCode))));
        } else {
            int[] icons = AppUtils.getUnitIcons(0);
            if (pair.groupIdx >= 0 && pair.groupIdx < icons.length) {
                iconView.setImageResource(icons[pair.groupIdx]);
            }
        }
        if (badgeView != null) {
            badgeView.setText(pair.title);
        }
    }

    /** Currency pairs open the currency screen, unit pairs the converter, each with the value. */
    public static void openFavourite(Activity activity, ConversionPair pair) {
        if (pair.type == 1) {
            activity.startActivity(new Intent(activity, CurrencyActivity.class)
                    .putExtra("from_unit_number", Arrays.asList(CurrencyData.CODES).indexOf(pair.fromCode))
                    .putExtra("to_unit_number", Arrays.asList(CurrencyData.CODES).indexOf(pair.toCode))
                    .putExtra("is_fav_unit", true)
                    .putExtra("default_fav_from_unit_value", pair.getFromValue())
                    .putExtra("unit_position", 4)
                    .putExtra("unit_primary_color", ListCallback.categoryColors[4]));
            return;
        }
        int[] icons = AppUtils.getUnitIcons(0);
        int icon = pair.groupIdx >= 0 && pair.groupIdx < icons.length ? icons[pair.groupIdx] : 0;
        PreferenceUtils.launch(activity, PreferenceUtils.createConverterIntent(activity, pair.groupIdx, pair.title, icon)
                .putExtra("from_idx", pair.fromIdx)
                .putExtra("to_idx", pair.toIdx)
                .putExtra("input", pair.getFromValue()));
    }
}
