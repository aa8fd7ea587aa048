/*
 * Describes a module before it is built. It holds the name, the class name that ModuleManager
 * instantiates by reflection, whether loading is delayed, and the names of modules that must load
 * first. Dependencies keep their insertion order, and duplicates are not filtered.
 */
package expert;

import java.util.ArrayList;

/**
 * 记录每个Module所需要的配置信息, 如类名、依赖的其他Module等
 */
public class ModuleConfig {

    private String moduleName;
    private String className;// 可以通过反射获取对象
    private boolean delay;// 是否延迟加载
    private ArrayList<String> dependModules = new ArrayList<String>();


    public ModuleConfig(String name, String className) {
        this.moduleName = name;
        this.className = className;
    }


    /**
     * Returns the live list, so changes made by the caller alter this config.
     */
    public ArrayList<String> getDependModules() {
        return dependModules;
    }

    public void addDependModule(String dependModule) {
        this.dependModules.add(dependModule);
    }

    public String getClassName() {
        return className;
    }

    public boolean isDelay() {
        return delay;
    }

    public void setDelay(boolean delay) {
        this.delay = delay;
    }

    @Override
    public String toString() {
        return "ModuleConfig{" +
                "moduleName='" + moduleName + '\'' +
                ", className='" + className + '\'' +
                ", delay=" + delay +
                ", dependModules=" + dependModules +
                '}';
    }
}
