/*
 * Drives the custom-unit screens end to end under Robolectric. The list's add button opens the add
 * form, and the form's accept item plus its value dialog saves a unit. The list then reloads, and
 * a row tap opens the calculation screen, which the tests type into, feed a calculator result, or
 * send to the editor to delete the unit or give it a new value. Every helper shares the main
 * looper, so effects a click posts are checked only after idle(), and list contents only after
 * loaded() waits out the background load.
 */
package com.torlarex.unitconverter.customunits;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import androidx.appcompat.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.torlarex.unitconverter.R;
import com.torlarex.unitconverter.calculator.CalculatorActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class CustomUnitsTest {

    /**
     * Sets the text directly, without focus or key events; text watchers on the field still run,
     * as setText triggers them.
     */
    static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    static void idle() {
        // Runs the tasks posted to the main looper so far, so whatever a click posts instead of
        // doing at once has happened before the asserts.
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets the list's loader, which reads the database off the main thread, finish. */
    static RecyclerView loaded(CustomUnitDisplayActivity list, int rows) throws InterruptedException {
        RecyclerView view = list.findViewById(R.id.rec_home_custom_units);
        // Polls up to 200 times at 10 ms, about two seconds, until an adapter exists with exactly
        // the given row count; on timeout it returns the view anyway and the caller's assert fails
        // instead.
        for (int i = 0; i < 200 && (view.getAdapter() == null || view.getAdapter().getItemCount() != rows); i++) {
            // The sleep gives the loader thread time to finish; idle() then runs whatever it
            // posted back to the main thread.
            Thread.sleep(10);
            idle();
        }
        return view;
    }

    /** Accepts the unit form and gives the value its dialog asks for, which saves and closes the form. */
    static void accept(Activity form, String value) {
        // The accept item does not save by itself; it opens a dialog asking for the conversion
        // value, which is read here as the latest dialog.
        Shadows.shadowOf(form).clickMenuItem(R.id.action_accept);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_custom_unit_value)).setText(value);
        // The positive button saves, and idle() runs what the click posted before the form's
        // finishing state is checked.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(form.isFinishing());
    }

    /** Creates "Hand" = 4 "Inch" through the list's add button, and opens its calculation. */
    static CustomUnitCalculationActivity createAndOpen(CustomUnitDisplayActivity list) throws InterruptedException {
        ShadowActivity shadowList = Shadows.shadowOf(list);
        // The add button starts the form for a result; its intent builds the form here and is
        // handed back to the list below as the answered request.
        list.findViewById(R.id.fab_home_custom).performClick();
        ShadowActivity.IntentForResult toAdd = shadowList.getNextStartedActivityForResult();
        CustomUnitAddActivity add = Robolectric.buildActivity(CustomUnitAddActivity.class, toAdd.intent).setup().get();
        type(add, R.id.et_from_unit_name, "Hand");
        type(add, R.id.et_from_unit_symbol, "hh");
        type(add, R.id.et_to_unit_name, "Inch");
        type(add, R.id.et_to_unit_symbol, "in");
        // A value of 4 means 1 Hand = 4 Inch, which the row title checks below and the 14, 10 and
        // 15 results in the tests build on.
        accept(add, "4");

        // Reports RESULT_OK to the list as the finished form would; only after this is the list
        // expected to hold one row.
        shadowList.receiveResult(toAdd.intent, Activity.RESULT_OK, null);
        RecyclerView rows = loaded(list, 1);
        // Measure and layout make the RecyclerView create view holders; without them
        // findViewHolderForAdapterPosition returns null.
        rows.measure(0, 0);
        rows.layout(0, 0, 320, 1000);
        View row = rows.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("1 Hand = 4 Inch", ((TextView) row.findViewById(R.id.tv_custom_unit_title)).getText().toString());
        // A row tap starts the calculation screen for a result; that intent carries the unit to
        // the activity built from it.
        row.performClick();
        return Robolectric.buildActivity(CustomUnitCalculationActivity.class,
                shadowList.getNextStartedActivityForResult().intent).setup().get();
    }

    @Test
    public void aCreatedUnitConvertsTypedValuesAndIsDeleted() throws InterruptedException {
        CustomUnitDisplayActivity list = Robolectric.setupActivity(CustomUnitDisplayActivity.class);
        // Each test starts with an empty database, so the list waits for zero rows and the empty
        // hint is visible.
        loaded(list, 0);
        assertEquals(View.VISIBLE, list.findViewById(R.id.tv_custom_unit_empty_hint).getVisibility());
        CustomUnitCalculationActivity calc = createAndOpen(list);

        // Clear, then 3, dot, 5 enters 3.5; at 4 inches per hand the output is 3.5 × 4 = 14, shown
        // with three decimals.
        calc.findViewById(R.id.rl_clear_all).performClick();
        calc.findViewById(R.id.rl_three).performClick();
        calc.findViewById(R.id.rl_dot).performClick();
        calc.findViewById(R.id.rl_five).performClick();
        assertEquals("14.000", ((EditText) calc.findViewById(R.id.et_to)).getText().toString());
        // Plus-minus negates the input, so the output turns to -14.000.
        calc.findViewById(R.id.rl_plus_minus).performClick();
        assertEquals("-14.000", ((EditText) calc.findViewById(R.id.et_to)).getText().toString());

        // The edit menu opens the editor for the same unit, which is pre-filled with the name
        // Hand.
        Shadows.shadowOf(calc).clickMenuItem(R.id.action_edit);
        Intent toEdit = Shadows.shadowOf(calc).getNextStartedActivityForResult().intent;
        CustomUnitEditActivity edit = Robolectric.buildActivity(CustomUnitEditActivity.class, toEdit).setup().get();
        assertEquals("Hand", ((EditText) edit.findViewById(R.id.et_from_unit_name)).getText().toString());
        // Delete asks for confirmation first; confirming sets is_delete in the result and leaves
        // the database with no units.
        Shadows.shadowOf(edit).clickMenuItem(R.id.action_delete);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(Shadows.shadowOf(edit).getResultIntent().getBooleanExtra("is_delete", false));
        assertTrue(new CustomUnitDatabase(edit).getAll().isEmpty());
    }

    @Test
    public void theInputDialogShowsTheUnitTitleAndTheCalculatorFillsTheInput() throws InterruptedException {
        CustomUnitCalculationActivity calc = createAndOpen(Robolectric.setupActivity(CustomUnitDisplayActivity.class));
        // Tapping the input area opens a dialog whose message text is "Custom unit".
        calc.findViewById(R.id.rl_from_edit_text).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Custom unit", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());

        calc.findViewById(R.id.fab_calculator).performClick();
        ShadowActivity.IntentForResult toCalculator = Shadows.shadowOf(calc).getNextStartedActivityForResult();
        assertEquals(CalculatorActivity.class.getName(), toCalculator.intent.getComponent().getClassName());
        // The calculator answers with the string extra calculator_result; 2.5 hands at 4 inches
        // each fills the output with 10.000.
        Shadows.shadowOf(calc).receiveResult(toCalculator.intent, Activity.RESULT_OK,
                new Intent().putExtra("calculator_result", "2.5"));
        assertEquals("10.000", ((EditText) calc.findViewById(R.id.et_to)).getText().toString());
    }

    /** A new value saved in the editor goes back through the calculation screen, which the list opens again with it. */
    @Test
    public void anEditedValueReopensTheCalculationWithIt() throws InterruptedException {
        CustomUnitDisplayActivity list = Robolectric.setupActivity(CustomUnitDisplayActivity.class);
        CustomUnitCalculationActivity calc = createAndOpen(list);
        Shadows.shadowOf(calc).clickMenuItem(R.id.action_edit);
        Intent toEdit = Shadows.shadowOf(calc).getNextStartedActivityForResult().intent;
        CustomUnitEditActivity edit = Robolectric.buildActivity(CustomUnitEditActivity.class, toEdit).setup().get();
        // The editor saves the new value 5 through the same accept-and-dialog path as the add
        // form.
        accept(edit, "5");

        // The editor's result is forwarded to the calculation screen, which finishes and passes
        // its own result up to the list; the list then starts the calculation again.
        Shadows.shadowOf(calc).receiveResult(toEdit, Shadows.shadowOf(edit).getResultCode(), Shadows.shadowOf(edit).getResultIntent());
        assertTrue(calc.isFinishing());
        Shadows.shadowOf(list).receiveResult(calc.getIntent(), Activity.RESULT_OK, Shadows.shadowOf(calc).getResultIntent());
        CustomUnitCalculationActivity reopened = Robolectric.buildActivity(CustomUnitCalculationActivity.class,
                Shadows.shadowOf(list).getNextStartedActivityForResult().intent).setup().get();
        // At 5 inches per hand, entering 3 gives 15.000, so the reopened screen uses the edited
        // value.
        reopened.findViewById(R.id.rl_clear_all).performClick();
        reopened.findViewById(R.id.rl_three).performClick();
        assertEquals("15.000", ((EditText) reopened.findViewById(R.id.et_to)).getText().toString());
    }
}
