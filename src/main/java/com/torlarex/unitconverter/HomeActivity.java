/*
 * Runs the home screen of the converter: a grid of category cards, each wrapped in a ripple view,
 * plus a navigation drawer and a back-press rating prompt. onCreate inflates the layout and then,
 * in a fixed order, binds every view, sets up the drawer, prepares the rating prompt, makes this
 * activity the click listener of every ripple, and starts the staggered card animations. A ripple
 * click is routed by view id in onClick. onClick hands an action to an OpenTimer that opens one of
 * several things: a converter through UnitMainActivity.openConverter, a single-category screen
 * through openCategory, the volume choice dialog, the world time screen, or the search screen. The
 * search screen reports back to onActivityResult under request code 10, and the unit it names is
 * opened through HomeNavigator.
 */
package com.torlarex.unitconverter;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.navigation.NavigationView;
import androidx.core.content.ContextCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.appcompat.widget.Toolbar;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.torlarex.apptools.rating.RateHelper;
import com.torlarex.apptools.views.rippleview.RippleView;
import com.torlarex.unitconverter.home.HomeNavigator;
import com.torlarex.unitconverter.search.SearchUnitsHomeActivity;
import com.torlarex.unitconverter.tools.WorldTimeActivity;
import com.torlarex.unitconverter.units.ForceActivity;
import com.torlarex.unitconverter.units.SoundActivity;
import com.torlarex.unitconverter.units.TorqueActivity;

/**
 * One instance serves as the single click listener for every home ripple and as the drawer's item
 * listener. Both callbacks therefore dispatch on view or item ids rather than on separate listener
 * objects.
 */
public class HomeActivity extends AppCompatActivity implements View.OnClickListener, NavigationView.OnNavigationItemSelectedListener {

    /**
     * Filled in initRatingPrompt. onBackPressed reads its "rate_never" flag, the same key string
     * handed to RateHelper, to decide between showing the rating dialog and leaving.
     */
    SharedPreferences ratingPrefs;
    RateHelper ratingPrompt;

    Toolbar toolBar;
    NavigationView navigationView;
    DrawerLayout drawerLayout;
    /**
     * Created in setupDrawer. It ties the toolbar's navigation button to the drawer, and it is
     * also registered as a drawer listener so its icon follows the drawer opening and closing.
     */
    ActionBarDrawerToggle drawerToggle;

    /**
     * Each ripple is bound by bindViews from an rv_ id, and onClick switches on those same ids. A
     * new ripple needs a field here, a lookup there, a setOnClickListener call in
     * setClickListeners and a case in onClick.
     */
    RippleView searchRipple, temperatureRipple, weightRipple, lengthRipple, speedRipple, currencyRipple;
    RippleView volumeRipple, timeRipple, areaRipple, fuelRipple, pressureRipple, energyRipple;
    RippleView storageRipple, luminanceRipple, currentRipple, forceRipple, soundRipple;
    RippleView frequencyRipple, imageRipple, angleRipple, magnetRipple, viscosityRipple;
    RippleView torqueRipple, densityRipple, timeZoneRipple;

    /**
     * The cards are used only for the entrance animations in startCardAnimations. Clicks are taken
     * by the ripples, and no card gets a listener.
     */
    CardView temperatureCard, weightCard, lengthCard, speedCard, currencyCard, volumeCard;
    CardView timeCard, areaCard, fuelCard, pressureCard, energyCard, storageCard, luminanceCard;
    CardView currentCard, forceCard, soundCard, frequencyCard, imageCard, angleCard, magnetCard;
    CardView viscosityCard, torqueCard, densityCard, timeZoneCard;

