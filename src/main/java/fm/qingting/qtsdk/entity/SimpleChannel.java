/*
 * Gson maps a lighter channel JSON: id, title and a single thumb string, where Channel has a
 * nested thumbs object instead.
 */
package fm.qingting.qtsdk.entity;

import com.google.gson.annotations.SerializedName;

/**
 * A channel as search and favourite lists give it.
 */
public class SimpleChannel {
    @SerializedName("id")
    private int id;
    @SerializedName("title")
    private String title;
    @SerializedName("thumb")
    private String thumb;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getThumb() {
        return thumb;
    }
}
