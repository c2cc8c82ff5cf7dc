/*
 * Lists the player states, each with a name, a numeric code and a play-when-ready flag. PLAYING
 * and PAUSE share code 3 and differ only by the flag, which the other states leave null.
 */
package fm.qingting.player.controller;

public enum PlaybackState {
    IDLE("IDLE", 1,null),
    BUFFERING("BUFFERING", 2,null),
    PLAYING("PLAYING", 3,Boolean.TRUE),
    PAUSE("PAUSE", 3,Boolean.FALSE),
    ENDED("ENDED", 4,null);

    public String value;
    public int code;
    public Boolean playWhenReady;
    PlaybackState(String value, int code,Boolean playWhenReady) {
        this.value = value;
        this.code = code;
        this.playWhenReady = playWhenReady;
    }
}
