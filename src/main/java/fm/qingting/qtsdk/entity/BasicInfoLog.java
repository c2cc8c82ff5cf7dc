/*
 * Builds the required device, app and user fields of a log payload and serializes them to JSON
 * with Gson, using the SerializedName keys. The timestamp, device id, network state, Android ID,
 * IMEI and user profile are all captured when the object is constructed, so a reused instance
 * keeps those first values. User data comes from QTUserCenter.userInfo and is reduced to an id, a
 * normalized sex code and a birth decade.
 */
package fm.qingting.qtsdk.entity;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import fm.qingting.qtsdk.QTConstant;
import fm.qingting.qtsdk.QTSDK;
import fm.qingting.qtsdk.api.QTUserCenter;
import fm.qingting.qtsdk.util.DeviceIdentity;
import fm.qingting.qtsdk.util.DeviceInfo;
import fm.qingting.qtsdk.util.NetworkUtils;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 此类描述用户必要信息（必传的那部分）
 */
public class BasicInfoLog {
    @SerializedName("#V")
    private final String logVersion = "0.2";

    @SerializedName("#T")
    private long timeStamp = System.currentTimeMillis();

    @SerializedName("#D")
    private final String deviceId = DeviceIdentity.getDeviceId();

    @SerializedName("dev")
    private final Device dev = new Device();

    @SerializedName("app")
    private final App app = new App();

    @SerializedName("user")
    private User user = new User();

    @SerializedName("androidid")
    private String androidid;

    public BasicInfoLog() {
        // 获取网络状态，不为空则将打上。
        String state = NetworkUtils.chooseByNetworkType(QTConstant.NETWORD_STATE_MSG);
        // The network label is set only when chooseByNetworkType returns non-empty text; otherwise
        // the field stays null.
        if (!TextUtils.isEmpty(state)) {
            dev.network = state;
        }
        // Empty string when the SDK has no context.
        androidid = QTSDK.getContext() == null ? "" : DeviceInfo.getAndroidId(QTSDK.getContext());
    }
    @Override
    public String toString() {
        Gson gson = new Gson();
        return gson.toJson(this);
    }

    private class Device {
        @SerializedName("model")
        String model = Build.MANUFACTURER + " " + Build.MODEL;    // 厂商+机型

        @SerializedName("os")
        String os = "Android";    // Android

        @SerializedName("ver")
        String ver = Build.VERSION.RELEASE; // Android操作系统版本

        @SerializedName("imei")
        String imei;

        @SerializedName("network")
        String network;

        /**
         * The IMEI is an empty string when it cannot be read, because getImeiSafe absorbs
         * failures.
         */
        Device() {
            Context appContext = QTSDK.getContext();
            imei = DeviceInfo.getImeiSafe(appContext);
        }
    }

    private class App {
        @SerializedName("ver")
        String ver = "2.0.0";

        @SerializedName("pkg")
        String pkg = "fm.qingting.qtsdk";

        @SerializedName("login")
        boolean login = TextUtils.isEmpty(QTUserCenter.getQTUserId());

        @SerializedName("clientId")
        String clientId = QTSDK.mClientId;

    }

    private class User {
        @SerializedName("qtId")
        String qtId;

        @SerializedName("sex")
        String sex;

        @SerializedName("gen")
        String gen;

        @SerializedName("fav")
        ArrayList<String> fav = new ArrayList<>();

        User() {
            UserInfo info = QTUserCenter.userInfo;
            if (info != null) {
                qtId = info.getUserId();
                sex = info.getGender();

                String birth = info.getBirthday();
                if (birth != null) {
                    //匹配年份，转换成10年代
                    Pattern pattern = Pattern.compile("^((?:19|20)\\d\\d)-\\d\\d-\\d\\d$");
                    Matcher matcher = pattern.matcher(birth);
                    if (matcher.find()) {
                        int year = Integer.parseInt(matcher.group(1));
                        // Years before 1950 are grouped as "50". Otherwise the decade is the last
                        // two digits with the units removed, e.g. 1987 gives 87 - 7 = "80" and
                        // 2005 gives 5 - 5 = "0".
                        if (year < 1950) {
                            gen = "50";
                        } else {
                            gen = String.valueOf(year % 100 - year % 10);
                        }
                    }
                }
            }
            // Any value other than "f" or "m", including null when there is no user info, is
            // reported as "n".
            if (!("f".equals(sex) || "m".equals(sex))) {
                sex = "n";
            }
        }
    }
}
