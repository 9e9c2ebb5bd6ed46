/*
 * Holds three parallel lookup tables for the 72 unit categories, indexed 0 to 71. Each category
 * number picks its icon, name and colour at the same index in each table. As interface fields they
 * are implicitly public, static and final. The references cannot change, but the array contents
 * can.
 */
package unnamed;

import com.torlarex.unitconverter.R;

/**
 * The unit categories' icons, names and colours, indexed by category number (0 temperature ... 71
 * volume charge density, 4 currency). The screens and the widget that implement it read these.
 */
public interface ListCallback {

    /**
     * 72 drawable ids, four per row in category order. Example: index 4 is ic_unit_currency, index
     * 12 ic_unit_luminance, index 41 ic_unit_prefixes. A new category needs an entry at the same
     * index here, in categoryNameResIds and in categoryColors, or its name, icon and colour
     * mismatch, or a lookup past the shorter array throws ArrayIndexOutOfBoundsException.
     */
    int[] UNIT_ICONS = {
            R.drawable.ic_unit_temperature, R.drawable.ic_unit_weight, R.drawable.ic_unit_length, R.drawable.ic_unit_speed,
            R.drawable.ic_unit_currency, R.drawable.ic_unit_volume, R.drawable.ic_unit_time, R.drawable.ic_unit_area,
            R.drawable.ic_unit_fuel, R.drawable.ic_unit_pressure, R.drawable.ic_unit_energy, R.drawable.ic_unit_storage,
            R.drawable.ic_unit_luminance, R.drawable.ic_unit_current, R.drawable.ic_unit_force, R.drawable.ic_unit_sound,
            R.drawable.ic_unit_frequency, R.drawable.ic_unit_image, R.drawable.ic_unit_cooking, R.drawable.ic_unit_radiation,
            R.drawable.ic_unit_resistance, R.drawable.ic_unit_power, R.drawable.ic_unit_flow, R.drawable.ic_unit_concentration,
            R.drawable.ic_unit_angle, R.drawable.ic_unit_magnet, R.drawable.ic_unit_viscosity, R.drawable.ic_unit_torque,
            R.drawable.ic_unit_density, R.drawable.ic_unit_fuelefficiency, R.drawable.ic_unit_conductance, R.drawable.ic_unit_inductance,
            R.drawable.ic_unit_capacitance, R.drawable.ic_unit_heatdensity, R.drawable.ic_unit_surfacetension, R.drawable.ic_unit_resolution,
            R.drawable.ic_unit_permeability, R.drawable.ic_unit_inertia, R.drawable.ic_unit_charge, R.drawable.ic_unit_illumination,
            R.drawable.ic_unit_heatcapacity, R.drawable.ic_unit_prefixes, R.drawable.ic_unit_solution, R.drawable.ic_unit_conductivity,
            R.drawable.ic_unit_currentdensity, R.drawable.ic_unit_angularvelocity, R.drawable.ic_unit_angularacceleration, R.drawable.ic_unit_potential,
            R.drawable.ic_unit_radioactivity, R.drawable.ic_unit_absorbeddose, R.drawable.ic_unit_exposure, R.drawable.ic_unit_albumin,
            R.drawable.ic_unit_calcium, R.drawable.ic_unit_cholesterol, R.drawable.ic_unit_creatinine, R.drawable.ic_unit_ferritin,
            R.drawable.ic_unit_enzyme, R.drawable.ic_unit_glucose, R.drawable.ic_unit_haemoglobin, R.drawable.ic_unit_urea,
            R.drawable.ic_unit_resistivity, R.drawable.ic_unit_fieldstrength, R.drawable.ic_unit_specificvolume, R.drawable.ic_unit_specificheat,
            R.drawable.ic_unit_heatflux, R.drawable.ic_unit_heattransfer, R.drawable.ic_unit_luminousintensity, R.drawable.ic_unit_lumber,
            R.drawable.ic_unit_fluxdensity, R.drawable.ic_unit_linearcharge, R.drawable.ic_unit_surfacecharge, R.drawable.ic_unit_volumecharge};

    /**
     * Refers to the very same array object as UNIT_ICONS, not a copy, so an element written
     * through any of the three icon names is seen through the others.
     */
    int[] unitIcons = UNIT_ICONS;

    /**
     * A third name for the UNIT_ICONS array. It is the same object, so it keeps the same 72
     * entries and order.
     */
    int[] categoryIconResIds = UNIT_ICONS;

