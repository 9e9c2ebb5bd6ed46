/*
 * Message class holding a ConfigParams, an int version and a ByteBlob of extras, built on
 * Builder's registered default-instance pattern. A single default instance is created at class
 * initialisation. Builders, the parser and the field description are all derived from it through
 * dynamicMethod. Getters fall back to defaults instead of returning null.
 */
package unnamed;

public final class ProtoConfig extends Builder {
    private static final ProtoConfig DEFAULT_INSTANCE;
    /**
     * Volatile, so the double-checked lazy creation in dynamicMethod publishes a fully built
     * parser to other threads.
     */
    private static volatile MessageParser PARSER;

    /**
     * Bit 1 records that config was set; getConfig still checks config for null itself.
     */
    private int bitField;
    private ConfigParams config;
    private int version;
    private ByteBlob extras;

    static {
        // Runs once at class initialisation, so newBuilder and getDefaultInstance always find the
        // registered default.
        DEFAULT_INSTANCE = new ProtoConfig();
        Builder.registerDefaultInstance(ProtoConfig.class, DEFAULT_INSTANCE);
    }

    public ProtoConfig() {
        extras = ByteBlob.EMPTY;
    }

    public static ProtoConfigBuilder newBuilder() {
        return (ProtoConfigBuilder) DEFAULT_INSTANCE.createBuilder();
    }

    public static ProtoConfig getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public final ConfigParams getConfig() {
        ConfigParams value = config;
        // An unset config reads as ConfigParams's default instance, so callers never get null.
        return value == null ? ConfigParams.getDefaultInstance() : value;
    }

    public final ByteBlob getExtras() {
        return extras;
    }

    public final void setConfig(ConfigParams value) {
        config = value;
        bitField |= 1;
    }

    public final void setExtras(ByteBlob value) {
        // Throws NullPointerException on a null value before the assignment, so extras stays
        // non-null from its ByteBlob.EMPTY start.
        value.getClass();
        extras = value;
    }

    @Override
    public final Object dynamicMethod(int action, Builder arg) {
        // The action is first mapped to an ordinal. Ordinal 0 answers byte 1, 2 describes the
        // fields, 3 and 4 make a new message or builder, 5 returns the shared default and 6
        // returns the parser. Ordinal 1 and any other ordinal end in a NullPointerException from
        // throw null.
        switch (LayoutUtils.toOrdinal(action)) {
            case 0:
                return (byte) 1;
            case 1:
            default:
                throw null;
            case 2:
                Object[] fields = {"", "", "", ""};
                return new ProtoInfo(DEFAULT_INSTANCE, "", fields);
            case 3:
                return new ProtoConfig();
            case 4:
                return new ProtoConfigBuilder(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            case 6:
                MessageParser result = PARSER;
                if (result == null) {
                    // Re-reads PARSER under the class lock, so two threads racing here create only
                    // one parser.
                    synchronized (ProtoConfig.class) {
                        result = PARSER;
                        if (result == null) {
                            result = new MessageParserImpl(DEFAULT_INSTANCE);
                            PARSER = result;
                        }
                    }
                }
                return result;
        }
    }

    public final int getVersion() {
        return version;
    }
}
