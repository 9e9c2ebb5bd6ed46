package unnamed;

import java.util.List;

/**
 * Appends one Morse letter to a flasher pattern: a lit step per element (1 unit for a dot,
 * 3 for a dash), with a dark 1-unit gap between the elements. The gap after the letter is the
 * caller's.
 */
public final class StepAppender {

    public final List<FlashStep> steps;

    public StepAppender(List<FlashStep> steps) {
        this.steps = steps;
    }

    public void accept(int[] elements) {
        for (int i = 0; i < elements.length; i++) {
            if (i > 0) {
                steps.add(new FlashStep(1, false));
            }
            steps.add(new FlashStep(elements[i], true));
        }
    }
}
