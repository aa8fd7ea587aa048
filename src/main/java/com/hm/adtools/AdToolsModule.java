/*
 * Runs the true-user and reinstall checks once the module loads, through an AdToolsTaskRunner
 * backed by AdToolsService. It passes itself to the runner, so the tasks can save their results
 * into its two stores. A reader calls get on a store and sees null until a check has saved
 * something.
 */
package com.hm.adtools;

import android.os.Message;

import com.hm.base.android.mob.AMApplication;

import expert.AdToolsTaskRunner;
import expert.BaseModule;
import expert.ReinstallInfo;
import expert.TaskMarkProvider;
import expert.TrueUserInfo;

/**
 * The ad tools: when loaded it runs the true-user and reinstall checks, whose tasks keep their
 * results in this module's two stores.
 */
public class AdToolsModule extends BaseModule {

    private final InfoStore<TrueUserInfo> trueUserInfoStore = new InfoStore<>();
    private final InfoStore<ReinstallInfo> reinstallInfoStore = new InfoStore<>();

    public AdToolsModule(AMApplication app, String moduleName) {
        super(app, moduleName);
    }

    @Override
    protected void initConfig() {
    }

    @Override
    protected void initData() {
        // Each check gets its own mark, and a new provider is made on every data load.
        TaskMarkProvider marks = new TaskMarkProvider();
        AdToolsTaskRunner runner = new AdToolsTaskRunner(app, new AdToolsService(app), this);
        runner.startTrueUserTask(null, marks.getTrueUserTaskMark());
        runner.startReinstallCheckTask(null, marks.getReinstallCheckTaskMark());
    }

    @Override
    protected void initListeners() {
    }

    @Override
    protected void process(Message event) {
    }

    @Override
    public void release() {
    }

    public InfoStore<TrueUserInfo> getTrueUserInfoStore() {
        return trueUserInfoStore;
    }

    public InfoStore<ReinstallInfo> getReinstallInfoStore() {
        return reinstallInfoStore;
    }

    /**
     * Keeps the latest info saved.
     */
    public static class InfoStore<T> {
        /**
         * The field is volatile, so a value saved on a task's thread is seen by readers on other
         * threads. A later save replaces the earlier one.
         */
        private volatile T info;

        public void save(T info) {
            this.info = info;
        }

        public T get() {
            return info;
        }
    }
}