    /**
     * Needs toolBar, drawerLayout and navigationView already bound, so onCreate calls it after
     * bindViews. setSupportActionBar runs first so the toggle attaches to the toolbar acting as
     * action bar. syncState then draws the toggle icon for the drawer's current state.
     */
    private void setupDrawer() {
        setSupportActionBar(toolBar);
        drawerToggle = new ActionBarDrawerToggle(this, drawerLayout, toolBar, R.string.drawer_open, R.string.drawer_close);
        drawerLayout.addDrawerListener(drawerToggle);
        drawerToggle.syncState();
        navigationView.setNavigationItemSelectedListener(this);
    }

    /**
     * Packs the extras a single-category screen receives, under fixed string keys the receiving
     * screen must read by the same names. from_unit_number and to_unit_number are always 0 and 1
     * whatever the category.
     */
    final Bundle createCategoryBundle(int colorStatus, int colorToolBar, int arrayUnitCode,
                                      int arrayUnitName, int arrayUnitNameEnglish, int toolBarTitle, int fabColor) {
        Bundle bundle = new Bundle();
        // Only the two screen colours are passed through ContextCompat.getColor here; fabColor is stored exactly as
        // the caller gives it. Array ids and unit numbers stay raw ints, while the title is
        // resolved to its text now.
        bundle.putInt("tool_bar_color", ContextCompat.getColor(this, colorToolBar));
        bundle.putInt("status_color", ContextCompat.getColor(this, colorStatus));
        bundle.putInt("array_unit_code", arrayUnitCode);
        bundle.putInt("array_unit_name", arrayUnitName);
        bundle.putInt("array_unit_name_english", arrayUnitNameEnglish);
        bundle.putInt("from_unit_number", 0);
        bundle.putInt("to_unit_number", 1);
        bundle.putString("toolbar_title", getResources().getString(toolBarTitle));
        bundle.putInt("fab_color", fabColor);
        return bundle;
    }

    /**
     * Opens a one-category screen of this version on the bundle createCategoryBundle builds.
     */
    final void openCategory(Class<?> screen, int arrayUnitCode, int arrayUnitName, int toolBarTitle) {
        // The same status, toolbar and fab colour ids are used for every call, and arrayUnitName
        // is passed twice, as both the name array and the English name array. Only the screen
        // class, the two arrays and the title differ, for example ForceActivity with
        // units_force_codes, units_force_names and units_force_title.
        startActivity(new Intent(this, screen).putExtras(createCategoryBundle(R.color.status_bar_color_m,
                R.color.units_edit_text_primary_color, arrayUnitCode, arrayUnitName, arrayUnitName,
                toolBarTitle, R.color.indigo_dark)));
    }

