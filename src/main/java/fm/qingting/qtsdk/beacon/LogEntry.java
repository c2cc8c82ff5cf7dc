/*
 * Holds one log record in its stored form: a numeric id, a type label and the content as raw
 * bytes, all read and written through plain accessors.
 */
package fm.qingting.qtsdk.beacon;

/**
 * An encoded log record (table temp_data).
 */
public class LogEntry {
    private long id;
    private String type;
    private byte[] content;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public byte[] getContent() {
        return content;
    }

    public void setContent(byte[] content) {
        this.content = content;
    }
}
