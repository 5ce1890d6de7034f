package b.a;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Stand-in for the outside collections helper that the screens call under a shortened name.
 */
public class g {

    /**
     * A new mutable list of the elements.
     */
    @SafeVarargs
    public static <T> ArrayList<T> a(T... elements) {
        return new ArrayList<>(Arrays.asList(elements));
    }
}
