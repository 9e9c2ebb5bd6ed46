package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.google.android.material.textfield.TextInputLayout;
import com.torlarex.unitconverter.R;
import com.torlarex.unitconverter.calculator.CalculatorActivity;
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

    private final int code;
    private final Activity activity;

    public ActionListener(int code, Activity activity) {
        this.code = code;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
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
                case 13: {
                    // Feedback: mails the report type and the description
                    FeedbackActivity a = (FeedbackActivity) activity;
                    if (!filled(a.descriptionEdit, a.descriptionLayout)) {
                        return;
                    }
                    int type = a.radioBug.isChecked() ? R.string.feedback_type_bug
                            : a.radioSuggestion.isChecked() ? R.string.feedback_type_suggestion
                            : R.string.feedback_type_other;
                    Intent intent = new Intent(Intent.ACTION_SEND);
                    intent.putExtra(Intent.EXTRA_EMAIL, new String[]{"feedback@mail.example"});
                    intent.putExtra(Intent.EXTRA_SUBJECT, a.getString(R.string.feedback_subject, a.getString(type)));
                    intent.putExtra(Intent.EXTRA_TEXT, NumberInputParser.getText(a.descriptionEdit));
                    intent.setType("message/rfc822");
                    a.startActivity(Intent.createChooser(intent, a.getString(R.string.email_action)));
                    break;
                }
                case 14: {
                    // Annuity: the payment per period that pays off the present value.
                    FinanceAnnuityActivity a = (FinanceAnnuityActivity) activity;
                    if (!filled(a.presentValueEdit, a.presentValueLayout) || !filled(a.interestRateEdit, a.interestRateLayout)
                            || !filled(a.numberPeriodEdit, a.periodLayout)) {
                        return;
                    }
                    a.presentValue = NumberInputParser.parseValue(a.presentValueEdit);
                    a.interestRate = NumberInputParser.parseValue(a.interestRateEdit);
                    a.numberOfPeriods = NumberInputParser.parseValue(a.numberPeriodEdit);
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
                    showResult(a.FVAmount / Math.pow(1 + a.interestRate / 100, a.periodYears), 3);
                    break;
                }
            }
        } catch (NumberFormatException e) {
            DialogUtil.showDialog(activity, activity.getString(R.string.validation_finance_title),
                    activity.getString(R.string.validation_finance_hint), activity.getString(R.string.common_go_back_text));
        }
    }

    private boolean filled(EditText field, TextInputLayout layout) {
        return DialogUtil.validateInput(activity, field, layout);
    }

    /** Equal monthly instalment of a loan at an annual rate in per cent, over a number of months. */
    public static double monthlyPayment(double principal, double annualRate, double months) {
        double i = annualRate / 12 / 100;
        if (i == 0) {
            return principal / months;
        }
        double growth = Math.pow(1 + i, months);
        return principal * i * growth / (growth - 1);
    }

    /** Principal compounded timesPerYear times a year at an annual rate in per cent, for years. */
    public static double maturity(double principal, double annualRate, double timesPerYear, double years) {
        return principal * Math.pow(1 + annualRate / (timesPerYear * 100), timesPerYear * years);
    }

    private void showResult(double amount, int title) {
        Intent intent = new Intent(activity, FinanceCommonResultActivity.class);
        intent.putExtra("result_value", Math.round(amount * 100) / 100.0);
        intent.putExtra("result_title", title);
        activity.startActivity(intent);
    }
}