    /**
     * Must run after bindViews, because every field used here is null until then; a null ripple
     * would throw NullPointerException at start. All ripples share this activity as their
     * listener.
     */
    private void setClickListeners() {
        searchRipple.setOnClickListener(this);
        temperatureRipple.setOnClickListener(this);
        weightRipple.setOnClickListener(this);
        lengthRipple.setOnClickListener(this);
        speedRipple.setOnClickListener(this);
        currencyRipple.setOnClickListener(this);
        volumeRipple.setOnClickListener(this);
        timeRipple.setOnClickListener(this);
        areaRipple.setOnClickListener(this);
        fuelRipple.setOnClickListener(this);
        pressureRipple.setOnClickListener(this);
        energyRipple.setOnClickListener(this);
        storageRipple.setOnClickListener(this);
        luminanceRipple.setOnClickListener(this);
        currentRipple.setOnClickListener(this);
        forceRipple.setOnClickListener(this);
        soundRipple.setOnClickListener(this);
        frequencyRipple.setOnClickListener(this);
        imageRipple.setOnClickListener(this);
        angleRipple.setOnClickListener(this);
        magnetRipple.setOnClickListener(this);
        viscosityRipple.setOnClickListener(this);
        torqueRipple.setOnClickListener(this);
        densityRipple.setOnClickListener(this);
        timeZoneRipple.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Each case builds an OpenTimer with the same two numbers, 300 and 150, around a lambda
        // holding its action and starts it, so the action is not run directly by the click. An id
        // without a case falls to default and does nothing.
        switch (view.getId()) {
            case R.id.rv_temperature:
                new OpenTimer(300, 150, () -> UnitMainActivity.openConverter(this, UnitTemperatureConvertActivity.class,
                        "temperature_units", R.array.temperature_units)).start();
                break;
            case R.id.rv_weight:
                new OpenTimer(300, 150, () -> UnitMainActivity.openConverter(this, UnitMassConvertActivity.class,
                        "mass_units", R.array.mass_units)).start();
                break;
            case R.id.rv_length:
                new OpenTimer(300, 150, () -> UnitMainActivity.openConverter(this, UnitLengthConvertActivity.class,
                        "length_units", R.array.length_units)).start();
                break;
            case R.id.rv_speed:
                new OpenTimer(300, 150, () -> UnitMainActivity.openConverter(this, UnitSpeedConvertActivity.class,
                        "speed_units", R.array.speed_units)).start();
                break;
            case R.id.rv_currency:
                // The key follows the pattern of the other cases, but the array passed is
                // currency_array rather than a currency_units array.
                new OpenTimer(300, 150, () -> UnitMainActivity.openConverter(this, UnitCurrencyConvertActivity.class,
                        "currency_units", R.array.currency_array)).start();
                break;
            case R.id.rv_volume:
                // Volume opens no screen here. It shows showCategoryDialog, where a second choice
                // picks which volume converter opens.
                new OpenTimer(300, 150, this::showCategoryDialog).start();
                break;
            case R.id.rv_time:
                new OpenTimer(300, 150, () -> UnitMainActivity.openConverter(this, UnitTimeConvertActivity.class,
                        "time_units", R.array.time_units)).start();
                break;
            case R.id.rv_area:
                new OpenTimer(300, 150, () -> UnitMainActivity.openConverter(this, UnitAreaConvertActivity.class,
                        "area_units", R.array.area_units)).start();
                break;
            case R.id.rv_fuel:
                new OpenTimer(300, 150, () -> UnitMainActivity.openConverter(this, UnitFuelConvertActivity.class,
                        "fuel_units", R.array.fuel_units)).start();
                break;
            case R.id.rv_pressure:
                new OpenTimer(300, 150, () -> UnitMainActivity.openConverter(this, UnitPressureConvertActivity.class,
                        "pressure_units", R.array.pressure_units)).start();
                break;
            case R.id.rv_energy:
                new OpenTimer(300, 150, () -> UnitMainActivity.openConverter(this, UnitEnergyConvertActivity.class,
                        "energy_units", R.array.energy_units)).start();
                break;
            case R.id.rv_storage:
                new OpenTimer(300, 150, () -> UnitMainActivity.openConverter(this, UnitDigitalConvertActivity.class,
                        "digital_units", R.array.digital_units)).start();
                break;
            case R.id.rv_luminance:
                new OpenTimer(300, 150, () -> UnitMainActivity.openConverter(this, UnitLuminanceConvertActivity.class,
                        "luminance_units", R.array.luminance_units)).start();
                break;
            case R.id.rv_force:
                // Force, sound and torque go through openCategory and the bundle from
                // createCategoryBundle instead of UnitMainActivity.openConverter.
                new OpenTimer(300, 150, () -> openCategory(ForceActivity.class,
                        R.array.units_force_codes, R.array.units_force_names, R.string.units_force_title)).start();
                break;
            case R.id.rv_current:
                new OpenTimer(300, 150, () -> UnitMainActivity.openConverter(this, UnitCurrentConvertActivity.class,
                        "current_units", R.array.current_units)).start();
                break;
            case R.id.rv_image:
                new OpenTimer(300, 150, () -> UnitMainActivity.openConverter(this, UnitImageConvertActivity.class,
                        "image_units", R.array.image_units)).start();
                break;
            case R.id.rv_angle:
                new OpenTimer(300, 150, () -> UnitMainActivity.openConverter(this, UnitAngleConvertActivity.class,
                        "angle_units", R.array.angle_units)).start();
                break;
            case R.id.rv_frequency:
                new OpenTimer(300, 150, () -> UnitMainActivity.openConverter(this, UnitFrequencyConvertActivity.class,
                        "frequency_units", R.array.frequency_units)).start();
                break;
            case R.id.rv_sound:
                new OpenTimer(300, 150, () -> openCategory(SoundActivity.class,
                        R.array.units_sound_codes, R.array.units_sound_names, R.string.units_sound_title)).start();
                break;
            case R.id.rv_magnet:
                new OpenTimer(300, 150, () -> UnitMainActivity.openConverter(this, UnitMagneticConvertActivity.class,
                        "magnetic_units", R.array.magnetic_units)).start();
                break;
            case R.id.rv_viscosity:
                new OpenTimer(300, 150, () -> UnitMainActivity.openConverter(this, UnitViscosityConvertActivity.class,
                        "viscosity_units", R.array.viscosity_units)).start();
                break;
            case R.id.rv_torque:
                new OpenTimer(300, 150, () -> openCategory(TorqueActivity.class,
                        R.array.units_torque_codes, R.array.units_torque_names, R.string.units_torque_title)).start();
                break;
            case R.id.rv_density:
                new OpenTimer(300, 150, () -> UnitMainActivity.openConverter(this, UnitDensityConvertActivity.class,
                        "density_units", R.array.density_units)).start();
                break;
            case R.id.rv_time_zone:
                // The world time screen is started with no extras.
                new OpenTimer(300, 150, () -> startActivity(new Intent(this, WorldTimeActivity.class))).start();
                break;
            case R.id.rv_search:
                // Started for a result with request code 10, the code onActivityResult matches.
                // Changing one side means changing the other, or the chosen unit is never opened.
                new OpenTimer(300, 150, () -> startActivityForResult(new Intent(this, SearchUnitsHomeActivity.class), 10)).start();
                break;
            default:
                break;
        }
    }

