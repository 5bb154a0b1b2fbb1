/*
 * Reads a typed field from a Bundle, falling back to a default, and writes a value under the fixed
 * key "value".
 */
package app.measurement;

import android.os.Bundle;

public abstract class ConditionalPropertyUtils {
    public static Object getTypedValue(Bundle bundle, String key, Class type, Object defaultValue) {
        Object value = bundle.get(key);
        // A missing key and a key mapped to null both return defaultValue.
        if (value == null) {
            return defaultValue;
        }
        // Subclasses are accepted, but nothing is converted: a stored Long requested as Integer
        // throws below.
        if (type.isAssignableFrom(value.getClass())) {
            return value;
        }
        throw new IllegalStateException(String.format("Invalid conditional user property field type. '%s' expected [%s] but was [%s]", key, type.getCanonicalName(), value.getClass().getCanonicalName()));
    }

    public static void putValue(Bundle bundle, Object value) {
        if (value instanceof Double) {
            bundle.putDouble("value", ((Double) value).doubleValue());
        } else if (value instanceof Long) {
            bundle.putLong("value", ((Long) value).longValue());
        } else {
            // Any other type, such as Integer or Boolean, is stored as its string form; a null
            // value throws NullPointerException here.
            bundle.putString("value", value.toString());
        }
    }
}
