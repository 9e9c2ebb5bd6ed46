package unnamed;

import java.util.HashMap;
import java.util.Map;

/**
 * The inputs of a pro tool as the calculator reads them, by field key: numbers (NaN when empty or
 * not a number), texts and chosen options.
 */
public final class InputValues {

    private final Map<String, InputField> fields = new HashMap<>();
    private final Map<String, String> texts;
    private final Map<String, Integer> choices;

    public InputValues(InputField[] fields, Map<String, String> texts, Map<String, Integer> choices) {
        for (InputField field : fields) {
            this.fields.put(field.key, field);
        }
        this.texts = texts;
        this.choices = choices;
    }

    public String text(String key) {
        String text = texts.get(key);
        return text == null ? "" : text;
    }

    public double number(String key) {
        String text = text(key).trim();
        if (text.isEmpty()) return Double.NaN;
        try {
            return NumberInputParser.parseValue(text);
        } catch (NumberFormatException e) {
            return Double.NaN;
        }
    }

    /** True when every key holds a number. */
    public boolean allPresent(String... keys) {
        for (String key : keys) {
            if (Double.isNaN(number(key))) return false;
        }
        return true;
    }

    /** True when every key holds a number above 0. */
    public boolean allPositive(String... keys) {
        for (String key : keys) {
            if (!(number(key) > 0)) return false;
        }
        return true;
    }

    public int selectedIndex(String key) {
        Integer index = choices.get(key);
        return index == null ? 0 : index;
    }

    /** The chosen option's value, or its index when the options carry no values. */
    public double selectedValue(String key) {
        int index = selectedIndex(key);
        InputField field = fields.get(key);
        return field == null || field.optionValues == null ? index : field.optionValues[index];
    }
}
