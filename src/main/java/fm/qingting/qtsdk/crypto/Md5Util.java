package fm.qingting.qtsdk.crypto;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import kotlin.text.Charsets;

public class Md5Util {

    /**
     * MessageDigest holds state between calls, so each thread gets its own.
     */
    private static ThreadLocal<MessageDigest> digestHolder = new ThreadLocal<MessageDigest>() {
        @Override
        protected MessageDigest initialValue() {
            try {
                return MessageDigest.getInstance("MD5");
            } catch (NoSuchAlgorithmException e) {
                // Every Java platform must provide MD5, so this is not expected to happen.
                throw new RuntimeException(e);
            }
        }
    };

    public static String md5Hex(String string, boolean uppercase) {
        return HexEncoder.encode(md5(string), uppercase);
    }

    public static byte[] md5(String string) {
        // Hashes the UTF-8 bytes, so equal strings hash the same on every device.
        return digest(string.getBytes(Charsets.UTF_8));
    }

    public static byte[] digest(byte[] data) {
        MessageDigest messageDigest = digestHolder.get();
        // reset drops leftover input from an earlier call that failed partway.
        messageDigest.reset();
        messageDigest.update(data);
        return messageDigest.digest();
    }

}
