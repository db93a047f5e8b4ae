package com.zenrarex.parental_control.SharedPref;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's settings, kept as strings in one SharedPreferences file. Every screen calls init
 * before it reads or writes.
 */
public class SharedPreference {
    private static SharedPreferences mSharedPref;

    public static void init(Context context) {
        mSharedPref = context.getApplicationContext().getSharedPreferences("parental_control", Context.MODE_PRIVATE);
    }

    public static String read(String key, String defValue) {
        return mSharedPref.getString(key, defValue);
    }

    public static void write(String key, String value) {
        mSharedPref.edit().putString(key, value).apply();
    }
}
