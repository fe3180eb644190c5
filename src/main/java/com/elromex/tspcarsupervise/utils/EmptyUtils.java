/*
 * Tests whether a value is null or holds nothing, covering strings, collections, maps and arrays
 * of any element type.
 */
package com.elromex.tspcarsupervise.utils;

import java.lang.reflect.Array;
import java.util.Collection;
import java.util.Map;

public class EmptyUtils {

    public static boolean isEmpty(Object value) {
        if (value == null) {
            return true;
        }
        if (value instanceof CharSequence) {
            return ((CharSequence) value).length() == 0;
        }
        if (value instanceof Collection) {
            return ((Collection<?>) value).isEmpty();
        }
        if (value instanceof Map) {
            return ((Map<?, ?>) value).isEmpty();
        }
        // Any other non-null object, such as the Integer 0, counts as non-empty. Arrays are
        // measured through reflection, so primitive arrays work too, and new int[0] is empty.
        return value.getClass().isArray() && Array.getLength(value) == 0;
    }

    public static boolean isNotEmpty(Object value) {
        return !isEmpty(value);
    }
}
