/*
 * Message type whose one dispatch method turns an index into a result. The index comes from
 * LayoutUtils.methodIndex: 0 gives 1, 2 a ProtoInfo over the default instance, 3 a new empty
 * message, 4 a SettingsBuilder, 5 the default instance and 6 a parser. The static block builds the
 * default instance and registers it with Builder at class load, so every branch that returns or
 * wraps DEFAULT_INSTANCE finds it already set.
 */
package unnamed;

public final class ConfigMessage extends Builder {
    public static final int TAG_EIGHT = 8;
    public static final int TAG_FIVE = 5;
    public static final int TAG_SEVEN = 7;
    public static final int TAG_SIX = 6;
    private static final ConfigMessage DEFAULT_INSTANCE;
    private static volatile MessageParser PARSER;
    private int bitField0;
    private int count;
    private ConfigDetails details;
    private String name = "";
    private String description = "";

    static {
        ConfigMessage defaultInstance = new ConfigMessage();
        DEFAULT_INSTANCE = defaultInstance;
        Builder.registerDefaultInstance(ConfigMessage.class, defaultInstance);
    }

    @Override
    public final Object dynamicMethod(int i, Builder obj) {
        // Any index other than 0, 2, 3, 4, 5 and 6 reaches throw null, which raises a
        // NullPointerException.
        int v = LayoutUtils.methodIndex(i);
        if (v == 0) {
            return (byte) 1;
        }
        if (v != 2) {
            if (v != 3) {
                if (v != 4) {
                    if (v != 5) {
                        if (v == 6) {
                            MessageParser parser = PARSER;
                            // PARSER is volatile so a finished parser is visible to other threads.
                            // The second read under the class lock keeps two racing callers from
                            // each building one.
                            if (parser == null) {
                                synchronized (ConfigMessage.class) {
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
                return new SettingsBuilder(DEFAULT_INSTANCE);
            }
            return new ConfigMessage();
        }
        return new ProtoInfo(DEFAULT_INSTANCE, "", new Object[]{"", "", UnitConstants.CONFIG_MESSAGE_VERIFIER, "", "", ""});
    }
}
