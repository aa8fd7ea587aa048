/*
 * Builds the shared DeviceInfo, ConfigComponent, StorageConfig and ModuleManager instances for the
 * application. The typed getters go through the base class cache, so each is created once per
 * class name.
 */
package expert;

import com.hm.base.android.mob.AMApplication;

public class ObjectFactory extends ObjectProvider {

	public ObjectFactory(AMApplication app) {
		super(app);
	}

	@Override
	@SuppressWarnings("unchecked")
	protected <T> T create(Class<T> clazz, String suffix) {

		Object target = null;
		if (clazz == DeviceInfo.class) {
			target = new DeviceInfo();
		} else if (clazz == ConfigComponent.class) {
			target = new ConfigComponent(application);
		} else if (clazz == StorageConfig.class) {
			target = new StorageConfig(application);
		} else if (clazz == ModuleManager.class) {
			target = new ModuleManager(application);
		}

		// The suffix is ignored, and classes not listed here produce no instance.
		return (T) target;

	}

	/** 获取设备信息实例 */
	public DeviceInfo getDeviceInfo() {

		return get(DeviceInfo.class);

	}

	public StorageConfig getStorageConfig() {

		return get(StorageConfig.class);

	}

	public ModuleManager getModuleManager() {

		return get(ModuleManager.class);

	}
}
