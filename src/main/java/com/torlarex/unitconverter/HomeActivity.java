package com.torlarex.unitconverter;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.NavigationView;
import android.support.v4.b.a;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.a.ae;
import android.support.v7.a.af;
import androidx.appcompat.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.torlarex.apptools.rating.RatingPrompt;
import com.torlarex.apptools.views.rippleview.RippleView;
import com.torlarex.unitconverter.about.AboutUsActivity;
import com.torlarex.unitconverter.anim.CardAnimator;
import com.torlarex.unitconverter.moreapps.MoreAppsActivity;
import com.torlarex.unitconverter.search.SearchResultHandler;

public class HomeActivity extends AppCompatActivity implements View.OnClickListener, NavigationView.OnNavigationItemSelectedListener {

    SharedPreferences ratingPrefs;
    RatingPrompt ratingPrompt;

    Toolbar toolBar;
    NavigationView navigationView;
    DrawerLayout drawerLayout;
    android.support.v7.a.e drawerToggle;

    RippleView searchRipple, temperatureRipple, weightRipple, lengthRipple, speedRipple, currencyRipple;
    RippleView volumeRipple, timeRipple, areaRipple, fuelRipple, pressureRipple, energyRipple;
    RippleView storageRipple, luminanceRipple, currentRipple, forceRipple, soundRipple;
    RippleView frequencyRipple, imageRipple, angleRipple, magnetRipple, viscosityRipple;
    RippleView torqueRipple, densityRipple, timeZoneRipple;

    CardView temperatureCard, weightCard, lengthCard, speedCard, currencyCard, volumeCard;
    CardView timeCard, areaCard, fuelCard, pressureCard, energyCard, storageCard, luminanceCard;
    CardView currentCard, forceCard, soundCard, frequencyCard, imageCard, angleCard, magnetCard;
    CardView viscosityCard, torqueCard, densityCard, timeZoneCard;

    private void setupDrawer() {
        // The toolbar must be handed over here before the drawer toggle is built on it below.
        a(toolBar);
        drawerToggle = new android.support.v7.a.e(this, drawerLayout, toolBar, R.string.drawer_open, R.string.drawer_close);
        drawerLayout.setDrawerListener(drawerToggle);
        // This is called last, after the toggle is registered as the drawer listener.
        drawerToggle.a();
        navigationView.setNavigationItemSelectedListener(this);
    }

    final Bundle createCategoryBundle(int colorStatus, int colorToolBar, int arrayUnitCode,
                                      int arrayUnitName, int arrayUnitNameEnglish, int toolBarTitle, int fabColor) {
        Bundle bundle = new Bundle();
        // Only the two screen colours are passed through a.b here; fabColor is stored exactly as
        // the caller gives it. Array ids and unit numbers stay raw ints, while the title is
        // resolved to its text now.
        bundle.putInt("tool_bar_color", a.b(this, colorToolBar));
        bundle.putInt("status_color", a.b(this, colorStatus));
        bundle.putInt("array_unit_code", arrayUnitCode);
        bundle.putInt("array_unit_name", arrayUnitName);
        bundle.putInt("array_unit_name_english", arrayUnitNameEnglish);
        // From and to start at 0 and 1, so the two sides begin on different entries. This needs
        // every category array to hold at least two units.
        bundle.putInt("from_unit_number", 0);
        bundle.putInt("to_unit_number", 1);
        bundle.putString("toolbar_title", getResources().getString(toolBarTitle));
        bundle.putInt("fab_color", fabColor);
        return bundle;
    }

