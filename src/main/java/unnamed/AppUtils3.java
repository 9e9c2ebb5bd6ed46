package unnamed;

import android.content.Context;
import android.util.Log;

import com.torlarex.unitconverter.R;

import java.lang.reflect.Method;
import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

public abstract class AppUtils3 {
  public static final int[] flagIcons =
      new int[] {
        R.drawable.ic_flag_ae,
        R.drawable.ic_flag_af,
        R.drawable.ic_flag_al,
        R.drawable.ic_flag_am,
        R.drawable.ic_flag_ao,
        R.drawable.ic_flag_ar,
        R.drawable.ic_flag_au,
        R.drawable.ic_flag_aw,
        R.drawable.ic_flag_az,
        R.drawable.ic_flag_ba,
        R.drawable.ic_flag_bb,
        R.drawable.ic_flag_bd,
        R.drawable.ic_flag_bg,
        R.drawable.ic_flag_bh,
        R.drawable.ic_flag_bi,
        R.drawable.ic_flag_bm,
        R.drawable.ic_flag_bn,
        R.drawable.ic_flag_bo,
        R.drawable.ic_flag_br,
        R.drawable.ic_flag_bs,
        R.drawable.ic_flag_bw,
        R.drawable.ic_flag_by,
        R.drawable.ic_flag_bz,
        R.drawable.ic_flag_ca,
        R.drawable.ic_flag_cd,
        R.drawable.ic_flag_ch,
        R.drawable.ic_flag_cl,
        R.drawable.ic_flag_cl,
        R.drawable.ic_flag_cn,
        R.drawable.ic_flag_cn,
        R.drawable.ic_flag_co,
        R.drawable.ic_flag_cr,
        R.drawable.ic_flag_cu,
        R.drawable.ic_flag_cv,
        R.drawable.ic_flag_cz,
        R.drawable.ic_flag_dj,
        R.drawable.ic_flag_dk,
        R.drawable.ic_flag_do,
        R.drawable.ic_flag_dz,
        R.drawable.ic_flag_eg,
        R.drawable.ic_flag_et,
        R.drawable.ic_flag_eu,
        R.drawable.ic_flag_fj,
        R.drawable.ic_flag_gb,
        R.drawable.ic_flag_ge,
        R.drawable.ic_flag_gh,
        R.drawable.ic_flag_gi,
        R.drawable.ic_flag_gm,
        R.drawable.ic_flag_gn,
        R.drawable.ic_flag_gt,
        R.drawable.ic_flag_gy,
        R.drawable.ic_flag_hk,
        R.drawable.ic_flag_hn,
        R.drawable.ic_flag_ht,
        R.drawable.ic_flag_hu,
        R.drawable.ic_flag_id,
        R.drawable.ic_flag_il,
        R.drawable.ic_flag_in,
        R.drawable.ic_flag_iq,
        R.drawable.ic_flag_ir,
        R.drawable.ic_flag_is,
        R.drawable.ic_flag_jm,
        R.drawable.ic_flag_jo,
        R.drawable.ic_flag_jp,
        R.drawable.ic_flag_ke,
        R.drawable.ic_flag_kg,
        R.drawable.ic_flag_kh,
        R.drawable.ic_flag_km,
        R.drawable.ic_flag_kr,
        R.drawable.ic_flag_kw,
        R.drawable.ic_flag_ky,
        R.drawable.ic_flag_kz,
        R.drawable.ic_flag_la,
        R.drawable.ic_flag_lb,
        R.drawable.ic_flag_lk,
        R.drawable.ic_flag_lr,
        R.drawable.ic_flag_ls,
        R.drawable.ic_flag_ly,
        R.drawable.ic_flag_ma,
        R.drawable.ic_flag_md,
        R.drawable.ic_flag_mg,
        R.drawable.ic_flag_mk,
        R.drawable.ic_flag_mm,
        R.drawable.ic_flag_mo,
        R.drawable.ic_flag_mu,
        R.drawable.ic_flag_mv,
        R.drawable.ic_flag_mw,
        R.drawable.ic_flag_mx,
        R.drawable.ic_flag_my,
        R.drawable.ic_flag_mz,
        R.drawable.ic_flag_na,
        R.drawable.ic_flag_ng,
        R.drawable.ic_flag_ni,
        R.drawable.ic_flag_no,
        R.drawable.ic_flag_np,
        R.drawable.ic_flag_nz,
        R.drawable.ic_flag_om,
        R.drawable.ic_flag_pa,
        R.drawable.ic_flag_pe,
        R.drawable.ic_flag_pg,
        R.drawable.ic_flag_ph,
        R.drawable.ic_flag_pk,
        R.drawable.ic_flag_pl,
        R.drawable.ic_flag_py,
        R.drawable.ic_flag_qa,
        R.drawable.ic_flag_ro,
        R.drawable.ic_flag_rs,
        R.drawable.ic_flag_ru,
        R.drawable.ic_flag_rw,
        R.drawable.ic_flag_sa,
        R.drawable.ic_flag_sb,
        R.drawable.ic_flag_sc,
        R.drawable.ic_flag_sd,
        R.drawable.ic_flag_se,
        R.drawable.ic_flag_sg,
        R.drawable.ic_flag_so,
        R.drawable.ic_flag_sr,
        R.drawable.ic_flag_sz,
        R.drawable.ic_flag_th,
        R.drawable.ic_flag_tj,
        R.drawable.ic_flag_tm,
        R.drawable.ic_flag_tn,
        R.drawable.ic_flag_to,
        R.drawable.ic_flag_tr,
        R.drawable.ic_flag_tt,
        R.drawable.ic_flag_tw,
        R.drawable.ic_flag_tz,
        R.drawable.ic_flag_ua,
        R.drawable.ic_flag_ug,
        R.drawable.ic_flag_us,
        R.drawable.ic_flag_uy,
        R.drawable.ic_flag_uz,
        R.drawable.ic_flag_vn,
        R.drawable.ic_flag_xaf,
        R.drawable.ic_flag_xcd,
        R.drawable.ic_flag_xof,
        R.drawable.ic_flag_xpf,
        R.drawable.ic_flag_ye,
        R.drawable.ic_flag_za,
        R.drawable.ic_flag_zm
      };

