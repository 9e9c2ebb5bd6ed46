/*
 * Edits a stored custom unit through its edit screen and checks when the change is saved. A row is
 * inserted into the database first, and its generated id goes into the extras so the screen edits
 * that row. Accepting opens a value dialog. An empty value keeps both the dialog and the screen
 * open, while a typed value finishes the screen and updates the row in place.
 */
package com.torlarex.unitconverter.home.customunits;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import org.robolectric.RuntimeEnvironment;

import com.torlarex.unitconverter.R;
import com.torlarex.unitconverter.customunits.CustomUnit;
import com.torlarex.unitconverter.customunits.CustomUnitDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class OldestCustomUnitEditTest {

    /** Started as Android would (nothing in the app opens it), with the extras its code reads. */
    @Test
    public void anEditedUnitIsSavedWithTheTypedValueOnlyOnceAValueIsTyped() {
        CustomUnitDatabase db = new CustomUnitDatabase(RuntimeEnvironment.getApplication());
        CustomUnit unit = new CustomUnit();
        unit.fromUnitName = "Hand";
        unit.fromUnitSymbol = "hh";
        unit.toUnitName = "Inch";
        unit.toUnitSymbol = "in";
        unit.value = 4;
        unit.notes = "";
        db.insert(unit);
        // The fresh test database holds only this row, so index 0 is the inserted unit and its id
        // is the one assigned on insert.
        int id = db.getAll().get(0).id;

        // The extras mirror the stored row. The value goes in as a double, which is why the dialog
        // later shows it as 4.0.
        CustomUnitEditActivity edit = Robolectric.buildActivity(CustomUnitEditActivity.class, new Intent()
                .putExtra("custom_from_unit_name", "Hand").putExtra("custom_from_unit_symbol", "hh")
                .putExtra("custom_to_unit_name", "Inch").putExtra("custom_to_unit_symbol", "in")
                .putExtra("custom_unit_value", 4.0).putExtra("custom_unit_id", id)).setup().get();
        ((EditText) edit.findViewById(R.id.et_to_unit_name)).setText("Centimetre");
        ((EditText) edit.findViewById(R.id.et_to_unit_symbol)).setText("cm");
        // Accepting does not save at once; it opens a dialog that asks for the conversion value.
        Shadows.shadowOf(edit).clickMenuItem(R.id.action_accept);

        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        EditText value = dialog.findViewById(R.id.et_custom_unit_value);
        assertEquals("4.0", value.getText().toString());
        // With the value cleared, the positive button leaves the dialog showing and the activity
        // not finishing, so nothing has been saved yet.
        value.setText("");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(dialog.isShowing());
        assertFalse(edit.isFinishing());

        value.setText("10.16");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(edit.isFinishing());
        // The default passed is true, so this passes only if the result sets is_delete to false
        // explicitly.
        assertFalse(Shadows.shadowOf(edit).getResultIntent().getBooleanExtra("is_delete", true));
        // Still index 0: the edit updated the existing row rather than adding a second one.
        CustomUnit saved = db.getAll().get(0);
        assertEquals("Centimetre", saved.toUnitName);
        // Compared with a tolerance because the value is stored and read back as a double.
        assertEquals(10.16, saved.value, 1e-9);
    }
}
