/*
 * Converts one typed value from a chosen "from" unit into every unit of a category and lists the
 * results in a RecyclerView, and lets the user jump to the other converter screens, the
 * calculator, settings or the unit picker. onCreate must bind views, open preferences, read the
 * launching intent's extras, restore the last from unit and build the number format, in that
 * order, before it builds the list adapter and the Play Billing client. The from-unit index, the
 * unit name and code arrays and the number format are state on this activity, and the adapter is
 * given the activity itself. A one-time purchase, checked by signature, is saved as a preference
 * flag. That flag unlocks writing the list to a text file and turns off the promo dialog and the
 * banner ad. Leaving the screen in any way saves the from unit under a key taken from the extras,
 * so the next visit can restore it.
 */
package com.torlarex.unitconverter.batchunits;

import unnamed.DialogUtil;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.text.format.DateFormat;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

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
import com.torlarex.unitconverter.calculator.CalculatorActivity;
import com.torlarex.unitconverter.converter.LegacyConverterActivity;
import com.torlarex.unitconverter.converter.LegacySideBySideActivity;
import com.torlarex.unitconverter.units.UnitConvertActivity;
import com.torlarex.unitconverter.units.UnitsSelectActivity;
import com.google.android.gms.ads.AdSize;
import com.google.android.material.button.MaterialButtonToggleGroup;
import com.google.android.material.chip.Chip;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import unnamed.ContextHost;
import java.io.File;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import unnamed.BatchUnitAdapter;
import unnamed.BillingResponseListener;
import unnamed.NumberFormatFactory;
import unnamed.ValueTextWatcher;

import unnamed.AdBannerLoader;

import unnamed.NumberInputParser;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import unnamed.CalculatorUtils;

import androidx.core.content.ContextCompat;

public class BatchUnitConvertActivity extends ContextHost implements ListCallback, PurchasesUpdatedListener, View.OnClickListener {

    public static boolean staticPremiumFlag;
    /**
     * Extras of the launching intent, set in readIntentExtras. They are forwarded whole to every
     * screen started from here and are read for the is_search, is_from_widget and is_fav_unit
     * flags, so they must be set before restoreFromUnitIndex, onClick or closeScreen run.
     */
    public Bundle convertExtras;
    /**
     * Parallel to unitNames, one entry per unit of the category; fromUnitIndex indexes both, and
     * downloadBatchList reads unitCodes[i] for each i below unitNames.length, so the two must have
     * the same length.
     */
    public String[] unitCodes;
    public String[] unitNames;
    /**
     * Opened in onCreate after the labels are set; read for "decimal_places_value" (default 3) by
     * onCreate and onActivityResult.
     */
    public SharedPreferences decimalPrefs;
    public SharedPreferences numberFormatPrefs;
    /**
     * Holds "is_dg_uc_elite", the saved premium flag that gates the download dialog, the promo
     * dialog and the banner ad.
     */
    public SharedPreferences elitePrefs;
    public SharedPreferences displayPrefs;
    /**
     * Holds one-shot flags: whether the download promo may still be shown and whether the purchase
     * success dialog was already shown.
     */
    public SharedPreferences iabPrefs;
    /**
     * Maps the key from the extra last_converted_from (and last_converted_to) to a saved unit
     * index.
     */
    public SharedPreferences lastConvertPrefs;
    public SharedPreferences widgetPrefs;
    /**
     * Preference key under which fromUnitIndex is saved and restored; it comes from the extras and
     * so differs per category.
     */
    public String lastConvertedFrom;
    public int categoryPosition;
    /**
     * Target file of the export. It is chosen each time showDownloadBatchDialog runs and is
     * written by downloadBatchList, and it stays null until the dialog has been shown once.
     */
    public File downloadFile;
    public TextView unitNameView;
    public TextView filePathView;
    public ImageView dialogUnitIcon;
    public ImageView unitIconView;
    public TextView unitTitleView;
    public Chip fromUnitChip;
    public MaterialButtonToggleGroup convertViewsToggle;
    public MaterialButtonToggleGroup menuToggle;
    public Button defaultViewButton;
    public Button sideBySideViewButton;
    public Button simpleViewButton;
    public Button calculatorButton;
    public Button settingsButton;
    public Button downloadButton;
    public BillingClient billingManager;
    public ProductDetails productDetails;
    public Toolbar toolbar;
    public TextInputLayout fromUnitLayout;
    public TextInputEditText fromUnitEditText;
    public RecyclerView batchRecycler;
    public BatchUnitAdapter batchAdapter;
    /**
     * Three fixed decimals until onCreate replaces it with the format built from the saved format
     * choice and decimal places; settings results rebuild it again.
     */
    public DecimalFormat decimalFormat = new DecimalFormat("0.000");
    /**
     * Position in unitNames/unitCodes of the unit the typed value is in; it is set from the
     * extras, then perhaps from saved preferences, then by the unit picker.
     */
    public int fromUnitIndex = 0;
    /**
     * Picks the category icon from ListCallback.unitIcons for the toolbar and the download dialog.
     */
    public int unitIndex = 0;
    /**
     * Chooses the starting value: true gives "1", false gives "0".
     */
    public boolean initialValueChecked = true;
    /**
     * Set to true when handlePurchase accepts a completed purchase; the download button reads
     * elitePrefs instead.
     */
    public boolean premiumUnlocked = false;
    /**
     * Receives the billing connection callbacks from startConnection; the product query and the
     * acknowledgement each get their own new listener.
     */
    public final BillingResponseListener purchaseListener = new BillingResponseListener(this);

