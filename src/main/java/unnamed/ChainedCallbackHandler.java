/*
 * Routes callbacks from currency, billing, onboarding, converter and ruler screens through one
 * class. Each instance holds an owner object in target, and each callback casts it to the screen
 * or manager it serves. The kind field chooses the body only in bindCallback and
 * onSegmentSelected; every other method assumes its own target type. A target that does not match
 * the callback that fires throws ClassCastException. The purchase callback chains billing work: a
 * successful one-time purchase query starts a subscription query, and its results travel on in a
 * MultiModeTask.
 */
package unnamed;

import android.content.Intent;
import android.widget.TextView;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.ProductDetailsResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesResponseListener;
import com.android.billingclient.api.QueryPurchasesParams;
import com.torlarex.unitconverter.R;
import com.torlarex.unitconverter.converter.LegacyBatchActivity;
import com.torlarex.unitconverter.converter.LegacyConverterActivity;
import com.torlarex.unitconverter.converter.LegacySideBySideActivity;
import com.torlarex.unitconverter.currency.ExchangeRateActivity;
import com.torlarex.unitconverter.currency.GoldSilverActivity;
import com.torlarex.unitconverter.onboarding.OnboardingChoicesActivity;
import com.torlarex.unitconverter.tools.measure.AdvancedRulerActivity;
import com.google.android.material.chip.ChipGroup;

import java.util.List;
import java.util.Locale;
import java.util.function.Consumer;

public final class ChainedCallbackHandler implements PurchasesResponseListener, RatesListener, ChipGroup.OnCheckedStateChangeListener, ProductDetailsResponseListener, SegmentSelectionListener, CaliperListener {

    // Selects which body runs in the callbacks that are shared by several owners.
    public final int kind;

    /**
     * Owner object cast by every callback; its runtime type must match the callback that will fire
     * for this instance.
     */
    public final Object target;

