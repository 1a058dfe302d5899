package com.dorvodor.telegramchannels;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.dorvodor.telegramchannels.activity.ChannelListActivity;
import com.dorvodor.telegramchannels.activity.GroupListActivity;
import com.dorvodor.telegramchannels.activity.MainActivity;
import com.dorvodor.telegramchannels.database.ChannelDB;
import com.dorvodor.telegramchannels.model.ChannelModel;
import com.google.firebase.firestore.CollectionReference;
import com.google.firebase.firestore.FirebaseFirestore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static com.dorvodor.telegramchannels.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ChannelListTest {

    /**
     * Channel tiles read from the ChannelsListData document and group rows from GroupData, each
     * under its own list collection.
     */
    private static CollectionReference cloud(String document, String list) {
        return FirebaseFirestore.getInstance().collection("AppData").document(document).collection(list);
    }

    private static void addRow(CollectionReference list, String title, String url, String domain) {
        Map<String, Object> row = new HashMap<>();
        row.put("title", title);
        row.put("url", url);
        row.put("domain", domain);
        // Null values are still put into the map, so a row can carry an explicit null domain.
        list.add(row);
    }

    /** Moves the time of the last cloud read of the News list back, as if that many hours had passed. */
    private static void fetchedHoursAgo(Activity activity, int hours) {
        SharedPreferences prefs = activity.getSharedPreferences("GENERAL_SHP", Context.MODE_PRIVATE);
        long fetched = System.currentTimeMillis() - Duration.ofHours(hours).toMillis();
        // The same key that the cached rows carry as their flag. Setting it 11 hours back leaves
        // the cache in use, while 12 hours forces a new cloud read.
        prefs.edit().putLong("ONCE_A_DAY_CALLnullNews", fetched).commit();
    }

    private static void installTelegram() {
        // Makes the messenger package appear installed to the shadow package manager. The test
        // that skips this call gets the install dialog instead.
        PackageInfo telegram = new PackageInfo();
        telegram.packageName = "org.telegram.messenger";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(telegram);
    }

    private static RecyclerView list(ChannelListActivity activity) {
        return activity.findViewById(R.id.recyclerChannelList);
    }

    @Test
    public void aChannelTileShowsTheValidRowsAndCachesThemFor12Hours() {
        CollectionReference news = cloud("ChannelsListData", "NewsListData");
        // Of these six rows, only World News and Local News are kept. The others lack a domain,
        // have the text null as title or domain, or have an empty url.
        addRow(news, "World News", "worldnews", "C");
        addRow(news, "No Domain", "nodomain", null);
        addRow(news, "null", "nulltitle", "C");
        addRow(news, "No Url", "", "C");
        addRow(news, "Daily", "daily", "null");
        addRow(news, "Local News", "localnews", "C");

        // Tile 3 is News.
        ChannelListActivity activity = openTile(3, ChannelListActivity.class);
        assertEquals("News", activity.getSupportActionBar().getTitle());
        assertEquals(Arrays.asList("World News", "Local News"), titles(list(activity)));
        assertEquals(View.GONE, activity.findViewById(R.id.lnrSorry).getVisibility());
        List<ChannelModel> cached = new ChannelDB(activity).getChannels("ONCE_A_DAY_CALLnullNews");
        assertEquals(2, cached.size());
        // Cached rows keep the order they were shown in, so index 1 is Local News with its url and
        // domain.
        assertEquals("localnews", cached.get(1).getUrl());
        assertEquals("C", cached.get(1).getDomain());

        // Added to the cloud after the first read; it appears only once the stored fetch time is
        // 12 hours old.
        addRow(news, "Later News", "laternews", "C");
        fetchedHoursAgo(activity, 11);
        assertEquals(Arrays.asList("World News", "Local News"), titles(list(openTile(3, ChannelListActivity.class))));
        fetchedHoursAgo(activity, 12);
        ChannelListActivity reloaded = openTile(3, ChannelListActivity.class);
        assertEquals(Arrays.asList("World News", "Local News", "Later News"), titles(list(reloaded)));
        assertEquals(3, new ChannelDB(reloaded).getChannels("ONCE_A_DAY_CALLnullNews").size());
    }

    @Test
    public void aGroupRowReadsItsGroupListAndNoRowsShowTheSorryView() {
        // Group rows live under GroupData. The first home tile opens the group list, and the first
        // row there reads AnimalGroupList.
        addRow(cloud("GroupData", "AnimalGroupList"), "Cats", "cats", "G");
        MainActivity main = startApp();
        tap((RecyclerView) main.findViewById(R.id.recyclerChannelCategories), 0);
        GroupListActivity groups = open(main, GroupListActivity.class);
        tap((RecyclerView) groups.findViewById(R.id.recyclerGroupList), 0);
        ChannelListActivity animals = open(groups, ChannelListActivity.class);
        assertEquals(Arrays.asList("Cats"), titles(list(animals)));

        // Science has no cloud rows, so the sorry view is shown instead of an empty list.
        ChannelListActivity empty = openTile(5, ChannelListActivity.class);
        assertEquals("Science", empty.getSupportActionBar().getTitle());
        assertEquals(View.VISIBLE, empty.findViewById(R.id.lnrSorry).getVisibility());

        main = startApp();
        tap((RecyclerView) main.findViewById(R.id.recyclerChannelCategories), 4);
        // Going offline after the tap but before the screen is built makes the new screen report
        // the missing connection.
        offline();
        ChannelListActivity offline = open(main, ChannelListActivity.class);
        assertEquals(offline.getString(R.string.noInternet), snackbar(offline));
    }

    @Test
    public void searchAndSortTheChannels() {
        CollectionReference blogs = cloud("ChannelsListData", "BlogsListData");
        addRow(blogs, "beta", "b", "C");
        addRow(blogs, "Alpha", "a", "C");
        addRow(blogs, "Gamma", "g", "C");
        ChannelListActivity activity = openTile(4, ChannelListActivity.class);
        RecyclerView list = list(activity);

        menu(activity, R.id.action_search);
        EditText query = searchField(activity);
        // AM matches Gamma but not Alpha, so search is a case-insensitive substring match on the
        // title; an empty query brings back every row in its first order.
        query.setText("AM");
        assertEquals(Arrays.asList("Gamma"), titles(list));
        query.setText("");
        assertEquals(Arrays.asList("beta", "Alpha", "Gamma"), titles(list));
        activity.onBackPressed();

        // Ascending puts Alpha before beta, so sorting ignores case. By rating gives back the
        // order in which the rows were added here.
        menu(activity, R.id.actionAscending);
        assertEquals(Arrays.asList("Alpha", "beta", "Gamma"), titles(list));
        menu(activity, R.id.actionDescending);
        assertEquals(Arrays.asList("Gamma", "beta", "Alpha"), titles(list));
        menu(activity, R.id.actionByRating);
        assertEquals(Arrays.asList("beta", "Alpha", "Gamma"), titles(list));
    }

    @Test
    public void aTapOpensTheChannelInTelegramByItsDomainCode() {
        CollectionReference music = cloud("ChannelsListData", "MusicListData");
        addRow(music, "Channel", "chan", "C");
        addRow(music, "Group", "grp", "g");
        addRow(music, "Stickers", "pack", "S");
        addRow(music, "Invite", "AbCd", "L");
        addRow(music, "Unknown", "tg://resolve?domain=plain", "X");
        installTelegram();
        ChannelListActivity activity = openTile(11, ChannelListActivity.class);
        // Expected link for each domain code: C and g give resolve, S gives addstickers, L gives a
        // joinchat web link, and the unknown X uses the url as it stands.
        String[] links = {"tg://resolve?domain=chan", "tg://resolve?domain=grp", "tg://addstickers?set=pack",
                "https://t.me/joinchat/AbCd", "tg://resolve?domain=plain"};
        for (int i = 0; i < links.length; i++) {
            tap(list(activity), i);
            Intent view = shadowOf(activity).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, view.getAction());
            assertEquals(links[i], view.getDataString());
        }

        // a link that no app can open
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        tap(list(activity), 0);
        assertEquals(activity.getString(R.string.urlError), snackbar(activity));

        // Offline, the same tap gives the noInternet snackbar instead.
        offline();
        tap(list(activity), 0);
        assertEquals(activity.getString(R.string.noInternet), snackbar(activity));
    }

    @Test
    public void withoutTelegramATapOffersToInstallIt() {
        addRow(cloud("ChannelsListData", "CareerListData"), "Jobs", "jobs", "C");
        // With no messenger package registered, the tap shows a dialog whose positive button opens
        // the store page for that package.
        ChannelListActivity activity = openTile(16, ChannelListActivity.class);
        tap(list(activity), 0);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=org.telegram.messenger", store.getDataString());
    }

    @Test
    public void aCachedRowMissingItsUrlGivesTheErrorSnackbar() {
        // rows read from the cloud are checked, so such a row can only come from the cache
        new ChannelDB(RuntimeEnvironment.getApplication())
                .addChannels(new ChannelModel("Broken", "", null, "ONCE_A_DAY_CALLnullFood", "C"));
        RuntimeEnvironment.getApplication().getSharedPreferences("GENERAL_SHP", Context.MODE_PRIVATE).edit()
                .putLong("ONCE_A_DAY_CALLnullFood", System.currentTimeMillis()).commit();
        installTelegram();
        ChannelListActivity activity = openTile(30, ChannelListActivity.class);
        tap(list(activity), 0);
        // The empty url starts no activity; the tap only shows the error snackbar.
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals(activity.getString(R.string.urlError), snackbar(activity));
    }

    @Test
    public void anUntitledCachedRowHidesOnlyItsOwnCard() {
        ChannelDB cache = new ChannelDB(RuntimeEnvironment.getApplication());
        // An untitled row next to a titled one in the Quotes cache; only the untitled card is
        // hidden.
        cache.addChannels(new ChannelModel("", "blank", null, "ONCE_A_DAY_CALLnullQuotes", "C"));
        cache.addChannels(new ChannelModel("Quotes Daily", "quotes", null, "ONCE_A_DAY_CALLnullQuotes", "C"));
        RuntimeEnvironment.getApplication().getSharedPreferences("GENERAL_SHP", Context.MODE_PRIVATE).edit()
                .putLong("ONCE_A_DAY_CALLnullQuotes", System.currentTimeMillis()).commit();
        ChannelListActivity activity = openTile(31, ChannelListActivity.class);
        assertEquals(View.GONE, rebind(list(activity), 1, 0).getVisibility());
        assertEquals(View.VISIBLE, rebind(list(activity), 0, 1).getVisibility());
    }
}