    /**
     * Asks Play Billing for the details of the single one-time ("inapp") remove-ads product; the
     * answer arrives asynchronously in a new BillingResponseListener. It needs billingManager to
     * be built already, or the exception is caught and printed.
     */
    public static void queryRemoveAdsProduct(BatchUnitConvertActivity batchUnitConvertActivity) {
        try {
            QueryProductDetailsParams.Builder productListBuilder = QueryProductDetailsParams.newBuilder();
            QueryProductDetailsParams.Product.Builder productBuilder = QueryProductDetailsParams.Product.newBuilder();
            productBuilder.setProductId("com.torlarex.unitconverter_remove_ads");
            productBuilder.setProductType("inapp");
            productListBuilder.setProductList(List.of(productBuilder.build()));
            batchUnitConvertActivity.billingManager.queryProductDetailsAsync(productListBuilder.build(), new BillingResponseListener(batchUnitConvertActivity));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Copies a full equation to the clipboard: input value, from-unit name, "=", the given value
     * and unit name. For example, input "2", from unit "Metre", value "200" and unit "Centimetre"
     * give "2 Metre = 200 Centimetre". If the input can't be read, "0" is used; an out-of-range
     * fromUnitIndex throws and is only printed.
     */
    public static void copyResult(BatchUnitConvertActivity batchUnitConvertActivity, String value, String unitName) {
        String inputValue;
        try {
            inputValue = batchUnitConvertActivity.fromUnitEditText.getText().toString();
        } catch (Exception ignored) {
            inputValue = "0";
        }
        try {
            CalculatorUtils.copyToClipboard(R.string.copy_success_text, batchUnitConvertActivity.getApplicationContext(), (((inputValue + " " + batchUnitConvertActivity.unitNames[batchUnitConvertActivity.fromUnitIndex] + " = ") + value + " ") + unitName));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Starts the purchase sheet for productDetails. When no product details have arrived yet it
     * shows a toast instead. The outcome comes back through onPurchasesUpdated, because this
     * activity is the billing client's purchase listener.
     */
    public static void startPurchaseFlow(BatchUnitConvertActivity batchUnitConvertActivity) {
        try {
            if (batchUnitConvertActivity.productDetails != null) {
                StringBuilder sb = new StringBuilder();
                sb.append("User has initiated a Purchase : ");
                sb.append(batchUnitConvertActivity.productDetails.getProductId());
                sb.append(" of Premium Content");
                Log.i("BatchUnits", sb.toString());
                BillingFlowParams.ProductDetailsParams.Builder productDetailsParamsBuilder = BillingFlowParams.ProductDetailsParams.newBuilder();
                productDetailsParamsBuilder.setProductDetails(batchUnitConvertActivity.productDetails);
                List<BillingFlowParams.ProductDetailsParams> productParams = List.of(productDetailsParamsBuilder.build());
                BillingFlowParams.Builder purchaseFlowParamsBuilder = BillingFlowParams.newBuilder();
                purchaseFlowParamsBuilder.setProductDetailsParamsList(new ArrayList<>(productParams));
                // launchBillingFlow needs the activity to host the purchase UI.
                batchUnitConvertActivity.billingManager.launchBillingFlow(batchUnitConvertActivity, purchaseFlowParamsBuilder.build());
            } else {
                try {
                    NumberInputParser.showToast(0, batchUnitConvertActivity, batchUnitConvertActivity.getResources().getString(R.string.cannot_initiate_purchase));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Binds the views of form_batch_units to fields. It must run first in onCreate, because
     * readIntentExtras and the later steps write to these views.
     */
    public final void findViews() {
        LinearLayout linearLayout = (LinearLayout) findViewById(R.id.ll_batch_container);
        this.batchRecycler = (RecyclerView) findViewById(R.id.rec_batch_units);
        this.toolbar = (Toolbar) findViewById(R.id.tool_bar);
        TextView textView = (TextView) findViewById(R.id.tv_toolbar_title);
        this.fromUnitLayout = (TextInputLayout) findViewById(R.id.tip_batch_from_unit);
        this.fromUnitEditText = (TextInputEditText) findViewById(R.id.et_batch_from_unit);
        this.convertViewsToggle = (MaterialButtonToggleGroup) findViewById(R.id.toggle_bt_convert_views);
        this.menuToggle = (MaterialButtonToggleGroup) findViewById(R.id.toggle_bt_menu_item);
        this.defaultViewButton = (Button) findViewById(R.id.bt_default_units_view);
        this.sideBySideViewButton = (Button) findViewById(R.id.bt_side_by_side_units_view);
        this.simpleViewButton = (Button) findViewById(R.id.bt_simple_units_view);
        this.calculatorButton = (Button) findViewById(R.id.bt_calculator);
        this.settingsButton = (Button) findViewById(R.id.bt_settings);
        this.downloadButton = (Button) findViewById(R.id.bt_download);
        this.unitTitleView = (TextView) findViewById(R.id.tv_unit_name_title_text);
        this.unitIconView = (ImageView) findViewById(R.id.iv_unit_icon);
        this.fromUnitChip = (Chip) findViewById(R.id.chip_from_unit_symbol);
    }

    /**
     * State 1 (PURCHASED) unlocks premium: it toasts, acknowledges if needed, sets the field,
     * saves the elite flag and shows the success dialog. State 2 (PENDING) only shows the pending
     * dialog. Any other state does nothing.
     */
    public final void handlePurchase(Purchase purchase) {
        try {
            if (purchase.getPurchaseState() == 1) {
                NumberInputParser.showToast(0, getApplicationContext(), "Purchase Successful..");
                // Acknowledge only once; Google Play refunds a purchase that stays unacknowledged
                // for a few days.
                if (!purchase.isAcknowledged()) {
                    acknowledgePurchase(purchase);
                }
                Log.i("BatchUnits", "Congratulations!!!... You are now a verified Premium User...");
                this.premiumUnlocked = true;
                saveEliteStatus(true);
                showPurchaseSuccessDialog();
            } else if (purchase.getPurchaseState() == 2) {
                Log.i("BatchUnits", "Made a Purchase, But Payment status is Pending");
                showPendingPurchaseDialog();
            }
        } catch (Exception e) {
            Log.i("BatchUnits", "Exception while trying to handle a new purchase");
            e.printStackTrace();
        }
    }

    /**
     * Opens the preference files in private mode and reads initialValueChecked; readIntentExtras
     * uses displayPrefs and that flag, so this must run before it.
     */
    public final void initPreferences() {
        this.elitePrefs = getSharedPreferences("dgUcNewInAppAdPrefsFile", 0);
        this.widgetPrefs = getSharedPreferences("unitWidgetPrefFile", 0);
        this.displayPrefs = getSharedPreferences("appDisplayPrefsFile", 0);
        this.lastConvertPrefs = getSharedPreferences("UnitLastConvertUnit2215", 0);
        this.initialValueChecked = this.displayPrefs.getBoolean("is_units_initial_value_checked", true);
        this.iabPrefs = getSharedPreferences("UnitConverterIab", 0);
    }

    /**
     * true loads a banner into ll_banner_ad, false hides the container (8 is View.GONE). The
     * adaptive size needs the width in dp: 1080 px at density 2.625 gives 411 dp. If the metrics
     * can't be read, SMART_BANNER is used. Any error hides the container.
     */
    public final void showBannerAd(boolean show) {
        LinearLayout linearLayout;
        try {
            linearLayout = (LinearLayout) findViewById(R.id.ll_banner_ad);
            if (show) {
                Context applicationContext = getApplicationContext();
                AdSize adBannerSize;
                try {
                    Display defaultDisplay = getWindowManager().getDefaultDisplay();
                    DisplayMetrics displayMetrics = new DisplayMetrics();
                    defaultDisplay.getMetrics(displayMetrics);
                    adBannerSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, (int) (((float) displayMetrics.widthPixels) / displayMetrics.density));
                } catch (Exception ignored) {
                    adBannerSize = AdSize.SMART_BANNER;
                }
                AdBannerLoader.loadBanner(applicationContext, linearLayout, adBannerSize);
                return;
            }
            linearLayout.setVisibility(8);
        } catch (Exception e) {
            e.printStackTrace();
            linearLayout = (LinearLayout) findViewById(R.id.ll_banner_ad);
            linearLayout.setVisibility(8);
        }
    }

    /**
     * Sets the starting value, then reads the unit arrays, indices, title and icon from the
     * extras. There is no null check on getExtras, so a launch without extras throws into
     * onCreate's catch, which finishes the screen.
     */
    public final void readIntentExtras() {
        if (this.initialValueChecked) {
            this.fromUnitEditText.setText("1");
        } else {
            this.fromUnitEditText.setText("0");
        }
        this.convertExtras = getIntent().getExtras();
        // A favourite entry brings its own starting value, which replaces the "1" or "0" just set.
        if (this.convertExtras.getBoolean("is_fav_unit", false)) {
            try {
                this.fromUnitEditText.setText(this.convertExtras.getString("default_fav_from_unit_value"));
            } catch (Exception ignored) {
                this.fromUnitEditText.setText("1");
            }
        }
        // unitIndex and categoryPosition are both read from the "unit_position" extra; the first
        // picks the icon, the second picks the restore defaults and goes to the widget and to the
        // other views.
        this.unitIndex = this.convertExtras.getInt("unit_position");
        this.unitCodes = this.convertExtras.getStringArray("array_unit_code");
        this.unitNames = this.convertExtras.getStringArray("array_unit_name");
        this.categoryPosition = this.convertExtras.getInt("unit_position");
        // May be replaced right after by restoreFromUnitIndex.
        this.fromUnitIndex = this.convertExtras.getInt("from_unit_number");
        this.unitTitleView.setText(getResources().getString(this.convertExtras.getInt("toolbar_title")));
        this.unitIconView.setImageResource(ListCallback.unitIcons[this.unitIndex]);
        this.displayPrefs.getInt("convert_screen_preference", 0);
        this.lastConvertedFrom = this.convertExtras.getString("last_converted_from");
        try {
            // The input layout's outline colour
            this.fromUnitLayout.setBoxStrokeColor(ContextCompat.getColor(this, R.color.units_edit_text_primary_color));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Saves fromUnitIndex under the per-category key. It runs on pause, before switching screens,
     * before opening settings and on close, so the next visit restores the unit shown last.
     */
    public final void saveLastConvertedUnit() {
        try {
            SharedPreferences.Editor edit = this.lastConvertPrefs.edit();
            edit.putInt(this.lastConvertedFrom, this.fromUnitIndex);
            edit.apply();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The simple and side-by-side views open on this category, from unit and value, and on the
     * converter's last to unit.
     */
    public final void putViewExtras(Intent intent) {
        // When nothing is saved under the last_converted_to key, the to_unit_number extra is used
        // as the to unit, and the current text goes along as the value.
        CalculatorUtils.putViewExtras(this, intent, this.categoryPosition, this.fromUnitIndex,
                this.lastConvertPrefs.getInt(this.convertExtras.getString("last_converted_to"), this.convertExtras.getInt("to_unit_number")),
                this.fromUnitEditText.getText().toString());
    }

    /**
     * Saves the category and from unit for the home-screen widget; closeScreen calls this before
     * broadcasting the widget update.
     */
    public final void saveWidgetPrefs() {
        try {
            SharedPreferences.Editor edit = this.widgetPrefs.edit();
            edit.putInt("selected_unit_category_position", this.categoryPosition);
            edit.putInt("selected_unit_from_position", this.fromUnitIndex);
            edit.apply();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The six buttons all go to onClick, which tells them apart by view id; both the chip body and
     * its close icon open the unit picker.
     */
    public final void setClickListeners() {
        this.defaultViewButton.setOnClickListener(this);
        this.sideBySideViewButton.setOnClickListener(this);
        this.simpleViewButton.setOnClickListener(this);
        this.calculatorButton.setOnClickListener(this);
        this.downloadButton.setOnClickListener(this);
        this.settingsButton.setOnClickListener(this);
        this.fromUnitChip.setOnClickListener(v -> openUnitPicker());
        this.fromUnitChip.setOnCloseIconClickListener(v -> openUnitPicker());
    }

    /**
     * Shows the from unit's name as the field hint and its code on the chip. If fromUnitIndex is
     * out of range, the first unit's labels are shown and fromUnitIndex is left unchanged; for
     * example, index 12 in a 10-unit category still shows unit 0's labels.
     */
    public final void updateFromUnitLabels() {
        try {
            this.fromUnitLayout.setHint(this.unitNames[this.fromUnitIndex]);
            this.fromUnitChip.setText(this.unitCodes[this.fromUnitIndex]);
        } catch (Exception ignored) {
            this.fromUnitLayout.setHint(this.unitNames[0]);
            this.fromUnitChip.setText(this.unitCodes[0]);
        }
    }

    /**
     * Entries from search, the widget or favourites keep the from unit given in the extras. Any
     * other entry takes the saved index for this category, or a per-category default when none is
     * saved. For example, category 2 with nothing saved gives index 6, and categories 4, 6 and any
     * unlisted position give 0. On error the index resets to 0.
     */
    public final void restoreFromUnitIndex() {
        try {
            if (!this.convertExtras.getBoolean("is_search", false) && !this.convertExtras.getBoolean("is_from_widget", false) && !this.convertExtras.getBoolean("is_fav_unit", false)) {
                // initPreferences normally opens this already; the guard keeps the method usable
                // if it runs first.
                if (this.lastConvertPrefs == null) {
                    this.lastConvertPrefs = getSharedPreferences("UnitLastConvertUnit2215", 0);
                }
                switch (this.categoryPosition) {
                    case 1:
                        this.fromUnitIndex = this.lastConvertPrefs.getInt(this.lastConvertedFrom, 0);
                        return;
                    case 2:
                        this.fromUnitIndex = this.lastConvertPrefs.getInt(this.lastConvertedFrom, 6);
                        return;
                    case 3:
                        this.fromUnitIndex = this.lastConvertPrefs.getInt(this.lastConvertedFrom, 3);
                        return;
                    case 4:
                    case 6:
                    default:
                        this.fromUnitIndex = this.lastConvertPrefs.getInt(this.lastConvertedFrom, 0);
                        return;
                    case 5:
                        this.fromUnitIndex = this.lastConvertPrefs.getInt(this.lastConvertedFrom, 5);
                        return;
                    case 7:
                        this.fromUnitIndex = this.lastConvertPrefs.getInt(this.lastConvertedFrom, 1);
                        return;
                    case 8:
                        this.fromUnitIndex = this.lastConvertPrefs.getInt(this.lastConvertedFrom, 6);
                        return;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            this.fromUnitIndex = 0;
        }
    }

    /**
     * Promotes the paid export. "Get paid version" leads to showProVersionDialog. The flag is
     * cleared after showing, so onCreate shows this at most once until the flag is reset.
     */
    public final void showDownloadProDialog() {
        try {
            MaterialAlertDialogBuilder alertDialogBuilder = new MaterialAlertDialogBuilder(this);
            alertDialogBuilder.setPositiveButton(getResources().getString(R.string.get_paid_version_text), (d, w) -> showProVersionDialog());
            alertDialogBuilder.setNegativeButton(getResources().getString(R.string.common_go_back_text), (d, w) -> d.dismiss());
            View inflate = getLayoutInflater().inflate(R.layout.dialog_download_pro_feature_promt, null);
            ((TextView) inflate.findViewById(R.id.tv_download_message)).setText(getResources().getString(R.string.download_available_batch_unit));
            alertDialogBuilder.setView(inflate);
            alertDialogBuilder.create();
            alertDialogBuilder.show();
            SharedPreferences.Editor edit = this.iabPrefs.edit();
            edit.putBoolean("show_batch_unit_download_dialog_2196", false);
            edit.apply();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A spinner that can't be cancelled and that the Handler, on the calling thread's looper,
     * dismisses after 1500 ms; it covers the list refresh after a unit is picked.
     */
    public final void showLoadingDialog() {
        ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setIndeterminate(true);
        progressDialog.setCancelable(false);
        progressDialog.setMessage(getResources().getString(R.string.loading_message));
        progressDialog.show();
        new Handler().postDelayed(progressDialog::dismiss, 1500);
    }

    /**
     * "Open" passes the written file to openDownloadedFile; the back button has no listener, and
     * the dialog dismisses itself on any button click.
     */
    public final void showDownloadCompleteDialog(File file) {
        try {
            MaterialAlertDialogBuilder alertDialogBuilder = new MaterialAlertDialogBuilder(this);
            alertDialogBuilder.setTitle("Download Complete");
            alertDialogBuilder.setMessage(getResources().getString(R.string.batch_unit_download_text));
            alertDialogBuilder.setPositiveButton(getResources().getString(R.string.open_text), (d, w) -> openDownloadedFile(file));
            alertDialogBuilder.setNegativeButton(getResources().getString(R.string.common_go_back_text), null);
            alertDialogBuilder.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The purchase button starts the billing flow through startPurchaseFlow.
     */
    public final void showProVersionDialog() {
        try {
            MaterialAlertDialogBuilder alertDialogBuilder = new MaterialAlertDialogBuilder(this);
            alertDialogBuilder.setView(R.layout.dialog_pro_version_purchase);
            alertDialogBuilder.setPositiveButton(getResources().getString(R.string.purchase_text), (d, w) -> startPurchaseFlow(this));
            alertDialogBuilder.setNegativeButton(getResources().getString(R.string.common_go_back_text), (d, w) -> d.dismiss());
            alertDialogBuilder.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Uses the same "success shown" flag as the success dialog, so no pending dialog appears once
     * a success was shown. This method never sets the flag, so each pending update can show it
     * again.
     */
    public final void showPendingPurchaseDialog() {
        try {
            if (!this.iabPrefs.getBoolean("is_success_dialog_showed", false)) {
                MaterialAlertDialogBuilder alertDialogBuilder = new MaterialAlertDialogBuilder(this);
                alertDialogBuilder.setPositiveButton(getResources().getString(R.string.common_go_back_text), (d, w) -> d.dismiss());
                alertDialogBuilder.setView(((LayoutInflater) getSystemService("layout_inflater")).inflate(R.layout.dialog_pending_purchase_prompt, null));
                alertDialogBuilder.create().show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shown at most once per install: the flag is saved after the dialog is shown.
     */
    public final void showPurchaseSuccessDialog() {
        try {
            if (!this.iabPrefs.getBoolean("is_success_dialog_showed", false)) {
                MaterialAlertDialogBuilder alertDialogBuilder = new MaterialAlertDialogBuilder(this);
                alertDialogBuilder.setPositiveButton(getResources().getString(R.string.common_go_back_text), (d, w) -> d.dismiss());
                alertDialogBuilder.setView(((LayoutInflater) getSystemService("layout_inflater")).inflate(R.layout.dialog_purchase_success, null));
                alertDialogBuilder.create().show();
                SharedPreferences.Editor edit = this.iabPrefs.edit();
                edit.putBoolean("is_success_dialog_showed", true);
                edit.apply();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Prepares the export. It fills the dialog with the category name and icon, picks a Downloads
     * folder, creates it if missing and fixes downloadFile with a timestamped name. "Download" in
     * the dialog then calls downloadBatchList. Errors while choosing the path are ignored and the
     * dialog still shows, with downloadFile left as it was.
     */
    public final void showDownloadBatchDialog() {
        File file;
        MaterialAlertDialogBuilder alertDialogBuilder = new MaterialAlertDialogBuilder(this);
        alertDialogBuilder.setPositiveButton(getResources().getString(R.string.download_text), (d, w) -> downloadBatchList());
        alertDialogBuilder.setNegativeButton(getResources().getString(R.string.common_go_back_text), (d, w) -> d.dismiss());
        View inflate = ((LayoutInflater) getSystemService("layout_inflater")).inflate(R.layout.dialog_download_batch_unit, null);
        alertDialogBuilder.setView(inflate);
        alertDialogBuilder.create();
        this.unitNameView = (TextView) inflate.findViewById(R.id.tv_unit_name);
        this.filePathView = (TextView) inflate.findViewById(R.id.tv_file_path);
        this.dialogUnitIcon = (ImageView) inflate.findViewById(R.id.iv_unit);
        this.unitNameView.setText(getResources().getString(this.convertExtras.getInt("toolbar_title")));
        this.dialogUnitIcon.setImageResource(ListCallback.unitIcons[this.unitIndex]);
        try {
            // With external storage mounted, the app-specific external Downloads folder is used;
            // otherwise a Download folder under the internal files dir.
            if ("mounted".equals(Environment.getExternalStorageState())) {
                file = getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
            } else {
                StringBuilder sb = new StringBuilder();
                sb.append(getFilesDir());
                sb.append("/");
                sb.append(Environment.DIRECTORY_DOWNLOADS);
                file = new File(sb.toString());
            }
            if (!file.exists()) {
                file.mkdirs();
            }
            // Name is category title, "_", then month-day-year, a 12-hour hour, minutes and
            // seconds run together and the AM/PM marker, then ".txt". Two exports in the same
            // second get the same name, and the second overwrites the first.
            this.downloadFile = new File(file, getResources().getString(this.convertExtras.getInt("toolbar_title")) + "_" + DateFormat.format("MM-dd-yyyy-h-mmssaa", System.currentTimeMillis()).toString() + ".txt");
            TextView textView = this.filePathView;
            StringBuilder pathText = new StringBuilder();
            pathText.append(getResources().getString(R.string.path_text));
            pathText.append(" : ");
            pathText.append(this.downloadFile.getPath());
            textView.setText(pathText.toString());
        } catch (Exception ignored) {
        }
        alertDialogBuilder.show();
    }

    /**
     * Persists the premium flag; a null elitePrefs (before initPreferences) skips the write.
     */
    public final void saveEliteStatus(boolean isElite) {
        try {
            if (this.elitePrefs != null) {
                SharedPreferences.Editor edit = this.elitePrefs.edit();
                edit.putBoolean("is_dg_uc_elite", isElite);
                edit.apply();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends the standard app-widget update action straight to the widget provider class, with a
     * single widget id of 0.
     */
    public final void sendWidgetUpdate() {
        try {
            Intent intent = new Intent().setClassName(this, "com.torlarex.unitconverter.widgets.UnitsWidgetProviders");
            intent.setAction("android.appwidget.action.APPWIDGET_UPDATE");
            intent.putExtra("appWidgetIds", new int[]{0});
            sendBroadcast(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A response code other than 0 (OK), or a null list, ends with a toast. Otherwise each
     * purchase is handled only if its original JSON passes DialogUtil.verifySignature and it lists
     * the remove-ads product; all others get a "cannot verify" toast.
     */
    @Override
    public final void onPurchasesUpdated(BillingResult billingResult, List list) {
        try {
            Log.i("BatchUnits", "Call to On Purchase Updated");
            Log.i("BatchUnits", "Got a Purchase Response.. Starting the purchase verification process..");
            int responseCode = billingResult.getResponseCode();
            if (responseCode != 0 || list == null) {
                Resources resources = getResources();
                // Response code 1 is USER_CANCELED in Play Billing.
                if (responseCode == 1) {
                    NumberInputParser.showToast(1, getApplicationContext(), resources.getString(R.string.purchase_cancelled_user));
                } else {
                    NumberInputParser.showToast(1, getApplicationContext(), resources.getString(R.string.purchase_cancelled_user));
                }
                return;
            }
            for (Purchase purchase : (List<Purchase>) list) {
                String purchaseData = purchase.getOriginalJson();
                String signature = purchase.getSignature();
                boolean verified = false;
                // A failing check leaves verified false, so the purchase is rejected, not handled.
                try {
                    verified = DialogUtil.verifySignature(purchaseData, signature);
                } catch (Exception e) {
                    StringBuilder sb = new StringBuilder();
                    sb.append("Issue occurred while trying to validate a purchase: ");
                    sb.append(e);
                    Log.e("BatchUnits", sb.toString());
                }
                if (verified && purchase.getProducts().contains("com.torlarex.unitconverter_remove_ads")) {
                    Log.i("BatchUnits", "Signature of the Purchase is verified.. Proceeding to handle Purchase");
                    handlePurchase(purchase);
                } else {
                    NumberInputParser.showToast(1, getApplicationContext(), getResources().getString(R.string.cannot_verify_purchase));
                    Log.i("BatchUnits", "Signature of the Purchase cannot be verified.. Ignoring this Purchase..");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Three request codes come back here, each acted on only with -1 (RESULT_OK): 71 from the unit
     * picker, 11 from settings and 1 from the calculator.
     */
    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (requestCode != 1) {
            if (requestCode != 11) {
                if (requestCode == 71 && resultCode == -1) {
                    // The picker returns the new from unit; the labels and the whole list are then
                    // refreshed, behind a short loading spinner.
                    this.fromUnitIndex = intent.getIntExtra("selected_unit_position", 0);
                    showLoadingDialog();
                    updateFromUnitLabels();
                    this.batchAdapter.notifyDataSetChanged();
                }
            } else if (resultCode == -1) {
                // Settings may have changed the number format or decimal places, so the format is
                // rebuilt with the same defaults as onCreate (1 and 3) before the list refreshes.
                this.decimalFormat = NumberFormatFactory.create(this.numberFormatPrefs.getInt("number_format_choice", 1), this.decimalPrefs.getInt("decimal_places_value", 3));
                this.batchAdapter.notifyDataSetChanged();
                // The start-value setting may have changed too, so the input is reset to "1" or
                // "0".
                this.initialValueChecked = this.displayPrefs.getBoolean("is_units_initial_value_checked", true);
                if (this.initialValueChecked) {
                    this.fromUnitEditText.setText("1");
                } else {
                    this.fromUnitEditText.setText("0");
                }
                // Screen preference 0 (the default) opens UnitConvertActivity, 1 the simple view
                // (LegacyConverterActivity) and 2 side by side (LegacySideBySideActivity), on the
                // same units and value. Any other value keeps this
                // screen. Each switch saves the last unit first and forwards the same extras.
                int screenPreference = this.displayPrefs.getInt("convert_screen_preference", 0);
                if (screenPreference == 0) {
                    try {
                        saveLastConvertedUnit();
                        Intent convertIntent = new Intent();
                        convertIntent.setClass(this, UnitConvertActivity.class);
                        convertIntent.putExtras(this.convertExtras);
                        convertIntent.putExtra("is_from_convert_view", true);
                        startActivity(convertIntent);
                        finish();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (screenPreference != 1) {
                    if (screenPreference == 2) {
                        try {
                            saveLastConvertedUnit();
                            Intent quickIntent = new Intent(this, LegacySideBySideActivity.class);
                            quickIntent.putExtras(this.convertExtras);
                            quickIntent.putExtra("is_from_convert_view", true);
                            putViewExtras(quickIntent);
                            startActivity(quickIntent);
                            finish();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } else {
                    try {
                        saveLastConvertedUnit();
                        Intent simpleIntent = new Intent();
                        simpleIntent.setClass(this, LegacyConverterActivity.class);
                        simpleIntent.putExtras(this.convertExtras);
                        simpleIntent.putExtra("is_from_convert_view", true);
                        putViewExtras(simpleIntent);
                        startActivity(simpleIntent);
                        finish();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        } else if (resultCode == -1) {
            try {
                // The calculator's result text is parsed and formatted with format choice 0 and
                // the saved decimal places; any failure puts "0" in the field.
                double result = NumberInputParser.parseValue(intent.getStringExtra("calculator_result"));
                this.fromUnitEditText.setText(NumberFormatFactory.create(0, this.decimalPrefs.getInt("decimal_places_value", 3)).format(result));
            } catch (Exception ignored) {
                this.fromUnitEditText.setText("0");
            }
        }
    }

    /**
     * Back goes through the same close path as the toolbar's up arrow.
     */
    @Override
    public final void onBackPressed() {
        closeScreen();
    }

    /**
     * The three view buttons save the from unit, clear the toggle, forward all extras plus
     * is_from_convert_view, and finish this screen; the simple and side-by-side views also get the
     * unit and value extras. The calculator and settings open for a result, under codes 1 and 11.
     */
    @Override
    public void onClick(View view) {
        Intent intent;
        if (view.getId() == R.id.bt_default_units_view) {
            try {
                saveLastConvertedUnit();
                // Clears the toggle group so no view button is left checked.
                this.convertViewsToggle.clearChecked();
                intent = new Intent();
                intent.setClass(this, UnitConvertActivity.class);
                intent.putExtras(this.convertExtras);
                intent.putExtra("is_from_convert_view", true);
                startActivity(intent);
                finish();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (view.getId() == R.id.bt_simple_units_view) {
            try {
                saveLastConvertedUnit();
                this.convertViewsToggle.clearChecked();
                intent = new Intent();
                intent.setClass(this, LegacyConverterActivity.class);
                intent.putExtras(this.convertExtras);
                intent.putExtra("is_from_convert_view", true);
                putViewExtras(intent);
                startActivity(intent);
                finish();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (view.getId() == R.id.bt_side_by_side_units_view) {
            try {
                saveLastConvertedUnit();
                this.convertViewsToggle.clearChecked();
                intent = new Intent(this, LegacySideBySideActivity.class);
                intent.putExtras(this.convertExtras);
                intent.putExtra("is_from_convert_view", true);
                putViewExtras(intent);
                startActivity(intent);
                finish();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (view.getId() == R.id.bt_calculator) {
            try {
                this.menuToggle.clearChecked();
                intent = new Intent();
                intent.setClass(this, CalculatorActivity.class);
                intent.putExtras(this.convertExtras);
                startActivityForResult(intent, 1);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (view.getId() == R.id.bt_download) {
            try {
                this.menuToggle.clearChecked();
                // Premium is read from the saved elite flag, so a purchase from an earlier session
                // also unlocks the export.
                if (this.elitePrefs.getBoolean("is_dg_uc_elite", false)) {
                    showDownloadBatchDialog();
                } else {
                    showProVersionDialog();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (view.getId() == R.id.bt_settings) {
            try {
                // Saved before settings opens, because a settings result may move to another
                // converter screen.
                saveLastConvertedUnit();
                this.menuToggle.clearChecked();
                intent = new Intent();
                intent.setClassName(this, "com.torlarex.unitconverter.settings.SettingsActivity");
                startActivityForResult(intent, 11);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Later steps depend on earlier ones. findViews comes before readIntentExtras, which writes to
     * the views. initPreferences comes before readIntentExtras, which reads displayPrefs.
     * readIntentExtras comes before restoreFromUnitIndex, which needs the extras and the key.
     * Restoring comes before updateFromUnitLabels. Any exception finishes the screen.
     */
    @Override
    public final void onCreate(Bundle bundle) {
        try {
            super.onCreate(bundle);
            setContentView(R.layout.form_batch_units);
            int sdkVersion = Build.VERSION.SDK_INT;
            // API 23 and above get the themed status-bar colour, 21 and 22 get black, and older
            // versions are left alone.
            if (sdkVersion >= 21) {
                if (sdkVersion >= 23) {
                    getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.status_bar_color_m));
                } else {
                    getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.black));
                }
            }
            findViews();
            initPreferences();
            readIntentExtras();
            restoreFromUnitIndex();
            updateFromUnitLabels();
            // These two files are opened only here, after the labels are set, and are used by
            // onActivityResult for settings and calculator results.
            this.decimalPrefs = getSharedPreferences("decimalValuePrefsFile", 0);
            this.numberFormatPrefs = getSharedPreferences("numberFormatPrefsFile", 0);
            this.decimalFormat = NumberFormatFactory.create(this.numberFormatPrefs.getInt("number_format_choice", 1), this.decimalPrefs.getInt("decimal_places_value", 3));
            try {
                setSupportActionBar(this.toolbar);
                setTitle("");
                getSupportActionBar().show();
                getSupportActionBar().setDisplayHomeAsUpEnabled(true);
                getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_action_back);
                // -1 is opaque white as an ARGB int.
                this.toolbar.setTitleTextColor(-1);
            } catch (Exception ignored) {
            }
            this.batchAdapter = new BatchUnitAdapter(this);
            this.batchRecycler.setAdapter(this.batchAdapter);
            this.batchRecycler.setLayoutManager(new LinearLayoutManager(this));
            try {
                // This activity receives purchase updates. Pending one-time purchases are enabled,
                // so a purchase can reach handlePurchase in state 2.
                this.billingManager = BillingClient.newBuilder(this).setListener(this)
                        .enablePendingPurchases(PendingPurchasesParams.newBuilder().enableOneTimeProducts().build()).build();
                this.billingManager.startConnection(this.purchaseListener);
            } catch (Exception e) {
                e.printStackTrace();
            }
            this.fromUnitEditText.addTextChangedListener(new ValueTextWatcher(8, this));
            setClickListeners();
            // The promo appears only for users who are not premium and only until
            // showDownloadProDialog clears the flag.
            if (!this.elitePrefs.getBoolean("is_dg_uc_elite", false) && this.iabPrefs.getBoolean("show_batch_unit_download_dialog_2196", true)) {
                showDownloadProDialog();
            }
            // Premium users never see the banner; other users see it unless they arrived from
            // another converter view.
            if (!this.elitePrefs.getBoolean("is_dg_uc_elite", false)) {
                if (getIntent().getBooleanExtra("is_from_convert_view", false)) {
                    showBannerAd(false);
                } else {
                    showBannerAd(true);
                }
            } else {
                showBannerAd(false);
            }
        } catch (Exception e) {
            e.printStackTrace();
            finish();
        }
    }

    /**
     * The up arrow closes through closeScreen; the item is still passed to the superclass.
     */
    @Override
    public final boolean onOptionsItemSelected(MenuItem menuItem) {
        if (menuItem.getItemId() == android.R.id.home) {
            closeScreen();
        }
        return super.onOptionsItemSelected(menuItem);
    }

    /**
     * Saving on pause keeps the from unit even when the screen is left without closeScreen.
     */
    @Override
    public final void onPause() {
        super.onPause();
        saveLastConvertedUnit();
    }

    /**
     * For request 202, a first result of 0 (PERMISSION_GRANTED) opens the download dialog; a
     * denial or an empty result shows the storage-permission hint.
     */
    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 202) {
            if (grantResults.length <= 0 || grantResults[0] != 0) {
                try {
                    NumberInputParser.showToast(1, getApplicationContext(), getResources().getString(R.string.storage_permission_hint));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                showDownloadBatchDialog();
            }
        }
    }

    /**
     * Confirms a purchase with its token; the result goes to a new BillingResponseListener. A null
     * token throws an exception that is caught at once and printed, so nothing is acknowledged.
     */
    public final void acknowledgePurchase(Purchase purchase) {
        try {
            Log.i("BatchUnits", "Acknowledging the verified Purchase..");
            String purchaseToken = purchase.getPurchaseToken();
            if (purchaseToken != null) {
                AcknowledgePurchaseParams.Builder acknowledgeParamsBuilder = AcknowledgePurchaseParams.newBuilder();
                acknowledgeParamsBuilder.setPurchaseToken(purchaseToken);
                this.billingManager.acknowledgePurchase(acknowledgeParamsBuilder.build(), new BillingResponseListener(this));
                return;
            }
            throw new IllegalArgumentException("Purchase token must be set");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Hides the keyboard, saves the from unit and the widget preferences, and broadcasts the
     * widget update. A widget launch then starts the home activity; any other launch returns
     * RESULT_OK to the caller. If any step throws, the result is still set and the screen still
     * finishes.
     */
    public final void closeScreen() {
        try {
            InputMethodManager inputMethodManager = (InputMethodManager) getSystemService("input_method");
            View currentFocus = getCurrentFocus();
            if (currentFocus != null) {
                inputMethodManager.hideSoftInputFromWindow(currentFocus.getWindowToken(), 0);
            }
            saveLastConvertedUnit();
            if (this.convertExtras.getBoolean("is_from_widget", false)) {
                saveWidgetPrefs();
                sendWidgetUpdate();
                startActivity(new Intent().setClassName(this, "com.torlarex.unitconverter.home.HomeActivity"));
                finish();
                return;
            }
            saveWidgetPrefs();
            sendWidgetUpdate();
            setResult(-1, new Intent());
            finish();
        } catch (Exception ignored) {
            setResult(-1, new Intent());
            finish();
        }
    }

    /**
     * The from-unit chip: the unit picker returns the new from unit to request 71.
     */
    public final void openUnitPicker() {
        try {
            // The picker gets all extras plus is_from_flag; its choice comes back to
            // onActivityResult as selected_unit_position.
            Intent pickerIntent = new Intent(this, UnitsSelectActivity.class);
            pickerIntent.putExtras(this.convertExtras);
            pickerIntent.putExtra("is_from_flag", true);
            startActivityForResult(pickerIntent, 71);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The download button of the premium dialog: writes the value in every unit of the
     * category, as the list shows it, into downloadFile.
     */
    public final void downloadBatchList() {
        // The file holds the category title, a blank line, the input value and from-unit name
        // followed by "=", another blank line, then one line per unit with the adapter's value
        // text, the unit name and its code in brackets. For example: "200 Centimetre (cm)".
        try {
            StringBuilder text = new StringBuilder(getResources().getString(this.convertExtras.getInt("toolbar_title")));
            text.append("\n\n").append(this.fromUnitEditText.getText()).append(' ').append(this.unitNames[this.fromUnitIndex]).append(" =\n\n");
            for (int i = 0; i < this.unitNames.length; i++) {
                text.append(this.batchAdapter.valueText(i)).append(' ').append(this.unitNames[i])
                        .append(" (").append(this.unitCodes[i]).append(")\n");
            }
            // Try-with-resources closes the stream even if the write fails. An existing file is
            // overwritten, and a null downloadFile throws into the catch, so no completion dialog
            // appears.
            try (java.io.FileOutputStream out = new java.io.FileOutputStream(this.downloadFile)) {
                out.write(text.toString().getBytes("UTF-8"));
            }
            showDownloadCompleteDialog(this.downloadFile);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shares the file as text/plain through a FileProvider whose authority is the package name
     * plus ".fileprovider", and grants the viewer read access. If no app can open it, the
     * exception is caught and printed.
     */
    public final void openDownloadedFile(File file) {
        try {
            Intent viewIntent = new Intent(Intent.ACTION_VIEW);
            viewIntent.setDataAndType(androidx.core.content.FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", file), "text/plain");
            viewIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            startActivity(viewIntent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
