/*
 * Validates, encodes and decodes UTF-8 on raw byte arrays; each method handles runs of ASCII in a
 * fast loop before a slower per-character path. The validator and decoder accept lead 0xC2..0xDF
 * with one continuation byte, 0xE0..0xEF with two and 0xF0..0xF4 with three. They reject overlong
 * forms, surrogate code points and anything above U+10FFFF. Java bytes are signed, so limits
 * appear as negatives: -62 is 0xC2, -32 is 0xE0, -16 is 0xF0, and -65 is 0xBF, the highest
 * continuation byte.
 */
package unnamed;

import java.nio.charset.StandardCharsets;

public abstract class Utf8Utils {
    public static final int MODE;

    static {
        MODE = 0;
        // Reading the field makes sure PlatformSupport is initialized first
        int state = PlatformSupport.state;
    }

    public static boolean isValidUtf8(byte[] bytes, int i, int limit) {
        // An all-ASCII or empty range is valid straight away.
        while (i < limit && bytes[i] >= 0) {
            i++;
        }
        if (i >= limit) {
            return true;
        }
        while (i < limit) {
            int next = i + 1;
            byte b = bytes[i];
            if (b >= 0) {
                i = next;
            } else if (b < -32) {
                // Two-byte form: a lead below -62 (0x80..0xC1) is a stray continuation byte or
                // overlong and fails, and the following byte must not be above -65.
                if (next >= limit) {
                    return false;
                }
                if (b >= -62) {
                    i += 2;
                    if (bytes[next] > -65) {
                        return false;
                    }
                } else {
                    return false;
                }
            } else if (b < -16) {
                // Three-byte form needs two more bytes before limit. After 0xE0, the second byte
                // must be at least 0xA0 (-96) to rule out overlong forms; after 0xED it must be
                // below 0xA0, which refuses the surrogates U+D800..U+DFFF.
                if (next >= limit - 1) {
                    return false;
                }
                int third = i + 2;
                byte second = bytes[next];
                if (second > -65 || ((b == -32 && second < -96) || (b == -19 && second >= -96))) {
                    return false;
                }
                i += 3;
                if (bytes[third] > -65) {
                    return false;
                }
            } else if (next >= limit - 2) {
                return false;
            } else {
                int third = i + 2;
                byte second = bytes[next];
                // Adding 112 maps 0x90 to 0, and shifting left by 28 puts the lead's low nibble on
                // top, so the sum shifted right by 30 is 0 only for valid pairs. For example, F4
                // 90 gives 1 and fails (above U+10FFFF), and F0 80 gives -1 and fails (overlong).
                if (second > -65 || (((b << 28) + (second + 112)) >> 30) != 0) {
                    return false;
                }
                int fourth = i + 3;
                if (bytes[third] > -65 || bytes[fourth] > -65) {
                    return false;
                }
                i += 4;
            }
        }
        return true;
    }

