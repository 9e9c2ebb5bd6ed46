package com.torlarex.unitconverter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

/**
 * Effects of the oldest version's screens: the keypad keys (each row pops in a little after the
 * row above it and dims while pressed), the unit labels after a swap, and the home tiles.
 */
public final class ViewEffects {

    private static final long DURATION_MS = 250;
    private static final long ROW_DELAY_MS = 60;

    /** Dims a key while the finger is on it; the click itself still goes to the key. */
    @SuppressLint("ClickableViewAccessibility")
    private static final View.OnTouchListener PRESS_EFFECT = (key, event) -> {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                key.setAlpha(0.6f);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                key.setAlpha(1f);
                break;
            default:
                break;
        }
        return false;
    };

    private ViewEffects() {
    }

    /** Keypad row 1: 7, 8, 9 and backspace. */
    public static void applyFirstRowEffect(Activity activity, View key) {
        applyKeyEffect(key, 0);
    }

    /** Keypad row 2: 4, 5, 6 and swap. */
    public static void applySecondRowEffect(Activity activity, View key) {
        applyKeyEffect(key, 1);
    }

    /** Keypad row 3: 1, 2, 3 and palette. */
    public static void applyThirdRowEffect(Activity activity, View key) {
        applyKeyEffect(key, 2);
    }

    /** Keypad row 4: dot, 0, plus-minus and home. */
    public static void applyFourthRowEffect(Activity activity, View key) {
        applyKeyEffect(key, 3);
    }

    /** A unit label that has just taken the other side's unit fades in with its new text. */
    public static void applySwapEffect(Activity activity, TextView label) {
        label.setAlpha(0.2f);
        label.animate().alpha(1f).setDuration(DURATION_MS);
    }

    /** A home tile grows into place once the delay has passed. */
    public static void animateWithDelay(Activity activity, View tile, int delayMs) {
        tile.setScaleX(0.8f);
        tile.setScaleY(0.8f);
        tile.animate().scaleX(1f).scaleY(1f).setStartDelay(delayMs).setDuration(DURATION_MS);
    }

    private static void applyKeyEffect(View key, int row) {
        key.setOnTouchListener(PRESS_EFFECT);
        key.setScaleX(0.9f);
        key.setScaleY(0.9f);
        key.animate().scaleX(1f).scaleY(1f).setStartDelay(row * ROW_DELAY_MS).setDuration(DURATION_MS);
    }
}
