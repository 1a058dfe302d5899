/*
 * Robolectric tests of the once-a-day settings read, using one settings document in the Firestore
 * AppController collection. storeSettings replaces that document with one whose keys carry the
 * version code, so each read shows which version was fetched. forgetSettings deletes the document
 * and clears the static keys on MainActivity after each test. The first test covers the first
 * read, a same-day resume that reads nothing, the update prompt, and a new read once the stamp is
 * a day old. The second test checks that nothing is read while offline.
 */
package com.dorvodor.telegramchannels;

import android.app.Application;
import android.content.Context;

import com.dorvodor.telegramchannels.activity.MainActivity;
import com.dorvodor.telegramchannels.util.SP;
import com.google.firebase.firestore.CollectionReference;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.FirebaseFirestore;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.HashMap;
import java.util.Map;

import static com.dorvodor.telegramchannels.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class DailyRefreshTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final CollectionReference settings = FirebaseFirestore.getInstance()
            .collection("AppData").document("ConfigData").collection("AppController");
    private DocumentReference stored;

    private void storeSettings(long versionCode) {
        // Deleting the previous document leaves one in the collection. With several documents, the
        // values of the last one read would win.
        if (stored != null) {
            stored.delete();
        }
        Map<String, Object> values = new HashMap<>();
        values.put("VersionCode", versionCode);
        values.put("MinCount", 3L);
        values.put("MaxCount", 2L);
        values.put("BannerKey", "banner-" + versionCode);
        values.put("InterstitialKey", "interstitial-" + versionCode);
        values.put("RewardedKey", "rewarded-" + versionCode);
        stored = settings.add(values).getResult();
    }

    @After
    public void forgetSettings() {
        stored.delete();
        MainActivity.bannerKey = null;
        MainActivity.interstitialAdKey = null;
        MainActivity.rewardedKey = null;
    }

    @Test
    public void theAppReadsItsSettingsOnceADay() {
        storeSettings(5);
        // A nonzero counter makes the daily reset visible: after the first start it reads 0.
        SP.setAdsCount(app, 7);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        idle();
        assertEquals(5, SP.getVersionCode(app));
        assertEquals(3, SP.getIntervalCount(app));
        assertEquals(2, SP.getMaxCount(app));
        assertEquals(0, SP.getAdsCount(app));
        assertEquals("banner-5", MainActivity.bannerKey);
        assertEquals("interstitial-5", MainActivity.interstitialAdKey);
        assertEquals("rewarded-5", MainActivity.rewardedKey);

        // the same day: nothing is read again and the counter stays
        storeSettings(9);
        SP.setAdsCount(app, 4);
        controller.pause().resume();
        idle();
        assertEquals(5, SP.getVersionCode(app));
        assertEquals(4, SP.getAdsCount(app));

        // the next start shows the update prompt for the newer version 5
        startApp();
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());

        // a day later the settings are read again
        app.getSharedPreferences("GENERAL_SHP", Context.MODE_PRIVATE).edit()
                .putLong("ONCE_A_DAY", System.currentTimeMillis() - 24 * 60 * 60 * 1000L).commit();
        controller.pause().resume();
        idle();
        assertEquals(9, SP.getVersionCode(app));
        assertEquals(0, SP.getAdsCount(app));
        assertEquals("banner-9", MainActivity.bannerKey);
    }

    @Test
    public void offlineTheSettingsAreNotRead() {
        storeSettings(5);
        // Offline before the first start, the version code keeps its default 0 and no banner key
        // is set.
        offline();
        startApp();
        assertEquals(0, SP.getVersionCode(app));
        assertNull(MainActivity.bannerKey);
    }
}
