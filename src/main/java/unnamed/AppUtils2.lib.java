/*
 * Collects unrelated static helpers on an abstract base: Bundle writers that skip entries on a
 * condition, an SEI parser that forwards caption bytes to every track output, argument checks,
 * gated logging, a lock-free walk along linked segments, executor shutdown, a protocol buffer
 * wire-format reader, and scrollbar metrics for a list layout. The wire-format readers share one
 * ParseResult: each call takes a position, leaves its decoded value in intValue, longValue or
 * object, raises depth around nested messages and groups, and returns the position just past what
 * it read. Callers chain them by passing each returned position into the next call. The three
 * scrollbar helpers take the same first and last child and return 0 when there are no children, no
 * items or a missing child.
 */
package unnamed;

import android.content.res.TypedArray;
import android.media.MediaDrm;
import android.media.MediaMetadataRetriever;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.method.TransformationMethod;
import android.util.Log;
import android.view.View;
import android.view.ViewParent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.widget.TextView;

import com.google.android.material.appbar.MaterialToolbar;

import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.ForkJoinPool;
import java.util.concurrent.TimeUnit;

// Library members cut out of AppUtils2.java (CONVENTIONS rule 8); this file stays out of the build.
public abstract class AppUtils2 {
   /**
    * findSegment compares the result of nextOrClosed() against this instance by identity, so every
    * caller must use this one shared object rather than an equal copy.
    */
   public static final MarkerSymbol CLOSED = new MarkerSymbol("CLOSED", 4);
   public static final SwitchAction DEFAULT_ACTION = new SwitchAction(5);
   public static final SwitchCallback DEFAULT_CALLBACK = new SwitchCallback(13);
   public static final SwitchHandler DEFAULT_HANDLER = new SwitchHandler(19);
   public static final SwitchListener DEFAULT_LISTENER = new SwitchListener(16);

   public abstract boolean isEnabled();
   public abstract void setSingleLine(boolean single);
   public abstract Integer getLineCount();
   public abstract void setAllCaps(boolean enabled);
   public abstract Condition getTextState();
   public abstract InputFilter[] applyFilters(InputFilter[] existing);
   public abstract void applyOffset(OffsetTarget target, float dx, float dy);
   public abstract TransformationMethod applyTransformation(TransformationMethod existing);


   public static void walkParents(EditorInfo outAttrs, InputConnection conn, TextView thisView) {
       if (conn != null && outAttrs.hintText == null) {
           ViewParent p = thisView.getParent();
           while (p instanceof View) {
               p = p.getParent();
           }
       }
   }

   /**
    * The new Bundle made on a miss is not put into b, so a caller that fills it must store it
    * under key itself for the change to persist.
    */
   public static Bundle getOrCreateBundle(String key, Bundle b) {
       Bundle binding = b.getBundle(key);
       return binding==null?new Bundle():binding;
   }

   /**
    * A null value is skipped even when condition is true, so the key stays absent rather than
    * being stored as null.
    */
   public static void putStringIf(Bundle bundle, String key, String value, boolean condition) {
       if (condition && value != null) {
           bundle.putString(key, value);
       }
   }

   public static void putIntIf(Bundle bundle, String key, int value, boolean condition) {
       if (condition) {
           bundle.putInt(key, value);
       }
   }

   public static void putBooleanIf(Bundle bundle, String key, boolean value, boolean condition) {
       if (condition) {
           bundle.putBoolean(key, value);
       }
   }

   /**
    * Unlike the other put helpers, the key comes before the bundle in the argument order.
    */
   public static void putStringIfNotNull(String key, Bundle bundle, String value) {
       if (value != null) {
           bundle.putString(key, value);
       }
   }

