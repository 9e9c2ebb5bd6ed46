/*
 * Static helpers for several separate jobs. They run listener callbacks on a dispatcher when a
 * flag is on, merge coroutine contexts, box primitive classes, split tagged byte buffers, turn
 * HTTP response headers into a cache entry, and read Vorbis comment, header and seek-table
 * structures through a byte reader. The parsers share readVarint, parseHttpDate and
 * checkVorbisHeader. Throwables caught in addSuppressed, readVorbisComment and checkVorbisHeader
 * go back out unchecked through rethrowUnchecked. The abstract node and entry operations are for
 * subclasses, and no static helper here calls them.
 */
package unnamed;

import android.util.Log;

import java.lang.reflect.Method;
import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

// Library members cut out of AppUtils3.java (CONVENTIONS rule 8); this file stays out of the build.
public abstract class AppUtils3 {

  /**
   * Volatile, so a value written by one thread is visible to reads on other threads without
   * locking.
   */
  public static volatile InstanceHolder instance;

  public static final byte[] headerBytes =
      new byte[] {(byte) 0xB5, 0x00, 0x3C, 0x00, 0x01, 0x04};

  public static final CounterHolder guardSixteen = new CounterHolder(16);

  public static final LruCache guardTwentyTwo = new LruCache(22);

  public static final ObjectPool guardNineteen = new ObjectPool(19);

  public static void runIfEnabled(
      DelegatingFuture deferred,
      Settings2 settings,
      RequestBuilder callback,
      boolean invert) {
    // When the flag is off, nothing is wrapped or scheduled.
    if (!(Boolean) Flags.enabled.get()) {
      return;
    }
    DelegatingFuture d = ContextWrapper2.wrap(deferred);
    SplitterConfig config = new SplitterConfig();
    config.settings = settings;
    config.callback = callback;
    config.invert = invert;
    DispatcherEnterprise main = Dispatchers.executor;
    // The listener runs on the shared executor once the wrapped future completes, carrying the
    // settings, callback and invert flag in one config object.
    d.addListener(new ScheduledRunnable(d, 0, config), main);
  }

  public static void addSuppressed(Throwable target, Throwable suppressed) {
    try {
      // A throwable can't suppress itself; Throwable.addSuppressed rejects that with
      // IllegalArgumentException, so the call is skipped instead.
      if (target == suppressed) {
        return;
      }
      Integer api = VersionInfo.apiLevel;
      // A null API level falls through to the direct call.
      if (api != null && api < 19) {
        // Older platforms have no Throwable.addSuppressed, so it is called reflectively
        Method m = ReflectionCache.addSuppressedMethod;
        if (m != null) {
          m.invoke(target, suppressed);
        }
      } else {
        target.addSuppressed(suppressed);
      }
    } catch (Throwable t) {
      // Reflection errors and the self-suppression check surface as the original throwable,
      // undeclared.
      throw rethrowUnchecked(t);
    }
  }

  public static Subscriber preferActive(Subscriber active) {
    Subscription subscription = active.subscription;
    subscription.refresh();
    // The refresh runs first, so the count checked below reflects the refreshed state.
    subscription.requested = true;
    if (subscription.count <= 0) {
      Subscription.shared.getClass();
    }
    if (subscription.count > 0) {
      return active;
    } else {
      // A subscription whose refreshed count is zero or negative yields the shared EMPTY
      // subscriber rather than the caller's.
      return Subscriber.EMPTY;
    }
  }

