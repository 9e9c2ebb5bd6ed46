package unnamed;

import android.content.Intent;
import android.os.Bundle;

import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContract;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;

import com.torlarex.unitconverter.application.UnitConverterApplication;
import com.torlarex.unitconverter.billing.SubscribeActivity;
import com.torlarex.unitconverter.customunits.CustomUnitDisplayActivity;

/**
 * The one base of the app's screens, of every version. A screen hears of a change of the premium
 * state (onSettingChanged); one that only subscribers may open says so with requiresUnlock.
 */
public class ContextHost extends AppCompatActivity implements PurchaseStateListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getApplication() instanceof UnitConverterApplication) {
            ((UnitConverterApplication) getApplication()).purchaseManager.listeners.add(this);
        }
    }

    @Override
    protected void onDestroy() {
        if (getApplication() instanceof UnitConverterApplication) {
            ((UnitConverterApplication) getApplication()).purchaseManager.listeners.remove(this);
        }
        super.onDestroy();
    }

    /** The store's answer about the purchases (key 3: premium or not). */
    @Override
    public void onSettingChanged(int key, boolean value) {
    }

    public boolean requiresUnlock() {
        return false;
    }

    public boolean isAccessBlocked() {
        return requiresUnlock() && !((UnitConverterApplication) getApplication()).isPremium();
    }

    /** A locked screen shows the subscribe screen in its place. */
    public void handleBlockedAccess() {
        startActivity(new Intent(this, SubscribeActivity.class));
        finish();
    }

    public boolean showsToolbar() {
        return false;
    }

    /** The classic converter style (converter_style 1) keeps the older screens. */
    public boolean isLegacyMode() {
        return PreferenceUtils.getPreferences(this).getInt("converter_style", 0) == 1;
    }

    /** Opens the older custom units screen in this one's place. */
    public void openLegacyScreen() {
        startActivity(new Intent(this, CustomUnitDisplayActivity.class));
        finish();
    }

    public <I, O> ActivityResultLauncher<I> registerForResult(ActivityResultCallback<O> callback, ActivityResultContract<I, O> contract) {
        return registerForActivityResult(contract, callback);
    }

    public FragmentManager fragmentManager() {
        return getSupportFragmentManager();
    }
}
