/*
 * Handles the calculate button of six construction screens. The kind picks the screen and the
 * activity that target is cast to. The inputs are checked in screen order, and the first empty one
 * gets its missing-field message, which stops the calculation. Parsed values and the choices that
 * ConstructionItemClickListener stored on the activity go to the screen's own calculation. The
 * R-value screen does no empty check, and the slope arithmetic is done here.
 */
package unnamed;

import android.view.View;
import android.widget.EditText;

import com.torlarex.unitconverter.R;
import com.torlarex.unitconverter.prounits.construction.BrickCountActivity;
import com.torlarex.unitconverter.prounits.construction.ConcreteMixRatioActivity;
import com.torlarex.unitconverter.prounits.construction.ConcreteVolumeActivity;
import com.torlarex.unitconverter.prounits.construction.PlasteringEstimationActivity;
import com.torlarex.unitconverter.prounits.construction.RValueCalculationActivity;
import com.torlarex.unitconverter.prounits.construction.SlopeRaiseRunActivity;

import java.util.Locale;

/**
 * Calculate button of the construction calculators. The kind tells the screen: 15 bricks, 16
 * concrete mix, 17 concrete volume, 21 plastering, 22 R-value, 23 slope. Each reads its fields,
 * names the first empty one with the screen's own message, and runs the screen's calculation.
 */
public final class ConstructionClickListener implements View.OnClickListener {

    /**
     * Must match target's class, or the cast in onClick throws. Unlisted kinds do nothing.
     */
    public final int kind;
    public final Object target;

    public ConstructionClickListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    /** The field's number, 0 when it is empty. */
    private static double value(EditText field) {
        // Callers check for emptiness first, except the R-value case, which relies on this 0.
        return NumberInputParser.isEmpty(field) ? 0 : NumberInputParser.parseValue(field);
    }

    @Override
    public void onClick(View view) {
        switch (kind) {
            case 15: {
                BrickCountActivity act = (BrickCountActivity) target;
                if (NumberInputParser.isEmpty(act.wallHeightInput)) {
                    // Only the first empty field is named, and the later ones are checked on the
                    // next tap.
                    BrickCountActivity.showMissingFieldDialog(act, "wall height");
                } else if (NumberInputParser.isEmpty(act.wallWidthInput)) {
                    BrickCountActivity.showMissingFieldDialog(act, "wall width");
                } else if (NumberInputParser.isEmpty(act.mortarGapInput)) {
                    BrickCountActivity.showMissingFieldDialog(act, "mortar gap");
                } else if (NumberInputParser.isEmpty(act.wastageInput)) {
                    BrickCountActivity.showMissingFieldDialog(act, "wastage");
                } else if (NumberInputParser.isEmpty(act.brickCostInput)) {
                    BrickCountActivity.showMissingFieldDialog(act, "cost per brick");
                } else {
                    // calculateBricks receives only the activity, not parsed values.
                    BrickCountActivity.calculateBricks(act);
                }
                return;
            }
            case 16: {
                ConcreteMixRatioActivity act = (ConcreteMixRatioActivity) target;
                if (NumberInputParser.isEmpty(act.volumeInput)) {
                    // This screen builds its missing-field dialog here rather than through a
                    // helper of its own.
                    DialogUtil.showDialog(act, "Kind Attention.. Missing Field..",
                            "Please enter the volume before proceeding.",
                            act.getString(R.string.common_proceed_text));
                    return;
                }
                ConcreteMixRatioActivity.calculateMixResult(act, value(act.volumeInput));
                return;
            }
            case 17: {
                // One bag fills bagVolumeCubicMetres of concrete of the chosen mix.
                ConcreteVolumeActivity act = (ConcreteVolumeActivity) target;
                if (act.volumeToBagsMode) {
                    if (NumberInputParser.isEmpty(act.volumeInput)) {
                        ConcreteVolumeActivity.showMissingFieldDialog(act, "volume");
                        return;
                    }
                    // Example: 1 m³ with the 1:2:4 mix's 0.0347 gives about 28.8 bags.
                    ConcreteVolumeActivity.showBagsResult(act, value(act.volumeInput) / act.bagVolumeCubicMetres);
                } else {
                    if (NumberInputParser.isEmpty(act.cementBagsInput)) {
                        ConcreteVolumeActivity.showMissingFieldDialog(act, "number of cement bags");
                        return;
                    }
                    // Example: 10 bags × 0.0347 gives 0.347 m³.
                    ConcreteVolumeActivity.showVolumeResult(act, value(act.cementBagsInput) * act.bagVolumeCubicMetres);
                }
                return;
            }
            case 21: {
                PlasteringEstimationActivity act = (PlasteringEstimationActivity) target;
                if (NumberInputParser.isEmpty(act.areaToPlasterInput)) {
                    PlasteringEstimationActivity.showMissingField(act, "area to plaster");
                } else if (NumberInputParser.isEmpty(act.plasterThicknessInput)) {
                    PlasteringEstimationActivity.showMissingField(act, "plaster thickness");
                } else if (NumberInputParser.isEmpty(act.dryVolMultiplierInput)) {
                    PlasteringEstimationActivity.showMissingField(act, "dry volume multiplier");
                } else {
                    // sandRatio is the drop-down position plus 3, so the first choice passes 3.
                    PlasteringEstimationActivity.calculatePlaster(act, value(act.areaToPlasterInput),
                            value(act.plasterThicknessInput), act.sandRatio, value(act.dryVolMultiplierInput));
                }
                return;
            }
            case 22: {
                // An empty thickness reads 0, which the calculation turns away with its message.
                RValueCalculationActivity act = (RValueCalculationActivity) target;
                // The conductivity comes from the material index the drop-down last stored.
                RValueCalculationActivity.calculateRValue(act, value(act.thicknessInput),
                        act.thermalConductivities[act.selectedMaterialIndex]);
                return;
            }
            case 23:
                slope((SlopeRaiseRunActivity) target);
                return;
            default:
        }
    }

