/*
 * Generated-style message of eight long values, each starting at -1, with setters that record a
 * presence bit in bitField0 next to the value. dynamicMethod is the dispatch point the Builder
 * base uses to obtain instances, builders, the schema and a lazily created shared parser, and
 * newBuilder starts from the registered default instance.
 */
package unnamed;

public final class StatsInfo extends Builder {
    private static final StatsInfo DEFAULT_INSTANCE;
    /**
     * volatile so the double-checked locking in dynamicMethod publishes a fully built parser to
     * other threads.
     */
    private static volatile MessageParser PARSER;
    /**
     * The setters set bits 1, 4, 8, 16 and 32 for the first and third to sixth values.
     */
    private int bitField0;
    private long eighthValue;
    private long fifthValue;
    private long firstValue;
    private long fourthValue;
    private long secondValue;
    private long seventhValue;
    private long sixthValue;
    private long thirdValue;

    static {
        StatsInfo defaultInstance = new StatsInfo();
        DEFAULT_INSTANCE = defaultInstance;
        Builder.registerDefaultInstance(StatsInfo.class, defaultInstance);
    }

    public StatsInfo() {
        // All bits set is -1 as a long, so every value reads -1 until its setter runs.
        long firstValue = 0xFFFFFFFFFFFFFFFFL;
        this.firstValue = firstValue;
        this.secondValue = firstValue;
        this.thirdValue = firstValue;
        this.fourthValue = firstValue;
        this.fifthValue = firstValue;
        this.sixthValue = firstValue;
        this.seventhValue = firstValue;
        this.eighthValue = firstValue;
    }

    public static StatsInfoBuilder newBuilder() {
        return (StatsInfoBuilder) DEFAULT_INSTANCE.createBuilder();
    }

    public final void setFirstValue(long value) {
        this.bitField0 |= 1;
        this.firstValue = value;
    }

    public final void setThirdValue(long value) {
        this.bitField0 |= 4;
        this.thirdValue = value;
    }

    public final void setFourthValue(long value) {
        this.bitField0 |= 8;
        this.fourthValue = value;
    }

    public final void setFifthValue(long value) {
        this.bitField0 |= 16;
        this.fifthValue = value;
    }

    public final void setSixthValue(long value) {
        this.bitField0 |= 32;
        this.sixthValue = value;
    }

    @Override
    public final Object dynamicMethod(int method, Builder other) {
        // ordinal 0 returns byte 1, 2 the schema, 3 a fresh instance, 4 a builder, 5 the shared
        // default, 6 the parser; any other ordinal, including 1, throws NullPointerException
        // through throw null.
        switch (LayoutUtils.ordinalOf(method)) {
            case 0:
                return (byte) 1;
            case 2:
                return new ProtoInfo(StatsInfo.DEFAULT_INSTANCE, "", new Object[]{"",
                        "",
                        "",
                        "",
                        "",
                        "",
                        "",
                        "",
                        ""});
            case 3:
                return new StatsInfo();
            case 4:
                return new StatsInfoBuilder(StatsInfo.DEFAULT_INSTANCE);
            case 5:
                return StatsInfo.DEFAULT_INSTANCE;
            case 6:
                MessageParser parser = StatsInfo.PARSER;
                // The read outside the lock skips synchronization once the parser exists; the
                // second read inside it stops two threads from each creating one.
                if (parser == null) {
                    synchronized (StatsInfo.class) {
                        parser = StatsInfo.PARSER;
                        if (parser == null) {
                            parser = new MessageParserImpl(StatsInfo.DEFAULT_INSTANCE);
                            StatsInfo.PARSER = parser;
                        }
                    }
                }
                return parser;
            default:
                throw null;
        }
    }
}
