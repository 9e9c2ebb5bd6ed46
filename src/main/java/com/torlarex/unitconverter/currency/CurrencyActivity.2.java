package com.torlarex.unitconverter.currency;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.text.format.DateFormat;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.torlarex.unitconverter.R;
import com.torlarex.unitconverter.home.HomeActivity;
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.snackbar.SnackbarContentLayout;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import unnamed.DialogUtil;
import callbacks.ListCallback;
import formatting.DecimalFormatFactory;
import unnamed.ContextHost;
import currencyhelper.CurrencyClickListener;
import currencyhelper.CurrencyData;
import currencyhelper.CurrencyLongClickListener;
import currencyhelper.DialogClickListener;
import unnamed.NumberInputParser;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import unnamed.CalculatorUtils;
import androidx.core.content.ContextCompat;

import java.io.File;
import java.lang.reflect.Field;
import java.text.DecimalFormat;
import java.util.Arrays;
import java.util.List;

public class CurrencyActivity extends ContextHost implements View.OnClickListener, CurrencyData, ListCallback, PurchasesUpdatedListener {
    public RelativeLayout shareRow,copyRow,clearRow,fromCurrencyRow,toCurrencyRow,fromAmountRow;
    /**
     * DecimalFormat with a pattern uses the default locale's symbols, so the keypad digits follow
     * locale digit glyphs.
     */
    public final DecimalFormat integerFormat = new DecimalFormat("0");
    public DecimalFormat decimalFormat = new DecimalFormat("0.000");
    public TextInputLayout fromInputLayout, toInputLayout;
    public TextInputEditText fromValueInput, toValueInput;
    public TextView digit0Label, digit1Label, digit2Label, decimalSeparatorLabel, digit3Label;
    public TextView digit4Label, digit5Label, digit6Label, digit7Label, digit8Label, digit9Label;
    public ExtendedFloatingActionButton calculatorFab;
    public RelativeLayout plusButton, divideButton, clearAllButton;
    public RelativeLayout keypadRow,ratesRow,backSpaceButton;
    public RelativeLayout fourButton, fiveButton, eightButton, nineButton, dotButton;
    public ImageView fromFlagButton, countryFlagImage;
    public LinearLayout bannerContainer;
    public Button shareButton;
    public ImageView toFlag, fromFlag;
    public TextView fromValueHidden, lastUpdateText, currencyNameText, filePathText;
    public SharedPreferences currencySelectPrefs,appPrefs,calcModePrefs,numberFormatPrefs;
    /**
     * These are static, so the selected codes are shared by all instances and outlive activity
     * recreation within the process.
     */
    public static String fromCurrencyCode = "USD", toCurrencyCode = "EUR";
    public int fromIndex = 0, toIndex = 1, calcMode = 0;
    public String[] currencyCodes2, currencyCodes, currencyCountries;
    public long lastUpdateTime = 0;
    public File cacheFile;
    public Bundle extras;
    public boolean useCommaDecimal = false;
    public SharedPreferences baseCurrencyPrefs,iabPrefs,elitePrefs;

    @Override
    public final void onBackPressed(){
        // A shortcut launch has no caller to return to, so Home is started explicitly; otherwise
        // RESULT_OK goes back to the caller.
        if(getIntent().getBooleanExtra("is_from_shortcut",false)){
            Intent currencyIntent = new Intent();
            currencyIntent.setClass(CurrencyActivity.this, HomeActivity.class);
            startActivity(currencyIntent);
            finish();
        }else{
            Intent dataIntent=new Intent();
            setResult(RESULT_OK,dataIntent);
            finish();
        }
    }

    public final void openExchangeRateActivity(){
        try {
            // The from currency is stored as base_currency_code and the original extras are passed
            // on unchanged.
            SharedPreferences.Editor baseCurrencyEditor = baseCurrencyPrefs.edit();
            baseCurrencyEditor.putString("base_currency_code", currencyCodes2[fromIndex]);
            baseCurrencyEditor.apply();
            Intent intent = new Intent();
            intent.setClass(CurrencyActivity.this, ExchangeRateActivity.class);
            intent.putExtras(extras);
            startActivity(intent);
        }catch(Exception e){
            e.printStackTrace();
        }
    }

