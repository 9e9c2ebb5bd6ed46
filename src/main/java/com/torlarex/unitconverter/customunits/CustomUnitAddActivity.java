/*
 * Collects a custom unit conversion: a name and symbol for a from unit and a to unit, plus notes.
 * onCreate binds the form views, sets up the toolbar, creates a CustomUnit and a
 * CustomUnitDatabase, and then setHintColors applies one color to the layouts through reflection.
 * Tapping accept validates the four name and symbol fields. Only if all four pass does it open a
 * dialog asking how many to units equal one from unit, and CustomUnitValueListener handles that
 * dialog's proceed button. The up arrow hides the keyboard and closes the screen.
 */
package com.torlarex.unitconverter.customunits;

import unnamed.DialogUtil;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.torlarex.unitconverter.R;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import androidx.appcompat.app.AppCompatActivity;

import java.lang.reflect.Field;
import java.text.DecimalFormat;
import java.text.NumberFormat;

import unnamed.CustomUnitValueListener;
import unnamed.DialogUtil;

import androidx.core.content.ContextCompat;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

public class CustomUnitAddActivity extends AppCompatActivity {
    public Toolbar toolbar;
    public TextInputEditText fromNameInput;
    public TextInputEditText fromSymbolInput;
    public TextInputEditText toNameInput;
    public TextInputEditText toSymbolInput;
    public TextInputEditText notesInput;
    public TextInputLayout fromNameLayout;
    public TextInputLayout fromSymbolLayout;
    public TextInputLayout toNameLayout;
    public TextInputLayout toSymbolLayout;
    public TextInputLayout notesLayout;
    /**
     * Unlike the other layouts, this one is not found by bindViews. It is assigned from the dialog
     * layout each time the accept dialog is built.
     */
    public TextInputLayout customValueLayout;
    public CustomUnit unitStore;
    public CustomUnitDatabase customUnitManager;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.form_custom_unit_add);

            // API 21 and 22 get a black status bar, API 23 and later get status_bar_color_m, and
            // versions below 21 are left unchanged.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                    getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.black));
                } else {
                    getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.status_bar_color_m));
                }
            }

            // Views must be bound before the toolbar setup and setHintColors, because both read
            // these fields.
            bindViews();

            try {
                // Initialize toolbar's back button
                setSupportActionBar(toolbar);
                this.setTitle("");
                getSupportActionBar().show();
                getSupportActionBar().setDisplayHomeAsUpEnabled(true);
                getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_action_back);
            } catch (Exception ignored) {
                // Toolbar setup failures are ignored
            }

            unitStore = new CustomUnit();
            customUnitManager = new CustomUnitDatabase(this);

            setHintColors();

        } catch (Exception e) {
            // Any setup failure is printed and the activity closes.
            e.printStackTrace();
            finish();
        }
    }

    public final void setHintColors() {
        try {
            // The color is written by reflection into the TextInputLayout field named j3 on each
            // layout. If the field is missing or any set fails, the exception is printed, the
            // remaining sets are skipped, and onCreate continues.
            int hintColor = ContextCompat.getColor(this, R.color.units_edit_text_primary_color);

            Field defaultHint = TextInputLayout.class.getDeclaredField("j3");
            defaultHint.setAccessible(true);
            defaultHint.set(fromNameLayout, hintColor);
            defaultHint.set(fromSymbolLayout, hintColor);
            defaultHint.set(toNameLayout, hintColor);
            defaultHint.set(toSymbolLayout, hintColor);
            defaultHint.set(notesLayout, hintColor);
            defaultHint.set(customValueLayout, hintColor);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        // Inflate menu
        getMenuInflater().inflate(R.menu.menu_accept, menu);

        // Only the accept item is added here; the up arrow comes from the action bar.
        return true;
    }

    @Override
	public final boolean onOptionsItemSelected(MenuItem item) {
        final int id = item.getItemId();
        switch (id) {
            // No break follows, so after finish() control reaches the accept check, which is false
            // for the home id, and then goes to the superclass.
            case android.R.id.home:
                InputMethodManager inputManager = (InputMethodManager)
                        this.getSystemService(Context.INPUT_METHOD_SERVICE);

                View v = this.getCurrentFocus();
                if (null != v)
                    inputManager.hideSoftInputFromWindow(v.getWindowToken(), 0);

                finish();
        }

        // Fields are validated in order; validation stops at the first invalid one
        if (id == R.id.action_accept
                && DialogUtil.validateInput(this, fromNameInput, fromNameLayout)
                && DialogUtil.validateInput(this, fromSymbolInput, fromSymbolLayout)
                && DialogUtil.validateInput(this, toNameInput, toNameLayout)
                && DialogUtil.validateInput(this, toSymbolInput, toSymbolLayout)) {

            // This point is reached only when all four name and symbol fields pass; notes are not
            // checked. The "0" pattern prints whole numbers without decimals, so 1L shows as "1".
            final NumberFormat df = new DecimalFormat("0");

            // Setup alert dialog
            final MaterialAlertDialogBuilder alertDialogBuilder = new MaterialAlertDialogBuilder(
                    this);

            // Set title
            alertDialogBuilder
                    .setTitle(getResources().getString(
                            R.string.value_text));

            // Inflate alert dialog view
            final LayoutInflater inflater = getLayoutInflater();
            // Inflated with no parent, because the dialog attaches the view through setView.
            @SuppressLint("InflateParams") final View dialogView = inflater.inflate(
                    R.layout.dialog_set_custom_unit_value, null);

            // Back or an outside tap dismisses the dialog without calling the proceed listener.
            alertDialogBuilder.setCancelable(true);

            // Set view of dialog
            alertDialogBuilder.setView(dialogView);

            // These views are looked up in the dialog view rather than the activity, because they
            // exist only in the inflated dialog layout. Each accept tap inflates fresh ones.
            customValueLayout = (TextInputLayout) dialogView.findViewById(R.id.tip_custom_unit_value);
            final TextInputEditText customValueView = (TextInputEditText) dialogView.findViewById(R.id.et_custom_unit_value);
            final TextView customUnitFromLabel = (TextView) dialogView.findViewById(R.id.tv_from_custom_unit_label);
            final TextView customUnitToLabel = (TextView) dialogView.findViewById(R.id.tv_to_custom_unit_label);

            // With a from name of "  foot " the label becomes "1 foot " followed by the
            // value_equals_text string. The to label shows the trimmed to name.
            customUnitFromLabel.setText(df.format(1L) + " "
                    + fromNameInput.getText().toString().trim() + " "
                    + getResources().getString(R.string.value_equals_text));

            customUnitToLabel.setText(toNameInput.getText().toString().trim());

            // Set button click listeners
            alertDialogBuilder
                    .setPositiveButton(getResources()
                                    .getString(R.string.common_proceed_text),
                            new CustomUnitValueListener(this, customValueView, 1));

            // Cancel has no listener, so it only closes the dialog. Proceed, set just above, hands
            // this activity, the value field and the number 1 to CustomUnitValueListener.
            alertDialogBuilder.setNegativeButton(
                    getResources().getString(R.string.common_cancel_text), null);

            // Show it
            alertDialogBuilder.show();
        }

        // Every item, including accept and home, is still passed to the superclass.
        return super.onOptionsItemSelected(item);
    }

    /**
     * Must run after setContentView, since findViewById searches the content layout.
     * customValueLayout is left for the dialog to supply.
     */
    public final void bindViews() {
        // Find views
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        fromNameInput = (TextInputEditText) findViewById(R.id.et_from_unit_name);
        fromSymbolInput = (TextInputEditText) findViewById(R.id.et_from_unit_symbol);
        toNameInput = (TextInputEditText) findViewById(R.id.et_to_unit_name);
        toSymbolInput = (TextInputEditText) findViewById(R.id.et_to_unit_symbol);
        notesInput = (TextInputEditText) findViewById(R.id.et_custom_unit_notes);
        fromNameLayout = (TextInputLayout) findViewById(R.id.tip_from_unit_name);
        fromSymbolLayout = (TextInputLayout) findViewById(R.id.tip_from_unit_symbol);
        toNameLayout = (TextInputLayout) findViewById(R.id.tip_to_unit_name);
        toSymbolLayout = (TextInputLayout) findViewById(R.id.tip_to_unit_symbol);
        notesLayout = (TextInputLayout) findViewById(R.id.tip_custom_unit_notes);
    }
}
