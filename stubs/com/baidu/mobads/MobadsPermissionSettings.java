// Stands in for Baidu Mobads' MobadsPermissionSettings (com.baidu.mobads, not served here): the
// permission switches only.
package com.baidu.mobads;

public class MobadsPermissionSettings {
    public static void setPermissionReadDeviceID(boolean allow) {
    }

    public static void setPermissionAppList(boolean allow) {
    }
}
