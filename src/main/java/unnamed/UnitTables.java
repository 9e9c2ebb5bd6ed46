/*
 * Holds lookup tables for length units, matched by position across the three arrays: index 6 is
 * "kilometer", "km" and 1000.0, and index 27 is "mile", "mi" and 1609.344. Each raw factor is the
 * unit's length in meters, with the meter itself at index 0 and factor 1.
 * ArrayUtils.buildRatioMatrix turns the factors into a matrix, so converting between two units
 * rests on the ratio of their factors.
 */
package unnamed;

public interface UnitTables {
  /**
   * Ratios of entries give conversions: a mile over a foot is 1609.344 / 0.3048 = 5280. Several
   * units share a factor, such as micrometer and micron at 1.0E-6, or rod, perch and pole at
   * 5.0292.
   */
  double[][] CONVERSION_FACTORS = ArrayUtils.buildRatioMatrix(new double[]{
      1, 1.0E18d, 1.0E15d, 1.0E12d, 1.0E9d, 1000000.0d, 1000.0d, 100.0d, 10.0d, 0.1d, 0.01d, 0.001d, 1.0E-6d, 1.0E-6d, 1.0E-9d, 1.0E-12d, 1.0E-15d, 1.0E-18d, 3.0856775814913676E22d, 3.085677581491367E19d, 3.085677581491367E16d, 9.4607304725808E15d, 1.495978707E11d, 4828.032d, 5559.552000000001d, 5556.0d, 4828.041656083312d, 1609.344d, 1853.1840000000002d, 1852.0d, 1609.3472186944373d, 1609.3472186944373d, 1479.8043698623042d, 914.4d, 201.168d, 201.16840233680466d, 20.1168d, 20.116840233680467d, 6.096d, 5.0292d, 5.029210058420117d, 5.0292d, 5.0292d, 1.8288000000000002d, 1.828803657607315d, 1.143d, 0.9144d, 0.3048d, 0.3048006096012192d, 0.201168d, 0.20116840233680466d, 0.4572d, 0.1016d, 0.2286d, 0.1143d, 0.05715d, 0.0254d, 0.0254000508001016d, 0.008466666666666666d, 2.5399999999999997E-5d, 2.54E-8d, 1.0E-10d, 5.29177210903E-11d, 1.00208E-13d, 1.0E-15d, 58.5216d, 0.004233333333333333d, 0.00035277777777777776d, 1.763888888888889E-5d, 0.593777778d, 1.781333333d, 2.54E-4d, 2.54E-4d, 2.11836d, 0.7112d, 35.47872d, 2.505456d, 2.505456d, 0.835152d, 0.462788d, 3.2004d, 2.7432d, 0.5334d, 0.0762d, 0.01905d, 1.616255E-35, 2.8179403262E-15, 5.29177210903E-11, 6378160.0d, 6356777.0d, 1.496E11d, 6.96E8d,
  });
  /**
   * Any change here must move the matching factor and symbol to the same index, or conversions and
   * labels will point at the wrong unit.
   */
  String[] UNIT_NAMES = {
      "meter", "exameter", "petameter", "terameter", "gigameter", "megameter", "kilometer", "hectometer", "dekameter", "decimeter", "centimeter", "millimeter", "micrometer", "micron", "nanometer", "picometer", "femtometer", "attometer", "megaparsec", "kiloparsec", "parsec", "light year", "astronomical unit", "league", "nautical league (UK)", "nautical league (international)", "league (statute)", "mile", "nautical mile (UK)", "nautical mile (international)", "mile (statute)", "mile (US survey)", "mile (Roman)", "kiloyard", "furlong", "furlong (US survey)" , "chain", "chain (US survey)", "rope", "rod", "rod (US survey)", "perch", "pole", "fathom", "fathom (US survey)", "ell", "yard", "foot", "foot (US survey)", "link", "link (US survey)", "cubit (UK)", "hand", "span (cloth)", "finger (cloth)", "nail (cloth)", "inch", "inch (US survey)", "barleycorn", "mil", "microinch", "angstrom", "a.u. of length", "X-unit", "fermi", "arpent", "pica", "point", "twip", "aln", "famn", "caliber", "centiinch", "ken", "Russian archin", "Roman actus", "vara de tarea", "vara conuquera", "vara castellana", "cubit (Greek)", "long reed", "reed", "long cubit", "handbreadth", "fingerbreadth", "Planck length", "Electron radius (classical)", "Bohr radius", "Earth\'s equatorial radius", "Earth\'s polar radius", "Earth\'s distance from sun", "Sun\'s radius"
  };
  /**
   * Symbols are not unique, since "n.mi" and "Earth" repeat, and some hold alternatives such as
   * "AU, UA", so they cannot serve as lookup keys.
   */
  String[] UNIT_SYMBOLS = {
      "m", "Em", "Pm", "Tm", "Gm", "Mm", "km", "hm", "dam", "dm", "cm", "mm", "µm", "µ", "nm", "pm", "fm", "am", "Mpc", "kpc", "pc", "ly", "AU, UA", "lea", "n.lea (UK)", "n.lea", "lea (US)", "mi", "n.mi", "n.mi", "mi, mi (US)", "mi, mi (US)", "mile", "kyd", "fur", "fur", "ch", "ch", "rope", "rd", "rd", "perch", "pole", "fath", "fath", "ell", "yd", "ft", "ft", "li", "li", "cubit", "hand", "span", "finger", "nail", "in", "in", "barleycorn", "mil, thou", "µ.in", "A", "a.u., b", "X", "F, f", "Arpent", "pica", "Point", "twip", "aln", "famn", "cl", "cin", "ken", "archin", "actus", "v.de.t", "vc", "vcas", "cubit", "l reed", "reed", "long cubit", "hb", "fb", "Planck", "e- rad", "b, a.u.", "Earth", "Earth", "Earth", "Sun"
  };
}
