package fm.qingting.qtsdk.beacon;

/**
 * Builds a storable LogEntry from a type and text. Its content is the encoded bytes.
 */
public interface LogEncoder {
    LogEntry encode(String type, String content);
}
