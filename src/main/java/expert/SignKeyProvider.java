/*
 * Reads the key from the app's string resources on every call; nothing is cached here.
 */
package expert;

import android.content.Context;

/**
 * The key that signs requests (RequestBuilder) and encodes the referrer: the app's
 * request_sign_key string, which its server knows too.
 */
public final class SignKeyProvider {

    public static String getSignKey(Context context) {
        return context.getString(R.string.request_sign_key);
    }
}
