/*
 * Walks each storage root under a set of directory rules to find cache-like files and reports
 * progress and per-type totals to resultSink. The only filter the code builds is for APKs. The
 * constructor turns the requested types into filters and zeroed size counters. scan splits its
 * progress share across roots, scanRoot builds the rule list for one root and splits that root's
 * share across the rules, and scanDirectory recurses under each rule's depth, file and
 * subdirectory limits. Files go through applyFilters, where ApkFileFilter drops excluded prefixes
 * and recordApk adds indexed APKs to fileCollector and to the APK total. currentRoot and
 * matchedFilter are state written during the walk and read by the filters.
 */
package expert;

import android.content.Context;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class CacheFileScanner extends FileScanner {
    /**
     * Root-relative prefixes whose APKs ApkFileFilter rejects; each is resolved against
     * currentRoot before the prefix test.
     */
    public static final String[] EXCLUDED_PATHS = {
            ".android_secure",
            "openrecovery",
            "titaniumbackup",
            "titaniumbackup",
            "androidoptimizer/systembackup/"
    };
    /**
     * Types requested at construction, in order; scan reports sizes only for the APK, large, log
     * and temp types among them.
     */
    private final ArrayList<FileType> scannedTypes = new ArrayList<>();
    /**
     * Running byte total per requested type, seeded with 0 so later get calls for those types
     * never return null.
     */
    private final Map<FileType, Long> sizeByType = new HashMap<>();
    private final String[] storageRoots;
    /**
     * Root-relative directories that the default recursive rule skips when they exist. Several of
     * them, such as /tencent and /android/data, also have entries in knownDirRules and are walked
     * there under those limits instead.
     */
    private String[] skippedDirNames = {
            "/dcim",
            "/android/data",
            "/tencent",
            "/download",
            "/bluetooth",
            "/games/com.mojang/minecraftworlds",
            "/cloudagent/cache/dropbox",
            "/tapatalk4/cache/longterm",
            "/cloudagent/cache/root",
            "/.thumbnails"
    };
    /**
     * Per-root templates: scanRoot copies each one and prefixes the root, so these shared
     * instances keep their root-free paths, and only rules whose directory exists are used.
     */
    private ScanRule[] knownDirRules = {
            new ScanRule("/.android_msg/update/msg/apk", 1),
            new ScanRule("/android/data", 2, Integer.MAX_VALUE, Integer.MAX_VALUE),
            new ScanRule("/binco/download/dn-android.qbox.me/android/soft", 1),
            new ScanRule("/center.com.eg.android.AlipayGphone/cmd/download", 1),
            new ScanRule("/download", 3, Integer.MAX_VALUE, Integer.MAX_VALUE),
            new ScanRule("/bluetooth", 3, Integer.MAX_VALUE, Integer.MAX_VALUE),
            new ScanRule("/htcmarket/app/data/apk", 3),
            new ScanRule("/htcmarket/app/data/apk/003/002/001", 1),
            new ScanRule("/lesyncDownload/data/com.lenovo.leos.cloud.sync/apps/SUSDownload", 1),
            new ScanRule("/PandaHome2/myphone/mybackup/app"),
            new ScanRule("/sina/weibo/SinaAppMarket/apk", 1),
            new ScanRule("/system/apk/common/apk", 1),
            new ScanRule("/system/apk/ru/apk", 1),
            new ScanRule("/tencent", 3),
            new ScanRule("/tencent/opensdk/logs", 10),
            new ScanRule("/games/com.mojang/minecraftworlds", 10),
            new ScanRule("/tencent/cloudsdk/logs", 10),
            new ScanRule("/tencent/wns/logs", 10),
            new ScanRule("/tencent/tmassistantsdk/download", 2),
            new ScanRule("/tencent/qqhd/plugin/market/apk", 1),
            new ScanRule("/tencent/msflogs/com/tencent/mobileqq", 1),
            new ScanRule("/android/data/com.linecorp.lgrgs/cache", 6),
            new ScanRule("/android/data/com.linecorp.lgstage/cache", 6),
            new ScanRule("/android/data/cn.wps.moffice_eng/.cache", 6),
            new ScanRule("/cloudagent/cache/dropbox", 10),
            new ScanRule("/tapatalk4/cache/longterm", 10),
            new ScanRule("/cloudagent/cache/root", 10),
    };
    /**
     * Last filter that accepted a file; applyFilters asks it first, so a run of same-type files
     * costs one accepts call per file.
     */
    private PathFilter matchedFilter = null;
    /**
     * Filled only in the constructor; with no APK type requested it stays empty and scanRoots
     * returns before walking.
     */
    private ArrayList<PathFilter> filters = new ArrayList<>();
    /**
     * Counts directories that pass the depth and skip checks, across all roots; inside
     * scanDirectory's child loop a local of the same name shadows it.
     */
    private long dirCount = 0;
    /**
     * Root currently being walked; ApkFileFilter resolves EXCLUDED_PATHS against it.
     */
    private String currentRoot;

    public CacheFileScanner(Context context, ScanConfig config, FileType[] types) {
        super(context, config);

        storageRoots = config.getStorageRoots();
        // Both checks throw IllegalArgumentException, so a scanner never exists without at least
        // one root and one type.
        if (storageRoots == null || storageRoots.length == 0) {
            throw new IllegalArgumentException("没SD卡，不扫了");
        }
        if (types == null || types.length == 0) {
            throw new IllegalArgumentException("未传入合适类型");
        }
        int len = types.length;
        for (int i = 0; i < len; i++) {
            FileType type = types[i];
            scannedTypes.add(type);
            // Only APK_FILE gets a filter; other types just get a zero counter. A type listed
            // twice gets a second filter and its counter reset.
            if (FileType.APK_FILE == type) {
                filters.add(new ApkFileFilter());
            }
            sizeByType.put(type, 0L);
        }
    }

    @Override public void scan(int share) {
        scanRoots(share);

        for (FileType item : scannedTypes) {
            if (item == FileType.APK_FILE || item == FileType.LARGE_FILE || item == FileType.LOG_FILE
                    || item == FileType.TEMP_FILE) {
                resultSink.onTypeSize(item, sizeByType.get(item));
            }
        }
    }

    /**
     * 执行扫描，在扫描中不断回调 已扫大小 和 扫描中的路径 <br>
     */
    private void scanRoots(int share) {
        if (stopped) {
            return;
        }

        // Invalid roots: every requested type is reported with its current total, still 0 on a
        // first scan, and the whole share is consumed with a null path.
        if (!PathUtil.isValid(storageRoots)) {
            for (FileType item : scannedTypes) {
                resultSink.onTypeSize(item, sizeByType.get(item));
            }
            resultSink.onPathScanned(share, null);
            return;
        }
        // Here the four file types are reported with a literal 0 rather than their counters.
        if (filters.size() == 0) {
            //没有要扫的类型,直接返回
            resultSink.onPathScanned(share, null);
            for (FileType item : scannedTypes) {
                if (item == FileType.APK_FILE || item == FileType.LARGE_FILE || item == FileType.LOG_FILE
                        || item == FileType.TEMP_FILE) {
                    resultSink.onTypeSize(item, 0);
                }
            }
            return;
        }

        //按照根目录个数平分进度
        int len = storageRoots.length;
        if (len == 0) {
            resultSink.onPathScanned(share, null);
        }
        // The loop reads shares[i] for every root, so the array from splitProgress must hold at
        // least len entries.
        int[] shares = splitProgress(null, storageRoots, share);
        String path;
        for (int i = 0; i < len; i++) {
            path = storageRoots[i];
            scanRoot(path, shares[i]);
        }
    }

    private void scanRoot(String root, int share) {
        // Set before any rule runs so ApkFileFilter checks exclusions against this root.
        currentRoot = root;
        ScanRule rule, knownRule;
        ArrayList<ScanRule> rules = new ArrayList<>();
        rule = new ScanRule(root, 4, 30, 15);//匹配不到已知规则的目录由此规则扫描
        // Recursive mode lifts the file and subdirectory limits, but only at depth 1; see
        // scanDirectory.
        rule.setRecursive(true);

        // 通用目录，加入跳过列表
        for (String dirName : skippedDirNames) {
            String targetDir = root + dirName;
            File dir = new File(targetDir);
            if (dir.exists()) {
                // Stored as root plus name; scanDirectory tests it with startsWith against the
                // root-relative target path.
                rule.addSkipPath(targetDir);
            }
        }

        // 已知目录
        int length = knownDirRules.length;
        for (int i = 0; i < length; i++) {
            // Copying keeps the template's root-free path for the next root and the next scan.
            knownRule = knownDirRules[i].copy();
            knownRule.path = root + knownRule.path;//加上根目录
            File dir = new File(knownRule.path);
            if (dir.exists()) {
                rules.add(knownRule);
            }
        }
        // The default rule goes last, so known directories are walked first; rule i gets slot i of
        // size from scaleProgress.
        rules.add(rule);

        ScanRule scanRule;
        File targetDir;
        int size;
        int ruleShare;
        size = rules.size();
        for (int i = 0; i < size; i++) {
            ruleShare = scaleProgress(share, i, size);
            scanRule = rules.get(i);
            targetDir = new MediaStoreFile(scanRule.path);
            // Depth starts at 1 and skip checking is on, so the rule's own directory is compared
            // against its skip list.
            scanDirectory(scanRule, targetDir, 1, ruleShare, true);
        }
    }

    /**
     * 按规则扫描目录
     */
    private boolean scanDirectory(ScanRule rule, File srcDir, int depth, int share, boolean scanSkipPath) {
        String targetPath = PathUtil.relativePath(srcDir.getAbsolutePath(), storageRoots);
        if (stopped) {
            // Each early exit reports the node's whole share so the caller's progress still
            // advances by it.
            resultSink.onPathScanned(share, srcDir.getAbsolutePath());
            return false;
        }
        if (srcDir.isDirectory()) {
            // For maxDepth 4: the rule directory is depth 1, so a directory three levels below it
            // is listed, and one four levels below is reported without listing.
            if (depth > rule.maxDepth) {
                resultSink.onPathScanned(share, srcDir.getAbsolutePath());
                return false;
            }
            //判断该目录是否在跳过列表中
            boolean scanSubDirSkipPath = false;
            if (scanSkipPath) {
                // The first skip path that starts with this path decides. An equal path drops the
                // subtree; a longer one means the skipped directory lies below, so children keep
                // checking. If none matches, children stop checking, because no skip path can
                // start with their longer paths. Example: with skip path P/b, at P the children
                // check again, and at P/b the subtree is dropped.
                for (String scanPath : rule.skipPaths) {
                    if (scanPath.startsWith(targetPath)) {
                        scanSubDirSkipPath = true;
                        if (!scanPath.equals(targetPath)) {
                            // 跳过列表中的路径在这个目录下面，子目录继续检查
                            scanSubDirSkipPath = true;
                        } else {
                            resultSink.onPathScanned(share, srcDir.getAbsolutePath());
                            return false;
                        }
                        break;
                    }
                }
            }
            // This is the field; the local dirCount below counts only this directory's
            // subdirectories.
            dirCount++;

            File[] childList = srcDir.listFiles();
            int fileLimit = rule.maxFiles;
            if (rule.recursive && depth == 1) {
                // 递归规则在第一层不限制文件数
                fileLimit = Integer.MAX_VALUE;
            }

            // An empty or unlistable directory is the only case that returns true, so a parent's
            // subdirectory counter advances only for such children.
            if (childList == null || childList.length <= 0) {
                resultSink.onPathScanned(share, srcDir.getAbsolutePath());
                return true;
            }
            int len = childList.length;

            int leftProgress = share;
            int fileCount = 0;
            int dirCount = 0;
            int itemProgress;
            File file;
            for (int i = 0; i < len; i++) {
                if (stopped) {
                    return false;
                }
                itemProgress = scaleProgress(share, i, len);
                file = childList[i];
                if (file.isFile() && fileCount < fileLimit) {
                    // A file accepted by a filter lifts the file limit for the rest of this
                    // listing, so every later file here is examined.
                    if (applyFilters(file)) {
                        fileLimit = Integer.MAX_VALUE;
                    }
                    resultSink.onPathScanned(itemProgress, file.getAbsolutePath());
                    leftProgress -= itemProgress;
                    fileCount++;
                } else if (file.isDirectory() && (dirCount < rule.maxSubdirs || (depth == 1 && rule.recursive))) {
                    boolean scanDir = scanDirectory(rule, childList[i], depth + 1, itemProgress, scanSubDirSkipPath);
                    if (scanDir) {
                        dirCount++;
                    }
                    leftProgress -= itemProgress;
                }
            }
            // Share not handed to children skipped by the file or subdirectory limits is reported
            // in one call, using the last child's path.
            if (leftProgress > 0) {
                resultSink.onPathScanned(leftProgress, childList[len - 1].getAbsolutePath());
            }
        } else {
            // A path that is not a directory, such as a rule path naming a file, is filtered
            // directly.
            applyFilters(srcDir);
            resultSink.onPathScanned(share, srcDir.getAbsolutePath());
        }
        // Listed directories return false even when fully walked.
        return false;
    }

    /**
     * Performs filtering. One of the filters will get the file.
     *
     * @param file File to filter
     * @return true if filtered by any matching filter.
     */
    private boolean applyFilters(File file) {
        // Filters receive a File built from the root-relative path.
        String targetPath = PathUtil.relativePath(file.getAbsolutePath(), storageRoots);
        File targetFile = new File(targetPath);
        PathFilter filter;

        // The previous winner is asked first; on a miss the loop below skips it, so no filter is
        // asked twice.
        if (matchedFilter != null && matchedFilter.accepts(targetFile)) {
            return true;
        }

        int len = filters.size();
        for (int i = 0; i < len; ++i) {
            filter = filters.get(i);
            if (filter != matchedFilter && filter.accepts(targetFile)) {
                //匹配到不同的文件类型,选中下次用这个来判断
                matchedFilter = filter;
                return true;
            }
        }
        return false;
    }

    /**
     * Returns true only when FileIndex has an entry with an item for the path; then the item's
     * size joins the APK total and the item goes to fileCollector under APK_FILE.
     */
    private boolean recordApk(String path) {
        if (stopped) {
            return false;
        }
        CleanItem cleanItem = null;
        CacheEntry cacheEntry = FileIndex.getInstance().lookup(path);
        if (cacheEntry != null) {
            cleanItem = cacheEntry.getItem();
        }

        if (cleanItem == null) {
            return false;
        }
        if (!stopped) {
            // The APK_FILE counter exists because this method is reached only through
            // ApkFileFilter, which the constructor adds together with that counter.
            sizeByType.put(FileType.APK_FILE, sizeByType.get(FileType.APK_FILE) + cleanItem.size);
            fileCollector.addItem(FileType.APK_FILE, cleanItem);
        }

        return true;
    }

    /**
     * Inner, non-static classes so filters can read currentRoot and call recordApk; the private
     * constructor limits subclasses to classes nested in CacheFileScanner.
     */
    abstract class PathFilter {
        private PathFilter() {
        }

        abstract boolean accepts(File path);
    }

    final class ApkFileFilter extends PathFilter {
        private ApkFileFilter() {
            super();
        }

        /**
         * Returns true for every .apk outside the excluded prefixes whatever recordApk returns, so
         * such files also lift the caller's file limit.
         */
        @Override boolean accepts(File path) {
            String name = path.getAbsolutePath();
            if (name.endsWith(".apk")) {
                for (String s : EXCLUDED_PATHS) {
                    if (name.startsWith(new File(currentRoot, s).getAbsolutePath())) {
                        return false;
                    }
                }
                recordApk(name);
                return true;
            }
            return false;
        }
    }

}
