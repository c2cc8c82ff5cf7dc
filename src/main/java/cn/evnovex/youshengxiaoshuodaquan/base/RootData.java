package cn.evnovex.youshengxiaoshuodaquan.base;

/**
 * A response holding one item.
 */
public class RootData<T> extends RootJson {
    /**
     * No setter or constructor sets this, so it stays null unless a deserializer fills it.
     */
    private T data;

    public T getData() {
        return data;
    }
}
