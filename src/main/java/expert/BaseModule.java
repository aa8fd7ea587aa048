/*
 * Base for application modules whose events arrive on the main thread. init may run only once: it
 * registers the module as a handler with the application, then calls initConfig, initData and
 * initListeners in that order. A second call throws. Incoming messages go to process, and any
 * exception it throws is printed rather than propagated.
 */
package expert;

import android.os.Message;

import com.hm.base.android.mob.AMApplication;

public abstract class BaseModule extends MainHandler {

    protected AMApplication app;
    protected String moduleName;
    private volatile boolean initialized;

    public BaseModule(AMApplication app, String moduleName) {
        this.app = app;
        this.moduleName = moduleName;
    }

    protected abstract void initConfig() throws Exception;

    protected abstract void initData() throws Exception;

    protected abstract void initListeners() throws Exception;

    protected abstract void process(Message event);

    public abstract void release();

    public final BaseModule init() throws Exception {
        if (initialized) {
            throw new IllegalStateException("init module: " + moduleName + " twice ?");
        }
        // The flag is set before the init steps run, so an init that fails partway still makes any
        // later init call throw.
        initialized = true;
        app.registerHandler(this);
        initConfig();
        initData();
        initListeners();
        return this;
    }

    public void sendEvent(int eventId, long delay) {
        app.sendEvent(eventId, delay);
    }

    @Override
    public void handleMessage(Message msg) {
        try {
            process(msg);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}
