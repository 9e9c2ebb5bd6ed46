package com.torlarex.unitconverter.settings;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.core.os.LocaleListCompat;

import com.torlarex.unitconverter.R;
import com.torlarex.unitconverter.application.UnitConverterApplication;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.chip.ChipGroup;
import com.google.android.material.materialswitch.MaterialSwitch;
import com.google.android.material.slider.Slider;

import unnamed.AppIcons;
import unnamed.CalcConstants;
import unnamed.ChipSelectionListener;
import unnamed.CompatHelper;
import unnamed.ContextHost;
import unnamed.FontCatalog;
import unnamed.FontLoader;
import unnamed.LayoutUtils;
import unnamed.NavStyleListener;
import unnamed.PreferenceSwitchListener;
import unnamed.PreferenceUtils;
import unnamed.PurchaseManager;
import unnamed.DecimalSliderListener;
import unnamed.SettingsClickListener;

/**
 * The "look and feel" / settings screen. Each row is a thin, tappable
 * summary that opens the appropriate picker (skin / app icon / font / language),
 * and the live options (mode, navigation style, home icons, converter layout,
 * default screen, number format, decimal places, vibration) are edited inline
 * with Material 3 chip groups, a slider and a switch.
 */
public class SettingsActivity extends ContextHost {

	/**
	 * INITIAL_VALUE is not read anywhere in this class.
	 */
	public static final int INITIAL_VALUE = 0;

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_settings);
	CalcConstants.applyInsets(this, findViewById(R.id.settings_root));
		// The older screens that open this one for a result re-read their settings on RESULT_OK.
		setResult(RESULT_OK);

		MaterialToolbar toolbar = findViewById(R.id.toolbar);
		toolbar.setNavigationOnClickListener(new SettingsClickListener(this, 4));

		// --- Upgrade row: show the source-aware subscription status ---
		UnitConverterApplication appForUpgrade = (UnitConverterApplication) getApplication();
		PurchaseManager pmForUpgrade = appForUpgrade.purchaseManager;
		// When there is no purchase manager, connection state 2 is passed to the lookup in its
		// place.
		int subType = LayoutUtils.getSubscriptionType(
				(pmForUpgrade != null) ? pmForUpgrade.connectionState : 2);
		// Types 2, 3 and 4 each have their own label. Any other type shows the free label.
		int upgradeLabelRes;
		if (subType == 2) {
			upgradeLabelRes = R.string.upgrade_sub_iap;
		} else if (subType == 3) {
			upgradeLabelRes = R.string.upgrade_sub_sub;
		} else if (subType == 4) {
			upgradeLabelRes = R.string.upgrade_sub_playpass;
		} else {
			upgradeLabelRes = R.string.upgrade_sub_free;
		}
		TextView tvUpgradeSub = findViewById(R.id.tv_upgrade_sub);
		tvUpgradeSub.setText(upgradeLabelRes);
		findViewById(R.id.row_upgrade).setOnClickListener(new SettingsClickListener(this, 2));

		// --- Row 1: Theme (summary row + activity picker) ---
		int skin = getSharedPreferences("ucV3Prefs", Context.MODE_PRIVATE).getInt("skin", 0);
		// skin indexes both colour arrays and THEME_NAMES, so all three must keep the same length
		// and order.
		findViewById(R.id.v_theme_primary).setBackgroundColor(CompatHelper.EMPTY_INTS_A[skin]);
		findViewById(R.id.v_theme_accent).setBackgroundColor(CompatHelper.EMPTY_INTS_B[skin]);
		((TextView) findViewById(R.id.tv_current_skin)).setText(CompatHelper.THEME_NAMES[skin]);
		findViewById(R.id.row_theme).setOnClickListener(new SettingsClickListener(this, 0));

		// --- Row 2: App Icon (summary row + activity picker) ---
		updateAppIconPreview();

		// --- Row 3: Font (summary row + activity picker) ---
		int fontIndex = getSharedPreferences("ucV3Prefs", Context.MODE_PRIVATE).getInt("font", 1);
		((TextView) findViewById(R.id.tv_current_font)).setText(FontCatalog.FONT_NAMES[fontIndex]);
		// The tile is rendered in the chosen font.
		try {
			// If loading fails or returns null, the tile keeps its layout font. The font name
			// above is set either way.
			Typeface tile = FontLoader.load(this, FontCatalog.FONT_FILES[fontIndex]);
			if (tile != null) {
				((TextView) findViewById(R.id.tv_font_tile)).setTypeface(tile);
			}
		} catch (Exception ignored) {
		}
		findViewById(R.id.row_font).setOnClickListener(new SettingsClickListener(this, 1));

		// --- Row 4: Language (summary row + activity picker) ---
		// Display name of the saved locale tag, or the localized "system default" label.
		LocaleListCompat langChoice = AppCompatDelegate.getApplicationLocales();
		String currentLangName;
		if (langChoice.isEmpty()) {
			currentLangName = getString(R.string.language_system_default);
		} else {
			// Saved tags are matched whole. A tag with no match is shown as the raw tag string.
			String currentLang = langChoice.toLanguageTags();
			currentLangName = currentLang;
			// 42 must not exceed either language array. LANGUAGE_VALUES[i] pairs with
			// LANGUAGE_NATIVE_NAMES[i].
			for (int i = 0; i < 42; i++) {
				if (CompatHelper.LANGUAGE_VALUES[i].equals(currentLang)) {
					currentLangName = CompatHelper.LANGUAGE_NATIVE_NAMES[i];
					break;
				}
			}
		}
		((TextView) findViewById(R.id.tv_current_language)).setText(currentLangName);
		findViewById(R.id.row_language).setOnClickListener(new SettingsClickListener(this, 3));

		// --- Mode (system / light / dark) ---
		ChipGroup chipMode = findViewById(R.id.chip_mode);
		int mode = PreferenceUtils.getThemeMode(this);
		// Stored 1 is light and 2 is dark. Any other value checks the system chip.
		int modeChip = R.id.chip_mode_system;
		if (mode == 1) {
			modeChip = R.id.chip_mode_light;
		} else if (mode == 2) {
			modeChip = R.id.chip_mode_dark;
		}
		// The saved chip is checked before the listener is attached, so restoring it does not
		// trigger a change callback. The groups below follow the same order.
		chipMode.check(modeChip);
		chipMode.setOnCheckedStateChangeListener(new ChipSelectionListener(this, 1));

		// --- Navigation style (4 styles) ---
		ChipGroup chipNav = findViewById(R.id.chip_nav);
		// A chip's position in this array is its stored nav_style value. NavStyleListener receives
		// the same array.
		int[] NAV_CHIPS = new int[]{R.id.chip_nav_underline, R.id.chip_nav_pill, R.id.chip_nav_flat, R.id.chip_nav_tile};
		int savedNav = getSharedPreferences("ucV3Prefs", Context.MODE_PRIVATE).getInt("nav_style", 1);
		// Out-of-range values, for example -1 or 7, fall back to index 1.
		if (savedNav < 0 || savedNav >= NAV_CHIPS.length) {
			savedNav = 1;
		}
		chipNav.check(NAV_CHIPS[savedNav]);
		// This is read once per create. The listener keeps this value for the life of the screen.
		boolean premium = ((UnitConverterApplication) getApplication()).isPremium();
		chipNav.setOnCheckedStateChangeListener(new NavStyleListener(this, premium, NAV_CHIPS));

		// --- Home icons (new / classic) ---
		ChipGroup chipIcons = findViewById(R.id.chip_icons);
		int iconStyle = getSharedPreferences("ucV3Prefs", Context.MODE_PRIVATE).getInt("home_icon_style", 0);
		// Only 1 selects classic. 0 and any other value select new.
		chipIcons.check((iconStyle == 1) ? R.id.chip_icons_classic : R.id.chip_icons_new);
		chipIcons.setOnCheckedStateChangeListener(new ChipSelectionListener(this, 0));

		// --- Converter layout (new / classic) ---
		ChipGroup chipConv = findViewById(R.id.chip_conv);
		int convStyle = getSharedPreferences("ucV3Prefs", Context.MODE_PRIVATE).getInt("converter_style", 0);
		chipConv.check((convStyle == 1) ? R.id.chip_conv_classic : R.id.chip_conv_new);
		chipConv.setOnCheckedStateChangeListener(new ChipSelectionListener(this, 3));

		// --- Default converter screen (converter / side-by-side / batch) ---
		ChipGroup chipDefScreen = findViewById(R.id.chip_default_screen);
		int defConvScreen = getSharedPreferences("ucV3Prefs", Context.MODE_PRIVATE).getInt("default_conv_screen", 0);
		// 1 is side-by-side and 2 is batch. Any other value checks the plain converter.
		chipDefScreen.check((defConvScreen == 1) ? R.id.chip_ds_side
				: (defConvScreen == 2 ? R.id.chip_ds_batch : R.id.chip_ds_converter));
		chipDefScreen.setOnCheckedStateChangeListener(new ChipSelectionListener(this, 2));

		// --- Number format (general / thousand-separated / scientific) ---
		ChipGroup chipNumfmt = findViewById(R.id.chip_numfmt);
		// Number format lives in its own preferences file. The default 1 is thousand-separated.
		int fmtChoice = getSharedPreferences("numberFormatPrefsFile", Context.MODE_PRIVATE).getInt("number_format_choice", 1);
		// 2 is scientific. Any value other than 1 or 2 checks general.
		chipNumfmt.check((fmtChoice == 1) ? R.id.chip_nf_thousand
				: (fmtChoice == 2 ? R.id.chip_nf_scientific : R.id.chip_nf_general));
		chipNumfmt.setOnCheckedStateChangeListener(new ChipSelectionListener(this, 4));

		// --- Decimal places (0–10) ---
		Slider slider = findViewById(R.id.slider_decimals);
		TextView tvDecimals = findViewById(R.id.tv_decimals_value);
		int decimals = getSharedPreferences("decimalValuePrefsFile", Context.MODE_PRIVATE).getInt("decimal_places_value", 3);
		// Negative values reset to 3 and values above 10 are capped, for example 14 becomes 10.
		// This keeps the slider and label within 0–10.
		if (decimals < 0) {
			decimals = 3;
		}
		decimals = Math.min(decimals, 10);
		slider.setValue(decimals);
		tvDecimals.setText(getString(R.string.decimal_places_value, decimals));
		slider.addOnChangeListener(new DecimalSliderListener(this, tvDecimals));

		// --- Keypad vibration ---
		MaterialSwitch swVibration = findViewById(R.id.sw_keypad_vibration);
		// Vibration counts as on when it has never been set.
		swVibration.setChecked(getSharedPreferences("ucV3Prefs", Context.MODE_PRIVATE).getBoolean("keypad_vibration", true));
		swVibration.setOnCheckedChangeListener(new PreferenceSwitchListener(this, 2));

		// The debug label and section are always hidden.
		findViewById(R.id.tv_debug_label).setVisibility(View.GONE);
		findViewById(R.id.ll_debug).setVisibility(View.GONE);
	}

	@Override
	public final void onResume() {
		super.onResume();
		// Refresh the app-icon preview in case it changed from the picker.
		updateAppIconPreview();
	}

	/**
	 * Renders the currently selected app icon as a summary row preview. Built-in
	 * icons use their drawable; custom icons use a flat colour circle.
	 */
	public final void updateAppIconPreview() {
		// Choices 0–8 are built-in icons. Custom choices index CUSTOM_ICON_COLORS starting at 9,
		// so choice 11 uses colour 2.
		int choice = getSharedPreferences("ucV3Prefs", Context.MODE_PRIVATE).getInt("app_icon", 0);
		ImageView iv = findViewById(R.id.iv_app_icon_preview);
		TextView tv = findViewById(R.id.tv_current_app_icon);
		if (AppIcons.isCustomIcon(choice)) {
			GradientDrawable dot = new GradientDrawable();
			dot.setShape(GradientDrawable.OVAL);
			dot.setColor(AppIcons.CUSTOM_ICON_COLORS[choice - 9]);
			iv.setImageDrawable(dot);
			tv.setText(R.string.app_icon_custom);
		} else {
			// A non-custom value outside 0–8 shows built-in icon 0.
			int clamped = (choice >= 0 && choice < 9) ? choice : 0;
			iv.setImageResource(AppIcons.ICON_RES_IDS[clamped]);
			tv.setText(AppIcons.ICON_NAMES[clamped]);
		}
		// This also runs on every resume, so the click listener is replaced each time.
		findViewById(R.id.row_app_icon).setOnClickListener(new SettingsClickListener(this, 5));
	}

}
