/*
 * A mixed set of static helpers with an abstract callback shape for subclasses. The largest group
 * writes tagged fields into a Parcel: each writeXxxField skips a null value, otherwise calls
 * writeHeaderStart, writes the payload, then calls writeHeaderEnd to patch in the payload length.
 * Other helpers bound number parsing, format messages leniently, copy preference values into a
 * Bundle, map request strings and shapes to integer codes, copy resources to files and map content
 * URIs into memory. The only mutable shared state is cachedClassLoader and loaderThread, both read
 * and written under the AppUtils.class lock in getDynamiteClassLoader.
 */
package unnamed;

import android.content.ContentResolver;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.net.NetworkRequest;
import android.net.Uri;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Looper;
import android.os.Parcel;
import android.os.ParcelFileDescriptor;
import android.os.Parcelable;
import android.os.RemoteException;
import android.os.StrictMode;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigDecimal;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicReference;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

// Library members cut out of AppUtils.java (CONVENTIONS rule 8); this file stays out of the build.
public abstract class AppUtils {
   /**
    * Class loader found by getDynamiteClassLoader. It stays null until a lookup yields a non-null
    * loader, so a null result is retried on the next call.
    */
   public static ClassLoader cachedClassLoader = null;
   /**
    * Thread whose context class loader is read. It is assigned once its lookup has run, even if
    * that lookup ended with null after a SecurityException.
    */
   public static Thread loaderThread = null;

   /**
    * All six constants below are built once in the static block at the end of the class.
    */
   public static final ThreadElementDefault noThreadElements;
   public static final CounterHolder defaultCounter;
   public static final NamedLongKey accountCapabilityApi;
   public static final NamedLongKey googleAuthServiceAccounts;
   public static final NamedLongKey googleAuthServiceToken;
   public static final ListenerInvoker defaultSpec;

   public AppUtils() {
   }

   /**
    * Called by subclasses' users when an operation fails.
    */
   public abstract void onFailure(Throwable error);

   /**
    * Called with the outcome of a successful operation.
    */
   public abstract void onResult(Result2 result);

   /**
    * The default always throws, so subclasses used through createClient must override it.
    */
   public ApiClient buildClient(Context context, Looper looper, ClientConfig clientSettings, Object options, Listener factoryTag, Listener error) {
      throw new UnsupportedOperationException("buildClient must be implemented");
   }

   /**
    * Casts both listeners to Listener, so an argument that does not implement Listener fails here
    * with ClassCastException before buildClient runs.
    */
   public ApiClient createClient(Context context, Looper looper, ClientConfig clientSettings, Object options, ConnectionListener connectionCallbacks, ConnectionFailedListener connectionFailedListener) {
      return this.buildClient(context, looper, clientSettings, options, (Listener)connectionCallbacks, (Listener)connectionFailedListener);
   }

   /**
    * The array goes in a length-patched field block. A null array writes nothing at all, not even
    * a header, so a reader sees the field as absent.
    */
   public static void writeStringArrayField(Parcel parcel, int paramInt, String[] array) {
      if (array != null) {
         int i = writeHeaderStart(parcel, paramInt);
         parcel.writeStringArray(array);
         writeHeaderEnd(parcel, i);
      }
   }

   /**
    * Same block pattern as writeStringArrayField; a null string leaves the field out.
    */
   public static void writeStringField(Parcel parcel, int paramInt, String str) {
      if (str != null) {
         int i = writeHeaderStart(parcel, paramInt);
         parcel.writeString(str);
         writeHeaderEnd(parcel, i);
      }
   }

   /**
    * Same block pattern; a null list leaves the field out.
    */
   public static void writeStringListField(Parcel parcel, int paramInt, List paramList) {
      if (paramList != null) {
         int i = writeHeaderStart(parcel, paramInt);
         parcel.writeStringList(paramList);
         writeHeaderEnd(parcel, i);
      }
   }

