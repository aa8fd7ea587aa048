package com.tools.ad.adscene;

import android.support.annotation.Keep;
import android.view.View;

import com.hm.base.android.mob.AMApplication;

import expert.AdEntranceType;
import expert.AdSwitch;

/**
 * 所有的入口场景的基类
 */
public abstract class AdScene {
    protected AMApplication application;
    // 广告入口定义
    protected AdEntranceType entrance;

    /**
     * 构造方法
     *
     * @param application 上下文对象
     */
    @Keep
    public AdScene(AMApplication application) {
        // entrance stays null with this constructor, so subclasses that call entrance.getName() or
        // getId() need the two-argument form.
        this.application = application;
    }

    /**
     * 构造方法
     *
     * @param application 上下文对象
     * @param entrance  广告入口定义
     */
    @Keep
    public AdScene(AMApplication application, AdEntranceType entrance) {
        this.application = application;
        this.entrance = entrance;
    }

    /**
     * 广告启用状态
     *
     * @return true表示启用，false表示禁用
     */
    protected boolean isAvailable() {
        // Depends only on the global AdSwitch state, not on the entrance, so every scene returns
        // the same value.
        return AdSwitch.isEnabled(application);
    }

    /**
     * 加载广告
     *
     * @param force 是否无条件加载
     *
     * @return 加载结果
     */
    public abstract boolean loadAd(boolean force);

    /**
     * 重置状态
     */
    public abstract void reset();

    /**
     * 获取view
     */
    public abstract View getView();

    /**
     * The default 0 names no place.
     */
    public int getPlaceId() {return 0;}
}
