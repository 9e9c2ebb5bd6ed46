package unnamed;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.torlarex.unitconverter.R;

/**
 * Buttons of the text tools' clear and exit dialogs. Kind 0 clears the screen's inputs and result
 * and hides the result rows, 2 closes the screen, 1 and 3 only close the dialog.
 */
public final class TextToolDialogListener implements DialogInterface.OnClickListener {

    private static final int[] INPUT_IDS = {R.id.et_text1, R.id.et_text2, R.id.et_text3, R.id.et_text4};

    public final Activity activity;
    public final int kind;

    public TextToolDialogListener(Activity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (kind) {
            case 0:
                for (int id : INPUT_IDS) {
                    EditText input = activity.findViewById(id);
                    if (input != null) {
                        input.setText("");
                    }
                }
                ((TextView) activity.findViewById(R.id.tv_result)).setText("");
                activity.findViewById(R.id.ll_copy_share).setVisibility(View.GONE);
                activity.findViewById(R.id.ll_result).setVisibility(View.GONE);
                break;
            case 2:
                activity.finish();
                break;
            default:
                dialog.dismiss();
                break;
        }
    }
}
