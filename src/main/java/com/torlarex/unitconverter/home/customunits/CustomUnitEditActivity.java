/*
 * Edits an existing custom unit conversion: the form is filled from the launching intent's extras,
 * and the accept action checks the four name and symbol fields and then opens a dialog asking how
 * many target units one source unit equals. The dialog buttons and the delete confirmation are
 * handled by CustomUnitDialogListener, which calls back into this activity through storeUnitValue.
 * saveUnit copies the form into the shared customUnit object, updates the database row for the id
 * taken from the intent, and finishes with RESULT_OK. onCreate must bind the views before
 * loadIntentData writes into them.
 */
package com.torlarex.unitconverter.home.customunits;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import com.google.android.material.textfield.TextInputLayout;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.torlarex.unitconverter.R;
import com.torlarex.unitconverter.customunits.CustomUnit;
import com.torlarex.unitconverter.customunits.CustomUnitDatabase;

import unnamed.DialogUtil;
import unnamed.NumberInputParser;

import java.text.DecimalFormat;

public class CustomUnitEditActivity extends AppCompatActivity {

    Toolbar toolbar;

    EditText fromUnitNameField;

    EditText fromUnitSymbolField;

    EditText toUnitNameField;

    EditText toUnitSymbolField;

    EditText notesField;

    TextInputLayout fromUnitNameLayout;

    TextInputLayout fromUnitSymbolLayout;

    TextInputLayout toUnitNameLayout;

    TextInputLayout toUnitSymbolLayout;

    Bundle intentExtras;

    CustomUnitDatabase store;

    /**
     * Reused on each save; saveUnit overwrites every stored field before passing it to the
     * database.
     */
    CustomUnit customUnit;

    /**
     * Id of the row being edited, read from the intent; saveUnit copies it into customUnit so the
     * update targets that row. Stays 0 if the extra is absent, since Bundle.getInt defaults to 0.
     */
    int unitId = 0;

    int selectedPosition = 0;

    /**
     * Value pre-filled in the value dialog, read from the intent; 0.0 when the extra is absent.
     */
    double unitValue = 0;

    /**
     * Lets the value dialog listener save the unit with the entered value.
     */
    static void storeUnitValue(CustomUnitEditActivity activity, Double value) {
        // Passes through to the private saveUnit, which also finishes the activity, so nothing
        // further should be done with the activity after this returns.
        activity.saveUnit(value);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before bindViews, because findViewById searches it. setupToolbar
        // needs the bound toolbar, and loadIntentData writes into the bound fields, so the order
        // of these calls matters.
        setContentView(R.layout.form_custom_unit_add);
        bindViews();
        setupToolbar();
        loadIntentData();
    }

    /**
     * Load content from intent data into view elements.
     */
    private void loadIntentData() {
        customUnit = new CustomUnit();
        store = new CustomUnitDatabase(this);
        intentExtras = getIntent().getExtras();
        // Each getString returns null for a missing key, and setText(null) leaves the field empty.
        fromUnitNameField.setText(intentExtras.getString("custom_from_unit_name"));
        fromUnitSymbolField.setText(intentExtras.getString("custom_from_unit_symbol"));
        toUnitNameField.setText(intentExtras.getString("custom_to_unit_name"));
        toUnitSymbolField.setText(intentExtras.getString("custom_to_unit_symbol"));
        notesField.setText(intentExtras.getString("custom_to_unit_notes"));
        unitValue = intentExtras.getDouble("custom_unit_value");
        unitId = intentExtras.getInt("custom_unit_id");
        selectedPosition = intentExtras.getInt("current_selected_position");
    }

