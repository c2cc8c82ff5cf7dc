/*
 * Turns bytes into hex text, two digits per byte, with the high nibble first.
 */
package fm.qingting.qtsdk.crypto;

public class HexEncoder {
    public static String encode(byte[] data, boolean uppercase) {
        String digits = uppercase ? "0123456789ABCDEF" : "0123456789abcdef";
        StringBuilder sb = new StringBuilder(data.length * 2);
        for (byte b : data) {
            // The 0xF masks drop the sign bits, so byte -1 (0xFF) gives "ff" rather than an index
            // error.
            sb.append(digits.charAt((b >> 4) & 0xF)).append(digits.charAt(b & 0xF));
        }
        return sb.toString();
    }
}
