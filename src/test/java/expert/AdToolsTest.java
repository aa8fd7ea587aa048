/*
 * Checks that the ad tools module, once loaded while the test server runs, stores each check's
 * info before posting the message that announces it. loadAndWaitFor adds a main-looper listener,
 * registers the module anew so its checks run, and waits until the message arrives. It then
 * asserts that the store was already filled each time the message came, and each test reads the
 * stored result.
 */
package expert;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.hm.adtools.AdToolsModule;
import com.hm.base.android.mob.AMApplication;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;

public class AdToolsTest extends ServerTestCase {

    private final AMApplication app = (AMApplication) RuntimeEnvironment.getApplication();

    /**
     * Loads the module anew now that the server runs (the one of the app's start found none) and
     * waits for message what, noting each time whether the store already held the info.
     */
    private AdToolsModule loadAndWaitFor(int what, Function<AdToolsModule, AdToolsModule.InfoStore<?>> store)
            throws Exception {
        // Holds one entry per arrival of the message, recording whether the store held info at
        // that moment.
        List<Boolean> storedFirst = new ArrayList<>();
        app.registerHandler(new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == what) {
                    // The module is looked up at delivery time, because it is only registered
                    // below.
                    storedFirst.add(store.apply((AdToolsModule) app.getModule("adtools_module")).get() != null);
                }
            }
        });
        // The handler is registered first, so no message sent during module loading is missed.
        app.getObjectFactory().getModuleManager().registerModule("adtools_module",
                new ModuleConfig("adtools_module", AdToolsModule.class.getName()));
        // Waits until the message has arrived at least once.
        waitFor(() -> !storedFirst.isEmpty());
        // Any false here means the message came before its info was stored.
        assertFalse(storedFirst.contains(false));
        return (AdToolsModule) app.getModule("adtools_module");
    }

    @Test
    public void trueUserCheckStoresItsInfoThenPostsItsMessage() throws Exception {
        AdToolsModule module = loadAndWaitFor(AdMessageConstants.Messages.msg_receive_true_user_info,
                AdToolsModule::getTrueUserInfoStore);
        assertTrue(module.getTrueUserInfoStore().get().isTrueUser());
    }

    @Test
    public void reinstallCheckStoresItsInfoThenPostsItsMessage() throws Exception {
        AdToolsModule module = loadAndWaitFor(AdMessageConstants.Messages.msg_receive_reinstall_check_info,
                AdToolsModule::getReinstallInfoStore);
        assertFalse(module.getReinstallInfoStore().get().isReinstall());
    }
}
