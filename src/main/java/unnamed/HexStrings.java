package unnamed;

public final class HexStrings {
    /**
     * Length of value once every target is replaced, divided by charsPerByte: for example the
     * byte count of a hex string without its spaces.
     */
    public static int byteLength(int charsPerByte, String value, String target, String replacement) {
        return value.replace(target, replacement).length() / charsPerByte;
    }
}