  public static final CoroutineContext mergeContexts(
      CoroutineContext left, CoroutineContext right, boolean strict) {
    boolean leftDebug =
        ((Boolean)
                left.fold(Boolean.FALSE, ContextKey.DEBUG_CHECK))
            .booleanValue();
    boolean rightDebug =
        ((Boolean)
                right.fold(Boolean.FALSE, ContextKey.DEBUG_CHECK))
            .booleanValue();
    // When neither side reports the debug check, the contexts are joined unchanged; otherwise the
    // left side is always refolded, but the right side only if its own check was true.
    if (leftDebug || rightDebug) {
      CoroutineContext afterLeft =
          (CoroutineContext) left.fold(DispatcherKey.INSTANCE, new ContextKey(2, 6));
      CoroutineContext afterRight =
          rightDebug
              ? (CoroutineContext) right.fold(DispatcherKey.INSTANCE, ContextKey.DEBUG_COPY)
              : right;
      return afterLeft.plus(afterRight);
    } else {
      return left.plus(right);
    }
  }

  public static final Class boxedClass(Wrapper wrapper) {
    Class cls = wrapper.type;
    if (!cls.isPrimitive()) {
      return cls;
    }
    // Only primitive classes reach this switch, matched by their names, so int.class maps to
    // Integer.class and void.class to Void.class.
    switch (cls.getName()) {
      case "boolean":
        return Boolean.class;
      case "char":
        return Character.class;
      case "byte":
        return Byte.class;
      case "short":
        return Short.class;
      case "int":
        return Integer.class;
      case "float":
        return Float.class;
      case "long":
        return Long.class;
      case "double":
        return Double.class;
      case "void":
        return Void.class;
      default:
        return cls;
    }
  }

  public static final Result executeBlocking(
      Request request, String content, Executor2 executor, Listener2 listener) {
    KotlinUnit unit = KotlinUnit.INSTANCE;
    Counter counter = new Counter(0);
    Env call = new Env();
    call.pool = new Pool();
    Handler2 handler = new Handler2(call);
    call.handler = handler;
    // The tag stays this class if execute throws; it becomes Unit only after execute returns
    // normally.
    call.tag = SpecialEffectsUtils.class;
    try {
      executor.execute(new Task(request, content, listener, counter, call));
      call.tag = unit;
    } catch (Exception e) {
      // A rejected or failing submission is reported through the handler's future instead of
      // propagating to the caller.
      handler.delegate.setException(e);
    }
    return new Result();
  }

  public static final CoroutineContext withDefaultContext(
      Holder holder, CoroutineContext context) {
    boolean strict = true;
    CoroutineContext merged = mergeContexts(holder.getContext(), context, strict);
    Unit empty = Empty.DEFAULT;
    // The default element is added only when the merged context is not already that element and
    // holds no entry under Element.KEY.
    return (merged == empty)
            || merged.get(Element.KEY) != null
        ? merged
        : merged.plus(empty);
  }

  public static final ContinuationNode resumeNearestParent(
      ContinuationHandle handle, CoroutineContext context, Object value) {
    // Null comes back unless the handle is an AbstractContinuation and the context holds
    // ContinuationKey.
    if (handle instanceof AbstractContinuation) {
      boolean hasKey = context.get(ContinuationKey.INSTANCE) != null;
      if (hasKey) {
        AbstractContinuation node = (AbstractContinuation) handle;
        ContinuationNode marker = null;
        // Walk up the callers until a marker frame ends the search
        while (!(node instanceof ContinuationMarker)) {
          node = node.getCaller();
          if (node == null) break;
          if (node instanceof ContinuationNode) {
            marker = (ContinuationNode) node;
            break;
          }
        }
        if (marker != null) marker.store(context, value);
        return marker;
      }
    }
    return null;
  }

  public static int bitLength(int v) {
    int n = 0;
    // Counts right shifts until v reaches zero: 5 (binary 101) gives 3, and zero or any negative
    // value gives 0.
    while (v > 0) {
      v >>>= 1;
      n++;
    }
    return n;
  }

