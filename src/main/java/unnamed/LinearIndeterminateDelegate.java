/*
 * Drives the indeterminate animation of a linear progress indicator through two ObjectAnimators
 * that write the same animationFraction property on this object. The primary animator loops from 0
 * to 1 forever, and the secondary plays once up to 1; resumeEndAnimation uses the secondary to
 * finish the cycle. setupAnimators builds both lazily, and startAnimation and updateSpecDuration
 * call it before touching them. Segment colors are reset to the first indicator color on each
 * start.
 */
package unnamed;

import android.animation.ObjectAnimator;
import android.animation.TimeInterpolator;
import android.content.Context;
import android.view.animation.AnimationUtils;
import android.view.animation.Interpolator;

import com.torlarex.unitconverter.R;

import java.util.ArrayList;

public final class LinearIndeterminateDelegate extends BinderBase {
    public static final int[] lineStartOffsets;
    public static final int[] lineEndOffsets;
    public static final IndexedProperty animationFraction;
    public final IndicatorSpec spec;
    public final Interpolator[] interpolators;
    public AnimationEndCallback endCallback;
    public ObjectAnimator primaryAnimator;
    public ObjectAnimator secondaryAnimator;
    /**
     * Fraction of the cycle from which resumeEndAnimation starts the finishing run.
     */
    public float startFraction;
    public int segmentIndex;
    public boolean animating;

    public LinearIndeterminateDelegate(Context context, IndicatorSpec spec) {
        super(2);
        this.segmentIndex = 0;
        this.endCallback = null;
        this.spec = spec;
        this.interpolators = new Interpolator[]{AnimationUtils.loadInterpolator(context, R.anim.linear_indeterminate_line1_head_interpolator), AnimationUtils.loadInterpolator(context, R.anim.linear_indeterminate_line1_tail_interpolator), AnimationUtils.loadInterpolator(context, R.anim.linear_indeterminate_line2_head_interpolator), AnimationUtils.loadInterpolator(context, R.anim.linear_indeterminate_line2_tail_interpolator)};
    }

    public final void setupAnimators() {
        if (this.primaryAnimator == null) {
            this.primaryAnimator = ObjectAnimator.ofFloat(this, LinearIndeterminateDelegate.animationFraction, new float[]{0.0F, 1.0F});
            // Duration is 1800 ms scaled by the spec, so a durationScale of 0.5 gives 900 ms per
            // cycle.
            this.primaryAnimator.setDuration((long) (1800.0F * this.spec.durationScale));
            this.primaryAnimator.setInterpolator((TimeInterpolator) null);
            // A null interpolator makes the animator run linearly, and a repeat count of -1 loops
            // it until cancelled.
            this.primaryAnimator.setRepeatCount(-1);
            this.primaryAnimator.addListener(new DelegateAnimatorListener(this, 0));
        }

        if (this.secondaryAnimator == null) {
            // With a single target value, the secondary animates from the property's current value
            // to 1, and only once, since no repeat count is set.
            this.secondaryAnimator = ObjectAnimator.ofFloat(this, LinearIndeterminateDelegate.animationFraction, new float[]{1.0F});
            this.secondaryAnimator.setDuration((long) (1800.0F * this.spec.durationScale));
            this.secondaryAnimator.setInterpolator((TimeInterpolator) null);
            this.secondaryAnimator.addListener(new DelegateAnimatorListener(this, 1));
        }
    }

    /**
     * Resets the segment index and paints every segment with the first indicator color; segments
     * must hold IndicatorSegment items and indicatorColors needs at least one entry.
     */
    public final void resetIndicatorColors() {
        this.segmentIndex = 0;
        ArrayList indicatorProgress = (ArrayList) this.segments;
        int progressListSize = indicatorProgress.size();

        for (int i = 0; i < progressListSize; ++i) {
            IndicatorSegment indicatorProgress1 = (IndicatorSegment) indicatorProgress.get(i);
            indicatorProgress1.color = this.spec.indicatorColors[0];
        }

    }

    @Override
    public final void cancelAnimator() {
        // Only the looping primary is cancelled; a running secondary is left to finish.
        if (this.primaryAnimator != null) {
            this.primaryAnimator.cancel();
        }

    }

    @Override
    public final void updateSpecDuration() {
        // Builds any missing animator first, so the two duration updates below never hit null.
        this.setupAnimators();
        this.primaryAnimator.setDuration((long) (1800.0F * this.spec.durationScale));
        this.secondaryAnimator.setDuration((long) (1800.0F * this.spec.durationScale));
        this.resetIndicatorColors();
    }

    @Override
    public final void setAnimationCallback(AnimationEndCallback callback) {
        this.endCallback = callback;
    }

    @Override
    public final void resumeEndAnimation() {
        // Skipped when the secondary is absent or already running, so repeated calls do not
        // restart the finishing run.
        if (this.secondaryAnimator != null && !this.secondaryAnimator.isRunning()) {
            this.cancelAnimator();
            // If the drawable is hidden, the loop is still cancelled but no finishing run starts.
            if (((IndicatorDrawable) this.drawable).isVisible()) {

                // Play only the remaining part of the cycle, with a duration scaled to what is left.
                this.secondaryAnimator.setFloatValues(new float[]{this.startFraction, 1.0F});
                // Unlike setupAnimators, this ignores durationScale; for example, a startFraction
                // of 0.25 gives 0.75 times 1800, or 1350 ms.
                long secondaryAnimationDuration = (long) ((1.0F - this.startFraction) * 1800.0F);
                this.secondaryAnimator.setDuration(secondaryAnimationDuration);
                this.secondaryAnimator.start();
            }

        }
    }

    @Override
    public final void startAnimation() {
        this.setupAnimators();
        this.resetIndicatorColors();
        this.primaryAnimator.start();
    }

    @Override
    public final void clearAnimationCallback() {
        this.endCallback = null;
    }

    static {
        lineStartOffsets = new int[]{533, 567, 850, 750};
        lineEndOffsets = new int[]{1267, 1000, 333, 0};
        animationFraction = new IndexedProperty(7, Float.class, "animationFraction");
    }
}
