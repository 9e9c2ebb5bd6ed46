/*
 * Form for defining a favourite conversion: the user picks a category, a from and to unit or
 * currency, and a value, and a preview line shows the result. onCreate builds the category list
 * from enabled unit groups that have at least two units. It appends one currency entry at
 * currencyCategoryIndex and loads the currency codes, labels and stored exchange rates. Category,
 * from and to picks go to SpinnerItemListener objects, and value edits go to a SearchTextWatcher,
 * each holding this activity. selectCategory resets both pickers and updatePreview recomputes the
 * line from fromIndex, toIndex and the value field. A banner ad is loaded with a premium flag
 * taken from the application or a cached preference.
 */
package com.torlarex.unitconverter.favourites;

import android.content.res.ColorStateList;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torlarex.unitconverter.R;
import com.torlarex.unitconverter.application.UnitConverterApplication;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.textfield.MaterialAutoCompleteTextView;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import java.text.DecimalFormat;
import java.util.ArrayList;

import unnamed.AppUtils;
import unnamed.CalcConstants;
import unnamed.AppUtils3;
import unnamed.ToolUtils;
import unnamed.ContextHost;
import unnamed.CurrencyRatesUtil;
import unnamed.FavouriteListener;
import unnamed.SpinnerItemListener;
import unnamed.ExchangeRates;
import unnamed.AdsUtil;
import unnamed.SearchTextWatcher;

public class FavouriteAddActivity extends ContextHost {

    public static final int DEFAULT_ID = 0;

    public TextInputLayout categoryLayout;
    public MaterialAutoCompleteTextView categoryInput;
    public MaterialAutoCompleteTextView fromInput;
    public MaterialAutoCompleteTextView toInput;
    public TextInputEditText valueInput;
    public TextView previewText;

    // Group ids of the categories offered in the picker
    public int[] categoryIds;
    /**
     * categoryIcons and categoryNames run parallel to categoryIds, so one index selects the id,
     * icon and name of a category.
     */
    public int[] categoryIcons;
    public int[] categoryColors;
    public String[] categoryNames;

    /**
     * Both arrays stay empty until a regular category is chosen, so in that state updatePreview's
     * bounds check blanks the preview.
     */
    public String[] unitNames = new String[0];
    public String[] unitSymbols = new String[0];
    /**
     * A position in categoryIds, not a group id.
     */
    public int selectedCategory = 0;

    /**
     * Positions in unitNames and unitSymbols, or in currencyCodes while in currency mode.
     */
    public int fromIndex = 0;
    public int toIndex = 1;

    public ExchangeRates currencyConverter;
    public String[] currencyCodes;
    public String[] currencyLabels;
    public boolean isCurrencyMode = false;
    // The currency entry is appended after all regular categories
    public int currencyCategoryIndex;
    public int currencyIcon;

