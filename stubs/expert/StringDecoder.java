// Stand-in for the decoder of the app's hidden strings (ConfigKeys). The hidden strings are not
// decoded here: the encoded text is returned unchanged.
package expert;

public final class StringDecoder {

    public static String decode(String encoded) {
        return encoded;
    }
}