    /**
     * Slope type 0 is the ratio rise/run, 1 the percentage, 2 the angle in degrees. One direction
     * gives the rise for a run, the other gives the slope in all three forms.
     */
    private static void slope(SlopeRaiseRunActivity act) {
        // isSlopeToRaiseRun picks the direction, and each direction checks its own two inputs in
        // order.
        if (act.isSlopeToRaiseRun) {
            if (NumberInputParser.isEmpty(act.slopeValueInput)) {
                SlopeRaiseRunActivity.showMissingField(act, "slope value");
                return;
            }
            if (NumberInputParser.isEmpty(act.runLengthInput)) {
                SlopeRaiseRunActivity.showMissingField(act, "run length");
                return;
            }
            double slope = value(act.slopeValueInput);
            // Example: type 1 with 25 gives a ratio of 0.25, type 2 with 45 gives tan 45° = 1, and
            // type 0 uses the value as the ratio.
            double ratio = act.selectedSlopeType == 1 ? slope / 100.0
                    : act.selectedSlopeType == 2 ? Math.tan(Math.toRadians(slope)) : slope;
            double run = value(act.runLengthInput);
            // Locale.US keeps a dot as the decimal mark. Run 8 with ratio 0.25 prints Rise: 2.0000
            // and Run: 8.0000.
            act.showEstimationResult(String.format(Locale.US, "Rise: %.4f\nRun: %.4f", run * ratio, run));
        } else {
            if (NumberInputParser.isEmpty(act.riseInput)) {
                SlopeRaiseRunActivity.showMissingField(act, "rise");
                return;
            }
            if (NumberInputParser.isEmpty(act.runInput)) {
                SlopeRaiseRunActivity.showMissingField(act, "run");
                return;
            }
            // Example: rise 1 over run 2 gives ratio 0.5, 50.00 % and atan 0.5 = 26.57°. The
            // division is done in doubles, so a run of 0 gives infinity or NaN rather than an
            // exception.
            double ratio = value(act.riseInput) / value(act.runInput);
            act.showEstimationResult(String.format(Locale.US, "Ratio: %.4f\nPercentage: %.2f %%\nDegrees: %.2f\u00B0",
                    ratio, ratio * 100.0, Math.toDegrees(Math.atan(ratio))));
        }
    }
}
