/*
 * Drives a home-screen app widget that shows one conversion: 1 of a "from" unit expressed in a
 * "to" unit, within a chosen category. Arrow taps step the category and each unit. Taps arrive as
 * broadcasts made by createActionIntent. onReceive reloads the selection from the
 * "unitWidgetPrefFile" preferences, applies the step, draws it and saves it with saveSelection,
 * then calls onUpdate to rebuild every placed widget from those preferences. The selection lives
 * in three static position fields that showConversion may cap through clampUnitSelection, so
 * drawing must come before saving. A tap on the widget body opens the converter screen with the
 * saved selection.
 */
package com.torlarex.unitconverter.widgets;

import unnamed.ListCallback;
import unnamed.TemperatureConverter;
import unnamed.UnitCategory;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.widget.RemoteViews;

import com.torlarex.unitconverter.R;

import unnamed.CalculatorUtils;

import java.text.DecimalFormat;
import java.text.NumberFormat;

import androidx.core.content.ContextCompat;

/**
 * An AppWidgetProvider is a broadcast receiver, so the instance fields below last only for the
 * broadcast being handled. The three static positions persist for the process and are shared by
 * every instance. Both kinds are refilled from preferences at the start of onUpdate and onReceive.
 */
public class UnitsWidgetProviders extends AppWidgetProvider implements ListCallback {

    /**
     * Index of the shown category. The same number serves as the case number in showCategory and
     * showConversion, as the index into categoryColors and as the argument to UnitCategory.get.
     * The category buttons keep it within 0 to 71 and step over 4.
     */
    public static int categoryPosition;
    /**
     * Row index of the source unit in the category's codes, nameIds and factors. During a tap it
     * can briefly be -1 or one past the last unit. showConversion pulls it back to 0 or to the
     * last index before saveSelection stores it.
     */
    public static int fromPosition;
    /**
     * The initial 1 is replaced before any drawing, because onUpdate and onReceive load this field
     * from preferences, where the default is 0. A widget with nothing saved therefore first shows
     * category 0 converting unit 0 to unit 0.
     */
    public static int toPosition = 1;
    /**
     * Handle to the "unitWidgetPrefFile" file that holds the selection. It is set in onUpdate or
     * onReceive, and saveSelection needs it set first.
     */
    public SharedPreferences preferences;
    /**
     * Formats the converted amount with one integer digit, up to two optional fraction digits and
     * a signed exponent of at least two digits, rounding half-even. For example, 1000 shows as
     * 1E03, 0.0254 as 2.54E-02 and 0 as 0E00. It is built with the default locale's symbols, so in
     * a locale with a decimal comma 2.54E-02 shows as 2,54E-02.
     */
    public final DecimalFormat scientificFormat = new DecimalFormat("0.##E00");
    /**
     * Formats the fixed input amount with no fraction digits, so the 1 on the from line prints as
     * plain 1 with no exponent.
     */
    public final DecimalFormat plainFormat = new DecimalFormat("0");
    /**
     * Views being built for the current widget. showCategory and showConversion write into
     * whatever instance this field holds when they run, so it must be assigned before either is
     * called.
     */
    public RemoteViews remoteViews;

