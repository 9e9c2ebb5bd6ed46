/*
 * Runs when a Currency widget is being added. It marks the result as canceled, reads the widget id
 * from the launch extras and closes at once when no valid id came with them. Otherwise it starts
 * with USD as From and EUR as To, wires the toolbar, both selectors and the Add button to one
 * listener class, and draws the current pair. Picks arrive through onValueSelected, which stores
 * the index in fromIndex or toIndex and redraws. refreshDisplay reads those fields and the four
 * views looked up in onCreate, so it must only run after onCreate has assigned them.
 */
package com.torlarex.unitconverter.widget;

import android.appwidget.AppWidgetManager;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.torlarex.unitconverter.R;
import com.torlarex.unitconverter.application.UnitConverterApplication;
import com.google.android.material.appbar.MaterialToolbar;

import unnamed.CalcConstants;
import unnamed.ContextHost;
import unnamed.CurrencyWidgetClickListener;
import unnamed.ToolUtils;
import unnamed.ValueListener2;

/**
 * Configuration screen displayed when adding a Currency widget.
 * Lets the user pick From and To currencies.
 */
public class CurrencyWidgetConfigActivity extends ContextHost implements ValueListener2
{
    /**
     * Positions in the currency list that ToolUtils resolves to a flag, name and code. They are
     * set from defaults in onCreate and from picks in onValueSelected.
     */
    public int fromIndex;
    public int toIndex;

    public ImageView fromFlagView;
    public ImageView toFlagView;
    public TextView fromTextView;
    public TextView toTextView;
    /**
     * Stays INVALID_APPWIDGET_ID until the launch extras supply a real id.
     */
    public int widgetId = AppWidgetManager.INVALID_APPWIDGET_ID;

    /** Receives the currency picked for the From or To side. */
    @Override
    public final void onValueSelected(int absoluteIndex, boolean isFrom)
    {
        // isFrom decides which side the picked index replaces. The other side keeps its value.
        if (isFrom) fromIndex = absoluteIndex;
        else toIndex = absoluteIndex;
        refreshDisplay();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // Default result is RESULT_CANCELED in case the user backs out
        setResult(RESULT_CANCELED);

        // Extract the widget ID from the launch intent
        Bundle extras = getIntent().getExtras();
        if (extras != null)
        {
            widgetId = extras.getInt(
                    AppWidgetManager.EXTRA_APPWIDGET_ID,
                    AppWidgetManager.INVALID_APPWIDGET_ID);
        }

        // Without a widget id there is nothing to configure. Finishing here returns the canceled
        // result set above.
        if (widgetId == AppWidgetManager.INVALID_APPWIDGET_ID)
        {
            finish();
            return;
        }

        setContentView(R.layout.activity_widget_config);
        CalcConstants.applyInsets(this, findViewById(R.id.widget_config_root));

        // Default: USD -> EUR
        fromIndex = ToolUtils.findCurrencyIndex(this, "USD");
        // A negative index means the code was not found, so the first currency is used instead.
        if (fromIndex < 0) fromIndex = 0;
        toIndex = ToolUtils.findCurrencyIndex(this, "EUR");
        if (toIndex < 0) toIndex = 0;

        // Toolbar
        MaterialToolbar toolbar = findViewById(R.id.toolbar);
        // The same listener class serves all four tap targets, told apart by the int: 0 toolbar
        // navigation, 1 From, 2 To, 3 Add.
        toolbar.setNavigationOnClickListener(new CurrencyWidgetClickListener(this,0));

        fromFlagView = findViewById(R.id.iv_from_flag);
        toFlagView = findViewById(R.id.iv_to_flag);
        fromTextView = findViewById(R.id.tv_from);
        toTextView = findViewById(R.id.tv_to);

        findViewById(R.id.selector_from).setOnClickListener(new CurrencyWidgetClickListener(this,1));
        findViewById(R.id.selector_to).setOnClickListener(new CurrencyWidgetClickListener(this,2));

        UnitConverterApplication app=(UnitConverterApplication)getApplication();
        boolean premium=app.isPremium();
        // The premium hint is shown only to users who are not premium.
        findViewById(R.id.tv_premium_hint).setVisibility(premium ? View.GONE : View.VISIBLE);

        // Add button
        findViewById(R.id.btn_add).setOnClickListener(new CurrencyWidgetClickListener(this,3));

        // This must come after the view lookups, because refreshDisplay dereferences those fields.
        refreshDisplay();
    }

    /**
     * Shows each side's flag and a "name · code" label, built from the current indices.
     */
    public final void refreshDisplay()
    {
        fromFlagView.setImageResource(ToolUtils.getCurrencyFlagResource(this, fromIndex));
        toFlagView.setImageResource(ToolUtils.getCurrencyFlagResource(this, toIndex));
        fromTextView.setText(ToolUtils.getCurrencyName(this, fromIndex) + "  \u00b7  " + ToolUtils.getCurrencyCode(this, fromIndex));
        toTextView.setText(ToolUtils.getCurrencyName(this, toIndex) + "  \u00b7  " + ToolUtils.getCurrencyCode(this, toIndex));
    }


}
