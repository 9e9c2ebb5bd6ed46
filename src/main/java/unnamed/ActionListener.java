/*
 * Handles clicks from several older screens, chosen by the code given with the activity. Code 2
 * opens feedback, 4 the calculator for a result, 7 and 11 the kilowatt and watt calculators, 13
 * sends the feedback report, and 14 to 21 run the finance formulas. Each finance case checks its
 * fields with filled(), stores the parsed inputs on the activity, computes the amount and passes
 * it to showResult(). monthlyPayment, maturity and fromPower hold formulas shared by more than one
 * screen. A parse failure in a finance case ends in the outer catch.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.google.android.material.textfield.TextInputLayout;
import com.torlarex.unitconverter.R;
import com.torlarex.unitconverter.calculator.CalculatorActivity;
import com.torlarex.unitconverter.electrical.CommonKilowattCalculatorsActivity;
import com.torlarex.unitconverter.electrical.CommonWattsCalculatorsActivity;
import com.torlarex.unitconverter.feedback.FeedbackActivity;
import com.torlarex.unitconverter.finance.FinanceAnnuityActivity;
import com.torlarex.unitconverter.finance.FinanceCertificateDepositActivity;
import com.torlarex.unitconverter.finance.FinanceCommonResultActivity;
import com.torlarex.unitconverter.finance.FinanceEmiActivity;
import com.torlarex.unitconverter.finance.FinanceFixedDepositActivity;
import com.torlarex.unitconverter.finance.FinanceFutureValueActivity;
import com.torlarex.unitconverter.finance.FinanceMortgageActivity;
import com.torlarex.unitconverter.finance.FinancePerpetuityActivity;
import com.torlarex.unitconverter.finance.FinancePresentValueActivity;

/**
 * Click handler of the older screens, told apart by code. Finance, 14 to 21: each reads its
 * screen's fields, works out the amount and opens FinanceCommonResultActivity with the amount rounded to
 * cents ("result_value") and the heading code ("result_title", 1 to 8).
 */
public final class ActionListener implements View.OnClickListener {

    /**
     * Selects the screen whose click is handled; a code not in the switch does nothing.
     */
    private final int code;
    /**
     * Each case casts this to its own screen class, so the code must match the activity passed in.
     */
    private final Activity activity;

