/*
 * Runs the app's home screen: a ViewPager of pages driven by a bottom bar and a side drawer, plus
 * the one-time in-app purchase that unlocks premium. onCreate binds the views, sets up the drawer
 * and bottom bar, opens the preference files, restores the premium flag and connects a
 * BillingClient. That client's purchase updates come back to onPurchasesUpdated, which verifies
 * each purchase and hands it to handlePurchase. The boolean is_dg_uc_elite in adPreferences is the
 * shared premium state: checkPremiumStatus and handlePurchase set it, and the navigation,
 * back-press and menu handlers read it to decide on ad flags and upsell dialogs. Views must be
 * bound before initPreferences and setupNavigationDrawer run, since both use them.
 */
package com.torlarex.unitconverter.home;

import unnamed.DialogUtil;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.drawable.Icon;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.Toolbar;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewpager.widget.ViewPager;

import unnamed.ListCallback;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.PendingPurchasesParams;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.torlarex.unitconverter.R;
import com.torlarex.unitconverter.about.AboutActivity;
import com.torlarex.unitconverter.customunits.CustomUnitDisplayActivity;
import com.torlarex.unitconverter.disclaimer.DisclaimerActivity;
import com.torlarex.unitconverter.electrical.ElectricalCalculatorsHomeActivity;
import com.torlarex.unitconverter.favourites.FavouritesActivity;
import com.torlarex.unitconverter.info.AnnouncementsActivity;
import com.torlarex.unitconverter.featuredunits.FeaturedUnitsHome;
import com.torlarex.unitconverter.feedback.FeedbackActivity;
import com.torlarex.unitconverter.language.AppLanguageActivity;
import com.torlarex.unitconverter.search.SearchUnitsHomeActivity;
import com.torlarex.unitconverter.settings.SettingsActivity;
import com.torlarex.unitconverter.translate.HelpToTranslateActivity;
import com.torlarex.unitconverter.units.UnitsInsightsActivity;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.navigation.NavigationBarView;
import com.google.android.material.navigation.NavigationView;

import unnamed.ContextHost;


import unnamed.CheckBoxListener;
import unnamed.DialogButtonListener;
import unnamed.DispatchHolder;
import unnamed.HomeActivityHolder;
import unnamed.HomePagerAdapter;
import unnamed.PageChangeListener;
import unnamed.PremiumCallback;


import java.util.ArrayList;
import java.util.List;

import unnamed.AdBannerLoader;

import unnamed.AppRatingChecker;

import unnamed.UnitDatabaseHelper;

import unnamed.RatingDialogListener;
import unnamed.RatingPrompt;

import unnamed.NumberInputParser;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import java.util.Collections;

import unnamed.CalculatorUtils;

import androidx.core.content.ContextCompat;
import unnamed.PremiumKeyStore;


/**
 * Acts as the drawer and bottom-bar listener, the billing PurchasesUpdatedListener and a
 * ListCallback, so all of these callbacks land on this one activity instance.
 */
public class HomeActivity extends ContextHost implements NavigationView.OnNavigationItemSelectedListener, NavigationBarView.OnItemSelectedListener, PurchasesUpdatedListener, ListCallback {

	public ViewPager homeViewPager;
	public Toolbar toolbar;
	public PillNav bottomNavigationView;
	/**
	 * Becomes true in handlePurchase for this instance only; the persisted is_dg_uc_elite flag is
	 * what survives restarts, and onBackPressed checks both.
	 */
	public boolean isPremium = false;
	/**
	 * Opened in initPreferences. adPreferences holds is_dg_uc_elite, the premium flag read
	 * throughout this class, and iabPreferences holds the flags for the purchase dialogs.
	 */
	public SharedPreferences displayPreferences, ratingPreferences, iabPreferences, adPreferences;
	public AppRatingChecker ratingChecker;
	public RatingPrompt ratingHelper;
	/**
	 * Going by its type, this is the PremiumKeyStore that checkPremiumStatus reads the stored
	 * premium value from.
	 */
	public PremiumKeyStore ratingManager;
	/**
	 * Read by initiatePurchase; while it is null no billing flow can start and only a toast
	 * appears.
	 */
	public ProductDetails productDetails;
	public DrawerLayout drawerLayout;
	public ActionBarDrawerToggle drawerToggle;
	public NavigationView navigationView;
	public RelativeLayout premiumHeaderLayout;
	public TextView versionText;
	public MaterialButton purchaseButton;
	public View headerView;
	/**
	 * Raw value read from the PremiumKeyStore. It is normalised to an empty string when absent, so
	 * the case-insensitive "true" test never sees null.
	 */
	public String premiumStatus;
	public BillingClient billingClient;
	public int selectedNavItemId;

	// Fields to check Premium Status
	public static boolean premiumStateFlag;

	/**
	 * Handed to startConnection in onCreate, so it receives the connection callbacks for this
	 * activity's billing client.
	 */
	public final PremiumCallback billingListener = new PremiumCallback(this);

	//region==================Initiate Purchase===================================================