  /**
   * Splits the buffer into entries, each made of a header byte, an optional extension byte and an
   * optional varint length; stops at the first truncated entry.
   */
  public static ArrayList parseEntries(ByteBuffer buf) {
    ByteBuffer data = buf.asReadOnlyBuffer();
    ArrayList result = new ArrayList();
    while (data.hasRemaining()) {
      ByteBuffer segStart = data.duplicate();
      int length;
      int contentId;
      try {
        byte flags = data.get();
        // The shift is signed, but masking with 0xF later keeps only bits 3 to 6, so flags 0x1A
        // gives index 3, no extension byte, and a varint length.
        contentId = flags >> 3;
        boolean causalityFlag = (flags >> 2 & 1) != 0;
        if (causalityFlag) {
          data.get();
        }
        boolean hasLength = (flags >> 1 & 1) != 0;
        // Without the length bit, the entry runs to the end of the buffer.
        length = hasLength ? readVarint(data) : data.remaining();
      } catch (BufferUnderflowException e) {
        // A header cut short returns the entries parsed so far.
        return result;
      }
      // A declared length past the limit also ends parsing, dropping that entry.
      if (data.position() + length > data.limit()) {
        break;
      }
      segStart.limit(data.position());
      // The body shares content with the read-only view but has its own limit, so advancing the
      // main position leaves it intact.
      ByteBuffer body = data.duplicate();
      body.limit(data.position() + length);
      int index = contentId & 0xF;
      IndexedBuffer ib = new IndexedBuffer(index, body);
      result.add(ib);
      data.position(data.position() + length);
    }
    return result;
  }

  public static CacheEntry parseCacheEntry(HttpHeaders response) {
    long now = System.currentTimeMillis();
    Map headers = response.headers;
    if (headers == null) {
      return null;
    }
    String serverDateHeader = (String) headers.get("Date");
    long serverDate = 0;
    if (serverDateHeader != null) {
      serverDate = parseHttpDate(serverDateHeader);
    }
    String cacheControl = (String) headers.get("Cache-Control");
    int maxAge = 0;
    long maxAgeValue = 0;
    long swrValue = 0;
    boolean hasCacheControl = false;
    if (cacheControl != null) {
      hasCacheControl = true;
      // A limit of 0 drops trailing empty strings, and each directive is trimmed before it is
      // compared.
      String[] directives = cacheControl.split(",", 0);
      for (int i = 0; i < directives.length; i++) {
        String token = directives[i].trim();
        if (token.equals("no-cache") || token.equals("no-store")) {
          // A no-cache or no-store directive means no entry is built at all.
          return null;
        } else if (token.startsWith("max-age=")) {
          try {
            String numPart = token.substring(8);
            // A malformed number is ignored, leaving the value at 0.
            maxAgeValue = Long.parseLong(numPart);
          } catch (Exception e) {
          }
        } else if (token.startsWith("stale-while-revalidate=")) {
          try {
            String numPart = token.substring(23);
            swrValue = Long.parseLong(numPart);
          } catch (Exception e) {
          }
        } else if (token.equals("must-revalidate") || token.equals("proxy-revalidate")) {
          // This flag makes the hard expiry equal the soft one, so there is no
          // stale-while-revalidate window.
          maxAge = 1;
        }
      }
    }
    String expiresHeader = (String) headers.get("Expires");
    long serverExpires = 0;
    if (expiresHeader != null) {
      serverExpires = parseHttpDate(expiresHeader);
    }
    String lastModifiedHeader = (String) headers.get("Last-Modified");
    long lastModified = 0;
    if (lastModifiedHeader != null) {
      lastModified = parseHttpDate(lastModifiedHeader);
    }
    String etag = (String) headers.get("ETag");
    long softExpire;
    long finalExpire;
    if (hasCacheControl) {
      // With max-age=60 and stale-while-revalidate=30, softTtl is now + 60000 and ttl is now +
      // 90000 ms; with must-revalidate, both are now + 60000.
      softExpire = now + maxAgeValue * 1000L;
      finalExpire = (maxAge != 0)
              ? softExpire
              : (softExpire + swrValue * 1000L);
    } else {
      finalExpire = 0;
      // Without Cache-Control, the freshness span is Expires minus the server Date, added to the
      // local clock, so a skewed server clock has no effect. If either date is missing or Expires
      // is before Date, both expiries are 0.
      if (serverDate > 0 && serverExpires >= serverDate) {
        softExpire = now + (serverExpires - serverDate);
        finalExpire = softExpire;
      } else {
        softExpire = finalExpire;
      }
    }
    CacheEntry entry = new CacheEntry();
    entry.data = response.body;
    entry.etag = etag;
    entry.softTtl = softExpire;
    entry.ttl = finalExpire;
    entry.serverDate = serverDate;
    entry.lastModified = lastModified;
    entry.responseHeaders = headers;
    entry.allResponseHeaders = response.headerPairs;
    return entry;
  }

