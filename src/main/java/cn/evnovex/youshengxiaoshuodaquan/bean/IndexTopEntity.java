package cn.evnovex.youshengxiaoshuodaquan.bean;

/**
 * A shortcut of the recommend page: its icon, the category it opens (mId, name) and its label.
 */
public class IndexTopEntity {
    private String type;
    /**
     * The icon resource shown for the shortcut.
     */
    private int icon_res;
    /**
     * The category the shortcut opens. Its getter is named getmId.
     */
    private int mId;
    private String name;
    private String showText;

    public IndexTopEntity(String type, int icon_res, int mId, String name, String showText) {
        this.type = type;
        this.icon_res = icon_res;
        this.mId = mId;
        this.name = name;
        this.showText = showText;
    }

    public String getType() {
        return type;
    }

    public int getIcon_res() {
        return icon_res;
    }

    public int getmId() {
        return mId;
    }

    public String getShowText() {
        return showText;
    }
}