    // Clears the stored currency preference files
    public final void clearPreferences(){
        try{
            SharedPreferences earlierVersion = getSharedPreferences("dgUnitCurrencyFile2148", 0);
            if(earlierVersion != null){
                earlierVersion.edit().clear().apply();
            }
            SharedPreferences earlierSelectVersion = getSharedPreferences("dgUnitCurrencySelectFile2148", 0);
            if(earlierSelectVersion != null){
                earlierSelectVersion.edit().clear().apply();
            }
            SharedPreferences earlierExchangeSelectVersion = getSharedPreferences("dgExchangeRateFile2148", 0);
            if(earlierExchangeSelectVersion != null){
                earlierExchangeSelectVersion.edit().clear().apply();
            }

            SharedPreferences earlierVersion2 = getSharedPreferences("dgUnitCurrencyFile2133", 0);
            if(earlierVersion2 != null){
                earlierVersion2.edit().clear().apply();
            }
            SharedPreferences earlierSelectVersion2 = getSharedPreferences("dgUnitCurrencySelectFile2133", 0);
            if(earlierSelectVersion2 != null){
                earlierSelectVersion2.edit().clear().apply();
            }
            SharedPreferences earlierVersion3 = getSharedPreferences("dgUnitCurrencyFile2130", 0);
            if(earlierVersion3 != null){
                earlierVersion3.edit().clear().apply();
            }
            SharedPreferences earlierSelectVersion3 = getSharedPreferences("dgUnitCurrencySelectFile2130", 0);
            if(earlierSelectVersion3 != null){
                earlierSelectVersion3.edit().clear().apply();
            }
            SharedPreferences savePrefs = getSharedPreferences("simpleUnitCurrencyConverterValueDetails", 0);
            if(savePrefs!=null){
                savePrefs.edit().clear().apply();
            }

            SharedPreferences currencyEditorOld = getSharedPreferences("unitConverterSelectCurrencyFileName", 0);
            if(currencyEditorOld!=null){
                currencyEditorOld.edit().clear().apply();
            }
        }catch(Exception e){
            e.printStackTrace();
        }
    }

    public final void bindClickListeners() {
        fromCurrencyRow.setOnClickListener(this);
        toCurrencyRow.setOnClickListener(this);
        fromAmountRow.setOnClickListener(this);
        fourButton.setOnClickListener(this);
        fiveButton.setOnClickListener(this);
        keypadRow.setOnClickListener(this);
        ratesRow.setOnClickListener(this);
        eightButton.setOnClickListener(this);
        nineButton.setOnClickListener(this);
        shareRow.setOnClickListener(this);
        backSpaceButton.setOnClickListener(this);

        bannerContainer.setOnClickListener(this);

        clearAllButton.setOnClickListener(this);
        fromFlagButton.setOnClickListener(this);
        plusButton.setOnClickListener(this);
        clearRow.setOnClickListener(this);
        copyRow.setOnClickListener(this);
        divideButton.setOnClickListener(this);

        // input text view
        fromValueInput.setOnClickListener(this);
        toValueInput.setOnClickListener(this);

        dotButton.setOnClickListener(this);

        fromFlagButton.setOnLongClickListener(new CurrencyLongClickListener(this,0));

        backSpaceButton.setOnLongClickListener(new CurrencyLongClickListener(this,1));


        //floating action button click listener.
        calculatorFab.setOnClickListener(new CurrencyClickListener(this,3));

        fromInputLayout.setEndIconOnClickListener(new CurrencyClickListener(this,0));

        toInputLayout.setEndIconOnClickListener(new CurrencyClickListener(this,1));
    }
    public final void applySelectedCurrencies(){
        try{
            // The codes are written to preferences before they are looked up, so an unknown or
            // null code is still persisted.
            SharedPreferences.Editor currencyEditor=currencySelectPrefs.edit();
            currencyEditor.putString("from_currency_code",fromCurrencyCode);
            currencyEditor.putString("to_currency_code",toCurrencyCode);
            currencyEditor.apply();
            // If a code is missing from currencyCodes2, indexOf returns -1, the array reads below
            // throw, and the catch leaves helper texts, flags and the converted value unchanged,
            // although the codes were already saved above.
            fromIndex = Arrays.asList(currencyCodes2).indexOf(fromCurrencyCode);
            toIndex = Arrays.asList(currencyCodes2).indexOf(toCurrencyCode);

            fromInputLayout.setHelperText(currencyCodes[fromIndex] + " - " + currencyCountries[fromIndex] + " - " + currencyCodes2[fromIndex]);
            // set up currency names to and from
            toInputLayout.setHelperText(currencyCodes[toIndex] + " - " + currencyCountries[toIndex] + " - " + currencyCodes2[toIndex]);

            // fromIndex and toIndex index currencyCodes, currencyCountries, currencyCodes2 and
            // countryFlagResIds alike, so those arrays must stay aligned entry for entry.
            fromFlag.setImageResource(countryFlagResIds[fromIndex]);
            toFlag.setImageResource(countryFlagResIds[toIndex]);

            updateConvertedValue();

        }catch(Exception e){
            e.printStackTrace();
        }
    }

