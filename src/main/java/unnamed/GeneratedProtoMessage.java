/*
 * Message class in the style of protocol buffers, whose single dispatch method answers runtime
 * requests chosen by ordinal. It can report initialization status, describe its one field, create
 * a new instance or a builder, return the default instance, or return a parser created lazily. The
 * default instance is registered with Builder when the class loads.
 */
package unnamed;

public final class GeneratedProtoMessage extends Builder {
  private static volatile MessageParser PARSER;

  private static final GeneratedProtoMessage DEFAULT_INSTANCE = new GeneratedProtoMessage();

  private ProtoList fieldInfo;

  static {
    Builder.registerDefault(GeneratedProtoMessage.class, DEFAULT_INSTANCE);
  }

  public GeneratedProtoMessage() {
    // A new message starts with the shared empty list rather than null.
    fieldInfo = ProtoEmptyList.EMPTY;
  }

  @Override
  public final Object invokeMethod(int method, Builder arg1) {
    switch (LayoutUtils.toOrdinal(method)) {
      case 0:
        return (byte) 1;
      case 2:
        Object[] fields;
        // The schema holds one repeated field whose elements are EntryMessage.
        fields = new Object[]{"", EntryMessage.class};
        GeneratedProtoMessage defaultInstance = DEFAULT_INSTANCE;
        return new ProtoInfo(defaultInstance, "", fields);
      case 3:
        return new GeneratedProtoMessage();
      case 4:
        return new SettingsBuilder(DEFAULT_INSTANCE);
      case 5:
        return DEFAULT_INSTANCE;
      case 6:
        // Double-checked lazy creation: PARSER is volatile and is rechecked under the class lock,
        // so at most one parser is stored.
        MessageParser parser = PARSER;
        if (parser == null) {
          synchronized (GeneratedProtoMessage.class) {
            parser = PARSER;
            if (parser == null) {
              parser = new MessageParserImpl(GeneratedProtoMessage.DEFAULT_INSTANCE);
              PARSER = parser;
            }
          }
        }
        return parser;
    }
    // Any ordinal without a case, including 1, ends here; throw null raises a
    // NullPointerException.
    throw null;
  }
}
