package fm.qingting.qtsdk.beacon;

public class LogConfig {


    private LogFilter filter;
    private LogEncoder encoder;
    private String url = "http://logger.example/logger.php";
    /**
     * Both constructors overwrite these field values.
     */
    private int maxCount = 60;

    /**
     * The defaults pass 60 as maxCount, the batch size LogSender reads on each flush pass.
     */
    public LogConfig(LogFilter filter, LogEncoder encoder) {
        // The telemetry address is the setting qt.logger.url when set (a run or test points it at
        // the stand-in server), else the code's address.
        this(
                System.getProperty("qt.logger.url", "http://logger.example/logger.php"),
                60 * 1000L,
                25 * 60 * 1000L,
                60,
                filter,
                encoder);
    }

    public LogConfig(String url,
                     Long sendInterval,
                     Long resendInterval,
                     int maxCount,
                     LogFilter filter,
                     LogEncoder encoder) {
        this.url = url;
        this.maxCount = maxCount;
        this.filter = filter;
        this.encoder = encoder;
    }

    public LogFilter getFilter() {
        return filter;
    }

    public LogEncoder getEncoder() {
        return encoder;
    }

    public String getUrl() {
        return url;
    }

    /**
     * Rows read per pass, applied to records and to logs alike.
     */
    public int getMaxCount() {
        return maxCount;
    }
}
