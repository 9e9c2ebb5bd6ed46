/*
 * Static helpers for numeric text: locating where a number starts in a string, parsing it while
 * deciding whether ',' and '.' act as decimal or grouping marks, and formatting longs as grouped
 * binary or Roman numerals, plus gcd. parseLocalizedDouble finds the first index that startsNumber
 * accepts and passes it to parseNumberAt, which returns the value and the position just past the
 * consumed text.
 */
package unnamed;

import java.util.regex.Pattern;

public abstract class AppUtils2 {

   /**
    * Accepts a digit, a sign or '.' directly followed by a digit, or a sign, '.', digit sequence;
    * so "-.5" at 0 is true and "-x" is false. pos must be a valid index.
    */
   public static boolean startsNumber(String expr, int pos) {
       char ch = expr.charAt(pos);
       if (isAsciiDigit(ch)) return true;
       if (isSignChar(ch) || ch=='.') {
           if (pos+1<expr.length()) {
               char next = expr.charAt(pos+1);
               if (isAsciiDigit(next)) return true;
               if (isSignChar(ch) && next=='.' && pos+2<expr.length() && isAsciiDigit(expr.charAt(pos+2))) return true;
           }
       }
       return false;
   }

   public static boolean isAsciiDigit(char ch) {
       return ch>='0' && ch<='9';
   }

   public static boolean isSignChar(char ch) {
       return ch=='+' || ch=='-' || ch=='\u2212';
   }

    /**
     * Only the first number found is tried: if it fails to parse, the result is null even when a
     * later number would parse.
     */
    public static Double parseLocalizedDouble(char decimalSeparator, String input) {
        if (input==null) return null;
        for (int i=0;i<input.length();++i) if (startsNumber(input, i)) {
            ParsedNumber parsed = parseNumberAt(input, i, decimalSeparator);
            return parsed==null?null:parsed.value;
        }
        return null;
    }

