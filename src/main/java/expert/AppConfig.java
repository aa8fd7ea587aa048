package expert;

import com.tools.cleanmaster.CleanApplication;

public class AppConfig {

    public static String packageName;

    public static int processorCount = 1;

    public static final String pkgChangeAction = packageName + ".action.PKG_CHANGE";
    public static final String swipeAction = packageName + ".action.swipe";
    public static final String autoCleanAction = packageName + ".action.autoclean";

    /**
     * Must run before processorCount or packageName is read. Until then, processorCount is 1 and
     * packageName is null.
     */
    public static void init(CleanApplication app) {
        processorCount = Runtime.getRuntime().availableProcessors();
        packageName = app.getPackageName();
    }
}
