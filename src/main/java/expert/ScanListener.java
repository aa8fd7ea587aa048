/*
 * Declares scan callbacks: size per file type, found file with count and size, start, progress,
 * completion.
 */
package expert;

/**
 * 扫描过程监听接口
 */
public interface ScanListener {
    void onTypeSize(FileType type, long trashSize);

    void onFileFound(String path, int trashCount, long trashSize);

    void onStart();

    void onProgress();

    void onComplete();
}
