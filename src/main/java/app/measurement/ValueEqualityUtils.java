package app.measurement;

/**
 * Utility class for comparing objects for equality.
 */
public abstract class ValueEqualityUtils {
    /**
     * Compares two objects for equality.
     *
     * @param object1 the first object to compare
     * @param object2 the second object to compare
     * @return true if the objects are equal, false otherwise
     */
    public static boolean equal(Object object1, Object object2) {
        return (object1 == object2) ? true : (object1 != null) && object1.equals(object2);
    }
}
