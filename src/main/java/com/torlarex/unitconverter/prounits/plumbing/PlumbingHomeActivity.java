/*
 * Menu screen with five cards, each opening one plumbing calculator. A card click stores that
 * card's index in selectedOption and then calls launchTool. launchTool opens the tool directly
 * when the stored premium flag is true. Otherwise it hands PremiumManager a callback that later
 * opens the tool for the current index. The flag is read from shared preferences in launchTool,
 * onCreate and onResume, and while it is false PremiumManager.preload runs at creation and on
 * every resume.
 */
package com.torlarex.unitconverter.prounits.plumbing;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;

import com.torlarex.unitconverter.R;
import unnamed.ThemeHelper;
import unnamed.PremiumManager;
import com.google.android.material.card.MaterialCardView;

import androidx.appcompat.app.AppCompatActivity;


public class PlumbingHomeActivity extends AppCompatActivity {

    public Toolbar toolbar;
    public MaterialCardView pipeFlowRateCard, waterPressureCard, waterTankCard, pipeVolumeWeightCard, drainageLoadCard;
    public SharedPreferences sharedPreferences;
    /**
     * The deferred callback in launchTool reads this field when it runs, not when it is created,
     * so a tap that changes it in between changes which tool opens.
     */
    public int selectedOption = 0; // index of the tapped tool card

    /**
     * Needs sharedPreferences, which onCreate assigns before any card listener is installed.
     */
    public static void launchTool(PlumbingHomeActivity plumbingHomeActivity) {
        // A missing key reads as false, so a user is treated as non-premium until the flag is
        // stored as true.
        boolean isPremiumUser = plumbingHomeActivity.sharedPreferences.getBoolean("is_dg_uc_elite",false);
        if (isPremiumUser) {
            plumbingHomeActivity.openActivityByIndex(plumbingHomeActivity.selectedOption);
        } else {
            PremiumManager premiumManager = PremiumManager.getInstance();
            premiumManager.show(plumbingHomeActivity,"plumbing_home_click",() -> plumbingHomeActivity.openActivityByIndex(plumbingHomeActivity.selectedOption));
        }
    }

    /**
     * The indexes match the card listeners in onCreate: 1 opens WaterPressureActivity, 2
     * WaterTankActivity, 3 PipeVolumeWeightActivity and 4 DrainageLoadActivity. Index 0 and any
     * other value fall to the default and open PipeFlowRateActivity.
     */
    public final void openActivityByIndex(int index) {
        try {
            Intent intent;
            switch (index) {
                case 1:
                    intent = new Intent(this, WaterPressureActivity.class);
                    break;
                case 2:
                    intent = new Intent(this, WaterTankActivity.class);
                    break;
                case 3:
                    intent = new Intent(this, PipeVolumeWeightActivity.class);
                    break;
                case 4:
                    intent = new Intent(this, DrainageLoadActivity.class);
                    break;
                default:
                    intent = new Intent(this, PipeFlowRateActivity.class);
                    break;
            }
            // An exception thrown while starting the activity is caught and only printed, so the
            // user stays on this menu.
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // Home closes this menu with RESULT_OK. Every other item is left to super.
        if (id == android.R.id.home) {
            setResult(Activity.RESULT_OK, new Intent());
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.form_pro_units_plumbing_home);
        ThemeHelper.applyTheme(this);
        ThemeHelper.applySystemBars(this);
        toolbar = findViewById(R.id.toolbar);
        pipeFlowRateCard = findViewById(R.id.mcv_pipe_flow_rate);
        waterPressureCard = findViewById(R.id.mcv_water_pressure);
        waterTankCard = findViewById(R.id.mcv_water_tank);
        pipeVolumeWeightCard = findViewById(R.id.mcv_pipe_volume_weight);
        drainageLoadCard = findViewById(R.id.mcv_drainage_load);
        sharedPreferences = getSharedPreferences("dgUcNewInAppAdPrefsFile", MODE_PRIVATE);
        // Toolbar setup is wrapped so that an exception there is printed and onCreate still goes
        // on to wire up the cards.
        try {
            setSupportActionBar(toolbar);
            getSupportActionBar().show();
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_action_back);
            setTitle("");
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Each listener writes its index before calling launchTool, which reads selectedOption
        // rather than taking the index as a parameter.
        pipeFlowRateCard.setOnClickListener(v -> { selectedOption = 0; launchTool(this); });
        waterPressureCard.setOnClickListener(v -> { selectedOption = 1; launchTool(this); });
        waterTankCard.setOnClickListener(v -> { selectedOption = 2; launchTool(this); });
        pipeVolumeWeightCard.setOnClickListener(v -> { selectedOption = 3; launchTool(this); });
        drainageLoadCard.setOnClickListener(v -> { selectedOption = 4; launchTool(this); });
        // Preloading runs only for users whose flag is false. onResume repeats the same check, so
        // once the flag is stored as true, later resumes skip the preload.
        if (sharedPreferences != null) {
            boolean isPremiumUser = sharedPreferences.getBoolean("is_dg_uc_elite", false);
            if (!isPremiumUser) {
                PremiumManager premiumManager = PremiumManager.getInstance();
                premiumManager.preload(this);

            }
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        if (sharedPreferences != null) {
            boolean isPremiumUser = sharedPreferences.getBoolean("is_dg_uc_elite", false);
            if (!isPremiumUser) {
                PremiumManager premiumManager = PremiumManager.getInstance();
                premiumManager.preload(this);

            }
        }
    }
}
