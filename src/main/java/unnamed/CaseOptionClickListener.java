/*
 * Serves the case converter's buttons, with each instance fixed to one action by kind. onClick
 * works directly on the activity's fields: the input field, the result view, the result card and
 * the selected case. Copy and share read whatever text the result view holds. Convert runs only
 * when the input is not empty.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.torlarex.unitconverter.R;
import com.torlarex.unitconverter.tools.text.CaseConverterActivity;

/**
 * Buttons of the case converter: 0 copies the result, 1 clears text and result, 2 converts the
 * text to the chosen case, 3 shares the result.
 */
public final class CaseOptionClickListener implements View.OnClickListener {

    public final CaseConverterActivity activity;
    public final int kind;

    public CaseOptionClickListener(CaseConverterActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        CaseConverterActivity a = activity;
        switch (kind) {
            case 0:
                // The clipboard service and the toast use the application context, with the result
                // view's text copied as it stands.
                CalculatorUtils.copyToClipboard(R.string.common_copied_text, a.getApplicationContext(),
                        a.resultView.getText().toString());
                break;
            case 1:
                // Clearing also hides the result card until a later conversion shows it again.
                a.originalTextInput.setText("");
                a.resultView.setText("");
                a.resultCard.setVisibility(View.GONE);
                break;
            case 2:
                // With an empty input, a toast appears and the method returns before any case is
                // applied, so the previous result stays shown.
                if (NumberInputParser.isEmpty(a.originalTextInput)) {
                    NumberInputParser.showToast(1, a, a.getString(R.string.validation_finance_hint));
                    return;
                }
                // Case 1 lowercases the text here, and cases 2, 3 and 4 hand off to the activity's
                // static helpers; any other value, an unset one included, falls to upper case.
                switch (a.selectedCase) {
                    case 1:
                        a.resultCard.setVisibility(View.VISIBLE);
                        a.resultView.setText(NumberInputParser.getText(a.originalTextInput).toLowerCase());
                        break;
                    case 2:
                        CaseConverterActivity.showSentenceCase(a);
                        break;
                    case 3:
                        CaseConverterActivity.showTitleCase(a);
                        break;
                    case 4:
                        CaseConverterActivity.showAlternateCase(a);
                        break;
                    default:
                        CaseConverterActivity.showUpperCase(a);
                        break;
                }
                break;
            default:
                // Every kind above 2 shares. It sends the result followed by a source line, as
                // plain text with the app name as subject, through a system chooser.
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setType("text/plain");
                intent.putExtra(Intent.EXTRA_SUBJECT, a.getString(R.string.app_name));
                intent.putExtra(Intent.EXTRA_TEXT, a.resultView.getText().toString()
                        + "\n\n -- Source -- \n\nhttps://play.google.com/store/apps/details?id=com.torlarex.unitconverter");
                a.startActivity(Intent.createChooser(intent, a.getString(R.string.share_app_text)));
                break;
        }
    }
}
