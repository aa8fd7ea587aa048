/*
 * Forwards the content and secret to Signer.sign and returns its result unchanged.
 */
package expert;

public final class SignatureHelper {

    public static String compute(final String content, final String secret) {
        return Signer.sign(content, secret);
    }
}
