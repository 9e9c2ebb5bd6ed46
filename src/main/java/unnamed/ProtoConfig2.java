/*
 * Message type with three int fields whose generic operations run through dispatch by method kind.
 * Kind 4 gives a ProtoBuilder on the shared default instance, which the static block creates and
 * registers with Builder.
 */
package unnamed;

public final class ProtoConfig2 extends Builder {
    private static final ProtoConfig2 defaultInstance;
    private int fieldOne;
    private int fieldTwo;
    private int fieldThree;
    private static volatile MessageParser parser;

    static {
        ProtoConfig2 p = new ProtoConfig2();
        defaultInstance = p;
        Builder.registerDefault(ProtoConfig2.class, p);
    }

    @Override
    public final Object dispatch(int method, Builder arg) {
        int kind = LayoutUtils.getMethodKind(method);
        switch (kind) {
            case 0:
                return (byte) 1;
            case 1:
            // Kind 1 and any kind without a case raise a NullPointerException through throw null.
            default:
                throw null;
            case 2:
                // The object table has five entries, with NullValue.emptyUnitRecord in the third
                // and fifth places.
                return new ProtoInfo(defaultInstance, "", new Object[]{"", "", NullValue.emptyUnitRecord, "", NullValue.emptyUnitRecord});
            case 3:
                return new ProtoConfig2();
            case 4:
                return new ProtoBuilder(defaultInstance);
            case 5:
                return defaultInstance;
            case 6:
                // Creates one parser lazily with double-checked locking: the fast path returns the
                // volatile field, and the locked path checks again before creating one.
                MessageParser current = parser;
                if (current != null) {
                    return current;
                }
                synchronized (ProtoConfig2.class) {
                    current = parser;
                    if (current == null) {
                        current = new MessageParserImpl(defaultInstance);
                        parser = current;
                    }
                }
                return current;
        }
    }
}
