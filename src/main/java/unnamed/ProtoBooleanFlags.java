/*
 * Message type with two boolean fields whose generic operations run through dispatch, chosen by
 * method kind. The static block creates the shared default instance and registers it with Builder.
 */
package unnamed;

public final class ProtoBooleanFlags extends Builder {
    private static final ProtoBooleanFlags defaultInstance;
    private boolean flagOne;
    private boolean flagTwo;
    private static volatile MessageParser parser;

    static {
        ProtoBooleanFlags p = new ProtoBooleanFlags();
        defaultInstance = p;
        Builder.registerDefault(ProtoBooleanFlags.class, p);
    }

    @Override
    public final Object dispatch(int method, Builder arg) {
        // Kind 0 answers 1, kind 3 a new empty message, kind 4 a SettingsBuilder, and kind 5 the
        // default instance. Any other kind ends in throw null, which raises a
        // NullPointerException.
        switch(LayoutUtils.getMethodKind(method)) {
            case 0: {
                return ((byte)1);
            }
            case 2: {
                return new ProtoInfo(ProtoBooleanFlags.defaultInstance, "", new Object[] { "", "" });
            }
            case 3: {
                return new ProtoBooleanFlags();
            }
            case 4: {
                return new SettingsBuilder(ProtoBooleanFlags.defaultInstance);
            }
            case 5: {
                return ProtoBooleanFlags.defaultInstance;
            }
            case 6: {
                // The parser is built once. The volatile read skips the lock when the parser is
                // already set, and the second read under the lock keeps two threads from both
                // creating it.
                MessageParser parser = ProtoBooleanFlags.parser;
                if (parser == null) {
                    synchronized (ProtoBooleanFlags.class) {
                        parser = ProtoBooleanFlags.parser;
                        if (parser == null) {
                            parser = new MessageParserImpl(ProtoBooleanFlags.defaultInstance);
                            ProtoBooleanFlags.parser = parser;
                        }
                    }
                }
                return parser;
            }
        }
        throw null;
    }


}
