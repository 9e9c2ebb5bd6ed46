package unnamed;

import android.content.Intent;
import android.view.View;

import com.torlarex.unitconverter.R;
import com.torlarex.unitconverter.about.AboutActivity;
import com.torlarex.unitconverter.calculator.CalculatorActivity;
import com.torlarex.unitconverter.customunits.CustomUnitCalculationActivity;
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
}
