/*
 * Handles a tap on one skin card in the onboarding choices screen: a locked skin opens
 * SubscribeActivity and changes nothing, while an unlocked one saves its index as the "skin"
 * preference and restyles every card in the skins row.
 */
package unnamed;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;

import com.google.android.material.card.MaterialCardView;
import com.torlarex.unitconverter.R;
import com.torlarex.unitconverter.billing.SubscribeActivity;
import com.torlarex.unitconverter.onboarding.OnboardingChoicesActivity;

/**
 * A skin swatch in the onboarding: an unlocked skin is chosen, a locked one opens the subscribe
 * screen.
 */
public final class SkinClickListener implements View.OnClickListener {

    public final OnboardingChoicesActivity activity;
    public final boolean unlocked;
    public final boolean untilApp;
    public final int index;

    public SkinClickListener(OnboardingChoicesActivity activity, boolean unlocked, boolean untilApp, int index) {
        this.activity = activity;
        this.unlocked = unlocked;
        this.untilApp = untilApp;
        this.index = index;
    }

    @Override
    public void onClick(View view) {
        // Locked skins stop here, so the stored skin and the card styles stay as they were.
        if (!unlocked) {
            activity.startActivity(new Intent(activity, SubscribeActivity.class));
            return;
        }
        PreferenceUtils.getPreferences(activity).edit().putInt("skin", index).putInt("custom_accent", -1).apply();
        LinearLayout skins = activity.findViewById(R.id.ll_ob_skins);
        // Every child is cast to MaterialCardView and styled selected only at position index, so
        // index must match the card's place in the row.
        for (int i = 0; i < skins.getChildCount(); i++) {
            activity.styleCard((MaterialCardView) skins.getChildAt(i), i == index);
        }
    }
}
