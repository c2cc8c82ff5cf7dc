/*
 * Holds one play log record: an id, a type label and its content as text.
 */
package fm.qingting.qtsdk.beacon;

/**
 * A plain-text play log (table logs).
 */
public class PlayLog {
    private long id;
    private String type;
    private String content;

    /**
     * Leaves every field at its default: id 0, type and content null.
     */
    public PlayLog() {
    }

    /**
     * Sets type and content but not id, which stays 0 until setId.
     */
    public PlayLog(String type, String content) {
        this.type = type;
        this.content = content;
    }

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

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