    /**
     * Runs for the system's update broadcast and again at the end of every onReceive. It reloads
     * the saved selection, then handles each widget id in turn: it builds a fresh view set, fills
     * in the category and the conversion, wires the seven tap targets and pushes the result. Every
     * placed widget therefore shows the same selection.
     */
    @Override
    public final void onUpdate(Context context, AppWidgetManager appWidgetManager,
                         int[] appWidgetIds) {
        try {

            final int N = appWidgetIds.length;
            // Kept in the field so that saveSelection, when onReceive runs it later in the same
            // broadcast, writes back to this same file.
            preferences = context.getSharedPreferences("unitWidgetPrefFile", Context.MODE_PRIVATE);

            SharedPreferences otherPreferences = context.getSharedPreferences("appDisplayPrefsFile", Context.MODE_PRIVATE);

            int convertScreenOption = otherPreferences.getInt("convert_screen_preference", 0);

            // The three loads use the same keys that saveSelection writes, so a tap stored by
            // onReceive is what the next redraw shows.
            categoryPosition = preferences.getInt("selected_unit_category_position", 0);
            fromPosition = preferences.getInt("selected_unit_from_position", 0);
            toPosition = preferences.getInt("selected_unit_to_position", 0);

            // Every widget gets identical content, because the selection is one shared set of
            // values and is not kept per widget id. An empty id array skips the loop, so no widget
            // is touched.
            for (int i = 0; i < N; i++) {
                int appWidgetId = appWidgetIds[i];
                // A new view set is made for each widget before showCategory and showConversion
                // write into this field. updateAppWidget replaces the widget's views with it, so
                // every text, image, color and tap target has to be set again here.
                remoteViews = new RemoteViews(context.getPackageName(), R.layout.widget_units);
                //Show the selected unit category
                showCategory(context, categoryPosition);
                // Show the saved units conversion
                showConversion(fromPosition, toPosition, context);
                Intent intent = new Intent(context, UnitsWidgetProviders.class);

                intent.setAction(AppWidgetManager.ACTION_APPWIDGET_UPDATE);
                intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, appWidgetIds);

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
                } else {
                    PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
                }

                //Link widget parent to app
                remoteViews.setOnClickPendingIntent(R.id.ll_widget_unit_parent, createActionIntent(context, "ACTION_CLICK_WIDGET_PARENT"));
                //Link category selection buttons
                remoteViews.setOnClickPendingIntent(R.id.iv_widget_unit_previous, createActionIntent(context, "ACTION_CLICK_CATEGORY_PREV"));
                // Each button's PendingIntent uses request code 0 but its own action string.
                // Intent matching compares actions, so the seven intents stay distinct and none
                // replaces another.
                remoteViews.setOnClickPendingIntent(R.id.iv_widget_unit_next, createActionIntent(context, "ACTION_CLICK_CATEGORY_NEXT"));
                //Link unit selection buttons
                remoteViews.setOnClickPendingIntent(R.id.iv_widget_from_unit_prev, createActionIntent(context, "ACTION_CLICK_UNIT_FROM_PREV"));
                remoteViews.setOnClickPendingIntent(R.id.iv_widget_from_unit_next, createActionIntent(context, "ACTION_CLICK_UNIT_FROM_NEXT"));

                remoteViews.setOnClickPendingIntent(R.id.iv_widget_to_unit_prev, createActionIntent(context, "ACTION_CLICK_UNIT_TO_PREV"));
                remoteViews.setOnClickPendingIntent(R.id.iv_widget_to_unit_next, createActionIntent(context, "ACTION_CLICK_UNIT_TO_NEXT"));

                // Pushes the complete view set for this id, replacing whatever the widget showed
                // before.
                appWidgetManager.updateAppWidget(appWidgetId, remoteViews);
            }

        } catch (Exception e) {
            // One try wraps the whole loop. An exception while building one widget therefore stops
            // the update of that widget and of every later id in the array, and it is only
            // printed.
            e.printStackTrace();
        }
    }

    /**
     * Builds the broadcast that a button sends back to this provider. Every call shares request
     * code 0 and differs only by action, which is enough for the system to keep one PendingIntent
     * per action. FLAG_UPDATE_CURRENT keeps an existing matching PendingIntent and updates its
     * extras.
     */
    public final PendingIntent createActionIntent(Context context, String action) {
        // getClass() makes the runtime class the explicit target, so the tap reaches onReceive of
        // this provider.
        Intent intent = new Intent(context, getClass());
        intent.setAction(action);
        // From Build.VERSION_CODES.S on, a PendingIntent must state whether it is mutable, so
        // FLAG_IMMUTABLE is added there. Older versions get only FLAG_UPDATE_CURRENT.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            return PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        } else {
            return PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        }
    }

    // Category index 4 is not used by the widget
    public final void showCategory(Context ctx, int categoryIndex) {
        try {
            // Each case sets three things for its category: the name string, the icon, and the
            // background color of the icon container. The color comes from categoryColors at the
            // same index as the case number. A value that matches no case sets nothing, so the
            // widget keeps the name, icon and color it had before.
            switch (categoryIndex) {

                case 0:
                    // getString resolves the name in the device's current language from the app
                    // resources at draw time.
                    remoteViews.setTextViewText(R.id.tv_widget_category_name, ctx.getResources().getString(R.string.temperature_text));
                    remoteViews.setImageViewResource(R.id.iv_widget_unit, R.drawable.ic_unit_temperature);
                    // RemoteViews cannot hand out the view itself, so setInt names the
                    // setBackgroundColor method for the widget host to call on the container.
                    // ContextCompat.getColor turns the color resource id into the ARGB int that
                    // this method receives.
                    remoteViews.setInt(R.id.rl_widget_unit_ic_container, "setBackgroundColor", ContextCompat.getColor(ctx, categoryColors[0]));
                    break;
                case 1:
                    remoteViews.setTextViewText(R.id.tv_widget_category_name, ctx.getResources().getString(R.string.weight_text));
                    remoteViews.setImageViewResource(R.id.iv_widget_unit, R.drawable.ic_unit_weight);
                    remoteViews.setInt(R.id.rl_widget_unit_ic_container, "setBackgroundColor", ContextCompat.getColor(ctx, categoryColors[1]));
                    break;
                case 2:
                    remoteViews.setTextViewText(R.id.tv_widget_category_name, ctx.getResources().getString(R.string.length_text));
                    remoteViews.setImageViewResource(R.id.iv_widget_unit, R.drawable.ic_unit_length);
                    remoteViews.setInt(R.id.rl_widget_unit_ic_container, "setBackgroundColor", ContextCompat.getColor(ctx, categoryColors[2]));
                    break;
                case 3:
                    remoteViews.setTextViewText(R.id.tv_widget_category_name, ctx.getResources().getString(R.string.speed_text));
                    remoteViews.setImageViewResource(R.id.iv_widget_unit, R.drawable.ic_unit_speed);
                    remoteViews.setInt(R.id.rl_widget_unit_ic_container, "setBackgroundColor", ContextCompat.getColor(ctx, categoryColors[3]));
                    break;
                case 5:
                    remoteViews.setTextViewText(R.id.tv_widget_category_name, ctx.getResources().getString(R.string.volume_text));
                    remoteViews.setImageViewResource(R.id.iv_widget_unit, R.drawable.ic_unit_volume);
                    remoteViews.setInt(R.id.rl_widget_unit_ic_container, "setBackgroundColor", ContextCompat.getColor(ctx, categoryColors[5]));
                    break;
                case 6:
                    remoteViews.setTextViewText(R.id.tv_widget_category_name, ctx.getResources().getString(R.string.time_text));
                    remoteViews.setImageViewResource(R.id.iv_widget_unit, R.drawable.ic_unit_time);
                    remoteViews.setInt(R.id.rl_widget_unit_ic_container, "setBackgroundColor", ContextCompat.getColor(ctx, categoryColors[6]));
                    break;
                case 7:
                    remoteViews.setTextViewText(R.id.tv_widget_category_name, ctx.getResources().getString(R.string.area_text));
                    remoteViews.setImageViewResource(R.id.iv_widget_unit, R.drawable.ic_unit_area);
                    remoteViews.setInt(R.id.rl_widget_unit_ic_container, "setBackgroundColor", ContextCompat.getColor(ctx, categoryColors[7]));
                    break;
                case 8:
                    remoteViews.setTextViewText(R.id.tv_widget_category_name, ctx.getResources().getString(R.string.fuel_text));
                    remoteViews.setImageViewResource(R.id.iv_widget_unit, R.drawable.ic_unit_fuel);
                    remoteViews.setInt(R.id.rl_widget_unit_ic_container, "setBackgroundColor", ContextCompat.getColor(ctx, categoryColors[8]));
                    break;
                case 9:
                    remoteViews.setTextViewText(R.id.tv_widget_category_name, ctx.getResources().getString(R.string.pressure_text));
                    remoteViews.setImageViewResource(R.id.iv_widget_unit, R.drawable.ic_unit_pressure);
                    remoteViews.setInt(R.id.rl_widget_unit_ic_container, "setBackgroundColor", ContextCompat.getColor(ctx, categoryColors[9]));
                    break;
                case 10:
                    remoteViews.setTextViewText(R.id.tv_widget_category_name, ctx.getResources().getString(R.string.energy_text));
                    remoteViews.setImageViewResource(R.id.iv_widget_unit, R.drawable.ic_unit_energy);
                    remoteViews.setInt(R.id.rl_widget_unit_ic_container, "setBackgroundColor", ContextCompat.getColor(ctx, categoryColors[10]));
                    break;
                case 11:
                    remoteViews.setTextViewText(R.id.tv_widget_category_name, ctx.getResources().getString(R.string.storage_text));
                    remoteViews.setImageViewResource(R.id.iv_widget_unit, R.drawable.ic_unit_storage);
                    remoteViews.setInt(R.id.rl_widget_unit_ic_container, "setBackgroundColor", ContextCompat.getColor(ctx, categoryColors[11]));
                    break;
                case 12:
                    remoteViews.setTextViewText(R.id.tv_widget_category_name, ctx.getResources().getString(R.string.luminance_text));
                    remoteViews.setImageViewResource(R.id.iv_widget_unit, R.drawable.ic_unit_luminance);
                    remoteViews.setInt(R.id.rl_widget_unit_ic_container, "setBackgroundColor", ContextCompat.getColor(ctx, categoryColors[12]));
                    break;
                case 13:
                    remoteViews.setTextViewText(R.id.tv_widget_category_name, ctx.getResources().getString(R.string.current_text));
                    remoteViews.setImageViewResource(R.id.iv_widget_unit, R.drawable.ic_unit_current);
                    remoteViews.setInt(R.id.rl_widget_unit_ic_container, "setBackgroundColor", ContextCompat.getColor(ctx, categoryColors[13]));
                    break;
                case 14:
                    remoteViews.setTextViewText(R.id.tv_widget_category_name, ctx.getResources().getString(R.string.force_text));
                    remoteViews.setImageViewResource(R.id.iv_widget_unit, R.drawable.ic_unit_force);
                    remoteViews.setInt(R.id.rl_widget_unit_ic_container, "setBackgroundColor", ContextCompat.getColor(ctx, categoryColors[14]));
                    break;
                case 15:
                    remoteViews.setTextViewText(R.id.tv_widget_category_name, ctx.getResources().getString(R.string.sound_text));
                    remoteViews.setImageViewResource(R.id.iv_widget_unit, R.drawable.ic_unit_sound);
                    remoteViews.setInt(R.id.rl_widget_unit_ic_container, "setBackgroundColor", ContextCompat.getColor(ctx, categoryColors[15]));
                    break;
                case 16:
                    remoteViews.setTextViewText(R.id.tv_widget_category_name, ctx.getResources().getString(R.string.frequency_text));
                    remoteViews.setImageViewResource(R.id.iv_widget_unit, R.drawable.ic_unit_frequency);
                    remoteViews.setInt(R.id.rl_widget_unit_ic_container, "setBackgroundColor", ContextCompat.getColor(ctx, categoryColors[16]));
                    break;
                case 17:
                    remoteViews.setTextViewText(R.id.tv_widget_category_name, ctx.getResources().getString(R.string.image_text));
                    remoteViews.setImageViewResource(R.id.iv_widget_unit, R.drawable.ic_unit_image);
                    remoteViews.setInt(R.id.rl_widget_unit_ic_container, "setBackgroundColor", ContextCompat.getColor(ctx, categoryColors[17]));
                    break;
                case 18:
                    remoteViews.setTextViewText(R.id.tv_widget_category_name, ctx.getResources().getString(R.string.cooking_text));
                    remoteViews.setImageViewResource(R.id.iv_widget_unit, R.drawable.ic_unit_cooking);
                    remoteViews.setInt(R.id.rl_widget_unit_ic_container, "setBackgroundColor", ContextCompat.getColor(ctx, categoryColors[18]));
                    break;
                case 19:
                    remoteViews.setTextViewText(R.id.tv_widget_category_name, ctx.getResources().getString(R.string.radiation_text));
                    remoteViews.setImageViewResource(R.id.iv_widget_unit, R.drawable.ic_unit_radiation);
                    remoteViews.setInt(R.id.rl_widget_unit_ic_container, "setBackgroundColor", ContextCompat.getColor(ctx, categoryColors[19]));
                    break;
                case 20:
                    remoteViews.setTextViewText(R.id.tv_widget_category_name, ctx.getResources().getString(R.string.resistance_text));
                    remoteViews.setImageViewResource(R.id.iv_widget_unit, R.drawable.ic_unit_resistance);
                    remoteViews.setInt(R.id.rl_widget_unit_ic_container, "setBackgroundColor", ContextCompat.getColor(ctx, categoryColors[20]));
                    break;
                case 21:
                    remoteViews.setTextViewText(R.id.tv_widget_category_name, ctx.getResources().getString(R.string.power_text));
                    remoteViews.setImageViewResource(R.id.iv_widget_unit, R.drawable.ic_unit_power);
                    remoteViews.setInt(R.id.rl_widget_unit_ic_container, "setBackgroundColor", ContextCompat.getColor(ctx, categoryColors[21]));
                    break;
                case 22:
                    remoteViews.setTextViewText(R.id.tv_widget_category_name, ctx.getResources().getString(R.string.flow_text));
                    remoteViews.setImageViewResource(R.id.iv_widget_unit, R.drawable.ic_unit_flow_rate);
                    remoteViews.setInt(R.id.rl_widget_unit_ic_container, "setBackgroundColor", ContextCompat.getColor(ctx, categoryColors[22]));
                    break;
                case 23:
                    remoteViews.setTextViewText(R.id.tv_widget_category_name, ctx.getResources().getString(R.string.concentration_text));
                    remoteViews.setImageViewResource(R.id.iv_widget_unit, R.drawable.ic_unit_concentration);
                    remoteViews.setInt(R.id.rl_widget_unit_ic_container, "setBackgroundColor", ContextCompat.getColor(ctx, categoryColors[23]));
                    break;
                case 24:
                    remoteViews.setTextViewText(R.id.tv_widget_category_name, ctx.getResources().getString(R.string.angle_text));
                    remoteViews.setImageViewResource(R.id.iv_widget_unit, R.drawable.ic_unit_angle);
                    remoteViews.setInt(R.id.rl_widget_unit_ic_container, "setBackgroundColor", ContextCompat.getColor(ctx, categoryColors[24]));
                    break;
                case 25:
                    remoteViews.setTextViewText(R.id.tv_widget_category_name, ctx.getResources().getString(R.string.magnet_text));
                    remoteViews.setImageViewResource(R.id.iv_widget_unit, R.drawable.ic_unit_magnet);
                    remoteViews.setInt(R.id.rl_widget_unit_ic_container, "setBackgroundColor", ContextCompat.getColor(ctx, categoryColors[25]));
                    break;
                case 26:
                    remoteViews.setTextViewText(R.id.tv_widget_category_name, ctx.getResources().getString(R.string.viscosity_text));
                    remoteViews.setImageViewResource(R.id.iv_widget_unit, R.drawable.ic_unit_viscosity);
                    remoteViews.setInt(R.id.rl_widget_unit_ic_container, "setBackgroundColor", ContextCompat.getColor(ctx, categoryColors[26]));
                    break;
                case 27:
                    remoteViews.setTextViewText(R.id.tv_widget_category_name, ctx.getResources().getString(R.string.torque_text));
                    remoteViews.setImageViewResource(R.id.iv_widget_unit, R.drawable.ic_unit_torque);
                    remoteViews.setInt(R.id.rl_widget_unit_ic_container, "setBackgroundColor", ContextCompat.getColor(ctx, categoryColors[27]));
                    break;
                case 28:
                    remoteViews.setTextViewText(R.id.tv_widget_category_name, ctx.getResources().getString(R.string.density_text));
                    remoteViews.setImageViewResource(R.id.iv_widget_unit, R.drawable.ic_unit_density);
                    remoteViews.setInt(R.id.rl_widget_unit_ic_container, "setBackgroundColor", ContextCompat.getColor(ctx, categoryColors[28]));
                    break;
                case 29:
                    remoteViews.setTextViewText(R.id.tv_widget_category_name, ctx.getResources().getString(R.string.fuel_efficiency_text));
                    // Fuel efficiency, case 29, shows the same icon as fuel, case 8, so only the
                    // name string tells them apart on the widget.
                    remoteViews.setImageViewResource(R.id.iv_widget_unit, R.drawable.ic_unit_fuel);
                    remoteViews.setInt(R.id.rl_widget_unit_ic_container, "setBackgroundColor", ContextCompat.getColor(ctx, categoryColors[29]));
                    break;
                case 30:
                    remoteViews.setTextViewText(R.id.tv_widget_category_name, ctx.getResources().getString(R.string.conductance_text));
                    remoteViews.setImageViewResource(R.id.iv_widget_unit, R.drawable.ic_unit_conductance);
                    remoteViews.setInt(R.id.rl_widget_unit_ic_container, "setBackgroundColor", ContextCompat.getColor(ctx, categoryColors[30]));
                    break;
                case 31:
                    remoteViews.setTextViewText(R.id.tv_widget_category_name, ctx.getResources().getString(R.string.inductance_text));
                    remoteViews.setImageViewResource(R.id.iv_widget_unit, R.drawable.ic_unit_inductance);
                    remoteViews.setInt(R.id.rl_widget_unit_ic_container, "setBackgroundColor", ContextCompat.getColor(ctx, categoryColors[31]));
                    break;
                case 32:
                    remoteViews.setTextViewText(R.id.tv_widget_category_name, ctx.getResources().getString(R.string.capacitance_text));
                    remoteViews.setImageViewResource(R.id.iv_widget_unit, R.drawable.ic_unit_capacitance);
                    remoteViews.setInt(R.id.rl_widget_unit_ic_container, "setBackgroundColor", ContextCompat.getColor(ctx, categoryColors[32]));
                    break;
                case 33:
                    remoteViews.setTextViewText(R.id.tv_widget_category_name, ctx.getResources().getString(R.string.heat_density_text));
                    remoteViews.setImageViewResource(R.id.iv_widget_unit, R.drawable.ic_unit_heat_density);
                    remoteViews.setInt(R.id.rl_widget_unit_ic_container, "setBackgroundColor", ContextCompat.getColor(ctx, categoryColors[33]));
                    break;
                case 34:
                    remoteViews.setTextViewText(R.id.tv_widget_category_name, ctx.getResources().getString(R.string.surface_tension_text));
                    remoteViews.setImageViewResource(R.id.iv_widget_unit, R.drawable.ic_unit_surface_tension);
                    remoteViews.setInt(R.id.rl_widget_unit_ic_container, "setBackgroundColor", ContextCompat.getColor(ctx, categoryColors[34]));
                    break;
                case 35:
                    remoteViews.setTextViewText(R.id.tv_widget_category_name, ctx.getResources().getString(R.string.resolution_text));
                    remoteViews.setImageViewResource(R.id.iv_widget_unit, R.drawable.ic_unit_resolution);
                    remoteViews.setInt(R.id.rl_widget_unit_ic_container, "setBackgroundColor", ContextCompat.getColor(ctx, categoryColors[35]));
                    break;
                case 36:
                    remoteViews.setTextViewText(R.id.tv_widget_category_name, ctx.getResources().getString(R.string.permeability_text));
                    remoteViews.setImageViewResource(R.id.iv_widget_unit, R.drawable.ic_unit_permeability);
                    remoteViews.setInt(R.id.rl_widget_unit_ic_container, "setBackgroundColor", ContextCompat.getColor(ctx, categoryColors[36]));
                    break;
                case 37:
                    remoteViews.setTextViewText(R.id.tv_widget_category_name, ctx.getResources().getString(R.string.inertia_text));
                    remoteViews.setImageViewResource(R.id.iv_widget_unit, R.drawable.ic_unit_inertia);
                    remoteViews.setInt(R.id.rl_widget_unit_ic_container, "setBackgroundColor", ContextCompat.getColor(ctx, categoryColors[37]));
                    break;
                case 38:
                    remoteViews.setTextViewText(R.id.tv_widget_category_name, ctx.getResources().getString(R.string.charge_text));
                    remoteViews.setImageViewResource(R.id.iv_widget_unit, R.drawable.ic_unit_charge);
                    remoteViews.setInt(R.id.rl_widget_unit_ic_container, "setBackgroundColor", ContextCompat.getColor(ctx, categoryColors[38]));
                    break;
                case 39:
                    remoteViews.setTextViewText(R.id.tv_widget_category_name, ctx.getResources().getString(R.string.illumination_text));
                    remoteViews.setImageViewResource(R.id.iv_widget_unit, R.drawable.ic_unit_illumination);
                    remoteViews.setInt(R.id.rl_widget_unit_ic_container, "setBackgroundColor", ContextCompat.getColor(ctx, categoryColors[39]));
                    break;
                case 40:
                    remoteViews.setTextViewText(R.id.tv_widget_category_name, ctx.getResources().getString(R.string.heat_capacity_text));
                    remoteViews.setImageViewResource(R.id.iv_widget_unit, R.drawable.ic_unit_heat_capacity);
                    remoteViews.setInt(R.id.rl_widget_unit_ic_container, "setBackgroundColor", ContextCompat.getColor(ctx, categoryColors[40]));
                    break;
                case 41:
                    remoteViews.setTextViewText(R.id.tv_widget_category_name, ctx.getResources().getString(R.string.prefix_text));
                    remoteViews.setImageViewResource(R.id.iv_widget_unit, R.drawable.ic_unit_prefix);
                    remoteViews.setInt(R.id.rl_widget_unit_ic_container, "setBackgroundColor", ContextCompat.getColor(ctx, categoryColors[41]));
                    break;
                case 42:
                    remoteViews.setTextViewText(R.id.tv_widget_category_name, ctx.getResources().getString(R.string.solution_text));
                    remoteViews.setImageViewResource(R.id.iv_widget_unit, R.drawable.ic_unit_solution);
                    remoteViews.setInt(R.id.rl_widget_unit_ic_container, "setBackgroundColor", ContextCompat.getColor(ctx, categoryColors[42]));
                    break;
                case 43:
                    remoteViews.setTextViewText(R.id.tv_widget_category_name, ctx.getResources().getString(R.string.conductivity_text));
                    remoteViews.setImageViewResource(R.id.iv_widget_unit, R.drawable.ic_unit_conductivity);
                    remoteViews.setInt(R.id.rl_widget_unit_ic_container, "setBackgroundColor", ContextCompat.getColor(ctx, categoryColors[43]));
                    break;
                case 44:
                    remoteViews.setTextViewText(R.id.tv_widget_category_name, ctx.getResources().getString(R.string.current_density_text));
                    remoteViews.setImageViewResource(R.id.iv_widget_unit, R.drawable.ic_unit_current_density);
                    remoteViews.setInt(R.id.rl_widget_unit_ic_container, "setBackgroundColor", ContextCompat.getColor(ctx, categoryColors[44]));
                    break;
                case 45:
                    // Cases 45 to 50 take their names from strings whose ids end in _short rather
                    // than _text.
                    remoteViews.setTextViewText(R.id.tv_widget_category_name, ctx.getResources().getString(R.string.angle_velocity_short));
                    remoteViews.setImageViewResource(R.id.iv_widget_unit, R.drawable.ic_unit_angular_velocity);
                    remoteViews.setInt(R.id.rl_widget_unit_ic_container, "setBackgroundColor", ContextCompat.getColor(ctx, categoryColors[45]));
                    break;
                case 46:
                    remoteViews.setTextViewText(R.id.tv_widget_category_name, ctx.getResources().getString(R.string.angle_acceleration_short));
                    remoteViews.setImageViewResource(R.id.iv_widget_unit, R.drawable.ic_unit_angular_acceleration);
                    remoteViews.setInt(R.id.rl_widget_unit_ic_container, "setBackgroundColor", ContextCompat.getColor(ctx, categoryColors[46]));
                    break;
                case 47:
                    remoteViews.setTextViewText(R.id.tv_widget_category_name, ctx.getResources().getString(R.string.electric_potential_short));
                    remoteViews.setImageViewResource(R.id.iv_widget_unit, R.drawable.ic_unit_electric_potential);
                    remoteViews.setInt(R.id.rl_widget_unit_ic_container, "setBackgroundColor", ContextCompat.getColor(ctx, categoryColors[47]));
                    break;
                case 48:
                    remoteViews.setTextViewText(R.id.tv_widget_category_name, ctx.getResources().getString(R.string.radiation_activity_short));
                    remoteViews.setImageViewResource(R.id.iv_widget_unit, R.drawable.ic_unit_radiation_activity);
                    remoteViews.setInt(R.id.rl_widget_unit_ic_container, "setBackgroundColor", ContextCompat.getColor(ctx, categoryColors[48]));
                    break;
                case 49:
                    remoteViews.setTextViewText(R.id.tv_widget_category_name, ctx.getResources().getString(R.string.radiation_absorption_short));
                    remoteViews.setImageViewResource(R.id.iv_widget_unit, R.drawable.ic_unit_radiation_absorption);
                    remoteViews.setInt(R.id.rl_widget_unit_ic_container, "setBackgroundColor", ContextCompat.getColor(ctx, categoryColors[49]));
                    break;
                case 50:
                    remoteViews.setTextViewText(R.id.tv_widget_category_name, ctx.getResources().getString(R.string.radiation_exposure_short));
                    remoteViews.setImageViewResource(R.id.iv_widget_unit, R.drawable.ic_unit_radiation_exposure);
                    remoteViews.setInt(R.id.rl_widget_unit_ic_container, "setBackgroundColor", ContextCompat.getColor(ctx, categoryColors[50]));
                    break;
                case 51:
                    // Cases 51 to 59 take their icons from the ic_unit_medical_ family of
                    // drawables.
                    remoteViews.setTextViewText(R.id.tv_widget_category_name, ctx.getResources().getString(R.string.albumin_text));
                    remoteViews.setImageViewResource(R.id.iv_widget_unit, R.drawable.ic_unit_medical_albumin);
                    remoteViews.setInt(R.id.rl_widget_unit_ic_container, "setBackgroundColor", ContextCompat.getColor(ctx, categoryColors[51]));
                    break;
                case 52:
                    remoteViews.setTextViewText(R.id.tv_widget_category_name, ctx.getResources().getString(R.string.calcium_text));
                    remoteViews.setImageViewResource(R.id.iv_widget_unit, R.drawable.ic_unit_medical_calcuim);
                    remoteViews.setInt(R.id.rl_widget_unit_ic_container, "setBackgroundColor", ContextCompat.getColor(ctx, categoryColors[52]));
                    break;
                case 53:
                    remoteViews.setTextViewText(R.id.tv_widget_category_name, ctx.getResources().getString(R.string.cholesterol_text));
                    remoteViews.setImageViewResource(R.id.iv_widget_unit, R.drawable.ic_unit_medical_cholesterol);
                    remoteViews.setInt(R.id.rl_widget_unit_ic_container, "setBackgroundColor", ContextCompat.getColor(ctx, categoryColors[53]));
                    break;
                case 54:
                    remoteViews.setTextViewText(R.id.tv_widget_category_name, ctx.getResources().getString(R.string.creatinine_text));
                    remoteViews.setImageViewResource(R.id.iv_widget_unit, R.drawable.ic_unit_medical_creatinine);
                    remoteViews.setInt(R.id.rl_widget_unit_ic_container, "setBackgroundColor", ContextCompat.getColor(ctx, categoryColors[54]));
                    break;
                case 55:
                    remoteViews.setTextViewText(R.id.tv_widget_category_name, ctx.getResources().getString(R.string.ferritin_text));
                    remoteViews.setImageViewResource(R.id.iv_widget_unit, R.drawable.ic_unit_medical_ferritin);
                    remoteViews.setInt(R.id.rl_widget_unit_ic_container, "setBackgroundColor", ContextCompat.getColor(ctx, categoryColors[55]));
                    break;
                case 56:
                    remoteViews.setTextViewText(R.id.tv_widget_category_name, ctx.getResources().getString(R.string.enzymes_text));
                    remoteViews.setImageViewResource(R.id.iv_widget_unit, R.drawable.ic_unit_medical_enzymes);
                    remoteViews.setInt(R.id.rl_widget_unit_ic_container, "setBackgroundColor", ContextCompat.getColor(ctx, categoryColors[56]));
                    break;
                case 57:
                    remoteViews.setTextViewText(R.id.tv_widget_category_name, ctx.getResources().getString(R.string.glucose_text));
                    remoteViews.setImageViewResource(R.id.iv_widget_unit, R.drawable.ic_unit_medical_glucose);
                    remoteViews.setInt(R.id.rl_widget_unit_ic_container, "setBackgroundColor", ContextCompat.getColor(ctx, categoryColors[57]));
                    break;
                case 58:
                    remoteViews.setTextViewText(R.id.tv_widget_category_name, ctx.getResources().getString(R.string.haemoglobin_text));
                    remoteViews.setImageViewResource(R.id.iv_widget_unit, R.drawable.ic_unit_medical_haemoglobin);
                    remoteViews.setInt(R.id.rl_widget_unit_ic_container, "setBackgroundColor", ContextCompat.getColor(ctx, categoryColors[58]));
                    break;
                case 59:
                    remoteViews.setTextViewText(R.id.tv_widget_category_name, ctx.getResources().getString(R.string.urea_text));
                    remoteViews.setImageViewResource(R.id.iv_widget_unit, R.drawable.ic_unit_medical_urea);
                    remoteViews.setInt(R.id.rl_widget_unit_ic_container, "setBackgroundColor", ContextCompat.getColor(ctx, categoryColors[59]));
                    break;
                case 60:
                    remoteViews.setTextViewText(R.id.tv_widget_category_name, ctx.getResources().getString(R.string.resistivity_text));
                    remoteViews.setImageViewResource(R.id.iv_widget_unit, R.drawable.ic_unit_resistivity);
                    remoteViews.setInt(R.id.rl_widget_unit_ic_container, "setBackgroundColor", ContextCompat.getColor(ctx, categoryColors[60]));
                    break;
                case 61:
                    remoteViews.setTextViewText(R.id.tv_widget_category_name, ctx.getResources().getString(R.string.field_strength_text));
                    remoteViews.setImageViewResource(R.id.iv_widget_unit, R.drawable.ic_unit_field_strength);
                    remoteViews.setInt(R.id.rl_widget_unit_ic_container, "setBackgroundColor", ContextCompat.getColor(ctx, categoryColors[61]));
                    break;
                case 62:
                    remoteViews.setTextViewText(R.id.tv_widget_category_name, ctx.getResources().getString(R.string.specific_volume_text));
                    remoteViews.setImageViewResource(R.id.iv_widget_unit, R.drawable.ic_unit_specific_volume);
                    remoteViews.setInt(R.id.rl_widget_unit_ic_container, "setBackgroundColor", ContextCompat.getColor(ctx, categoryColors[62]));
                    break;
                case 63:
                    remoteViews.setTextViewText(R.id.tv_widget_category_name, ctx.getResources().getString(R.string.specific_heat_text));
                    remoteViews.setImageViewResource(R.id.iv_widget_unit, R.drawable.ic_unit_specific_heat);
                    remoteViews.setInt(R.id.rl_widget_unit_ic_container, "setBackgroundColor", ContextCompat.getColor(ctx, categoryColors[63]));
                    break;
                case 64:
                    remoteViews.setTextViewText(R.id.tv_widget_category_name, ctx.getResources().getString(R.string.heat_flux_text));
                    remoteViews.setImageViewResource(R.id.iv_widget_unit, R.drawable.ic_unit_heat_flux);
                    remoteViews.setInt(R.id.rl_widget_unit_ic_container, "setBackgroundColor", ContextCompat.getColor(ctx, categoryColors[64]));
                    break;
                case 65:
                    remoteViews.setTextViewText(R.id.tv_widget_category_name, ctx.getResources().getString(R.string.heat_transfer_text));
                    remoteViews.setImageViewResource(R.id.iv_widget_unit, R.drawable.ic_unit_heat_transfer);
                    remoteViews.setInt(R.id.rl_widget_unit_ic_container, "setBackgroundColor", ContextCompat.getColor(ctx, categoryColors[65]));
                    break;
                case 66:
                    remoteViews.setTextViewText(R.id.tv_widget_category_name, ctx.getResources().getString(R.string.luminous_intensity_text));
                    remoteViews.setImageViewResource(R.id.iv_widget_unit, R.drawable.ic_unit_luminous_intensity);
                    remoteViews.setInt(R.id.rl_widget_unit_ic_container, "setBackgroundColor", ContextCompat.getColor(ctx, categoryColors[66]));
                    break;
                case 67:
                    remoteViews.setTextViewText(R.id.tv_widget_category_name, ctx.getResources().getString(R.string.lumber_volume_text));
                    remoteViews.setImageViewResource(R.id.iv_widget_unit, R.drawable.ic_unit_lumber_volume);
                    remoteViews.setInt(R.id.rl_widget_unit_ic_container, "setBackgroundColor", ContextCompat.getColor(ctx, categoryColors[67]));
                    break;
                case 68:
                    remoteViews.setTextViewText(R.id.tv_widget_category_name, ctx.getResources().getString(R.string.flux_density_text));
                    remoteViews.setImageViewResource(R.id.iv_widget_unit, R.drawable.ic_unit_flux_density);
                    remoteViews.setInt(R.id.rl_widget_unit_ic_container, "setBackgroundColor", ContextCompat.getColor(ctx, categoryColors[68]));
                    break;
                case 69:
                    remoteViews.setTextViewText(R.id.tv_widget_category_name, ctx.getResources().getString(R.string.linear_charge_text));
                    remoteViews.setImageViewResource(R.id.iv_widget_unit, R.drawable.ic_unit_linear_charge);
                    remoteViews.setInt(R.id.rl_widget_unit_ic_container, "setBackgroundColor", ContextCompat.getColor(ctx, categoryColors[69]));
                    break;
                case 70:
                    remoteViews.setTextViewText(R.id.tv_widget_category_name, ctx.getResources().getString(R.string.surface_charge_text));
                    remoteViews.setImageViewResource(R.id.iv_widget_unit, R.drawable.ic_unit_surface_charge);
                    remoteViews.setInt(R.id.rl_widget_unit_ic_container, "setBackgroundColor", ContextCompat.getColor(ctx, categoryColors[70]));
                    break;
                case 71:
                    remoteViews.setTextViewText(R.id.tv_widget_category_name, ctx.getResources().getString(R.string.volume_charge_text));
                    remoteViews.setImageViewResource(R.id.iv_widget_unit, R.drawable.ic_unit_volume_charge);
                    remoteViews.setInt(R.id.rl_widget_unit_ic_container, "setBackgroundColor", ContextCompat.getColor(ctx, categoryColors[71]));
                    break;
            }
        } catch (Exception e) {
            // A failure in any setter, such as a missing resource, is printed and ends only this
            // method. Setters already run in that case stay applied, and the caller still goes on
            // to draw the conversion.
            e.printStackTrace();
        }
    }

    /**
     * Every category change starts on units 0 and 1, so each category's tables need at least two
     * entries. The smallest table, sound (category 15), has three.
     */
    public final void resetSelection(Context ctx) {
        fromPosition = 0;
        toPosition = 1;
        // Draws the pair into remoteViews only. The new positions reach preferences when the
        // caller runs saveSelection afterwards, as both category actions in onReceive do.
        showConversion(fromPosition, toPosition, ctx);
    }

    // Out-of-range positions are only clamped; the views keep showing the previous conversion
    public final void showConversion(int fromUnit, int toUnit, Context ctx) {
        // Any exception in the switch is printed at the bottom, for example an index past the end
        // of nameIds or of a factors row. Texts already set in that call stay set.
        try {
            // Negative positions come from a Prev tap at unit 0. fromUnit -1 becomes 0 both
            // locally and in fromPosition, so this call draws unit 0 and saveSelection stores 0.
            if (fromUnit < 0) {
                fromPosition = 0;
                fromUnit = 0;
            }
            // The to side is handled the same way: toUnit -1 becomes 0 both here and in
            // toPosition.
            if (toUnit < 0) {
                toPosition = 0;
                toUnit = 0;
            }

            // Every case sets this to 1, so the widget always converts exactly one unit and the to
            // line shows the bare factor.
            double fromUnitValue;

            DecimalFormat df = scientificFormat;
            NumberFormat nf = plainFormat;

            // categoryPosition selects the tables. Index 4 and values outside 0 to 71 match no
            // case and leave the views as they were. Positions run from 0 to the last unit of the
            // category's table; a position above it is capped and this call draws nothing.
            UnitCategory units = UnitCategory.get(categoryPosition);
            // The bound comes from codes alone, so nameIds and each factors row of the category
            // need at least as many entries as codes, or the lookups below throw. If get returns
            // null, last is -1 and every case takes the capping branch. That sets both positions
            // to -1, and the next call raises them back to 0.
            int last = units == null ? -1 : units.codes.length - 1;
            switch (categoryPosition) {

                case 0:
                    // Temperature has no factors; TemperatureConverter converts its scales.
                    if (fromUnit > last || toUnit > last) {
                        // For example, with a last index of 2 and a Next tap that moved toUnit to
                        // 3, toPosition becomes 2 and fromPosition stays as it was. This break
                        // then leaves the previous texts on screen.
                        clampUnitSelection(last, fromUnit, toUnit);
                        break;
                    }

                    fromUnitValue = 1;

                    // The from line reads 1, a space and the unit code. The name line beneath it
                    // shows the localized unit name looked up through nameIds.
                    remoteViews.setTextViewText(R.id.tv_widget_from_unit_short, nf.format(fromUnitValue) + " " + units.codes[fromUnit]);
                    remoteViews.setTextViewText(R.id.tv_widget_from_unit_name, ctx.getResources().getString(units.nameIds[fromUnit]));

                    // The converter receives the unit pair only through these two static fields,
                    // not through the arguments of convert, so both are assigned right before the
                    // call.
                    TemperatureConverter.toUnitIndex = toUnit;
                    TemperatureConverter.fromUnitIndex = fromUnit;
                    // The result goes through the same scientific pattern as the factor cases. A
                    // result of 274.15 would show as 2.74E02, and 33.8 as 3.38E01.
                    double result = TemperatureConverter.convert(fromUnitValue, 0d);
                    // The temperature line appends the to unit's code after the number, as the
                    // unsplit factor cases do.
                    remoteViews.setTextViewText(R.id.tv_widget_to_unit_short, df.format(result) + " " + units.codes[toUnit]);
                    remoteViews.setTextViewText(R.id.tv_widget_to_unit_name, ctx.getResources().getString(units.nameIds[toUnit]));
                    break;
                case 1:
                    if (fromUnit > last || toUnit > last) {
                        clampUnitSelection(last, fromUnit, toUnit);
                        break;
                    }

                    fromUnitValue = 1;

                    remoteViews.setTextViewText(R.id.tv_widget_from_unit_short, nf.format(fromUnitValue) + " " + units.codes[fromUnit]);
                    remoteViews.setTextViewText(R.id.tv_widget_from_unit_name, ctx.getResources().getString(units.nameIds[fromUnit]));

                    // factors is read as [from][to] and multiplied by the fixed 1, so the cell
                    // itself is the number shown for one from unit. A cell of 1609.344 would show
                    // as 1.61E03, followed by a space and the code.
                    remoteViews.setTextViewText(R.id.tv_widget_to_unit_short, df.format(units.factors[fromUnit][toUnit] * fromUnitValue) + " " + units.codes[toUnit]);
                    remoteViews.setTextViewText(R.id.tv_widget_to_unit_name, ctx.getResources().getString(units.nameIds[toUnit]));
                    break;
                case 2:
                    if (fromUnit > last || toUnit > last) {
                        clampUnitSelection(last, fromUnit, toUnit);
                        break;
                    }

                    fromUnitValue = 1;

                    remoteViews.setTextViewText(R.id.tv_widget_from_unit_short, nf.format(fromUnitValue) + " " + units.codes[fromUnit]);
                    remoteViews.setTextViewText(R.id.tv_widget_from_unit_name, ctx.getResources().getString(units.nameIds[fromUnit]));

                    // When both positions are equal, the diagonal cell factors[i][i] is shown. A
                    // table holding 1 there reads 1E00.
                    remoteViews.setTextViewText(R.id.tv_widget_to_unit_short, df.format(units.factors[fromUnit][toUnit] * fromUnitValue) + " " + units.codes[toUnit]);
                    remoteViews.setTextViewText(R.id.tv_widget_to_unit_name, ctx.getResources().getString(units.nameIds[toUnit]));
                    break;
                case 3:
                    if (fromUnit > last || toUnit > last) {
                        clampUnitSelection(last, fromUnit, toUnit);
                        break;
                    }

                    fromUnitValue = 1;

                    remoteViews.setTextViewText(R.id.tv_widget_from_unit_short, nf.format(fromUnitValue) + " " + units.codes[fromUnit]);
                    remoteViews.setTextViewText(R.id.tv_widget_from_unit_name, ctx.getResources().getString(units.nameIds[fromUnit]));

                    // Only two fraction digits survive the pattern, so a factor of 0.3048 would
                    // round half-even to 3.05E-01.
                    remoteViews.setTextViewText(R.id.tv_widget_to_unit_short, df.format(units.factors[fromUnit][toUnit] * fromUnitValue) + " " + units.codes[toUnit]);
                    remoteViews.setTextViewText(R.id.tv_widget_to_unit_name, ctx.getResources().getString(units.nameIds[toUnit]));
                    break;
                case 5:
                    // This case follows 3 directly because 4 has no case.
                    if (fromUnit > last || toUnit > last) {
                        clampUnitSelection(last, fromUnit, toUnit);
                        break;
                    }

                    fromUnitValue = 1;

                    remoteViews.setTextViewText(R.id.tv_widget_from_unit_short, nf.format(fromUnitValue) + " " + units.codes[fromUnit]);
                    remoteViews.setTextViewText(R.id.tv_widget_from_unit_name, ctx.getResources().getString(units.nameIds[fromUnit]));

                    // Small factors keep a two-digit negative exponent: 0.001 shows as 1E-03 and
                    // 1e-9 as 1E-09.
                    remoteViews.setTextViewText(R.id.tv_widget_to_unit_short, df.format(units.factors[fromUnit][toUnit] * fromUnitValue) + " " + units.codes[toUnit]);
                    remoteViews.setTextViewText(R.id.tv_widget_to_unit_name, ctx.getResources().getString(units.nameIds[toUnit]));
                    break;
                case 6:
                    if (fromUnit > last || toUnit > last) {
                        clampUnitSelection(last, fromUnit, toUnit);
                        break;
                    }

                    fromUnitValue = 1;

                    remoteViews.setTextViewText(R.id.tv_widget_from_unit_short, nf.format(fromUnitValue) + " " + units.codes[fromUnit]);
                    remoteViews.setTextViewText(R.id.tv_widget_from_unit_name, ctx.getResources().getString(units.nameIds[fromUnit]));

                    // Trailing fraction zeros are dropped because the fraction digits are
                    // optional, so 3600 shows as 3.6E03 and not 3.60E03.
                    remoteViews.setTextViewText(R.id.tv_widget_to_unit_short, df.format(units.factors[fromUnit][toUnit] * fromUnitValue) + " " + units.codes[toUnit]);
                    remoteViews.setTextViewText(R.id.tv_widget_to_unit_name, ctx.getResources().getString(units.nameIds[toUnit]));
                    break;
                case 7:
                    if (fromUnit > last || toUnit > last) {
                        clampUnitSelection(last, fromUnit, toUnit);
                        break;
                    }

                    fromUnitValue = 1;

                    remoteViews.setTextViewText(R.id.tv_widget_from_unit_short, nf.format(fromUnitValue) + " " + units.codes[fromUnit]);
                    remoteViews.setTextViewText(R.id.tv_widget_from_unit_name, ctx.getResources().getString(units.nameIds[fromUnit]));

                    // Large factors shift into the exponent, so 123456789 shows as 1.23E08. The
                    // exponent widens past two digits when needed: 1e100 shows as 1E100.
                    remoteViews.setTextViewText(R.id.tv_widget_to_unit_short, df.format(units.factors[fromUnit][toUnit] * fromUnitValue) + " " + units.codes[toUnit]);
                    remoteViews.setTextViewText(R.id.tv_widget_to_unit_name, ctx.getResources().getString(units.nameIds[toUnit]));
                    break;
                case 8:
                    // The group split at 31 below lies inside this range.
                    if (fromUnit > last || toUnit > last) {
                        clampUnitSelection(last, fromUnit, toUnit);
                        break;
                    }

                    fromUnitValue = 1;

                    remoteViews.setTextViewText(R.id.tv_widget_from_unit_short, nf.format(fromUnitValue) + " " + units.codes[fromUnit]);
                    remoteViews.setTextViewText(R.id.tv_widget_from_unit_name, ctx.getResources().getString(units.nameIds[fromUnit]));

                    // The condition is true when exactly one of the two positions is 31 or above.
                    // From 2 to 35 and from 35 to 2 take the first branch; from 32 to 40 and from
                    // 2 to 5 take the second.
                    if (((toUnit >= 31 && fromUnit < 31) || (fromUnit >= 31 && toUnit < 31))) {
                        // With the input fixed at 1, dividing by it and multiplying by it both
                        // leave the factor unchanged. Unlike the from line, this to line carries
                        // no unit code after the number, so the unit appears only in the name line
                        // below.
                        remoteViews.setTextViewText(R.id.tv_widget_to_unit_short, df.format(units.factors[fromUnit][toUnit] / fromUnitValue));
                        remoteViews.setTextViewText(R.id.tv_widget_to_unit_name, ctx.getResources().getString(units.nameIds[toUnit]));
                    } else {
                        remoteViews.setTextViewText(R.id.tv_widget_to_unit_short, df.format(units.factors[fromUnit][toUnit] * fromUnitValue));
                        remoteViews.setTextViewText(R.id.tv_widget_to_unit_name, ctx.getResources().getString(units.nameIds[toUnit]));
                    }
                    break;
                case 9:
                    if (fromUnit > last || toUnit > last) {
                        clampUnitSelection(last, fromUnit, toUnit);
                        break;
                    }

                    fromUnitValue = 1;

                    remoteViews.setTextViewText(R.id.tv_widget_from_unit_short, nf.format(fromUnitValue) + " " + units.codes[fromUnit]);
                    remoteViews.setTextViewText(R.id.tv_widget_from_unit_name, ctx.getResources().getString(units.nameIds[fromUnit]));

                    // A factor of 2.2046 shows as 2.2E00, because it rounds to 2.20 and the
                    // optional zero is dropped.
                    remoteViews.setTextViewText(R.id.tv_widget_to_unit_short, df.format(units.factors[fromUnit][toUnit] * fromUnitValue) + " " + units.codes[toUnit]);
                    remoteViews.setTextViewText(R.id.tv_widget_to_unit_name, ctx.getResources().getString(units.nameIds[toUnit]));
                    break;
                case 10:
                    if (fromUnit > last || toUnit > last) {
                        clampUnitSelection(last, fromUnit, toUnit);
                        break;
                    }

                    fromUnitValue = 1;

                    remoteViews.setTextViewText(R.id.tv_widget_from_unit_short, nf.format(fromUnitValue) + " " + units.codes[fromUnit]);
                    remoteViews.setTextViewText(R.id.tv_widget_from_unit_name, ctx.getResources().getString(units.nameIds[fromUnit]));

                    // Ties round half-even: a factor of exactly 1.125 shows as 1.12E00, and
                    // exactly 1.375 shows as 1.38E00.
                    remoteViews.setTextViewText(R.id.tv_widget_to_unit_short, df.format(units.factors[fromUnit][toUnit] * fromUnitValue) + " " + units.codes[toUnit]);
                    remoteViews.setTextViewText(R.id.tv_widget_to_unit_name, ctx.getResources().getString(units.nameIds[toUnit]));
                    break;
                case 11:
                    if (fromUnit > last || toUnit > last) {
                        clampUnitSelection(last, fromUnit, toUnit);
                        break;
                    }

                    fromUnitValue = 1;

                    remoteViews.setTextViewText(R.id.tv_widget_from_unit_short, nf.format(fromUnitValue) + " " + units.codes[fromUnit]);
                    remoteViews.setTextViewText(R.id.tv_widget_from_unit_name, ctx.getResources().getString(units.nameIds[fromUnit]));

                    // A negative factor keeps its sign before the mantissa, so -0.5 would show as
                    // -5E-01.
                    remoteViews.setTextViewText(R.id.tv_widget_to_unit_short, df.format(units.factors[fromUnit][toUnit] * fromUnitValue) + " " + units.codes[toUnit]);
                    remoteViews.setTextViewText(R.id.tv_widget_to_unit_name, ctx.getResources().getString(units.nameIds[toUnit]));
                    break;
                case 12:
                    if (fromUnit > last || toUnit > last) {
                        clampUnitSelection(last, fromUnit, toUnit);
                        break;
                    }

                    fromUnitValue = 1;

                    remoteViews.setTextViewText(R.id.tv_widget_from_unit_short, nf.format(fromUnitValue) + " " + units.codes[fromUnit]);
                    remoteViews.setTextViewText(R.id.tv_widget_from_unit_name, ctx.getResources().getString(units.nameIds[fromUnit]));

                    // A zero factor shows as 0E00, since the pattern always prints one integer
                    // digit and the exponent.
                    remoteViews.setTextViewText(R.id.tv_widget_to_unit_short, df.format(units.factors[fromUnit][toUnit] * fromUnitValue) + " " + units.codes[toUnit]);
                    remoteViews.setTextViewText(R.id.tv_widget_to_unit_name, ctx.getResources().getString(units.nameIds[toUnit]));
                    break;
                case 13:
                    if (fromUnit > last || toUnit > last) {
                        clampUnitSelection(last, fromUnit, toUnit);
                        break;
                    }

                    fromUnitValue = 1;

                    remoteViews.setTextViewText(R.id.tv_widget_from_unit_short, nf.format(fromUnitValue) + " " + units.codes[fromUnit]);
                    remoteViews.setTextViewText(R.id.tv_widget_from_unit_name, ctx.getResources().getString(units.nameIds[fromUnit]));

                    // The number passes through the locale-dependent df, so the same factor can
                    // read 2.54E-02 on one device and 2,54E-02 on another. The 1 on the from line
                    // has no separator and reads the same everywhere.
                    remoteViews.setTextViewText(R.id.tv_widget_to_unit_short, df.format(units.factors[fromUnit][toUnit] * fromUnitValue) + " " + units.codes[toUnit]);
                    remoteViews.setTextViewText(R.id.tv_widget_to_unit_name, ctx.getResources().getString(units.nameIds[toUnit]));
                    break;
                case 14:
                    if (fromUnit > last || toUnit > last) {
                        clampUnitSelection(last, fromUnit, toUnit);
                        break;
                    }

                    fromUnitValue = 1;

                    remoteViews.setTextViewText(R.id.tv_widget_from_unit_short, nf.format(fromUnitValue) + " " + units.codes[fromUnit]);
                    remoteViews.setTextViewText(R.id.tv_widget_from_unit_name, ctx.getResources().getString(units.nameIds[fromUnit]));

                    remoteViews.setTextViewText(R.id.tv_widget_to_unit_short, df.format(units.factors[fromUnit][toUnit] * fromUnitValue) + " " + units.codes[toUnit]);
                    remoteViews.setTextViewText(R.id.tv_widget_to_unit_name, ctx.getResources().getString(units.nameIds[toUnit]));
                    break;
                case 15:
                    // This is the smallest category and still holds the reset pair 0 and 1.
                    if (fromUnit > last || toUnit > last) {
                        clampUnitSelection(last, fromUnit, toUnit);
                        break;
                    }

                    fromUnitValue = 1;

                    remoteViews.setTextViewText(R.id.tv_widget_from_unit_short, nf.format(fromUnitValue) + " " + units.codes[fromUnit]);
                    remoteViews.setTextViewText(R.id.tv_widget_from_unit_name, ctx.getResources().getString(units.nameIds[fromUnit]));

                    remoteViews.setTextViewText(R.id.tv_widget_to_unit_short, df.format(units.factors[fromUnit][toUnit] * fromUnitValue) + " " + units.codes[toUnit]);
                    remoteViews.setTextViewText(R.id.tv_widget_to_unit_name, ctx.getResources().getString(units.nameIds[toUnit]));
                    break;
                case 16:
                    // The split at 18 below lies inside this range.
                    if (fromUnit > last || toUnit > last) {
                        clampUnitSelection(last, fromUnit, toUnit);
                        break;
                    }

                    fromUnitValue = 1;

                    remoteViews.setTextViewText(R.id.tv_widget_from_unit_short, nf.format(fromUnitValue) + " " + units.codes[fromUnit]);
                    remoteViews.setTextViewText(R.id.tv_widget_from_unit_name, ctx.getResources().getString(units.nameIds[fromUnit]));

                    // Here the boundary is 18. From 3 to 20 and from 19 to 17 take the first
                    // branch; from 18 to 25 and from 0 to 17 take the second. Both branches print
                    // factors[from][to] with no unit code.
                    if (((toUnit >= 18 && fromUnit < 18) || (fromUnit >= 18 && toUnit < 18))) {
                        remoteViews.setTextViewText(R.id.tv_widget_to_unit_short, df.format(units.factors[fromUnit][toUnit] / fromUnitValue));
                        remoteViews.setTextViewText(R.id.tv_widget_to_unit_name, ctx.getResources().getString(units.nameIds[toUnit]));
                    } else {
                        remoteViews.setTextViewText(R.id.tv_widget_to_unit_short, df.format(units.factors[fromUnit][toUnit] * fromUnitValue));
                        remoteViews.setTextViewText(R.id.tv_widget_to_unit_name, ctx.getResources().getString(units.nameIds[toUnit]));
                    }
                    break;
                case 17:
                    if (fromUnit > last || toUnit > last) {
                        clampUnitSelection(last, fromUnit, toUnit);
                        break;
                    }

                    fromUnitValue = 1;

                    remoteViews.setTextViewText(R.id.tv_widget_from_unit_short, nf.format(fromUnitValue) + " " + units.codes[fromUnit]);
                    remoteViews.setTextViewText(R.id.tv_widget_from_unit_name, ctx.getResources().getString(units.nameIds[fromUnit]));

                    // If a factor is NaN or infinite, DecimalFormat prints the locale's NaN or
                    // infinity symbol in place of a mantissa and exponent.
                    remoteViews.setTextViewText(R.id.tv_widget_to_unit_short, df.format(units.factors[fromUnit][toUnit] * fromUnitValue) + " " + units.codes[toUnit]);
                    remoteViews.setTextViewText(R.id.tv_widget_to_unit_name, ctx.getResources().getString(units.nameIds[toUnit]));
                    break;
                case 18:
                    if (fromUnit > last || toUnit > last) {
                        clampUnitSelection(last, fromUnit, toUnit);
                        break;
                    }

                    fromUnitValue = 1;

                    remoteViews.setTextViewText(R.id.tv_widget_from_unit_short, nf.format(fromUnitValue) + " " + units.codes[fromUnit]);
                    remoteViews.setTextViewText(R.id.tv_widget_from_unit_name, ctx.getResources().getString(units.nameIds[fromUnit]));

                    remoteViews.setTextViewText(R.id.tv_widget_to_unit_short, df.format(units.factors[fromUnit][toUnit] * fromUnitValue) + " " + units.codes[toUnit]);
                    remoteViews.setTextViewText(R.id.tv_widget_to_unit_name, ctx.getResources().getString(units.nameIds[toUnit]));
                    break;
                case 19:
                    if (fromUnit > last || toUnit > last) {
                        clampUnitSelection(last, fromUnit, toUnit);
                        break;
                    }

                    fromUnitValue = 1;

                    remoteViews.setTextViewText(R.id.tv_widget_from_unit_short, nf.format(fromUnitValue) + " " + units.codes[fromUnit]);
                    remoteViews.setTextViewText(R.id.tv_widget_from_unit_name, ctx.getResources().getString(units.nameIds[fromUnit]));

                    remoteViews.setTextViewText(R.id.tv_widget_to_unit_short, df.format(units.factors[fromUnit][toUnit] * fromUnitValue) + " " + units.codes[toUnit]);
                    remoteViews.setTextViewText(R.id.tv_widget_to_unit_name, ctx.getResources().getString(units.nameIds[toUnit]));
                    break;
                case 20:
                    if (fromUnit > last || toUnit > last) {
                        clampUnitSelection(last, fromUnit, toUnit);
                        break;
                    }

                    fromUnitValue = 1;

                    remoteViews.setTextViewText(R.id.tv_widget_from_unit_short, nf.format(fromUnitValue) + " " + units.codes[fromUnit]);
                    remoteViews.setTextViewText(R.id.tv_widget_from_unit_name, ctx.getResources().getString(units.nameIds[fromUnit]));

                    remoteViews.setTextViewText(R.id.tv_widget_to_unit_short, df.format(units.factors[fromUnit][toUnit] * fromUnitValue) + " " + units.codes[toUnit]);
                    remoteViews.setTextViewText(R.id.tv_widget_to_unit_name, ctx.getResources().getString(units.nameIds[toUnit]));
                    break;
                case 21:
                    if (fromUnit > last || toUnit > last) {
                        clampUnitSelection(last, fromUnit, toUnit);
                        break;
                    }

                    fromUnitValue = 1;

                    remoteViews.setTextViewText(R.id.tv_widget_from_unit_short, nf.format(fromUnitValue) + " " + units.codes[fromUnit]);
                    remoteViews.setTextViewText(R.id.tv_widget_from_unit_name, ctx.getResources().getString(units.nameIds[fromUnit]));

                    // Moving only the from unit changes the factors row that is read, while moving
                    // only the to unit changes the column.
                    remoteViews.setTextViewText(R.id.tv_widget_to_unit_short, df.format(units.factors[fromUnit][toUnit] * fromUnitValue) + " " + units.codes[toUnit]);
                    remoteViews.setTextViewText(R.id.tv_widget_to_unit_name, ctx.getResources().getString(units.nameIds[toUnit]));
                    break;
                case 22:
                    if (fromUnit > last || toUnit > last) {
                        clampUnitSelection(last, fromUnit, toUnit);
                        break;
                    }

                    fromUnitValue = 1;

                    remoteViews.setTextViewText(R.id.tv_widget_from_unit_short, nf.format(fromUnitValue) + " " + units.codes[fromUnit]);
                    remoteViews.setTextViewText(R.id.tv_widget_from_unit_name, ctx.getResources().getString(units.nameIds[fromUnit]));

                    remoteViews.setTextViewText(R.id.tv_widget_to_unit_short, df.format(units.factors[fromUnit][toUnit] * fromUnitValue) + " " + units.codes[toUnit]);
                    remoteViews.setTextViewText(R.id.tv_widget_to_unit_name, ctx.getResources().getString(units.nameIds[toUnit]));
                    break;
                case 23:
                    if (fromUnit > last || toUnit > last) {
                        clampUnitSelection(last, fromUnit, toUnit);
                        break;
                    }

                    fromUnitValue = 1;

                    remoteViews.setTextViewText(R.id.tv_widget_from_unit_short, nf.format(fromUnitValue) + " " + units.codes[fromUnit]);
                    remoteViews.setTextViewText(R.id.tv_widget_from_unit_name, ctx.getResources().getString(units.nameIds[fromUnit]));

                    remoteViews.setTextViewText(R.id.tv_widget_to_unit_short, df.format(units.factors[fromUnit][toUnit] * fromUnitValue) + " " + units.codes[toUnit]);
                    remoteViews.setTextViewText(R.id.tv_widget_to_unit_name, ctx.getResources().getString(units.nameIds[toUnit]));
                    break;
                case 24:
                    if (fromUnit > last || toUnit > last) {
                        clampUnitSelection(last, fromUnit, toUnit);
                        break;
                    }

                    fromUnitValue = 1;

                    remoteViews.setTextViewText(R.id.tv_widget_from_unit_short, nf.format(fromUnitValue) + " " + units.codes[fromUnit]);
                    remoteViews.setTextViewText(R.id.tv_widget_from_unit_name, ctx.getResources().getString(units.nameIds[fromUnit]));

                    // Because factors is indexed [from][to], swapping the two positions reads the
                    // mirrored cell. In a table that holds reciprocals there, the same pair reads
                    // 1E03 one way and 1E-03 the other.
                    remoteViews.setTextViewText(R.id.tv_widget_to_unit_short, df.format(units.factors[fromUnit][toUnit] * fromUnitValue) + " " + units.codes[toUnit]);
                    remoteViews.setTextViewText(R.id.tv_widget_to_unit_name, ctx.getResources().getString(units.nameIds[toUnit]));
                    break;
                case 25:
                    if (fromUnit > last || toUnit > last) {
                        clampUnitSelection(last, fromUnit, toUnit);
                        break;
                    }

                    fromUnitValue = 1;

                    remoteViews.setTextViewText(R.id.tv_widget_from_unit_short, nf.format(fromUnitValue) + " " + units.codes[fromUnit]);
                    remoteViews.setTextViewText(R.id.tv_widget_from_unit_name, ctx.getResources().getString(units.nameIds[fromUnit]));

                    remoteViews.setTextViewText(R.id.tv_widget_to_unit_short, df.format(units.factors[fromUnit][toUnit] * fromUnitValue) + " " + units.codes[toUnit]);
                    remoteViews.setTextViewText(R.id.tv_widget_to_unit_name, ctx.getResources().getString(units.nameIds[toUnit]));
                    break;
                case 26:
                    if (fromUnit > last || toUnit > last) {
                        clampUnitSelection(last, fromUnit, toUnit);
                        break;
                    }

                    fromUnitValue = 1;

                    remoteViews.setTextViewText(R.id.tv_widget_from_unit_short, nf.format(fromUnitValue) + " " + units.codes[fromUnit]);
                    remoteViews.setTextViewText(R.id.tv_widget_from_unit_name, ctx.getResources().getString(units.nameIds[fromUnit]));

                    remoteViews.setTextViewText(R.id.tv_widget_to_unit_short, df.format(units.factors[fromUnit][toUnit] * fromUnitValue) + " " + units.codes[toUnit]);
                    remoteViews.setTextViewText(R.id.tv_widget_to_unit_name, ctx.getResources().getString(units.nameIds[toUnit]));
                    break;
                case 27:
                    if (fromUnit > last || toUnit > last) {
                        clampUnitSelection(last, fromUnit, toUnit);
                        break;
                    }

                    fromUnitValue = 1;

                    remoteViews.setTextViewText(R.id.tv_widget_from_unit_short, nf.format(fromUnitValue) + " " + units.codes[fromUnit]);
                    remoteViews.setTextViewText(R.id.tv_widget_from_unit_name, ctx.getResources().getString(units.nameIds[fromUnit]));

                    // Names are resource ids in nameIds, looked up with getString when drawn, so
                    // they follow the device language. The codes are taken from the codes array
                    // exactly as stored.
                    remoteViews.setTextViewText(R.id.tv_widget_to_unit_short, df.format(units.factors[fromUnit][toUnit] * fromUnitValue) + " " + units.codes[toUnit]);
                    remoteViews.setTextViewText(R.id.tv_widget_to_unit_name, ctx.getResources().getString(units.nameIds[toUnit]));
                    break;
                case 28:
                    if (fromUnit > last || toUnit > last) {
                        clampUnitSelection(last, fromUnit, toUnit);
                        break;
                    }

                    fromUnitValue = 1;

                    remoteViews.setTextViewText(R.id.tv_widget_from_unit_short, nf.format(fromUnitValue) + " " + units.codes[fromUnit]);
                    remoteViews.setTextViewText(R.id.tv_widget_from_unit_name, ctx.getResources().getString(units.nameIds[fromUnit]));

                    remoteViews.setTextViewText(R.id.tv_widget_to_unit_short, df.format(units.factors[fromUnit][toUnit] * fromUnitValue) + " " + units.codes[toUnit]);
                    remoteViews.setTextViewText(R.id.tv_widget_to_unit_name, ctx.getResources().getString(units.nameIds[toUnit]));
                    break;
                case 29:
                    // The split at 6 below lies inside this range.
                    if (fromUnit > last || toUnit > last) {
                        clampUnitSelection(last, fromUnit, toUnit);
                        break;
                    }

                    fromUnitValue = 1;

                    remoteViews.setTextViewText(R.id.tv_widget_from_unit_short, nf.format(fromUnitValue) + " " + units.codes[fromUnit]);
                    remoteViews.setTextViewText(R.id.tv_widget_from_unit_name, ctx.getResources().getString(units.nameIds[fromUnit]));

                    // The split is at index 6 here, and it works like the fuel (8) and
                    // frequency (16) splits: the same number in both branches while the input is
                    // 1, with no symbol appended.
                    if (((toUnit >= 6 && fromUnit < 6) || (fromUnit >= 6 && toUnit < 6))) {
                        remoteViews.setTextViewText(R.id.tv_widget_to_unit_short, df.format(units.factors[fromUnit][toUnit] / fromUnitValue));
                        remoteViews.setTextViewText(R.id.tv_widget_to_unit_name, ctx.getResources().getString(units.nameIds[toUnit]));
                    } else {
                        remoteViews.setTextViewText(R.id.tv_widget_to_unit_short, df.format(units.factors[fromUnit][toUnit] * fromUnitValue));
                        remoteViews.setTextViewText(R.id.tv_widget_to_unit_name, ctx.getResources().getString(units.nameIds[toUnit]));
                    }
                    break;
                case 30:
                    if (fromUnit > last || toUnit > last) {
                        clampUnitSelection(last, fromUnit, toUnit);
                        break;
                    }

                    fromUnitValue = 1;

                    remoteViews.setTextViewText(R.id.tv_widget_from_unit_short, nf.format(fromUnitValue) + " " + units.codes[fromUnit]);
                    remoteViews.setTextViewText(R.id.tv_widget_from_unit_name, ctx.getResources().getString(units.nameIds[fromUnit]));

                    // This case and every later one has no split and ends the to line with the
                    // code, like every case outside 8, 16 and 29.
                    remoteViews.setTextViewText(R.id.tv_widget_to_unit_short, df.format(units.factors[fromUnit][toUnit] * fromUnitValue) + " " + units.codes[toUnit]);
                    remoteViews.setTextViewText(R.id.tv_widget_to_unit_name, ctx.getResources().getString(units.nameIds[toUnit]));
                    break;
                case 31:
                    if (fromUnit > last || toUnit > last) {
                        clampUnitSelection(last, fromUnit, toUnit);
                        break;
                    }

                    fromUnitValue = 1;

                    remoteViews.setTextViewText(R.id.tv_widget_from_unit_short, nf.format(fromUnitValue) + " " + units.codes[fromUnit]);
                    remoteViews.setTextViewText(R.id.tv_widget_from_unit_name, ctx.getResources().getString(units.nameIds[fromUnit]));

                    remoteViews.setTextViewText(R.id.tv_widget_to_unit_short, df.format(units.factors[fromUnit][toUnit] * fromUnitValue) + " " + units.codes[toUnit]);
                    remoteViews.setTextViewText(R.id.tv_widget_to_unit_name, ctx.getResources().getString(units.nameIds[toUnit]));
                    break;
                case 32:
                    if (fromUnit > last || toUnit > last) {
                        clampUnitSelection(last, fromUnit, toUnit);
                        break;
                    }

                    fromUnitValue = 1;

                    remoteViews.setTextViewText(R.id.tv_widget_from_unit_short, nf.format(fromUnitValue) + " " + units.codes[fromUnit]);
                    remoteViews.setTextViewText(R.id.tv_widget_from_unit_name, ctx.getResources().getString(units.nameIds[fromUnit]));

                    remoteViews.setTextViewText(R.id.tv_widget_to_unit_short, df.format(units.factors[fromUnit][toUnit] * fromUnitValue) + " " + units.codes[toUnit]);
                    remoteViews.setTextViewText(R.id.tv_widget_to_unit_name, ctx.getResources().getString(units.nameIds[toUnit]));
                    break;
                case 33:
                    if (fromUnit > last || toUnit > last) {
                        clampUnitSelection(last, fromUnit, toUnit);
                        break;
                    }

                    fromUnitValue = 1;

                    remoteViews.setTextViewText(R.id.tv_widget_from_unit_short, nf.format(fromUnitValue) + " " + units.codes[fromUnit]);
                    remoteViews.setTextViewText(R.id.tv_widget_from_unit_name, ctx.getResources().getString(units.nameIds[fromUnit]));

                    remoteViews.setTextViewText(R.id.tv_widget_to_unit_short, df.format(units.factors[fromUnit][toUnit] * fromUnitValue) + " " + units.codes[toUnit]);
                    remoteViews.setTextViewText(R.id.tv_widget_to_unit_name, ctx.getResources().getString(units.nameIds[toUnit]));
                    break;
                case 34:
                    if (fromUnit > last || toUnit > last) {
                        clampUnitSelection(last, fromUnit, toUnit);
                        break;
                    }

                    fromUnitValue = 1;

                    remoteViews.setTextViewText(R.id.tv_widget_from_unit_short, nf.format(fromUnitValue) + " " + units.codes[fromUnit]);
                    remoteViews.setTextViewText(R.id.tv_widget_from_unit_name, ctx.getResources().getString(units.nameIds[fromUnit]));

                    remoteViews.setTextViewText(R.id.tv_widget_to_unit_short, df.format(units.factors[fromUnit][toUnit] * fromUnitValue) + " " + units.codes[toUnit]);
                    remoteViews.setTextViewText(R.id.tv_widget_to_unit_name, ctx.getResources().getString(units.nameIds[toUnit]));
                    break;
                case 35:
                    if (fromUnit > last || toUnit > last) {
                        clampUnitSelection(last, fromUnit, toUnit);
                        break;
                    }

                    fromUnitValue = 1;

                    remoteViews.setTextViewText(R.id.tv_widget_from_unit_short, nf.format(fromUnitValue) + " " + units.codes[fromUnit]);
                    remoteViews.setTextViewText(R.id.tv_widget_from_unit_name, ctx.getResources().getString(units.nameIds[fromUnit]));

                    // A from position inside the bound with a to position past it still takes the
                    // capping branch. Neither line changes, even though only the to side was out
                    // of range.
                    remoteViews.setTextViewText(R.id.tv_widget_to_unit_short, df.format(units.factors[fromUnit][toUnit] * fromUnitValue) + " " + units.codes[toUnit]);
                    remoteViews.setTextViewText(R.id.tv_widget_to_unit_name, ctx.getResources().getString(units.nameIds[toUnit]));
                    break;
                case 36:
                    if (fromUnit > last || toUnit > last) {
                        clampUnitSelection(last, fromUnit, toUnit);
                        break;
                    }

                    fromUnitValue = 1;

                    remoteViews.setTextViewText(R.id.tv_widget_from_unit_short, nf.format(fromUnitValue) + " " + units.codes[fromUnit]);
                    remoteViews.setTextViewText(R.id.tv_widget_from_unit_name, ctx.getResources().getString(units.nameIds[fromUnit]));

                    remoteViews.setTextViewText(R.id.tv_widget_to_unit_short, df.format(units.factors[fromUnit][toUnit] * fromUnitValue) + " " + units.codes[toUnit]);
                    remoteViews.setTextViewText(R.id.tv_widget_to_unit_name, ctx.getResources().getString(units.nameIds[toUnit]));
                    break;
                case 37:
                    if (fromUnit > last || toUnit > last) {
                        clampUnitSelection(last, fromUnit, toUnit);
                        break;
                    }

                    fromUnitValue = 1;

                    remoteViews.setTextViewText(R.id.tv_widget_from_unit_short, nf.format(fromUnitValue) + " " + units.codes[fromUnit]);
                    remoteViews.setTextViewText(R.id.tv_widget_from_unit_name, ctx.getResources().getString(units.nameIds[fromUnit]));

                    remoteViews.setTextViewText(R.id.tv_widget_to_unit_short, df.format(units.factors[fromUnit][toUnit] * fromUnitValue) + " " + units.codes[toUnit]);
                    remoteViews.setTextViewText(R.id.tv_widget_to_unit_name, ctx.getResources().getString(units.nameIds[toUnit]));
                    break;
                case 38:
                    if (fromUnit > last || toUnit > last) {
                        clampUnitSelection(last, fromUnit, toUnit);
                        break;
                    }

                    fromUnitValue = 1;

                    remoteViews.setTextViewText(R.id.tv_widget_from_unit_short, nf.format(fromUnitValue) + " " + units.codes[fromUnit]);
                    remoteViews.setTextViewText(R.id.tv_widget_from_unit_name, ctx.getResources().getString(units.nameIds[fromUnit]));

                    remoteViews.setTextViewText(R.id.tv_widget_to_unit_short, df.format(units.factors[fromUnit][toUnit] * fromUnitValue) + " " + units.codes[toUnit]);
                    remoteViews.setTextViewText(R.id.tv_widget_to_unit_name, ctx.getResources().getString(units.nameIds[toUnit]));
                    break;
                case 39:
                    if (fromUnit > last || toUnit > last) {
                        clampUnitSelection(last, fromUnit, toUnit);
                        break;
                    }

                    fromUnitValue = 1;

                    remoteViews.setTextViewText(R.id.tv_widget_from_unit_short, nf.format(fromUnitValue) + " " + units.codes[fromUnit]);
                    remoteViews.setTextViewText(R.id.tv_widget_from_unit_name, ctx.getResources().getString(units.nameIds[fromUnit]));

                    remoteViews.setTextViewText(R.id.tv_widget_to_unit_short, df.format(units.factors[fromUnit][toUnit] * fromUnitValue) + " " + units.codes[toUnit]);
                    remoteViews.setTextViewText(R.id.tv_widget_to_unit_name, ctx.getResources().getString(units.nameIds[toUnit]));
                    break;
                case 40:
                    if (fromUnit > last || toUnit > last) {
                        clampUnitSelection(last, fromUnit, toUnit);
                        break;
                    }

                    fromUnitValue = 1;

                    remoteViews.setTextViewText(R.id.tv_widget_from_unit_short, nf.format(fromUnitValue) + " " + units.codes[fromUnit]);
                    remoteViews.setTextViewText(R.id.tv_widget_from_unit_name, ctx.getResources().getString(units.nameIds[fromUnit]));

                    remoteViews.setTextViewText(R.id.tv_widget_to_unit_short, df.format(units.factors[fromUnit][toUnit] * fromUnitValue) + " " + units.codes[toUnit]);
                    remoteViews.setTextViewText(R.id.tv_widget_to_unit_name, ctx.getResources().getString(units.nameIds[toUnit]));
                    break;
                case 41:
                    if (fromUnit > last || toUnit > last) {
                        clampUnitSelection(last, fromUnit, toUnit);
                        break;
                    }

                    fromUnitValue = 1;

                    remoteViews.setTextViewText(R.id.tv_widget_from_unit_short, nf.format(fromUnitValue) + " " + units.codes[fromUnit]);
                    remoteViews.setTextViewText(R.id.tv_widget_from_unit_name, ctx.getResources().getString(units.nameIds[fromUnit]));

                    // Exponents from 1E-99 to 1E99 fit the two-digit form: 1e-24 shows as 1E-24
                    // and 1e24 as 1E24.
                    remoteViews.setTextViewText(R.id.tv_widget_to_unit_short, df.format(units.factors[fromUnit][toUnit] * fromUnitValue) + " " + units.codes[toUnit]);
                    remoteViews.setTextViewText(R.id.tv_widget_to_unit_name, ctx.getResources().getString(units.nameIds[toUnit]));
                    break;
                case 42:
                    if (fromUnit > last || toUnit > last) {
                        clampUnitSelection(last, fromUnit, toUnit);
                        break;
                    }

                    fromUnitValue = 1;

                    remoteViews.setTextViewText(R.id.tv_widget_from_unit_short, nf.format(fromUnitValue) + " " + units.codes[fromUnit]);
                    remoteViews.setTextViewText(R.id.tv_widget_from_unit_name, ctx.getResources().getString(units.nameIds[fromUnit]));

                    remoteViews.setTextViewText(R.id.tv_widget_to_unit_short, df.format(units.factors[fromUnit][toUnit] * fromUnitValue) + " " + units.codes[toUnit]);
                    remoteViews.setTextViewText(R.id.tv_widget_to_unit_name, ctx.getResources().getString(units.nameIds[toUnit]));
                    break;
                case 43:
                    if (fromUnit > last || toUnit > last) {
                        clampUnitSelection(last, fromUnit, toUnit);
                        break;
                    }

                    fromUnitValue = 1;

                    remoteViews.setTextViewText(R.id.tv_widget_from_unit_short, nf.format(fromUnitValue) + " " + units.codes[fromUnit]);
                    remoteViews.setTextViewText(R.id.tv_widget_from_unit_name, ctx.getResources().getString(units.nameIds[fromUnit]));

                    remoteViews.setTextViewText(R.id.tv_widget_to_unit_short, df.format(units.factors[fromUnit][toUnit] * fromUnitValue) + " " + units.codes[toUnit]);
                    remoteViews.setTextViewText(R.id.tv_widget_to_unit_name, ctx.getResources().getString(units.nameIds[toUnit]));
                    break;
                case 44:
                    if (fromUnit > last || toUnit > last) {
                        clampUnitSelection(last, fromUnit, toUnit);
                        break;
                    }

                    fromUnitValue = 1;

                    remoteViews.setTextViewText(R.id.tv_widget_from_unit_short, nf.format(fromUnitValue) + " " + units.codes[fromUnit]);
                    remoteViews.setTextViewText(R.id.tv_widget_from_unit_name, ctx.getResources().getString(units.nameIds[fromUnit]));

                    remoteViews.setTextViewText(R.id.tv_widget_to_unit_short, df.format(units.factors[fromUnit][toUnit] * fromUnitValue) + " " + units.codes[toUnit]);
                    remoteViews.setTextViewText(R.id.tv_widget_to_unit_name, ctx.getResources().getString(units.nameIds[toUnit]));
                    break;
                case 45:
                    if (fromUnit > last || toUnit > last) {
                        clampUnitSelection(last, fromUnit, toUnit);
                        break;
                    }

                    fromUnitValue = 1;

                    remoteViews.setTextViewText(R.id.tv_widget_from_unit_short, nf.format(fromUnitValue) + " " + units.codes[fromUnit]);
                    remoteViews.setTextViewText(R.id.tv_widget_from_unit_name, ctx.getResources().getString(units.nameIds[fromUnit]));

                    remoteViews.setTextViewText(R.id.tv_widget_to_unit_short, df.format(units.factors[fromUnit][toUnit] * fromUnitValue) + " " + units.codes[toUnit]);
                    remoteViews.setTextViewText(R.id.tv_widget_to_unit_name, ctx.getResources().getString(units.nameIds[toUnit]));
                    break;
                case 46:
                    if (fromUnit > last || toUnit > last) {
                        clampUnitSelection(last, fromUnit, toUnit);
                        break;
                    }

                    fromUnitValue = 1;

                    remoteViews.setTextViewText(R.id.tv_widget_from_unit_short, nf.format(fromUnitValue) + " " + units.codes[fromUnit]);
                    remoteViews.setTextViewText(R.id.tv_widget_from_unit_name, ctx.getResources().getString(units.nameIds[fromUnit]));

                    remoteViews.setTextViewText(R.id.tv_widget_to_unit_short, df.format(units.factors[fromUnit][toUnit] * fromUnitValue) + " " + units.codes[toUnit]);
                    remoteViews.setTextViewText(R.id.tv_widget_to_unit_name, ctx.getResources().getString(units.nameIds[toUnit]));
                    break;
                case 47:
                    if (fromUnit > last || toUnit > last) {
                        clampUnitSelection(last, fromUnit, toUnit);
                        break;
                    }

                    fromUnitValue = 1;

                    remoteViews.setTextViewText(R.id.tv_widget_from_unit_short, nf.format(fromUnitValue) + " " + units.codes[fromUnit]);
                    remoteViews.setTextViewText(R.id.tv_widget_from_unit_name, ctx.getResources().getString(units.nameIds[fromUnit]));

                    remoteViews.setTextViewText(R.id.tv_widget_to_unit_short, df.format(units.factors[fromUnit][toUnit] * fromUnitValue) + " " + units.codes[toUnit]);
                    remoteViews.setTextViewText(R.id.tv_widget_to_unit_name, ctx.getResources().getString(units.nameIds[toUnit]));
                    break;
                case 48:
                    if (fromUnit > last || toUnit > last) {
                        clampUnitSelection(last, fromUnit, toUnit);
                        break;
                    }

                    fromUnitValue = 1;

                    remoteViews.setTextViewText(R.id.tv_widget_from_unit_short, nf.format(fromUnitValue) + " " + units.codes[fromUnit]);
                    remoteViews.setTextViewText(R.id.tv_widget_from_unit_name, ctx.getResources().getString(units.nameIds[fromUnit]));

                    remoteViews.setTextViewText(R.id.tv_widget_to_unit_short, df.format(units.factors[fromUnit][toUnit] * fromUnitValue) + " " + units.codes[toUnit]);
                    remoteViews.setTextViewText(R.id.tv_widget_to_unit_name, ctx.getResources().getString(units.nameIds[toUnit]));
                    break;
                case 49:
                    if (fromUnit > last || toUnit > last) {
                        clampUnitSelection(last, fromUnit, toUnit);
                        break;
                    }

                    fromUnitValue = 1;

                    remoteViews.setTextViewText(R.id.tv_widget_from_unit_short, nf.format(fromUnitValue) + " " + units.codes[fromUnit]);
                    remoteViews.setTextViewText(R.id.tv_widget_from_unit_name, ctx.getResources().getString(units.nameIds[fromUnit]));

                    remoteViews.setTextViewText(R.id.tv_widget_to_unit_short, df.format(units.factors[fromUnit][toUnit] * fromUnitValue) + " " + units.codes[toUnit]);
                    remoteViews.setTextViewText(R.id.tv_widget_to_unit_name, ctx.getResources().getString(units.nameIds[toUnit]));
                    break;
                case 50:
                    if (fromUnit > last || toUnit > last) {
                        clampUnitSelection(last, fromUnit, toUnit);
                        break;
                    }

                    fromUnitValue = 1;

                    remoteViews.setTextViewText(R.id.tv_widget_from_unit_short, nf.format(fromUnitValue) + " " + units.codes[fromUnit]);
                    remoteViews.setTextViewText(R.id.tv_widget_from_unit_name, ctx.getResources().getString(units.nameIds[fromUnit]));

                    remoteViews.setTextViewText(R.id.tv_widget_to_unit_short, df.format(units.factors[fromUnit][toUnit] * fromUnitValue) + " " + units.codes[toUnit]);
                    remoteViews.setTextViewText(R.id.tv_widget_to_unit_name, ctx.getResources().getString(units.nameIds[toUnit]));
                    break;
                case 51:
                    if (fromUnit > last || toUnit > last) {
                        clampUnitSelection(last, fromUnit, toUnit);
                        break;
                    }

                    fromUnitValue = 1;

                    remoteViews.setTextViewText(R.id.tv_widget_from_unit_short, nf.format(fromUnitValue) + " " + units.codes[fromUnit]);
                    remoteViews.setTextViewText(R.id.tv_widget_from_unit_name, ctx.getResources().getString(units.nameIds[fromUnit]));

                    remoteViews.setTextViewText(R.id.tv_widget_to_unit_short, df.format(units.factors[fromUnit][toUnit] * fromUnitValue) + " " + units.codes[toUnit]);
                    remoteViews.setTextViewText(R.id.tv_widget_to_unit_name, ctx.getResources().getString(units.nameIds[toUnit]));
                    break;
                case 52:
                    if (fromUnit > last || toUnit > last) {
                        clampUnitSelection(last, fromUnit, toUnit);
                        break;
                    }

                    fromUnitValue = 1;

                    remoteViews.setTextViewText(R.id.tv_widget_from_unit_short, nf.format(fromUnitValue) + " " + units.codes[fromUnit]);
                    remoteViews.setTextViewText(R.id.tv_widget_from_unit_name, ctx.getResources().getString(units.nameIds[fromUnit]));

                    remoteViews.setTextViewText(R.id.tv_widget_to_unit_short, df.format(units.factors[fromUnit][toUnit] * fromUnitValue) + " " + units.codes[toUnit]);
                    remoteViews.setTextViewText(R.id.tv_widget_to_unit_name, ctx.getResources().getString(units.nameIds[toUnit]));
                    break;
                case 53:
                    if (fromUnit > last || toUnit > last) {
                        clampUnitSelection(last, fromUnit, toUnit);
                        break;
                    }

                    fromUnitValue = 1;

                    remoteViews.setTextViewText(R.id.tv_widget_from_unit_short, nf.format(fromUnitValue) + " " + units.codes[fromUnit]);
                    remoteViews.setTextViewText(R.id.tv_widget_from_unit_name, ctx.getResources().getString(units.nameIds[fromUnit]));

                    remoteViews.setTextViewText(R.id.tv_widget_to_unit_short, df.format(units.factors[fromUnit][toUnit] * fromUnitValue) + " " + units.codes[toUnit]);
                    remoteViews.setTextViewText(R.id.tv_widget_to_unit_name, ctx.getResources().getString(units.nameIds[toUnit]));
                    break;
                case 54:
                    if (fromUnit > last || toUnit > last) {
                        clampUnitSelection(last, fromUnit, toUnit);
                        break;
                    }

                    fromUnitValue = 1;

                    remoteViews.setTextViewText(R.id.tv_widget_from_unit_short, nf.format(fromUnitValue) + " " + units.codes[fromUnit]);
                    remoteViews.setTextViewText(R.id.tv_widget_from_unit_name, ctx.getResources().getString(units.nameIds[fromUnit]));

                    remoteViews.setTextViewText(R.id.tv_widget_to_unit_short, df.format(units.factors[fromUnit][toUnit] * fromUnitValue) + " " + units.codes[toUnit]);
                    remoteViews.setTextViewText(R.id.tv_widget_to_unit_name, ctx.getResources().getString(units.nameIds[toUnit]));
                    break;
                case 55:
                    if (fromUnit > last || toUnit > last) {
                        clampUnitSelection(last, fromUnit, toUnit);
                        break;
                    }

                    fromUnitValue = 1;

                    remoteViews.setTextViewText(R.id.tv_widget_from_unit_short, nf.format(fromUnitValue) + " " + units.codes[fromUnit]);
                    remoteViews.setTextViewText(R.id.tv_widget_from_unit_name, ctx.getResources().getString(units.nameIds[fromUnit]));

                    remoteViews.setTextViewText(R.id.tv_widget_to_unit_short, df.format(units.factors[fromUnit][toUnit] * fromUnitValue) + " " + units.codes[toUnit]);
                    remoteViews.setTextViewText(R.id.tv_widget_to_unit_name, ctx.getResources().getString(units.nameIds[toUnit]));
                    break;
                case 56:
                    if (fromUnit > last || toUnit > last) {
                        clampUnitSelection(last, fromUnit, toUnit);
                        break;
                    }

                    fromUnitValue = 1;

                    remoteViews.setTextViewText(R.id.tv_widget_from_unit_short, nf.format(fromUnitValue) + " " + units.codes[fromUnit]);
                    remoteViews.setTextViewText(R.id.tv_widget_from_unit_name, ctx.getResources().getString(units.nameIds[fromUnit]));

                    remoteViews.setTextViewText(R.id.tv_widget_to_unit_short, df.format(units.factors[fromUnit][toUnit] * fromUnitValue) + " " + units.codes[toUnit]);
                    remoteViews.setTextViewText(R.id.tv_widget_to_unit_name, ctx.getResources().getString(units.nameIds[toUnit]));
                    break;
                case 57:
                    if (fromUnit > last || toUnit > last) {
                        clampUnitSelection(last, fromUnit, toUnit);
                        break;
                    }

                    fromUnitValue = 1;

                    remoteViews.setTextViewText(R.id.tv_widget_from_unit_short, nf.format(fromUnitValue) + " " + units.codes[fromUnit]);
                    remoteViews.setTextViewText(R.id.tv_widget_from_unit_name, ctx.getResources().getString(units.nameIds[fromUnit]));

                    remoteViews.setTextViewText(R.id.tv_widget_to_unit_short, df.format(units.factors[fromUnit][toUnit] * fromUnitValue) + " " + units.codes[toUnit]);
                    remoteViews.setTextViewText(R.id.tv_widget_to_unit_name, ctx.getResources().getString(units.nameIds[toUnit]));
                    break;
                case 58:
                    if (fromUnit > last || toUnit > last) {
                        clampUnitSelection(last, fromUnit, toUnit);
                        break;
                    }

                    fromUnitValue = 1;

                    remoteViews.setTextViewText(R.id.tv_widget_from_unit_short, nf.format(fromUnitValue) + " " + units.codes[fromUnit]);
                    remoteViews.setTextViewText(R.id.tv_widget_from_unit_name, ctx.getResources().getString(units.nameIds[fromUnit]));

                    remoteViews.setTextViewText(R.id.tv_widget_to_unit_short, df.format(units.factors[fromUnit][toUnit] * fromUnitValue) + " " + units.codes[toUnit]);
                    remoteViews.setTextViewText(R.id.tv_widget_to_unit_name, ctx.getResources().getString(units.nameIds[toUnit]));
                    break;
                case 59:
                    if (fromUnit > last || toUnit > last) {
                        clampUnitSelection(last, fromUnit, toUnit);
                        break;
                    }

                    fromUnitValue = 1;

                    remoteViews.setTextViewText(R.id.tv_widget_from_unit_short, nf.format(fromUnitValue) + " " + units.codes[fromUnit]);
                    remoteViews.setTextViewText(R.id.tv_widget_from_unit_name, ctx.getResources().getString(units.nameIds[fromUnit]));

                    remoteViews.setTextViewText(R.id.tv_widget_to_unit_short, df.format(units.factors[fromUnit][toUnit] * fromUnitValue) + " " + units.codes[toUnit]);
                    remoteViews.setTextViewText(R.id.tv_widget_to_unit_name, ctx.getResources().getString(units.nameIds[toUnit]));
                    break;
                case 60:
                    if (fromUnit > last || toUnit > last) {
                        clampUnitSelection(last, fromUnit, toUnit);
                        break;
                    }

                    fromUnitValue = 1;

                    remoteViews.setTextViewText(R.id.tv_widget_from_unit_short, nf.format(fromUnitValue) + " " + units.codes[fromUnit]);
                    remoteViews.setTextViewText(R.id.tv_widget_from_unit_name, ctx.getResources().getString(units.nameIds[fromUnit]));

                    // Each case repeats the same steps against its own tables. A new category
                    // needs its own case here and in showCategory, and the Next cap in onReceive
                    // must be raised to reach it.
                    remoteViews.setTextViewText(R.id.tv_widget_to_unit_short, df.format(units.factors[fromUnit][toUnit] * fromUnitValue) + " " + units.codes[toUnit]);
                    remoteViews.setTextViewText(R.id.tv_widget_to_unit_name, ctx.getResources().getString(units.nameIds[toUnit]));
                    break;
                case 61:
                    if (fromUnit > last || toUnit > last) {
                        clampUnitSelection(last, fromUnit, toUnit);
                        break;
                    }

                    fromUnitValue = 1;

                    remoteViews.setTextViewText(R.id.tv_widget_from_unit_short, nf.format(fromUnitValue) + " " + units.codes[fromUnit]);
                    remoteViews.setTextViewText(R.id.tv_widget_from_unit_name, ctx.getResources().getString(units.nameIds[fromUnit]));

                    remoteViews.setTextViewText(R.id.tv_widget_to_unit_short, df.format(units.factors[fromUnit][toUnit] * fromUnitValue) + " " + units.codes[toUnit]);
                    remoteViews.setTextViewText(R.id.tv_widget_to_unit_name, ctx.getResources().getString(units.nameIds[toUnit]));
                    break;
                case 62:
                    if (fromUnit > last || toUnit > last) {
                        clampUnitSelection(last, fromUnit, toUnit);
                        break;
                    }

                    fromUnitValue = 1;

                    remoteViews.setTextViewText(R.id.tv_widget_from_unit_short, nf.format(fromUnitValue) + " " + units.codes[fromUnit]);
                    remoteViews.setTextViewText(R.id.tv_widget_from_unit_name, ctx.getResources().getString(units.nameIds[fromUnit]));

                    remoteViews.setTextViewText(R.id.tv_widget_to_unit_short, df.format(units.factors[fromUnit][toUnit] * fromUnitValue) + " " + units.codes[toUnit]);
                    remoteViews.setTextViewText(R.id.tv_widget_to_unit_name, ctx.getResources().getString(units.nameIds[toUnit]));
                    break;
                case 63:
                    if (fromUnit > last || toUnit > last) {
                        clampUnitSelection(last, fromUnit, toUnit);
                        break;
                    }

                    fromUnitValue = 1;

                    remoteViews.setTextViewText(R.id.tv_widget_from_unit_short, nf.format(fromUnitValue) + " " + units.codes[fromUnit]);
                    remoteViews.setTextViewText(R.id.tv_widget_from_unit_name, ctx.getResources().getString(units.nameIds[fromUnit]));

                    remoteViews.setTextViewText(R.id.tv_widget_to_unit_short, df.format(units.factors[fromUnit][toUnit] * fromUnitValue) + " " + units.codes[toUnit]);
                    remoteViews.setTextViewText(R.id.tv_widget_to_unit_name, ctx.getResources().getString(units.nameIds[toUnit]));
                    break;
                case 64:
                    if (fromUnit > last || toUnit > last) {
                        clampUnitSelection(last, fromUnit, toUnit);
                        break;
                    }

                    fromUnitValue = 1;

                    remoteViews.setTextViewText(R.id.tv_widget_from_unit_short, nf.format(fromUnitValue) + " " + units.codes[fromUnit]);
                    remoteViews.setTextViewText(R.id.tv_widget_from_unit_name, ctx.getResources().getString(units.nameIds[fromUnit]));

                    remoteViews.setTextViewText(R.id.tv_widget_to_unit_short, df.format(units.factors[fromUnit][toUnit] * fromUnitValue) + " " + units.codes[toUnit]);
                    remoteViews.setTextViewText(R.id.tv_widget_to_unit_name, ctx.getResources().getString(units.nameIds[toUnit]));
                    break;
                case 65:
                    if (fromUnit > last || toUnit > last) {
                        clampUnitSelection(last, fromUnit, toUnit);
                        break;
                    }

                    fromUnitValue = 1;

                    remoteViews.setTextViewText(R.id.tv_widget_from_unit_short, nf.format(fromUnitValue) + " " + units.codes[fromUnit]);
                    remoteViews.setTextViewText(R.id.tv_widget_from_unit_name, ctx.getResources().getString(units.nameIds[fromUnit]));

                    remoteViews.setTextViewText(R.id.tv_widget_to_unit_short, df.format(units.factors[fromUnit][toUnit] * fromUnitValue) + " " + units.codes[toUnit]);
                    remoteViews.setTextViewText(R.id.tv_widget_to_unit_name, ctx.getResources().getString(units.nameIds[toUnit]));
                    break;
                case 66:
                    if (fromUnit > last || toUnit > last) {
                        clampUnitSelection(last, fromUnit, toUnit);
                        break;
                    }

                    fromUnitValue = 1;

                    remoteViews.setTextViewText(R.id.tv_widget_from_unit_short, nf.format(fromUnitValue) + " " + units.codes[fromUnit]);
                    remoteViews.setTextViewText(R.id.tv_widget_from_unit_name, ctx.getResources().getString(units.nameIds[fromUnit]));

                    remoteViews.setTextViewText(R.id.tv_widget_to_unit_short, df.format(units.factors[fromUnit][toUnit] * fromUnitValue) + " " + units.codes[toUnit]);
                    remoteViews.setTextViewText(R.id.tv_widget_to_unit_name, ctx.getResources().getString(units.nameIds[toUnit]));
                    break;
                case 67:
                    if (fromUnit > last || toUnit > last) {
                        clampUnitSelection(last, fromUnit, toUnit);
                        break;
                    }

                    fromUnitValue = 1;

                    remoteViews.setTextViewText(R.id.tv_widget_from_unit_short, nf.format(fromUnitValue) + " " + units.codes[fromUnit]);
                    remoteViews.setTextViewText(R.id.tv_widget_from_unit_name, ctx.getResources().getString(units.nameIds[fromUnit]));

                    remoteViews.setTextViewText(R.id.tv_widget_to_unit_short, df.format(units.factors[fromUnit][toUnit] * fromUnitValue) + " " + units.codes[toUnit]);
                    remoteViews.setTextViewText(R.id.tv_widget_to_unit_name, ctx.getResources().getString(units.nameIds[toUnit]));
                    break;
                case 68:
                    if (fromUnit > last || toUnit > last) {
                        clampUnitSelection(last, fromUnit, toUnit);
                        break;
                    }

                    fromUnitValue = 1;

                    remoteViews.setTextViewText(R.id.tv_widget_from_unit_short, nf.format(fromUnitValue) + " " + units.codes[fromUnit]);
                    remoteViews.setTextViewText(R.id.tv_widget_from_unit_name, ctx.getResources().getString(units.nameIds[fromUnit]));

                    remoteViews.setTextViewText(R.id.tv_widget_to_unit_short, df.format(units.factors[fromUnit][toUnit] * fromUnitValue) + " " + units.codes[toUnit]);
                    remoteViews.setTextViewText(R.id.tv_widget_to_unit_name, ctx.getResources().getString(units.nameIds[toUnit]));
                    break;
                case 69:
                    if (fromUnit > last || toUnit > last) {
                        clampUnitSelection(last, fromUnit, toUnit);
                        break;
                    }

                    fromUnitValue = 1;

                    remoteViews.setTextViewText(R.id.tv_widget_from_unit_short, nf.format(fromUnitValue) + " " + units.codes[fromUnit]);
                    remoteViews.setTextViewText(R.id.tv_widget_from_unit_name, ctx.getResources().getString(units.nameIds[fromUnit]));

                    remoteViews.setTextViewText(R.id.tv_widget_to_unit_short, df.format(units.factors[fromUnit][toUnit] * fromUnitValue) + " " + units.codes[toUnit]);
                    remoteViews.setTextViewText(R.id.tv_widget_to_unit_name, ctx.getResources().getString(units.nameIds[toUnit]));
                    break;
                case 70:
                    if (fromUnit > last || toUnit > last) {
                        clampUnitSelection(last, fromUnit, toUnit);
                        break;
                    }

                    fromUnitValue = 1;

                    remoteViews.setTextViewText(R.id.tv_widget_from_unit_short, nf.format(fromUnitValue) + " " + units.codes[fromUnit]);
                    remoteViews.setTextViewText(R.id.tv_widget_from_unit_name, ctx.getResources().getString(units.nameIds[fromUnit]));

                    remoteViews.setTextViewText(R.id.tv_widget_to_unit_short, df.format(units.factors[fromUnit][toUnit] * fromUnitValue) + " " + units.codes[toUnit]);
                    remoteViews.setTextViewText(R.id.tv_widget_to_unit_name, ctx.getResources().getString(units.nameIds[toUnit]));
                    break;
                case 71:
                    // Category 71 is also the highest index that onReceive allows.
                    if (fromUnit > last || toUnit > last) {
                        clampUnitSelection(last, fromUnit, toUnit);
                        break;
                    }

                    fromUnitValue = 1;

                    remoteViews.setTextViewText(R.id.tv_widget_from_unit_short, nf.format(fromUnitValue) + " " + units.codes[fromUnit]);
                    remoteViews.setTextViewText(R.id.tv_widget_from_unit_name, ctx.getResources().getString(units.nameIds[fromUnit]));

                    remoteViews.setTextViewText(R.id.tv_widget_to_unit_short, df.format(units.factors[fromUnit][toUnit] * fromUnitValue) + " " + units.codes[toUnit]);
                    remoteViews.setTextViewText(R.id.tv_widget_to_unit_name, ctx.getResources().getString(units.nameIds[toUnit]));
                    break;
            }
        } catch (Exception e) {
            // A lookup past the end of nameIds or of a factors row throws after the from texts
            // were already set. The view set then holds a new from line beside whatever to line it
            // had before.
            e.printStackTrace();
        }
    }

    // Caps the stored unit positions at the last unit index of the current category
    public static void clampUnitSelection(int maxIndex, int fromUnit, int toUnit) {
        // Only caps from above; the negative side is handled in showConversion before this is
        // called. For example, maxIndex 2 with fromUnit 3 and toUnit 1 sets fromPosition to 2 and
        // leaves toPosition at 1.
        if (fromUnit > maxIndex) {
            fromPosition = maxIndex;
        }
        if (toUnit > maxIndex) {
            toPosition = maxIndex;
        }
    }

    /**
     * Writes the three positions to the file opened in onUpdate or onReceive. Call it after
     * showConversion so that the capped positions are what gets stored. If preferences is still
     * null, the NullPointerException is caught and printed and nothing is written.
     */
    public final void saveSelection() {
        try {
            SharedPreferences.Editor editor = preferences.edit();

            editor.putInt("selected_unit_category_position", categoryPosition);
            editor.putInt("selected_unit_from_position", fromPosition);
            editor.putInt("selected_unit_to_position", toPosition);

            // apply updates the in-memory values at once and writes to disk in the background. The
            // getInt calls in the onUpdate that ends onReceive therefore already see these values.
            editor.apply();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Handles every broadcast to this provider: the system's widget broadcasts through super and
     * the seven tap actions below. Each tap changes the shared positions, draws them and saves
     * them. The method ends with a full onUpdate of all instances unless an exception intervenes.
     */
    @Override
    public final void onReceive(Context context, Intent intent) {
        // For the system's ACTION_APPWIDGET_UPDATE, super calls onUpdate, which sets remoteViews
        // and preferences and draws every widget; the final onUpdate below then draws them a
        // second time. The custom tap actions pass through super without effect.
        super.onReceive(context, intent);

        try {
            // A receiver instance created for a tap has no views yet. The action branches below
            // draw into this set, and the final onUpdate replaces it with fresh ones.
            if (remoteViews == null) {
                remoteViews = new RemoteViews(context.getPackageName(), R.layout.widget_units);
            }

            // The file must be open before the loads below and before saveSelection. It is already
            // open when super has run onUpdate.
            if (preferences == null) {
                preferences = context.getSharedPreferences("unitWidgetPrefFile", Context.MODE_PRIVATE);
            }

            // Each tap starts from the saved values rather than the static fields, because the
            // process and its statics may have been recreated since the last broadcast.
            categoryPosition = preferences.getInt("selected_unit_category_position", 0);
            fromPosition = preferences.getInt("selected_unit_from_position", 0);
            toPosition = preferences.getInt("selected_unit_to_position", 0);

            //click parent whole
            if ("ACTION_CLICK_WIDGET_PARENT".equals(intent.getAction())) {
                // Opens the converter with the saved category, the saved unit pair and the input
                // "1", the same amount the widget displays.
                Intent unitConverterActivity = CalculatorUtils.createConversionIntent(
                        context,
                        categoryPosition,
                        fromPosition,
                        false,
                        true,
                        false,
                        toPosition,
                        "1"
                );
                // Starting an activity from a receiver's context requires the intent to carry
                // FLAG_ACTIVITY_NEW_TASK. If startActivity throws, the catch below also skips the
                // final redraw.
                context.startActivity(unitConverterActivity);
            }

            //Category
            //Previous
            if ("ACTION_CLICK_CATEGORY_PREV".equals(intent.getAction())) {
                // Steps back one and skips 4. From 5 it goes to 4 and then to 3; from 0 it goes to
                // -1 and is raised back to 0 below.
                categoryPosition -= 1;

                if (categoryPosition == 4) {
                    categoryPosition -= 1;
                }

                // At 0 the category stays 0, but resetSelection still runs, so Prev at the first
                // category moves the units back to 0 and 1.
                if (categoryPosition <= 0) {
                    categoryPosition = 0;
                }
                // The final onUpdate replaces this drawing. The lasting effect of this branch
                // comes through resetSelection and saveSelection, which set and store the new
                // positions.
                showCategory(context, categoryPosition);
                resetSelection(context);
                // Stores the new category together with the reset unit pair before the final
                // onUpdate reads them back.
                saveSelection();
            }
            //Next
            if ("ACTION_CLICK_CATEGORY_NEXT".equals(intent.getAction())) {
                // Steps forward one and skips 4. From 3 it goes to 4 and then to 5; from 71 it
                // goes to 72 and is lowered back to 71 below, which again resets the units.
                categoryPosition += 1;

                if (categoryPosition == 4) {
                    categoryPosition += 1;
                }

                // A value above 71 would match no case in showCategory or showConversion, so the
                // widget would keep the old texts and the positions would go unchecked.
                if (categoryPosition >= 71) {
                    categoryPosition = 71;
                }
                showCategory(context, categoryPosition);
                resetSelection(context);
                saveSelection();
            }

            //Unit From
            //Previous
            if ("ACTION_CLICK_UNIT_FROM_PREV".equals(intent.getAction())) {
                // From 0 this gives -1. showConversion raises it to 0 and draws unit 0, and
                // saveSelection stores 0, so Prev at the first unit changes nothing.
                fromPosition -= 1;
                showConversion(fromPosition, toPosition, context);
                saveSelection();
            }
            //Next
            if ("ACTION_CLICK_UNIT_FROM_NEXT".equals(intent.getAction())) {
                // At the last unit this goes one past the bound. showConversion caps it back and
                // draws nothing new, and saveSelection stores the capped value, so Next at the end
                // changes nothing. For example, with the 49 weight units a position of 48 becomes
                // 49, is capped to 48, and 48 is saved.
                fromPosition += 1;
                showConversion(fromPosition, toPosition, context);
                saveSelection();
            }

            //Unit To
            //Previous
            if ("ACTION_CLICK_UNIT_TO_PREV".equals(intent.getAction())) {
                // Works the same as the from side: -1 is raised to 0 inside showConversion before
                // saving.
                toPosition -= 1;
                showConversion(fromPosition, toPosition, context);
                saveSelection();
            }
            //Next
            if ("ACTION_CLICK_UNIT_TO_NEXT".equals(intent.getAction())) {
                // At the last unit this goes one past the end, and showConversion caps it back.
                // Next at the end therefore leaves toPosition where it was.
                toPosition += 1;
                showConversion(fromPosition, toPosition, context);
                saveSelection();
            }

            // This runs after every broadcast, whichever action matched or none. It redraws every
            // instance of this provider, not only the one tapped, in full from the saved
            // selection: remoteViews of a new receiver holds only the texts just changed, and
            // pushing it alone would replace each widget and drop its tap targets.
            AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
            // getAppWidgetIds returns the ids of every placed instance of this provider class.
            // With none placed, the array is empty and onUpdate draws nothing.
            ComponentName thisWidget = new ComponentName(context, UnitsWidgetProviders.class);
            // onUpdate reloads all three positions from preferences, so the saveSelection calls
            // above must run first for a tap to show up.
            onUpdate(context, appWidgetManager, appWidgetManager.getAppWidgetIds(thisWidget));
        } catch (Exception e) {
            // An exception in any branch above, including startActivity, jumps here and skips the
            // final onUpdate. That tap then leaves every widget as it was, even if positions were
            // already saved.
            e.printStackTrace();
        }
    }
}
