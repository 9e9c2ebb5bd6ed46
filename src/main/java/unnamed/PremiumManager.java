package unnamed;

import android.app.Activity;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.torlarex.unitconverter.R;

/**
 * The premium gate of the pro tools: users who hold premium (flag is_dg_uc_elite) go on at once,
 * the others see the paywall.
 */
public final class PremiumManager {

    private static final PremiumManager INSTANCE = new PremiumManager();

    private PremiumManager() {
    }

    public static PremiumManager getInstance() {
        return INSTANCE;
    }

    /** Readies the paywall before a tap needs it; this paywall is built when shown. */
    public void preload(Activity activity) {
    }

    /**
     * Shows the paywall for the given placement. onPurchased runs only for a user who holds
     * premium.
     */
    public void show(Activity activity, String placement, Runnable onPurchased) {
        if (AdBannerLoader.prefs(activity).getBoolean("is_dg_uc_elite", false)) {
            onPurchased.run();
            return;
        }
        new MaterialAlertDialogBuilder(activity)
                .setTitle(R.string.pro_premium_title)
                .setMessage(R.string.pro_premium_message)
                .setPositiveButton(R.string.common_go_back_text, null)
                .show();
    }
}
