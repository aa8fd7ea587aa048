/*
 * Runs a message loop on its own thread: the runnable prepares a looper, creates a handler bound
 * to it and loops until message 4096 arrives. That message quits the looper and clears the state.
 * Every other message goes to the listener, if one is set, on the loop thread.
 */
package expert;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

public class LooperThread implements ThreadHolder {
  private Thread thread;
  private Runnable runnable;
  private Looper looper;
  /**
   * Null until the runnable has run Looper.prepare, so senders have to wait for it to be set.
   */
  public Handler handler;
  private MessageListener listener;
  private boolean started;
  private Object lock;

  public LooperThread() {
    thread = null;
    runnable = null;
    looper = null;
    handler = null;
    listener = null;
    started = false;
    lock = null;
    setup();
  }

  private void setup() {
    lock = new Object();
    runnable = new Runnable() {
      @Override
      public void run() {
        Looper.prepare();
        looper = Looper.myLooper();
        // The no-argument Handler binds to the current thread's looper, which is why it is created
        // after Looper.prepare.
        handler = new Handler() {
          @Override
          public void handleMessage(Message msg) {
            // 4096 quits the looper
            if (4096 == msg.what) {
              looper.quit();
              reset();
            } else {
              if (listener != null) {
                listener.onMessage(msg);
              }
            }
          }
        };
        // Blocks until quit, so the runnable ends only after a 4096 message.
        Looper.loop();
      }
    };
  }

  private void reset() {
    synchronized (lock) {
      started = false;
      listener = null;
      thread = null;
    }
  }
}
