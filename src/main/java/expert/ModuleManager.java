/*
 * Registers application modules by name; each entry is either a ModuleConfig still to be built or
 * the BaseModule that replaced it. registerModule stores the config and, unless it is delayed,
 * builds it at once through the application's getModule. getModule builds a config on first
 * access: it loads the dependencies recursively, creates the class by reflection and runs its
 * init. Applications are looked up by context name, with the one under default_imContext as
 * fallback. A read/write lock guards the module map, while the application map has no lock.
 */
package expert;

import com.hm.base.android.mob.AMApplication;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

/**
 * 管理所有的module
 *
 */
public class ModuleManager {

	// ==========================================================================================
	// Constants
	// ==========================================================================================

	public final static String TAG = "aez";

	// ==========================================================================================
	// Global variables
	// ==========================================================================================

	private Map<String, AMApplication> applications = new HashMap<String, AMApplication>();
	private Map<String, Object> modules = new HashMap<String, Object>();
	private ReadWriteLock lock = new ReentrantReadWriteLock(false);

	// ==========================================================================================
	// Constructor
	// ==========================================================================================

	/**
	 * 添加默认应用程序
	 * */
	public ModuleManager(AMApplication app) {
		super();
		// This name is the fallback that getApplication uses for any unknown context name.
		registerApplication(app, "default_imContext");
	}

	// ==========================================================================================
	// Public methods
	// ==========================================================================================

	/**
	 * 注册应用程序
	 */
	public void registerApplication(AMApplication app, String contextName) {

		applications.put(contextName, app);

	}

	private AMApplication getApplication(String contextName) {

		// Module names are passed in as context names. getApplication("adtools_module") returns
		// the default app unless an app was registered under that exact name.
		if (applications.get(contextName) == null) {

			return applications.get("default_imContext");

		}

		return applications.get(contextName);

	}

	public Map<String, BaseModule> getModules() {

		// Returns a copy, so callers can iterate without holding the lock. Configs not yet built
		// are left out.
		Map<String, BaseModule> temp = new HashMap<String, BaseModule>();

		lock.readLock().lock();

		try {

			Set<Entry<String, Object>> entries = modules.entrySet();

			for (Entry<String, Object> entry : entries) {
				if (entry.getValue() instanceof BaseModule)
					temp.put(entry.getKey(), (BaseModule) entry.getValue());
			}

		} finally {

			lock.readLock().unlock();

		}

		return temp;
	}

	/**
	 * 注册一个module，并没有被创建
	 *
	 * @param name
	 *            模块名字
	 * @param moduleConfig
	 *            模块配置
	 */
	public void registerModule(String name, ModuleConfig moduleConfig) {

		lock.writeLock().lock();

		try {

			modules.put(name, moduleConfig);

			if (!moduleConfig.isDelay()) {

				AMApplication app = getApplication(name);

				// If building fails, the exception is printed and the config stays registered,
				// because the put above has already happened.
				app.getModule(name);

			}

		} catch (Exception e) {

			e.printStackTrace();

		} finally {

			lock.writeLock().unlock();

		}

	}

	/**
	 * Get the module, loading it on demand if it is only registered
	 */
	public BaseModule getModule(String name) {

		lock.readLock().lock();

		BaseModule baseModule = null;

		try {

			Object obj = this.modules.get(name);

			if (obj != null) {

				if (obj instanceof BaseModule) {

					baseModule = (BaseModule) obj;

				} else if (obj instanceof ModuleConfig) {

					// A ReentrantReadWriteLock cannot upgrade a read lock to a write lock. The
					// read lock is released first, and loadModule checks the entry again in case
					// another thread built it in between.
					lock.readLock().unlock();

					lock.writeLock().lock();

					try {

						baseModule = loadModule(name);

					} catch (Exception e) {

						e.printStackTrace();

					} finally {

						// Takes the read lock again before releasing the write lock, so the outer
						// finally's unlock stays balanced.
						lock.readLock().lock();

						lock.writeLock().unlock();

					}
				}
			}

		} catch (Exception e) {

			e.printStackTrace();

		} finally {

			lock.readLock().unlock();

		}

		return baseModule;
	}

	/**
	 * Deferred load module
	 * <p>
	 * Delayed loading of modules hierarchically based on dependencies
	 **/
	private BaseModule loadModule(String name) throws Exception {

		Object obj = this.modules.get(name);

		if (obj != null) {

			if (obj instanceof BaseModule) {

				return ((BaseModule) obj);

			} else if (obj instanceof ModuleConfig) {

				ModuleConfig moduleConfig = (ModuleConfig) obj;

				// load dependencies first
				ArrayList<String> dependModules = moduleConfig
						.getDependModules();

				// Dependencies are built before this module. A dependency name that was never
				// registered returns null and is skipped without notice.
				for (String module : dependModules) {

					loadModule(module);

				}

				BaseModule baseModule = createModule(getApplication(name),
						name, moduleConfig.getClassName());

				if (baseModule != null) {

					// The built module replaces its config, so later lookups return it directly.
					modules.put(name, baseModule);

				}

				return baseModule;

			}

		}

		return null;
	}

	/**
	 * Creating a new implementation class module
	 */
	private BaseModule createModule(AMApplication app, String name,
                                    String className) throws Exception {

		Class<?> c = Class.forName(className);

		// The implementing class needs a public constructor taking (AMApplication, String);
		// otherwise getConstructor throws NoSuchMethodException, and getModule prints it and
		// returns null.
		Constructor<?> constructor = c.getConstructor(AMApplication.class,
				String.class);

		// init runs before the module is stored. If init fails, the config stays in place and a
		// later getModule retries with a fresh instance.
		BaseModule module = (BaseModule) constructor.newInstance(app, name);

		// Initialize
		module.init();

		return module;
	}
}
