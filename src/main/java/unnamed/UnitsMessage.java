/*
 * Message type holding a UnitMessage, a count, an interval defaulting to 1000, an index, a status
 * and a timestamp. A single default instance is created and registered with Builder when the class
 * loads. dynamicMethod maps a method code through LayoutUtils.v to a result: an initialization
 * flag, schema info, a fresh instance, a builder, the default instance or the shared parser.
 */
package unnamed;

public final class UnitsMessage extends Builder {
    private static final UnitsMessage DEFAULT_INSTANCE;
    /**
     * Created lazily on the first parser request; volatile so the unsynchronized read sees a fully
     * published parser.
     */
    private static volatile MessageParser PARSER = null;
    public static final int METHOD_BUILD_MESSAGE = 2;
    public static final int METHOD_GET_DEFAULT_INSTANCE = 5;
    public static final int METHOD_GET_PARSER = 6;
    public static final int METHOD_IS_INITIALIZED = 1;
    public static final int METHOD_NEW_BUILDER = 4;
    public static final int METHOD_NEW_MUTABLE_INSTANCE = 3;
    private int bitField0;
    private UnitMessage data;
    private int count;
    private int intervalMillis = 1000;
    private int lastIndex;
    private int status;
    private long timestamp;

    static {
        UnitsMessage unitsMessage = new UnitsMessage();
        DEFAULT_INSTANCE = unitsMessage;
        // Registers the default instance with Builder under this class.
        Builder.t(UnitsMessage.class, unitsMessage);
    }

    @Override
    public final Object dynamicMethod(int i, Builder builder) {
        switch (LayoutUtils.v(i)) {
            case 0:
                return (byte) 1;
            case 2:
                return new SchemaInfo(
                        DEFAULT_INSTANCE, "",
                        new Object[]{
                                "",
                                "",
                                UnitConstants.x,
                                "",
                                "",
                                "",
                                "",
                                ""});
            case 3:
                // Each call yields a new empty message, unlike case 5.
                return new UnitsMessage();
            case 4:
                return new SettingsBuilder(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            case 6:
                MessageParser messageParser = PARSER;
                if (messageParser != null) {
                    return messageParser;
                }
                // Rechecked under the class lock so that concurrent first calls create only one
                // parser.
                synchronized (UnitsMessage.class) {
                    MessageParser messageParserImpl = PARSER;
                    MessageParser messageParserImpl2 = messageParserImpl;
                    if (messageParserImpl == null) {
                        messageParserImpl2 = new MessageParserImpl(DEFAULT_INSTANCE);
                        PARSER = messageParserImpl2;
                    }
                    return messageParserImpl2;
                }
            default:
                throw null;
        }
    }
}
