/*
 * Tests the referrer submission path through ServiceHub against a test server that ServerTestCase
 * starts. submit() passes the shared callback, a SubmitReferrerTaskMark, the referrer and a fixed
 * time to the ReferrerSubmitter, waits for one more result and checks that the result belongs to
 * that mark. After a success the mark is HANDLE_OVER and the cache answers without the server.
 * After a zero status or a failure it is HANDLE_ERROR and the server is asked again. An
 * install-referrer broadcast stores the referrer for later analytics hits.
 */
package expert;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.content.Intent;

import com.hm.base.android.mob.task.mark.ATaskMark;
import com.tools.app.AppApplication;
import com.tools.app.task.mark.SubmitReferrerTaskMark;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ReferrerSubmitTest extends ServerTestCase {

    private final List<TaskResult> results = new ArrayList<>();
    private final TaskCallback callback = (mark, result, attach) -> results.add(result);
    private final ServiceHub hub = ((AppApplication) RuntimeEnvironment.getApplication()).getServiceHub();

    /**
     * Counting the results before the call lets the wait spot the new one, because results keeps
     * collecting across calls.
     */
    private TaskResult submit(ATaskMark mark, String gaRef) throws InterruptedException {
        int before = results.size();
        hub.getReferrerSubmitter().submitReferrer(callback, (SubmitReferrerTaskMark) mark, gaRef, 1700000000000L);
        waitFor(() -> results.size() > before);
        assertSame(mark, results.get(before).getTaskMark());
        return results.get(before);
    }

    @Test
    public void submitsTheReferrerOnceAndServesTheFinishedMarkFromTheCache() throws Exception {
        SubmitReferrerTaskMark mark = hub.getTaskMarkCache().getSubmitReferrerTaskMark();
        // The cache hands out one shared mark instance.
        assertSame(mark, hub.getTaskMarkCache().getSubmitReferrerTaskMark());
        TaskResult result = submit(mark, "utm_source=google&utm_medium=cpc");
        assertNull(result.getError());
        assertEquals(1, result.getValue());
        assertEquals(ATaskMark.HANDLE_OVER, mark.getTaskStatus());

        // A server started with a null key fails requests, as the last test shows, yet the
        // finished mark is answered from the cache with value 1.
        startServer(null);
        TaskResult cached = submit(mark, "utm_source=google&utm_medium=cpc");
        assertNull(cached.getError());
        assertEquals(1, cached.getValue());

        // status code 0 (the server finds the referrer empty) leaves status 2
        SubmitReferrerTaskMark other = new SubmitReferrerTaskMark();
        // The key from SignKeyProvider gives a valid request, and the empty referrer then brings
        // back status 0.
        startServer(SignKeyProvider.getSignKey(RuntimeEnvironment.getApplication()));
        result = submit(other, "");
        assertNull(result.getError());
        assertEquals(0, result.getValue());
        assertEquals(ATaskMark.HANDLE_ERROR, other.getTaskStatus());
        // HANDLE_ERROR does not count as finished, so this mark would be submitted again.
        assertFalse(MarkUtils.isFinished(other));
    }

    @Test
    public void theInstallReferrerIsStoredSubmittedAndCarriedByTheNextHit() throws Exception {
        AppApplication app = (AppApplication) RuntimeEnvironment.getApplication();
        SubmitReferrerTaskMark mark = hub.getTaskMarkCache().getSubmitReferrerTaskMark();
        // A broadcast without the extra stores an empty referrer and submits nothing, so the mark
        // stays HANDLE_WAIT.
        app.sendBroadcast(new Intent("com.android.vending.INSTALL_REFERRER")); // no referrer
        ShadowLooper.idleMainLooper();
        assertEquals("", app.getRuntimeConfig().getReferrer());
        assertEquals(ATaskMark.HANDLE_WAIT, mark.getTaskStatus());

        app.sendBroadcast(new Intent("com.android.vending.INSTALL_REFERRER")
                .putExtra("referrer", "utm_source=shop&utm_campaign=spring"));
        waitFor(() -> mark.getTaskStatus() == ATaskMark.HANDLE_OVER); // the server took it
        assertEquals("utm_source=shop&utm_campaign=spring", app.getRuntimeConfig().getReferrer());
        hub.getAnalytics().sendEventWithoutValue("clean", "done", null);
        List<Map<String, String>> hits = hub.getAnalytics().getTracker().getHits();
        // The stored referrer's utm_campaign value, "spring", is sent as the &cn parameter of the
        // next analytics hit.
        assertEquals("spring", hits.get(hits.size() - 1).get("&cn"));
    }

    @Test
    public void errorStatusOrNoServerReachTheCallbackAsFailures() throws Exception {
        SubmitReferrerTaskMark mark = hub.getTaskMarkCache().getSubmitReferrerTaskMark();
        // A wrong key brings back a ServiceException with code 403 and no value.
        startServer("another key");
        TaskResult result = submit(mark, "utm_source=google");
        assertEquals(403, ((ServiceException) result.getError()).getCode());
        assertNull(result.getValue());
        assertEquals(ATaskMark.HANDLE_ERROR, mark.getTaskStatus());

        startServer(null);
        result = submit(mark, "utm_source=google");
        // With the null-key server the error code is 1.
        assertEquals(1, ((ServiceException) result.getError()).getCode());

        // a failed mark is not served from the cache: the next call asks the server again
        startServer(SignKeyProvider.getSignKey(RuntimeEnvironment.getApplication()));
        result = submit(mark, "utm_source=google");
        assertNull(result.getError());
        assertEquals(ATaskMark.HANDLE_OVER, mark.getTaskStatus());
    }
}