   /**
    * Walks the SEI messages in one NAL unit, each a type and a size followed by the payload, and
    * always ends a message by jumping to the position computed from its size, whatever the payload
    * reader consumed.
    */
   public static void consumeSeiNal(long presentationTimeUs, ByteBuffer2 seiBuffer, TrackOutput[] captionChannelOutputs) {
       // Stops with one byte or none left, since a message needs at least a type byte and a size
       // byte.
       while (seiBuffer.remaining() > 1) {
           int payloadType = 0;
           int value;
           // Type and size are coded as a run of 255 bytes plus one final byte, all summed; for
           // example 255, 255, 10 gives 520. Running out of bytes marks the value -1.
           do {
               if (seiBuffer.remaining() == 0) {
                   payloadType = -1;
                   break;
               }
               value = seiBuffer.readUnsignedByte();
               payloadType += value;
           } while (value == 255);

           int payloadSize = 0;
           do {
               if (seiBuffer.remaining() == 0) {
                   payloadSize = -1;
                   break;
               }
               value = seiBuffer.readUnsignedByte();
               payloadSize += value;
           } while (value == 255);

           // Computed before reading the payload, so the final setPosition lands on the next
           // message even if fewer or more payload bytes were read.
           int nextPayloadPosition = seiBuffer.position + payloadSize;
           // A size of -1 or one larger than what remains abandons the rest of the unit by moving
           // to the limit, which also ends the outer loop.
           if (payloadSize == -1 || payloadSize > seiBuffer.remaining()) {
               ForwardingFuture.warn("CeaUtil", "Skipping remainder of malformed SEI NAL unit.");
               nextPayloadPosition = seiBuffer.limit;
           } else if (payloadType == 4 && payloadSize >= 8) {
               int countryCode = seiBuffer.readUnsignedByte();
               int providerCode = seiBuffer.readUnsignedShort();
               int userIdentifier = 0;
               // The 32-bit identifier is present only for provider 49, and provider 47 has one
               // extra byte after the type code, so the header length depends on the provider.
               if (providerCode == 49) {
                   userIdentifier = seiBuffer.readInt();
               }
               int userDataTypeCode = seiBuffer.readUnsignedByte();

               if (providerCode == 47) {
                   seiBuffer.skip(1);
               }

               // Captions are forwarded only for country 181 with provider 49 or 47 and user-data
               // type 3; provider 49 must also carry the identifier checked below.
               boolean messageIsSupportedCeaCaption = countryCode == 181 && (providerCode == 49 || providerCode == 47) && userDataTypeCode == 3;
               if (providerCode == 49) {
                   messageIsSupportedCeaCaption &= userIdentifier == 1195456820;
               }

               if (messageIsSupportedCeaCaption) {
                   readCeaCaptions(presentationTimeUs, seiBuffer, captionChannelOutputs);
               }
           }

           seiBuffer.setPosition(nextPayloadPosition);
       }

   }

   /**
    * The bit 0x40 of the first byte gates the whole block and its low five bits give the number of
    * three-byte entries, so with 0x45 five entries make a 15-byte sample.
    */
   public static void readCeaCaptions(long presentationTimeUs, ByteBuffer2 ccDataBuffer, TrackOutput[] outputs) {
       int firstByte = ccDataBuffer.readUnsignedByte();
       if ((firstByte & 0x40) != 0) {
           int ccCount = firstByte & 0x1f;
           ccDataBuffer.skip(1);
           int sampleStartPosition = ccDataBuffer.position;
           int count = outputs.length;
           for (int i = 0; i < count; i++) {
               int sampleLength = ccCount * 3;
               TrackOutput output = outputs[i];
               // Rewinding to the same start for each output lets every track receive an identical
               // copy of the bytes.
               ccDataBuffer.setPosition(sampleStartPosition);
               output.sampleData(sampleLength, ccDataBuffer);
               // Each sample is stamped with the given time, which must not equal that constant,
               // and with the same length just written.
               Checks.checkState(presentationTimeUs != -9223372036854775807L);
               output.sampleMetadata(presentationTimeUs, 1, sampleLength, 0, null);
           }
       }
   }

   public static Boolean cachedFlag;

