package fm.qingting.qtsdk.error;

/**
 * Wraps another throwable.
 */
public class WrappedException extends Exception {

    public WrappedException(String msg, Throwable cause) {
        super(msg, cause);
    }

    /**
     * The message defaults to cause.toString(), as Exception(Throwable) does.
     */
    public WrappedException(Throwable cause) {
        super(cause);
    }
}
