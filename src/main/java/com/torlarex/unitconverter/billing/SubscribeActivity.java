/*
 * Builds the purchase screen once in onCreate. It adds one row per feature title and caption pair,
 * sets default price labels and click listeners, and asks the application's PurchaseManager for
 * live prices. updateUi maps the manager's connectionState to the headline, the manage button and
 * its hint, and, through LayoutUtils.getSubscriptionType, to the status text and the buy bar. When
 * there is no manager, the state counts as 2. onResume refreshes purchases, redraws at once and
 * posts a TaskRunnable 1200 ms later on a main-looper handler, and onDestroy removes any pending
 * callbacks from that handler.
 */
package com.torlarex.unitconverter.billing;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.billingclient.api.BillingClient;
import com.torlarex.unitconverter.R;
import com.torlarex.unitconverter.application.UnitConverterApplication;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;

import unnamed.ButtonClickListener;
import unnamed.CalcConstants;
import unnamed.ChainedCallbackHandler;
import unnamed.ContextHost;
import unnamed.LayoutUtils;
import unnamed.ProductCallback;
import unnamed.PurchaseManager;
import unnamed.TaskRunnable;

/**
 * Purchase screen: lists the feature rows, shows the yearly and lifetime price
 * buttons and reflects the current purchase state. Price labels fall back to
 * localized defaults until live prices are loaded.
 */
public class SubscribeActivity extends ContextHost {

    // Feature icons, matched to the feature rows by index.
    public static final int[] FEATURE_ICONS = new int[] {
            R.drawable.ic_palette,
            R.drawable.ic_bell,
            R.drawable.ic_chart_line,
            R.drawable.ic_gold,
            R.drawable.ic_history,
            R.drawable.ic_file_export,
            R.drawable.ic_widgets,
            R.drawable.ic_cloud,
            R.drawable.ic_tune,
            R.drawable.ic_star
    };

    /**
     * Assigned in onCreate, which always runs before onResume, so onResume reads it without a null
     * check.
     */
    public UnitConverterApplication app;
    public TextView statusText, manageHintText;
    public TextView headlineText, subText;
    public MaterialButton subscribeButton, lifetimeButton, manageButton;
    public View buyBar;
    /**
     * Bound to the main looper, so posted runnables run on the UI thread. onDestroy clears them so
     * none fire after the activity is destroyed.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_subscribe);
        CalcConstants.applyInsets(this, findViewById(R.id.subscribe_root));
        app = (UnitConverterApplication) getApplication();

        MaterialToolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setNavigationOnClickListener(new ButtonClickListener(this, 0));

        subscribeButton = findViewById(R.id.btn_subscribe);
        lifetimeButton = findViewById(R.id.btn_lifetime);
        manageButton = findViewById(R.id.btn_manage);
        statusText = findViewById(R.id.tv_status);
        manageHintText = findViewById(R.id.tv_manage_hint);
        headlineText = findViewById(R.id.tv_headline);
        subText = findViewById(R.id.tv_sub);
        buyBar = findViewById(R.id.ll_buy_bar);

        manageButton.setOnClickListener(new ButtonClickListener(this, 1));

        // ── Feature rows: icon + title + caption per bullet ──
        String[] titles = getResources().getStringArray(R.array.subscribe_feature_titles);
        String[] captions = getResources().getStringArray(R.array.subscribe_feature_captions);
        ViewGroup container = findViewById(R.id.ll_features);
        LayoutInflater inflater = getLayoutInflater();
        // Example: 10 titles and 9 captions give 9 rows, and the extra entry in the longer array
        // is ignored.
        int n = Math.min(titles.length, captions.length);
        for (int i = 0; i < n; i++) {
            // Inflated with attachToRoot false so the container supplies the layout params, then
            // added explicitly below.
            View row = inflater.inflate(
                    R.layout.item_subscribe_feature, container, false);
            ((TextView) row.findViewById(R.id.tv_feat_title)).setText(titles[i]);
            ((TextView) row.findViewById(R.id.tv_feat_caption)).setText(captions[i]);
            // Rows beyond the icon list get no icon.
            if (i < FEATURE_ICONS.length) {
                ((ImageView) row.findViewById(R.id.iv_feat_icon)).setImageResource(FEATURE_ICONS[i]);
            }
            container.addView(row);
        }

        // Default price labels until live prices arrive.
        setPriceLabels(null, null);

        subscribeButton.setOnClickListener(new ButtonClickListener(this, 2));
        lifetimeButton.setOnClickListener(new ButtonClickListener(this, 3));

        // Load actual prices once the billing connection is ready.
        PurchaseManager manager = app.purchaseManager;
        // Without a purchase manager, both buttons keep their default labels.
        if (manager != null) {
            // Both branches below end in this same callback, so the labels are updated the same
            // way whether or not the connection was ready.
            ChainedCallbackHandler priceCallback = new ChainedCallbackHandler(19, this);
            // The manager's billingClient and handler fields are cast, so they must hold a
            // BillingClient and a Handler or a ClassCastException is thrown.
            if (!((BillingClient) manager.billingClient).isReady()) {
                // the client is not ready, so this starts the connection
                manager.refreshPurchases();
                ((Handler) manager.handler).post(new TaskRunnable(12, priceCallback));
            } else {
                // When the client is ready, the product is queried directly with type inapp, with
                // the callback wrapped in a ProductCallback bound to the manager.
                manager.queryProductDetails("com.torlarex.unitconverter_remove_ads",
                        "inapp", new ProductCallback(manager, priceCallback));
            }
        }

        updateUi();
    }

    /** Set button labels to live Play prices (or localized defaults when null). */
    public final void setPriceLabels(String subPriceLabel, String lifetimePriceLabel) {
        // Example: setPriceLabels(null, null) puts each localized default price into its button's
        // format string, and a non-null label replaces only that button's price.
        String sub = subPriceLabel != null ? subPriceLabel
                : getString(R.string.subscribe_price_yearly_default);
        String life = lifetimePriceLabel != null ? lifetimePriceLabel
                : getString(R.string.subscribe_price_lifetime_default);
        subscribeButton.setText(getString(R.string.subscribe_btn_yearly, sub));
        lifetimeButton.setText(getString(R.string.subscribe_btn_lifetime, life));
    }