   /**
    * A null key is reported first, with the value in the message, whatever the value is; only a
    * non-null key with a null value reaches the second message.
    */
   public static void checkEntryNotNull(Object key, Object value) {
       if (key != null) {
           if (value != null) {
               return;
           }
           String keyText = key.toString();
           int length = keyText.length();
           // The capacity 26 is the 21 characters of the prefix plus the 5 of the suffix, added to
           // the key text.
           Assertions.throwNullPointer(StringBuilders.appendAll(new StringBuilder(length + 26), "null value in entry: ", keyText, "=null"));
           return;
       }
       Assertions.throwNullPointer("null key in entry: null=".concat(String.valueOf(value)));
   }

   public static void checkNonNegative(String name, int value) {
       if (value < 0) {
           // 29 is the length of the middle text, so ("size", -3) builds "size cannot be negative
           // but was: -3" with no regrowth.
           int capacity = name.length() + 29 + String.valueOf(value).length();
           String message = new StringBuilder(capacity).append(name).append(" cannot be negative but was: ").append(value).toString();
           throw new IllegalArgumentException(message);
       }
   }

   public static void logVerbose(String msg) {
       // The tag's level is checked first, 2 being Log.VERBOSE here and 5 being Log.WARN below, so
       // nothing is written when that level is filtered out.
       if (Log.isLoggable("InstallReferrerClient", 2)) {
           Log.v("InstallReferrerClient", msg);
       }
   }

   public static void logWarning(String msg) {
       if (Log.isLoggable("InstallReferrerClient", 5)) {
           Log.w("InstallReferrerClient", msg);
       }
   }

   public static void logDebugIfEnabled(String msg) {
        // The flag value is unboxed from Boolean, so it must not be null.
        if ((Boolean) FeatureFlags.POI_PICKER_DIRECTIONS_LOGGING.get()) {
            int level = LogUtil.level;
            LogUtil.debug(msg);
        }

    }

   /**
    * Moves forward from segment until it reaches one whose id is at least the requested id and
    * which is not removed, creating missing segments on the way; for example from id 3 asking for
    * 5 it passes 4 and returns 5. It returns CLOSED as soon as the chain is found closed.
    */
   public static final Object findSegment(Segment segment, long id, SegmentFactory factory) {
       while (segment.id < id || segment.isRemoved()) {
           Object next = segment.nextOrClosed();
           MarkerSymbol closed = AppUtils2.CLOSED;
           if (next == closed) {
               return closed;
           }
           Segment nextSegment = (Segment) (LinkedNode) next;
           if (nextSegment == null) {
               // A missing successor gets the next consecutive id, so ids along the chain stay
               // contiguous.
               nextSegment = (Segment) factory.create(segment.id + 1L, segment);
               // If another thread linked a successor first, the compare-and-set fails and the
               // loop re-reads next, so the segment that was made here is dropped.
               if (!AtomicHelper.compareAndSet(LinkedNode.NEXT, segment, null, nextSegment)) {
                   continue;
               }
               // Removal is checked again once a successor exists, and remove() is called on the
               // current segment in that case.
               if (segment.isRemoved()) {
                   segment.remove();
               }
           }
           segment = nextSegment;
       }
       return segment;
   }

   /**
    * Searches direct children only, not nested views; TextUtils.equals also matches when both
    * texts are null.
    */
   public static ArrayList findTextViews(MaterialToolbar container, CharSequence text) {
       ArrayList result = new ArrayList();
       for (int i = 0; i < container.getChildCount(); i++) {
           View child = container.getChildAt(i);
           if (child instanceof TextView) {
               TextView childText = (TextView) child;
               if (TextUtils.equals(childText.getText(), text)) {
                   result.add(childText);
               }
           }
       }
       return result;
   }

   public static String triggerName(String table, String operation) {
       // For ("users", "INSERT") this gives the backtick-quoted name ending in _users_INSERT; a
       // null argument becomes the text "null" through string concatenation.
       return "`" + "room_table_modification_trigger" + "_" + (table == null ? null : table) + "_" + (operation == null ? null : operation) + "`";
   }

