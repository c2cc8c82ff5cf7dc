package cn.evnovex.youshengxiaoshuodaquan.base;

import java.util.List;

/**
 * A response holding a list of items.
 */
public class RootDataList<T> extends RootJson {
    /**
     * Stays null unless a deserializer fills it, and getData returns it as is.
     */
    private List<T> data;

    public List<T> getData() {
        return data;
    }
}
