/*
 * Appends key= and the secret directly to the content, with no separator, and hashes the joined
 * string.
 */
package expert;

/**
 * Signs content the way RequestBuilder signs its parameters: md5 of the content followed by
 * "key=" and the secret.
 */
public final class Signer {

    public static String sign(String content, String secret) {
        return Md5Util.md5(content + "key=" + secret);
    }
}