    /**
     * Must run after setContentView, because findViewById searches the inflated layout. Each cast
     * assumes the view type the layout gives that id, and a mismatch throws ClassCastException
     * when the screen starts.
     */
    private void bindViews() {
        searchRipple = (RippleView) findViewById(R.id.rv_search);
        temperatureRipple = (RippleView) findViewById(R.id.rv_temperature);
        weightRipple = (RippleView) findViewById(R.id.rv_weight);
        lengthRipple = (RippleView) findViewById(R.id.rv_length);
        speedRipple = (RippleView) findViewById(R.id.rv_speed);
        currencyRipple = (RippleView) findViewById(R.id.rv_currency);
        volumeRipple = (RippleView) findViewById(R.id.rv_volume);
        timeRipple = (RippleView) findViewById(R.id.rv_time);
        areaRipple = (RippleView) findViewById(R.id.rv_area);
        fuelRipple = (RippleView) findViewById(R.id.rv_fuel);
        pressureRipple = (RippleView) findViewById(R.id.rv_pressure);
        energyRipple = (RippleView) findViewById(R.id.rv_energy);
        storageRipple = (RippleView) findViewById(R.id.rv_storage);
        luminanceRipple = (RippleView) findViewById(R.id.rv_luminance);
        currentRipple = (RippleView) findViewById(R.id.rv_current);
        forceRipple = (RippleView) findViewById(R.id.rv_force);
        soundRipple = (RippleView) findViewById(R.id.rv_sound);
        frequencyRipple = (RippleView) findViewById(R.id.rv_frequency);
        imageRipple = (RippleView) findViewById(R.id.rv_image);
        angleRipple = (RippleView) findViewById(R.id.rv_angle);
        magnetRipple = (RippleView) findViewById(R.id.rv_magnet);
        viscosityRipple = (RippleView) findViewById(R.id.rv_viscosity);
        torqueRipple = (RippleView) findViewById(R.id.rv_torque);
        densityRipple = (RippleView) findViewById(R.id.rv_density);
        timeZoneRipple = (RippleView) findViewById(R.id.rv_time_zone);

        temperatureCard = (CardView) findViewById(R.id.cv_temperature);
        weightCard = (CardView) findViewById(R.id.cv_weight);
        lengthCard = (CardView) findViewById(R.id.cv_length);
        speedCard = (CardView) findViewById(R.id.cv_speed);
        currencyCard = (CardView) findViewById(R.id.cv_currency);
        volumeCard = (CardView) findViewById(R.id.cv_volume);
        timeCard = (CardView) findViewById(R.id.cv_time);
        areaCard = (CardView) findViewById(R.id.cv_area);
        fuelCard = (CardView) findViewById(R.id.cv_fuel);
        pressureCard = (CardView) findViewById(R.id.cv_pressure);
        energyCard = (CardView) findViewById(R.id.cv_energy);
        storageCard = (CardView) findViewById(R.id.cv_storage);
        luminanceCard = (CardView) findViewById(R.id.cv_luminance);
        currentCard = (CardView) findViewById(R.id.cv_current);
        forceCard = (CardView) findViewById(R.id.cv_force);
        soundCard = (CardView) findViewById(R.id.cv_sound);
        frequencyCard = (CardView) findViewById(R.id.cv_frequency);
        imageCard = (CardView) findViewById(R.id.cv_image);
        angleCard = (CardView) findViewById(R.id.cv_angle);
        magnetCard = (CardView) findViewById(R.id.cv_magnet);
        viscosityCard = (CardView) findViewById(R.id.cv_viscosity);
        torqueCard = (CardView) findViewById(R.id.cv_torque);
        densityCard = (CardView) findViewById(R.id.cv_density);
        timeZoneCard = (CardView) findViewById(R.id.cv_time_zone);

        // The drawer views are bound here as well, which is why setupDrawer has to follow this
        // method in onCreate.
        toolBar = (Toolbar) findViewById(R.id.tool_bar);
        navigationView = (NavigationView) findViewById(R.id.home_navigation_drawer);
        drawerLayout = (DrawerLayout) findViewById(R.id.home_drawer_layout);
    }

