/*
 * Runs a full-screen flashing display whose mode is picked from a dropdown. startFlashing swaps
 * the controls for the flash panes, keeps the screen on, optionally forces maximum brightness and
 * posts flashRunnable on the main-thread handler; stopFlashing undoes each of these. flashNextStep
 * plays the step list built by buildFlashSteps and reposts the same runnable through
 * scheduleNextFlash, so one chain of posts drives the display until the handler queue is cleared.
 * The interval and brightness choice come from preferences first and then from saved instance
 * state. The pattern, the dropdown selection and whether flashing was running are also restored,
 * so a recreated activity resumes flashing.
 */
package com.torlarex.unitconverter.tools.screenflash;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.PathShape;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageButton;

import com.torlarex.unitconverter.R;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.textfield.MaterialAutoCompleteTextView;

import unnamed.ActivityRunnable;
import unnamed.ContextHost;
import unnamed.FlashStep;
import unnamed.FlasherBackCallback;
import unnamed.FlasherClickListener;
import unnamed.ModeSelectListener;
import unnamed.PatternParser;
import unnamed.StepAppender;
import unnamed.ThemeHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ScreenFlasherActivity extends ContextHost {

    // =========================================================================
    //  Constants
    // =========================================================================
    public static final int defaultPatternIndex = 0;

    // Working fields
    public final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Base timing in milliseconds. It defaults to 400, is overwritten by the "speed_ms" preference
     * and then by saved state. flashNextStep turns half of it, but no less than 60, into one time
     * unit.
     */
    public int intervalMs = 400;
    public boolean useMaxBrightness = false;
    public boolean flashing = false;
    public boolean flashPaused = false;
    /**
     * Reset to 0 on every start.
     */
    public int flashStep = 0;
    /**
     * Window brightness saved by setMaxBrightness. It is restored only while brightnessSaved is set.
     */
    public float savedBrightness = -1f;
    private boolean brightnessSaved = false;
    /**
     * onPause clears flashing before onSaveInstanceState runs, so this copy is what lets
     * "wasFlashing" still record a run that the pause interrupted.
     */
    private boolean flashingAtPause = false;
    /**
     * Must stay within 1 to 13. Those are the only values onSaveInstanceState can turn into a
     * name; any other value reaches the throwing default case. The value 13 selects the SOS step
     * list.
     */
    public int patternIndex = 1;
    // Mode dropdown (persisted selection across activity recreation)
    public int selectedModeIndex = 0;
    /**
     * Thirteen labels. selectedModeIndex indexes this list from 0 and is bounds-checked against
     * its size on restore.
     */
    public List<String> modeNames;

    // UI refs
    public MaterialAutoCompleteTextView patternDropdown; // M3 dropdown
    public Button startButton;
    public Button infoButton;
    public ImageButton calibrateButton;
    public View controlsContainer;
    public View flashContainer;
    public View leftPane;
    public View rightPane;
    public View arrowsLayer;
    public View leftArrowView;
    public View rightArrowView;
    public ImageButton backInside;

    // Colors
    public final int redColor = Color.parseColor("#FF0000");
    public final int blueColor = Color.parseColor("#0066FF");
    public final int greenColor = Color.parseColor("#00C853");
    public final int orangeColor = Color.parseColor("#FF6D00");

    public final int amberColor = Color.parseColor("#FFA000");

    public final int yellowColor = Color.parseColor("#FFFF00");

    // =========================================================================
    //  Lifecycle
    // =========================================================================

    @Override
    public final void onBackPressed() {
        setResult(RESULT_OK, new Intent());
        finish();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_screen_flasher);
        // Theme and system bars are applied only after setContentView, so they act on the inflated
        // layout.
        ThemeHelper.applyTheme(this);
        ThemeHelper.applySystemBars(this);
        // Toolbar setup
        MaterialToolbar toolbar = findViewById(R.id.toolbar);

        // Bind views / UI refs
        patternDropdown = findViewById(R.id.modeDropdownEditText);
        startButton = findViewById(R.id.startButton);
        infoButton = findViewById(R.id.infoButton);
        calibrateButton = findViewById(R.id.calibrateButton);
        controlsContainer = findViewById(R.id.controlsContainer);
        flashContainer = findViewById(R.id.flashContainer);
        leftPane = findViewById(R.id.leftPane);
        rightPane = findViewById(R.id.rightPane);
        arrowsLayer = findViewById(R.id.arrowsLayer);
        leftArrowView = findViewById(R.id.leftArrowView);
        rightArrowView = findViewById(R.id.rightArrowView);
        backInside = findViewById(R.id.backTiny);

        // Load prefs
        try {
            // Any failure while reading preferences is swallowed and leaves the field defaults
            // (400 ms, no max brightness) in place.
            SharedPreferences prefs = getSharedPreferences("screen_flasher_prefs", MODE_PRIVATE);
            intervalMs = prefs.getInt("speed_ms", intervalMs);
            useMaxBrightness = prefs.getBoolean("max_brightness", false);
        } catch (Throwable ignored) {
        }

        // Toolbar: action bar and navigation
        MaterialToolbar toolbarfb = findViewById(R.id.toolbar);
        setSupportActionBar(toolbarfb);
        if (getSupportActionBar() != null) getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbarfb.setNavigationOnClickListener(new FlasherClickListener(this, 0));

        // Pattern dropdown
        modeNames = Arrays.asList(
                "turn LEFT indicator lights",
                "turn RIGHT indicator lights",
                "parking lights (both LEFT+RIGHT blink)",
                "screen full of red light blinking",
                "screen full of orange light blinking",
                "screen full of green light blinking",
                "screen full of blue light blinking",
                "cops light blinking (red & blue)",
                "white strobe (fast)",
                "white strobe (slow)",
                "hazard yellow (full screen)",
                "RGB cycle",
                "SOS (Morse)"
        );

        // MODE dropdown Screen Flasher
        ArrayAdapter<String> modeAdapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, modeNames);
        patternDropdown.setAdapter(modeAdapter);
        // Passing false sets the text without running the adapter filter, so the dropdown does not
        // pop open with a filtered list.
        patternDropdown.setText(modeNames.get(selectedModeIndex), false);
        patternDropdown.setOnItemClickListener(new ModeSelectListener(this));

        // Buttons
        startButton.setOnClickListener(new FlasherClickListener(this, 1));
        infoButton.setOnClickListener(new FlasherClickListener(this, 2));
        calibrateButton.setOnClickListener(new FlasherClickListener(this, 3));
        backInside.setOnClickListener(new FlasherClickListener(this, 4));

        // Initialize arrow drawables in amber
        View leftArrow = leftArrowView;
        int standbyColor = amberColor;
        // Both arrows are built once here in amber. showArrows later only toggles their visibility
        // and alpha, and never redraws them.
        leftArrow.setBackground(createArrowDrawable(standbyColor, true));
        rightArrowView.setBackground(createArrowDrawable(standbyColor, false));

        // Ensure they start invisible
        leftArrowView.setAlpha(0f);
        rightArrowView.setAlpha(0f);

        // Register the lifecycle-bound back callback
        getOnBackPressedDispatcher().addCallback(this, new FlasherBackCallback(this));

        // Restore state
        if (savedInstanceState != null) {
            // Saved state is read after preferences, so the values from before a recreation take
            // priority over stored preferences.
            intervalMs = savedInstanceState.getInt("intervalMs", intervalMs);
            useMaxBrightness = savedInstanceState.getBoolean("useMaxBrightness", useMaxBrightness);
            String p = savedInstanceState.getString("pattern", "LEFT_INDICATOR");
            try {
                // If parsing the saved name throws, patternIndex keeps its current value (1 at
                // construction).
                patternIndex = PatternParser.parse(p);
            } catch (Throwable ignored) {
            }
            selectedModeIndex = savedInstanceState.getInt("selectedIndex", 0);
            if (selectedModeIndex >= 0 && selectedModeIndex < modeNames.size()) {
                patternDropdown.setText(modeNames.get(selectedModeIndex), false);
            }
            boolean wf = savedInstanceState.getBoolean("wasFlashing", false);
            // Resume flashing after recreation
            if (wf) startFlashing();
        }
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // For the home item the keyboard is hidden and the activity finishes. Execution then
            // continues into the shared block below, which hides the keyboard again and defers to
            // super.
            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            View currentFocus = getCurrentFocus();
            if (currentFocus != null) {
                imm.hideSoftInputFromWindow(currentFocus.getWindowToken(), 0);
            }
            setResult(RESULT_OK, new Intent());
            finish();
        }
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        View currentFocus = getCurrentFocus();
        if (currentFocus != null) {
            imm.hideSoftInputFromWindow(currentFocus.getWindowToken(), 0);
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public final void onPause() {
        super.onPause();
        // The state is captured before stopFlashing clears it. The pause therefore always halts
        // flashing and restores brightness, while recreation can still resume.
        flashingAtPause = flashing;
        stopFlashing();
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        outState.putInt("intervalMs", intervalMs);
        outState.putBoolean("useMaxBrightness", useMaxBrightness);
        String patternStr;
        // Turns the numeric pattern into the name that PatternParser.parse reads back in onCreate;
        // for example, 13 is saved as "SOS_MORSE".
        switch (patternIndex) {
            case 9:
                patternStr = "WHITE_STROBE_FAST";
                break;
            case 10:
                patternStr = "WHITE_STROBE_SLOW";
                break;
            case 12:
                patternStr = "RGB_CYCLE";
                break;
            case 13:
                patternStr = "SOS_MORSE";
                break;
            case 3:
                patternStr = "PARKING_BOTH";
                break;
            case 8:
                patternStr = "COPS_RED_BLUE";
                break;
            case 1:
                patternStr = "LEFT_INDICATOR";
                break;
            case 2:
                patternStr = "RIGHT_INDICATOR";
                break;
            case 4:
                patternStr = "FULL_RED";
                break;
            case 7:
                patternStr = "FULL_BLUE";
                break;
            case 6:
                patternStr = "FULL_GREEN";
                break;
            case 5:
                patternStr = "FULL_ORANGE";
                break;
            case 11:
                patternStr = "FULL_YELLOW_HAZARD";
                break;
            default:
                throw null;
        }
        outState.putString("pattern", patternStr);
        // Either flag suffices, because a pause normally precedes saving and has already set
        // flashing to false.
        outState.putBoolean("wasFlashing", flashing || flashingAtPause);
        outState.putInt("selectedIndex", selectedModeIndex);
        super.onSaveInstanceState(outState);
    }

    /**
     * The same instance is posted by startFlashing and scheduleNextFlash. This lets
     * removeCallbacksAndMessages(null) cancel whichever post is pending.
     */
    public final ActivityRunnable flashRunnable = new ActivityRunnable(16, this);
    /**
     * Position in flashSteps. flashNextStep wraps it modulo the list size, so it stays between 0
     * and size−1.
     */
    public int stepIndex = 0;
    public ArrayList<FlashStep> flashSteps = null;

    // Manage window brightness
    public final void setMaxBrightness(boolean enable) {
        try {
            Window w = getWindow();
            WindowManager.LayoutParams lp = w.getAttributes();
            if (enable && useMaxBrightness) {
                // Save current
                savedBrightness = lp.screenBrightness;
                brightnessSaved = true;
                // Set maximum
                lp.screenBrightness = 1.0f;
                w.setAttributes(lp);
            } else if (!enable && useMaxBrightness) {
                // Restore
                if (brightnessSaved) {
                    lp.screenBrightness = savedBrightness;
                    w.setAttributes(lp);
                    savedBrightness = -1f;
                    brightnessSaved = false;
                }
            }
        } catch (Throwable ignored) {
        }
    }

    /**
     * Builds the SOS sequence in time units: three short (1) flashes, a dark gap of 3, three long
     * (3) flashes, a dark gap of 3, three short flashes, then a dark pause of 7. Each triple is
     * passed to a StepAppender that writes into the same list, and the explicit dark steps are
     * added between them. The finished list replaces flashSteps only at the end.
     */
    public final void buildFlashSteps() {
        // Initializing flash steps
        ArrayList<FlashStep> steps = new ArrayList<FlashStep>();
        StepAppender yCube = new StepAppender(steps);

        // Three short flashes
        yCube.accept(new int[]{1, 1, 1});

        // Black gap
        steps.add(new FlashStep(3, false));

        // Three long flashes
        yCube.accept(new int[]{3, 3, 3});

        // Black gap
        steps.add(new FlashStep(3, false));

        // Three short flashes again
        yCube.accept(new int[]{1, 1, 1});

        // Long pause
        steps.add(new FlashStep(7, false));
        this.flashSteps = steps;
    }

    // =========================================================================
    //  Flash Engine
    // =========================================================================
    public final void hideArrows() {
        // Resets alpha as well as visibility, so a later showArrows starts from transparent
        // arrows.
        arrowsLayer.setVisibility(View.GONE);
        leftArrowView.setVisibility(View.GONE);
        rightArrowView.setVisibility(View.GONE);
        leftArrowView.setAlpha(0f);
        rightArrowView.setAlpha(0f);
    }

    public final void scheduleNextFlash(int delay) {
        // Fail-safe minimum delay
        long safeDelay = Math.max(10, delay);
        handler.postDelayed(flashRunnable, safeDelay);
    }

    public final void setPaneColors(int left, int right) {
        leftPane.setBackgroundColor(left);
        rightPane.setBackgroundColor(right);
    }

    public final void startFlashing() {
        // This guard keeps a second call from posting a second runnable chain while one is already
        // running.
        if (flashing) return;
        flashing = true;
        flashPaused = false;
        // Reset step counter logic
        flashStep = 0;

        // SOS (13) relies on step list generation
        if (patternIndex == 13) {
            // For SOS the list is rebuilt on each start and the index reset, so playback always
            // begins at the first short flash.
            buildFlashSteps();
            // Reset step index explicitly
            stepIndex = 0;
        }

        // UI Mode Switch
        controlsContainer.setVisibility(View.GONE);
        flashContainer.setVisibility(View.VISIBLE);

        try {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        } catch (Throwable ignored) {
        }

        // Enable Max Brightness if requested
        setMaxBrightness(true);

        // Reset Handler
        handler.removeCallbacksAndMessages(null);
        // Start immediately
        handler.post(flashRunnable);
    }

    public final void stopFlashing() {
        // Even when nothing is flashing, the controls are shown and the flash views hidden. A
        // pause before any start therefore still leaves a consistent screen.
        if (!flashing) {
            // Just ensure UI is correct
            controlsContainer.setVisibility(View.VISIBLE);
            flashContainer.setVisibility(View.GONE);
            hideArrows();
            return;
        }

        // The flag is cleared before the queue is emptied and the panes are blacked out.
        flashing = false;

        // Stop Handler Logic Immediately
        try {
            handler.removeCallbacksAndMessages(null);
        } catch (Throwable ignored) {
        }

        // Hard Kill Visuals
        setPaneColors(Color.BLACK, Color.BLACK);
        hideArrows();

        // Switch UI Mode
        controlsContainer.setVisibility(View.VISIBLE);
        flashContainer.setVisibility(View.GONE);

        try {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        } catch (Throwable ignored) {
        }

        // Restore Brightness
        setMaxBrightness(false);
    }

    /**
     * Draws a filled triangle in a 100×100 coordinate box that PathShape scales to the view's
     * bounds. The left arrow has its tip at (15,50) and its base at x=85 from y 20 to 80; the
     * right arrow mirrors it. Fill-and-stroke with width 2 slightly thickens the edges.
     */
    public static ShapeDrawable createArrowDrawable(int color, boolean isLeft) {
        float size = 100f;
        Path path = new Path();
        // Draw arrow pointing in selected direction
        if (isLeft) {
            // Point LEFT (◄)
            // Tip on left, body going right
            path.moveTo(85f, 20f);  // Top corner
            path.lineTo(15f, 50f);  // Left point (tip)
            path.lineTo(85f, 80f);  // Bottom corner
            path.close();
        } else {
            // Point RIGHT (►)
            // Tip on right, body going left
            path.moveTo(15f, 20f);  // Top corner
            path.lineTo(85f, 50f);  // Right point (tip)
            path.lineTo(15f, 80f);  // Bottom corner
            path.close();
        }
        PathShape shape = new PathShape(path, size, size);
        ShapeDrawable shapeDrawable = new ShapeDrawable(shape);
        shapeDrawable.getPaint().setColor(color);
        shapeDrawable.getPaint().setStyle(Paint.Style.FILL_AND_STROKE);
        shapeDrawable.getPaint().setStrokeWidth(2f);
        return shapeDrawable;
    }

    // Shows the arrow layer with only the arrow for the given side visible
    public static void showArrows(ScreenFlasherActivity activity, boolean left) {
        activity.arrowsLayer.setVisibility(View.VISIBLE);
        activity.leftArrowView.setVisibility(left ? View.VISIBLE : View.GONE);
        activity.rightArrowView.setVisibility(left ? View.GONE : View.VISIBLE);
        // Both alphas go back to 0, so the chosen arrow takes up space but stays invisible until
        // its alpha is raised.
        activity.leftArrowView.setAlpha(0f);
        activity.rightArrowView.setAlpha(0f);
    }

    public static void flashNextStep(ScreenFlasherActivity h) {
        // 1. Safety Check: specific for SOS (13) but works for any dynamic pattern
        // We rebuild if null OR if empty (prevent out of bounds)
        if (h.flashSteps == null || h.flashSteps.isEmpty()) {
            // Rebuilding when the list is null or empty keeps the get below from going out of
            // bounds, whatever pattern led here.
            h.buildFlashSteps();
            h.stepIndex = 0;
        }

        // 2. Get Current Step
        FlashStep step = h.flashSteps.get(h.stepIndex);
        // Each step is either white (lit) or black on both panes together.
        int color = step.lit ? Color.WHITE : Color.BLACK;

        // 3. Apply Visuals
        h.setPaneColors(color, color);

        // 4. Timing Logic
        int unitDelay = Math.max(60, h.intervalMs / 2);
        int nextDelay = (step.units * unitDelay);

        // 5. Advance Index (Loop Automatically)
        h.stepIndex = (h.stepIndex + 1) % h.flashSteps.size();

        // 6. Schedule Next
        h.scheduleNextFlash(nextDelay);
    }
}
