/*
 * Protocol-buffer-lite style message whose shared default instance is built in the static block
 * and registered with Builder. dynamicMethod dispatches on the operation number decoded by
 * LayoutUtils.getOperation. Depending on that number, it reports or sets the memoized
 * initialization byte, describes the schema, creates an instance or a builder, or returns the
 * default instance or a lazily created parser.
 */
package unnamed;

public final class ConverterSettings extends Builder {
    private static final ConverterSettings DEFAULT_INSTANCE;
    private static volatile MessageParser PARSER;
    private int bitField;
    private ByteBlob blobA;
    private ByteBlob blobB;
    private ByteBlob blobC;
    private ProtoHistory history;
    private ProtoList items;
    private byte memoizedIsInitialized;
    private int flags;

    static {
        ConverterSettings item = new ConverterSettings();
        DEFAULT_INSTANCE = item;
        Builder.registerDefaultInstance(ConverterSettings.class, item);
    }

    public ConverterSettings() {
        // Starts at 2, a value different from the 1 and 0 that operation 1 stores; the list and
        // all three blobs start out sharing empty instances.
        this.memoizedIsInitialized = (byte) 2;
        this.items = ProtoEmptyList.EMPTY;
        this.blobB = ByteBlob.EMPTY;
        this.blobA = this.blobB;
        this.blobC = this.blobB;
    }

    @Override
    public final Object dynamicMethod(int methodToInvoke, Builder arg) {
        byte b = 1;
        switch (LayoutUtils.getOperation(methodToInvoke)) {
            case 0:
                return Byte.valueOf(this.memoizedIsInitialized);
            case 1:
                if (arg == null) {
                    b = 0;
                }
                this.memoizedIsInitialized = b;
                return null;
            case 2:
                return new ProtoInfo(DEFAULT_INSTANCE, "", new Object[]{"", "", "", ItemType.class, "", "", "", ""});
            case 3:
                return new ConverterSettings();
            case 4:
                return new DefaultBuilder(ConverterSettings.DEFAULT_INSTANCE);
            case 5:
                return ConverterSettings.DEFAULT_INSTANCE;
            case 6:
                // Double-checked locking: because PARSER is volatile, the unlocked first read sees
                // a fully built parser, and the second read under the class lock stops two threads
                // from each creating one.
                MessageParser parser = ConverterSettings.PARSER;
                if (parser == null) {
                    synchronized (ConverterSettings.class) {
                        parser = ConverterSettings.PARSER;
                        if (parser == null) {
                            parser = new MessageParserImpl(ConverterSettings.DEFAULT_INSTANCE);
                            ConverterSettings.PARSER = parser;
                        }
                    }
                }
                return parser;
            default:
                // throw null raises a NullPointerException for any unhandled operation number.
                throw null;
        }
    }
}
