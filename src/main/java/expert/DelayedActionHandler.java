/*
 * Runs a task that calls the listener's onStart and then posts message 4096 to a handler on the
 * main looper, where onStop runs and the state is cleared. onStop therefore always runs on the
 * main thread, and only after onStart has returned, whichever thread ran the task.
 */
package expert;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

public class DelayedActionHandler implements TaskHolder {
  private Thread thread;
  private Runnable task;
  private Handler handler;
  private TimerCallback listener;
  private boolean running;
  private Object lock;

  public DelayedActionHandler() {
    thread = null;
    task = null;
    handler = null;
    listener = null;
    running = false;
    lock = null;
    setup();
  }

  private void setup() {
    lock = new Object();
    // Bound explicitly to the main looper, so it can be created on any thread.
    handler = new Handler(Looper.getMainLooper()) {
      @Override
      public void handleMessage(Message msg) {
        if (4096 == msg.what) {
          // reset clears listener, so a message handled after a reset skips onStop instead of
          // failing.
          if (listener != null) {
            listener.onStop();
          }
          reset();
        }
      }
    };
    task = new Runnable() {
      @Override
      public void run() {
        if (listener != null) {
          listener.onStart();
        }
        // notify the main thread that the task is done
        Message msg = new Message();
        msg.what = 4096;
        handler.sendMessage(msg);
      }
    };
  }

  /**
   * Clears running, listener and thread together under lock so that code holding the same lock
   * never sees a partial reset.
   */
  private void reset() {
    synchronized (lock) {
      running = false;
      listener = null;
      thread = null;
    }
  }
}
