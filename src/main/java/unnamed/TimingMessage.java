/*
 * Message type holding a count and start and end times. Setters write the fields directly, and
 * newBuilder derives a TimingBuilder from the class's single default instance. dispatch answers
 * the framework's requests, returning that default, fresh instances, a builder, a ProtoInfo
 * descriptor or a lazily created parser. The static block must run before any of these, and class
 * loading guarantees it does.
 */
package unnamed;

public final class TimingMessage extends Builder {
    private static final TimingMessage DEFAULT_INSTANCE;
    private static volatile MessageParser PARSER;
    private int count;
    private long startTime;
    private long endTime;
    public TimingMessage() {}

    /**
     * Goes through the default instance's toBuilder and casts the result, so toBuilder must yield
     * a TimingBuilder for this type or the cast fails.
     */
    public static TimingBuilder newBuilder() {
        return (TimingBuilder) DEFAULT_INSTANCE.toBuilder();
    }
    /**
     * Plain writes with no checks; a negative count or an end before the start is stored as given.
     */
    public final void setCount(int value) {
        count = value;
    }
    public final void setStartTime(long value) {
        startTime = value;
    }
    public final void setEndTime(long value) {
        endTime = value;
    }

    @Override
    public final Object dispatch(int i, Builder other) {
        // Same code mapping as the other message types, through MiscUtils.ordinal; codes not
        // listed fall to the throw after the switch.
        switch (MiscUtils.ordinal(i)) {
            case 0:
                return (byte) 1;
            case 2:
                return new ProtoInfo(
                        DEFAULT_INSTANCE, "", new Object[] {"", "", ""});
            case 3:
                return new TimingMessage();
            case 4:
                return new TimingBuilder(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            case 6:
                // Fast path skips the lock once PARSER is set; volatile makes that unlocked read
                // see a fully built parser.
                MessageParser messageParser = PARSER;
                if (messageParser != null) return messageParser;
                synchronized (TimingMessage.class) {
                    messageParser = PARSER;
                    // Rechecked under the lock so two racing threads cannot each store their own
                    // parser.
                    if (messageParser == null) {
                        messageParser = new MessageParserImpl(DEFAULT_INSTANCE);
                        PARSER = messageParser;
                    }
                }
                return messageParser;
        }
        throw null;
    }
    static {
        TimingMessage timingMessage = new TimingMessage();
        DEFAULT_INSTANCE = timingMessage;
        Builder.registerDefault(TimingMessage.class, timingMessage);
    }
}
