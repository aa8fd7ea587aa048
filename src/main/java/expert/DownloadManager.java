/*
 * Base for download managers. It keeps items of type T by id and lists of ids grouped by task
 * mark. Subclasses guard both maps with a non-fair read/write lock. The listener is stored
 * privately.
 */
package expert;

import com.hm.base.android.mob.AMApplication;
import com.hm.base.android.mob.task.mark.ATaskMark;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

/**
 * 下载任务的管理类
 *
 */
public abstract class DownloadManager<T extends Downloadable> {
	protected AMApplication app;
	protected Map<ATaskMark, ArrayList<Long>> idsByMark;
	protected Map<Long, T> itemsById;
	protected final ReadWriteLock lock = new ReentrantReadWriteLock(false);
	private DownloadListener listener;

	public DownloadManager(AMApplication app, DownloadListener listener) {
		this.app = app;
		this.idsByMark = new HashMap<ATaskMark, ArrayList<Long>>();
		this.itemsById = new HashMap<Long, T>();
		this.listener = listener;
	}


}
