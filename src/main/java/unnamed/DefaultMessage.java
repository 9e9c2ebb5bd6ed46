package unnamed;

public final class DefaultMessage extends MessageBase {
  private static final DefaultMessage DEFAULT_INSTANCE;
  static {
    DefaultMessage defaultInstance = new DefaultMessage();
    DEFAULT_INSTANCE = defaultInstance;
    MessageBase.type(DefaultMessage.class, defaultInstance);
  }

  @Override
  public final Object dynamicMethod(int i) {
    switch (i - 1) {
      case 0:
        return (byte) 1;
      case 2:
        return new SchemaInfo(DEFAULT_INSTANCE, "\u0004\0", null);
      case 3:
        return new DefaultMessage();
      case 4:
        return new MessageBuilder(DEFAULT_INSTANCE);
      case 5:
        return DEFAULT_INSTANCE;
      default:
        throw null;
    }
  }
}
