/*
 * Singleton over one private preferences file, "sp_base", opened through the application on each
 * call; writes use apply, so they reach memory at once and disk in the background. Lists are
 * stored as a JSON string under their key.
 */
package com.elmemex.base.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.elmemex.base.BaseApplication;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

/**
 * App preferences. Absent keys read as "", false, 0 or an empty list.
 */
public class SPUtil {
    private static final SPUtil instance = new SPUtil();

    public static SPUtil getInstance() {
        return instance;
    }

    private SharedPreferences sp() {
        // Needs BaseApplication.onCreate to have run; getSharedPreferences hands back the same
        // cached instance for a file name.
        return BaseApplication.application.getSharedPreferences("sp_base", Context.MODE_PRIVATE);
    }

    public String getString(String key) {
        return getString(key, "");
    }

    public String getString(String key, String def) {
        return sp().getString(key, def);
    }

    public void putString(String key, String value) {
        sp().edit().putString(key, value).apply();
    }

    public boolean getBoolean(String key) {
        return sp().getBoolean(key, false);
    }

    public void putBoolean(String key, boolean value) {
        sp().edit().putBoolean(key, value).apply();
    }

    public int getInt(String key, int def) {
        return sp().getInt(key, def);
    }

    public void putInt(String key, int value) {
        sp().edit().putInt(key, value).apply();
    }

    public long getLong(String key) {
        return getLong(key, 0);
    }

    public long getLong(String key, long def) {
        return sp().getLong(key, def);
    }

    public void putLong(String key, long value) {
        sp().edit().putLong(key, value).apply();
    }

    /** The list as JSON; an empty ArrayList when the key is absent. */
    public <T> List<T> getListData(String key, Class<T> cls) {
        String json = getString(key);
        // An absent key and a stored empty string both give a new empty list.
        if (json.isEmpty()) {
            return new ArrayList<>();
        }
        // getParameterized builds ArrayList<cls> at runtime, so Gson makes elements of cls rather
        // than generic maps; cls City gives ArrayList<City>.
        return new Gson().fromJson(json, TypeToken.getParameterized(ArrayList.class, cls).getType());
    }

    public <T> void putListData(String key, List<T> list) {
        // An empty list is stored as "[]" and reads back as an empty list.
        putString(key, new Gson().toJson(list));
    }

    /** Whether anything has been played. */
    public void setPlayRecord(boolean hasRecord) {
        putBoolean("play_record", hasRecord);
    }
}
