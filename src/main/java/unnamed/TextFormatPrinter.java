/*
 * Renders a message object as indented text by reflection. printMessage collects a message's
 * declared setters, has-methods and public no-argument getters, walks the getters in name order,
 * and decides which fields to print. printField writes one name and value, recursing into lists,
 * maps, map entries and nested messages two spaces deeper. Names become lower snake case, strings
 * and byte strings are escaped and quoted, and unknown fields print under their shifted tags.
 */
package unnamed;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

public abstract class TextFormatPrinter {
    /**
     * A fixed run of 80 spaces that appendIndent copies from in chunks.
     */
    public static final char[] SPACES = new char[80];

    static {
        Arrays.fill(SPACES, ' ');
    }

    public static void printField(StringBuilder sb, int indentLevel, String name, Object value) {
        // A list or map prints as one repeated field per element or entry under the same name, so
        // an empty one prints nothing.
        if (value instanceof List<?>) {
            for (Object element : (List<?>) value) {
                printField(sb, indentLevel, name, element);
            }
            return;
        }
        if (value instanceof Map<?, ?>) {
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
                printField(sb, indentLevel, name, entry);
            }
            return;
        }
        sb.append('\n');
        appendIndent(indentLevel, sb);
        // Converts camel case to lower snake case; for example, fooBarBaz becomes foo_bar_baz. The
        // first character is lowered without an underscore and each later capital gets one, so ABC
        // becomes a_b_c.
        if (!name.isEmpty()) {
            StringBuilder converted = new StringBuilder();
            converted.append(Character.toLowerCase(name.charAt(0)));
            for (int i = 1; i < name.length(); i++) {
                char ch = name.charAt(i);
                if (Character.isUpperCase(ch)) {
                    converted.append("_");
                }
                converted.append(Character.toLowerCase(ch));
            }
            name = converted.toString();
        }
        sb.append(name);
        if (value instanceof String) {
            sb.append(": \"");
            String stringValue = (String) value;
            // Strings are encoded as UTF-8 bytes so they share the escaping path with ByteString
            // values.
            sb.append(AspectRatios.escapeBytes(new ByteString(stringValue.getBytes(Charsets.UTF_8))));
            sb.append('"');
        } else if (value instanceof ByteString) {
            sb.append(": \"");
            sb.append(AspectRatios.escapeBytes((ByteString) value));
            sb.append('"');
        } else if (value instanceof Message) {
            sb.append(" {");
            printMessage((Message) value, sb, indentLevel + 2);
            sb.append("\n");
            appendIndent(indentLevel, sb);
            sb.append("}");
        } else if (value instanceof Map.Entry) {
            sb.append(" {");
            Map.Entry<?, ?> entry = (Map.Entry<?, ?>) value;
            printField(sb, indentLevel + 2, "key", entry.getKey());
            printField(sb, indentLevel + 2, "value", entry.getValue());
            sb.append("\n");
            appendIndent(indentLevel, sb);
            sb.append("}");
        } else {
            sb.append(": ");
            sb.append(value);
        }
    }

    public static void appendIndent(int indent, StringBuilder sb) {
        // Spaces are written in chunks of at most 80; for example, 170 becomes 80, 80 and 10. A
        // zero or negative indent writes nothing.
        while (indent > 0) {
            int count = indent > 80 ? 80 : indent;
            sb.append(SPACES, 0, count);
            indent -= count;
        }
    }

    public static void printMessage(Message message, final StringBuilder sb, int indentLevel) {
        Set<String> setters = new HashSet<String>();
        HashMap<String, Method> hasMethods = new HashMap<String, Method>();
        // The TreeMap orders getters by method name, and that order decides the order in which
        // fields are printed.
        TreeMap<String, Method> getters = new TreeMap<String, Method>();
        for (Method method : message.getClass().getDeclaredMethods()) {
            if (Modifier.isStatic(method.getModifiers())) continue;
            // Names under three characters are too short for the get, set or has prefixes.
            if (method.getName().length() < 3) continue;
            // Setters are recorded before the public and parameter checks, so any non-static set
            // method counts regardless of its visibility or arguments.
            if (method.getName().startsWith("set")) {
                setters.add(method.getName());
                continue;
            }
            if (!Modifier.isPublic(method.getModifiers())) continue;
            if (method.getParameterTypes().length != 0) continue;
            if (method.getName().startsWith("has")) {
                hasMethods.put(method.getName(), method);
                continue;
            }
            if (!method.getName().startsWith("get")) continue;
            getters.put(method.getName(), method);
        }
        for (Map.Entry<String, Method> entry : getters.entrySet()) {
            String canonicalName = entry.getKey().substring(3);
            // A getter ending in List, other than OrBuilderList or a plain getList, that returns
            // java.util.List prints as a repeated field without the suffix and needs no setter.
            // For example, getTagsList prints as tags.
            if (canonicalName.endsWith("List") && !canonicalName.endsWith("OrBuilderList") && !canonicalName.equals("List")) {
                Method listMethod = entry.getValue();
                if (listMethod != null && listMethod.getReturnType().equals(List.class)) {
                    printField(sb, indentLevel, canonicalName.substring(0, canonicalName.length() - 4), Message.invokeGetter(listMethod, message));
                    continue;
                }
            }
            // Likewise, a public, non-deprecated getter ending in Map that returns java.util.Map
            // prints as a map field without the suffix; for example, getLabelsMap prints as
            // labels.
            if (canonicalName.endsWith("Map") && !canonicalName.equals("Map")) {
                Method mapMethod = entry.getValue();
                if (mapMethod != null && mapMethod.getReturnType().equals(Map.class) && !mapMethod.isAnnotationPresent(Deprecated.class) && Modifier.isPublic(mapMethod.getModifiers())) {
                    printField(sb, indentLevel, canonicalName.substring(0, canonicalName.length() - 3), Message.invokeGetter(mapMethod, message));
                    continue;
                }
            }
            // Other getters print only when a matching setter exists. A fooBytes getter is skipped
            // when getFoo also exists, so the same field is not printed twice.
            if (!setters.contains("set" + canonicalName)) continue;
            if (canonicalName.endsWith("Bytes") && getters.containsKey("get" + canonicalName.substring(0, canonicalName.length() - 5)))
                continue;
            Method getter = entry.getValue();
            Method hasMethod = hasMethods.get("has" + canonicalName);
            if (getter == null) continue;
            Object value = Message.invokeGetter(getter, message);
            if (hasMethod == null) {
                // Without a has-method, fields holding their default value are skipped.
                boolean isDefault;
                if (value instanceof Boolean) {
                    isDefault = !(Boolean) value;
                } else if (value instanceof Integer) {
                    isDefault = ((Integer) value).intValue() == 0;
                } else if (value instanceof Float) {
                    // Comparing raw bits treats only positive zero as the default, so -0.0 and NaN
                    // are printed.
                    isDefault = Float.floatToRawIntBits(((Float) value).floatValue()) == 0;
                } else if (value instanceof Double) {
                    isDefault = Double.doubleToRawLongBits(((Double) value).doubleValue()) == 0L;
                } else if (value instanceof String) {
                    isDefault = value.equals("");
                } else if (value instanceof ByteString) {
                    isDefault = value.equals(ByteString.EMPTY);
                } else if (value instanceof ExtendableMessage) {
                    // A nested message counts as default only when it is the very instance
                    // returned by dynamicMethod(6), compared by reference.
                    isDefault = value == (Message) ((Message) (ExtendableMessage) value).dynamicMethod(6);
                } else {
                    // Any other value counts as default only if it is an enum at ordinal 0, and
                    // everything else is printed.
                    isDefault = value instanceof Enum && ((Enum) value).ordinal() == 0;
                }
                if (isDefault) continue;
            } else if (!(Boolean) Message.invokeGetter(hasMethod, message)) {
                continue;
            }
            printField(sb, indentLevel, canonicalName, value);
        }
        UnknownFieldSet unknownFields = message.unknownFields;
        if (unknownFields == null) return;
        for (int i = 0; i < unknownFields.count; i++) {
            int tag = unknownFields.tags[i];
            // Shifting right by 3 drops the low three bits, which hold the wire type in protobuf
            // tags. For example, tag 10 gives 1, which is printed as the field name.
            int tag2 = tag >>> 3;
            Object value = unknownFields.values[i];
            printField(sb, indentLevel, String.valueOf(tag2), value);
        }
    }
}