   /**
    * After the count, each element gets one int slot: 0 for a null element, otherwise the slot is
    * first written as 1 and then overwritten with the byte length of that element's body.
    */
   public static void writeParcelableArrayField(Parcel parcel, int fieldId, Parcelable[] values, int flags) {
      if (values != null) {
         int headerPosition = writeHeaderStart(parcel, fieldId);

         int length = values.length;
         parcel.writeInt(length);

         for(int i = 0; i < length; ++i) {
            Parcelable value = values[i];
            if (value == null) {
               parcel.writeInt(0);
            } else {
               // Remembers the slot position so it can be back-patched once the body size is
               // known.
               int sizePosition = parcel.dataPosition();
               parcel.writeInt(1);
               int startPosition = parcel.dataPosition();
               value.writeToParcel(parcel, flags);
               int endPosition = parcel.dataPosition();
               // Jumps back to the slot, writes the measured size, then returns to the end so the
               // next element follows the body. Without the final setDataPosition the next element
               // would overwrite this one.
               parcel.setDataPosition(sizePosition);
               parcel.writeInt(endPosition - startPosition);
               parcel.setDataPosition(endPosition);
            }
         }

         writeHeaderEnd(parcel, headerPosition);
      }
   }

   /**
    * Same layout as writeParcelableArrayField, except every element is written with flags 0. Each
    * non-null element must be a Parcelable or the cast throws.
    */
   public static void writeParcelableListField(Parcel parcel, int fieldId, List list) {
      if (list != null) {
         int headerPosition = writeHeaderStart(parcel, fieldId);

         int size = list.size();
         parcel.writeInt(size);

         for(int i = 0; i < size; ++i) {
            Parcelable value = (Parcelable)list.get(i);
            if (value == null) {
               parcel.writeInt(0);
            } else {
               int sizePosition = parcel.dataPosition();
               parcel.writeInt(1);
               int startPosition = parcel.dataPosition();
               value.writeToParcel(parcel, 0);
               int endPosition = parcel.dataPosition();
               parcel.setDataPosition(sizePosition);
               parcel.writeInt(endPosition - startPosition);
               parcel.setDataPosition(endPosition);
            }
         }

         writeHeaderEnd(parcel, headerPosition);
      }
   }

   /**
    * If currentCapacity is at most minCapacity, the result is minCapacity. Otherwise it grows by
    * half plus one, and if that still falls short, it takes the next power of two at or above
    * currentCapacity. For example, (10, 12) gives 10+5+1 = 16, and (10, 40) gives 16, which is
    * below 40, so it becomes 2*highestOneBit(39) = 64.
    */
   public static int growCapacity(int minCapacity, int currentCapacity) {
      if (currentCapacity >= 0) {
         if (currentCapacity <= minCapacity) {
            return minCapacity;
         } else {
            int newCapacity = minCapacity + (minCapacity >> 1) + 1;
            if (newCapacity < currentCapacity) {
               int nextPowerOfTwo = Integer.highestOneBit(currentCapacity - 1);
               newCapacity = nextPowerOfTwo + nextPowerOfTwo;
            }

            // A sum that overflowed int turns negative and is clamped to Integer.MAX_VALUE.
            return newCapacity < 0 ? Integer.MAX_VALUE : newCapacity;
         }
      } else {
         // A negative currentCapacity means the requested size already overflowed. The error is
         // reported and 0 is returned.
         Logger2.reportError("cannot store more than Integer.MAX_VALUE elements");
         return 0;
      }
   }

