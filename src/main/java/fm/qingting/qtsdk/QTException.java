package fm.qingting.qtsdk;

/**
 * Error reported by the SDK; the code is the server's errcode or one of the SDK's own (20000-20003,
 * 30001, -1). A wrapped QTException keeps its code; any other cause gets -1.
 */
public class QTException extends Exception {
    private final int errorCode;

    public QTException(String msg, int code) {
        super(msg);
        errorCode = code;
    }

    public QTException(Throwable cause) {
        super(cause);
        // A rewrapped QTException keeps its code however deep it is nested; any other cause
        // becomes -1.
        errorCode = cause instanceof QTException ? ((QTException) cause).getErrorCode() : -1;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
