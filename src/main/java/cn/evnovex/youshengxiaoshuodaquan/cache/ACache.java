package cn.evnovex.youshengxiaoshuodaquan.cache;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Strings kept as files in the app's cache folder, one file per key, until the system clears it.
 */
public class ACache {
    private final File dir;

    private ACache(File dir) {
        this.dir = dir;
    }

    public static ACache get(Context ctx) {
        File dir = new File(ctx.getCacheDir(), "ACache");
        // Does nothing when the folder already exists. Its result is not checked.
        dir.mkdirs();
        return new ACache(dir);
    }

    private File file(String key) {
        // The file name is the key's String.hashCode. Example: key "a" is stored in file "97", and
        // a negative hash gives a name starting with "-".
        return new File(dir, String.valueOf(key.hashCode()));
    }

    public void put(String key, String value) {
        try (OutputStream out = new FileOutputStream(file(key))) {
            // Opening the stream already truncates the old value. A failed write is printed and
            // dropped, so put never throws IOException.
            out.write(value.getBytes("UTF-8"));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /** The value kept under key, or null when there is none. */
    public String getAsString(String key) {
        File file = file(key);
        if (!file.exists()) return null;
        try (InputStream in = new FileInputStream(file)) {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            // read returns -1 at the end of the file; with a 4096-byte buffer it never returns 0.
            for (int n; (n = in.read(buf)) > 0; ) bytes.write(buf, 0, n);
            return bytes.toString("UTF-8");
        } catch (IOException e) {
            e.printStackTrace();
            // A read error returns null, the same as a missing key.
            return null;
        }
    }
}
