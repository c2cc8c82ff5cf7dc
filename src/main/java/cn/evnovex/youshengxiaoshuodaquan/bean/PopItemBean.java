package cn.evnovex.youshengxiaoshuodaquan.bean;

/**
 * An entry of a pop list (DialogUtils.showPop): its label and, for the sleep timer, its time in
 * seconds.
 */
public class PopItemBean {
    public enum PopTpye {
        SLEEP
    }

    private PopTpye type;
    /**
     * Seconds for a SLEEP entry.
     */
    private long maxValue;
    private String showString;

    public PopTpye getType() {
        return type;
    }

    public void setType(PopTpye type) {
        this.type = type;
    }

    public long getMaxValue() {
        return maxValue;
    }

    /**
     * Returns this for chaining, unlike the other setters.
     */
    public PopItemBean setMaxValue(long maxValue) {
        this.maxValue = maxValue;
        return this;
    }

    public String getShowString() {
        return showString;
    }

    public void setShowString(String showString) {
        this.showString = showString;
    }
}
