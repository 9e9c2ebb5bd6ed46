/*
 * First-run screen where the user picks a converter style, an icon style, a theme mode and a skin.
 * converterChoice, iconsChoice and modeChoice are saved in onSaveInstanceState and restored in
 * onCreate, and refreshCardStyles repaints the four choice cards from the first two. The 22 skin
 * swatches are built in a loop, and each is locked or unlocked by its category and the purchase
 * manager's connection state.
 */
package com.torlarex.unitconverter.onboarding;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torlarex.unitconverter.R;
import com.torlarex.unitconverter.application.UnitConverterApplication;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.color.MaterialColors;
import com.google.android.material.chip.ChipGroup;

import unnamed.CalcConstants;
import unnamed.ChainedCallbackHandler;
import unnamed.CompatHelper;
import unnamed.ContextHost;
import unnamed.OnboardingClickListener;
import unnamed.PreferenceUtils;
import unnamed.PurchaseManager;
import unnamed.SkinClickListener;

public class OnboardingChoicesActivity extends ContextHost {

    /**
     * Converted to pixels with the display density. At density 2.0 a swatch is 224 px wide with a
     * 10 px margin on every side.
     */
    private static final float SWATCH_WIDTH_DP = 112f;
    private static final float SWATCH_MARGIN_DP = 5f;

    public MaterialCardView convNewCard, convLegacyCard, iconsNewCard, iconsLegacyCard;
    public int primaryColor;
    public int borderColor;
    public int primarySoftColor;
    public int surfaceColor;
    public int selectedStrokeWidth;
    public int unselectedStrokeWidth;