  public static final int[] genderOptions = new int[] {R.string.opt_male, R.string.opt_female};

  public static final int[] glucoseUnitNames = new int[] {R.string.opt_mg_dl, R.string.opt_umol_l};

  public static final int[] infusionRateUnitNames =
      new int[] {
        R.string.opt_mcg_kg_min, R.string.opt_mg_kg_min, R.string.opt_g_kg_min
      };

  /**
   * Factors are relative to the first unit. 2 mg/kg/min times 1000 gives 2000 mcg/kg/min.
   */
  public static final double[] infusionRateFactors = new double[] {1.0, 1000.0, 1.0E6};

  public static final int[] massUnitNames = new int[] {R.string.opt_mcg, R.string.opt_mg, R.string.opt_g};

  /**
   * Relative to mcg: 1 g equals 1,000,000 mcg.
   */
  public static final double[] massFactors = new double[] {1.0, 1000.0, 1.0E6};

  public static final int[] volumeUnitNames = new int[] {R.string.opt_ml, R.string.opt_litre};

  /**
   * Relative to mL: 1 L equals 1000 mL.
   */
  public static final double[] volumeFactors = new double[] {1.0, 1000.0};

  public static final int[] labNames =
      new int[] {
        R.string.lab_hemoglobin,
        R.string.lab_wbc,
        R.string.lab_rbc,
        R.string.lab_platelets,
        R.string.lab_creatinine,
        R.string.lab_bun,
        R.string.lab_sodium,
        R.string.lab_potassium,
        R.string.lab_calcium,
        R.string.lab_glucose_fasting,
        R.string.lab_cholesterol_total,
        R.string.lab_alt,
        R.string.lab_ast,
        R.string.lab_bilirubin_total,
        R.string.lab_albumin
      };

  /**
   * The limit arrays and labUnits are parallel to labNames and must keep the same 15-entry order.
   * Male and female limits differ only for hemoglobin, RBC and creatinine.
   */
  public static final double[] labLowerLimitsMale =
      new double[] {
        13.5, 4.0, 4.7, 150.0, 0.74, 7.0, 135.0, 3.5, 8.5, 70.0, 125.0, 7.0, 10.0, 0.3, 3.4
      };

  public static final double[] labUpperLimitsMale =
      new double[] {
        17.5,
        11.0,
        6.1,
        450.0,
        1.35,
        20.0,
        145.0,
        5.1,
        10.5,
        99.0,
        200.0,
        56.0,
        40.0,
        1.2,
        5.4
      };

  public static final double[] labLowerLimitsFemale =
      new double[] {
        12.0, 4.0, 4.2, 150.0, 0.59, 7.0, 135.0, 3.5, 8.5, 70.0, 125.0, 7.0, 10.0, 0.3, 3.4
      };

  public static final double[] labUpperLimitsFemale =
      new double[] {
        15.5,
        11.0,
        5.4,
        450.0,
        1.04,
        20.0,
        145.0,
        5.1,
        10.5,
        99.0,
        200.0,
        56.0,
        40.0,
        1.2,
        5.4
      };

