/*
 * Static helpers that build strings by appending to a StringBuilder. appendInt and appendStrings
 * write into the caller's builder, so any text already in it stays at the front of the result.
 */
package unnamed;

public abstract class SpecialEffectsUtils {

    public static String concatInt(String prefix, int value) {
        StringBuilder sb = new StringBuilder(prefix);
        sb.append(value);
        return sb.toString();
    }

    public static String appendInt(StringBuilder sb, String value, int num) {
        sb.append(value);
        sb.append(num);
        return sb.toString();
    }

    public static String appendStrings(StringBuilder sb, String a, String b) {
        sb.append(a);
        sb.append(b);
        return sb.toString();
    }
}