    public final void applyIconTintAndForeground(){
        // Tint the end icons through the input layout's private field
        try {
            // The field name is looked up reflectively; if the Material library has no such field,
            // the exception is caught and the end icons keep their default tint.
            Field inputIconTint = TextInputLayout.class.getDeclaredField("j3") ;
            inputIconTint.setAccessible(true);
            inputIconTint.set(fromInputLayout, (ContextCompat.getColor(this,R.color.units_title_icon_tint)));
            inputIconTint.set(toInputLayout, (ContextCompat.getColor(this,R.color.units_title_icon_tint)));
        } catch (Exception e){
            e.printStackTrace();
        }
        /** Show ripple on TextInputEditText **/
        try {
            TypedValue outValue = new TypedValue();
            getTheme().resolveAttribute(android.R.attr.selectableItemBackground, outValue, true);
            // View.setForeground exists only from API 23, so older devices get no ripple on the
            // inputs.
            if (Build.VERSION.SDK_INT >= 23) {
                fromValueInput.setForeground(getDrawable(outValue.resourceId));
                toValueInput.setForeground(getDrawable(outValue.resourceId));
            }
        } catch (Exception e){
            e.printStackTrace();
        }
    }
    public final void updateDigitLabels(){
        digit0Label.setText(integerFormat.format(0L));
        digit1Label.setText(integerFormat.format(1L));
        digit2Label.setText(integerFormat.format(2L));
        digit3Label.setText(integerFormat.format(3L));
        digit4Label.setText(integerFormat.format(4L));
        digit5Label.setText(integerFormat.format(5L));
        digit6Label.setText(integerFormat.format(6L));
        digit7Label.setText(integerFormat.format(7L));
        digit8Label.setText(integerFormat.format(8L));
        digit9Label.setText(integerFormat.format(9L));
        // When comma mode is off the separator label keeps the text from the layout.
        if(useCommaDecimal){
            decimalSeparatorLabel.setText(",");
        }
    }
    public final void showGetProDialog() {
        try {
            MaterialAlertDialogBuilder alertDialogBuilder = new MaterialAlertDialogBuilder(CurrencyActivity.this);
            alertDialogBuilder.setPositiveButton(getResources().getString(R.string.get_paid_version_text),
                    new DialogClickListener(this,6));
            alertDialogBuilder.setNegativeButton(getResources().getString(R.string.common_go_back_text),
                    new DialogClickListener(this,7));
            View promptsView = this.getLayoutInflater().inflate(R.layout.dialog_download_pro_feature_promt, null);
            alertDialogBuilder.setView(promptsView);
            alertDialogBuilder.create();
            alertDialogBuilder.show();
            // After the dialog is shown, show_currency_purchase_dialog_2187 is set to false.
            SharedPreferences.Editor editor = iabPrefs.edit();
            editor.putBoolean("show_currency_purchase_dialog_2187", false);
            editor.apply();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void showDownloadDialog() {
        try {
            MaterialAlertDialogBuilder alertDialogBuilder = new MaterialAlertDialogBuilder(CurrencyActivity.this);
            alertDialogBuilder.setPositiveButton(getResources().getString(R.string.download_text),
                    new DialogClickListener(this,0));
            alertDialogBuilder.setNegativeButton(getResources().getString(R.string.common_go_back_text),
                    new DialogClickListener(this,1));
            LayoutInflater layoutInflater = (LayoutInflater)
                    getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View promptsView = layoutInflater.inflate(R.layout.dialog_download_currency_rate, null);
            alertDialogBuilder.setView(promptsView);
            alertDialogBuilder.create();
            // These fields are rebound to the views of the newly inflated dialog each time it
            // opens.
            lastUpdateText = promptsView.findViewById(R.id.tv_currency_last_update);
            currencyNameText = promptsView.findViewById(R.id.tv_currency_name);
            filePathText = promptsView.findViewById(R.id.tv_file_path);
            countryFlagImage = promptsView.findViewById(R.id.iv_country_flag);
            shareButton = promptsView.findViewById(R.id.bt_view_exchange_rate);
            currencyNameText.setText(currencyCodes[fromIndex] + " " + currencyCountries[fromIndex] + " - " + currencyCodes2[fromIndex]);
            countryFlagImage.setImageResource(countryFlagResIds[fromIndex]);
            String lastUpdate = formatTimestamp(lastUpdateTime);
            String LastUpdateLabel = getResources().getString(R.string.last_update_text);
            lastUpdateText.setText(LastUpdateLabel + " : " + lastUpdate);
            // Path setup has its own try so the dialog is still shown if the directory cannot be
            // resolved; cacheFile then keeps its previous value and the path line stays empty.
            try {
                File sdDir;
                // Uses the app's external Downloads directory when storage is mounted, otherwise a
                // Downloads folder under internal files.
                if (Environment.MEDIA_MOUNTED.equals(Environment
                        .getExternalStorageState())) {
                    sdDir = getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
                } else {
                    sdDir = new File(getFilesDir()
                            + "/" + Environment.DIRECTORY_DOWNLOADS);
                }
                if (!sdDir.exists()) {
                    //noinspection ResultOfMethodCallIgnored
                    sdDir.mkdirs();
                }
                // The name carries the current time down to the second, so each opening of the
                // dialog picks a new file unless two happen within the same second.
                cacheFile = new File(sdDir, "currency_rates_" + DateFormat.format("MM-dd-yyyyy-h-mmss",
                        System.currentTimeMillis()).toString() + ".txt");
                String pathLabel = this.getResources().getString(R.string.path_text);
                filePathText.setText(pathLabel +
                        " : " + cacheFile.getPath());
            } catch (Exception e) {
                e.printStackTrace();
            }
            shareButton.setOnClickListener(new CurrencyClickListener(this,2));
            alertDialogBuilder.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    public final void showDownloadSuccessSnackbar(File filePathName) {
        try {
            int green = getResources().getColor(R.color.white);
            Snackbar snackbar = Snackbar
                    .make(backSpaceButton, getResources().getString(R.string.download_success_text), Snackbar.LENGTH_INDEFINITE);
            SnackbarContentLayout
                    contentLayout = (SnackbarContentLayout) ((ViewGroup) snackbar.getView()).getChildAt(0);
            contentLayout.getActionView().setTextColor(green);
            snackbar.setAction(getResources().getString(R.string.open_text), new androidx.appcompat.widget.c_2(this,2,filePathName));
            snackbar.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    public final void showPendingPurchaseDialog() {
        try {
            // The pending and success dialogs both check this flag, but only the success dialog
            // sets it, so once that has been shown the pending dialog never appears again.
            boolean successDialogShowed=iabPrefs.getBoolean("is_success_dialog_showed",false);
            if(!successDialogShowed) {
                MaterialAlertDialogBuilder alertDialogBuilder = new MaterialAlertDialogBuilder(CurrencyActivity.this);
                alertDialogBuilder.setPositiveButton(getResources().getString(R.string.common_go_back_text),
                        new DialogClickListener(this,3));
                LayoutInflater layoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                View promptsView = layoutInflater.inflate(R.layout.dialog_pending_purchase_prompt, null);
                alertDialogBuilder.setView(promptsView);
                alertDialogBuilder.create().show();
            }
        }catch(Exception e){
            e.printStackTrace();
        }
    }
    public final void showPurchaseSuccessDialog(){
        try{
            boolean successDialogShowed=iabPrefs.getBoolean("is_success_dialog_showed",false);
            if(!successDialogShowed) {
                MaterialAlertDialogBuilder alertDialogBuilder = new MaterialAlertDialogBuilder(CurrencyActivity.this);
                alertDialogBuilder.setPositiveButton(getResources().getString(R.string.common_go_back_text),
                        new DialogClickListener(this,2));
                LayoutInflater layoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                View promptsView = layoutInflater.inflate(R.layout.dialog_purchase_success, null);
                alertDialogBuilder.setView(promptsView);
                alertDialogBuilder.create().show();
                // Set only after the dialog is shown, so a failure while building it lets the
                // dialog be tried again.
                SharedPreferences.Editor edt = iabPrefs.edit();
                edt.putBoolean("is_success_dialog_showed",true);
                edt.apply();
            }
        }catch(Exception e){
            e.printStackTrace();
        }
    }
    public final void saveEliteStatus(boolean status){
        try{
            // With no elite preferences loaded the status is silently not saved.
            if(elitePrefs != null){
                SharedPreferences.Editor elitePrefsEditor = elitePrefs.edit();
                elitePrefsEditor.putBoolean("is_dg_uc_elite", status);
                elitePrefsEditor.apply();
            }
        }catch(Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Verifies the signature of each updated purchase and hands
     * verified ones on for handling
     **/
    @Override
    public final void onPurchasesUpdated(@NonNull BillingResult billingResult, @Nullable List<Purchase> list) {
        try {

            Log.i("CurrencyActivity", "Call to On Purchase Updated");
            Log.i("CurrencyActivity", "Got a Purchase Response.. Starting the purchase verification process..");

            int responseCode = billingResult.getResponseCode();


            if (responseCode == BillingClient.BillingResponseCode.OK && list != null) {
                for (Purchase purchase : list) {
                    // Despite their names, these hold the purchase's original JSON and its
                    // signature, which are checked against each other.
                    String base64EncodedPublicKey1 = purchase.getOriginalJson();
                    String base64EncodedPublicKey2 = purchase.getSignature();
                    boolean verified = false;
                    try {
                        // An exception during verification counts as unverified, so that purchase
                        // falls through to the warning toast.
                        verified = DialogUtil.verifySignature(base64EncodedPublicKey1, base64EncodedPublicKey2);
                    } catch (Exception e) {
                        Log.e("CurrencyActivity", "Issue occurred while trying to validate a purchase: " + e);
                    }
                    boolean validPurchase = verified;

                    // Only a verified purchase of the remove-ads product is handled; a verified
                    // purchase of any other product also gets the cannot-verify toast.
                    if (validPurchase && purchase.getProducts().contains("com.torlarex.unitconverter_remove_ads")) {
                        Log.i("CurrencyActivity", "Signature of the Purchase is verified.. Proceeding to handle Purchase");
                        handlePurchase(purchase);
                        continue;
                    }
                    NumberInputParser.showToast(1, getApplicationContext(), getResources().getString(R.string.cannot_verify_purchase));
                    Log.i("CurrencyActivity", "Signature of the Purchase cannot be verified.. Ignoring this Purchase..");
                }


            } else if (responseCode == BillingClient.BillingResponseCode.USER_CANCELED) {
                NumberInputParser.showToast(1, getApplicationContext(), getResources().getString(R.string.purchase_cancelled_user));
            } else {
                NumberInputParser.showToast(1, getApplicationContext(), getResources().getString(R.string.purchase_cancelled_user));
            }

        }catch(Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request codes: 1 is the calculator result, 2 and 3 are currency picks, 11 reloads format
        // settings, 12 confirms a premium purchase.
        switch (requestCode) {
            case 1:
                if (resultCode == Activity.RESULT_OK) {
                    InputMethodManager imm =
                            (InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);
                    View view = getCurrentFocus();
                    if (view != null) {
                        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                    }
                    try {
                        // The calculator returns a dot decimal; the visible field gets a comma
                        // when useCommaDecimal is set, while the hidden field keeps the dot form.
                        String convertedAmount = data.getStringExtra("calculator_result");
                        CalculatorUtils.currentValue = convertedAmount;
                        if(useCommaDecimal){
                            String amtValue = convertedAmount.replace(".",",");
                            fromValueInput.setText(amtValue);
                        }else {
                            fromValueInput.setText(convertedAmount);
                        }
                        fromValueHidden.setText(convertedAmount);
                    }catch(Exception e) {
                        fromValueInput.setText(integerFormat.format(1L));
                        CalculatorUtils.currentValue = "1";
                        fromValueHidden.setText("1");
                    }
                }
                break;
            case 2:
                if (resultCode == Activity.RESULT_OK) {
                    try{
                        // A missing from_flag here is treated as a FROM pick; request code 3
                        // defaults it to false and treats it as a TO pick instead.
                        boolean returnFlag = data.getBooleanExtra("from_flag",true);
                        String returnCurrencyCode = data.getStringExtra("currency_code_value");

                        if(returnFlag){
                            // FROM Currency
                            fromCurrencyCode = returnCurrencyCode;
                        }else{
                            // TO Currency
                            toCurrencyCode = returnCurrencyCode;
                        }
                        applySelectedCurrencies();
                    } catch(Exception e){e.printStackTrace();}
                }
                break;
            case 3:
                if (resultCode == Activity.RESULT_OK) {
                    try{
                        boolean returnFlag = data.getBooleanExtra("from_flag",false);
                        String returnCurrencyCode = data.getStringExtra("currency_code_value");

                        if(returnFlag){
                            // FROM Currency
                            fromCurrencyCode = returnCurrencyCode;
                        }else{
                            // TO Currency
                            toCurrencyCode = returnCurrencyCode;
                        }
                        applySelectedCurrencies();
                    } catch(Exception e){e.printStackTrace();}
                }
                break;
            case 11:
                if (resultCode == Activity.RESULT_OK) {
                    try {
                        // Defaults are format choice 1 and 3 decimal places; the old decimalFormat
                        // is replaced, so it must not be cached elsewhere.
                        decimalFormat = DecimalFormatFactory.create(
                                numberFormatPrefs.getInt("number_format_choice", 1),
                                appPrefs.getInt("decimal_places_value", 3));
                        calcMode = calcModePrefs.getInt("calc_mode_choice",0);
                        // Recomputed so the shown value uses the new format and calc mode at once.
                        updateConvertedValue();
                    }catch(Exception e){e.printStackTrace();}
                }
                break;
            case 12:
                if (resultCode == Activity.RESULT_OK) {
                    MaterialAlertDialogBuilder alertDialogBuilder = new MaterialAlertDialogBuilder(CurrencyActivity.this);
                    alertDialogBuilder.setTitle(getResources().getString(R.string.congratulations_text));
                    alertDialogBuilder.setMessage(getResources().getString(R.string.premium_user_welcome_text));
                    alertDialogBuilder.setNegativeButton(getResources().getString(R.string.common_go_back_text),
                            new DialogClickListener(this,8));
                    alertDialogBuilder.show();
                }
                break;
        }
    }
}
