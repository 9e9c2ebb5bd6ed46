/*
 * Protobuf-lite style message holding a kind tag, a oneof value slot and name and value strings;
 * the default instance is registered with the base class when the class loads.
 */
package unnamed;

public final class ProtoMetadataEntry extends MessageBase {
   private static final ProtoMetadataEntry DEFAULT_INSTANCE = new ProtoMetadataEntry();
   private int bitField0;
   private int kind;
   private Object oneofValue;
   private String name;
   private String value;

    static {
        MessageBase.registerDefaultInstance(ProtoMetadataEntry.class, DEFAULT_INSTANCE);
    }

    /**
     * Fresh instances start with kind 0 and empty strings rather than null ones.
     */
    public ProtoMetadataEntry() {
        super();
        String empty = "";
        this.kind = 0;
        this.name = empty;
        this.value = empty;
    }

    @Override
   public final Object dispatchMethod(int id) {
      // The id is shifted down by one, so id 1 returns the initialized flag 1, id 3 the layout
      // info, id 4 a new entry, id 5 a builder and id 6 the shared default.
      switch(id - 1) {
         case 0:
            return (byte)1;
         case 2:
            var fields = new Object[]{"", "", "", "", ""};
            return new MessageInfo(DEFAULT_INSTANCE, "", fields);
         case 3:
            return new ProtoMetadataEntry();
         case 4:
            return new ProtoMetadataEntryBuilder(DEFAULT_INSTANCE);
         case 5:
            return DEFAULT_INSTANCE;
         default:
            throw null;
      }
   }
}
