package com.torlarex.unitconverter.currency;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.torlarex.unitconverter.R;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.chip.ChipGroup;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

import unnamed.AppUtils3;
import unnamed.CalcConstants;
import unnamed.ChartActivityListener;
import unnamed.ContextHost;
import unnamed.CurrencyPickerSheet;
import unnamed.CurrencyRatesUtil;
import unnamed.ActivityOrHistoryTask;
import unnamed.RateHistory;
import unnamed.RatePoint;
import unnamed.ToolUtils;
import unnamed.ValueListener2;

/**
 * Exchange-rate history chart.
 *
 * <p>Displays the stored {@code dgCurrencyHistoryV3} exchange-rate snapshots as a <b>line chart</b>,
 * with the rate expressed as {@code 1 FROM = X TO}. Two currency selectors and a 7D/30D/1Y period
 * selector drive the view.
 *
 * <p>A {@link ChartView} renders the line, the gradient fill and the auto-scaled y-axis. The cached
 * history is shown at once and refreshed in the background only when it is missing or older than
 * a day.
 */
public class ChartActivity extends ContextHost implements ValueListener2 {

    /**
     * fromIndex and toIndex are registry positions read through ToolUtils. periodDays only ever
     * holds 7, 30 or 365; refreshUi shows the 30-day label for any other value.
     */
    public int fromIndex;
    public int toIndex;
    public int periodDays = 30;

    public ImageView fromFlag;
    public ImageView toFlag;
    public TextView fromText;
    public TextView toText;
    public TextView currentRateText;
    public TextView changeText;
    public TextView emptyText;
    public ChartView chartView;

    public RateHistory history;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Returning here leaves the layout uninflated and every view field null, so no code that
        // touches the views may run on this path.
        if (isAccessBlocked()) {
            handleBlockedAccess();
            return;
        }
        setContentView(R.layout.activity_rate_chart);
        CalcConstants.applyInsets(/* context= */ this, /* view= */ findViewById(R.id.rate_chart_root));

        String fromCode = getIntent().getStringExtra("extra_from_code");
        fromIndex = findCurrencyIndex(fromCode, "USD");
        toIndex = findCurrencyIndex(getIntent().getStringExtra("extra_to_code"), "INR");
        // Equal currencies would chart a constant 1.0. The comment below gives the replacement
        // pair.
        if (toIndex == fromIndex) {
            // Same currency on both sides: compare against EUR when it is USD, else against USD.
            toIndex = findCurrencyIndex(null,
                    fromIndex == ToolUtils.findCurrencyIndex(this, "USD") ? "EUR" : "USD");
        }

        MaterialToolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setNavigationOnClickListener(v -> finish());

        fromFlag = findViewById(R.id.iv_from_flag);
        toFlag = findViewById(R.id.iv_to_flag);
        fromText = findViewById(R.id.tv_from);
        toText = findViewById(R.id.tv_to);
        currentRateText = findViewById(R.id.tv_current);
        changeText = findViewById(R.id.tv_change);
        emptyText = findViewById(R.id.tv_chart_empty);
        chartView = findViewById(R.id.chart);

        findViewById(R.id.selector_from).setOnClickListener(v -> CurrencyPickerSheet.newInstance(
                fromIndex, /* isFromCurrency= */ true).show(getSupportFragmentManager(), "currency_picker"));
        findViewById(R.id.selector_to).setOnClickListener(v -> CurrencyPickerSheet.newInstance(
                toIndex, /* isFromCurrency= */ false).show(getSupportFragmentManager(), "currency_picker"));
        // Swapping needs no reload, because buildSeries derives any pair from the same stored
        // snapshots.
        findViewById(R.id.btn_swap).setOnClickListener(v -> {
            int tmp = fromIndex;
            fromIndex = toIndex;
            toIndex = tmp;
            refreshUi();
        });

        // Period selector: 30 days is checked at start.
        ChipGroup periodGroup = findViewById(R.id.chip_period);
        // The initial check matches periodDays' starting value of 30, and it is set before the
        // listener is attached so it does not trigger a refresh. Keep the two in step.
        periodGroup.check(R.id.chip_30d);
        periodGroup.setOnCheckedStateChangeListener((group, checkedIds) -> {
            // If neither the 7D nor the 1Y chip is checked, including when nothing is checked, the
            // period is 30 days.
            periodDays = checkedIds.contains(R.id.chip_7d) ? 7
                    : checkedIds.contains(R.id.chip_1y) ? 365 : 30;
            refreshUi();
        });

