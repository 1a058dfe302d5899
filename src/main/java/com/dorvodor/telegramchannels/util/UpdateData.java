/*
 * Limits a cloud settings read to at most one per 24 hours, measured from a timestamp kept in the
 * shared preferences file. When a day has passed, it first stamps the current time and calls
 * AdsCount.adsADay. Then it asynchronously queries the Firestore collection
 * AppData/ConfigData/AppController. Each returned document writes the version code, ad interval
 * and ad maximum through SP, and the three ad unit keys into static fields on MainActivity.
 */
package com.dorvodor.telegramchannels.util;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.NonNull;

import com.dorvodor.telegramchannels.activity.MainActivity;
import com.dorvodor.telegramchannels.service.API;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.QueryDocumentSnapshot;
import com.google.firebase.firestore.QuerySnapshot;

/**
 * Once a day resets the ad counter and reads the app's settings (version code, ad interval and
 * maximum, ad unit keys) from the cloud.
 */
public class UpdateData {

    /**
     * 24 hours in milliseconds; the int product 86,400,000 fits in int before it is widened to
     * long.
     */
    private static final long SIZE_OF_A_DAY = 1000 * 60 * 60 * 24;

    public static void runOnceADay(final Context context) {
        SharedPreferences prefs = context.getSharedPreferences(Config.GENERAL_SHP, Context.MODE_PRIVATE);
        long now = System.currentTimeMillis();
        // A missing stamp reads as 0, so the very first run goes ahead. A stamp 23 hours old
        // leaves a difference below SIZE_OF_A_DAY and returns at once.
        if (now - prefs.getLong(Config.ONCE_A_DAY, 0) < SIZE_OF_A_DAY) {
            return;
        }
        // The stamp is committed synchronously before the query starts, so a failed query still
        // counts as today's run and is not tried again until the next day.
        prefs.edit().putLong(Config.ONCE_A_DAY, now).commit();
        AdsCount.adsADay(context);

        FirebaseFirestore.getInstance()
                .collection(API.AppData)
                .document(API.ConfigData)
                .collection(API.AppController)
                .get()
                .addOnCompleteListener(new OnCompleteListener<QuerySnapshot>() {
                    @Override
                    public void onComplete(@NonNull Task<QuerySnapshot> task) {
                        if (!task.isSuccessful()) {
                            return;
                        }
                        // With several documents, the last one iterated wins. The numeric fields
                        // are written only when present, but the three keys are assigned even when
                        // null, which clears an earlier value.
                        for (QueryDocumentSnapshot doc : task.getResult()) {
                            Long versionCode = doc.getLong(API.VersionCode);
                            Long minCount = doc.getLong(API.MinCount);
                            Long maxCount = doc.getLong(API.MaxCount);
                            if (versionCode != null) SP.setVersionCode(context, versionCode);
                            if (minCount != null) SP.setIntervalCount(context, minCount.intValue());
                            if (maxCount != null) SP.setMaxCount(context, maxCount.intValue());
                            MainActivity.bannerKey = doc.getString(API.BannerKey);
                            MainActivity.interstitialAdKey = doc.getString(API.InterstitialKey);
                            MainActivity.rewardedKey = doc.getString(API.RewardedKey);
                        }
                    }
                });
    }
}
