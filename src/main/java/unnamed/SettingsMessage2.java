/*
 * A message type with three int fields whose behavior is routed through handleMethod by an integer
 * method number. The static block creates and registers the default instance that several of those
 * routes return or copy.
 */
package unnamed;

public final class SettingsMessage2 extends MessageBase {

    private static final SettingsMessage2 DEFAULT_INSTANCE;

    static {
        SettingsMessage2 settingsMessage2 = new SettingsMessage2();

        DEFAULT_INSTANCE = settingsMessage2;

        MessageBase.registerDefault(SettingsMessage2.class, settingsMessage2);
    }

    private int valueOne;
    private int valueTwo;
    private int valueThree;

    @Override
    public final Object handleMethod(int method) {
        // Dispatches on method minus one: 1 returns byte 1, 3 returns the field-layout
        // MessageInfo, 4 a fresh instance, 5 a builder seeded with the default, and 6 the default
        // itself; any other number, including 2, throws NullPointerException through throw null.
        int bits = method - 1;

        if (bits != 0) {
            if (bits != 2) {
                if (bits != 3) {
                    if (bits != 4) {
                        if (bits != 5) {
                            throw null;
                        } else {
                            return SettingsMessage2.DEFAULT_INSTANCE;
                        }
                    } else {
                        return new MessageBuilder(SettingsMessage2.DEFAULT_INSTANCE);
                    }
                } else {
                    return new SettingsMessage2();
                }
            } else {
                // Field layout table handed to MessageInfo; its verifier entries come from
                // Request.
                Object[] objects = new Object[]{
                        "", "",

                        Request.VALUE_TWO_VERIFIER, "",

                        Request.VALUE_THREE_VERIFIER};

                SettingsMessage2 settingsMessage2 = SettingsMessage2.DEFAULT_INSTANCE;

                return new MessageInfo(settingsMessage2, "", objects);
            }
        } else {
            return (byte) 1;
        }
    }
}
