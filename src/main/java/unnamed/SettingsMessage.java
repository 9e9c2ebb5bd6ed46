/*
 * Protobuf-lite style message with a bit field, a name string and an entry list. dispatch answers
 * framework requests by the ordinal of what: the byte 1, a new instance, a builder, the shared
 * default instance, or a parser created once on first request.
 */
package unnamed;

public final class SettingsMessage extends Builder {
    private int bitField;
    private String name = "";
    private ProtoList entries = ProtoArrayList.EMPTY;
    /**
     * Declared before the static block, so it already exists when the block registers it.
     */
    private static final SettingsMessage defaultInstance = new SettingsMessage();
    private static volatile MessageParser parser;

    @Override
    public final Object dispatch(int what, Builder callback) {
        // Any ordinal not handled here ends in a NullPointerException, because throw null throws
        // one.
        switch (LayoutUtils.ordinalOf(what)) {
            case 2:
                return new ProtoInfo(defaultInstance, "", new Object[]{"", "", ""});
            case 0:
                return (byte) 1;
            case 3:
                return new SettingsMessage();
            case 4:
                return new MessageBuilder(defaultInstance);
            case 5:
                return defaultInstance;
            case 6:
                // Double-checked locking: the first read skips the lock once the parser exists.
                // The second read, inside the lock, keeps two racing threads from each building a
                // parser. The field is volatile, so other threads see the parser only once it is
                // fully built.
                MessageParser messageParser = parser;
                if (messageParser == null) {
                    synchronized (SettingsMessage.class) {
                        messageParser = parser;
                        if (messageParser == null) {
                            messageParser = new MessageParserImpl(defaultInstance);
                            parser = messageParser;
                        }
                    }
                }
                return messageParser;
            default:
                throw null;
        }
    }

    static {
        registerDefaultInstance(SettingsMessage.class, defaultInstance);
    }
}