    /**
     * Writes from outIndex without passing outIndex + maxOutputBytes and returns the index just
     * past the last byte written, not a byte count.
     */
    public static int encodeUtf8(String in, byte[] out, int outIndex, int maxOutputBytes) {
        int pos;
        int length = in.length();
        int limit = outIndex + maxOutputBytes;
        int charIndex = 0;
        // If every char is ASCII and fits, the method returns straight after this loop.
        while (charIndex < length && (pos = charIndex + outIndex) < limit) {
            char charAt = in.charAt(charIndex);
            if (charAt >= 128) {
                break;
            }
            out[pos] = (byte) charAt;
            charIndex++;
        }
        if (charIndex == length) {
            return outIndex + length;
        }
        int outPos = outIndex + charIndex;
        while (charIndex < length) {
            char ch = in.charAt(charIndex);
            if (ch < 128 && outPos < limit) {
                out[outPos] = (byte) ch;
                outPos++;
            } else if (ch < 2048 && outPos <= limit - 2) {
                int second = outPos + 1;
                // 960 is 0x3C0, and the byte cast keeps 0xC0 | (ch >>> 6); '?' is 63, the six-bit
                // mask. For example, 'é' (U+00E9) becomes C3 A9.
                out[outPos] = (byte) ((ch >>> 6) | 960);
                outPos = second + 1;
                out[second] = (byte) ((ch & '?') | 128);
            } else if ((ch < 55296 || 57343 < ch) && outPos <= limit - 3) {
                // Three-byte form, used for chars outside the surrogate range 55296..57343: 480
                // casts to 0xE0 | (ch >>> 12), and '\f' is the shift 12.
                int second = outPos + 1;
                out[outPos] = (byte) ((ch >>> '\f') | 480);
                int third = second + 1;
                out[second] = (byte) (((ch >>> 6) & 63) | 128);
                outPos = third + 1;
                out[third] = (byte) ((ch & '?') | 128);
            } else if (outPos <= limit - 4) {
                // A high surrogate followed by its low surrogate becomes one four-byte sequence;
                // for example, D83D DE00 (U+1F600) gives F0 9F 98 80. continue skips the shared
                // increment, because charIndex has already moved past both chars.
                int lowIndex = charIndex + 1;
                if (lowIndex != length) {
                    char low = in.charAt(lowIndex);
                    if (Character.isSurrogatePair(ch, low)) {
                        int codePoint = Character.toCodePoint(ch, low);
                        int second = outPos + 1;
                        out[outPos] = (byte) ((codePoint >>> 18) | 240);
                        int third = second + 1;
                        out[second] = (byte) (((codePoint >>> 12) & 63) | 128);
                        int fourth = third + 1;
                        out[third] = (byte) (((codePoint >>> 6) & 63) | 128);
                        out[fourth] = (byte) ((codePoint & 63) | 128);
                        outPos = fourth + 1;
                        charIndex = lowIndex + 1;
                        continue;
                    }
                }
                // Unpaired surrogate: encode the whole string with the JDK instead
                byte[] encoded = in.getBytes(StandardCharsets.UTF_8);
                // The JDK encoder replaces each unpaired surrogate with '?'. Its output is copied
                // back starting at outIndex, overwriting bytes already written, and it must fit
                // within maxOutputBytes.
                int byteCount = encoded.length;
                if (byteCount > maxOutputBytes) {
                    throw new ArrayIndexOutOfBoundsException("Not enough space in output buffer to encode UTF-8 string");
                }
                System.arraycopy(encoded, 0, out, outIndex, byteCount);
                return outIndex + byteCount;
            } else {
                // When there is no room for the current char, an unpaired surrogate still takes
                // the JDK fallback; any other char throws.
                if (55296 <= ch && ch <= 57343) {
                    int nextIndex = charIndex + 1;
                    if (nextIndex == length || !Character.isSurrogatePair(ch, in.charAt(nextIndex))) {
                        byte[] encoded = in.getBytes(StandardCharsets.UTF_8);
                        int byteCount = encoded.length;
                        if (byteCount > maxOutputBytes) {
                            throw new ArrayIndexOutOfBoundsException("Not enough space in output buffer to encode UTF-8 string");
                        }
                        System.arraycopy(encoded, 0, out, outIndex, byteCount);
                        return outIndex + byteCount;
                    }
                }
                throw new ArrayIndexOutOfBoundsException("Not enough space in output buffer to encode UTF-8 string");
            }
            charIndex++;
        }
        return outPos;
    }

