/*
 * Keeps one process-wide instance, set in onCreate, along with an ObjectFactory through which
 * modules and device info are reached; none of these exist before onCreate runs. The bus is a list
 * of Handlers. sendMessage gives each handler its own copy of the message, while sendEvent posts
 * only an event id. A handler must be registered to receive anything.
 */
package com.hm.base.android.mob;

import android.app.Application;
import android.os.Handler;
import android.os.Message;

import java.util.List;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

import expert.BaseModule;
import expert.ChannelInfo;
import expert.DeviceInfo;
import expert.ObjectFactory;

/**
 * Application base: holds the module registry and the message bus. Every handler registered on
 * the bus (each module registers itself in BaseModule.init) gets its own copy of every message.
 */
public abstract class AMApplication extends Application {

    private static AMApplication instance;

    /**
     * A copy-on-write list lets a handler register or unregister while a send is iterating; the
     * send reaches the handlers present when it began.
     */
    private final List<Handler> handlers = new CopyOnWriteArrayList<Handler>();
    private final String sessionId = UUID.randomUUID().toString();
    private ObjectFactory objectFactory;

    public static AMApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The instance is set before the factory is built, so code run from the ObjectFactory
        // constructor can already call getInstance.
        instance = this;
        objectFactory = new ObjectFactory(this);
    }

    public ObjectFactory getObjectFactory() {
        return objectFactory;
    }

    /**
     * The registered module, loaded on first use; null when no module has that name or it cannot
     * be created.
     */
    public BaseModule getModule(String name) {
        return objectFactory.getModuleManager().getModule(name);
    }

    public void registerHandler(Handler handler) {
        handlers.add(handler);
    }

    public void unregisterHandler(Handler handler) {
        handlers.remove(handler);
    }

    public void sendMessage(Message msg) {
        for (Handler handler : handlers) {
            // Each handler gets its own Message.obtain copy, because one Message can sit in only
            // one queue; the caller keeps the original.
            handler.sendMessage(Message.obtain(msg));
        }
    }

    public void sendEmptyMessage(int what) {
        sendEvent(what, 0);
    }

    /**
     * Posts the event id to every registered handler after delay milliseconds.
     */
    public void sendEvent(int what, long delay) {
        for (Handler handler : handlers) {
            handler.sendEmptyMessageDelayed(what, delay);
        }
    }

    public DeviceInfo getDeviceInfo() {
        return objectFactory.getDeviceInfo();
    }

    public ChannelInfo getChannelInfo() {
        return ChannelInfo.getInstance();
    }

    /**
     * A new id each time the process starts.
     */
    public String getSessionId() {
        return sessionId;
    }

    /**
     * This app never switches networking off itself; the device's connection state decides.
     */
    public boolean isNetworkEnabled() {
        return true;
    }
}
