/*
 * Shows one logic gate picked by an integer intent extra: its title, description, diagram, a fixed
 * truth table and a small panel of checkboxes that works out the gate's output live. onCreate
 * inflates the layout, initViews binds each widget to a field, and configureGate fills the page
 * and hides the other gates' panels. That order matters because configureGate writes to those
 * fields and also loads the preferences that onCreate reads next. Each of the seven LiveGate
 * methods reads its checkboxes, relabels them 0 or 1 and writes the output digit. A stored
 * preference decides whether loadBannerAd fills the banner container or the container is hidden.
 */
package com.torlarex.unitconverter.tools.logicgates;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.torlarex.unitconverter.R;
import com.google.android.gms.ads.AdSize;
import com.google.android.material.checkbox.MaterialCheckBox;

import unnamed.ContextHost;

import unnamed.AdBannerLoader;

import androidx.core.content.ContextCompat;

/**
 * Holds each bound widget in a public field; all of them stay null until initViews runs from
 * onCreate, so no handler below may run before that.
 */
public class LogicGateDetailActivity extends ContextHost {
    /**
     * Diagram of the selected gate, replaced in each case of configureGate.
     */
    public ImageView logicGateImage;
    public TextView toolbarTitle;
    /**
     * Interactive panels, one per gate; for cases 1 to 7 configureGate leaves exactly one visible
     * and sets the other six to GONE.
     */
    public RelativeLayout andGateLayout;
    public RelativeLayout orGateLayout;
    public RelativeLayout xorGateLayout;
    public RelativeLayout notGateLayout;
    public RelativeLayout nandGateLayout;
    public RelativeLayout norGateLayout;
    public RelativeLayout xnorGateLayout;
    /**
     * Four-row table shared by the two-input gates; the NOT gate uses the two-row table below
     * instead, and configureGate shows only one of the two.
     */
    public LinearLayout commonTruthTable;
    public LinearLayout notTruthTable;
    public TextView description;
    /**
     * Output column of the shared truth table, written per gate in configureGate; for example AND
     * writes 0,0,0,1, so only output4 shows 1.
     */
    public TextView output1;
    public TextView output2;
    public TextView output3;
    public TextView output4;
    /**
     * Output column of the NOT table, set to 1 and 0 in case 7 of configureGate.
     */
    public TextView notOutput1;
    public TextView notOutput2;
    /**
     * Live result digits, one per gate, each rewritten only by the matching LiveGate method.
     */
    public TextView andOutput;
    public TextView orOutput;
    public TextView xorOutput;
    public TextView notOutput;
    public TextView nandOutput;
    public TextView norOutput;
    public TextView xnorOutput;
    /**
     * Input toggles; each handler relabels its own checkboxes from their checked state, so a label
     * always matches the state just read.
     */
    public MaterialCheckBox andInputOne;
    public MaterialCheckBox andInputTwo;
    public MaterialCheckBox orInputOne;
    public MaterialCheckBox orInputTwo;
    public MaterialCheckBox xorInputOne;
    public MaterialCheckBox xorInputTwo;
    public MaterialCheckBox notInputOne;
    public MaterialCheckBox nandInputOne;
    public MaterialCheckBox nandInputTwo;
    public MaterialCheckBox norInputOne;
    public MaterialCheckBox norInputTwo;
    public MaterialCheckBox xnorInputOne;
    public MaterialCheckBox xnorInputTwo;
    public Toolbar toolbar;

    /**
     * Assigned in configureGate; onCreate reads it only after that call, and before it the field
     * is null.
     */
    public SharedPreferences preferences;

    /**
     * Reads both checkboxes once, relabels them, then writes 1 only when both are checked; for
     * example, one checked and one unchecked gives 0. The View argument is not used.
     */
    public void andLiveGate(View view)
    {
      boolean andInputOneStatus = andInputOne.isChecked();
      boolean andInputTwoStatus = andInputTwo.isChecked();

      // The paired ifs cover both states, so each label is rewritten on every call even if it did
      // not change.
      if(andInputOneStatus)
      {
          andInputOne.setText("1");
      }
        if(!andInputOneStatus)
        {
            andInputOne.setText("0");
        }
        if(andInputTwoStatus)
        {
            andInputTwo.setText("1");
        }
        if(!andInputTwoStatus)
        {
            andInputTwo.setText("0");
        }
        if(andInputOneStatus && andInputTwoStatus)
        {
            andOutput.setText("1");
        }
        else {
            andOutput.setText("0");
        }
    }

