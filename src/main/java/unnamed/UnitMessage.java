/*
 * Message type with an int value and a bit field. Its one dispatch method maps an index from
 * LayoutUtils.methodIndex to a result: 0 gives 1, 2 a ProtoInfo over the default instance, 3 a new
 * empty message, 4 a ResultHolder, 5 the default instance and 6 the shared parser.
 */
package unnamed;

public final class UnitMessage extends Builder {
    public static final int SYNTAX_VERSION = 1;
    private static final UnitMessage DEFAULT_INSTANCE;
    private static volatile MessageParser PARSER;
    private int bitField0;
    private int value;

    static {
        // Runs once at class load, so DEFAULT_INSTANCE is set before dispatch can return it or
        // hand it to a parser or holder.
        UnitMessage unitMessage = new UnitMessage();
        DEFAULT_INSTANCE = unitMessage;
        Builder.registerDefaultInstance(UnitMessage.class, unitMessage);
    }

    @Override
    public final Object dynamicMethod(int i, Builder unitMessage) {
        int v = LayoutUtils.methodIndex(i);
        // Any index outside 0, 2, 3, 4, 5 and 6 falls through to throw null and so raises a
        // NullPointerException.
        if (v != 0) {
            if (v != 2) {
                if (v != 3) {
                    if (v != 4) {
                        if (v != 5) {
                            if (v == 6) {
                                MessageParser parser = PARSER;
                                // Double-checked creation: the volatile field publishes the
                                // finished parser, and the recheck under the class lock keeps it
                                // to one instance.
                                if (parser == null) {
                                    synchronized (UnitMessage.class) {
                                        parser = PARSER;
                                        if (parser == null) {
                                            parser = new MessageParserImpl(DEFAULT_INSTANCE);
                                            PARSER = parser;
                                        }
                                    }
                                }
                                return parser;
                            }
                            throw null;
                        }
                        return DEFAULT_INSTANCE;
                    }
                    return new ResultHolder(DEFAULT_INSTANCE);
                }
                return new UnitMessage();
            }
            return new ProtoInfo(DEFAULT_INSTANCE, "", new Object[]{"", "", UnitConstants.UNIT_MESSAGE_VERIFIER});
        }
        return (byte) 1;
    }
}
