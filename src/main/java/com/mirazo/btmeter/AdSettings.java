/*
 * Persists one flag: the constructor reads key ar from the private AdSettings preferences, false
 * if absent, and commit writes the public field back.
 */
package com.mirazo.btmeter;

import android.content.Context;
import android.content.SharedPreferences;

public class AdSettings {
    public boolean ar;
    private SharedPreferences prefs;

    public AdSettings(Context context) {
        prefs = context.getSharedPreferences("AdSettings", Context.MODE_PRIVATE);
        ar = prefs.getBoolean("ar", false);
    }

    public void commit() {
        prefs.edit().putBoolean("ar", ar).commit();
    }
}
