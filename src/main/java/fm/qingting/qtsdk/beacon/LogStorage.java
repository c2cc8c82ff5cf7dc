/*
 * Persistence contract for queued log records and play logs, loaded in batches, marked sent and
 * deleted by id.
 */
package fm.qingting.qtsdk.beacon;

import java.util.List;

public interface LogStorage {
    List<PlayLog> loadLogs(int size);

    void saveLogs(List<PlayLog> logs);

    List<LogEntry> loadRecords(int size);

    void saveRecords(List<LogEntry> records);

    void markSent(List<Long> ids);

    void deleteByIds(List<Long> ids);

}
