/*
 * Classifies one lab value as Low, Normal or High against fixed reference ranges chosen by test
 * and, for some tests, by sex. The report-type and gender dropdowns store their positions in
 * selectedTestIndex and genderIndex, which onSaveInstanceState and onCreate keep across
 * recreation. The click listener checks and parses the single value, then the static
 * interpretResult picks the range with a switch on the test index and shows the verdict in a
 * shareable dialog. The Back key and the toolbar home button return RESULT_OK with an empty Intent
 * and finish.
 */
package com.torlarex.unitconverter.prounits.medical;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;

import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ShareCompat;

import com.torlarex.unitconverter.R;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import unnamed.DialogUtil;
import unnamed.ThemeHelper;
import unnamed.AdBannerLoader;
import com.google.android.material.textfield.TextInputEditText;

import androidx.appcompat.app.AppCompatActivity;

import java.text.DecimalFormat;


public class LabResultActivity extends AppCompatActivity {
    public Toolbar toolbar;
    public AutoCompleteTextView reportTypeDropdown;
    public AutoCompleteTextView genderDropdown;
    public TextInputEditText labValueInput;
    public Button calculateButton;

    private final DecimalFormat decimalFormat = new DecimalFormat("0.000");

    /**
     * Indexes both testNames and the cases of the switch in interpretResult, so the two must stay
     * in the same order.
     */
    public int selectedTestIndex = 0;
    /**
     * 0 is Male and 1 is Female; only hemoglobin, RBC and creatinine read it.
     */
    public int genderIndex = 0;
    /**
     * The position of each name is its case number in interpretResult, from 0 for Hemoglobin to 14
     * for Albumin; inserting or reordering a name shifts every range after it.
     */
    public final String[] testNames = {
            "Hemoglobin", "WBC", "RBC", "Platelet Count",
            "Creatinine", "BUN", "Sodium", "Potassium", "Calcium",
            "Glucose (Fasting)", "Cholesterol (Total)", "ALT (SGPT)",
            "AST (SGOT)", "Bilirubin (Total)", "Albumin"
    };

    @Override
    public void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setContentView(R.layout.form_medical_lab_result_interpretation);
        // Restores the saved positions, falling back to 0 (Hemoglobin, Male) when a key is
        // missing.
        if (savedInstanceState != null) {
            selectedTestIndex = savedInstanceState.getInt("selectedTestIndex", 0);
            genderIndex = savedInstanceState.getInt("genderIndex", 0);
        }
        ThemeHelper.applyTheme(this);
        ThemeHelper.applySystemBars(this);

        toolbar = findViewById(R.id.toolbar);
        reportTypeDropdown = findViewById(R.id.et_report_type_drop_down);
        genderDropdown = findViewById(R.id.et_gender_drop_down);
        labValueInput = findViewById(R.id.et_lab_value);
        calculateButton = findViewById(R.id.bt_calculate);

        this.getSharedPreferences("dgUcNewInAppAdPrefsFile", Context.MODE_PRIVATE);
        // Order matters: position 0 selects the male ranges and any other position the female
        // ranges.
        String[] genderTypes = {"Male", "Female"};
        ArrayAdapter<String> reportTypesAdapter = new ArrayAdapter<>(this, R.layout.latest_standard_drop_down_text, testNames);
        ArrayAdapter<String> genderTypesAdapter = new ArrayAdapter<>(this, R.layout.latest_standard_drop_down_text, genderTypes);
        reportTypeDropdown.setAdapter(reportTypesAdapter);
        genderDropdown.setAdapter(genderTypesAdapter);

        // Passing false shows the first entry without filtering, and no item click is fired, so
        // the stored indices are left as they are.
        reportTypeDropdown.setText(testNames[0], false);
        genderDropdown.setText(genderTypes[0], false);

        // Only the clicked position is stored; the label shown comes from the dropdown itself.
        reportTypeDropdown.setOnItemClickListener((parent, view, position, id) -> selectedTestIndex = position);

        genderDropdown.setOnItemClickListener((parent, view, position, id) -> genderIndex = position);

