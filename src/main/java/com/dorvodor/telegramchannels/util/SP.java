/*
 * Wraps one private shared-preferences file, named by Config.GENERAL_SHP, with a getter and setter
 * for four values: the ad counter, the ad interval, the ad maximum and the newest version code.
 * Each getter returns 0 while its key has never been written. Setters use apply, so the disk write
 * happens in the background, but later reads in the same process already see the new value.
 */
package com.dorvodor.telegramchannels.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The ad counter, the ad settings and the newest version code, kept in shared preferences.
 */
public class SP {

    private static final String ADS_COUNT = "ADS_COUNT";
    private static final String INTERVAL_COUNT = "INTERVAL_COUNT";
    private static final String MAX_COUNT = "MAX_COUNT";
    private static final String VERSION_CODE = "VERSION_CODE";

    /**
     * The file is looked up on every call instead of being held, so any Context of the app reaches
     * the same data.
     */
    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(Config.GENERAL_SHP, Context.MODE_PRIVATE);
    }

    public static int getAdsCount(Context context) {
        return prefs(context).getInt(ADS_COUNT, 0);
    }

    public static void setAdsCount(Context context, int count) {
        prefs(context).edit().putInt(ADS_COUNT, count).apply();
    }

    public static int getIntervalCount(Context context) {
        return prefs(context).getInt(INTERVAL_COUNT, 0);
    }

    public static void setIntervalCount(Context context, int count) {
        prefs(context).edit().putInt(INTERVAL_COUNT, count).apply();
    }

    public static int getMaxCount(Context context) {
        return prefs(context).getInt(MAX_COUNT, 0);
    }

    public static void setMaxCount(Context context, int count) {
        prefs(context).edit().putInt(MAX_COUNT, count).apply();
    }

    /**
     * Kept as a long, unlike the three int counters, so a version code read from the cloud needs
     * no narrowing.
     */
    public static long getVersionCode(Context context) {
        return prefs(context).getLong(VERSION_CODE, 0);
    }

    public static void setVersionCode(Context context, long versionCode) {
        prefs(context).edit().putLong(VERSION_CODE, versionCode).apply();
    }
}