    /**
     * For each pair of cards, 0 selects the new one and 1 the legacy one. modeChoice is 1 for
     * light and 2 for dark, and any other value checks the system chip.
     */
    public int converterChoice = 0;
    public int iconsChoice = 0;
    public int modeChoice = 0;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_onboarding);
        CalcConstants.applyInsets(this, findViewById(R.id.onboarding_root));

        primaryColor = MaterialColors.getColor(this,
                R.attr.colorPrimary, 0xFF0000FF);
        borderColor = MaterialColors.getColor(this,
                R.attr.colorBorder, 0xFFCCCCCC);
        surfaceColor = MaterialColors.getColor(this,
                R.attr.colorSurface, 0xFFFFFFFF);
        // Falls back to surfaceColor, so it must be resolved after that field.
        primarySoftColor = MaterialColors.getColor(this,
                R.attr.colorPrimarySoft, surfaceColor);
        float density = getResources().getDisplayMetrics().density;
        // Rounded to whole pixels. At density 2.625 the selected stroke is round(5.25) = 5 px and
        // the unselected one round(2.625) = 3 px.
        selectedStrokeWidth = Math.round(2f * density);
        unselectedStrokeWidth = Math.round(1f * density);

        convNewCard = (MaterialCardView) findViewById(R.id.card_conv_new);
        convLegacyCard = (MaterialCardView) findViewById(R.id.card_conv_legacy);
        iconsNewCard = (MaterialCardView) findViewById(R.id.card_icons_new);
        iconsLegacyCard = (MaterialCardView) findViewById(R.id.card_icons_legacy);

        modeChoice = PreferenceUtils.getThemeMode(this);
        ((ChipGroup) findViewById(R.id.chip_ob_mode)).check(
                modeChoice == 1 ? R.id.chip_ob_mode_light
                        : (modeChoice == 2 ? R.id.chip_ob_mode_dark : R.id.chip_ob_mode_system));
        ((ChipGroup) findViewById(R.id.chip_ob_mode)).setOnCheckedStateChangeListener(
                new ChainedCallbackHandler(14, this));

        // After recreation the saved choices override the stored theme mode, so the chip is
        // checked a second time. Each getInt keeps the current value when its key is missing.
        if (savedInstanceState != null) {
            converterChoice = savedInstanceState.getInt("state_converter", converterChoice);
            iconsChoice = savedInstanceState.getInt("state_icons", iconsChoice);
            modeChoice = savedInstanceState.getInt("state_mode", modeChoice);
            ((ChipGroup) findViewById(R.id.chip_ob_mode)).check(
                    modeChoice == 1 ? R.id.chip_ob_mode_light
                            : (modeChoice == 2
                                    ? R.id.chip_ob_mode_dark : R.id.chip_ob_mode_system));
        }

        LinearLayout skinContainer = findViewById(R.id.ll_ob_skins);
        UnitConverterApplication app = (UnitConverterApplication) getApplication();
        PurchaseManager pm = app.purchaseManager;
        // Category 1 skins unlock when the connection is active, and category 2 skins only when
        // connectionState is 4 or 5. Both flags are false without a purchase manager.
        boolean untilApp = pm != null && pm.isConnectionActive();
        boolean fullConnection;
        if (pm != null) {
            int connectionState = pm.connectionState;
            fullConnection = connectionState == 4 || connectionState == 5;
        } else {
            fullConnection = false;
        }
        // Read only to highlight the swatch whose index matches; the default is 0.
        int selectedSkin = getSharedPreferences("ucV3Prefs", android.content.Context.MODE_PRIVATE)
                .getInt("skin", 0);
        float dp = getResources().getDisplayMetrics().density;
        int swatchPx = Math.round(SWATCH_WIDTH_DP * dp);
        // Reads index i of CompatHelper's two colour arrays, THEME_NAMES and CATEGORY_CODES, so
        // each must hold at least 22 entries.
        for (int i = 0; i < 22; i++) {
            View swatch = getLayoutInflater().inflate(
                    R.layout.item_skin_swatch, skinContainer, false);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                    swatchPx, LinearLayout.LayoutParams.WRAP_CONTENT);
            int margin = Math.round(SWATCH_MARGIN_DP * dp);
            lp.setMargins(margin, margin, margin, margin);
            swatch.setLayoutParams(lp);
            swatch.findViewById(R.id.v_swatch_primary)
                    .setBackgroundColor(CompatHelper.EMPTY_INTS_A[i]);
            swatch.findViewById(R.id.v_swatch_accent)
                    .setBackgroundColor(CompatHelper.EMPTY_INTS_B[i]);
            ((TextView) swatch.findViewById(R.id.tv_skin_name))
                    .setText(CompatHelper.THEME_NAMES[i]);

            boolean unlocked;
            // Inside this loop the bounds check always passes. Any category other than 1 or 2
            // counts as unlocked.
            int cat = (i >= 0 && i < 22)
                    ? CompatHelper.CATEGORY_CODES[i] : 0;
            if (cat == 1) {
                unlocked = untilApp;
            } else if (cat == 2) {
                unlocked = fullConnection;
            } else {
                unlocked = true;
            }
            int visibility = unlocked ? View.GONE : View.VISIBLE;
            swatch.findViewById(R.id.v_lock_scrim).setVisibility(visibility);
            swatch.findViewById(R.id.iv_lock).setVisibility(visibility);

            // The swatch root is cast to MaterialCardView, so item_skin_swatch needs a card at its
            // root. Locked swatches stay clickable, and their listener receives both the unlock
            // result and untilApp.
            styleCard((MaterialCardView) swatch, i == selectedSkin);
            swatch.setOnClickListener(new SkinClickListener(this, unlocked, untilApp, i));
            skinContainer.addView(swatch);
        }

        convNewCard.setOnClickListener(new OnboardingClickListener(this, 1));
        convLegacyCard.setOnClickListener(new OnboardingClickListener(this, 2));
        iconsNewCard.setOnClickListener(new OnboardingClickListener(this, 3));
        iconsLegacyCard.setOnClickListener(new OnboardingClickListener(this, 4));
        findViewById(R.id.btn_continue).setOnClickListener(new OnboardingClickListener(this, 0));

        // Paints the restored or default selection on the four choice cards before any click.
        refreshCardStyles();
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("state_converter", converterChoice);
        outState.putInt("state_icons", iconsChoice);
        outState.putInt("state_mode", modeChoice);
    }

    public final void styleCard(MaterialCardView card, boolean selected) {
        card.setStrokeColor(selected ? primaryColor : borderColor);
        card.setStrokeWidth(selected ? selectedStrokeWidth : unselectedStrokeWidth);
        card.setCardBackgroundColor(selected ? primarySoftColor : surfaceColor);
    }

    public final void refreshCardStyles() {
        // A choice value other than 0 or 1 leaves both cards of its pair unselected.
        styleCard(convNewCard, converterChoice == 0);
        styleCard(convLegacyCard, converterChoice == 1);
        styleCard(iconsNewCard, iconsChoice == 0);
        styleCard(iconsLegacyCard, iconsChoice == 1);
    }
}
