/*
 * Checks how RequestBodyFactory.create encodes a string into a ByteArrayBody. It uses the charset
 * the content type names, or UTF-8 with charset=utf-8 added to the type when none is named.
 * Without a content type, the body is UTF-8 and untyped. It also checks ContentTypeParser.parse on
 * quoted charsets, unknown charsets and malformed input.
 */
package unnamed;

import static java.nio.charset.StandardCharsets.UTF_16BE;
import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.*;

import org.junit.Test;

public class RequestBodyFactoryTest {
    /**
     * é is U+00E9, two bytes in UTF-8 but the single byte 0xE9 in ISO-8859-1.
     */
    private static final byte[] E_UTF_8 = {(byte) 0xC3, (byte) 0xA9};

    @Test
    public void createEncodesWithTheContentTypesCharset() {
        ContentType latin = ContentTypeParser.parse("text/plain; charset=ISO-8859-1");
        ByteArrayBody body = RequestBodyFactory.create("é", latin);
        assertArrayEquals(new byte[] {(byte) 0xE9}, body.bytes);
        assertSame(latin, body.contentType);
        // length counts encoded bytes, so é in ISO-8859-1 gives 1.
        assertEquals(1, body.length);
    }

    @Test
    public void createWithoutCharsetUsesUtf8() {
        ByteArrayBody body = RequestBodyFactory.create("é", ContentTypeParser.parse("text/plain"));
        assertArrayEquals(E_UTF_8, body.bytes);
        assertEquals("text/plain; charset=utf-8", body.contentType.toString());
        assertEquals(UTF_8, body.contentType.charset(null));
        ByteArrayBody untyped = RequestBodyFactory.create("é", null);
        assertArrayEquals(E_UTF_8, untyped.bytes);
        assertNull(untyped.contentType);
    }

    @Test
    public void parseReadsQuotedOrUnknownCharsetsAndRejectsNonContentTypes() {
        assertEquals(UTF_16BE, ContentTypeParser.parse("text/plain;charset=\"UTF-16BE\"").charset(null));
        // An unknown charset name does not make parse throw, and charset() then returns the
        // fallback it was passed.
        assertEquals(UTF_8, ContentTypeParser.parse("text/plain; charset=nope").charset(UTF_8));
        // A missing subtype, a missing type and a charset parameter with no value are each
        // rejected.
        for (String text : new String[] {"text", "/plain", "text/plain; charset"}) {
            assertThrows(IllegalArgumentException.class, () -> ContentTypeParser.parse(text));
        }
    }
}
