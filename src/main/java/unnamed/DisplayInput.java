/*
 * Turns keypad presses into the expression text and keeps its running value in shared static
 * fields. processInput edits the text for one key and writes it to the input field. It then passes
 * the text through toRaw to evaluate, which sets firstOperand, secondOperand and result, and
 * formats result into the result view. clear resets all three fields to "0".
 */
package unnamed;

import android.widget.EditText;
import android.widget.TextView;

import java.math.BigDecimal;
import java.text.DecimalFormat;

/**
 * The older calculator's keypad: builds the expression shown in the input field (digits in the
 * device's locale, + - × ÷) and shows its value as it is typed.
 */
public final class DisplayInput {

    /** The value of the expression before its last operator, its last operand, and its value. */
    public static String firstOperand = "0";
    public static String secondOperand = "0";
    public static String result = "0";

    private DisplayInput() {
    }

    static boolean isOperator(char c) {
        return c == '+' || c == '-' || c == '\u00D7' || c == '\u00F7';
    }

    /** One key press: a digit, the decimal point, "del", "+", "-", "×" or "÷". */
    public static void processInput(String display, String shownKey, String key, boolean comma,
                                    EditText input, TextView resultView) {
        String text = display;
        char last = text.isEmpty() ? ' ' : text.charAt(text.length() - 1);
        if (key.equals("del")) {
            text = text.isEmpty() ? text : text.substring(0, text.length() - 1);
        } else if (key.length() == 1 && isOperator(key.charAt(0))) {
            if (isOperator(last)) {
                // A second operator replaces the previous one. When that operator is the whole
                // text, only "-" may take its place, so "-" followed by "+" leaves empty text.
                text = text.substring(0, text.length() - 1) + (text.length() == 1 && !key.equals("-") ? "" : key);
            } else if (!text.isEmpty() || key.equals("-")) {
                text = text + key;
            }
        } else if (key.equals(".")) {
            // The greedy pattern removes everything up to the last operator, leaving only the
            // operand being typed, so each operand can hold one point at most.
            String operand = toRaw(text, comma).replaceAll(".*[-+\u00D7\u00F7]", "");
            if (!operand.contains(".")) {
                // A point typed on an empty operand gets a zero before it, written in the device's
                // digits.
                text = text + (operand.isEmpty() ? new DecimalFormat("0").format(0) : "") + shownKey;
            }
        } else {
            text = text + shownKey;
        }
        input.setText(text);
        evaluate(toRaw(text, comma));
        // Shows the value with grouping and up to eight decimals; empty text shows nothing.
        resultView.setText(text.isEmpty() ? "" : new DecimalFormat("#,##0.########").format(new BigDecimal(result)));
    }

    /** The display with ASCII digits and a '.' decimal point. */
    static String toRaw(String display, boolean comma) {
        StringBuilder raw = new StringBuilder();
        for (char c : display.toCharArray()) {
            if (Character.isDigit(c)) {
                // Any Unicode decimal digit becomes its ASCII digit, so that parseDouble in
                // evaluate can read it.
                raw.append((char) ('0' + Character.digit(c, 10)));
            } else if (c == ',' && comma) {
                raw.append('.');
            } else {
                raw.append(c);
            }
        }
        return raw.toString();
    }

    /** × and ÷ before + and -; a trailing operator is left out. */
    static void evaluate(String raw) {
        // Trailing operators are dropped, so "2+" evaluates as "2".
        while (!raw.isEmpty() && isOperator(raw.charAt(raw.length() - 1))) {
            raw = raw.substring(0, raw.length() - 1);
        }
        double sum = 0;
        double term = 0;
        char termOp = '+';
        char sumOp = '+';
        int i = 0;
        String operand = "0";
        double before = 0;
        while (i < raw.length()) {
            int start = i;
            // A leading minus belongs to the operand: for "-3+1" the first operand is "-3", and
            // the result is -2.
            if (raw.charAt(i) == '-') {
                i++;
            }
            while (i < raw.length() && !isOperator(raw.charAt(i))) {
                i++;
            }
            operand = raw.substring(start, i);
            // A lone sign or point counts as 0 instead of reaching parseDouble.
            double value = operand.equals("-") || operand.equals(".") ? 0 : Double.parseDouble(operand);
            // before is the value without the current operand. For "2+3×4" it ends as 5, while the
            // result is 14.
            before = sumOp == '+' ? sum + term : sum - term;
            term = termOp == '\u00D7' ? term * value : termOp == '\u00F7' ? term / value : value;
            char op = i < raw.length() ? raw.charAt(i++) : '+';
            if (op == '+' || op == '-') {
                sum = sumOp == '+' ? sum + term : sum - term;
                sumOp = op;
                termOp = '+';
                term = 0;
            } else {
                termOp = op;
            }
        }
        double value = sumOp == '+' ? sum + term : sum - term;
        firstOperand = String.valueOf(before);
        secondOperand = operand;
        // Non-finite values, such as 1÷0, become "0". stripTrailingZeros turns 14.0 into "14".
        result = Double.isInfinite(value) || Double.isNaN(value) ? "0" : BigDecimal.valueOf(value).stripTrailingZeros().toPlainString();
    }

    public static void clear() {
        firstOperand = "0";
        secondOperand = "0";
        result = "0";
    }
}