  public static final String[] labUnits =
      new String[] {
        "g/dL",
        "\u00d710\u00b3/\u00b5L",
        "\u00d710\u2076/\u00b5L",
        "\u00d710\u00b3/\u00b5L",
        "mg/dL",
        "mg/dL",
        "mmol/L",
        "mmol/L",
        "mg/dL",
        "mg/dL",
        "mg/dL",
        "U/L",
        "U/L",
        "mg/dL",
        "g/dL"
      };

  public static final CalcPanel dosageTool =
      new CalcPanel(R.string.tool_dosage, R.string.tool_dosage_desc, 13, "dosage");

  public static final CalcPanel ivDripTool =
      new CalcPanel(R.string.tool_iv_drip, R.string.tool_iv_drip_desc, 14, "iv_drip");

  public static final CalcPanel mapTool =
      new CalcPanel(
          R.string.tool_map, R.string.tool_map_desc, 15, "mean_arterial_pressure");

  public static final CalcPanel creatinineClearanceTool =
      new CalcPanel(
          R.string.tool_crcl, R.string.tool_crcl_desc, 16, "creatinine_clearance");

  public static final CalcPanel labResultTool =
      new CalcPanel(R.string.tool_lab_result, R.string.tool_lab_result_desc, 17, "lab_result");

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
    // When the flag is off, nothing is registered and the callback never runs.
    if (!(Boolean) Flags.enabled.get()) {
      return;
    }
    DelegatingFuture d = ContextWrapper2.wrap(deferred);
    SplitterConfig config = new SplitterConfig();
    config.settings = settings;
    config.callback = callback;
    config.invert = invert;
    DispatcherEnterprise main = Dispatchers.executor;
    // The listener runs on Dispatchers.executor once the wrapped future completes.
    d.addListener(new ScheduledRunnable(d, 0, config), main);
  }

  public static void addSuppressed(Throwable target, Throwable suppressed) {
    try {
      // Throwable.addSuppressed rejects self-suppression with IllegalArgumentException, so that
      // case is skipped.
      if (target == suppressed) {
        return;
      }
      Integer api = VersionInfo.apiLevel;
      if (api != null && api < 19) {
        // Older platforms have no Throwable.addSuppressed, so it is called reflectively
        Method m = ReflectionCache.addSuppressedMethod;
        // If the method was not found, the suppressed exception is dropped without notice.
        if (m != null) {
          m.invoke(target, suppressed);
        }
      } else {
        target.addSuppressed(suppressed);
      }
    } catch (Throwable t) {
      throw rethrowUnchecked(t);
    }
  }

  public static Subscriber preferActive(Subscriber active) {
    Subscription subscription = active.subscription;
    subscription.refresh();
    subscription.requested = true;
    if (subscription.count <= 0) {
      // getClass() here only throws NullPointerException if shared is null.
      Subscription.shared.getClass();
    }
    // A subscription with nothing counted after refresh is replaced by EMPTY.
    if (subscription.count > 0) {
      return active;
    } else {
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
    // When neither side reports DEBUG_CHECK, the contexts are joined as they are.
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

  public static String formatDecimal(Context context, double number) {
    int decimalPlaces;
    try {
      decimalPlaces =
          context
              .getSharedPreferences("decimalValuePrefsFile", Context.MODE_PRIVATE)
              .getInt("decimal_places_value", 3);
      // Places are kept in 0 to 10. A negative or unreadable preference falls back to 3.
      if (decimalPlaces < 0) {
        decimalPlaces = 3;
      } else {
        decimalPlaces = Math.min(decimalPlaces, 10);
      }
    } catch (Exception e) {
      decimalPlaces = 3;
    }

    // With zero places the pattern has no decimal point, so values print as whole numbers.
    String decimalSeparator = decimalPlaces > 0 ? "." : "";
    StringBuilder builder = new StringBuilder();
    for (int i = 0; i < decimalPlaces; i++) {
      builder.append('0');
    }
    String zeroPart = builder.toString();
    builder = new StringBuilder();
    for (int i = 0; i < decimalPlaces; i++) {
      builder.append('#');
    }
    String hashPart = builder.toString();

    int formatChoice;
    try {
      formatChoice =
          context
              .getSharedPreferences("numberFormatPrefsFile", Context.MODE_PRIVATE)
              .getInt("number_format_choice", 1);
    } catch (Exception e) {
      formatChoice = 1;
    }

    NumberFormat formatter;
    switch (formatChoice) {
      // Plain fixed digits with US symbols. With 3 places, 1234.5 gives "1234.500".
      case 0:
        formatter =
            new DecimalFormat("0" + (decimalSeparator + zeroPart), DecimalFormatSymbols.getInstance(Locale.US));
        break;
      case 2:
        // Scientific notation with up to the chosen number of fraction digits. With 3 places, 1500
        // gives "1.5E03".
        formatter =
            new DecimalFormat("0" + decimalSeparator + hashPart + "E00", DecimalFormatSymbols.getInstance(Locale.US));
        break;
      case 1:
      default:
        DecimalFormatSymbols symbols = DecimalFormatSymbols.getInstance();
        // Forcing ASCII digits lets the 1 to 9 scan below work in locales with other digit sets.
        // With US symbols and 3 places, 1234.5 gives "1,234.5".
        symbols.setZeroDigit('0');
        formatter =
            new DecimalFormat("#,##0" + (decimalSeparator + hashPart), symbols);
        break;
    }

    String formatted = formatter.format(number);
    // With 3 places, 0.0001 formats as "0", so the fallback below gives "1E-04".
    if (number != 0) {
      boolean hasNonZero = false;
      for (int i = 0; i < formatted.length(); i++) {
        char c = formatted.charAt(i);
        if (c >= '1' && c <= '9') {
          hasNonZero = true;
          break;
        }
      }
      // A non-zero value that rounds to all zeros is shown in scientific notation instead
      if (!hasNonZero) {
        NumberFormat sciFormatter =
            new DecimalFormat("0.###E00", DecimalFormatSymbols.getInstance(Locale.US));
        formatted = sciFormatter.format(number);
      }
    }
    return formatted;
  }

  public static final Class boxedClass(Wrapper wrapper) {
    Class cls = wrapper.type;
    // Non-primitive types are returned unchanged. Primitive void maps to Void.
    if (!cls.isPrimitive()) {
      return cls;
    }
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
    call.tag = SpecialEffectsUtils.class;
    try {
      executor.execute(new Task(request, content, listener, counter, call));
      // The tag becomes the unit value only after the task is submitted. A submit failure goes to
      // the handler's delegate instead of being thrown.
      call.tag = unit;
    } catch (Exception e) {
      handler.delegate.setException(e);
    }
    return new Result();
  }

  public static final CoroutineContext withDefaultContext(
      Holder holder, CoroutineContext context) {
    boolean strict = true;
    CoroutineContext merged = mergeContexts(holder.getContext(), context, strict);
    Unit empty = Empty.DEFAULT;
    // Empty.DEFAULT is added only when it is not already the whole context and no Element.KEY
    // entry is present, so an existing element is never replaced.
    return (merged == empty)
            || merged.get(Element.KEY) != null
        ? merged
        : merged.plus(empty);
  }

  public static final ContinuationNode resumeNearestParent(
      ContinuationHandle handle, CoroutineContext context, Object value) {
    // Only an AbstractContinuation whose context holds ContinuationKey is searched; any other case
    // returns null.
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
    // Zero and negative inputs return 0. For 5 (binary 101) the result is 3.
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
    // Reading through a read-only view leaves the caller's buffer position and contents untouched.
    ByteBuffer data = buf.asReadOnlyBuffer();
    ArrayList result = new ArrayList();
    while (data.hasRemaining()) {
      ByteBuffer segStart = data.duplicate();
      int length;
      int contentId;
      try {
        byte flags = data.get();
        // The byte is signed, so the shift can sign-extend, but only the low four bits are kept at
        // 572. For flags 0x2A, contentId is 5, no extension byte, and a varint length follows.
        contentId = flags >> 3;
        boolean causalityFlag = (flags >> 2 & 1) != 0;
        if (causalityFlag) {
          data.get();
        }
        boolean hasLength = (flags >> 1 & 1) != 0;
        // Without the length flag, the entry runs to the end of the buffer.
        length = hasLength ? readVarint(data) : data.remaining();
      } catch (BufferUnderflowException e) {
        return result;
      }
      // A declared length past the limit ends parsing, so the truncated entry is left out.
      if (data.position() + length > data.limit()) {
        break;
      }
      segStart.limit(data.position());
      ByteBuffer body = data.duplicate();
      // The body is a view of this entry only and shares content with the source buffer.
      body.limit(data.position() + length);
      int index = contentId & 0xF;
      IndexedBuffer ib = new IndexedBuffer(index, body);
      result.add(ib);
      // Skipping the body leaves the position on the next entry's header.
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
      String[] directives = cacheControl.split(",", 0);
      for (int i = 0; i < directives.length; i++) {
        String token = directives[i].trim();
        // Either directive means the response is not cached at all. Matching is exact and
        // case-sensitive.
        if (token.equals("no-cache") || token.equals("no-store")) {
          return null;
        } else if (token.startsWith("max-age=")) {
          try {
            String numPart = token.substring(8);
            // An unparsable value leaves the previous value, 0 at first, in place.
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
          // This acts as a flag that removes the stale-while-revalidate window.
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
      // For max-age=60 and stale-while-revalidate=30, softTtl is now+60000 and ttl is now+90000.
      // With Cache-Control but no max-age, the entry is already stale.
      softExpire = now + maxAgeValue * 1000L;
      finalExpire = (maxAge != 0)
              ? softExpire
              : (softExpire + swrValue * 1000L);
    } else {
      finalExpire = 0;
      // The Expires minus Date span is added to the local clock, so skew between server and device
      // clocks does not matter. For Date 12:00:00 and Expires 12:05:00, both times are now+300000.
      // Without a usable pair, both stay 0.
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
      // A new formatter on each call, since SimpleDateFormat is not thread-safe. The US locale
      // lets English day and month names parse on any device.
      SimpleDateFormat format = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss zzz", Locale.US);
      format.setTimeZone(TimeZone.getTimeZone("GMT"));
      return format.parse(dateStr).getTime();
    } catch (ParseException e) {
      // "0" and "-1" are logged without a stack trace. Any other failure is logged as an error
      // with the exception. Every failure returns 0.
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
        // Passing false makes a bad header throw instead of returning false.
        checkVorbisHeader(3, reader, false);
      }
      // All lengths and counts are little-endian unsigned 32-bit values narrowed to int.
      long vendorLen = reader.readUnsignedIntLe();
      String vendor = reader.readString((int) vendorLen, StandardCharsets.UTF_8);
      long numComments = reader.readUnsignedIntLe();
      String[] comments = new String[(int) numComments];
      for (int i = 0; i < numComments; i++) {
        long entryLen = reader.readUnsignedIntLe();
        comments[i] = reader.readString((int) entryLen, StandardCharsets.UTF_8);
      }
      // The framing bit is read and checked only when the caller asks for it.
      if (errorOnUnframedData) {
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
    // The single skipped byte precedes the 24-bit block length.
    reader.skipBytes(1);
    int remainingBytes = reader.readUnsignedInt24();
    long end = reader.position + remainingBytes;
    // Each point takes 18 bytes: an 8-byte time, an 8-byte offset and 2 skipped bytes. A length of
    // 54 gives 3 points. Leftover bytes are skipped at 731.
    int count = remainingBytes / seekTableSize;
    long[] times = new long[count];
    long[] offsets = new long[count];
    for (int i = 0; i < count; ++i) {
      long time = reader.readLong();
      // -1 marks a placeholder point, which ends the table
      if (time == -1L) {
        times = Arrays.copyOf(times, i);
        offsets = Arrays.copyOf(offsets, i);
        break;
      }
      times[i] = time;
      offsets[i] = reader.readLong();
      reader.skipBytes(2);
    }
    // Jumping to the block end leaves the reader just past the block, even when a placeholder
    // ended the loop early.
    reader.skipBytes((int) (end - reader.position));
    return new OggPacketInfo(times, 6, offsets);
  }

  public static boolean checkVorbisHeader(
      int expectedType, ByteBuffer2 reader, boolean readFlags) {
    try {
      // Seven bytes are needed: one type byte plus the six letters of "vorbis".
      if (reader.bytesLeft() < 7) {
        // readFlags true turns each failure into a false return instead of an exception.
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
      // Comparison stops at the first mismatching byte, so how far the reader advances depends on
      // the input.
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
      // If the buffer runs out, get() throws BufferUnderflowException, which parseEntries catches.
      byte b = buffer.get();
      // The low seven bits carry payload and the high bit means another byte follows. For bytes
      // 0xAC 0x02 the result is 44 | (2 << 7) = 300.
      int value = b & 127;
      result |= value << (i * 7);
      if ((b & 128) == 0) {
        break;
      }
    }
    return result;
  }

  public static boolean isContinuationByte(byte b) {
    // In signed terms this is true for 0x00 to 0x7F and 0xC0 to 0xFF, and false for 0x80 to 0xBF.
    return b > -65;
  }

  /**
   * T is inferred as an unchecked type at each call, so checked exceptions pass through
   * undeclared. It never returns; callers write "throw" so the compiler sees the path end.
   */
  private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable t)
      throws T {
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
    // Categories 1 and 2 give 7; every other category gives 23.
    if (base == 0 || base == 1) return 7;
    else return 23;
  }
}
