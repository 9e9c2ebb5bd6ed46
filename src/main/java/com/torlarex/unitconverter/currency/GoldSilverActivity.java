package com.torlarex.unitconverter.currency;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.torlarex.unitconverter.R;
import com.google.android.material.appbar.MaterialToolbar;

import java.util.Currency;
import java.util.Locale;

import unnamed.AppUtils3;
import unnamed.CalcConstants;
import unnamed.ChainedCallbackHandler;
import unnamed.ContextHost;
import unnamed.CurrencyPickerSheet;
import unnamed.CurrencyRatesUtil;
import unnamed.ExchangeRates;
import unnamed.ToolUtils;
import unnamed.ValueListener2;

/**
 * Gold and silver price screen.
 *
 * <p>Every figure is derived from the loaded exchange rates: the XAU (gold) and XAG (silver)
 * rates give a local price per troy ounce, which is then shown per gram, 10 grams, tola, and
 * troy ounce in the chosen local currency. If neither XAU nor XAG is available, the screen says
 * so instead of showing a number. The local currency defaults to the device's, with a selector
 * to switch.
 */
public class GoldSilverActivity extends ContextHost implements ValueListener2 {

    // Exact troy-unit measures (1 troy ounce = 31.1034768 g, 1 tola = 11.6638038 g).
    private static final double GRAMS_PER_TROY_OUNCE = 31.1034768;
    /**
     * A tola is exactly 0.375 troy ounce (11.6638038 / 31.1034768).
     */
    private static final double GRAMS_PER_TOLA = 11.6638038;

    public int currencyIndex;
    public ExchangeRates ratesProvider;

    public ImageView flagImage;
    public TextView currencyText;
    public TextView unavailableText;
    public View contentView;

    public TextView goldGramText;
    public TextView gold10gText;
    public TextView goldTolaText;
    public TextView goldOunceText;
    public TextView silverGramText;
    public TextView silver10gText;
    public TextView silverTolaText;
    public TextView silverOunceText;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (isAccessBlocked()) {
            handleBlockedAccess();
            return;
        }
        setContentView(R.layout.activity_gold_silver);
        CalcConstants.applyInsets(/* context= */ this, /* view= */ findViewById(R.id.gold_silver_root));

        // Rates must be loaded before refreshPrices reads ratesProvider.
        ratesProvider = CurrencyRatesUtil.loadRates(/* context= */ this);
        currencyIndex = defaultCurrencyIndex();

        MaterialToolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setNavigationOnClickListener(v -> finish());

        flagImage = findViewById(R.id.iv_flag);
        currencyText = findViewById(R.id.tv_currency);
        unavailableText = findViewById(R.id.tv_unavailable);
        contentView = findViewById(R.id.ll_content);

        goldGramText = findViewById(R.id.tv_gold_gram);
        gold10gText = findViewById(R.id.tv_gold_10g);
        goldTolaText = findViewById(R.id.tv_gold_tola);
        goldOunceText = findViewById(R.id.tv_gold_oz);
        silverGramText = findViewById(R.id.tv_silver_gram);
        silver10gText = findViewById(R.id.tv_silver_10g);
        silverTolaText = findViewById(R.id.tv_silver_tola);
        silverOunceText = findViewById(R.id.tv_silver_oz);

        findViewById(R.id.selector_currency).setOnClickListener(v -> CurrencyPickerSheet.newInstance(
                currencyIndex,
                /* isFromCurrency= */ true).show(getSupportFragmentManager(), "currency_picker"));