    @Override
    public final void onDestroy() {
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Purchases are refreshed on every resume, including the first one right after onCreate.
        // updateUi then shows the state known at that moment, and the refresh runnable is posted
        // to run 1200 ms later.
        app.refreshPurchases();
        updateUi();
        TaskRunnable refresh = new TaskRunnable(23, this);
        handler.postDelayed(refresh, 1200L);
    }

    public final void updateUi() {
        PurchaseManager manager = app.purchaseManager;
        // Example: state 3 sets both owner and premium, states 4 and 5 set premium only, and 2
        // sets neither, so the free subtext stays visible.
        int state = manager != null ? manager.connectionState : 2;
        boolean owner = state == 3;
        boolean premium = owner || state == 4 || state == 5;

        headlineText.setText(owner ? R.string.subscribe_headline_owner : R.string.subscribe_headline);
        subText.setText(R.string.subscribe_sub_free);
        subText.setVisibility(premium ? View.GONE : View.VISIBLE);

        // Only state 4 shows the manage button and its hint.
        boolean manageable = state == 4;
        manageButton.setVisibility(manageable ? View.VISIBLE : View.GONE);
        manageHintText.setVisibility(manageable ? View.VISIBLE : View.GONE);

        // The cases compare against LayoutUtils.getSubscriptionType(state), not against state
        // itself. Cases 3 and 4 hide the whole buy bar and leave its buttons as they were. Case 2
        // and the default set both buttons, so moving between them never leaves one hidden.
        switch (LayoutUtils.getSubscriptionType(state)) {
            case 2:
                statusText.setText(R.string.subscribe_active_iap);
                statusText.setVisibility(View.VISIBLE);
                buyBar.setVisibility(View.VISIBLE);
                // This case hides only the lifetime button and keeps the subscribe button visible.
                lifetimeButton.setVisibility(View.GONE);
                subscribeButton.setVisibility(View.VISIBLE);
                break;
            case 3:
                statusText.setText(R.string.subscribe_active_sub);
                statusText.setVisibility(View.VISIBLE);
                buyBar.setVisibility(View.GONE);
                break;
            case 4:
                statusText.setText(R.string.subscribe_playpass);
                statusText.setVisibility(View.VISIBLE);
                buyBar.setVisibility(View.GONE);
                break;
            default:
                // No status line is shown here, and the buy bar comes back with both buttons after
                // any earlier case hid it.
                statusText.setVisibility(View.GONE);
                buyBar.setVisibility(View.VISIBLE);
                lifetimeButton.setVisibility(View.VISIBLE);
                subscribeButton.setVisibility(View.VISIBLE);
                break;
        }
    }
}
