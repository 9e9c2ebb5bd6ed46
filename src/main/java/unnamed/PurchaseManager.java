/*
 * Wraps a BillingClient whose purchase updates come back to this manager. refreshPurchases opens
 * the connection if it is not ready, and otherwise asks for owned in-app purchases. A successful
 * purchase flow triggers the same query. Query results go to ChainedCallbackHandler objects built
 * around this manager or a caller's consumer. acknowledgePurchase confirms unacknowledged
 * purchases of the two known products, and a static helper opens the store's subscription page.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.PendingPurchasesParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.android.billingclient.api.QueryPurchasesParams;

import com.torlarex.unitconverter.application.UnitConverterApplication;

import java.io.Serializable;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Consumer;

/**
 * Handles the billing connection and purchases; the WebView constructor instead
 * holds the values used to create an HTML ad session.
 */
public final class PurchaseManager implements PurchasesUpdatedListener {
	/**
	 * Holds the second constructor argument. The first argument is used only for its application
	 * context.
	 */
	public final Object application;
	/**
	 * Typed Object, so it is cast to BillingClient at each use.
	 */
	public final Object billingClient;
	public int connectionState;
	public final Object handler;
	/**
	 * A copy-on-write list lets listeners be added or removed while it is being iterated, without
	 * a ConcurrentModificationException.
	 */
	public final CopyOnWriteArrayList<PurchaseStateListener> listeners;
	public int serviceState;
	/** Reconnections tried since the last good one; the wait grows with it. */
	public int retryCount;

	public PurchaseManager(UnitConverterApplication app, UnitConverterApplication owner) {
		this.handler = new Handler(Looper.getMainLooper());
		this.listeners = new CopyOnWriteArrayList<>();
		// Nothing is known of the purchases until the store answers.
		this.connectionState = 0;
		this.serviceState = 0;
		Context applicationContext = app.getApplicationContext();
		this.application = owner;
		// The client is created with the application context and this manager as its
		// PurchasesUpdatedListener. It is configured to allow pending one-time-product purchases.
		this.billingClient = BillingClient.newBuilder(applicationContext)
				.setListener(this)
				.enablePendingPurchases(PendingPurchasesParams.newBuilder().enableOneTimeProducts().build())
				.build();
	}

	/**
	 * The URL carries the subscription product id and this app's package name. If that VIEW intent
	 * cannot be started, the generic subscriptions page is tried. If that also fails, nothing
	 * happens.
	 */
	public static void openSubscriptionsPage(Context context) {
		StringBuilder sb = new StringBuilder("https://play.google.com/store/account/subscriptions?sku=");
		sb.append("com.torlarex.unitconverter_sub");
		sb.append("&package=");
		sb.append(context.getPackageName());
		try {
			context.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(sb.toString())));
		} catch (Exception e) {
			try {
				context.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("https://play.google.com/store/account/subscriptions")));
			} catch (Exception ignored) {
			}
		}
	}

	public void acknowledgePurchase(Purchase purchase) {
		// Purchases that are already acknowledged, or that contain neither product id, are left
		// untouched.
		if (!purchase.isAcknowledged()
				&& (purchase.getProducts().contains("com.torlarex.unitconverter_remove_ads") || purchase.getProducts().contains("com.torlarex.unitconverter_sub"))
		) {
			BillingClient client = (BillingClient) this.billingClient;
			String optString = purchase.getPurchaseToken();
			if (optString != null) {
				// The callback does nothing, so the acknowledgement result is not examined.
				client.acknowledgePurchase(AcknowledgePurchaseParams.newBuilder().setPurchaseToken(optString).build(),
						result -> { });
				return;
			}
			// This is reached only when the token is null, and in that case no acknowledgement is
			// sent.
			Log.w("PurchaseManager", "Purchase token must be set");
		}
	}

	public boolean isConnectionActive() {
		int state = this.connectionState;
		// States 3 (a one-time purchase), 4 (subscription) and 5 count as active.
		return state == 3 || state == 4 || state == 5;
	}

	public void queryOwnedPurchases() {
		BillingClient client = (BillingClient) this.billingClient;
		ChainedCallbackHandler listener = new ChainedCallbackHandler(4, this);
		// Only the "inapp" product type is queried, and its results go to the kind-4 handler bound
		// to this manager.
		client.queryPurchasesAsync(QueryPurchasesParams.newBuilder().setProductType("inapp").build(), listener);
	}

	public void queryProductDetails(String productId, String productType, Consumer consumer) {
		QueryProductDetailsParams.Product product = QueryProductDetailsParams.Product.newBuilder()
				.setProductId(productId).setProductType(productType).build();
		QueryProductDetailsParams query = QueryProductDetailsParams.newBuilder()
				.setProductList(Collections.singletonList(product)).build();
		// A single-product query whose results are passed through the kind-3 handler to the
		// caller's consumer.
		ChainedCallbackHandler callback = new ChainedCallbackHandler(3, consumer);

		((BillingClient) this.billingClient).queryProductDetailsAsync(query, callback);
	}

	public void refreshPurchases() {
		BillingClient client = (BillingClient) this.billingClient;
		// When the client is ready, owned purchases are queried at once. Otherwise a connection is
		// started with a DispatchHolder bound to this manager as its state listener.
		if (client.isReady()) {
			queryOwnedPurchases();
			return;
		}
		client.startConnection(new DispatchHolder(6, this));
	}

	/** A purchase flow ended: a completed purchase is read back with the others. */
	@Override
	public void onPurchasesUpdated(BillingResult result, List<Purchase> purchases) {
		// Other response codes, such as a cancelled flow, are ignored. On success the delivered
		// list is not used, and all owned purchases are read again instead.
		if (result.getResponseCode() == BillingClient.BillingResponseCode.OK) {
			queryOwnedPurchases();
		}
	}
}