    /**
     * Uses the same pattern as andLiveGate, and the output is 0 only when neither box is checked.
     * The second else-if is reached only when input one is off, so input two checked alone still
     * gives 1.
     */
    public void orLiveGate(View view)
    {
        boolean orInputOneStatus = orInputOne.isChecked();
        boolean orInputTwoStatus = orInputTwo.isChecked();

        if(orInputOneStatus)
        {
            orInputOne.setText("1");
        }
        if(!orInputOneStatus)
        {
            orInputOne.setText("0");
        }
        if(orInputTwoStatus)
        {
            orInputTwo.setText("1");
        }
        if(!orInputTwoStatus)
        {
            orInputTwo.setText("0");
        }
        // The three branches cover all four input combinations, so orOutput is written on every
        // call.
        if(!orInputOneStatus && !orInputTwoStatus)
        {
            orOutput.setText("0");
        }
        else if(orInputOneStatus)
        {
            orOutput.setText("1");
        }
        else if(orInputTwoStatus)
        {
            orOutput.setText("1");
        }

    }

    /**
     * Writes 1 when exactly one box is checked. The both-checked test comes first because the
     * single-input branches would also match that case; with both on, the first branch runs and
     * gives 0.
     */
    public void xorLiveGate(View view)
    {
        boolean xorInputOneStatus = xorInputOne.isChecked();
        boolean xorInputTwoStatus = xorInputTwo.isChecked();

        if(xorInputOneStatus)
        {
            xorInputOne.setText("1");
        }
        if(!xorInputOneStatus)
        {
            xorInputOne.setText("0");
        }
        if(xorInputTwoStatus)
        {
            xorInputTwo.setText("1");
        }
        if(!xorInputTwoStatus)
        {
            xorInputTwo.setText("0");
        }
        if(xorInputOneStatus && xorInputTwoStatus)
        {
            xorOutput.setText("0");
        }
        else if(xorInputOneStatus)
        {
            xorOutput.setText("1");
        }
        else if(xorInputTwoStatus)
        {
            xorOutput.setText("1");
        }
        else if(!xorInputOneStatus && !xorInputTwoStatus)
        {
            xorOutput.setText("0");
        }
    }

    /**
     * Works out NAND in two passes. The first if writes 1 when both inputs are off. The chain
     * after it writes 0 when both are on, or 1 when just one is. With both off, no branch of the
     * chain matches, so the 1 from the first if stays.
     */
    public void nandLiveGate(View view)
    {
        boolean nandInputOneStatus = nandInputOne.isChecked();
        boolean nandInputTwoStatus = nandInputTwo.isChecked();

        if(nandInputOneStatus)
        {
            nandInputOne.setText("1");
        }
        if(!nandInputOneStatus)
        {
            nandInputOne.setText("0");
        }
        if(nandInputTwoStatus)
        {
            nandInputTwo.setText("1");
        }
        if(!nandInputTwoStatus)
        {
            nandInputTwo.setText("0");
        }
        if(!nandInputOneStatus && !nandInputTwoStatus)
        {
            nandOutput.setText("1");
        }
        if(nandInputOneStatus && nandInputTwoStatus)
        {
            nandOutput.setText("0");
        }
        else if(nandInputOneStatus)
        {
            nandOutput.setText("1");
        }
        else if(nandInputTwoStatus)
        {
            nandOutput.setText("1");
        }
    }

    /**
     * Writes 1 only when neither box is checked. The all-off test comes first, and any checked
     * input then falls to a branch that writes 0.
     */
    public void norLiveGate(View view)
    {
        boolean norInputOneStatus = norInputOne.isChecked();
        boolean norInputTwoStatus = norInputTwo.isChecked();

        if(norInputOneStatus)
        {
            norInputOne.setText("1");
        }
        if(!norInputOneStatus)
        {
            norInputOne.setText("0");
        }
        if(norInputTwoStatus)
        {
            norInputTwo.setText("1");
        }
        if(!norInputTwoStatus)
        {
            norInputTwo.setText("0");
        }
        if(!norInputOneStatus && !norInputTwoStatus)
        {
            norOutput.setText("1");
        }
        else if(norInputOneStatus)
        {
            norOutput.setText("0");
        }
        else if(norInputTwoStatus)
        {
            norOutput.setText("0");
        }
    }

