package unnamed;

import android.content.Context;
import android.widget.EditText;

import com.torlarex.unitconverter.R;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.android.material.textfield.TextInputLayout;

/**
 * The older screens' dialogs and field checks.
 */
public final class DialogUtil {

    private DialogUtil() {
    }

    /** A message dialog with one button that closes it. */
    public static void showDialog(Context context, String title, String message, String button) {
        new MaterialAlertDialogBuilder(context)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(button, null)
                .show();
    }

    /** True when the field holds text; otherwise the layout shows why and the field gets focus. */
    public static boolean validateInput(Context context, EditText field, TextInputLayout layout) {
        if (NumberInputParser.isEmpty(field)) {
            layout.setError(context.getString(R.string.validation_field_required));
            field.requestFocus();
            return false;
        }
        layout.setError(null);
        return true;
    }
}
