package unnamed;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Extras for creating a view model, by key (ExtrasKeys, StateKeys).
 */
public final class MutableExtras {
    public final Map<Object, Object> map = new LinkedHashMap<>();
}
