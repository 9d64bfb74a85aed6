/*
 * Android keeps one SharedPreferences object per file name in a process, so stores opened on the
 * same name see each other's writes. Each put uses commit, which blocks the calling thread until
 * the value is on disk and returns whether it succeeded; these methods drop that result.
 */
package com.dorsadex.jjs.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * One SharedPreferences file. Missing keys read as "", false or 0; every write is committed at
 * once.
 */
public class PreferenceStore {

    private SharedPreferences mPreferences;

    public PreferenceStore(Context context, String fileName) {
        mPreferences = context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
    }

    public String getString(String key) {
        return mPreferences.getString(key, "");
    }

    public void putString(String key, String value) {
        mPreferences.edit().putString(key, value).commit();
    }

    public boolean getBoolean(String key) {
        return mPreferences.getBoolean(key, false);
    }

    public void putBoolean(String key, boolean value) {
        mPreferences.edit().putBoolean(key, value).commit();
    }

    public int getInt(String key) {
        return mPreferences.getInt(key, 0);
    }

    /**
     * Use this overload when 0 is a meaningful stored value and absence must be told apart.
     */
    public int getInt(String key, int defValue) {
        return mPreferences.getInt(key, defValue);
    }

    public void putInt(String key, int value) {
        mPreferences.edit().putInt(key, value).commit();
    }
}
