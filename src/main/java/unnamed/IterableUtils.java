package unnamed;

import java.util.ArrayList;
import java.util.List;

public final class IterableUtils {
    public static <T> List<T> toList(Iterable<T> values) {
        List<T> list = new ArrayList<>();
        for (T value : values) {
            list.add(value);
        }
        return list;
    }
}
