/*
 * Encodes a string into a ByteArrayBody. The charset comes from the content type when it names
 * one. Otherwise UTF-8 is used and "; charset=utf-8" is appended to the content type, which
 * becomes null if the result fails to parse. A null content type stays null and uses UTF-8.
 */
package unnamed;

import java.nio.charset.Charset;

import kotlin.text.Charsets;

public abstract class RequestBodyFactory {
    public static ByteArrayBody create(String content, ContentType contentType) {
        Charset charset = Charsets.UTF_8;
        if (contentType != null) {
            Charset overrideCharset = contentType.charset(null);
            if (overrideCharset == null) {
                ContentType fixed;
                try {
                    fixed = ContentTypeParser.parse(contentType + "; charset=utf-8");
                } catch (IllegalArgumentException e) {
                    fixed = null;
                }
                contentType = fixed;
            } else {
                charset = overrideCharset;
            }
        }
        byte[] bytes = content.getBytes(charset);
        int length = bytes.length;
        Bounds.checkOffsetAndCount(bytes.length, 0L, length);
        // The body length is the encoded byte count, not the string length, so non-ASCII text
        // yields more bytes than characters.
        return new ByteArrayBody(bytes, contentType, length);
    }
}
