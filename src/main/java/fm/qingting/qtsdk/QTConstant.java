package fm.qingting.qtsdk;

/**
 * The order of NETWORD_STATE_MSG matches the slots NetworkUtils.chooseByNetworkType picks from, so
 * it can be passed in as it stands.
 */
public class QTConstant {
    /**
     * Labels for the network type, by index: Wi-Fi, 2G, 3G, 4G.
     */
    public static final String[] NETWORD_STATE_MSG = {"wifi", "2g", "3g", "4g"};

    public enum Definition {
        DEFINITION_DEFAULT, DEFINITION_LOW, DEFINITION_HEIGHT
    }
}
