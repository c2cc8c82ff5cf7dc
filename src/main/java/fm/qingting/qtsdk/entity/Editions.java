package fm.qingting.qtsdk.entity;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The play URLs of a program or live channel, one Edition per bitrate.
 */
public class Editions {
    /**
     * Null when the response lacks an editions key, rather than an empty list.
     */
    @SerializedName("editions")
    private List<Edition> editions;

    public List<Edition> getEditions() {
        return editions;
    }
}
