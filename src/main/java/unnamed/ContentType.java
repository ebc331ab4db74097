package unnamed;

import java.nio.charset.Charset;

/**
 * A parsed content type, {@code type/subtype; name=value}.
 */
public final class ContentType {
    private final String text;
    private final String charsetName;

    public ContentType(String text, String charsetName) {
        this.text = text;
        this.charsetName = charsetName;
    }

    /**
     * The charset that the charset parameter names, or fallback when there is none or it is unknown.
     */
    public Charset charset(Charset fallback) {
        if (charsetName == null) {
            return fallback;
        }
        try {
            return Charset.forName(charsetName);
        } catch (IllegalArgumentException e) {
            return fallback;
        }
    }

    /**
     * The text this content type was parsed from.
     */
    @Override
    public String toString() {
        return text;
    }
}
