/*
 * Defines a generated-style message with two boolean fields and an int count, where each setter
 * also raises a presence bit in bitField0. One default instance is built and registered when the
 * class loads, and newBuilder starts from it. dynamicMethod answers numbered framework requests:
 * it can return metadata, a new instance, a builder, the shared default or a lazily shared parser.
 */
package unnamed;

public final class BooleanFlagsMessage extends Builder {
    public static final int VALUE_ONE = 1;
    public static final int VALUE_TWO = 2;
    public static final int VALUE_THREE = 3;
    /**
     * Presence bits are 1 for firstFlag, 2 for secondFlag and 4 for count. setCount(0) still sets
     * bit 4, so an explicitly written default can be told apart from an unset field.
     */
    private int bitField0;
    private boolean firstFlag;
    private boolean secondFlag;
    private int count;

    public static BooleanFlagsMessageBuilder newBuilder() {
        return (BooleanFlagsMessageBuilder) DEFAULT_INSTANCE.createBuilder();
    }

    public final void setFirstFlag(boolean z) {
        this.bitField0 |= 1;
        this.firstFlag = z;
    }

    public final void setSecondFlag(boolean z) {
        this.bitField0 |= 2;
        this.secondFlag = z;
    }

    public final void setCount(int i) {
        this.bitField0 |= 4;
        this.count = i;
    }

    @Override
    public final Object dynamicMethod(int i, Builder builder) {
        switch (LayoutUtils.toMethodIndex(i)) {
            case 0:
                return (byte) 1;
            case 2:
                return new ProtoInfo(DEFAULT_INSTANCE, "", new Object[]{"", "", "", ""});
            case 3:
                return new BooleanFlagsMessage();
            case 4:
                return new BooleanFlagsMessageBuilder(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            case 6:
                MessageParser parser = PARSER;
                // Double-checked locking: once PARSER is set, the volatile read outside the lock
                // skips synchronization. The second read inside the lock makes racing threads
                // publish a single parser.
                if (parser == null) {
                    synchronized (BooleanFlagsMessage.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser = new MessageParserImpl(DEFAULT_INSTANCE);
                            PARSER = parser;
                        }
                    }
                }
                return parser;
            default:
                throw null;
        }
    }

    private static volatile MessageParser PARSER;
    private static final BooleanFlagsMessage DEFAULT_INSTANCE;
    static {
        BooleanFlagsMessage booleanFlagsMessage = new BooleanFlagsMessage();
        DEFAULT_INSTANCE = booleanFlagsMessage;
        Builder.registerDefaultInstance(BooleanFlagsMessage.class, booleanFlagsMessage);
    }
}