    private void setClickListeners() {
        // Every ripple shares this activity as its listener, and onClick tells them apart by view
        // id.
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
        // Only ids registered in setClickListeners reach here, and any other id falls through to
        // default and does nothing. Adding a ripple needs a field, a bindViews lookup, a listener
        // and a case here.
        switch (view.getId()) {
            case R.id.rv_temperature:
                new TemperatureActivity(HomeActivity.this, 300, 150).start();
                break;
            case R.id.rv_weight:
                new WeightActivity(HomeActivity.this, 300, 150).start();
                break;
            case R.id.rv_length:
                new LengthActivity(HomeActivity.this, 300, 150).start();
                break;
            case R.id.rv_speed:
                new SpeedActivity(HomeActivity.this, 300, 150).start();
                break;
            case R.id.rv_currency:
                new CurrencyActivity(HomeActivity.this, 300, 150).start();
                break;
            case R.id.rv_volume:
                new VolumeActivity(HomeActivity.this, 300, 150).start();
                break;
            case R.id.rv_time:
                new TimeActivity(HomeActivity.this, 300, 150).start();
                break;
            case R.id.rv_area:
                new AreaActivity(HomeActivity.this, 300, 150).start();
                break;
            case R.id.rv_fuel:
                new FuelActivity(HomeActivity.this, 300, 150).start();
                break;
            case R.id.rv_pressure:
                new PressureActivity(HomeActivity.this, 300, 150).start();
                break;
            case R.id.rv_energy:
                new EnergyActivity(HomeActivity.this, 300, 150).start();
                break;
            case R.id.rv_storage:
                new StorageActivity(HomeActivity.this, 300, 150).start();
                break;
            case R.id.rv_luminance:
                new LuminanceActivity(HomeActivity.this, 300, 150).start();
                break;
            case R.id.rv_force:
                new ForceActivity(HomeActivity.this, 300, 150).start();
                break;
            case R.id.rv_current:
                new CurrentActivity(HomeActivity.this, 300, 150).start();
                break;
            case R.id.rv_image:
                new ImageActivity(HomeActivity.this, 300, 150).start();
                break;
            case R.id.rv_angle:
                new AngleActivity(HomeActivity.this, 300, 150).start();
                break;
            case R.id.rv_frequency:
                new FrequencyActivity(HomeActivity.this, 300, 150).start();
                break;
            case R.id.rv_sound:
                new SoundActivity(HomeActivity.this, 300, 150).start();
                break;
            case R.id.rv_magnet:
                new MagnetActivity(HomeActivity.this, 300, 150).start();
                break;
            case R.id.rv_viscosity:
                new ViscosityActivity(HomeActivity.this, 300, 150).start();
                break;
            case R.id.rv_torque:
                new TorqueActivity(HomeActivity.this, 300, 150).start();
                break;
            case R.id.rv_density:
                new DensityActivity(HomeActivity.this, 300, 150).start();
                break;
            case R.id.rv_time_zone:
                new TimeZoneActivity(HomeActivity.this, 300, 150).start();
                break;
            case R.id.rv_search:
                new SearchActivity(HomeActivity.this, 300, 150).start();
                break;
            default:
                break;
        }
    }

    private void bindViews() {
        // findViewById returns null for an id missing from activity_home_container. The failure
        // then surfaces later in setClickListeners or startCardAnimations, not here.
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

        toolBar = (Toolbar) findViewById(R.id.tool_bar);
        navigationView = (NavigationView) findViewById(R.id.home_navigation_drawer);
        drawerLayout = (DrawerLayout) findViewById(R.id.home_drawer_layout);
    }

