package fm.qingting.qtsdk.beacon;

/**
 * LogSender deletes a stored record whenever accept returns true for it.
 */
public interface LogFilter {
    boolean accept(LogEntry log);
}
