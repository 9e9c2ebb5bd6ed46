package unnamed;

public interface TimberUnits {
   /**
    * Each factor is cubic meters per unit, so 3.624556363 / 0.028316847 ≈ 128 cubic feet per cord.
    */
   double[][] conversionFactors = ArrayUtils.buildRatioMatrix(new double[]{
           1.0,                 // m³
           0.028316847,         // ft³
           1.638706400127079E-5, // in³
           0.002359737,         // board ft
           2.359737216,         // thousand board ft
           3.624556363,         // cord (128 ft³)
           2.265347727,         // cord (80 ft³)
           0.453069545,         // cord ft
           2.831684659,         // cord unit (100 ft³)
           0.040115533,         // pallet
           0.094389489,         // cross tie (3.33 ft³)
           0.148663445,         // switch tie (5.25 ft³)
           0.294967152,         // thousand sq ft, 1/8-inch panels
           0.589934304,         // thousand sq ft, 1/4-inch panels
           0.884901456,         // thousand sq ft, 3/8-inch panels
           1.179868608,         // thousand sq ft, 1/2-inch panels
           1.769802912          // thousand sq ft, 3/4-inch panels
   });

   /**
    * Names, symbols and factors share one index order, and a new unit must go at the same position
    * in all three. Symbols repeat, e.g. "bd ft" and "sqft", so they cannot identify a unit.
    */
   String[] unitNames = {
           "cubic meter", "cubic foot", "cubic inch", "board feet", "thousand board feet",
           "cord", "cord (80 cubic ft)", "cord feet", "cunit", "pallet",
           "cross tie", "switch tie", "thousand square feet (1/8-inch panels)",
           "thousand square feet (1/4-inch panels)", "thousand square feet (3/8-inch panels)",
           "thousand square feet (1/2-inch panels)", "thousand square feet (3/4-inch panels)"
   };

   String[] unitSymbols = {
           "m3", "ft3", "in3", "bd ft", "bd ft",
           "cd", "cd", "cd ft", "cu", "pal", "ctie",
           "stie", "sqft", "sqft", "sqft", "sqft", "sqft"
   };
}