    /**
     * Used only for currency results: grouping separators and exactly three decimals, so 1234.5
     * becomes "1,234.500", with the default locale's symbols.
     */
    public final DecimalFormat formatter = new DecimalFormat("#,##0.000");

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_favourite_add);
        CalcConstants.applyInsets(this, findViewById(R.id.fav_add_root));

        ((MaterialToolbar) findViewById(R.id.toolbar))
                .setNavigationOnClickListener(new FavouriteListener(this, 0));

        categoryLayout = findViewById(R.id.til_category);
        categoryInput = findViewById(R.id.act_category);
        fromInput = findViewById(R.id.act_from);
        toInput = findViewById(R.id.act_to);
        valueInput = findViewById(R.id.et_value);
        previewText = findViewById(R.id.tv_preview);

        // Eight tint colours, chosen by group id modulo the array length, so group 10 takes the
        // colour at index 2.
        categoryColors = new int[]{
                getColor(R.color.cat_1),
                getColor(R.color.cat_2),
                getColor(R.color.cat_3),
                getColor(R.color.cat_4),
                getColor(R.color.cat_5),
                getColor(R.color.cat_6),
                getColor(R.color.cat_7),
                getColor(R.color.cat_8),
        };

        currencyConverter = CurrencyRatesUtil.loadRates(this);

        String[] allNames = getResources().getStringArray(AppUtils.getCategoryNamesRes(0));
        int[] allIcons = AppUtils.getUnitIcons(0);

        // Taking the shorter length keeps both allNames[i] and allIcons[i] in range if the two
        // arrays differ in size.
        int maxItems = Math.min(allNames.length, allIcons.length);

        ArrayList<Integer> enabledGroupIds = new ArrayList<>();
        ArrayList<String> names = new ArrayList<>();
        ArrayList<Integer> icons = new ArrayList<>();

        // Only categories with at least two units can form a favourite
        for (int i = 0; i < maxItems; i++) {
            if (AppUtils.isUnitEnabled(i)) {
                String[] units = AppUtils.getUnitAliases(i);
                if (units.length >= 2) {
                    enabledGroupIds.add(i);
                    names.add(allNames[i]);
                    icons.add(allIcons[i]);
                }
            }
        }

        // The three lists were appended together in the loop above, so copying by the same index
        // keeps ids, icons and names aligned.
        categoryIds = new int[enabledGroupIds.size()];
        categoryIcons = new int[icons.size()];
        categoryNames = names.toArray(new String[0]);

        for (int i = 0; i < categoryIds.length; i++) {
            categoryIds[i] = enabledGroupIds.get(i);
            categoryIcons[i] = icons.get(i);
        }

        // Uses the icon at index 4 of allIcons, or 0 when there are fewer icons.
        currencyIcon = 4 < allIcons.length ? allIcons[4] : 0;

        // The currency entry sits one past the last regular category; with five regular categories
        // it is at index 5.
        currencyCategoryIndex = categoryNames.length;
        int currencyCount = ToolUtils.getCurrencyCount(
                this);
        currencyCodes = new String[currencyCount];
        currencyLabels = new String[currencyCount];
        for (int i = 0; i < currencyCount; i++) {
            currencyCodes[i] = ToolUtils.getCurrencyCode(this, i);
            // Each label reads "CODE - Name", while currencyCodes keeps the bare code at the same
            // index for rate lookups.
            currencyLabels[i] = ToolUtils.getCurrencyCode(this, i)
                    + " - " + ToolUtils.getCurrencyName(this, i);
        }

        String[] allCategories = new String[categoryNames.length + 1];
        System.arraycopy(categoryNames, 0, allCategories, 0, categoryNames.length);
        allCategories[currencyCategoryIndex] = getString(R.string.fav_currency_category);

        categoryInput.setSimpleItems(allCategories);

        categoryInput.setOnItemClickListener(new SpinnerItemListener(
                FavouriteAddActivity.this, 0));

        fromInput.setOnItemClickListener(new SpinnerItemListener(
                FavouriteAddActivity.this, 1));
        toInput.setOnItemClickListener(new SpinnerItemListener(
                FavouriteAddActivity.this, 2));

        valueInput.addTextChangedListener(new SearchTextWatcher(
                8, this));

        // If no category qualified, index 0 equals currencyCategoryIndex, so the screen opens in
        // currency mode.
        selectCategory(0);

        findViewById(R.id.btn_save).setOnClickListener(
                new FavouriteListener(this, 1));

        boolean premium;
        if (((UnitConverterApplication) getApplication()).isPremium()) {
            premium = true;
        } else {
            // Until the purchase is confirmed, the last cached premium flag decides.
            premium = getSharedPreferences("ucV3Prefs", 0).getBoolean("cached_premium", false);
        }
        AdsUtil.loadBanner(this,
                (ViewGroup) findViewById(R.id.ll_banner_ad),
                premium);
    }

    /**
     * An empty value, a lone "." or a lone "-" becomes "1", so the preview defaults to one unit.
     * Any other text is returned trimmed, even if it is not a number.
     */
    public final String getInputValue() {
        String value = valueInput.getText() == null ? "" :
                valueInput.getText().toString().trim();
        if (value.isEmpty() || value.equals(".") || value.equals("-"))
            return "1";
        return value;
    }

    public final void selectCategory(int index) {
        // The mode is decided before anything else, so an out-of-range index further down still
        // leaves isCurrencyMode false.
        isCurrencyMode = (index == currencyCategoryIndex);

        if (isCurrencyMode) {
            // A negative result from findCurrencyIndex falls back to the first currency.
            fromIndex = Math.max(0, ToolUtils.findCurrencyIndex(this, "USD"));
            toIndex = Math.max(0, ToolUtils.findCurrencyIndex(this, "EUR"));
            // Avoid picking the same currency on both sides
            if (toIndex == fromIndex && currencyCodes.length > 1) {
                // For example, if both sides resolved to 0, the to side moves to 1; otherwise it
                // moves to 0.
                toIndex = (fromIndex == 0) ? 1 : 0;
            }

            // Passing false to setText keeps the dropdown from filtering on text set by code.
            categoryInput.setText(getString(R.string.fav_currency_category), false);

            fromInput.setSimpleItems(currencyLabels);
            fromInput.setText(currencyLabels[fromIndex], false);
            toInput.setSimpleItems(currencyLabels);
            toInput.setText(currencyLabels[toIndex], false);

            categoryLayout.setStartIconDrawable(currencyIcon);
            categoryLayout.setStartIconTintList(ColorStateList.valueOf(
                    categoryColors[Math.floorMod(4, categoryColors.length)]));

            updatePreview();
            return;
        }

        // Out-of-range indices return here, leaving the previous units and pickers in place.
        if (index < 0 || index >= categoryIds.length) return;

        selectedCategory = index;
        int groupId = categoryIds[index];

        unitNames = AppUtils.getUnitAliases(groupId);
        unitSymbols = AppUtils.getUnitSymbols(groupId);

        fromIndex = 0;
        // The second unit is the default target, falling back to the first when the group has only
        // one unit.
        toIndex = unitNames.length > 1 ? 1 : 0;

        categoryInput.setText(categoryNames[selectedCategory], false);

        fromInput.setSimpleItems(unitNames);
        fromInput.setText(unitNames[fromIndex], false);
        toInput.setSimpleItems(unitNames);
        toInput.setText(unitNames[toIndex], false);

        categoryLayout.setStartIconDrawable(categoryIcons[selectedCategory]);
        categoryLayout.setStartIconTintList(ColorStateList.valueOf(
                categoryColors[Math.floorMod(groupId, categoryColors.length)]));

        updatePreview();
    }

    public final void updatePreview() {
        if (isCurrencyMode) {
            // Also blanks the preview when there are no currencies at all, since every index is
            // then out of range.
            if (fromIndex >= currencyCodes.length || toIndex >= currencyCodes.length) {
                previewText.setText("");
                return;
            }
            String fromCode = currencyCodes[fromIndex];
            String toCode = currencyCodes[toIndex];

            // Without rates for both currencies only the pair is shown
            if (currencyConverter == null || !currencyConverter.hasRate(fromCode)
                    || !currencyConverter.hasRate(toCode)) {
                // Shows only the pair, for example "1 USD  →  EUR", with the input value but no
                // result.
                previewText.setText(getInputValue() + " " + fromCode + "  \u2192  " + toCode);
                return;
            }

            String inputStr = getInputValue();
            double value;
            try {
                value = Double.parseDouble(inputStr);
            } catch (NumberFormatException e) {
                // A value that cannot be parsed is converted as 1, while the preview still prints
                // the raw input text.
                value = 1.0;
            }
            double conversionResult = currencyConverter.convert(fromCode, toCode, value);
            previewText.setText(getInputValue() + " " + fromCode + " = "
                    + formatter.format(conversionResult) + " " + toCode);
            return;
        }

        // Guards the symbol lookups below and covers the case where no regular category has been
        // loaded yet.
        if (fromIndex >= unitSymbols.length || toIndex >= unitSymbols.length) {
            previewText.setText("");
            return;
        }

        int groupId = categoryIds[selectedCategory];
        String inputStr = getInputValue();
        double value;
        try {
            value = Double.parseDouble(inputStr);
        } catch (NumberFormatException e) {
            value = 1;
        }

        // convertUnit receives the group id and the two unit positions within that group, not
        // positions in the category picker.
        double conversionResult = AppUtils.convertUnit(
                groupId, fromIndex, toIndex, value);

        previewText.setText(getInputValue() + " " + unitSymbols[fromIndex]
                + " = " + AppUtils3.formatDecimal(this,
                conversionResult) + " " + unitSymbols[toIndex]);
    }

}