    /**
     * Digits and separators are buffered, then the roles of ',' and '.' are resolved, then any
     * exponent is appended before Double.parseDouble; null means nothing usable or a NaN or
     * infinite result.
     */
    public static ParsedNumber parseNumberAt(String input, int start, char decimalSeparator) {

        boolean minus = false;
        int pos = start;

        if (isSignChar(input.charAt(pos))) {
            minus = input.charAt(pos)!='+';
            ++pos;
        }

        StringBuilder numberbuilder = new StringBuilder();

        int len = input.length();
        boolean decimal = false;

        char esc = '\\';

        while (pos<len) {
            char ch = input.charAt(pos);
            boolean nextIsDigit = pos+1<len && isAsciiDigit(input.charAt(pos+1));

            if (isAsciiDigit(ch)) {
                numberbuilder.append(ch);
            } else if ((ch=='.' || ch==',') && nextIsDigit) {
                numberbuilder.append(ch);
            } else if ((ch=='\u066b') && nextIsDigit && !decimal) {
                numberbuilder.append('.');
                decimal = true;
            } else if ((ch=='\'' || ch=='\u2019' || ch=='\u066c' || ((ch==' ' || ch=='\u00A0' || ch=='\u202F' || ch=='\u2009') && numberbuilder.length()>0)) && pos+4<=input.length()) {
                boolean ok = true;
                for (int i = pos+1; i<pos+4; ++i) {
                    if (!isAsciiDigit(input.charAt(i))) {ok = false;break;}
                }
                // A fourth digit means the group is not three long, so "1 2345" stops at the
                // space.
                if (ok && pos+4!=input.length() && isAsciiDigit(input.charAt(pos+4))) ok = false;
                if (ok) {
                    numberbuilder.append(esc);
                } else {
                    break;
                }
            } else {
                break;
            }
            ++pos;
        }

        int afterExp = pos;
        // The exponent is taken only with at least one digit; otherwise afterExp stays equal to
        // pos and the 'e' is left unconsumed.
        if (pos<len && (input.charAt(pos)=='e' || input.charAt(pos)=='E')) {
            int p = pos+1;
            if (p<len && isSignChar(input.charAt(p))) ++p;
            int digs = 0;
            while (p<len && isAsciiDigit(input.charAt(p))) {++digs;++p;}
            if (digs>0) afterExp = p;
        }
        String str = numberbuilder.toString();

        // Separator taken as the decimal one when a single separator could also be grouping.
        char assumedDecimal = decimal || (afterExp > pos ? str.indexOf(',') < 0 || str.indexOf('.') >= 0 : decimalSeparator != ',') ? '.' : ',';

        str = str.replace(String.valueOf(esc), "");

        if (str.isEmpty()) {
            str = null;
        } else {
            int commas = 0;
            int dots = 0;

            for (int i=0;i<str.length();++i) {
                if (str.charAt(i)=='.') ++dots;
            }

            for (int i=0;i<str.length();++i) {
                if (str.charAt(i)==',') ++commas;
            }

            // With both marks present, the later one is the decimal and the other is dropped; text
            // from a second decimal on is cut, so "1.234,5,6" becomes "1234.5".
            if (dots>0 && commas>0) {
                int usedSeparator = str.lastIndexOf('.')>str.lastIndexOf(',')?'.':',';

                str = str.replace(String.valueOf(usedSeparator=='.'?',':'.'),"");
                int sep = str.indexOf(usedSeparator);

                sep = str.indexOf(usedSeparator, sep+1);

                if (sep>=0) str = str.substring(0,sep);

                str = str.replace((char)usedSeparator,'.');
            } else if (dots+commas!=0) {
                char separator = dots>0?'.':',';
                String[] parts = str.split(Pattern.quote(String.valueOf(separator)),-1);
                // Repeated marks are grouping when the first group has 1 to 3 digits and later
                // groups are all 3 long, or 2 long with a final 3 as in "1,23,456"; otherwise only
                // the first two parts are kept, so "1.2.3" gives 1.2.
                if (commas+dots>1) {
                    if (parts[0].length()>0 && parts[0].length()<=3) {
                        boolean end3 = parts[parts.length-1].length()==3;
                        boolean mid3 = true;
                        for (int i = 1; i < parts.length; ++i) {
                            mid3 &= parts[i].length()==3;
                            if (i<parts.length-1) {
                                end3 = end3 & parts[i].length()==2;
                            }
                        }

                        if (mid3 || end3) {
                            str = str.replace(String.valueOf(separator),"");
                        } else {
                            str = parts[0]+"."+parts[1];
                        }
                    } else {
                        str = parts[0]+"."+parts[1];
                    }
                } else {

                    String p1 = parts[0];
                    String p2 = parts[1];
                    // One mark is grouping only before exactly three digits, after 1 to 3 digits
                    // not starting with 0, and when it differs from assumedDecimal; without an
                    // exponent "1,234" gives 1234 when decimalSeparator is '.', but 1.234 when it
                    // is ','.
                    if (p2.length()==3 && p1.length()>0 && p1.length()<=3 && p1.charAt(0)!='0' && separator!=assumedDecimal) {
                        str = (p1+p2);
                    } else {
                        str = parts[0]+"."+parts[1];
                    }

                }

            }
            if (str.startsWith(".")) str = "0" + str;
        }

        if (str==null) return null;

        if (afterExp>pos) {
            str += "e";
            str += input.substring(pos+1,afterExp).replace('\u2212','-');
            pos = afterExp;
        }

            double value;
            try {
                value = Double.parseDouble(str);
            } catch (NumberFormatException ex) {
                return null;
            }

            if (Double.isNaN(value) || Double.isInfinite(value)) return null;
            // The sign was consumed before the digits, so it is applied only now.
            return new ParsedNumber(minus?-value:value, pos);
    }

    /**
     * Left-pads to a multiple of four bits and inserts a space every four digits; 5 gives "101",
     * pad 1, "0101". Negative values yield all 64 bits.
     */
    public static String toGroupedBinary(long v) {
        String bin = Long.toBinaryString(v);
        int pad = (4 - (bin.length() % 4)) & 3;
        StringBuilder bld = new StringBuilder();
        for (int i=0;i<pad;++i) bld.append('0');
        bld.append(bin);
        // Inserting from the end backwards keeps the lower insertion indices valid.
        for (int i=bld.length()-4;i>0;i-=4) bld.insert(i,' ');
       return bld.toString();
    }

    public static final String[] RNS = {"M", "CM", "D", "CD", "C", "XC", "L", "XL", "X", "IX", "V", "IV", "I"};
    public static final int[] RNV = {1000, 900, 500, 400, 100, 90, 50, 40, 10, 9, 5, 4, 1};
    /**
     * Greedy subtraction over descending values that include subtractive pairs; 1994 yields M, CM,
     * XC, IV, "MCMXCIV". Values outside 1 to 3999 give null.
     */
    public static String toRomanNumeral(int v) {
        if (v<1 || v>3999) return null;
        StringBuilder rn = new StringBuilder();
        for (int i=0;i<13;++i)
            while (v>=RNV[i]) {
                rn.append(RNS[i]);
                v-=RNV[i];
            }
        return rn.toString();
    }

   /** Calculates greatest common divisor. */
   public static long gcd(long a, long b) {
       a = Math.abs(a);
       b = Math.abs(b);
       while (true) {
           if (a == 0) {
               return b;
           }
           long temp = a;
           // Euclid's remainder step; gcd(12, 18) goes (12,18), (6,12), (0,6) and returns 6.
           a = b % a;
           b = temp;
       }
   }
}
