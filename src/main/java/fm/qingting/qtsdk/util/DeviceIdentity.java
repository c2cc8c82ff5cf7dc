/*
 * Produces a stable per-install device id. getDeviceId caches it in memory, and readOrCreateId
 * loads it from a file in the app's files directory. Only when that file is missing or fails its
 * check does generateDeviceId build a new id, which is then written back. The file stores a
 * 16-byte digest of the id followed by the id bytes, so a truncated or altered file is detected
 * and replaced. Generated ids are name-based UUIDs built from the IMEI, serial, Android ID and
 * build fields, with a random UUID when none of the identifying values are present.
 */
package fm.qingting.qtsdk.util;

import android.Manifest;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import fm.qingting.qtsdk.QTSDK;
import fm.qingting.qtsdk.crypto.Md5Util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileLock;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class DeviceIdentity {
    private static String cachedDeviceId = null;

    /**
     * Double-checked lookup: the fast path reads the cached value without locking, and the class
     * lock lets only one thread run the file read and generation.
     */
    public static String getDeviceId() {
        String result = cachedDeviceId;
        if (result != null) {
            return result;
        }

        Context context = QTSDK.getContext();
        synchronized (DeviceIdentity.class) {
            result = cachedDeviceId;
            if (result != null) {
                return result;
            }
            result = readOrCreateId(context);
            cachedDeviceId = result;
        }
        return result;
    }

    /**
     * 收集相关的设备信息生成id
     * @return 设备id
     */
    public static String generateDeviceId(Context context) {
        List<String> deviceInfo = new ArrayList<String>();
        collectDeviceInfo(context, deviceInfo);

        UUID uuid;
        // An empty list means collectDeviceInfo found nothing identifying, so the id is random and
        // will differ if the file is ever lost.
        if (deviceInfo.isEmpty()) {
            uuid = UUID.randomUUID();
        } else {
            StringBuilder builder = new StringBuilder();
            for (String part : deviceInfo) {
                builder.append(part).append(" ");
            }
            // The same collected values give the same name-based UUID; each value is followed by a
            // space, and null values become the text "null".
            uuid = UUID.nameUUIDFromBytes(builder.toString().getBytes());
        }
        return uuid.toString();
    }

    private static void collectDeviceInfo(Context context, List<String> fields) {
        // This permission gates the IMEI lookup and also the serial lookup on Android O through P.
        boolean readPhoneStateGranted = NetworkUtils.hasPermission(context, Manifest.permission.READ_PHONE_STATE);
        String deviceId = null;
        if (readPhoneStateGranted) {
            deviceId = DeviceInfo.getImeiSafe(context);
        }

        String serial;
        int versionCode = Build.VERSION.SDK_INT;
        // Above P the serial is empty; on O through P it needs the phone-state permission and is
        // null without it; below O it comes from Build.SERIAL.
        if (versionCode > Build.VERSION_CODES.P) {
            serial = "";
        } else if (versionCode >= Build.VERSION_CODES.O) {
            if (readPhoneStateGranted) {
                serial = Build.getSerial();
            } else {
                serial = null;
            }
        } else {
            serial = Build.SERIAL;
        }

        fields.add(deviceId);
        fields.add(serial);

        // A non-empty IMEI plus the serial is enough, so the hardware fields below are added only
        // when no IMEI is available.
        if (!TextUtils.isEmpty(deviceId)) {
            return;
        }
        String AndroidID = DeviceInfo.getAndroidId(context);
        // True when either the Android ID or the serial is non-empty.
        boolean hasAndroidId = !TextUtils.isEmpty(AndroidID) || !TextUtils.isEmpty(serial);
        if (!hasAndroidId) {
            // system has no android ID generate fake uuid
            fields.clear();
            return;
        }

        fields.add(AndroidID);
        fields.add(Build.BOARD);
        fields.add(Build.BRAND);
        // Lollipop and later list every supported ABI; older builds use the two legacy ABI fields,
        // each followed by ';'.
        if (versionCode >= Build.VERSION_CODES.LOLLIPOP) {
            StringBuilder abi = new StringBuilder();
            for (String item : Build.SUPPORTED_ABIS) {
                abi.append(item).append(";");
            }
            fields.add(abi.toString());
        } else {
            StringBuilder abi = new StringBuilder();
            abi.append(Build.CPU_ABI).append(";").append(Build.CPU_ABI2).append(";");
            fields.add(abi.toString());
        }
        fields.add(Build.DEVICE);
        fields.add(Build.MANUFACTURER);
        fields.add(Build.MODEL);
        fields.add(Build.PRODUCT);
        fields.add(Build.USER);
    }

    /**
     * 返回app版本信息
     *
     * @return app版本信息
     */
    public static String getAppVersionName(Context context) {
        String appVersion;
        try {
            String packageName = context.getPackageName();
            appVersion = context.getPackageManager().getPackageInfo(packageName, 0).versionName;
        } catch (Exception e) {
            appVersion = "";
        }
        return appVersion;
    }

    private static File getPersistFile(Context context){
        return new File(context.getFilesDir(), "device_id_persistence_file_real");
    }

    public static String getPackageName(Context context) {
        try {
            return context.getPackageName();
        } catch (Exception e) {
            return "";
        }
    }

    private static String readOrCreateId(Context context) {

        String deviceId = null;

        // 先读持久化文件
        File file = getPersistFile(context);
        if (!file.exists()) {
            // Creates the parent directory so the write below can create the file; reading a
            // missing file still fails and falls through to generation.
            file.getParentFile().mkdirs();
        }

        FileInputStream in = null;
        try {
            in = new FileInputStream(file);
            // Shared lock over the first Integer.MAX_VALUE bytes, so readers do not block each
            // other, while the writer below takes an exclusive lock.
            FileLock lock = in.getChannel().lock(0L, Integer.MAX_VALUE, true);
            try {
                byte [] buffer = new byte[512];
                int len = in.read(buffer);
                // Sixteen bytes or fewer leaves no id after the digest, so the file is treated as
                // invalid.
                if (len <= 16)
                    throw new IOException();
                // Example: a 36-character UUID id gives a 52-byte file, so len is 52 and the id is
                // bytes 16 to 51.
                deviceId = new String(buffer, 16, len - 16);
                byte [] digest = Md5Util.md5(deviceId);
                // Any mismatch between the stored and the recomputed digest discards the id so
                // that a new one is generated.
                for (int i = 0; i < 16; i ++)
                    if (digest[i] != buffer[i])
                        throw new IOException();
            } catch (Throwable e) {
                // Releases the lock before rethrowing; the outer catch logs the error and deviceId
                // stays null.
                deviceId = null;
                lock.release();
                throw e;
            }
            lock.release();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        if (deviceId != null)
            return deviceId;

        // If the write below fails, the new id is still returned and cached for this process, but
        // a later process may generate a different one.
        deviceId = generateDeviceId(context);

        FileOutputStream out = null;
        try {
            // Truncates the file and then writes the digest followed by the id, matching the
            // layout the reader checks.
            out = new FileOutputStream(file);
            FileLock lock = out.getChannel().lock();
            try {
                out.write(Md5Util.md5(deviceId));
                out.write(deviceId.getBytes());
            } catch (Throwable e) {
                lock.release();
                throw e;
            }
            lock.release();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        return deviceId;
    }
}
