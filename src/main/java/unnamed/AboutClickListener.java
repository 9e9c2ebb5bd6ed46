/*
 * Handles the About screen's buttons and picks the action from the kind given at construction. One
 * instance is made for each button.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.torlarex.unitconverter.R;
import com.torlarex.unitconverter.info.AboutActivity;

/** The About screen: 0 back, 1 rate the app, 2 share it, 3 send feedback. */
public final class AboutClickListener implements View.OnClickListener {

    public final AboutActivity activity;
    public final int kind;

    public AboutClickListener(AboutActivity activity, int kind) {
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
                // Opens the store page for this app's own package through StoreLinks.
                StoreLinks.open(activity, "details?id=" + activity.getPackageName());
                return;
            case 2:
                // A plain-text share whose body string is formatted with the package name and
                // shown in a chooser.
                Intent intent = new Intent(Intent.ACTION_SEND).setType("text/plain")
                        .putExtra(Intent.EXTRA_SUBJECT, activity.getString(R.string.share_app_subject))
                        .putExtra(Intent.EXTRA_TEXT, activity.getString(R.string.share_app_body, activity.getPackageName()));
                activity.startActivity(Intent.createChooser(intent, activity.getString(R.string.nav_share)));
                return;
            default:
                // Any kind other than 0 to 2 sends the feedback support email.
                ToolUtils.sendSupportEmail(activity, SupportMessage.FEEDBACK);
        }
    }
}
