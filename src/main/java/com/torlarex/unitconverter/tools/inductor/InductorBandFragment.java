/*
 * Builds one page from its "page" argument: 0 gives three bands, 1 gives four and any other value
 * gives five. roles lists whether each band is a digit, the multiplier or the tolerance. For every
 * band it adds a numbered label, a Spinner of colour names from ToolData and a swatch view, and
 * roles, bands and swatches share the same index. Any selection change recomputes the whole value
 * from every spinner.
 */
package com.torlarex.unitconverter.tools.inductor;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.torlarex.unitconverter.R;

import unnamed.ToolData;

/**
 * A tab of the inductor colour code screen: page 0 reads 3 bands (two digits, multiplier; ±20 %),
 * page 1 reads 4 bands (plus tolerance), page 2 reads 5 bands (three digits, multiplier,
 * tolerance). Each band is picked by its colour; the inductance follows at once.
 */
public class InductorBandFragment extends Fragment implements AdapterView.OnItemSelectedListener {

    /**
     * Role codes stored in roles; each one chooses which ToolData option, value and colour arrays
     * a band uses.
     */
    private static final int DIGIT = 0;
    private static final int MULTIPLIER = 1;
    private static final int TOLERANCE = 2;

    public int[] roles;
    public Spinner[] bands;
    public View[] swatches;
    public TextView resultView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.form_inductor_band_page, container, false);
        int page = requireArguments().getInt("page");
        roles = page == 0 ? new int[]{DIGIT, DIGIT, MULTIPLIER}
                : page == 1 ? new int[]{DIGIT, DIGIT, MULTIPLIER, TOLERANCE}
                : new int[]{DIGIT, DIGIT, DIGIT, MULTIPLIER, TOLERANCE};
        resultView = view.findViewById(R.id.tv_inductance_result);
        LinearLayout pickers = view.findViewById(R.id.ll_band_pickers);
        LinearLayout swatchRow = view.findViewById(R.id.ll_band_swatches);
        bands = new Spinner[roles.length];
        swatches = new View[roles.length];
        for (int i = 0; i < roles.length; i++) {
            TextView label = new TextView(requireContext());
            // Labels are numbered from 1.
            label.setText(getString(R.string.band_number_text, i + 1));
            pickers.addView(label);
            int[] options = roles[i] == DIGIT ? ToolData.bandOptions
                    : roles[i] == MULTIPLIER ? ToolData.inductorMultiplierOptions : ToolData.inductorToleranceOptions;
            String[] names = new String[options.length];
            for (int o = 0; o < options.length; o++) {
                // The option arrays hold string resource ids, which are resolved here into the
                // spinner's names.
                names[o] = getString(options[o]);
            }
            bands[i] = new Spinner(requireContext());
            ArrayAdapter<String> adapter = new ArrayAdapter<>(requireContext(), android.R.layout.simple_spinner_item, names);
            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            bands[i].setAdapter(adapter);
            // The first bands start at brown (1) so a fresh screen shows a real value.
            bands[i].setSelection(roles[i] == DIGIT && i == 0 ? 1 : 0);
            bands[i].setOnItemSelectedListener(this);
            pickers.addView(bands[i]);
            swatches[i] = new View(requireContext());
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1);
            // Converts 8 dp into pixels using the screen density.
            params.setMarginEnd((int) (8 * getResources().getDisplayMetrics().density));
            swatchRow.addView(swatches[i], params);
        }
        // This runs after the loop because showInductance reads every spinner and swatch.
        showInductance();
        return view;
    }

    /** Reads the picked colours and shows the inductance with its tolerance. */
    public void showInductance() {
        // Digit bands build a decimal number in order: digits valued 4 and 7 give 47, and a third
        // digit valued 0 makes 470.
        double digits = 0;
        double multiplier = 1;
        // Tolerance stays at 20 on a page with no tolerance band, which is page 0.
        double tolerance = 20;
        for (int i = 0; i < roles.length; i++) {
            int choice = bands[i].getSelectedItemPosition();
            int color;
            if (roles[i] == DIGIT) {
                digits = digits * 10 + ToolData.bandValues[choice];
                color = ToolData.bandColors[choice];
            } else if (roles[i] == MULTIPLIER) {
                multiplier = ToolData.inductorMultiplierValues[choice];
                color = ToolData.inductorMultiplierColors[choice];
            } else {
                tolerance = ToolData.inductorToleranceValues[choice];
                color = ToolData.inductorToleranceColors[choice];
            }
            // The colour arrays hold colour resource ids, so each one is resolved through the
            // context.
            swatches[i].setBackgroundColor(ContextCompat.getColor(requireContext(), color));
        }
        double microhenries = digits * multiplier;
        int scale = ToolData.inductanceScales.length - 1;
        // Walking down from the last index, the loop stops at the first scale that is not above
        // the value, or at index 0 if there is none. The result is then divided by that scale and
        // labelled with the unit at the same index.
        while (scale > 0 && microhenries < ToolData.inductanceScales[scale]) {
            scale--;
        }
        resultView.setText(ToolData.format(microhenries / ToolData.inductanceScales[scale]) + " "
                + ToolData.inductanceUnits[scale] + " \u00b1" + ToolData.format(tolerance) + "%");
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        showInductance();
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
