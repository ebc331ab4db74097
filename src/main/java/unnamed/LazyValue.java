/*
 * Runs its supplier on the first getValue and caches the result, even null. getValue is
 * synchronized, so concurrent first reads run the supplier only once.
 */
package unnamed;

import kotlin.jvm.functions.Function0;

/**
 * Computes its value once, on first read.
 */
public final class LazyValue {
    private Function0<Object> supplier;
    private Object value;

    public LazyValue(Function0<Object> supplier) {
        this.supplier = supplier;
    }

    public synchronized Object getValue() {
        if (supplier != null) {
            value = supplier.invoke();
            supplier = null;
        }
        return value;
    }
}