   public static ClassLoader getDynamiteClassLoader() {
      // The class lock makes the lookup and both cached fields consistent across threads.
      synchronized(AppUtils.class) {
         if (cachedClassLoader == null) {
            Thread thread = loaderThread;
            ClassLoader dynamiteLoader = null;
            if (thread == null) {
               // The loader thread is placed in a group named "dynamiteLoader" under the main
               // thread's group, so later calls and other code can find it by name instead of
               // starting a duplicate.
               ThreadGroup mainGroup = Looper.getMainLooper().getThread().getThreadGroup();
               if (mainGroup != null) {
                  // Locks Void.class around the group and thread search so that two threads cannot
                  // both miss the group or thread and create two of them.
                  synchronized(Void.class) {
                     try {
                        // Find or create the "dynamiteLoader" thread group under the main thread's group
                        int groupCount = mainGroup.activeGroupCount();
                        ThreadGroup[] groups = new ThreadGroup[groupCount];
                        mainGroup.enumerate(groups);
                        ThreadGroup loaderGroup = null;
                        for(int i = 0; i < groupCount; ++i) {
                           if ("dynamiteLoader".equals(groups[i].getName())) {
                              loaderGroup = groups[i];
                              break;
                           }
                        }

                        if (loaderGroup == null) {
                           loaderGroup = new ThreadGroup(mainGroup, "dynamiteLoader");
                        }

                        // Reuse an existing "GmsDynamite" thread or start a new one
                        int threadCount = loaderGroup.activeCount();
                        Thread[] threads = new Thread[threadCount];
                        loaderGroup.enumerate(threads);
                        for(int i = 0; i < threadCount; ++i) {
                           if ("GmsDynamite".equals(threads[i].getName())) {
                              thread = threads[i];
                              break;
                           }
                        }

                        if (thread == null) {
                           // A new thread starts with a null context class loader. Whatever loader
                           // it later holds is read below.
                           thread = new DynamiteLoaderThread(loaderGroup, "GmsDynamite");
                           thread.setContextClassLoader(null);
                           thread.start();
                        }
                     } catch (SecurityException e) {
                        String message = e.getMessage();
                        StringBuilder sb = new StringBuilder(39 + String.valueOf(message).length());
                        sb.append("Failed to enumerate thread/threadgroup ");
                        sb.append(message);
                        // Enumeration failures are logged only, and thread then stays null, so no
                        // loader is cached on this call.
                        Log.w("DynamiteLoaderV2CL", sb.toString());
                     }
                  }
               }

               loaderThread = thread;
            }

            if (thread != null) {
               // Reads the loader while holding the thread's monitor, so it is read under the same
               // lock any code synchronizing on that thread uses.
               synchronized(thread) {
                  try {
                     dynamiteLoader = loaderThread.getContextClassLoader();
                  } catch (SecurityException e) {
                     String message = e.getMessage();
                     StringBuilder sb = new StringBuilder(41 + String.valueOf(message).length());
                     sb.append("Failed to get thread context classloader ");
                     sb.append(message);
                     Log.w("DynamiteLoaderV2CL", sb.toString());
                  }
               }
            }

            cachedClassLoader = dynamiteLoader;
         }

         return cachedClassLoader;
      }
   }

   /**
    * Rejects strings longer than 10000 characters and numbers whose scale magnitude reaches 10000.
    * For example, "1e-20000" parses to scale 20000 and is refused.
    */
   public static BigDecimal parseBigDecimal(String s) {
      checkNumberLength(s);
      BigDecimal num = new BigDecimal(s);
      if (Math.abs((long)num.scale()) >= 10000L) {
         throw new NumberFormatException("Number has unsupported scale: " + s);
      } else {
         return num;
      }
   }

   public static void logEvent(EventRecord event, String type, Pair... params) {
      // Logging is gated by a feature flag. When enabled, the task runs on the shared background
      // executor rather than the caller's thread.
      if ((Boolean)AppContainer.instance.flags.get(FeatureFlags.eventLogging)) {
         BackgroundExecutors.defaultExecutor.execute(new EventTask(26, event, type, params));
      }
   }

   /**
    * The message keeps only the first 30 characters. substring(0, 30) cannot fail here because the
    * length is already over 10000.
    */
   public static void checkNumberLength(String str) {
      if (str.length() > 10000) {
         String prefix = str.substring(0, 30);
         StringBuilder sb = new StringBuilder(28 + String.valueOf(prefix).length());
         sb.append("Number string too large: ");
         sb.append(prefix);
         sb.append("...");
         throw new NumberFormatException(sb.toString());
      }
   }

