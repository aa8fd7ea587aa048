/*
 * A single static pass: it groups every running process under each package that process lists into
 * result, then drops the entries that the flags exclude.
 */
package expert;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import java.util.Collection;
import java.util.List;
import java.util.Map;

/**
 * Groups the running processes by package.
 */
public class ProcessScanner {

    /**
     * Adds to result one ProcessInfo per package with a running process, holding its pids. A
     * package the PackageManager does not know counts as system. System or foreground packages are
     * left out when asked, and so are the packages in skip when it is given.
     */
    public static void collectProcesses(Context context, ActivityManager am, Map<String, ProcessInfo> result,
            boolean skipSystem, boolean skipForeground, Collection<String> skip) {
        // getRunningAppProcesses may return null, which leaves result untouched.
        List<ActivityManager.RunningAppProcessInfo> running = am.getRunningAppProcesses();
        if (running == null) {
            return;
        }
        PackageManager pm = context.getPackageManager();
        for (ActivityManager.RunningAppProcessInfo process : running) {
            // A process without a package list is filed under its process name.
            String[] packages = process.pkgList != null ? process.pkgList : new String[]{process.processName};
            for (String pkg : packages) {
                if (skip != null && skip.contains(pkg)) {
                    continue;
                }
                ProcessInfo info = result.get(pkg);
                // Entries already in result are reused, so repeated calls merge; a new entry takes
                // the uid of the first process seen for its package.
                if (info == null) {
                    info = new ProcessInfo(pkg, process.uid);
                    try {
                        ApplicationInfo app = pm.getApplicationInfo(pkg, 0);
                        info.isSystem = (app.flags & ApplicationInfo.FLAG_SYSTEM) != 0;
                    } catch (PackageManager.NameNotFoundException e) {
                        // A package that PackageManager cannot find is treated as system, so
                        // skipSystem also removes it.
                        info.isSystem = true;
                    }
                    info.isSelf = pkg.equals(context.getPackageName());
                }
                // Lower importance values mean more important, so this also catches higher levels;
                // once set, the flag stays.
                if (process.importance <= ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                    info.isForeground = true;
                }
                info.pids.add(process.pid);
                result.put(pkg, info);
            }
        }
        // Filtering after grouping lets a single foreground process drop its whole package, and
        // the copied array keeps removals from disturbing the iteration.
        for (ProcessInfo info : result.values().toArray(new ProcessInfo[0])) {
            if ((skipSystem && info.isSystem) || (skipForeground && info.isForeground)) {
                result.remove(info.packageName);
            }
        }
    }
}
