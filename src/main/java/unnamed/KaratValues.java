package unnamed;

/** Gold purities of the jewellery tools: karat names and karats (parts of 24). */
public final class KaratValues {

    private KaratValues() {
    }

    public static final String[] labels = {"24K", "22K", "21K", "20K", "18K", "16K", "14K", "12K", "10K", "9K", "8K"};

    public static final double[] values = {24, 22, 21, 20, 18, 16, 14, 12, 10, 9, 8};
}