   public static void clearOfflineStorage(Context context) {
      // The database is deleted only when the flag is on and a context exists. The store clearing
      // below runs in either case.
      if ((Boolean)AppContainer.instance.flags.get(FeatureFlags.offlineStorageCleanup) && context != null) {
         context.deleteDatabase("OfflineUpload.db");
      }

      try {
         StorageManager storageManager = StorageManagerProvider.getInstance(context);
         UploadStore uploadStore = UploadStore.getInstance(context);
         DialogStore dialogStore = DialogStore.getInstance(context);

         // Both clear calls take the StorageManagerProvider class lock, each in its own block,
         // first with false and then with true.
         synchronized(StorageManagerProvider.class) {
            storageManager.clear(false);
         }

         synchronized(StorageManagerProvider.class) {
            storageManager.clear(true);
         }

         uploadStore.clear();
         dialogStore.clear();
      } catch (IOException e) {
         // An IOException from any getInstance or clear call is reported, and the remaining clears
         // after it are skipped.
         ErrorReporter.instance.handler.report("clearStorageOnIdlessMode", e);
      }

   }

   /**
    * Reads the reference once, so a value swapped in concurrently after the read is not used. With
    * an empty reference the callback is not called.
    */
   public static void invokeRemoteCallback(AtomicReference ref, ListenerInvoker callback) {
      Object value = ref.get();
      if (value != null) {
         try {
            callback.invoke(value);
         } catch (RemoteException e) {
            int logLevel = LogUtil.level;
            LogUtil.error("#007 Could not call remote method.", e);
         } catch (NullPointerException npe) {
            int logLevel = LogUtil.level;
            LogUtil.warn("NullPointerException occurs when invoking a method from a delegating listener.", npe);
         }

      }
   }

   /**
    * headerPosition must be the value returned by writeHeaderStart. For example, if the header
    * starts at 100, the length slot is at 104 and the payload at 108. If the payload ends at 120,
    * the slot receives 12 and the position is restored to 120.
    */
   public static void writeHeaderEnd(Parcel p, int headerPosition) {
      int currentPosition = p.dataPosition();
      p.setDataPosition(headerPosition - 4);
      p.writeInt(currentPosition - headerPosition);
      p.setDataPosition(currentPosition);
   }

   public static int writeHeaderStart(Parcel p, int fieldId) {
      // The upper 16 bits are set and fieldId is ORed into the lower bits, followed by a zero
      // length slot that writeHeaderEnd patches later.
      p.writeInt(-65536 | fieldId);
      p.writeInt(0);
      return p.dataPosition();
   }

   /**
    * Reads at offset tracknum and returns -9223372036854775807 (Long.MIN_VALUE + 1) unless every
    * header check passes. The checks require a clear 0x800000 bit, the 13 bits above the low byte
    * equal to id, the 0x20 bit set, and enough bytes remaining.
    */
   public static long readEntryValue(BitReader buffer, int tracknum, int id) {
      long tcval = -9223372036854775807L;
      buffer.setPosition(tracknum);
      if (buffer.bytesLeft() >= 5) {
         int header = buffer.readInt();
         if ((0x800000 & header) == 0 && (header >> 8 & 8191) == id && (header & 32) != 0 && buffer.readUnsignedByte() >= 7 && buffer.bytesLeft() >= 7 && (buffer.readUnsignedByte() & 16) == 16) {
            byte[] rawTimecode = new byte[6];
            buffer.readBytes(rawTimecode, 0, 6);
            // Joins 33 bits: all of bytes 0 to 3 shifted into place and only the top bit of byte
            // 4. Byte 5 is read but not used.
            tcval = (long)(rawTimecode[0] & 255) << 25 | (long)(rawTimecode[1] & 255) << 17 | (long)(rawTimecode[2] & 255) << 9 | (long)(rawTimecode[3] & 255) << 1 | (long)(rawTimecode[4] & 255) >> 7;
         }
      }

      return tcval;
   }

   public static void writeTwoShorts(Parcel parcel, int paramInt1, int paramInt2) {
      // Packs the first value in the low 16 bits and the second in the high 16. A first value
      // wider than 16 bits would overlap the second.
      parcel.writeInt(paramInt1 | paramInt2 << 16);
   }