    public ActionListener(int code, Activity activity) {
        this.code = code;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // A NumberFormatException from a finance case lands in the catch below and shows the
        // validation dialog instead of a result.
        try {
            switch (code) {
                case 2:
                    // About: the feedback row opens the feedback form
                    activity.startActivity(new Intent(activity, FeedbackActivity.class));
                    break;
                case 4:
                    // Custom unit calculation: the calculator's result becomes the input
                    activity.startActivityForResult(new Intent(activity, CalculatorActivity.class), 1);
                    break;
                case 7:
                case 11:
                    // Kilowatt (7) and watt (11) calculators; text such as "." holds no number and
                    // gives no result
                    try {
                        if (code == 7) {
                            calculateKilowatts((CommonKilowattCalculatorsActivity) activity);
                        } else {
                            calculateWatts((CommonWattsCalculatorsActivity) activity);
                        }
                    } catch (NumberFormatException e) {
                        // Unlike the finance cases, a bad number here only prints the trace; no
                        // dialog is shown.
                        e.printStackTrace();
                    }
                    return;
                case 13: {
                    // Feedback: mails the report type and the description
                    FeedbackActivity a = (FeedbackActivity) activity;
                    if (!filled(a.descriptionEdit, a.descriptionLayout)) {
                        return;
                    }
                    // Bug is checked first, then suggestion; with neither checked the type is
                    // other.
                    int type = a.radioBug.isChecked() ? R.string.feedback_type_bug
                            : a.radioSuggestion.isChecked() ? R.string.feedback_type_suggestion
                            : R.string.feedback_type_other;
                    Intent intent = new Intent(Intent.ACTION_SEND);
                    intent.putExtra(Intent.EXTRA_EMAIL, new String[]{"feedback@mail.example"});
                    intent.putExtra(Intent.EXTRA_SUBJECT, a.getString(R.string.feedback_subject, a.getString(type)));
                    intent.putExtra(Intent.EXTRA_TEXT, NumberInputParser.getText(a.descriptionEdit));
                    // This MIME type steers the chooser toward mail apps.
                    intent.setType("message/rfc822");
                    a.startActivity(Intent.createChooser(intent, a.getString(R.string.email_action)));
                    break;
                }
                case 14: {
                    // Annuity: the payment per period that pays off the present value.
                    FinanceAnnuityActivity a = (FinanceAnnuityActivity) activity;
                    // The || chain stops at the first field that fails, so later fields are not
                    // checked on that click.
                    if (!filled(a.presentValueEdit, a.presentValueLayout) || !filled(a.interestRateEdit, a.interestRateLayout)
                            || !filled(a.numberPeriodEdit, a.periodLayout)) {
                        return;
                    }
                    a.presentValue = NumberInputParser.parseValue(a.presentValueEdit);
                    a.interestRate = NumberInputParser.parseValue(a.interestRateEdit);
                    a.numberOfPeriods = NumberInputParser.parseValue(a.numberPeriodEdit);
                    // The rate is per period, in percent. PV 1000 at 5% over 10 periods gives 1000
                    // × 0.05 / (1 − 1.05^−10) ≈ 129.50. At a zero rate the formula would be 0/0,
                    // so the payment is the plain share, 1000 / 10 = 100.
                    double r = a.interestRate / 100;
                    a.annuityResult = r == 0 ? a.presentValue / a.numberOfPeriods
                            : a.presentValue * r / (1 - Math.pow(1 + r, -a.numberOfPeriods));
                    showResult(a.annuityResult, 5);
                    break;
                }
                case 15: {
                    FinanceCertificateDepositActivity a = (FinanceCertificateDepositActivity) activity;
                    if (!filled(a.principalEdit, a.principalLayout) || !filled(a.interestRateEdit, a.interestRateLayout)
                            || !filled(a.periodsEdit, a.periodsLayout) || !filled(a.timeEdit, a.timeLayout)) {
                        return;
                    }
                    a.principalAmount = NumberInputParser.parseValue(a.principalEdit);
                    a.interestRateValue = NumberInputParser.parseValue(a.interestRateEdit);
                    a.numberPerYears = NumberInputParser.parseValue(a.periodsEdit);
                    a.timeValue = NumberInputParser.parseValue(a.timeEdit);
                    // Certificate of deposit and fixed deposit (case 17) share maturity(); only
                    // the heading code differs, 8 here and 7 there.
                    showResult(maturity(a.principalAmount, a.interestRateValue, a.numberPerYears, a.timeValue), 8);
                    break;
                }
                case 16: {
                    FinanceEmiActivity a = (FinanceEmiActivity) activity;
                    if (!filled(a.etPrincipalAmount, a.tipPrincipalAmount) || !filled(a.etInterestRate, a.tipInterestRate)
                            || !filled(a.etNumberMonths, a.tipNumberMonths)) {
                        return;
                    }
                    a.pv = NumberInputParser.parseValue(a.etPrincipalAmount);
                    a.rate = NumberInputParser.parseValue(a.etInterestRate);
                    a.nper = NumberInputParser.parseValue(a.etNumberMonths);
                    // EMI and mortgage (case 19) use the same monthly formula, with the months
                    // field as the term; only the heading code differs.
                    a.fv = monthlyPayment(a.pv, a.rate, a.nper);
                    showResult(a.fv, 2);
                    break;
                }
                case 17: {
                    FinanceFixedDepositActivity a = (FinanceFixedDepositActivity) activity;
                    if (!filled(a.etPrincipalAmount, a.tipPrincipalAmount) || !filled(a.etInterestRate, a.tipInterestRate)
                            || !filled(a.etNumberPerYears, a.tipNumberPerYears) || !filled(a.etTime, a.tipTime)) {
                        return;
                    }
                    a.pv = NumberInputParser.parseValue(a.etPrincipalAmount);
                    a.rate = NumberInputParser.parseValue(a.etInterestRate);
                    a.nper = NumberInputParser.parseValue(a.etNumberPerYears);
                    a.fv = maturity(a.pv, a.rate, a.nper, NumberInputParser.parseValue(a.etTime));
                    showResult(a.fv, 7);
                    break;
                }
                case 18: {
                    FinanceFutureValueActivity a = (FinanceFutureValueActivity) activity;
                    if (!filled(a.etPresentValue, a.tipPresentValue) || !filled(a.etInterestRate, a.tipInterestRate)
                            || !filled(a.etNumberPeriodYears, a.tipNumberPeriodYears)) {
                        return;
                    }
                    a.pv = NumberInputParser.parseValue(a.etPresentValue);
                    a.rate = NumberInputParser.parseValue(a.etInterestRate);
                    a.nper = NumberInputParser.parseValue(a.etNumberPeriodYears);
                    // Compound growth once per period: 1000 at 5% over 2 periods gives 1000 ×
                    // 1.05² = 1102.50.
                    showResult(a.pv * Math.pow(1 + a.rate / 100, a.nper), 4);
                    break;
                }
                case 19: {
                    FinanceMortgageActivity a = (FinanceMortgageActivity) activity;
                    if (!filled(a.etPrincipalAmount, a.tipPrincipalAmount) || !filled(a.etInterestRate, a.tipInterestRate)
                            || !filled(a.etNumberMonths, a.tipNumberMonths)) {
                        return;
                    }
                    a.pv = NumberInputParser.parseValue(a.etPrincipalAmount);
                    a.rate = NumberInputParser.parseValue(a.etInterestRate);
                    a.nper = NumberInputParser.parseValue(a.etNumberMonths);
                    a.fv = monthlyPayment(a.pv, a.rate, a.nper);
                    showResult(a.fv, 1);
                    break;
                }
                case 20: {
                    // A perpetuity pays the dividend for ever: it is worth dividend / rate.
                    FinancePerpetuityActivity a = (FinancePerpetuityActivity) activity;
                    if (!filled(a.etInterestRate, a.tipInterestRate) || !filled(a.etDividend, a.tipDividend)
                            || !filled(a.etNumberPeriodYears, a.tipNumberPeriodYears)) {
                        return;
                    }
                    a.rate = NumberInputParser.parseValue(a.etInterestRate);
                    a.nper = NumberInputParser.parseValue(a.etNumberPeriodYears);
                    // The rate is in percent, so a dividend of 50 at 5% is worth 50 / 0.05 = 1000.
                    a.pv = NumberInputParser.parseValue(a.etDividend) / (a.rate / 100);
                    showResult(a.pv, 6);
                    break;
                }
                case 21: {
                    FinancePresentValueActivity a = (FinancePresentValueActivity) activity;
                    if (!filled(a.etFV, a.tipFV) || !filled(a.etInterestRate, a.tipInterestRate)
                            || !filled(a.etNumberPeriodYears, a.tipNumberPeriodYears)) {
                        return;
                    }
                    a.FVAmount = NumberInputParser.parseValue(a.etFV);
                    a.interestRate = NumberInputParser.parseValue(a.etInterestRate);
                    a.periodYears = NumberInputParser.parseValue(a.etNumberPeriodYears);
                    // Discounts the future value: 1102.50 at 5% over 2 periods gives 1102.50 /
                    // 1.1025 = 1000.
                    showResult(a.FVAmount / Math.pow(1 + a.interestRate / 100, a.periodYears), 3);
                    break;
                }
            }
        } catch (NumberFormatException e) {
            // Shown for any finance input that does not parse as a number.
            DialogUtil.showDialog(activity, activity.getString(R.string.validation_finance_title),
                    activity.getString(R.string.validation_finance_hint), activity.getString(R.string.common_go_back_text));
        }
    }

