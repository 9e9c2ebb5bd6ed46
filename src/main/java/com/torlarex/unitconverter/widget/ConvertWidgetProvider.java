package com.torlarex.unitconverter.widget;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.widget.RemoteViews;

import com.torlarex.unitconverter.R;
import com.torlarex.unitconverter.converter.LegacyConverterActivity;

import java.util.ArrayList;

import unnamed.AppUtils;
import unnamed.AppUtils3;
import unnamed.PreferenceUtils;
import unnamed.UnitTable;

/**
 * Renders the Convert widget. The (category, from, to) state is read
 * from SharedPreferences keyed by appWidgetId. Cycling taps broadcast
 * back to this provider, which updates the prefs and re-renders in place.
 */
public class ConvertWidgetProvider extends AppWidgetProvider
{
    /**
     * Every action shares the "uc.widget." prefix that onReceive checks first. A new action
     * without this prefix is ignored.
     */
    private static final String ACTION_CAT_PREV   = "uc.widget.CAT_PREV";
    private static final String ACTION_CAT_NEXT   = "uc.widget.CAT_NEXT";
    private static final String ACTION_FROM_PREV  = "uc.widget.FROM_PREV";
    private static final String ACTION_FROM_NEXT  = "uc.widget.FROM_NEXT";
    private static final String ACTION_TO_PREV    = "uc.widget.TO_PREV";
    private static final String ACTION_TO_NEXT    = "uc.widget.TO_NEXT";

    @Override
    public final void onUpdate(Context context, AppWidgetManager manager, int[] widgetIds)
    {
        // Each id is rendered on its own from its own prefs. An empty array does nothing.
        for (int id : widgetIds)
        {
            updateWidget(context, manager, id);
        }
    }

    @Override
    public final void onDeleted(Context context, int[] widgetIds)
    {
        // Drops all three per-widget keys, so a reused id starts again from the read defaults:
        // category 1, from 0, to 1.
        for (int id : widgetIds)
        {
            widgetPrefs(context)
                    .edit()
                    .remove("cat_" + id)
                    .remove("cfrom_" + id)
                    .remove("cto_" + id)
                    .apply();
        }
    }

    @Override
    public final void onReceive(Context context, Intent intent)
    {
        // super runs first so the standard widget broadcasts still reach onUpdate and onDeleted.
        // Those actions lack the prefix and stop at the check below.
        super.onReceive(context, intent);
        String action = intent.getAction();
        if (action == null || !action.startsWith("uc.widget.")) return;

        // 0 equals AppWidgetManager.INVALID_APPWIDGET_ID. A broadcast without the extra is dropped
        // rather than stored under "cat_0".
        int widgetId = intent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, 0);
        if (widgetId == 0) return;

        // Collect the enabled categories that have at least two units.
        int categoryCount = context
                .getResources()
                .getStringArray(AppUtils.getCategoryNamesRes(0))
                .length;
        java.util.List<Integer> enabledCats = new ArrayList<>();
        for (int c = 0; c < categoryCount; c++)
        {
            if (AppUtils.isUnitEnabled(c) && AppUtils.getUnitAliases(c).length >= 2)
            {
                enabledCats.add(c);
            }
        }
        // The array keeps ascending category order, which defines the PREV/NEXT walk order.
        int[] cats = new int[enabledCats.size()];
        for (int i = 0; i < cats.length; i++) cats[i] = enabledCats.get(i);

        int cat  = widgetPrefs(context).getInt("cat_"  + widgetId, 1);
        int from = widgetPrefs(context).getInt("cfrom_" + widgetId, 0);
        int to   = widgetPrefs(context).getInt("cto_"  + widgetId, 1);

