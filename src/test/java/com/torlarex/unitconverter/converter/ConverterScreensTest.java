/*
 * Tests the current converter screens, the classic converter, its batch and side-by-side views,
 * and the history, by building them from the same intent extras that other screens send. open
 * fills the category, title, unit indices and optional input. Keys and rows are then tapped and
 * the shown text or the clipboard is compared. Conversions are written to history when the
 * converter stops, and the history and currency screens read them from there. Unit indices 6, 27
 * and 0 appear as km, mi and m in the copied and shown results.
 */
package com.torlarex.unitconverter.converter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.MaterialToolbar;
import com.torlarex.unitconverter.R;
import com.torlarex.unitconverter.billing.SubscribeActivity;
import com.torlarex.unitconverter.calculator.CalculatorActivity;
import com.torlarex.unitconverter.currency.CurrencyActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

import replacement.ReplacementServer;
import unnamed.HistoryEntry;
import unnamed.HistoryStore;
import unnamed.ToggleOwner;
import unnamed.UnitChoiceAdapter;
import unnamed.UnitPickerSheet;

/** The current version's classic converter, its batch and side-by-side views, and the history. */
@RunWith(RobolectricTestRunner.class)
public class ConverterScreensTest {

    final Context app = RuntimeEnvironment.getApplication();

