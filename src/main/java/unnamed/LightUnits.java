/*
 * Lists twelve illuminance units in three tables sharing one index: full name, symbol, and the
 * seed for the conversion matrix.
 */
package unnamed;

public interface LightUnits {
	/**
	 * Each seed is the number of lux in one unit at that index, for example foot-candle 10.7639.
	 */
	double[][] conversionFactors = ArrayUtils.buildRatioMatrix(new double[]{
			1.0, 1.0, 10000.0, 10.763910416709722, 43.055641667, 10000.0,
			0.001, 1.0, 1.0, 10000.0, 10.763910416709722, 6.83E6
	});
	
	String[] unitNames = {
			"lux", "meter-candle", "centimeter-candle", "foot-candle", "flame", "phot",
			"nox", "candela steradian/square meter", "lumen/square meter", "lumen/square centimeter",
			"lumen/square foot", "watt/square centimeter(555 nm)"
	};

	String[] unitSymbols = {
			"lx", "m*c", "cm*c", "ft*c, fc", "flame", "ph",
			"nox", "cs/m²", "lm/m²", "lm/cm²",
			"lm/ft²", "w/cm²"
	};
	
}