    public static String decodeUtf8(byte[] bytes, int index, int size) {
        byte b;
        // An empty request returns before the bounds check, so it never throws.
        if (size == 0) {
            return "";
        }
        int length = bytes.length;
        // The OR is negative if index, size or length - index - size is negative; for example,
        // length 10, index 4 and size 8 give -2 and throw below.
        if ((((length - index) - size) | index | size) >= 0) {
            int end = index + size;
            // size chars are always enough, because each char consumes at least one byte and four
            // bytes give only two chars.
            char[] chars = new char[size];
            int asciiCount = 0;
            while (index < end && (b = bytes[index]) >= 0) {
                index++;
                chars[asciiCount] = (char) b;
                asciiCount++;
            }
            int charCount = asciiCount;
            while (index < end) {
                int next = index + 1;
                byte lead = bytes[index];
                if (lead >= 0) {
                    int nextCount = charCount + 1;
                    chars[charCount] = (char) lead;
                    index = next;
                    charCount = nextCount;
                    while (index < end && (lead = bytes[index]) >= 0) {
                        index++;
                        chars[charCount] = (char) lead;
                        charCount++;
                    }
                } else if (lead < -32) {
                    // Each invalid or truncated sequence calls ParseErrors.raise and then returns
                    // null.
                    if (next < end) {
                        int nextCount = charCount + 1;
                        byte second = bytes[next];
                        if (lead >= -62 && !ByteChecks.isNotContinuation(second)) {
                            chars[charCount] = (char) (((lead & 31) << 6) | (second & 63));
                            index += 2;
                            charCount = nextCount;
                        } else {
                            ParseErrors.raise("Protocol message had invalid UTF-8.");
                            return null;
                        }
                    } else {
                        ParseErrors.raise("Protocol message had invalid UTF-8.");
                        return null;
                    }
                } else if (lead < -16) {
                    // Three-byte form: applies the same 0xE0 and 0xED limits as isValidUtf8, then
                    // joins 4 + 6 + 6 bits.
                    if (next < end - 1) {
                        int nextCount = charCount + 1;
                        byte second = bytes[next];
                        byte third = bytes[index + 2];
                        if (!ByteChecks.isNotContinuation(second)) {
                            if (lead == -32 && second < -96) {
                                ParseErrors.raise("Protocol message had invalid UTF-8.");
                                return null;
                            } else if (lead == -19 && second >= -96) {
                                ParseErrors.raise("Protocol message had invalid UTF-8.");
                                return null;
                            } else if (!ByteChecks.isNotContinuation(third)) {
                                chars[charCount] = (char) (((lead & 15) << 12) | ((second & 63) << 6) | (third & 63));
                                index += 3;
                                charCount = nextCount;
                                continue;
                            }
                        }
                        ParseErrors.raise("Protocol message had invalid UTF-8.");
                        return null;
                    }
                    ParseErrors.raise("Protocol message had invalid UTF-8.");
                    return null;
                } else if (next < end - 2) {
                    byte second = bytes[next];
                    byte third = bytes[index + 2];
                    byte fourth = bytes[index + 3];
                    if (ByteChecks.isNotContinuation(second) || (((lead << 28) + (second + 112)) >> 30) != 0 || ByteChecks.isNotContinuation(third) || ByteChecks.isNotContinuation(fourth)) {
                        ParseErrors.raise("Protocol message had invalid UTF-8.");
                        return null;
                    }
                    int codePoint = ((lead & 7) << 18) | ((second & 63) << 12) | ((third & 63) << 6) | (fourth & 63);
                    int nextCount = charCount + 1;
                    // 55232 is 0xD800 - 0x40, which folds the subtraction of 0x10000 into the high
                    // surrogate, and 56320 is 0xDC00; U+1F600 gives D83D, then DE00.
                    chars[charCount] = (char) ((codePoint >>> 10) + 55232);
                    charCount = nextCount + 1;
                    chars[nextCount] = (char) ((codePoint & 1023) + 56320);
                    index += 4;
                } else {
                    ParseErrors.raise("Protocol message had invalid UTF-8.");
                    return null;
                }
            }
            return new String(chars, 0, charCount);
        }
        throw new ArrayIndexOutOfBoundsException(String.format("buffer length=%d, index=%d, size=%d", Integer.valueOf(length), Integer.valueOf(index), Integer.valueOf(size)));
    }
}
