/*
 * Computes the thermal resistance of one layer of a chosen building material from its thickness
 * and shows the result in a dialog that can be shared. Three parallel arrays built in the
 * constructor hold each material's name, conductivity and note, all read by one index. The
 * drop-down lists the names, and its listener is built with this activity and can reach the public
 * fields. The chosen index lives in selectedMaterialIndex, is saved across recreation and is
 * replayed through the same listener in onCreate, while calculateRValue validates its inputs and
 * divides thickness by conductivity.
 */
package com.torlarex.unitconverter.prounits.construction;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.torlarex.unitconverter.R;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import unnamed.ThemeHelper;
import unnamed.NumberInputParser;
import unnamed.AdBannerLoader;
import unnamed.ShareTextListener;
import unnamed.ConstructionClickListener;
import unnamed.ConstructionItemClickListener;
import com.google.android.material.textfield.TextInputEditText;

import unnamed.ContextHost;

import java.text.DecimalFormat;


/*
* Methodology:
* R value = Thickness material in m / Thermal Conductivity of the material
*
* Some materials used in constructions..
* Materials                          | Thermal Conductivity (W/m·K)  | Notes
* --------------------------------------------------------------------------
* Glass (Window Glass)               | 0.9                          | Used in windows; combine with glazing
* Expanded Polystyrene (EPS)         | 0.035                        | Common in insulation panels
* Extruded Polystyrene (XPS)         | 0.032                        | Better moisture resistance
* Glass Wool / Fiberglass            | 0.036                        | Common wall/roof insulation
* Mineral Wool / Rock Wool           | 0.040                        | Fire-resistant insulator
* Polyurethane Foam                  | 0.025                        | Very low thermal conductivity
* Cellulose Insulation               | 0.045                        | Eco-friendly option
* Brick (Common)                     | 0.70                         | Varying by density
* Concrete (Dense)                   | 1.6                          | Poor insulator
* Lightweight Concrete               | 0.60                         | Better insulation than dense concrete
* Gypsum Board (Drywall)             | 0.20                         | Used for interior walls
* Plywood                            | 0.14                         | Moderate insulator
* Wood (Softwood)                    | 0.14                         | Depends on moisture and grain direction
* Steel                              | 50                           | Excellent conductor, not an insulator
* Aluminum                           | 220                          | High conductor, not used for insulation
* Air (still)                        | 0.024                        | Excellent insulator
*/
public class RValueCalculationActivity extends ContextHost
{
    public Toolbar toolbar;
    public TextView materialDescText;
    public AutoCompleteTextView materialDropDown;
    public TextInputEditText thicknessInput;
    public Button calculateButton;
    /**
     * Position of the chosen material in the three arrays, 0 to 15; 0 is "Glass (Window Glass)",
     * the name the drop-down shows first.
     */
    public int selectedMaterialIndex;
    public final String[] materialNames;
    public final double[] thermalConductivities;
    public final String[] materialNotes;

    public RValueCalculationActivity()
    {
        //Setting up the variables
        selectedMaterialIndex = 0;

        // Names, conductivities and notes each have 16 entries and must stay in the same order,
        // because one index reads all three; a new material has to go into each array at the same
        // position.
        this.materialNames = new String[]{ "Glass (Window Glass)", "Expanded Polystyrene (EPS)", "Extruded Polystyrene (XPS)",
                "Glass Wool / Fiberglass", "Mineral Wool / Rock Wool", "Polyurethane Foam", "Cellulose Insulation",
                "Brick (Common)", "Concrete (Dense)", "Lightweight Concrete", "Gypsum Board (Drywall)", "Plywood",
                "Wood (Softwood)", "Steel", "Aluminum", "Air (still)" };

        // Conductivities in W/m·K, all above zero, as calculateRValue requires before it divides.
        // Example: index 1, "Expanded Polystyrene (EPS)", reads 0.035.
        this.thermalConductivities = new double[]{ 0.9, 0.035, 0.032, 0.036, 0.040, 0.025, 0.045, 0.70, 1.6, 0.60, 0.20, 0.14, 0.14, 50, 220, 0.024 };

        this.materialNotes = new String[]{ "Used in windows; combine with glazing",
                "Common in insulation panels",
                "Better moisture resistance",
                "Common wall/roof insulation",
                "Fire-resistant insulator",
                "Very low thermal conductivity",
                "Eco-friendly option",
                "Varying by density",
                "Poor insulator",
                "Better insulation than dense concrete",
                "Used for interior walls",
                "Moderate insulator",
                "Depends on moisture and grain direction",
                "Excellent conductor, not an insulator",
                "High conductor, not used for insulation",
                "Excellent insulator" };

        //Formating the decimal value
        DecimalFormat df3 = new DecimalFormat("0.000");
    }

