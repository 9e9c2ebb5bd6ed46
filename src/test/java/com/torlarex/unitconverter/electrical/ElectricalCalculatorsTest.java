/*
 * Checks the electrical calculators through their screens. The home list expands each category
 * into its modes and starts the matching calculator activity, passing the mode as an int extra.
 * Each calculator mode turns typed values and drop-down picks into a result dialog, which is
 * compared as text. open() builds a calculator with its mode, type() and pick() set the inputs,
 * and calculate() taps Calculate and reads the newest dialog. One test also checks that coming
 * back from a calculator loads an interstitial ad for free users but not for users flagged elite
 * in shared preferences.
 */
package com.torlarex.unitconverter.electrical;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textfield.TextInputLayout;
import com.torlarex.unitconverter.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ElectricalCalculatorsTest {

    /**
     * Builds the screen with the mode under the given extra name, since one calculator class
     * serves several conversions chosen by that int.
     */
    static <T extends Activity> T open(Class<T> screen, String extra, int mode) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen).putExtra(extra, mode);
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /**
     * Calls the drop-down's item listener with only a position, as a tap would; the parent and
     * view are null, so the listener works only if it reads the position or id alone.
     */
    static void pick(Activity a, int id, int position) {
        ((AutoCompleteTextView) a.findViewById(id)).getOnItemClickListener().onItemClick(null, null, position, position);
    }

    /** Taps Calculate: "title | message" of the result dialog, or null when none opened. */
    static String calculate(Activity a) {
        // Keeps the latest dialog from before the tap; if the tap opens no dialog, as on invalid
        // input, the same object comes back and the method returns null.
        Dialog before = ShadowDialog.getLatestDialog();
        a.findViewById(R.id.bt_calculate).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog == before) {
            return null;
        }
        // Joins title and message with " | ", giving for example "Amps to watts | Watts (W) :
        // 1035.0000".
        return ((TextView) dialog.findViewById(androidx.appcompat.R.id.alertTitle)).getText() + " | "
                + ((TextView) dialog.findViewById(android.R.id.message)).getText();
    }

    static void shows(String expected, Activity a) {
        String result = calculate(a);
        // This is a substring match, so the expected text may be the title, one line of the
        // message, or both.
        assertTrue("expected " + expected + " in " + result, result != null && result.contains(expected));
    }

    static RecyclerView laidOut(ElectricalCalculatorsHomeActivity home) {
        RecyclerView list = home.findViewById(R.id.rec_electrical_home);
        // An exact 720 by 4000 px size lets every row, even with a category expanded, be laid out
        // and get a view holder.
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 4000);
        return list;
    }

    @Test
    @Config(qualifiers = "h1200dp")
    public void theHomeOpensEachCalculationOfEachCategoryWithItsMode() {
        ElectricalCalculatorsHomeActivity home = Robolectric.setupActivity(ElectricalCalculatorsHomeActivity.class);
        ShadowActivity shadow = Shadows.shadowOf(home);
        String[] extras = {"amps_to_units", "volts_to_units", "watt_to_units", "kilowatt_to_units", "kva_to_units", "va_to_units"};
        @SuppressWarnings("unchecked")
        Class<? extends Activity>[] screens = new Class[]{CommonAmpsCalculatorsActivity.class, CommonVoltsCalculatorsActivity.class,
                CommonWattsCalculatorsActivity.class, CommonKilowattCalculatorsActivity.class,
                CommonKvaCalculatorsActivity.class, CommonVaCalculatorsActivity.class};
        // Mode counts per category, in the order of extras: amps 5, volts 5, watts 6, kilowatts 5,
        // kVA 4, VA 4.
        int[] modes = {5, 5, 6, 5, 4, 4};
        RecyclerView list = home.findViewById(R.id.rec_electrical_home);
        // Without an item animator, expanding and collapsing change the rows at once, so the next
        // layout already shows them in place.
        list.setItemAnimator(null);
        list = laidOut(home);
        // Collapsed, the list shows only the six category rows.
        assertEquals(6, list.getAdapter().getItemCount());
        for (int category = 0; category < 6; category++) {
            // Tapping a category inserts its modes right after it; because every earlier category
            // is collapsed again, mode m sits at position category + m.
            list.findViewHolderForAdapterPosition(category).itemView.performClick();
            list = laidOut(home);
            assertEquals(6 + modes[category], list.getAdapter().getItemCount());
            for (int mode = 1; mode <= modes[category]; mode++) {
                View row = list.findViewHolderForAdapterPosition(category + mode).itemView;
                row.performClick();
                ShadowActivity.IntentForResult started = shadow.getNextStartedActivityForResult();
                // Every calculator is started with request code 99.
                assertEquals(99, started.requestCode);
                assertEquals(screens[category].getName(), started.intent.getComponent().getClassName());
                assertEquals(mode, started.intent.getIntExtra(extras[category], 0));
            }
            // Collapses the category again so the next category's row stays at its own index.
            list.findViewHolderForAdapterPosition(category).itemView.performClick();
            list = laidOut(home);
        }
    }

    @Test
    public void anInterstitialFollowsACalculatorForFreeUsersButNeverForEliteUsers() {
        ElectricalCalculatorsHomeActivity free = Robolectric.setupActivity(ElectricalCalculatorsHomeActivity.class);
        // Once the main looper has run, a free user's home holds an interstitial.
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(free.interstitialAd);
        // Back from a calculator once the minute since the last one has passed
        free.interstitialAd = null;
        free.prefs.edit().putLong("last_interstitial_time", 0L).apply();
        ElectricalCalculatorsHomeActivity.pickAndOpenCalc(free, 0, 0);
        Shadows.shadowOf(free).receiveResult(Shadows.shadowOf(free).getNextStartedActivityForResult().intent,
                Activity.RESULT_OK, new Intent());
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(free.interstitialAd);

        // Writes the elite flag, with the last time also set to 0, so the flag is the only
        // difference from the free case; afterwards no interstitial is loaded and the banner area
        // is gone.
        RuntimeEnvironment.getApplication().getSharedPreferences("dgUcNewInAppAdPrefsFile", Context.MODE_PRIVATE)
                .edit().putBoolean("is_dg_uc_elite", true).putLong("last_interstitial_time", 0L).apply();
        ElectricalCalculatorsHomeActivity elite = Robolectric.setupActivity(ElectricalCalculatorsHomeActivity.class);
        ElectricalCalculatorsHomeActivity.pickAndOpenCalc(elite, 0, 0);
        Shadows.shadowOf(elite).receiveResult(Shadows.shadowOf(elite).getNextStartedActivityForResult().intent,
                Activity.RESULT_OK, new Intent());
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertNull(elite.interstitialAd);
        assertEquals(View.GONE, elite.findViewById(R.id.ll_banner_ad).getVisibility());
    }

    @Test
    public void ampsGiveKilowattsWattsKvaVaAndVolts() {
        // Mode 1 gives 10 A × 230 V = 2300 W = 2.3 kW, with both lines in one message.
        CommonAmpsCalculatorsActivity kw = open(CommonAmpsCalculatorsActivity.class, "amps_to_units", 1);
        type(kw, R.id.et_amps, "10");
        type(kw, R.id.et_enter_volt, "230");
        shows("Amps to kilowatts | Kilowatts (kW) : 2.3000\nWatts (W) : 2300.0000", kw);
        // Three phase from line-to-neutral volts: 3 x 230 V x 10 A x 0.8
        pick(kw, R.id.spinner_current_type, 2);
        // Voltage type 0 gives 5520 W, shown as 5.5200 kW.
        pick(kw, R.id.spinner_voltage_type, 0);
        type(kw, R.id.et_power_factor, "0.8");
        shows("Kilowatts (kW) : 5.5200", kw);
        // Voltage type 1 treats 230 V as line to line: √3 × 230 × 10 × 0.8 ≈ 3186.97 W, which
        // shows as 3.1870.
        pick(kw, R.id.spinner_voltage_type, 1);
        shows("Kilowatts (kW) : 3.1870", kw);

        // Mode 2 gives 5 A × 230 V × 0.9 = 1035 W.
        CommonAmpsCalculatorsActivity w = open(CommonAmpsCalculatorsActivity.class, "amps_to_units", 2);
        type(w, R.id.et_amps, "5");
        type(w, R.id.et_enter_volt, "230");
        type(w, R.id.et_power_factor, "0.9");
        shows("Amps to watts | Watts (W) : 1035.0000", w);

        CommonAmpsCalculatorsActivity kva = open(CommonAmpsCalculatorsActivity.class, "amps_to_units", 3);
        type(kva, R.id.et_amps, "10");
        type(kva, R.id.et_enter_volt, "400");
        // Phase 0 gives 10 × 400 / 1000 = 4.000 kVA; phase 1 multiplies by √3 to give 6.928, and
        // this screen shows three decimals.
        pick(kva, R.id.spinner_select_phase, 0);
        shows("Amps to kVA | Apparent power (kVA) : 4.000", kva);
        pick(kva, R.id.spinner_select_phase, 1);
        shows("Apparent power (kVA) : 6.928", kva);

        CommonAmpsCalculatorsActivity va = open(CommonAmpsCalculatorsActivity.class, "amps_to_units", 4);
        type(va, R.id.et_amps, "20");
        type(va, R.id.et_line_to_line, "208");
        // Single phase, 20 A × 208 V = 4160 VA.
        pick(va, R.id.spinner_select_phase, 0);
        shows("Amps to VA | Apparent power (VA) : 4160.0000", va);

        CommonAmpsCalculatorsActivity volts = open(CommonAmpsCalculatorsActivity.class, "amps_to_units", 5);
        type(volts, R.id.et_amps, "2");
        // Mode 5 follows Ohm's law: 2 A × 12 Ω = 24 V.
        type(volts, R.id.et_ohms, "12");
        shows("Amps to volts | Voltage (V) : 24.0000", volts);
    }

    @Test
    public void voltsGiveKilowattsWattsAmpsElectronVoltsAndJoules() {
        CommonVoltsCalculatorsActivity kw = open(CommonVoltsCalculatorsActivity.class, "volts_to_units", 1);
        // 12 A × 230 V = 2760 W = 2.76 kW.
        type(kw, R.id.et_amps, "12");
        type(kw, R.id.et_enter_voltage, "230");
        shows("Volts to kilowatts | Kilowatts (kW) : 2.7600", kw);

        CommonVoltsCalculatorsActivity w = open(CommonVoltsCalculatorsActivity.class, "volts_to_units", 2);
        // 2 A × 120 V = 240 W.
        type(w, R.id.et_amps, "2");
        type(w, R.id.et_enter_voltage, "120");
        shows("Volts to watts | Watts (W) : 240.0000", w);

        CommonVoltsCalculatorsActivity amps = open(CommonVoltsCalculatorsActivity.class, "volts_to_units", 3);
        // Calculation 0 gives 1000 W / 230 V ≈ 4.3478 A.
        type(amps, R.id.et_enter_volt, "230");
        type(amps, R.id.et_watts, "1000");
        shows("Volts to amps | Current (A) : 4.3478", amps);
        type(amps, R.id.et_watts, "10");
        // Calculation 1 gives 43.4783 for an entry of 10, which matches 10 000 W / 230 V, so that
        // field is read as kilowatts there.
        pick(amps, R.id.spinner_select_calculation, 1);
        shows("Current (A) : 43.4783", amps);
        type(amps, R.id.et_enter_volt, "400");
        // Calculation 2 gives 14.4342, which matches 10 000 / (1.732 × 400).
        pick(amps, R.id.spinner_select_calculation, 2);
        shows("Current (A) : 14.4342", amps);
        // Picking a calculation shows no field it does not read
        assertEquals(View.GONE, amps.findViewById(R.id.tip_enter_amps).getVisibility());
        assertEquals(View.GONE, amps.findViewById(R.id.tip_enter_voltage).getVisibility());

        CommonVoltsCalculatorsActivity ev = open(CommonVoltsCalculatorsActivity.class, "volts_to_units", 4);
        type(ev, R.id.et_enter_voltage, "5");
        type(ev, R.id.et_elementary_charge, "2");
        // 5 V × 2 elementary charges = 10.0 eV.
        shows("Volts to electron volts | Energy (eV) : 10.0", ev);
        type(ev, R.id.et_enter_voltage, "1");
        type(ev, R.id.et_elementary_charge, "1");
        // With unit type 1, inputs of 1 and 1 give a value beginning 6.24150 rather than 1, so the
        // pick changes the formula.
        pick(ev, R.id.spinner_unit_type, 1);
        shows("Energy (eV) : 6.24150", ev);

        CommonVoltsCalculatorsActivity joules = open(CommonVoltsCalculatorsActivity.class, "volts_to_units", 5);
        type(joules, R.id.et_enter_volt, "12");
        // 12 V × 2 C = 24 J.
        type(joules, R.id.et_enter_coulombs, "2");
        shows("Volts to joules | Energy (J) : 24.0000", joules);
    }

    @Test
    public void wattsGiveAmpsVoltsKwhJoulesVaAndKva() {
        CommonWattsCalculatorsActivity amps = open(CommonWattsCalculatorsActivity.class, "watt_to_units", 1);
        // 1000 W / 230 V ≈ 4.3478 A, also shown as 4347.8 mA.
        type(amps, R.id.et_enter_watts, "1000");
        type(amps, R.id.et_enter_volt, "230");
        shows("Watts to amps | Current (A) : 4.3478\nCurrent (mA) : 4347.8", amps);
        // Current type 2 with line-to-line voltage gives 10 000 / (√3 × 400 × 0.8) ≈ 18.0422 A.
        pick(amps, R.id.spinner_current_type, 2);
        pick(amps, R.id.spinner_voltage_type, 1);
        type(amps, R.id.et_enter_watts, "10000");
        type(amps, R.id.et_enter_volt, "400");
        type(amps, R.id.et_power_factor, "0.8");
        shows("Current (A) : 18.0422", amps);
        // A power factor above 1, or no watts, gives no result but says why
        type(amps, R.id.et_power_factor, "1.5");
        // No dialog opens; the reason appears as an error on the power factor field instead.
        assertNull(calculate(amps));
        assertEquals("Enter a power factor from 0 to 1",
                ((TextInputLayout) amps.findViewById(R.id.tip_power_factor)).getError().toString());
        // With the watts field emptied, that field gets the error; its text is not checked.
        type(amps, R.id.et_enter_watts, "");
        assertNull(calculate(amps));
        assertNotNull(((TextInputLayout) amps.findViewById(R.id.tip_enter_watts)).getError());

        CommonWattsCalculatorsActivity volts = open(CommonWattsCalculatorsActivity.class, "watt_to_units", 2);
        // 1000 W / 5 A = 200 V.
        type(volts, R.id.et_enter_watts, "1000");
        type(volts, R.id.et_current_amps, "5");
        shows("Watts to volts | Voltage (V) : 200.0000", volts);

        CommonWattsCalculatorsActivity kwh = open(CommonWattsCalculatorsActivity.class, "watt_to_units", 3);
        // 1500 W × 2 h = 3000 Wh = 3 kWh.
        type(kwh, R.id.et_enter_watts, "1500");
        type(kwh, R.id.et_time_in_hrs, "2");
        shows("Watts to kWh | Energy (kWh) : 3.0000", kwh);

        CommonWattsCalculatorsActivity joules = open(CommonWattsCalculatorsActivity.class, "watt_to_units", 4);
        // 60 W × 10 s = 600 J.
        type(joules, R.id.et_enter_watts, "60");
        type(joules, R.id.et_time_in_sec, "10");
        shows("Watts to joules | Energy (J) : 600.0000", joules);

        CommonWattsCalculatorsActivity va = open(CommonWattsCalculatorsActivity.class, "watt_to_units", 5);
        // 800 W / 0.8 = 1000 VA, and the same inputs give 1.0000 kVA in mode 6.
        type(va, R.id.et_enter_watts, "800");
        type(va, R.id.et_power_factor, "0.8");
        shows("Watts to VA | Apparent power (VA) : 1000.0000", va);

        CommonWattsCalculatorsActivity kva = open(CommonWattsCalculatorsActivity.class, "watt_to_units", 6);
        type(kva, R.id.et_enter_watts, "800");
        type(kva, R.id.et_power_factor, "0.8");
        shows("Watts to kVA | Apparent power (kVA) : 1.0000", kva);
    }

    @Test
    public void kilowattsGiveAmpsVoltsKwhVaAndKva() {
        CommonKilowattCalculatorsActivity amps = open(CommonKilowattCalculatorsActivity.class, "kilowatt_to_units", 1);
        // 2.3 kW / 230 V = 10 A.
        type(amps, R.id.et_enter_kilowatts, "2.3");
        type(amps, R.id.et_enter_volt, "230");
        shows("Kilowatts to amps | Current (A) : 10.0000", amps);
        // Current type 1 reads the power factor, and 0.5 doubles the current to 20 A.
        pick(amps, R.id.spinner_current_type, 1);
        type(amps, R.id.et_power_factor, "0.5");
        shows("Current (A) : 20.0000", amps);

        CommonKilowattCalculatorsActivity volts = open(CommonKilowattCalculatorsActivity.class, "kilowatt_to_units", 2);
        // 2000 W / (10 A × 0.8) = 250 V.
        type(volts, R.id.et_enter_kilowatts, "2");
        type(volts, R.id.et_current_amps, "10");
        type(volts, R.id.et_power_factor, "0.8");
        shows("Kilowatts to volts | Voltage (V) : 250.0000", volts);

        CommonKilowattCalculatorsActivity kwh = open(CommonKilowattCalculatorsActivity.class, "kilowatt_to_units", 3);
        // 1.5 kW × 4 h = 6 kWh.
        type(kwh, R.id.et_enter_kilowatts, "1.5");
        type(kwh, R.id.et_time_in_hrs, "4");
        shows("Kilowatts to kWh | Energy (kWh) : 6.0000", kwh);

        CommonKilowattCalculatorsActivity va = open(CommonKilowattCalculatorsActivity.class, "kilowatt_to_units", 4);
        // 4 kW / 0.8 = 5 kVA, shown as 5000 VA here and 5.0000 kVA in mode 5.
        type(va, R.id.et_enter_kilowatts, "4");
        type(va, R.id.et_power_factor, "0.8");
        shows("Kilowatts to VA | Apparent power (VA) : 5000.0000", va);

        CommonKilowattCalculatorsActivity kva = open(CommonKilowattCalculatorsActivity.class, "kilowatt_to_units", 5);
        type(kva, R.id.et_enter_kilowatts, "4");
        type(kva, R.id.et_power_factor, "0.8");
        shows("Kilowatts to kVA | Apparent power (kVA) : 5.0000", kva);
    }

    @Test
    public void kvaAndVaConvertEachWay() {
        CommonKvaCalculatorsActivity kvaAmps = open(CommonKvaCalculatorsActivity.class, "kva_to_units", 1);
        // 10 000 VA / 400 V = 25 A; the kVA and VA screens show three decimals.
        type(kvaAmps, R.id.et_enter_kilovolt_amps, "10");
        type(kvaAmps, R.id.et_enter_volt, "400");
        shows("kVA to amps | Current (A) : 25.000", kvaAmps);
        CommonKvaCalculatorsActivity kvaWatts = open(CommonKvaCalculatorsActivity.class, "kva_to_units", 2);
        // 5 kVA × 0.8 = 4 kW, shown as 4000.000 W here and 4.0 kW in mode 3.
        type(kvaWatts, R.id.et_enter_kilovolt_amps, "5");
        type(kvaWatts, R.id.et_power_factor, "0.8");
        shows("kVA to watts | Power (W) : 4000.000", kvaWatts);
        CommonKvaCalculatorsActivity kvaKw = open(CommonKvaCalculatorsActivity.class, "kva_to_units", 3);
        type(kvaKw, R.id.et_enter_kilovolt_amps, "5");
        type(kvaKw, R.id.et_power_factor, "0.8");
        shows("kVA to kilowatts | Power (kW) : 4.0", kvaKw);
        CommonKvaCalculatorsActivity kvaVa = open(CommonKvaCalculatorsActivity.class, "kva_to_units", 4);
        type(kvaVa, R.id.et_enter_kilovolt_amps, "2.5");
        // An exact comparison, so the message holds nothing beyond the single 2500.000 VA line.
        assertEquals("kVA to VA | Apparent power (VA) : 2500.000", calculate(kvaVa));

        CommonVaCalculatorsActivity vaAmps = open(CommonVaCalculatorsActivity.class, "va_to_units", 1);
        // 1200 VA / 120 V = 10 A.
        type(vaAmps, R.id.et_enter_line_to_line, "1200");
        type(vaAmps, R.id.et_enter_volt, "120");
        shows("VA to amps | Current (A) : 10.000", vaAmps);
        // Watts, kW and kVA take the VA value alone
        CommonVaCalculatorsActivity vaWatts = open(CommonVaCalculatorsActivity.class, "va_to_units", 2);
        // In these modes the VA value goes into the line-to-line field, which stays visible while
        // the volt field is hidden.
        assertEquals(View.VISIBLE, vaWatts.findViewById(R.id.tip_enter_line_to_line).getVisibility());
        assertEquals(View.GONE, vaWatts.findViewById(R.id.tip_enter_volt).getVisibility());
        // 2000 VA × 0.8 = 1600 W, and 1.6 kW in mode 3.
        type(vaWatts, R.id.et_enter_line_to_line, "2000");
        type(vaWatts, R.id.et_power_factor, "0.8");
        shows("VA to watts | Power (W) : 1600.000", vaWatts);
        CommonVaCalculatorsActivity vaKw = open(CommonVaCalculatorsActivity.class, "va_to_units", 3);
        type(vaKw, R.id.et_enter_line_to_line, "2000");
        type(vaKw, R.id.et_power_factor, "0.8");
        shows("VA to kilowatts | Power (kW) : 1.6", vaKw);
        CommonVaCalculatorsActivity vaKva = open(CommonVaCalculatorsActivity.class, "va_to_units", 4);
        type(vaKva, R.id.et_enter_line_to_line, "2500");
        // 2500 VA / 1000 = 2.500 kVA, with nothing else in the message.
        assertEquals("VA to kVA | Apparent power (kVA) : 2.500", calculate(vaKva));
    }
}