    private void startCardAnimations() {
        // Cards start in groups of three sharing one delay, which rises by 200 per group. For
        // example, the eighth group (torque, density, time zone) gets 8 × 200 = 1600. A new card
        // belongs in the next free slot of this sequence.
        CardAnimator.animateCard(this, temperatureCard, 200);
        CardAnimator.animateCard(this, weightCard, 200);
        CardAnimator.animateCard(this, lengthCard, 200);
        CardAnimator.animateCard(this, speedCard, 400);
        CardAnimator.animateCard(this, currencyCard, 400);
        CardAnimator.animateCard(this, volumeCard, 400);
        CardAnimator.animateCard(this, timeCard, 600);
        CardAnimator.animateCard(this, areaCard, 600);
        CardAnimator.animateCard(this, fuelCard, 600);
        CardAnimator.animateCard(this, pressureCard, 800);
        CardAnimator.animateCard(this, energyCard, 800);
        CardAnimator.animateCard(this, storageCard, 800);
        CardAnimator.animateCard(this, luminanceCard, 1000);
        CardAnimator.animateCard(this, currentCard, 1000);
        CardAnimator.animateCard(this, forceCard, 1000);
        CardAnimator.animateCard(this, soundCard, 1200);
        CardAnimator.animateCard(this, frequencyCard, 1200);
        CardAnimator.animateCard(this, imageCard, 1200);
        CardAnimator.animateCard(this, angleCard, 1400);
        CardAnimator.animateCard(this, magnetCard, 1400);
        CardAnimator.animateCard(this, viscosityCard, 1400);
        CardAnimator.animateCard(this, torqueCard, 1600);
        CardAnimator.animateCard(this, densityCard, 1600);
        CardAnimator.animateCard(this, timeZoneCard, 1600);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_container);
        // bindViews must run before the next four calls. They all read fields that stay null until
        // the views are found, so reordering fails with a NullPointerException.
        bindViews();
        setupDrawer();
        // The rating prompt must exist before the first Back press, because onBackPressed reads
        // ratingPrefs and ratingPrompt without null checks.
        initRatingPrompt();
        setClickListeners();
        startCardAnimations();
    }

    private void initRatingPrompt() {
        // The preferences file name and the "rate_never" key must match what onBackPressed reads.
        // Otherwise the flag the prompt is given and the flag Back checks would drift apart.
        ratingPrefs = getSharedPreferences("UnitConverterRatingAgain", MODE_PRIVATE);
        ratingPrompt = new RatingPrompt(this, ratingPrefs, this, R.color.indigo_dark,
                "com.torlarex.unitconverter", "rate_never");
    }

    @Override
    public void onBackPressed() {
        // The drawer check must stay first so Back acts on the drawer before anything else. The
        // activity only finishes once the "rate_never" flag in ratingPrefs is true; until then
        // every Back press shows the rating prompt instead of leaving.
        if (drawerLayout.f(Gravity.LEFT)) {
            drawerLayout.b();
        } else if (!ratingPrefs.getBoolean("rate_never", false)) {
            ratingPrompt.show();
        } else {
            finish();
            // After finish(), this ends the whole process, not just this activity.
            System.exit(0);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_empty, menu);
        return true;
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Items other than the four known ids return false so they are reported as not handled.
        boolean menuClick = true;
        if (item.getItemId() == R.id.nav_item_1) {
            // More Apps
            drawerLayout.b();
            Intent i = new Intent(HomeActivity.this, MoreAppsActivity.class);
            startActivity(i);
        } else if (item.getItemId() == R.id.nav_item_2) {
            // About us
            drawerLayout.b();
            Intent i = new Intent(HomeActivity.this, AboutUsActivity.class);
            startActivity(i);
        } else if (item.getItemId() == R.id.nav_item_3) {
            // Send Feedback
            drawerLayout.b();
            // This path also calls drawerLayout.b() again inside sendFeedbackEmail.
            sendFeedbackEmail();
        } else if (item.getItemId() == R.id.nav_item_4) {
            // share App
            drawerLayout.b();
            shareApp();
        } else {
            menuClick = false;
        }
        return menuClick;
    }

    private void shareApp() {
        String receiptText = "Hi There, Take a look on Top rated Unit Converter App in Play store...";
        receiptText = receiptText + "\n" + "https://play.google.com/store/apps/details?id=com.torlarex.unitconverter";
        Intent sendIntent = new Intent();
        // ACTION_SEND with text/plain lets any text-sharing app receive the message. The chooser
        // always shows the list even if a default app is set.
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.setType("text/plain");
        sendIntent.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.app_name));
        sendIntent.putExtra(Intent.EXTRA_TEXT, receiptText);
        startActivity(Intent.createChooser(sendIntent, getResources().getString(R.string.share_app_text)));
    }

    private void sendFeedbackEmail() {
        drawerLayout.b();
        Intent intent = new Intent(Intent.ACTION_SEND);
        // EXTRA_EMAIL takes a String array, not a single String, or the recipient is dropped.
        intent.putExtra(Intent.EXTRA_EMAIL, new String[]{"feedback@mail.example"});
        intent.putExtra(Intent.EXTRA_SUBJECT,
                getResources().getString(R.string.app_name) + " " + getResources().getString(R.string.common_reviews_text));
        // The message/rfc822 type narrows the chooser to apps that accept mail messages.
        intent.setType("message/rfc822");
        startActivity(Intent.createChooser(intent, getResources().getString(R.string.email_action)));
    }

    final void showCategoryDialog() {
        af diaBuilder = new af(this);
        diaBuilder.a(getResources().getString(R.string.select_category_text));
        diaBuilder.a(getResources().getString(R.string.common_go_back_text), new CategoryDialogBackListener(this));

        // The layout is inflated with no parent because the builder hosts it. The root's layout
        // params from the XML are not applied.
        View dialogView = getLayoutInflater().inflate(R.layout.dialog_volume_select, null);
        diaBuilder.b(dialogView);
        // The dialog is created before the listeners are attached so each listener can hold this
        // same instance.
        ae dialog = diaBuilder.b();

        FloatingActionButton fabVolumeUs = (FloatingActionButton) dialogView.findViewById(R.id.fab_volume);
        FloatingActionButton fabVolumeImperial = (FloatingActionButton) dialogView.findViewById(R.id.fab_volume_imperial);
        RippleView rippleVolumeUs = (RippleView) dialogView.findViewById(R.id.rv_volume);
        RippleView rippleVolumeImperial = (RippleView) dialogView.findViewById(R.id.rv_volume_imperial);

        // The two-argument getColorStateList with a Theme exists only from API 23. Older devices
        // take the one-argument form.
        if (Build.VERSION.SDK_INT >= 23) {
            fabVolumeUs.setBackgroundTintList(getResources().getColorStateList(R.color.blue, getTheme()));
            fabVolumeImperial.setBackgroundTintList(getResources().getColorStateList(R.color.blue, getTheme()));
        } else {
            fabVolumeUs.setBackgroundTintList(getResources().getColorStateList(R.color.blue));
            fabVolumeImperial.setBackgroundTintList(getResources().getColorStateList(R.color.blue));
        }

        rippleVolumeUs.setOnClickListener(new VolumeUsClickListener(this, dialog));
        rippleVolumeImperial.setOnClickListener(new VolumeImperialClickListener(this, dialog));

        dialog.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 10:
                // Unit chosen on the search screen: open its converter
                if (resultCode == Activity.RESULT_OK) {
                    // Missing extras fall back to 0, so an absent category or position opens the
                    // first entry rather than failing. data is read without a null check, so a
                    // RESULT_OK reply must carry an Intent.
                    int searchedCategory = data.getIntExtra("searched_unit_category", 0);
                    int searchedPosition = data.getIntExtra("searched_unit_position", 0);
                    new SearchResultHandler(this).openUnit(searchedCategory, searchedPosition);
                }
                break;
            default:
                break;
        }
    }
}
