/*
 * Defines a message type whose setters record which fields were set as bits in bitField0, and
 * whose dispatch method answers framework requests chosen by LayoutUtils.methodIndex: a schema
 * descriptor, a new instance, a builder, the shared default instance or a lazily created parser.
 * The static initializer builds and registers the default instance that newBuilder and dispatch
 * rely on.
 */
package unnamed;

public final class LiteMessage extends MessageBase {
    private static final LiteMessage DEFAULT_INSTANCE;
    private static volatile MessageParser PARSER;
    /**
     * Presence bits written by the setters: 1 for label, 2 for timestamp, 4 for enabled.
     */
    private int bitField0;
    private String label = "";
    private boolean active;
    private boolean enabled;
    private String title = "";
    private long timestamp;
    private String url = "";
    private boolean verbose;
    private int count;

    public static LiteMessageBuilder newBuilder() {
        return (LiteMessageBuilder) DEFAULT_INSTANCE.createBuilder();
    }

    public final void setLabel(String label) {
        bitField0 |= 1;
        this.label = label;
    }

    public final void setTimestamp(long timestamp) {
        bitField0 |= 2;
        this.timestamp = timestamp;
    }

    public final void setEnabled(boolean enabled) {
        bitField0 |= 4;
        this.enabled = enabled;
    }

    @Override
    public final Object dispatch(int op, MessageBase arg) {
        switch (LayoutUtils.methodIndex(op)) {
            case 0:
                return (byte) 1;
            case 1:
            default:
                throw null;
            case 2:
                Object[] fields = {"", "", "", "", "", FieldVerifier.DEFAULT, "", "", "", ""};
                return new ProtoInfo(DEFAULT_INSTANCE, "", fields);
            case 3:
                return new LiteMessage();
            case 4:
                return new LiteMessageBuilder(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            case 6:
                // Double-checked locking: the volatile PARSER makes the unlocked read safe, and
                // the second read under the lock keeps two threads from both creating a parser.
                MessageParser parser = PARSER;
                if (parser == null) {
                    synchronized (LiteMessage.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser = new MessageParserImpl(DEFAULT_INSTANCE);
                            PARSER = parser;
                        }
                    }
                }
                return parser;
        }
    }

    static {
        LiteMessage inst = new LiteMessage();
        DEFAULT_INSTANCE = inst;
        MessageBase.registerDefaultInstance(LiteMessage.class, inst);
    }
}