        // history is still null at this point, so the empty text reads "gathering". loadHistory
        // may redraw at once with cached data.
        refreshUi();
        loadHistory();
    }

    @Override
    public final void onValueSelected(int selectedIndex, boolean isFromCurrency) {
        if (isFromCurrency) {
            fromIndex = selectedIndex;
        } else {
            toIndex = selectedIndex;
        }
        refreshUi();
    }

    /**
     * Shows the cached history first, then refreshes it in the background when it is missing or
     * older than a day.
     */
    private void loadHistory() {
        ChartActivityListener listener = new ChartActivityListener(this);
        Context appContext = getApplicationContext();
        String json = appContext.getApplicationContext()
                .getSharedPreferences("dgCurrencyHistoryV3Prefs", 0)
                .getString("history_json", null);
        RateHistory cached = null;
        // JSON that fails to parse is treated like no cache, and history stays null.
        if (json != null) {
            try {
                cached = RateHistory.fromJson(json);
            } catch (Exception ignored) {
            }
        }
        if (cached != null) {
            history = cached;
            refreshUi();
        }
        SharedPreferences prefs = appContext.getApplicationContext()
                .getSharedPreferences("dgCurrencyHistoryV3Prefs", 0);
        // A missing timestamp reads as 0, so the age is the whole epoch and always counts as
        // stale. 86400000 ms is 24 hours.
        long age = System.currentTimeMillis() - prefs.getLong("history_ts", 0L);
        if (cached == null || age >= 86400000L) {
            // The first argument passes whether a cached history was parsed and is already on
            // screen.
            CurrencyRatesUtil.executor.execute(new ActivityOrHistoryTask(cached != null, listener, prefs));
        }
    }

    @Override
    public final boolean requiresUnlock() {
        return true;
    }

    /** ISO currency code pinned by the intent, or the fallback, clamped to the registry size. */
    public final int findCurrencyIndex(String pinnedCode, String fallbackCode) {
        // A pinned index is used only when it falls in [0, count). The fallback is only checked
        // for >= 0; otherwise the first registry entry is used.
        int pinned = pinnedCode == null ? -1 : ToolUtils.findCurrencyIndex(
                /* activity= */ this, pinnedCode);
        if (pinned >= 0 && pinned < ToolUtils.getCurrencyCount(/* activity= */ this)) {
            return pinned;
        }
        int fallback = ToolUtils.findCurrencyIndex(/* activity= */ this, fallbackCode);
        return fallback >= 0 ? fallback : 0;
    }

    public final void refreshUi() {
        String fromCode = ToolUtils.getCurrencyCode(/* activity= */ this, fromIndex);
        String toCode = ToolUtils.getCurrencyCode(/* activity= */ this, toIndex);

        fromFlag.setImageResource(ToolUtils.getCurrencyFlagResource(/* activity= */ this, fromIndex));
        toFlag.setImageResource(ToolUtils.getCurrencyFlagResource(/* activity= */ this, toIndex));
        fromText.setText(ToolUtils.getCurrencyName(/* activity= */ this, fromIndex) + "  ·  " + fromCode);
        toText.setText(ToolUtils.getCurrencyName(/* activity= */ this, toIndex) + "  ·  " + toCode);

        List<RatePoint> points = history == null ? null
                : buildSeries(/* rates= */ history, fromCode, toCode, periodDays);

        // Fewer than two points cannot form a line. The empty message tells "no history loaded
        // yet" apart from "no data for this pair or period".
        if (points == null || points.size() < 2) {
            chartView.setData(null);
            emptyText.setVisibility(View.VISIBLE);
            emptyText.setText(history == null ? R.string.chart_gathering : R.string.chart_no_data);
            currentRateText.setText("1 " + fromCode + " = —");
            changeText.setText("");
            return;
        }

        emptyText.setVisibility(View.GONE);
        chartView.setData(points);

        double first = points.get(0).value;
        double last = points.get(points.size() - 1).value;
        currentRateText.setText("1 " + fromCode + " = "
                + AppUtils3.formatDecimal(/* context= */ this, last)
                + " " + toCode);

        // This is the change from the first point to the last. For example, 82.0 to 83.64 gives
        // 2.00%. A first value that is not positive yields 0%.
        double pctChange = first > 0.0 ? ((last - first) / first) * 100.0 : 0.0;
        // A zero change counts as a rise and shows a green ▲.
        boolean up = pctChange >= 0.0;
        String arrow = up ? "▲" : "▼";
        // Green for a rise, red for a fall.
        changeText.setTextColor(up ? 0xFF16A34A : 0xFFDC2626);
        int spanRes = periodDays == 7 ? R.string.chart_span_7d
                : periodDays == 365 ? R.string.chart_span_1y : R.string.chart_span_30d;
        changeText.setText(String.format(Locale.getDefault(), "%s %.2f%%  ·  %s",
                arrow, Math.abs(pctChange), getString(spanRes)));
    }

    /**
     * Builds the {@code 1 fromCode = X toCode} series over the last {@code days} of snapshots,
     * skipping any date missing a rate for either currency. Returns points in ascending date order.
     */
    private static List<RatePoint> buildSeries(RateHistory rates,
                                                String fromCode, String toCode, int days) {
        List<RatePoint> out = new ArrayList<>();
        // The latest date is taken from the last element, so dates must be stored oldest first.
        ArrayList<String> dates = (ArrayList<String>) rates.dates;
        if (dates.isEmpty()) {
            return out;
        }
        // Dates are "yyyy-MM-dd" (UTC) → the string compare against the latest date is lexical.
        String latest = dates.get(dates.size() - 1);
        String cutoff;
        SimpleDateFormat in = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        in.setTimeZone(TimeZone.getTimeZone("UTC"));
        try {
            // The product is kept in long: 365 days is 31,536,000,000 ms, which is past the int
            // range. The cutoff day itself is kept, so a 7-day period can hold up to 8 snapshots.
            long cutoffMs = in.parse(latest).getTime() - ((long) days) * 86_400_000L;
            cutoff = in.format(new Date(cutoffMs));
        } catch (Exception ignored) {
            // "0000-00-00" sorts before any real "yyyy-MM-dd" string, so an unparseable latest
            // date keeps the whole history.
            cutoff = "0000-00-00";
        }

        for (String date : dates) {
            if (date.compareTo(cutoff) < 0) {
                continue;
            }
            Map<String, Double> snapshot =
                    (Map<String, Double>) ((HashMap<?, ?>) rates.snapshots).get(date);
            if (snapshot == null) {
                continue;
            }
            Double from = snapshot.get(fromCode);
            Double to = snapshot.get(toCode);
            // A missing or non-positive base rate would break the division, so that date is
            // skipped. With USD at 1.0 and INR at 83.0, the point is 1 USD = 83.0 INR.
            if (from == null || to == null || !(from > 0.0)) {
                continue;
            }
            out.add(new RatePoint(date, to / from));
        }
        return out;
    }
}
