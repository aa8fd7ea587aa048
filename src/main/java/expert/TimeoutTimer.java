/*
 * Delivers timeouts on the main thread through a handler on the main looper. Message 4096 calls
 * onTimeout and then clears the timer, listener and fired flag. Message 4097 calls onTimeout and
 * keeps them, so the same listener can fire again.
 */
package expert;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.util.Timer;

public class TimeoutTimer implements TimerHolder {
  private Timer timer;
  private TimeoutListener listener;
  private Handler handler;
  private boolean fired;
  private Object lock;

  public TimeoutTimer() {
    timer = null;
    listener = null;
    handler = null;
    fired = false;
    lock = null;
    setup();
  }

  private void setup() {
    lock = new Object();
    handler = new Handler(Looper.getMainLooper()) {
      @Override
      public void handleMessage(Message msg) {
        // 4096 fires and resets, 4097 only fires
        if (4096 == msg.what) {
          if (listener != null) {
            listener.onTimeout();
          }
          // reset runs after the callback, so onTimeout still sees its listener; afterwards any
          // 4097 message finds no listener and does nothing.
          reset();
        } else if (4097 == msg.what) {
          if (listener != null) {
            listener.onTimeout();
          }
        }
      }
    };
  }

  private void reset() {
    synchronized (lock) {
      fired = false;
      timer = null;
      listener = null;
    }
  }
}
