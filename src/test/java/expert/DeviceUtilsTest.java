/*
 * Exercises device helpers under Robolectric shadows: network state and proxy choice from the
 * active NetworkInfo, cell ids from CellInfo or the legacy CellLocation, locale and typeface
 * lookups, the user agent fetched once from a WebView through the main looper, WebView capture, a
 * volume observer and WeakHandler. Most tests change shadow state step by step and query again
 * after each step. This means the order of the calls inside each test matters.
 */
package expert;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.*;
import android.telephony.*;
import android.telephony.cdma.CdmaCellLocation;
import android.telephony.gsm.GsmCellLocation;
import android.webkit.WebView;

import com.hm.base.android.mob.AMApplication;
import com.pelrotor.android.util.CellInfoUtils;
import com.pelrotor.android.util.UserAgent;
import com.pelrotor.android.util.WebViewCapture;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.*;
import org.robolectric.util.ReflectionHelpers;

import java.net.InetSocketAddress;
import java.util.*;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.TimeUnit;

public class DeviceUtilsTest extends AppTestCase {

    final Application app = RuntimeEnvironment.getApplication();

    /**
     * The type and subtype names are private fields with no setters, so reflection writes them.
     * The flag connected chooses both the detailed and the coarse state, so the two always agree.
     */
    static NetworkInfo net(int type, String typeName, String subtypeName, boolean connected, String extra) {
        NetworkInfo info = ShadowNetworkInfo.newInstance(connected ? NetworkInfo.DetailedState.CONNECTED
                : NetworkInfo.DetailedState.CONNECTING, type, 0, true,
                connected ? NetworkInfo.State.CONNECTED : NetworkInfo.State.CONNECTING);
        ReflectionHelpers.setField(info, "mTypeName", typeName);
        ReflectionHelpers.setField(info, "mSubtypeName", subtypeName);
        shadowOf(info).setExtraInfo(extra);
        return info;
    }

    /** Robolectric's WebView has no renderer, which is what gives a real one its frame. */
    static class LaidOutWebView extends WebView {
        LaidOutWebView(Context context) {
            super(context);
        }

        /**
         * Skips the superclass layout and sets only the right and bottom edges, so the view
         * reports the size it was laid out at, with left and top left at 0.
         */
        @Override
        protected void onLayout(boolean changed, int l, int t, int r, int b) {
            ReflectionHelpers.setField(this, "mRight", r);
            ReflectionHelpers.setField(this, "mBottom", b);
        }
    }

    /**
     * A new NetworkState is built on every call, so each lookup sees the current connectivity and
     * permission state.
     */
    static String typeName(Context context) {
        return new com.pelrotor.android.util.NetworkState(context).getTypeName();
    }

