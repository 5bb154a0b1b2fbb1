/*
 * Same rule as EqualityUtils: identical references, or a non-null first argument's equals.
 */
package app.measurement;

public abstract class ObjectEqualityUtils {
    public static boolean equal(Object object, Object object2) {
        return object == object2 || (object != null && object.equals(object2));
    }
}
