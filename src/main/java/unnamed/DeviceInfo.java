/*
 * Generated-style message holding device details: strings, memory and time values, a repeated
 * entry list and a repeated int list. Setters record a presence bit in bitField0 alongside each
 * singular value, while repeated fields are copied before they are changed if their list is not
 * mutable. dynamicMethod is the single dispatch point the Builder base uses to create instances,
 * builders, the schema and a shared parser.
 */
package unnamed;

import android.os.Build;

public final class DeviceInfo extends Builder {
    /**
     * Shared empty instance registered with Builder in the static block; newBuilder, dynamicMethod
     * and the parser all start from it.
     */
    private static final DeviceInfo DEFAULT_INSTANCE;
    /**
     * volatile so the double-checked locking in dynamicMethod publishes a fully built parser to
     * other threads.
     */
    private static volatile MessageParser PARSER;
    /**
     * One bit per singular field: 1 timestamp, 2 model, 4 brand, 8 manufacturer, 16 sdkLevel, 32
     * product, 64 uptime, 128 hardware, 256 board, 512 totalMemory, 1024 freeMemory, 2048
     * orientation, 4096 density. The two lists have no bit.
     */
    private int bitField0;
    private String board_;
    private long freeMemory_;
    private String hardware_;
    private String product_;
    private long timestamp_;
    private long totalMemory_;
    private long uptime_;
    private int sdkLevel_;
    private ProtoList entries_;
    private int density_;
    private String model_;
    private String brand_;
    private String manufacturer_;
    private int orientation_;
    private IntList codes_;

    static {
        DeviceInfo defaultInstance = new DeviceInfo();
        DEFAULT_INSTANCE = defaultInstance;
        Builder.registerDefaultInstance(DeviceInfo.class, defaultInstance);
    }

    /**
     * Strings start empty and both lists start as the shared empty lists, so getters never see
     * null before a setter runs.
     */
    public DeviceInfo() {
        this.entries_ = ProtoEmptyList.emptyRecord;
        this.model_ = "";
        this.brand_ = "";
        this.manufacturer_ = "";
        this.product_ = "";
        this.hardware_ = "";
        this.board_ = "";
        this.codes_ = IntArrayList.emptyRecord;
    }

    public static DeviceInfoBuilder newBuilder() {
        return (DeviceInfoBuilder) DEFAULT_INSTANCE.createBuilder();
    }

    public final void addEntry(DeviceInfoEntry entries_) {
        ProtoList entries_2 = this.entries_;
        // When the type flag is false the list may not be changed in place, so it is replaced by a
        // copy with twice its size as capacity, for example 3 entries become a copy with room for
        // 6.
        if (!((AbstractProtoList) entries_2).type) {
            int size = entries_2.size();
            this.entries_ = entries_2.copyWithCapacity(size + size);
        }
        this.entries_.add(entries_);
    }

    public final void clearEntries() {
        this.entries_ = ProtoEmptyList.emptyRecord;
    }

    public final void setTimestamp(long value) {
        this.bitField0 |= 1;
        this.timestamp_ = value;
    }

    // The argument is not used; the device model is always taken from Build.MODEL.
    public final void setModel(String value) {
        String model = Build.MODEL;
        // getClass throws NullPointerException on null, the usual null check before storing a
        // string.
        model.getClass();
        this.bitField0 |= 2;
        this.model_ = model;
    }

    public final void setBrand(String value) {
        value.getClass();
        this.bitField0 |= 4;
        this.brand_ = value;
    }

    public final void setManufacturer(String value) {
        value.getClass();
        this.bitField0 |= 8;
        this.manufacturer_ = value;
    }

    public final void setProduct(String value) {
        value.getClass();
        this.bitField0 |= 32;
        this.product_ = value;
    }

    public final void setUptime(long value) {
        this.bitField0 |= 64;
        this.uptime_ = value;
    }

    public final void setHardware(String value) {
        value.getClass();
        this.bitField0 |= 128;
        this.hardware_ = value;
    }

    public final void setBoard(String value) {
        value.getClass();
        this.bitField0 |= 256;
        this.board_ = value;
    }

    public final void setTotalMemory(long value) {
        this.bitField0 |= 512;
        this.totalMemory_ = value;
    }

    public final void setFreeMemory(long value) {
        this.bitField0 |= 1024;
        this.freeMemory_ = value;
    }

    public final void addAllCodes(IntList values) {
        IntList codes_ = this.codes_;
        if (!((AbstractProtoList) codes_).type) {
            IntArrayList codes_2 = (IntArrayList) codes_;
            int node = codes_2.databaseNames;
            this.codes_ = codes_2.copyWithCapacity(node + node);
        }
        ProtoCollections.addAll(values, this.codes_);
    }

    public final void setSdkLevel(int value) {
        // The stored value is one less than the argument, so passing 1 stores 0; callers pass the
        // shifted value.
        this.sdkLevel_ = value - 1;
        this.bitField0 |= 16;
    }

    public final void setOrientation(int value) {
        // Stored as the argument minus 2, so passing 2 stores 0.
        this.orientation_ = value - 2;
        this.bitField0 |= 2048;
    }

    public final void setDensity(int value) {
        this.density_ = value;
        this.bitField0 |= 4096;
    }

    @Override
    public final Object dynamicMethod(int method, Builder other) {
        // ordinalOf maps the method code to a case: 0 returns byte 1, 2 the schema, 3 a fresh
        // instance, 4 a builder, 5 the shared default and 6 the parser. Any other ordinal,
        // including 1, ends in throw null, which raises NullPointerException.
        switch (LayoutUtils.ordinalOf(method)) {
            case 0:
                return (byte) 1;
            case 2:
                return new ProtoInfo(DeviceInfo.DEFAULT_INSTANCE, "", new Object[]{"",
                        "",
                        DeviceInfoEntry.class,
                        "",
                        "",
                        "",
                        "",
                        "",
                        UnitConstants.verifier,
                        "",
                        "",
                        "",
                        "",
                        "",
                        "",
                        "",
                        "",
                        ""});
            case 3:
                return new DeviceInfo();
            case 4:
                return new DeviceInfoBuilder(DeviceInfo.DEFAULT_INSTANCE);
            case 5:
                return DeviceInfo.DEFAULT_INSTANCE;
            case 6:
                MessageParser parser = DeviceInfo.PARSER;
                // Double-checked locking: the unsynchronized read avoids the lock once the parser
                // exists, and the second read inside the lock stops two threads from each creating
                // one.
                if (parser == null) {
                    synchronized (DeviceInfo.class) {
                        parser = DeviceInfo.PARSER;
                        if (parser == null) {
                            parser = new MessageParserImpl(DeviceInfo.DEFAULT_INSTANCE);
                            DeviceInfo.PARSER = parser;
                        }
                    }
                }
                return parser;
            default:
                throw null;
        }
    }
}
