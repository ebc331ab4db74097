package unnamed;

import com.rscja.deviceapi.RFIDWithUHFUART;

import kotlin.jvm.functions.Function0;

/**
 * A function whose number picks its work: 26 answers whether the reader is supported.
 */
public final class IndexedFunction implements Function0<Object> {
    public final int index;

    public IndexedFunction(int index) {
        this.index = index;
    }

    @Override
    public Object invoke() {
        if (index == 26) {
            return RFIDWithUHFUART.getInstance() != null;
        }
        throw new IllegalStateException("No function " + index);
    }
}
