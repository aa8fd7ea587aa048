// Stand-in for the ad networks' error type: an ad request, show or bind that failed, with the
// network's error code.
package expert;

public class AdException extends Exception {

    public static final int NO_FILL = 1001;
    public static final int EXPIRED = 1002;
    public static final int ALREADY_SHOWN = 1003;

    private final int code;

    public AdException(int code, String message) {
        super(message);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
