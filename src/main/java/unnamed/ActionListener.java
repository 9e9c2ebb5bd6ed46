package unnamed;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.google.android.material.textfield.TextInputLayout;

import com.torlarex.unitconverter.R;
import com.torlarex.unitconverter.about.AboutActivity;
import com.torlarex.unitconverter.calculator.CalculatorActivity;
import com.torlarex.unitconverter.customunits.CustomUnitCalculationActivity;
import com.torlarex.unitconverter.electrical.CommonKilowattCalculatorsActivity;
import com.torlarex.unitconverter.electrical.CommonWattsCalculatorsActivity;
import com.torlarex.unitconverter.feedback.FeedbackActivity;

/**
 * Click handler of the older screens; the kind tells which screen's action runs.
 */
public final class ActionListener implements View.OnClickListener {

    public final int kind;
    public final Object target;

    public ActionListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onClick(View view) {
        switch (kind) {
            case 2: {
                // About: the feedback row opens the feedback form
                AboutActivity activity = (AboutActivity) target;
                activity.startActivity(new Intent(activity, FeedbackActivity.class));
                return;
            }
            case 4: {
                // Custom unit calculation: the calculator's result becomes the input
                CustomUnitCalculationActivity activity = (CustomUnitCalculationActivity) target;
                activity.startActivityForResult(new Intent(activity, CalculatorActivity.class), 1);
                return;
            }
            case 7:
            case 11:
                // Kilowatt (7) and watt (11) calculators; text such as "." holds no number and
                // gives no result
                try {
                    if (kind == 7) {
                        calculateKilowatts((CommonKilowattCalculatorsActivity) target);
                    } else {
                        calculateWatts((CommonWattsCalculatorsActivity) target);
                    }
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
                return;
            case 13: {
                // Feedback: mails the report type and the description
                FeedbackActivity activity = (FeedbackActivity) target;
                if (!DialogUtil.validateInput(activity, activity.descriptionEdit, activity.descriptionLayout)) {
                    return;
                }
                int type = activity.radioBug.isChecked() ? R.string.feedback_type_bug
                        : activity.radioSuggestion.isChecked() ? R.string.feedback_type_suggestion
                        : R.string.feedback_type_other;
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.putExtra(Intent.EXTRA_EMAIL, new String[]{"feedback@mail.example"});
                intent.putExtra(Intent.EXTRA_SUBJECT, activity.getString(R.string.feedback_subject, activity.getString(type)));
                intent.putExtra(Intent.EXTRA_TEXT, NumberInputParser.getText(activity.descriptionEdit));
                intent.setType("message/rfc822");
                activity.startActivity(Intent.createChooser(intent, activity.getString(R.string.email_action)));
                return;
            }
            default:
        }
    }

    /** Kilowatt calculators: the figure of the mode from the inputs it shows. */
    static void calculateKilowatts(CommonKilowattCalculatorsActivity a) {
        a.hideKeyboard();
        int mode = a.conversionMode;
        boolean needsPowerFactor = mode >= 4 || (mode <= 2 && a.currentTypeIndex != 0);
        if (!DialogUtil.validateInput(a, a.kilowattsEditText, a.kilowattsInputLayout)
                || (mode == 1 && !DialogUtil.validateInput(a, a.voltEditText, a.voltInputLayout))
                || (mode == 2 && !DialogUtil.validateInput(a, a.currentAmpsEditText, a.currentAmpsInputLayout))
                || (mode == 3 && !DialogUtil.validateInput(a, a.timeInHrsEditText, a.timeInHrsInputLayout))
                || (needsPowerFactor && !powerFactorOk(a, a.powerFactorEditText, a.powerFactorInputLayout, a.isPowerFactorValid()))) {
            return;
        }
        a.kilowattsResult = (float) NumberInputParser.parseValue(a.kilowattsEditText);
        a.powerFactorResult = needsPowerFactor ? (float) NumberInputParser.parseValue(a.powerFactorEditText) : 1f;
        double watts = a.kilowattsResult * 1000.0;
        switch (mode) {
            case 1:
                a.ampsResult = (float) fromPower(watts, NumberInputParser.parseValue(a.voltEditText),
                        a.powerFactorResult, a.currentTypeIndex, a.voltageTypeIndex == 0);
                a.showAmpsResult();
                break;
            case 2:
                a.voltageResult = (float) fromPower(watts, NumberInputParser.parseValue(a.currentAmpsEditText),
                        a.powerFactorResult, a.currentTypeIndex, false);
                a.showVoltageResult();
                break;
            case 3:
                a.timeResult = (float) NumberInputParser.parseValue(a.timeInHrsEditText);
                a.kwhResult = a.kilowattsResult * a.timeResult;
                showResult(a, R.string.kilowatts_to_kwh_text, R.string.result_kwh_hint, a.decimalFormat.format(a.kwhResult));
                break;
            case 4:
                a.vaResult = (float) (watts / a.powerFactorResult);
                showResult(a, R.string.kilowatts_to_va_text, R.string.result_volt_amps_hint, a.decimalFormat.format(a.vaResult));
                break;
            case 5:
                a.kvaResult = a.kilowattsResult / a.powerFactorResult;
                a.showKvaResult();
                break;
        }
    }

    /** Watt calculators: the figure of the mode from the inputs it shows. */
    static void calculateWatts(CommonWattsCalculatorsActivity a) {
        a.hideKeyboard();
        int mode = a.watt_to_units;
        boolean needsPowerFactor = mode >= 5 || (mode <= 2 && a.selCurrenttype != 0);
        if (!DialogUtil.validateInput(a, a.wattsEdit, a.wattsLayout)
                || (mode == 1 && !DialogUtil.validateInput(a, a.voltEdit, a.voltLayout))
                || (mode == 2 && !DialogUtil.validateInput(a, a.currentAmpsEdit, a.currentAmpsLayout))
                || (mode == 3 && !DialogUtil.validateInput(a, a.timeInHrsEdit, a.timeInHrsLayout))
                || (mode == 4 && !DialogUtil.validateInput(a, a.timeInSecEdit, a.timeInSecLayout))
                || (needsPowerFactor && !powerFactorOk(a, a.powerFactorEdit, a.powerFactorLayout, a.isPowerFactorValid()))) {
            return;
        }
        a.watts = (float) NumberInputParser.parseValue(a.wattsEdit);
        a.powerFactor = needsPowerFactor ? (float) NumberInputParser.parseValue(a.powerFactorEdit) : 1f;
        switch (mode) {
            case 1:
                a.currentAmps = (float) fromPower(a.watts, NumberInputParser.parseValue(a.voltEdit),
                        a.powerFactor, a.selCurrenttype, a.selVoltageType == 0);
                a.showCurrentResult();
                break;
            case 2:
                a.voltage = (float) fromPower(a.watts, NumberInputParser.parseValue(a.currentAmpsEdit),
                        a.powerFactor, a.selCurrenttype, false);
                a.showVoltageResult();
                break;
            case 3:
                a.timeInHours = (float) NumberInputParser.parseValue(a.timeInHrsEdit);
                a.kilowattHours = a.watts * a.timeInHours / 1000f;
                showResult(a, R.string.watts_to_kwh_text, R.string.result_kwh_hint, a.decimalformat.format(a.kilowattHours));
                break;
            case 4:
                a.seconds = (float) NumberInputParser.parseValue(a.timeInSecEdit);
                a.joules = a.watts * a.seconds;
                showResult(a, R.string.watts_to_joules_text, R.string.result_joules_hint, a.decimalformat.format(a.joules));
                break;
            case 5:
                a.voltAmps = a.watts / a.powerFactor;
                a.showVoltAmpsResult();
                break;
            case 6:
                showResult(a, R.string.watts_to_kva_text, R.string.result_kilovolt_amps_hint,
                        a.decimalformat.format(a.watts / a.powerFactor / 1000f));
                break;
        }
    }

    /**
     * The power's other factor: current from volts, or volts from current. Current type 0 is DC,
     * 1 AC single phase, 2 AC three phase (x 3 with line-to-neutral volts, otherwise x √3).
     */
    static double fromPower(double watts, double by, double powerFactor, int currentType, boolean lineToNeutral) {
        double phases = currentType != 2 ? 1 : lineToNeutral ? 3 : Math.sqrt(3);
        return watts / (phases * by * powerFactor);
    }

    /** A power factor that is filled in and from 0 to 1. */
    static boolean powerFactorOk(Context context, EditText field, TextInputLayout layout, boolean inRange) {
        if (!DialogUtil.validateInput(context, field, layout)) {
            return false;
        }
        if (!inRange) {
            layout.setError(context.getString(R.string.power_factor_range_text));
            field.requestFocus();
            return false;
        }
        return true;
    }

    static void showResult(Context context, int title, int label, String value) {
        DialogUtil.showDialog(context, context.getString(title), context.getString(label) + " : " + value,
                context.getString(R.string.common_go_back_text));
    }
}
