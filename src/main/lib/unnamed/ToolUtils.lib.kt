/*
 * Gathers unrelated static helpers behind one abstract base: view alpha access with a fallback, a
 * MurmurHash3 string hash, view-visibility checks, security provider lookup, span replacement,
 * BigInteger-to-bytes conversion, word splitting, DTS audio header parsing, and coroutine and flow
 * helpers. The DTS helpers form one chain: updateDtsFormat classifies sync words with
 * getDtsFrameType, skips a core frame using getDtsFrameSize, then hands the substream header to
 * parseDtsHdHeader, which reads bits through createNormalizedReader and sizes speaker layouts with
 * countSpeakers. The only shared mutable state the methods touch is alphaSupported, which the
 * alpha accessors turn off for every caller after the first NoSuchMethodError. The flow helpers
 * run as hand-written suspend state machines: a frame's label 0 starts collection, label 1 resumes
 * it, and a set sign bit marks a frame that is being resumed.
 */
package unnamed

import android.text.SpannableStringBuilder
import android.view.View
import com.torlarex.unitconverter.R
import java.io.Serializable
import java.lang.reflect.Field
import java.math.BigInteger
import java.math.RoundingMode
import java.nio.charset.StandardCharsets
import java.security.Provider
import java.security.Security
import java.util.Arrays
import java.util.NoSuchElementException
import java.util.Objects
import java.util.concurrent.CancellationException
import java.util.concurrent.ExecutionException

// Library members cut out of ToolUtils.kt (CONVENTIONS rule 8); this file stays out of the build.
abstract class ToolUtils : ViewAlphaAccessor {

    /**
     * Prefers ViewAlphaApi.getTransitionAlpha while alphaSupported is true, and falls back to the
     * view's plain alpha once that call is known to be missing.
     */
    open fun getAlphaCompat(view: View): Float {
        if (alphaSupported) {
            try {
                return ViewAlphaApi.getTransitionAlpha(view)
            } catch (e: NoSuchMethodError) {
                // The flag lives in the companion, so one failure switches every instance and
                // every later call to the fallback for the rest of the process.
                alphaSupported = false
            }
        }
        // Reached when the flag was already off or the call above just failed.
        return view.alpha
    }

    /**
     * Mirrors getAlphaCompat. When ViewAlphaApi.setTransitionAlpha succeeds, the early return
     * means the view's plain alpha is not written.
     */
    open fun setAlphaCompat(view: View, alpha: Float) {
        if (alphaSupported) {
            try {
                // The return only exits the method. setTransitionAlpha yields Unit, so no value is
                // passed back.
                return ViewAlphaApi.setTransitionAlpha(view, alpha)
            } catch (e: NoSuchMethodError) {
                alphaSupported = false
            }
        }
        // Reached only when the flag is off or the API call threw NoSuchMethodError.
        view.alpha = alpha
    }

