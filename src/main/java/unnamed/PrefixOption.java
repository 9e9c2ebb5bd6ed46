/*
 * Provides nine fixed KeyFormat constants, each pairing a label with an id. One label such as TINK
 * recurs under ids 0, 1 and 2, and toString picks its text by id.
 */
package unnamed;

public final class PrefixOption implements KeyFormat {
    public static final PrefixOption TINK_ZERO;
    public static final PrefixOption CRUNCHY_ZERO;
    public static final PrefixOption NO_PREFIX_ZERO;
    public static final PrefixOption TINK_ONE;
    public static final PrefixOption NO_PREFIX_ONE;
    public static final PrefixOption TINK_TWO;
    public static final PrefixOption CRUNCHY_TWO;
    public static final PrefixOption LEGACY_TWO;
    public static final PrefixOption NO_PREFIX_TWO;
    public final String label;
    public final int id;

    static {
        PrefixOption TINK0 = new PrefixOption("TINK",0);
        TINK_ZERO = TINK0;
        PrefixOption CRUNCHY0 = new PrefixOption("CRUNCHY", 0);
        CRUNCHY_ZERO = CRUNCHY0;
        PrefixOption NO_PREFIX0 = new PrefixOption("NO_PREFIX", 0);
        NO_PREFIX_ZERO = NO_PREFIX0;

        TINK_ONE = new PrefixOption("TINK",1);
        NO_PREFIX_ONE = new PrefixOption("NO_PREFIX",1);

        TINK_TWO = new PrefixOption("TINK",2);
        CRUNCHY_TWO = new PrefixOption("CRUNCHY",2);
        LEGACY_TWO = new PrefixOption("LEGACY",2);
        NO_PREFIX_TWO = new PrefixOption("NO_PREFIX",2);
    }

    public PrefixOption(String label, int id) {
        this.id = id;
        this.label = label;
    }

    @Override
    public String getLabel() {
        return label;
    }

    @Override
    public void apply(KeyTypeRegistry registry) {
    }

    @Override
    public String toString() {
        // Ids 0, 1 and 2 print the bare label and id 4 prints it in angle brackets, e.g. "<TINK>".
        // Any other id falls back to Object's class-name-and-hash text.
        switch (this.id) {
            case 0:
            case 2:
            case 1: return this.label;
            case 4: return "<" + this.label + ">";
            default: return super.toString();
        }
    }
}
