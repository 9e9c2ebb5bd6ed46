/*
 * Holds a matrix built by buildRatioMatrix from fifteen factors, plus fifteen unit names and
 * fifteen abbreviations. Several abbreviations repeat, so an abbreviation alone does not identify
 * one unit.
 */
package unnamed;

public interface UnitConstants3 {

    public static final double[][] CONVERSION_FACTORS = ArrayUtils.buildRatioMatrix(new double[]{1, 56692.913385826774d, 566.9291338582677d, 56.69291338582677d, 120.0d, 240.0d, 15.0d, 15.0d, 1440.0d, 239.99999999999997d, 239.10336d, 20.0d, 20.0d, 19.9252801992528d, 9.9626400996264d});

	String[] UNIT_NAMES = {"twip", "meter", "centimeter", "millimeter", "character (X)", "character (Y)", "pixel (X)", "pixel (Y)", "inch", "pica (computer)", "pica (printer's)", "PostScript point", "point (computer)", "point (printer's)", "en"};
	String[] UNIT_ABBREVIATIONS = {"tw", "m", "cm", "mm", "c", "c", "px", "px", "in", "p", "p", "ps", "pt.", "pt.", "en"};
}
