package expert;

/**
 * Stand-in for the decoder of the app's hidden strings (ConfigKeys). The hidden strings are not
 * decoded here: the encoded text is returned unchanged.
 */
public final class StringDecoder {

    public static String decode(String encoded) {
        return encoded;
    }
}
