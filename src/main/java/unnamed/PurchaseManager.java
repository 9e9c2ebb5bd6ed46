package unnamed;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.torlarex.unitconverter.application.UnitConverterApplication;

import java.io.Serializable;
import java.util.Collections;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Consumer;

/**
 * Handles the billing connection and purchases; the WebView constructor instead
 * holds the values used to create an HTML ad session.
 */
public final class PurchaseManager {
	/**
	 * Both constructors share these fields with different meanings. The WebView constructor stores
	 * version in handler, the video owner name in billingClient and session data in listeners.
	 */
	public final Object application;
	public final Object billingClient;
	public int connectionState;
	public final Object handler;
	public final Serializable listeners;
	public int serviceState;

	/**
	 * app supplies the Context, and owner is kept as application.
	 */
	public PurchaseManager(UnitConverterApplication app, UnitConverterApplication owner) {
		this.handler = new Handler(Looper.getMainLooper());
		this.listeners = new CopyOnWriteArrayList();
		this.connectionState = 3;
		this.serviceState = 0;
		Object client;
		Context applicationContext = app.getApplicationContext();
		this.application = owner;
		BillingClientBuilder builder = new BillingClientBuilder(applicationContext);
		builder.listener = this;
		builder.pendingOptions = new PendingPurchaseOptions(7);
		// Each failed check logs first, then throw null raises a NullPointerException.
		if (applicationContext == null) {
			Log2.fail("Please provide a valid Context.");
			throw null;
		}
		if (((PurchaseManager) builder.listener) == null) {
			Log2.fail("Please provide a valid listener for purchases updates.");
			throw null;
		}
		if (((PendingPurchaseOptions) builder.pendingOptions) == null) {
			Log2.fail("Pending purchases for one-time products must be supported.");
			throw null;
		}
		PurchaseManager listener = ((PurchaseManager) builder.listener);
		PendingPurchaseOptions pendingOptions = ((PendingPurchaseOptions) builder.pendingOptions);
		if (listener != null) {
			PurchaseManager currentListener = ((PurchaseManager) builder.listener);
			// useExtendedClient picks the client class. Both classes receive the same options and
			// listener.
			if (builder.useExtendedClient()) {
				client = new ExtendedBillingClient(pendingOptions, applicationContext, currentListener, builder);
			} else {
				client = new PlayBillingClient(pendingOptions, applicationContext, currentListener, builder);
			}
		} else if (builder.useExtendedClient()) {
			client = new ExtendedBillingClient(pendingOptions, applicationContext, builder);
		} else {
			client = new PlayBillingClient(pendingOptions, applicationContext, builder);
		}
		this.billingClient = client;
	}

	/**
	 * If no activity opens the product-specific page, the general subscriptions page is tried. A
	 * second failure is ignored.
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

	public void acknowledgePurchase(PurchaseRecord purchase) {
		// Acknowledges only unacknowledged remove-ads or subscription purchases. A missing
		// acknowledged field counts as acknowledged, so such purchases are skipped.
		if (!purchase.json.optBoolean("acknowledged", true)
				&& (purchase.productIds().contains("com.torlarex.unitconverter_remove_ads") || purchase.productIds().contains("com.torlarex.unitconverter_sub"))
		) {
			PlayBillingClient client = (PlayBillingClient) this.billingClient;
			// Uses "token" when present and falls back to "purchaseToken".
			String optString = purchase.json.optString("token", purchase.json.optString("purchaseToken"));
			if (optString != null) {
				AcknowledgeParams params = new AcknowledgeParams();
				params.purchaseToken = optString;
				Assertions listener = new Assertions();

				client.acknowledge(params, listener);

				return;
			}
			Log2.fail("Purchase token must be set");
		}
	}

	public boolean isConnectionActive() {
		int state = this.connectionState;
		// States 3, 4 and 5 count as active, and both constructors start at 3.
		return state == 3 || state == 4 || state == 5;
	}

	public void queryOwnedPurchases() {
		PlayBillingClient client = (PlayBillingClient) this.billingClient;
		ChainedCallbackHandler listener = new ChainedCallbackHandler(4, this);

		QueryPurchasesTask callable = new QueryPurchasesTask(client, listener, "inapp");
		// Waits up to 30000 ms. When submission returns null, the listener still gets the current
		// outcome with an empty list.
		if (PlayBillingClient.submitWithTimeout(callable, 30000L, new PostedRunnable(client, 13, listener), client.timeoutHandler(), client.executorService()) == null) {
			BillingOutcome outcome = client.currentOutcome();
			client.logOutcome(25, 9, outcome);
			ImmutableCursor cursor = ImmutableCollectionBase.EMPTY_CURSOR;
			listener.onResult(outcome, ImmutableObjectArrayList.EMPTY);
		}
	}

	/**
	 * Queries exactly one product; the result reaches consumer through the handler.
	 */
	public void queryProductDetails(String productId, String productType, Consumer consumer) {
		ProductQueryBuilder builder = new ProductQueryBuilder(9, false);
		Accumulator product = new Accumulator(4, false);
		product.productId = productId;
		product.productType = productType;
		builder.setProductList(Collections.singletonList(product.build()));
		ProductQuery query = builder.build();
		ChainedCallbackHandler callback = new ChainedCallbackHandler(3, consumer);

		((PlayBillingClient) this.billingClient).queryProductDetails(query, callback);
	}

	public void refreshPurchases() {
		PlayBillingClient client = (PlayBillingClient) this.billingClient;
		// Queries right away when ready. Otherwise it only starts a connection, handing this to
		// the callback holder.
		if (client.isReady()) {
			queryOwnedPurchases();
			return;
		}
		client.startConnection(new DispatchHolder(6, this));
	}
}