   /**
    * jsonString is an array of objects with "bk" (bundle key), "sk" (preference path) and "type"
    * (0 string, 1 number, 2 boolean). An empty string or invalid JSON returns Bundle.EMPTY.
    */
   public static Bundle readPreferencesBundle(Context context, String jsonString) {
      JSONArray keys = null;
      if (!TextUtils.isEmpty(jsonString)) {
         try {
            keys = new JSONArray(jsonString);
         } catch (JSONException e) {
            int logLevel = LogUtil.level;
            LogUtil.log("JSON parsing error", e);
         }
      }

      if (keys == null) {
         return Bundle.EMPTY;
      } else {
         Bundle bundle = new Bundle();

         for(int i = 0; i < keys.length(); ++i) {
            JSONObject obj = keys.optJSONObject(i);
            String bk = obj.optString("bk");
            String sk = obj.optString("sk");
            int type = 0;
            // The type is shifted to 1 to 3 so that 0 can mean "missing or unknown", and such
            // entries are skipped below.
            switch(obj.optInt("type", -1)) {
               case 0:
                  type = 1;
                  break;
               case 1:
                  type = 2;
                  break;
               case 2:
                  type = 3;
            }

            if (!TextUtils.isEmpty(bk) && !TextUtils.isEmpty(sk) && type != 0) {
               Object value = null;
               // "key" reads the default preferences, and "file/key" reads the named file. A path
               // with more than two parts leaves value null and the entry is skipped.
               List parts = SettingsTask.withSeparator(new CharSeparator('/')).split(sk);
               if (parts.size() <= 2 && !parts.isEmpty()) {
                  SharedPreferences prefs;
                  String valueKey;
                  if (parts.size() == 1) {
                     prefs = PreferenceManager.getDefaultSharedPreferences(context);
                     valueKey = (String)parts.get(0);
                  } else {
                     prefs = context.getSharedPreferences((String)parts.get(0), 0);
                     valueKey = (String)parts.get(1);
                  }

                  value = prefs.getAll().get(valueKey);
               }

               // A stored value whose class does not match the requested type is dropped silently.
               // For example, a Boolean requested as type 0 adds nothing.
               if (value != null) {
                  switch(type - 1) {
                     case 0:
                        if (value instanceof String) {
                           bundle.putString(bk, (String)value);
                        }
                        break;
                     // For numbers, Integer, Long and Float are copied with their own types. Other
                     // classes are ignored.
                     case 1:
                        if (value instanceof Integer) {
                           bundle.putInt(bk, (Integer)value);
                        } else if (value instanceof Long) {
                           bundle.putLong(bk, (Long)value);
                        } else if (value instanceof Float) {
                           bundle.putFloat(bk, (Float)value);
                        }
                        break;
                     case 2:
                        if (value instanceof Boolean) {
                           bundle.putBoolean(bk, (Boolean)value);
                        }
                  }
               }
            }
         }

         return bundle;
      }
   }

   /**
    * Returns "unspecified" only when the bundle or its extras are null. With extras present but no
    * key, Bundle.getString returns null.
    */
   public static String getQueryInfoType(QueryBundle bundle) {
      String type = "unspecified";
      if (bundle != null && bundle.extras != null) {
         type = bundle.extras.getString("query_info_type");
      }

      return type;
   }

   /**
    * Null or empty input gives "unspecified". "requester_type_0" through "_8" are reduced to their
    * trailing digit, for example "requester_type_3" gives "3", and any other string is returned
    * unchanged.
    */
   public static String normalizeRequesterType(String requesterType) {
      String defaultRequesterType = "unspecified";
      if (!TextUtils.isEmpty(requesterType)) {
         defaultRequesterType = requesterType;
         switch(requesterType) {
            case "requester_type_0":
            case "requester_type_1":
            case "requester_type_2":
            case "requester_type_3":
            case "requester_type_4":
            case "requester_type_5":
            case "requester_type_6":
            case "requester_type_7":
            case "requester_type_8":
               defaultRequesterType = requesterType.substring("requester_type_".length());
         }
      }

      return defaultRequesterType;
   }

