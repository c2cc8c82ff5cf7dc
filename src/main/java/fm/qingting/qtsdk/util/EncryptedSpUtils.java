/*
 * Stores and reads typed values in an encrypted preferences file named "qt_sp_data". Every call
 * builds a new EncryptedPreferences with that name and a fixed password. get and put choose the
 * accessor from the simple class name of the value, supporting String, Integer, Boolean, Float and
 * Long. clear empties the whole file.
 */
package fm.qingting.qtsdk.util;

import android.content.Context;

import com.pddstudio.preferences.encrypted.EncryptedPreferences;

public class EncryptedSpUtils {

    /**
     * The default picks both the type and the fallback, e.g. get(ctx, "k", 0) boxes to Integer and
     * calls getInt. A null default throws inside getClass, is caught and yields null. Any other
     * type, such as Double, also yields null.
     */
    public static Object get(Context context, String key, Object defaultObject) {
        try {
            String type = defaultObject.getClass().getSimpleName();
            EncryptedPreferences sp = new EncryptedPreferences.Builder(context).withPreferenceName("qt_sp_data").withEncryptionPassword("qtpassword").build();
            if ("String".equals(type)) {
                return sp.getString(key, (String) defaultObject);
            }
            if ("Integer".equals(type)) {
                return sp.getInt(key, (int) defaultObject);
            }
            if ("Boolean".equals(type)) {
                return sp.getBoolean(key, (boolean) defaultObject);
            }
            if ("Float".equals(type)) {
                return sp.getFloat(key, (float) defaultObject);
            }
            if ("Long".equals(type)) {
                return sp.getLong(key, (long) defaultObject);
            }
            return null;
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Removes every key in the file; apply writes the change asynchronously.
     */
    public static void clear(Context context) {
        try {
            EncryptedPreferences sp = new EncryptedPreferences.Builder(context).withPreferenceName("qt_sp_data").withEncryptionPassword("qtpassword").build();
            sp.edit().clear().apply();
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    /**
     * A null object throws from getClass, since nothing here is caught. An unsupported type writes
     * nothing, though apply still runs.
     */
    public static void put(Context context, String key, Object object){

        String type = object.getClass().getSimpleName();
        EncryptedPreferences sp = new EncryptedPreferences.Builder(context).withPreferenceName("qt_sp_data").withEncryptionPassword("qtpassword").build();
        EncryptedPreferences.EncryptedEditor editor = sp.edit();

        if("String".equals(type)){
            editor.putString(key, (String)object);
        }
        else if("Integer".equals(type)){
            editor.putInt(key, (Integer)object);
        }
        else if("Boolean".equals(type)){
            editor.putBoolean(key, (Boolean)object);
        }
        else if("Float".equals(type)){
            editor.putFloat(key, (Float)object);
        }
        else if("Long".equals(type)){
            editor.putLong(key, (Long)object);
        }

        editor.apply();
    }
}
