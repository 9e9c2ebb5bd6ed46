/*
 * Message class with two integer settings, each recording its presence in a bit field.
 * dynamicMethod answers framework requests by numeric kind: it returns the initialized flag, the
 * field schema, new instances, builders, the shared default instance or a lazily built parser. The
 * static block registers the default instance when the class loads.
 */
package unnamed;

public final class SettingsMessage3 extends ProtoMessage {
    private static final SettingsMessage3 DEFAULT_INSTANCE = new SettingsMessage3();
    public static final int VALUE_ONE = 1;
    public static final int VALUE_TWO = 2;
    private static volatile ProtoParser parser;
    /**
     * Bit 0x1 marks mode as set and bit 0x2 marks roundingMode. Setting both gives 0x3.
     */
    private int presenceBits;
    private int mode;
    private int roundingMode;

      public static SettingsMessage3Builder newBuilder() {
      return ((SettingsMessage3Builder) DEFAULT_INSTANCE.createBuilder());
   }

    public final void setMode(int v) {
      this.mode = ProtoUtil.getKind(v);
      this.presenceBits |= 0x1;
   }

    public final void setRoundingMode(int v) {
      final int i;
      // Inputs 1, 2 and 3 shift down by one, but 4 stays 4, so setRoundingMode(3) stores 2. Any
      // other input throws a NullPointerException.
      switch (v) {
         case 1:
            i = 0;
            break;
         case 2:
            i = 1;
            break;
         case 3:
            i = 2;
            break;
         case 4:
            i = 4;
            break;
         default:
            throw null;
      }
      this.roundingMode = i;
      this.presenceBits |= 0x2;
   }

    @Override
    public final Object dynamicMethod(int method, ProtoMessage other) {
      // Kind 0 reports the message as initialized by returning the byte 1.
      switch (ProtoUtil.getKind(method)) {
         case 0:
            return (byte) 1;
         case 2:
            return new ProtoRawInfo(SettingsMessage3.DEFAULT_INSTANCE, "", new Object[] {"", "", UnitConstants.MODE_FIELD, "", UnitConstants.ROUNDING_MODE_FIELD});
         case 3:
            return new SettingsMessage3();
         case 4:
            return new SettingsMessage3Builder(SettingsMessage3.DEFAULT_INSTANCE);
         case 5:
            return SettingsMessage3.DEFAULT_INSTANCE;
         case 6:
            // Double-checked locking: the volatile read avoids taking the lock once a parser
            // exists, and the second check inside the lock ensures only one parser is built.
            ProtoParser tmp = SettingsMessage3.parser;
            if (tmp == null) {
               synchronized(SettingsMessage3.class) {
                  tmp = SettingsMessage3.parser;
                  if (tmp == null) {
                     tmp = new ProtoLazyParser(SettingsMessage3.DEFAULT_INSTANCE);
                     SettingsMessage3.parser = tmp;
                  }
               }
            }
            return tmp;
         default:
            throw null;
      }
   }

    static {
      // Registering at class load lets the default instance be found by class before any instance
      // is requested.
      ProtoMessage.registerDefaultInstance(SettingsMessage3.class, SettingsMessage3.DEFAULT_INSTANCE);
   }
}
