/*
 * Acts as the callback object for three Play services and billing listeners, each casting source
 * and payload to the types it needs. A consent update calls the splash screen's startFallbackTask.
 * A subscription query, combined with the one-time purchases carried in payload, acknowledges
 * settled purchases, sets the PurchaseManager's state and posts the resulting status to the
 * application and every listener on the main handler. A finished review-info task records the
 * attempt time and shows the review flow only when the activity is ready.
 */
package unnamed;

import android.app.Activity;
import android.os.Handler;
import android.text.TextUtils;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesResponseListener;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.ump.ConsentInformation;
import com.torlarex.unitconverter.application.UnitConverterApplication;
import com.torlarex.unitconverter.splash.SplashScreenActivity;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class MultiModeTask implements PurchasesResponseListener, OnCompleteListener<ReviewInfo>,
        ConsentInformation.OnConsentInfoUpdateSuccessListener {
    public final int type;
    public final Object source;
    public final Object payload;

    public MultiModeTask(Object obj, int mode, Object argument) {
        this.type = mode;
        this.source = obj;
        this.payload = argument;
    }

    /** Mode 3: the splash's consent information is up to date, so ads may load. */
    @Override
    public final void onConsentInfoUpdateSuccess() {
        SplashScreenActivity activity = (SplashScreenActivity) this.source;
        activity.startFallbackTask();
    }

    /** Mode 0: the subscriptions, with the one-time purchases found before in payload. */
    @Override
    public final void onQueryPurchasesResponse(BillingResult result, List<Purchase> subscriptionList) {
        PurchaseManager manager = (PurchaseManager) this.source;
        List inappPurchaseList = (List) this.payload;

        // A non-zero response code (not BillingResponseCode.OK) returns before any purchase is
        // acknowledged or the state changes.
        if (result.getResponseCode() != 0) {
            return;
        }

        boolean removeAdsPurchased = false;
        boolean flagPurchased = false;
        boolean hasOrderId = false;
        for (Purchase purchase : (List<Purchase>) inappPurchaseList) {
            // Pending purchases are neither acknowledged nor counted; every other state is
            // acknowledged and its products checked.
            if (purchase.getPurchaseState() != Purchase.PurchaseState.PENDING) {
                manager.acknowledgePurchase(purchase);
                hasOrderId = true;
                String orderId = purchase.getOrderId();
                if (TextUtils.isEmpty(orderId)) {
                    orderId = null;
                }
                if (orderId == null || orderId.trim().isEmpty()) {
                    hasOrderId = false;
                }
                for (String sku : purchase.getProducts()) {
                    if ("com.torlarex.unitconverter_remove_ads".equals(sku)) {
                        removeAdsPurchased = true;
                    } else if ("com.torlarex.unitconverter_premium_flag".equals(sku)) {
                        flagPurchased = true;
                    }
                }
            }
        }

        boolean subscriptionPurchased = false;
        // Subscriptions go through the same pending filter; only the subscription product sets
        // subscriptionPurchased.
        for (Purchase subPurchase : subscriptionList) {
            if (subPurchase.getPurchaseState() != Purchase.PurchaseState.PENDING) {
                manager.acknowledgePurchase(subPurchase);
                if (subPurchase.getProducts().contains("com.torlarex.unitconverter_sub")) {
                    subscriptionPurchased = true;
                }
            }
        }

        Handler mainHandler = (Handler) manager.handler;
        // The state is written before isConnectionActive is read. Keep this order so the posted
        // status is taken after the change: 4 a subscription, 3 a one-time purchase, 2 none.
        manager.connectionState = subscriptionPurchased ? 4 : (removeAdsPurchased || flagPurchased) ? 3 : 2;
        boolean premiumStatus = manager.isConnectionActive();

        // With no application set, only the listeners are notified.
        UnitConverterApplication app = (UnitConverterApplication) manager.application;
        if (app != null) {
            mainHandler.post(new StatusPostTask(app, 3, premiumStatus, 0));
        }

        // A CopyOnWriteArrayList iterates over a snapshot, so a listener added or removed
        // meanwhile causes no ConcurrentModificationException and is not visited in this pass.
        for (PurchaseStateListener listener : (CopyOnWriteArrayList<PurchaseStateListener>) manager.listeners) {
            mainHandler.post(new StatusPostTask(listener, 3, premiumStatus, 1));
        }
    }

    @Override
    public final void onComplete(Task<ReviewInfo> event) {
        Activity activity = (Activity) this.source;
        ReviewManager reviewManager = (ReviewManager) this.payload;

        // A failed request still saves the attempt time in ucV3Prefs, then shows nothing.
        if (!event.isSuccessful()) {
            long currentTime = System.currentTimeMillis();
            activity.getSharedPreferences("ucV3Prefs", 0)
                    .edit().putLong("review_last_attempt_ms", currentTime).apply();
            return;
        }

        // Every condition must hold: the activity is alive and focused, it is resumed when it is a
        // LifecycleOwner (other activities skip that check), and AdsUtil.getTimeSinceLastRequest
        // reports at least 60000.
        if (!activity.isFinishing() && !activity.isDestroyed() && activity.hasWindowFocus()
                && (!(activity instanceof LifecycleOwner)
                        || ((LifecycleOwner) activity).getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.RESUMED))
                && AdsUtil.getTimeSinceLastRequest() >= 60000L) {
            long now = System.currentTimeMillis();
            activity.getSharedPreferences("ucV3Prefs", 0)
                    .edit().putLong("review_last_attempt_ms", now).apply();
            // The attempt time is saved before launching, so it stays stored even when
            // launchReviewFlow throws and the exception is ignored.
            try {
                reviewManager.launchReviewFlow(activity, event.getResult());
            } catch (Exception exception) {
            }
        } else {
            // When the activity is not ready, no time is saved and reviewRequested is cleared.
            ReviewFlags.reviewRequested = false;
        }
    }
}