    /**
     * Bind view elements and map them for future use.
     */
    private void bindViews() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        fromUnitNameField = (EditText) findViewById(R.id.et_from_unit_name);
        fromUnitSymbolField = (EditText) findViewById(R.id.et_from_unit_symbol);
        toUnitNameField = (EditText) findViewById(R.id.et_to_unit_name);
        toUnitSymbolField = (EditText) findViewById(R.id.et_to_unit_symbol);
        notesField = (EditText) findViewById(R.id.et_custom_unit_notes);
        fromUnitNameLayout = (TextInputLayout) findViewById(R.id.tip_from_unit_name);
        fromUnitSymbolLayout = (TextInputLayout) findViewById(R.id.tip_from_unit_symbol);
        toUnitNameLayout = (TextInputLayout) findViewById(R.id.tip_to_unit_name);
        toUnitSymbolLayout = (TextInputLayout) findViewById(R.id.tip_to_unit_symbol);
    }

    /**
     * Set up toolbar for displaying title by setting up basic properties.
     */
    private void setupToolbar() {
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_action_back);
        toolbar.setTitleTextColor(Color.WHITE);
        toolbar.setTitle(getResources().getString(R.string.custom_unit_text));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_custom_units_update, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        int menuItemId = menuItem.getItemId();
        if (menuItemId == android.R.id.home) {
            // The later checks still run for this id but don't match, so the call falls through to
            // the superclass.
            finish();
        }

        // The && chain stops at the first field that fails, so later fields are not validated
        // until the earlier ones pass.
        if (menuItemId == R.id.action_accept) {
            // Validate the unit name and symbol fields.
            if (DialogUtil.validateInput(this, fromUnitNameField, fromUnitNameLayout) &&
                    DialogUtil.validateInput(this, fromUnitSymbolField, fromUnitSymbolLayout) &&
                    DialogUtil.validateInput(this, toUnitNameField, toUnitNameLayout) &&
                    DialogUtil.validateInput(this, toUnitSymbolField, toUnitSymbolLayout)) {
                // Ask the user for the value of the unit
                showValueDialog();
            }
        }

        if (menuItemId == R.id.action_delete) {
            // Display confirmation dialog for deleting a custom unit.
            showDeleteDialog();
        }
        return super.onOptionsItemSelected(menuItem);
    }

    /**
     * Show a pop-up message to let the user decide whether to delete this custom unit
     */
    private void showDeleteDialog() {
        AlertDialog.Builder confirmDeletionDialog = new AlertDialog.Builder(this);
        confirmDeletionDialog.setTitle(getResources().getString(R.string.delete_custom_unit));
        confirmDeletionDialog.setMessage(getResources().getString(R.string.delete_custom_unit_message));
        // Proceed is the only button. Its listener is built with code 0, while the value dialog's
        // back button uses code 1.
        confirmDeletionDialog.setPositiveButton(getResources().getString(R.string.common_proceed_text), new CustomUnitDialogListener(this, 0));
        confirmDeletionDialog.show();
    }

    /**
     * Display a modal pop-up dialog for getting the value of the custom unit
     */
    private void showValueDialog() {
        // Pattern "0" prints whole numbers without decimals, so 1L becomes "1". The label then
        // reads "1", the trimmed source name and the value_equals_text string.
        DecimalFormat df = new DecimalFormat("0");
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getResources().getString(R.string.value_text));

        // Inflated with a null parent because setView makes the dialog its container.
        View resultFormView = getLayoutInflater().inflate(R.layout.dialog_set_custom_unit_value, null);
        // Set the custom view to give way for user input.
        builder.setCancelable(true);
        builder.setView(resultFormView);

        final EditText customUnitValue = (EditText) resultFormView.findViewById(R.id.et_custom_unit_value);
        TextView fromUnitText = (TextView) resultFormView.findViewById(R.id.tv_from_custom_unit_label);
        TextView toUnitText = (TextView) resultFormView.findViewById(R.id.tv_to_custom_unit_label);

        fromUnitText.setText(df.format(1L) + " " + fromUnitNameField.getText().toString().trim() + " " + getResources().getString(R.string.value_equals_text));
        toUnitText.setText(toUnitNameField.getText().toString().trim());

        // Concatenating a double keeps the decimal point, so 0 shows as "0.0" and 2.5 as "2.5".
        customUnitValue.setText("" + unitValue);

        // Left null because a button listener set through the builder dismisses the dialog on
        // every click. The real listener is attached after show().
        builder.setPositiveButton(getResources().getString(R.string.common_proceed_text), null);
        builder.setNegativeButton(getResources().getString(R.string.common_go_back_text), new CustomUnitDialogListener(this, 1));
        final AlertDialog alertDialog = builder.create();
        alertDialog.show();

        Button positiveButton = alertDialog.getButton(DialogInterface.BUTTON_POSITIVE);
        // The button is fetched only after show() and its click listener replaced, so clicks on it
        // go to the listener that gets the value field and the dialog, and the dialog stays open
        // while the value is empty.
        positiveButton.setOnClickListener(new CustomUnitDialogListener(this, customUnitValue, alertDialog));
    }

    private void saveUnit(Double unit_value) {
        // Trimmed form text replaces every field of the reused object, so nothing from an earlier
        // call survives.
        customUnit.id = unitId;
        customUnit.fromUnitName = fromUnitNameField.getText().toString().trim();
        customUnit.fromUnitSymbol = fromUnitSymbolField.getText().toString().trim();
        customUnit.toUnitName = toUnitNameField.getText().toString().trim();
        customUnit.toUnitSymbol = toUnitSymbolField.getText().toString().trim();
        customUnit.value = unit_value.doubleValue();
        // Blank notes are stored as an empty string instead of the field text.
        if (NumberInputParser.isEmpty(notesField)) {
            customUnit.notes = "";
        } else {
            customUnit.notes = notesField.getText().toString().trim();
        }
        // Updates the existing row matched by the id; this activity never inserts a new unit.
        store.update(customUnit);

        Intent unitData = new Intent();
        // The result carries is_delete set to false together with RESULT_OK, and finish then
        // closes the form so the launching screen receives it.
        unitData.putExtra("is_delete", false);
        setResult(Activity.RESULT_OK, unitData);
        finish();
    }

}
