package unnamed;

/**
 * A custom currency the user created: its code, name and symbol, and rate, the value of one unit
 * of it in US dollars (CurrencyRatesUtil.applyInverseRates turns that into units per dollar).
 */
public final class RateEntry {
    public final String code;
    public final String name;
    public final String symbol;
    public final double rate;

    public RateEntry(String code, String name, String symbol, double rate) {
        this.code = code;
        this.name = name;
        this.symbol = symbol;
        this.rate = rate;
    }
}
