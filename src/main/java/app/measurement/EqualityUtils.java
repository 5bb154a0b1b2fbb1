/*
 * Null-safe equality: same reference, or a non-null first argument whose equals matches.
 */
package app.measurement;

public abstract class EqualityUtils {
    public static boolean equal(Object object1, Object object2) {
        return (object1 == object2) ? true :
                ((object1 != null) && object1.equals(object2));
    }
}
