/*
 * A checked exception whose code is fixed at construction and read back with getCode; the message
 * goes to Exception as usual.
 */
package expert;

/**
 * A failed service call with its code: the HTTP status for an error answer, 1 when the server
 * could not be reached, 5 when the data could not be encoded or parsed, 0 when the service has no
 * method for the task's id.
 */
public class ServiceException extends Exception {

    private final int code;

    public ServiceException(int code, String message) {
        super(message);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
