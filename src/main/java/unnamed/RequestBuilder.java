/*
 * Chainable builder for log records. Its static factories return an active builder only when
 * logging support is present and the flag for the given type is on, and a builder that does
 * nothing otherwise. createForSetting also fills in the status, the requester type and, if it
 * passes the checks, a query id on active builders.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import java.util.regex.Pattern;

/** Builds logged events; {@link #create} picks an active or a no-op builder from the config. */
public interface RequestBuilder {

  /**
   * Creates an active builder when logging is enabled for the given type, else a no-op one.
   */
  static RequestBuilder create(
      Context context, int version) {
    // Both checks must pass; for example, type 5 with its flag on still gets the no-op builder
    // when logging support is absent.
    return LoggingSupport.isAvailable() && isLoggingEnabled(version)
        ? new ActiveRequestBuilder(context, version)
        : new NoOpRequestBuilder();
  }

  static RequestBuilder createForSetting(
      Context context, int type, int newState, QueryBundle ctx) {
    RequestBuilder logger = create(context, type);

    // Only active builders are filled in, and a no-op builder is returned unchanged.
    if (logger instanceof ActiveRequestBuilder) {
      ActiveRequestBuilder l = (ActiveRequestBuilder) logger;
      l.begin();
      l.setStatus(newState);
      l.setRequesterType(AppUtils.getRequesterTypeCode(ctx.requester));

      String affectedFlag = ctx.queryId;
      // The query id is attached only if it is non-empty and matches the configured pattern in
      // full. Pattern.matches needs a whole match, so a pattern like [a-z]+ rejects "abc1".
      if (!TextUtils.isEmpty(affectedFlag)
          && Pattern.matches(
              (String) AdsSettings.instance.flags.get(
                  AdsFlagKeys.queryIdPattern), affectedFlag)) {
        l.setQueryId(affectedFlag);
      }
    }

    return logger;
  }

  private static boolean isLoggingEnabled(int type) {

      // Types share flags in groups. Types 2, 3, 6, 7 and 8 use the primary flag, and 4 and 9
      // through 13 use the secondary one. Type 5 has its own flag, 20 and 21 share one, and 110
      // reads the ads settings.
      switch (type) {
        case 2:
        case 3:
        case 6:
        case 7:
        case 8:
          return (Boolean) Flags.primaryTypesLoggingEnabled.getValue();
        case 4:
        case 9:
        case 10:
        case 11:
        case 12:
        case 13:
          return (Boolean) Flags.secondaryTypesLoggingEnabled.getValue();
        case 5:
          return (Boolean) Flags.singleTypeLoggingEnabled.getValue();
        case 20:
        case 21:
          return (Boolean) Flags.pairedTypesLoggingEnabled.getValue();
        case 110:
          return (Boolean)
              AdsSettings.instance.flags.get(
                  AdsFlagKeys.extraTypeLoggingEnabled);
        // Any type not listed, including 0 and 1, never logs.
        default:
          return false;
      }
  }

  RequestBuilder start();

  RequestBuilder setEnabled(boolean enabled);

  boolean isEnabled();

  RequestBuilder setError(Throwable e);

  RequestBuilder setState(LoggingState state);

  boolean isReady();

  RequestBuilder setQueryId(String id);

  RequestBuilder addTag(String tag);

  RequestBuilder setName(String name);

  RequestBuilder setRequesterType(int type);

  LogRecord finish();

  RequestBuilder setStatus(int status);

  RequestBuilder setExtras(Result2 extras);

  RequestBuilder build();
}
