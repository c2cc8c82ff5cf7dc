package fm.qingting.qtsdk.beacon;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.GZIPOutputStream;

import fm.qingting.qtsdk.error.ErrorReporter;
import fm.qingting.qtsdk.network.NetworkMonitor;
import fm.qingting.qtsdk.util.Task;

class LogSender {

    private LogStorage storage;
    private LogConfig config;

    LogSender(LogStorage storage, LogConfig config) {
        this.storage = storage;
        this.config = config;
    }

    private HttpURLConnection openConnection(String urlStr) throws IOException {
        URL url = new URL(urlStr);
        HttpURLConnection result = (HttpURLConnection) url.openConnection();
        result.setConnectTimeout(5000);
        result.setReadTimeout(10000);
        return result;
    }

    private void writeLogs(List<PlayLog> logs, OutputStream output) throws IOException {
        Map<String, StringBuilder> map = new HashMap<>();
        for (PlayLog log : logs) {
            StringBuilder json;
            String type = log.getType();
            if (map.containsKey(type)) {
                json = map.get(type);
            } else {
                json = new StringBuilder();
                map.put(type, json);
            }
            // Content goes in as is, with no escaping of ';' or '@'.
            json.append(log.getContent()).append(";");
        }
        for (String key : map.keySet()) {
            output.write(key.getBytes());
            output.write(":".getBytes());
            StringBuilder value = map.get(key);
            output.write(value.toString().getBytes());
            output.write("@".getBytes());
        }
    }

    /**
     * True only for HTTP 200. Any IOException, timeouts included, gives false.
     */
    private boolean send(List<PlayLog> logs) {
        try {
            HttpURLConnection connection = openConnection(config.getUrl());
            connection.setRequestMethod("POST");
            // As in LogUploader: the JDK's HttpURLConnection needs it for a body.
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Encoding", "gzip");
            // The whole body is gzip-compressed. Closing the stream writes the gzip trailer, and
            // that must happen before getResponseCode.
            GZIPOutputStream output = new GZIPOutputStream(connection.getOutputStream());
            try {
                writeLogs(logs, output);
            } finally {
                output.close();
            }
            int code = connection.getResponseCode();
            connection.disconnect();
            return (code == HttpURLConnection.HTTP_OK);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Rows are deleted only after a successful send. A failed batch, the oldest maxCount rows, is
     * sent again on the next flush.
     */
    private void uploadPending() {
        if (NetworkMonitor.INSTANCE.isDisconnected()) return;
        List<PlayLog> logs = storage.loadLogs(config.getMaxCount());
        if (!logs.isEmpty()) {
            // kept for the next flush unless the server took them
            if (!send(logs)) return;
            // remove persisted logs sent
            final List<Long> ids = new ArrayList<>(logs.size());
            for (PlayLog log : logs) {
                ids.add(log.getId());
            }
            // A failure while deleting is reported, not thrown. Those rows would be sent again.
            ErrorReporter.runSafely(new Task<Object>() {
                @Override
                public Object run() {
                    storage.markSent(ids);
                    return null;
                }
            });

        }
    }

    /**
     * Each record goes to the filter. Ids it accepts are deleted. Without a filter nothing is
     * read.
     */
    private void cleanupRejected() {
        if (config.getFilter() == null) return;
        // fast fail if network disconnected
        if (NetworkMonitor.INSTANCE.isDisconnected()) return;
        int count = config.getMaxCount();
        List<LogEntry> records = storage.loadRecords(count);
        final List<Long> rejected = new ArrayList<Long>();
        if (!records.isEmpty()) {
            for (LogEntry record : records) {
                // accept may do one network request per record, as LogUploader's filter does. This
                // loop can make up to maxCount requests.
                if (config.getFilter().accept(record)) {
                    rejected.add(record.getId());
                }
            }
            ErrorReporter.runSafely(new Task<Object>() {
                @Override
                public Object run() {
                    storage.deleteByIds(rejected);
                    return null;
                }
            });
        }
    }

    /**
     * Records are handled first, then logs. Each step checks connectivity on its own.
     */
    void flush() {
        cleanupRejected();
        uploadPending();
    }

}