   /**
    * Block-wrapped like the other writers; a null array leaves the field out.
    */
   public static void writeByteArrayField(Parcel parcel, int paramInt, byte[] array) {
      if (array != null) {
         int i = writeHeaderStart(parcel, paramInt);
         parcel.writeByteArray(array);
         writeHeaderEnd(parcel, i);
      }
   }

   /**
    * Block-wrapped; a null bundle leaves the field out.
    */
   public static void writeBundleField(Parcel parcel, int paramInt, Bundle paramBundle) {
      if (paramBundle != null) {
         int i = writeHeaderStart(parcel, paramInt);
         parcel.writeBundle(paramBundle);
         writeHeaderEnd(parcel, i);
      }
   }

   /**
    * Looks for the type in the nested adapter bundle if present, otherwise in the top-level
    * bundle. Known types map to 1 or 3 to 10. Empty, missing or unknown types all fall through to
    * 2.
    */
   public static int getRequesterTypeCode(Bundle queryInfoBundle) {
      Bundle eventExtrasBundle = queryInfoBundle.getBundle("com.google.ads.mediation.admob.AdMobAdapter");
      if (eventExtrasBundle == null) {
         eventExtrasBundle = queryInfoBundle;
      }

      String requesterType = eventExtrasBundle.getString("query_info_type");
      if (!TextUtils.isEmpty(requesterType)) {
         switch(requesterType) {
            case "requester_type_0":
               return 1;
            case "requester_type_1":
               return 3;
            case "requester_type_2":
               return 4;
            case "requester_type_3":
               return 5;
            case "requester_type_4":
               return 6;
            case "requester_type_5":
               return 7;
            case "requester_type_6":
               return 8;
            case "requester_type_7":
               return 9;
            case "requester_type_8":
               return 10;
         }
      }

      return 2;
   }

   /**
    * Block-wrapped; a null binder leaves the field out.
    */
   public static void writeBinderField(Parcel parcel, int paramInt, IBinder paramIBinder) {
      if (paramIBinder != null) {
         int i = writeHeaderStart(parcel, paramInt);
         parcel.writeStrongBinder(paramIBinder);
         writeHeaderEnd(parcel, i);
      }
   }

   /**
    * The Parcelable writes itself into the block with the given flags; null leaves the field out.
    */
   public static void writeParcelableField(Parcel parcel, int paramInt1, Parcelable value, int paramInt3) {
      if (value != null) {
         int i = writeHeaderStart(parcel, paramInt1);
         value.writeToParcel(parcel, paramInt3);
         writeHeaderEnd(parcel, i);
      }
   }

   /**
    * Replaces each "%s" in order with an argument. Surplus arguments go in brackets at the end,
    * and surplus placeholders stay literal. For example, ("a %s b", 1, 2) gives "a 1 b [2]".
    */
   public static String formatMessage(String template, Object... args) {
      int numArgs = args.length;
      // Reserves 16 characters per argument as a sizing guess; the builder still grows if needed.
      int estimatedSizeBothBounds = template.length() + 16 * numArgs;
      StringBuilder builder = new StringBuilder(estimatedSizeBothBounds);
      int templateStart = 0;

      int placeholderStart;
      int i;
      for(i = 0; i < args.length && (placeholderStart = template.indexOf("%s", templateStart)) != -1; ++i) {
         builder.append(template, templateStart, placeholderStart);
         builder.append(lenientToString(args[i]));
         templateStart = placeholderStart + 2;
      }

      builder.append(template, templateStart, template.length());
      if (i < args.length) {
         String separator = " [";

         while(i < args.length) {
            builder.append(separator);
            builder.append(lenientToString(args[i]));
            separator = ", ";
            ++i;
         }

         builder.append(']');
      }

      return builder.toString();
   }

   /**
    * Calling getClass throws NullPointerException for a null executor, so the check fails early.
    * The inline executor is returned unwrapped, and every other executor is wrapped with the
    * listener.
    */
   public static Executor wrapExecutor(final Executor executor, final ExecutorListener listener) {
      executor.getClass();
      if (executor == InlineExecutor.INSTANCE) {
         return executor;
      } else {
         return new ListenerExecutor(executor, listener);
      }
   }

