/*
 * Checks content-type text against regular expressions and returns a ContentType holding the
 * original text and the value of its first charset parameter, without its quotes. An empty piece
 * between semicolons is skipped, and any other piece that is not name=value throws.
 */
package unnamed;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class ContentTypeParser {
    private static final String TOKEN = "[a-zA-Z0-9!#$%&'*+.^_`|~-]+";
    private static final Pattern TYPE_SUBTYPE = Pattern.compile(TOKEN + "/" + TOKEN);
    private static final Pattern PARAMETER =
            Pattern.compile("(" + TOKEN + ")\\s*=\\s*(?:(" + TOKEN + ")|\"([^\"]*)\")");

    /**
     * Parses {@code type/subtype} followed by {@code ; name=value} parameters; the first charset
     * parameter gives the content type's charset.
     *
     * @throws IllegalArgumentException when the text is no content type
     */
    public static ContentType parse(String text) {
        // The -1 limit keeps trailing empty pieces, so "text/plain;" gives two parts and the
        // second, empty one is skipped below.
        String[] parts = text.split(";", -1);
        if (!TYPE_SUBTYPE.matcher(parts[0].trim()).matches()) {
            throw new IllegalArgumentException("No content type: \"" + text + '"');
        }
        String charsetName = null;
        for (int i = 1; i < parts.length; i++) {
            String part = parts[i].trim();
            if (part.isEmpty()) {
                continue;
            }
            Matcher parameter = PARAMETER.matcher(part);
            if (!parameter.matches()) {
                throw new IllegalArgumentException("Parameter \"" + part + "\" is not name=value in \"" + text + '"');
            }
            // A later charset parameter is still checked but ignored. Group 2 holds a bare token
            // and group 3 the inside of a quoted value.
            if (charsetName == null && parameter.group(1).equalsIgnoreCase("charset")) {
                charsetName = parameter.group(2) != null ? parameter.group(2) : parameter.group(3);
            }
        }
        return new ContentType(text, charsetName);
    }
}
