/*
 * Helpers for the screens: loadLocale reads "lang" from SharedPreference and applies it to a
 * context's resources, and isInternetAvailable lets a caller skip a request when no network is up.
 */
package com.zenrarex.parental_control.Utils;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.zenrarex.parental_control.SharedPref.SharedPreference;

import java.util.Locale;

public class util {

    /**
     * Applies the language stored under "lang" to this context's resources. Nothing changes
     * while no language is stored.
     */
    public static void loadLocale(Context context) {
        // init runs here as well, so this works even when the caller has not called it yet.
        SharedPreference.init(context);
        String lang = SharedPreference.read("lang", "");
        if (lang.isEmpty()) {
            return;
        }
        Locale locale = new Locale(lang);
        // setDefault changes the process-wide default, so later Locale-based formatting uses this
        // language too.
        Locale.setDefault(locale);
        Resources resources = context.getResources();
        Configuration config = new Configuration(resources.getConfiguration());
        config.setLocale(locale);
        resources.updateConfiguration(config, resources.getDisplayMetrics());
    }

    /** True when a connected network is active. */
    public static boolean isInternetAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        // getActiveNetworkInfo gives null when no network is active, and that reads as false.
        return info != null && info.isConnected();
    }
}