   /**
    * Close the given resource regardless of the specific type and by the appropriate mechanism.
    *
    * @param resource Object to close the resource held by
    */
   public static void closeResource(AutoCloseable resource)
           throws Exception {
       if (resource instanceof AutoCloseable) {
           resource.close();
       } else if (resource instanceof ExecutorService) {
           shutdownAndAwait((ExecutorService) resource);
       } else if (resource instanceof TypedArray) {
           ((TypedArray) resource).recycle();
       } else if (resource instanceof MediaMetadataRetriever) {
           ((MediaMetadataRetriever) resource).release();
       } else if (resource instanceof MediaDrm) {
           ((MediaDrm) resource).release();
       } else {
           Assertions.unsupportedType();
       }
   }

   /**
    * Shuts down an {@link ExecutorService} and waits until it has terminated. On the first interrupt
    * it is shut down immediately; the interrupt flag is restored once waiting is over.
    */
   public static void shutdownAndAwait(ExecutorService executor) {
       // The common pool is never shut down.
       if (executor == ForkJoinPool.commonPool()) {
           return;
       }
       // An executor that has already terminated is left alone, so shutdown() is not called on it
       // again.
       boolean terminated = executor.isTerminated();
       if (terminated) {
           return;
       }

       executor.shutdown();
       boolean interrupted = false;
       while (!terminated) {
           try {
               // Waits in one-day slices and loops until termination is reported, so the method
               // does not return while tasks are still running.
               terminated = executor.awaitTermination(1L, TimeUnit.DAYS);
           } catch (InterruptedException ignored) {
               // Only the first interrupt calls shutdownNow(); later interrupts just keep the wait
               // going.
               if (!interrupted) {
                   executor.shutdownNow();
                   interrupted = true;
               }
           }
       }
       if (interrupted) {
           Thread.currentThread().interrupt();
       }
   }

    /**
     * Reads a base-128 varint of up to 64 bits, seven bits per byte with the lowest group first,
     * where a negative byte means more follow. Bytes 0xAC 0x02 give 0x2C | (2 << 7) = 300 and
     * return pos + 2.
     */
    public static int readVarint64(byte[] buffer, int pos, ParseResult result) {
        byte x;
        if ((x = buffer[pos++]) >= 0) {
            result.longValue = x;
            return pos;
        }
        long y;
        if ((y = buffer[pos++]) >= 0) {
            result.longValue = x & 0x7f | (y & 0x7f) << 7;
            return pos;
        }
        long fast = x & 0x7f | (y & 0x7f) << 7;
        int shift = 14;
        // From the third byte on, each continuation byte adds seven more bits; the final byte,
        // whose high bit is clear, is shifted in unmasked.
        while ((y = buffer[pos++]) < 0) {
            fast |= (y & 0x7f) << shift;
            shift += 7;
        }
        result.longValue = fast | (y << shift);
        return pos;
    }

    /**
     * Continues a 32-bit varint whose first byte, already read and negative, is passed in; pos
     * must point just after it.
     */
    public static int readVarint32(int firstByte, byte[] buffer, int pos, ParseResult result) {
        byte y;
        int x = firstByte & 127;
        if ((y = buffer[pos++]) >= 0) {
            result.intValue = x | y << 7;
            return pos;
        }
        x |= (y & 0x7f) << 7;
        if ((y = buffer[pos++]) >= 0) {
            result.intValue = x | y << 14;
            return pos;
        }
        x |= (y & 0x7f) << 14;
        if ((y = buffer[pos++]) >= 0) {
            result.intValue = x | y << 21;
            return pos;
        }
        x |= (y & 0x7f) << 21;
        // The fifth byte supplies bits 28 to 31 and its higher bits fall off the shift, so a value
        // coded in 64 bits keeps only its low 32.
        byte b = buffer[pos++];
        result.intValue = x | b << 28;
        if (b >= 0) {
            return pos;
        }
        // Any remaining continuation bytes are consumed without use, so the returned position sits
        // after the whole varint.
        while ((b = buffer[pos++]) < 0) {
        }
        return pos;
    }

