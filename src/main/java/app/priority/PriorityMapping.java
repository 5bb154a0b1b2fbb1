/*
 * Keeps a two-way mapping between Priority constants and small integers. The static initializer
 * fills the Priority-to-int map first, then builds the reverse SparseArray from it. Both lookups
 * throw when asked for anything not mapped.
 */
package app.priority;

import android.util.SparseArray;

import java.util.HashMap;
import java.util.Iterator;

import com.google.android.datatransport.Priority;

/**
 * Maps Priority to and from integer values.
 */

public abstract class PriorityMapping {
    private static SparseArray priorityByValue;
    private static HashMap valueByPriority;

    static {
        valueByPriority = new HashMap();
        valueByPriority.put(Priority.DEFAULT, 0);
        valueByPriority.put(Priority.VERY_LOW, 1);
        valueByPriority.put(Priority.HIGHEST, 2);

        Iterator itrPrio = valueByPriority.keySet().iterator();
        priorityByValue = new SparseArray();
        while (itrPrio.hasNext()) {
            Priority priority = (Priority) itrPrio.next();
            // The append optimization expects increasing keys, but HashMap iteration order is
            // unspecified, so an out-of-order key simply falls back to an ordered insert.
            priorityByValue.append((Integer) valueByPriority.get(priority), priority);
        }

    }

    public static int toValue(Priority priority) {
        Integer value = (Integer) valueByPriority.get(priority);
        // Any Priority not among the three put above, including null, reaches this branch.
        if (value == null) {
            throw new IllegalStateException("PriorityMapping is missing known Priority value " + priority);
        }
        return value.intValue();
    }

    public static Priority fromValue(int value) {
        Priority priority = (Priority) priorityByValue.get(value);
        // For example, fromValue(1) returns VERY_LOW, while 3 or -1 throws.
        if (priority == null) {
            throw new IllegalArgumentException("Unknown Priority for value " + value);
        }
        return priority;
    }

}
