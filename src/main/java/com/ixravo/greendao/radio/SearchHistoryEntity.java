package com.ixravo.greendao.radio;

/**
 * One saved search: table SEARCH_HISTORY_ENTITY through SearchHistoryEntityDao. The key is the
 * primary key, so insertOrReplace keeps one row per key.
 */
public class SearchHistoryEntity {
    private String key;
    private long time;

    /**
     * The key must be non-null before insert, because it is the NOT NULL primary key.
     */
    public SearchHistoryEntity(String key, long time) {
        this.key = key;
        this.time = time;
    }

    public SearchHistoryEntity() {
    }

    public String getKey() {
        return this.key;
    }
    public void setKey(String key) {
        this.key = key;
    }
    public long getTime() {
        return this.time;
    }
    public void setTime(long time) {
        this.time = time;
    }
}
