package fm.qingting.qtsdk.beacon;

import android.text.TextUtils;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.Charset;
import java.security.SecureRandom;
import java.util.zip.GZIPOutputStream;

import javax.crypto.Cipher;
import javax.crypto.CipherOutputStream;
import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import fm.qingting.qtsdk.crypto.HexEncoder;
import fm.qingting.qtsdk.error.ErrorReporter;
import fm.qingting.qtsdk.util.Task;

public class LogUploader {
    public static final LogUploader INSTANCE = new LogUploader();

    private LogUploader() {
    }

    /**
     * True for any 2xx and false on IOException. Any other exception is reported and counts as
     * true, so the caller deletes that record.
     */
    private boolean post(byte[] key, String url, String sec1, LogEntry event, String userAgent, String[] whiteList) {
        // sec3, the time in ms, is sent as a header and also signed. The signature is tied to this
        // request time.
        String sec3 = String.valueOf(System.currentTimeMillis());
        try {
            // sign returns null on failure, so the sec2 header would carry null.
            String sec2 = sign(key, event.getContent(), sec3);
            URL logUrl = new URL(url);
            HttpURLConnection conn = (HttpURLConnection) logUrl.openConnection();
            conn.setConnectTimeout(5000);
            conn.setReadTimeout(10000);
            conn.setRequestMethod("POST");
            // Android's HttpURLConnection sends a POST body without this; the JDK's (the host
            // under Robolectric) refuses to.
            conn.setDoOutput(true);
            if (!TextUtils.isEmpty(userAgent)) {
                conn.setRequestProperty("User-Agent", userAgent);
            }
            conn.setRequestProperty("X-QT-sec1", sec1);
            conn.setRequestProperty("X-QT-sec2", sec2);
            // sec4 is "2" when the event type matches one in whiteList, else "1".
            String sec4 = "1";
            conn.setRequestProperty("X-QT-sec3", sec3);
            for (String type : whiteList) {
                if (TextUtils.equals(type, event.getType())) {
                    sec4 = "2";
                    break;
                }
            }
            conn.setRequestProperty("X-QT-sec4", sec4);
            try {
                conn.getOutputStream().write(event.getContent());
                conn.getOutputStream().flush();
            } finally {
                conn.getOutputStream().close();
            }
            int code = conn.getResponseCode();
            conn.disconnect();
            // For example, 204 counts as success and 302 does not.
            return code / 100 == 2;
        } catch (IOException e) {
            return false;
        } catch (Exception ex) {
            ErrorReporter.handle(ex);
            return true;
        }
    }

    /**
     * HMAC-MD5 over the content bytes followed by the sec3 bytes, hex-encoded in uppercase.
     */
    private String sign(byte[] key, byte[] data, String sec3) {
        try {
            SecretKeySpec secretKey = new SecretKeySpec(key, "HmacMD5");
            Mac mac = Mac.getInstance("HmacMD5");
            mac.init(secretKey);
            mac.update(data);
            mac.update(sec3.getBytes());
            return HexEncoder.encode(mac.doFinal(), true);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Each pair of hex digits becomes one char, so "4142" gives "AB". A trailing odd digit is
     * ignored. A non-hex pair throws NumberFormatException.
     */
    private String decodeHex(String string) {
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < string.length() - 1; i += 2) {
            String s = string.substring(i, i + 2);
            int n = Integer.parseInt(s, 16);
            char[] chars = Character.toChars(n);
            builder.append(chars);
        }
        return builder.toString();
    }

    /**
     * Joins a fixed prefix, one of five middle parts, a fixed suffix, one of three path parts and
     * a number from 0 to 999. That gives 5 × 3 × 1000 = 15 000 possible addresses.
     */
    private String buildUrl(SecureRandom random) {
        String[] part1s = new String[]{"726563", "70726f66696c65", "6361636865", "6c697374", "616274657374"};
        String[] part2s = new String[]{"2f63617465676f72792f", "2f70726f6772616d2f", "2f6368616e6e656c2f"};
        String s = decodeHex("687474703a2f2f")
                + decodeHex(part1s[random.nextInt(part1s.length)])
                + decodeHex("2e7a2e71696e6774696e672e666d");
        s += decodeHex(part2s[random.nextInt(part2s.length)]) + random.nextInt(1000);
        return s;
    }

    /**
     * The url is fixed once per filter. secTask runs again for every accepted event.
     */
    public LogFilter createFilter(final byte[] key, final Task<String> secTask, final String userAgent, final String customUrl) {
        final String[] registeredTypes = new String[]{
                decodeHex("506c61794e6f6465"),
                decodeHex("50616765436861696e"),
                decodeHex("4261736963496e666f"),
                decodeHex("537570707265737365644372617368"),
                decodeHex("436c617373496e6974"),
                decodeHex("32")
        };
        // determine url
        final String url;
        // A null or empty customUrl makes a random address.
        if (TextUtils.isEmpty(customUrl)) {
            url = buildUrl(new SecureRandom());
        } else {
            url = customUrl;
        }
        return new LogFilter() {
            @Override
            public boolean accept(LogEntry event) {
                String s = secTask.run();
                return post(key, url, s, event, userAgent, registeredTypes);
            }
        };
    }

    public LogEncoder createEncoder(final byte[] key) {
        // One cipher per thread, created on that thread's first get. Encoders on different threads
        // never share cipher state.
        final ThreadLocal<Cipher> cipherTl = new ThreadLocal<Cipher>() {
            @Override
            protected Cipher initialValue() {
                try {
                    Cipher cipher = Cipher.getInstance("RC4");
                    SecretKeySpec secretKey = new SecretKeySpec(key, "RC4");
                    cipher.init(Cipher.ENCRYPT_MODE, secretKey);
                    return cipher;
                } catch (Exception e) {
                    e.printStackTrace();
                    return null;
                }
            }
        };

        return new LogEncoder() {
            @Override
            public LogEntry encode(String type, String content) {
                LogEntry e = new LogEntry();
                ByteArrayOutputStream bo = new ByteArrayOutputStream();
                CipherOutputStream cipherOutputStream = new CipherOutputStream(bo, cipherTl.get());
                GZIPOutputStream outputStream = null;
                try {
                    // The text is gzip-compressed first and then encrypted. Its UTF-8 form is
                    // type=<type>&content=<content> followed by a newline.
                    outputStream = new GZIPOutputStream(cipherOutputStream);
                    Charset charset = Charset.forName("UTF-8");
                    outputStream.write("type=".getBytes(charset));
                    outputStream.write(type.getBytes(charset));
                    outputStream.write("&content=".getBytes(charset));
                    outputStream.write(content.getBytes(charset));
                    outputStream.write("\n".getBytes(charset));
                } catch (IOException e1) {
                    e1.printStackTrace();
                } finally {
                    try {
                        if (outputStream != null) {
                            outputStream.close();
                        }
                    } catch (IOException e1) {
                    }
                }
                // Read only after close, so the gzip trailer and the cipher's final output are
                // included.
                e.setContent(bo.toByteArray());

                // The stored type comes from the content's first char: '"' gives "1", '[' or '{'
                // gives "2". Any other char leaves the type unset. Empty content throws
                // StringIndexOutOfBoundsException.
                char x = content.charAt(0);
                if (x == '"') {
                    type = "1";
                } else if (x == '[' || x == '{') {
                    type = "2";
                } else {
                    Log.e("DefaultFunctions", "日志必须是JSON和CSV格式之一");
                    return e;
                }
                e.setType(type);
                return e;
            }
        };
    }
}