    /** As the history, a favourite or the widget opens a category: length, kilometer to mile. */
    static Intent open(Class<? extends Activity> screen, int from, int to, String input) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen)
                .putExtra("category_pos", 2).putExtra("title", "Length").putExtra("from_idx", from).putExtra("to_idx", to);
        // With no input, the extra is left out entirely rather than put in as null.
        return input == null ? intent : intent.putExtra("input", input);
    }

    static void press(Activity activity, int... keys) {
        for (int key : keys) {
            activity.findViewById(key).performClick();
        }
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static String clipboard() {
        ClipboardManager cm = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        return cm.getPrimaryClip().getItemAt(0).getText().toString();
    }

    static String longPressPaste(Activity activity) {
        activity.findViewById(R.id.tv_from_value).performLongClick();
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        Shadows.shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(1));
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void convertsTypedValuePicksUnitsAndRecordsHistory() {
        ActivityController<LegacyConverterActivity> controller = Robolectric.buildActivity(LegacyConverterActivity.class, open(LegacyConverterActivity.class, 6, 27, null)).setup();
        LegacyConverterActivity activity = controller.get();
        assertEquals("Length", text(activity, R.id.tv_title));
        press(activity, R.id.btn_5);
        assertEquals("5", text(activity, R.id.tv_from_value));
        // 5 km ÷ 1.609344 = 3.10686 mi, which is shown rounded to three places.
        assertEquals("3.107", text(activity, R.id.tv_to_value));
        press(activity, R.id.btn_dot, R.id.btn_5, R.id.btn_copy);
        assertEquals("5.5 km = 3.418 mi", clipboard());
        // A long press pastes into the value: the first number of copied text; a copied result is its exact value.
        longPressPaste(activity);
        assertEquals("5.5", text(activity, R.id.tv_from_value));
        // Long-pressing the result copies it, so the paste that follows brings in the exact value
        // 5.5 ÷ 1.609344 = 3.417541…, not the rounded 3.418.
        activity.findViewById(R.id.tv_to_value).performLongClick();
        longPressPaste(activity);
        assertTrue(text(activity, R.id.tv_from_value).startsWith("3.41754"));
        // The value is cleared and typed again, so that the unit checks below start from exactly
        // 5.5.
        press(activity, R.id.btn_clear, R.id.btn_5, R.id.btn_dot, R.id.btn_5);

        // The to unit from the picker: "meter" (0) in the list of all units.
        press(activity, R.id.selector_to);
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        UnitPickerSheet sheet = (UnitPickerSheet) activity.getSupportFragmentManager().findFragmentByTag("unit_picker");
        RecyclerView list = sheet.getView().findViewById(R.id.rv_units);
        ToggleOwner units = (ToggleOwner) list.getAdapter();
        var meter = units.createViewHolder(list, 0);
        // The holder is bound at the position one past the row that holds -2. The comment above
        // says that row is meter.
        units.bindViewHolder(meter, units.rows.indexOf(-2) + 1);
        meter.itemView.performClick();
        // 5.5 km is 5500 m, shown with a grouping comma.
        assertEquals("5,500", text(activity, R.id.tv_to_value));
        press(activity, R.id.btn_from_next);
        // The next from unit turns 5.5 into 550 m. The history check below names that unit hm.
        assertEquals("550", text(activity, R.id.tv_to_value));

        // History is written when the converter pauses and stops, so it is read only after that,
        // and the entry holds the last state.
        controller.pause().stop();
        HistoryEntry last = (HistoryEntry) HistoryStore.loadHistory(activity).get(0);
        assertEquals("5.5 hm = 550 m", last.input + " " + last.fromUnit + " = " + last.result + " " + last.toUnit);
    }

    @Test
    public void operatorsGoThroughTheCalculatorAndTheToggleOpensTheBatch() {
        LegacyConverterActivity activity = Robolectric.buildActivity(LegacyConverterActivity.class, open(LegacyConverterActivity.class, 6, 27, "2")).setup().get();
        press(activity, R.id.btn_multiply);
        Intent calculator = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(CalculatorActivity.class.getName(), calculator.getComponent().getClassName());
        assertEquals("2*", calculator.getStringExtra("calc_initial"));
        // 16.09344 km is exactly 10 mi, so the returned calculator value gives a whole number on
        // the to side.
        Shadows.shadowOf(activity).receiveResult(calculator, Activity.RESULT_OK, new Intent().putExtra("calc_result", 16.09344));
        assertEquals("16.09344", text(activity, R.id.tv_from_value));
        assertEquals("10", text(activity, R.id.tv_to_value));

        press(activity, R.id.seg_view_batch);
        Intent batch = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(LegacyBatchActivity.class.getName(), batch.getComponent().getClassName());
        assertEquals(6, batch.getIntExtra("from_idx", -1));
        assertEquals("16.09344", batch.getStringExtra("input"));
        // The batch toggle passes the from index and the current input on, and then closes the
        // converter.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aCategoryWithoutUnitsClosesWithItsMessage() {
        Intent currency = new Intent(app, LegacyConverterActivity.class).putExtra("category_pos", 4);
        LegacyConverterActivity activity = Robolectric.buildActivity(LegacyConverterActivity.class, currency).setup().get();
        // Category position 4 has no units on this screen, so the converter closes at once and
        // shows its message as a toast.
        assertTrue(activity.isFinishing());
        assertEquals(app.getString(R.string.feature_coming_soon), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void batchShowsTheValueInEveryUnitAndARowTapCopiesIt() {
        LegacyBatchActivity activity = Robolectric.buildActivity(LegacyBatchActivity.class, open(LegacyBatchActivity.class, 6, -1, "2")).setup().get();
        RecyclerView rows = activity.findViewById(R.id.rv_batch);
        // The list has one row for each of the screen's unit names, and row 0 is the meter row.
        assertEquals(activity.unitNames.length, rows.getAdapter().getItemCount());
        View meter = rows.getChildAt(0);
        assertEquals("2,000", ((TextView) meter.findViewById(R.id.tv_batch_unit_value)).getText().toString());
        meter.performClick();
        assertEquals("2 km = 2,000 m", clipboard());

        ((EditText) activity.findViewById(R.id.et_base)).setText("3");
        // The new base value reaches the rows only after the main looper runs what the text change
        // posted: 3 km = 3,000 m.
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertEquals("3,000", ((TextView) rows.getChildAt(0).findViewById(R.id.tv_batch_unit_value)).getText().toString());
    }

    @Test
    public void sideBySideConvertsBetweenTheTwoChosenUnits() {
        LegacySideBySideActivity activity = Robolectric.buildActivity(LegacySideBySideActivity.class, open(LegacySideBySideActivity.class, 6, 0, "2")).setup().get();
        assertEquals("2 km = 2,000 m", text(activity, R.id.tv_result));
        RecyclerView toUnits = activity.findViewById(R.id.rv_to_units);
        UnitChoiceAdapter choices = (UnitChoiceAdapter) toUnits.getAdapter();
        var centimeter = choices.createViewHolder(toUnits, 0);
        choices.bindViewHolder(centimeter, 10);
        centimeter.itemView.performClick();
        // Binding position 10 and tapping it chooses centimeter, and 2 km × 100,000 = 200,000 cm.
        assertEquals("2 km = 200,000 cm", text(activity, R.id.tv_result));

        press(activity, R.id.seg_view_default);
        Intent single = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(LegacyConverterActivity.class.getName(), single.getComponent().getClassName());
        // Switching back to the single view carries the chosen to index, 10, to the converter.
        assertEquals(10, single.getIntExtra("to_idx", -1));
    }

    @Test
    public void historyListsTheConversionsAndOpensOneInTheConverter() {
        // A converter with no extras serves as the Context for adding the history entries.
        LegacyConverterActivity converter = Robolectric.buildActivity(LegacyConverterActivity.class).setup().get();
        HistoryStore.addEntry(converter, new HistoryEntry(2, 6, 27, "5", "Length", "km", "mi", "3.107"));
        HistoryStore.addEntry(converter, new HistoryEntry(1, 0, 23, "2", "Weight", "kg", "lb", "4.409"));

        HistoryActivity activity = Robolectric.setupActivity(HistoryActivity.class);
        RecyclerView list = activity.findViewById(R.id.rv_history);
        assertEquals(2, list.getAdapter().getItemCount());
        // The entry added last is listed first, so row 0 is Weight.
        assertEquals("Weight", ((TextView) list.getChildAt(0).findViewById(R.id.tv_history_title)).getText().toString());

        // Searching is for subscribers: the locked row opens the subscribe screen.
        assertEquals(View.GONE, activity.findViewById(R.id.et_search).getVisibility());
        press(activity, R.id.ll_search_locked);
        assertEquals(SubscribeActivity.class.getName(), Shadows.shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // The filter is called directly, because for this unpaid user the search field stays
        // hidden. Only the km-to-mi entry is left afterwards.
        activity.filterHistory("mi");
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, list.getAdapter().getItemCount());

        list.getChildAt(0).performClick();
        Intent reopened = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(LegacyConverterActivity.class.getName(), reopened.getComponent().getClassName());
        assertEquals(27, reopened.getIntExtra("to_idx", -1));
        // The remaining row reopens the converter with that entry's to index and input.
        assertEquals("5", reopened.getStringExtra("input"));
    }

    @Test
    public void theCurrencyScreenOpensTheHistoryOfTheConverterWhichClears() {
        ActivityController<LegacyConverterActivity> converter = Robolectric.buildActivity(LegacyConverterActivity.class, open(LegacyConverterActivity.class, 6, 27, null)).setup();
        press(converter.get(), R.id.btn_5);
        converter.pause().stop();

        // The currency screen is built only after the server is started.
        ReplacementServer.start();
        CurrencyActivity currency = Robolectric.buildActivity(CurrencyActivity.class).setup().get();
        press(currency, R.id.ll_history);
        Intent opened = Shadows.shadowOf(currency).getNextStartedActivity();
        HistoryActivity history = Robolectric.buildActivity(HistoryActivity.class, opened).setup().get();
        RecyclerView list = history.findViewById(R.id.rv_history);
        // The one 5 km conversion recorded when the converter stopped is the only entry in the
        // history opened from the currency screen.
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("Length", ((TextView) list.getChildAt(0).findViewById(R.id.tv_history_title)).getText().toString());

        ((MaterialToolbar) history.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.action_clear_history, 0);
        assertEquals(0, list.getAdapter().getItemCount());
        // Clearing from the toolbar menu empties the list at once and shows the empty view.
        assertEquals(View.VISIBLE, history.findViewById(R.id.tv_empty).getVisibility());
    }
}
