package fm.qingting.qtsdk.beacon;

import android.content.Context;

import java.util.List;

/**
 * Logs go to BeaconDao and the logs table. Records go to LogDao and temp_data.
 */
public class LogStore implements LogStorage {

    private DbHelper helper;

    LogStore(Context context) {
        this.helper = new DbHelper(context);
    }

    @Override
    public List<PlayLog> loadLogs(int count) {
        return helper.getBeaconDao().getLogs(count);
    }

    @Override
    public void saveLogs(List<PlayLog> logs) {
        helper.getBeaconDao().insertLogs(logs);
    }

    @Override
    public List<LogEntry> loadRecords(int count) {
        return helper.getLogDao().getEvents(count);
    }

    /**
     * markSent and deleteByIds both delete rows; they differ only in the table.
     */
    @Override
    public void markSent(List<Long> ids) {
        helper.getBeaconDao().deleteByIds(ids);
    }

    @Override
    public void deleteByIds(List<Long> ids) {
        helper.getLogDao().deleteByIds(ids);
    }

    @Override
    public void saveRecords(List<LogEntry> events) {
        helper.getLogDao().insertEvents(events);
    }


}
