/*
 * Builds a rate alert from a currency pair and a typed target, then stores it. onCreate loads the
 * saved exchange rates once and resolves the pair from the from_code and to_code extras, falling
 * back to USD and EUR and then to index 0. onValueSelected changes either side and redraws through
 * showPair. createAlert reads the same rates to choose the alert's direction, appends the alert to
 * the stored list, saves it, calls DataRefresher.refresh and closes the screen. pendingTargetValue
 * must be set before permissionLauncher is launched, because the launcher's callback passes that
 * field to createAlert.
 */
package com.torlarex.unitconverter.alerts;

import android.Manifest;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

import com.google.android.material.appbar.MaterialToolbar;
import com.torlarex.unitconverter.R;

import java.util.ArrayList;
import java.util.UUID;

import unnamed.AlertClickListener;
import unnamed.AppUtils3;
import unnamed.CalcConstants;
import unnamed.ContextHost;
import unnamed.CurrencyRatesUtil;
import unnamed.DataRefresher;
import unnamed.ExchangeRates;
import unnamed.RateAlert;
import unnamed.RateAlertStore;
import unnamed.ToolUtils;
import unnamed.ValueListener2;

/**
 * Creates a rate alert: a currency pair and a target rate. The alert fires when the rate rises to
 * a target above today's rate, or falls to one below it.
 */
public class CreateAlertActivity extends ContextHost implements ValueListener2 {

    public int fromCurrency;
    public int toCurrency;
    public EditText valueInput;
    public TextView fromText;
    public TextView toText;
    public TextView currentRateText;
    public ImageView fromFlag;
    public ImageView toFlag;
    public ExchangeRates rates;
    /** The target typed before the notification permission was asked for. */
    public double pendingTargetValue;
    /** Asks for the notification permission; the alert is created whatever the answer. */
    public final ActivityResultLauncher<String> permissionLauncher =
            registerForActivityResult(new ActivityResultContracts.RequestPermission(), granted -> createAlert(pendingTargetValue));

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_alert);
        CalcConstants.applyInsets(this, findViewById(R.id.create_alert_root));

        // Loaded only once, here. showPair and createAlert both read this object, so the rate
        // shown and the rate that decides the direction come from the same load.
        rates = CurrencyRatesUtil.loadRates(this);
        // A missing or unknown from_code falls back to USD, and to_code below falls back to EUR;
        // see indexOf.
        fromCurrency = indexOf(getIntent().getStringExtra("from_code"), "USD");
        toCurrency = indexOf(getIntent().getStringExtra("to_code"), "EUR");

        MaterialToolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setNavigationOnClickListener(new AlertClickListener(this, 0));
        fromFlag = findViewById(R.id.iv_from_flag);
        toFlag = findViewById(R.id.iv_to_flag);
        fromText = findViewById(R.id.tv_from);
        toText = findViewById(R.id.tv_to);
        currentRateText = findViewById(R.id.tv_current);
        valueInput = findViewById(R.id.et_target);
        findViewById(R.id.selector_from).setOnClickListener(new AlertClickListener(this, 1));
        findViewById(R.id.selector_to).setOnClickListener(new AlertClickListener(this, 2));
        findViewById(R.id.btn_create).setOnClickListener(new AlertClickListener(this, 3));
        showPair();
    }

    private int indexOf(String code, String fallback) {
        int index = ToolUtils.findCurrencyIndex(this, code);
        // The given code is looked up first and the fallback second. A negative result means not
        // found, and Math.max turns a missing fallback into 0, so the index is never negative.
        // E.g. code unknown (negative) and the fallback found at 3 gives 3; both unknown gives 0.
        return index >= 0 ? index : Math.max(0, ToolUtils.findCurrencyIndex(this, fallback));
    }

    @Override
    public void onValueSelected(int index, boolean isFrom) {
        if (isFrom) {
            fromCurrency = index;
        } else {
            toCurrency = index;
        }
        showPair();
    }

    public final void showPair() {
        String fromCode = ToolUtils.getCurrencyCode(this, fromCurrency);
        String toCode = ToolUtils.getCurrencyCode(this, toCurrency);
        fromFlag.setImageResource(ToolUtils.getCurrencyFlagResource(this, fromCurrency));
        toFlag.setImageResource(ToolUtils.getCurrencyFlagResource(this, toCurrency));
        fromText.setText(ToolUtils.getCurrencyName(this, fromCurrency) + "  ·  " + fromCode);
        toText.setText(ToolUtils.getCurrencyName(this, toCurrency) + "  ·  " + toCode);
        // The shown rate is the conversion of exactly 1 from-unit, so the line reads "1 <from> =
        // <rate> <to>".
        currentRateText.setText("1 " + fromCode + " = " + AppUtils3.formatDecimal(this, rates.convert(fromCode, toCode, 1.0)) + " " + toCode);
    }

    /** Saves the alert for the pair at targetValue, switches the checks on and closes. */
    public final void createAlert(double targetValue) {
        RateAlert alert = new RateAlert();
        alert.key = UUID.randomUUID().toString();
        alert.fromCode = ToolUtils.getCurrencyCode(this, fromCurrency);
        alert.toCode = ToolUtils.getCurrencyCode(this, toCurrency);
        alert.targetRate = targetValue;
        // The direction is fixed at creation against the rate of 1 from-unit. A target equal to or
        // above it makes an above alert; a lower one makes a below alert. E.g. with a rate of
        // 0.92, a target of 0.95 or 0.92 gives above = true, and 0.90 gives false.
        alert.above = targetValue >= rates.convert(alert.fromCode, alert.toCode, 1.0);
        // The whole list is loaded, the alert is appended and the list is saved back. The random
        // UUID key keeps two alerts with the same pair and target apart.
        ArrayList<RateAlert> alerts = RateAlertStore.load(this);
        alerts.add(alert);
        RateAlertStore.save(this, alerts);
        DataRefresher.refresh(this);
        Toast.makeText(this, R.string.alert_created, Toast.LENGTH_SHORT).show();
        finish();
    }
}
