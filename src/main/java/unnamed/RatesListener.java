package unnamed;

/** Takes the current version's rates once a refresh has fetched them. */
public interface RatesListener {
    void bindCallback(ExchangeRates rates);
}
