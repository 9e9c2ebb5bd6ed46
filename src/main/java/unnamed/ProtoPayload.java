/*
 * Message type with a bit field, a PayloadSource value, several strings, three repeated object
 * lists and a display order, backed by a default instance registered statically. dynamicMethod
 * dispatches on the ordinal from LayoutUtils.toMethodOrdinal. It returns an initialised flag,
 * schema info, a new instance, a builder, the shared default, or a parser created once under a
 * class lock.
 */
package unnamed;

public final class ProtoPayload extends Builder {
    private static volatile MessageParser PARSER;
    private static final ProtoPayload DEFAULT_INSTANCE = new ProtoPayload();
    private int bitField0_;
    private PayloadSource fromValue_;
    private String id_ = "";
    private String supportCid_ = "";
    private ProtoObjectList fromValues_ = ProtoObjectArrayList.EMPTY;
    private ProtoObjectList valuesList_ = fromValues_;
    /**
     * All three object lists begin as the same EMPTY list instance.
     */
    private ProtoObjectList toValuesList_ = valuesList_;
    /**
     * Display order defaults to -1, while the strings default to empty.
     */
    private int displayOrder_ = -1;
    private String description_ = "";

    static {
        Builder.registerDefaultInstance(ProtoPayload.class, DEFAULT_INSTANCE);
    }

    @Override
    public final Object dynamicMethod(int method, Builder argument) {
        switch (LayoutUtils.toMethodOrdinal(method)) {
            case 0:
                return (byte) 1;

            case 2:
                // Schema info pairs the default instance with an object table. The table holds the
                // element classes PayloadEntry, PayloadValue and PayloadItem for the repeated
                // fields.
                return new ProtoInfo(DEFAULT_INSTANCE, "", new Object[]{"", "", "", PayloadEntry.class, "", PayloadValue.class, "", "", "", PayloadItem.class, "", ""});

            case 3:
                return new ProtoPayload();

            case 4:
                return new ProtoPayloadBuilder(DEFAULT_INSTANCE);

            case 5:
                return DEFAULT_INSTANCE;

            case 6:
                // Same double-checked locking as in other message types. The volatile PARSER plus
                // a re-read inside the lock yields a single parser.
                MessageParser messageParser = PARSER;
                if (messageParser == null) {
                    synchronized (ProtoPayload.class) {
                        messageParser = PARSER;
                        if (messageParser == null) {
                            messageParser = new MessageParserImpl(DEFAULT_INSTANCE);
                            PARSER = messageParser;
                        }
                    }
                }
                return messageParser;

            default:
                // Unhandled ordinals, including 1, throw a NullPointerException.
                throw null;
        }
    }
}
