/*
 * Message type holding a name, a value, nested settings, a timestamp and a bit field, with one
 * default instance registered with Builder when the class loads. dispatch maps a method code to a
 * kind and answers with a fixed byte, message info, a fresh instance, a builder, the default
 * instance or a shared parser.
 */
package unnamed;

public final class SettingsMessage4 extends Builder {
  public SettingsMessage4() {
    this.name = "";
    this.value = "";
  }

  private String name;

  private String value;

  private Settings settings;

  private long timestampMillis;

  private int bitField;

  @Override
  public Object dispatch(int method, Builder other) {
    switch (LayoutUtils.getMethodKind(method)) {
      case 0:
        return (byte) 1;

      case 2:
        Object[] fields = {"", "", "", "", ""};
        return new MessageInfo(defaultInstance, "", fields);

      case 3:
        return new SettingsMessage4();

      case 4:
        return new MessageBuilder(defaultInstance);

      case 5:
        return defaultInstance;

      case 6:
        MessageParser result = parser;
        if (result == null) {
          // Double-checked locking on the class, together with the volatile parser field, creates
          // the parser at most once even when calls run concurrently.
          synchronized (SettingsMessage4.class) {
            result = parser;
            if (result == null) {
              result = new MessageParserImpl(defaultInstance);
              parser = result;
            }
          }
        }
        return result;

      default:
        throw null;
    }
  }

  private static final SettingsMessage4 defaultInstance;

  static {
    defaultInstance = new SettingsMessage4();
    Builder.registerDefaultInstance(SettingsMessage4.class, defaultInstance);
  }

  private static volatile MessageParser parser;
}