    @Test
    public void networkStateFollowsTheActiveNetwork() {
        AMApplication app = (AMApplication) this.app;
        ShadowConnectivityManager cm = shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE));
        ShadowTelephonyManager tm = shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE));

        // The extra info of a mobile network picks the proxy: the host expected for CTWAP differs
        // from the one for cmwap further down, and Wi-Fi gets no proxy at all.
        cm.setActiveNetworkInfo(net(0, "MOBILE", "LTE", true, "CTWAP"));
        tm.setNetworkType(TelephonyManager.NETWORK_TYPE_LTE);
        assertEquals(new InetSocketAddress("10.0.0.200", 80), NetworkState.getProxy(app).address());
        // Only the telephony network type changes between these checks, and it alone moves the
        // result through 70, 50, 60 and 0. ETHERNET also gives 0, and no active network gives -1.
        assertEquals(70, NetworkState.getNetworkType(app));
        // Without ACCESS_NETWORK_STATE the type name comes back empty rather than failing.
        assertEquals("", typeName(app)); // no permission
        shadowOf(app).grantPermissions("android.permission.ACCESS_NETWORK_STATE");
        assertEquals("LTE", typeName(app));
        tm.setNetworkType(TelephonyManager.NETWORK_TYPE_EDGE);
        assertEquals(50, NetworkState.getNetworkType(app));
        tm.setNetworkType(TelephonyManager.NETWORK_TYPE_HSPA);
        assertEquals(60, NetworkState.getNetworkType(app));
        tm.setNetworkType(TelephonyManager.NETWORK_TYPE_UNKNOWN);
        assertEquals(0, NetworkState.getNetworkType(app));
        assertTrue(NetworkUtils.isNetworkAvailable(app));

        // The network here is connecting, not connected: isNetworkAvailable needs the connected
        // state, while isMobileConnected looks only at the type.
        cm.setActiveNetworkInfo(net(0, "MOBILE", "UMTS", false, "cmwap"));
        assertFalse(NetworkUtils.isNetworkAvailable(app));
        assertTrue(NetworkUtils.isMobileConnected(app)); // the type only
        assertEquals("", typeName(app));

        cm.setActiveNetworkInfo(net(0, "MOBILE", "UMTS", true, "cmwap"));
        assertEquals(new InetSocketAddress("10.0.0.172", 80), NetworkState.getProxy(app).address());
        cm.setActiveNetworkInfo(net(1, "WIFI", "", true, null));
        assertNull(NetworkState.getProxy(app));
        assertEquals("WIFI", NetworkState.getExtraInfo(app)); // the type name stands in
        assertTrue(NetworkState.isWifi(app));
        assertFalse(NetworkUtils.isMobileConnected(app));
        assertEquals("WIFI", typeName(app));
        cm.setActiveNetworkInfo(net(9, "ETHERNET", "", true, null));
        assertEquals(0, NetworkState.getNetworkType(app));

        // With no active network every query falls back: refreshConnected is false, the type is -1
        // and both utility checks are false.
        cm.setActiveNetworkInfo(null);
        assertFalse(NetworkState.refreshConnected(app));
        assertEquals(-1, NetworkState.getNetworkType(app));
        assertFalse(NetworkUtils.isNetworkAvailable(app));
        assertFalse(NetworkUtils.isMobileConnected(app));
    }

    @Test
    public void cellIdsComeFromCellInfoOrTheLegacyLocation() {
        // Both permissions are granted first. After that, the cell id and LAC are read from
        // getAllCellInfo and otherwise from the legacy getCellLocation.
        shadowOf(app).grantPermissions("android.permission.ACCESS_FINE_LOCATION", "android.permission.READ_PHONE_STATE");
        TelephonyManager tm = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
        ShadowTelephonyManager shadow = shadowOf(tm);
        List<CellInfo> cells = new ArrayList<>();
        cells.add(CellInfoGsmBuilder.newBuilder()
                .setCellIdentity(CellIdentityGsmBuilder.newBuilder().setCid(4711).setLac(33).build()).build());
        shadow.setAllCellInfo(cells);
        assertEquals(4711, CellInfoUtils.getCellId(tm));
        assertEquals(33, CellInfoUtils.getLocationAreaCode(tm));

        // The CDMA identity's third argument, 815, becomes the cell id. CDMA info has no LAC, so
        // that one comes from the GSM location set just below, which gives 12.
        CellInfoCdma cdma = new CellInfoCdma();
        cdma.setCellIdentity(new CellIdentityCdma(1, 2, 815, 0, 0, null, null));
        cells.set(0, cdma);
        GsmCellLocation gsm = new GsmCellLocation();
        gsm.setLacAndCid(12, 99);
        shadow.setCellLocation(gsm);
        assertEquals(815, CellInfoUtils.getCellId(tm));
        assertEquals(12, CellInfoUtils.getLocationAreaCode(tm)); // CDMA info has no LAC

        // With no cell info the legacy location supplies the id as well: 99 from the GSM cid, then
        // 77 from a CDMA location, which has no LAC (-1). No location at all gives -1.
        shadow.setAllCellInfo(null);
        assertEquals(99, CellInfoUtils.getCellId(tm));
        CdmaCellLocation cdmaLocation = new CdmaCellLocation();
        cdmaLocation.setCellLocationData(77, 0, 0);
        shadow.setCellLocation(cdmaLocation);
        assertEquals(77, CellInfoUtils.getCellId(tm));
        assertEquals(-1, CellInfoUtils.getLocationAreaCode(tm));
        shadow.setCellLocation(null);
        assertEquals(-1, CellInfoUtils.getCellId(tm));
    }

    @Test
    public void localesAndTypefaces() {
        Configuration config = new Configuration();
        // When the configuration holds several locales, the first one in the list is returned.
        config.setLocales(new LocaleList(Locale.CHINA, Locale.US));
        assertEquals(Locale.CHINA, com.pelrotor.android.util.LocaleUtils.getLocale(config));

        // Index 1 gives the default face and 2 an italic one, while 0 and the out-of-range 9 both
        // give default bold.
        assertEquals(Typeface.DEFAULT_BOLD, TypefaceProvider.getTypeface(0));
        assertEquals(Typeface.DEFAULT, TypefaceProvider.getTypeface(1));
        assertEquals(Typeface.ITALIC, TypefaceProvider.getTypeface(2).getStyle());
        assertEquals(Typeface.DEFAULT_BOLD, TypefaceProvider.getTypeface(9));
        // This unqualified LocaleUtils takes the Context, unlike the fully qualified one above,
        // which reads a Configuration.
        assertEquals(Locale.US, LocaleUtils.getLocale(app));

        // setQualifiers changes the app's configuration for every later call. zh-TW keeps its
        // region as "zh_TW", while de-AT below is cut down to "de".
        RuntimeEnvironment.setQualifiers("zh-rTW");
        assertEquals("zh_TW", LocaleHelper.currentLocale(app));
        assertEquals(17, LocaleHelper.currentLocaleId(app));
        assertFalse(TypefaceProvider.isEnglishLocale(app));
        assertNull(TypefaceHolder.getInstance(app).getBoldTypeface());
        RuntimeEnvironment.setQualifiers("de-rAT");
        assertEquals("de", LocaleHelper.currentLocale(app));
        RuntimeEnvironment.setQualifiers("pl-rPL");
        assertEquals(1, LocaleHelper.currentLocaleId(app));
        assertEquals(8, LocaleHelper.localeIdOf("pt"));
        try {
            LocaleHelper.localeIdOf("pl");
            fail();
        } catch (NullPointerException expected) {
        }
        // The force_english flag in the app_utils preferences overrides the configured locale for
        // both LocaleUtils and LocaleHelper.
        app.getSharedPreferences("app_utils", 0).edit().putBoolean("force_english", true).commit();
        assertEquals(Locale.ENGLISH, LocaleUtils.getLocale(app));
        assertEquals(1, LocaleHelper.currentLocaleId(app));
    }

    /**
     * The fetch runs on a worker thread because it waits for work it posts to the main looper.
     * Polling until the worker is WAITING makes sure the post is queued before idle() runs. The
     * loop also ends if the worker finished without waiting, for example when a value is already
     * cached.
     */
    static String fetchUserAgent(final Context context) throws Exception {
        final String[] result = new String[1];
        Thread loader = new Thread(() -> result[0] = UserAgent.loader.fetchUserAgent(context));
        loader.start();
        while (loader.getState() != Thread.State.WAITING && loader.isAlive()) {
            Thread.sleep(5);
        }
        shadowOf(Looper.getMainLooper()).idle();
        // The bounded join turns a stuck loader into a null result instead of a hung test.
        loader.join(5000);
        return result[0];
    }

    @Test
    public void userAgentLoadsOnceFromAWebView() throws Exception {
        UserAgent.setUserAgent(null);
        String agent = fetchUserAgent(app);
        assertEquals(new WebView(app).getSettings().getUserAgentString(), agent);
        // Once cached, the same instance comes back even for a context with no base, so no second
        // WebView is needed.
        assertSame(agent, UserAgent.loader.fetchUserAgent(new ContextWrapper(null)));

        UserAgent.setUserAgent(null);
        // With a base-less context no WebView can be made, and the fallback "undefined" is
        // returned.
        assertEquals("undefined", fetchUserAgent(new ContextWrapper(null)));
        // Cleared again so that the cached fallback is not what the later comparison sees.
        UserAgent.setUserAgent(null);

        // a loader that reaches its take only after the main-thread task ran still gets the value
        SynchronousQueue<Object> queue = new SynchronousQueue<>();
        Object[] late = new Object[1];
        Thread taker = new Thread(() -> {
            try {
                // The sleep makes the taker arrive after run() has begun its handoff. The value
                // still arrives only if the task waits for a taker, because a SynchronousQueue
                // offer with no taker waiting fails.
                Thread.sleep(100);
                late[0] = queue.poll(5, TimeUnit.SECONDS);
            } catch (InterruptedException ignored) {
            }
        });
        taker.start();
        ((Runnable) ReflectionHelpers.callConstructor(Class.forName("com.pelrotor.android.util.UserAgentTask"),
                ReflectionHelpers.ClassParameter.from(Context.class, app),
                ReflectionHelpers.ClassParameter.from(SynchronousQueue.class, queue))).run();
        // run() was called directly on the test thread, so the task's WebView work is already done
        // by the time the taker finishes.
        taker.join();
        assertEquals(agent, late[0]);
    }

    @Test
    public void webViewCaptureDrawsTheScreenSize() {
        // A plain Robolectric WebView stays zero-sized, and the subclass gives it a frame. The
        // capture is still expected to come out at screen size.
        WebView webView = new LaidOutWebView(app);
        Bitmap bitmap = WebViewCapture.captureBitmap(webView);
        assertEquals(DisplayUtils.getScreenWidth(app), bitmap.getWidth());
        assertEquals(DisplayUtils.getScreenHeight(app), bitmap.getHeight());
        // The capture must leave the drawing cache turned off again.
        assertFalse(webView.isDrawingCacheEnabled());
    }

    @Test
    public void volumeObserverReportsTheRatioAndEachChangeOnce() {
        AudioManager audio = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 5, 0);
        List<Float> reported = new ArrayList<>();
        // The listener collects every ratio reported, in order.
        VolumeObserver observer = new VolumeObserverFactory().create(null, app,
                new VolumeRatioFactory().create(), reported::add);
        observer.register();
        float max = audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        // The first change reports 5/max. Of the two changes at max volume only one is reported
        // because the value is the same, and onChange(true) still reports the drop to 0.
        observer.onChange(false);
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, (int) max, 0);
        observer.onChange(false);
        observer.onChange(false);
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 0, 0);
        observer.onChange(true);
        assertEquals(Arrays.asList(5 / max, 1f, 0f), reported);
    }

    /**
     * The handler holds its target only weakly; the list records the what code of each message
     * that got through.
     */
    static WeakHandler<Object> handler(Object target, final List<Integer> delivered) {
        return new WeakHandler<Object>(target) {
            @Override
            protected void onMessage(Object object, Message msg) {
                delivered.add(msg.what);
            }
        };
    }

    @Test
    public void weakHandlerDropsMessagesOfFinishingActivities() {
        List<Integer> delivered = new ArrayList<>();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        WeakHandler<Object> toActivity = handler(activity, delivered);
        toActivity.sendEmptyMessage(1);
        // A Fragment that was never attached counts as gone, so message 2 is dropped just like
        // message 3, which is sent after finish().
        handler(new android.support.v4.app.Fragment(), delivered).sendEmptyMessage(2); // detached
        shadowOf(Looper.getMainLooper()).idle();
        activity.finish();
        toActivity.sendEmptyMessage(3);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList(1), delivered);
    }
}
