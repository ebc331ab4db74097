/*
 * Shares one IntRange covering ports 0 through 65535 inclusive as the default.
 */
package unnamed;

import kotlin.ranges.IntRange;

public final class PortRanges {
    public static final PortRanges INSTANCE = new PortRanges();
    public static final IntRange defaultPortRange;

    static {
        defaultPortRange = new IntRange(0, 65535);
    }
}