        refreshPrices();
    }

    @Override
    public final void onValueSelected(int targetCurrencyIndex, boolean isFromCurrency) {
        // Only one selector exists, so the from/to flag is ignored.
        currencyIndex = targetCurrencyIndex;
        refreshPrices();
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Reloads so rates stored while the screen was away are shown before the refresh request.
        ratesProvider = CurrencyRatesUtil.loadRates(/* context= */ this);
        refreshPrices();
        CurrencyRatesUtil.requestRefresh(/* context= */ this, new ChainedCallbackHandler(6, this));
    }

    @Override
    public final boolean requiresUnlock() {
        return true;
    }

    /**
     * Fills a metal's four rows from its price per troy ounce (in the local currency).
     */
    public final void fillMetalRow(String metalCode, String localCurrency, String localSymbol,
                                   TextView gram, TextView tenGram, TextView tola, TextView ounce) {
        // Converts one unit of the metal into the local currency, which is the price per troy
        // ounce. At 2000 per ounce: 64.30 per gram, 643.01 per 10 g, 750.00 per tola.
        double perOunce = ratesProvider.convert(
                /* metalCode= */ metalCode,
                /* localCurrency= */ localCurrency,
                /* amount= */ 1.0);
        // A non-positive result shows dashes in all four rows, so one metal can be blank while the
        // other has prices.
        if (perOunce <= 0.0) {
            gram.setText("—");
            tenGram.setText("—");
            tola.setText("—");
            ounce.setText("—");
            return;
        }
        double perGram = perOunce / GRAMS_PER_TROY_OUNCE;
        gram.setText(formatPrice(localSymbol, perGram));
        tenGram.setText(formatPrice(localSymbol, perGram * 10.0));
        tola.setText(formatPrice(localSymbol, perGram * GRAMS_PER_TOLA));
        ounce.setText(formatPrice(localSymbol, perOunce));
    }

    /** Formats an amount, prefixed by the currency symbol when there is one. */
    public final String formatPrice(String symbol, double amount) {
        // A null or blank symbol yields the bare number.
        String mark = symbol == null ? "" : symbol.trim();
        if (mark.isEmpty()) {
            return AppUtils3.formatDecimal(/* context= */ this, amount);
        }
        return mark + " " + AppUtils3.formatDecimal(/* context= */ this, amount);
    }

    public final void refreshPrices() {
        String currencyCode = ToolUtils.getCurrencyCode(/* activity= */ this, currencyIndex);
        String currencySymbol = ToolUtils.getCurrencySymbol(
                /* activity= */ this,
                /* index= */ currencyIndex);
        flagImage.setImageResource(ToolUtils.getCurrencyFlagResource(/* activity= */ this, currencyIndex));
        currencyText.setText(
                ToolUtils.getCurrencyName(/* activity= */ this, currencyIndex)
                        + "  ·  " + currencyCode);

        // Either metal is enough to show the price block; a missing one shows dashes in
        // fillMetalRow.
        boolean haveGoldOrSilver = ratesProvider.hasRate("XAU") || ratesProvider.hasRate("XAG");
        unavailableText.setVisibility(haveGoldOrSilver ? View.GONE : View.VISIBLE);
        contentView.setVisibility(haveGoldOrSilver ? View.VISIBLE : View.GONE);
        if (!haveGoldOrSilver) {
            return;
        }

        fillMetalRow("XAU", currencyCode, currencySymbol, goldGramText, gold10gText,
                goldTolaText, goldOunceText);
        fillMetalRow("XAG", currencyCode, currencySymbol, silverGramText, silver10gText,
                silverTolaText, silverOunceText);
    }

    /**
     * The device's currency if it's in the registry, else INR, then USD, then the first currency.
     */
    private int defaultCurrencyIndex() {
        try {
            // Currency.getInstance throws for locales without a supported country, and
            // getCurrencyCode fails when no currency is returned. Both cases land in the catch.
            String localCode = Currency.getInstance(Locale.getDefault()).getCurrencyCode();
            int fromDevice = ToolUtils.findCurrencyIndex(/* activity= */ this, localCode);
            if (fromDevice >= 0) {
                return fromDevice;
            }
        } catch (Exception ignored) {
            // Fall through to the defaults below.
        }
        int inr = ToolUtils.findCurrencyIndex(/* activity= */ this, "INR");
        if (inr >= 0) {
            return inr;
        }
        int usd = ToolUtils.findCurrencyIndex(/* activity= */ this, "USD");
        return usd >= 0 ? usd : 0;
    }
}
