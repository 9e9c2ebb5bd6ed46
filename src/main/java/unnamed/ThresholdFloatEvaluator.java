/*
 * Interpolates linearly between two Float values and returns 0 for any result below 0.1, negatives
 * included. From 0 to 1 at fraction 0.05, it yields 0.
 */
package unnamed;

import android.animation.FloatEvaluator;
import android.animation.TypeEvaluator;

public final class ThresholdFloatEvaluator implements TypeEvaluator {
    public final FloatEvaluator evaluator = new FloatEvaluator();

    @Override
    public final Object evaluate(float f, Object f2, Object f3) {
        float fEvaluate = this.evaluator.evaluate(f, (Float) f2, (Float) f3).floatValue();
        if (fEvaluate < 0.1f) {
            return Float.valueOf(0.0f);
        }
        return Float.valueOf(fEvaluate);
    }
}