  public static long parseHttpDate(String dateStr) {
    try {
      // Locale.US lets English day and month names parse on any device locale, and GMT is applied
      // to the parsed time.
      SimpleDateFormat format = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss zzz", Locale.US);
      format.setTimeZone(TimeZone.getTimeZone("GMT"));
      return format.parse(dateStr).getTime();
    } catch (ParseException e) {
      // The values 0 and -1 are logged without a stack trace; any other unparsable text is logged
      // with the exception. Both paths give 0.
      if ("0".equals(dateStr) || "-1".equals(dateStr)) {
        LogFormat.log("Unable to parse dateStr: %s, falling back to 0", dateStr);
        return 0;
      } else {
        String msg = LogFormat.buildMessage("Unable to parse dateStr: %s, falling back to 0", dateStr);
        Log.e("Volley", msg, e);
        return 0;
      }
    }
  }

  public static VorbisComment readVorbisComment(
      ByteBuffer2 reader, boolean readFlags, boolean errorOnUnframedData) {
    try {
      if (readFlags) {
        // When requested, the reader must first be positioned on a type-3 header, and a mismatch
        // throws because the quiet flag is passed as false.
        checkVorbisHeader(3, reader, false);
      }
      // Each length is an unsigned 32-bit little-endian count of the UTF-8 bytes that follow.
      long vendorLen = reader.readUnsignedIntLe();
      String vendor = reader.readString((int) vendorLen, StandardCharsets.UTF_8);
      long numComments = reader.readUnsignedIntLe();
      String[] comments = new String[(int) numComments];
      for (int i = 0; i < numComments; i++) {
        long entryLen = reader.readUnsignedIntLe();
        comments[i] = reader.readString((int) entryLen, StandardCharsets.UTF_8);
      }
      if (errorOnUnframedData) {
        // The framing byte is read only when errorOnUnframedData is set, and its low bit must be
        // 1.
        if ((reader.readUnsignedByte() & 1) == 0) {
          throw ParseException2.create(null, "framing bit expected to be set");
        }
      }
      return new VorbisComment(10, comments);
    } catch (Throwable t) {
      throw rethrowUnchecked(t);
    }
  }

  public static void postWithSettings(DelegatingFuture deferred, RequestBuilder callback) {
    if (!(Boolean) Flags.enabled.get()) {
      return;
    }
    DelegatingFuture d = ContextWrapper2.wrap(deferred);
    SessionState state = new SessionState(8, callback);
    DispatcherEnterprise dispatcher = Dispatchers.executor;
    d.addListener(new ScheduledRunnable(d, 0, state), dispatcher);
  }

