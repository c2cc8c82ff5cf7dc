/*
 * Builds the identity and auth headers the SDK attaches to its HTTP requests. signRequest copies
 * an OkHttp request and adds device, user, package-signature, client, OS and app headers. It also
 * rewrites User-Agent as an SDK token, then the escaped system agent, then the caller's original
 * agent, and it replaces the access token unless the existing one is accepted. The SDK token
 * embeds a coarse time slot and the tail of a hash over the version, endpoint path and slot, so it
 * changes with the path and every thousand seconds. Header values that may hold non-ASCII text are
 * escaped or URL-encoded first.
 */
package fm.qingting.qtsdk.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Build;
import android.text.TextUtils;

import fm.qingting.qtsdk.Logger;
import fm.qingting.qtsdk.QTException;
import fm.qingting.qtsdk.QTSDK;
import fm.qingting.qtsdk.api.QTUserCenter;
import fm.qingting.qtsdk.crypto.Md5Util;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Locale;

import okhttp3.Request;

public class HttpHeaderUtil {
    /** Hex digits used for unicode escapes. */
    private static final char[] HEX_DIGITS =
            {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};

    /**
     * Computed once when the class loads, from the http.agent system property.
     */
    public static final String userAgent = encodeUserAgent();
    private static String encodeUserAgent() {
        String agent = System.getProperty("http.agent");

        int length = agent.length();
        StringBuilder encoded = new StringBuilder(length);
        for (int i = 0; i < length; i++) {
            char c = agent.charAt(i);

            if ((c > 0x001F && c < 0x007F) || c == '\t') {
                encoded.append(c);
            } else {
                encoded.append(toUnicodeEscape(c));
            }
        }
        return encoded.toString();

    }

    /**
     * Emits the four hex nibbles from most to least significant, in lowercase.
     */
    private static String toUnicodeEscape(char c) {
        char[] array = new char[6];
        array[0] = '\\';
        array[1] = 'u';
        array[2] = HEX_DIGITS[(c >> 12) & 0xF];
        array[3] = HEX_DIGITS[(c >> 8) & 0xF];
        array[4] = HEX_DIGITS[(c >> 4) & 0xF];
        array[5] = HEX_DIGITS[(c >> 0) & 0xF];
        return new String(array);
    }

    // 获取app sigature
    public static String getSignatureSha256(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(
                    context.getPackageName(),
                    PackageManager.GET_SIGNATURES);
            Signature[] signs = info.signatures;
            // Only the first signing certificate is hashed.
            Signature sign = signs[0];
            byte[] cert = sign.toByteArray();// sign对应的字节码
            MessageDigest digest = MessageDigest.getInstance("SHA256");
            byte[] publicKey = digest.digest(cert);
            StringBuffer hexString = new StringBuffer();
            // Each byte becomes two uppercase hex digits followed by ':', with single digits
            // zero-padded, e.g. 0x0A then 0xFF gives "0A:FF:"; the trailing colon is cut before
            // returning.
            for (int i = 0; i < publicKey.length; i++) {
                String appendString = Integer.toHexString(0xFF & publicKey[i])
                        .toUpperCase(Locale.US);
                if (appendString.length() == 1)
                    hexString.append("0");
                hexString.append(appendString);
                hexString.append(":");
            }
            String result = hexString.toString();
            return result.substring(0, result.length() - 1);
        } catch (PackageManager.NameNotFoundException e) {
            Logger.log("HttpHeaderUtil", e.toString());
        } catch (NoSuchAlgorithmException e) {
            Logger.log("HttpHeaderUtil", e.toString());
        }
        // Null is returned when the package or the digest algorithm cannot be found; signRequest
        // then writes "null" into QT-Identity.
        return null;
    }

    public static String buildSdkUserAgent(final String endpoint) {
        String sdkVersion = "2.0.0";
        String suffix = "YOUR_SIGN_SECRET";
        // Each slot covers 1,000,000 ms, that is 1000 s; integer division floors the value before
        // the fixed offset is subtracted.
        long timeSlot = System.currentTimeMillis() / 1000000L - 1514736L;
        String md5 = Md5Util.md5Hex("QingTing-OpenSDK/" + sdkVersion + endpoint + timeSlot + suffix, true);
        // The format is "QingTing-OpenSDK/2.0.0 (slot/xxxxx)", where xxxxx is the last five
        // characters of the hex hash.
        return "QingTing-OpenSDK/" + sdkVersion + " (" + timeSlot + "/" + md5.substring(md5.length() - 5) + ")";
    }

    public static Request signRequest(final Request request) throws QTException {
        // transform request to add token to header
        Request.Builder builder = request.newBuilder()
                .header("QT-Device-Id", NetworkUtils.getDeviceId())
                .method(request.method(), request.body());

        // transform user-agent
        String userAgentBase = request.header("User-Agent");
        // A missing User-Agent adds nothing to the combined agent.
        if (userAgentBase == null) {
            userAgentBase = "";
        }

        // user id for user
        if (!TextUtils.isEmpty(QTUserCenter.getQTUserId())) {
            // Sent only when a user id exists.
            builder.header("QT-User-Id", QTUserCenter.getQTUserId());
        }
        // package identity
        builder.header("QT-Identity", QTSDK.getContext().getPackageName() + ";" + getSignatureSha256(QTSDK.getContext()));
        // client id
        builder.header("QT-Coop-Open-Id", QTSDK.getClientId());
        // device info
        builder.header("QT-Device-OS", "Android");
        builder.header("QT-Device-OS-Version", urlEncodeIfNeeded(android.os.Build.VERSION.RELEASE));
        // app version
        builder.header("QT-App-Version", urlEncodeIfNeeded("2.0.0"));
        builder.header("QT-Device-Model", urlEncodeIfNeeded(Build.MANUFACTURER + " " + Build.MODEL));

        // user agent transfomrmed
        String realUserAgent = buildSdkUserAgent(request.url().encodedPath()) + userAgent + userAgentBase;
        // Drops the original value so that only the combined agent is sent.
        builder.removeHeader("User-Agent");
        builder.header("User-Agent", realUserAgent);

        // access token
        String accessToken = request.header("QT-Access-Token");
        // The caller's token is kept only when it is "temp" or matches the current pure token; an
        // empty token or any other value is overwritten with QTUserCenter.getToken().
        if (TextUtils.isEmpty(accessToken) || !(accessToken.equals("temp") || accessToken.equals(QTUserCenter.getPureToken()))) {
            builder.header("QT-Access-Token", QTUserCenter.getToken());
        }
        return builder.build();
    }

    /**
     * Returns "null" for null input and strips newlines. The whole string is URL-encoded as UTF-8
     * only when some char is outside 32 to 126, e.g. "Café" becomes "Caf%C3%A9"; plain ASCII
     * passes through unchanged.
     */
    private static String urlEncodeIfNeeded(String str) {
        if (str == null) {
            return "null";
        }

        str = str.replace("\n", "");

        for (int i = 0, l = str.length(); i < l; i++) {
            char c = str.charAt(i);
            if (c <= 31 || c >= 127) {
                try {
                    return URLEncoder.encode(str, "UTF-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }
        }
        return str;
    }
}
