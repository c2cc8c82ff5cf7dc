package fm.qingting.qtsdk.error;

import fm.qingting.qtsdk.util.Callback;
import fm.qingting.qtsdk.util.Task;

public class ErrorReporter {

    private static Callback<Throwable> errorListener;
    private static boolean debugMode;

    /**
     * Catches every Throwable, Errors included, and returns null when the task throws.
     */
    public static <T> T runSafely(Task<T> task) {
        try {
            return task.run();
        } catch (Throwable e) {
            handle(e);
        }
        return null;
    }

    public static void report(String msg, Throwable cause) {
        handle(new WrappedException(msg, cause));
    }

    /**
     * Walks the cause chain at most 10 steps. A deeper OutOfMemoryError is missed, and a cause
     * cycle still ends.
     */
    public static boolean isOutOfMemory(Throwable e) {
        if (e == null) return false;
        // follow the cause chain at most 10 levels deep
        for (int i = 0; i < 10; i++) {
            if (e == null) {
                return false;
            }
            if (e instanceof OutOfMemoryError) {
                return true;
            }
            e = e.getCause();
        }
        return false;
    }

    /**
     * In debug mode the raw throwable is printed and the listener is skipped. Otherwise the
     * wrapped form is printed and passed to the listener.
     */
    public static void handle(Throwable e) {
        if (e == null) {
            return;
        }
        if (isOutOfMemory(e)) {
            // out of memory, no way to recover; only print it
            e.printStackTrace();
            return;
        }
        // wrap exception
        Throwable toPrint;
        // Keeps WrappedException as is, so it is never wrapped twice.
        if (e instanceof WrappedException) {
            toPrint = e;
        } else {
            toPrint = new WrappedException(e);
        }
        if (debugMode) {
            e.printStackTrace();
        } else {
            toPrint.printStackTrace();
            if (errorListener != null) {
                errorListener.onResult(toPrint);
            }
        }
    }
}
