package com.torlarex.unitconverter.widgets;

import units.AlbuminUnits;
import units.AngleUnits;
import units.AngularAccelerationUnits;
import units.AngularVelocityUnits;
import units.AreaUnits;
import units.CalciumUnits;
import units.CapacitanceUnits;
import units.ChargeUnits;
import units.CholesterolUnits;
import units.ConcentrationUnits;
import units.ConductanceUnits;
import units.ConductivityUnits;
import units.CookingUnits;
import units.CreatinineUnits;
import units.CurrentDensityUnits;
import units.CurrentUnits;
import units.DensityUnits;
import units.ElectricPotentialUnits;
import units.EnergyUnits;
import units.EnzymeUnits;
import units.FerritinUnits;
import units.FieldStrengthUnits;
import units.FlowRateUnits;
import units.FluxDensityUnits;
import units.ForceUnits;
import units.FrequencyUnits;
import units.FuelEfficiencyUnits;
import units.FuelUnits;
import units.GlucoseUnits;
import units.HaemoglobinUnits;
import units.HeatCapacityUnits;
import units.HeatDensityUnits;
import units.HeatFluxUnits;
import units.HeatTransferUnits;
import units.IlluminationUnits;
import units.ImageUnits;
import units.InductanceUnits;
import units.InertiaUnits;
import units.LengthUnits;
import units.LinearChargeUnits;
import units.LumberVolumeUnits;
import units.LuminanceUnits;
import units.LuminousIntensityUnits;
import units.MagnetUnits;
import units.PermeabilityUnits;
import units.PowerUnits;
import units.PrefixUnits;
import units.PressureUnits;
import units.RadiationAbsorptionUnits;
import units.RadiationActivityUnits;
import units.RadiationExposureUnits;
import units.RadiationUnits;
import units.ResistanceUnits;
import units.ResistivityUnits;
import units.ResolutionUnits;
import units.SolutionUnits;
import units.SoundUnits;
import units.SpecificHeatUnits;
import units.SpecificVolumeUnits;
import units.SpeedUnits;
import units.StorageUnits;
import units.SurfaceChargeUnits;
import units.SurfaceTensionUnits;
import units.TemperatureUnits;
import units.TimeUnits;
import units.TorqueUnits;
import units.UreaUnits;
import units.ViscosityUnits;
import units.VolumeChargeUnits;
import units.VolumeUnits;
import units.WeightUnits;

import converters.TemperatureConverter;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.widget.RemoteViews;

import callbacks.ListCallback;

import com.torlarex.unitconverter.R;

import unnamed.CalculatorUtils;

import java.text.DecimalFormat;
import java.text.NumberFormat;

import androidx.core.content.ContextCompat;

public class UnitsWidgetProviders extends AppWidgetProvider implements ListCallback {

    /**
     * These are shared by every provider object in the process. onUpdate and onReceive reload them
     * from preferences before using them, so values left by an earlier broadcast are not read
     * there.
     */
    public static int categoryPosition;
    public static int fromPosition;
    /**
     * The 1 holds only until onUpdate or onReceive replaces it with the saved value, whose default
     * is 0.
     */
    public static int toPosition = 1;
    public SharedPreferences preferences;
    /**
     * This format gives one integer digit, up to two decimals and at least two exponent digits.
     * For example, 1609.344 shows as 1.61E03, 0.0254 as 2.54E-02, and 1 as 1E00.
     */
    public final DecimalFormat scientificFormat = new DecimalFormat("0.##E00");
    /**
     * This is used for the from side, which is always 1 and so reads "1".
     */
    public final DecimalFormat plainFormat = new DecimalFormat("0");
    public RemoteViews remoteViews;

    /**
     * Every placed widget is redrawn from the one saved selection. The preference keys carry no
     * widget id, so all instances show the same category and units.
     */
    @Override
    public final void onUpdate(Context context, AppWidgetManager appWidgetManager,
                         int[] appWidgetIds) {
        try {

            final int N = appWidgetIds.length;
            // saveSelection and onReceive use the same file and keys. A renamed file or key reads
            // back as 0.
            preferences = context.getSharedPreferences("unitWidgetPrefFile", Context.MODE_PRIVATE);

            SharedPreferences otherPreferences = context.getSharedPreferences("appDisplayPrefsFile", Context.MODE_PRIVATE);

            int convertScreenOption = otherPreferences.getInt("convert_screen_preference", 0);

            // A missing key reads as 0. With nothing saved, the widget therefore opens on category
            // 0 with unit 0 on both sides, and the initial toPosition of 1 is replaced here.
            categoryPosition = preferences.getInt("selected_unit_category_position", 0);
            fromPosition = preferences.getInt("selected_unit_from_position", 0);
            toPosition = preferences.getInt("selected_unit_to_position", 0);

            for (int i = 0; i < N; i++) {
                int appWidgetId = appWidgetIds[i];
                // Each widget id gets a fresh RemoteViews. showCategory and showConversion write
                // into this field, so it has to be assigned before they run.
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
                remoteViews.setOnClickPendingIntent(R.id.iv_widget_unit_next, createActionIntent(context, "ACTION_CLICK_CATEGORY_NEXT"));
                //Link unit selection buttons
                remoteViews.setOnClickPendingIntent(R.id.iv_widget_from_unit_prev, createActionIntent(context, "ACTION_CLICK_UNIT_FROM_PREV"));
                remoteViews.setOnClickPendingIntent(R.id.iv_widget_from_unit_next, createActionIntent(context, "ACTION_CLICK_UNIT_FROM_NEXT"));

                remoteViews.setOnClickPendingIntent(R.id.iv_widget_to_unit_prev, createActionIntent(context, "ACTION_CLICK_UNIT_TO_PREV"));
                remoteViews.setOnClickPendingIntent(R.id.iv_widget_to_unit_next, createActionIntent(context, "ACTION_CLICK_UNIT_TO_NEXT"));

                appWidgetManager.updateAppWidget(appWidgetId, remoteViews);
            }

        } catch (Exception e) {
            // One exception ends the loop, so widget ids after the failing one keep their previous
            // views.
            e.printStackTrace();
        }
    }

