/*
 * Message type holding one primitive list, four object lists and a timestamp. Its behaviour is
 * reached through dispatch. One shared default instance is built and registered with Builder when
 * the class loads. dispatch then hands out that default, fresh empty instances, a SettingsBuilder
 * bound to the default, a ProtoInfo descriptor or a lazily created parser.
 */
package unnamed;

public final class BatchMessage extends Builder {
    private static final BatchMessage DEFAULT_INSTANCE;
    private static volatile MessageParser PARSER;
    private PrimitiveList listA;
    private ProtoList listB;
    private ProtoList listC;
    private ProtoList listD;
    private ProtoList listE;
    private long timestamp;

    static {
        BatchMessage batchMessage = new BatchMessage();
        DEFAULT_INSTANCE = batchMessage;
        Builder.registerDefault(BatchMessage.class, batchMessage);
    }

    /**
     * Starts every list at a shared empty constant, so a new instance never holds null lists; the
     * timestamp stays 0.
     */
    public BatchMessage() {
        this.listA = PrimitiveArrayList.EMPTY;
        ProtoList emptyList = ProtoEmptyList.EMPTY;
        this.listB = emptyList;
        this.listC = emptyList;
        this.listD = emptyList;
        this.listE = emptyList;
    }

    @Override
    public final Object dispatch(int i, Builder other) {
        // The request code goes through MiscUtils.ordinal first; the shown branches handle results
        // 0 and 2 to 6, and result 0 answers with the byte 1.
        int iV = MiscUtils.ordinal(i);
        if (iV == 0) {
            return (byte) 1;
        }
        if (iV == 2) {
            return new ProtoInfo(DEFAULT_INSTANCE, "", new Object[]{"", "", "", "", "", ""});
        }
        if (iV == 3) {
            return new BatchMessage();
        }
        if (iV == 4) {
            return new SettingsBuilder(DEFAULT_INSTANCE);
        }
        if (iV == 5) {
            return DEFAULT_INSTANCE;
        }
        if (iV != 6) {
            throw null;
        }
        // Double-checked locking: the volatile PARSER lets the unlocked read see a fully built
        // parser, and the recheck under the class lock keeps a second MessageParserImpl from being
        // stored.
        MessageParser messageParser = PARSER;
        if (messageParser == null) {
            synchronized (BatchMessage.class) {
                messageParser = PARSER;
                if (messageParser == null) {
                    messageParser = new MessageParserImpl(DEFAULT_INSTANCE);
                    PARSER = messageParser;
                }
            }
        }
        return messageParser;
    }
}