    private boolean filled(EditText field, TextInputLayout layout) {
        // DialogUtil.validateInput decides whether the field counts as filled and handles any
        // error display.
        return DialogUtil.validateInput(activity, field, layout);
    }

    /** Equal monthly instalment of a loan at an annual rate in per cent, over a number of months. */
    public static double monthlyPayment(double principal, double annualRate, double months) {
        // Turns an annual percentage into a monthly fraction: 6% gives 0.005.
        double i = annualRate / 12 / 100;
        if (i == 0) {
            return principal / months;
        }
        double growth = Math.pow(1 + i, months);
        // 100000 at 6% over 360 months: growth = 1.005^360 ≈ 6.0226, so the payment is 100000 ×
        // 0.005 × 6.0226 / 5.0226 ≈ 599.55. The zero-rate branch above avoids dividing by growth −
        // 1 = 0.
        return principal * i * growth / (growth - 1);
    }

    /** Principal compounded timesPerYear times a year at an annual rate in per cent, for years. */
    public static double maturity(double principal, double annualRate, double timesPerYear, double years) {
        // 1000 at 12% compounded 12 times a year for 1 year gives 1000 × 1.01^12 ≈ 1126.83.
        return principal * Math.pow(1 + annualRate / (timesPerYear * 100), timesPerYear * years);
    }

