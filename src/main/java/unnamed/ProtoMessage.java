/*
 * Protobuf-lite style message with a bit field and one DefaultMessage payload. dynamicMethod
 * dispatches on a method code to return an initialized flag, schema info, a new instance, a
 * builder or the shared default instance.
 */
package unnamed;

public final class ProtoMessage extends MessageBase {
    private static final ProtoMessage DEFAULT_INSTANCE;
    private int bitField;
    private DefaultMessage payload;

    static {
        ProtoMessage protoMessage = new ProtoMessage();
        DEFAULT_INSTANCE = protoMessage;
        MessageBase.registerDefault(ProtoMessage.class, protoMessage);
    }

    @Override // unnamed.MessageBase
    public final Object dynamicMethod(int i) {
        // Codes are 1-based, so code 3 lands on case 2 and yields MessageInfo; code 2 and unknown
        // codes fail with a NullPointerException.
        switch (i - 1) {
            case 0:
                return (byte) 1;
            case 1:
            default:
                throw null;
            case 2:
                return new MessageInfo(DEFAULT_INSTANCE, "", new Object[]{"", ""});
            case 3:
                return new ProtoMessage();
            case 4:
                return new DefaultBuilder(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
        }
    }
}