    /**
     * The chain handles both on (1) and exactly one on (0) but has no branch for both off. The
     * separate if at the end writes 1 for that case: with both unchecked, the chain is skipped and
     * only the last if runs.
     */
    public void xnorLiveGate(View view)
    {
        boolean xnorInputOneStatus = xnorInputOne.isChecked();
        boolean xnorInputTwoStatus = xnorInputTwo.isChecked();

        if(xnorInputOneStatus)
        {
            xnorInputOne.setText("1");
        }
        if(!xnorInputOneStatus)
        {
            xnorInputOne.setText("0");
        }
        if(xnorInputTwoStatus)
        {
            xnorInputTwo.setText("1");
        }
        if(!xnorInputTwoStatus)
        {
            xnorInputTwo.setText("0");
        }
        if(xnorInputOneStatus && xnorInputTwoStatus)
        {
            xnorOutput.setText("1");
        }
        else if(xnorInputOneStatus)
        {
            xnorOutput.setText("0");
        }
        else if(xnorInputTwoStatus)
        {
            xnorOutput.setText("0");
        }
        if(!xnorInputOneStatus && !xnorInputTwoStatus)
        {
            xnorOutput.setText("1");
        }
    }

    /**
     * Single-input handler whose output is the inverse of the checkbox: checked shows 1 on the box
     * and 0 as the output.
     */
    public void notLiveGate(View view)
    {
        boolean notInputOneStatus = notInputOne.isChecked();

        if(notInputOneStatus)
        {
            notInputOne.setText("1");
        }
        if(!notInputOneStatus)
        {
            notInputOne.setText("0");
        }
        if(notInputOneStatus)
        {
            notOutput.setText("0");
        }
        else {
            notOutput.setText("1");
        }
    }

    /**
     * Sets up the screen in a fixed order: layout, view binding, gate content, then toolbar,
     * status bar and banner. Any exception reaching the outer catch is printed and the activity
     * finishes, so a failure during setup closes the screen instead of leaving it half built.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.form_tools_common_logic_gate);
            // Must run before configureGate, which writes to the fields bound here.
            initViews();
            // Also loads preferences, which the banner check below reads.
            configureGate();
            // Toolbar setup has its own catch, so a failure there, such as getSupportActionBar
            // returning null, is logged without closing the screen.
            try {
                setSupportActionBar(toolbar);
                // Clears the default activity title, because the gate name goes into toolbarTitle
                // instead.
                setTitle("");
                getSupportActionBar().show();
                getSupportActionBar().setDisplayHomeAsUpEnabled(true);
                getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_action_back);
                toolbar.setTitleTextColor(Color.WHITE);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // setStatusBarColor exists from API 21. API 23 and up gets the theme colour, 21 and 22
            // get black, and older versions keep the default.
            if (Build.VERSION.SDK_INT >= 21) {
                if (Build.VERSION.SDK_INT >= 23) {
                    getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.status_bar_color_m));
                } else {
                    getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.black));
                }
            }
            // The banner loads unless the stored flag is true; a missing key reads as false, so
            // the banner also loads when nothing has been stored yet.
            if (!preferences.getBoolean("is_dg_uc_elite", false)) {
                loadBannerAd();
            } else {
                LinearLayout bannerAdLayout = findViewById(R.id.ll_banner_ad);
                bannerAdLayout.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
            finish();
        }
    }

    /**
     * Method which loads banner ad, wrapped in a try-catch block
     */
    public final void loadBannerAd() {
        // Sizes an adaptive banner from the screen width in dp. For a 1080 px wide display at
        // density 2.625, 1080 / 2.625 = 411.4, which the int cast truncates to 411.
        try {
            LinearLayout bannerAdLayout = findViewById(R.id.ll_banner_ad);
            Context context = getApplicationContext();
            AdSize adSize = null;
            try {
                Display display = getWindowManager().getDefaultDisplay();
                DisplayMetrics outMetrics = new DisplayMetrics();
                display.getMetrics(outMetrics);

                float widthPixels = outMetrics.widthPixels;
                float density = outMetrics.density;

                int adWidth = (int) (widthPixels / density);

                adSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(LogicGateDetailActivity.this, adWidth);
            } catch (Exception e) {
                // Falls back to a fixed size when reading the display metrics or the adaptive size
                // throws, so the load below still gets a non-null size.
                adSize = AdSize.SMART_BANNER;
            }
            // Passes the application context rather than the activity to the loader; any exception
            // here goes to the outer catch.
            AdBannerLoader.loadBanner(context, bannerAdLayout, adSize);
        } catch (Exception e) {
            e.printStackTrace();
            // On any failure the banner container is hidden, so it takes no space on the screen.
            LinearLayout bannerAdLayout = findViewById(R.id.ll_banner_ad);
            bannerAdLayout.setVisibility(View.GONE);
        }
    }

