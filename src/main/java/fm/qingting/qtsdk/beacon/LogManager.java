/*
 * Routes SDK log events through a configured encoder and filter on a background executor. Events
 * the filter does not accept are saved to local storage, and then the sender is asked to flush.
 * init must run first: until it sets a config that has both a filter and an encoder, log and the
 * startup flush do nothing. The singleton holds the config, a LogStore used as storage, and a
 * LogSender built on that same store, so records saved here are the ones the sender can flush.
 * Each encode and save runs inside ErrorReporter.runSafely, so a failure there yields null instead
 * of reaching the caller.
 */
package fm.qingting.qtsdk.beacon;

import android.content.Context;

import fm.qingting.qtsdk.error.ErrorReporter;
import fm.qingting.qtsdk.thread.ThreadPools;
import fm.qingting.qtsdk.util.Task;

import java.util.Collections;

public class LogManager {
    private LogConfig config;
    private LogSender logSender;
    private LogStorage logStore;
    /**
     * True when no config has been set or when it lacks a filter or an encoder; log and the
     * startup flush check this, so calls made before init are dropped.
     */
    private boolean isUnavailable() {
        return config == null || config.getFilter() == null || config.getEncoder() == null;
    }
    static public final LogManager instance = new LogManager();

    private LogManager() {}

    public void init(LogConfig logconfig, Context context) {
        config = logconfig;
        LogStore store = new LogStore(context);
        logSender = new LogSender(store, config);
        logStore = store;
        // Flushes whatever an earlier session left in the store, once and off the calling thread.
        ThreadPools.computationExecutor.execute(new Runnable() {
            @Override
            public void run() {
                if (isUnavailable()) {
                    return;
                }
                logSender.flush();
            }
        });
    }
    /**
     * Case-insensitive match where null equals only null; used below to pick out the play-related
     * log ids.
     */
    private boolean equalsNullSafe(String a, String b) {
        if (a == null) {
            return b == null;
        }
        return a.equalsIgnoreCase(b);
    }
    /**
     * Returns true only when encoding succeeds and the filter accepts the entry; an encoder
     * failure becomes a null entry through runSafely and counts as not accepted.
     */
    private boolean trySend(final String logid, final String logdata, final LogFilter filter, final LogEncoder encoder) {
        LogEntry entry = ErrorReporter.runSafely(new Task<LogEntry>() {
            @Override
            public LogEntry run() {
                return encoder.encode(logid, logdata);
            }
        });
        if (entry == null) {
            return false;
        }
        return filter.accept(entry);
    }

    private void logRecord(final String logid, final String logdata) {
        if (isUnavailable()) {
            return;
        }
        if (logStore != null) {
            final LogEntry entry = ErrorReporter.runSafely(new Task<LogEntry>() {
                @Override
                public LogEntry run() {
                    return config.getEncoder().encode(logid, logdata);

                }
            });

            if (entry != null) {
                ErrorReporter.runSafely(new Task<Object>() {
                    @Override
                    public Object run() {

                        logStore.saveRecords(Collections.singletonList(entry));
                        return null;
                    }
                });
            }

            // These four ids, compared ignoring case, are also stored as PlayLog entries in
            // addition to the encoded record saved above.
            if (equalsNullSafe(logid, "playlogv6") || equalsNullSafe(logid, "PlayExperience") || equalsNullSafe(logid, "ad_track_v6") || equalsNullSafe(logid, "search_v6")) {
                final PlayLog playLog = new PlayLog(logid, logdata);
                ErrorReporter.runSafely(new Task<Object>() {
                    @Override
                    public Object run() {
                        logStore.saveLogs(Collections.singletonList(playLog));
                        return null;
                    }
                });
            }
        }
    }

    public void log(final String logid, final String logdata) {
        if (isUnavailable()) {
            return;
        }
        ThreadPools.computationExecutor.execute(new Runnable() {
            @Override
            public void run() {
                // Entries the filter accepts skip local storage; rejected or unencodable ones go
                // through logRecord first, and a flush follows in both cases.
                boolean validated = trySend(logid, logdata,
                        config.getFilter(), config.getEncoder());
                if (!validated) {
                    logRecord(logid, logdata);
                }
                logSender.flush();
            }
        });
    }
}
