/*
 * Draws the Favourites widget. Unlocked means either a confirmed premium entitlement or, failing
 * that, the cached_premium preference. The header tap always opens the Favourites screen. When
 * unlocked, the list is bound to FavouritesWidgetService, with an empty-state text and a mutable
 * template whose row fill-ins open FavouriteOpenActivity. When locked, the list is hidden and the
 * empty text becomes an upsell linking to the subscribe screen. Each update ends by asking the
 * list to reload its data.
 */
package com.torlarex.unitconverter.widget;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.RemoteViews;

import com.torlarex.unitconverter.R;
import com.torlarex.unitconverter.application.UnitConverterApplication;
import com.torlarex.unitconverter.billing.SubscribeActivity;
import com.torlarex.unitconverter.favourites.FavouritesActivity;

import unnamed.PreferenceUtils;

/**
 * Home-screen list of saved Favourites: a header plus a
 * {@link FavouritesWidgetService}-backed list whose row taps fire
 * per-item fill-in intents into a mutable template that opens
 * {@link FavouriteOpenActivity}. A locked state links to the
 * subscribe screen instead.
 */
public class FavouritesWidgetProvider extends AppWidgetProvider
{
    /**
     * Offset added to every request code that pi builds.
     */
    public static final int REQUEST_CODE_BASE = 0;

    /** Builds a per-(widgetId, action) PendingIntent with a unique data URI. */
    public static PendingIntent pi(Context ctx, int widgetId, String action, Intent intent)
    {
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP)
                .setData(Uri.parse("ucfavwidget://" + widgetId + "/" + action));
        // The request code is widgetId times 16 plus the action's hash remainder by 16; for widget
        // 2 that is 32 plus the remainder. The data URI set above also differs per widget and
        // action.
        return PendingIntent.getActivity(ctx,
                REQUEST_CODE_BASE + (widgetId << 4) + (action.hashCode() % 16),
                intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }

    @Override
    public final void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds)
    {
        for (int widgetId : appWidgetIds)
        {
            updateFavouritesWidget(context, appWidgetManager, widgetId);
        }
    }

    public static void updateFavouritesWidget(Context context, AppWidgetManager appWidgetManager, int widgetId)
    {
        RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.widget_favourites);
        UnitConverterApplication app=(UnitConverterApplication)context.getApplicationContext();
        // A confirmed entitlement wins. When it is not confirmed, the cached flag decides.
        boolean unlocked=app.isPremiumConfirmed();
        if (!unlocked)
        {
            // Fall back to the cached flag until the entitlement is confirmed.
            unlocked = PreferenceUtils.getPreferences(context).getBoolean("cached_premium", false);
        }
        // Header tap: open the in-app Favourites screen.
        views.setOnClickPendingIntent(R.id.fav_header, pi(context,
                widgetId,
                "header",
                new Intent(context, FavouritesActivity.class)));

        if (unlocked)
        {
            views.setViewVisibility(R.id.lv_favs, View.VISIBLE);
            // The per-widget data URI keeps each widget's adapter intent distinct from the others.
            views.setRemoteAdapter(R.id.lv_favs,
                    new Intent(context, FavouritesWidgetService.class)
                            .setData(Uri.parse("ucfavwidget://list/" + widgetId)));
            // The empty view appears whenever the adapter has no rows, and tapping it opens the
            // Favourites screen.
            views.setEmptyView(R.id.lv_favs, R.id.tv_fav_empty);
            views.setTextViewText(R.id.tv_fav_empty, context.getString(R.string.widget_fav_empty));
            views.setOnClickPendingIntent(R.id.tv_fav_empty, pi(context,
                    widgetId,
                    "empty",
                    new Intent(context, FavouritesActivity.class)));

            // Mutable template lets fill-in intents merge their per-row extras.
            views.setPendingIntentTemplate(R.id.lv_favs,
                    PendingIntent.getActivity(context, widgetId, new Intent(context, FavouriteOpenActivity.class)
                            .setData(Uri.parse("ucfavwidget://open/" + widgetId)),
                            PendingIntent.FLAG_UPDATE_CURRENT
                                    | PendingIntent.FLAG_MUTABLE));
        }
        else
        {
            // In the locked state the empty-text view is reused as the upsell message.
            views.setViewVisibility(R.id.lv_favs, View.GONE);
            views.setViewVisibility(R.id.tv_fav_empty, View.VISIBLE);
            views.setTextViewText(R.id.tv_fav_empty, context.getString(R.string.widget_fav_upsell));
            views.setOnClickPendingIntent(R.id.tv_fav_empty, pi(context,
                    widgetId,
                    "up",
                    new Intent(context, SubscribeActivity.class)));
        }

        appWidgetManager.updateAppWidget(widgetId, views);
        // This makes the list's factory reload its rows on every update, not only when the adapter
        // is first bound.
        appWidgetManager.notifyAppWidgetViewDataChanged(widgetId, R.id.lv_favs);
    }

}
