package unnamed;

/**
 * One input of a pro tool: a number, a choice from a list, or a text. Its key is the name the
 * calculator reads the value by (InputValues).
 */
public final class InputField {

    public static final int NUMBER = 0;
    public static final int CHOICE = 1;
    public static final int TEXT = 2;

    public final String key;
    public final int kind;
    public final int labelRes;
    /** The unit shown after a number; null for none. */
    public final String unit;
    /** A choice's option names, as string resources or as plain labels (one of the two). */
    public final int[] optionRes;
    public final String[] optionLabels;
    /** The value of each option, parallel to its names; null when the calculator reads the index. */
    public final double[] optionValues;

    /** A number's first value, or a choice's first option index; NaN leaves a number empty. */
    public double defaultValue = Double.NaN;
    public String defaultText;
    /** The android:inputType of a text field. */
    public int inputType;

    /** When set, the field shows only while the choice of that key is one of visibleForValues. */
    public String dependsOnKey;
    public int[] visibleForValues;

    public InputField(String key, int kind, int labelRes, String unit,
                      int[] optionRes, String[] optionLabels, double[] optionValues) {
        this.key = key;
        this.kind = kind;
        this.labelRes = labelRes;
        this.unit = unit;
        this.optionRes = optionRes;
        this.optionLabels = optionLabels;
        this.optionValues = optionValues;
    }

    public static InputField number(int labelRes, String key, String unit) {
        return new InputField(key, NUMBER, labelRes, unit, null, null, null);
    }

    public static InputField text(String key, int labelRes, int inputType) {
        InputField field = new InputField(key, TEXT, labelRes, null, null, null, null);
        field.inputType = inputType;
        return field;
    }

    public static InputField choice(String key, int labelRes, int[] optionRes, double[] values) {
        return new InputField(key, CHOICE, labelRes, null, optionRes, null, values);
    }

    public static InputField choice(String key, int labelRes, String[] labels, double[] values) {
        return new InputField(key, CHOICE, labelRes, null, null, labels, values);
    }

    /** Whether the field shows for the given index of the choice it depends on. */
    public boolean isShownFor(int choiceIndex) {
        if (dependsOnKey == null) return true;
        for (int value : visibleForValues) {
            if (value == choiceIndex) return true;
        }
        return false;
    }
}
