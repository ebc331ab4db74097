package unnamed;

public final class PortRanges {
    public static final PortRanges INSTANCE = new PortRanges();
    public static final IntSpan defaultPortRange;

    static {
        // Runs from 0 to 65535 in steps of 1; 65535 is the highest TCP/UDP port number.
        IntSpan iter = new IntSpan(0, 65535, 1);
        defaultPortRange = iter;
    }
}
