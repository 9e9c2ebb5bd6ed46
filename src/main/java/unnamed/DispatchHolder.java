/*
 * Routes two kinds of callbacks through one holder whose payload type depends on which listener
 * role it fills: a HomeActivity for navigation drawer selections, or a PurchaseManager for billing
 * connection events. Drawer selections close the drawer and launch screens, share or support
 * intents, store links or a purchase restore, with premium-only screens sent to the subscribe
 * screen for other users. Billing disconnects schedule a reconnect on the manager's handler with
 * growing delays, and a successful setup resets that delay and queries owned purchases.
 */
package unnamed;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.view.MenuItem;
import android.widget.Toast;

import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;
import com.torlarex.unitconverter.R;
import com.torlarex.unitconverter.application.UnitConverterApplication;
import com.torlarex.unitconverter.backup.CloudSyncActivity;
import com.torlarex.unitconverter.billing.SubscribeActivity;
import com.torlarex.unitconverter.customunits.CustomUnitsActivity;
import com.torlarex.unitconverter.favourites.FavouritesActivity;
import com.torlarex.unitconverter.featuredunits.FeaturedUnitsHome;
import com.torlarex.unitconverter.home.HomeActivity;
import com.torlarex.unitconverter.info.AboutActivity;
import com.torlarex.unitconverter.info.AnnouncementsActivity;
import com.torlarex.unitconverter.info.DisclaimerActivity;
import com.torlarex.unitconverter.info.MoreAppsActivity;
import com.torlarex.unitconverter.info.WhatsNewActivity;
import com.torlarex.unitconverter.search.SearchActivity;
import com.torlarex.unitconverter.settings.SettingsActivity;
import com.google.android.material.navigation.NavigationView;

public final class DispatchHolder implements NavigationView.OnNavigationItemSelectedListener, BillingClientStateListener {
    /**
     * Cast to HomeActivity or PurchaseManager by the callbacks below, so a payload of the wrong
     * type makes that callback throw ClassCastException.
     */
    public Object payload;
    public final int kind;

    public DispatchHolder(int i, Object obj) {
        this.kind = i;
        this.payload = obj;
    }

    /** The Home's drawer: payload is the Home. Unknown item ids show the coming-soon toast. */
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        {
            HomeActivity activity = (HomeActivity) payload;
            // Stored before any branch runs, so the Home records the id even for items that only
            // show the coming-soon toast.
            activity.selectedNavItemId = item.getItemId();
            // The drawer closes for every selection, before any screen is launched.
            activity.drawerLayout.closeDrawers();
            UnitConverterApplication billing = (UnitConverterApplication) activity.getApplication();
            int itemId = item.getItemId();
            if (itemId == R.id.nav_search_units) {
                activity.startActivity(new Intent(activity, SearchActivity.class));
            } else if (itemId == R.id.nav_favourite_units) {
                activity.startActivity(new Intent(activity, FavouritesActivity.class));
            } else if (itemId == R.id.nav_featured_units) {
                activity.startActivity(new Intent(activity, FeaturedUnitsHome.class));
            } else if (itemId == R.id.nav_custom_units) {
                // Premium users reach the custom units screen; all others are sent to
                // SubscribeActivity instead, and cloud sync below uses the same gate.
                activity.startActivity(billing.isPremium() ? new Intent(activity, CustomUnitsActivity.class)
                        : new Intent(activity, SubscribeActivity.class));
            } else if (itemId == R.id.nav_subscribe) {
                PurchaseManager session = billing.purchaseManager;
                // The subscriptions page opens only when a manager exists and its connectionState
                // equals 4; a null manager or any other state falls back to SubscribeActivity.
                if (session != null && session.connectionState == 4) {
                    PurchaseManager.openSubscriptionsPage(activity);
                } else {
                    activity.startActivity(new Intent(activity, SubscribeActivity.class));
                }
            } else if (itemId == R.id.nav_cloud_sync) {
                activity.startActivity(billing.isPremium() ? new Intent(activity, CloudSyncActivity.class)
                        : new Intent(activity, SubscribeActivity.class));
            } else if (itemId == R.id.nav_settings) {
                activity.startActivity(new Intent(activity, SettingsActivity.class));
            } else if (itemId == R.id.nav_restore) {
                Toast.makeText(activity, R.string.restore_checking, 0).show();
                billing.refreshPurchases();
                // The HomeTask of kind 1 runs on the main thread after a fixed 1200 ms, and no
                // callback here ties it to refreshPurchases finishing.
                new Handler(Looper.getMainLooper()).postDelayed(new HomeTask(activity, 1), 1200L);
            } else if (itemId == R.id.nav_share) {
                Intent intent = new Intent("android.intent.action.SEND");
                intent.setType("text/plain");
                intent.putExtra("android.intent.extra.SUBJECT", activity.getString(R.string.share_app_subject));
                // The package name is formatted into the share body string, so the shared text can
                // carry this app's own identifier.
                intent.putExtra("android.intent.extra.TEXT", activity.getString(R.string.share_app_body, activity.getPackageName()));
                activity.startActivity(Intent.createChooser(intent, activity.getString(R.string.nav_share)));
            } else if (itemId == R.id.nav_request_feature) {
                ToolUtils.sendSupportEmail(activity, SupportMessage.FEATURE);
            } else if (itemId == R.id.nav_report_problem) {
                ToolUtils.sendSupportEmail(activity, SupportMessage.PROBLEM);
            } else if (itemId == R.id.nav_ask_help) {
                ToolUtils.sendSupportEmail(activity, SupportMessage.HELP);
            } else if (itemId == R.id.nav_feedback) {
                ToolUtils.sendSupportEmail(activity, SupportMessage.FEEDBACK);
            } else if (itemId == R.id.nav_rate) {
                // The store path is built from the running package name, giving "details?id="
                // followed by that name.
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
            // Every id, including unknown ones, returns true, so the selection is always reported
            // as handled.
            return true;
        }
    }

    // Reconnects with exponential backoff, capped at 15 seconds.
    @Override
    public void onBillingServiceDisconnected() {
        PurchaseManager session = (PurchaseManager) payload;
        // The inner min limits the shift to 4, so the delay can never overflow however large
        // retryCount grows: counts 0, 1, 2 and 3 give 1000, 2000, 4000 and 8000 ms, and 4 or more
        // gives 16000, cut to 15000.
        long delay = Math.min(1000L << Math.min(session.retryCount, 4), 15000L);
        // Incremented only after the delay is computed, so the first reconnect waits 1000 ms.
        session.retryCount++;
        ((Handler) session.handler).postDelayed(new TaskRunnable(11, session), delay);
    }

    @Override
    public void onBillingSetupFinished(BillingResult outcome) {
        // Only response code 0 resets the backoff counter and reads the purchases; any other code
        // leaves the session untouched.
        if (outcome.getResponseCode() == 0) {
            PurchaseManager session = (PurchaseManager) payload;
            // Resetting here makes the next disconnect start again from the 1000 ms delay.
            session.retryCount = 0;
            // Owned purchases are queried only after setup reports success.
            session.queryOwnedPurchases();
        }
    }
}
