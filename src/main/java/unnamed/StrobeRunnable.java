package unnamed;

import com.torlarex.unitconverter.tools.screenflash.ScreenFlashActivity;

/**
 * One beat of the screen light's strobe: shows the step of STROBE_PATTERN that is due (even steps
 * lit, odd steps dark, so the pattern flashes SOS) and posts the next beat after that step's
 * units. The strobe slider (1 to 10) sets the speed: a unit lasts 1000 ms / its value, 200 ms at
 * the default 5.
 */
public final class StrobeRunnable implements Runnable {

    public static final float BASE_UNIT_MS = 1000f;

    public final ScreenFlashActivity activity;

    public StrobeRunnable(ScreenFlashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        ScreenFlashActivity a = activity;
        if (!a.flashing) {
            return;
        }
        int step = a.strobeStep;
        a.strobeLit = step % 2 == 0;
        a.setFlashVisible(a.strobeLit);
        a.strobeStep = (step + 1) % ScreenFlashActivity.STROBE_PATTERN.length;
        long unit = Math.round(BASE_UNIT_MS / a.strobeSlider.getValue());
        a.handler.postDelayed(this, ScreenFlashActivity.STROBE_PATTERN[step] * unit);
    }
}
