/*
 * Protocol-buffer-lite style message with a number and a text field; text defaults to the empty
 * string. A shared default instance is registered with Builder at class load. dynamicMethod always
 * reports initialization as 1. It has no case for operation 1, so that operation reaches the
 * default branch and throws.
 */
package unnamed;

public final class StatusMessage extends Builder {
    private static final StatusMessage DEFAULT_INSTANCE;
    private static volatile MessageParser PARSER;
    private int bitField;
    private int number;
    private String text;

    static {
        StatusMessage statusMessage = new StatusMessage();
        DEFAULT_INSTANCE = statusMessage;
        Builder.registerDefaultInstance(StatusMessage.class, statusMessage);
    }

    public StatusMessage() {
        this.text = "";
    }

    @Override
    public final Object dynamicMethod(int i, Builder builder) {
        switch (LayoutUtils.getOperation(i)) {
            case 0:
                return Byte.valueOf((byte) 1);
            case 2:
                return new ProtoInfo(DEFAULT_INSTANCE, "", new Object[]{"", "", "", StatusVerifier.instance});
            case 3:
                return new StatusMessage();
            case 4:
                return new DefaultBuilder(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            case 6:
                // Creates the parser once, lazily, using double-checked locking on the volatile
                // PARSER field.
                MessageParser parser = PARSER;
                if (parser == null) {
                    synchronized (StatusMessage.class) {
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
}