    @Override
    public final void onBackPressed()
    {
        // Back always ends with RESULT_OK and an empty Intent, so no value goes back to the
        // caller.
        setResult(RESULT_OK, new Intent());
        finish();
    }

    @Override
    public void onSaveInstanceState(Bundle outState)
    {
        super.onSaveInstanceState(outState);
        // The material index is the only state saved here; onCreate reads it under the same key
        // with 0 as the default.
        outState.putInt("selectedMaterialIndex", selectedMaterialIndex);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.form_construction_r_value);
        ThemeHelper.applySystemBars(this);
        ThemeHelper.applyTheme(this);

        //Finding Views
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        materialDescText = (TextView) findViewById(R.id.tv_material_desc);
        materialDropDown = (AutoCompleteTextView) findViewById(R.id.et_material_drop_down);
        thicknessInput = (TextInputEditText) findViewById(R.id.et_thickness);
        calculateButton = (Button) findViewById(R.id.bt_calculate);


        //Shared Preferences
        getSharedPreferences("dgUcNewInAppAdPrefsFile", MODE_PRIVATE);

        //Attaching the adapter to drop down menu
        ArrayAdapter<String> adapter = new ArrayAdapter<>(this, R.layout.latest_standard_drop_down_text, materialNames);
        materialDropDown.setAdapter(adapter);
        // Passing false shows the first name without filtering, so all 16 materials stay listed
        // when the drop-down opens.
        materialDropDown.setText(materialNames[0], false);

        materialDropDown.setOnItemClickListener(new ConstructionItemClickListener(13, this));
        if (savedInstanceState != null) {
            // Replays a pick at the saved index, with null views and id 0 because no row was
            // tapped. The saved value is used directly as the position, so 7 restores "Brick
            // (Common)".
            new ConstructionItemClickListener(13, this).onItemClick(null, null, savedInstanceState.getInt("selectedMaterialIndex", 0), 0);
        }

        //Toolbar update
        setSupportActionBar(toolbar);
        setTitle("");
        getSupportActionBar().show();
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_action_back);
        // -1 is the colour int for opaque white.
        toolbar.setTitleTextColor(-1);

        //On-click listeners
        calculateButton.setOnClickListener(new ConstructionClickListener(22, this));

        AdBannerLoader.attach(this);
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item)
    {
        int id = item.getItemId();
        if (id == android.R.id.home)
        {
            //Hide the keyboard
            InputMethodManager inputMethodManager= (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            View currentFocusedView= getCurrentFocus();

            // The keyboard can only be hidden through a focused view's window token, so with
            // nothing focused the step is skipped and the screen still closes.
            if (currentFocusedView != null)
            {
                inputMethodManager.hideSoftInputFromWindow(currentFocusedView.getWindowToken(), InputMethodManager.RESULT_UNCHANGED_SHOWN);
            }
            setResult(RESULT_OK, new Intent());
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Multiplies thickness by 0.0254, the number of metres in an inch, and divides by the
     * conductivity. Example: 2 in of EPS at 0.035 gives 0.0508 / 0.035 = 1.45143 m²·K/W, rounded
     * to five decimals. The text is formatted in the device's default locale, so the decimal
     * separator may differ.
     */
    public static void calculateRValue(RValueCalculationActivity rValActivity, double thickness, double thermalConductivity)
    {
        // Both values must be strictly positive, since a zero conductivity would divide by zero
        // and a negative one would give a negative resistance; failing input shows a toast and no
        // dialog.
        if (thickness <= 0 || thermalConductivity <= 0)
        {
            NumberInputParser.showToast(0, rValActivity, "Inputs must be positive and non-zero");
            return;
        }

        //Calculating the result
        String rVal = String.format("R-Value: %.5f", ((thickness * 0.0254) / thermalConductivity)) + " m\u00B2\u00B7K/W";

        //Showing the result to the user
        MaterialAlertDialogBuilder calcResult = new MaterialAlertDialogBuilder(rValActivity);
        String resultTitle = rValActivity.getResources().getString(R.string.calculation_result);
        calcResult.setTitle(resultTitle);
        calcResult.setMessage(rVal);
        calcResult.setNegativeButton(rValActivity.getResources().getString(R.string.common_go_back_text), (dialog, which) -> dialog.dismiss());
        // Share sends the same one-line text that the dialog shows.
        calcResult.setPositiveButton(rValActivity.getResources().getString(R.string.share_text), new ShareTextListener(rValActivity, rVal));
        calcResult.show();
    }

}
