package unnamed;

/** A speed-test server: its name, the address it is pinged at and its round trip in ms. */
public final class ServerEntry {

    public final String name;
    public final String url;
    public double rtt;

    public ServerEntry(String name, String url, double rtt) {
        this.name = name;
        this.url = url;
        this.rtt = rtt;
    }
}