    /**
     * Reads a length prefix and then that many bytes as a UTF-8 string; a zero length yields ""
     * without decoding.
     */
    public static int readStringField(byte[] buffer, int pos, ParseResult result) {
        pos = readVarintSmall(buffer, pos, result);
        int length = result.intValue;
        if (length < 0) {
            ParseErrors.raise("CodedInputStream encountered an embedded string or message which claimed to have negative size.");
            return 0;
        }
        result.object = length == 0 ? "" : Utf8Decoder.decode(buffer, pos, length);
        return pos + length;
    }


    public static int readMessageField(Object value, MessageParser paramSchema, byte[] buffer, int pos, int limit, ParseResult result) {
        pos = readVarintSmall(buffer, pos, result);
        int length = result.intValue;
        // Comparing length with limit - pos instead of pos + length with limit avoids int overflow
        // for huge lengths.
        if (length < 0 || length > limit - pos) {
            ParseErrors.raise("While parsing a protocol message, the input ended unexpectedly in the middle of a field.  This could mean either that the input has been truncated or that an embedded message misreported its own length.");
            return 0;
        }
        int newLimit = pos + length;
        // Depth is raised before parsing the nested message and lowered after, so nested calls see
        // their true level.
        int n = ++result.depth;
        checkRecursionDepth(n);
        paramSchema.parseFrom(value, buffer, pos, newLimit, result);
        --result.depth;
        result.object = value;
        return newLimit;
    }

    public static int readBytesField(byte[] buffer, int pos, ParseResult result) {
        pos = readVarintSmall(buffer, pos, result);
        int length = result.intValue;
        if (length < 0) {
            ParseErrors.raise("CodedInputStream encountered an embedded string or message which claimed to have negative size.");
            return 0;
        }
        // Bounds here use the end of the array, not a field limit, so the bytes may run up to the
        // end of the buffer.
        if (length > buffer.length - pos) {
            ParseErrors.raise("While parsing a protocol message, the input ended unexpectedly in the middle of a field.  This could mean either that the input has been truncated or that an embedded message misreported its own length.");
            return 0;
        }
        result.object = length == 0 ? ByteBlob.EMPTY : ByteBlob.copyFrom(buffer, pos, length);
        return pos + length;
    }

    /**
     * A non-negative first byte is the whole value; otherwise the rest of the varint is decoded by
     * readVarint32.
     */
    public static int readVarintSmall(byte[] buffer, int pos, ParseResult result) {
        int x = buffer[pos++];
        if (x < 0) return readVarint32(x, buffer, pos, result);
        result.intValue = x;
        return pos;
    }

    public static void checkRecursionDepth(int recursionDepth) {
        // Depths 1 to 99 pass; a depth of 100 or more raises the nesting error.
        if (recursionDepth < 100) {
            return;
        }
        ParseErrors.raise("Protocol message had too many levels of nesting.  May be malicious.  Use setRecursionLimit() to increase the recursion depth limit.");
    }

    /**
     * Returns the position after the field that the tag introduces, using the low three bits as
     * the wire type; a field number of zero is rejected.
     */
    public static int skipField(int tag, byte[] buffer, int pos, int limit, ParseResult result) {
        if (tag >>> 3 == 0) {
            ParseErrors.raise("Protocol message contained an invalid tag (zero).");
            return 0;
        }
        int wireType = tag & 7;
        switch (wireType) {
            case 0:
                return readVarint64(buffer, pos, result);
            case 1:
                return pos + 8;
            case 2:
                // The length prefix is read into result.intValue and added to the position after
                // it, skipping the bytes.
                return readVarintSmall(buffer, pos, result) + result.intValue;
            case 3:
                // A group ends at the tag with the same field number and wire type 4; for tag 0x0B
                // the end tag is 0x0C.
                int endtag = tag & (~7) | 4;
                int n = ++result.depth;
                checkRecursionDepth(n);
                int storedTag = 0;
                while (true) {
                    if(pos >= limit) break;
                    pos = readVarintSmall(buffer, pos, result);
                    storedTag = result.intValue;
                    if (storedTag == endtag) {
                        break;
                    }
                    pos = skipField(storedTag, buffer, pos, limit, result);

                }
                --result.depth;
                // Reaching the limit without meeting the end tag, or passing the limit, raises the
                // parse error.
                if (pos > limit || storedTag != endtag) {
                    ParseErrors.raise("Failed to parse the message.");
                    return 0;
                }
                return pos;
            case 5:
                return pos + 4;
        }
        // Wire types 4, 6 and 7 reach this point.
        ParseErrors.raise("Protocol message contained an invalid tag (zero).");
        return 0;
    }

