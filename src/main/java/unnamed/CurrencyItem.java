package unnamed;

/** One row of the older currency list: flag, name, code, symbol and country. */
public final class CurrencyItem {
    public final int flag;
    public final String name;
    public final String code;
    public final String symbol;
    public final String country;

    public CurrencyItem(int flag, String name, String code, String symbol, String country) {
        this.flag = flag;
        this.name = name;
        this.code = code;
        this.symbol = symbol;
        this.country = country;
    }
}
