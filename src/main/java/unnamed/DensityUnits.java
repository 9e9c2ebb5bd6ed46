/*
 * Holds a density unit catalogue as three parallel 42-entry arrays of names, symbols and factors,
 * so one index picks the name, symbol and factor of one unit. Metric volume units come first, then
 * gram prefixes per liter, then imperial and other units.
 */
package unnamed;

public interface DensityUnits {
	/**
	 * Each factor is the unit's size in kilogram/cubic meter, the first entry: gram/cubic
	 * centimeter is 1000, and gram/liter is 1.0 because a liter is a thousandth of a cubic meter.
	 * ArrayUtils.buildRatioMatrix turns them into the two-dimensional table callers read.
	 */
	double[][] DENSITY_VALUES = ArrayUtils.buildRatioMatrix(new double[] {
		1.0D, 1000000.0D, 0.001D, 1000.0D, 1000000.0D, 1.0E-6D, 1.0D, 1000.0D, 1E18D, 1E15D, 1E12D, 1E9D, 1E6D, 1000.0D,
		100.0D, 10D, 1.0D, 0.1D, 0.01D, 0.001D, 1e-6D, 1e-9D, 1e-12D, 1e-15D, 1e-18D, 27679.904710203125D,
		16.018463373960138D, 0.5932764212577829D, 119.82642731689664D, 99.7763726631017D, 1729.9940443876953D,
		1.0011539608725086D, 7.48915170730604D, 6.236023291443856D, 0.01711806104527095D, 0.014253767523300244D,
		0.002288351910565734D,
		1186.552842515566D, 1328.9391836174339D, 515.3788183931961D, 2.306658726D, 5518D
	});
	/**
	 * Adding or removing a unit means changing all three arrays at the same index, or names,
	 * symbols and factors fall out of step.
	 */
	String[] DENSITY_UNITS = { "kilogram/cubic meter", "kilogram/cubic centimeter", "gram/cubic meter", "gram/cubic centimeter",
	"gram/cubic millimeter", "milligram/cubic meter", "milligram/cubic centimeter", "milligram/cubic millimeter",


		"exagram/liter", "petagram/liter", "teragram/liter", "gigagram/liter", "megagram/liter", "kilogram/liter", "hectogram/liter",
		"dekagram/liter", "gram/liter", "decigram/liter", "centigram/liter", "milligram/liter", "microgram/liter", "nanogram/liter", "picogram/liter",
		"femtogram/liter", "attogram/liter",

	"pound/cubic inch", "pound/cubic foot", "pound/cubic yard", "pound/gallon (US)", "pound/gallon (UK)", "ounce/cubic inch",
		"ounce/cubic foot", "ounce/gallon (US)", "ounce/gallon (UK)", "grain/gallon (US)", "grain/gallon (UK)", "grain/cubic foot", "ton (short)/cubic yard", "ton (long)/cubic yard", "slug/cubic foot", "psi/1000 feet", "Earth's density (mean)"};
	String[] DENSITY_SYMBOLS = { "kg/m³", "kg/cm³", "g/m³", "g/cm³, g/cc", "g/mm³", "mg/m³", "mg/cm³", "mg/mm³",


		"Eg/L", "Pg/L", "Tg/L", "Gg/L", "Mg/L", "kg/L", "hg/L", "dag/L", "g/L", "dg/L", "cg/L", "mg/L",
		"\u00b5g/L", "ng/L", "pg/L", "fg/L", "ag/L",


	"lb/in³", "lb/ft³", "lb/yd³", "lb/gal (US)", "lb/gal (UK)", "oz/in³", "oz/ft³", "oz/gal (US)", "oz/gal (UK)",
		"gr/gal (US)", "gr/gal (UK)", "gr/ft³", "ton/yd³", "ton/yd³", "slug/ft³", "psi/ft", "earth" };

}
