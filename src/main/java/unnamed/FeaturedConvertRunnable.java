/*
 * Keeps a featured-unit screen's three inputs in step: mode 0 splits the main value into whole
 * units and a subunit remainder, and any other mode rebuilds the main value from those two fields.
 * Both paths set the activity's isUpdating flag while writing fields and clear it in a finally
 * block, and both refresh the summary through updateSummary.
 */
package unnamed;

import com.torlarex.unitconverter.featuredunits.FeaturedUnitConversion;

public final class FeaturedConvertRunnable implements Runnable {
  public final int mode;
  public final FeaturedUnitConversion activity;

  public FeaturedConvertRunnable(FeaturedUnitConversion activity, int mode) {
    this.mode = mode;
    this.activity = activity;
  }

  @Override
  public final void run() {
    switch (this.mode) {
      case 0:
        {
          FeaturedUnitConversion activity = this.activity;
          // A run that starts while another one is writing the fields returns at once, so
          // conversions do not chain into each other.
          if (activity.isUpdating) {
            return;
          }
          double input = FeaturedUnitConversion.parseInput(activity.mainInput);
          activity.isUpdating = true;
          try {
            // An unparsable main value, seen as NaN, clears the derived fields instead of showing
            // a number.
            if (Double.isNaN(input)) {
              activity.wholeInput.setText("");
              activity.remainderInput.setText("");
              activity.summaryView.setText("");
            } else {
              // Example with unitSize 12 and subunitCount 16: input 30 gives 2.5 units, whole 2
              // and remainder 0.5 × 16 = 8.
              double unitsValue = input / activity.featuredUnit.unitSize;
              double wholeValue = Math.floor(unitsValue);
              double remainderValue =
                  (unitsValue - wholeValue) * activity.featuredUnit.subunitCount;
              // A remainder within 1e-9 of a full unit, such as 15.9999999999 of 16, is
              // floating-point error, so it rolls into the next whole unit and the remainder
              // resets to 0.
              if (remainderValue >= activity.featuredUnit.subunitCount - 1.0E-9) {
                wholeValue++;
                remainderValue = 0;
              }
              activity.wholeInput.setText(String.valueOf((long) wholeValue));
              activity.remainderInput.setText(AppUtils3.formatDecimal(activity, remainderValue));
              activity.updateSummary(input, remainderValue, (long) wholeValue);
            }
            return;
          } finally {
            // Runs on both the return and the exception path, so one failure cannot leave the
            // fields frozen for later runs.
            activity.isUpdating = false;
          }
        }
      default:
        {
          FeaturedUnitConversion activity = this.activity;
          if (activity.isUpdating) {
            return;
          }
          double wholeValue = FeaturedUnitConversion.parseInput(activity.wholeInput);
          double remainderValue = FeaturedUnitConversion.parseInput(activity.remainderInput);
          activity.isUpdating = true;
          try {
            // Only when both fields are empty or unparsable is the main value cleared; if only one
            // is, it counts as 0.
            if (Double.isNaN(wholeValue) && Double.isNaN(remainderValue)) {
              activity.mainInput.setText("");
              activity.summaryView.setText("");
            } else {
              if (Double.isNaN(wholeValue)) {
                wholeValue = 0;
              }
              if (Double.isNaN(remainderValue)) {
                remainderValue = 0;
              }
              FeaturedItem featuredUnit = activity.featuredUnit;
              // Inverse of mode 0: whole 2 and remainder 8 with unitSize 12 and subunitCount 16
              // give 2 × 12 + (12 / 16) × 8 = 30.
              double q = wholeValue * featuredUnit.unitSize + (featuredUnit.unitSize / featuredUnit.subunitCount) * remainderValue;
              activity.mainInput.setText(AppUtils3.formatDecimal(activity, q));
              activity.updateSummary(q, remainderValue, (long) wholeValue);
            }
            return;
          } finally {
            activity.isUpdating = false;
          }
        }
    }
  }
}
