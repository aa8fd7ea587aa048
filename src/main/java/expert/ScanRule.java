/*
 * A mutable rule with public fields; the shorter constructors chain to the full one, and copy
 * gives an independent rule.
 */
package expert;

import java.util.ArrayList;
import java.util.List;

/**
 * How one directory is walked: how deep, how many files and subdirectories per directory, and
 * which paths are left out. Limits not given are unbounded, and the depth defaults to 1.
 */
public class ScanRule {

    public String path;
    public int maxDepth;
    public int maxFiles;
    public int maxSubdirs;
    public boolean recursive;
    /**
     * Initialised here so that every constructor path has a list to add to.
     */
    public List<String> skipPaths = new ArrayList<>();

    public ScanRule(String path) {
        this(path, 1);
    }

    public ScanRule(String path, int maxDepth) {
        this(path, maxDepth, Integer.MAX_VALUE, Integer.MAX_VALUE);
    }

    public ScanRule(String path, int maxDepth, int maxFiles, int maxSubdirs) {
        this.path = path;
        this.maxDepth = maxDepth;
        this.maxFiles = maxFiles;
        this.maxSubdirs = maxSubdirs;
    }

    public void setRecursive(boolean recursive) {
        this.recursive = recursive;
    }

    public void addSkipPath(String skipPath) {
        skipPaths.add(skipPath);
    }

    public ScanRule copy() {
        ScanRule rule = new ScanRule(path, maxDepth, maxFiles, maxSubdirs);
        rule.recursive = recursive;
        // A new list holding the same strings, so adding skip paths to the copy leaves the
        // original alone; recursive, which is set outside the constructor, is copied by hand.
        rule.skipPaths.addAll(skipPaths);
        return rule;
    }
}
