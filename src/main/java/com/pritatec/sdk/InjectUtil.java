package com.pritatec.sdk;

import android.content.Context;
import android.content.SharedPreferences;

public class InjectUtil {
    /**
     * Puts the string into the named shared preferences; commit true writes at once, false applies.
     */
    public static void injectPrefsString(Context context, String name, String key, String value, boolean commit) {
        SharedPreferences.Editor editor = context.getSharedPreferences(name, Context.MODE_PRIVATE).edit().putString(key, value);
        if (commit) {
            editor.commit();
        } else {
            editor.apply();
        }
    }
}