    /**
     * Assembles eight bytes lowest first; bytes 01 02 followed by zeros give 0x0201, which is 513.
     */
    public static long readLittleEndianLong(int pos, byte[] buffer) {
        return (long) (buffer[pos++] & 0xff)
                | ((long) (buffer[pos++] & 0xff) << 8)
                | ((long) (buffer[pos++] & 0xff) << 16)
                | ((long) (buffer[pos++] & 0xff) << 24)
                | ((long) (buffer[pos++] & 0xff) << 32)
                | ((long) (buffer[pos++] & 0xff) << 40)
                | ((long) (buffer[pos++] & 0xff) << 48)
                | ((long) (buffer[pos] & 0xff) << 56);
    }

    public static int readLittleEndianInt(int pos, byte[] buffer) {
        return (buffer[pos++] & 0xff)
                | ((buffer[pos++] & 0xff) << 8)
                | ((buffer[pos++] & 0xff) << 16)
                | ((buffer[pos] & 0xff) << 24);
    }

    /**
     * Reads a length-prefixed run of varints and adds each to the list as a 32-bit int.
     */
    public static int readPackedVarint(byte[] buffer, int pos, ProtoList list, ParseResult result) {
        MutableProtoList mutableProtoList = (MutableProtoList) list;
        pos = readVarintSmall(buffer, pos, result);

        int length = result.intValue;
        if (length < 0) {
            ParseErrors.raise("CodedInputStream encountered an embedded string or message which claimed to have negative size.");
            return 0;
        }
        if (length > buffer.length - pos) {
            ParseErrors.raise("While parsing a protocol message, the input ended unexpectedly in the middle of a field.  This could mean either that the input has been truncated or that an embedded message misreported its own length.");
            return 0;
        }
        length += pos;
        while (pos < length) {
            pos = readVarintSmall(buffer, pos, result);
            mutableProtoList.addInt(result.intValue);
        }
        // A varint that runs past the declared end leaves pos beyond it, which is reported here
        // instead of being accepted.
        if (pos != length) {
            ParseErrors.raise("While parsing a protocol message, the input ended unexpectedly in the middle of a field.  This could mean either that the input has been truncated or that an embedded message misreported its own length.");
            return 0;
        }
        return pos;
    }

