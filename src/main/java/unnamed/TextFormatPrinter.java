/*
 * Writes a text dump of a lite message using reflection. printToString writes a "# " header and
 * calls printMessage. printMessage finds the message's getters, has-methods and setters, decides
 * which fields are present, and passes each one to printField. printField expands lists and maps,
 * escapes strings and bytes, and recurses into nested messages and map entries, indenting two more
 * spaces per level.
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

abstract class TextFormatPrinter {
    /**
     * A shared run of 80 spaces. appendIndent copies it in chunks, so an indent of 170 becomes 80,
     * 80 and 10.
     */
    private static final char[] SPACES = new char[80];

    static {
        Arrays.fill(SPACES, ' ');
    }

    private static void appendIndent(int indent, StringBuilder output) {
        while (indent > 0) {
            int rc = indent > SPACES.length ? SPACES.length : indent;
            indent -= rc;
            output.append(SPACES, 0, rc);
        }
    }

    /**
     * Decides whether a field without a has-method counts as unset. Floats and doubles compare raw
     * bits, so only +0.0 is a default and -0.0 prints. Enums are defaults at ordinal 0, and types
     * not listed are never defaults.
     */
    private static boolean isDefaultValue(Object object) {
        if (object instanceof Boolean) {
            return !((Boolean) object).booleanValue();
        } else if (object instanceof Integer) {
            return ((Integer) object).intValue() == 0;
        } else if (object instanceof Float) {
            return Float.floatToRawIntBits(((Float) object).floatValue()) == 0;
        } else if (object instanceof Double) {
            return Double.doubleToRawLongBits(((Double) object).doubleValue()) == 0;
        } else if (object instanceof String) {
            return object.equals("");
        } else if (object instanceof ByteBlock) {
            return object.equals(ByteBlock.EMPTY);
        } else if (object instanceof LiteMessage) {
            return object == ((LiteMessage) object).getDefaultInstance();
        } else if (object instanceof Enum) {
            return ((Enum) object).ordinal() == 0;
        } else {
            return false;
        }
    }

    /**
     * Lowercases every character and puts an underscore before each uppercase one after the first:
     * "fooBar" becomes "foo_bar" and "URL" becomes "u_r_l".
     */
    private static String toSnakeCase(final String string) {
        if (string.isEmpty()) {
            return string;
        }
        StringBuilder builder = new StringBuilder();
        builder.append(Character.toLowerCase(string.charAt(0)));
        for (int i = 1; i < string.length(); i++) {
            char ch = string.charAt(i);
            if (Character.isUpperCase(ch)) {
                builder.append("_");
            }
            builder.append(Character.toLowerCase(ch));
        }
        return builder.toString();
    }

    static void printField(StringBuilder buf, int indent, String name, Object object) {
        // A list prints one line per element and a map one block per entry, each under the same
        // field name.
        if (object instanceof List) {
            for (Object entry : (List<?>) object) {
                printField(buf, indent, name, entry);
            }
        } else if (object instanceof Map) {
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) object).entrySet()) {
                printField(buf, indent, name, entry);
            }
        } else {
            // Every field starts on a new line, so output after the header is a series of
            // newline-led lines.
            buf.append('\n');
            appendIndent(indent, buf);
            buf.append(toSnakeCase(name));
            if (object instanceof String) {
                buf.append(": \"");
                buf.append(TextEscaper.escapeText((String) object));
                buf.append('\"');
            } else if (object instanceof ByteBlock) {
                buf.append(": \"");
                buf.append(TextEscaper.escapeBytes((ByteBlock) object));
                buf.append('\"');
            } else if (object instanceof GeneratedLiteMessage) {
                buf.append(" {");
                printMessage((GeneratedLiteMessage) object, buf, indent + 2);
                buf.append("\n");
                appendIndent(indent, buf);
                buf.append("}");
            } else if (object instanceof Map.Entry) {
                buf.append(" {");
                Map.Entry<?, ?> entry = (Map.Entry<?, ?>) object;
                printField(buf, indent + 2, "key", entry.getKey());
                printField(buf, indent + 2, "value", entry.getValue());
                buf.append("\n");
                appendIndent(indent, buf);
                buf.append("}");
            } else {
                // Other values print through their toString.
                buf.append(": ").append(object);
            }
        }
    }

    private static void printMessage(LiteMessage message, StringBuilder buf, int indent) {
        // Setters are recorded before the public and no-argument filters, so non-public setters
        // still mark a field as real.
        Set<String> setters = new HashSet<>();

        final Map<String, Method> hasMethods = new HashMap<>();
        // A TreeMap orders the getters by name, so fields print alphabetically by getter name.
        final Map<String, Method> getMethods = new TreeMap<>();

        for (final Method method : message.getClass().getDeclaredMethods()) {
            // Make sure the signature matches.
            if (Modifier.isStatic(method.getModifiers())) {
                continue;
            }
            // Names under three characters are dropped, which keeps the later substring(3) safe.
            if (method.getName().length() < 3) {
                continue;
            }

            if (method.getName().startsWith("set")) {
                setters.add(method.getName());
            }

            if (!Modifier.isPublic(method.getModifiers())) {
                continue;
            }
            if (method.getParameterTypes().length != 0) {
                continue;
            }

            if (method.getName().startsWith("has")) {
                hasMethods.put(method.getName(), method);
            }

            if (method.getName().startsWith("get")) {
                getMethods.put(method.getName(), method);
            }
        }

        for (final Map.Entry<String, Method> entry : getMethods.entrySet()) {
            String suffix = entry.getKey().substring(3);
            // A getter such as getItemsList that returns List prints each element under "items".
            // OrBuilderList views and a bare getList are excluded.
            if (suffix.endsWith("List")
                    && !suffix.endsWith("OrBuilderList")
                    && !suffix.equals("List")) {
                Method getMethod = entry.getValue();
                if (getMethod != null && getMethod.getReturnType().equals(List.class)) {
                    printField(
                            buf,
                            indent,
                            suffix.substring(0, suffix.length() - "List".length()),
                            GeneratedLiteMessage.invokeMethod(getMethod, message));
                    continue;
                }
            }

            // Map getters follow the same rule, but only when they return Map, are public, and are
            // not deprecated.
            if (suffix.endsWith("Map")
                    && !suffix.equals("Map")) {
                Method getMethod = entry.getValue();
                if (getMethod != null
                        && getMethod.getReturnType().equals(Map.class)
                        && !getMethod.isAnnotationPresent(Deprecated.class)
                        && Modifier.isPublic(getMethod.getModifiers())) {
                    printField(
                            buf,
                            indent,
                            suffix.substring(0, suffix.length() - "Map".length()),
                            GeneratedLiteMessage.invokeMethod(getMethod, message));
                    continue;
                }
            }

            // A getter with no matching setter is not treated as a field.
            if (!setters.contains("set" + suffix)) {
                continue;
            }
            
            // getNameBytes is skipped when getName exists, so a string field is not printed twice.
            if (suffix.endsWith("Bytes") && getMethods.containsKey("get" + suffix.substring(0, suffix.length() - "Bytes".length()))) {
                continue;
            }

            Method getMethod = entry.getValue();
            Method hasMethod = hasMethods.get("has" + suffix);

            if (getMethod == null) {
                continue;
            }
            Object value = GeneratedLiteMessage.invokeMethod(getMethod, message);
            boolean hasValue;
            // Without a has-method, presence is decided by the value differing from its default.
            if (hasMethod == null) {
                hasValue = !isDefaultValue(value);
            } else {
                hasValue = ((Boolean) GeneratedLiteMessage.invokeMethod(hasMethod, message)).booleanValue();
            }

            if (hasValue) {
                printField(buf, indent, suffix, value);
            }
        }

        // Unknown fields are appended after the known ones; the cast assumes the message is a
        // GeneratedLiteMessage.
        UnknownFieldData unknownFields =
                ((GeneratedLiteMessage) message).unknownFields;
        if (unknownFields != null) {
            unknownFields.printWithIndent(buf, indent);
        }
    }

    static String printToString(LiteMessage message, String singleLineMode) {
        StringBuilder text = new StringBuilder();
        // The mode text goes on the header line, and the message fields follow at indent 0.
        text.append("# ").append(singleLineMode);
        printMessage(message, text, 0);
        return text.toString();
    }
}
