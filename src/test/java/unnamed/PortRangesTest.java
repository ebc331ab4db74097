/*
 * Checks that the default port range covers every port number, 0 through 65535, in steps of 1.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class PortRangesTest {
    @Test
    public void defaultPortRangeSpansAllPorts() {
        assertEquals(0, PortRanges.defaultPortRange.getFirst());
        assertEquals(65535, PortRanges.defaultPortRange.getLast());
        assertEquals(1, PortRanges.defaultPortRange.getStep());
    }
}
