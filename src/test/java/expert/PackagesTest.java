/*
 * Covers PackageUtils, PackageLookup, AppData and AppInfoUtils against packages installed into the
 * PackageManager shadow through install(), which other tests also use. Every installed package
 * carries version 2.1 / 21, install time 1234, the given label and flags, and an optional APK path
 * whose size file() controls. The tests read labels, versions, sizes, hidden state and enabled
 * state back through these helpers and check the answers for both installed and absent packages.
 */
package expert;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.util.Arrays;

public class PackagesTest extends AppTestCase {

    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Static so that MonitorsTest can install its fake packages too; sourceDir stays null when no
     * apk is given.
     */
    static PackageInfo install(String name, String label, int flags, File apk) {
        PackageInfo info = new PackageInfo();
        info.packageName = name;
        info.versionName = "2.1";
        info.versionCode = 21;
        info.firstInstallTime = 1234;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = name;
        info.applicationInfo.nonLocalizedLabel = label;
        info.applicationInfo.flags = flags;
        info.applicationInfo.sourceDir = apk == null ? null : apk.getPath();
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
        return info;
    }

    /**
     * Writes a file of the given byte count under the app's files dir, used as a package source
     * whose size is then known.
     */
    private File file(String name, int bytes) throws Exception {
        return CacheFileScannerTest.write(new File(app.getFilesDir(), name), bytes);
    }

    @Test
    public void packageUtilsReadInstalledPackagesAndArchives() throws Exception {
        // The label ends with a no-break space; getInstalledAppLabels returns it unchanged, while
        // PackageLookup's label below drops it.
        install("com.foo", "Foo\u00A0", 0, file("foo.apk", 7));
        assertTrue(PackageUtils.isPackageInstalled(app, "com.foo"));
        assertFalse(PackageUtils.hasPackage(app, "com.none"));
        assertEquals("2.1", PackageUtils.getVersionName(app, "com.foo"));
        assertNull(PackageUtils.getVersionName(app, "com.none"));
        assertTrue(Arrays.asList(PackageUtils.getInstalledAppLabels(app)).contains("Foo\u00A0"));

        File own = CacheFileScannerTest.apk(new File(app.getFilesDir(), "own.apk"));
        PackageUtils.ApkInfo info = PackageUtils.getApkInfo(app, own.getPath());
        // A real APK archive is parsed for its package, version and label, while a 9-byte file
        // that is no archive gives null.
        assertEquals("com.localquaiwotanv.cleanexpert 1.0 Clean Expert",
                info.packageName + " " + info.versionName + " " + info.appName);
        assertNull(PackageUtils.getApkInfo(app, file("bad.apk", 9).getPath()));

        // a package kept with its data but not installed for the user reads as hidden
        assertFalse(PackageUtils.isPackageHidden(app, "com.foo"));
        assertTrue(PackageUtils.isPackageHidden(app, "com.none"));
        install("com.kept", "Kept", 0, null);
        // Clearing the flags of the stored copy leaves the package known to the manager, yet it
        // reads as hidden, the same as an absent package.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo("com.kept").applicationInfo.flags = 0;
        assertTrue(PackageUtils.isPackageHidden(app, "com.kept"));

        PackageEntry entry = PackageLookup.lookup("com.foo");
        // getLabel trims the trailing no-break space to give "Foo", and the version code 21 comes
        // from install().
        assertEquals("Foo 21", entry.getLabel() + " " + entry.getVersionCode());
        assertTrue(entry.isEnabled());
        app.getPackageManager().setApplicationEnabledSetting("com.foo",
                PackageManager.COMPONENT_ENABLED_STATE_DISABLED, 0);
        // The entry holds its enabled state and changes it only after refreshEnabledState.
        entry.refreshEnabledState();
        assertFalse(entry.isEnabled());
    }

    @Test
    public void appInfoAndAppInfoUtils() throws Exception {
        // FLAG_UPDATED_SYSTEM_APP alone is enough for isSystemAppFlag, and the 555-byte file
        // becomes the APK size read below.
        PackageInfo pi = install("com.bar", "Bar", ApplicationInfo.FLAG_UPDATED_SYSTEM_APP, file("bar.apk", 555));
        AppData info = new AppData(pi);
        assertTrue(info.isSystemAppFlag());
        assertEquals("Bar", info.getLabel());
        assertNotNull(info.getIcon());
        assertEquals(1234, info.getInstallTime());
        // an uninstalled entry keeps the label seen before and gets the default icon
        AppData gone = new AppData("com.bar");
        assertEquals("Bar", gone.getLabel());
        assertEquals("com.gone", new AppData("com.gone").getLabel());
        assertNotNull(gone.getIcon());

        assertEquals("Bar", AppInfoUtils.getAppName(app, "com.bar"));
        assertNull(AppInfoUtils.getAppName(app, "com.none"));
        assertNotNull(AppInfoUtils.getAppIcon(app, "com.bar"));
        assertEquals(555, AppInfoUtils.getAppApkSize(app, "com.bar"));
        assertEquals(0, AppInfoUtils.getAppApkSize(app, "com.none"));

        // The earlier value is kept because pausing this activity only returns to that state,
        // which need not be false.
        boolean before = AppInfoUtils.hasResumedActivity();
        ActivityController<Activity> activity = Robolectric.buildActivity(Activity.class).setup();
        assertTrue(AppInfoUtils.hasResumedActivity());
        activity.pause();
        assertEquals(before, AppInfoUtils.hasResumedActivity());
    }
}