  public static OggPacketInfo readSeekTable(ByteBuffer2 reader) {
    int seekTableSize = 18;
    reader.skipBytes(1);
    // The skipped byte is followed by a 24-bit block length. Each point takes 18 bytes: 8 for the
    // time, 8 for the offset and 2 skipped, so a length of 54 gives 3 points.
    int remainingBytes = reader.readUnsignedInt24();
    long end = reader.position + remainingBytes;
    int count = remainingBytes / seekTableSize;
    long[] times = new long[count];
    long[] offsets = new long[count];
    for (int i = 0; i < count; ++i) {
      long time = reader.readLong();
      // -1 marks a placeholder point, which ends the table
      if (time == -1L) {
        // The arrays are trimmed to the points read before the placeholder.
        times = Arrays.copyOf(times, i);
        offsets = Arrays.copyOf(offsets, i);
        break;
      }
      times[i] = time;
      offsets[i] = reader.readLong();
      reader.skipBytes(2);
    }
    // Jumping to the computed end leaves the reader just after the block, whether the loop broke
    // early or the length left spare bytes.
    reader.skipBytes((int) (end - reader.position));
    return new OggPacketInfo(times, 6, offsets);
  }

  public static boolean checkVorbisHeader(
      int expectedType, ByteBuffer2 reader, boolean readFlags) {
    try {
      // At least 7 bytes are needed: one type byte plus six characters.
      if (reader.bytesLeft() < 7) {
        // The flag makes mismatches quiet: when true, each check returns false instead of
        // throwing.
        if (!readFlags) {
          int length = reader.bytesLeft();
          StringBuilder sb = new StringBuilder(18 + String.valueOf(length).length());
          sb.append("too short header: ").append(length);
          throw ParseException2.create(null, sb.toString());
        }
        return false;
      }
      if (reader.readUnsignedByte() != expectedType) {
        if (!readFlags) {
          String headerName = Integer.toHexString(expectedType);
          throw ParseException2.create(null, "expected header type ".concat(String.valueOf(headerName)));
        }
        return false;
      }
      // The six bytes must match the characters named in the error message below. Comparison stops
      // at the first mismatch, so the reader position after a failure varies.
      if (reader.readUnsignedByte() == 118
          && reader.readUnsignedByte() == 111
          && reader.readUnsignedByte() == 114
          && reader.readUnsignedByte() == 98
          && reader.readUnsignedByte() == 105
          && reader.readUnsignedByte() == 115) {
        return true;
      }
      if (!readFlags) {
        throw ParseException2.create(null, "expected characters 'vorbis'");
      }
      return false;
    } catch (Throwable t) {
      throw rethrowUnchecked(t);
    }
  }

  /** Reads a little-endian base-128 varint of at most 8 bytes. */
  public static int readVarint(ByteBuffer buffer) {
    int result = 0;
    for (int i = 0; i < 8; i++) {
      byte b = buffer.get();
      // The low 7 bits of each byte are placed 7 bits higher than the previous byte's, and a clear
      // top bit ends the value: bytes 0x96 0x01 give 22 + 128 = 150.
      int value = b & 127;
      result |= value << (i * 7);
      if ((b & 128) == 0) {
        break;
      }
    }
    return result;
  }

  public static boolean isContinuationByte(byte b) {
    // On the signed byte, this is true for every value except 0x80 through 0xBF.
    return b > -65;
  }

  private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable t)
      throws T {
    // Type erasure lets a checked throwable escape without being declared; the declared return
    // value is never produced.
    throw (T) t;
  }

  public abstract Entry newSession(Key key);

  public abstract Node lookupNode(Key key);

  public abstract void linkNodes(Node node, Node node2);

  public abstract void setOwner(Node node, Thread thread);

  public abstract boolean replaceEntry(Key key, Entry entry, Entry entry2);

  public abstract boolean compareAndSetValue(
      DebugFlags debugFlags, Object obj, Object obj2);

  public abstract boolean compareAndSetNext(
      DebugFlags debugFlags, Node node, Node node2);

  public static int selectMode(AdRequest request) {
    int category = AppUtils.classifyRequest(request);
    int base = category - 1;
    // Categories 1 and 2 give 7; any other category, such as 3 (base 2), gives 23.
    if (base == 0 || base == 1) return 7;
    else return 23;
  }
}
