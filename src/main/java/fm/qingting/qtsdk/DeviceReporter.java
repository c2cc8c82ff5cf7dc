/*
 * Sets up device logging: builds a user-agent string and a device-id task, hands them with one key
 * to LogUploader to make a filter and an encoder, and starts LogManager with the resulting config.
 */
package fm.qingting.qtsdk;

import android.content.Context;

import fm.qingting.qtsdk.beacon.LogConfig;
import fm.qingting.qtsdk.beacon.LogManager;
import fm.qingting.qtsdk.beacon.LogUploader;
import fm.qingting.qtsdk.util.Task;

public class DeviceReporter {
    public static final DeviceReporter INSTANCE = new DeviceReporter();

    private DeviceReporter() {
    }


    void reportDevice(Context context) {
        // The same key bytes go to both the filter and the encoder.
        final byte[] key = "e:0Plv1sJ2/Q#TlR".getBytes();
        String ua = String.format("Android-QingtingFM QT-ANDROID-OPENSDK/%s.%s %s %s", "2.0.0", 200, "fm.qingting.qtsdk", System.getProperty("http.agent"));
        try {
            final Task<String> idTask = new Task<String>() {
                @Override
                public String run() {
                    return QTSDK.getDeviceId();
                }
            };

            // Uploads go to the setting qt.logger.url when it is set; only without it does the
            // uploader build its own address.
            LogConfig config = new LogConfig(LogUploader.INSTANCE.createFilter(key, idTask, ua, System.getProperty("qt.logger.url")), LogUploader.INSTANCE.createEncoder(key));
            LogManager.instance.init(config, context);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
