// Stand-in for XXPermissions 26 (com.hjq.permissions) tools.PermissionUtils: list helpers.
package com.hjq.permissions.tools;

import java.util.ArrayList;
import java.util.Arrays;

public final class PermissionUtils {

    private PermissionUtils() {
    }

    /** The array's elements, in order, as a new modifiable list. */
    public static <T> ArrayList<T> a(T[] array) {
        ArrayList<T> list = new ArrayList<>();
        if (array != null) {
            list.addAll(Arrays.asList(array));
        }
        return list;
    }
}
