package fm.qingting.qtsdk.entity;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Edition {
    /**
     * 0 when the server leaves out bitrate.
     */
    @SerializedName("bitrate")
    private int bitrate;
    /**
     * Alternative URLs of the same stream, tried in order.
     */
    @SerializedName("url")
    private List<String> url;

    public int getBitrate() {
        return bitrate;
    }

    /**
     * The list itself is returned, not a copy.
     */
    public List<String> getUrl() {
        return url;
    }
}
