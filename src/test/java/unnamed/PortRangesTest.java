package unnamed;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class PortRangesTest {
    @Test
    public void defaultPortRangeSpansAllPorts() {
        assertEquals(0, PortRanges.defaultPortRange.first);
        assertEquals(65535, PortRanges.defaultPortRange.last);
        assertEquals(1, PortRanges.defaultPortRange.step);
    }
}
