/*
 * Parallel arrays describe bel, decibel and neper; each factor is that unit's size in bels.
 */
package unnamed;

public interface LogarithmicUnits {
  double[][] conversionFactors = ArrayUtils.buildRatioMatrix(new double[]{1, 0.1, 0.8685889638065035});
  String[] unitNames = {"bel", "decibel", "neper"};
  String[] unitSymbols = {"B", "dB", "Np"};
}
