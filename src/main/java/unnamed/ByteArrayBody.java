package unnamed;

/**
 * A request body: the first length bytes of the array, with their content type (may be null).
 */
public final class ByteArrayBody {
    public final byte[] bytes;
    public final ContentType contentType;
    public final int length;

    public ByteArrayBody(byte[] bytes, ContentType contentType, int length) {
        this.bytes = bytes;
        this.contentType = contentType;
        this.length = length;
    }
}
