/*
 * Holds one station's stored fields, with the getters and setters RadioEntityDao uses to copy them
 * to and from its table. Java serialization writes every field except position, which is
 * transient, so a deserialized copy has position 0. position has no column either, so entities
 * loaded by the DAO also start with position 0.
 */
package com.ixravo.greendao.radio;

import java.io.Serializable;

/**
 * A station: table RADIO_ENTITY through RadioEntityDao.
 * Serializable because it travels in Intents; position is not stored.
 */
public class RadioEntity implements Serializable {
    /**
     * Fixed version id; changing it makes objects serialized earlier fail to deserialize.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Boxed so it can be null before insert; RadioEntityDao sets it to the rowid after insert.
     */
    private Long id;
    private String title;
    private String description;
    private String small_thumb;
    private String large_thumb;
    private boolean collected;
    private boolean heard;
    private long heardTime;
    /**
     * Not in the table and not serialized, so it is 0 on any loaded or deserialized copy until
     * set.
     */
    private transient int position;

    /**
     * Leaves large_thumb null, collected and heard false, and heardTime 0.
     */
    public RadioEntity(Long id, String title, String description, String small_thumb) {
        this.id = id;
        this.title = title;
        this.description = description;
        this.small_thumb = small_thumb;
    }

    /**
     * Parameter order matches the column order RadioEntityDao.readEntity reads, id through
     * heardTime.
     */
    public RadioEntity(Long id, String title, String description, String small_thumb,
            String large_thumb, boolean collected, boolean heard, long heardTime) {
        this.id = id;
        this.title = title;
        this.description = description;
        this.small_thumb = small_thumb;
        this.large_thumb = large_thumb;
        this.collected = collected;
        this.heard = heard;
        this.heardTime = heardTime;
    }

    /**
     * Leaves every field at its default: null, false or 0.
     */
    public RadioEntity() {
    }

    public Long getId() {
        return this.id;
    }
    public void setId(Long id) {
        this.id = id;
    }
    public String getTitle() {
        return this.title;
    }
    public void setTitle(String title) {
        this.title = title;
    }
    public String getDescription() {
        return this.description;
    }
    public void setDescription(String description) {
        this.description = description;
    }
    public String getSmall_thumb() {
        return this.small_thumb;
    }
    public void setSmall_thumb(String small_thumb) {
        this.small_thumb = small_thumb;
    }
    public String getLarge_thumb() {
        return this.large_thumb;
    }
    public void setLarge_thumb(String large_thumb) {
        this.large_thumb = large_thumb;
    }
    public boolean getCollected() {
        return this.collected;
    }
    public void setCollected(boolean collected) {
        this.collected = collected;
    }
    public boolean getHeard() {
        return this.heard;
    }
    public void setHeard(boolean heard) {
        this.heard = heard;
    }
    public long getHeardTime() {
        return this.heardTime;
    }
    public void setHeardTime(long heardTime) {
        this.heardTime = heardTime;
    }
    public int getPosition() {
        return this.position;
    }
    public void setPosition(int position) {
        this.position = position;
    }
}
