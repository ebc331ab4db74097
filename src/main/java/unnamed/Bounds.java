package unnamed;

public final class Bounds {
    /**
     * Throws ArrayIndexOutOfBoundsException unless offset and count lie within an array of size.
     */
    public static void checkOffsetAndCount(long size, long offset, long count) {
        if ((offset | count) < 0 || offset > size || size - offset < count) {
            throw new ArrayIndexOutOfBoundsException(
                    "size=" + size + " offset=" + offset + " byteCount=" + count);
        }
    }
}