   /**
    * Never throws from toString. A failing toString is logged and rendered as
    * "<ClassName@hexIdentity threw ExceptionClass>".
    */
   public static String lenientToString(Object o) {
      if (o == null) {
         return "null";
      } else {
         try {
            return o.toString();
         } catch (Exception e) {
            String objectToString = String.valueOf(o.getClass().getName()) + '@' + Integer.toHexString(System.identityHashCode(o));
            Logger.getLogger("com.google.common.base.Strings").logp(Level.WARNING, "com.google.common.base.Strings", "lenientToString", "Exception during lenientFormat for ".concat(objectToString), e);
            String eClassName = e.getClass().getName();
            return (new StringBuilder(8 + objectToString.length() + eClassName.length() + 1)).append("<").append(objectToString).append(" threw ").append(eClassName).append(">").toString();
         }
      }
   }

   /**
    * 2 for prefetch. Otherwise the code depends on which of callback and requestData are set:
    * neither gives 1, callback only gives 3, data only gives 4, both give 5.
    */
   public static int classifyRequest(AdRequestInfo request) {
      if (request.isPrefetch) {
         return 2;
      } else {
         Callback2 callback = request.queryBundle.callback;
         String data = request.queryBundle.requestData;
         if (callback == null && data == null) {
            return 1;
         } else if (callback != null && data != null) {
            return 5;
         } else {
            return callback != null ? 3 : 4;
         }
      }
   }

   public static NetworkRequestWrapper buildNetworkRequest(int[] requiredCapabilities, int[] requiredTransports) {
      NetworkRequest.Builder builder = new NetworkRequest.Builder();

      int request;
      // A capability the builder rejects is skipped and logged only when minLevel is at most 5, so
      // the request is still built without it. Transport types get no such handling.
      for(request = 0; request < requiredCapabilities.length; ++request) {
         try {
            builder.addCapability(requiredCapabilities[request]);
         } catch (IllegalArgumentException e) {
            LogConfig lc = LogConfig.get();
            String tag = NetworkRequestWrapper.TAG;
            int capability = requiredCapabilities[request];
            String msg = (new StringBuilder(33)).append("Ignoring adding capability '").append(capability).append("'").toString();
            if (lc.minLevel <= 5) {
               Log.w(tag, msg, e);
            }
         }
      }

      for(request = 0; request < requiredTransports.length; ++request) {
         builder.addTransportType(requiredTransports[request]);
      }

      NetworkRequest networkRequest = builder.build();
      networkRequest.getClass();
      return new NetworkRequestWrapper(networkRequest);
   }

   /**
    * Opens the raw resource, copies it, and always closes the stream, ignoring close errors.
    */
   public static boolean copyRawResource(File outputFile, Resources resources, int resourceId) {
      InputStream inputStream = null;

      try {
         inputStream = resources.openRawResource(resourceId);
         return copyStreamToFile(outputFile, inputStream);
      } finally {
         if (inputStream != null) {
            try {
               inputStream.close();
            } catch (IOException ignored) {
            }
         }

      }
   }

   /**
    * Overwrites any existing file. The temporary permission for disk writes is restored in finally
    * even on failure. The input stream is left open for the caller to close.
    */
   public static boolean copyStreamToFile(File outputFile, InputStream inputStream) {
      StrictMode.ThreadPolicy old = StrictMode.allowThreadDiskWrites();
      FileOutputStream outputStream = null;

      try {
         outputStream = new FileOutputStream(outputFile, false);
         byte[] buffer = new byte[1024];

         int bytesRead;
         while((bytesRead = inputStream.read(buffer)) != -1) {
            outputStream.write(buffer, 0, bytesRead);
         }

         return true;
      } catch (IOException e) {
         Log.e("TypefaceCompatUtil", "Error copying resource contents to temp file: " + e.getMessage());
         return false;
      } finally {
         if (outputStream != null) {
            try {
               outputStream.close();
            } catch (IOException ignored) {
            }
         }

         StrictMode.setThreadPolicy(old);
      }
   }