    /**
     * Keeps a field that the schema does not know in unknownFields by wire type: a long for
     * varints and fixed64, a byte blob for length-delimited, a child set for groups, and an int
     * for fixed32.
     */
    public static int readUnknownField(
            int tag, byte[] buffer, int pos, int limit, UnknownFieldSet unknownFields, ParseResult result) {
        if (tag >>> 3 == 0) {
            ParseErrors.raise("Protocol message contained an invalid tag (zero).");
            return 0;
        }
        int wireType = tag & 7;
        switch (wireType) {
            case 0:
                pos = readVarint64(buffer, pos, result);
                unknownFields.storeField(tag, result.longValue);
                return pos;
            case 1:
                unknownFields.storeField(tag, readLittleEndianLong(pos, buffer));
                return pos + 8;
            case 2:
                pos = readVarintSmall(buffer, pos, result);
                int length = result.intValue;
                if (length < 0) {
                    ParseErrors.raise("CodedInputStream encountered an embedded string or message which claimed to have negative size.");
                    return 0;
                }
                if (length > buffer.length - pos) {
                    ParseErrors.raise("While parsing a protocol message, the input ended unexpectedly in the middle of a field.  This could mean either that the input has been truncated or that an embedded message misreported its own length.");
                    return 0;
                }
                unknownFields.storeField(
                        tag, length == 0 ? ByteBlob.EMPTY : ByteBlob.copyFrom(buffer, pos, length));
                return pos + length;
            case 3:
                {
                    int endtag = (tag & (~7)) | 4;
                    int n;
                    // A group's inner fields are gathered into a fresh child set, and that set is
                    // stored under the group's tag only after the end tag is matched.
                    UnknownFieldSet childFields = UnknownFieldSet.create();
                    int storedTag = 0;
                    n = ++result.depth;
                    checkRecursionDepth(n);
                    while (pos < limit) {
                        pos = readVarintSmall(buffer, pos, result);
                        storedTag = result.intValue;
                        if (storedTag == endtag) {
                            break;
                        }
                        // Recursively parse the next section.
                        pos =
                                readUnknownField
                                        (storedTag, buffer, pos, limit, childFields, result);
                    }
                    --result.depth;
                    if (pos > limit || storedTag != endtag) {
                        ParseErrors.raise("Failed to parse the message.");
                        return 0;
                    }
                    unknownFields.storeField(tag, childFields);
                    return pos;
                }
            case 5:
                unknownFields.storeField(tag, readLittleEndianInt(pos, buffer));
                return pos + 4;
            default:
                ParseErrors.raise("Protocol message contained an invalid tag (zero).");
                return 0;
        }
    }

    /**
     * Reads the first varint element and then keeps going while the following tag equals tag, so
     * consecutive unpacked entries of one field land in one list.
     */
    public static int readRepeatedVarint(
            int tag, byte[] buffer, int pos, int bufferLimit, ProtoList list, ParseResult result) {
        MutableProtoList mutableProtoList = (MutableProtoList) list;
        pos = readVarintSmall(buffer, pos, result);
        mutableProtoList.addInt(result.intValue);
        while (pos < bufferLimit) {
            int nextPos = readVarintSmall(buffer, pos, result);
            // The tag is read at nextPos but pos is left at its start when it differs, so the
            // caller reads that tag again itself.
            if (tag != result.intValue) {
                break;
            }
            pos = readVarintSmall(buffer, nextPos, result);
            mutableProtoList.addInt(result.intValue);
        }
        return pos;
    }

    /**
     * The unused argument is passed through to parseWithLimit unchanged.
     */
    public static int readMessageWithParser(
            Object value,
            MessageParser schema,
            byte[] buffer,
            int pos,
            int limit,
            int unused,
            ParseResult result) {
        MessageParserImpl messageSchema = (MessageParserImpl) schema;
        int n = ++result.depth;
        checkRecursionDepth(n);
        pos = messageSchema.parseWithLimit(value, buffer, pos, limit, unused, result);
        --result.depth;
        result.object = value;
        return pos;
    }

    /**
     * Each element gets a new builder that is parsed, completed and added, and result.object is
     * left holding the last one.
     */
    public static int readRepeatedMessage(
            MessageParser schema,
            int tag,
            byte[] buffer,
            int pos,
            int limit,
            ProtoList list,
            ParseResult result) {
        LiteMessage builder = schema.newBuilder();

        pos = readMessageField(builder, schema, buffer, pos, limit, result);
        schema.complete(builder);
        result.object = builder;
        list.add(builder);

        while (pos < limit) {
            int nextPos = readVarintSmall(buffer, pos, result);
            if (tag != result.intValue) {
                break;
            }
            pos = readMessageField(builder = schema.newBuilder(), schema, buffer, nextPos, limit, result);
            schema.complete(builder);
            result.object = builder;
            list.add(builder);
        }
        return pos;
    }

