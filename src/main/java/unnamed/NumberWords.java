package unnamed;

/** English number words of the number-to-words tool (ProToolModel). */
public final class NumberWords {

    private NumberWords() {
    }

    /** 0 to 19. */
    public static final String[] ones = {"zero", "one", "two", "three", "four", "five", "six", "seven",
            "eight", "nine", "ten", "eleven", "twelve", "thirteen", "fourteen", "fifteen", "sixteen",
            "seventeen", "eighteen", "nineteen"};

    /** By the tens digit; 0 and 1 are spoken through ones. */
    public static final String[] tens = {"", "", "twenty", "thirty", "forty", "fifty", "sixty", "seventy",
            "eighty", "ninety"};

    /** The scale word of each group of three digits, with its leading space. */
    public static final String[] scales = {"", " thousand", " million", " billion", " trillion"};
}
