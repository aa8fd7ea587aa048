/*
 * Receives every message a LooperThread handles other than its quit code 4096.
 */
package expert;

import android.os.Message;

public interface MessageListener {
  void onMessage(Message msg);
}
