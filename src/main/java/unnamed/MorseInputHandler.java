/*
 * Converts between text and International Morse code and writes the result into the calling
 * screen's result view. Two parallel tables, LETTERS and CODES, map character i to code i. DECODE
 * is filled from them once, when the class loads. Encoding and decoding are static and keep no
 * state, so they can run on each keystroke.
 */
package unnamed;

import android.app.Activity;
import android.widget.TextView;

import com.torlarex.unitconverter.R;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * The Morse screens' conversion (International Morse code): mode 0 text to Morse, mode 1 Morse
 * to text. Letters are parted by a space and words by " / ".
 */
public final class MorseInputHandler {

    /**
     * 54 characters: A to Z, 0 to 9, then 18 punctuation marks. Index i must line up with
     * CODES[i].
     */
    static final String LETTERS = "ABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789.,?'!/()&:;=+-_\"$@";
    /**
     * 54 codes in LETTERS order; adding a character means appending to both at the same index.
     */
    static final String[] CODES = {".-", "-...", "-.-.", "-..", ".", "..-.", "--.", "....", "..", ".---", "-.-",
            ".-..", "--", "-.", "---", ".--.", "--.-", ".-.", "...", "-", "..-", "...-", ".--", "-..-", "-.--", "--..",
            "-----", ".----", "..---", "...--", "....-", ".....", "-....", "--...", "---..", "----.",
            ".-.-.-", "--..--", "..--..", ".----.", "-.-.--", "-..-.", "-.--.", "-.--.-", ".-...", "---...", "-.-.-.",
            "-...-", ".-.-.", "-....-", "..--.-", ".-..-.", "...-..-", ".--.-."};
    /**
     * Reverse lookup from code to character, built from the two tables.
     */
    static final Map<String, Character> DECODE = new HashMap<>();

    static {
        for (int i = 0; i < CODES.length; i++) {
            DECODE.put(CODES[i], LETTERS.charAt(i));
        }
    }

    public final Activity activity;
    public final int mode;

    public MorseInputHandler(Activity activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    /** Converts the typed text and shows it in the screen's result view. */
    public void convert(String input) {
        // Mode 0 writes to the text-to-Morse result view and any other mode to the Morse-to-text
        // one.
        TextView result = activity.findViewById(mode == 0 ? R.id.tv_normal_morse_result : R.id.tv_written_morse_result);
        result.setText(mode == 0 ? encode(input) : decode(input));
    }

    /** Characters Morse has no code for are left out. */
    public static String encode(String text) {
        StringBuilder out = new StringBuilder();
        // Input is upper-cased with the root locale so case does not matter and locale-specific
        // mappings do not change letters. Example: "sos help" gives "... --- ... / .... . .-..
        // .--.".
        for (String word : text.trim().toUpperCase(Locale.ROOT).split("\\s+")) {
            StringBuilder letters = new StringBuilder();
            for (char c : word.toCharArray()) {
                int i = LETTERS.indexOf(c);
                if (i >= 0) {
                    letters.append(letters.length() > 0 ? " " : "").append(CODES[i]);
                }
            }
            // A word with no codable character adds nothing, so no empty word appears between two
            // " / " separators. Empty input returns "".
            if (letters.length() > 0) {
                out.append(out.length() > 0 ? " / " : "").append(letters);
            }
        }
        return out.toString();
    }

    /** A code Morse does not have shows as '?'. */
    public static String decode(String morse) {
        StringBuilder out = new StringBuilder();
        // A slash with optional spaces around it, or a run of three or more whitespace characters,
        // separates words. Within a word, any whitespace separates letters.
        for (String word : morse.trim().split("\\s*/\\s*|\\s{3,}")) {
            if (word.isEmpty()) {
                continue;
            }
            out.append(out.length() > 0 ? " " : "");
            for (String code : word.trim().split("\\s+")) {
                // Bullet characters count as dots and en dashes as dashes before lookup. Example:
                // "... --- ..." decodes to "SOS", in capitals.
                Character c = DECODE.get(code.replace('\u2022', '.').replace('\u2013', '-'));
                out.append(c != null ? c : '?');
            }
        }
        return out.toString();
    }
}
