/*
 * Message type with one repeated primitive-value list, backed by a single default instance
 * registered in a static block. dynamicMethod works as a dispatcher keyed by the ordinal from
 * LayoutUtils.toMethodOrdinal. It returns an initialised flag, schema info, a new empty message, a
 * builder, the shared default, or a lazily created parser. parseFrom decodes bytes with that
 * default instance as the prototype.
 */
package unnamed;

public final class ProtoMessage2 extends Builder {
    private static volatile MessageParser PARSER;
    private static final ProtoMessage2 DEFAULT_INSTANCE = new ProtoMessage2();
    private ProtoPrimitiveList values_ = ProtoPrimitiveArrayList.EMPTY;
    /**
     * Starts as the same EMPTY list as values_.
     */
    private ProtoPrimitiveList valuesCopy_ = values_;

    static {
        Builder.registerDefaultInstance(ProtoMessage2.class, DEFAULT_INSTANCE);
    }

    public static ProtoMessage2 parseFrom(byte[] bytes, ParseRegistry registry) {
        return (ProtoMessage2) Builder.parseMessage(DEFAULT_INSTANCE, bytes, registry);
    }

    @Override
    public final Object dynamicMethod(int method, Builder argument) {
        switch (LayoutUtils.toMethodOrdinal(method)) {
            case 0:
                // Ordinal 0 always answers 1. Ordinal 1 has no case and ends in the default
                // branch.
                return (byte) 1;

            case 2:
                return new ProtoInfo(DEFAULT_INSTANCE, "", new Object[]{"", ""});

            case 3:
                return new ProtoMessage2();

            case 4:
                return new ProtoMessage2Builder(DEFAULT_INSTANCE);

            case 5:
                return DEFAULT_INSTANCE;

            case 6:
                // Double-checked locking. PARSER is volatile so other threads see a fully built
                // parser, and the second read inside the lock stops two threads from each creating
                // one.
                MessageParser messageParser = PARSER;
                if (messageParser == null) {
                    synchronized (ProtoMessage2.class) {
                        messageParser = PARSER;
                        if (messageParser == null) {
                            messageParser = new MessageParserImpl(DEFAULT_INSTANCE);
                            PARSER = messageParser;
                        }
                    }
                }
                return messageParser;

            default:
                // Any ordinal without a case, including 1, throws a NullPointerException.
                throw null;
        }
    }
}