    public ChainedCallbackHandler(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    /** Kind 1: a tile of the Home grid (target) was tapped; its category opens. */
    public final void openCategory(CategoryItem item) {
        CategoryGridFragment fragment = (CategoryGridFragment) this.target;
        PreferenceUtils.openCategory(fragment.requireActivity(), fragment.tab, item.id, item.title, item.iconRes, -1);
    }

    @Override
    public final void bindCallback(ExchangeRates provider) {
        // Kind 5 serves the exchange rate screen, and every other kind is taken to be the gold and
        // silver screen.
        switch (this.kind) {
            case 5:
                ExchangeRateActivity exchangeRateActivity = (ExchangeRateActivity) this.target;
                exchangeRateActivity.exchangeRates = provider;
                ClickTarget clickTarget = exchangeRateActivity.clickTarget;
                // When clickTarget is null, the provider is stored and nothing is refreshed.
                if (clickTarget != null) {
                    clickTarget.refresh();
                    return;
                }
                return;
            default:
                GoldSilverActivity goldSilverActivity = (GoldSilverActivity) this.target;
                goldSilverActivity.ratesProvider = provider;
                // Redraws at once so the prices on screen come from the provider just received.
                goldSilverActivity.refreshPrices();
                return;
        }
    }

    /** Kind 3: the product asked for, or null, goes to the consumer. */
    @Override
    public final void onProductDetailsResponse(BillingResult status, List<ProductDetails> items) {
        ((Consumer) this.target).accept(items != null && !items.isEmpty() ? items.get(0) : null);
    }

    @Override
    public final void onCheckedChanged(ChipGroup chipGroup, List<Integer> checkedIds) {
        OnboardingChoicesActivity onboardingChoicesActivity = (OnboardingChoicesActivity) this.target;
        // The list is empty when no chip is checked; modeChoice then keeps its previous value.
        // Only the first checked id is read.
        if (checkedIds.isEmpty()) {
            return;
        }
        int checkedId = ((Integer) checkedIds.get(0)).intValue();
        // Light gives 1, dark gives 2, and any other chip gives 0.
        onboardingChoicesActivity.modeChoice = checkedId == R.id.chip_ob_mode_light ? 1 : checkedId == R.id.chip_ob_mode_dark ? 2 : 0;
    }

    /** Kind 4: the one-time purchases are in; the subscriptions are asked for next. */
    @Override
    public final void onQueryPurchasesResponse(BillingResult status, List<Purchase> list) {
        PurchaseManager purchaseManager = (PurchaseManager) this.target;
        // A response code of 0 means success. Any other code ends the chain here, so no
        // subscription query runs and this list is dropped.
        if (status.getResponseCode() != 0) {
            return;
        }
        BillingClient connection = (BillingClient) purchaseManager.billingClient;
        // The one-time list goes into MultiModeTask with the manager, so it reaches the
        // subscription query's callback.
        PurchasesResponseListener listener = new MultiModeTask(purchaseManager, 0, list);
        // Subscriptions use the product type "subs".
        connection.queryPurchasesAsync(QueryPurchasesParams.newBuilder().setProductType("subs").build(), listener);
    }

    @Override
    public final void onSegmentSelected(int checkedId) {
        int kind = this.kind;
        Class<LegacyConverterActivity> cls = LegacyConverterActivity.class;
        Object obj = this.target;
        switch (kind) {
            case 9:
                LegacyBatchActivity legacyBatchActivity = (LegacyBatchActivity) obj;
                // Only the side-by-side segment opens that screen; any other id opens
                // LegacyConverterActivity.
                Class nextClass = checkedId == R.id.seg_view_side ? LegacySideBySideActivity.class : cls;
                Intent intent = new Intent(legacyBatchActivity, nextClass);
                // The extras carry category, title, icon, the source unit and the typed input, so
                // the next screen opens in the same state. The batch view has one base index and
                // sends no to_idx.
                intent.putExtra("category_pos", legacyBatchActivity.category);
                intent.putExtra("title", legacyBatchActivity.getIntent().getStringExtra("title"));
                intent.putExtra("icon_res", legacyBatchActivity.getIntent().getIntExtra("icon_res", 0));
                intent.putExtra("from_idx", legacyBatchActivity.baseIndex);
                intent.putExtra("input", legacyBatchActivity.inputField.getText().toString());
                legacyBatchActivity.startActivity(intent);
                // Finishing here means the views replace each other rather than piling up on the
                // back stack.
                legacyBatchActivity.finish();
                return;
            default:
                LegacySideBySideActivity legacySideBySideActivity = (LegacySideBySideActivity) obj;
                // Only the batch segment opens the batch view; any other id opens
                // LegacyConverterActivity.
                Class nextClass2 = checkedId == R.id.seg_view_batch ? LegacyBatchActivity.class : cls;
                Intent intent2 = new Intent(legacySideBySideActivity, nextClass2);
                intent2.putExtra("category_pos", legacySideBySideActivity.category);
                intent2.putExtra("title", legacySideBySideActivity.getIntent().getStringExtra("title"));
                intent2.putExtra("icon_res", legacySideBySideActivity.getIntent().getIntExtra("icon_res", 0));
                intent2.putExtra("from_idx", legacySideBySideActivity.fromIndex);
                // Side-by-side also passes its target unit, which the batch view does not have.
                intent2.putExtra("to_idx", legacySideBySideActivity.toIndex);
                intent2.putExtra("input", legacySideBySideActivity.inputField.getText().toString());
                legacySideBySideActivity.startActivity(intent2);
                legacySideBySideActivity.finish();
                return;
        }
    }

    /**
     * f is a length in millimetres. Zero or a negative value clears the readout and shows the
     * waiting text. Otherwise z chooses the live or held label.
     */
    public final void updateCaliperReadout(float f, boolean z) {
        AdvancedRulerActivity advancedRulerActivity = (AdvancedRulerActivity) this.target;
        TextView textView = advancedRulerActivity.readoutView;
        if (f <= 0.0f) {
            textView.setText("");
            advancedRulerActivity.stateView.setText(R.string.caliper_waiting);
        } else {
            // Converts millimetres to centimetres by dividing by 10 and to inches by dividing by
            // 25.4. For example, 25.4 shows "25.4 mm · 2.54 cm · 1.000 in". Decimal marks follow
            // the default locale.
            textView.setText(String.format(Locale.getDefault(), "%.1f mm  ·  %.2f cm  ·  %.3f in", Float.valueOf(f), Float.valueOf(f / 10.0f), Float.valueOf(f / 25.4f)));
            advancedRulerActivity.stateView.setText(z ? R.string.caliper_live : R.string.caliper_held);
        }
    }
}
