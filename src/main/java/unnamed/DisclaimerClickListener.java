/*
 * Runs the Disclaimer screen's buttons by kind. Kind 0 closes the screen, 1 opens the privacy
 * policy address from resources in a browser view, and any other kind starts a help email through
 * ToolUtils.
 */
package unnamed;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.torlarex.unitconverter.R;
import com.torlarex.unitconverter.info.DisclaimerActivity;

/** The Disclaimer screen: 0 back, 1 the privacy policy page, 2 write to the developer. */
public final class DisclaimerClickListener implements View.OnClickListener {

    public final DisclaimerActivity activity;
    public final int kind;

    public DisclaimerClickListener(DisclaimerActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        switch (kind) {
            case 0:
                activity.finish();
                return;
            case 1:
                activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(activity.getString(R.string.privacy_policy_url))));
                return;
            default:
                // Kinds above 2 also land here and send the help email.
                ToolUtils.sendSupportEmail(activity, SupportMessage.HELP);
        }
    }
}