    private void showResult(double amount, int title) {
        Intent intent = new Intent(activity, FinanceCommonResultActivity.class);
        // Rounds to cents: 129.5046 becomes round(12950.46) = 12950 and then 129.50; dividing by
        // 100.0 keeps the value a double.
        intent.putExtra("result_value", Math.round(amount * 100) / 100.0);
        // Heading codes used by the cases: 1 mortgage, 2 EMI, 3 present value, 4 future value, 5
        // annuity, 6 perpetuity, 7 fixed deposit, 8 certificate of deposit.
        intent.putExtra("result_title", title);
        activity.startActivity(intent);
    }

    /** Kilowatt calculators: the figure of the mode from the inputs it shows. */
    static void calculateKilowatts(CommonKilowattCalculatorsActivity a) {
        // This runs before validation, so the keyboard is hidden even when the input is rejected.
        a.hideKeyboard();
        int mode = a.conversionMode;
        // A power factor is needed for VA and kVA (modes 4 and 5), and for amps and volts (modes 1
        // and 2) only when the current type is not 0 (DC). Otherwise it is set to 1, which leaves
        // the divisions below unchanged.
        boolean needsPowerFactor = mode >= 4 || (mode <= 2 && a.currentTypeIndex != 0);
        // Besides kilowatts, only the field for the chosen mode is validated; the first failure
        // ends the chain.
        if (!DialogUtil.validateInput(a, a.kilowattsEditText, a.kilowattsInputLayout)
                || (mode == 1 && !DialogUtil.validateInput(a, a.voltEditText, a.voltInputLayout))
                || (mode == 2 && !DialogUtil.validateInput(a, a.currentAmpsEditText, a.currentAmpsInputLayout))
                || (mode == 3 && !DialogUtil.validateInput(a, a.timeInHrsEditText, a.timeInHrsInputLayout))
                || (needsPowerFactor && !powerFactorOk(a, a.powerFactorEditText, a.powerFactorInputLayout, a.isPowerFactorValid()))) {
            return;
        }
        a.kilowattsResult = (float) NumberInputParser.parseValue(a.kilowattsEditText);
        a.powerFactorResult = needsPowerFactor ? (float) NumberInputParser.parseValue(a.powerFactorEditText) : 1f;
        // Kilowatts to watts: 2 kW gives 2000 W.
        double watts = a.kilowattsResult * 1000.0;
        switch (mode) {
            case 1:
                // DC example: 2000 W at 230 V gives 2000 / (1 × 230 × 1) ≈ 8.70 A. Voltage type 0
                // selects line-to-neutral volts for three phase.
                a.ampsResult = (float) fromPower(watts, NumberInputParser.parseValue(a.voltEditText),
                        a.powerFactorResult, a.currentTypeIndex, a.voltageTypeIndex == 0);
                a.showAmpsResult();
                break;
            case 2:
                // Voltage from current passes false, so three phase always uses the √3 factor.
                a.voltageResult = (float) fromPower(watts, NumberInputParser.parseValue(a.currentAmpsEditText),
                        a.powerFactorResult, a.currentTypeIndex, false);
                a.showVoltageResult();
                break;
            case 3:
                a.timeResult = (float) NumberInputParser.parseValue(a.timeInHrsEditText);
                // kWh = kW × hours: 1.5 kW for 2 h gives 3 kWh.
                a.kwhResult = a.kilowattsResult * a.timeResult;
                showResult(a, R.string.kilowatts_to_kwh_text, R.string.result_kwh_hint, a.decimalFormat.format(a.kwhResult));
                break;
            case 4:
                a.vaResult = (float) (watts / a.powerFactorResult);
                showResult(a, R.string.kilowatts_to_va_text, R.string.result_volt_amps_hint, a.decimalFormat.format(a.vaResult));
                break;
            case 5:
                // kVA stays in kilo units, so it uses the input kilowatts rather than watts: 2 kW
                // at 0.8 gives 2.5 kVA.
                a.kvaResult = a.kilowattsResult / a.powerFactorResult;
                a.showKvaResult();
                break;
        }
    }