    companion object {
        @JvmField
        var alphaSupported = true

        @JvmField
        var cachedAlphaMethod: Field? = null

        @JvmField
        var cachedAlphaFlag = false

        /**
         * The value passed to SeekPosition for emptyAudioHolder.
         */
        const val ZERO = 0

        @JvmField
        val emptyAudioHolder = SeekPosition(ZERO)

        /**
         * findOpenSslProvider tries these names in this order and returns the first installed
         * provider.
         */
        @JvmField
        val openSslProviderNames = arrayOf("GmsCore_OpenSSL", "AndroidOpenSSL", "Conscrypt")

        @JvmField
        val channelCounts = intArrayOf(1, 2, 2, 2, 2, 3, 3, 4, 4, 5, 6, 6, 6, 7, 8, 8)

        @JvmField
        val sampleRateTable = intArrayOf(
            -1, 8000, 16000, 32000, -1, -1, 11025, 22050,
            44100, -1, -1, 12000, 24000, 48000, -1, -1
        )

        @JvmField
        val bitRateTable = intArrayOf(
            64, 112, 128, 192, 224, 256, 384, 448, 512, 640,
            768, 896, 1024, 1152, 1280, 1536, 1920, 2048, 2304, 2560,
            2688, 2816, 2823, 2944, 3072, 3840, 4096, 6144, 7680
        )

        /**
         * parseDtsHdHeader indexes this table with a 4-bit field. Its 16 entries cover every index
         * from 0 to 15, so that lookup cannot go out of bounds.
         */
        @JvmField
        val audioSampleRates = intArrayOf(
            8000, 16000, 32000, 64000, 128000, 22050, 44100, 88200,
            176400, 352800, 12000, 24000, 48000, 96000, 192000, 384000
        )

        @JvmField
        val LAYOUT_CHANNELS_A = intArrayOf(5, 8, 10, 12)

        @JvmField
        val LAYOUT_CHANNELS_B = intArrayOf(6, 9, 12, 15)

        @JvmField
        val LAYOUT_CHANNELS_C = intArrayOf(2, 4, 6, 8)

        @JvmField
        val LAYOUT_CHANNELS_D = intArrayOf(9, 11, 13, 16)

        @JvmField
        val LAYOUT_CHANNELS_E = intArrayOf(5, 8, 10, 12)

        @JvmField
        val objectPool = ObjectPool(2)

        // 32-bit MurmurHash3 of the UTF-8 bytes, seed 0
        @JvmStatic
        fun murmurHash3(text: String): Int {
            // Hashes the UTF-8 bytes rather than the UTF-16 chars. For example, "é" hashes two
            // bytes, not one char.
            val bytes = text.toByteArray(StandardCharsets.UTF_8)
            val length = bytes.size
            var tail = 0
            var offset = 0
            var hash = 0
            // Rounds the length down to a multiple of 4. For a length of 7, blockEnd is 4, so one
            // full block is mixed and 3 tail bytes remain.
            val blockEnd = length and 3.inv()
            while (offset < blockEnd) {
                // Builds a little-endian 32-bit block. The top byte needs no 0xff mask because shl
                // 24 shifts its sign-extension bits out of the Int.
                val block = ((bytes[offset].toInt() and 0xff) or
                    ((bytes[offset + 1].toInt() and 0xff) shl 8) or
                    ((bytes[offset + 2].toInt() and 0xff) shl 16) or
                    (bytes[offset + 3].toInt() shl 24)) * -862048943
                // The ushr 17 / shl 15 pair is a 32-bit left rotation by 15. Int multiplication
                // wraps modulo 2^32, which the hash relies on.
                val mixed = hash xor (((block ushr 17) or (block shl 15)) * 461845907)
                // Rotates left by 13, multiplies by 5 and adds the constant. The constants are
                // written as signed Int literals, so the wrapped arithmetic matches unsigned
                // 32-bit math.
                hash = ((mixed ushr 19) or (mixed shl 13)) * 5 - 430675100
                offset += 4
            }
            // Emulates the reference switch fall-through without falling through. Case 3 folds
            // bytes 2, 1 and 0 into one k, and case 2 folds bytes 1 and 0. tail starts at 0, so
            // case 1 uses byte 0 alone.
            when (length and 3) {
                3 -> {
                    tail = (bytes[blockEnd + 2].toInt() and 0xff) shl 16
                    tail = tail or ((bytes[blockEnd + 1].toInt() and 0xff) shl 8)
                    val k = ((bytes[blockEnd].toInt() and 0xff) or tail) * -862048943
                    hash = hash xor (((k ushr 17) or (k shl 15)) * 461845907)
                }
                2 -> {
                    tail = tail or ((bytes[blockEnd + 1].toInt() and 0xff) shl 8)
                    val k = ((bytes[blockEnd].toInt() and 0xff) or tail) * -862048943
                    hash = hash xor (((k ushr 17) or (k shl 15)) * 461845907)
                }
                1 -> {
                    val k = ((bytes[blockEnd].toInt() and 0xff) or tail) * -862048943
                    hash = hash xor (((k ushr 17) or (k shl 15)) * 461845907)
                }
            }
            // Mixing in the length makes inputs that differ only in how many bytes the tail holds
            // end differently. The three shift-multiply steps that follow spread every input bit
            // across the result.
            val h1 = hash xor length
            val h2 = (h1 xor (h1 ushr 16)) * -2048144789
            val h3 = (h2 xor (h2 ushr 13)) * -1028477387
            return h3 xor (h3 ushr 16)
        }

        /**
         * Checks in a fixed order and returns the first reason that applies. Null means the view
         * is attached, visible and not fully transparent.
         */
        @JvmStatic
        fun getViewHiddenReason(view: View): String? {
            // A detached view reports "notAttached" even if it is also gone or transparent,
            // because this test runs first.
            if (!view.isAttachedToWindow) {
                return "notAttached"
            }
            val visibility = view.visibility
            // 8, 4 and 0 are View.GONE, View.INVISIBLE and View.VISIBLE.
            if (visibility == 8) {
                return "viewGone"
            }
            if (visibility == 4) {
                return "viewInvisible"
            }
            // Catches any other non-zero visibility value.
            if (visibility != 0) {
                return "viewNotVisible"
            }
            // Only an alpha of exactly 0 counts. A nearly transparent view with alpha 0.01 returns
            // null.
            if (view.alpha == 0.0f) {
                return "viewAlphaZero"
            }
            return null
        }

        @JvmStatic
        fun findOpenSslProvider(): Provider? {
            // Loops over the three names of openSslProviderNames. Security.getProvider returns
            // null for a name that is not installed, so the loop moves on to the next one.
            for (i in 0 until 3) {
                val provider = Security.getProvider(openSslProviderNames[i])
                if (provider != null) {
                    return provider
                }
            }
            // Null when none of the three providers is registered.
            return null
        }

        @JvmStatic
        fun launchStreamCollection(scope: WorkScope, stream: ValueStream, handler: StreamHandler?) {
            // Wraps the stream and the optional handler in a StreamCollectTask and launches it in
            // the given scope, passing 1 as the last argument.
            CoroutineHelpers.launch(scope, StreamCollectTask(stream, handler, null), 1)
        }

        // Replaces any span of the same type with identical bounds and flags
        @JvmStatic
        fun replaceSpan(builder: SpannableStringBuilder, span: Any, start: Int, end: Int) {
            // getSpans returns the spans of the same class that overlap the range. Only spans
            // whose bounds match exactly and whose flags equal 33 are removed. Overlapping spans
            // with other bounds or flags are kept.
            for (existing in builder.getSpans(start, end, span.javaClass)) {
                if (builder.getSpanStart(existing) == start && builder.getSpanEnd(existing) == end &&
                    builder.getSpanFlags(existing) == 33
                ) {
                    builder.removeSpan(existing)
                }
            }
            // The new span is set with the same flags value 33 that the removal test checks.
            // Repeated calls with equal bounds therefore leave one span instead of stacking them.
            builder.setSpan(span, start, end, 33)
        }

        @JvmStatic
        fun isDtsMimeType(mimeType: String?): Boolean {
            // Matches whole strings only. "audio/vnd.dts.hd;profile=lbr", which parseDtsHdHeader
            // can produce, gives false here.
            return Objects.equals(mimeType, "audio/vnd.dts") || Objects.equals(mimeType, "audio/vnd.dts.hd")
        }

        @JvmStatic
        fun toUnsignedBytes(value: BigInteger): ByteArray? {
            // Zero and positive values pass. BigInteger.toByteArray is two's complement, so 255
            // gives the two bytes [0x00, 0xFF] with a leading sign byte, and zero gives [0x00].
            if (value.signum() != -1) {
                return value.toByteArray()
            }
            // Negative input goes to ErrorHelper.argumentError. Null is returned if that call
            // comes back.
            ErrorHelper.argumentError("n must not be negative")
            return null
        }

        // Classifies a DTS sync word: 1 core, 2 substream, 3 and 4 other frame kinds, 0 unknown
        @JvmStatic
        fun getDtsFrameType(word: Int): Int {
            // Compares the whole 32-bit word against each listed value. A word that matches none
            // of the four groups returns 0.
            if (word == 2147385345 || word == -25230976 || word == 536864768 || word == -14745368) {
                return 1
            }
            if (word == 1683496997 || word == 622876772) {
                return 2
            }
            if (word == 1078008818 || word == -233094848) {
                return 3
            }
            if (word == 1908687592 || word == -398277519) {
                return 4
            }
            return 0
        }

        @JvmStatic
        fun checkProvidedNotNull(value: Any?) {
            // Non-null values pass silently. Null goes to Errors.nullValue with the fixed message.
            if (value != null) {
                return
            }
            Errors.nullValue("Cannot return null from a non-@Nullable @Provides method")
        }

        @JvmStatic
        fun mapEquals(other: Any?, map: Map<*, *>): Boolean {
            // Returns true at once for the same instance. Otherwise two maps are equal when their
            // entry sets are equal, whatever their classes.
            if (map === other) {
                return true
            }
            if (other is Map<*, *>) {
                // For example, a HashMap and a TreeMap holding the same pairs compare equal.
                return map.entries == other.entries
            }
            // A non-Map argument, including null, is never equal.
            return false
        }

        @JvmStatic
        fun toFixedLengthBytes(value: BigInteger, length: Int): ByteArray? {
            // Produces exactly length big-endian bytes for a non-negative value.
            if (value.signum() != -1) {
                val bytes = value.toByteArray()
                val size = bytes.size
                // For example, 1 with length 1 yields [0x01] unchanged.
                if (size == length) {
                    return bytes
                }
                // toByteArray can add one leading sign byte. 255 with length 1 gives [0x00, 0xFF],
                // which is length + 1 bytes long.
                val withSignByte = length + 1
                if (size <= withSignByte) {
                    if (size == withSignByte) {
                        // The extra byte can be dropped only when it is that zero sign byte. 255
                        // becomes [0xFF], but 256, which gives [0x01, 0x00], fails.
                        if (bytes[0].toInt() == 0) {
                            return Arrays.copyOfRange(bytes, 1, size)
                        }
                        ErrorHelper.rangeError("integer too large")
                        return null
                    }
                    // Shorter results are right-aligned in a zero-filled array. 1 with length 4
                    // becomes [0, 0, 0, 1].
                    val padded = ByteArray(length)
                    System.arraycopy(bytes, 0, padded, length - size, size)
                    return padded
                }
                // Results longer than length + 1 bytes never fit, whatever their leading byte.
                ErrorHelper.rangeError("integer too large")
                return null
            }
            // Negative values are rejected before any conversion.
            ErrorHelper.argumentError("integer must be nonnegative")
            return null
        }

        // Splits text into words; each CJK letter becomes its own word
        @JvmStatic
        fun splitWords(text: String?, keepApostrophes: Boolean): Array<String>? {
            // Null input gives null, not an empty array. An input with no word characters gives an
            // empty array.
            if (text == null) {
                return null
            }
            // Every word is recorded as the span from wordStart up to the current index. A word is
            // written out only when a breaking character or the end of the text closes it.
            val words = ArrayList<String>()
            val chars = text.toCharArray()
            var index = 0
            var inWord = false
            var wordStart = 0
            while (index < text.length) {
                // Steps by code point, so a character outside the Basic Multilingual Plane is read
                // as one unit and index advances by its two chars.
                val codePoint = Character.codePointAt(chars, index)
                val charCount = Character.charCount(codePoint)
                var isCjk = false
                if (Character.isLetter(codePoint)) {
                    val block = Character.UnicodeBlock.of(codePoint)
                    // The CJK test applies only to letters. A CJK punctuation mark is not a
                    // letter, so it falls through to the later branches.
                    isCjk = block == Character.UnicodeBlock.BOPOMOFO ||
                        block == Character.UnicodeBlock.BOPOMOFO_EXTENDED ||
                        block == Character.UnicodeBlock.CJK_COMPATIBILITY ||
                        block == Character.UnicodeBlock.CJK_COMPATIBILITY_IDEOGRAPHS ||
                        block == Character.UnicodeBlock.CJK_COMPATIBILITY_IDEOGRAPHS_SUPPLEMENT ||
                        block == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS ||
                        block == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_A ||
                        block == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_B ||
                        block == Character.UnicodeBlock.ENCLOSED_CJK_LETTERS_AND_MONTHS ||
                        block == Character.UnicodeBlock.HANGUL_JAMO ||
                        block == Character.UnicodeBlock.HANGUL_SYLLABLES ||
                        block == Character.UnicodeBlock.HIRAGANA ||
                        block == Character.UnicodeBlock.KATAKANA ||
                        block == Character.UnicodeBlock.KATAKANA_PHONETIC_EXTENSIONS ||
                        codePoint in 65382..65437 ||
                        codePoint in 65441..65500
                }
                // A CJK letter first closes any pending word, then becomes a one-character word of
                // its own. For example, "ab日c" splits into "ab", "日" and "c".
                if (isCjk) {
                    if (inWord) {
                        words.add(String(chars, wordStart, index - wordStart))
                    }
                    words.add(String(chars, index, charCount))
                    inWord = false
                } else if (Character.isLetterOrDigit(codePoint) || Character.getType(codePoint) == 6 ||
                    Character.getType(codePoint) == 8
                ) {
                    if (!inWord) {
                        wordStart = index
                    }
                    inWord = true
                } else if (keepApostrophes && Character.charCount(codePoint) == 1 &&
                    Character.toChars(codePoint)[0] == '\''
                ) {
                    if (!inWord) {
                        wordStart = index
                    }
                    inWord = true
                } else {
                    // Any other character, such as a space or punctuation, ends the current word
                    // and is itself dropped.
                    if (inWord) {
                        words.add(String(chars, wordStart, index - wordStart))
                    }
                    inWord = false
                }
                index += charCount
            }
            // Flushes a word that runs to the end of the text.
            if (inWord) {
                words.add(String(chars, wordStart, index - wordStart))
            }
            return words.toTypedArray()
        }

        @JvmStatic
        fun checkBuilderFieldSet(value: Any?, type: Class<*>) {
            // Non-null values pass. Null reports "<canonical name> must be set" through
            // Errors.illegalState.
            if (value != null) {
                return
            }
            Errors.illegalState("${type.canonicalName} must be set")
        }

        // Frame size of a DTS core frame; 14-bit streams are scaled to 16-bit size
        @JvmStatic
        fun getDtsFrameSize(header: ByteArray): Int {
            // The first byte selects which header bytes hold the size field. Each branch assembles
            // 2 high bits, 8 middle bits and 4 low bits, then adds 1 to turn the stored
            // size-minus-one into a size of up to 16384.
            var fourteenBit = false
            val frameSize: Int
            when (header[0].toInt()) {
                -2 -> {
                    // In this branch, header[4] gives bits 12 and 13, header[7] gives bits 4 to
                    // 11, and the upper nibble of header[6] gives bits 0 to 3.
                    val high = (header[4].toInt() and 3) shl 12
                    val middle = (header[7].toInt() and 0xff) shl 4
                    frameSize = (((header[6].toInt() and 0xf0) shr 4) or (high or middle)) + 1
                }
                -1 -> {
                    val high = (header[7].toInt() and 3) shl 12
                    val middle = (header[6].toInt() and 0xff) shl 4
                    // Here the low 4 bits come from bits 2 to 5 of header[9] (mask 0x3c, shift 2).
                    // This layout is also flagged as 14-bit.
                    frameSize = (((header[9].toInt() and 0x3c) shr 2) or (high or middle)) + 1
                    fourteenBit = true
                }
                31 -> {
                    val high = (header[6].toInt() and 3) shl 12
                    val middle = (header[7].toInt() and 0xff) shl 4
                    frameSize = (((header[8].toInt() and 0x3c) shr 2) or (high or middle)) + 1
                    fourteenBit = true
                }
                else -> {
                    val high = (header[5].toInt() and 3) shl 12
                    val middle = (header[6].toInt() and 0xff) shl 4
                    frameSize = (((header[7].toInt() and 0xf0) shr 4) or (high or middle)) + 1
                }
            }
            // Converts the 14-bit size to its 16-bit equivalent with truncating integer division.
            // For example, 1400 becomes 1400 × 16 / 14 = 1600.
            return if (fourteenBit) frameSize * 16 / 14 else frameSize
        }

        @JvmStatic
        @Throws(AudioParseException::class)
        fun parseDtsHdHeader(header: ByteArray): DtsHeader {
            // Reads through createNormalizedReader, so byte-swapped or 14-bit-packed headers are
            // parsed as plain big-endian bits.
            val reader = createNormalizedReader(header)
            reader.skipBits(40)
            // This 2-bit index later sets the width of the active mask to extensionIndex + 1, that
            // is 1 to 4 bits.
            val extensionIndex = reader.readBits(2)
            val longHeader = reader.readBit()
            // One flag bit chooses the long layout: 12 skipped bits and a 20-bit size, instead of
            // 8 and 16.
            val sizeBits = if (longHeader) 20 else 16
            reader.skipBits(if (longHeader) 12 else 8)
            // The stored value is the size minus one.
            val frameSize = reader.readBits(sizeBits) + 1
            val staticFieldsPresent = reader.readBit()
            val clockCode: Int
            val mixMetadataEnabled: Boolean
            val speakerCounts: IntArray?
            val frameDuration: Int
            // The static fields carry the clock code, block count, channel setup and coding mode.
            // Without them, the fields fall back to the sentinels in the else branches.
            if (staticFieldsPresent) {
                clockCode = reader.readBits(2)
                // The block count ranges from 1 to 8. It sets frameDuration below.
                val blockCount = reader.readBits(3) + 1
                if (reader.readBit()) {
                    reader.skipBits(36)
                }
                val presentationCount = reader.readBits(3) + 1
                val assetCount = reader.readBits(3) + 1
                // Any stream with more than one presentation or asset is rejected with an
                // unsupported-format exception.
                if (presentationCount != 1 || assetCount != 1) {
                    throw AudioParseException.unsupported("Multiple audio presentations or assets not supported")
                }
                val maskBits = extensionIndex + 1
                val activeMask = reader.readBits(maskBits)
                // Skips 8 bits for each set bit of the active mask.
                for (bit in 0 until maskBits) {
                    if (((activeMask shr bit) and 1) == 1) {
                        reader.skipBits(8)
                    }
                }
                mixMetadataEnabled = reader.readBit()
                if (mixMetadataEnabled) {
                    reader.skipBits(2)
                    // The mask width is (n + 1) × 4, giving 4, 8, 12 or 16 bits. Each of the 1 to
                    // 4 configurations becomes a speaker count through countSpeakers.
                    val speakerMaskBits = (reader.readBits(2) + 1) shl 2
                    val configCount = reader.readBits(2) + 1
                    val counts = IntArray(configCount)
                    for (i in 0 until configCount) {
                        counts[i] = countSpeakers(reader.readBits(speakerMaskBits))
                    }
                    // speakerCounts is non-null exactly when mixMetadataEnabled is true. The !!
                    // further down relies on this.
                    speakerCounts = counts
                } else {
                    speakerCounts = null
                }
                // Duration in reference-clock ticks. For example, 4 blocks give 4 × 512 = 2048
                // ticks.
                frameDuration = blockCount * 512
            } else {
                // Without static fields, the clock code is -1 and the duration is 0. The duration
                // step below then uses its own sentinel and never reads these.
                mixMetadataEnabled = false
                frameDuration = 0
                clockCode = -1
                speakerCounts = null
            }
            // The position must land exactly after these size-dependent skips, because every later
            // field is read by offset.
            reader.skipBits(sizeBits)
            reader.skipBits(12)
            val channelCount: Int
            val mimeType: String?
            val sampleRate: Int
            if (staticFieldsPresent) {
                if (reader.readBit()) {
                    reader.skipBits(4)
                }
                if (reader.readBit()) {
                    reader.skipBits(24)
                }
                if (reader.readBit()) {
                    reader.skipBytes(reader.readBits(10) + 1)
                }
                reader.skipBits(5)
                // This 4-bit index always falls within the 16 entries of audioSampleRates.
                sampleRate = audioSampleRates[reader.readBits(4)]
                // The channel count ranges from 1 to 256.
                channelCount = reader.readBits(8) + 1
                val hasStereoDownmix: Boolean
                val hasSixChannelDownmix: Boolean
                if (reader.readBit()) {
                    // These downmix flags are present only above 2 and above 6 channels. Otherwise
                    // nothing is read and the flags stay false.
                    hasStereoDownmix = if (channelCount > 2) reader.readBit() else false
                    hasSixChannelDownmix = if (channelCount > 6) reader.readBit() else false
                    val layoutBits: Int
                    if (reader.readBit()) {
                        // The layout width is 4, 8, 12 or 16 bits when its flag is set, and 0
                        // otherwise.
                        layoutBits = (reader.readBits(2) + 1) shl 2
                        reader.skipBits(layoutBits)
                    } else {
                        layoutBits = 0
                    }
                    val layoutCount = reader.readBits(3)
                    val layoutMasks = IntArray(layoutCount)
                    for (i in 0 until layoutCount) {
                        layoutMasks[i] = reader.readBits(layoutBits)
                    }
                    // For each layout, reads a 5-bit code width plus 1. Then, for every speaker of
                    // that layout, it reads a mask of that width and skips 5 bits per set bit.
                    for (i in 0 until layoutCount) {
                        val speakers = countSpeakers(layoutMasks[i])
                        val codeBits = reader.readBits(5) + 1
                        for (j in 0 until speakers) {
                            reader.skipBits(Integer.bitCount(reader.readBits(codeBits)) * 5)
                        }
                    }
                } else {
                    reader.skipBits(3)
                    hasStereoDownmix = false
                    hasSixChannelDownmix = false
                }
                val hasExtraByte = reader.readBit()
                if (hasExtraByte) {
                    reader.skipBits(8)
                }
                if (reader.readBit()) {
                    reader.skipBits(5)
                }
                // The extra 8 bits here are present only when both the extra-byte flag and the
                // stereo downmix are set.
                if (hasExtraByte && hasStereoDownmix) {
                    reader.skipBits(8)
                }
                // The short-circuit means this bit is read only with mix metadata, so
                // speakerCounts is non-null inside.
                if (mixMetadataEnabled && reader.readBit()) {
                    val counts = speakerCounts!!
                    reader.skipBits(7)
                    if (reader.readBits(2) < 3) {
                        reader.skipBits(3)
                    } else {
                        reader.skipBits(8)
                    }
                    val perChannelScale = reader.readBit()
                    for (count in counts) {
                        if (perChannelScale) {
                            reader.skipBits(count * 6)
                        } else {
                            reader.skipBits(6)
                        }
                    }
                    // Lists the channel groups: the full channel count first, then 6 if there is a
                    // six-channel downmix, then 2 if there is a stereo downmix. For example, 8
                    // channels with both downmixes give [8, 6, 2] and a groupCount of 3.
                    val groupChannels = IntArray(3)
                    groupChannels[0] = channelCount
                    var groupCount: Int
                    if (hasSixChannelDownmix) {
                        groupChannels[1] = 6
                        groupCount = 2
                    } else {
                        groupCount = 1
                    }
                    if (hasStereoDownmix) {
                        groupChannels[groupCount] = 2
                        groupCount++
                    }
                    // For each configuration's speaker count, each group and each channel in it,
                    // reads a mask of count bits and skips 6 bits per set bit.
                    for (count in counts) {
                        for (group in 0 until groupCount) {
                            val channels = groupChannels[group]
                            for (channel in 0 until channels) {
                                reader.skipBits(Integer.bitCount(reader.readBits(count)) * 6)
                            }
                        }
                    }
                }
                // Coding mode 0 reads 12 more bits and switches to the lbr profile when bit 0x100
                // is set. Mode 1 keeps plain HD, mode 2 is always lbr, and mode 3 throws.
                val codingMode = reader.readBits(2)
                var mime = "audio/vnd.dts.hd"
                if (codingMode != 0) {
                    if (codingMode != 1) {
                        if (codingMode != 2) {
                            throw AudioParseException.malformed(null,
                                "Unsupported coding mode in DTS HD header: $codingMode")
                        }
                        mime = "audio/vnd.dts.hd;profile=lbr"
                    }
                } else if ((reader.readBits(12) and 0x100) != 0) {
                    mime = "audio/vnd.dts.hd;profile=lbr"
                }
                mimeType = mime
            } else {
                // Without static fields, the sample rate, MIME type and channel count are fixed
                // sentinels and nothing more is read.
                sampleRate = -2147483647
                mimeType = null
                channelCount = -1
            }
            val durationUs: Long
            if (staticFieldsPresent) {
                // Only clock codes 0 to 2 map to a rate. Code 3 throws a malformed-header
                // exception.
                val clockRate = when (clockCode) {
                    0 -> 32000
                    1 -> 44100
                    2 -> 48000
                    else -> throw AudioParseException.malformed(null,
                        "Unsupported reference clock code in DTS HD header: $clockCode")
                }
                // Duration in microseconds is ticks × 1,000,000 / clockRate, rounded down. For
                // example, 2048 ticks at 48000 give 42666 µs.
                durationUs = MediaMath.scaleLargeValue(frameDuration.toLong(), 1000000L, clockRate.toLong(), RoundingMode.DOWN)
            } else {
                durationUs = -9223372036854775807L
            }
            return DtsHeader(mimeType, channelCount, sampleRate, frameSize, durationUs)
        }

        // Switches the format's MIME type to the DTS HD variant found in the peeked substream header
        @JvmStatic
        @Throws(AudioParseException::class)
        fun updateDtsFormat(input: MediaInput, size: Int, format: TrackFormat): TrackFormat {
            // Peeks size bytes and then resets the peek position, so the input is left where it
            // was for the caller. A failed peek returns the format unchanged.
            val buffer = ByteReader(size)
            if (input.peekFully(buffer.data, 0, size, true)) {
                input.resetPeekPosition()
                var syncWord = buffer.readInt()
                // When the data starts with a core frame, the method sizes that frame and reads
                // the substream sync word that follows it. The method returns early if the 10
                // header bytes or the 4 bytes after the frame are not available.
                if (getDtsFrameType(syncWord) == 1) {
                    if (buffer.bytesLeft() < 10) {
                        return format
                    }
                    val coreHeader = ByteArray(10)
                    buffer.readBytes(coreHeader, 0, 10)
                    val coreSize = getDtsFrameSize(coreHeader)
                    if (buffer.limit < coreSize + 4) {
                        return format
                    }
                    // setPosition is absolute, so the next readInt reads the 4 bytes that start at
                    // offset coreSize.
                    buffer.setPosition(coreSize)
                    syncWord = buffer.readInt()
                }
                // The 7-byte prefix is read and the position restored, so the header bytes copied
                // below start at the same place as the prefix.
                if (getDtsFrameType(syncWord) == 2 && buffer.bytesLeft() >= 7) {
                    val position = buffer.position
                    val prefix = ByteArray(7)
                    buffer.readBytes(prefix, 0, 7)
                    buffer.setPosition(position)
                    val reader = createNormalizedReader(prefix)
                    // After 42 skipped bits, one flag bit picks a 12-bit or 8-bit header-size
                    // field, which stores the size minus one.
                    reader.skipBits(42)
                    val headerSize = reader.readBits(if (reader.readBit()) 12 else 8) + 1
                    if (headerSize > 0 && buffer.bytesLeft() >= headerSize) {
                        val hdHeader = ByteArray(headerSize)
                        buffer.readBytes(hdHeader, 0, headerSize)
                        var mimeType = parseDtsHdHeader(hdHeader).mimeType
                        val current = format.sampleMimeType
                        // A header without static fields yields a null MIME type. Plain DTS HD is
                        // assumed in that case.
                        if (mimeType == null) {
                            mimeType = "audio/vnd.dts.hd"
                        }
                        // A new TrackFormat is built only when the MIME type actually changes.
                        // Otherwise the same format instance is returned.
                        if (!Objects.equals(current, mimeType)) {
                            val builder = TrackFormatBuilder(format)
                            builder.setSampleMimeType(mimeType)
                            return TrackFormat(builder)
                        }
                    }
                }
            }
            return format
        }

        // Number of speakers described by a DTS speaker-layout bit mask
        @JvmStatic
        fun countSpeakers(mask: Int): Int {
            // Bit 0 counts one speaker, and every other set bit adds 1 or 2 by a fixed pattern.
            // Only the low 16 bits are examined. For example, mask 0x7 gives 1 + 2 + 2 = 5, and
            // mask 0 gives 0.
            var count = mask and 1
            if ((mask and 2) != 0) count += 2
            if ((mask and 4) != 0) count += 2
            if ((mask and 8) != 0) count++
            if ((mask and 0x10) != 0) count++
            if ((mask and 0x20) != 0) count += 2
            if ((mask and 0x40) != 0) count += 2
            if ((mask and 0x80) != 0) count++
            if ((mask and 0x100) != 0) count++
            if ((mask and 0x200) != 0) count += 2
            if ((mask and 0x400) != 0) count += 2
            if ((mask and 0x800) != 0) count += 2
            if ((mask and 0x1000) != 0) count++
            if ((mask and 0x2000) != 0) count += 2
            if ((mask and 0x4000) != 0) count++
            return if ((mask and 0x8000) != 0) count + 2 else count
        }

        // Reads a value whose width is chosen by a unary prefix of up to three bits
        @JvmStatic
        fun readVariableBits(reader: BitReader, bitCounts: IntArray): Int {
            // Counts up to three leading 1 bits. A 0 bit ends the prefix and is consumed, but
            // after three 1 bits no terminating bit is read.
            var prefixLength = 0
            for (i in 0 until 3) {
                if (!reader.readBit()) break
                prefixLength++
            }
            var offset = 0
            for (i in 0 until prefixLength) {
                // Each longer width starts where the shorter ranges end. With bitCounts [2, 4, …],
                // prefix "0" reads 2 bits for values 0 to 3, and prefix "10" adds 4 and reads 4
                // bits for values 4 to 19.
                offset += 1 shl bitCounts[i]
            }
            // bitCounts needs at least four entries, because a full prefix indexes bitCounts[3].
            return reader.readBits(bitCounts[prefixLength]) + offset
        }

        // Returns a reader over big-endian 16-bit data, swapping bytes and repacking 14-bit words as needed
        @JvmStatic
        fun createNormalizedReader(frame: ByteArray): BitReader {
            // Frames whose first byte is one of these four values are already in the expected
            // order, and the reader wraps the caller's array directly. All other frames are copied
            // first, so the caller's bytes are never changed.
            val first = frame[0].toInt()
            if (first != 127 && first != 100 && first != 64 && first != 113) {
                val data = Arrays.copyOf(frame, frame.size)
                val sync = data[0].toInt()
                // For these first bytes, each pair of bytes is swapped. An odd trailing byte is
                // left as it is.
                if (sync == -2 || sync == -1 || sync == 37 || sync == -14 || sync == -24) {
                    var i = 0
                    while (i < data.size - 1) {
                        val swapped = data[i]
                        data[i] = data[i + 1]
                        data[i + 1] = swapped
                        i += 2
                    }
                }
                val length = data.size
                val reader = BitReader(length, data)
                // A first byte of 31 after swapping means 14-bit packing. The low 14 bits of each
                // 16-bit word are rewritten contiguously into the same array. The writer advances
                // 14 bits per 16 read, so it never overtakes the source reader.
                if (data[0].toInt() == 31) {
                    val source = BitReader(length, data)
                    while (source.bitsLeft() >= 16) {
                        source.skipBits(2)
                        val word = source.readBits(14)
                        // firstBits is how many of the 14 bits still fit in the current byte, and
                        // shift is where they land in it.
                        val firstBits = Math.min(8 - reader.bitOffset, 14)
                        val bitOffset = reader.bitOffset
                        val shift = 8 - bitOffset - firstBits
                        val bytes = reader.data
                        val byteOffset = reader.byteOffset
                        // Clears only the bits being written. Bits before the write offset and
                        // below the shift are kept.
                        val masked = (((65280 shr bitOffset) or ((1 shl shift) - 1)) and bytes[byteOffset].toInt()).toByte()
                        bytes[byteOffset] = masked
                        var remaining = 14 - firstBits
                        val value = word and 0x3fff
                        bytes[byteOffset] = (masked.toInt() or ((value ushr remaining) shl shift)).toByte()
                        var index = byteOffset + 1
                        var target: ByteArray
                        while (true) {
                            target = reader.data
                            // Writes whole middle bytes while more than 8 bits remain.
                            if (remaining <= 8) {
                                break
                            }
                            remaining -= 8
                            target[index] = (value ushr remaining).toByte()
                            index++
                        }
                        // The last byte receives the remaining low bits at its top, and its other
                        // low bits are kept.
                        val lowShift = 8 - remaining
                        val kept = target[index].toInt() and ((1 shl lowShift) - 1)
                        target[index] = (((value and ((1 shl remaining) - 1)) shl lowShift) or kept).toByte()
                        reader.skipBits(14)
                        reader.assertValidOffset()
                    }
                }
                // Rewinds the reader to bit 0 of the rewritten array. The limit stays the full
                // array length.
                val limit = data.size
                reader.data = data
                reader.byteOffset = 0
                reader.bitOffset = 0
                reader.byteLimit = limit
                return reader
            }
            return BitReader(frame.size, frame)
        }

        @JvmStatic
        fun awaitFuture(future: PendingFuture, continuation: ResumeTarget): Any? {
            try {
                // Fast path: a future that is already done returns its value without suspending.
                // An ExecutionException is unwrapped and its cause is rethrown.
                if (future.isDone) {
                    return FutureHelper.getUninterruptibly(future)
                }
            } catch (e: ExecutionException) {
                val cause = e.cause
                if (cause != null) {
                    throw cause
                }
                // An ExecutionException without a cause becomes a MissingValueException, with its
                // stack trace trimmed through StackTraceHelper.
                val missing = MissingValueException()
                StackTraceHelper.sanitize(missing, StackTraceHelper::class.java.name)
                throw missing
            }
            // The slow path wraps the intercepted continuation in a CancellableTask. The future's
            // listener runs on DirectExecutor to resume that task, and cancelling the task cancels
            // the future through FutureCancelHandler.
            val task = CancellableTask(1, ContinuationHelper.intercepted(continuation))
            future.addListener(ListenerRunnable(future, 10, task), DirectExecutor.INSTANCE)
            task.invokeOnCancellation(FutureCancelHandler(0, future))
            return task.getResult()
        }

        @JvmStatic
        fun releasePoolingContainer(view: View) {
            // The iterator and the walker are linked to each other before the first hasNext call.
            // The walk then visits each descendant of view and gives it a PoolingListenerHolder
            // tag when it has none.
            val iterator = DescendantIterator()
            val walker = DescendantWalker(view, iterator)
            walker.output = iterator
            iterator.nextStep = walker
            while (iterator.hasNext()) {
                val child = iterator.next() as View
                var holder = child.getTag(R.id.pooling_container_listener_holder_tag) as PoolingListenerHolder?
                if (holder == null) {
                    holder = PoolingListenerHolder()
                    child.setTag(R.id.pooling_container_listener_holder_tag, holder)
                }
                val listeners = holder.listeners
                val last = listeners.size - 1
                if (-1 < last) {
                    throw CollectionErrors.indexError(last, listeners)
                }
            }
        }

        @JvmStatic
        fun catchErrors(flow: SourceFlow, sink: FlowSink, continuation: ContinuationFrame): Serializable? {
            val frame: CatchFrame
            // A frame arriving with its sign bit set is being resumed, and clearing the bit
            // restores its real label. Any other continuation gets a fresh CatchFrame wrapped
            // around it.
            if (continuation is CatchFrame && (continuation.label and Int.MIN_VALUE) != 0) {
                continuation.label -= Int.MIN_VALUE
                frame = continuation
            } else {
                frame = CatchFrame(continuation)
            }
            val result = frame.result
            val label = frame.label
            val downstream: ValueRef
            val error: Throwable
            // On first entry, the method collects through a CatchingSink that records downstream
            // failures in the ValueRef. The label is set to 1 before collect, so a resumption
            // lands in the label-1 branch.
            if (label == 0) {
                ResultHelper.throwOnFailure(result)
                downstream = ValueRef()
                try {
                    val catchingSink = CatchingSink(sink, downstream)
                    frame.downstreamRef = downstream
                    frame.label = 1
                    val outcome = flow.collect(catchingSink, frame)
                    if (outcome === CoroutineState.COROUTINE_SUSPENDED) {
                        return CoroutineState.COROUTINE_SUSPENDED
                    }
                    // Normal completion, with or without suspension in between, yields null.
                    return null
                } catch (e: Throwable) {
                    error = e
                }
            } else if (label != 1) {
                Errors.illegalState("call to 'resume' before 'invoke' with coroutine")
                return null
            } else {
                downstream = frame.downstreamRef
                try {
                    ResultHelper.throwOnFailure(result)
                    return null
                } catch (e: Throwable) {
                    error = e
                }
            }
            // Separates an error thrown downstream, which the sink recorded as the same object,
            // from an upstream failure.
            val downstreamError = downstream.value as Throwable?
            if (downstreamError == null || downstreamError != error) {
                val context = frame.context
                val job = context.get(ContextKeys.JOB) as Task?
                val support = job as TaskSupport?
                if (support == null || !support.isCancelled() || support.getCancellationException() != error) {
                    // An upstream failure that is not the job's own cancellation is returned as a
                    // value rather than thrown, so the caller can handle it.
                    if (downstreamError == null) {
                        return error
                    }
                    // With both errors present, an upstream cancellation is attached as suppressed
                    // to the downstream error, which is thrown. Otherwise the downstream error is
                    // attached to the upstream error, which is thrown.
                    if (error is CancellationException) {
                        FlagIcons.addSuppressed(downstreamError, error)
                        throw downstreamError
                    }
                    FlagIcons.addSuppressed(error, downstreamError)
                    throw error
                }
            }
            // Reached when the error is the downstream's own or the job's cancellation exception.
            // It is rethrown unchanged.
            throw error
        }

        @JvmStatic
        fun asCancellable(flow: DataFlow): DataFlow {
            // Flows that are already fused or cancellable are returned as they are, so repeated
            // calls never stack wrappers.
            if (flow is FusedDataFlow) {
                return flow
            }
            if (flow is CancellableDataFlow) {
                return flow
            }
            return CancellableDataFlow(flow)
        }

        @JvmStatic
        fun firstValue(flow: SourceFlow, continuation: ContinuationFrame): Any? {
            // NULL_MARKER lets the method tell "no element yet" apart from a null element.
            val noValue = CoroutineHelpers.NULL_MARKER
            val frame: FirstFrame
            if (continuation is FirstFrame && (continuation.label and Int.MIN_VALUE) != 0) {
                continuation.label -= Int.MIN_VALUE
                frame = continuation
            } else {
                frame = FirstFrame(continuation)
            }
            val result = frame.result
            val label = frame.label
            val ref: ValueRef
            val sink: FirstValueSink
            var abort: AbortFlowException? = null
            if (label == 0) {
                ResultHelper.throwOnFailure(result)
                ref = ValueRef()
                ref.value = noValue
                // The sink stores the first element in ref and stops the flow by throwing an
                // AbortFlowException that names itself as owner.
                sink = FirstValueSink(0, ref)
                try {
                    frame.ref = ref
                    frame.sink = sink
                    frame.label = 1
                    val outcome = flow.collect(sink, frame)
                    if (outcome === CoroutineState.COROUTINE_SUSPENDED) {
                        return outcome
                    }
                } catch (e: AbortFlowException) {
                    abort = e
                }
            } else if (label != 1) {
                Errors.illegalState("call to 'resume' before 'invoke' with coroutine")
                return null
            } else {
                sink = frame.sink
                ref = frame.ref
                try {
                    ResultHelper.throwOnFailure(result)
                } catch (e: AbortFlowException) {
                    abort = e
                }
            }
            // Only an abort owned by this sink means "first element received" and is swallowed. An
            // abort from any other sink is rethrown.
            if (abort != null && abort.owner !== sink) {
                throw abort
            }
            val value = ref.value
            // An empty flow leaves the marker in place and throws NoSuchElementException.
            if (value === noValue) {
                throw NoSuchElementException("Expected at least one element")
            }
            return value
        }

        @JvmStatic
        fun firstValueOrNull(flow: SourceFlow, continuation: ContinuationFrame): Any? {
            val frame: FirstOrNullFrame
            if (continuation is FirstOrNullFrame && (continuation.label and Int.MIN_VALUE) != 0) {
                continuation.label -= Int.MIN_VALUE
                frame = continuation
            } else {
                frame = FirstOrNullFrame(continuation)
            }
            val result = frame.result
            val label = frame.label
            val ref: ValueRef
            val sink: FirstValueSink
            var abort: AbortFlowException? = null
            if (label == 0) {
                ResultHelper.throwOnFailure(result)
                ref = ValueRef()
                // Unlike firstValue, the ref is not seeded with the marker and an empty flow does
                // not throw. The ref's value is returned as it stands.
                sink = FirstValueSink(1, ref)
                try {
                    frame.ref = ref
                    frame.sink = sink
                    frame.label = 1
                    val outcome = flow.collect(sink, frame)
                    if (outcome === CoroutineState.COROUTINE_SUSPENDED) {
                        return outcome
                    }
                } catch (e: AbortFlowException) {
                    abort = e
                }
            } else if (label != 1) {
                Errors.illegalState("call to 'resume' before 'invoke' with coroutine")
                return null
            } else {
                sink = frame.sink
                ref = frame.ref
                try {
                    ResultHelper.throwOnFailure(result)
                } catch (e: AbortFlowException) {
                    abort = e
                }
            }
            // Same owner check as firstValue: aborts from other sinks still propagate.
            if (abort != null && abort.owner !== sink) {
                throw abort
            }
            return ref.value
        }

        @JvmStatic
        fun getReusableTask(continuation: PendingContinuation): CancellableTask {
            // A continuation that is not a DispatchedCall always gets a fresh task created with
            // mode argument 1.
            if (continuation !is DispatchedCall) {
                return CancellableTask(1, continuation)
            }
            // Tries to claim the call's reusable task. A task that fails resetReusable is
            // discarded.
            var task = continuation.claimReusableTask()
            if (task != null) {
                if (!task.resetReusable()) {
                    task = null
                }
                if (task != null) {
                    return task
                }
            }
            // Reached when no reusable task was available or the claimed one could not be reset. A
            // fresh task is then created with mode argument 2.
            return CancellableTask(2, continuation)
        }
    }
}
