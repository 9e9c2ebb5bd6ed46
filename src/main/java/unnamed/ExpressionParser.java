/*
 * Parses by recursive descent into a tree of lambdas. parse resets the position and calls sum,
 * which calls term, then unary, then primary, so each level binds tighter than the one before it.
 * Every step reads through peek, which skips blanks and advances pos. A variable's value is read
 * while parsing, so setVariable must come before parse, and later changes do not reach an
 * expression already built.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;

/**
 * Reads an arithmetic expression: numbers, named variables, + - * / ^ (power, right to left),
 * signs and brackets. parse() throws IllegalArgumentException on anything else.
 */
public final class ExpressionParser {

    /** A parsed expression. */
    public interface Expression {
        double evaluate();
    }

    private final String text;
    private final Map<String, Double> variables = new HashMap<>();
    private int pos;

    public ExpressionParser(String text) {
        this.text = text;
    }

    public void setVariable(String name, double value) {
        variables.put(name, value);
    }

    public Expression parse() {
        pos = 0;
        Expression expression = sum();
        // Text left over after a full expression, such as ")" in "1)", is an error.
        if (peek() != 0) {
            throw new IllegalArgumentException("Unexpected '" + peek() + "' in " + text);
        }
        return expression;
    }

    /** The next character that is not a blank, 0 at the end. */
    private char peek() {
        while (pos < text.length() && Character.isWhitespace(text.charAt(pos))) {
            pos++;
        }
        return pos < text.length() ? text.charAt(pos) : 0;
    }

    private Expression sum() {
        Expression left = term();
        for (char op = peek(); op == '+' || op == '-'; op = peek()) {
            pos++;
            // The copies a and b keep each lambda on its own operands. Building left to right
            // makes 8-3-2 evaluate as 3.
            Expression a = left, b = term();
            left = op == '+' ? () -> a.evaluate() + b.evaluate() : () -> a.evaluate() - b.evaluate();
        }
        return left;
    }

    private Expression term() {
        Expression left = unary();
        for (char op = peek(); op == '*' || op == '/'; op = peek()) {
            pos++;
            Expression a = left, b = unary();
            left = op == '*' ? () -> a.evaluate() * b.evaluate() : () -> a.evaluate() / b.evaluate();
        }
        return left;
    }

    private Expression unary() {
        char sign = peek();
        if (sign == '-' || sign == '+') {
            pos++;
            Expression operand = unary();
            // A sign applies to the whole power, so -2^2 is -4.
            return sign == '-' ? () -> -operand.evaluate() : operand;
        }
        Expression base = primary();
        if (peek() == '^') {
            pos++;
            // The exponent is parsed by unary, so 2^3^2 is 2^9, which is 512, and 2^-1 is allowed.
            Expression exponent = unary();
            return () -> Math.pow(base.evaluate(), exponent.evaluate());
        }
        return base;
    }

    private Expression primary() {
        char c = peek();
        int start = pos;
        if (c == '(') {
            pos++;
            Expression inner = sum();
            if (peek() != ')') {
                throw new IllegalArgumentException("Missing ')' in " + text);
            }
            pos++;
            return inner;
        }
        if (Character.isDigit(c) || c == '.') {
            // Points are not counted here, so "1.2.3" reaches parseDouble, whose
            // NumberFormatException is an IllegalArgumentException.
            while (pos < text.length() && (Character.isDigit(text.charAt(pos)) || text.charAt(pos) == '.')) {
                pos++;
            }
            double value = Double.parseDouble(text.substring(start, pos));
            return () -> value;
        }
        if (Character.isLetter(c)) {
            while (pos < text.length() && Character.isLetterOrDigit(text.charAt(pos))) {
                pos++;
            }
            String name = text.substring(start, pos);
            if (!variables.containsKey(name)) {
                throw new IllegalArgumentException("Unknown name " + name);
            }
            double value = variables.get(name);
            return () -> value;
        }
        // c is 0 when the text ended where a number was needed, as in "2+".
        throw new IllegalArgumentException(c == 0 ? "Missing number in " + text : "Unexpected '" + c + "' in " + text);
    }
}