    private void startCardAnimations() {
        // Delays rise in steps of 200 ms from 200 to 1600, three cards per step. For example,
        // temperature, weight and length use 200, speed, currency and volume use 400, and the last
        // three, torque, density and time zone, use 1600.
        ViewEffects.animateWithDelay(this, temperatureCard, 200);
        ViewEffects.animateWithDelay(this, weightCard, 200);
        ViewEffects.animateWithDelay(this, lengthCard, 200);
        ViewEffects.animateWithDelay(this, speedCard, 400);
        ViewEffects.animateWithDelay(this, currencyCard, 400);
        ViewEffects.animateWithDelay(this, volumeCard, 400);
        ViewEffects.animateWithDelay(this, timeCard, 600);
        ViewEffects.animateWithDelay(this, areaCard, 600);
        ViewEffects.animateWithDelay(this, fuelCard, 600);
        ViewEffects.animateWithDelay(this, pressureCard, 800);
        ViewEffects.animateWithDelay(this, energyCard, 800);
        ViewEffects.animateWithDelay(this, storageCard, 800);
        ViewEffects.animateWithDelay(this, luminanceCard, 1000);
        ViewEffects.animateWithDelay(this, currentCard, 1000);
        ViewEffects.animateWithDelay(this, forceCard, 1000);
        ViewEffects.animateWithDelay(this, soundCard, 1200);
        ViewEffects.animateWithDelay(this, frequencyCard, 1200);
        ViewEffects.animateWithDelay(this, imageCard, 1200);
        ViewEffects.animateWithDelay(this, angleCard, 1400);
        ViewEffects.animateWithDelay(this, magnetCard, 1400);
        ViewEffects.animateWithDelay(this, viscosityCard, 1400);
        ViewEffects.animateWithDelay(this, torqueCard, 1600);
        ViewEffects.animateWithDelay(this, densityCard, 1600);
        ViewEffects.animateWithDelay(this, timeZoneCard, 1600);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_container);
        // Order matters here. Views are bound first because setupDrawer, setClickListeners and
        // startCardAnimations dereference the bound fields, and initRatingPrompt must run before
        // any back press reads ratingPrefs.
        bindViews();
        setupDrawer();
        initRatingPrompt();
        setClickListeners();
        startCardAnimations();
    }

    private void initRatingPrompt() {
        // Opened in private mode under a fixed file name. The package name and the "rate_never"
        // key are handed to RateHelper, and the same key is read back in onBackPressed.
        ratingPrefs = getSharedPreferences("UnitConverterRatingAgain", MODE_PRIVATE);
        ratingPrompt = new RateHelper(this, ratingPrefs, this, R.color.indigo_dark,
                "com.torlarex.unitconverter", "rate_never");
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open drawer. Otherwise, while rate_never is false or missing, it
        // shows the rating dialog instead of leaving. Only once the flag is true does back finish
        // the activity and end the process with System.exit.
        if (drawerLayout.isDrawerOpen(Gravity.LEFT)) {
            drawerLayout.closeDrawers();
        } else if (!ratingPrefs.getBoolean("rate_never", false)) {
            ratingPrompt.showRateDialog(R.color.indigo_dark);
        } else {
            finish();
            System.exit(0);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_empty, menu);
        // Returning true lets the options menu be shown, and menu_empty decides which items it
        // holds.
        return true;
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Starts true and turns false only for an item with no branch. The return tells the
        // NavigationView whether the selection was handled.
        boolean menuClick = true;
        if (item.getItemId() == R.id.nav_item_1) {
            // More Apps
            drawerLayout.closeDrawers();
            // The screen is named by a class-name string rather than a class literal. The name
            // must match an activity declared for the app, or startActivity throws
            // ActivityNotFoundException.
            Intent i = new Intent().setClassName(HomeActivity.this, "com.torlarex.unitconverter.info.MoreAppsActivity");
            startActivity(i);
        } else if (item.getItemId() == R.id.nav_item_2) {
            // About us
            drawerLayout.closeDrawers();
            Intent i = new Intent(HomeActivity.this, AboutUsActivity.class);
            startActivity(i);
        } else if (item.getItemId() == R.id.nav_item_3) {
            // Send Feedback
            drawerLayout.closeDrawers();
            // This path also calls drawerLayout.closeDrawers() again inside sendFeedbackEmail.
            sendFeedbackEmail();
        } else if (item.getItemId() == R.id.nav_item_4) {
            // share App
            drawerLayout.closeDrawers();
            shareApp();
        } else {
            menuClick = false;
        }
        return menuClick;
    }

    private void shareApp() {
        // The share text is a fixed sentence followed by a store link on its own line. It goes out
        // as plain text with the app name as subject.
        String receiptText = "Hi There, Take a look on Top rated Unit Converter App in Play store...";
        receiptText = receiptText + "\n" + "https://play.google.com/store/apps/details?id=com.torlarex.unitconverter";
        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.setType("text/plain");
        sendIntent.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.app_name));
        sendIntent.putExtra(Intent.EXTRA_TEXT, receiptText);
        // createChooser shows a picker so the user chooses which app sends the text, titled by
        // share_app_text.
        startActivity(Intent.createChooser(sendIntent, getResources().getString(R.string.share_app_text)));
    }

    private void sendFeedbackEmail() {
        drawerLayout.closeDrawers();
        Intent intent = new Intent(Intent.ACTION_SEND);
        // EXTRA_EMAIL takes an array of recipient addresses, here a single one. The subject is the
        // app name and the reviews text joined by one space.
        intent.putExtra(Intent.EXTRA_EMAIL, new String[]{"feedback@mail.example"});
        intent.putExtra(Intent.EXTRA_SUBJECT,
                getResources().getString(R.string.app_name) + " " + getResources().getString(R.string.common_reviews_text));
        // The message/rfc822 type limits the chooser to apps that handle email messages.
        intent.setType("message/rfc822");
        startActivity(Intent.createChooser(intent, getResources().getString(R.string.email_action)));
    }

    /**
     * Shows a dialog inflated from dialog_volume_select with two ripple choices. Each choice gets
     * a VolumeSelectClickListener holding this activity and the dialog itself.
     */
    final void showCategoryDialog() {
        AlertDialog.Builder diaBuilder = new AlertDialog.Builder(this);
        diaBuilder.setTitle(getResources().getString(R.string.select_category_text));
        // The button closes the dialog, as every button of an AlertDialog does.
        diaBuilder.setNegativeButton(getResources().getString(R.string.common_go_back_text), null);

        // Inflated with a null parent because AlertDialog.Builder.setView attaches the view to the
        // dialog's own layout.
        View dialogView = getLayoutInflater().inflate(R.layout.dialog_volume_select, null);
        diaBuilder.setView(dialogView);
        // The dialog is created before the listeners are built, since each listener takes this
        // dialog instance as an argument.
        AlertDialog dialog = diaBuilder.create();

        FloatingActionButton fabVolumeUs = (FloatingActionButton) dialogView.findViewById(R.id.fab_volume);
        FloatingActionButton fabVolumeImperial = (FloatingActionButton) dialogView.findViewById(R.id.fab_volume_imperial);
        // Looked up in the dialog's view, not the activity, so this rv_volume is the dialog's
        // ripple and not the home grid ripple with the same id.
        RippleView rippleVolumeUs = (RippleView) dialogView.findViewById(R.id.rv_volume);
        RippleView rippleVolumeImperial = (RippleView) dialogView.findViewById(R.id.rv_volume_imperial);

        // The getColorStateList overload that takes a theme exists only from API 23. Older
        // releases use the one-argument form, and both tint the two buttons blue.
        if (Build.VERSION.SDK_INT >= 23) {
            fabVolumeUs.setBackgroundTintList(getResources().getColorStateList(R.color.blue, getTheme()));
            fabVolumeImperial.setBackgroundTintList(getResources().getColorStateList(R.color.blue, getTheme()));
        } else {
            fabVolumeUs.setBackgroundTintList(getResources().getColorStateList(R.color.blue));
            fabVolumeImperial.setBackgroundTintList(getResources().getColorStateList(R.color.blue));
        }

        // The third argument tells the two choices apart: false for the first ripple, true for the
        // imperial one.
        rippleVolumeUs.setOnClickListener(new VolumeSelectClickListener(this, dialog, false));
        rippleVolumeImperial.setOnClickListener(new VolumeSelectClickListener(this, dialog, true));

        dialog.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 10, from the search launch in onClick, is handled. Any other code
        // falls to default, after the super call has already run.
        switch (requestCode) {
            case 10:
                // Unit chosen on the search screen: open its converter
                if (resultCode == Activity.RESULT_OK) {
                    // Both extras fall back to 0 when missing. Category and position go to
                    // HomeNavigator.openUnit together with a final true argument, which opens the
                    // matching converter.
                    int searchedCategory = data.getIntExtra("searched_unit_category", 0);
                    int searchedPosition = data.getIntExtra("searched_unit_position", 0);
                    HomeNavigator.openUnit(this, searchedCategory, searchedPosition, true);
                }
                break;
            default:
                break;
        }
    }
}
