package androidx.constraintlayout.core.widgets;

import java.util.List;

/**
 * Outlined string and list helpers that the shrunk code calls under this name.
 */
public final class a_2 {
    private a_2() {
    }

    /** The message followed by the value, e.g. "... Received: " and the tag. */
    public static String i(Object value, String message) {
        return message + value;
    }

    /** The entry fromEnd places before the end of the list: 1 gives the last one. */
    public static Object d(int fromEnd, List<?> list) {
        return list.get(list.size() - fromEnd);
    }

    /** The four parts joined as they are. */
    public static String z(String first, String second, String third, String fourth) {
        return first + second + third + fourth;
    }
}