    /**
     * Without smooth scrolling this counts the positions from first to last child, so positions 10
     * and 14 give 5. With it, it returns the pixel span from the start of the first child to the
     * end of the last, capped at the total space.
     */
    public static int computeVisibleItems(RecyclerState state, OrientationHelper orientation,
                                           View startChild, View endChild, LayoutManagerBase layoutManager,
                                           boolean smoothScrollbarEnabled) {
        if (layoutManager.getChildCount() == 0 || state.getItemCount() == 0 || startChild == null
                || endChild == null) {
            return 0;
        }
        if (!smoothScrollbarEnabled) {
            return Math.abs(LayoutManagerBase.getPosition(startChild)
                    - LayoutManagerBase.getPosition(endChild)) + 1;
        }
        final int laidOutArea = orientation.getDecoratedEnd(endChild)
                - orientation.getDecoratedStart(startChild);
        return Math.min(orientation.getTotalSpace(), laidOutArea);
    }

    /**
     * Without smooth scrolling the offset is the first position, or the number of items after the
     * last child when reversed; positions 10 and 14 of 50 items give 10, or 50 - 14 - 1 = 35
     * reversed.
     */
    public static int computeScrollOffset(
            RecyclerState state, OrientationHelper orientation, View startChild, View endChild,
            LayoutManagerBase layoutManager, boolean smoothScrollbarEnabled, boolean reverseLayout) {
        if (layoutManager.getChildCount() == 0 || state.getItemCount() == 0 || startChild == null
                || endChild == null) {
            return 0;
        }
        if (!smoothScrollbarEnabled) {
            return reverseLayout
                    ? Math.max(0, state.getItemCount() - Math.max(LayoutManagerBase.getPosition(startChild),
                    LayoutManagerBase.getPosition(endChild)) - 1)
                    : Math.max(0, Math.min(LayoutManagerBase.getPosition(startChild),
                    LayoutManagerBase.getPosition(endChild)));
        }
        final int laidOutArea =
                Math.abs(orientation.getDecoratedEnd(endChild)
                        - orientation.getDecoratedStart(startChild));
        final int itemRange = Math.abs(LayoutManagerBase.getPosition(startChild)
                - LayoutManagerBase.getPosition(endChild)) + 1;
        // The average pixel size of a row is the laid-out span divided by the item count on
        // screen, so 400 pixels over 5 rows gives 80.
        final float avgSizePerRow = (float) laidOutArea / itemRange;

        // The rows before the first child times the average size, plus how far the first child
        // sits before the start padding; with 10 rows and the first child at -30 and padding 0,
        // this gives 800 + 30 = 830.
        return Math.round(
                avgSizePerRow
                        * (reverseLayout
                        ? Math.max(0, state.getItemCount() - Math.max(LayoutManagerBase.getPosition(startChild),
                        LayoutManagerBase.getPosition(endChild)) - 1)
                        : Math.max(0, Math.min(LayoutManagerBase.getPosition(startChild),
                        LayoutManagerBase.getPosition(endChild))))
                        + (orientation.getStartAfterPadding() - orientation.getDecoratedStart(startChild)));
    }

    /**
     * Without smooth scrolling this is the item count; with it, the average row size times the
     * item count, so 400 pixels over 5 rows with 50 items gives 4000.
     */
    public static int computeScrollExtent(
            RecyclerState state, OrientationHelper orientation, View startChild, View endChild,
            LayoutManagerBase layoutManager, boolean smoothScrollbarEnabled) {
        if (layoutManager.getChildCount() == 0 || state.getItemCount() == 0 || startChild == null
                || endChild == null) {
            return 0;
        }
        if (!smoothScrollbarEnabled) {
            return state.getItemCount();
        }
        // smooth scrollbar enabled. try to estimate better.
        final int laidOutArea =
                orientation.getDecoratedEnd(endChild)
                        - orientation.getDecoratedStart(startChild);
        final int itemRange = Math.abs(LayoutManagerBase.getPosition(startChild)
                - LayoutManagerBase.getPosition(endChild)) + 1;
        return (int) ((float) laidOutArea / itemRange * state.getItemCount());
    }
}