    /**
     * The toolbar's up arrow finishes the activity; the item is still passed to the superclass and
     * its result returned.
     */
    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Binds each widget field by id from form_tools_common_logic_gate. If an id is not in that
     * layout, findViewById returns null, and the first call on that field throws into onCreate's
     * outer catch.
     */
    public final void initViews()
    {
        toolbar= findViewById(R.id.toolbar);
        logicGateImage = findViewById(R.id.iv_logic_gate);
        toolbarTitle = findViewById(R.id.tv_toolbar_title);
        description= findViewById(R.id.tv_description);
        output1 = findViewById(R.id.tv_output1);
        output2 = findViewById(R.id.tv_output2);
        output3 = findViewById(R.id.tv_output3);
        output4 = findViewById(R.id.tv_output4);
        notOutput1 = findViewById(R.id.tv_not_output1);
        notOutput2 = findViewById(R.id.tv_not_output2);
        commonTruthTable = findViewById(R.id.ll_tt_common_gate);
        notTruthTable = findViewById(R.id.ll_tt_not_gate);

        //And gate
        andGateLayout = findViewById(R.id.rl_and_logic_gate);
        andOutput = findViewById(R.id.tv_and_output);
        andInputOne = findViewById(R.id.cb_and_input_one);
        andInputTwo = findViewById(R.id.cb_and_input_two);
        //Nand gate
        nandGateLayout = findViewById(R.id.rl_nand_logic_gate);
        nandOutput = findViewById(R.id.tv_nand_output);
        nandInputOne = findViewById(R.id.cb_nand_input_one);
        nandInputTwo = findViewById(R.id.cb_nand_input_two);
        //Or Gate
        orGateLayout = findViewById(R.id.rl_or_logic_gate);
        orOutput = findViewById(R.id.tv_or_output);
        orInputOne = findViewById(R.id.cb_or_input_one);
        orInputTwo = findViewById(R.id.cb_or_input_two);
        //Nor Gate
        norGateLayout = findViewById(R.id.rl_nor_logic_gate);
        norOutput = findViewById(R.id.tv_nor_output);
        norInputOne = findViewById(R.id.cb_nor_input_one);
        norInputTwo = findViewById(R.id.cb_nor_input_two);
        //Xor Gate
        xorGateLayout = findViewById(R.id.rl_xor_logic_gate);
        xorOutput = findViewById(R.id.tv_xor_output);
        xorInputOne = findViewById(R.id.cb_xor_input_one);
        xorInputTwo = findViewById(R.id.cb_xor_input_two);
        //Xnor Gate
        xnorGateLayout = findViewById(R.id.rl_xnor_logic_gate);
        xnorOutput = findViewById(R.id.tv_xnor_output);
        xnorInputOne = findViewById(R.id.cb_xnor_input_one);
        xnorInputTwo = findViewById(R.id.cb_xnor_input_two);
        //Not Gate
        notGateLayout = findViewById(R.id.rl_not_logic_gate);
        notOutput = findViewById(R.id.tv_not_output);
        notInputOne = findViewById(R.id.cb_not_input_one);
    }

