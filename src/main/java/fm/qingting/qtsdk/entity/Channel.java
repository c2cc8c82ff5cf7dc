/*
 * Gson fills this class from a channel's JSON, using the SerializedName keys: id, title,
 * description, star, a podcaster list and a nested thumbs object. There are only getters, so every
 * value comes from deserialisation, and absent keys leave null, or 0 for id.
 */
package fm.qingting.qtsdk.entity;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * An on-demand channel (album).
 */
public class Channel {
    @SerializedName("id")
    private int id;
    @SerializedName("title")
    private String title;
    @SerializedName("description")
    private String description;
    @SerializedName("star")
    private String star;
    @SerializedName("podcasters")
    private List<Podcaster> podcasters;
    @SerializedName("thumbs")
    private Thumbs thumbs;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getStar() {
        return star;
    }

    public List<Podcaster> getPodcasters() {
        return podcasters;
    }

    public Thumbs getThumbs() {
        return thumbs;
    }

    /**
     * Nested object under "thumbs". Only its medium_thumb key is read; Gson ignores any other keys
     * in that object.
     */
    public static class Thumbs {
        @SerializedName("medium_thumb")
        private String mediumThumb;

        public String getMediumThumb() {
            return mediumThumb;
        }
    }
}