        setSupportActionBar(toolbar);
        setTitle("");
        getSupportActionBar().show();
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_action_back);
        toolbar.setTitleTextColor(Color.WHITE);

        // Each field must hold a number; the first empty one is named in the missing-field dialog.
        calculateButton.setOnClickListener(view1 -> {
            // Empty input and unparseable input get different titles and messages, both through
            // the shared DialogUtil helper.
            if (labValueInput.getText().toString().isEmpty()) {
                DialogUtil.showDialog(this, "Kind Attention.. Missing Field..", "Please enter the lab value before proceeding.", getString(R.string.common_proceed_text));
                return;
            }
            double labValue;
            // Double.parseDouble trims whitespace and accepts exponent forms such as "1.4e2";
            // anything else shows the invalid-field dialog.
            try {
                labValue = Double.parseDouble(labValueInput.getText().toString());
            } catch (NumberFormatException e) {
                DialogUtil.showDialog(this, "Kind Attention.. Invalid Field..", "Please enter a valid lab value before proceeding.", getString(R.string.common_proceed_text));
                return;
            }
            interpretResult(LabResultActivity.this, labValue);
        });
        AdBannerLoader.attach(this);
    }

    /**
     * Saves under the same keys onCreate reads back.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("selectedTestIndex", selectedTestIndex);
        outState.putInt("genderIndex", genderIndex);
    }



    @Override
    public void onBackPressed() {
        setResult(RESULT_OK, new Intent());
        finish();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem){
        // The keyboard is hidden first so it does not linger after finishing; the superclass
        // result is returned in all cases.
        if(menuItem.getItemId() == android.R.id.home){
            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            View v = getCurrentFocus();
            if(v != null){
                imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
            }
            setResult(RESULT_OK, new Intent());
            finish();
        }
        return super.onOptionsItemSelected(menuItem);
    }

    /**
     * Starts from "Normal" and only moves to Low or High on a strict comparison, so a value equal
     * to either bound counts as Normal.
     */
    public static void interpretResult(LabResultActivity activity, double labValue) {
        String interpretation = "Normal";
        switch (activity.selectedTestIndex){
            // Hemoglobin: male range 13.5 to 17.5, female 12 to 15.5; for example 13.0 is Low for
            // a male but Normal for a female.
            case 0:
                if(activity.genderIndex == 0){
                    if(labValue < 13.5){
                        interpretation = "Low";
                    } else if(labValue > 17.5){
                        interpretation = "High";
                    }
                } else {
                    if(labValue < 12){
                        interpretation = "Low";
                    } else if(labValue > 15.5){
                        interpretation = "High";
                    }
                }
                break;
            // From here on, cases without a gender check use the same range for both sexes.
            case 1:
                if(labValue < 4){
                    interpretation = "Low";
                } else if(labValue > 11){
                    interpretation = "High";
                }
                break;
            // RBC: male range 4.7 to 6.1, female 4.2 to 5.4.
            case 2:
                if(activity.genderIndex == 0){
                    if(labValue < 4.7){
                        interpretation = "Low";
                    } else if(labValue > 6.1){
                        interpretation = "High";
                    }
                } else {
                    if(labValue < 4.2){
                        interpretation = "Low";
                    } else if(labValue > 5.4){
                        interpretation = "High";
                    }
                }
                break;
            case 3:
                if(labValue < 150){
                    interpretation = "Low";
                } else if(labValue > 450){
                    interpretation = "High";
                }
                break;
            // Creatinine: male range 0.74 to 1.35, female 0.59 to 1.04; for example 1.2 is High
            // for a female only.
            case 4:
                if(activity.genderIndex == 0){
                    if(labValue < 0.74){
                        interpretation = "Low";
                    } else if(labValue > 1.35){
                        interpretation = "High";
                    }
                } else {
                    if(labValue < 0.59){
                        interpretation = "Low";
                    } else if(labValue > 1.04){
                        interpretation = "High";
                    }
                }
                break;
            case 5:
                if(labValue < 7){
                    interpretation = "Low";
                } else if(labValue > 20){
                    interpretation = "High";
                }
                break;
            case 6:
                if(labValue < 135){
                    interpretation = "Low";
                } else if(labValue > 145){
                    interpretation = "High";
                }
                break;
            case 7:
                if(labValue < 3.5){
                    interpretation = "Low";
                } else if(labValue > 5.1){
                    interpretation = "High";
                }
                break;
            case 8:
                if(labValue < 8.5){
                    interpretation = "Low";
                } else if(labValue > 10.5){
                    interpretation = "High";
                }
                break;
            // Fasting glucose: 70 to 99 is Normal, so 100 is High and 70 itself stays Normal.
            case 9:
                if(labValue < 70){
                    interpretation = "Low";
                } else if(labValue > 99){
                    interpretation = "High";
                }
                break;
            case 10:
                if(labValue < 125){
                    interpretation = "Low";
                } else if(labValue > 200){
                    interpretation = "High";
                }
                break;
            case 11:
                if(labValue < 7){
                    interpretation = "Low";
                } else if(labValue > 56){
                    interpretation = "High";
                }
                break;
            case 12:
                if(labValue < 10){
                    interpretation = "Low";
                } else if(labValue > 40){
                    interpretation = "High";
                }
                break;
            case 13:
                if(labValue < 0.3){
                    interpretation = "Low";
                } else if(labValue > 1.2){
                    interpretation = "High";
                }
                break;
            case 14:
                if(labValue < 3.4){
                    interpretation = "Low";
                } else if(labValue > 5.4){
                    interpretation = "High";
                }
                break;
            // Replaces the verdict text for any index without a case.
            default:
                interpretation = "Invalid Test Result Value or Level";
                break;
        }

        // The heading reuses the dropdown name at the same index, for example "Creatinine Level :
        // High".
        String result = activity.testNames[activity.selectedTestIndex] + " Level : " + interpretation;
        result = result.concat("\n\n");
        result = result.concat(
                "Important : Interpretation Result is for Education purpose only. Expert Advise or consultation is must before proceeding further.");

        MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(activity);
        builder.setTitle(activity.getResources().getString(R.string.calculation_result));
        builder.setMessage(result);
        // Copied because result was reassigned and the share lambda needs an effectively final
        // variable.
        String finalResult = result;
        builder.setPositiveButton(activity.getResources().getString(R.string.common_go_back_text), (dialog, which) -> { });
        // The system chooser receives exactly the dialog text as text/plain.
        builder.setNegativeButton(activity.getResources().getString(R.string.share_text), (dialogInterface, which) -> ShareCompat.IntentBuilder.from(activity)
                .setType("text/plain")
                .setChooserTitle("Lab Result Interpretation")
                .setText(finalResult)
                .startChooser());
        builder.show();
    }
}
