/*
 * Shows a form for an existing custom conversion between two units, fills it from the launching
 * intent's extras, and offers accept and delete actions from the toolbar menu. onCreate builds the
 * screen in a fixed order: layout, status bar colour, initViews to bind the form widgets, toolbar
 * setup, and then loadIntentData. That order matters because loadIntentData writes into the fields
 * that initViews binds. Accept first validates the four name and symbol fields, then opens a
 * dialog asking for the conversion value. Delete opens a confirmation dialog. In both dialogs,
 * button presses go to listener objects built with this activity and an int code.
 */
package com.torlarex.unitconverter.customunits;

import unnamed.DialogUtil;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.torlarex.unitconverter.R;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import androidx.appcompat.app.AppCompatActivity;

import java.text.DecimalFormat;
import java.text.NumberFormat;

import unnamed.CustomUnitValueListener;
import unnamed.UnitDialogListener;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import androidx.core.content.ContextCompat;

public class CustomUnitEditActivity extends AppCompatActivity {

    /**
     * These view fields stay null until initViews runs, and the intent values are written into
     * them by loadIntentData.
     */
    public EditText fromUnitNameInput, fromUnitSymbolInput;
    public EditText toUnitNameInput, toUnitSymbolInput;
    public EditText notesInput;
    public Toolbar toolbar;
    public TextInputLayout fromUnitNameLayout, fromUnitSymbolLayout;
    public TextInputLayout toUnitNameLayout, toUnitSymbolLayout;
    /**
     * Stays null until loadIntentData copies the launching intent's extras into it.
     */
    public Bundle intentExtras = null;
    public CustomUnit customUnitsDb;
    public CustomUnitDatabase customUnitsHelper;
    /**
     * Holds 0 until loadIntentData runs, and stays 0 if the intent has no "custom_unit_id" extra,
     * because Bundle.getInt defaults to 0.
     */
    public int customUnitId = 0;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // Any exception during setup ends the activity. For example, if the activity was started
        // without extras, getExtras returns null and loadIntentData throws.
        try {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.form_custom_unit_add);
            // The status bar is recoloured only on Lollipop and later: API 23 and up uses
            // status_bar_color_m, and API 21–22 uses black.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.status_bar_color_m));
                } else {
                    getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.black));
                }
            }
            // Must come before the toolbar block, since toolbar is null until initViews looks it
            // up.
            initViews();
            // A separate try keeps a toolbar failure from skipping loadIntentData or finishing the
            // activity.
            try {
                // Designate toolbar buttons
                setSupportActionBar(toolbar);
                setTitle("");
                getSupportActionBar().show();
                getSupportActionBar().setDisplayHomeAsUpEnabled(true);
                getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_action_back);
            } catch (Exception e) {
                // Toolbar setup failures are ignored.
            }
            loadIntentData();
        } catch (Exception e) {
            e.printStackTrace();
            finish();
        }
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        // Inflate menu for activity.
        getMenuInflater().inflate(R.menu.menu_custom_units_update, menu);
        // Returning true makes the inflated menu visible.
        return true;
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The three item checks are separate ifs, so after handling, control still reaches the
        // call to super at the end.
        if (id == android.R.id.home) {
            // Hide input method.
            InputMethodManager inputManager = (InputMethodManager)
                    getSystemService(Context.INPUT_METHOD_SERVICE);
            // getCurrentFocus returns null when no view has focus, so the keyboard is hidden only
            // if a focused view supplies a window token.
            View view = getCurrentFocus();
            if (view != null)
                inputManager.hideSoftInputFromWindow(
                        view.getWindowToken(),
                        0
                );
            finish();
        }
        if (id == R.id.action_accept) {
            // Because && short-circuits, validation stops at the first field for which
            // validateInput returns false, and the later fields are not checked.
            if (DialogUtil.validateInput(this, fromUnitNameInput, fromUnitNameLayout) &&
                    DialogUtil.validateInput(this, fromUnitSymbolInput, fromUnitSymbolLayout) &&
                    DialogUtil.validateInput(this, toUnitNameInput, toUnitNameLayout) &&
                    DialogUtil.validateInput(this, toUnitSymbolInput, toUnitSymbolLayout)) {
                // Show dialog.
                final NumberFormat OUTPUT_FORMAT = new DecimalFormat("0");
                MaterialAlertDialogBuilder alertDialogBuilder = new MaterialAlertDialogBuilder(this);
                alertDialogBuilder.setTitle(getResources().getString(R.string.value_text));
                // The view is inflated with no parent, and the dialog builder hosts it through
                // setView.
                View dialogView = getLayoutInflater().inflate(R.layout.dialog_set_custom_unit_value, null);
                // Make the dialog cancelable.
                alertDialogBuilder.setCancelable(true);
                alertDialogBuilder.setView(dialogView);

                // These views are looked up in the inflated dialog view, not in the activity's
                // layout.
                final TextInputEditText valueInput = (TextInputEditText) dialogView.findViewById(R.id.et_custom_unit_value);
                final TextView labelFrom = (TextView) dialogView.findViewById(R.id.tv_from_custom_unit_label);
                final TextView labelTo = (TextView) dialogView.findViewById(R.id.tv_to_custom_unit_label);

                labelFrom.setText(OUTPUT_FORMAT.format(1L) + " " + fromUnitNameInput.getText().toString().trim()
                        + " " + getResources().getString(R.string.value_equals_text));
                labelTo.setText(toUnitNameInput.getText().toString().trim());

                // Proceed hands the value field and code 2 to CustomUnitValueListener, and Cancel
                // passes code 1 to UnitDialogListener.
                alertDialogBuilder.setPositiveButton(getResources().getString(R.string.common_proceed_text),
                        new CustomUnitValueListener(this, valueInput,2));
                alertDialogBuilder.setNegativeButton(getResources().getString(R.string.common_cancel_text),
                        new UnitDialogListener(this, 1));
                alertDialogBuilder.show();
            }
        }

        if (id == R.id.action_delete) {
            // Show dialog for deleting custom unit.
            MaterialAlertDialogBuilder alertDialogBuilder = new MaterialAlertDialogBuilder(this);
            alertDialogBuilder.setTitle(getResources().getString(R.string.delete_custom_unit));
            alertDialogBuilder.setMessage(getResources().getString(R.string.delete_custom_unit_message));
            // This confirmation dialog sets only a positive button, which uses UnitDialogListener
            // with code 0.
            alertDialogBuilder.setPositiveButton(getResources().getString(R.string.common_proceed_text),
                    new UnitDialogListener(this, 0));
            alertDialogBuilder.show();
        }


        // The superclass result is returned for every item, including the ones handled above.
        return super.onOptionsItemSelected(item);
    }

    /**
     * Each lookup must match a widget in form_custom_unit_add; findViewById returns null for an id
     * that is not in that layout.
     */
    public final void initViews() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        fromUnitNameInput = (EditText) findViewById(R.id.et_from_unit_name);
        fromUnitSymbolInput = (EditText) findViewById(R.id.et_from_unit_symbol);
        toUnitNameInput = (EditText) findViewById(R.id.et_to_unit_name);
        toUnitSymbolInput = (EditText) findViewById(R.id.et_to_unit_symbol);
        notesInput = (EditText) findViewById(R.id.et_custom_unit_notes);
        fromUnitNameLayout = (TextInputLayout) findViewById(R.id.tip_from_unit_name);
        fromUnitSymbolLayout = (TextInputLayout) findViewById(R.id.tip_from_unit_symbol);
        toUnitNameLayout = (TextInputLayout) findViewById(R.id.tip_to_unit_name);
        toUnitSymbolLayout = (TextInputLayout) findViewById(R.id.tip_to_unit_symbol);
    }

    /**
     * Load intent data that is required for updating/deleting selected custom unit.
     */
    public final void loadIntentData() {
        // A new CustomUnit and a new CustomUnitDatabase bound to this activity are created on
        // every call.
        customUnitsDb = new CustomUnit();
        customUnitsHelper = new CustomUnitDatabase(this);
        intentExtras = getIntent().getExtras();
        // Bundle.getString returns null for a missing key, so an absent extra leaves that field
        // empty.
        fromUnitNameInput.setText(intentExtras.getString("custom_from_unit_name"));
        fromUnitSymbolInput.setText(intentExtras.getString("custom_from_unit_symbol"));
        toUnitNameInput.setText(intentExtras.getString("custom_to_unit_name"));
        toUnitSymbolInput.setText(intentExtras.getString("custom_to_unit_symbol"));
        notesInput.setText(intentExtras.getString("custom_to_unit_notes"));
        double customUnitValue = intentExtras.getDouble("custom_unit_value");
        // The id read here stays in a field after this method returns, while the other values are
        // used only inside it.
        customUnitId = intentExtras.getInt("custom_unit_id");
        int position = intentExtras.getInt("current_selected_position");
    }
}
