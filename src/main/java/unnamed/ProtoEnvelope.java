/*
 * Protobuf-lite style message with a presence bitfield and two message-typed fields; its shared
 * default instance is registered with the base class when the class loads.
 */
package unnamed;

public final class ProtoEnvelope extends MessageBase {
   private static final ProtoEnvelope DEFAULT_INSTANCE = new ProtoEnvelope();
   private int bitField0;
   private AsType fieldValue;
   private KtType sourceInfo;

   static {
      MessageBase.registerDefaultInstance(ProtoEnvelope.class, DEFAULT_INSTANCE);
   }

   @Override
   public final Object dispatchMethod(int method) {
      // Operation codes are shifted down by one: code 1 reports initialized (1), 3 gives field
      // layout info, 4 a new instance, 5 a builder over the default, and 6 the default itself.
      switch (method - 1) {
         case 0:
            var isInitialized = (byte)1;
            return isInitialized;
         case 2:
            var fields = new Object[]{"", "", ""};
            return new MessageInfo(DEFAULT_INSTANCE, "", fields);
         case 3:
            return new ProtoEnvelope();
         case 4:
            return new ProtoEnvelopeBuilder(DEFAULT_INSTANCE);
         case 5:
            return DEFAULT_INSTANCE;
         default:
            throw null;
      }
   }
}
