package expert;

import com.tools.cleanmaster.CleanApplication;

public class AppConfig {

    public static String packageName;

    public static int processorCount = 1;

    public static String pkgChangeAction;
    public static String swipeAction;
    public static String autoCleanAction;

    /**
     * Must run before processorCount, packageName or the actions are read. Until then,
     * processorCount is 1, and packageName and the actions are null.
     */
    public static void init(CleanApplication app) {
        processorCount = Runtime.getRuntime().availableProcessors();
        packageName = app.getPackageName();
        pkgChangeAction = packageName + ".action.PKG_CHANGE";
        swipeAction = packageName + ".action.swipe";
        autoCleanAction = packageName + ".action.autoclean";
    }
}
