package app.http;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

final class Util {

    private Util() {
    }

    /** An unmodifiable copy: later changes to the list do not show in it. */
    static <T> List<T> immutableList(List<T> list) {
        return Collections.unmodifiableList(new ArrayList<>(list));
    }
}
