/*
 * Runs on the main thread to build a WebView, read its default user agent and hand it through the
 * shared SynchronousQueue to the loader waiting in take. Any exception is logged under UserAgent's
 * tag and replaced by the literal "undefined", so the waiting loader is still released.
 */
package com.pelrotor.android.util;

import android.content.Context;
import android.util.Log;
import android.webkit.WebSettings;
import android.webkit.WebView;

import expert.NullChecks;

import java.util.concurrent.SynchronousQueue;

final class UserAgentTask implements Runnable {
    final Context context;
    final SynchronousQueue queue;

    @Override
    public final void run() {
        try {
            // This WebView is used only to read its settings; it is never added to a window.
            WebView view = new WebView(this.context);
            WebSettings settings = view.getSettings();
            NullChecks.checkNotNull(settings, "WebView(context).settings");
            String userAgentString = settings.getUserAgentString();
            // put waits for the loader's take, so the value is not lost when this runs first.
            this.queue.put(userAgentString);
        } catch (Exception exception) {
            Log.e(UserAgent.getTag(), String.valueOf(exception));
            try {
                this.queue.put("undefined");
            } catch (InterruptedException interrupted) {
                interrupted.printStackTrace();
            }
        }

    }

    UserAgentTask(Context context, SynchronousQueue queue) {
        this.context = context;
        this.queue = queue;
    }
}
