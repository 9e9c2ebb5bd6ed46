package unnamed;

/** Takes a number the calculator worked out. */
public interface CalculatorResultListener {
    void onResultUpdated(double value);
}
