/*
 * Delivers queued events to listeners in two phases. A worker loop takes events in order from a
 * shared queue and calls each listener's onPrepare on the worker's thread. It then posts the event
 * as message 4096 to the main looper, where each listener's onComplete runs. Both phases iterate a
 * snapshot of the listener list, so events reach listeners in queue order.
 */
package expert;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.util.ArrayList;
import java.util.List;

public class EventDispatcher extends ObserverList<EventListener> implements ListenerRegistry {
  private Thread thread;
  private Runnable runnable;
  private Handler handler;
  private boolean running;
  private List<Object> queue;
  private Object lock;

  public EventDispatcher() {
    thread = null;
    runnable = null;
    handler = null;
    running = false;
    queue = null;
    lock = null;
    setup();
  }

  private void setup() {
    lock = new Object();
    queue = new ArrayList<Object>();
    handler = new Handler(Looper.getMainLooper()) {
      @Override
      public void handleMessage(Message msg) {
        if (4096 == msg.what) {
          // The list lock is held for the whole loop, not just the snapshot, so any code locking
          // items waits while onComplete callbacks run.
          synchronized (EventDispatcher.this.items) {
            List<EventListener> items = EventDispatcher.this.snapshot();
            for (EventListener listener : items) {
              listener.onComplete(msg.obj);
            }
          }
        }
      }
    };
    runnable = new Runnable() {
      @Override
      public void run() {
        // takes queued events one by one, prepares them here and completes them on the main thread
        while (true) {
          Object event = null;
          // The queue is its own monitor, so code that adds events has to do so under this lock
          // and call notify for wait to return.
          synchronized (queue) {
            if (queue.size() == 0) {
              try {
                queue.wait();
              } catch (Exception ex) {
                ex.printStackTrace();
              }
            }
            event = queue.get(0);
            queue.remove(0);
          }
          synchronized (EventDispatcher.this.items) {
            List<EventListener> items = EventDispatcher.this.snapshot();
            for (EventListener listener : items) {
              listener.onPrepare(event);
            }
          }
          // Each event gets a new Message carrying it as obj, so onComplete receives the same
          // object that onPrepare saw.
          Message msg = new Message();
          msg.what = 4096;
          msg.obj = event;
          handler.sendMessage(msg);
        }
      }
    };
  }
}
