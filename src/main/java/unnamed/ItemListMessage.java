/*
 * Protobuf-lite style message holding a repeated list of Record items. The static block creates
 * the default instance and registers it with Builder. dynamicMethod then returns that instance,
 * new instances, builders, a parser or field info according to the requested method.
 */
package unnamed;

public final class ItemListMessage extends Builder {
    private static volatile MessageParser PARSER;
    private static final ItemListMessage DEFAULT_INSTANCE;
    private int bitField0;
    private UnknownFieldSet2 unknownFields;
    private ProtoList items = ProtoEmptyList.EMPTY;

    static {
        ItemListMessage message = new ItemListMessage();
        DEFAULT_INSTANCE = message;
        Builder.registerDefaultInstance(ItemListMessage.class, message);
    }

    public static ProtoBuilder newBuilder() {
        return (ProtoBuilder) DEFAULT_INSTANCE.createBuilder();
    }

    public final void addItem(Record record) {
        ProtoList list = this.items;
        // A shared immutable list is replaced by a mutable copy with double its size as capacity
        // before adding. Size 4 gives capacity 8, and an empty list gives 0.
        if (!((MutableListFlag) list).isMutable) {
            int size = list.size();
            this.items = list.mutableCopyWithCapacity(size + size);
        }
        this.items.add(record);
    }

    public final void clearItems() {
        // Resetting to the shared empty list means the next addItem copies it again.
        this.items = ProtoEmptyList.EMPTY;
    }

    @Override
    public final Object dynamicMethod(int methodId, Builder arg) {
        // The raw id is mapped to an ordinal first. Ordinal 1 and any unlisted ordinal fall to
        // default.
        switch (LayoutUtils.toOrdinal(methodId)) {
            case 0:
                // Ordinal 0 answers with the byte 1.
                return (byte) 1;
            case 2:
                Object[] objects = new Object[]{"", "", Record.class, ""};
                return new ProtoInfo(DEFAULT_INSTANCE, "", objects);
            case 3:
                return new ItemListMessage();
            case 4:
                return new ProtoBuilder(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            case 6:
                // Double-checked locking on the volatile field, so concurrent first calls still
                // create a single parser and later calls skip the lock.
                MessageParser parser = PARSER;
                if (parser == null) {
                    MessageParser parser2;
                    synchronized (ItemListMessage.class) {
                        parser2 = PARSER;
                        if (parser2 == null) {
                            parser2 = new MessageParserImpl(DEFAULT_INSTANCE);
                            PARSER = parser2;
                        }
                    }
                    return parser2;
                }
                return parser;
            default:
                // Throwing null raises a NullPointerException for unsupported ordinals.
                throw null;
        }
    }

    public final int getItemsCount() {
        return this.items.size();
    }
}