	/**
	 * This method is responsible for initiating a new Purchase
	 */
	public static void initiatePurchase(HomeActivity homeActivity) {
		// Builds a billing flow for exactly one product from productDetails and launches it on
		// this activity. The outcome arrives in onPurchasesUpdated because onCreate registers the
		// activity as the client's listener. Any exception is printed and swallowed, so the caller
		// gets no signal of failure.
		try {
			if (homeActivity.productDetails != null) {
				Log.i("HomeActivity", "User has initiated a Purchase : " + homeActivity.productDetails.getProductId() + " of Premium Content");
				BillingFlowParams.ProductDetailsParams productDetailsParams = BillingFlowParams.ProductDetailsParams.newBuilder()
						.setProductDetails(homeActivity.productDetails).build();
				BillingFlowParams billingFlowParams2 = BillingFlowParams.newBuilder()
						.setProductDetailsParamsList(Collections.singletonList(productDetailsParams)).build();
				homeActivity.billingClient.launchBillingFlow(homeActivity, billingFlowParams2);
			} else {
				// Without product details there is nothing to launch, so the user gets the
				// cannot-initiate toast instead.
				try {
					NumberInputParser.showToast(0, homeActivity, (homeActivity.getResources().getString(R.string.cannot_initiate_purchase)));
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	//endregion


	//region=========================Buy Remove Ads===============================================
	public static void buyRemoveAds(HomeActivity homeActivity) {
		try {
			// Describes the single one-time ("inapp") product. onPurchasesUpdated requires this
			// same ID before it grants premium.
			QueryProductDetailsParams.Product product = QueryProductDetailsParams.Product.newBuilder()
					.setProductId("com.torlarex.unitconverter_remove_ads")
					.setProductType("inapp").build();


			QueryProductDetailsParams productQueryParams = QueryProductDetailsParams.newBuilder()
					.setProductList(Collections.singletonList(product)).build();
			// The query runs asynchronously and its result goes to a fresh PremiumCallback rather
			// than back to this method. Callers cannot rely on anything being ready when this
			// returns.
			homeActivity.billingClient.queryProductDetailsAsync(productQueryParams, new PremiumCallback(homeActivity));

		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	//endregion


	//region=========================Store the new Purchase=======================================
	/**
	 * This method handles a verified Purchase based on its state
	 */
	public final void handlePurchase(Purchase purchaseDetails) {
		try {
			// Only PURCHASED grants premium. PENDING just informs the user, and any other state
			// falls through with no effect.
			if (purchaseDetails.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
				NumberInputParser.showToast(0, getApplicationContext(), "Purchase Successful..");

				// Acknowledge the purchase if it hasn't already been acknowledged.
					if (!purchaseDetails.isAcknowledged()) {
						acknowledgePurchase(purchaseDetails);
					}

				Log.i("HomeActivity", "Congratulations!!!... You are now a verified Premium User...");
				// The in-memory flag, the persisted is_dg_uc_elite flag and the drawer header are
				// all switched here, so the rest of the session and later launches treat the user
				// as premium.
				isPremium = true;
				setPremiumPreference(true);
				showPurchaseSuccessDialog();
				purchaseButton.setVisibility(View.GONE);
				premiumHeaderLayout.setVisibility(View.VISIBLE);
			} else if (purchaseDetails.getPurchaseState() == Purchase.PurchaseState.PENDING) {
				// A pending payment grants nothing yet: the dialog appears but premium state is
				// left untouched.
				Log.i("HomeActivity", "Made a Purchase, But Payment status is " + "Pending");
				showPendingPurchaseDialog();
			}
		} catch (Exception e) {
			Log.i("HomeActivity", "Exception while trying to handle a new purchase");
			e.printStackTrace();
		}
	}

	//endregion

	public final void initPreferences() {

		// All four files are private to the app. adPreferences must be opened here before
		// checkPremiumStatus and the ad checks in onCreate read it.
		displayPreferences = getSharedPreferences(
				"appDisplayPrefsFile", Context.MODE_PRIVATE);
		displayPreferences.getInt("convert_screen_preference",
				0);

		// location of Shared Preference file that has preferences for
		// app Rating
		ratingPreferences = getSharedPreferences("DgUnitConvRating2215", MODE_PRIVATE);

		iabPreferences = getSharedPreferences("UnitConverterIab", MODE_PRIVATE);

		adPreferences = getSharedPreferences(
				"dgUcNewInAppAdPrefsFile", Context.MODE_PRIVATE);

		// Rating
		ratingHelper = new RatingPrompt(this, ratingPreferences, this);
		// ratingChecker decides in onBackPressed whether ratingHelper's rating dialog is shown.
		ratingChecker = new AppRatingChecker(this);
		ratingManager = new PremiumKeyStore(this);

		// Page Adapter
		HomePagerAdapter homePagerAdapter = new HomePagerAdapter(getSupportFragmentManager());
		// Needs homeViewPager, so bindViews must already have run. onActivityResult replaces this
		// adapter the same way after settings return.
		homeViewPager.setAdapter(homePagerAdapter);
	}

	public final void setupNavigationDrawer() {
		// Ties the toolbar's navigation icon to drawerLayout, so both must be bound first.
		drawerToggle = new ActionBarDrawerToggle(this, drawerLayout, toolbar, R.string.nav_drawer_open, R.string.nav_drawer_close);
		drawerLayout.addDrawerListener(drawerToggle);
		// Sync the toggle indicator with the current drawer state
		drawerToggle.syncState();

		navigationView.setNavigationItemSelectedListener(this);
		// A null tint list leaves the menu icons in their own colours instead of one uniform tint.
		navigationView.setItemIconTintList(null);
		// The header views fetched here (premium layout, version text, purchase button) are the
		// ones handlePurchase and onCreate later show or hide.
		headerView = navigationView.getHeaderView(0);
		premiumHeaderLayout = headerView.findViewById(R.id.rl_premium_version_nav_header);
		versionText = headerView.findViewById(R.id.tv_version_nav_header);

		purchaseButton = headerView.findViewById(R.id.mbt_purchase_premium);

		String versionName = "";
		try {
			PackageInfo packageInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
			versionName = packageInfo.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			// If the package lookup fails, a fixed version string is shown in the header instead.
			versionName = "2.2.30";
		}
		versionText.setText((getResources().getText(R.string.common_version_text) + " : " + versionName));
		// Code 3 is the same code the back-press upsell dialog gives its proceed button.
		purchaseButton.setOnClickListener(new DialogButtonListener(3, HomeActivity.this));
	}

	@SuppressWarnings("deprecation")
    public final void handleNavigationItem(MenuItem menuItem) {
		// The bottom-bar items map to pager pages in order: units 0, tools 1, finance 2, maths 3.
		if (menuItem.getItemId() == R.id.item_units) {
			homeViewPager.setCurrentItem(0);
		} else if (menuItem.getItemId() == R.id.item_tools) {
			homeViewPager.setCurrentItem(1);
		} else if (menuItem.getItemId() == R.id.item_finance) {
			homeViewPager.setCurrentItem(2);
		} else if (menuItem.getItemId() == R.id.item_maths) {
			homeViewPager.setCurrentItem(3);
		} else if (menuItem.getItemId() == R.id.nav_item_0) {
			Intent intent;
			try {
				// Each drawer entry closes the drawer first. For non-premium users the favourites,
				// featured, settings, disclaimer, about, electrical and insights entries also mark
				// an ad as pending before leaving; the other entries do not.
				drawerLayout.closeDrawers();

				if (!adPreferences.getBoolean("is_dg_uc_elite", false)) {
					AdBannerLoader.setAdPending(HomeActivity.this, true);
				}
				intent = new Intent();
				intent.setClass(HomeActivity.this, FavouritesActivity.class);
				startActivity(intent);
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else if (menuItem.getItemId() == R.id.nav_item_1) {
			try {
				drawerLayout.closeDrawers();
				if (!adPreferences.getBoolean("is_dg_uc_elite", false)) {
					AdBannerLoader.setAdPending(this, true);
				}
				startActivity(new Intent(this, FeaturedUnitsHome.class));
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else if (menuItem.getItemId() == R.id.nav_item_2) {
			Intent intent;
			try {
				drawerLayout.closeDrawers();

				if (!adPreferences.getBoolean("is_dg_uc_elite", false)) {
					AdBannerLoader.setAdPending(HomeActivity.this, true);
				}

				intent = new Intent();
				intent.setClass(this, SettingsActivity.class);
				// Settings opens for a result under request code 11, which onActivityResult
				// answers by rebuilding the pager.
				startActivityForResult(intent,
						11);
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else if (menuItem.getItemId() == R.id.nav_item_3) {
			try {
				drawerLayout.closeDrawers();
				// Restore goes through a confirmation dialog rather than starting anything
				// directly.
				showRestorePurchaseDialog();
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else if (menuItem.getItemId() == R.id.nav_item_4) {
			try {
				drawerLayout.closeDrawers();

				if (!adPreferences.getBoolean("is_dg_uc_elite", false)) {
					AdBannerLoader.setAdPending(this, true);
				}

				startActivity(new Intent(this, DisclaimerActivity.class));
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else if (menuItem.getItemId() == R.id.nav_item_5) {
			try {
				drawerLayout.closeDrawers();

				if (!adPreferences.getBoolean("is_dg_uc_elite", false)) {
					AdBannerLoader.setAdPending(this, true);
				}

				startActivity(new Intent(this, AboutActivity.class));
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else if (menuItem.getItemId() == R.id.nav_item_6) {
			try {
				drawerLayout.closeDrawers();
				startActivity(new Intent(this, FeedbackActivity.class));
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else if (menuItem.getItemId() == R.id.nav_item_7) {
			try {
				drawerLayout.closeDrawers();
				shareApp();
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else if (menuItem.getItemId() == R.id.nav_item_8) {
			try {
				drawerLayout.closeDrawers();
				startActivity(new Intent(this, AnnouncementsActivity.class));
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else if (menuItem.getItemId() == R.id.nav_item_9) {
			try {
				drawerLayout.closeDrawers();
				showUnitConverterWebDialog();
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else if (menuItem.getItemId() == R.id.nav_item_10) {
			try {
				drawerLayout.closeDrawers();
				startActivity(new Intent(this, HelpToTranslateActivity.class));
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else if (menuItem.getItemId() == R.id.nav_item_11) {
			try {
				drawerLayout.closeDrawers();

				if (!adPreferences.getBoolean("is_dg_uc_elite", false)) {
					AdBannerLoader.setAdPending(this, true);
				}

				startActivity(new Intent(this, ElectricalCalculatorsHomeActivity.class));
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else if (menuItem.getItemId() == R.id.nav_item_12) {
			try {
				drawerLayout.closeDrawers();
				startActivity(new Intent(this, AppLanguageActivity.class));
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else if (menuItem.getItemId() == R.id.nav_item_13) {
			Intent intent;
			try {
				drawerLayout.closeDrawers();

				if (!adPreferences.getBoolean("is_dg_uc_elite", false)) {
					AdBannerLoader.setAdPending(HomeActivity.this, true);
				}

				intent = new Intent();
				intent.setClass(this, UnitsInsightsActivity.class);
				startActivity(intent);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * The bottom bar and the drawer. The drawer's current-version entries (group
	 * nav_group_current) go to the current drawer handler; the older entries and the bottom bar to
	 * handleNavigationItem.
	 */
	@Override
	public boolean onNavigationItemSelected(MenuItem menuItem) {
		// One method serves both the drawer and the bottom bar, because both listener interfaces
		// declare this same signature. The DispatchHolder's return value is passed straight back.
		if (menuItem.getGroupId() == R.id.nav_group_current) {
			return new DispatchHolder(0, this).onNavigationItemSelected(menuItem);
		}
		// The pro item selects page 4, then handleNavigationItem still runs but has no branch for
		// it. Every item outside the current group returns true, so the item is shown as selected.
		if (menuItem.getItemId() == R.id.item_pro) {
			homeViewPager.setCurrentItem(4);
		}
		handleNavigationItem(menuItem);
		return true;
	}

	public final void showUnitConverterWebDialog() {
		// Proceed and cancel carry codes 10 and 9 to DialogButtonListener, which acts on the
		// choice.
		MaterialAlertDialogBuilder alertDialogBuilder = new MaterialAlertDialogBuilder(this);
		alertDialogBuilder.setView(R.layout.dialog_unit_converter_web);
		alertDialogBuilder.setPositiveButton(getResources().getString(R.string.common_proceed_text), new DialogButtonListener( 10, HomeActivity.this));
		alertDialogBuilder.setNegativeButton(getResources().getString(R.string.common_cancel_text), new DialogButtonListener(9, HomeActivity.this));
		alertDialogBuilder.show();
	}

	public final void clearPreferences() {
		SharedPreferences preferences;
		try {
			// Runs on every onCreate and empties seven named preference files with clear(). The
			// files remain but lose all their keys, and each clear is applied asynchronously.
			preferences = getSharedPreferences("do_not_show_purchase_dialog_2169", Context.MODE_PRIVATE);
			if (preferences != null) {
				preferences.edit().clear().apply();
			}

			preferences = getSharedPreferences("DgUnitConvRating2203", Context.MODE_PRIVATE);
			if (preferences != null) {
				preferences.edit().clear().apply();
			}

			preferences = getSharedPreferences("UnitLasConvertUnit2.1.24", Context.MODE_PRIVATE);
			if (preferences != null) {
				preferences.edit().clear().apply();
			}

			preferences = getSharedPreferences("UnitLastConvertUnit2206", Context.MODE_PRIVATE);
			if (preferences != null) {
				preferences.edit().clear().apply();
			}

			preferences = getSharedPreferences("UnitBasicAllPref2.1.09", Context.MODE_PRIVATE);
			if (preferences != null) {
				preferences.edit().clear().apply();
			}

			preferences = getSharedPreferences("SavedFavoritesListFile2084", Context.MODE_PRIVATE);
			if (preferences != null) {
				preferences.edit().clear().apply();
			}

			preferences = getSharedPreferences("SavedFavoritesListFile2124", Context.MODE_PRIVATE);
			if (preferences != null) {
				preferences.edit().clear().apply();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}


	public final void showRestorePurchaseDialog() {
		try {
			// Codes 6 and 5 identify proceed and cancel to the shared DialogButtonListener.
			MaterialAlertDialogBuilder alertDialogBuilder = new MaterialAlertDialogBuilder(this);
			alertDialogBuilder.setView(R.layout.dialog_restore_purchase);
			alertDialogBuilder.setPositiveButton(getResources().getString(R.string.common_proceed_text), new DialogButtonListener(6, HomeActivity.this));
			alertDialogBuilder.setNegativeButton(getResources().getString(R.string.common_cancel_text), new DialogButtonListener( 5, HomeActivity.this));
			alertDialogBuilder.show();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public final void shareApp() {
		// Sends a plain-text subject and body through a chooser, so the user picks the receiving
		// app.
		Intent sendIntent = new Intent(Intent.ACTION_SEND);
		sendIntent.setType("text/plain");
		sendIntent.putExtra(Intent.EXTRA_SUBJECT, (getResources().getString(R.string.app_name)));
		String shareBodyText = "Hi There, Take a look on Top rated Unit Converter App in Play store...\nhttps://play.google.com/store/apps/details?id=com.torlarex.unitconverter";
		sendIntent.putExtra(Intent.EXTRA_TEXT, shareBodyText);
		startActivity(Intent.createChooser(sendIntent, (getResources().getString(R.string.share_app_text))));
	}

	public final void showExitDialog() {
		// Reached from onBackPressed when neither the upsell nor the rating dialog applies. Codes
		// 8 and 7 go to DialogButtonListener.
		MaterialAlertDialogBuilder alertDialogBuilder = new MaterialAlertDialogBuilder(this);
		alertDialogBuilder.setView(R.layout.dialog_exit_confirm);
		alertDialogBuilder.setPositiveButton(getResources().getString(R.string.common_proceed_text), new DialogButtonListener( 8, HomeActivity.this));
		alertDialogBuilder.setNegativeButton(getResources().getString(R.string.common_cancel_text), new DialogButtonListener( 7, HomeActivity.this));
		alertDialogBuilder.show();
	}

	/**
	 * This method is responsible for showing a Popup
	 * when the payment of a Purchase is pending
	 */
	public final void showPendingPurchaseDialog() {
		try {
			// Gated by the same is_success_dialog_showed flag as the success dialog, but this
			// method never sets it. It therefore appears for each pending purchase until the
			// success dialog has been shown once.
			if (!(iabPreferences.getBoolean("is_success_dialog_showed", false))) {
				MaterialAlertDialogBuilder alertDialogBuilder = new MaterialAlertDialogBuilder(this);
				alertDialogBuilder.setPositiveButton(getResources().getString(R.string.common_go_back_text), new DialogButtonListener( 0, HomeActivity.this));
				LayoutInflater layoutInflaterObject =
						(LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				@SuppressLint("InflateParams")
                View layoutView = layoutInflaterObject.inflate(R.layout.dialog_pending_purchase_prompt, null);
				alertDialogBuilder.setView(layoutView);
				Dialog dialog = alertDialogBuilder.create();
				dialog.show();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}


	/**
	 * This method is responsible for showing a Popup
	 * after a successful Purchase
	 */
	public final void showPurchaseSuccessDialog() {
		try {
			// Shown at most once while the flag stays set. The flag is written after show()
			// succeeds, in the inner catch when show() fails, and in the outer catch, so every
			// path through this block marks it shown.
			if (!(iabPreferences.getBoolean("is_success_dialog_showed", false))) {
				MaterialAlertDialogBuilder alertDialogBuilder = new MaterialAlertDialogBuilder(this);
				alertDialogBuilder.setPositiveButton(getResources().getString(R.string.common_go_back_text), new DialogButtonListener( 11, HomeActivity.this));
				LayoutInflater layoutInflaterObject =
						(LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				@SuppressLint("InflateParams")
                View layoutView = layoutInflaterObject.inflate(R.layout.dialog_purchase_success, null);
				alertDialogBuilder.setView(layoutView);
				Dialog dialogBox = alertDialogBuilder.create();
				try {
					dialogBox.show();
				} catch (Exception e) {
					e.printStackTrace();

					SharedPreferences.Editor preferencesEditor = iabPreferences.edit();
					preferencesEditor.putBoolean("is_success_dialog_showed", true);
					preferencesEditor.apply();
				}

				SharedPreferences.Editor preferencesEditor = iabPreferences.edit();
				preferencesEditor.putBoolean("is_success_dialog_showed", true);
				preferencesEditor.apply();
			}

		} catch (Exception e) {
			e.printStackTrace();

			SharedPreferences.Editor preferencesEditor = iabPreferences.edit();
			preferencesEditor.putBoolean("is_success_dialog_showed", true);
			preferencesEditor.apply();
		}
	}

	/**
	 * This method is responsible for checking if the Current User
	 * is a premium user or not
	 */
	public final void checkPremiumStatus() {
		// Only ever upgrades the flag. A stored "true" in any letter case, e.g. "TRUE", sets
		// is_dg_uc_elite; "false", any other value or a missing key leaves the existing flag as it
		// is.
		try {
			PremiumKeyStore keyStore = ratingManager;
			// The key is checked first, so getValue is only called when something is stored;
			// otherwise premiumStatus keeps its previous value, which starts as null.
			if (((SharedPreferences) keyStore.preferences).contains(keyStore.getKey())) {
				premiumStatus = ratingManager.getValue();
			}

			if (premiumStatus == null) {
				premiumStatus = "";
			}

			if (adPreferences != null && premiumStatus.equalsIgnoreCase("true")) {
				SharedPreferences.Editor adPreferencesEditor = adPreferences.edit();
				adPreferencesEditor.putBoolean("is_dg_uc_elite", true);
				adPreferencesEditor.apply();
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * This method is responsible for updating the shared preference
	 * based on the passed boolean input parameter
	 */
	public final void setPremiumPreference(boolean premiumState) {
		try {
			// handlePurchase calls this with true. Passing false would turn off premium for every
			// is_dg_uc_elite check in the class.
			if (adPreferences != null) {
				SharedPreferences.Editor adPreferencesEditor = adPreferences.edit();
				adPreferencesEditor.putBoolean("is_dg_uc_elite", premiumState);
				adPreferencesEditor.apply();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}


	//region==========================In App Product Listener================================================
	@Override
	@SuppressWarnings("unchecked")
	public final void onPurchasesUpdated(BillingResult purchaseResult, List<Purchase> purchases) {
		try {
			Log.i("HomeActivity", "Call to On Purchase Updated");

			Log.i("HomeActivity", "Got a Purchase Response.. Starting the purchase verification process..");

			// Response code 0 is the library's OK and 1 is user-cancelled. Code 0 with a null
			// purchase list falls through to the cancellation toast as well.
			int responseCode = purchaseResult.getResponseCode();
			if (responseCode == 0 && purchases != null) {
				for (Purchase purchaseDetails : purchases) {
					String purchaseData = purchaseDetails.getOriginalJson();
					String signature = purchaseDetails.getSignature();

					boolean isVerified = false;
					// Verification uses the purchase's original JSON and signature. If the check
					// throws, isVerified stays false and the purchase is treated as unverified.
					try {
						isVerified = DialogUtil.verifySignature(purchaseData, signature);
					} catch (Exception e) {
						Log.e("HomeActivity", "Issue occurred while trying to validate a purchase: " + e);
					}

					// Both conditions are required. For example, a verified purchase of a
					// different product also takes the cannot-verify branch and is never handled.
					if (isVerified && purchaseDetails.getProducts().contains("com.torlarex.unitconverter_remove_ads")) {
						Log.i("HomeActivity", "Signature of the Purchase is verified.. Proceeding to handle Purchase");
						handlePurchase(purchaseDetails);
					} else {
						NumberInputParser.showToast(1, getApplicationContext(), (getResources().getString(R.string.cannot_verify_purchase)));
						Log.i("HomeActivity", "Signature of the Purchase cannot be verified.. Ignoring this Purchase..");
					}
				}
			} else if (responseCode == 1) {
				NumberInputParser.showToast(1, getApplicationContext(), (getResources().getString(R.string.purchase_cancelled_user)));
			} else {
				NumberInputParser.showToast(1, getApplicationContext(), (getResources().getString(R.string.purchase_cancelled_user)));
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	//endregion


	@Override
	public final void onActivityResult(int requestCode, int resultCode, Intent data) {
		// For request 11 with RESULT_OK, a new adapter replaces the pages. The bottom bar is reset
		// to the units item and its colour, matching the pager's first page.
		super.onActivityResult(requestCode, resultCode, data);

		switch (requestCode) {
			case 11:
				if (resultCode == RESULT_OK) {
					try {
						HomePagerAdapter homePagerAdapter = new HomePagerAdapter(getSupportFragmentManager());
						homeViewPager.setAdapter(homePagerAdapter);
						bottomNavigationView.getMenu().findItem(R.id.item_units).setChecked(true);
						bottomNavigationView.setItemTextColor(ContextCompat.getColorStateList(this, R.color.home_color_units));
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				break;

			case 10:
				// Request 10 reads the extras searched_unit_category and searched_unit_position,
				// each defaulting to 0, and opens the conversion intent that CalculatorUtils
				// builds from them.
				if (resultCode == RESULT_OK) {
					Intent conversionIntent = CalculatorUtils.createConversionIntent(this, data.getIntExtra("searched_unit_category", 0), data.getIntExtra("searched_unit_position", 0), true, false, false, 0, "1");
					startActivity(conversionIntent);
				}
				break;
		}
	}

	@Override
	public final void onBackPressed() {
		// Back presses are handled in priority order. An open drawer is closed; otherwise
		// non-premium users who have not opted out are offered premium; otherwise a rating may be
		// requested; otherwise exit is confirmed. Nothing here finishes the activity directly.
		if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
			drawerLayout.closeDrawers();
		} else if (!isPremium
				&& !adPreferences.getBoolean("is_dg_uc_elite", false)
				&& !(iabPreferences.getBoolean("do_not_show_purchase_dialog_2206", false))) {
			Log.i("HomeActivity", "User not a premium user and not already purchased a premium content and not yet opted to show buy premium dialog box");
			try {
				MaterialAlertDialogBuilder alertDialogBuilder = new MaterialAlertDialogBuilder(this);
				alertDialogBuilder.setPositiveButton(getResources().getString(R.string.common_proceed_text), new DialogButtonListener( 3, HomeActivity.this));
				alertDialogBuilder.setNegativeButton(getResources().getString(R.string.common_cancel_text), new DialogButtonListener( 4, HomeActivity.this));
				LayoutInflater layoutInflaterObject =
						(LayoutInflater) getLayoutInflater();
				@SuppressLint("InflateParams")
                View layoutView = layoutInflaterObject.inflate(R.layout.dialog_pro_version_prompt, null);
				alertDialogBuilder.setView(layoutView);
				alertDialogBuilder.create();

				// The never-show checkbox is wired through CheckBoxListener code 0 while the
				// dialog is built, before show() displays it.
				final AppCompatCheckBox checkBox = layoutView.findViewById(R.id.cb_iab_never_show);
				checkBox.setOnCheckedChangeListener(new CheckBoxListener( 0, HomeActivity.this));
				alertDialogBuilder.show();
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else if (ratingPreferences.getBoolean("rate_never", false) == false) {
			if (ratingChecker.shouldShowRating()) {
				// Ask the user to rate the app
				RatingPrompt ratingPrompt = ratingHelper;
				try {
					Context ratingContext = (Context) ratingPrompt.context;
					// Each time the rating dialog is built, a fresh AppRatingChecker for the
					// prompt's own context replaces the prompt's checker.
					ratingPrompt.checker = new AppRatingChecker(ratingContext);
					MaterialAlertDialogBuilder ratingDialogBuilder = new MaterialAlertDialogBuilder(ratingContext);
					ratingDialogBuilder.setPositiveButton(((Context) ratingPrompt.context).getResources().getString(R.string.common_proceed_text), new RatingDialogListener(ratingPrompt, 0));
					ratingDialogBuilder.setNegativeButton(((Context) ratingPrompt.context).getResources().getString(R.string.common_cancel_text), new RatingDialogListener(ratingPrompt, 1));
					@SuppressLint("InflateParams")
					View ratingView = ((LayoutInflater) ((Context) ratingPrompt.context).getSystemService(Context.LAYOUT_INFLATER_SERVICE))
							.inflate(R.layout.dialog_rating, null);
					ratingDialogBuilder.setView(ratingView);
					ratingDialogBuilder.create();
					CompoundButton neverShowCheckBox = (AppCompatCheckBox) ratingView.findViewById(R.id.cb_rating_never_show);
					// The checkbox is stored on the prompt as well as given a CheckBoxListener
					// with code 2, so the prompt holds the box from the dialog it is showing.
					ratingPrompt.neverShowBox = neverShowCheckBox;
					neverShowCheckBox.setOnCheckedChangeListener(new CheckBoxListener(2, ratingPrompt));
					ratingDialogBuilder.show();
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else {
				showExitDialog();
			}
		} else {
			showExitDialog();
		}
	}

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Everything after super.onCreate sits in one try block. An exception in any step skips
		// every later step, including billing setup and shortcut creation.
		try {
			setContentView(R.layout.form_home_container);

			// From Lollipop on, the status bar is coloured: status_bar_color_m on Marshmallow and
			// newer, and black on the versions in between.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
					getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.status_bar_color_m));
				} else {
					getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.black));
				}
			}

			// bindViews must come first, because setSupportActionBar, setupNavigationDrawer and
			// initPreferences all use the fields it assigns.
			bindViews();
			setSupportActionBar(toolbar);
			setTitle("");
			setupNavigationDrawer();

			// With the activity as the bar's item listener, taps reach onNavigationItemSelected.
			// The units item starts checked with its colour.
			bottomNavigationView.setOnItemSelectedListener(this);
			bottomNavigationView.selectionListener = new HomeActivityHolder(this);
			bottomNavigationView.setItemIconTintList(null);
			bottomNavigationView.getMenu().findItem(R.id.item_units).setChecked(true);
			bottomNavigationView.setItemTextColor(ContextCompat.getColorStateList(this, R.color.home_color_units));
			// The bar's style comes from the ucV3Prefs file and defaults to 1 when unset.
			bottomNavigationView.setNavStyle(getSharedPreferences("ucV3Prefs", MODE_PRIVATE).getInt("nav_style", 1));

			initPreferences();
			homeViewPager.addOnPageChangeListener(new PageChangeListener(this, 0));
			// A launcher shortcut names the grid tab to open with (home_tab).
			homeViewPager.setCurrentItem(HomePagerAdapter.pageOf(getIntent().getIntExtra("home_tab", 0)));

			// clearPreferences runs on every launch, not just the first.
			clearPreferences();

			// Must come before the is_dg_uc_elite checks below, so that a stored premium value
			// already hides the purchase button and skips the ad setup.
			checkPremiumStatus();

			try {
				// Pending purchases are enabled for one-time products, so a pending payment can
				// reach handlePurchase in the PENDING state. startConnection is asynchronous, so
				// the client may not be connected when onCreate returns.
				billingClient = BillingClient.newBuilder(this).setListener(this)
						.enablePendingPurchases(PendingPurchasesParams.newBuilder().enableOneTimeProducts().build()).build();
				billingClient.startConnection(billingListener);
			} catch (Exception e) {
				e.printStackTrace();
			}

			if (!(adPreferences.getBoolean("is_dg_uc_elite", false))) {
				// Non-premium users see the purchase button instead of the premium header. Premium
				// users keep whatever visibility those header views have by default.
				purchaseButton.setVisibility(View.VISIBLE);
				premiumHeaderLayout.setVisibility(View.GONE);
			}

			// Task to setup Advert integrations
			if (!(adPreferences.getBoolean("is_dg_uc_elite", false))) {
				try {
					// On each launch for non-premium users, this records the current time and
					// resets the AdBannerLoader state to launched, with nothing loaded, shown or
					// pending. It then stores 90 under ad_interval_load_time_key.
					SharedPreferences.Editor preferencesEditor = adPreferences.edit();
					preferencesEditor.putLong("current_system_time_key", System.currentTimeMillis());
					preferencesEditor.apply();
				} catch (Exception e) {
					e.printStackTrace();
				}

				try {
					AdBannerLoader.setAppLaunched(HomeActivity.this, true);
					AdBannerLoader.setAdLoaded(HomeActivity.this, false);
					AdBannerLoader.setAdShown(HomeActivity.this, false);
					AdBannerLoader.setAdPending(HomeActivity.this, false);
				} catch (Exception e) {
					e.printStackTrace();
				}

				try {
					SharedPreferences.Editor preferencesEditor = adPreferences.edit();
					preferencesEditor.putLong("ad_interval_load_time_key"
							, 90L);
					preferencesEditor.apply();
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else {
				try {
					// Premium users instead lose the nav_item_9 drawer entry, which otherwise
					// opens the web converter dialog.
					Menu menu = navigationView.getMenu();
					MenuItem menuItem = menu.findItem(R.id.nav_item_9);
					menuItem.setVisible(false);
					invalidateOptionsMenu();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			// Shortcuts are created last, and createAppShortcuts only acts from API 25 on.
			createAppShortcuts();

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public final boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.menu_home, menu);
		return true;
	}

	@Override
	public final boolean onOptionsItemSelected(MenuItem item) {
		Intent intent;
		int id = item.getItemId();

		// The checks below are separate ifs, not else-ifs, so the id is compared against each one.
		// super.onOptionsItemSelected then still receives the item.
		if (id == R.id.item_menu_app_language) {

			if (!adPreferences.getBoolean("is_dg_uc_elite", false)) {
				AdBannerLoader.setAdPending(HomeActivity.this, true);
			}

			intent = new Intent();
			intent.setClass(this, AppLanguageActivity.class);
			startActivity(intent);
		}

		if (id == R.id.item_menu_whats_new) {

			if (!adPreferences.getBoolean("is_dg_uc_elite", false)) {
				AdBannerLoader.setAdPending(HomeActivity.this, true);
			}

			intent = new Intent();
			intent.setClass(this, UnitsInsightsActivity.class);
			startActivity(intent);

		}

		if (id == R.id.item_menu_settings) {

			if (!adPreferences.getBoolean("is_dg_uc_elite", false)) {
				AdBannerLoader.setAdPending(HomeActivity.this, true);
			}

			intent = new Intent();
			intent.setClass(this, SettingsActivity.class);
			startActivityForResult(intent,
					11);
		}

		if (id == R.id.item_menu_custom_units) {

			boolean show;
			int numberOfCustomUnits;
			// Counts the rows of CUSTOM_UNIT_DETAILS and closes the cursor and database before any
			// screen opens. With at least one custom unit, anyone may open the list. With zero,
			// premium users go straight in, and others get the pro purchase dialog with codes 2
			// and 1; e.g. 0 rows and is_dg_uc_elite false shows that dialog.
			UnitDatabaseHelper dbHelper = new UnitDatabaseHelper(this);
			SQLiteDatabase database = dbHelper.getReadableDatabase();
			String selectQuery = "SELECT count(CUSTOM_UNIT_ID) FROM CUSTOM_UNIT_DETAILS";
			Cursor cursor = database.rawQuery(selectQuery, null);
			cursor.moveToFirst();
			numberOfCustomUnits = cursor.getInt(0);
			if (numberOfCustomUnits > 0) {
				cursor.close();
				show = false;
			} else {
				cursor.close();
				show = true;
			}
			database.close();

			if (!show) {
				startActivity(new Intent(this, CustomUnitDisplayActivity.class));
			} else {
				if (adPreferences.getBoolean("is_dg_uc_elite", false)) {
					startActivity(new Intent(this, CustomUnitDisplayActivity.class));
				} else {
					try {
						MaterialAlertDialogBuilder alertDialogBuilder = new MaterialAlertDialogBuilder(this);
						alertDialogBuilder.setView(R.layout.dialog_pro_version_purchase);
						alertDialogBuilder.setPositiveButton(getResources().getString(R.string.common_proceed_text), new DialogButtonListener( 2, HomeActivity.this));
						alertDialogBuilder.setNegativeButton(getResources().getString(R.string.common_cancel_text), new DialogButtonListener( 1, HomeActivity.this));
						alertDialogBuilder.show();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		}

		if (id == R.id.item_menu_unit_converter_web) {
			showUnitConverterWebDialog();
		}

		if (id == R.id.item_menu_search_units) {

			try {
				if (!adPreferences.getBoolean("is_dg_uc_elite", false)) {
					AdBannerLoader.setAdPending(HomeActivity.this, true);
				}
				startActivity(new Intent(this, SearchUnitsHomeActivity.class));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		return super.onOptionsItemSelected(item);
	}

	public final void acknowledgePurchase(Purchase purchase) {
		// Sends the acknowledgement with the purchase token, and the result goes to a new
		// PremiumCallback. A null token throws; the catch prints it and no acknowledgement is
		// sent.
		try {
			Log.i("HomeActivity", "Acknowledging the verified Purchase..");

			// Acknowledge purchase and grant the item to the user.
			String purchaseToken = purchase.getPurchaseToken();
			if (purchaseToken == null) {
				throw new IllegalArgumentException("Purchase token must be set");
			}
			AcknowledgePurchaseParams acknowledgeParams = AcknowledgePurchaseParams.newBuilder()
					.setPurchaseToken(purchaseToken).build();
			billingClient.acknowledgePurchase(acknowledgeParams, new PremiumCallback(this));

		} catch (Exception e) {
			e.printStackTrace();
		}
	}


	public final void createAppShortcuts() {
		// Shortcut management needs API 25 (N_MR1), so older devices skip the method entirely. Two
		// flags in appDisplayPrefsFile drive it. The first launch creates three dynamic shortcuts
		// (id_1, id_2, id_3) and sets is_shortcut_created. The next launch sees created but not
		// updated, rebuilds id_3 and sets is_shortcut_updated. After that neither block runs.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
			try {
				displayPreferences = getSharedPreferences(
						"appDisplayPrefsFile", Context.MODE_PRIVATE);

				if (displayPreferences.getBoolean("is_shortcut_created", false)
						&& !displayPreferences.getBoolean("is_shortcut_updated", false)) {

					try {
						ShortcutInfo shortcut = null;
						ShortcutManager shortcutManager = getSystemService(ShortcutManager.class);
						java.util.List<ShortcutInfo> shortcutInfos = shortcutManager.getDynamicShortcuts();

						// The rebuild runs only when exactly three dynamic shortcuts exist. With
						// any other count the updated flag stays false and the check repeats on
						// the next launch.
						if (shortcutInfos != null && shortcutInfos.size() == 3) {
							// Index 2 is dropped and a rebuilt favourites shortcut with the same
							// id_3 is appended, so updateShortcuts changes that shortcut by its
							// id.
							shortcutInfos.remove(2);

							Intent favoriteListIntent = new Intent();
							favoriteListIntent.setClass(this, FavouritesActivity.class);
							favoriteListIntent.putExtra("is_from_shortcut", true);
							favoriteListIntent.setAction(Intent.ACTION_VIEW);
							shortcut = new ShortcutInfo.Builder(this, "id_3")
									.setShortLabel(getResources().getString(R.string.favorite_units_text))
									.setLongLabel(getResources().getString(R.string.favorite_unit_conversions_text))
									.setIcon(Icon.createWithResource(this, R.drawable.ic_shortcuts_bookmark))
									.setIntent(favoriteListIntent)
									.build();

							shortcutInfos.add(shortcut);

							shortcutManager.updateShortcuts(shortcutInfos);

							SharedPreferences.Editor preferencesEditor = displayPreferences.edit();
							preferencesEditor.putBoolean("is_shortcut_updated", true);
							preferencesEditor.apply();
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}

				if (!displayPreferences.getBoolean("is_shortcut_created", false)) {
					// On first run all three shortcuts replace any existing dynamic ones through
					// setDynamicShortcuts. Each intent carries is_from_shortcut=true and
					// ACTION_VIEW.
					Intent currencyIntent = CalculatorUtils.createConversionIntent(this,
							4, 0, false, false, false, 0, "1");

					currencyIntent.putExtra("is_from_shortcut", true);
					currencyIntent.setAction(Intent.ACTION_VIEW);
					ShortcutManager shortcutManager = getSystemService(ShortcutManager.class);
					List<ShortcutInfo> shortcutList = new ArrayList<>();

					ShortcutInfo shortcutCurrency = new ShortcutInfo.Builder(this, "id_1")
							.setShortLabel(getResources().getString(R.string.currency_converter_text))
							.setLongLabel(getResources().getString(R.string.currency_converter_text))
							.setIcon(Icon.createWithResource(this, R.drawable.ic_shortcuts_currency))
							.setIntent(currencyIntent)
							.build();

					Intent searchIntent = new Intent();
					searchIntent.setClass(this, SearchUnitsHomeActivity.class);
					searchIntent.putExtra("is_from_shortcut", true);
					searchIntent.setAction(Intent.ACTION_VIEW);
					ShortcutInfo shortcutSearch = new ShortcutInfo.Builder(this, "id_2")
							.setShortLabel(getResources().getString(R.string.search_hint))
							.setLongLabel(getResources().getString(R.string.search_hint))
							.setIcon(Icon.createWithResource(this, R.drawable.ic_shortcuts_search))
							.setIntent(searchIntent)
							.build();

					Intent favoriteListIntent = new Intent();
					favoriteListIntent.setClass(this, FavouritesActivity.class);
					favoriteListIntent.putExtra("is_from_shortcut", true);
					favoriteListIntent.setAction(Intent.ACTION_VIEW);
					ShortcutInfo shortcutFavorite = new ShortcutInfo.Builder(this, "id_3")
							.setShortLabel(getResources().getString(R.string.favorite_units_text))
							.setLongLabel(getResources().getString(R.string.favorite_unit_conversions_text))
							.setIcon(Icon.createWithResource(this, R.drawable.ic_shortcuts_bookmark))
							.setIntent(favoriteListIntent)
							.build();

					shortcutList.add(shortcutCurrency);
					shortcutList.add(shortcutSearch);
					shortcutList.add(shortcutFavorite);

					shortcutManager.setDynamicShortcuts(shortcutList);

					SharedPreferences.Editor preferencesEditor = displayPreferences.edit();
					preferencesEditor.putBoolean("is_shortcut_created", true);
					preferencesEditor.apply();
				}

			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}


	// <editor-fold desc="Connect to the views in the form.">
	public final void bindViews() {
		// Assigns the view fields from form_home_container. It must run after setContentView and
		// before any code that reads these fields.
		toolbar = findViewById(R.id.toolbar);
		drawerLayout = findViewById(R.id.home_drawer_layout);
		homeViewPager = findViewById(R.id.vp_home);
		bottomNavigationView = findViewById(R.id.bottom_navigation_view_home);
		navigationView = findViewById(R.id.home_navigation_view);
	}
	// </editor-fold>

}