    /**
     * String resource ids of the category names, in the same order as the icons. Example: index 4
     * is unit_category_currency, index 71 unit_category_volumecharge. They are ids, so text comes
     * from resolving them against the current resources, which follow the app's locale.
     */
    int[] categoryNameResIds = {
            R.string.unit_category_temperature, R.string.unit_category_weight, R.string.unit_category_length, R.string.unit_category_speed,
            R.string.unit_category_currency, R.string.unit_category_volume, R.string.unit_category_time, R.string.unit_category_area,
            R.string.unit_category_fuel, R.string.unit_category_pressure, R.string.unit_category_energy, R.string.unit_category_storage,
            R.string.unit_category_luminance, R.string.unit_category_current, R.string.unit_category_force, R.string.unit_category_sound,
            R.string.unit_category_frequency, R.string.unit_category_image, R.string.unit_category_cooking, R.string.unit_category_radiation,
            R.string.unit_category_resistance, R.string.unit_category_power, R.string.unit_category_flow, R.string.unit_category_concentration,
            R.string.unit_category_angle, R.string.unit_category_magnet, R.string.unit_category_viscosity, R.string.unit_category_torque,
            R.string.unit_category_density, R.string.unit_category_fuelefficiency, R.string.unit_category_conductance, R.string.unit_category_inductance,
            R.string.unit_category_capacitance, R.string.unit_category_heatdensity, R.string.unit_category_surfacetension, R.string.unit_category_resolution,
            R.string.unit_category_permeability, R.string.unit_category_inertia, R.string.unit_category_charge, R.string.unit_category_illumination,
            R.string.unit_category_heatcapacity, R.string.unit_category_prefixes, R.string.unit_category_solution, R.string.unit_category_conductivity,
            R.string.unit_category_currentdensity, R.string.unit_category_angularvelocity, R.string.unit_category_angularacceleration, R.string.unit_category_potential,
            R.string.unit_category_radioactivity, R.string.unit_category_absorbeddose, R.string.unit_category_exposure, R.string.unit_category_albumin,
            R.string.unit_category_calcium, R.string.unit_category_cholesterol, R.string.unit_category_creatinine, R.string.unit_category_ferritin,
            R.string.unit_category_enzyme, R.string.unit_category_glucose, R.string.unit_category_haemoglobin, R.string.unit_category_urea,
            R.string.unit_category_resistivity, R.string.unit_category_fieldstrength, R.string.unit_category_specificvolume, R.string.unit_category_specificheat,
            R.string.unit_category_heatflux, R.string.unit_category_heattransfer, R.string.unit_category_luminousintensity, R.string.unit_category_lumber,
            R.string.unit_category_fluxdensity, R.string.unit_category_linearcharge, R.string.unit_category_surfacecharge, R.string.unit_category_volumecharge};

    /**
     * Colour resource ids in the same category order, e.g. index 0 unit_color_temperature and
     * index 4 unit_color_currency. They are resource ids, not ARGB values, and must be resolved
     * through resources before use as a paint or tint colour.
     */
    int[] categoryColors = {
            R.color.unit_color_temperature, R.color.unit_color_weight, R.color.unit_color_length, R.color.unit_color_speed,
            R.color.unit_color_currency, R.color.unit_color_volume, R.color.unit_color_time, R.color.unit_color_area,
            R.color.unit_color_fuel, R.color.unit_color_pressure, R.color.unit_color_energy, R.color.unit_color_storage,
            R.color.unit_color_luminance, R.color.unit_color_current, R.color.unit_color_force, R.color.unit_color_sound,
            R.color.unit_color_frequency, R.color.unit_color_image, R.color.unit_color_cooking, R.color.unit_color_radiation,
            R.color.unit_color_resistance, R.color.unit_color_power, R.color.unit_color_flow, R.color.unit_color_concentration,
            R.color.unit_color_angle, R.color.unit_color_magnet, R.color.unit_color_viscosity, R.color.unit_color_torque,
            R.color.unit_color_density, R.color.unit_color_fuelefficiency, R.color.unit_color_conductance, R.color.unit_color_inductance,
            R.color.unit_color_capacitance, R.color.unit_color_heatdensity, R.color.unit_color_surfacetension, R.color.unit_color_resolution,
            R.color.unit_color_permeability, R.color.unit_color_inertia, R.color.unit_color_charge, R.color.unit_color_illumination,
            R.color.unit_color_heatcapacity, R.color.unit_color_prefixes, R.color.unit_color_solution, R.color.unit_color_conductivity,
            R.color.unit_color_currentdensity, R.color.unit_color_angularvelocity, R.color.unit_color_angularacceleration, R.color.unit_color_potential,
            R.color.unit_color_radioactivity, R.color.unit_color_absorbeddose, R.color.unit_color_exposure, R.color.unit_color_albumin,
            R.color.unit_color_calcium, R.color.unit_color_cholesterol, R.color.unit_color_creatinine, R.color.unit_color_ferritin,
            R.color.unit_color_enzyme, R.color.unit_color_glucose, R.color.unit_color_haemoglobin, R.color.unit_color_urea,
            R.color.unit_color_resistivity, R.color.unit_color_fieldstrength, R.color.unit_color_specificvolume, R.color.unit_color_specificheat,
            R.color.unit_color_heatflux, R.color.unit_color_heattransfer, R.color.unit_color_luminousintensity, R.color.unit_color_lumber,
            R.color.unit_color_fluxdensity, R.color.unit_color_linearcharge, R.color.unit_color_surfacecharge, R.color.unit_color_volumecharge};
}