    /**
     * This builds a broadcast back to this provider that carries only an action. All seven use
     * request code 0. PendingIntents are matched on the intent's action and component, not its
     * extras, so each action still gets its own PendingIntent. FLAG_UPDATE_CURRENT reuses an
     * existing PendingIntent for the same action.
     */
    public final PendingIntent createActionIntent(Context context, String action) {
        // getClass() targets the runtime class, so taps come back to this provider's onReceive.
        Intent intent = new Intent(context, getClass());
        intent.setAction(action);
        // From API level S a PendingIntent has to declare its mutability. These carry nothing to
        // fill in later, so they are made immutable.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            return PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        } else {
            return PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        }
    }

    // Category index 4 is not used by the widget
    public final void showCategory(Context ctx, int categoryIndex) {
        try {
            switch (categoryIndex) {

                case 0:
                    remoteViews.setTextViewText(R.id.tv_widget_category_name, ctx.getResources().getString(R.string.temperature_text));
                    remoteViews.setImageViewResource(R.id.iv_widget_unit, R.drawable.ic_unit_temperature);
                    // Each case reads categoryColors at its own case value, so the array needs
                    // entries up to index 71.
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
                    // This case reuses the fuel icon from case 8.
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
                // Cases 45 to 50 take *_short strings, not *_text ones.
                case 45:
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
            e.printStackTrace();
        }
    }

    /**
     * Every category change starts on units 0 and 1, so each category's tables need at least two
     * entries. The smallest table in showConversion, SoundUnits, has three.
     */
    public final void resetSelection(Context ctx) {
        fromPosition = 0;
        toPosition = 1;
        showConversion(fromPosition, toPosition, ctx);
    }

    // Out-of-range positions are only clamped; the views keep showing the previous conversion
    public final void showConversion(int fromUnit, int toUnit, Context ctx) {
        try {
            // A negative position is reset to 0 in both the local and the static, and drawing then
            // goes on with unit 0. Only the upper bound stops drawing.
            if (fromUnit < 0) {
                fromPosition = 0;
                fromUnit = 0;
            }
            if (toUnit < 0) {
                toPosition = 0;
                toUnit = 0;
            }

            double fromUnitValue;

            DecimalFormat df = scientificFormat;
            NumberFormat nf = plainFormat;

            // categoryPosition selects the tables. Index 4 and values outside 0 to 71 match no
            // case and leave the views as they were. An index past a table's end throws, and the
            // catch below keeps any text already set in this call.
            switch (categoryPosition) {

                case 0:
                    // Temperature positions run from 0 to 7, so TemperatureUnits.symbols and
                    // nameIds need at least 8 entries. A position above 7 is capped to 7 and this
                    // call draws nothing.
                    if (fromUnit > 7 || toUnit > 7) {
                        clampUnitSelection(7, fromUnit, toUnit);
                        break;
                    }

                    // The widget always converts exactly one unit. The from text is nf.format(1),
                    // which reads "1".
                    fromUnitValue = 1;

                    remoteViews.setTextViewText(R.id.tv_widget_from_unit_short, nf.format(fromUnitValue) + " " + TemperatureUnits.symbols[fromUnit]);
                    remoteViews.setTextViewText(R.id.tv_widget_from_unit_name, ctx.getResources().getString(TemperatureUnits.nameIds[fromUnit]));

                    // TemperatureConverter takes its unit indexes from static fields, so both must
                    // be set before convert is called.
                    TemperatureConverter.toUnitIndex = toUnit;
                    TemperatureConverter.fromUnitIndex = fromUnit;
                    double result = TemperatureConverter.convert(fromUnitValue, 0d);
                    remoteViews.setTextViewText(R.id.tv_widget_to_unit_short, df.format(result) + " " + TemperatureUnits.symbols[toUnit]);
                    remoteViews.setTextViewText(R.id.tv_widget_to_unit_name, ctx.getResources().getString(TemperatureUnits.nameIds[toUnit]));
                    break;
                case 1:
                    // WeightUnits positions run from 0 to 69. Its symbols and nameIds need 70
                    // entries and factors at least 70 by 70; above 69 the position is capped and
                    // nothing is drawn.
                    if (fromUnit > 69 || toUnit > 69) {
                        clampUnitSelection(69, fromUnit, toUnit);
                        break;
                    }

                    fromUnitValue = 1;

                    remoteViews.setTextViewText(R.id.tv_widget_from_unit_short, nf.format(fromUnitValue) + " " + WeightUnits.symbols[fromUnit]);
                    remoteViews.setTextViewText(R.id.tv_widget_from_unit_name, ctx.getResources().getString(WeightUnits.nameIds[fromUnit]));

                    // The shown number is factors[fromUnit][toUnit] times 1, read with the from
                    // unit as row and the to unit as column. A factor of 1000 shows as 1E03
                    // followed by the to symbol.
                    remoteViews.setTextViewText(R.id.tv_widget_to_unit_short, df.format(WeightUnits.factors[fromUnit][toUnit] * fromUnitValue) + " " + WeightUnits.symbols[toUnit]);
                    remoteViews.setTextViewText(R.id.tv_widget_to_unit_name, ctx.getResources().getString(WeightUnits.nameIds[toUnit]));
                    break;
                case 2:
                    // LengthUnits positions run from 0 to 91, so its tables need 92 entries and
                    // each factors row 92 columns.
                    if (fromUnit > 91 || toUnit > 91) {
                        clampUnitSelection(91, fromUnit, toUnit);
                        break;
                    }

                    fromUnitValue = 1;

                    remoteViews.setTextViewText(R.id.tv_widget_from_unit_short, nf.format(fromUnitValue) + " " + LengthUnits.symbols[fromUnit]);
                    remoteViews.setTextViewText(R.id.tv_widget_from_unit_name, ctx.getResources().getString(LengthUnits.nameIds[fromUnit]));

                    remoteViews.setTextViewText(R.id.tv_widget_to_unit_short, df.format(LengthUnits.factors[fromUnit][toUnit] * fromUnitValue) + " " + LengthUnits.symbols[toUnit]);
                    remoteViews.setTextViewText(R.id.tv_widget_to_unit_name, ctx.getResources().getString(LengthUnits.nameIds[toUnit]));
                    break;
                case 3:
                    // SpeedUnits positions run from 0 to 31, which needs 32 entries in each table.
                    if (fromUnit > 31 || toUnit > 31) {
                        clampUnitSelection(31, fromUnit, toUnit);
                        break;
                    }

                    fromUnitValue = 1;

                    remoteViews.setTextViewText(R.id.tv_widget_from_unit_short, nf.format(fromUnitValue) + " " + SpeedUnits.symbols[fromUnit]);
                    remoteViews.setTextViewText(R.id.tv_widget_from_unit_name, ctx.getResources().getString(SpeedUnits.nameIds[fromUnit]));

                    remoteViews.setTextViewText(R.id.tv_widget_to_unit_short, df.format(SpeedUnits.factors[fromUnit][toUnit] * fromUnitValue) + " " + SpeedUnits.symbols[toUnit]);
                    remoteViews.setTextViewText(R.id.tv_widget_to_unit_name, ctx.getResources().getString(SpeedUnits.nameIds[toUnit]));
                    break;
                case 5:
                    // VolumeUnits positions run from 0 to 75, which needs 76 entries. This case
                    // follows 3 directly because 4 has no case.
                    if (fromUnit > 75 || toUnit > 75) {
                        clampUnitSelection(75, fromUnit, toUnit);
                        break;
                    }

                    fromUnitValue = 1;

                    remoteViews.setTextViewText(R.id.tv_widget_from_unit_short, nf.format(fromUnitValue) + " " + VolumeUnits.symbols[fromUnit]);
                    remoteViews.setTextViewText(R.id.tv_widget_from_unit_name, ctx.getResources().getString(VolumeUnits.nameIds[fromUnit]));

                    remoteViews.setTextViewText(R.id.tv_widget_to_unit_short, df.format(VolumeUnits.factors[fromUnit][toUnit] * fromUnitValue) + " " + VolumeUnits.symbols[toUnit]);
                    remoteViews.setTextViewText(R.id.tv_widget_to_unit_name, ctx.getResources().getString(VolumeUnits.nameIds[toUnit]));
                    break;
                case 6:
                    // TimeUnits positions run from 0 to 32, which needs 33 entries in each table.
                    if (fromUnit > 32 || toUnit > 32) {
                        clampUnitSelection(32, fromUnit, toUnit);
                        break;
                    }

                    fromUnitValue = 1;

                    remoteViews.setTextViewText(R.id.tv_widget_from_unit_short, nf.format(fromUnitValue) + " " + TimeUnits.symbols[fromUnit]);
                    remoteViews.setTextViewText(R.id.tv_widget_from_unit_name, ctx.getResources().getString(TimeUnits.nameIds[fromUnit]));

                    remoteViews.setTextViewText(R.id.tv_widget_to_unit_short, df.format(TimeUnits.factors[fromUnit][toUnit] * fromUnitValue) + " " + TimeUnits.symbols[toUnit]);
                    remoteViews.setTextViewText(R.id.tv_widget_to_unit_name, ctx.getResources().getString(TimeUnits.nameIds[toUnit]));
                    break;
                case 7:
                    // AreaUnits positions run from 0 to 38, which needs 39 entries in each table.
                    if (fromUnit > 38 || toUnit > 38) {
                        clampUnitSelection(38, fromUnit, toUnit);
                        break;
                    }

                    fromUnitValue = 1;

                    remoteViews.setTextViewText(R.id.tv_widget_from_unit_short, nf.format(fromUnitValue) + " " + AreaUnits.symbols[fromUnit]);
                    remoteViews.setTextViewText(R.id.tv_widget_from_unit_name, ctx.getResources().getString(AreaUnits.nameIds[fromUnit]));

                    remoteViews.setTextViewText(R.id.tv_widget_to_unit_short, df.format(AreaUnits.factors[fromUnit][toUnit] * fromUnitValue) + " " + AreaUnits.symbols[toUnit]);
                    remoteViews.setTextViewText(R.id.tv_widget_to_unit_name, ctx.getResources().getString(AreaUnits.nameIds[toUnit]));
                    break;
                case 8:
                    // FuelUnits positions run from 0 to 36, which needs 37 entries. The group
                    // split at 31 below lies inside this range.
                    if (fromUnit > 36 || toUnit > 36) {
                        clampUnitSelection(36, fromUnit, toUnit);
                        break;
                    }

                    fromUnitValue = 1;

                    remoteViews.setTextViewText(R.id.tv_widget_from_unit_short, nf.format(fromUnitValue) + " " + FuelUnits.symbols[fromUnit]);
                    remoteViews.setTextViewText(R.id.tv_widget_from_unit_name, ctx.getResources().getString(FuelUnits.nameIds[fromUnit]));

                    // Indices 31 and up form a second group, and a pair that crosses the split
                    // takes the division branch. Because fromUnitValue is fixed at 1, both
                    // branches show factors[fromUnit][toUnit] itself; a factor of 0.425 shows as
                    // 4.25E-01 either way. The split changes the shown number only if the input
                    // value is no longer 1. Neither branch appends a unit symbol.
                    if (((toUnit >= 31 && fromUnit < 31) || (fromUnit >= 31 && toUnit < 31))) {
                        remoteViews.setTextViewText(R.id.tv_widget_to_unit_short, df.format(FuelUnits.factors[fromUnit][toUnit] / fromUnitValue));
                        remoteViews.setTextViewText(R.id.tv_widget_to_unit_name, ctx.getResources().getString(FuelUnits.nameIds[toUnit]));
                    } else {
                        remoteViews.setTextViewText(R.id.tv_widget_to_unit_short, df.format(FuelUnits.factors[fromUnit][toUnit] * fromUnitValue));
                        remoteViews.setTextViewText(R.id.tv_widget_to_unit_name, ctx.getResources().getString(FuelUnits.nameIds[toUnit]));
                    }
                    break;
                case 9:
                    // PressureUnits positions run from 0 to 51, which needs 52 entries in each
                    // table.
                    if (fromUnit > 51 || toUnit > 51) {
                        clampUnitSelection(51, fromUnit, toUnit);
                        break;
                    }

                    fromUnitValue = 1;

                    remoteViews.setTextViewText(R.id.tv_widget_from_unit_short, nf.format(fromUnitValue) + " " + PressureUnits.symbols[fromUnit]);
                    remoteViews.setTextViewText(R.id.tv_widget_from_unit_name, ctx.getResources().getString(PressureUnits.nameIds[fromUnit]));

                    remoteViews.setTextViewText(R.id.tv_widget_to_unit_short, df.format(PressureUnits.factors[fromUnit][toUnit] * fromUnitValue) + " " + PressureUnits.symbols[toUnit]);
                    remoteViews.setTextViewText(R.id.tv_widget_to_unit_name, ctx.getResources().getString(PressureUnits.nameIds[toUnit]));
                    break;
                case 10:
                    // EnergyUnits positions run from 0 to 53, which needs 54 entries in each
                    // table.
                    if (fromUnit > 53 || toUnit > 53) {
                        clampUnitSelection(53, fromUnit, toUnit);
                        break;
                    }

                    fromUnitValue = 1;

                    remoteViews.setTextViewText(R.id.tv_widget_from_unit_short, nf.format(fromUnitValue) + " " + EnergyUnits.symbols[fromUnit]);
                    remoteViews.setTextViewText(R.id.tv_widget_from_unit_name, ctx.getResources().getString(EnergyUnits.nameIds[fromUnit]));

                    remoteViews.setTextViewText(R.id.tv_widget_to_unit_short, df.format(EnergyUnits.factors[fromUnit][toUnit] * fromUnitValue) + " " + EnergyUnits.symbols[toUnit]);
                    remoteViews.setTextViewText(R.id.tv_widget_to_unit_name, ctx.getResources().getString(EnergyUnits.nameIds[toUnit]));
                    break;
                case 11:
                    // StorageUnits positions run from 0 to 40, which needs 41 entries in each
                    // table.
                    if (fromUnit > 40 || toUnit > 40) {
                        clampUnitSelection(40, fromUnit, toUnit);
                        break;
                    }

                    fromUnitValue = 1;

                    remoteViews.setTextViewText(R.id.tv_widget_from_unit_short, nf.format(fromUnitValue) + " " + StorageUnits.symbols[fromUnit]);
                    remoteViews.setTextViewText(R.id.tv_widget_from_unit_name, ctx.getResources().getString(StorageUnits.nameIds[fromUnit]));

                    remoteViews.setTextViewText(R.id.tv_widget_to_unit_short, df.format(StorageUnits.factors[fromUnit][toUnit] * fromUnitValue) + " " + StorageUnits.symbols[toUnit]);
                    remoteViews.setTextViewText(R.id.tv_widget_to_unit_name, ctx.getResources().getString(StorageUnits.nameIds[toUnit]));
                    break;
                case 12:
                    // LuminanceUnits positions run from 0 to 18, which needs 19 entries in each
                    // table.
                    if (fromUnit > 18 || toUnit > 18) {
                        clampUnitSelection(18, fromUnit, toUnit);
                        break;
                    }

                    fromUnitValue = 1;

                    remoteViews.setTextViewText(R.id.tv_widget_from_unit_short, nf.format(fromUnitValue) + " " + LuminanceUnits.symbols[fromUnit]);
                    remoteViews.setTextViewText(R.id.tv_widget_from_unit_name, ctx.getResources().getString(LuminanceUnits.nameIds[fromUnit]));

                    remoteViews.setTextViewText(R.id.tv_widget_to_unit_short, df.format(LuminanceUnits.factors[fromUnit][toUnit] * fromUnitValue) + " " + LuminanceUnits.symbols[toUnit]);
                    remoteViews.setTextViewText(R.id.tv_widget_to_unit_name, ctx.getResources().getString(LuminanceUnits.nameIds[toUnit]));
                    break;
                case 13:
                    // CurrentUnits positions run from 0 to 9, which needs 10 entries in each
                    // table.
                    if (fromUnit > 9 || toUnit > 9) {
                        clampUnitSelection(9, fromUnit, toUnit);
                        break;
                    }

                    fromUnitValue = 1;

                    remoteViews.setTextViewText(R.id.tv_widget_from_unit_short, nf.format(fromUnitValue) + " " + CurrentUnits.symbols[fromUnit]);
                    remoteViews.setTextViewText(R.id.tv_widget_from_unit_name, ctx.getResources().getString(CurrentUnits.nameIds[fromUnit]));

                    remoteViews.setTextViewText(R.id.tv_widget_to_unit_short, df.format(CurrentUnits.factors[fromUnit][toUnit] * fromUnitValue) + " " + CurrentUnits.symbols[toUnit]);
                    remoteViews.setTextViewText(R.id.tv_widget_to_unit_name, ctx.getResources().getString(CurrentUnits.nameIds[toUnit]));
                    break;
                case 14:
                    // ForceUnits positions run from 0 to 32, which needs 33 entries in each table.
                    if (fromUnit > 32 || toUnit > 32) {
                        clampUnitSelection(32, fromUnit, toUnit);
                        break;
                    }

                    fromUnitValue = 1;

                    remoteViews.setTextViewText(R.id.tv_widget_from_unit_short, nf.format(fromUnitValue) + " " + ForceUnits.symbols[fromUnit]);
                    remoteViews.setTextViewText(R.id.tv_widget_from_unit_name, ctx.getResources().getString(ForceUnits.nameIds[fromUnit]));

                    remoteViews.setTextViewText(R.id.tv_widget_to_unit_short, df.format(ForceUnits.factors[fromUnit][toUnit] * fromUnitValue) + " " + ForceUnits.symbols[toUnit]);
                    remoteViews.setTextViewText(R.id.tv_widget_to_unit_name, ctx.getResources().getString(ForceUnits.nameIds[toUnit]));
                    break;
                case 15:
                    // SoundUnits positions run from 0 to 2, which needs 3 entries. This is the
                    // smallest category and still holds the reset pair 0 and 1.
                    if (fromUnit > 2 || toUnit > 2) {
                        clampUnitSelection(2, fromUnit, toUnit);
                        break;
                    }

                    fromUnitValue = 1;

                    remoteViews.setTextViewText(R.id.tv_widget_from_unit_short, nf.format(fromUnitValue) + " " + SoundUnits.symbols[fromUnit]);
                    remoteViews.setTextViewText(R.id.tv_widget_from_unit_name, ctx.getResources().getString(SoundUnits.nameIds[fromUnit]));

                    remoteViews.setTextViewText(R.id.tv_widget_to_unit_short, df.format(SoundUnits.factors[fromUnit][toUnit] * fromUnitValue) + " " + SoundUnits.symbols[toUnit]);
                    remoteViews.setTextViewText(R.id.tv_widget_to_unit_name, ctx.getResources().getString(SoundUnits.nameIds[toUnit]));
                    break;
                case 16:
                    // FrequencyUnits positions run from 0 to 33, which needs 34 entries. The split
                    // at 18 below lies inside this range.
                    if (fromUnit > 33 || toUnit > 33) {
                        clampUnitSelection(33, fromUnit, toUnit);
                        break;
                    }

                    fromUnitValue = 1;

                    remoteViews.setTextViewText(R.id.tv_widget_from_unit_short, nf.format(fromUnitValue) + " " + FrequencyUnits.symbols[fromUnit]);
                    remoteViews.setTextViewText(R.id.tv_widget_from_unit_name, ctx.getResources().getString(FrequencyUnits.nameIds[fromUnit]));

                    // The split is at index 18 here. With fromUnitValue at 1, division and
                    // multiplication give the same text, and no symbol is appended.
                    if (((toUnit >= 18 && fromUnit < 18) || (fromUnit >= 18 && toUnit < 18))) {
                        remoteViews.setTextViewText(R.id.tv_widget_to_unit_short, df.format(FrequencyUnits.factors[fromUnit][toUnit] / fromUnitValue));
                        remoteViews.setTextViewText(R.id.tv_widget_to_unit_name, ctx.getResources().getString(FrequencyUnits.nameIds[toUnit]));
                    } else {
                        remoteViews.setTextViewText(R.id.tv_widget_to_unit_short, df.format(FrequencyUnits.factors[fromUnit][toUnit] * fromUnitValue));
                        remoteViews.setTextViewText(R.id.tv_widget_to_unit_name, ctx.getResources().getString(FrequencyUnits.nameIds[toUnit]));
                    }
                    break;
                case 17:
                    // ImageUnits positions run from 0 to 14, which needs 15 entries in each table.
                    if (fromUnit > 14 || toUnit > 14) {
                        clampUnitSelection(14, fromUnit, toUnit);
                        break;
                    }

                    fromUnitValue = 1;

                    remoteViews.setTextViewText(R.id.tv_widget_from_unit_short, nf.format(fromUnitValue) + " " + ImageUnits.symbols[fromUnit]);
                    remoteViews.setTextViewText(R.id.tv_widget_from_unit_name, ctx.getResources().getString(ImageUnits.nameIds[fromUnit]));

                    remoteViews.setTextViewText(R.id.tv_widget_to_unit_short, df.format(ImageUnits.factors[fromUnit][toUnit] * fromUnitValue) + " " + ImageUnits.symbols[toUnit]);
                    remoteViews.setTextViewText(R.id.tv_widget_to_unit_name, ctx.getResources().getString(ImageUnits.nameIds[toUnit]));
                    break;
                case 18:
                    // CookingUnits positions run from 0 to 13, which needs 14 entries in each
                    // table.
                    if (fromUnit > 13 || toUnit > 13) {
                        clampUnitSelection(13, fromUnit, toUnit);
                        break;
                    }

                    fromUnitValue = 1;

                    remoteViews.setTextViewText(R.id.tv_widget_from_unit_short, nf.format(fromUnitValue) + " " + CookingUnits.symbols[fromUnit]);
                    remoteViews.setTextViewText(R.id.tv_widget_from_unit_name, ctx.getResources().getString(CookingUnits.nameIds[fromUnit]));

                    remoteViews.setTextViewText(R.id.tv_widget_to_unit_short, df.format(CookingUnits.factors[fromUnit][toUnit] * fromUnitValue) + " " + CookingUnits.symbols[toUnit]);
                    remoteViews.setTextViewText(R.id.tv_widget_to_unit_name, ctx.getResources().getString(CookingUnits.nameIds[toUnit]));
                    break;
                case 19:
                    // RadiationUnits positions run from 0 to 21, which needs 22 entries in each
                    // table.
                    if (fromUnit > 21 || toUnit > 21) {
                        clampUnitSelection(21, fromUnit, toUnit);
                        break;
                    }

                    fromUnitValue = 1;

                    remoteViews.setTextViewText(R.id.tv_widget_from_unit_short, nf.format(fromUnitValue) + " " + RadiationUnits.symbols[fromUnit]);
                    remoteViews.setTextViewText(R.id.tv_widget_from_unit_name, ctx.getResources().getString(RadiationUnits.nameIds[fromUnit]));

                    remoteViews.setTextViewText(R.id.tv_widget_to_unit_short, df.format(RadiationUnits.factors[fromUnit][toUnit] * fromUnitValue) + " " + RadiationUnits.symbols[toUnit]);
                    remoteViews.setTextViewText(R.id.tv_widget_to_unit_name, ctx.getResources().getString(RadiationUnits.nameIds[toUnit]));
                    break;
                case 20:
                    // ResistanceUnits positions run from 0 to 9, which needs 10 entries in each
                    // table.
                    if (fromUnit > 9 || toUnit > 9) {
                        clampUnitSelection(9, fromUnit, toUnit);
                        break;
                    }

                    fromUnitValue = 1;

                    remoteViews.setTextViewText(R.id.tv_widget_from_unit_short, nf.format(fromUnitValue) + " " + ResistanceUnits.symbols[fromUnit]);
                    remoteViews.setTextViewText(R.id.tv_widget_from_unit_name, ctx.getResources().getString(ResistanceUnits.nameIds[fromUnit]));

                    remoteViews.setTextViewText(R.id.tv_widget_to_unit_short, df.format(ResistanceUnits.factors[fromUnit][toUnit] * fromUnitValue) + " " + ResistanceUnits.symbols[toUnit]);
                    remoteViews.setTextViewText(R.id.tv_widget_to_unit_name, ctx.getResources().getString(ResistanceUnits.nameIds[toUnit]));
                    break;
                case 21:
                    // PowerUnits positions run from 0 to 75, which needs 76 entries in each table.
                    if (fromUnit > 75 || toUnit > 75) {
                        clampUnitSelection(75, fromUnit, toUnit);
                        break;
                    }

                    fromUnitValue = 1;

                    remoteViews.setTextViewText(R.id.tv_widget_from_unit_short, nf.format(fromUnitValue) + " " + PowerUnits.symbols[fromUnit]);
                    remoteViews.setTextViewText(R.id.tv_widget_from_unit_name, ctx.getResources().getString(PowerUnits.nameIds[fromUnit]));

                    remoteViews.setTextViewText(R.id.tv_widget_to_unit_short, df.format(PowerUnits.factors[fromUnit][toUnit] * fromUnitValue) + " " + PowerUnits.symbols[toUnit]);
                    remoteViews.setTextViewText(R.id.tv_widget_to_unit_name, ctx.getResources().getString(PowerUnits.nameIds[toUnit]));
                    break;
                case 22:
                    // FlowRateUnits positions run from 0 to 57, which needs 58 entries in each
                    // table.
                    if (fromUnit > 57 || toUnit > 57) {
                        clampUnitSelection(57, fromUnit, toUnit);
                        break;
                    }

                    fromUnitValue = 1;

                    remoteViews.setTextViewText(R.id.tv_widget_from_unit_short, nf.format(fromUnitValue) + " " + FlowRateUnits.symbols[fromUnit]);
                    remoteViews.setTextViewText(R.id.tv_widget_from_unit_name, ctx.getResources().getString(FlowRateUnits.nameIds[fromUnit]));

                    remoteViews.setTextViewText(R.id.tv_widget_to_unit_short, df.format(FlowRateUnits.factors[fromUnit][toUnit] * fromUnitValue) + " " + FlowRateUnits.symbols[toUnit]);
                    remoteViews.setTextViewText(R.id.tv_widget_to_unit_name, ctx.getResources().getString(FlowRateUnits.nameIds[toUnit]));
                    break;
                case 23:
                    // ConcentrationUnits positions run from 0 to 11, which needs 12 entries in
                    // each table.
                    if (fromUnit > 11 || toUnit > 11) {
                        clampUnitSelection(11, fromUnit, toUnit);
                        break;
                    }

                    fromUnitValue = 1;

                    remoteViews.setTextViewText(R.id.tv_widget_from_unit_short, nf.format(fromUnitValue) + " " + ConcentrationUnits.symbols[fromUnit]);
                    remoteViews.setTextViewText(R.id.tv_widget_from_unit_name, ctx.getResources().getString(ConcentrationUnits.nameIds[fromUnit]));

                    remoteViews.setTextViewText(R.id.tv_widget_to_unit_short, df.format(ConcentrationUnits.factors[fromUnit][toUnit] * fromUnitValue) + " " + ConcentrationUnits.symbols[toUnit]);
                    remoteViews.setTextViewText(R.id.tv_widget_to_unit_name, ctx.getResources().getString(ConcentrationUnits.nameIds[toUnit]));
                    break;
                case 24:
                    // AngleUnits positions run from 0 to 13, which needs 14 entries in each table.
                    if (fromUnit > 13 || toUnit > 13) {
                        clampUnitSelection(13, fromUnit, toUnit);
                        break;
                    }

                    fromUnitValue = 1;

                    remoteViews.setTextViewText(R.id.tv_widget_from_unit_short, nf.format(fromUnitValue) + " " + AngleUnits.symbols[fromUnit]);
                    remoteViews.setTextViewText(R.id.tv_widget_from_unit_name, ctx.getResources().getString(AngleUnits.nameIds[fromUnit]));

                    remoteViews.setTextViewText(R.id.tv_widget_to_unit_short, df.format(AngleUnits.factors[fromUnit][toUnit] * fromUnitValue) + " " + AngleUnits.symbols[toUnit]);
                    remoteViews.setTextViewText(R.id.tv_widget_to_unit_name, ctx.getResources().getString(AngleUnits.nameIds[toUnit]));
                    break;
                case 25:
                    // MagnetUnits positions run from 0 to 12, which needs 13 entries in each
                    // table.
                    if (fromUnit > 12 || toUnit > 12) {
                        clampUnitSelection(12, fromUnit, toUnit);
                        break;
                    }

                    fromUnitValue = 1;

                    remoteViews.setTextViewText(R.id.tv_widget_from_unit_short, nf.format(fromUnitValue) + " " + MagnetUnits.symbols[fromUnit]);
                    remoteViews.setTextViewText(R.id.tv_widget_from_unit_name, ctx.getResources().getString(MagnetUnits.nameIds[fromUnit]));

                    remoteViews.setTextViewText(R.id.tv_widget_to_unit_short, df.format(MagnetUnits.factors[fromUnit][toUnit] * fromUnitValue) + " " + MagnetUnits.symbols[toUnit]);
                    remoteViews.setTextViewText(R.id.tv_widget_to_unit_name, ctx.getResources().getString(MagnetUnits.nameIds[toUnit]));
                    break;
                case 26:
                    // ViscosityUnits positions run from 0 to 28, which needs 29 entries in each
                    // table.
                    if (fromUnit > 28 || toUnit > 28) {
                        clampUnitSelection(28, fromUnit, toUnit);
                        break;
                    }

                    fromUnitValue = 1;

                    remoteViews.setTextViewText(R.id.tv_widget_from_unit_short, nf.format(fromUnitValue) + " " + ViscosityUnits.symbols[fromUnit]);
                    remoteViews.setTextViewText(R.id.tv_widget_from_unit_name, ctx.getResources().getString(ViscosityUnits.nameIds[fromUnit]));

                    remoteViews.setTextViewText(R.id.tv_widget_to_unit_short, df.format(ViscosityUnits.factors[fromUnit][toUnit] * fromUnitValue) + " " + ViscosityUnits.symbols[toUnit]);
                    remoteViews.setTextViewText(R.id.tv_widget_to_unit_name, ctx.getResources().getString(ViscosityUnits.nameIds[toUnit]));
                    break;
                case 27:
                    // TorqueUnits positions run from 0 to 16, which needs 17 entries in each
                    // table.
                    if (fromUnit > 16 || toUnit > 16) {
                        clampUnitSelection(16, fromUnit, toUnit);
                        break;
                    }

                    fromUnitValue = 1;

                    remoteViews.setTextViewText(R.id.tv_widget_from_unit_short, nf.format(fromUnitValue) + " " + TorqueUnits.symbols[fromUnit]);
                    remoteViews.setTextViewText(R.id.tv_widget_from_unit_name, ctx.getResources().getString(TorqueUnits.nameIds[fromUnit]));

                    remoteViews.setTextViewText(R.id.tv_widget_to_unit_short, df.format(TorqueUnits.factors[fromUnit][toUnit] * fromUnitValue) + " " + TorqueUnits.symbols[toUnit]);
                    remoteViews.setTextViewText(R.id.tv_widget_to_unit_name, ctx.getResources().getString(TorqueUnits.nameIds[toUnit]));
                    break;
                case 28:
                    // DensityUnits positions run from 0 to 41, which needs 42 entries in each
                    // table.
                    if (fromUnit > 41 || toUnit > 41) {
                        clampUnitSelection(41, fromUnit, toUnit);
                        break;
                    }

                    fromUnitValue = 1;

                    remoteViews.setTextViewText(R.id.tv_widget_from_unit_short, nf.format(fromUnitValue) + " " + DensityUnits.symbols[fromUnit]);
                    remoteViews.setTextViewText(R.id.tv_widget_from_unit_name, ctx.getResources().getString(DensityUnits.nameIds[fromUnit]));

                    remoteViews.setTextViewText(R.id.tv_widget_to_unit_short, df.format(DensityUnits.factors[fromUnit][toUnit] * fromUnitValue) + " " + DensityUnits.symbols[toUnit]);
                    remoteViews.setTextViewText(R.id.tv_widget_to_unit_name, ctx.getResources().getString(DensityUnits.nameIds[toUnit]));
                    break;
                case 29:
                    // FuelEfficiencyUnits positions run from 0 to 14, which needs 15 entries. The
                    // split at 6 below lies inside this range.
                    if (fromUnit > 14 || toUnit > 14) {
                        clampUnitSelection(14, fromUnit, toUnit);
                        break;
                    }

                    fromUnitValue = 1;

                    remoteViews.setTextViewText(R.id.tv_widget_from_unit_short, nf.format(fromUnitValue) + " " + FuelEfficiencyUnits.symbols[fromUnit]);
                    remoteViews.setTextViewText(R.id.tv_widget_from_unit_name, ctx.getResources().getString(FuelEfficiencyUnits.nameIds[fromUnit]));

                    // The split is at index 6 here, and it works like the FuelUnits and
                    // FrequencyUnits splits: the same number in both branches while the input is
                    // 1, with no symbol appended.
                    if (((toUnit >= 6 && fromUnit < 6) || (fromUnit >= 6 && toUnit < 6))) {
                        remoteViews.setTextViewText(R.id.tv_widget_to_unit_short, df.format(FuelEfficiencyUnits.factors[fromUnit][toUnit] / fromUnitValue));
                        remoteViews.setTextViewText(R.id.tv_widget_to_unit_name, ctx.getResources().getString(FuelEfficiencyUnits.nameIds[toUnit]));
                    } else {
                        remoteViews.setTextViewText(R.id.tv_widget_to_unit_short, df.format(FuelEfficiencyUnits.factors[fromUnit][toUnit] * fromUnitValue));
                        remoteViews.setTextViewText(R.id.tv_widget_to_unit_name, ctx.getResources().getString(FuelEfficiencyUnits.nameIds[toUnit]));
                    }
                    break;
                case 30:
                    // ConductanceUnits positions run from 0 to 11, which needs 12 entries in each
                    // table.
                    if (fromUnit > 11 || toUnit > 11) {
                        clampUnitSelection(11, fromUnit, toUnit);
                        break;
                    }

                    fromUnitValue = 1;

                    remoteViews.setTextViewText(R.id.tv_widget_from_unit_short, nf.format(fromUnitValue) + " " + ConductanceUnits.symbols[fromUnit]);
                    remoteViews.setTextViewText(R.id.tv_widget_from_unit_name, ctx.getResources().getString(ConductanceUnits.nameIds[fromUnit]));

                    remoteViews.setTextViewText(R.id.tv_widget_to_unit_short, df.format(ConductanceUnits.factors[fromUnit][toUnit] * fromUnitValue) + " " + ConductanceUnits.symbols[toUnit]);
                    remoteViews.setTextViewText(R.id.tv_widget_to_unit_name, ctx.getResources().getString(ConductanceUnits.nameIds[toUnit]));
                    break;
                case 31:
                    // InductanceUnits positions run from 0 to 21, which needs 22 entries in each
                    // table.
                    if (fromUnit > 21 || toUnit > 21) {
                        clampUnitSelection(21, fromUnit, toUnit);
                        break;
                    }

                    fromUnitValue = 1;

                    remoteViews.setTextViewText(R.id.tv_widget_from_unit_short, nf.format(fromUnitValue) + " " + InductanceUnits.symbols[fromUnit]);
                    remoteViews.setTextViewText(R.id.tv_widget_from_unit_name, ctx.getResources().getString(InductanceUnits.nameIds[fromUnit]));

                    remoteViews.setTextViewText(R.id.tv_widget_to_unit_short, df.format(InductanceUnits.factors[fromUnit][toUnit] * fromUnitValue) + " " + InductanceUnits.symbols[toUnit]);
                    remoteViews.setTextViewText(R.id.tv_widget_to_unit_name, ctx.getResources().getString(InductanceUnits.nameIds[toUnit]));
                    break;
                case 32:
                    // CapacitanceUnits positions run from 0 to 21, which needs 22 entries in each
                    // table.
                    if (fromUnit > 21 || toUnit > 21) {
                        clampUnitSelection(21, fromUnit, toUnit);
                        break;
                    }

                    fromUnitValue = 1;

                    remoteViews.setTextViewText(R.id.tv_widget_from_unit_short, nf.format(fromUnitValue) + " " + CapacitanceUnits.symbols[fromUnit]);
                    remoteViews.setTextViewText(R.id.tv_widget_from_unit_name, ctx.getResources().getString(CapacitanceUnits.nameIds[fromUnit]));

                    remoteViews.setTextViewText(R.id.tv_widget_to_unit_short, df.format(CapacitanceUnits.factors[fromUnit][toUnit] * fromUnitValue) + " " + CapacitanceUnits.symbols[toUnit]);
                    remoteViews.setTextViewText(R.id.tv_widget_to_unit_name, ctx.getResources().getString(CapacitanceUnits.nameIds[toUnit]));
                    break;
                case 33:
                    // HeatDensityUnits positions run from 0 to 4, which needs 5 entries in each
                    // table.
                    if (fromUnit > 4 || toUnit > 4) {
                        clampUnitSelection(4, fromUnit, toUnit);
                        break;
                    }

                    fromUnitValue = 1;

                    remoteViews.setTextViewText(R.id.tv_widget_from_unit_short, nf.format(fromUnitValue) + " " + HeatDensityUnits.symbols[fromUnit]);
                    remoteViews.setTextViewText(R.id.tv_widget_from_unit_name, ctx.getResources().getString(HeatDensityUnits.nameIds[fromUnit]));

                    remoteViews.setTextViewText(R.id.tv_widget_to_unit_short, df.format(HeatDensityUnits.factors[fromUnit][toUnit] * fromUnitValue) + " " + HeatDensityUnits.symbols[toUnit]);
                    remoteViews.setTextViewText(R.id.tv_widget_to_unit_name, ctx.getResources().getString(HeatDensityUnits.nameIds[toUnit]));
                    break;
                case 34:
                    // SurfaceTensionUnits positions run from 0 to 7, which needs 8 entries in each
                    // table.
                    if (fromUnit > 7 || toUnit > 7) {
                        clampUnitSelection(7, fromUnit, toUnit);
                        break;
                    }

                    fromUnitValue = 1;

                    remoteViews.setTextViewText(R.id.tv_widget_from_unit_short, nf.format(fromUnitValue) + " " + SurfaceTensionUnits.symbols[fromUnit]);
                    remoteViews.setTextViewText(R.id.tv_widget_from_unit_name, ctx.getResources().getString(SurfaceTensionUnits.nameIds[fromUnit]));

                    remoteViews.setTextViewText(R.id.tv_widget_to_unit_short, df.format(SurfaceTensionUnits.factors[fromUnit][toUnit] * fromUnitValue) + " " + SurfaceTensionUnits.symbols[toUnit]);
                    remoteViews.setTextViewText(R.id.tv_widget_to_unit_name, ctx.getResources().getString(SurfaceTensionUnits.nameIds[toUnit]));
                    break;
                case 35:
                    // ResolutionUnits positions run from 0 to 3, which needs 4 entries in each
                    // table.
                    if (fromUnit > 3 || toUnit > 3) {
                        clampUnitSelection(3, fromUnit, toUnit);
                        break;
                    }

                    fromUnitValue = 1;

                    remoteViews.setTextViewText(R.id.tv_widget_from_unit_short, nf.format(fromUnitValue) + " " + ResolutionUnits.symbols[fromUnit]);
                    remoteViews.setTextViewText(R.id.tv_widget_from_unit_name, ctx.getResources().getString(ResolutionUnits.nameIds[fromUnit]));

                    remoteViews.setTextViewText(R.id.tv_widget_to_unit_short, df.format(ResolutionUnits.factors[fromUnit][toUnit] * fromUnitValue) + " " + ResolutionUnits.symbols[toUnit]);
                    remoteViews.setTextViewText(R.id.tv_widget_to_unit_name, ctx.getResources().getString(ResolutionUnits.nameIds[toUnit]));
                    break;
                case 36:
                    // PermeabilityUnits positions run from 0 to 4, which needs 5 entries in each
                    // table.
                    if (fromUnit > 4 || toUnit > 4) {
                        clampUnitSelection(4, fromUnit, toUnit);
                        break;
                    }

                    fromUnitValue = 1;

                    remoteViews.setTextViewText(R.id.tv_widget_from_unit_short, nf.format(fromUnitValue) + " " + PermeabilityUnits.symbols[fromUnit]);
                    remoteViews.setTextViewText(R.id.tv_widget_from_unit_name, ctx.getResources().getString(PermeabilityUnits.nameIds[fromUnit]));

                    remoteViews.setTextViewText(R.id.tv_widget_to_unit_short, df.format(PermeabilityUnits.factors[fromUnit][toUnit] * fromUnitValue) + " " + PermeabilityUnits.symbols[toUnit]);
                    remoteViews.setTextViewText(R.id.tv_widget_to_unit_name, ctx.getResources().getString(PermeabilityUnits.nameIds[toUnit]));
                    break;
                case 37:
                    // InertiaUnits positions run from 0 to 13, which needs 14 entries in each
                    // table.
                    if (fromUnit > 13 || toUnit > 13) {
                        clampUnitSelection(13, fromUnit, toUnit);
                        break;
                    }

                    fromUnitValue = 1;

                    remoteViews.setTextViewText(R.id.tv_widget_from_unit_short, nf.format(fromUnitValue) + " " + InertiaUnits.symbols[fromUnit]);
                    remoteViews.setTextViewText(R.id.tv_widget_from_unit_name, ctx.getResources().getString(InertiaUnits.nameIds[fromUnit]));

                    remoteViews.setTextViewText(R.id.tv_widget_to_unit_short, df.format(InertiaUnits.factors[fromUnit][toUnit] * fromUnitValue) + " " + InertiaUnits.symbols[toUnit]);
                    remoteViews.setTextViewText(R.id.tv_widget_to_unit_name, ctx.getResources().getString(InertiaUnits.nameIds[toUnit]));
                    break;
                case 38:
                    // ChargeUnits positions run from 0 to 16, which needs 17 entries in each
                    // table.
                    if (fromUnit > 16 || toUnit > 16) {
                        clampUnitSelection(16, fromUnit, toUnit);
                        break;
                    }

                    fromUnitValue = 1;

                    remoteViews.setTextViewText(R.id.tv_widget_from_unit_short, nf.format(fromUnitValue) + " " + ChargeUnits.symbols[fromUnit]);
                    remoteViews.setTextViewText(R.id.tv_widget_from_unit_name, ctx.getResources().getString(ChargeUnits.nameIds[fromUnit]));

                    remoteViews.setTextViewText(R.id.tv_widget_to_unit_short, df.format(ChargeUnits.factors[fromUnit][toUnit] * fromUnitValue) + " " + ChargeUnits.symbols[toUnit]);
                    remoteViews.setTextViewText(R.id.tv_widget_to_unit_name, ctx.getResources().getString(ChargeUnits.nameIds[toUnit]));
                    break;
                case 39:
                    // IlluminationUnits positions run from 0 to 11, which needs 12 entries in each
                    // table.
                    if (fromUnit > 11 || toUnit > 11) {
                        clampUnitSelection(11, fromUnit, toUnit);
                        break;
                    }

                    fromUnitValue = 1;

                    remoteViews.setTextViewText(R.id.tv_widget_from_unit_short, nf.format(fromUnitValue) + " " + IlluminationUnits.symbols[fromUnit]);
                    remoteViews.setTextViewText(R.id.tv_widget_from_unit_name, ctx.getResources().getString(IlluminationUnits.nameIds[fromUnit]));

                    remoteViews.setTextViewText(R.id.tv_widget_to_unit_short, df.format(IlluminationUnits.factors[fromUnit][toUnit] * fromUnitValue) + " " + IlluminationUnits.symbols[toUnit]);
                    remoteViews.setTextViewText(R.id.tv_widget_to_unit_name, ctx.getResources().getString(IlluminationUnits.nameIds[toUnit]));
                    break;
                case 40:
                    // HeatCapacityUnits positions run from 0 to 19, which needs 20 entries in each
                    // table.
                    if (fromUnit > 19 || toUnit > 19) {
                        clampUnitSelection(19, fromUnit, toUnit);
                        break;
                    }

                    fromUnitValue = 1;

                    remoteViews.setTextViewText(R.id.tv_widget_from_unit_short, nf.format(fromUnitValue) + " " + HeatCapacityUnits.symbols[fromUnit]);
                    remoteViews.setTextViewText(R.id.tv_widget_from_unit_name, ctx.getResources().getString(HeatCapacityUnits.nameIds[fromUnit]));

                    remoteViews.setTextViewText(R.id.tv_widget_to_unit_short, df.format(HeatCapacityUnits.factors[fromUnit][toUnit] * fromUnitValue) + " " + HeatCapacityUnits.symbols[toUnit]);
                    remoteViews.setTextViewText(R.id.tv_widget_to_unit_name, ctx.getResources().getString(HeatCapacityUnits.nameIds[toUnit]));
                    break;
                case 41:
                    // PrefixUnits positions run from 0 to 19, which needs 20 entries in each
                    // table.
                    if (fromUnit > 19 || toUnit > 19) {
                        clampUnitSelection(19, fromUnit, toUnit);
                        break;
                    }

                    fromUnitValue = 1;

                    remoteViews.setTextViewText(R.id.tv_widget_from_unit_short, nf.format(fromUnitValue) + " " + PrefixUnits.symbols[fromUnit]);
                    remoteViews.setTextViewText(R.id.tv_widget_from_unit_name, ctx.getResources().getString(PrefixUnits.nameIds[fromUnit]));

                    remoteViews.setTextViewText(R.id.tv_widget_to_unit_short, df.format(PrefixUnits.factors[fromUnit][toUnit] * fromUnitValue) + " " + PrefixUnits.symbols[toUnit]);
                    remoteViews.setTextViewText(R.id.tv_widget_to_unit_name, ctx.getResources().getString(PrefixUnits.nameIds[toUnit]));
                    break;
                case 42:
                    // SolutionUnits positions run from 0 to 10, which needs 11 entries in each
                    // table.
                    if (fromUnit > 10 || toUnit > 10) {
                        clampUnitSelection(10, fromUnit, toUnit);
                        break;
                    }

                    fromUnitValue = 1;

                    remoteViews.setTextViewText(R.id.tv_widget_from_unit_short, nf.format(fromUnitValue) + " " + SolutionUnits.symbols[fromUnit]);
                    remoteViews.setTextViewText(R.id.tv_widget_from_unit_name, ctx.getResources().getString(SolutionUnits.nameIds[fromUnit]));

                    remoteViews.setTextViewText(R.id.tv_widget_to_unit_short, df.format(SolutionUnits.factors[fromUnit][toUnit] * fromUnitValue) + " " + SolutionUnits.symbols[toUnit]);
                    remoteViews.setTextViewText(R.id.tv_widget_to_unit_name, ctx.getResources().getString(SolutionUnits.nameIds[toUnit]));
                    break;
                case 43:
                    // ConductivityUnits positions run from 0 to 7, which needs 8 entries in each
                    // table.
                    if (fromUnit > 7 || toUnit > 7) {
                        clampUnitSelection(7, fromUnit, toUnit);
                        break;
                    }

                    fromUnitValue = 1;

                    remoteViews.setTextViewText(R.id.tv_widget_from_unit_short, nf.format(fromUnitValue) + " " + ConductivityUnits.symbols[fromUnit]);
                    remoteViews.setTextViewText(R.id.tv_widget_from_unit_name, ctx.getResources().getString(ConductivityUnits.nameIds[fromUnit]));

                    remoteViews.setTextViewText(R.id.tv_widget_to_unit_short, df.format(ConductivityUnits.factors[fromUnit][toUnit] * fromUnitValue) + " " + ConductivityUnits.symbols[toUnit]);
                    remoteViews.setTextViewText(R.id.tv_widget_to_unit_name, ctx.getResources().getString(ConductivityUnits.nameIds[toUnit]));
                    break;
                case 44:
                    // CurrentDensityUnits positions run from 0 to 7, which needs 8 entries in each
                    // table.
                    if (fromUnit > 7 || toUnit > 7) {
                        clampUnitSelection(7, fromUnit, toUnit);
                        break;
                    }

                    fromUnitValue = 1;

                    remoteViews.setTextViewText(R.id.tv_widget_from_unit_short, nf.format(fromUnitValue) + " " + CurrentDensityUnits.symbols[fromUnit]);
                    remoteViews.setTextViewText(R.id.tv_widget_from_unit_name, ctx.getResources().getString(CurrentDensityUnits.nameIds[fromUnit]));

                    remoteViews.setTextViewText(R.id.tv_widget_to_unit_short, df.format(CurrentDensityUnits.factors[fromUnit][toUnit] * fromUnitValue) + " " + CurrentDensityUnits.symbols[toUnit]);
                    remoteViews.setTextViewText(R.id.tv_widget_to_unit_name, ctx.getResources().getString(CurrentDensityUnits.nameIds[toUnit]));
                    break;
                case 45:
                    // AngularVelocityUnits positions run from 0 to 11, which needs 12 entries in
                    // each table.
                    if (fromUnit > 11 || toUnit > 11) {
                        clampUnitSelection(11, fromUnit, toUnit);
                        break;
                    }

                    fromUnitValue = 1;

                    remoteViews.setTextViewText(R.id.tv_widget_from_unit_short, nf.format(fromUnitValue) + " " + AngularVelocityUnits.symbols[fromUnit]);
                    remoteViews.setTextViewText(R.id.tv_widget_from_unit_name, ctx.getResources().getString(AngularVelocityUnits.nameIds[fromUnit]));

                    remoteViews.setTextViewText(R.id.tv_widget_to_unit_short, df.format(AngularVelocityUnits.factors[fromUnit][toUnit] * fromUnitValue) + " " + AngularVelocityUnits.symbols[toUnit]);
                    remoteViews.setTextViewText(R.id.tv_widget_to_unit_name, ctx.getResources().getString(AngularVelocityUnits.nameIds[toUnit]));
                    break;
                case 46:
                    // AngularAccelerationUnits positions run from 0 to 4, which needs 5 entries in
                    // each table.
                    if (fromUnit > 4 || toUnit > 4) {
                        clampUnitSelection(4, fromUnit, toUnit);
                        break;
                    }

                    fromUnitValue = 1;

                    remoteViews.setTextViewText(R.id.tv_widget_from_unit_short, nf.format(fromUnitValue) + " " + AngularAccelerationUnits.symbols[fromUnit]);
                    remoteViews.setTextViewText(R.id.tv_widget_from_unit_name, ctx.getResources().getString(AngularAccelerationUnits.nameIds[fromUnit]));

                    remoteViews.setTextViewText(R.id.tv_widget_to_unit_short, df.format(AngularAccelerationUnits.factors[fromUnit][toUnit] * fromUnitValue) + " " + AngularAccelerationUnits.symbols[toUnit]);
                    remoteViews.setTextViewText(R.id.tv_widget_to_unit_name, ctx.getResources().getString(AngularAccelerationUnits.nameIds[toUnit]));
                    break;
                case 47:
                    // ElectricPotentialUnits positions run from 0 to 5, which needs 6 entries in
                    // each table.
                    if (fromUnit > 5 || toUnit > 5) {
                        clampUnitSelection(5, fromUnit, toUnit);
                        break;
                    }

                    fromUnitValue = 1;

                    remoteViews.setTextViewText(R.id.tv_widget_from_unit_short, nf.format(fromUnitValue) + " " + ElectricPotentialUnits.symbols[fromUnit]);
                    remoteViews.setTextViewText(R.id.tv_widget_from_unit_name, ctx.getResources().getString(ElectricPotentialUnits.nameIds[fromUnit]));

                    remoteViews.setTextViewText(R.id.tv_widget_to_unit_short, df.format(ElectricPotentialUnits.factors[fromUnit][toUnit] * fromUnitValue) + " " + ElectricPotentialUnits.symbols[toUnit]);
                    remoteViews.setTextViewText(R.id.tv_widget_to_unit_name, ctx.getResources().getString(ElectricPotentialUnits.nameIds[toUnit]));
                    break;
                case 48:
                    // RadiationActivityUnits positions run from 0 to 15, which needs 16 entries in
                    // each table.
                    if (fromUnit > 15 || toUnit > 15) {
                        clampUnitSelection(15, fromUnit, toUnit);
                        break;
                    }

                    fromUnitValue = 1;

                    remoteViews.setTextViewText(R.id.tv_widget_from_unit_short, nf.format(fromUnitValue) + " " + RadiationActivityUnits.symbols[fromUnit]);
                    remoteViews.setTextViewText(R.id.tv_widget_from_unit_name, ctx.getResources().getString(RadiationActivityUnits.nameIds[fromUnit]));

                    remoteViews.setTextViewText(R.id.tv_widget_to_unit_short, df.format(RadiationActivityUnits.factors[fromUnit][toUnit] * fromUnitValue) + " " + RadiationActivityUnits.symbols[toUnit]);
                    remoteViews.setTextViewText(R.id.tv_widget_to_unit_name, ctx.getResources().getString(RadiationActivityUnits.nameIds[toUnit]));
                    break;
                case 49:
                    // RadiationAbsorptionUnits positions run from 0 to 22, which needs 23 entries
                    // in each table.
                    if (fromUnit > 22 || toUnit > 22) {
                        clampUnitSelection(22, fromUnit, toUnit);
                        break;
                    }

                    fromUnitValue = 1;

                    remoteViews.setTextViewText(R.id.tv_widget_from_unit_short, nf.format(fromUnitValue) + " " + RadiationAbsorptionUnits.symbols[fromUnit]);
                    remoteViews.setTextViewText(R.id.tv_widget_from_unit_name, ctx.getResources().getString(RadiationAbsorptionUnits.nameIds[fromUnit]));

                    remoteViews.setTextViewText(R.id.tv_widget_to_unit_short, df.format(RadiationAbsorptionUnits.factors[fromUnit][toUnit] * fromUnitValue) + " " + RadiationAbsorptionUnits.symbols[toUnit]);
                    remoteViews.setTextViewText(R.id.tv_widget_to_unit_name, ctx.getResources().getString(RadiationAbsorptionUnits.nameIds[toUnit]));
                    break;
                case 50:
                    // RadiationExposureUnits positions run from 0 to 6, which needs 7 entries in
                    // each table.
                    if (fromUnit > 6 || toUnit > 6) {
                        clampUnitSelection(6, fromUnit, toUnit);
                        break;
                    }

                    fromUnitValue = 1;

                    remoteViews.setTextViewText(R.id.tv_widget_from_unit_short, nf.format(fromUnitValue) + " " + RadiationExposureUnits.symbols[fromUnit]);
                    remoteViews.setTextViewText(R.id.tv_widget_from_unit_name, ctx.getResources().getString(RadiationExposureUnits.nameIds[fromUnit]));

                    remoteViews.setTextViewText(R.id.tv_widget_to_unit_short, df.format(RadiationExposureUnits.factors[fromUnit][toUnit] * fromUnitValue) + " " + RadiationExposureUnits.symbols[toUnit]);
                    remoteViews.setTextViewText(R.id.tv_widget_to_unit_name, ctx.getResources().getString(RadiationExposureUnits.nameIds[toUnit]));
                    break;
                case 51:
                    // AlbuminUnits positions run from 0 to 6, which needs 7 entries in each table.
                    if (fromUnit > 6 || toUnit > 6) {
                        clampUnitSelection(6, fromUnit, toUnit);
                        break;
                    }

                    fromUnitValue = 1;

                    remoteViews.setTextViewText(R.id.tv_widget_from_unit_short, nf.format(fromUnitValue) + " " + AlbuminUnits.symbols[fromUnit]);
                    remoteViews.setTextViewText(R.id.tv_widget_from_unit_name, ctx.getResources().getString(AlbuminUnits.nameIds[fromUnit]));

                    remoteViews.setTextViewText(R.id.tv_widget_to_unit_short, df.format(AlbuminUnits.factors[fromUnit][toUnit] * fromUnitValue) + " " + AlbuminUnits.symbols[toUnit]);
                    remoteViews.setTextViewText(R.id.tv_widget_to_unit_name, ctx.getResources().getString(AlbuminUnits.nameIds[toUnit]));
                    break;
                case 52:
                    // CalciumUnits positions run from 0 to 6, which needs 7 entries in each table.
                    if (fromUnit > 6 || toUnit > 6) {
                        clampUnitSelection(6, fromUnit, toUnit);
                        break;
                    }

                    fromUnitValue = 1;

                    remoteViews.setTextViewText(R.id.tv_widget_from_unit_short, nf.format(fromUnitValue) + " " + CalciumUnits.symbols[fromUnit]);
                    remoteViews.setTextViewText(R.id.tv_widget_from_unit_name, ctx.getResources().getString(CalciumUnits.nameIds[fromUnit]));

                    remoteViews.setTextViewText(R.id.tv_widget_to_unit_short, df.format(CalciumUnits.factors[fromUnit][toUnit] * fromUnitValue) + " " + CalciumUnits.symbols[toUnit]);
                    remoteViews.setTextViewText(R.id.tv_widget_to_unit_name, ctx.getResources().getString(CalciumUnits.nameIds[toUnit]));
                    break;
                case 53:
                    // CholesterolUnits positions run from 0 to 6, which needs 7 entries in each
                    // table.
                    if (fromUnit > 6 || toUnit > 6) {
                        clampUnitSelection(6, fromUnit, toUnit);
                        break;
                    }

                    fromUnitValue = 1;

                    remoteViews.setTextViewText(R.id.tv_widget_from_unit_short, nf.format(fromUnitValue) + " " + CholesterolUnits.symbols[fromUnit]);
                    remoteViews.setTextViewText(R.id.tv_widget_from_unit_name, ctx.getResources().getString(CholesterolUnits.nameIds[fromUnit]));

                    remoteViews.setTextViewText(R.id.tv_widget_to_unit_short, df.format(CholesterolUnits.factors[fromUnit][toUnit] * fromUnitValue) + " " + CholesterolUnits.symbols[toUnit]);
                    remoteViews.setTextViewText(R.id.tv_widget_to_unit_name, ctx.getResources().getString(CholesterolUnits.nameIds[toUnit]));
                    break;
                case 54:
                    // CreatinineUnits positions run from 0 to 6, which needs 7 entries in each
                    // table.
                    if (fromUnit > 6 || toUnit > 6) {
                        clampUnitSelection(6, fromUnit, toUnit);
                        break;
                    }

                    fromUnitValue = 1;

                    remoteViews.setTextViewText(R.id.tv_widget_from_unit_short, nf.format(fromUnitValue) + " " + CreatinineUnits.symbols[fromUnit]);
                    remoteViews.setTextViewText(R.id.tv_widget_from_unit_name, ctx.getResources().getString(CreatinineUnits.nameIds[fromUnit]));

                    remoteViews.setTextViewText(R.id.tv_widget_to_unit_short, df.format(CreatinineUnits.factors[fromUnit][toUnit] * fromUnitValue) + " " + CreatinineUnits.symbols[toUnit]);
                    remoteViews.setTextViewText(R.id.tv_widget_to_unit_name, ctx.getResources().getString(CreatinineUnits.nameIds[toUnit]));
                    break;
                case 55:
                    // FerritinUnits positions run from 0 to 5, which needs 6 entries in each
                    // table.
                    if (fromUnit > 5 || toUnit > 5) {
                        clampUnitSelection(5, fromUnit, toUnit);
                        break;
                    }

                    fromUnitValue = 1;

                    remoteViews.setTextViewText(R.id.tv_widget_from_unit_short, nf.format(fromUnitValue) + " " + FerritinUnits.symbols[fromUnit]);
                    remoteViews.setTextViewText(R.id.tv_widget_from_unit_name, ctx.getResources().getString(FerritinUnits.nameIds[fromUnit]));

                    remoteViews.setTextViewText(R.id.tv_widget_to_unit_short, df.format(FerritinUnits.factors[fromUnit][toUnit] * fromUnitValue) + " " + FerritinUnits.symbols[toUnit]);
                    remoteViews.setTextViewText(R.id.tv_widget_to_unit_name, ctx.getResources().getString(FerritinUnits.nameIds[toUnit]));
                    break;
                case 56:
                    // EnzymeUnits positions run from 0 to 8, which needs 9 entries in each table.
                    if (fromUnit > 8 || toUnit > 8) {
                        clampUnitSelection(8, fromUnit, toUnit);
                        break;
                    }

                    fromUnitValue = 1;

                    remoteViews.setTextViewText(R.id.tv_widget_from_unit_short, nf.format(fromUnitValue) + " " + EnzymeUnits.symbols[fromUnit]);
                    remoteViews.setTextViewText(R.id.tv_widget_from_unit_name, ctx.getResources().getString(EnzymeUnits.nameIds[fromUnit]));

                    remoteViews.setTextViewText(R.id.tv_widget_to_unit_short, df.format(EnzymeUnits.factors[fromUnit][toUnit] * fromUnitValue) + " " + EnzymeUnits.symbols[toUnit]);
                    remoteViews.setTextViewText(R.id.tv_widget_to_unit_name, ctx.getResources().getString(EnzymeUnits.nameIds[toUnit]));
                    break;
                case 57:
                    // GlucoseUnits positions run from 0 to 6, which needs 7 entries in each table.
                    if (fromUnit > 6 || toUnit > 6) {
                        clampUnitSelection(6, fromUnit, toUnit);
                        break;
                    }

                    fromUnitValue = 1;

                    remoteViews.setTextViewText(R.id.tv_widget_from_unit_short, nf.format(fromUnitValue) + " " + GlucoseUnits.symbols[fromUnit]);
                    remoteViews.setTextViewText(R.id.tv_widget_from_unit_name, ctx.getResources().getString(GlucoseUnits.nameIds[fromUnit]));

                    remoteViews.setTextViewText(R.id.tv_widget_to_unit_short, df.format(GlucoseUnits.factors[fromUnit][toUnit] * fromUnitValue) + " " + GlucoseUnits.symbols[toUnit]);
                    remoteViews.setTextViewText(R.id.tv_widget_to_unit_name, ctx.getResources().getString(GlucoseUnits.nameIds[toUnit]));
                    break;
                case 58:
                    // HaemoglobinUnits positions run from 0 to 6, which needs 7 entries in each
                    // table.
                    if (fromUnit > 6 || toUnit > 6) {
                        clampUnitSelection(6, fromUnit, toUnit);
                        break;
                    }

                    fromUnitValue = 1;

                    remoteViews.setTextViewText(R.id.tv_widget_from_unit_short, nf.format(fromUnitValue) + " " + HaemoglobinUnits.symbols[fromUnit]);
                    remoteViews.setTextViewText(R.id.tv_widget_from_unit_name, ctx.getResources().getString(HaemoglobinUnits.nameIds[fromUnit]));

                    remoteViews.setTextViewText(R.id.tv_widget_to_unit_short, df.format(HaemoglobinUnits.factors[fromUnit][toUnit] * fromUnitValue) + " " + HaemoglobinUnits.symbols[toUnit]);
                    remoteViews.setTextViewText(R.id.tv_widget_to_unit_name, ctx.getResources().getString(HaemoglobinUnits.nameIds[toUnit]));
                    break;
                case 59:
                    // UreaUnits positions run from 0 to 6, which needs 7 entries in each table.
                    if (fromUnit > 6 || toUnit > 6) {
                        clampUnitSelection(6, fromUnit, toUnit);
                        break;
                    }

                    fromUnitValue = 1;

                    remoteViews.setTextViewText(R.id.tv_widget_from_unit_short, nf.format(fromUnitValue) + " " + UreaUnits.symbols[fromUnit]);
                    remoteViews.setTextViewText(R.id.tv_widget_from_unit_name, ctx.getResources().getString(UreaUnits.nameIds[fromUnit]));

                    remoteViews.setTextViewText(R.id.tv_widget_to_unit_short, df.format(UreaUnits.factors[fromUnit][toUnit] * fromUnitValue) + " " + UreaUnits.symbols[toUnit]);
                    remoteViews.setTextViewText(R.id.tv_widget_to_unit_name, ctx.getResources().getString(UreaUnits.nameIds[toUnit]));
                    break;
                case 60:
                    // ResistivityUnits positions run from 0 to 7, which needs 8 entries in each
                    // table.
                    if (fromUnit > 7 || toUnit > 7) {
                        clampUnitSelection(7, fromUnit, toUnit);
                        break;
                    }

                    fromUnitValue = 1;

                    remoteViews.setTextViewText(R.id.tv_widget_from_unit_short, nf.format(fromUnitValue) + " " + ResistivityUnits.symbols[fromUnit]);
                    remoteViews.setTextViewText(R.id.tv_widget_from_unit_name, ctx.getResources().getString(ResistivityUnits.nameIds[fromUnit]));

                    remoteViews.setTextViewText(R.id.tv_widget_to_unit_short, df.format(ResistivityUnits.factors[fromUnit][toUnit] * fromUnitValue) + " " + ResistivityUnits.symbols[toUnit]);
                    remoteViews.setTextViewText(R.id.tv_widget_to_unit_name, ctx.getResources().getString(ResistivityUnits.nameIds[toUnit]));
                    break;
                case 61:
                    // FieldStrengthUnits positions run from 0 to 12, which needs 13 entries in
                    // each table.
                    if (fromUnit > 12 || toUnit > 12) {
                        clampUnitSelection(12, fromUnit, toUnit);
                        break;
                    }

                    fromUnitValue = 1;

                    remoteViews.setTextViewText(R.id.tv_widget_from_unit_short, nf.format(fromUnitValue) + " " + FieldStrengthUnits.symbols[fromUnit]);
                    remoteViews.setTextViewText(R.id.tv_widget_from_unit_name, ctx.getResources().getString(FieldStrengthUnits.nameIds[fromUnit]));

                    remoteViews.setTextViewText(R.id.tv_widget_to_unit_short, df.format(FieldStrengthUnits.factors[fromUnit][toUnit] * fromUnitValue) + " " + FieldStrengthUnits.symbols[toUnit]);
                    remoteViews.setTextViewText(R.id.tv_widget_to_unit_name, ctx.getResources().getString(FieldStrengthUnits.nameIds[toUnit]));
                    break;
                case 62:
                    // SpecificVolumeUnits positions run from 0 to 7, which needs 8 entries in each
                    // table.
                    if (fromUnit > 7 || toUnit > 7) {
                        clampUnitSelection(7, fromUnit, toUnit);
                        break;
                    }

                    fromUnitValue = 1;

                    remoteViews.setTextViewText(R.id.tv_widget_from_unit_short, nf.format(fromUnitValue) + " " + SpecificVolumeUnits.symbols[fromUnit]);
                    remoteViews.setTextViewText(R.id.tv_widget_from_unit_name, ctx.getResources().getString(SpecificVolumeUnits.nameIds[fromUnit]));

                    remoteViews.setTextViewText(R.id.tv_widget_to_unit_short, df.format(SpecificVolumeUnits.factors[fromUnit][toUnit] * fromUnitValue) + " " + SpecificVolumeUnits.symbols[toUnit]);
                    remoteViews.setTextViewText(R.id.tv_widget_to_unit_name, ctx.getResources().getString(SpecificVolumeUnits.nameIds[toUnit]));
                    break;
                case 63:
                    // SpecificHeatUnits positions run from 0 to 19, which needs 20 entries in each
                    // table.
                    if (fromUnit > 19 || toUnit > 19) {
                        clampUnitSelection(19, fromUnit, toUnit);
                        break;
                    }

                    fromUnitValue = 1;

                    remoteViews.setTextViewText(R.id.tv_widget_from_unit_short, nf.format(fromUnitValue) + " " + SpecificHeatUnits.symbols[fromUnit]);
                    remoteViews.setTextViewText(R.id.tv_widget_from_unit_name, ctx.getResources().getString(SpecificHeatUnits.nameIds[fromUnit]));

                    remoteViews.setTextViewText(R.id.tv_widget_to_unit_short, df.format(SpecificHeatUnits.factors[fromUnit][toUnit] * fromUnitValue) + " " + SpecificHeatUnits.symbols[toUnit]);
                    remoteViews.setTextViewText(R.id.tv_widget_to_unit_name, ctx.getResources().getString(SpecificHeatUnits.nameIds[toUnit]));
                    break;
                case 64:
                    // HeatFluxUnits positions run from 0 to 25, which needs 26 entries in each
                    // table.
                    if (fromUnit > 25 || toUnit > 25) {
                        clampUnitSelection(25, fromUnit, toUnit);
                        break;
                    }

                    fromUnitValue = 1;

                    remoteViews.setTextViewText(R.id.tv_widget_from_unit_short, nf.format(fromUnitValue) + " " + HeatFluxUnits.symbols[fromUnit]);
                    remoteViews.setTextViewText(R.id.tv_widget_from_unit_name, ctx.getResources().getString(HeatFluxUnits.nameIds[fromUnit]));

                    remoteViews.setTextViewText(R.id.tv_widget_to_unit_short, df.format(HeatFluxUnits.factors[fromUnit][toUnit] * fromUnitValue) + " " + HeatFluxUnits.symbols[toUnit]);
                    remoteViews.setTextViewText(R.id.tv_widget_to_unit_name, ctx.getResources().getString(HeatFluxUnits.nameIds[toUnit]));
                    break;
                case 65:
                    // HeatTransferUnits positions run from 0 to 10, which needs 11 entries in each
                    // table.
                    if (fromUnit > 10 || toUnit > 10) {
                        clampUnitSelection(10, fromUnit, toUnit);
                        break;
                    }

                    fromUnitValue = 1;

                    remoteViews.setTextViewText(R.id.tv_widget_from_unit_short, nf.format(fromUnitValue) + " " + HeatTransferUnits.symbols[fromUnit]);
                    remoteViews.setTextViewText(R.id.tv_widget_from_unit_name, ctx.getResources().getString(HeatTransferUnits.nameIds[fromUnit]));

                    remoteViews.setTextViewText(R.id.tv_widget_to_unit_short, df.format(HeatTransferUnits.factors[fromUnit][toUnit] * fromUnitValue) + " " + HeatTransferUnits.symbols[toUnit]);
                    remoteViews.setTextViewText(R.id.tv_widget_to_unit_name, ctx.getResources().getString(HeatTransferUnits.nameIds[toUnit]));
                    break;
                case 66:
                    // LuminousIntensityUnits positions run from 0 to 9, which needs 10 entries in
                    // each table.
                    if (fromUnit > 9 || toUnit > 9) {
                        clampUnitSelection(9, fromUnit, toUnit);
                        break;
                    }

                    fromUnitValue = 1;

                    remoteViews.setTextViewText(R.id.tv_widget_from_unit_short, nf.format(fromUnitValue) + " " + LuminousIntensityUnits.symbols[fromUnit]);
                    remoteViews.setTextViewText(R.id.tv_widget_from_unit_name, ctx.getResources().getString(LuminousIntensityUnits.nameIds[fromUnit]));

                    remoteViews.setTextViewText(R.id.tv_widget_to_unit_short, df.format(LuminousIntensityUnits.factors[fromUnit][toUnit] * fromUnitValue) + " " + LuminousIntensityUnits.symbols[toUnit]);
                    remoteViews.setTextViewText(R.id.tv_widget_to_unit_name, ctx.getResources().getString(LuminousIntensityUnits.nameIds[toUnit]));
                    break;
                case 67:
                    // LumberVolumeUnits positions run from 0 to 16, which needs 17 entries in each
                    // table.
                    if (fromUnit > 16 || toUnit > 16) {
                        clampUnitSelection(16, fromUnit, toUnit);
                        break;
                    }

                    fromUnitValue = 1;

                    remoteViews.setTextViewText(R.id.tv_widget_from_unit_short, nf.format(fromUnitValue) + " " + LumberVolumeUnits.symbols[fromUnit]);
                    remoteViews.setTextViewText(R.id.tv_widget_from_unit_name, ctx.getResources().getString(LumberVolumeUnits.nameIds[fromUnit]));

                    remoteViews.setTextViewText(R.id.tv_widget_to_unit_short, df.format(LumberVolumeUnits.factors[fromUnit][toUnit] * fromUnitValue) + " " + LumberVolumeUnits.symbols[toUnit]);
                    remoteViews.setTextViewText(R.id.tv_widget_to_unit_name, ctx.getResources().getString(LumberVolumeUnits.nameIds[toUnit]));
                    break;
                case 68:
                    // FluxDensityUnits positions run from 0 to 10, which needs 11 entries in each
                    // table.
                    if (fromUnit > 10 || toUnit > 10) {
                        clampUnitSelection(10, fromUnit, toUnit);
                        break;
                    }

                    fromUnitValue = 1;

                    remoteViews.setTextViewText(R.id.tv_widget_from_unit_short, nf.format(fromUnitValue) + " " + FluxDensityUnits.symbols[fromUnit]);
                    remoteViews.setTextViewText(R.id.tv_widget_from_unit_name, ctx.getResources().getString(FluxDensityUnits.nameIds[fromUnit]));

                    remoteViews.setTextViewText(R.id.tv_widget_to_unit_short, df.format(FluxDensityUnits.factors[fromUnit][toUnit] * fromUnitValue) + " " + FluxDensityUnits.symbols[toUnit]);
                    remoteViews.setTextViewText(R.id.tv_widget_to_unit_name, ctx.getResources().getString(FluxDensityUnits.nameIds[toUnit]));
                    break;
                case 69:
                    // LinearChargeUnits positions run from 0 to 5, which needs 6 entries in each
                    // table.
                    if (fromUnit > 5 || toUnit > 5) {
                        clampUnitSelection(5, fromUnit, toUnit);
                        break;
                    }

                    fromUnitValue = 1;

                    remoteViews.setTextViewText(R.id.tv_widget_from_unit_short, nf.format(fromUnitValue) + " " + LinearChargeUnits.symbols[fromUnit]);
                    remoteViews.setTextViewText(R.id.tv_widget_from_unit_name, ctx.getResources().getString(LinearChargeUnits.nameIds[fromUnit]));

                    remoteViews.setTextViewText(R.id.tv_widget_to_unit_short, df.format(LinearChargeUnits.factors[fromUnit][toUnit] * fromUnitValue) + " " + LinearChargeUnits.symbols[toUnit]);
                    remoteViews.setTextViewText(R.id.tv_widget_to_unit_name, ctx.getResources().getString(LinearChargeUnits.nameIds[toUnit]));
                    break;
                case 70:
                    // SurfaceChargeUnits positions run from 0 to 5, which needs 6 entries in each
                    // table.
                    if (fromUnit > 5 || toUnit > 5) {
                        clampUnitSelection(5, fromUnit, toUnit);
                        break;
                    }

                    fromUnitValue = 1;

                    remoteViews.setTextViewText(R.id.tv_widget_from_unit_short, nf.format(fromUnitValue) + " " + SurfaceChargeUnits.symbols[fromUnit]);
                    remoteViews.setTextViewText(R.id.tv_widget_from_unit_name, ctx.getResources().getString(SurfaceChargeUnits.nameIds[fromUnit]));

                    remoteViews.setTextViewText(R.id.tv_widget_to_unit_short, df.format(SurfaceChargeUnits.factors[fromUnit][toUnit] * fromUnitValue) + " " + SurfaceChargeUnits.symbols[toUnit]);
                    remoteViews.setTextViewText(R.id.tv_widget_to_unit_name, ctx.getResources().getString(SurfaceChargeUnits.nameIds[toUnit]));
                    break;
                case 71:
                    // VolumeChargeUnits positions run from 0 to 5, which needs 6 entries. Category
                    // 71 is also the highest index that onReceive allows.
                    if (fromUnit > 5 || toUnit > 5) {
                        clampUnitSelection(5, fromUnit, toUnit);
                        break;
                    }

                    fromUnitValue = 1;

                    remoteViews.setTextViewText(R.id.tv_widget_from_unit_short, nf.format(fromUnitValue) + " " + VolumeChargeUnits.symbols[fromUnit]);
                    remoteViews.setTextViewText(R.id.tv_widget_from_unit_name, ctx.getResources().getString(VolumeChargeUnits.nameIds[fromUnit]));

                    remoteViews.setTextViewText(R.id.tv_widget_to_unit_short, df.format(VolumeChargeUnits.factors[fromUnit][toUnit] * fromUnitValue) + " " + VolumeChargeUnits.symbols[toUnit]);
                    remoteViews.setTextViewText(R.id.tv_widget_to_unit_name, ctx.getResources().getString(VolumeChargeUnits.nameIds[toUnit]));
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Caps the stored unit positions at the last unit index of the current category
    public static void clampUnitSelection(int maxIndex, int fromUnit, int toUnit) {
        // Each side is capped on its own, and a side within range keeps its value. With maxIndex
        // 7, from 9 and to 3 become from 7 and to 3.
        if (fromUnit > maxIndex) {
            // Only the statics change. The caller's locals stay out of range, which is why
            // showConversion breaks out rather than drawing.
            fromPosition = maxIndex;
        }
        if (toUnit > maxIndex) {
            toPosition = maxIndex;
        }
    }

    /**
     * This writes the three statics under the keys that onUpdate and onReceive read, and
     * preferences must already be set. apply() updates the in-memory preferences at once and
     * writes to disk in the background.
     */
    public final void saveSelection() {
        try {
            SharedPreferences.Editor editor = preferences.edit();

            editor.putInt("selected_unit_category_position", categoryPosition);
            editor.putInt("selected_unit_from_position", fromPosition);
            editor.putInt("selected_unit_to_position", toPosition);

            editor.apply();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        // AppWidgetProvider's own onReceive passes the standard widget broadcasts, such as update,
        // to their callbacks. For an update broadcast, onUpdate has therefore already run on this
        // object before the code below.
        super.onReceive(context, intent);

        try {
            // Android normally creates a new receiver object for each broadcast, so instance
            // fields can be null here even after an earlier onUpdate. After an update broadcast,
            // remoteViews still holds the views onUpdate built for the last widget id.
            if (remoteViews == null) {
                remoteViews = new RemoteViews(context.getPackageName(), R.layout.widget_units);
            }

            if (preferences == null) {
                preferences = context.getSharedPreferences("unitWidgetPrefFile", Context.MODE_PRIVATE);
            }

            // The preferences are the source of truth. These statics are overwritten from them on
            // every broadcast, so a change reaches the next tap only if saveSelection stores it.
            categoryPosition = preferences.getInt("selected_unit_category_position", 0);
            fromPosition = preferences.getInt("selected_unit_from_position", 0);
            toPosition = preferences.getInt("selected_unit_to_position", 0);

            //click parent whole
            if ("ACTION_CLICK_WIDGET_PARENT".equals(intent.getAction())) {
                // The saved category and both unit positions are passed, so the converter opens on
                // the pair the widget shows.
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
                context.startActivity(unitConverterActivity);
            }

            //Category
            //Previous
            if ("ACTION_CLICK_CATEGORY_PREV".equals(intent.getAction())) {
                categoryPosition -= 1;

                // Index 4 has no case in showCategory or showConversion, so stepping down from 5
                // skips straight to 3.
                if (categoryPosition == 4) {
                    categoryPosition -= 1;
                }

                // From 0 the step gives -1, which is floored back to 0, so Previous at the first
                // category stays there.
                if (categoryPosition <= 0) {
                    categoryPosition = 0;
                }
                // categoryPosition must already hold the new value when resetSelection runs,
                // because showConversion picks its unit tables from it.
                showCategory(context, categoryPosition);
                resetSelection(context);
                // Saving comes after the reset, so the stored positions are 0 and 1 for the new
                // category.
                saveSelection();
            }
            //Next
            if ("ACTION_CLICK_CATEGORY_NEXT".equals(intent.getAction())) {
                categoryPosition += 1;

                // Stepping up from 3 lands on 4, which has no case, so it moves on to 5.
                if (categoryPosition == 4) {
                    categoryPosition += 1;
                }

                // 71 is the last category index in showCategory and showConversion, so Next at the
                // last category stays there.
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
                // From 0 this gives -1. showConversion resets that to 0 and then draws unit 0 as
                // usual, so Previous at the first unit redraws the same conversion and saves 0.
                fromPosition -= 1;
                showConversion(fromPosition, toPosition, context);
                saveSelection();
            }
            //Next
            if ("ACTION_CLICK_UNIT_FROM_NEXT".equals(intent.getAction())) {
                // At the last unit this goes one past the bound. showConversion caps it back and
                // draws nothing new, and saveSelection stores the capped value, so Next at the end
                // changes nothing. For example, with WeightUnits a position of 69 becomes 70, is
                // capped to 69, and 69 is saved.
                fromPosition += 1;
                showConversion(fromPosition, toPosition, context);
                saveSelection();
            }

            //Unit To
            //Previous
            if ("ACTION_CLICK_UNIT_TO_PREV".equals(intent.getAction())) {
                // This steps and caps like the from side, applied to toPosition: -1 is reset to 0
                // and drawn.
                toPosition -= 1;
                showConversion(fromPosition, toPosition, context);
                saveSelection();
            }
            //Next
            if ("ACTION_CLICK_UNIT_TO_NEXT".equals(intent.getAction())) {
                // Past the category's last index this is capped back and nothing is redrawn, as
                // for the from side.
                toPosition += 1;
                showConversion(fromPosition, toPosition, context);
                saveSelection();
            }

            // This runs after every broadcast, whichever action matched or none. It pushes
            // remoteViews to every instance of this provider, not only the one tapped.
            AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
            ComponentName thisWidget = new ComponentName(context, UnitsWidgetProviders.class);
            appWidgetManager.updateAppWidget(thisWidget, remoteViews);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