        switch (action)
        {
            case ACTION_CAT_PREV:
            case ACTION_CAT_NEXT:
                // If the stored category is not in the list, the walk starts from position 0.
                // Example: cats = {0, 2, 5} and cat = 3, so NEXT lands on index 1, category 2.
                int walkIdx = 0;
                for (int i = 0; i < cats.length; i++)
                {
                    if (cats[i] == cat) { walkIdx = i; break; }
                }
                // wrapIndex makes the walk circular. With 3 entries, PREV from index 0 gives 2,
                // and NEXT from 2 gives 0.
                if (cats.length == 0) break;
                walkIdx = wrapIndex(walkIdx + (ACTION_CAT_NEXT.equals(action) ? 1 : -1), cats.length);
                cat = cats[walkIdx];
                // Reset from/to to the default pair for the new category.
                int[] defaults = UnitTable.findConversionPair(cat, PreferenceUtils.isMetricUnits());
                from = defaults[0];
                to   = defaults[1];
                break;

            case ACTION_FROM_NEXT:
                // Unit indexes wrap within the current category's alias count. from and to may end
                // up on the same unit.
                from = wrapIndex(from + 1, AppUtils.getUnitAliases(cat).length);
                break;
            case ACTION_FROM_PREV:
                from = wrapIndex(from - 1, AppUtils.getUnitAliases(cat).length);
                break;
            case ACTION_TO_NEXT:
                to = wrapIndex(to + 1, AppUtils.getUnitAliases(cat).length);
                break;
            case ACTION_TO_PREV:
                to = wrapIndex(to - 1, AppUtils.getUnitAliases(cat).length);
                break;

            default:
                // Unknown action: just re-render.
                updateWidget(context, AppWidgetManager.getInstance(context), widgetId);
                return;
        }

