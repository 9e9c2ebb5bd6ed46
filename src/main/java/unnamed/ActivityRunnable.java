package unnamed;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.Toast;

import com.torlarex.unitconverter.R;
import com.torlarex.unitconverter.tools.metaldetector.MetalDetectorActivity;
import com.torlarex.unitconverter.tools.screenflash.ScreenFlasherActivity;
import com.torlarex.unitconverter.tools.siren.PersonalSafetySirenActivity;

/**
 * Main-thread tasks of the older tools: 5 the metal detector's beep failed (sound is turned off
 * and the user told), 16 one step of the screen flasher, 18 one beat of the siren's flashing
 * screen.
 */
public final class ActivityRunnable implements Runnable {

    /** How long the siren's screen stays in one colour, in ms. */
    public static final long SIREN_FLASH_MS = 250L;

    public final int kind;
    public final Object target;

    public ActivityRunnable(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void run() {
        switch (kind) {
            case 5: {
                MetalDetectorActivity detector = (MetalDetectorActivity) target;
                if (detector.soundCheckBox != null) {
                    detector.soundCheckBox.setChecked(false);
                }
                Toast.makeText(detector, R.string.md_no_sound, Toast.LENGTH_LONG).show();
                return;
            }
            case 16:
                flasherStep((ScreenFlasherActivity) target);
                return;
            case 18: {
                PersonalSafetySirenActivity siren = (PersonalSafetySirenActivity) target;
                if (!siren.sirenActive.get()) {
                    return;
                }
                boolean red = siren.flashView.getBackground() instanceof ColorDrawable
                        && ((ColorDrawable) siren.flashView.getBackground()).getColor() == Color.RED;
                siren.flashView.setBackgroundColor(red ? Color.BLUE : Color.RED);
                siren.flashHandler.postDelayed(this, SIREN_FLASH_MS);
                return;
            }
            default:
        }
    }

    /**
     * One step of the flasher's pattern; each step lasts the interval unless the pattern says
     * otherwise. Patterns 1-12 alternate on and off steps; 13 (SOS) follows its step list.
     */
    public static void flasherStep(ScreenFlasherActivity h) {
        if (!h.flashing) {
            return;
        }
        if (h.patternIndex == 13) {
            ScreenFlasherActivity.flashNextStep(h);
            return;
        }
        int step = h.flashStep++;
        boolean on = step % 2 == 0;
        int delay = h.intervalMs;
        switch (h.patternIndex) {
            case 1:
            case 2: {
                // The amber arrow of that side blinks over a dark screen.
                boolean left = h.patternIndex == 1;
                if (step == 0) {
                    ScreenFlasherActivity.showArrows(h, left);
                }
                h.setPaneColors(Color.BLACK, Color.BLACK);
                (left ? h.leftArrowView : h.rightArrowView).setAlpha(on ? 1f : 0f);
                break;
            }
            case 3:
                h.setPaneColors(on ? h.amberColor : Color.BLACK, on ? h.amberColor : Color.BLACK);
                break;
            case 8:
                // Red on the left, then blue on the right.
                h.setPaneColors(on ? h.redColor : Color.BLACK, on ? Color.BLACK : h.blueColor);
                break;
            case 9:
                h.setPaneColors(on ? Color.WHITE : Color.BLACK, on ? Color.WHITE : Color.BLACK);
                delay = Math.max(30, h.intervalMs / 4);
                break;
            case 10:
                // A short white flash, then a long dark pause.
                h.setPaneColors(on ? Color.WHITE : Color.BLACK, on ? Color.WHITE : Color.BLACK);
                delay = on ? Math.max(30, h.intervalMs / 4) : h.intervalMs * 2;
                break;
            case 12: {
                int[] colours = {h.redColor, h.greenColor, h.blueColor};
                int colour = colours[step % 3];
                h.setPaneColors(colour, colour);
                break;
            }
            default: {
                int colour = fullScreenColour(h);
                h.setPaneColors(on ? colour : Color.BLACK, on ? colour : Color.BLACK);
                break;
            }
        }
        h.scheduleNextFlash(delay);
    }

    /** The colour of the full-screen blinking patterns 4-7 and 11. */
    public static int fullScreenColour(ScreenFlasherActivity h) {
        switch (h.patternIndex) {
            case 4:
                return h.redColor;
            case 5:
                return h.orangeColor;
            case 6:
                return h.greenColor;
            case 7:
                return h.blueColor;
            default:
                return h.yellowColor;
        }
    }
}