    /**
     * Picks the gate from the integer extra: 1 AND, 2 NAND, 3 OR, 4 NOR, 5 XOR, 6 XNOR, 7 NOT. A
     * missing extra gives 0, and 0 or any other unmatched value runs no case, so titles, texts and
     * panel visibility stay as the layout defines them.
     */
    public final void configureGate() {
        // Loaded here rather than in onCreate; onCreate reads it right after this method returns.
        preferences = getSharedPreferences("dgUcNewInAppAdPrefsFile", MODE_PRIVATE);
        int gateTypeChosen = getIntent().getIntExtra("from_and_gate",0);
        switch (gateTypeChosen)
        {
            // Each two-input case has the same shape: set the title, description and diagram, show
            // its own panel, hide the other six panels and the NOT table, then fill output1 to
            // output4.
            case 1:toolbarTitle.setText(getResources().getString(R.string.and_gate_text));
                description.setText("AND gate is a Boolean operator, which gives the value of 1 if and only if both inputs are 1. " +
                        "Otherwise it gives the value of 0.");
                logicGateImage.setImageDrawable(getResources().getDrawable(R.drawable.ic_flat_logic_gate_and));
                andGateLayout.setVisibility(View.VISIBLE);
                nandGateLayout.setVisibility(View.GONE);
                orGateLayout.setVisibility(View.GONE);
                norGateLayout.setVisibility(View.GONE);
                xorGateLayout.setVisibility(View.GONE);
                xnorGateLayout.setVisibility(View.GONE);
                notGateLayout.setVisibility(View.GONE);
                commonTruthTable.setVisibility(View.VISIBLE);
                notTruthTable.setVisibility(View.GONE);
                // For AND only the last value is 1, the row where both inputs are 1.
                output1.setText("0");
                output2.setText("0");
                output3.setText("0");
                output4.setText("1");
            break;
            case 2:toolbarTitle.setText(getResources().getString(R.string.nand_gate_text));
                description.setText("NAND gate (opposite of AND gate) is a Boolean operator, which gives the value of 0 if and only" +
                        " if both inputs are 1. Otherwise it gives the value of 1.");
                logicGateImage.setImageDrawable(getResources().getDrawable(R.drawable.ic_flat_logic_gate_nand));
                andGateLayout.setVisibility(View.GONE);
                nandGateLayout.setVisibility(View.VISIBLE);
                orGateLayout.setVisibility(View.GONE);
                norGateLayout.setVisibility(View.GONE);
                xorGateLayout.setVisibility(View.GONE);
                xnorGateLayout.setVisibility(View.GONE);
                notGateLayout.setVisibility(View.GONE);
                commonTruthTable.setVisibility(View.VISIBLE);
                notTruthTable.setVisibility(View.GONE);
                // NAND writes 1,1,1,0, the inverse of AND's 0,0,0,1 in case 1.
                output1.setText("1");
                output2.setText("1");
                output3.setText("1");
                output4.setText("0");
            break;
            case 3:toolbarTitle.setText(getResources().getString(R.string.or_gate_text));
                description.setText("OR gate is a Boolean operator, which gives the value of 0 if and only if both inputs are 0.  "
                        +"Otherwise it gives the value of 1.");
                logicGateImage.setImageDrawable(getResources().getDrawable(R.drawable.ic_flat_logic_gate_or));
                andGateLayout.setVisibility(View.GONE);
                nandGateLayout.setVisibility(View.GONE);
                orGateLayout.setVisibility(View.VISIBLE);
                norGateLayout.setVisibility(View.GONE);
                xorGateLayout.setVisibility(View.GONE);
                xnorGateLayout.setVisibility(View.GONE);
                notGateLayout.setVisibility(View.GONE);
                commonTruthTable.setVisibility(View.VISIBLE);
                notTruthTable.setVisibility(View.GONE);
                // OR writes 0 only in the first value, the row where both inputs are 0.
                output1.setText("0");
                output2.setText("1");
                output3.setText("1");
                output4.setText("1");
            break;
            case 4:toolbarTitle.setText(getResources().getString(R.string.nor_gate_text));
                description.setText("NOR gate (opposite of OR gate) is a Boolean operator, which gives the value of 1 if and only" +
                        " if both inputs are 0. Otherwise it gives the value of 0.");
                logicGateImage.setImageDrawable(getResources().getDrawable(R.drawable.ic_flat_logic_gate_nor));
                andGateLayout.setVisibility(View.GONE);
                nandGateLayout.setVisibility(View.GONE);
                orGateLayout.setVisibility(View.GONE);
                norGateLayout.setVisibility(View.VISIBLE);
                xorGateLayout.setVisibility(View.GONE);
                xnorGateLayout.setVisibility(View.GONE);
                notGateLayout.setVisibility(View.GONE);
                commonTruthTable.setVisibility(View.VISIBLE);
                notTruthTable.setVisibility(View.GONE);
                // NOR writes 1,0,0,0, the inverse of OR's 0,1,1,1 in case 3.
                output1.setText("1");
                output2.setText("0");
                output3.setText("0");
                output4.setText("0");
            break;
            case 5:toolbarTitle.setText(getResources().getString(R.string.xor_gate_text));
                description.setText("XOR gate is a Boolean operator, which gives the value of 1 if and only if one of the "
                                                +"inputs is 1.  "+"Otherwise it gives the value of 0.");
                logicGateImage.setImageDrawable(getResources().getDrawable(R.drawable.ic_flat_logic_gate_xor));
                andGateLayout.setVisibility(View.GONE);
                nandGateLayout.setVisibility(View.GONE);
                orGateLayout.setVisibility(View.GONE);
                norGateLayout.setVisibility(View.GONE);
                xorGateLayout.setVisibility(View.VISIBLE);
                xnorGateLayout.setVisibility(View.GONE);
                notGateLayout.setVisibility(View.GONE);
                commonTruthTable.setVisibility(View.VISIBLE);
                notTruthTable.setVisibility(View.GONE);
                // XOR writes 0,1,1,0: the middle two rows, where exactly one input is 1, give 1.
                output1.setText("0");
                output2.setText("1");
                output3.setText("1");
                output4.setText("0");
            break;
            case 6:toolbarTitle.setText(getResources().getString(R.string.xnor_gate_text));
                description.setText("XNOR gate (opposite of XOR gate) is a Boolean operator, which gives the value of 0 if and only" +
                                                " if one of the inputs is 1. Otherwise it gives the value of 1.");
                logicGateImage.setImageDrawable(getResources().getDrawable(R.drawable.ic_flat_logic_gate_xnor));
                andGateLayout.setVisibility(View.GONE);
                nandGateLayout.setVisibility(View.GONE);
                orGateLayout.setVisibility(View.GONE);
                norGateLayout.setVisibility(View.GONE);
                xorGateLayout.setVisibility(View.GONE);
                xnorGateLayout.setVisibility(View.VISIBLE);
                notGateLayout.setVisibility(View.GONE);
                commonTruthTable.setVisibility(View.VISIBLE);
                notTruthTable.setVisibility(View.GONE);
                // XNOR writes 1,0,0,1, the inverse of XOR's 0,1,1,0 in case 5.
                output1.setText("1");
                output2.setText("0");
                output3.setText("0");
                output4.setText("1");
            break;
            // The NOT case shows the two-row table instead of the four-row one, so output1 to
            // output4 are left as the layout sets them.
            case 7:toolbarTitle.setText(getResources().getString(R.string.not_gate_text));
                description.setText("NOT gate is a Boolean operator, which has one input and gives the "
                        +"value of 1 if and only if the input is 0. "+"Otherwise it gives the value of 0.");
                logicGateImage.setImageDrawable(getResources().getDrawable(R.drawable.ic_flat_logic_gate_not));
                andGateLayout.setVisibility(View.GONE);
                nandGateLayout.setVisibility(View.GONE);
                orGateLayout.setVisibility(View.GONE);
                norGateLayout.setVisibility(View.GONE);
                xorGateLayout.setVisibility(View.GONE);
                xnorGateLayout.setVisibility(View.GONE);
                notGateLayout.setVisibility(View.VISIBLE);
                commonTruthTable.setVisibility(View.GONE);
                notTruthTable.setVisibility(View.VISIBLE);
                notOutput1.setText("1");
                notOutput2.setText("0");
            break;
        }
    }
}
