/*
 * Tests custom units end to end. The list starts empty, its add button opens the form, and a saved
 * unit is listed and opens CustomConvertActivity. The converter's menu edits or deletes the unit,
 * and the form refuses bad input. The activities share the unit only through PreferenceUtils
 * storage and the unit id passed in intents, so each step reads back what the previous one stored.
 */
package com.torlarex.unitconverter.customunits;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.torlarex.unitconverter.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import unnamed.CustomUnit;
import unnamed.PreferenceUtils;

/** The current custom units: the list, the form that creates and edits one, and its converter. */
@RunWith(RobolectricTestRunner.class)
public class CurrentCustomUnitsTest {

    final Context app = RuntimeEnvironment.getApplication();

    static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Keys are clicked in the order given, so a sequence spells out a keypad entry.
     */
    static void press(Activity activity, int... keys) {
        for (int key : keys) {
            activity.findViewById(key).performClick();
        }
    }

    /**
     * Runs the toolbar menu action directly, without opening the menu.
     */
    static void menu(Activity activity, int item) {
        ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(item, 0);
    }

    /**
     * Fills both unit names and symbols plus the factor, but does not save, so callers can press
     * save or change fields first.
     */
    CreateCustomUnitActivity fillForm(Intent intent, String factor) {
        CreateCustomUnitActivity form = Robolectric.buildActivity(CreateCustomUnitActivity.class, intent).setup().get();
        type(form, R.id.et_from_name, "league");
        type(form, R.id.et_from_sym, "lg");
        type(form, R.id.et_to_name, "step");
        type(form, R.id.et_to_sym, "st");
        type(form, R.id.et_factor, factor);
        return form;
    }

    @Test
    public void createConvertEditAndDeleteACustomUnit() {
        CustomUnitsActivity list = Robolectric.setupActivity(CustomUnitsActivity.class);
        // With no stored units the empty view is visible.
        assertEquals(View.VISIBLE, list.findViewById(R.id.tv_empty).getVisibility());
        press(list, R.id.fab_add);
        Intent create = Shadows.shadowOf(list).getNextStartedActivity();

        CreateCustomUnitActivity form = fillForm(create, "2.5");
        // The help text updates from the typed fields before saving.
        assertEquals("1 lg = 2.5 st", text(form, R.id.tv_factor_help));
        press(form, R.id.btn_save);
        assertTrue(form.isFinishing());
        CustomUnit unit = PreferenceUtils.getAllCustomUnits(app).get(0);
        assertEquals("league", unit.fromName);

        // A fresh list activity is needed to read the newly stored unit.
        list = Robolectric.setupActivity(CustomUnitsActivity.class);
        RecyclerView rows = list.findViewById(R.id.rv_custom_units);
        assertEquals("1 lg = 2.5 st", ((TextView) rows.getChildAt(0).findViewById(R.id.tv_cu_summary)).getText().toString());
        rows.getChildAt(0).performClick();
        Intent open = Shadows.shadowOf(list).getNextStartedActivity();
        assertEquals(CustomConvertActivity.class.getName(), open.getComponent().getClassName());

        // 4 + 2 = 6 leagues, 15 steps; swapped, 6 steps are 2.4 leagues.
        CustomConvertActivity converter = Robolectric.buildActivity(CustomConvertActivity.class, open).setup().get();
        // The converter starts at 1 league, so it shows 1 × 2.5.
        assertEquals("2.5", text(converter, R.id.tv_to_value));
        // 4 + 2 = 6 leagues, and 6 × 2.5 = 15 steps.
        press(converter, R.id.btn_4, R.id.btn_plus, R.id.btn_2, R.id.btn_equals);
        assertEquals("6", text(converter, R.id.tv_from_value));
        assertEquals("15", text(converter, R.id.tv_to_value));
        press(converter, R.id.fab_swap);
        // After the swap, 6 steps ÷ 2.5 = 2.4 leagues.
        assertEquals("2.4", text(converter, R.id.tv_to_value));

        // Edit from the converter's menu: the form opens on the unit, and the converter reads it back.
        menu(converter, R.id.action_edit_custom_unit);
        Intent edit = Shadows.shadowOf(converter).getNextStartedActivity();
        assertEquals(unit.id, edit.getStringExtra("custom_unit_id"));
        CreateCustomUnitActivity editor = Robolectric.buildActivity(CreateCustomUnitActivity.class, edit).setup().get();
        // Removing ".0" lets the check pass whether or not the factor is shown with a trailing
        // ".0".
        assertEquals("2.5", text(editor, R.id.et_factor).replace(".0", ""));
        type(editor, R.id.et_factor, "3");
        press(editor, R.id.btn_save);
        // Saving an edit keeps the count at one, because it replaces the unit under the same id.
        assertEquals(1, PreferenceUtils.getAllCustomUnits(app).size());
        assertEquals(3.0, PreferenceUtils.findCustomUnit(app, unit.id).factor, 0);

        menu(converter, R.id.action_delete_custom_unit);
        assertTrue(converter.isFinishing());
        assertNull(PreferenceUtils.findCustomUnit(app, unit.id));
    }

    @Test
    public void theFormRefusesMissingNamesAndAFactorOfZero() {
        // A factor of 0 is refused with the invalid-factor message.
        CreateCustomUnitActivity form = fillForm(new Intent(app, CreateCustomUnitActivity.class), "0");
        press(form, R.id.btn_save);
        assertEquals(app.getString(R.string.custom_invalid_factor), ShadowToast.getTextOfLatestToast());
        type(form, R.id.et_to_sym, " ");
        press(form, R.id.btn_save);
        // With the factor still 0, a symbol of only a space brings the fields message instead, so
        // the name check wins over the factor check, and a blank value counts as missing.
        assertEquals(app.getString(R.string.custom_invalid_fields), ShadowToast.getTextOfLatestToast());
        assertTrue(PreferenceUtils.getAllCustomUnits(app).isEmpty());
        // Neither refusal closes the form.
        assertTrue(!form.isFinishing());
    }
}
