package unnamed;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.torlarex.unitconverter.R;

/**
 * The tools tab's promo of the maker's document scanner app: "Get it" opens its store page and
 * puts the promo away for good (crisp_scan_play_opened; the grid reads it when it resumes).
 */
public final class PromoDialog extends DialogFragment {

    static final String PACKAGE = "com.digitgrove.pdfscanner";

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new MaterialAlertDialogBuilder(requireContext())
                .setIcon(R.drawable.ic_crisp_scan)
                .setTitle(R.string.more_app_crisp_scan)
                .setMessage(R.string.promo_crisp_scan_message)
                .setPositiveButton(R.string.promo_crisp_scan_get, (dialog, which) -> {
                    try {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + PACKAGE)));
                        PreferenceUtils.getPreferences(requireContext()).edit().putBoolean("crisp_scan_play_opened", true).apply();
                    } catch (ActivityNotFoundException e) {
                        // No app can open the store page; the promo stays.
                    }
                })
                .setNegativeButton(R.string.promo_crisp_scan_later, null)
                .create();
    }

}