    /** Watt calculators: the figure of the mode from the inputs it shows. */
    static void calculateWatts(CommonWattsCalculatorsActivity a) {
        a.hideKeyboard();
        int mode = a.watt_to_units;
        // The same rule as the kilowatt screen, except that here VA and kVA are modes 5 and 6, and
        // joules are mode 4.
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
        // A power factor of 1 when none is needed leaves the divisions in modes 1, 2, 5 and 6
        // unchanged.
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
                // Watt-hours to kWh: 1500 W for 2 h gives 3000 / 1000 = 3 kWh.
                a.kilowattHours = a.watts * a.timeInHours / 1000f;
                showResult(a, R.string.watts_to_kwh_text, R.string.result_kwh_hint, a.decimalformat.format(a.kilowattHours));
                break;
            case 4:
                a.seconds = (float) NumberInputParser.parseValue(a.timeInSecEdit);
                // One watt for one second is one joule: 60 W for 3600 s gives 216000 J.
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
        // Three phase example, 10000 W at pf 0.9. With 400 V line-to-line the divisor is √3 × 400
        // × 0.9 ≈ 623.5, giving about 16.04 A. With 230 V line-to-neutral it is 3 × 230 × 0.9 =
        // 621, giving about 16.10 A.
        double phases = currentType != 2 ? 1 : lineToNeutral ? 3 : Math.sqrt(3);
        return watts / (phases * by * powerFactor);
    }

    /** A power factor that is filled in and from 0 to 1. */
    static boolean powerFactorOk(Context context, EditText field, TextInputLayout layout, boolean inRange) {
        if (!DialogUtil.validateInput(context, field, layout)) {
            return false;
        }
        // The caller works out the range test and passes it in. An out-of-range value sets the
        // range error on the layout and moves focus to the field.
        if (!inRange) {
            layout.setError(context.getString(R.string.power_factor_range_text));
            field.requestFocus();
            return false;
        }
        return true;
    }

    static void showResult(Context context, int title, int label, String value) {
        // The dialog shows "label : value" under the given title, with a go-back button.
        DialogUtil.showDialog(context, context.getString(title), context.getString(label) + " : " + value,
                context.getString(R.string.common_go_back_text));
    }
}
