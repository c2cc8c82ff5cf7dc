/*
 * Gson fills a program's id, title and duration from JSON. There are getters only, and an absent
 * key leaves an int field at 0.
 */
package fm.qingting.qtsdk.entity;

import com.google.gson.annotations.SerializedName;

/**
 * A program (episode) of an on-demand channel.
 */
public class ChannelProgram {
    @SerializedName("id")
    private int id;
    @SerializedName("title")
    private String title;
    /**
     * Seconds.
     */
    @SerializedName("duration")
    private int duration;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public int getDuration() {
        return duration;
    }
}
