/*
 * Walks a directory tree matching each ScanTask's path one level at a time, where every path
 * segment is a regular expression tested against directory entry names. scanLevel groups tasks by
 * their segment for the current level, recurses into each child whose name fully matches a group's
 * pattern, and records a directory in a task's paths once all of its segments have been matched.
 * accumulateSize separately adds the file count and size of a directory to a task's totals.
 */
package expert;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

public class TrashScanner {

    public static void accumulateSize(File dir, ScanTask task) {
        // countAndSize returns the count at index 0 and the size at index 1; 10 is passed through
        // unchanged.
        long[] sizes = PathUtil.countAndSize(dir, 10);
        task.scannedCount += sizes[0];
        task.scannedSize += sizes[1];
    }

    private static boolean matchesPattern(String text, String pattern) {
        Pattern regex = null;
        try {
            regex = Pattern.compile(pattern);
        } catch (PatternSyntaxException ignored) {
        }

        if (regex == null) {
            // A pattern that fails to compile throws IllegalArgumentException, which aborts the
            // whole scan.
            throw new IllegalArgumentException("z.m:\"" + pattern + "\".");
        }

        Matcher m = regex.matcher(text);
        // matches requires the entire name to fit, so a segment cache matches only a child named
        // exactly cache.
        return m != null && m.matches();
    }

    /**
     * A name can match several patterns, and the tasks from all of them are merged.
     */
    private static List<ScanTask> collectMatches(String dirName, Map<String, List<ScanTask>> all) {
        List<ScanTask> matches = new ArrayList<ScanTask>();
        for (Map.Entry<String, List<ScanTask>> item : all.entrySet()) {
            final String pattern = item.getKey();
            final List<ScanTask> recs = item.getValue();

            if (matchesPattern(dirName, pattern)) {
                matches.addAll(recs);
            }
        }

        return matches;
    }

    public static void scanLevel(File dir, List<ScanTask> nodes, int level) {
        Map<String, List<ScanTask>> layered = new HashMap<String, List<ScanTask>>();
        for (ScanTask task : nodes) {
            // Segments are split once and cached on the task; the leading slash is dropped so /a/b
            // gives [a, b] rather than an empty first segment.
            if (task.checks == null) {
                String p = task.path.path;
                if (p.startsWith("/")) {
                    p = p.substring(1);
                }
                task.checks = p.split("/");
            }

            // Example: checks [a, b] reaches level 2 in the directory matched as a/b, so that
            // directory is recorded and the task goes no deeper.
            if (task.checks.length <= level) {
                task.paths.add(dir.getAbsolutePath());
                continue;
            }

            // Tasks with the same segment text share one pattern group.
            String key = task.checks[level];
            List<ScanTask> recs;
            if (layered.containsKey(key)) {
                recs = layered.get(key);
            } else {
                recs = new ArrayList<ScanTask>();
                layered.put(key, recs);
            }

            recs.add(task);
        }

        String[] children = PathUtil.listNames(dir);
        // An unreadable or empty directory ends this branch.
        if (children == null || children.length == 0) {
            return;
        }

        for (int i = 0; i < children.length; i++) {
            String name = children[i];
            List<ScanTask> matches = collectMatches(name, layered);
            if (matches.isEmpty()) {
                continue;
            }

            // Only the tasks whose pattern matched this child are passed down, one level deeper.
            scanLevel(new File(dir, name), matches, level + 1);
        }
    }
    
}
