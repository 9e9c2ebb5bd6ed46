package unnamed;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.view.MenuItem;
import android.widget.Toast;

import com.torlarex.unitconverter.R;
import com.torlarex.unitconverter.backup.CloudSyncActivity;
import com.torlarex.unitconverter.billing.SubscribeActivity;
import com.torlarex.unitconverter.customunits.CustomUnitsActivity;
import com.torlarex.unitconverter.favourites.FavouritesActivity;
import com.torlarex.unitconverter.featured.FeaturedUnitsActivity;
import com.torlarex.unitconverter.home.HomeActivity;
import com.torlarex.unitconverter.info.AboutActivity;
import com.torlarex.unitconverter.info.AnnouncementsActivity;
import com.torlarex.unitconverter.info.DisclaimerActivity;
import com.torlarex.unitconverter.info.MoreAppsActivity;
import com.torlarex.unitconverter.info.WhatsNewActivity;
import com.torlarex.unitconverter.search.SearchActivity;
import com.torlarex.unitconverter.settings.SettingsActivity;
import com.google.android.material.navigation.NavigationView;

/**
 * One class serves many roles, selected by kind and by the constructor used. Each interface method
 * casts payload to the type its role expects. Calling a method on an instance built for another
 * role throws ClassCastException.
 */
public final class DispatchHolder implements MenuCallback, BillingStateListener {
    public Object payload;
    public final int kind;

    public DispatchHolder(int i, Object obj) {
        this.kind = i;
        this.payload = obj;
    }

    @Override
    public boolean onMenuItemSelected(NavMenu menu, MenuItem item) {
        // Returns false only when no listener is set. Unknown item ids still return true after
        // showing the coming-soon toast.
        NavItemListener listener = ((NavigationView) payload).t;
        if (listener != null) {
            HomeActivity activity = ((HomeNavListener) listener).activity;
            // The selected id is stored before the drawer is acted on and before any screen
            // starts.
            activity.selectedNavItemId = item.getItemId();
            activity.drawer.d();
            int itemId = item.getItemId();
            if (itemId == R.id.nav_search_units) {
                activity.startActivity(new Intent(activity, SearchActivity.class));
            } else if (itemId == R.id.nav_favourite_units) {
                activity.startActivity(new Intent(activity, FavouritesActivity.class));
            } else if (itemId == R.id.nav_featured_units) {
                activity.startActivity(new Intent(activity, FeaturedUnitsActivity.class));
            } else if (itemId == R.id.nav_custom_units) {
                // Without premium, custom units and cloud sync both lead to the subscribe screen.
                activity.startActivity(activity.billing.isPremium() ? new Intent(activity, CustomUnitsActivity.class)
                        : new Intent(activity, SubscribeActivity.class));
            } else if (itemId == R.id.nav_subscribe) {
                BillingSession session = activity.billing.session;
                // Only a session in state 4 opens subscription management; a missing session or
                // any other state shows the subscribe screen.
                if (session != null && session.state == 4) {
                    BillingSession.openSubscriptions(activity);
                } else {
                    activity.startActivity(new Intent(activity, SubscribeActivity.class));
                }
            } else if (itemId == R.id.nav_cloud_sync) {
                activity.startActivity(activity.billing.isPremium() ? new Intent(activity, CloudSyncActivity.class)
                        : new Intent(activity, SubscribeActivity.class));
            } else if (itemId == R.id.nav_settings) {
                activity.startActivity(new Intent(activity, SettingsActivity.class));
            } else if (itemId == R.id.nav_restore) {
                // Duration 0 is Toast.LENGTH_SHORT. The follow-up task runs 1200 ms after
                // restorePurchases is called, on the main looper.
                Toast.makeText(activity, R.string.restore_checking, 0).show();
                activity.billing.restorePurchases();
                new Handler(Looper.getMainLooper()).postDelayed(new HomeTask(activity, 1), 1200L);
            } else if (itemId == R.id.nav_share) {
                Intent intent = new Intent("android.intent.action.SEND");
                intent.setType("text/plain");
                intent.putExtra("android.intent.extra.SUBJECT", activity.getString(R.string.share_app_subject));
                // The share text is formatted with this app's package name.
                intent.putExtra("android.intent.extra.TEXT", activity.getString(R.string.share_app_body, activity.getPackageName()));
                activity.startActivity(Intent.createChooser(intent, activity.getString(R.string.nav_share)));
            } else if (itemId == R.id.nav_request_feature) {
                SupportMail.open(activity, FeedbackKind.FEATURE);
            } else if (itemId == R.id.nav_report_problem) {
                SupportMail.open(activity, FeedbackKind.PROBLEM);
            } else if (itemId == R.id.nav_ask_help) {
                SupportMail.open(activity, FeedbackKind.HELP);
            } else if (itemId == R.id.nav_feedback) {
                SupportMail.open(activity, FeedbackKind.FEEDBACK);
            } else if (itemId == R.id.nav_rate) {
                StoreLinks.open(activity, "details?id=" + activity.getPackageName());
            } else if (itemId == R.id.nav_whats_new) {
                activity.startActivity(new Intent(activity, WhatsNewActivity.class));
            } else if (itemId == R.id.nav_announcements) {
                activity.startActivity(new Intent(activity, AnnouncementsActivity.class));
            } else if (itemId == R.id.nav_about) {
                activity.startActivity(new Intent(activity, AboutActivity.class));
            } else if (itemId == R.id.nav_disclaimer) {
                activity.startActivity(new Intent(activity, DisclaimerActivity.class));
            } else if (itemId == R.id.nav_more_apps) {
                activity.startActivity(new Intent(activity, MoreAppsActivity.class));
            } else {
                Toast.makeText(activity, R.string.feature_coming_soon, 0).show();
            }
            return true;
        }
        return false;
    }

    @Override
    public void onMenuModeChange(NavMenu menu) {
    }

    // Reconnects with exponential backoff, capped at 15 seconds.
    public void onServiceDisconnected() {
        BillingSession session = (BillingSession) payload;
        // Worked values for the delay: retryCount 0 gives 1000 ms, 1 gives 2000 ms, 2 gives 4000
        // ms, and 3 gives 8000 ms. At 4 and above it would be 16000 ms, capped to 15000 ms.
        // Capping the shift at 4 keeps the value bounded however large retryCount grows.
        long delay = Math.min(1000L << Math.min(session.retryCount, 4), 15000L);
        // The counter is incremented after the delay is computed, so the first retry waits 1000
        // ms.
        session.retryCount++;
        ((Handler) session.handler).postDelayed(new KindRunnable(11, session), delay);
    }

    public void onSetupFinished(BillingOutcome outcome) {
        // Only response code 0 resets the backoff counter and connects; any other code leaves the
        // session untouched.
        if (outcome.responseCode == 0) {
            BillingSession session = (BillingSession) payload;
            session.retryCount = 0;
            session.connect();
        }
    }
}
