/*
 * Caches the WebView user agent string in a static field and loads it on first request.
 * fetchUserAgent returns the cached value when it is set. Otherwise it posts a UserAgentTask to
 * the main looper, blocks on a SynchronousQueue until that task hands over the string, then stores
 * and returns it. Checked exceptions, such as the InterruptedException from take, leave the method
 * unchecked through sneakyThrow.
 */
package com.pelrotor.android.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import expert.ConstructorMarker;
import expert.NullChecks;

import java.util.concurrent.SynchronousQueue;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class UserAgent {
    private static String userAgent;
    /**
     * Single shared loader; the ConstructorMarker constructor is the public way to reach the
     * private one.
     */
    public static final UserAgent.UserAgentLoader loader = new UserAgent.UserAgentLoader(null);
    /**
     * TAG is the loader's simple class name, UserAgentLoader, and UserAgentTask logs its failures
     * under it.
     */
    private static final String TAG = loader.getClass().getSimpleName();

    @Nullable
    public static final String getUserAgent() {
        return userAgent;
    }

    public static final void setUserAgent(@Nullable String value) {
        userAgent = value;
    }

    public static final String getTag() {
        return TAG;
    }

    public static final class UserAgentLoader {
        @NotNull
        public final String fetchUserAgent(@NotNull Context context) {
            try {
                NullChecks.checkParameterNotNull(context, "context");
                String result;
                if (UserAgent.getUserAgent() != null) {
                    result = UserAgent.getUserAgent();
                    if (result == null) {
                        NullChecks.throwNpe();
                    }

                    return result;
                } else {
                    SynchronousQueue queue = new SynchronousQueue();
                    // The WebView has to be created on the main thread
                    (new Handler(Looper.getMainLooper())).post(new UserAgentTask(context, queue));
                    // take blocks the calling thread until the task puts a value. On failure the
                    // task puts "undefined", so a value still arrives unless that put is itself
                    // interrupted.
                    UserAgent.setUserAgent((String) queue.take());
                    result = UserAgent.getUserAgent();
                    if (result == null) {
                        NullChecks.throwNpe();
                    }

                    return result;
                }
            } catch (Throwable throwable) {
                throw sneakyThrow(throwable);
            }
        }

        private UserAgentLoader() {
        }

        public UserAgentLoader(ConstructorMarker marker) {
            this();
        }

        // Rethrows checked exceptions without declaring them
        private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
            throw (T) thrown;
        }
    }
}
