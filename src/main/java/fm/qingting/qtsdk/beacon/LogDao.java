package fm.qingting.qtsdk.beacon;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import fm.qingting.qtsdk.Logger;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * DAO for temp_data, whose content column holds encoded bytes as a blob.
 */
class LogDao {

    private SQLiteDatabase database;

    LogDao(SQLiteDatabase database) {
        this.database = database;
    }

    /**
     * Column indexes follow the projection in queryEvents: 0 is id, 1 is type, 2 is content.
     */
    private LogEntry readEvent(Cursor c) {
        LogEntry event = new LogEntry();
        event.setId(c.getLong(0));
        event.setType(c.getString(1));
        event.setContent(c.getBlob(2));
        return event;
    }

    /**
     * Rows come back oldest first by id. A limit of zero or less reads every row. On SQLException
     * it logs and returns an empty list.
     */
    private List<LogEntry> queryEvents(int limit) {
        try {
            Cursor cursor = database.query(
                    "temp_data",
                    new String[]{"id", "type", "content"},
                    null,
                    null,
                    null,
                    null,
                    "id asc",
                    limit <= 0 ? null : String.valueOf(limit));
            List<LogEntry> result = new ArrayList<>(cursor.getCount());
            try {
                while (cursor.moveToNext()) {
                    result.add(readEvent(cursor));
                }
            } finally {
                cursor.close();
            }
            return result;
        } catch (SQLException e) {
            Logger.log("LogDao", e.toString());
            return Collections.emptyList();
        }
    }

    /**
     * One delete per id. A SQLException stops the loop, leaving the remaining ids in place.
     */
    void deleteByIds(List<Long> ids) {
        if (ids == null || ids.isEmpty()) return;

        try {
            for (Long id : ids) {
                database.delete(
                        "temp_data",
                        "id = ?",
                        new String[]{String.valueOf(id)});
            }
        } catch (SQLException e) {
            Logger.log("LogDao", e.toString());
        }
    }

    /**
     * A limit below 1 returns an empty list rather than an unbounded read.
     */
    List<LogEntry> getEvents(int limit) {
        if (limit < 1) {
            return Collections.emptyList();
        }
        return queryEvents(limit);
    }

    void insertEvents(List<LogEntry> events) {
        if (events == null || events.isEmpty()) return;

        try {
            for (LogEntry event : events) {
                ContentValues contentValues = new ContentValues();
                contentValues.put("type", event.getType());
                contentValues.put("content", event.getContent());
                // insert returns -1 on failure instead of throwing, so a failed row is skipped and
                // the loop goes on.
                database.insert("temp_data", null, contentValues);
            }
        } catch (SQLException e) {
            Logger.log("LogDao", e.toString());
        }
    }
}
