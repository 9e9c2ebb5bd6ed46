package com.torlarex.unitconverter;

import android.os.CountDownTimer;

/**
 * Opens the next screen of a home tile once the delay has passed, so the tap's ripple shows
 * first.
 */
public class OpenTimer extends CountDownTimer {

    private final Runnable open;

    public OpenTimer(long millisInFuture, long countDownInterval, Runnable open) {
        super(millisInFuture, countDownInterval);
        this.open = open;
    }

    @Override
    public void onTick(long millisUntilFinished) {
    }

    @Override
    public void onFinish() {
        open.run();
    }
}
