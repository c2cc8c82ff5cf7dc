/*
 * Plain record of one played program and its album, read by the listening-history list.
 */
package cn.evnovex.youshengxiaoshuodaquan.bean;

/**
 * A program of the play queue, with its album; progress is how far it was listened to. Times in
 * milliseconds.
 */
public class ChapterBean {
    private int id;
    private String zname;
    private long duration;
    /**
     * Not set by the constructor: it starts at 0 until setProgress records how far playback got,
     * in the same unit as duration.
     */
    private long progress;
    /**
     * Album id, used to group history rows by album and to open the album's detail page.
     */
    private int bookid;
    private String bookname;
    private String pic;

    public ChapterBean(int id, String zname, long duration, int bookid, String bookname, String pic) {
        this.id = id;
        this.zname = zname;
        this.duration = duration;
        this.bookid = bookid;
        this.bookname = bookname;
        this.pic = pic;
    }

    public int getId() {
        return id;
    }

    public String getZname() {
        return zname;
    }

    public long getDuration() {
        return duration;
    }

    public long getProgress() {
        return progress;
    }

    public void setProgress(long progress) {
        this.progress = progress;
    }

    public int getBookid() {
        return bookid;
    }

    public String getBookname() {
        return bookname;
    }

    public String getPic() {
        return pic;
    }
}
