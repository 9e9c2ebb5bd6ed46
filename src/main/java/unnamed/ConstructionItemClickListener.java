/*
 * Stores each construction screen's drop-down choice on its activity and, for some screens,
 * rewrites the labels that describe it. The kind picks the screen and target's class. The stored
 * position or derived value is what ConstructionClickListener reads when it calculates.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.torlarex.unitconverter.prounits.construction.BrickCountActivity;
import com.torlarex.unitconverter.prounits.construction.ConcreteVolumeActivity;
import com.torlarex.unitconverter.prounits.construction.PlasteringEstimationActivity;
import com.torlarex.unitconverter.prounits.construction.RValueCalculationActivity;
import com.torlarex.unitconverter.prounits.construction.SlopeRaiseRunActivity;

/**
 * Drop-down choice of the construction calculators. The kind tells the screen: 10 brick country,
 * 11 concrete mix ratio, 12 plaster ratio, 13 R-value material, 14 slope type.
 */
public final class ConstructionItemClickListener implements AdapterView.OnItemClickListener {

    /** Concrete volume one cement bag makes, in m³, for the mixes 1:1:2, 1:1.5:3 and 1:2:4. */
    public static final double[] BAG_VOLUMES = {0.024, 0.028, 0.0347};

    /**
     * Must match target's class, or the cast in onItemClick throws.
     */
    public final int kind;
    public final Object target;

    public ConstructionItemClickListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        switch (kind) {
            case 10: {
                BrickCountActivity act = (BrickCountActivity) target;
                // The position indexes several parallel static arrays of BrickCountActivity, so
                // each of them needs an entry for every country offered.
                act.selectedCountry = position;
                act.brickCountryLabel.setText(BrickCountActivity.countryNames[position]);
                act.brickLengthLabel.setText("Length: " + BrickCountActivity.brickLengthsMm[position] + " mm / "
                        + BrickCountActivity.brickLengthsInches[position] + " in");
                act.brickWidthLabel.setText("Width: " + BrickCountActivity.brickWidthsInches[position] + " in");
                act.brickHeightLabel.setText("Height: " + BrickCountActivity.brickHeightsMm[position] + " mm / "
                        + BrickCountActivity.brickHeightsInches[position] + " in");
                return;
            }
            case 11:
                ((ConcreteVolumeActivity) target).bagVolumeCubicMetres = BAG_VOLUMES[position];
                return;
            case 12: {
                PlasteringEstimationActivity act = (PlasteringEstimationActivity) target;
                // Position 0 gives a sand ratio of 3, position 1 gives 4, and so on.
                act.sandRatio = position + 3;
                act.ratioDescText.setText(act.ratioDescriptions[position]);
                return;
            }
            case 13: {
                RValueCalculationActivity act = (RValueCalculationActivity) target;
                act.selectedMaterialIndex = position;
                // Name, conductivity and note are read at the same position from three parallel
                // arrays.
                act.materialDescText.setText(act.materialNames[position] + " : "
                        + act.thermalConductivities[position] + " W/m\u00B7K\n" + act.materialNotes[position]);
                return;
            }
            case 14:
                ((SlopeRaiseRunActivity) target).selectedSlopeType = position;
                return;
            default:
        }
    }
}