   /**
    * Tries names ".font<pid>-<tid>-0" up to "-99". createNewFile returns false for an existing
    * name, so an existing file is never reused. Returns null if there is no cache directory or all
    * 100 names exist.
    */
   public static File createTempFontFile(Context context) {
      File cacheDir = context.getCacheDir();
      if (cacheDir == null) {
         return null;
      } else {
         String tag = ".font" + android.os.Process.myPid() + "-" + android.os.Process.myTid() + "-";

         for(int i = 0; i < 100; ++i) {
            File file = new File(cacheDir, tag + i);
            try {
               if (file.createNewFile()) {
                  return file;
               }
            } catch (IOException ignored) {
            }
         }

         return null;
      }
   }

   /**
    * Maps the whole file read-only. Under java.nio rules a mapping stays valid after its channel
    * and descriptor are closed, which happens on return. Returns null for a null descriptor or any
    * IOException.
    */
   public static MappedByteBuffer mapUriToBuffer(Context context, Uri uri) {
      ContentResolver resolver = context.getContentResolver();

      try (ParcelFileDescriptor pfd = resolver.openFileDescriptor(uri, "r", null)) {
         if (pfd == null) {
            return null;
         }

         try (FileInputStream inputStream = new FileInputStream(pfd.getFileDescriptor())) {
            FileChannel fileChannel = inputStream.getChannel();
            long size = fileChannel.size();
            return fileChannel.map(FileChannel.MapMode.READ_ONLY, 0L, size);
         }
      } catch (IOException e) {
         return null;
      }
   }

   /**
    * Builds a list lazily. With null, the element alone is returned. An ArrayList is appended to
    * in place. Any other single value becomes a new list [left, element].
    */
   public static final Object appendToList(Object left, Object element) {
      if (left == null) {
         return element;
      } else if (left instanceof ArrayList) {
         ((ArrayList)left).add(element);
         return left;
      } else {
         ArrayList list = new ArrayList(4);
         list.add(left);
         list.add(element);
         return list;
      }
   }

   /**
    * A null state is first replaced by the element count from getFirstValue. A count of 0 yields
    * noThreadElements, another Integer folds the context into a new Scope3, and anything else
    * fails.
    */
   public static final Object resolveIndex(ElementContext context, Object oldState) {
      Object state = oldState;
      if (oldState == null) {
         state = getFirstValue(context);
      }

      if (state == Integer.valueOf(0)) {
         return noThreadElements;
      } else if (state instanceof Integer) {
         return context.fold(new Scope3(((Number)state).intValue(), context), FoldOperations.updateState);
      } else {
         ErrorLog.fail();
         return null;
      }
   }

   public static final Object getFirstValue(ElementContext context) {
      // Folds over the context starting from 0. getClass makes a null fold result throw at once.
      Object value = context.fold(0, FoldOperations.countElements);
      value.getClass();
      return value;
   }

   public static final void checkResult(ElementContext context, Object result) {
      // noThreadElements means there is nothing to handle.
      if (result != noThreadElements) {
         if (result instanceof Scope3) {
            ContextElement[] elements = ((Scope3)result).elements;
            int last = elements.length - 1;
            if (last >= 0) {
               ContextElement element = elements[last];
               throw null;
            }
         } else {
            // For a non-Scope3 result, the fold looks up an element, and getClass throws if the
            // lookup returned null.
            context.fold(null, FoldOperations.findElement).getClass();
            ErrorLog.fail();
         }
      }

   }

   static {
      // Runs once at class load, before any static method of the class can use these constants.
      noThreadElements = new ThreadElementDefault("NO_THREAD_ELEMENTS", 4);
      defaultCounter = new CounterHolder(11);
      accountCapabilityApi = new NamedLongKey("account_capability_api", 1L);
      googleAuthServiceAccounts = new NamedLongKey("google_auth_service_accounts", 2L);
      googleAuthServiceToken = new NamedLongKey("google_auth_service_token", 3L);
      defaultSpec = new ListenerInvoker(20, (byte) 0);
   }
}