        // State is persisted before re-rendering because updateWidget reads it back from prefs
        // rather than taking it as arguments.
        widgetPrefs(context)
                .edit()
                .putInt("cat_"  + widgetId, cat)
                .putInt("cfrom_" + widgetId, from)
                .putInt("cto_"  + widgetId, to)
                .apply();
        updateWidget(context, AppWidgetManager.getInstance(context), widgetId);
    }

    /**
     * Renders the widget with the current (cat, from, to) state: builds
     * the RemoteViews, sets text and icons, attaches a PendingIntent to
     * each tap target and pushes the result to AppWidgetManager.
     */
    public static void updateWidget(Context context, AppWidgetManager appWidgetManager, int widgetId)
    {
        // updateAppWidget replaces the whole widget, so every render must set all texts and tap
        // targets again.
        RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.widget_convert);

        int cat  = widgetPrefs(context).getInt("cat_" + widgetId, 1);
        String[] unitHuman = AppUtils.getUnitAliases(cat);
        String[] unitRef   = AppUtils.getUnitSymbols(cat);

        // With fewer than two units, the bare layout is pushed and none of the tap targets below
        // are attached.
        if (unitHuman.length < 2)
        {
            // Nothing to convert: push the bare layout.
            appWidgetManager.updateAppWidget(widgetId, views);
            return;
        }

        int from = widgetPrefs(context).getInt("cfrom_" + widgetId, 0);
        // Stored indexes may be stale for this category. Out-of-range values fall back to 0
        // instead of throwing.
        if (from < 0 || from >= unitHuman.length) from = 0;

        int to = widgetPrefs(context).getInt("cto_" + widgetId, 1);
        if (to < 0 || to >= unitHuman.length) to = 0;

        // Category name; empty if the stored category is out of range.
        String[] catNames = context.getResources().getStringArray(AppUtils.getCategoryNamesRes(0));
        views.setTextViewText(R.id.tv_w_category, cat < catNames.length ? catNames[cat] : "");

        // From / To
        views.setTextViewText(R.id.tv_w_from, unitHuman[from]);
        views.setTextViewText(R.id.tv_w_to,   unitHuman[to]);

        // Category icon, tinted with the primary colour via setColorFilter.
        int[] icons = AppUtils.getUnitIcons(0);
        if (cat < icons.length)
        {
            views.setImageViewResource(R.id.iv_w_icon, icons[cat]);
            views.setInt(R.id.iv_w_icon,
                "setColorFilter",
                context.getColor(R.color.token_primary));
        }

        // Result text: the From unit's factor converted to the To unit.
        double rawFactor = AppUtils.scaleValue(cat, from);
        double rawResult = AppUtils.convertUnit(cat, from, to, rawFactor);
        String reftxt = "";
        String fReftxt = "";
        // Each symbol lookup is bounds-checked separately. A missing symbol leaves an empty string
        // in the result text.
        if(unitRef!=null){
            if(from<unitRef.length) reftxt = unitRef[from];
            if(to<unitRef.length) fReftxt = unitRef[to];
        }
        String result;
        // A factor of exactly 1.0 uses the short string. Any other factor uses the hint string,
        // which also shows the factor.
        if (rawFactor == 1.0)
        {
            result = context.getString(
                R.string.widget_convert_result,
                reftxt,
                AppUtils3.formatDecimal(context, rawResult),
                fReftxt);
        }
        else
        {
            // Show the factor as well, using the converter's hint string.
            result = context.getString(
                R.string.converter_hint_ref,
                AppUtils3.formatDecimal(context, rawFactor),
                reftxt,
                AppUtils3.formatDecimal(context, rawResult),
                fReftxt);
        }
        views.setTextViewText(R.id.tv_w_result, result);

        // PendingIntents for cycling taps.
        views.setOnClickPendingIntent(R.id.iv_cat_prev,  createActionIntent(widgetId, context, ACTION_CAT_PREV));
        views.setOnClickPendingIntent(R.id.iv_cat_next,  createActionIntent(widgetId, context, ACTION_CAT_NEXT));
        views.setOnClickPendingIntent(R.id.iv_from_prev, createActionIntent(widgetId, context, ACTION_FROM_PREV));
        views.setOnClickPendingIntent(R.id.iv_from_next, createActionIntent(widgetId, context, ACTION_FROM_NEXT));
        views.setOnClickPendingIntent(R.id.iv_to_prev,   createActionIntent(widgetId, context, ACTION_TO_PREV));
        views.setOnClickPendingIntent(R.id.iv_to_next,   createActionIntent(widgetId, context, ACTION_TO_NEXT));

        // Result tap opens the converter on this category and pair.
        String catName = cat < catNames.length
            ? catNames[cat]
            : "";
        // The per-widget data URI keeps widgets apart. FLAG_UPDATE_CURRENT refreshes the extras to
        // the current pair on each render.
        views.setOnClickPendingIntent(R.id.tv_w_result,
            PendingIntent.getActivity(
                context,
                widgetId,
                new Intent(context, LegacyConverterActivity.class)
                    .setData(Uri.parse("ucwidget://open/" + widgetId))
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                        | Intent.FLAG_ACTIVITY_CLEAR_TOP)
                    .putExtra("category_pos", cat)
                    .putExtra("title", catName)
                    .putExtra("from_idx", from)
                    .putExtra("to_idx",   to),
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));

        appWidgetManager.updateAppWidget(widgetId, views);
    }

    /**
     * Builds a broadcast PendingIntent targeting this provider with the
     * given action and the widget id in extras. The data URI is unique
     * per widget id and per action so the intents don't compare equal.
     */
    public static PendingIntent createActionIntent(int widgetId, Context ctx, String action)
    {
        // Intent equality compares action and data but not extras. The URI therefore has to vary
        // by both widget id and action.
        return PendingIntent.getBroadcast(ctx,
            widgetId,
            new Intent(ctx, ConvertWidgetProvider.class)
                .setAction(action)
                .setData(Uri.parse("ucwidget://" + widgetId + "/" + action))
                .putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId),
            PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }

    /**
     * The widgets' own preferences file, which holds each widget's state: onReceive writes it,
     * updateWidget reads it and onDeleted cleans it.
     */
    public static SharedPreferences widgetPrefs(Context context)
    {
        return context.getApplicationContext().getSharedPreferences("dgWidgetV3Prefs", Context.MODE_PRIVATE);
    }

    /** Wraps idx into [0, len); returns 0 when len is not positive. */
    public static int wrapIndex(int idx, int len)
    {
        if (len <= 0) return 0;
        // Adding len before the second modulo maps Java's negative remainders into range. Example:
        // idx -1, len 5 gives (-1 + 5) % 5 = 4.
        return ((idx % len) + len) % len;
    }
}
