/*
 * Robolectric tests of ad pacing and banner placement. AdsCount.getAdsCountValid is checked
 * against counter values stored through SP. The group list, channel list and form screens are then
 * driven to see the counter rise on each online resume and a banner appear only at eligible
 * counts. forgetKeys clears the static ad keys on MainActivity after each test, because static
 * fields outlive activities and would leak into later tests.
 */
package com.dorvodor.telegramchannels;

import android.app.Application;
import android.content.Intent;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.dorvodor.telegramchannels.activity.AddChannelActivity;
import com.dorvodor.telegramchannels.activity.ChannelListActivity;
import com.dorvodor.telegramchannels.activity.GroupListActivity;
import com.dorvodor.telegramchannels.activity.MainActivity;
import com.dorvodor.telegramchannels.util.AdsCount;
import com.dorvodor.telegramchannels.util.Config;
import com.dorvodor.telegramchannels.util.SP;
import com.google.android.gms.ads.AdView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import static com.dorvodor.telegramchannels.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @After
    public void forgetKeys() {
        MainActivity.bannerKey = null;
        MainActivity.interstitialAdKey = null;
    }

    /**
     * Writes the counter through SP and returns AdsCount's verdict at that count, using whatever
     * interval and maximum are already stored.
     */
    private boolean validAt(int count) {
        SP.setAdsCount(app, count);
        return AdsCount.getAdsCountValid(app);
    }

    @Test
    public void everyIntervalthCountUpToIntervalTimesMaxShowsAnAd() {
        // With interval 3 and maximum 2, the counts 0, 3 and 6 are multiples of 3 no higher than 3
        // × 2 = 6 and allow an ad. 4 is off the interval and 9 is past the limit.
        SP.setIntervalCount(app, 3);
        SP.setMaxCount(app, 2);
        assertTrue(validAt(0));
        assertTrue(validAt(3));
        assertTrue(validAt(6));
        assertFalse(validAt(4));
        assertFalse(validAt(9));

        // A zero maximum, or a zero interval, disallows an ad even at count 0.
        SP.setMaxCount(app, 0);
        assertFalse(validAt(0));
        SP.setMaxCount(app, 2);
        SP.setIntervalCount(app, 0);
        assertFalse(validAt(0));
    }

    @Test
    public void theListAndFormScreensCountOnlineResumesAndShowABanner() {
        MainActivity.bannerKey = "banner";
        MainActivity.interstitialAdKey = "interstitial";
        SP.setIntervalCount(app, 2);
        SP.setMaxCount(app, 5);
        MainActivity main = startApp();
        // Reset after the main screen is up, so only the screens opened below add to the counter.
        SP.setAdsCount(app, 0);

        tap((RecyclerView) main.findViewById(R.id.recyclerChannelCategories), 0);
        GroupListActivity groups = open(main, GroupListActivity.class);
        assertEquals(1, SP.getAdsCount(app));
        // Count 1 is not a multiple of interval 2, so no banner is added. Count 2 on the channel
        // list below is, so that screen gets one AdView carrying the banner key.
        assertEquals(0, ((FrameLayout) groups.findViewById(R.id.bannerFrameLayout)).getChildCount());

        tap((RecyclerView) main.findViewById(R.id.recyclerChannelCategories), 3);
        ChannelListActivity channels = open(main, ChannelListActivity.class);
        assertEquals(2, SP.getAdsCount(app));
        FrameLayout banner = channels.findViewById(R.id.bannerFrameLayout);
        assertEquals(1, banner.getChildCount());
        assertTrue(banner.getChildAt(0) instanceof AdView);
        assertEquals("banner", ((AdView) banner.getChildAt(0)).getAdUnitId());

        // with no interstitial loaded, leaving just finishes the screen
        channels.onBackPressed();
        assertTrue(channels.isFinishing());

        // Setting up the form adds one more, to 3. Offline, a pause and resume leaves the counter
        // at 3.
        ActivityController<AddChannelActivity> form = Robolectric.buildActivity(AddChannelActivity.class).setup();
        assertEquals(3, SP.getAdsCount(app));
        offline();
        form.pause().resume();
        assertEquals(3, SP.getAdsCount(app));
    }

    @Test
    public void aResumedGroupListKeepsOneBanner() {
        MainActivity.bannerKey = "banner";
        SP.setIntervalCount(app, 1);
        SP.setMaxCount(app, 5);
        // Interval 1 makes every count eligible. The second resume raises the counter to 2 and
        // must not add a second AdView to the frame.
        ActivityController<GroupListActivity> groups = Robolectric.buildActivity(GroupListActivity.class,
                new Intent().putExtra(Config.TYPE, "Groups")).setup();
        groups.pause().resume();
        assertEquals(2, SP.getAdsCount(app));
        assertEquals(1, ((FrameLayout) groups.get().findViewById(R.id.bannerFrameLayout)).getChildCount());
    }
}
