/*
 * Returns the current process id from android.os.Process.
 */
package expert;

public class ProcessUtil {
  public static int getPid() {
    return android.os.Process.myPid();
  }
}
