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
 * Data Access Object for the logs table.
 */
class BeaconDao {

    private SQLiteDatabase database;

    BeaconDao(SQLiteDatabase database) {
        this.database = database;
    }

    /**
     * Column indexes follow the projection in queryLogs: 0 is id, 1 is type, 2 is content.
     */
    private PlayLog readLog(Cursor c) {
        PlayLog event = new PlayLog();
        event.setId(c.getLong(0));
        event.setType(c.getString(1));
        event.setContent(c.getString(2));
        return event;
    }

    /**
     * Rows come back oldest first by id. A limit of zero or less sends no LIMIT and reads every
     * row. On SQLException it logs and returns an empty list.
     */
    private List<PlayLog> queryLogs(int limit) {
        try {
            Cursor cursor = database.query(
                    "logs",
                    new String[]{"id", "type", "content"},
                    null,
                    null,
                    null,
                    null,
                    "id asc",
                    limit <= 0 ? null : String.valueOf(limit));
            List<PlayLog> result = new ArrayList<>(cursor.getCount());
            try {
                while (cursor.moveToNext()) {
                    result.add(readLog(cursor));
                }
            } finally {
                cursor.close();
            }
            return result;
        } catch (SQLException e) {
            Logger.log("BeaconDao", e.toString());
            return Collections.emptyList();
        }
    }

    /**
     * Deletes one row per id. A SQLException ends the loop, so ids after the failing one keep
     * their rows.
     */
    void deleteByIds(List<Long> ids) {
        if (ids == null || ids.isEmpty()) return;
        try {
            for (Long id : ids) {
                database.delete(
                        "logs",
                        "id = ?",
                        new String[]{String.valueOf(id)});
            }
        } catch (SQLException e) {
            Logger.log("BeaconDao", e.toString());
        }
    }

    /**
     * A limit below 1 gives an empty list here instead of queryLogs' unbounded read.
     */
    List<PlayLog> getLogs(int limit) {
        if (limit < 1) {
            return Collections.emptyList();
        }
        return queryLogs(limit);
    }

    /**
     * insertOrThrow raises on failure, so the first failed row ends the batch and later rows are
     * not written.
     */
    void insertLogs(List<PlayLog> events) {
        if (events == null || events.isEmpty()) return;

        try {
            for (PlayLog event : events) {
                ContentValues contentValues = new ContentValues();
                contentValues.put("type", event.getType());
                contentValues.put("content", event.getContent());
                long result = database.insertOrThrow("logs", null, contentValues);
                Logger.log("BeaconDao", "insert result:" + result);
            }
        } catch (SQLException e) {
            Logger.log("BeaconDao", e.toString());
        }
    }
}
