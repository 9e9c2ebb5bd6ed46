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

    /**
     * The app's Play licence key (base64, X.509); it is not in the sources, so no purchase
     * verifies until it is set.
     */
    public static final String BASE64_PUBLIC_KEY = "";

    /** True when signature is the Play signature (SHA1withRSA) of the purchase data. */
    public static boolean verifySignature(String purchaseData, String signature) {
        if (BASE64_PUBLIC_KEY.isEmpty() || purchaseData == null || signature == null) {
            return false;
        }
        try {
            java.security.PublicKey key = java.security.KeyFactory.getInstance("RSA").generatePublic(
                    new java.security.spec.X509EncodedKeySpec(android.util.Base64.decode(BASE64_PUBLIC_KEY, android.util.Base64.DEFAULT)));
            java.security.Signature check = java.security.Signature.getInstance("SHA1withRSA");
            check.initVerify(key);
            check.update(purchaseData.getBytes("UTF-8"));
            return check.verify(android.util.Base64.decode(signature, android.util.Base64.DEFAULT));
        } catch (Exception e) {
            return false;
        }
    }
}
